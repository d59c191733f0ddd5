/*
 * Builds the four job-information questions (incidents, ship characteristics, damages, repairs)
 * for a job, and loads, saves and clears their answers in the local database. getJobQuestions
 * pulls the stored answers through the load methods. The UI then hands edited answers back through
 * saveResponses, saveShipCharacteristics or deleteResponsesList. Those methods dispatch on an
 * integer type code whose values 0 to 3 follow the same order as the question list. Incident
 * answers live in a ShipDamageIncident with ShipDamageIncidentType rows keyed by its incident
 * code. Damage and repair answers are two flags on each CertificatePart row. Loading the damage or
 * repair list can insert default rows, and the save path expects those rows to exist.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBShipDamageIncidentManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBShipDamageIncidentTypeManager;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ItemListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobQuestion;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.TextJobResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class QuestionDataManager {


    /**
     * This method return the list of job questions for a given job
     *
     * @param context   This allow to get localized strings
     */
    public static List<JobQuestion> getJobQuestions(Context context, Job currentJob) {

        // Each question loads its stored answer while it is built, so this method reads the
        // database and may insert default certificate part rows. The incidents, ship
        // characteristics, damages, repairs order matches the codes 0 to 3 used by saveResponses
        // and deleteResponsesList. The second-to-last argument is true for the three list-backed
        // questions and false for the text-backed ship characteristics one. The last argument is
        // the job's own flag for that answer.
        List<JobQuestion> jobQuestionList = new ArrayList<>();

        //creation of the incidents question
        jobQuestionList.add(new JobQuestion(context.getString(R.string.incidents_title),
                context.getString(R.string.incidents_question),
                context.getString(R.string.incidents_response_hint),
                context.getString(R.string.incidents_help_title),
                context.getString(R.string.incidents_help_content),
                context.getResources().getDrawable(R.drawable.ic_incident_info_selector),
                loadDamageIncidentResponsesList(currentJob.getJobNumber()),
                true,
                currentJob.getHasIncident()));

        //creation of the ship characteristics question
        jobQuestionList.add(new JobQuestion(context.getString(R.string.ship_characteristics_title),
                context.getString(R.string.ship_characteristics_question),
                context.getString(R.string.ship_characteristics_response_hint),
                context.getString(R.string.incidents_help_title),
                context.getString(R.string.incidents_help_content),
                context.getResources().getDrawable(R.drawable.ic_editjobdetail_selector),
                loadShipCharacteristics(currentJob.getJobNumber()),
                false,
                currentJob.getHasShipCharacteristics()));

        //creation of the damages question
        jobQuestionList.add(new JobQuestion(context.getString(R.string.damages_title),
                context.getString(R.string.damages_question),
                context.getString(R.string.damages_response_hint),
                context.getString(R.string.incidents_help_title),
                context.getString(R.string.incidents_help_content),
                context.getResources().getDrawable(R.drawable.ic_affected_parts_selector),
                loadRepairOrDamageResponsesList(currentJob.getJobNumber(), true),
                true,
                currentJob.getHasDamagesOrDeficiencies()));

        //creation of the repairs question
        jobQuestionList.add(new JobQuestion(context.getString(R.string.repairs_title),
                context.getString(R.string.repairs_question),
                context.getString(R.string.repairs_response_hint),
                context.getString(R.string.repairs_help_title),
                context.getString(R.string.repairs_help_content),
                context.getResources().getDrawable(R.drawable.ic_affected_parts_selector),
                loadRepairOrDamageResponsesList(currentJob.getJobNumber(), false),
                true,
                currentJob.getHasRepairs()));

        return jobQuestionList;
    }

    /**
     * This method return a list of list job response already saved for a given job number
     */
    public static ListJobResponse loadDamageIncidentResponsesList(String jobNumber) {

        //get the ship damage incident
        ShipDamageIncident shipDamageIncident = DBShipDamageIncidentManager.getInstance().getShipDamageIncidentsByJobNumber(jobNumber);

        // Stays null when the job has no incident, so the loop below marks every type unselected
        // without querying per type.
        Integer incidentCode = null;

        if (shipDamageIncident != null) {
            incidentCode = shipDamageIncident.getIncidentCode();
        }

        //get the list of ref damage incident type
        List<RefDamageIncidentType> incidentTypes = DBShipDamageIncidentTypeManager.getInstance().getAll(jobNumber);

        ArrayList<ItemListJobResponse> itemList = new ArrayList<>();

        // Each reference incident type becomes one item, selected only if a ShipDamageIncidentType
        // row exists for this job, type code and current incident code.
        for (RefDamageIncidentType type : incidentTypes) {
            boolean typeExistInIncident = false;
            if (incidentCode != null) {
                typeExistInIncident = !DBShipDamageIncidentTypeManager
                        .getInstance()
                        .getShipDamageIncidentTypeByTypeCodeAndInIncidentCode(jobNumber, type.getIncidentTypeCode(), incidentCode).isEmpty();
            }
            itemList.add(new ItemListJobResponse(type.getIncidentTypeCode(), type.getIncidentTypeDescription(), typeExistInIncident));
        }

        return new ListJobResponse(itemList);
    }

    /**
     * Keeps only the job's certificate parts that have at least one selected survey code. Their
     * certificates decide which parts appear in the damage and repair lists.
     */
    private static List<RefCertificatePart> getRefCertificatePartList(final String jobNumber) {
        List<RefCertificatePart> certificatePartList = DBCertificatePartManager.getInstance().getByJobNbr(jobNumber);
        List<RefCertificatePart> refCertificatePartlist = (List<RefCertificatePart>) CollectionUtils.select(certificatePartList, new Predicate<RefCertificatePart>() {
            @Override
            public boolean evaluate(RefCertificatePart refCertificatePart) {
                return QuestionDataManager.isOneSurveyCodeIsSelected(refCertificatePart);
            }
        });
        return refCertificatePartlist;
    }

    /**
     * Returns true at the first non-null survey code that is selected, and false for a null part
     * or when none is selected.
     */
    private static boolean isOneSurveyCodeIsSelected(RefCertificatePart refCertificatePart) {
        if (refCertificatePart != null) {
            for (RefSurveyCode refSurveyCode : refCertificatePart.getRefSurveys()) {
                if (refSurveyCode != null && refSurveyCode.getSurveyCode().getSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the damage list when isDamage is true and the repair list otherwise. The two lists
     * share the same items and differ only in which flag decides selection.
     */
    public static ListJobResponse loadRepairOrDamageResponsesList(String jobNumber, boolean isDamage) {
        ArrayList<ItemListJobResponse> itemList = new ArrayList<>();

        List<RefCertificatePart> refCertificatePartList = getRefCertificatePartList(jobNumber);
        List<String> inCertificateAsmsList = new LinkedList<>();

        // Collects each distinct certificate id once, for example parts with ids A, A, B give [A,
        // B]. This way every part of a certificate with any selected survey code is listed, not
        // only the parts that had the selection.
        for (RefCertificatePart certificate : refCertificatePartList) {
            if (!inCertificateAsmsList.contains(certificate.getCertificateIntegrationId())) {
                inCertificateAsmsList.add(certificate.getCertificateIntegrationId());
            }
        }

        List<RefCertificatePart> refCertificateParts = DBCertificatePartManager.getInstance().getRefCertificatePartListByJobNbrAndInCertificateAsmId(jobNumber, inCertificateAsmsList);
        for (RefCertificatePart part : refCertificateParts) {

            // The item starts as selected and is then overwritten in both branches below, so its
            // final state comes only from the stored flags.
            CertificatePart certificatePart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(jobNumber, part.getAsmsId());
            ItemListJobResponse item = new ItemListJobResponse(part.getAsmsId(), part.getName(), true);
            if (certificatePart != null) {
                // A null flag counts as not selected. For example, damages true and repairs null
                // gives selected on the damage list and unselected on the repair list.
                if ((certificatePart.getDamages() != null && certificatePart.getDamages() && isDamage) || (certificatePart.getRepairs() != null && certificatePart.getRepairs() && !isDamage)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            } else {
                // No row yet for this part, so one is stored with both flags false.
                // saveRepairDamageResponses fetches these rows by part id and uses them without a
                // null check, so the list must have been loaded before it is saved.
                CertificatePart certPart = new CertificatePart();
                certPart.setJobNumber(jobNumber);
                certPart.setDamages(false);
                certPart.setRepairs(false);
                certPart.setIntegrationAsmsId(part.getAsmsId());
                DBCertificatePartManager.getInstance().insertOrUpdate(certPart);
                item.setSelected(false);
            }
            itemList.add(item);
        }
        return new ListJobResponse(itemList);
    }

    /**
     * This methode save the results for a given type
     */
    public static void saveResponses(List<ItemListJobResponse> listJobResponse, String jobNumber, int jobQuestionResponseType) {
        // Code 1 (ship characteristics) has no case here because its text is saved through
        // saveShipCharacteristics. Any code other than 0, 2 or 3 does nothing.
        switch (jobQuestionResponseType) {
            case 0:
                saveIncidentResponses(listJobResponse, jobNumber);
                break;
            case 2:
                saveRepairDamageResponses(listJobResponse, jobNumber, true);
                break;
            case 3:
                saveRepairDamageResponses(listJobResponse, jobNumber, false);
                break;

        }
    }

    private static void saveIncidentResponses(List<ItemListJobResponse> listJobResponse, String jobNumber) {
        //check if there is any selected
        boolean hasSelectedItem = false;
        // Scans every item without stopping early. One selected item is enough to keep or create
        // the incident.
        for (ItemListJobResponse item : listJobResponse) {
            if (item.isSelected()) {
                hasSelectedItem = true;
            }
        }

        //retrieve the incident has existing incident for the curent job number
        ShipDamageIncident shipDamageIncident = DBShipDamageIncidentManager.getInstance().getShipDamageIncidentsByJobNumber(jobNumber);
        // There are three outcomes. With no incident and something selected, a new incident is
        // created with the next incident code for the job, and the id returned by the insert is
        // stored on it. With an incident and something selected, only its date is refreshed. With
        // an incident and nothing selected, it is deleted.
        if(shipDamageIncident==null && hasSelectedItem){
            shipDamageIncident = new ShipDamageIncident();
            shipDamageIncident.setCurrentJobNumber(jobNumber);
            shipDamageIncident.setJobNumber(jobNumber);
            shipDamageIncident.setDate(new Date());
            shipDamageIncident.setIncidentCode(DBShipDamageIncidentManager.getInstance().getNextShipDamageIncidentCodeByJobNumber(jobNumber));
            long id = DBShipDamageIncidentManager.getInstance().insertOrUpdateShipDamageIncident(shipDamageIncident);
            shipDamageIncident.setId(id);
        }else if(hasSelectedItem){
            // its a damage incidnet update
            shipDamageIncident.setDate(new Date());
            DBShipDamageIncidentManager.getInstance().insertOrUpdateShipDamageIncident(shipDamageIncident);
        }else if(!hasSelectedItem && shipDamageIncident!=null){
            //delete the Damage Incident
            DBShipDamageIncidentManager.getInstance().deleteShipDamageIncident(shipDamageIncident);
        }

        // no incident and nothing selected: there are no incident types to update
        if (shipDamageIncident != null) {
            //get the existing incident for current jobNumber and incident Code
            List<ShipDamageIncidentType> shipDamageIncidents = DBShipDamageIncidentTypeManager.getInstance().getShipDamageIncidentTypesByJobNumberAndIncidentCode(jobNumber, shipDamageIncident.getIncidentCode());

            // Reconciles each response with the stored types for this incident code. A stored type
            // that is now unselected is deleted. A selected response with no stored type is
            // inserted. A stored type that is still selected, or an unselected response with no
            // stored type, is left as is.
            for(ItemListJobResponse response : listJobResponse){
                boolean exist = false;
                for(ShipDamageIncidentType shipDamageIncidentType:shipDamageIncidents){
                    if(shipDamageIncidentType.getTypeCode().equals(response.getId())){
                        exist = true;
                        if(!response.isSelected()){
                            DBShipDamageIncidentTypeManager.getInstance().deleteShipDamageIncidentType(shipDamageIncidentType);
                        }
                        // Type codes are matched one-to-one, so the search stops at the first
                        // match.
                        break;
                    }
                }
                if(!exist && response.isSelected()){
                    // if not do not exist create a new ShipDamageIncidentType
                    ShipDamageIncidentType shipDamageIncidentType = new ShipDamageIncidentType();
                    shipDamageIncidentType.setIncidentCode(shipDamageIncident.getIncidentCode());
                    shipDamageIncidentType.setJobNumber(jobNumber);
                    shipDamageIncidentType.setTypeCode(response.getId());
                    DBShipDamageIncidentTypeManager.getInstance().insertOrUpdateShipDamageIncidentType(shipDamageIncidentType);
                }

            }
        }

        // Runs after every incident save, whether or not anything changed or any incident exists.
        DBJobManager.getInstance().updateNpssNeedRegenerate(jobNumber);
    }

    /**
     * Sets only the flag for the chosen question, so saving damages leaves each part's repair flag
     * untouched and vice versa. The changed parts are written in one batch call at the end.
     */
    private static void saveRepairDamageResponses(List<ItemListJobResponse> listJobResponse, String jobNumber, boolean saveDamages) {

        List<CertificatePart> partsToUpdate = new LinkedList<>();

        for (ItemListJobResponse item : listJobResponse) {
            // Expects the row to have been created when the list was loaded (see
            // loadRepairOrDamageResponsesList).
            CertificatePart certificatePart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(jobNumber, item.getId());
            if (saveDamages) {
                certificatePart.setDamages(item.isSelected());
            } else {
                certificatePart.setRepairs(item.isSelected());
            }
            partsToUpdate.add(certificatePart);
        }

        DBCertificatePartManager.getInstance().insertOrUpdate(partsToUpdate);
    }

    /**
     * Wraps the job's stored free-text changes, which may be null, as the ship characteristics
     * answer.
     */
    public static TextJobResponse loadShipCharacteristics(String jobNumber) {
        Job job = DBJobManager.getInstance().getJobForJobNumber(jobNumber);
        TextJobResponse textJobResponse = new TextJobResponse(job.getShipCharacteristicsChanges());
        return textJobResponse;
    }

    /**
     * Replaces the stored text and flags the job for regeneration. The flag update is issued
     * before the job object loaded above is written back with updateJob.
     */
    public static void saveShipCharacteristics(String jobNumber, String shipCharacteristicsChanges) {
        Job job = DBJobManager.getInstance().getJobForJobNumber(jobNumber);
        job.setShipCharacteristicsChanges(shipCharacteristicsChanges);
        DBJobManager.getInstance().updateNpssNeedRegenerate(jobNumber);
        DBJobManager.getInstance().updateJob(job);
    }

    /**
     * Uses the same codes as saveResponses, and also covers code 1, which clears the ship
     * characteristics text.
     */
    public static void deleteResponsesList(int jobQuestionResponseType, String jobNumber) {
        switch (jobQuestionResponseType){
            case 0:
                deleteIncidentResponses(jobNumber);
                break;
            case 1:
                deleteShipCharacteristics(jobNumber);
                break;
            case 2:
                deleteRepairDamageResponses(jobNumber, true);
                break;
            case 3:
                deleteRepairDamageResponses(jobNumber, false);
                break;
        }
    }

    /**
     * Clearing sets the text to null rather than an empty string, and flags the job for
     * regeneration.
     */
    private static void deleteShipCharacteristics(String jobNumber) {
        Job job = DBJobManager.getInstance().getJobForJobNumber(jobNumber);
        job.setShipCharacteristicsChanges(null);
        DBJobManager.getInstance().updateNpssNeedRegenerate(jobNumber);
        DBJobManager.getInstance().updateJob(job);
    }

    /**
     * The types are removed by job number and incident code before the incident itself, because
     * the incident's code is what identifies them. The regeneration flag is set even when no
     * incident exists.
     */
    private static void deleteIncidentResponses(String jobNumber) {
        //first we need to get the shipdamage incident
        ShipDamageIncident shipDamageIncident = DBShipDamageIncidentManager.getInstance().getShipDamageIncidentsByJobNumber(jobNumber);
        if(shipDamageIncident!=null) {
            //delete all shipDamageIncidentType
            DBShipDamageIncidentTypeManager.getInstance().deleteShipDamageIncidentTypesForJob(jobNumber, shipDamageIncident.getIncidentCode());
            //delete shipDamageIncident
            DBShipDamageIncidentManager.getInstance().deleteShipDamageIncident(shipDamageIncident);
        }
        DBJobManager.getInstance().updateNpssNeedRegenerate(jobNumber);
    }

    /**
     * Clears only the requested flag on every certificate part of the job and keeps the rows.
     * Later loads therefore show all items unselected without inserting new rows.
     */
    private static void deleteRepairDamageResponses(String jobNumber, boolean isDamage) {
        List<CertificatePart> certificateParts = DBCertificatePartManager.getInstance().getCertificatePartByJobNumber(jobNumber);
        for(CertificatePart certificatePart:certificateParts){
            if(isDamage){
                certificatePart.setDamages(false);
            }else{
                certificatePart.setRepairs(false);
            }
        }
        DBCertificatePartManager.getInstance().insertOrUpdate(certificateParts);
    }
}

package com.obvatra.connectedsurveyor.core.synchronization.xml.serializers;

import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.constants.MethodUtils;
import com.obvatra.connectedsurveyor.core.database.managers.DBBoilerManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateExemption;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBHatchCover;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPMSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefCountryManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefPortManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBShipDamageIncidentManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBShipDamageIncidentTypeManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTimesheetManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTransverseSectionTableManager;
import com.obvatra.connectedsurveyor.core.database.objects.Boiler;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountry;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPort;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Serializes a job into an NPSS XML document.
 */

public class NpssXmlSerializer {

    private static final String TAG = "NpssXmlSerializer";
    private static final String CODE = "code";
    private static final String MODIFIED = "modified";
    private static final String YES = "yes";
    private static final String NO = "no";


    //We don't use namespaces
    private static final String ns = "";

    /**
     * @param mostRecentJob most recent job
     * @param time number of the NPSS document
     * @return String
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws RuntimeException RuntimeException
     */
    public static String writeUsingXMLSerializer(Job mostRecentJob, Long time) throws IOException, RuntimeException {
        // Builds the whole NPSS document for one job in memory and returns it as a string.
        // IOException from the serializer propagates unchanged. Any RuntimeException is logged,
        // then rethrown as a new RuntimeException that carries only the original's toString(), not
        // its stack trace.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        // One formatter is created per call and passed to every helper, so every date in the
        // document uses yyyy-MM-dd. SimpleDateFormat is not thread-safe, so it should stay local
        // and never become a shared static.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            serializer.setOutput(writer);
            // The declaration is written as standalone="yes" with UTF-8 encoding, and the
            // StringWriter holds the text as characters until the caller encodes it.
            serializer.startDocument("UTF-8", true);


            //An NPSS File can contain more than one job but we just add one job per XML file
            serializer.startTag(ns, "NPSS");
            // The NPSS root attributes are fixed values except issueDate and number. issueDate is
            // the day the document is generated, not a survey date.
            serializer.attribute(ns, "comment", "");
            serializer.attribute(ns, "issueDate", sdf.format(new Date()));
            serializer.attribute(ns, "language", "1");
            // The caller's time value becomes the document number, so it must not be null or
            // unboxing fails before anything is written.
            serializer.attribute(ns, "number", Long.toString(time));
            serializer.attribute(ns, "pss", Boolean.FALSE.toString());
            serializer.attribute(ns, "status", "0");
            serializer.attribute(ns, "type", "NS");

            //Write Job information
            writeJob(serializer, ns, mostRecentJob, sdf);
            //Write ship information
            writeShip(serializer, ns, mostRecentJob);
            //Write instruction information

            writeInstructions(serializer, ns, mostRecentJob);

            //Write timesheets
            Map<Date, DayToTimeSheet> dayToTotaltimeSheetValues = new HashMap<>();
            //Write timesheet information and expenses
            writeTimeSheets(serializer, ns, mostRecentJob, sdf, dayToTotaltimeSheetValues);
            //Write timespent
            for (DayToTimeSheet dayToTimeSheet : dayToTotaltimeSheetValues.values()) {
                // These per-date totals are emitted in HashMap iteration order, not in date order,
                // and they follow all the TIMESHEET blocks.
                writeTimeSpent(serializer, ns, dayToTimeSheet);
            }
            //Write surveyors
            writeSurveyors(serializer, ns, mostRecentJob);
            //Write Memorandas
            writeMemorandas(serializer, ns, mostRecentJob, sdf);
            //Write certificate class and status
            List<RefSurveyCode> newSurveyCode = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(mostRecentJob.getJobNumber());
            List<Long> certificateIds = new LinkedList<>();
            for (RefSurveyCode code : newSurveyCode) {
                // The list is small, so a linear contains check is enough to keep each id only
                // once. For example, codes with certificate ids 7, 7, 9 give the list [7, 9].
                if (!certificateIds.contains(code.getCertificateId())) {
                    certificateIds.add(code.getCertificateId());
                }
            }
            // Class certificates are written before statutory ones. Both calls format the survey
            // end date, so it must be non-null.
            List<RefCertificate> certificateClasses = DBCertificateManager.getInstance().getCertificateClass(mostRecentJob.getJobNumber());
            for (RefCertificate refCertificate : certificateClasses) {
                writeCertificateClass(serializer, ns, refCertificate, sdf, sdf.format(mostRecentJob.getSurveyEndDate()), certificateIds);
            }

            // Statutory certificates are narrowed to those whose ids came from the selected survey
            // codes.
            List<RefCertificate> certificateStatutories = DBCertificateManager.getInstance().getCertificateStatutorySelected(mostRecentJob.getJobNumber(), certificateIds);
            for (RefCertificate refCertificate : certificateStatutories) {
                writeCertificateStat(serializer, ns, refCertificate, sdf, sdf.format(mostRecentJob.getSurveyEndDate()), certificateIds);
            }

            //Write Damage Incidents
            //check if Has incidents on this job to write the list

            if (mostRecentJob.getHasIncident() != null && mostRecentJob.getHasIncident()) {
                writeIncidents(serializer, ns, mostRecentJob);
            }
            serializer.endDocument();
        } catch (RuntimeException e) {
            Log.e(TAG,e.getMessage(),e);
            throw new RuntimeException("NpssXmlSerializer => "+e.toString());
        }
        return writer.toString();
    }

    /**
     * Function to write Job infos in npss
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @param sdf        formatter
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeJob(XmlSerializer serializer, String ns, Job mostRecentJob, SimpleDateFormat sdf) throws IOException {
        // Writes the JOB header. This covers the identifiers, surveyors by role, port, job-wide
        // time totals, country, attendance hours and incident summary. The element order here is
        // the order the elements appear in the file.
        List<Surveyor> surveyors = mostRecentJob.getSurveyorList();

        //write Job Output
        serializer.startTag(ns, "JOB");
        writeTagAndText(serializer, ns, "JOB_NUMBER", mostRecentJob.getJobNumber());
        // A null inland flag is written as "No".
        if (mostRecentJob.getInland() != null && mostRecentJob.getInland()) {
            writeTagAndText(serializer, ns, "INLAND", "Yes");
        } else {
            writeTagAndText(serializer, ns, "INLAND", "No");
        }
        // OFFICE is the first four characters of the job number, so a job number shorter than four
        // characters throws here.
        writeTagAndText(serializer, ns, "OFFICE", mostRecentJob.getJobNumber().substring(0, 4));
        writeTagAndText(serializer, ns, "PLACE_OF_SURVEY", mostRecentJob.getPlaceOfSurvey());
        writeTagAndText(serializer, ns, "START_OF_SURVEY", sdf.format(mostRecentJob.getSurveyStartDate()));
        writeTagAndText(serializer, ns, "END_OF_SURVEY", sdf.format(mostRecentJob.getSurveyEndDate()));
        writeTagAndText(serializer, ns, "INVOICING_CENTER", mostRecentJob.getInvoicingCenterCode());
        writeTagAndText(serializer, ns, "MARINE_CENTER", mostRecentJob.getMarineCenterCode());
        // Only surveyors whose roles string contains "SUR" are included. Several matching names
        // are joined with no separator, and the element is omitted when nobody matches.
        writeSurveyorNameForRole(serializer, ns, mostRecentJob, "SURVEYOR", "SUR");
        List<String> surveyorNames = new LinkedList<>();
        for (Surveyor surveyor : surveyors) {
            // roles is a comma-separated string and contains() matches a substring. Any role text
            // that includes "OSU" qualifies.
            if (surveyor.getRoles() != null && surveyor.getRoles().contains("OSU")) {
                surveyorNames.add(surveyor.getFirstName() + " " + surveyor.getLastName());
            }
        }
        // Each surveyor holding the OSU role gets its own SURVEYOR2 element, in surveyor-list
        // order.
        int CpSize = surveyorNames.size();
        for (int i = 0; i < CpSize; i++)
            writeTagAndText(serializer, ns, "SURVEYOR2", surveyorNames.get(i));
        writeSurveyorNameForRole(serializer, ns, mostRecentJob, "SSOM", "SSO");

        // An unknown port still produces an empty PORT element, so the tag is always present.
        RefPort refPort = DBRefPortManager.getInstance().getRefPortByAsmsIdAndJobNumber(mostRecentJob.getPortId(), mostRecentJob.getJobNumber());
        if (refPort != null) {
            writeTagAndText(serializer, ns, "PORT", refPort.getPortCode());
        } else {
            writeTagAndText(serializer, ns, "PORT", "");
        }

        //TIMESHEET INFOS
        float sumPeriodicalSurvey = 0;
        float sumOccasionalSurvey = 0;
        float sumOvertimeHalf = 0;
        float sumOvertimeFull = 0;
        float sumTravelTime = 0;
        //get all timesheet in this job
        List<DayToTimeSheet> dayToTimeSheets = DBTimesheetManager.getInstance().getDayToTimeSheetByJobNumber(mostRecentJob.getJobNumber());
        for (DayToTimeSheet dayToTimeSheet : dayToTimeSheets) {
            // Each day value is unboxed, so a day entry with a null hour field would throw here.
            // The per-date totals in writeTimeSheets go through affFloats instead and treat null
            // as zero.
            sumPeriodicalSurvey += dayToTimeSheet.getPeriodicalSurvey();
            sumOccasionalSurvey += dayToTimeSheet.getOccasionalSurvey();
            sumOvertimeHalf += dayToTimeSheet.getOvertimeHalf();
            sumOvertimeFull += dayToTimeSheet.getOvertimeFull();
            sumTravelTime += dayToTimeSheet.getTravelTime();
        }
        writeTagAndText(serializer, ns, "OCCASIONALTIME", Float.toString(sumOccasionalSurvey));
        writeTagAndText(serializer, ns, "PERIODICALTIME", Float.toString(sumPeriodicalSurvey));
        writeTagAndText(serializer, ns, "OVERTIME50", Float.toString(sumOvertimeHalf));
        writeTagAndText(serializer, ns, "OVERTIME100", Float.toString(sumOvertimeFull));
        writeTagAndText(serializer, ns, "TRAVELTIME", Float.toString(sumTravelTime));

        //Country Code
        RefCountry country = DBRefCountryManager.getInstance().getRefCountryByAsmsIdAndJobNumber(mostRecentJob.getCountryId(), mostRecentJob.getJobNumber());
        // The country lookup result is used without a null check, so the job's country must
        // resolve.
        writeTagAndText(serializer, ns, "COUNTRYCODE", country.getCountryCode());
        writeTagAndText(serializer, ns, "COUNTRY", country.getCountryName());
        // CONNECTINGDISTRICT is always written empty here. The district code itself goes into
        // SHIP/DISTRICT.
        writeTagAndText(serializer, ns, "CONNECTINGDISTRICT", "");

        writeThickHoursAndSeaAttendance(serializer, ns, mostRecentJob);

        //Ship Char Changes
        writeTagAndText(serializer, ns, "SHIPCHARCHANGE", mostRecentJob.getShipCharacteristicsChanges());

        // Writes the incident summary inside JOB. The detailed INCIDENT block comes at the end of
        // the document.
        writeIncidentInfos(serializer, ns, mostRecentJob);

        //write Job Output
        serializer.endTag(ns, "JOB");
    }

    /**
     * Function to write Thickness Hours and Sea Attendance
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeThickHoursAndSeaAttendance(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {
        //FILL THICKNESS ATTENDANCE and SEA ATTENDANCE
        Float thickMeasAttendanceHours = 0f;
        Float seaAttendanceHours = 0f;
        //get all timesheet
        List<TimeSheet> timeSheets = DBTimesheetManager.getInstance().getTimeSheetsByJobNumber(mostRecentJob.getJobNumber());
        for (TimeSheet timeSheet : timeSheets) {
            if (timeSheet.getThickMeasAttendanceHours() != null) {
                // Thickness hours are stored as a string and parsed before being added. Sea
                // attendance hours are already numeric.
                thickMeasAttendanceHours += TimesheetUtils.getInstance().formatFloatFromString(timeSheet.getThickMeasAttendanceHours());
            }
            if (timeSheet.getSeaAttendanceHours() != null) {
                seaAttendanceHours += timeSheet.getSeaAttendanceHours();
            }
        }
        writeTagAndText(serializer, ns, "THICKNESSATTENDANCE", Float.toString(thickMeasAttendanceHours));
        writeTagAndText(serializer, ns, "SEAATTENDANCE", Float.toString(seaAttendanceHours));
    }

    /**
     * Function to write  incidents
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeIncidents(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {
        // INCIDENT is always opened and closed once called, so a job flagged with an incident but
        // with no stored incident still gets an empty INCIDENT element.
        serializer.startTag(ns, "INCIDENT");
        //get and write incident code
        ShipDamageIncident shipDamageIncident = DBShipDamageIncidentManager.getInstance().getShipDamageIncidentsByJobNumber(mostRecentJob.getJobNumber());
        if (shipDamageIncident != null) {
            Integer incidentCode = shipDamageIncident.getIncidentCode();
            // The Integer overload writes an empty element when the incident code is null.
            writeTagAndText(serializer, ns, "INCIDENT_CODE", incidentCode);
            //get and write Incident types
            List<RefDamageIncidentType> refShipDamageIncidentTypes = DBShipDamageIncidentTypeManager.getInstance().getRefShipDamageIncidentTypeByTypeCodeAndInIncidentCode(mostRecentJob.getJobNumber(), incidentCode);
            // INCIDENT_TYPES is omitted entirely when there are no types, so an empty wrapper
            // element is never written.
            if (!refShipDamageIncidentTypes.isEmpty()) {
                serializer.startTag(ns, "INCIDENT_TYPES");
                for (RefDamageIncidentType type : refShipDamageIncidentTypes) {
                    serializer.startTag(ns, "INCIDENT_TYPE");
                    serializer.attribute(ns, CODE, type.getIncidentTypeCode());
                    serializer.endTag(ns, "INCIDENT_TYPE");
                }
                serializer.endTag(ns, "INCIDENT_TYPES");
            }
        }
        serializer.endTag(ns, "INCIDENT");
    }

    /**
     * Function to write  incidents info
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeIncidentInfos(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {

        // Both branches always write SURVEY_CO_FURTHER_NEW_INCIDENT and INCIDENT_INFO, so the JOB
        // layout is the same whether or not there was an incident.
        if (mostRecentJob.getHasIncident() != null && mostRecentJob.getHasIncident()) {
            //write Further New Incident
            writeTagAndText(serializer, ns, "SURVEY_CO_FURTHER_NEW_INCIDENT", "Y");
            //get and write incident code
            String incidentTypesDescription = "";
            ShipDamageIncident shipDamageIncident = DBShipDamageIncidentManager.getInstance().getShipDamageIncidentsByJobNumber(mostRecentJob.getJobNumber());
            if (shipDamageIncident != null) {
                Integer incidentCode = shipDamageIncident.getIncidentCode();
                //get incident types
                List<RefDamageIncidentType> refShipDamageIncidentTypes = DBShipDamageIncidentTypeManager.getInstance().getRefShipDamageIncidentTypeByTypeCodeAndInIncidentCode(mostRecentJob.getJobNumber(), incidentCode);
                for (RefDamageIncidentType refDamageIncidentType : refShipDamageIncidentTypes) {
                    // Builds a comma-separated description. For example, types "Fire" and
                    // "Grounding" give "Fire, Grounding, " before trimming.
                    incidentTypesDescription += refDamageIncidentType.getIncidentTypeDescription() + ", ";
                }
                //remove last ", " string at the end
                if (incidentTypesDescription.contains(", ")) {
                    // Cuts at the last ", ", so "Fire, Grounding, " becomes "Fire, Grounding".
                    // With no types the string stays empty.
                    incidentTypesDescription = incidentTypesDescription.substring(0, incidentTypesDescription.lastIndexOf(", "));
                }
            }
            writeTagAndText(serializer, ns, "INCIDENT_INFO", incidentTypesDescription);
        } else {
            writeTagAndText(serializer, ns, "SURVEY_CO_FURTHER_NEW_INCIDENT", "N");
            writeTagAndText(serializer, ns, "INCIDENT_INFO", "");
        }

    }

    /**
     * Function to write Names of surveyors and their roles
     *
     * @param serializer  serializer
     * @param ns          ns
     * @param mostRecentJob   j
     * @param tag         tag
     * @param roleCode    roleCode
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeSurveyorNameForRole(XmlSerializer serializer, String ns, Job mostRecentJob, String tag, String roleCode) throws IOException {
        // Matches by substring on the comma-separated roles string. Matching names are
        // concatenated with no separator, for example two SSO holders "A B" and "C D" give "A BC
        // D".
        List<Surveyor> surveyors = mostRecentJob.getSurveyorList();
        String surveyor = "";
        for (Surveyor surv : surveyors) {
            if (surv.getRoles() != null && surv.getRoles().contains(roleCode)) {
                surveyor += surv.getFirstName() + " " + surv.getLastName();
            }
        }
        // No element is written when no surveyor holds the role, rather than an empty one.
        if (!"".equals(surveyor)) {
            writeTagAndText(serializer, ns, tag, surveyor);
        }
    }

    /**
     * Function to write the TimeSheets for each user and the expenses
     *
     * @param serializer                  serializer
     * @param ns                          ns
     * @param mostRecentJob                   j
     * @param sdf                         formatter
     * @param dayToTotaltimeSheetValues dayToTotalTimeSheetValues
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTimeSheets(XmlSerializer serializer, String ns, Job mostRecentJob, SimpleDateFormat sdf, Map<Date, DayToTimeSheet> dayToTotaltimeSheetValues) throws IOException {
        // Writes one TIMESHEET per timesheet surveyor, preceded by that surveyor's daily TIMESPENT
        // entries. It also accumulates per-date totals into the shared map for the caller.
        List<Surveyor> surveyors = TimesheetUtils.getInstance().getTimesheetSurveyors(mostRecentJob);
        for (Surveyor surveyor : surveyors) {
            //get all timesheet
            float sumPeriodicalSurvey = 0;
            float sumOccasionalSurvey = 0;
            float sumOvertimeHalf = 0;
            float sumOvertimeFull = 0;
            float sumTravelTime = 0;
            // Every timesheet surveyor must have a timesheet for this job, because its id is used
            // without a null check.
            TimeSheet timeSheet = DBTimesheetManager.getInstance().getTimeSheetByJobNumberAndSurveyorId(mostRecentJob.getJobNumber(), surveyor.getAsmsId());
            List<DayToTimeSheet> dayToTimeSheets = DBTimesheetManager.getInstance().getDayToTimeSheetByTimeSheetIdAndJobNumber(timeSheet.getTimeSheetId(), mostRecentJob.getJobNumber());
            for (DayToTimeSheet dayToTimeSheet : dayToTimeSheets) {
                sumPeriodicalSurvey += dayToTimeSheet.getPeriodicalSurvey();
                sumOccasionalSurvey += dayToTimeSheet.getOccasionalSurvey();
                sumOvertimeHalf += dayToTimeSheet.getOvertimeHalf();
                sumOvertimeFull += dayToTimeSheet.getOvertimeFull();
                sumTravelTime += dayToTimeSheet.getTravelTime();

                //write each day
                writeTimeSpent(serializer, ns, dayToTimeSheet);
                //check if the date exists in the table for the sum
                if (!dayToTotaltimeSheetValues.containsKey(dayToTimeSheet.getDate())) {
                    dayToTotaltimeSheetValues.put(dayToTimeSheet.getDate(), new DayToTimeSheet());
                }
                DayToTimeSheet totaltimeSheet = dayToTotaltimeSheetValues.get(dayToTimeSheet.getDate());
                totaltimeSheet.setDate(dayToTimeSheet.getDate());

                // affFloats treats null as zero, so a fresh DayToTimeSheet with unset fields
                // starts accumulating from zero. For example, null + 3.5 gives 3.5, then 3.5 + 2.0
                // gives 5.5.
                totaltimeSheet.setOccasionalSurvey(affFloats(totaltimeSheet.getOccasionalSurvey(), dayToTimeSheet.getOccasionalSurvey()));
                totaltimeSheet.setOvertimeFull(affFloats(totaltimeSheet.getOvertimeFull(), dayToTimeSheet.getOvertimeFull()));
                totaltimeSheet.setOvertimeHalf(affFloats(totaltimeSheet.getOvertimeHalf(), dayToTimeSheet.getOvertimeHalf()));
                totaltimeSheet.setPeriodicalSurvey(affFloats(totaltimeSheet.getPeriodicalSurvey(), dayToTimeSheet.getPeriodicalSurvey()));
                totaltimeSheet.setTravelTime(affFloats(totaltimeSheet.getTravelTime(), dayToTimeSheet.getTravelTime()));
            }
            // Only a surveyor with day entries of his own gets a TIMESHEET.
            if (!dayToTimeSheets.isEmpty()) {
                serializer.startTag(ns, "TIMESHEET");
                // The expense amounts, currencies and overnight count are fixed values, not read
                // from the job.
                writeTagAndText(serializer, ns, "SURVEYOREXPENSES", "0.0");
                writeTagAndText(serializer, ns, "RADIOSURVEYORFEE", "0.0");
                writeTagAndText(serializer, ns, "SPECIALEXPENSES", "0.0");
                writeTagAndText(serializer, ns, "SURVEYOREXPENSESCURRENCY", "EUR");
                writeTagAndText(serializer, ns, "RADIOSURVEYORFEECURRENCY", "EUR");
                writeTagAndText(serializer, ns, "SPECIALEXPENSESCURRENCY", "EUR");

                // Sea attendance goes through affFloats, so a null value is written as 0.0.
                // Thickness hours are written as stored, and null gives an empty element.
                writeTagAndText(serializer, ns, "SEAATTENDANCE", Float.toString(affFloats(timeSheet.getSeaAttendanceHours(), null)));
                writeTagAndText(serializer, ns, "THICKNESSATTENDANCE", timeSheet.getThickMeasAttendanceHours());

                //write Timespent
                writeTagAndText(serializer, ns, "OCCASIONALTIME", Float.toString(sumOccasionalSurvey));
                writeTagAndText(serializer, ns, "PERIODICALTIME", Float.toString(sumPeriodicalSurvey));
                writeTagAndText(serializer, ns, "OVERTIME50", Float.toString(sumOvertimeHalf));
                writeTagAndText(serializer, ns, "OVERTIME100", Float.toString(sumOvertimeFull));
                writeTagAndText(serializer, ns, "TRAVELTIME", Float.toString(sumTravelTime));

                writeTagAndText(serializer, ns, "NBOVERNIGHT", "0");

                //write Surveyor info
                serializer.startTag(ns, "SURVEYOR");
                // The SURVEYOR inside TIMESHEET carries the id as the slo attribute and only the
                // last name as text. This differs from the top-level SURVEYOR blocks.
                serializer.attribute(ns, "slo", surveyor.getAsmsId());
                serializer.text(surveyor.getLastName());
                serializer.endTag(ns, "SURVEYOR");

                writeTagAndText(serializer, ns, "TIMESHEETJOBFUNCTION", "");

                serializer.endTag(ns, "TIMESHEET");
            }
        }
    }

    /**
     * Adds two nullable floats, treating null as zero.
     *
     * @param f1 f1
     * @param f2 f2
     * @return float
     */
    private static float affFloats(Float f1, Float f2) {
        // Null-tolerant addition: both null gives 0.0, and (null, 1.5) gives 1.5. The result is a
        // primitive and never null.
        Float res = 0.0f;
        if (f1 != null) {
            res += f1;
        }
        if (f2 != null) {
            res += f2;
        }
        return res;
    }

    /**
     * Function to write the daily time spent
     *
     * @param serializer    serializer
     * @param ns            ns
     * @param dayToTimeSheet dayToTimeSheet
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTimeSpent(XmlSerializer serializer, String ns, DayToTimeSheet dayToTimeSheet) throws IOException {
        // One day's hours. Each getter is unboxed by Float.toString, so null hour fields throw
        // here.
        serializer.startTag(ns, "TIMESPENT");
        writeTagAndText(serializer, ns, "PERIODICALSURVEYHOURS", Float.toString(dayToTimeSheet.getPeriodicalSurvey()));
        writeTagAndText(serializer, ns, "OCCASIONALSURVEYHOURS", Float.toString(dayToTimeSheet.getOccasionalSurvey()));
        writeTagAndText(serializer, ns, "OVERTIME50HOURS", Float.toString(dayToTimeSheet.getOvertimeHalf()));
        writeTagAndText(serializer, ns, "OVERTIME100HOURS", Float.toString(dayToTimeSheet.getOvertimeFull()));
        writeTagAndText(serializer, ns, "TRAVELTIMEHOURS", Float.toString(dayToTimeSheet.getTravelTime()));
        serializer.endTag(ns, "TIMESPENT");
    }

    /**
     * Function to write SHIP information
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  j
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeShip(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {

        // Writes the SHIP block. Most fields carry a modified="yes"/"no" attribute by comparing
        // the current value with its stored former value.
        serializer.startTag(ns, "SHIP");
        writeTagAndText(serializer, ns, "REG_NUMBER", mostRecentJob.getShipRegisterNumber());
        // The result of this lookup is not used.
        DBRefPortManager.getInstance().getRefPortByAsmsIdAndJobNumber(mostRecentJob.getPortId(), mostRecentJob.getJobNumber());
        writeTagAndTextWithModifiedAttribute(serializer, ns, "REG_PORT", mostRecentJob.getShipPortOfRegistry(), isModified(mostRecentJob.getShipPortOfRegistry(), mostRecentJob.getFormerShipPortOfRegistry()));
        writeTagAndTextWithModifiedAttribute(serializer, ns, "REG_IMO", mostRecentJob.getShipIMONumber(), isModified(mostRecentJob.getShipIMONumber(), mostRecentJob.getFormerImoNumber()));
        writeTagAndText(serializer, ns, "SHIP_NAME", mostRecentJob.getShipName());
        // SN_FORMER appears only when a former name exists and differs from the current name. The
        // comparison is exact and case-sensitive.
        if (mostRecentJob.getFormerShipName() != null && !mostRecentJob.getFormerShipName().equals(mostRecentJob.getShipName())) {
            writeTagAndText(serializer, ns, "SN_FORMER", mostRecentJob.getFormerShipName());
        }
        // Both flag lookups are used without null checks, so the current and initial flag ids must
        // resolve.
        Flag flag = DBFlagManager.getInstance().getFlagById(mostRecentJob.getShipCurrentFlagId());
        writeTagAndText(serializer, ns, "FLAG", flag.getName());
        writeTagAndText(serializer, ns, "FLAGCODE", flag.getFlagId());

        Flag flagInitial = DBFlagManager.getInstance().getFlagById(mostRecentJob.getShipInitialFlagId());
        // The former flag is written only when the initial flag id differs from the current one.
        // The initial id must be non-null for equals().
        if (!mostRecentJob.getShipInitialFlagId().equals(mostRecentJob.getShipCurrentFlagId())) {
            writeTagAndText(serializer, ns, "FLAG_FORMER", flagInitial.getName());
            writeTagAndText(serializer, ns, "FLAGCODE_FORMER", flagInitial.getFlagId());
        }
        writeTagAndTextWithModifiedAttribute(serializer, ns, "OWNER", mostRecentJob.getShipOwnerName(), isModified(mostRecentJob.getShipOwnerName(), mostRecentJob.getFormerOwnerName()));
        writeTagAndTextWithModifiedAttribute(serializer, ns, "OWNER_ADDRESS", mostRecentJob.getShipOwnerAddress(), isModified(mostRecentJob.getShipOwnerAddress(), mostRecentJob.getFormerOwnerAddress()));

        writeTagAndTextWithModifiedAttribute(serializer, ns, "MANAGER", mostRecentJob.getShipManagerName(), isModified(mostRecentJob.getShipManagerName(), mostRecentJob.getFormerManagerName()));
        writeTagAndTextWithModifiedAttribute(serializer, ns, "MANAGER_ADDRESS", mostRecentJob.getShipManagerAddress(), isModified(mostRecentJob.getShipManagerAddress(), mostRecentJob.getFormerManagerAddress()));

        writeTagAndTextWithModifiedAttribute(serializer, ns, "DISTRICT", mostRecentJob.getConnectingDistrictCode(), isModified(mostRecentJob.getConnectingDistrictCode(), mostRecentJob.getFormerConnectingDistrictCode()));
        // The "BV " prefix is always added. A null district name gives "BV null".
        writeTagAndText(serializer, ns, "DISTRICT_NAME", "BV " + mostRecentJob.getConnectingDistrictName());
        // English is treated as the default language: the element is empty and marked not
        // modified. Any other language, including null, is written with modified="yes".
        if ("English".equalsIgnoreCase(mostRecentJob.getReportLanguage())) {
            writeTagAndTextWithModifiedAttribute(serializer, ns, "LANGUAGE", "", false);
        } else {
            writeTagAndTextWithModifiedAttribute(serializer, ns, "LANGUAGE", mostRecentJob.getReportLanguage(), true);
        }

        writeTagAndTextWithModifiedAttribute(serializer, ns, "CALL_SIGN", mostRecentJob.getShipCallSign(), isModified(mostRecentJob.getShipCallSign(), mostRecentJob.getFormerShipCallSign()));

        writeTagAndTextWithModifiedAttribute(serializer, ns, "AREA", mostRecentJob.getRadioAreaId(), isModified(mostRecentJob.getRadioAreaId(), mostRecentJob.getFormerRadioAreaId()));
        serializer.endTag(ns, "SHIP");
    }


    /**
     * Function to write all surveyors and their role for the current Job
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  j
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeSurveyors(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {
        // One SURVEYOR block per job surveyor, each marked activeInJob="yes" regardless of role.
        List<Surveyor> surveyors = mostRecentJob.getSurveyorList();
        for (Surveyor surveyor : surveyors) {
            serializer.startTag(ns, "SURVEYOR");

            serializer.startTag(ns, "SLO");
            serializer.attribute(ns, "activeInJob", "yes");
            serializer.text(surveyor.getAsmsId());
            serializer.endTag(ns, "SLO");

            writeTagAndText(serializer, ns, "NAME", surveyor.getFirstName() + " " + surveyor.getLastName());

            // A null exclusive flag is written as "no".
            if (surveyor.getExclusive() != null && surveyor.getExclusive()) {
                writeTagAndText(serializer, ns, "EXCLUSIVE", YES);
            } else {
                writeTagAndText(serializer, ns, "EXCLUSIVE", NO);
            }

            if (surveyor.getMonitoredBy() == null) {
                writeTagAndText(serializer, ns, "ISMONITORED", NO);
            } else {
                writeTagAndText(serializer, ns, "ISMONITORED", YES);
                // The element name is lower-camel-case here, unlike the upper-case tags around it.
                // The receiving side reads it by that exact name.
                writeTagAndText(serializer, ns, "monitoredBy", surveyor.getMonitoredBy());
            }

            if (surveyor.getRoles() != null && !surveyor.getRoles().isEmpty()) {
                // Each comma-separated role becomes its own SURVEYORFUNCTION, with the raw code as
                // the attribute and a label as the text. Spaces around commas are not trimmed, so
                // " SUR" would fall to the default label.
                String[] roles = surveyor.getRoles().split(",");
                for (String role : roles) {
                    serializer.startTag(ns, "SURVEYORFUNCTION");
                    serializer.attribute(ns, CODE, role);
                    writeSurveyoRole(serializer, role);
                    serializer.endTag(ns, "SURVEYORFUNCTION");
                }
            }
            serializer.endTag(ns, "SURVEYOR");
        }
    }

    /**
     * Function to write the label of a surveyor role
     *
     * @param serializer serializer
     * @param role       role
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeSurveyoRole(XmlSerializer serializer, String role) throws IOException {
        // Codes are compared case-insensitively. Any code not listed here, including an empty one,
        // is labelled "Supervisor".
        if (role.equalsIgnoreCase("SSO")) {
            serializer.text("SSOM");
        } else if (role.equalsIgnoreCase("SUR")) {
            serializer.text("Lead Surveyor");
        } else if (role.equalsIgnoreCase("TRA")) {
            serializer.text("Trainee");
        } else if (role.equalsIgnoreCase("SEC")) {
            serializer.text("Second surveyor");
        } else if (role.equalsIgnoreCase("OSU")) {
            serializer.text("Surveyor");
        } else {
            serializer.text("Supervisor");
        }
    }

    /**
     * Function to write certificate status
     *
     * @param serializer         serializer
     * @param ns                 ns
     * @param refCertificate     refCertificate
     * @param sdf                formatter
     * @param surveyEndDateString surveyEndDateString
     * @param certificateIds     certificateIds
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeCertificateStat(XmlSerializer serializer, String ns, RefCertificate refCertificate, SimpleDateFormat sdf, String surveyEndDateString, List<Long> certificateIds) throws IOException {
        // The stored certificate for this reference must exist, because its fields are read
        // without a null check.
        Certificate certificate = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(refCertificate.getJobNumber(), refCertificate.getCertificateIntegrationId());

        List<RefCertificatePart> refCertificateParts = DBCertificatePartManager.getInstance().getRefCertificatePartListByJobNbrAndCertificateAsmId(refCertificate.getJobNumber(), refCertificate.getCertificateIntegrationId());

        serializer.startTag(ns, "CERTIFICATE_STAT");
        // exists is true when the certificate has any reference parts for this job. Unlike the
        // class variant, this uses all parts, not only those tied to selected survey codes.
        serializer.attribute(ns, "exists", Boolean.toString(!refCertificateParts.isEmpty()));
        writeTagAndText(serializer, ns, "NAME", refCertificate.getName());
        writeTagAndText(serializer, ns, "CODE", refCertificate.getUseCode());
        writeTagAndText(serializer, ns, "INTCODE", refCertificate.getCertificateIntegrationId());//UDA Code

        // INITIAL_SURVEY and DRAFT_OF_RECORD are empty marker elements. They are present only when
        // the flag is true, and null counts as false.
        if (certificate.getInitialSurvey() != null && certificate.getInitialSurvey()) {
            writeTagAndText(serializer, ns, "INITIAL_SURVEY", "");
        }

        if (certificate.getDraftOfRecord() != null && certificate.getDraftOfRecord()) {
            writeTagAndText(serializer, ns, "DRAFT_OF_RECORD", "");
        }

        // DATE_OF_ENDORSEMENT is always present and empty when unset. EXP_DATE and EXTENSION are
        // omitted when unset.
        if (certificate.getEndorsementDate() != null) {
            writeTagAndText(serializer, ns, "DATE_OF_ENDORSEMENT", sdf.format(certificate.getEndorsementDate()));
        } else {
            writeTagAndText(serializer, ns, "DATE_OF_ENDORSEMENT", "");

        }

        // An extension date is exported only when the action type is exactly "EXT"
        // (case-sensitive). A stored date under another action is ignored.
        if ("EXT".equals(certificate.getActionType()) && certificate.getExtensionDate() != null) {
            writeTagAndText(serializer, ns, "EXTENSION", sdf.format(certificate.getExtensionDate()));
        }
        if (certificate.getExpiryDate() != null) {
            writeTagAndText(serializer, ns, "EXP_DATE", sdf.format(certificate.getExpiryDate()));
        }

        // For action "NEW", TYPE and ORIGIN are always written. EXPIRY is written only if the new
        // expiry date is set.
        if ("NEW".equals(certificate.getActionType())) {
            writeTagAndText(serializer, ns, "TYPE", certificate.getNewCertificatetype());
            writeTagAndText(serializer, ns, "ORIGIN", certificate.getScopeissuance());
            if (certificate.getNewExpiryDate() != null) {
                writeTagAndText(serializer, ns, "EXPIRY", sdf.format(certificate.getNewExpiryDate()));
            }
        }

        //get refcertificateParts for each certificate
        List<String> certificatePartAsmsIds = new LinkedList<>();
        // Part ids are collected while the parts are written, so the exemption query below covers
        // exactly the parts exported in this certificate.
        for (RefCertificatePart refCertificatePart : refCertificateParts) {
            certificatePartAsmsIds.add(refCertificatePart.getAsmsId());
            // A statutory certificate whose use code is "CLAS" is still treated as a class
            // certificate for part contents.
            writeCertificatePart(serializer, ns, refCertificatePart, sdf, "CLAS".equals(refCertificate.getUseCode()), surveyEndDateString, certificateIds);
        }

        //read exemption
        List<Exemption> exemptions = DBCertificateExemption.getInstance().getByJobNbrAndInCertificateList(refCertificate.getJobNumber(), certificatePartAsmsIds);
        // Exemptions follow all PART elements inside CERTIFICATE_STAT.
        for (Exemption exemption : exemptions) {
            writeExemption(serializer, ns, exemption, sdf);
        }

        serializer.endTag(ns, "CERTIFICATE_STAT");
    }

    /**
     * Function to write exemption
     *
     * @param serializer serializer
     * @param ns         ns
     * @param exemption  exemption
     * @param sdf        sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeExemption(XmlSerializer serializer, String ns, Exemption exemption, SimpleDateFormat sdf) throws IOException {
        // Free-text fields go into CDATA so their content is not entity-escaped. Dates and the
        // obsolete marker are omitted when unset.
        serializer.startTag(ns, "EXEMPTION");

        //write ExemptionId
        writeTagAndText(serializer, ns, "ID", exemption.getExemptionId());
        //write Job Number
        writeTagAndText(serializer, ns, "JOBNUM", exemption.getJobNumber());
        //write Number
        writeTagAndText(serializer, ns, "NUMBER", exemption.getCertificateNumber());
        //write issuance date
        if (exemption.getIssuanceDate() != null) {
            writeTagAndText(serializer, ns, "ISSUANCE_DATE", sdf.format(exemption.getIssuanceDate()));
        }
        //write expiry date
        if (exemption.getExpiryDate() != null) {
            writeTagAndText(serializer, ns, "EXPIRY_DATE", sdf.format(exemption.getExpiryDate()));
        }
        //write exempted from
        writeTagAndCDATA(serializer, ns, "EXEMPTED_FROM", exemption.getExemptedFrom());
        //write Exemption condition
        writeTagAndCDATA(serializer, ns, "CONDITIONS", exemption.getExemptionCondition());
        //write Exemption voyages
        writeTagAndCDATA(serializer, ns, "VOYAGES", exemption.getExemptionVoyage());
        //write Extended Until
        if (exemption.getExtendedDate() != null) {
            writeTagAndText(serializer, ns, "EXTENDED_UNTIL", sdf.format(exemption.getExtendedDate()));
        }
        //write Obsolete
        if (exemption.getIsObsolete() != null && exemption.getIsObsolete()) {
            writeTagAndText(serializer, ns, "OBSOLETE", "");
        }
        serializer.endTag(ns, "EXEMPTION");
    }

    /**
     * Function to write certificate with class
     *
     * @param serializer         serializer
     * @param ns                 ns
     * @param refCertificate     refCertificate
     * @param sdf                formatter
     * @param surveyEndDateString surveyEndDateString
     * @param certificateIds     certificateIds
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeCertificateClass(XmlSerializer serializer, String ns, RefCertificate refCertificate, SimpleDateFormat sdf, String surveyEndDateString, List<Long> certificateIds) throws IOException {
        // The stored certificate for this reference must exist. Parts are limited to those
        // matching the selected certificate ids.
        Certificate certificate = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(refCertificate.getJobNumber(), refCertificate.getCertificateIntegrationId());
        List<RefCertificatePart> refCertificateParts = DBCertificatePartManager.getInstance().getExistingRefCertificatePartListByJobNbrAndCertificateAsmId(refCertificate.getJobNumber(), refCertificate.getCertificateIntegrationId(), certificateIds);

        serializer.startTag(ns, "CERTIFICATE_CLASS");
        // exists reflects only the parts tied to selected survey codes, so a class certificate
        // with no selected parts is written with exists="false" and no PART children.
        serializer.attribute(ns, "exists", Boolean.toString(!refCertificateParts.isEmpty()));
        writeTagAndText(serializer, ns, "NAME", refCertificate.getName());
        writeTagAndText(serializer, ns, "CODE", refCertificate.getUseCode());
        writeTagAndText(serializer, ns, "INTCODE", refCertificate.getCertificateIntegrationId());//UDA Code


        // Here EXP_DATE comes before EXTENSION, the reverse of the order used for statutory
        // certificates.
        if (certificate.getExpiryDate() != null) {
            writeTagAndText(serializer, ns, "EXP_DATE", sdf.format(certificate.getExpiryDate()));
        }

        if ("EXT".equals(certificate.getActionType()) && certificate.getExtensionDate() != null) {
            writeTagAndText(serializer, ns, "EXTENSION", sdf.format(certificate.getExtensionDate()));
        }

        if ("NEW".equals(certificate.getActionType())) {
            writeTagAndText(serializer, ns, "TYPE", certificate.getNewCertificatetype());
            writeTagAndText(serializer, ns, "ORIGIN", certificate.getScopeissuance());
            // Under action "NEW", EXPIRY is written only if the new expiry date is set.
            if (certificate.getNewExpiryDate() != null) {
                writeTagAndText(serializer, ns, "EXPIRY", sdf.format(certificate.getNewExpiryDate()));
            }
        }

        for (RefCertificatePart refCertificatePart : refCertificateParts) {
            writeCertificatePart(serializer, ns, refCertificatePart, sdf, "CLAS".equals(refCertificate.getUseCode()), surveyEndDateString, certificateIds);
        }

        serializer.endTag(ns, "CERTIFICATE_CLASS");
    }

    /**
     * Function to write certificate part
     *
     * @param serializer           serializer
     * @param ns                   ns
     * @param refCertificatePart   refCertificatePart
     * @param sdf                  formatter
     * @param isClassCertificate   isClassCertificate
     * @param surveyEndDateString  surveyEndDateString
     * @param certificateIds     certificateIds
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeCertificatePart(XmlSerializer serializer, String ns, RefCertificatePart refCertificatePart, SimpleDateFormat sdf, boolean isClassCertificate, String surveyEndDateString, List<Long> certificateIds) throws IOException {

        // PART's exists attribute is true only when the part's own id is among the selected
        // certificate ids. Parts and certificates share that id list.
        serializer.startTag(ns, "PART");
        serializer.attribute(ns, "exists", Boolean.toString(certificateIds.contains(refCertificatePart.getId())));
        writeTagAndText(serializer, ns, "NAME", refCertificatePart.getName());
        writeTagAndText(serializer, ns, "USECODE", refCertificatePart.getUseCode());
        writeTagAndText(serializer, ns, "INTCODE", refCertificatePart.getAsmsId());
        writeTagAndText(serializer, ns, "LETTERCODE", refCertificatePart.getLetterCode());

        // The stored part must exist, because its dates and description are read without a null
        // check.
        CertificatePart certPart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(refCertificatePart.getJobNumber(), refCertificatePart.getAsmsId());

        // MACH parts export the tailshaft date and HULL parts export the dock date. Use codes are
        // compared case-insensitively, and other parts export neither.
        if ("MACH".equalsIgnoreCase(refCertificatePart.getUseCode())) {
            if (certPart.getTailshaftDate() != null) {
                writeTagAndText(serializer, ns, "TAILSHAFTDATE", sdf.format(certPart.getTailshaftDate()));
            }
        } else if ("HULL".equalsIgnoreCase(refCertificatePart.getUseCode())) {
            if (certPart.getDokDate() != null) {
                writeTagAndText(serializer, ns, "DOKDATE", sdf.format(certPart.getDokDate()));
            }
        }

        //write survey
        for (RefSurveyCode refSurveyCode : refCertificatePart.getRefSurveys()) {
            writeSurveyIfSelected(serializer, ns, refSurveyCode, sdf);
        }
        //write Description
        if (certPart.getOccasionalSurvey() != null) {
            writeTagAndText(serializer, ns, "DESCRIPTION", certPart.getOccasionalSurvey());
        }

        //write CSITEMS
        if (isClassCertificate) {
            List<RefCSItem> refCSItems = DBCSItemManager.getInstance().getDoneOrPostponedRefCsItemsForJobNumberAndCertificatePartAsmsId(refCertificatePart.getJobNumber(), refCertificatePart.getAsmsId());

            for (RefCSItem refcsItem : refCSItems) {
                writeCSItem(serializer, ns, refcsItem, sdf);
            }

            //write PMSITEMS
            List<RefPMSItem> refPMSItems = DBPMSItemManager.getInstance().getDoneOrPostponedRefPMSItemsForJobNumberAndCertificatePartAsmsId(refCertificatePart.getJobNumber(), refCertificatePart.getAsmsId());
            for (RefPMSItem refpmsItem : refPMSItems) {
                writePMSItem(serializer, ns, refpmsItem, sdf, surveyEndDateString);
            }
        }

        //get all piis for this certPart
        List<OutstandingPII> outstandingPIIs = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(refCertificatePart.getAsmsId(), refCertificatePart.getJobNumber());
        for (OutstandingPII outstandingPII : outstandingPIIs) {
            writePii(serializer, ns, outstandingPII, sdf, surveyEndDateString);
        }

        serializer.endTag(ns, "PART");
    }

    /**
     * Function to write survey if the id selected
     *
     * @param serializer     serializer
     * @param ns             ns
     * @param refSurveyCode  refSurveyCode
     * @param sdf            sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeSurveyIfSelected(XmlSerializer serializer, String ns, RefSurveyCode refSurveyCode, SimpleDateFormat sdf) throws IOException {
        // A null selected flag counts as not selected. getSurveyCode() must be non-null for every
        // reference survey.
        if (refSurveyCode.getSurveyCode().getSelected() != null && refSurveyCode.getSurveyCode().getSelected()) {
            writeSurvey(serializer, ns, refSurveyCode, sdf);
        }
    }

    /**
     * Function to write PIIS
     *
     * @param serializer          serializer
     * @param ns                  ns
     * @param outstandingPII      outstandingPII
     * @param sdf                 sdf
     * @param surveyEndDateString surveyEndDateString
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writePii(XmlSerializer serializer, String ns, OutstandingPII outstandingPII, SimpleDateFormat sdf, String surveyEndDateString) throws IOException {

        // Writes one deficiency. The child order is IDCOD, JOBNUM, DEFNUM, TYPECODE, scheme,
        // description, dates, markers, links and then categories.
        serializer.startTag(ns, "DEFICIENCY");

        //write IDCOD
        writePiiIdCod(serializer, ns, outstandingPII);
        //write Job Number
        writeTagAndText(serializer, ns, "JOBNUM", outstandingPII.getJobCreationNumber());
        //write Defect Number
        writeTagAndText(serializer, ns, "DEFNUM", outstandingPII.getNumber());
        //Write TYPECODE
        if ("Obs".equalsIgnoreCase(outstandingPII.getType())) {
            writeTagAndText(serializer, ns, "TYPECODE", "2");
        } else {
            writeTagAndText(serializer, ns, "TYPECODE", "1");
        }
        //Write VERIFSCHEMECODE
        writeTagAndText(serializer, ns, "VERIFSCHEMECODE", outstandingPII.getVerificationScheme() + "");
        //Write Description
        writeTagAndText(serializer, ns, "DESCRIPTION", outstandingPII.getDescription() + "");
        //Write ISSUEDATE

        if (outstandingPII.getIssuanceDate() != null) {
            writeTagAndText(serializer, ns, "ISSUEDATE", sdf.format(outstandingPII.getIssuanceDate()));
        } else {
            writeTagAndText(serializer, ns, "ISSUEDATE", surveyEndDateString);
        }
        //write LimitDate
        writePiiLimitDate(serializer, ns, outstandingPII, sdf);

        //write toca
        if (outstandingPII.getToca() != null && outstandingPII.getToca()) {
            writeTagAndText(serializer, ns, "TOCA", "");
        }
        //write Detention
        if (outstandingPII.getDetention() != null && outstandingPII.getDetention()) {
            writeTagAndText(serializer, ns, "DETENTION", "");
        }
        //write Dealt with
        if (outstandingPII.getDealtWith() != null && outstandingPII.getDealtWith()) {
            writeTagAndText(serializer, ns, "DEALTWITH", "");
        }
        //write extended or Upgrded
        writePiiExtendAndUpgradeInfos(serializer, ns, outstandingPII);

        //write Category
        String outstandingPIICategory = "";
        // Category ids are joined with commas and then split back. The net effect is one CATCODE
        // per category in query order, for example ids 3 and 5 give "3,5" and then two CATCODE
        // elements.
        List<PiiCategory> piiCategories = DBOutstandingPIIManager.getInstance().getListPIICategoryByJobNumberAndOutstandingPiiId(outstandingPII.getJobNumber(), outstandingPII.getId());
        for (PiiCategory piiCategorie : piiCategories) {
            if (!outstandingPIICategory.isEmpty()) {
                outstandingPIICategory += ",";
            }
            outstandingPIICategory += piiCategorie.getCategoryId();
        }
        if (!outstandingPIICategory.isEmpty()) {
            String[] outstandingPIIThreeCategories = outstandingPIICategory.split(",");
            for (String category : outstandingPIIThreeCategories) {
                writeTagAndText(serializer, ns, "CATCODE", category);
            }
        }

        serializer.endTag(ns, "DEFICIENCY");
    }

    /**
     * Function to write pii Extended and upgraded
     *
     * @param serializer     serializer
     * @param ns             ns
     * @param outstandingPII outstandingPII
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writePiiExtendAndUpgradeInfos(XmlSerializer serializer, String ns, OutstandingPII outstandingPII) throws IOException {

        // An outstanding item flagged as extended takes precedence over upgraded, so at most one
        // of EXTENDED or UPGRADED is written. The linked item must exist.
        if (outstandingPII.getIsExtend() != null && outstandingPII.getIsExtend()) {
            OutstandingPII outstandingPIIExtend = DBOutstandingPIIManager.getInstance().getExtendedPiiForNumbAndJobNumber(outstandingPII.getPiiNumber(), outstandingPII.getJobNumber());
            writeTagAndPiiInfos(serializer, ns, "EXTENDED", "" + outstandingPIIExtend.getNumber(), outstandingPIIExtend.getJobCreationNumber(), outstandingPIIExtend.getType());
        } else if (outstandingPII.getIsUpgraded() != null && outstandingPII.getIsUpgraded()) {
            OutstandingPII outstandingPIIUpgraded = DBOutstandingPIIManager.getInstance().getUpgradedPiiForNumbAndJobNumber(outstandingPII.getPiiNumber(), outstandingPII.getJobNumber());
            writeTagAndPiiInfos(serializer, ns, "UPGRADED", "" + outstandingPIIUpgraded.getNumber(), outstandingPIIUpgraded.getJobCreationNumber(), outstandingPIIUpgraded.getType());
        }
        // EXTENDS takes precedence over UPGRADES. In either case the stored reference must be at
        // least 15 characters long.
        if (outstandingPII.getTypeextend() != null && outstandingPII.getDefNumExtend() != null) {
            // The reference is split by position: defnum is the second-to-last character and
            // jobnum is the first 15 characters. For example, an 18-character reference gives
            // defnum at index 16 and jobnum from indexes 0 to 14.
            writeTagAndPiiInfos(serializer, ns, "EXTENDS", outstandingPII.getDefNumExtend().substring(outstandingPII.getDefNumExtend().length() - 2, outstandingPII.getDefNumExtend().length() - 1), outstandingPII.getDefNumExtend().substring(0, 15), outstandingPII.getTypeextend());
        } else if (outstandingPII.getTypeUpgraded() != null && outstandingPII.getDefNumUpgraded() != null) {
            writeTagAndPiiInfos(serializer, ns, "UPGRADES", outstandingPII.getDefNumUpgraded().substring(outstandingPII.getDefNumUpgraded().length() - 2, outstandingPII.getDefNumUpgraded().length() - 1), outstandingPII.getDefNumUpgraded().substring(0, 15), outstandingPII.getTypeUpgraded());
        }
    }

    /**
     * Function to write Limite Date for this pii
     *
     * @param serializer          serializer
     * @param ns                  ns
     * @param outstandingPII      outstandingPII
     * @param sdf                 sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writePiiLimitDate(XmlSerializer serializer, String ns, OutstandingPII outstandingPII, SimpleDateFormat sdf) throws IOException {

        // For a new item, the limit date is formatted without a null check, so it must be set.
        // Otherwise a missing date gives an empty LIMITDATE.
        if (outstandingPII.getNewPII() != null && outstandingPII.getNewPII()) {
            writeTagAndText(serializer, ns, "LIMITDATE", sdf.format(outstandingPII.getLimitDate()));
        } else if (outstandingPII.getLimitDate() != null) {
            writeTagAndText(serializer, ns, "LIMITDATE", sdf.format(outstandingPII.getLimitDate()));
        } else {
            writeTagAndText(serializer, ns, "LIMITDATE", "");
        }
    }

    /**
     * Function to write the pii id cod
     *
     * @param serializer          serializer
     * @param ns                  ns
     * @param outstandingPII      outstandingPII
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writePiiIdCod(XmlSerializer serializer, String ns, OutstandingPII outstandingPII) throws IOException {
        // Only a positive id is exported. A null, zero or negative id is written as "-1".
        if (outstandingPII.getAsmsId() != null && outstandingPII.getAsmsId() > 0) {
            writeTagAndText(serializer, ns, "IDCOD", Long.toString(outstandingPII.getAsmsId()));
        } else {
            writeTagAndText(serializer, ns, "IDCOD", "-1");
        }
    }

    /**
     * Function to write pms Item
     *
     * @param serializer           serializer
     * @param ns                   ns
     * @param refpmsItem           refpmsItem
     * @param sdf                  sdf
     * @param surveyEndDateString  surveyEndDateString
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writePMSItem(XmlSerializer serializer, String ns, RefPMSItem refpmsItem, SimpleDateFormat sdf, String surveyEndDateString) throws IOException {
        // The stored PMS item must exist for this reference id and job.
        serializer.startTag(ns, "ITEM_PMS");

        PMSItem pmsItem = DBPMSItemManager.getInstance().getPMSItemForItemAsmsId(refpmsItem.getPmsItemAsmsId(), refpmsItem.getJobNumber());

        writeTagAndText(serializer, ns, "NUM_PMS", Integer.toString(refpmsItem.getNumber()));
        writeTagAndText(serializer, ns, "IDITELIS", Long.toString(refpmsItem.getPmsItemAsmsId()));
        writeTagAndText(serializer, ns, "DESCRIPT", refpmsItem.getName());
        writeTagAndText(serializer, ns, "OBSERVATION", pmsItem.getRemark());
        // CREDITED carries the survey end date, not a per-item date, and only when the item is
        // done.
        if (pmsItem.getDone() != null && pmsItem.getDone()) {
            writeTagAndText(serializer, ns, "CREDITED", surveyEndDateString);
        }

        if (pmsItem.getPostponeDate() != null) {
            writeTagAndText(serializer, ns, "POSTDAT", sdf.format(pmsItem.getPostponeDate()));
        }

        serializer.endTag(ns, "ITEM_PMS");
    }

    /**
     * Function to write csItem item
     *
     * @param serializer serializer
     * @param ns         ns
     * @param refcsItem  refcsItem
     * @param sdf        sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeCSItem(XmlSerializer serializer, String ns, RefCSItem refcsItem, SimpleDateFormat sdf) throws IOException {
        // NUM_RC carries the CS item id itself, not a separate number. The stored CS item must
        // exist.
        serializer.startTag(ns, "ITEM_RC");

        CSItem csItem = DBCSItemManager.getInstance().getCSItemForItemAsmsIdAndJobNumber(refcsItem.getCsItemAsmsId(), refcsItem.getJobNumber());

        writeTagAndText(serializer, ns, "NUM_RC", Long.toString(refcsItem.getCsItemAsmsId()));
        writeTagAndText(serializer, ns, "DESCRIPT", refcsItem.getName());
        writeTagAndText(serializer, ns, "OBSERVATION", csItem.getRemark());
        // A done item gets both DONE and ISDONEBYSURVEYOR as empty markers.
        if (csItem.getDone() != null && csItem.getDone()) {
            writeTagAndText(serializer, ns, "DONE", "");
            writeTagAndText(serializer, ns, "ISDONEBYSURVEYOR", "");
        }
        if (csItem.getAppPostponedDate() != null) {
            writeTagAndText(serializer, ns, "NEWPOSTPONEDDATE", sdf.format(csItem.getAppPostponedDate()));
        }

        // The item's own part must resolve. For HULL parts the examination and test markers below
        // are never written.
        RefCertificatePart refCase = DBCertificatePartManager.getInstance().getRefCertificatePartByAsmsId(refcsItem.getCertificatePartAsmsId(), refcsItem.getJobNumber());

        if (!"HULL".equalsIgnoreCase(refCase.getUseCode())) {
            if (csItem.getCsListHeaderResult2() != null && csItem.getCsListHeaderResult2()) {
                writeTagAndText(serializer, ns, "INTERNALEXAMINATION", "");
            }
            if (csItem.getCsListHeaderResult3() != null && csItem.getCsListHeaderResult3()) {
                writeTagAndText(serializer, ns, "EXTERNALEXAMINATION", "");
            }
            if (csItem.getCsListHeaderResult4() != null && csItem.getCsListHeaderResult4()) {
                writeTagAndText(serializer, ns, "RUNNINGTEST", "");
            }
        }


        serializer.endTag(ns, "ITEM_RC");
    }

    /**
     * Function to write SurveyCodes
     *
     * @param serializer     serializer
     * @param ns             ns
     * @param refSurveyCode  refSurveyCode
     * @param sdf            sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeSurvey(XmlSerializer serializer, String ns, RefSurveyCode refSurveyCode, SimpleDateFormat sdf) throws IOException {

        // CODESURVEY, INTCODESURVEY and NAMESURVEY come first. All optional elements follow in a
        // fixed order, ending with boiler surfaces.
        serializer.startTag(ns, "SURVEY");
        writeTagAndText(serializer, ns, "CODESURVEY", refSurveyCode.getUseCode());//ONLY UDA CODE
        writeTagAndText(serializer, ns, "INTCODESURVEY", refSurveyCode.getAsmsId());//ID IN UDA LIST
        writeTagAndText(serializer, ns, "NAMESURVEY", refSurveyCode.getDescription());
        // Credited items are written only for mergeable surveys whose status is not "Complete"
        // (any case). A null status still writes them.
        if (refSurveyCode.getMergeable() != null && refSurveyCode.getMergeable()) {
            //check if surveyCode is complete then dont export anything
            if (!"Complete".equalsIgnoreCase(refSurveyCode.getSurveyCode().getMergeableStatus())) {
                serializer.startTag(ns, "CREDITEDITEMS");
                writeItemsForSurvey(serializer, ns, refSurveyCode);
                serializer.endTag(ns, "CREDITEDITEMS");
            }
        }


        if (SurveyCodeBR.isApplicableForMethod(refSurveyCode)) {
            serializer.startTag(ns, "METHOD");
            // The attribute names are lower-cased literals, so the output is "id" and "name".
            serializer.attribute(ns, "id".toLowerCase(), refSurveyCode.getSurveyCode().getMethodId());
            serializer.attribute(ns, "name".toLowerCase(), MethodUtils.getLabel(refSurveyCode.getSurveyCode().getMethodId()));
            serializer.endTag(ns, "METHOD");
        }

        if (SurveyCodeBR.isApplicableForSurveyHours(refSurveyCode)) {
            writeTagAndText(serializer, ns, "NBREHOUR", String.valueOf(refSurveyCode.getSurveyCode().getNumberOfHours()));
        }

        if (refSurveyCode.getHasSurveyHoursDamage() != null && refSurveyCode.getHasSurveyHoursDamage()) {
            writeTagAndText(serializer, ns, "NBREHOURDAMAGE", String.valueOf(refSurveyCode.getSurveyCode().getNumberOfHoursDamage()));
        }
        if (refSurveyCode.getHasSurveyDays() != null && refSurveyCode.getHasSurveyDays()) {
            writeTagAndText(serializer, ns, "NBREDAY", String.valueOf(refSurveyCode.getSurveyCode().getNumberDaysOfSurvey()));
        }

        // STATUS and PERCENT are written for every mergeable survey, including complete ones whose
        // item list was skipped above.
        if (refSurveyCode.getMergeable() != null && refSurveyCode.getMergeable()) {
            writeTagAndText(serializer, ns, "STATUS", refSurveyCode.getSurveyCode().getMergeableStatus());
            writeTagAndText(serializer, ns, "PERCENT", String.valueOf(refSurveyCode.getSurveyCode().getMergeablepercentage()));
        }


        if (refSurveyCode.getSurveyCode().getPostponedDate() != null) {
            writeTagAndText(serializer, ns, "POSTPONE", sdf.format(refSurveyCode.getSurveyCode().getPostponedDate()));
        }

        //BOILERSURFACE
        writeBoilersForSurvey(serializer, ns, refSurveyCode);

        serializer.endTag(ns, "SURVEY");

    }

    /**
     * Function to write boiler Surface
     *
     * @param serializer     serializer
     * @param ns             ns
     * @param refSurveyCode  refSurveyCode
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeBoilersForSurvey(XmlSerializer serializer, String ns, RefSurveyCode refSurveyCode) throws IOException {

        //if certpart equals Boil
        if ("BOIL".equalsIgnoreCase(refSurveyCode.getRefCertificatePart().getUseCode()) && (refSurveyCode.getUseCode().startsWith("AOF") || refSurveyCode.getUseCode().startsWith("AEG") || refSurveyCode.getUseCode().startsWith("MOF") || refSurveyCode.getUseCode().startsWith("STG"))) {
            // Every boiler of the job is listed under each qualifying survey. The list is not
            // filtered by survey.
            List<Boiler> boilers = DBBoilerManager.getInstance().getByJobNbr(refSurveyCode.getJobNumber());
            for (Boiler boiler : boilers) {
                writeTagAndText(serializer, ns, "BOILERSURFACE", Float.toString(boiler.getBoilerSurface()));
            }
        }
    }

    /**
     * Function to write Items for a survey
     *
     * @param serializer    serializer
     * @param ns            ns
     * @param refsurveyCode refsurveyCode
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeItemsForSurvey(XmlSerializer serializer, String ns, RefSurveyCode refsurveyCode) throws IOException {

        //get jobNbr
        String jobNbr = refsurveyCode.getJobNumber();


        //transform jobNbr to get:
        String SURVEY_NO_varStock = jobNbr.substring(0, 4) + jobNbr.substring(11) + "." + jobNbr.substring(10, 11) + jobNbr.substring(7, 9); //normally 2014600.01


        //get refItems for this refSurveyCode
        List<RefItem> referenceItemsForSurveyCode = DBItemManager.getInstance().getMergeableRefItemsForSurveyCode(refsurveyCode);

        //get itemas list
        List<Item> items = DBItemManager.getInstance().getCreditedItemsForNPSSInAsmsIds(refsurveyCode.getJobNumber(), referenceItemsForSurveyCode);

        // Every credited item gets an ITEM element. Its VARSTOCK values are present only when its
        // mergeable status is "Done" (any case).
        for (Item item : items) {

            serializer.startTag(ns, "ITEM");
            serializer.attribute(ns, "itemId", item.getItemAsmsId());
            if ("Done".equalsIgnoreCase(item.getMergeableStatus())) {

                writeItemVarStock(serializer, ns, "1", item.getItemStatus());
                writeItemVarStock(serializer, ns, "2", item.getRemark());
                // The same survey number is stored on item variables and on every annex instance,
                // so both must use the same derived string.
                writeItemVarStock(serializer, ns, "187", SURVEY_NO_varStock);
            }

            RefItem refItem = null;

            // Matches on item id case-insensitively and keeps the first hit. An item with no
            // reference match gets no ANNEX.
            for (RefItem referenceItem : referenceItemsForSurveyCode) {
                if (referenceItem.getItemAsmsId().equalsIgnoreCase(item.getItemAsmsId())) {
                    refItem = referenceItem;
                    break;
                }
            }
            //Annex
            if (refItem != null && ItemBusinessRules.isAnnexActive(refItem.getAnnexType())) {

                serializer.startTag(ns, "ANNEX");
                serializer.attribute(ns, "type", refItem.getAnnexType());
                //write ANNEXVARSTOCK
                writeAnnexVarStock(serializer, ns, "73", "Survey Centre");

                //write RepDIrectoryCode
                writeAnnexVarStock(serializer, ns, "281", refItem.getAnnexType());

                //write INSTANCE
                writeAnnexInstance(serializer, ns, refItem, SURVEY_NO_varStock);

                serializer.endTag(ns, "ANNEX");
            }
            serializer.endTag(ns, "ITEM");
        }


    }

    /**
     * Function to write annex Instances
     *
     * @param serializer          serializer
     * @param ns                  ns
     * @param annexItem           annexItem
     * @param SURVEY_NO_varStock  SURVEY_NO_varStock
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeAnnexInstance(XmlSerializer serializer, String ns, RefItem annexItem, String SURVEY_NO_varStock) throws IOException {
        // Annex instances come from one of three sources. Compartment annexes use done
        // compartments, "TRA-SEC" uses done transverse sections, and every other active annex type
        // uses done hatch covers.
        if (ItemBusinessRules.isAnnexCompartment(annexItem.getAnnexType())) {
            List<Compartment> donecompartments = DBCompartmentManager.getInstance().getSelectedInJobAndDoneCompartments(annexItem.getJobNumber(), annexItem.getItemAsmsId());

            for (Compartment donecompartment : donecompartments) {
                serializer.startTag(ns, "INSTANCE");
                writeInstanceVarStock(serializer, ns, "187", SURVEY_NO_varStock, Long.toString(donecompartment.getCompartmentAsmsId()));
                writeInstanceVarStock(serializer, ns, "280", "N", Long.toString(donecompartment.getCompartmentAsmsId()));
                // The compartment id is used both as this variable's value and as the instance
                // number for all of the instance's variables.
                writeInstanceVarStock(serializer, ns, "82", Long.toString(donecompartment.getCompartmentAsmsId()), Long.toString(donecompartment.getCompartmentAsmsId()));
                // Only the "TK-SRV" compartment annex gets this extra variable, and the comparison
                // is case-sensitive.
                if ("TK-SRV".equals(annexItem.getAnnexType())) {
                    writeInstanceVarStock(serializer, ns, "277", "1", Long.toString(donecompartment.getCompartmentAsmsId()));
                }
                serializer.endTag(ns, "INSTANCE");
            }
        } else if ("TRA-SEC".equals(annexItem.getAnnexType())) {
            List<TransverseSectionTable> donetransversesections = DBTransverseSectionTableManager.getInstance().getTransverseSectionsDoneInJobForItemAsmsId(annexItem.getJobNumber(), annexItem.getItemAsmsId());
            for (TransverseSectionTable donetransversesection : donetransversesections) {
                serializer.startTag(ns, "INSTANCE");
                writeInstanceVarStock(serializer, ns, "187", SURVEY_NO_varStock, Integer.toString(donetransversesection.getAnnexRowId()));
                writeInstanceVarStock(serializer, ns, "280", "N", Integer.toString(donetransversesection.getAnnexRowId()));
                serializer.endTag(ns, "INSTANCE");
            }

        } else {
            List<HatchCoverStatusTable> doneHatchCoverStatus = DBHatchCover.getInstance().getHatchCoverStatusTablesRelatedToItemAndDoneInThisJob(annexItem.getItemAsmsId(), annexItem.getJobNumber());

            for (HatchCoverStatusTable hatchCoverStatusTable : doneHatchCoverStatus) {
                serializer.startTag(ns, "INSTANCE");
                writeInstanceVarStock(serializer, ns, "187", SURVEY_NO_varStock, hatchCoverStatusTable.getHatchId());
                writeInstanceVarStock(serializer, ns, "280", "N", hatchCoverStatusTable.getHatchId());
                serializer.endTag(ns, "INSTANCE");
            }

        }
    }

    /**
     * Function to add items variables for a Survey
     *
     * @param serializer serializer
     * @param ns         ns
     * @param novarstock novarstock
     * @param value      value
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeItemVarStock(XmlSerializer serializer, String ns, String novarstock, String value) throws IOException {

        // The value attribute is always present and empty when the value is null, so the reader
        // never sees a missing attribute.
        serializer.startTag(ns, "VARSTOCK");
        serializer.attribute(ns, "novarstock", novarstock);
        if (value != null) {
            serializer.attribute(ns, "value", value);
        } else {
            serializer.attribute(ns, "value", "");
        }
        serializer.endTag(ns, "VARSTOCK");
    }

    /**
     * Function to write annex var stock
     *
     * @param serializer serializer
     * @param ns         ns
     * @param novarstock novarstock
     * @param valeur     valeur
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeAnnexVarStock(XmlSerializer serializer, String ns, String novarstock, String valeur) throws IOException {
        // Annex-level variables always use group, instance and line 0. Only the variable number
        // and value change.
        serializer.startTag(ns, "ANNEXVARSTOCK");
        serializer.attribute(ns, "novarstock", novarstock);
        serializer.attribute(ns, "idgroupe", "0");
        serializer.attribute(ns, "noannexinstance", "0");
        serializer.attribute(ns, "noligne", "0");
        if (valeur != null) {
            serializer.attribute(ns, "valeur", valeur);
        } else {
            serializer.attribute(ns, "valeur", "");
        }
        serializer.endTag(ns, "ANNEXVARSTOCK");
    }

    /**
     * Function to add instance a Survey
     *
     * @param serializer      serializer
     * @param ns              ns
     * @param novarstock      novarstock
     * @param valeur          valeur
     * @param noAnnexInstance noAnnexInstance
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeInstanceVarStock(XmlSerializer serializer, String ns, String novarstock, String valeur, String noAnnexInstance) throws IOException {
        // Instance variables differ from annex ones only in carrying the instance number.
        serializer.startTag(ns, "INSTANCEVARSTOCK");
        serializer.attribute(ns, "novarstock", novarstock);
        serializer.attribute(ns, "idgroupe", "0");
        serializer.attribute(ns, "noannexinstance", noAnnexInstance);
        serializer.attribute(ns, "noligne", "0");
        if (valeur != null) {
            serializer.attribute(ns, "valeur", valeur);
        } else {
            serializer.attribute(ns, "valeur", "");
        }
        serializer.endTag(ns, "INSTANCEVARSTOCK");
    }

    /**
     * Function to write memorandas
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @param sdf        sdf
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeMemorandas(XmlSerializer serializer, String ns, Job mostRecentJob, SimpleDateFormat sdf) throws IOException {
        List<Memoranda> memoranda = DBMemorandaManager.getInstance().getMemorandasInJob(mostRecentJob.getJobNumber());

        for (Memoranda memoranda1 : memoranda) {
            serializer.startTag(ns, "MEMORANDA");

            // The memoranda id is dereferenced directly, so it must be non-null. The issue and
            // cancel dates are omitted when unset.
            writeTagAndText(serializer, ns, "NUM", memoranda1.getAsmsId().toString());

            if (memoranda1.getMemoIssueDate() != null) {
                writeTagAndText(serializer, ns, "ISSUE_DATE", sdf.format(memoranda1.getMemoIssueDate()));
            }

            writeTagAndText(serializer, ns, "CORE", memoranda1.getMemoDescription());

            if (memoranda1.getCancelDate() != null) {
                writeTagAndText(serializer, ns, "CANCEL_DATE", sdf.format(memoranda1.getCancelDate()));
            }

            serializer.endTag(ns, "MEMORANDA");
        }

    }

    /**
     * Function to write instructions and task
     *
     * @param serializer serializer
     * @param ns         ns
     * @param mostRecentJob  job
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeInstructions(XmlSerializer serializer, String ns, Job mostRecentJob) throws IOException {

        List<Instruction> instructions = DBInstructionsManager.getInstance().getInstructionsForJobNumber(mostRecentJob.getJobNumber());
        for (Instruction instruction : instructions) {
            serializer.startTag(ns, "INSTRUCTION");
            writeTagAndText(serializer, ns, "CODE", instruction.getInstructionId());
            writeTagAndText(serializer, ns, "IDENTIFIER", instruction.getIdentifier());
            writeTagAndText(serializer, ns, "COMMENT", instruction.getComment());
            // Status text is matched exactly and case-sensitively: "Done" gives 02, "Not Done"
            // gives 01 and "NA" gives 03. Anything else, including null, gives 00.
            if ("Done".equals(instruction.getStatus())) {
                writeTagAndText(serializer, ns, "STATUS", "02");
            } else if ("Not Done".equals(instruction.getStatus())) {
                writeTagAndText(serializer, ns, "STATUS", "01");
            } else if ("NA".equals(instruction.getStatus())) {
                writeTagAndText(serializer, ns, "STATUS", "03");
            } else {
                writeTagAndText(serializer, ns, "STATUS", "00");
            }
            // Each instruction repeats the job's lead-surveyor names, or omits the element when
            // there are none.
            writeSurveyorNameForRole(serializer, ns, mostRecentJob, "SURVEYOR", "SUR");
            serializer.endTag(ns, "INSTRUCTION");
        }
    }

    /**
     * Function to check whether a value differs from its former value
     *
     * @param value         value
     * @param formerValue   formerValue
     * @return boolean
     */
    private static boolean isModified(String value, String formerValue) {
        // Null-aware inequality: (null, null) is false, (null, "x") is true, ("x", null) is true,
        // and ("x", "x") is false. The comparison is case-sensitive.
        if (value == null && formerValue != null) return true;
        if (value != null) {
            return !value.equals(formerValue);
        }
        return false;
    }

    /**
     * Function to write tag and Pii infos
     *
     * @param serializer      serializer
     * @param ns              ns
     * @param tag             tag
     * @param defNum          defNum
     * @param jobnum          jobnum
     * @param type            type
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTagAndPiiInfos(XmlSerializer serializer, String ns, String tag, String defNum, String jobnum, String type) throws IOException {
        serializer.startTag(ns, tag);
        //write defnum
        serializer.attribute(ns, "DEFNUM".toLowerCase(), defNum);
        //write Jobnum
        serializer.attribute(ns, "JOBNUM".toLowerCase(), jobnum);
        //Write typecode
        if ("Obs".equalsIgnoreCase(type)) {
            serializer.attribute(ns, "TYPECODE".toLowerCase(), "2");
        } else {
            serializer.attribute(ns, "TYPECODE".toLowerCase(), "1");
        }
        serializer.endTag(ns, tag);
    }

    /**
     * Function to write a tag with text
     *
     * @param serializer serializer
     * @param ns         ns
     * @param tag        tag
     * @param text       text
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTagAndText(XmlSerializer serializer, String ns, String tag, String text) throws IOException {
        serializer.startTag(ns, tag);
        // A null text gives an empty element, so the tag is always present.
        if (text != null) {
            serializer.text(text);
        }
        serializer.endTag(ns, tag);
    }

    /**
     * Function to write a tag with a CDATA section
     *
     * @param serializer serializer
     * @param ns         ns
     * @param tag        tag
     * @param text       text
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTagAndCDATA(XmlSerializer serializer, String ns, String tag, String text) throws IOException {
        serializer.startTag(ns, tag);
        if (text != null) {
            // Content goes into a CDATA section as is, without entity escaping.
            serializer.cdsect(text);
        }
        serializer.endTag(ns, tag);
    }

    /**
     * Function to write a tag with an integer value
     *
     * @param serializer serializer
     * @param ns         ns
     * @param tag        tag
     * @param value      value
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTagAndText(XmlSerializer serializer, String ns, String tag, Integer value) throws IOException {
        serializer.startTag(ns, tag);
        if (value != null) {
            // A null value gives an empty element rather than the text "null".
            serializer.text(Integer.toString(value));
        }
        serializer.endTag(ns, tag);
    }

    /**
     * Function to write a tag with text and a modified attribute
     *
     * @param serializer serializer
     * @param ns         ns
     * @param tag        tag
     * @param text       text
     * @param isModified isModified
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void writeTagAndTextWithModifiedAttribute(XmlSerializer serializer, String ns, String tag, String text, boolean isModified) throws IOException {
        serializer.startTag(ns, tag);
        // The modified attribute is always present, as "yes" or "no". A null text gives an empty
        // element that still carries the attribute.
        if (isModified) {
            serializer.attribute(ns, MODIFIED, YES);
        } else {
            serializer.attribute(ns, MODIFIED, NO);
        }
        if (text != null) {
            serializer.text(text);
        }
        serializer.endTag(ns, tag);
    }
}

/*
 * Runs a set of consistency checks over one surveying job and groups the resulting messages by
 * section for display. checkNpss is the only public entry point. It loads the selected survey
 * codes, their certificate parts and the matching certificates once. It then calls each private
 * check method, and each of those returns a fresh LinkedList of NpssCheckViewBean. putIfNeeded
 * sorts each non-empty list by message and files it under a section key of a LinkedHashMap, so
 * sections appear in call order and empty ones are left out. The check methods share no state:
 * each queries the database managers again for whatever else it needs.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateExemption;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefServiceNotationManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.SurveyCodeUtils;
import com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static check methods; every method reads the database through manager
 * singletons and builds new bean lists without modifying the job.
 */
public class NpssCheckUtils {

    /**
     * Returns section name to sorted message list, in insertion order JOB DEFINITION,
     * INSTRUCTIONS, JOB INFORMATION, SURVEY SELECTION, PII, CERTIFICATE, EXEMPTION, each present
     * only when at least one check added a bean to it. The same selected survey code list feeds
     * the part lookup, checkSurveys and checkInfocardCertificate, so all three see one consistent
     * selection.
     */
    public static LinkedHashMap<String,List<NpssCheckViewBean>> checkNpss(Context context, Job job){

        // LinkedHashMap rather than HashMap keeps sections in the order the putIfNeeded calls
        // below add them, which is the order the caller receives.
        LinkedHashMap<String,List<NpssCheckViewBean>> map = new LinkedHashMap<String,List<NpssCheckViewBean>>();

        // Get selected RefSurveyCodes
        List<RefSurveyCode> refSurveyCodeList= SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(job.getJobNumber());

        // Get Selected refCertificateParts
        List<RefCertificatePart> refCertificatePartList = DBCertificatePartManager.getInstance().getListRefCertificatePartSelected(refSurveyCodeList);

        // Get Selected certificateIntegrationId
        List<String> refCertificatePartAsmsIds = new LinkedList<String>();
        // Collects the certificate integration id of each selected part; parts belonging to the
        // same certificate add the same id again, and the list is only used for an IN-style
        // lookup.
        for (RefCertificatePart refCertificatePart : refCertificatePartList){
            refCertificatePartAsmsIds.add(refCertificatePart.getCertificateIntegrationId());
        }

        // Loaded once here and handed to checkInfocardCertificate; checkCertificates runs the same
        // lookup again with the same job number and id list.
        List<Certificate> certificateList = DBCertificateManager.getInstance().getCertificateListByJobNbrAndInList(job.getJobNumber(), refCertificatePartAsmsIds);

        // Job
        // job definition
        putIfNeeded(map,"JOB DEFINITION",checkJobDefinition(context,job));
        // Instructions
        putIfNeeded(map,"INSTRUCTIONS",checkInstructions(context, job));
        // Job Information
        putIfNeeded(map,"JOB INFORMATION",checkJobInformation(context, job));

        // Survey selection
        putIfNeeded(map,"SURVEY SELECTION",checkSurveys(context, job, refSurveyCodeList));

        //Infocard
        // PIIs
        List<NpssCheckViewBean> listOfPii = new LinkedList<>();
        // checkInfocardCertificate returns PII beans and certificate beans mixed in one list, so
        // they are split into these two lists before being filed under separate sections.
        List<NpssCheckViewBean> listOfCertificate = new LinkedList<>();

        // Besides certificate checks, this call also yields beans for occasional-survey reasons,
        // outstanding PIIs and postponed CS items; only the INFOCARD_PII ones are moved to the PII
        // section.
        List<NpssCheckViewBean> certificatePiiErrorList = checkInfocardCertificate(context,job,refCertificatePartList,refSurveyCodeList,certificateList);//PII in certificate view
        for (NpssCheckViewBean npssCheckViewBean : certificatePiiErrorList){
            // Constant-first equals keeps a bean with a null category out of the PII list, so it
            // lands in the certificate list instead.
            if("INFOCARD_PII".equals(npssCheckViewBean.getCategory())){
                listOfPii.add(npssCheckViewBean);
            } else {
                listOfCertificate.add(npssCheckViewBean);
            }
        }
        // Two calls share the PII key: if the first list is non-empty it creates the entry and the
        // second call appends to it, otherwise the second call creates it. Each list is sorted on
        // its own, so the combined entry is two sorted runs rather than one fully sorted list.
        putIfNeeded(map,"PII",listOfPii);
        putIfNeeded(map,"PII",checkInfocardPii(context,job,refCertificatePartList));
        // Certificate
        putIfNeeded(map,"CERTIFICATE",listOfCertificate);
        // Appends the interim-validity warnings after the infocard certificate beans, following
        // the same two-run merge as the PII section.
        putIfNeeded(map,"CERTIFICATE",checkCertificates(context,job,refCertificatePartAsmsIds));

        // Exemption
        putIfNeeded(map,"EXEMPTION",checkExemptions(context,job,refCertificatePartList));

        return  map;
    }

    /**
     * Empty lists are dropped so the map never holds a key with no messages. The list passed in is
     * sorted in place and, for a new key, stored as is, so the caller's list becomes the map's
     * value.
     */
    private static void putIfNeeded(LinkedHashMap<String,List<NpssCheckViewBean>> map, String key, List<NpssCheckViewBean> list){
        if(!list.isEmpty()){
            // First sort all the elements by error message
            Collections.sort(list,new Comparator<NpssCheckViewBean>(){
                // Orders beans by String.compareTo on their error message, so each bean must carry
                // a non-null message; ordering is case-sensitive, with uppercase letters before
                // lowercase.
                @Override
                public int compare(NpssCheckViewBean o1, NpssCheckViewBean o2) {

                    return o1.getErrorMessage().compareTo(o2.getErrorMessage());

                }
            });

            // When a key already exists, the new sorted list is appended after the existing values
            // without resorting the whole entry.
            if(map.containsKey(key)){
                // Add list of errors to the existing key
                map.get(key).addAll(list);
            }else{
                // Add list of errors to the corresponding key
                map.put(key,list);
            }
        }
    }

    /**
     * Each of the four job flags is a Boolean object; only null produces an error, so an explicit
     * false passes. Up to four beans come back, one per unanswered flag, each tagged with a field
     * name such as INCIDENTS.
     */
    private static List<NpssCheckViewBean> checkJobInformation(Context context, Job job){
        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();
        if(job.getHasIncident() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_incidents,job.getJobNumber()), true, "JOB INFORMATION",null,"INCIDENTS"));
        }

        if(job.getHasShipCharacteristics() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_ship_characteristics,job.getJobNumber()), true,"JOB INFORMATION",null,"SHIP_CHARACTERISTICS"));
        }

        if(job.getHasDamagesOrDeficiencies() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_new_damages,job.getJobNumber()), true,"JOB INFORMATION",null,"DAMAGES"));
        }

        if(job.getHasRepairs() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_repairs,job.getJobNumber()), true,"JOB INFORMATION",null,"REPAIRS"));
        }
        return npssCheckViewBeans;
    }

    /**
     * Warns when a certificate's new type is interim but its new expiry lies more than five months
     * after the job reference date.
     */
    private static List<NpssCheckViewBean> checkCertificates(Context context, Job job, List<String> refCertificatePartAsmsIds){

        // Repeats the certificate lookup made in checkNpss with the same job number and
        // integration ids.
        List<Certificate> certificateList = DBCertificateManager.getInstance().getCertificateListByJobNbrAndInList(job.getJobNumber(), refCertificatePartAsmsIds);


        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();
        Date jobReferenceDate = BRUtils.getJobReferenceDate(job);

        // Limit = reference date plus five months via Calendar.add. For example, a reference date
        // on the 10th of month M gives the 10th of M+5, and an expiry on the 11th of M+5 is
        // flagged while one on the 10th is not, because after() is strict.
        Calendar fiveMonthCalendarFromReferenceDate = Calendar.getInstance();
        fiveMonthCalendarFromReferenceDate.setTime(jobReferenceDate);
        fiveMonthCalendarFromReferenceDate.add(Calendar.MONTH, 5);

        // A null new expiry date is skipped by the second condition before after() is called on
        // it.
        for (Certificate certificate : certificateList) {
            // Type is Interim and validity date AFTER 5 months of job reference date
            if (InfocardType.INTERIM == InfocardType.getTypeForShortValue(context, certificate.getNewCertificatetype())
                    && certificate.getNewExpiryDate()!=null
                    && certificate.getNewExpiryDate().after(fiveMonthCalendarFromReferenceDate.getTime())){

                // The ref certificate is only looked up when a warning is needed, to get the use
                // code shown in the message.
                RefCertificate refCertificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndAsmsId(job.getJobNumber(),certificate.getIntegrationAsmsId());
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_certificate_interim_date,refCertificate.getUseCode()), false,"INFOCARD_CERTIFICATE_DETAIL",Long.toString(certificate.getId()),"DATE_AND_TYPE"));
            }

        }
        return npssCheckViewBeans;
    }

    /**
     * Collects the distinct ref-part asms ids, loads the job's exemptions for them and validates
     * each exemption's number, dates and exempted-from field. All beans use the three-argument
     * constructor with a null third argument, and one exemption can yield several beans.
     */
    private static List<NpssCheckViewBean> checkExemptions(Context context, Job job, List<RefCertificatePart> refCertificatePartList){

        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();
        List<String> certificateIntegrationIds = new LinkedList<>();
        // contains() on a LinkedList is a linear scan; it only removes duplicate ids so each
        // appears once in the query list.
        for (RefCertificatePart refCertificatePart : refCertificatePartList){
            if(!certificateIntegrationIds.contains(refCertificatePart.getAsmsId()))
            certificateIntegrationIds.add(refCertificatePart.getAsmsId());
        }

        List<Exemption> exemptionList = DBCertificateExemption.getInstance().getByJobNbrAndInCertificateList(job.getJobNumber(), certificateIntegrationIds);
        for(Exemption exemption : exemptionList){

            // Both null and empty certificate numbers count as missing.
            if(exemption.getCertificateNumber() == null || exemption.getCertificateNumber().isEmpty()){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_empty_number),true,null));
            }

            // Issuance date is checked for presence first; the comparison with the survey end date
            // only runs when both are set, so a missing end date skips that check.
            if(exemption.getIssuanceDate() == null){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_empty_issuance_date),true,null));
            }else if(job.getSurveyEndDate() != null && exemption.getIssuanceDate().after(job.getSurveyEndDate())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_issuance_after_end),true,null));
            }

            // Expiry is checked for presence; an issuance later than expiry is only reported when
            // both dates exist, since a null issuance was already reported above.
            if(exemption.getExpiryDate() == null){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_empty_expiry_date),true,null));
            }else if(exemption.getIssuanceDate() != null && exemption.getIssuanceDate().after(exemption.getExpiryDate())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_expiry_before_issuance),true,null));
            }

            // equals("") after the null check treats an empty string as missing; a value of only
            // spaces passes.
            if(exemption.getExemptedFrom() == null || exemption.getExemptedFrom().equals("")  ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_empty_from),true,null));
            }

            // An extension date strictly before the expiry date is an error; equal dates pass
            // because before() is strict, and the check is skipped when either date is null.
            if(exemption.getExpiryDate() != null && exemption.getExtendedDate() != null && exemption.getExtendedDate().before(exemption.getExpiryDate())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_exemption_extension_before_expiry),true,null));
            }
        }
        return npssCheckViewBeans;
    }


    /**
     * Runs per-certificate infocard checks on the passed certificate list: occasional-survey
     * reasons, conditional/definitive validity windows, expired certificates with LURS selected,
     * expiry and extension dates, outstanding PIIs on renewals and renewal scope. It then adds the
     * postponed CS item checks for the job. Beans carry different category strings so checkNpss
     * can route INFOCARD_PII beans to the PII section and the rest to CERTIFICATE.
     */
    private static List<NpssCheckViewBean> checkInfocardCertificate(Context context, Job job, List<RefCertificatePart> refCertificatePartList, List<RefSurveyCode> refSurveyCodeList, List<Certificate> certificateList){

        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();
        // Certificate part integration ids of selected occasional survey codes that pass
        // isValidUseCodeInToDoList, each kept once.
        List<String> occasionalRefCertificatePartAsmsIds = new LinkedList<>();

        // Stays null when no selected code has use code LURS; if several do, the last one in list
        // order is kept. Later used to test whether LURS is among a ref part's surveys.
        RefSurveyCode lursRefSurveyCode = null;

        for (RefSurveyCode refSurveyCode : refSurveyCodeList) {

            // A code is skipped when its occasional flag is null or false, when it is not valid in
            // the to-do list, or when its part id is already collected; only the else branch
            // records the id.
            if (refSurveyCode.getIsOccasionalSurvey() == null
                    || !refSurveyCode.getIsOccasionalSurvey()
                    || !SurveyCodesManager.getInstance().isValidUseCodeInToDoList(refSurveyCode)
                    || occasionalRefCertificatePartAsmsIds.contains(refSurveyCode.getCertificatePartIntegrationId())) {
                // nothing to do
            } else {
                // Add AsmsId to list for futur request by integration Id
                occasionalRefCertificatePartAsmsIds.add(refSurveyCode.getCertificatePartIntegrationId());
            }

            // Checked for every code, independent of the occasional filter above.
            if ("LURS".equals(refSurveyCode.getUseCode())) {
                lursRefSurveyCode = refSurveyCode;
            }

        }

        // An empty id list can still be passed here; what the manager returns for it is its own
        // concern.
        List<CertificatePart> certificatePartListWhitIntegrationAsmsIds = DBCertificatePartManager.getInstance().getCertificatePartsByJobNumberAndInAsmIds(job.getJobNumber(), occasionalRefCertificatePartAsmsIds);
        for(CertificatePart certificatePart: certificatePartListWhitIntegrationAsmsIds){

            // A null or empty occasional survey reason on a part triggers one error for each ref
            // part whose asms id matches the part's integration id.
            if( certificatePart.getOccasionalSurvey() == null || certificatePart.getOccasionalSurvey().isEmpty()){
                // Find Ref certiricate part by asmsId
                for(RefCertificatePart iterRefCertificatePart : refCertificatePartList){
                    if(iterRefCertificatePart.getAsmsId().equals(certificatePart.getIntegrationAsmsId())){
                        npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_certificate_reason_occasional_missing,iterRefCertificatePart.getName()),true,"INFOCARD_CERTIFICATE_PART", iterRefCertificatePart.getAsmsId(),"REASON"));

                    }
                }
            }
        }

        // Get reference date
        Date jobReferenceDate = BRUtils.getJobReferenceDate(job);

        // Two windows from the reference date: plus two months for conditional certificates and
        // plus six months for definitive ones.
        Calendar jobReferenceDatePlus2MonthCalendar = Calendar.getInstance();
        jobReferenceDatePlus2MonthCalendar.setTime(jobReferenceDate);
        jobReferenceDatePlus2MonthCalendar.add(Calendar.MONTH,2);

        // The six-month calendar is cloned from the already-shifted two-month one and moved four
        // more months. Calendar.add pins the day to the month's length, so a reference on 31 July
        // gives 30 September, then 30 January, one day earlier than adding six months directly.
        Calendar jobReferenceDatePlus6MonthCalendar = (Calendar)jobReferenceDatePlus2MonthCalendar.clone();
        jobReferenceDatePlus6MonthCalendar.add(Calendar.MONTH,4);

        // Every certificate in the list goes through all the checks below, so one certificate can
        // produce several beans of different categories.
        for (Certificate certificate : certificateList) {

            // Fetched for every certificate because most messages below need its use code and
            // shouldCheckExpiryDate reads its no-expiry flag.
            RefCertificate refCertificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndAsmsId(job.getJobNumber(),certificate.getIntegrationAsmsId());
            // A conditional certificate whose new expiry is later than reference plus two months
            // gets a warning; the else-if handles definitive certificates expiring before
            // reference plus six months. A certificate has one type, so at most one of the two
            // fires.
            if (certificate.getNewExpiryDate() != null
                    && InfocardType.CONDITIONAL == InfocardType.getTypeForShortValue(context, certificate.getNewCertificatetype())
                    && certificate.getNewExpiryDate().after(jobReferenceDatePlus2MonthCalendar.getTime())) {
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_infocard_certificate_validity_after_2_months, refCertificate.getUseCode()), false, "INFOCARD_CERTIFICATE_DETAIL", Long.toString(certificate.getId()), "DATE_AND_TYPE"));
            }else if (certificate.getNewExpiryDate() != null
                        && InfocardType.DEFINITIVE == InfocardType.getTypeForShortValue(context, certificate.getNewCertificatetype())
                        && certificate.getNewExpiryDate().before(jobReferenceDatePlus6MonthCalendar.getTime())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_infocard_certificate_validity_before_6_months,refCertificate.getUseCode()),false,"INFOCARD_CERTIFICATE_DETAIL",Long.toString(certificate.getId()),"DATE_AND_TYPE"));
            }

            // Current expiry before the reference date on a certificate whose scope of issuance is
            // not Renewal; the reference date is recomputed here rather than reusing
            // jobReferenceDate.
            if(certificate.getExpiryDate()!= null
                && certificate.getExpiryDate().before(BRUtils.getJobReferenceDate(job))
                && !"Renewal".equals(certificate.getScopeissuance())){
                // Warns once for each ref part of this certificate whose survey list contains the
                // LURS code found above; nothing happens when no LURS code is selected.
                for(RefCertificatePart refCertificatePart: refCertificatePartList){
                    if(refCertificatePart.getCertificateIntegrationId().equals(certificate.getIntegrationAsmsId())
                        && lursRefSurveyCode != null
                        && refCertificatePart.getRefSurveys().contains(lursRefSurveyCode)){
                            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_infocard_certificate_lurs_selected,refCertificate.getUseCode()),false,"INFOCARD_CERTIFICATE_DETAIL_NEW",Long.toString(certificate.getId()),"DATE_AND_SCOPE"));
                    }
                }
            }

            // A Neptune expiry present with no confirmed expiry is reported only if the
            // certificate has an expiry at all. The else-if then checks whether the new expiry or
            // the extension date falls strictly before the reference date, so the first error
            // masks the second for the same certificate.
            if(certificate.getExpiryDateNeptune() != null && certificate.getExpiryDate() == null && shouldCheckExpiryDate(refCertificate)){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_certificate_expiry_date_not_confirmed,refCertificate.getUseCode()),true,"INFOCARD_LIST",certificate.getIntegrationAsmsId()));
            } else if((certificate.getNewExpiryDate() != null && certificate.getNewExpiryDate().before(jobReferenceDate)) || ( certificate.getExtensionDate() != null && certificate.getExtensionDate().before(jobReferenceDate))){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_certificate_expiry_date_before_reference_date,refCertificate.getUseCode()),true,"INFOCARD_CERTIFICATE_DETAIL",Long.toString(certificate.getId()),"DATE"));
            }

            // A NEW action without a new expiry is an error unless the ref certificate is flagged
            // as having no expiry date.
            if(shouldCheckExpiryDate(refCertificate) && certificate.getNewExpiryDate() == null && "NEW".equals(certificate.getActionType())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_certificate_expiry_date_missing,refCertificate.getUseCode()),true,"INFOCARD_CERTIFICATE_DETAIL",Long.toString(certificate.getId()),"DATE"));
            }

            // An EXT action needs an extension date; this check does not depend on the no-expiry
            // flag.
            if(certificate.getExtensionDate() == null && "EXT".equals(certificate.getActionType())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_certificate_new_expiry_date_missing,refCertificate.getUseCode()),true,"INFOCARD_CERTIFICATE_DETAIL",Long.toString(certificate.getId()),"DATE"));
            }

            // Only NEW certificates issued with Renewal scope have their outstanding PIIs
            // examined, looked up by job number and certificate integration id.
            if("NEW".equals(certificate.getActionType()) && "Renewal".equals(certificate.getScopeissuance())){
                List<OutstandingPII> listOfOustandingPii = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificateId(job.getJobNumber(),certificate.getIntegrationAsmsId());

                for(OutstandingPII outstandingPII : listOfOustandingPii){
                    // Not dealt with means the flag is null or false. The warning also needs no
                    // limit date, no new expiry, or a limit date after the new expiry. The null
                    // checks come first so after() is only called with both dates set: a limit two
                    // days past the new expiry warns, while an equal date does not.
                    if(
                            (outstandingPII.getDealtWith() == null || ! outstandingPII.getDealtWith())
                            && (
                                    outstandingPII.getLimitDate() == null // no limit date so 'NOT dealt with
                                    || certificate.getNewExpiryDate() == null ||
                                            outstandingPII.getLimitDate().after(certificate.getNewExpiryDate()) // Limit date is after new expiry date so 'NOT dealt with'
                                )
                        ){
                        npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_infocard_pii_not_dealt_with, refCertificate.getUseCode()), false,"INFOCARD_PII", Long.toString(outstandingPII.getId())));
                    }

                    // Independent of the warning above, so a PII not dealt with on a conditional
                    // certificate can produce both a warning and an error.
                    if((outstandingPII.getDealtWith() == null || !outstandingPII.getDealtWith())
                            && InfocardType.getTypeForShortValue(context,certificate.getNewCertificatetype()) == InfocardType.CONDITIONAL
                            ){
                        npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_infocard_conditionnal_pii_not_dealt_with,refCertificate.getUseCode()),true,"INFOCARD_PII",Long.toString(outstandingPII.getId())));
                    }
                }
            }


        // NEW certificates whose scope is neither Renewal nor FirstCac must not have selected
        // renewal surveys on their parts.
        if("NEW".equals(certificate.getActionType())
            && !"Renewal".equals(certificate.getScopeissuance())
            && !"FirstCac".equals(certificate.getScopeissuance()))
        {
            for(RefCertificatePart refCertificatePart : refCertificatePartList) {
                if(refCertificatePart.getCertificateIntegrationId().equals(certificate.getIntegrationAsmsId())){
                    // Walks every survey of each ref part belonging to this certificate; the three
                    // Boolean flags are null-checked before unboxing.
                    for(RefSurveyCode iter_refSurveyCode : refCertificatePart.getRefSurveys()){
                        // A selected renewal survey that is also annual is an error.
                        if(iter_refSurveyCode.getSurveyCode().getSelected() != null
                                && iter_refSurveyCode.getSurveyCode().getSelected()
                                && iter_refSurveyCode.getIsRenewalSurvey() != null
                                && iter_refSurveyCode.getIsRenewalSurvey()
                                && iter_refSurveyCode.getIsAnnualSurvey() != null
                                && iter_refSurveyCode.getIsAnnualSurvey()
                                ){

                            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_scope_not_renewal,iter_refSurveyCode.getUseCode()), true, "INFOCARD_CERTIFICATE_DETAIL_NEW", Long.toString(certificate.getId()),"SCOPE"));
                        }

                        // Selected renewal surveys that are not mergeable (null or false) get a
                        // warning; the else-if reports mergeable ones already at Complete or
                        // Completion as errors. A selected, annual, non-mergeable renewal survey
                        // therefore gets both the error above and this warning.
                        if(iter_refSurveyCode.getSurveyCode().getSelected() != null
                                && iter_refSurveyCode.getSurveyCode().getSelected()
                                && iter_refSurveyCode.getIsRenewalSurvey() != null
                                && iter_refSurveyCode.getIsRenewalSurvey()
                                && (iter_refSurveyCode.getMergeable() == null || !iter_refSurveyCode.getMergeable())
                                ){

                            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_scope_not_renewal,iter_refSurveyCode.getUseCode()), false, "INFOCARD_CERTIFICATE_DETAIL_NEW", Long.toString(certificate.getId()),"SCOPE"));
                        } else if(iter_refSurveyCode.getSurveyCode().getSelected() != null
                                && iter_refSurveyCode.getSurveyCode().getSelected()
                                && iter_refSurveyCode.getIsRenewalSurvey() != null
                                && iter_refSurveyCode.getIsRenewalSurvey()
                                && iter_refSurveyCode.getMergeable() != null
                                && iter_refSurveyCode.getMergeable()
                                && ("Complete".equals(iter_refSurveyCode.getSurveyCode().getMergeableStatus()) || "Completion".equals(iter_refSurveyCode.getSurveyCode().getMergeableStatus()))
                                ){

                            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_scope_not_renewal_with_mergeable,iter_refSurveyCode.getUseCode()), true, "INFOCARD_CERTIFICATE_DETAIL_NEW", Long.toString(certificate.getId()),"SCOPE"));
                        }
                    }
                }
            }
        }
    }
    // Runs once per call after the certificate loop and does not depend on the certificate list.
    List<CSItem> postponedCsItemsList = DBCSItemManager.getInstance().getPostponedCsItems(job.getJobNumber());
    for(CSItem csItem : postponedCsItemsList){
        // A postponed item with no due date is an error. Because that case is taken first, the
        // else-if below only runs with a non-null due date, so before() cannot receive null there.
        // When the postponed date itself is null, neither branch fires.
        if(csItem.getAppPostponedDate() != null && csItem.getDuePostDate() == null ){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_postponement_csitem_empty_due_date,DBCSItemManager.getInstance().getRefCsItemForJobNumberAndAsmsId(job.getJobNumber(),csItem.getCsItemAsmsId()).getNumber()), true, null));
        }else if(csItem.getAppPostponedDate() != null &&  csItem.getAppPostponedDate().before(csItem.getDuePostDate())){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_postponement_csitem_postpone_before_due_date,DBCSItemManager.getInstance().getRefCsItemForJobNumberAndAsmsId(job.getJobNumber(),csItem.getCsItemAsmsId()).getNumber()), true,"POSTPONEMENT_CS", Long.toString(csItem.getId())));
        }
    }



    return npssCheckViewBeans;
    }

    /**
     * Returns true unless the ref certificate's no-expiry flag is exactly TRUE; a null flag means
     * the expiry date is checked.
     */
    private static boolean shouldCheckExpiryDate(RefCertificate refCertificate) {
        return refCertificate.getNoExpiryDate() == null || !refCertificate.getNoExpiryDate() ;
    }

    /**
     * For each ref part, loads its outstanding PIIs and checks limit date, description, categories
     * and the dealt-with state. Each PII can produce several independent beans, all with category
     * PII and a field tag.
     */
    private static List<NpssCheckViewBean> checkInfocardPii(Context context, Job job, List<RefCertificatePart> refCertificatePartList){

        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();

        for ( RefCertificatePart refCertificatePart : refCertificatePartList){
                // The lookup takes the part's asms id first and the job number second, the reverse
                // order of the certificate lookup used elsewhere.
                List<OutstandingPII> outstandingPIIList = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(refCertificatePart.getAsmsId(), job.getJobNumber());

            for (OutstandingPII outstandingPII : outstandingPIIList){

                // A missing limit date is an error. Only when it is set does the else-if compare
                // it with the reference date, and only for PIIs flagged new.
                if(outstandingPII.getLimitDate() == null){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_pii_limit_date_missing,refCertificatePart.getName(),outstandingPII.getPiiNumber()),true,"PII",Long.toString(outstandingPII.getId()),"DATE"));
                } else if(outstandingPII.getNewPII() !=null && outstandingPII.getNewPII() && outstandingPII.getLimitDate().before(BRUtils.getJobReferenceDate(job))) {
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_pii_limit_date_before_end, refCertificatePart.getName(), outstandingPII.getPiiNumber()), false, "PII", Long.toString(outstandingPII.getId()), "DATE"));
                }

                // Description and category checks apply only to PIIs whose new flag is exactly
                // TRUE; an empty description counts as missing.
                if(outstandingPII.getNewPII() !=null && outstandingPII.getNewPII() && (outstandingPII.getDescription() == null  || outstandingPII.getDescription().isEmpty() )){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_pii_description_missing,refCertificatePart.getName(),outstandingPII.getPiiNumber()),true,"PII",Long.toString(outstandingPII.getId()),"DESCRIPTION"));
                }

                // Asks the PII manager for the categories linked to this PII; an empty result
                // means no category was chosen.
                if(outstandingPII.getNewPII() !=null && outstandingPII.getNewPII() && OutstandingPIIManager.getInstance().getCategoriesLinkedToPII(outstandingPII).isEmpty()){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_pii_category_missing,refCertificatePart.getName(),outstandingPII.getPiiNumber()),true,"PII",Long.toString(outstandingPII.getId()),"TYPE"));
                }

                // Requires a client action description, verification scheme exactly 1 and a
                // dealt-with flag that is null or false; the != null test keeps the == 1
                // comparison from unboxing null.
                if( outstandingPII.getClientActionDesc()!=null && outstandingPII.getVerificationScheme() != null && outstandingPII.getVerificationScheme() == 1 && (outstandingPII.getDealtWith() == null || !outstandingPII.getDealtWith()) ){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_pii_not_dealt_with), true,"PII", Long.toString(outstandingPII.getId()),"SCHEME"));
                }
            }
        }

        return  npssCheckViewBeans;
    }

    /**
     * Reports at most one instruction error per job, for the first instruction in the returned
     * order whose status is null or empty.
     */
    private static List<NpssCheckViewBean> checkInstructions(Context context, Job job){
        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();

        List<Instruction> instructionsList = DBInstructionsManager.getInstance().getInstructionsForJobNumber(job.getJobNumber());

        for(Instruction instruction : instructionsList){
            if(instruction.getStatus()== null || instruction.getStatus().isEmpty()){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_instruction_status_empty,job.getJobNumber()),true, "INSTRUCTIONS", Long.toString(instruction.getId())));
                // Stops at the first bad instruction, so later ones are not reported even if their
                // status is also empty.
                break;
            }

        }
        return npssCheckViewBeans;
    }


    /**
     * Validates the survey dates, country and place of the job; start and end date problems are
     * reported separately, so a job with both dates missing gets two beans.
     */
    private static List<NpssCheckViewBean> checkJobDefinition(Context context, Job job){
        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();

        // Cutoff = now minus one year minus one day. An end date on or after that instant passes,
        // while anything earlier produces the stale-date warning below.
        Calendar twoHundredAndSixtyFiveDaysAgo = Calendar.getInstance();
        twoHundredAndSixtyFiveDaysAgo.add(Calendar.YEAR,-1);
        twoHundredAndSixtyFiveDaysAgo.add(Calendar.DAY_OF_YEAR,-1);

        // Only presence is checked here; the start date is compared with the end date further
        // down.
        if(job.getSurveyStartDate() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_start_survey_date_missing),true, "JOB_EDIT_SURVEY",null, "START_DATE"));
        }

        // Three mutually exclusive end-date cases: missing, later than the current instant (time
        // of day included), or older than the cutoff; only the last is passed false.
        if(job.getSurveyEndDate() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_end_survey_date_missing),true, "JOB_EDIT_SURVEY",null, "END_DATE"));
        } else if(job.getSurveyEndDate().after(new Date())){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_end_after_today),true, "JOB_EDIT_SURVEY",null, "END_DATE"));
        } else if(job.getSurveyEndDate().before(twoHundredAndSixtyFiveDaysAgo.getTime())){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_job_end_older_year),false, "JOB_EDIT_SURVEY",null, "END_DATE"));
        }

        // End before start is only reported when they also fall on different days, so an end
        // earlier in the same day than the start passes.
        if(job.getSurveyStartDate() != null && job.getSurveyEndDate() != null && job.getSurveyEndDate().before(job.getSurveyStartDate()) && ! MyJobsDateUtils.isSameDay(job.getSurveyEndDate(),job.getSurveyStartDate()) ){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_end_before_start),true, "JOB_EDIT_SURVEY",null, "START_AND_END_DATE"));
        }

        // Country is checked only for null; place of survey is also reported when empty.
        if(job.getCountryId() == null){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_country_missing),true, "JOB_EDIT_SURVEY",null, "COUNTRY"));
        }

        if(job.getPlaceOfSurvey() == null || job.getPlaceOfSurvey().isEmpty()){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_job_place_of_survey_missing),true, "JOB_EDIT_SURVEY", null, "PLACE_OF_SURVEY"));
        }

        return npssCheckViewBeans;
}

    /**
     * Builds survey selection messages in several passes. Job-level checks cover no selection,
     * overdue codes not selected and postponed codes. Each selected code then gets per-code checks
     * that also fill three structures: forbidden-pair groups, the renewal certificate map and the
     * conversion flag. Afterwards those structures are evaluated, and the codes from
     * getSurveyCodeSelected get mergeable status and percentage checks.
     */
    private static List<NpssCheckViewBean> checkSurveys(Context context, Job job, List<RefSurveyCode> refSurveyCodeList){
        List<NpssCheckViewBean> npssCheckViewBeans = new LinkedList<>();

        // Part ids whose CS items were already checked, so several continuous survey codes on one
        // part give at most one CS item warning.
        List<String> continuousSurveyRefCertificatePartIds = new LinkedList<>();
        // Part ids already reported as not recorded in Neptune, keeping that warning to one per
        // part.
        List<String> alreadyCheckedCertificatePartAsmsIdForRecordedNeptune = new LinkedList<>();

        // An empty selection is reported but does not stop the method; the later loops then find
        // nothing to check.
        if(refSurveyCodeList.isEmpty()){
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_none_selected,job.getJobNumber()),true,"SURVEY_TODO", null));
        }

        // Builds the to-do list from all of the job's survey codes, not only the selected ones, so
        // overdue codes missing from the selection can be found.
        List<RefSurveyCode> allSurveyCodeList = DBSurveyCodesManager.getInstance().getAllSurveyCodeByJobNumber(job.getJobNumber());
        List<RefSurveyCode> toDoList = SurveyCodesManager.getInstance().getListToDoSurveyCodes(allSurveyCodeList,job,false);

        for (RefSurveyCode refSurveyCode: toDoList){
            if(SurveyCodesManager.getInstance().isOverdueSurveyCode(refSurveyCode,job,false)){
                // Membership uses RefSurveyCode.equals against the selected list; an overdue code
                // already selected gives no warning.
                if(!refSurveyCodeList.contains(refSurveyCode)){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_overdue_not_selected,refSurveyCode.getUseCode()),false,"SURVEY_TODO", refSurveyCode.getAsmsId()));
                }

            }
        }


        // Check only one of the two Surveys is ticked
        List<List<String>> forbiddenSurveyCodeGroups = new LinkedList<>();
        // Index i here pairs with index i of forbiddenSurveyCodeGroups; each value starts null and
        // collects the asms ids of selected codes in that group, joined by commas.
        Map<Integer, String> refSurveyByGroups = new LinkedHashMap<>();
        // Certificate to flag: true once any renewal survey is found for a NEW certificate with
        // Renewal scope, false if only non-renewal codes point at it.
        Map<Certificate, Boolean> certificateMapForRenewalScope =  new LinkedHashMap<>();

        // Initialize: add the list of FORBIDDEN useCode lists
        int increment = 0;
        // Each put(increment++, null) must stay paired with the following add so map keys 0 to 6
        // line up with list indexes 0 to 6; adding a group needs both lines.
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("CSEP", "CSEA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("SPEP", "SPEA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("HSEP", "HSEA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("HMOI", "HMOA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("SPCI", "SPCA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("CSCI", "CSCA"));
        refSurveyByGroups.put(increment++, null);
        forbiddenSurveyCodeGroups.add(Arrays.asList("HSCI", "HSCA"));

        // Check whether the ship is a high speed craft
        boolean isHighSpeedCraft = false;
        // First get all the high speed craft ids
        List<String> refServiceNotationHighSpeedCraftId = DBRefServiceNotationManager.getInstance().getHighSpeedCraftRefServiceNotationIds(job.getJobNumber());

        // Stays an empty list when the job has no notations, so the loop below finds no match and
        // the ship is treated as not a high speed craft.
        List<String> listOfServiceNotationLabels = new LinkedList<>();
        if(job.getShipServiceNotations()!= null && ! job.getShipServiceNotations().isEmpty()){
            // String.split takes a regex, but this delimiter holds no regex metacharacters, so it
            // splits on the literal text; Arrays.asList gives a fixed-size list that is only read.
            listOfServiceNotationLabels = Arrays.asList(job.getShipServiceNotations().split("#!!#"));
        }
        // Then see if one of the high speed craft id is in the ship notation
        for (String id : refServiceNotationHighSpeedCraftId){
            // The first high speed craft id found among the notation labels sets the flag and ends
            // the search.
            if(listOfServiceNotationLabels.contains(id)){
                isHighSpeedCraft = true;
                break;
            }
        }


        List<RefSurveyCode> postponedSurveyCodeList = DBSurveyCodesManager.getInstance().getAllPostponedSurveyCodesForJobNumber(job.getJobNumber());
        for (RefSurveyCode refSurveyCode : postponedSurveyCodeList){

            // A postponed code whose due date is strictly after its postponed date is an error;
            // codes lacking either date are skipped here, and a missing due date is handled in the
            // per-code loop.
            if(refSurveyCode.getSurveyCode().getDueDate() != null && refSurveyCode.getSurveyCode().getPostponedDate() != null && refSurveyCode.getSurveyCode().getDueDate().after(refSurveyCode.getSurveyCode().getPostponedDate()) ){

                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_postponed_before_due_date,refSurveyCode.getUseCode()),true,"POSTPONEMENT_SURVEY", refSurveyCode.getAsmsId()));
            }
        }

        // Set by any selected conversion code in the loop below and read after the loop for the
        // job-level conversion check.
        boolean hasConvSurvey = false;

        // Per-survey checks over the selected codes. certificate below may be null, and the checks
        // that use it guard against that.
        for(RefSurveyCode refSurveyCode : refSurveyCodeList){
            // Only the flag is set here; the check using it runs after all codes have been seen.
            if(refSurveyCode.getIsConversion() != null
                    && refSurveyCode.getIsConversion()
                    && refSurveyCode.getSurveyCode().getSelected() != null
                    && refSurveyCode.getSurveyCode().getSelected()
                    ){
                hasConvSurvey = true;
            }
            // A percentage of exactly 100 with a status other than Complete gives a warning; the
            // reverse case, Complete below 100, is checked further down.
            if(refSurveyCode.getSurveyCode().getMergeablepercentage() != null
                    && refSurveyCode.getSurveyCode().getMergeablepercentage() == 100
                    && !"Complete".equals(refSurveyCode.getSurveyCode().getMergeableStatus())
                    ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_100_percent,refSurveyCode.getUseCode()),false,"EDIT_SURVEY",Long.toString(refSurveyCode.getId()),"STATUS_AND_PERCENT"));
            }

            // Mergeable codes whose status is Commencement or Part get a status warning.
            if(refSurveyCode.getMergeable() != null
                    && refSurveyCode.getMergeable()
                    && ("Commencement".equals(refSurveyCode.getSurveyCode().getMergeableStatus()) || "Part".equals(refSurveyCode.getSurveyCode().getMergeableStatus()) )
                    ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_status_commencement,refSurveyCode.getUseCode()),false,"EDIT_SURVEY",Long.toString(refSurveyCode.getId()),"STATUS"));
            }
            // Postponed with no due date gives a warning; the error for a due date after the
            // postponed date was raised in the postponed loop above.
            if(refSurveyCode.getSurveyCode().getDueDate() == null
                    && refSurveyCode.getSurveyCode().getPostponedDate() != null){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_postponed_with_null_dure_date,refSurveyCode.getUseCode()),false,"POSTPONEMENT_SURVEY", refSurveyCode.getAsmsId()));
            }

            // Calls getRefCertificatePart() on every selected code, so each is expected to have a
            // ref certificate part; the certificate itself may come back null.
            Certificate certificate = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(job.getJobNumber(), refSurveyCode.getRefCertificatePart().getCertificateIntegrationId());

            //Get the certificate part
            CertificatePart certificatePart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(job.getJobNumber(), refSurveyCode.getCertificatePartIntegrationId());

            // Radio area is mandatory for radio surveys
            if(certificate != null
                    && SurveyCodeUtils.isRadioTypeSurvey(refSurveyCode)
                    && (job.getRadioAreaId() == null || job.getRadioAreaId().isEmpty())
                    ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_radio_mandatory,refSurveyCode.getUseCode()),true,"INFOCARD_CERTIFICATE_ADDITIONNAL",certificate.getIntegrationAsmsId(),"RADIO_AREA"));
            }
            // Periodical survey on a certificate part not recorded in Neptune, once per part
            if(certificatePart != null
                    && !alreadyCheckedCertificatePartAsmsIdForRecordedNeptune.contains(certificatePart.getIntegrationAsmsId())
                    && "Periodical".equals(refSurveyCode.getType())
                    && certificatePart.getRecordedNeptune() != null
                    && ! certificatePart.getRecordedNeptune()
                    )
            {
                // The id is recorded before the bean is added, so later codes of the same part
                // skip this warning.
                alreadyCheckedCertificatePartAsmsIdForRecordedNeptune.add(certificatePart.getIntegrationAsmsId());
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_not_recorded_neptune),false,"INFOCARD_CERTIFICATE_PART",certificatePart.getIntegrationAsmsId(),"NEPTUNE"));
            }

            // Check DOK surveys against the high speed craft notation
            if("DOK".equals(refSurveyCode.getUseCode())){
                // Error when DOK is selected on a high speed craft.
                if(isHighSpeedCraft){
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_dok_and_high_speed,refSurveyCode.getUseCode()),true,"SURVEY SELECTION",refSurveyCode.getAsmsId()));
                }
            } else if("DOKA".equals(refSurveyCode.getUseCode()) || "DOKR".equals(refSurveyCode.getUseCode())){
                if(isHighSpeedCraft){
                    // OK
                } else{
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_doka_dokr_not_high_speed,refSurveyCode.getUseCode()),true,"SURVEY SELECTION",refSurveyCode.getAsmsId()));
                }
            }

            // Check if Planed maintenance system
            if("SS".equals(refSurveyCode.getSurveymode())
                    && "CS".equals(refSurveyCode.getRefCertificatePart().getSurveymode())
                    ){
                // An SS survey on a part in CS mode gets the continuous survey error; the next
                // check handles the reverse pairing with the planned maintenance message. Both
                // messages take the part use code and then the survey use code.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_continuous_survey,refSurveyCode.getRefCertificatePart().getUseCode(),refSurveyCode.getUseCode()),true,"SURVEY SELECTION",refSurveyCode.getAsmsId()));
            }

            // Check if continuous survey
            if("CS".equals(refSurveyCode.getSurveymode())
                    && "SS".equals(refSurveyCode.getRefCertificatePart().getSurveymode())
                    ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_planned_maintenance_system,refSurveyCode.getRefCertificatePart().getUseCode(),refSurveyCode.getUseCode()),true,"SURVEY SELECTION",refSurveyCode.getAsmsId()));
            }

            // Maintenance
            if(refSurveyCode.getPlannedForMaintenance() != null
                    && refSurveyCode.getPlannedForMaintenance()
                    && (refSurveyCode.getApplicable() == null || !refSurveyCode.getApplicable())){
                // Planned for maintenance but with an applicable flag that is null or false gives
                // a warning.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_maintenance_not_applicable,refSurveyCode.getUseCode()),false,"SURVEY SELECTION",refSurveyCode.getAsmsId()));

            }

            // Check CS Items for continuous surveys
            if(refSurveyCode.getIsContinuousSurvey() != null
                    && refSurveyCode.getIsContinuousSurvey()
                    && ! continuousSurveyRefCertificatePartIds.contains(refSurveyCode.getCertificatePartIntegrationId())){
                // Marks the part as checked whether or not it has CS items, so it is not queried
                // again.
                continuousSurveyRefCertificatePartIds.add(refSurveyCode.getCertificatePartIntegrationId());

                List<CSItem> csItemList = DBCSItemManager.getInstance().getCSItemsByCertificatePartId(refSurveyCode.getCertificatePartIntegrationId(),job.getJobNumber());
                // A part with no CS items gives no warning; only a non-empty list with no item
                // marked done does.
                if(!csItemList.isEmpty()){
                    boolean isOneDone = false;
                    for(CSItem item : csItemList){
                        if(item.getDone()!=null && item.getDone()){
                            isOneDone = true;
                            break;
                        }
                    }
                    // The bean points to the ref certificate part's id, not to the survey code.
                    if(!isOneDone){
                        npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_no_cs_item_done),false,"INFOCARD_CS_ITEM",Long.toString(refSurveyCode.getRefCertificatePart().getId())));
                    }
                }
            }
            // Check continuous is applicable
            if("Continuous".equals(refSurveyCode.getType())
                && (refSurveyCode.getApplicable() == null || ! refSurveyCode.getApplicable())
                ){
                // Continuous surveys whose applicable flag is null or false are warned about, like
                // the maintenance check above.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_continuous_not_applicable,refSurveyCode.getUseCode()),false,"SURVEY SELECTION",refSurveyCode.getAsmsId() ));
            }

            // Check mergeable complete done to 100%
            if(refSurveyCode.getMergeable() != null
                    && refSurveyCode.getMergeable()
                    && "Complete".equals(refSurveyCode.getSurveyCode().getMergeableStatus())
                    && (refSurveyCode.getSurveyCode().getMergeablepercentage() == null || refSurveyCode.getSurveyCode().getMergeablepercentage() != 100)
                    ){
                // Complete status with a null or non-100 percentage gives a warning.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_complete_not_100,refSurveyCode.getUseCode()),false,"EDIT_SURVEY",Long.toString(refSurveyCode.getId()),"STATUS_AND_PERCENT"));
            }

            // Previous and current mergeable percentages must not exceed 100%
            if(refSurveyCode.getMergeable() != null
                    && refSurveyCode.getMergeable()
                    && refSurveyCode.getSurveyCode().getMergeablepercentage() != null
                    && refSurveyCode.getSurveyCode().getPreviousMergeablePercentage() != null
                    && refSurveyCode.getSurveyCode().getPreviousMergeablePercentage()
                            + refSurveyCode.getSurveyCode().getMergeablepercentage()
                                > 100
                    ){
                // The previous and current percentages are added: 60 plus 50 gives 110 and warns,
                // while 50 plus 50 gives exactly 100 and passes.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_more_than_100,refSurveyCode.getUseCode()),false,"EDIT_SURVEY",Long.toString(refSurveyCode.getId()),"PERCENT"));
            }

            // Check different mandatory information related to surveys
            // Number of days
            if(("HSPO".equals(refSurveyCode.getUseCode()) || "DSPO".equals(refSurveyCode.getUseCode()))
                    && refSurveyCode.getSurveyCode().getNumberDaysOfSurvey() == null) {
                // HSPO and DSPO need a number of days; the hours check defers to SurveyCodeBR to
                // decide which codes need hours.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_number_days_not_set, refSurveyCode.getUseCode()), true, "EDIT_SURVEY", Long.toString(refSurveyCode.getId()), "DAYS"));
            }
            // Number of hours
            if(SurveyCodeBR.isApplicableForSurveyHours(refSurveyCode)
                    && refSurveyCode.getSurveyCode().getNumberOfHours() == null) {
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_number_hours_not_set, refSurveyCode.getUseCode()), true, "EDIT_SURVEY", Long.toString(refSurveyCode.getId()), "HOURS"));
            }
            // Number of hours D
            if(refSurveyCode.getHasSurveyHoursDamage() != null
                    && refSurveyCode.getHasSurveyHoursDamage()
                    && refSurveyCode.getSurveyCode().getNumberOfHoursDamage() == null) {
                // Damage hours are required only when the code's damage-hours flag is TRUE.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_number_hours_damage_not_set, refSurveyCode.getUseCode()), true, "EDIT_SURVEY", Long.toString(refSurveyCode.getId()), "DAMAGE_HOURS"));
            }
            // Only an explicit false warns; null does not, unlike the maintenance and continuous
            // checks above, which treat null as not applicable.
            if(refSurveyCode.getApplicable() != null
                    && ! refSurveyCode.getApplicable()
                    ){
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_unticked,refSurveyCode.getUseCode()),false,"SURVEY SELECTION",refSurveyCode.getAsmsId()));
            }

            // Scans all groups rather than stopping at the first, so a use code listed in more
            // than one group is recorded in each.
            for(int i =0; i< forbiddenSurveyCodeGroups.size(); i++){
                List<String> forbiddenSurveyCodeGroup = forbiddenSurveyCodeGroups.get(i);

                if(forbiddenSurveyCodeGroup.contains(refSurveyCode.getUseCode())){

                    // First member stores its asms id alone, and later members append a comma and
                    // their id. Selecting CSEP and CSEA yields "idA,idB", which the final loop
                    // detects by the comma.
                    if(refSurveyByGroups.get(i) == null ){
                        refSurveyByGroups.put(i, refSurveyCode.getAsmsId()) ;
                    }else{
                        String currentValues = refSurveyByGroups.get(i);
                        refSurveyByGroups.put(i, currentValues + "," + refSurveyCode.getAsmsId());
                    }
                }
            }

            // Renewal annual survey: check mergeable renewal surveys against continuous surveys of the same certificate
            if (certificate != null
                    && refSurveyCode.getIsRenewalSurvey() != null
                    && refSurveyCode.getIsRenewalSurvey()
                    && refSurveyCode.getIsAnnualSurvey() != null
                    && refSurveyCode.getIsAnnualSurvey()){

                // For a renewal annual code on an existing certificate, gathers the asms ids of
                // all ref parts of that certificate so other selected codes on the same
                // certificate can be found.
                List<RefCertificatePart> refCertificatePartList = DBCertificatePartManager.getInstance().getRefCertificatePartListByJobNbrAndCertificateAsmId(job.getJobNumber(),certificate.getIntegrationAsmsId());
                List<String> refCertificatePartAsmsIdList = new LinkedList<>();
                for(RefCertificatePart refCertificatePart : refCertificatePartList){
                    refCertificatePartAsmsIdList.add(refCertificatePart.getAsmsId());
                }

                // Despite the name, holds the use code of the last other selected mergeable
                // renewal code that is not Complete or Completion; that use code goes into the
                // warning.
                String mergeableSurveyCodeRefCertificatePartIntegrationId = null;
                boolean isContinuousSurveyTicked = false;

                // Compares by reference (!=) to skip the code being checked itself.
                for (RefSurveyCode iter_refSurveyCode : refSurveyCodeList){
                    if (iter_refSurveyCode != refSurveyCode
                            && iter_refSurveyCode.getSurveyCode().getSelected() != null
                            && iter_refSurveyCode.getSurveyCode().getSelected()
                            && refCertificatePartAsmsIdList.contains(iter_refSurveyCode.getCertificatePartIntegrationId())
                            ){
                        if (iter_refSurveyCode.getIsRenewalSurvey() != null
                                && iter_refSurveyCode.getIsRenewalSurvey()
                                && iter_refSurveyCode.getMergeable() != null
                                && iter_refSurveyCode.getMergeable()
                                && (!"Complete".equals(iter_refSurveyCode.getSurveyCode().getMergeableStatus()) && !"Completion".equals(iter_refSurveyCode.getSurveyCode().getMergeableStatus()))
                                ){
                            mergeableSurveyCodeRefCertificatePartIntegrationId = iter_refSurveyCode.getUseCode();
                        }
                        if(iter_refSurveyCode.getIsContinuousSurvey() != null
                                && iter_refSurveyCode.getIsContinuousSurvey())
                        {
                            // Breaks on the first selected continuous survey; the warning is then
                            // suppressed, so mergeable codes later in the list do not matter.
                            isContinuousSurveyTicked= true;
                            break;
                        }
                    }
                }


                // Warns only when an unfinished mergeable renewal code exists on the certificate
                // and no continuous survey is ticked.
                if (mergeableSurveyCodeRefCertificatePartIntegrationId != null
                        && !isContinuousSurveyTicked) {
                    npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_survey_renewal_with_mergeable_and_continuous, refSurveyCode.getUseCode(), mergeableSurveyCodeRefCertificatePartIntegrationId), false, "SURVEY SELECTION",null));
                }
            }

            // Check mergeable applied
            if(certificate != null && "NEW".equals(certificate.getActionType())
                    && "Renewal".equals(certificate.getScopeissuance())
                    && refSurveyCode.getIsRenewalSurvey() != null
                    && refSurveyCode.getIsRenewalSurvey()
                    ) {
                // put with true overwrites an earlier false for the same certificate, so one
                // renewal code is enough to clear the final scope error.
                certificateMapForRenewalScope.put(certificate,true);

                // An unfinished mergeable renewal code on a renewal certificate needs a selected
                // continuous survey on one of the certificate's parts.
                if (refSurveyCode.getMergeable() != null
                        && refSurveyCode.getMergeable()
                        && !"Complete".equals(refSurveyCode.getSurveyCode().getMergeableStatus())
                        && !"Completion".equals(refSurveyCode.getSurveyCode().getMergeableStatus())) {

                    List<RefCertificatePart> refCertificatePartList = DBCertificatePartManager.getInstance().getRefCertificatePartListByJobNbrAndCertificateAsmId(job.getJobNumber(), certificate.getIntegrationAsmsId());
                    List<String> refCertificatePartAsmsIdList = new LinkedList<>();
                    for (RefCertificatePart refCertificatePart : refCertificatePartList) {
                        refCertificatePartAsmsIdList.add(refCertificatePart.getAsmsId());
                    }

                    boolean isContinuousSurveyTicked = false;

                    // Unlike the loop above, this one does not skip the code under check, which is
                    // mergeable and thus only counts if it is also continuous.
                    for (RefSurveyCode iter_refSurveyCode : refSurveyCodeList){
                        if (iter_refSurveyCode.getSurveyCode().getSelected() != null
                                && iter_refSurveyCode.getSurveyCode().getSelected()
                                && refCertificatePartAsmsIdList.contains(iter_refSurveyCode.getCertificatePartIntegrationId())
                                && iter_refSurveyCode.getIsContinuousSurvey() != null
                                && iter_refSurveyCode.getIsContinuousSurvey())
                        {
                            isContinuousSurveyTicked= true;
                            break;
                        }
                    }
                    if (!isContinuousSurveyTicked) {
                        npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_warning_certif_renewal_with_mergeable_and_continuous, refSurveyCode.getUseCode()), false, "SURVEY SELECTION",  null));
                    }
                }
            }else if(certificate != null && "NEW".equals(certificate.getActionType())
                    && "Renewal".equals(certificate.getScopeissuance())
                    && !certificateMapForRenewalScope.containsKey(certificate) ) {
                // Added only when absent, so a false never replaces an earlier true.
                certificateMapForRenewalScope.put(certificate,false);
            }
            // Survey method must be defined when applicable
            if(SurveyCodeBR.isApplicableForMethod(refSurveyCode)
                && refSurveyCode.getSurveyCode().getMethodId() == null ) {
                // The survey method is required only where SurveyCodeBR says it applies.
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_method_undefined,refSurveyCode.getUseCode()),true,"EDIT_SURVEY",Long.toString(refSurveyCode.getId()),"METHOD"));
            }
        } // SurveyCodes Loop

        // Manage Renewal Certificate with no Renewal RefSurveyCode
        for (Map.Entry<Certificate, Boolean> entryData : certificateMapForRenewalScope.entrySet()) {
            // Certificates still false after the loop have Renewal scope but no selected renewal
            // code; the message passes false like the warnings.
            if(!entryData.getValue()){

                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_scope_renewal_without_renewal_survey), false,"INFOCARD_CERTIFICATE_DETAIL_NEW", Long.toString(entryData.getKey().getId()),"SCOPE"));
            }
        }

        // Iterates the seven group indexes; a value without a comma means at most one code of the
        // pair was selected.
        for(int i=0; i< refSurveyByGroups.size() ; i++){
            if(refSurveyByGroups.get(i) != null && refSurveyByGroups.get(i).contains(",")){
                // The group name joins its first two use codes with a slash, for example
                // CSEP/CSEA, and the bean carries the comma-joined asms ids.
                String surveyCodeGroupName = forbiddenSurveyCodeGroups.get(i).get(0) + "/" + forbiddenSurveyCodeGroups.get(i).get(1);

                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_surveys_selected_simultaneously,surveyCodeGroupName),true, "SURVEY SELECTION",refSurveyByGroups.get(i)));
            }
        }

        // Uses getSurveyCodeSelected, a separate lookup from the selected-or-scope list handled
        // above.
        for (RefSurveyCode refSurveyCode : SurveyCodesManager.getInstance().getSurveyCodeSelected(job.getJobNumber())) {
            // A mergeable code with a null or Not started status is an error.
            if (refSurveyCode.getMergeable() != null
                    && refSurveyCode.getMergeable()
                    && (refSurveyCode.getSurveyCode().getMergeableStatus() == null || "Not started".equals(refSurveyCode.getSurveyCode().getMergeableStatus()))) {
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_mergeable_status_missing, refSurveyCode.getUseCode()), true, "EDIT_SURVEY", Long.toString(refSurveyCode.getId()), "STATUS"));
            }
            // A mergeable code with a null or zero percentage is an error, independent of the
            // status check above.
            if (refSurveyCode.getMergeable() != null
                    && refSurveyCode.getMergeable()
                    && (refSurveyCode.getSurveyCode().getMergeablepercentage() == null || refSurveyCode.getSurveyCode().getMergeablepercentage() == 0)) {
                npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_perentage_0, refSurveyCode.getUseCode()), true, "EDIT_SURVEY", Long.toString(refSurveyCode.getId()), "PERCENT"));
            }
        }

        // Conversion job needs a conversion survey, and only a conversion job may have one
        if (job.getIsConversion() != null && job.getIsConversion() && !hasConvSurvey) {
            // A conversion job without a selected conversion survey is an error; a non-conversion
            // job (flag null or false) with one is also an error.
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_none_conv_selected), true, "SURVEY_TODO", null));
        } else if ((job.getIsConversion() == null || !job.getIsConversion()) && hasConvSurvey) {
            npssCheckViewBeans.add(new NpssCheckViewBean(context.getString(R.string.npss_error_survey_conv_selected), true, "SURVEY SELECTION", null));
        }

        return npssCheckViewBeans;
    }


}

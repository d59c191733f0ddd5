/*
 * Stateless helpers for the info card. Most decide what to show from a certificate part's
 * reference survey codes: which optional fields appear, the text for performed and postponed
 * surveys, and whether a part has tailshaft codes selected. Others read the database through the
 * manager singletons to decide whether the CS and PMS buttons show and to rate CS, PMS and PII
 * items as overdue or due soon against the job reference date; resetCertificate is the only method
 * that writes. The rest are small view helpers for enabling a validate button, showing or hiding
 * views, building Yes/No tabs and finding a type's index in the list from getPossibleTypes.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPMSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.core.utils.SurveyCodeUtils;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartOverdueState;
import com.obvatra.connectedsurveyor.job.infocard.bean.InfocardButtonType;
import com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import static com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartOverdueState.BOTH;
import static com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartOverdueState.NONE;
import static com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartOverdueState.OVERDUE;
import static com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartOverdueState.OVERDUE_SOON;
import static com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType.DEFINITIVE;
import static com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType.INTERIM;
import static com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType.PROVISIONAL;
import static com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType.SELECT;

public class InfocardUtils {

    /**
     * Any other certificate type counts as statutory.
     */
    public static final String CLASS_USE_CODE = "CLAS";

    /**
     * equals is called on the argument, so a null type throws NullPointerException.
     */
    public static boolean isStatutory(String certificateType) {
        return !certificateType.equals(CLASS_USE_CODE);
    }

    /**
     * Class certificates get SELECT, DEFINITIVE, CONDITIONAL, INTERIM; all others get SELECT,
     * DEFINITIVE, PROVISIONAL. SELECT always sits at index 0, the index getTypePosition falls back
     * to.
     */
    public static List<String> getPossibleTypes(Context c, boolean isCertificateClass) {
        List<String> types = new LinkedList<>();
        types.add(InfocardType.toString(c, SELECT));
        types.add(InfocardType.toString(c, DEFINITIVE));
        if (!isCertificateClass) {
            types.add(InfocardType.toString(c, PROVISIONAL));
        } else {
            types.add(InfocardType.toString(c, InfocardType.CONDITIONAL));
            types.add(InfocardType.toString(c, INTERIM));
        }
        return types;
    }

    /**
     * Calculate if the radio field should appear
     *
     * @param refCertificateParts the list of {@link RefCertificatePart}
     * @return {@code true} if the radio field should appear
     */
    public static boolean isRadioFieldApplicable(List<RefCertificatePart> refCertificateParts) {
        // An empty list gives false.
        for (RefCertificatePart refCP : refCertificateParts) {
            //For at least one radio type certificate part
            if (SurveyCodeUtils.isRadioTypeCertificatePart(refCP)) {
                //The field is applicable
                return true;
            }
        }
        return false;
    }

    //================ OCCASIONAL SECTION ================//

    /**
     * Calculate if the occasional field should appear
     *
     * @param refCertificatePart the {@link RefCertificatePart}
     * @return {@code true} if the occasional field should appear
     */
    public static boolean isOccasionalFieldApplicable(RefCertificatePart refCertificatePart) {
        // Stops at the first code that both qualifies and is selected; a part with no survey codes
        // gives false.
        for (RefSurveyCode refSurvey : refCertificatePart.getRefSurveys()) {
            if (SurveyCodeBR.isApplicableForOccasionalField(refSurvey)
                    && refSurvey.getSurveyCode().getSelected()
                    ) {
                //there is a 'ApplicableForOccasionalField' && Selected survey code option
                return true;
            }
        }
        //no selected survey code makes the field applicable
        return false;
    }
    //================ ENDORSEMENT SECTION ================//

    /**
     * Calculate if Endorsement field should appear
     *
     * @param refCertificateParts the list of {@link RefCertificatePart}
     * @return true if the field should appear
     */
    public static boolean isEndorsementFieldApplicable(List<RefCertificatePart> refCertificateParts) {
        // The null check inside isSurveyAnnualOrIntermediate comes first in the &&, so a null
        // entry is skipped before getSurveyCode is called on it.
        for (RefCertificatePart refCertificatePart : refCertificateParts) {
            for (RefSurveyCode refSurveyCode : refCertificatePart.getRefSurveys()) {
                if (isSurveyAnnualOrIntermediate(refSurveyCode)
                        && isSurveySelectedOrSelectedAsScope(refSurveyCode.getSurveyCode())
                        ) {
                    //if an AnnualOrIntermediate ref survey code is selected or populated the field should appear
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isSurveySelectedOrSelectedAsScope(SurveyCode surveyCode) {
        // A code counts when its flag is set or it has a non-empty selected scope, even with the
        // flag off.
        return surveyCode.getSelected() || !StringUtils.isNullOrEmpty(surveyCode.getSelectedScope());
    }

    private static boolean isSurveyAnnualOrIntermediate(RefSurveyCode refSurveyCode) {
        return refSurveyCode != null
                && (isSurveyAnnual(refSurveyCode) || isSurveyIntermediate(refSurveyCode));
    }

    private static boolean isSurveyAnnual(RefSurveyCode refSurveyCode) {
        // The flag is a wrapper type; null counts as false here and in the two checks below.
        return refSurveyCode.getIsAnnualSurvey() != null
                && refSurveyCode.getIsAnnualSurvey();
    }

    private static boolean isSurveyIntermediate(RefSurveyCode refSurveyCode) {
        return refSurveyCode.getIsIntermediateSurvey() != null
                && refSurveyCode.getIsIntermediateSurvey();
    }

    //================ POSTPONED SECTION ================//

    /**
     * Postponed surveys are postponable, applicable surveys that have a PostponedDate not null
     */
    private static boolean isPostponed(RefSurveyCode refSurveyCode) {
        // All four flags are null-checked, so null means not postponed; the survey code object
        // itself is not checked.
        return refSurveyCode.getIsPostponableSurvey() != null
                && refSurveyCode.getIsPostponableSurvey()
                && refSurveyCode.getApplicable() != null
                && refSurveyCode.getApplicable()
                && refSurveyCode.getSurveyCode().getPostponedDate() != null
                ;
    }

    /**
     * Only selected codes are checked, and the use code match ignores case, so "tcec" also counts.
     */
    public static boolean hasTailshaftSurveyCodeSelected(RefCertificatePart refCertificatePart) {
        //contains Survey code TCEC, TCEP,TPEC, TPEP, TPSC, TPSP, TSBC, TSBP, TSEC OR TSEP
        for (RefSurveyCode refSurveyCode : getSelectedPerformedSurveyCodes(refCertificatePart)) {
            if (
                    "TCEC".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TCEP".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TPEC".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TPEP".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TPSC".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TPSP".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TSBC".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TSBP".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TSEC".equalsIgnoreCase(refSurveyCode.getUseCode())
                            || "TSEP".equalsIgnoreCase(refSurveyCode.getUseCode())
                    ) {
                return true;
            }
        }
        return false;
    }

    public static List<RefSurveyCode> getSelectedPerformedSurveyCodes(RefCertificatePart refCertificatePart) {
        // select gathers the matching entries, which are copied into a new ArrayList;
        // getPerformedSurveysText relies on its order for the separators.
        return new ArrayList<>(CollectionUtils.select(refCertificatePart.getRefSurveys(), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.getSurveyCode().getSelected();
            }
        }));
    }

    /**
     * Joins use codes with ", ", adding the lower-cased status in brackets for mergeable codes or
     * "(not started)" when that status is empty; codes A (not mergeable), B (mergeable, status
     * DONE) and C (mergeable, no status) give "A, B(done), C(not started)".
     */
    static String getPerformedSurveysText(List<RefSurveyCode> selectedSurveyCodes) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < selectedSurveyCodes.size(); i++) {
            RefSurveyCode ref = selectedSurveyCodes.get(i);
            if (!ref.getMergeable()) {
                sb.append(ref.getUseCode());
            } else {
                if (!StringUtils.isNullOrEmpty(ref.getSurveyCode().getMergeableStatus())) {
                    sb.append(ref.getUseCode());
                    sb.append("(");
                    sb.append(ref.getSurveyCode().getMergeableStatus().toLowerCase());
                    sb.append(")");
                } else {
                    sb.append(ref.getUseCode());
                    sb.append("(not started)");
                }
            }

            // No separator after the last entry.
            if (i != selectedSurveyCodes.size() - 1) {
                sb.append(", ");
            }
        }

        // An empty list gives "-" rather than an empty string.
        if (StringUtils.isNullOrEmpty(sb.toString())) {
            sb = new StringBuilder("-");
        }

        return sb.toString();
    }

    static List<RefSurveyCode> getPostponedSurveyCodes(RefCertificatePart refCertificatePart) {
        return new ArrayList<>(CollectionUtils.select(refCertificatePart.getRefSurveys(), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                // Null entries are dropped here before isPostponed reads them.
                return refSurveyCode != null
                        && isPostponed(refSurveyCode);
            }
        }));
    }

    /**
     * Same joining as the performed text, but an empty list returns an empty string instead of
     * "-".
     */
    static String getPostponedSurveysText(List<RefSurveyCode> postponedSurveyCodes) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < postponedSurveyCodes.size(); i++) {
            sb.append(postponedSurveyCodes.get(i).getUseCode());
            if (i != postponedSurveyCodes.size() - 1) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    public static boolean isCertificateExtended(Certificate certificate) {
        // Written as a constant-first equals so a null action type gives false.
        return "EXT".equals(certificate.getActionType());
    }

    /**
     * Clears the five action fields and saves right away; callers don't need a separate save.
     */
    static void resetCertificate(Certificate c) {
        c.setNewCertificatetype(null);
        c.setNewExpiryDate(null);
        c.setExtensionDate(null);
        c.setScopeissuance(null);
        c.setActionType(null);
        DBCertificateManager.getInstance().insertOrUpdate(c);
    }

    /**
     * Visible whenever the job has at least one CS item for the part.
     */
    static boolean isCSButtonVisible(String jobNumber, String certificatePartAsmsId) {
        List<CSItem> csItems = DBCSItemManager.getInstance().getCSItemsByCertificatePartId(certificatePartAsmsId, jobNumber);
        return !csItems.isEmpty();
    }

    static boolean isPMSButtonVisible(String jobNumber, String certificatePartAsmsId) {
        // Needs both PMS items for the part and at least one selected PMS survey code on it.
        List<RefPMSItem> pmsItems = DBPMSItemManager.getInstance().getRefPmsItemsForCertPartAsmsId(jobNumber, certificatePartAsmsId);

        return !pmsItems.isEmpty()
                && DBSurveyCodesManager.getInstance().hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(Collections.singletonList(certificatePartAsmsId), jobNumber)
                ;

    }

    static CertificatePartOverdueState getOverdueState(InfocardButtonType type, Job currentJob, String certificatePartAsmsId) {
        // Dates before the reference date are overdue; dates from the reference date up to one
        // month later are due soon. With a reference date of 15 March the limit is 15 April, so 10
        // March is overdue, 1 April is due soon, and 15 April itself is neither because before is
        // strict. Calendar clamps month ends, so 31 January becomes the last day of February.
        Date jobReferenceDate = BRUtils.getJobReferenceDate(currentJob);

        Calendar cal = Calendar.getInstance();
        cal.setTime(jobReferenceDate);
        cal.add(Calendar.MONTH, 1);
        Date overdueSoonDate = cal.getTime();

        // Any other button type falls through to NONE.
        switch (type) {
            case CS:
                return getCSOverdueState(currentJob, certificatePartAsmsId, jobReferenceDate, overdueSoonDate);
            case PMS:
                return getPMSOverdueState(currentJob, certificatePartAsmsId, jobReferenceDate, overdueSoonDate);
            case PII:
                return getPIIOverdueState(currentJob, certificatePartAsmsId, jobReferenceDate, overdueSoonDate);
        }

        return NONE;
    }

    private static CertificatePartOverdueState getCSOverdueState(Job currentJob, String certificatePartAsmsId, Date jobReferenceDate, Date overdueSoonDate) {
        CertificatePartOverdueState state = NONE;

        List<RefCSItem> csItems = DBCSItemManager.getInstance().getRefCSItemsByCertificatePartId(certificatePartAsmsId, currentJob.getJobNumber());

        // Finding an overdue item after a due-soon one, or the reverse, returns BOTH at once;
        // otherwise the result is the single category seen, and items with no due date or no job
        // item are skipped.
        for (RefCSItem csItem : csItems) {
            CSItem item = DBCSItemManager.getInstance().getCSItemForItemAsmsIdAndJobNumber(csItem.getCsItemAsmsId(), currentJob.getJobNumber());

            if (item != null && item.getDuePostDate() != null) {
                if (item.getDuePostDate().before(jobReferenceDate)) {
                    //overdue state
                    if(state == OVERDUE_SOON) { return BOTH; }
                    state = OVERDUE;
                } else if (item.getDuePostDate().before(overdueSoonDate)) {
                    //overdue soon state
                    if(state == OVERDUE) { return BOTH; }
                    state = OVERDUE_SOON;
                }
            }
        }

        return state;
    }

    /**
     * Same rules as the CS state, using each outstanding PII's limit date directly.
     */
    private static CertificatePartOverdueState getPIIOverdueState(Job currentJob, String certificatePartAsmsId, Date jobReferenceDate, Date overdueSoonDate) {
        CertificatePartOverdueState state = NONE;

        List<OutstandingPII> outstandingPIIs = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(certificatePartAsmsId, currentJob.getJobNumber());

        for (OutstandingPII pii : outstandingPIIs) {
            if (pii.getLimitDate() != null) {
                if (pii.getLimitDate().before(jobReferenceDate)) {
                    //overdue state
                    if(state == OVERDUE_SOON) { return BOTH; }
                    state = OVERDUE;
                } else if (pii.getLimitDate().before(overdueSoonDate)) {
                    //overdue soon state
                    if(state == OVERDUE) { return BOTH; }
                    state = OVERDUE_SOON;
                }
            }
        }

        return state;
    }

    /**
     * Same rules as the CS state, using each PMS item's due date.
     */
    private static CertificatePartOverdueState getPMSOverdueState(Job currentJob, String certificatePartAsmsId, Date jobReferenceDate, Date overdueSoonDate) {
        CertificatePartOverdueState state = NONE;

        List<RefPMSItem> pmsItems = DBPMSItemManager.getInstance().getRefPmsItemsForCertPartAsmsId(currentJob.getJobNumber(), certificatePartAsmsId);

        for (RefPMSItem refPmsItem : pmsItems) {
            PMSItem pmsItem = DBPMSItemManager.getInstance().getPMSItemForItemAsmsId(refPmsItem.getPmsItemAsmsId(), currentJob.getJobNumber());

            if (pmsItem != null && pmsItem.getDuePostDate() != null) {
                if (pmsItem.getDuePostDate().before(jobReferenceDate)) {
                    //overdue state
                    if(state == OVERDUE_SOON) { return BOTH; }
                    state = OVERDUE;
                } else if (pmsItem.getDuePostDate().before(overdueSoonDate)) {
                    //overdue soon state
                    if(state == OVERDUE) { return BOTH; }
                    state = OVERDUE_SOON;
                }
            }
        }

        return state;
    }

    /**
     * Every listed view must be filled; an empty argument list gives true and view types not
     * handled here are ignored.
     */
    public static boolean enableValidateButton(View... views) {
        boolean result = true;

        for (View view : views) {
            // EditText is a subclass of TextView, so both branches apply the same non-empty text
            // test.
            if (view instanceof EditText) {
                result &= ((EditText) view).getText().length() > 0;
            } else if (view instanceof TextView) {
                result &= ((TextView) view).getText().length() > 0;
            } else if (view instanceof Spinner) {
                // A selected id of 0 counts as no choice.
                result &= ((Spinner) view).getSelectedItemId() != 0;
            } else if (view instanceof CSTabLayout) {
                result &= ((CSTabLayout) view).isResponseSelected();
            }
        }

        return result;
    }

    /**
     * GONE also frees the views' layout space, unlike INVISIBLE.
     */
    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    static void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The labels passed to the constructors are replaced by the localized strings in upper case,
     * and Yes is added first, so it is the first tab.
     */
    public static void createYesNoTabLayout(Context c, CSTabLayout tab) {
        TextTabItem yes = new TextTabItem(c, "Yes", false, true, false);
        TextTabItem no = new TextTabItem(c, "No", false, false, false);

        yes.setText(c.getString(R.string.yes).toUpperCase());
        no.setText(c.getString(R.string.no).toUpperCase());

        tab.addTab(yes);
        tab.addTab(no);
    }

    public static void createYesNoTabLayouts(Context c, CSTabLayout... tab) {
        for (CSTabLayout csTabLayout : tab) {
            createYesNoTabLayout(c, csTabLayout);
        }
    }

    /**
     * Matching ignores case and takes the first match; no match gives 0, the SELECT entry in lists
     * from getPossibleTypes. For a non-class list, the PROVISIONAL label gives 2.
     */
    public static int getTypePosition(List<String> types, String type) {
        for(int i = 0; i < types.size(); i++) {
            if (types.get(i).equalsIgnoreCase(type)) {
                return i;
            }
        }
        return 0;
    }
}

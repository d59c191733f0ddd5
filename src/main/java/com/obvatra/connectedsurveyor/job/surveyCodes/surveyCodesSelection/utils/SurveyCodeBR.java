package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogInformationForCodesCSHAndINTEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogInformationForLURSEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSelectedChangeOfFlagCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;

/**
 * Bussiness Rules on RefSurveyCode group
 */
public class SurveyCodeBR {
    /**
     * @param code
     * @return if a survey code can be updated (ie. it has a method, number of hours, or number of days editable)
     */
    public static boolean isUpdatable(RefSurveyCode code) {
        // A mergeable code counts as updatable even when no hours, days, method or occasional
        // field applies.
        return code.getMergeable() || isApplicableForHours(code) || isApplicableForOccasionalField(code) || isApplicableForMethod(code);
    }

    /**
     * @param code
     * @return true if a survey code has a method else false
     */
    public static boolean isApplicableForMethod(RefSurveyCode code) {
        return code.getHasMethod() != null && code.getHasMethod();
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code has hours else false
     */
    public static boolean isApplicableForHours(RefSurveyCode refSurveyCode) {
        return isApplicableForDays(refSurveyCode) || isApplicableForSurveyHours(refSurveyCode)|| isApplicableForDamageHours(refSurveyCode);
    }

    public static boolean isApplicableForHours(RefSurveyCode refSurveyCode, String shData) {
        return isApplicableForDays(refSurveyCode) || isApplicableForSurveyHours(refSurveyCode, shData) || isApplicableForDamageHours(refSurveyCode);
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code is a field survey else false
     */
    public static boolean isApplicableForOccasionalField(RefSurveyCode refSurveyCode) {
        // Occasional codes get the occasional field, except OSBC and OSK.
        return refSurveyCode.getType().equals("Occasional") && !refSurveyCode.getUseCode().equals("OSBC") && !refSurveyCode.getUseCode().equals("OSK");
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code has days else false
     */
    public static boolean isApplicableForDays(RefSurveyCode refSurveyCode) {
        return refSurveyCode.getHasSurveyDays() != null && refSurveyCode.getHasSurveyDays();
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code has hours else false
     */
    public static boolean isApplicableForSurveyHours(RefSurveyCode refSurveyCode) {
        // Reads the method currently stored on the linked survey code; use the two-argument
        // overload to test a method not yet saved.
        return isApplicableForSurveyHours(refSurveyCode, refSurveyCode.getSurveyCode().getMethodId());
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code has hours else false
     */
    public static boolean isApplicableForSurveyHours(RefSurveyCode refSurveyCode, String methodId) {
        // For codes with a method, survey hours depend only on the method (M2 or M3) and the
        // hasSurveyHours flag is ignored.
        if (isApplicableForMethod(refSurveyCode)) {
            return isMethod2Or3Survey(methodId);
        } else {
            return refSurveyCode.getHasSurveyHours() != null && refSurveyCode.getHasSurveyHours();
        }
    }

    private static boolean isMethod2Or3Survey(String methodId) {
        // Constant-first equals, so a null method id gives false instead of throwing.
        return "M2".equals(methodId) || "M3".equals(methodId);
    }

    /**
     * @param refSurveyCode
     * @return true if a survey code has damage hours else false
     */
    public static boolean isApplicableForDamageHours(RefSurveyCode refSurveyCode) {
        return refSurveyCode.getHasSurveyHoursDamage() != null && refSurveyCode.getHasSurveyHoursDamage();
    }

    /**
     * @param listReferenceSurveyCode
     * @return the count of all survey codes that are selected
     */
    public static int getCountAllRefSurveyCodesSelected(List<RefSurveyCode> listReferenceSurveyCode) {
        return CollectionUtils.select(listReferenceSurveyCode, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.getSurveyCode().getSelected();
            }
        }).size();
    }

    /**
     * @param listReferenceSurveyCode
     * @return the count of all survey codes that are disabled
     */
    public static int getCountAllRefSurveyCodesDisabled(List<RefSurveyCode> listReferenceSurveyCode) {
        return CollectionUtils.select(listReferenceSurveyCode, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.isDisabled() && !refSurveyCode.getSurveyCode().getSelected();
            }
        }).size();
    }

    /**
     * @param listReferenceSurveyCode
     * @return the count of all survey codes that are not qualified
     */
    public static int getCountAllNoQualified(List<RefSurveyCode> listReferenceSurveyCode) {
        return CollectionUtils.select(listReferenceSurveyCode, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                // A null groupQualified flag throws here on unboxing, unlike the null-checked
                // flags above.
                return !refSurveyCode.getSurveyCode().getGroupQualified();
            }
        }).size();
    }

    /**
     * @param listReferenceSurveyCode
     * @return true if CSH && INT survey codes are selected else false
     */
    public static boolean isSurveyCodesCSHAndINTSelected(List<RefSurveyCode> listReferenceSurveyCode, boolean viaSelectSurveyCodesValidation) {
        // The count reaches 2 only when both CSH and INT are selected, assuming each use code
        // appears once in the list.
        int count = CollectionUtils.select(listReferenceSurveyCode, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCodes)
            {
                return (refSurveyCodes.getUseCode().equals("CSH") && refSurveyCodes.getSurveyCode().getSelected())
                        || (refSurveyCodes.getUseCode().equals("INT") && refSurveyCodes.getSurveyCode().getSelected());
            }
        }).size();
        if (count == 2) {
            // During validation the caller only needs the answer, so the information dialog is
            // posted only on interactive selection.
            if (!viaSelectSurveyCodesValidation) {
                EventBus.getDefault().post(new ShowDialogInformationForCodesCSHAndINTEvent());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the LURS information dialog when LURS is chosen while overdue periodical codes are still unselected
     *
     * @param listAllSurveyCodes
     */
    public static void isSurveyCodesLURSSelected(List<RefSurveyCode> listAllSurveyCodes, final Job mJob, RefSurveyCode refSurveyCode) {
        // Counts unselected, applicable, qualified periodical codes that are overdue; the LURS
        // dialog is shown only if at least one exists.
        int count = CollectionUtils.select(listAllSurveyCodes, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.getType().equals("Periodical") &&
                        refSurveyCode.getApplicable() &&
                        refSurveyCode.getSurveyCode().getGroupQualified() && !refSurveyCode.getSurveyCode()
                        .getSelected() && SurveyCodesManager.getInstance().isOverdueSurveyCode(refSurveyCode, mJob, false);
            }
        }).size();
        if (count == 0) return;

        if (refSurveyCode.getUseCode().equals("LURS")) {
            EventBus.getDefault().post(new ShowDialogInformationForLURSEvent());

        }
    }

    /**
     * Shows the change of flag dialog when change of flag codes are selected while the ship flag is unchanged
     *
     * @param listAllSurveyCodes
     */
    public static void isSurveyCodeWithTypeChangeOfFlagSelected(List<RefSurveyCode> listAllSurveyCodes, Job mJob, RefSurveyCode refSurveyCode) {
        // A null code means a bulk check over the whole list, which posts a dialog without a
        // specific use code.
        if (refSurveyCode == null) {
            int countSelectedCoF = CollectionUtils.select(listAllSurveyCodes, new Predicate<RefSurveyCode>() {
                @Override
                public boolean evaluate(RefSurveyCode refSurveyCodes) {
                    return refSurveyCodes.getType().equals("Change of flag") &&
                            refSurveyCodes.getApplicable() &&
                            refSurveyCodes.getSurveyCode().getSelected();
                }
            }).size();
            if (countSelectedCoF == 0) return;
            // The dialog is posted only while the ship's current flag still equals its initial
            // flag.
            if (mJob.getShipInitialFlagId().equals(mJob.getShipCurrentFlagId())) {
                EventBus.getDefault().post(new ShowDialogSelectedChangeOfFlagCodesEvent(null));
            }
        } else {
            if (!refSurveyCode.getUseCode().equals("LURS") && refSurveyCode.getType().equals("Change of flag")) {
                if (mJob.getShipInitialFlagId().equals(mJob.getShipCurrentFlagId())) {
                    EventBus.getDefault().post(new ShowDialogSelectedChangeOfFlagCodesEvent(refSurveyCode.getUseCode()));
                }
            }
        }
    }
}

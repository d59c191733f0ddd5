package com.obvatra.connectedsurveyor.core.utils;

import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

/**
 * Utility class for managing SurveyCodes.
 */

public class SurveyCodeUtils {

    /**
     * Returns true if the given surveyCode is in a certificatePart using Radio buttons (HSRD, CSSC, RGC).
     *
     * @param surveyCode The surveyCode.
     * @return true if the given surveyCode is in a certificatePart using Radio buttons (HSRD, CSSC, RGC).
     */
    public static boolean isRadioTypeSurvey(RefSurveyCode surveyCode) {
        return isRadioTypeCertificatePart(surveyCode.getRefCertificatePart());
    }

    /**
     * Returns true if the given certificatePart is using Radio buttons (HSRD, CSSC, RGC).
     *
     * @param certificatePart The certificatePart.
     * @return true if the given certificatePart is using Radio buttons (HSRD, CSSC, RGC).
     */
    public static boolean isRadioTypeCertificatePart(RefCertificatePart certificatePart) {
        // Codes compare exactly and are case-sensitive; a null use code returns false, but a null
        // certificatePart throws.
        return "HSRD".equals(certificatePart.getUseCode()) ||
                "RGC".equals(certificatePart.getUseCode()) ||
                "CSSC".equals(certificatePart.getUseCode());
    }

}

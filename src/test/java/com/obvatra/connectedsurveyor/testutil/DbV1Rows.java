/*
 * Builds V1 entity rows for the V1 manager tests and opens a separate session for reading back
 * what was stored. part, refCode and code only fill new objects and never insert them, so the test
 * stores them through the session or manager it exercises and then checks the outcome through
 * stored().
 */
package com.obvatra.connectedsurveyor.testutil;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;

/** Rows of cs_database for the V1 manager tests. */
public final class DbV1Rows {

    /**
     * The job number every part() row gets; refCode and code take theirs as an argument.
     */
    public static final String JOB = "P1/J1";

    private DbV1Rows() {
    }

    /** A session of its own on the cs_database CSApplication opened: it reads what is stored. */
    public static DaoSessionV1 stored() {
        // A new DaoMasterV1 over the app session's own database gives a session with an empty
        // cache of its own, so each load reads the stored rows.
        return new DaoMasterV1(CSApplication.getInstance().getDaoSessionV1().getDatabase()).newSession();
    }

    public static RefCertificatePartV1 part(String asmsId) {
        RefCertificatePartV1 part = new RefCertificatePartV1();
        part.setJobNumber(JOB);
        part.setAsmsId(asmsId);
        return part;
    }

    public static RefSurveyCodeV1 refCode(String jobNumber, String asmsId, String useCode, String partAsmsId) {
        RefSurveyCodeV1 code = new RefSurveyCodeV1();
        code.setJobNumber(jobNumber);
        code.setAsmsId(asmsId);
        code.setUseCode(useCode);
        code.setType("Continuous");
        // partAsmsId is kept as the certificate part integration id, so pass the asmsId given to
        // part(); every reference code built here has the type "Continuous".
        code.setCertificatePartIntegrationId(partAsmsId);
        return code;
    }

    public static SurveyCodeV1 code(String jobNumber, String asmsId, boolean selected, String selectedScope) {
        SurveyCodeV1 code = new SurveyCodeV1();
        code.setJobNumber(jobNumber);
        code.setAsmsId(asmsId);
        code.setSelected(selected);
        code.setSelectedScope(selectedScope);
        return code;
    }
}

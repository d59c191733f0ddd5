/*
 * Builds one V1 job's rows for Robolectric screen tests and gives tests ways to read them back and
 * open the job. insertJob must come first: it resets shared state, writes the user and every V1
 * row, then clears the session so screens reload from the database. insertCsItem adds to that job,
 * and open builds the intent that shows it. Rows are linked by JOB and by the ids greenDAO sets on
 * each object at insert, so each parent is inserted before the child that copies its id.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.content.Intent;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * A V1 job in cs_database as the V1 screens read it: ship and requester, one lead
 * surveyor, one instruction, one certificate part with two occasional survey codes (OCC scopes
 * HUL), a report / chapter / subchapter with two items of HUL (a plain one and a text one), and one
 * outstanding PII of a previous job; the plain item HUL001 takes its compartments in a tank
 * annex, from the job's one tank. The mj_database holds the logged user.
 */
public final class V1Fixtures {

    /**
     * Tests compare screen content and stored rows against these values. JOB is also the job
     * number every row carries and the intent's extra.
     */
    public static final String JOB = "V1-0001";
    public static final String SHIP = "SEA BREEZE";
    public static final String SURVEYOR = "S1";
    public static final String USER = "jdoe";

    private V1Fixtures() {
    }

    /**
     * This is the application's own V1 session, the one the screens use, so rows inserted through
     * it land in the database the screens read.
     */
    public static DaoSessionV1 session() {
        return CSApplication.getInstance().getDaoSessionV1();
    }

    /** A session of its own on cs_database: what it reads is what the screens stored. */
    public static DaoSessionV1 stored() {
        // A new DaoMasterV1 over the same database starts with an empty identity scope. Its loads
        // therefore skip the objects cached in session().
        return new DaoMasterV1(session().getDatabase()).newSession();
    }

    /** Inserts the job; with hulSelected the HUL code is already in the surveyor's selection. */
    public static JobV1 insertJob(boolean hulSelected) {
        // Reset before any insert: managers still holding an earlier test's database would
        // otherwise not see these rows.
        TestState.reset();

        // One timestamp serves the user's dates, the survey start and the PII limit date. The
        // survey ends 24 × 3600 × 1000 = 86 400 000 ms, one day, later.
        Date now = new Date();
        CSApplication.getInstance().getDaoSession().getUserDao()
                .insert(new User(null, USER, "John Doe", "x", now, now, null));

        DaoSessionV1 s = session();
        JobV1 job = new JobV1(JOB);
        job.setShipName(SHIP);
        job.setShipRegisterNumber("12345A");
        job.setShipIMONumber("9100001");
        job.setShipInitialFlagId("FRA");
        job.setShipCurrentFlagId("FRA");
        job.setRequesterName("Ann Lee");
        job.setRequesterRole("Master");
        job.setRequesterPhone("+33 1 23 45");
        job.setRequesterEmail("master@ship.test");
        job.setSurveyStartDate(now);
        job.setSurveyEndDate(new Date(now.getTime() + 24L * 3600 * 1000));
        job.setPlaceOfSurvey("Le Havre");
        job.setSurveyCenter("Le Havre");
        job.setReportLanguage("English");
        s.getJobDao().insert(job);
        // The last argument, JOB, ties the surveyor to the job.
        s.getSurveyorDao().insert(new SurveyorV1(null, SURVEYOR, "John", "Doe", "jd@test", "SUR", JOB));

        InstructionV1 instruction = new InstructionV1();
        instruction.setJobNumber(JOB);
        instruction.setInstructionId("I1");
        instruction.setMessage("Check the hatch covers");
        s.getInstructionDao().insert(instruction);

        // The part goes in before its survey codes and the PII. Those copy its generated id and
        // its AsmsId CP1.
        RefCertificatePartV1 part = new RefCertificatePartV1();
        part.setJobNumber(JOB);
        part.setAsmsId("CP1");
        part.setUseCode("CLA");
        part.setName("Classification");
        part.setOrder(1);
        s.getRefCertificatePartDao().insert(part);
        // OCC (order 1) is neither scopable nor selected. HUL (order 2) is scopable and selected
        // only when hulSelected, so a test can start with HUL chosen or choose it on screen.
        insertSurveyCode(part, "OCC", 1, false, false);
        insertSurveyCode(part, "HUL", 2, true, hulSelected);

        RefReportV1 report = new RefReportV1();
        report.setJobNumber(JOB);
        report.setReportAsmsId(10);
        report.setName("Hull report");
        report.setOrder(1);
        s.getRefReportDao().insert(report);
        RefChapterV1 chapter = new RefChapterV1();
        chapter.setJobNumber(JOB);
        chapter.setChapterAsmsId("C1");
        chapter.setReportAsmsId(10);
        chapter.setName("Hull");
        chapter.setOrder(1);
        s.getRefChapterDao().insert(chapter);
        // The subchapter takes the id greenDAO gave the chapter on insert. The items below reach
        // the subchapter only through the string SC1.
        RefSubChapterV1 subchapter = new RefSubChapterV1();
        subchapter.setSubChapterAsmsId("SC1");
        subchapter.setChapterId(chapter.getId());
        subchapter.setChapterAsmsId("C1");
        subchapter.setName("Deck");
        subchapter.setOrder(1);
        s.getRefSubChapterDao().insert(subchapter);
        // Both items list A-HUL in their surveys, the AsmsId insertSurveyCode builds as "A-" +
        // useCode for HUL. HUL002 gets a null annex type, so only HUL001 carries TK-SRV.
        insertItem("IT1", "HUL001", "Deck plating", "01", "TK-SRV");
        insertItem("IT2", "HUL002", "Plating thickness", "03", null);
        CompartmentV1 tank = new CompartmentV1();
        tank.setJobNumber(JOB);
        tank.setCompartmentAsmsId(301);
        tank.setIdentification("Ballast tank 1");
        tank.setInitialFrame(10);
        tank.setFinalFrame(20);
        s.getCompartmentDao().insert(tank);

        OutstandingPIIV1 pii = new OutstandingPIIV1();
        pii.setJobNumber(JOB);
        // V1-0000 differs from JOB, which makes this PII one carried from a previous job. It
        // points at the part both by CP1 and by part.getId().
        pii.setJobCreationNumber("V1-0000");
        pii.setCertificatePartIntegrationId("CP1");
        pii.setCertificatePartId(part.getId());
        pii.setPiiNumber("PII-7");
        pii.setType("COC");
        pii.setDescription("Hatch cover corrosion");
        pii.setLimitDate(now);
        pii.setDealtWith(false);
        pii.setToca(true);
        pii.setVerificationScheme(1);
        s.getOutstandingPIIDao().insert(pii);
        // Clearing the identity scope drops the objects these inserts cached. The screens then
        // load fresh copies from the database instead of the test's instances.
        s.clear();
        return job;
    }

    /**
     * Inserts a survey code and its reference, both with AsmsId "A-" + useCode, and links them
     * both ways. Every call writes type Occasional, group qualified, applicable, not mergeable,
     * rangeBefore and rangeAfter 3. Only order, scopable and selected vary.
     */
    private static void insertSurveyCode(RefCertificatePartV1 part, String useCode, int order, boolean scopable, boolean selected) {
        DaoSessionV1 s = session();
        SurveyCodeV1 code = new SurveyCodeV1();
        code.setJobNumber(JOB);
        code.setAsmsId("A-" + useCode);
        code.setSelected(selected);
        code.setGroupQualified(true);
        // 200 days from now; the 200L keeps 200 × 24 × 3600 × 1000 = 17 280 000 000 ms in a long,
        // past int's range.
        code.setDueDate(new Date(System.currentTimeMillis() + 200L * 24 * 3600 * 1000));
        s.getSurveyCodeDao().insert(code);
        RefSurveyCodeV1 ref = new RefSurveyCodeV1();
        ref.setJobNumber(JOB);
        ref.setAsmsId("A-" + useCode);
        ref.setUseCode(useCode);
        ref.setDescription(useCode + " survey");
        ref.setOrder(order);
        ref.setRangeBefore(3);
        ref.setRangeAfter(3);
        ref.setType("Occasional");
        ref.setMergeable(false);
        ref.setScopable(scopable);
        ref.setApplicable(true);
        ref.setCertificatePartIntegrationId(part.getAsmsId());
        ref.setCertificateId(part.getId());
        ref.setSurveyCodeId(code.getId());
        s.getRefSurveyCodeDao().insert(ref);
        // The ref has an id only after its insert, so the code row is written a second time to
        // store it.
        code.setRefSurveyId(ref.getId());
        s.getSurveyCodeDao().update(code);
    }

    /**
     * Inserts one item under SC1 of JOB, always for survey A-HUL with annex name Tanks and the
     * labels Thickness and mm. Pass null annexType for an item with no annex.
     */
    private static void insertItem(String asmsId, String code, String description, String type, String annexType) {
        RefItemV1 item = new RefItemV1();
        item.setAnnexType(annexType);
        item.setAnnexName("Tanks");
        item.setItemAsmsId(asmsId);
        item.setJobNumber(JOB);
        item.setSubChapterAsmsId("SC1");
        item.setCode(code);
        item.setDescription(description);
        item.setType(type);
        item.setNaAvailable(true);
        item.setExcludeForMergeable(false);
        item.setPermanentItem(false);
        item.setToBeReported(false);
        item.setTextPreviousLabel("Thickness");
        item.setTextAfterLabel("mm");
        item.setSurveys("A-HUL");
        session().getRefItemDao().insert(item);
    }

    /**
     * CS items for the certificate part: a continuous survey code CSM, selected, and one CS item of
     * it, "1A Main engine".
     */
    public static void insertCsItem() {
        // Takes the first stored part, the only one insertJob makes, so insertJob must have run
        // before.
        RefCertificatePartV1 part = session().getRefCertificatePartDao().loadAll().get(0);
        // CSM is selected, not scopable, order 3. insertSurveyCode stored it as Occasional, so it
        // is read back and changed to Continuous. unique() fails if this method already ran, since
        // two CSM refs would then exist.
        insertSurveyCode(part, "CSM", 3, false, true);
        RefSurveyCodeV1 csm = session().getRefSurveyCodeDao().queryBuilder()
                .where(RefSurveyCodeDaoV1.Properties.UseCode.eq("CSM")).unique();
        csm.setType("Continuous");
        session().getRefSurveyCodeDao().update(csm);
        RefCSItemV1 item = new RefCSItemV1();
        item.setJobNumber(JOB);
        item.setCsItemAsmsId(501);
        item.setName("Main engine");
        // The CS item is tied to the part only by its AsmsId CP1, not by id.
        item.setCertificatePartAsmsId(part.getAsmsId());
        item.setNumber(1);
        item.setLetter("A");
        item.setSeenByCEPreviousJob(false);
        session().getRefCSItemDao().insert(item);
        // Cleared again, as in insertJob, so screens read these rows from the database.
        session().clear();
    }

    /** The intent the V1 job menu starts: JOB and one of its seven FRAGMENT_TO_DISPLAY tags. */
    public static Intent open(String fragmentTag) {
        // The extra keys JOB and FRAGMENT_TO_DISPLAY are the ones JobActivityV1 is given. The tag
        // is passed on unchecked.
        return new Intent(RuntimeEnvironment.getApplication(), JobActivityV1.class)
                .putExtra("JOB", JOB)
                .putExtra("FRAGMENT_TO_DISPLAY", fragmentTag);
    }
}

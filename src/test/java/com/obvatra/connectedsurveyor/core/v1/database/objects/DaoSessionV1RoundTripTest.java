package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.app.Application;

import com.obvatra.connectedsurveyor.testutil.DbV1TestDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One round trip per kind of V1 data: written through one DaoSessionV1 as the V1 import writes it
 * (DBVarManagerV1 / DBRefManagerV1), read back through a fresh session and the relations the V1
 * screens follow. The V1 managers are not built yet (they need CSApplication), so this goes
 * through DaoSessionV1 directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSessionV1RoundTripTest {

    private static final String JOB = "P1/J1";

    @Test
    public void jobOfAUserWithItsSurveyors() {
        DaoSessionV1 s = DbV1TestDatabase.newSession();
        UserV1 user = new UserV1(null, "jdoe", "John Doe", "hash", null, new Date(1000));
        s.getUserDao().insert(user);
        JobV1 job = new JobV1(JOB);
        job.setUserId(user.getId());
        job.setShipName("Ship");
        s.getJobDao().insert(job);
        SurveyorV1 surveyor = new SurveyorV1();
        surveyor.setJobNumber(JOB);
        surveyor.setLastName("Doe");
        surveyor.setRoles("SUR");
        s.getSurveyorDao().insertInTx(surveyor);

        UserV1 read = DbV1TestDatabase.newSession().getUserDao().queryBuilder()
                .where(UserDaoV1.Properties.UserLogin.eq("jdoe")).unique();
        assertEquals(new Date(1000), read.getLastConnectionDate());
        assertNull(read.getLastSyncDate());
        JobV1 readJob = read.getJobList().get(0);
        assertEquals("Ship", readJob.getShipName());
        assertEquals("Doe", readJob.getSurveyorList().get(0).getLastName());
    }

    @Test
    public void referenceDataWithItsLinks() {
        DaoSessionV1 s = DbV1TestDatabase.newSession();
        RefCertificatePartV1 part = part(s);
        SurveyCodeV1 code = new SurveyCodeV1();
        code.setJobNumber(JOB);
        code.setAsmsId("SC1");
        code.setSelected(true);
        s.getSurveyCodeDao().insertInTx(code);
        RefSurveyCodeV1 ref = new RefSurveyCodeV1();
        ref.setJobNumber(JOB);
        ref.setAsmsId("SC1");
        ref.setUseCode("AS");
        ref.setCertificateId(part.getId());
        ref.setSurveyCodeId(code.getId());
        s.getRefSurveyCodeDao().insertInTx(ref);
        RefTableLineV1 line = new RefTableLineV1();
        line.setParentItemId(7L);
        line.setHeader("L1");
        s.getRefTableLineDao().insertInTx(line);
        s.getRefUseDao().insertInTx(new RefUseV1(JOB, "U1", "Ballast"));

        DaoSessionV1 r = DbV1TestDatabase.newSession();
        RefSurveyCodeV1 readRef = r.getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDaoV1.Properties.JobNumber.eq(JOB)).unique().getRefSurveys().get(0);
        assertEquals("AS", readRef.getUseCode());
        assertEquals(Integer.valueOf(2), readRef.getRefCertificatePart().getOrder());
        assertTrue(readRef.getSurveyCode().getSelected());
        RefSurveyCodeV1 deep = DbV1TestDatabase.newSession().getRefSurveyCodeDao().loadDeep(readRef.getId());
        assertEquals("01", deep.getRefCertificatePart().getAsmsId());
        assertEquals("SC1", deep.getSurveyCode().getAsmsId());
        assertEquals("L1", r.getRefTableLineDao().queryBuilder()
                .where(RefTableLineDaoV1.Properties.ParentItemId.eq(7L)).unique().getHeader());
        assertEquals("Ballast", r.getRefUseDao().queryBuilder()
                .where(RefUseDaoV1.Properties.JobNumber.eq(JOB)).unique().getName());
    }

    @Test
    public void variableDataOfAJob() {
        DaoSessionV1 s = DbV1TestDatabase.newSession();
        RefCertificatePartV1 part = part(s);
        ItemV1 item = new ItemV1();
        item.setJobNumber(JOB);
        item.setItemAsmsId("I1");
        item.setSelectedRadioBtn(2);
        s.getItemDao().insertInTx(item);
        CellV1 cell = new CellV1();
        cell.setItemAsmsId("I1");
        cell.setColumn(1);
        cell.setRow(3);
        cell.setValue("12.5");
        s.getCellDao().insertInTx(cell);
        InstructionV1 instruction = new InstructionV1();
        instruction.setJobNumber(JOB);
        instruction.setStatus("Done");
        s.getInstructionDao().insertInTx(instruction);
        OutstandingPIIV1 pii = new OutstandingPIIV1();
        pii.setJobNumber(JOB);
        pii.setDealtWith(true);
        pii.setRefCertificatePart(part);
        s.getOutstandingPIIDao().insertInTx(pii);
        CSItemV1 csItem = new CSItemV1();
        csItem.setJobNumber(JOB);
        csItem.setCsItemAsmsId(42L);
        csItem.setCsListHeaderResult2(true);
        s.getCSItemDao().insertInTx(csItem);

        DaoSessionV1 r = DbV1TestDatabase.newSession();
        ItemV1 readItem = r.getItemDao().queryBuilder().where(ItemDaoV1.Properties.ItemAsmsId.eq("I1")).unique();
        assertEquals(Integer.valueOf(2), readItem.getSelectedRadioBtn());
        assertNull(readItem.getBookmarked());
        CellV1 readCell = r.getCellDao().queryBuilder().where(CellDaoV1.Properties.ItemAsmsId.eq("I1")).unique();
        assertEquals(Integer.valueOf(3), readCell.getRow());
        assertEquals("12.5", readCell.getValue());
        assertEquals(1, r.getInstructionDao().load(instruction.getId()).statusToInt());
        OutstandingPIIV1 readPii = r.getOutstandingPIIDao().loadAll().get(0);
        assertTrue(readPii.getDealtWith());
        assertEquals("01", readPii.getRefCertificatePart().getAsmsId());
        CSItemV1 readCs = r.getCSItemDao().queryBuilder().where(CSItemDaoV1.Properties.CsItemAsmsId.eq(42L)).unique();
        assertTrue(readCs.getCsListHeaderResult2());
        assertNull(readCs.getCsListHeaderResult1());
    }

    @Test
    public void timesheetWithItsDays() {
        DaoSessionV1 s = DbV1TestDatabase.newSession();
        TimeSheetV1 sheet = new TimeSheetV1();
        sheet.setJobNumber(JOB);
        sheet.setTimeSheetId(5L);
        sheet.setSurveyorId("S1");
        sheet.setSeaAttendanceHours(2.5f);
        sheet.setCompletionDate(new Date(2000));
        s.getTimeSheetDao().insert(sheet);
        DayToTimeSheetV1 day = new DayToTimeSheetV1(null, JOB, 5L, new Date(3000), null, null, null, null, 1.5f);
        s.getDayToTimeSheetDao().insertInTx(day);

        DaoSessionV1 r = DbV1TestDatabase.newSession();
        TimeSheetV1 readSheet = r.getTimeSheetDao().queryBuilder()
                .where(TimeSheetDaoV1.Properties.JobNumber.eq(JOB), TimeSheetDaoV1.Properties.SurveyorId.eq("S1")).unique();
        assertEquals(5L, readSheet.getTimeSheetId());
        assertEquals(Float.valueOf(2.5f), readSheet.getSeaAttendanceHours());
        assertEquals(new Date(2000), readSheet.getCompletionDate());
        DayToTimeSheetV1 readDay = r.getDayToTimeSheetDao().queryBuilder()
                .where(DayToTimeSheetDaoV1.Properties.TimeSheetId.eq(readSheet.getTimeSheetId())).unique();
        assertEquals(Float.valueOf(1.5f), readDay.getTravelTime());
    }

    private static RefCertificatePartV1 part(DaoSessionV1 s) {
        RefCertificatePartV1 part = new RefCertificatePartV1();
        part.setJobNumber(JOB);
        part.setAsmsId("01");
        part.setOrder(2);
        s.getRefCertificatePartDao().insertInTx(part);
        return part;
    }
}

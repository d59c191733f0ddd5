/*
 * Runs data round trips through the main database managers: users and their jobs, a job's
 * reference data imported and then deleted, and a job's variable data imported and exported back.
 * Reference data is imported before variable data, since the variable test checks links from
 * survey codes and PIIs to the reference rows. session.clear() between steps drops the session's
 * cached entities, so assertions read stored rows rather than the objects still in memory.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.database.objects.RefUse;
import com.obvatra.connectedsurveyor.core.database.objects.RefUseDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.synchronization.items.RefData;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;

import com.obvatra.connectedsurveyor.testutil.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MjDatabaseRoundTripTest {

    @Before
    public void dropManagersOfAnEarlierDatabase() {
        TestState.reset();
    }

    @Test
    public void usersAndTheirJobs() {
        DBUserManager users = DBUserManager.getInstance();
        User alice = new User(null, "alice", "Alice", "h1", null, new Date(1000), "PERSONAL_NOTES");
        users.insertOrUpdateByLogin(alice);
        users.insertOrUpdateByLogin(new User(null, "bob", "Bob", "h2", null, new Date(2000), null));
        // Of the two users, the one whose connection date is 2000, not 1000, is reported as last
        // logged.
        assertEquals("bob", users.getLastLoggedUsername().getUserLogin());

        alice.setLastConnectionDate(new Date(3000));
        alice.setUserPasswordHash("h3");
        // The same login again updates the existing row instead of adding one, so there are still
        // 2 users afterwards.
        users.insertOrUpdateByLogin(alice);
        assertEquals(2, users.getAllUsers().size());
        // getUser_2 must return the updated row, with hash h3.
        assertEquals("h3", CSApplication.getInstance().getUser_2().getUserPasswordHash());

        Job job = new Job();
        job.setJobNumber("J1");
        job.setUserId(alice.getId());
        CSApplication.getInstance().getDaoSession().getJobDao().insert(job);
        assertEquals(Collections.singletonList("J1"), DBJobManager.getInstance().getAllJobNumbers(alice.getId()));
        // A user with no jobs gets an empty list, not null.
        assertTrue(DBJobManager.getInstance().getAllJobNumbers(users.getUserByLogin("bob").getId()).isEmpty());
        assertEquals("J1", users.getUserByLogin("alice").getJobList().get(0).getJobNumber());
    }

    @Test
    public void referenceDataOfAJobIsLinkedOnImportAndDeletedWithTheJob() {
        RefData refData = refData("J1");
        new DBRefManager().importRefDataForJob(refData);

        DaoSession session = CSApplication.getInstance().getDaoSession();
        RefCertificatePart part = session.getRefCertificatePartDao().loadAll().get(0);
        // The asset id inert_gas is the same one the certificate part image table stores under key
        // 11, the part's asmsId.
        assertEquals("inert_gas", part.getAssetId());
        // Each survey code is linked to the part's database id through its
        // certificatePartIntegrationId, which equals the part's asmsId 11.
        assertEquals((long) part.getId(), session.getRefSurveyCodeDao().loadAll().get(0).getCertificateId());
        RefChapter chapter = session.getRefChapterDao().loadAll().get(0);
        // In the same way, logo id 0570 becomes the chapter's asset id surveyors_statement.
        assertEquals("surveyors_statement", chapter.getAssetId());
        // The sub-chapter gets the chapter's database id through their shared chapterAsmsId CH1.
        assertEquals((long) chapter.getId(), session.getRefSubChapterDao().loadAll().get(0).getChapterId());
        RefItem refItem = DBItemManager.getInstance().getRefItemForAsmsIdAndJobNumber("IT1", "J1");
        // The table line is tied to the ref item by parentItemAsmsId IT1 and found again through
        // the item's database id.
        assertEquals(Integer.valueOf(1), DBItemManager.getInstance().getTableLinesForRefItemId(refItem.getId()).get(0).getNumber());
        assertEquals("Ballast", session.getRefUseDao().queryBuilder().where(RefUseDao.Properties.UseId.eq("U1")).unique().getName());

        new DBRefManager().deleteRefDataForJobNumber("J1");
        // One sum must be zero for every reference table, including the sub-chapter and table line
        // rows that have no job number set of their own.
        assertEquals(0, session.getRefCertificatePartDao().count() + session.getRefSurveyCodeDao().count()
                + session.getRefChapterDao().count() + session.getRefSubChapterDao().count() + session.getRefItemDao().count()
                + session.getRefTableLineDao().count() + session.getRefUseDao().count());
    }

    @Test
    public void variableDataOfAJobComesBackOnExport() {
        new DBRefManager().importRefDataForJob(refData("J1"));
        VarData varData = new VarData();
        Job job = new Job();
        job.setJobNumber("J1");
        varData.setJob(job);
        // As in the job files: the scoped survey code B names its scoper A.
        varData.getSurveyCodes().add(surveyCode("A", null));
        // Before the import, B's selectedScope holds A's asmsId.
        varData.getSurveyCodes().add(surveyCode("B", "A"));
        Item item = new Item();
        item.setJobNumber("J1");
        item.setItemAsmsId("IT1");
        item.setBookmarked(true);
        varData.getItems().add(item);
        Surveyor surveyor = new Surveyor();
        surveyor.setJobNumber("J1");
        surveyor.setAsmsId("SV1");
        varData.getSurveyors().add(surveyor);
        OutstandingPII pii = new OutstandingPII();
        pii.setJobNumber("J1");
        pii.setCertificatePartIntegrationId("11");
        pii.setNewPII(true);
        pii.setType("COC");
        varData.getOutstandingPIIs().add(pii);
        PiiCategory category = new PiiCategory();
        category.setJobNumber("J1");
        category.setCategoryId("CAT1");
        // Categories are keyed by the PII object itself, since it has no database id yet.
        varData.getPiiCategories().put(pii, Collections.singletonList(category));

        // 7 is the user id the job is stored under, checked again on export.
        new DBVarManager().importVarDataForJob(varData, "J1", 7L);

        DaoSession session = CSApplication.getInstance().getDaoSession();
        // Clears the identity scope so the reads below come from the database, not the objects
        // just imported.
        session.clear();
        // After import the link sits on the other code: A holds UB, the use code of B taken from
        // the reference data.
        assertEquals("UB", session.getSurveyCodeDao().queryBuilder().where(SurveyCodeDao.Properties.AsmsId.eq("A")).unique().getSelectedScope());
        assertEquals("SV1", DBJobManager.getInstance().getJobForJobNumber("J1").getSurveyorList().get(0).getAsmsId());
        assertEquals("IT1", DBItemManager.getInstance().getBookmarkedItemsForJobNumber("J1").get(0).getItemAsmsId());
        OutstandingPII stored = DBOutstandingPIIManager.getInstance().getListNewOutstandingPIIByCertificatePartId("11", "J1", "COC").get(0);
        // loadDeep joins the certificate part that was found through certificatePartIntegrationId
        // 11.
        assertEquals("11", session.getOutstandingPIIDao().loadDeep(stored.getId()).getRefCertificatePart().getAsmsId());
        assertEquals("CAT1", DBOutstandingPIIManager.getInstance().getListPIICategoryByJobNumberAndOutstandingPiiId("J1", stored.getId()).get(0).getCategoryId());

        session.clear();
        VarData exported = new DBVarManager().exportVarDataForJob("J1");
        assertEquals(7L, exported.getJob().getUserId());
        // Export turns the link back: B names A again and A has null.
        for (SurveyCode surveyCode : exported.getSurveyCodes()) {
            assertEquals(surveyCode.getAsmsId(), "B".equals(surveyCode.getAsmsId()) ? "A" : null, surveyCode.getSelectedScope());
        }
        // The bookmarked flag survives both import and export.
        assertTrue(exported.getItems().get(0).getBookmarked());
    }

    private SurveyCode surveyCode(String asmsId, String selectedAsScopeOf) {
        SurveyCode surveyCode = new SurveyCode();
        surveyCode.setJobNumber("J1");
        surveyCode.setAsmsId(asmsId);
        surveyCode.setSelectedScope(selectedAsScopeOf);
        return surveyCode;
    }

    /** A certificate part with two survey codes (use codes UA, UB), a chapter, a table item, a use. */
    private RefData refData(String jobNumber) {
        RefData refData = new RefData();
        RefCertificatePart part = new RefCertificatePart();
        part.setJobNumber(jobNumber);
        part.setAsmsId("11");
        part.setCertificateIntegrationId("C1");
        refData.getRefCertificateParts().add(part);
        for (String asmsId : Arrays.asList("A", "B")) {
            RefSurveyCode refSurveyCode = new RefSurveyCode();
            refSurveyCode.setJobNumber(jobNumber);
            refSurveyCode.setAsmsId(asmsId);
            // Gives use codes UA and UB, which the imported scopes are written as.
            refSurveyCode.setUseCode("U" + asmsId);
            refSurveyCode.setCertificatePartIntegrationId("11");
            refData.getRefSurveyCodes().add(refSurveyCode);
        }
        RefChapter chapter = new RefChapter();
        chapter.setJobNumber(jobNumber);
        chapter.setChapterAsmsId("CH1");
        // 0570 is the chapter image key that gives the asset id checked in the chapter assertion.
        chapter.setLogoId("0570");
        refData.getRefChapters().add(chapter);
        RefSubChapter subChapter = new RefSubChapter();
        subChapter.setSubChapterAsmsId("SUB1");
        subChapter.setChapterAsmsId("CH1");
        refData.getRefSubChapters().add(subChapter);
        RefItem refItem = new RefItem();
        refItem.setJobNumber(jobNumber);
        refItem.setItemAsmsId("IT1");
        refItem.setSubChapterAsmsId("SUB1");
        refItem.setType("05");
        refData.getRefItems().add(refItem);
        RefTableLine line = new RefTableLine();
        line.setParentItemAsmsId("IT1");
        line.setNumber(1);
        refData.getRefTableLines().add(line);
        // Carries the job number, the use id U1 and the name Ballast that the use assertion looks
        // up.
        refData.getRefUses().add(new RefUse(jobNumber, "U1", "Ballast"));
        return refData;
    }
}

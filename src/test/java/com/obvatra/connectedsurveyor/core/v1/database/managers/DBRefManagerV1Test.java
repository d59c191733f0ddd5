/*
 * Imports a small set of V1 reference data for one job, deletes it and imports it again, as a job
 * update does. The delete between the imports is what keeps the counts at 1. The rows in the input
 * refer to each other only by ASMS ids. After the import, each link is held as a stored row id or
 * entity relation: a sub-chapter's chapter id, a table line's parent item id and a certificate
 * part's survey codes. Each asset id is filled from the seeded image tables.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.RefDataV1;
import com.obvatra.connectedsurveyor.testutil.DbV1Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.DbV1Rows.JOB;
import static org.junit.Assert.assertEquals;

/** A V1 job's reference data imported, deleted and imported again, as a job update does. */
@RunWith(RobolectricTestRunner.class)
public class DBRefManagerV1Test {

    @Test
    public void importLinksTheRowsAndAReimportReplacesThem() {
        DBRefManagerV1 manager = new DBRefManagerV1();
        manager.importRefDataForJob(refData(), JOB);
        manager.deleteRefDataForJobNumber(JOB);
        // A second import after the delete would double every count below if the delete left rows
        // behind.
        manager.importRefDataForJob(refData(), JOB);

        DaoSessionV1 s = DbV1Rows.stored();
        assertEquals(1, s.getRefCertificatePartDao().count());
        RefCertificatePartV1 part = s.getRefCertificatePartDao().loadAll().get(0);
        // The part's asset id comes from the seeded CERTIFICATE_PART_IMAGE row with the part's
        // ASMS id 01.
        assertEquals("chapter_hull", part.getAssetId()); // CERTIFICATE_PART_IMAGE '01'
        assertEquals("SC1", part.getRefSurveys().get(0).getAsmsId());
        RefChapterV1 chapter = s.getRefChapterDao().loadAll().get(0);
        // The chapter's logo id 0570 selects the seeded CHAPTER_IMAGE row that gives its asset id.
        assertEquals("surveyors_statement", chapter.getAssetId()); // CHAPTER_IMAGE '0570'
        // The sub-chapter named only chapter ASMS id C1, and the import turned that into the
        // stored chapter's row id.
        assertEquals(chapter.getId().longValue(), s.getRefSubChapterDao().loadAll().get(0).getChapterId());
        // The table line named only parent item I1, and it ends up holding that item's row id.
        assertEquals(s.getRefItemDao().loadAll().get(0).getId(), s.getRefTableLineDao().loadAll().get(0).getParentItemId());
        assertEquals(1, s.getRefUseDao().count());
        assertEquals(1, s.getRefCoatingExtentDao().count());
    }

    /**
     * Builds one row of each reference kind, linked only through ASMS ids (C1, SUB1, I1, part 01),
     * so the import has to resolve every link itself.
     */
    private static RefDataV1 refData() {
        RefDataV1 ref = new RefDataV1();
        ref.mRefCertificateParts.add(DbV1Rows.part("01"));
        ref.mRefSurveyCodes.add(DbV1Rows.refCode(JOB, "SC1", "AS", "01"));
        RefChapterV1 chapter = new RefChapterV1();
        chapter.setJobNumber(JOB);
        chapter.setChapterAsmsId("C1");
        chapter.setLogoId("0570");
        ref.mRefChapters.add(chapter);
        RefSubChapterV1 sub = new RefSubChapterV1();
        sub.setChapterAsmsId("C1");
        sub.setSubChapterAsmsId("SUB1");
        ref.mRefSubChapters.add(sub);
        RefItemV1 item = new RefItemV1();
        item.setJobNumber(JOB);
        item.setItemAsmsId("I1");
        item.setSubChapterAsmsId("SUB1");
        item.setType("05");
        ref.mRefItems.add(item);
        RefTableLineV1 line = new RefTableLineV1();
        line.setParentItemAsmsId("I1");
        ref.mRefTableLines.add(line);
        ref.mRefUses.add(new RefUseV1(JOB, "U1", "Ballast"));
        ref.mRefCoatingExtents.add(new RefCoatingExtentV1(JOB, "E1", "Spot"));
        return ref;
    }
}

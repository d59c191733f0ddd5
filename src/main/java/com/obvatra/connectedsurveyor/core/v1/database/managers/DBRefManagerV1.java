/*
 * Writes a job's downloaded reference data into the local greenDAO tables and deletes it again by
 * job number. The import inserts each list in dependency order and, between inserts, copies the
 * row ids generated for parent records into the matching child objects by comparing Asms ids, so
 * the children are written already linked. The delete follows the same relations backwards. It
 * first reads chapter and item ids for the job so it can remove the subchapters, table lines and
 * table columns found through those parents. It then deletes each job-numbered table directly.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CertificatePartImageV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ChapterImageV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.RefDataV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Database manager class, operations relating to Ref Data.
 */
public class DBRefManagerV1 extends DBBaseManagerV1 {

    /**
     * Tag used for the error log written when an import fails.
     */
    private final static String LOG_TAG = "DBRefManagerV1";

    /**
     * Import reference data for a job.
     *
     * @param refData RefDataV1 object
     * @return true if success
     */
    public boolean importRefDataForJob(RefDataV1 refData, String bvProjectJobNumber) {
        // No transaction is opened around the whole sequence, and each insertInTx or updateInTx
        // call is its own batch. Unless the caller wraps this call in an enclosing transaction, an
        // exception part-way leaves the lists written before it in the database.
        try {
            // Whatever this check raises, like any later exception in the block, is turned into a
            // RuntimeException by the catch below.
            NullCheckUtils.checkObject(refData, "refData");

            // RefReportV1
            getDaoSession().getRefReportDao().insertInTx(refData.mRefReports);

            // RefCertificateParts - Link surveyCode records based on their certificate part Asms Id
            getDaoSession().getRefCertificatePartDao().insertInTx(refData.mRefCertificateParts);
            // greenDAO sets the generated key on each entity it inserts, so getId() here returns
            // the certificate part's row id. Every survey code whose certificate part integration
            // id equals this part's Asms id takes that id before the survey codes are inserted.
            // With P parts and S codes this makes P×S comparisons.
            for (RefCertificatePartV1 certificatePart : refData.mRefCertificateParts) {
                for (RefSurveyCodeV1 surveyCode : refData.mRefSurveyCodes) {
                    // equals is called on the survey code's value, so a survey code with a null
                    // certificate part integration id throws and aborts the import. A code that
                    // matches no part keeps the certificate id it arrived with.
                    if (surveyCode.getCertificatePartIntegrationId().equals(certificatePart.getAsmsId())) {
                        surveyCode.setCertificateId(certificatePart.getId());
                    }
                }

                // Link CertificatePartV1 with CertificatePartImageV1
                CertificatePartImageV1 certificatePartImage = getDaoSession().getCertificatePartImageDao().load(certificatePart.getAsmsId());

                // The image is loaded by primary key using the part's Asms id. When no image row
                // exists, the asset id is left unchanged. Any change stays in memory until the
                // updateInTx after the chapter insert.
                if (certificatePartImage != null) {
                    certificatePart.setAssetId(certificatePartImage.getImageId());
                }
            }

            // RefSurveyCodeV1
            getDaoSession().getRefSurveyCodeDao().insertInTx(refData.mRefSurveyCodes);

            // RefChapterDetailsItemV1 - Link SubChapterV1 and ChapterV1 based on Asms Id
            getDaoSession().getRefChapterDao().insertInTx(refData.mRefChapters);
            // Writes back the asset ids set in the loop above, because the certificate parts were
            // inserted before those ids were assigned.
            getDaoSession().getRefCertificatePartDao().updateInTx(refData.mRefCertificateParts);

            // For each chapter, the logo image's id is copied into its asset id. Then every
            // subchapter with the same chapter Asms id is given this chapter's generated row id.
            // Subchapters are inserted only after this loop, so their chapter id is stored with
            // them in the insert.
            for (RefChapterV1 refChapter : refData.mRefChapters) {
                // Link ChapterV1 with ChapterImageV1
                ChapterImageV1 chapterImage = getDaoSession().getChapterImageDao().load(refChapter.getLogoId());

                if (chapterImage != null) {
                    refChapter.setAssetId(chapterImage.getImageId());
                }

                for (RefSubChapterV1 refSubChapter : refData.mRefSubChapters) {
                    // The chapter's Asms id is the receiver of equals, so a chapter without one
                    // throws here and ends the import.
                    if (refChapter.getChapterAsmsId().equals(refSubChapter.getChapterAsmsId())) {
                        refSubChapter.setChapterId(refChapter.getId());
                    }
                }
            }
            // Persists the asset ids set in the loop on chapters that were already inserted.
            getDaoSession().getRefChapterDao().updateInTx(refData.mRefChapters);

            // RefSubChapterV1
            getDaoSession().getRefSubChapterDao().insertInTx(refData.mRefSubChapters);

            // RefItemV1
            getDaoSession().getRefItemDao().insertInTx(refData.mRefItems);

            // RefCSItemV1 - Ref CERT/SURVEY Item
            getDaoSession().getRefCSItemDao().insertInTx(refData.mRefCSItems);

            // RefPMSItemV1 - Ref PMS Item
            getDaoSession().getRefPMSItemDao().insertInTx(refData.mRefPMSItems);

            // RefTableLineV1 - Link TableLine with Item record based on Asms ID
            // RefTableColumnV1 - Link TableColumn with Item record based on Asms ID
            for (RefItemV1 item : refData.mRefItems) {
                // Table lines and then table columns are matched to items by Asms id and take the
                // item's generated row id before they are inserted below. A line or column that
                // matches no item keeps the parent item id it was received with.
                for (RefTableLineV1 tableLine : refData.mRefTableLines) {
                    if (item.getItemAsmsId().equals(tableLine.getParentItemAsmsId())) {
                        tableLine.setParentItemId(item.getId());
                    }
                }
                for (RefTableColumnV1 tableCol : refData.mRefTableColumns) {
                    if (item.getItemAsmsId().equals(tableCol.getParentItemAsmsId())) {
                        tableCol.setParentItemId(item.getId());
                    }
                }
            }
            getDaoSession().getRefItemDao().updateInTx(refData.mRefItems);

            // RefTableLineV1
            getDaoSession().getRefTableLineDao().insertInTx(refData.mRefTableLines);

            // RefTableColumnV1
            getDaoSession().getRefTableColumnDao().insertInTx(refData.mRefTableColumns);

            // Storing RefUseDao
            getDaoSession().getRefUseDao().insertInTx(refData.mRefUses);

            // Storing RefPositionDao
            getDaoSession().getRefPositionDao().insertInTx(refData.mRefPositions);

            // Storing RefLongitudinalPositionDao
            getDaoSession().getRefLongitudinalPositionDao().insertInTx(refData.mRefLongitudinalPositions);

            // Storing RefTankLocationDao
            getDaoSession().getRefTankLocationDao().insertInTx(refData.mRefTankLocations);

            // Storing RefCoatingConditionDao
            getDaoSession().getRefCoatingConditionDao().insertInTx(refData.mRefCoatingConditions);

            // Storing RefCorrosionProtectionDao
            getDaoSession().getRefCorrosionProtectionDao().insertInTx(refData.mRefCorrosionProtections);

            // Storing RefCoatingExtentDao
            getDaoSession().getRefCoatingExtentDao().insertInTx(refData.mRefCoatingExtents);

        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // The exception is logged with its stack trace and then rethrown as a
            // RuntimeException. Its message is the class's simple name followed directly by the
            // localized message with no separator: a message "x" becomes "DBRefManagerV1x". Only
            // that text is carried over.
            throw new RuntimeException(getClass().getSimpleName() + e.getLocalizedMessage());
        }

        // Only reached when every step completed, so callers never receive false.
        return true;
    }

    /**
     * Clear all reference data for a job.
     *
     */
    public void deleteRefDataForJobNumber(String bvProjectJobNumber) {

        // Subchapters are found only through their chapters, so the job's chapter ids must be read
        // here, before the chapter rows are deleted further down. Deleting the chapters first
        // would leave those subchapters unreachable by this query.
        List<RefChapterV1> refChapters = getDaoSession().getRefChapterDao().queryBuilder()
                .where(RefChapterDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).list();

        List<Long> refChapterIds = new LinkedList<>();

        for (RefChapterV1 chapter : refChapters) {
            refChapterIds.add(chapter.getId());
        }

        // Deletes every subchapter whose chapter id is in the collected list. These deletes skip
        // detaching, so matching entities already loaded into the session's identity scope stay
        // cached.
        getDaoSession().getRefSubChapterDao().queryBuilder()
                .where(RefSubChapterDaoV1.Properties.ChapterId.in(refChapterIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // Deleting Table Lines And Columns Where Used For Item Types 05 And 06
        List<RefItemV1> refItems = getDaoSession().getRefItemDao().queryBuilder()
                .where(RefItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber),
                        RefItemDaoV1.Properties.Type.in("05", "06")).list();
        // Only items of type 05 and 06 are collected. Table lines and columns under items of any
        // other type are not removed by the next two deletes. Both deletes must run before the
        // item rows go, because they rely on item ids read here.
        List<Long> refItemIds = new LinkedList<>();
        for (RefItemV1 item : refItems) {
            refItemIds.add(item.getId());
        }

        getDaoSession().getRefTableLineDao().queryBuilder()
                .where(RefTableLineDaoV1.Properties.ParentItemId.in(refItemIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        getDaoSession().getRefTableColumnDao().queryBuilder()
                .where(RefTableColumnDaoV1.Properties.ParentItemId.in(refItemIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefReportV1
        getDaoSession().getRefReportDao().queryBuilder()
                .where(RefReportDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefCertificatePartV1
        getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefSurveyCodeV1
        getDaoSession().getRefSurveyCodeDao().queryBuilder()
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefChapterV1
        getDaoSession().getRefChapterDao().queryBuilder()
                .where(RefChapterDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefChapterV1
        getDaoSession().getRefChapterDao().queryBuilder()
                .where(RefChapterDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefItemV1
        getDaoSession().getRefItemDao().queryBuilder()
                .where(RefItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefCSItemV1
        getDaoSession().getRefCSItemDao().queryBuilder()
                .where(RefCSItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefPMSItemV1
        getDaoSession().getRefPMSItemDao().queryBuilder()
                .where(RefPMSItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // RefItemV1
        getDaoSession().getRefItemDao().queryBuilder()
                .where(RefItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // Annex look-up lists, imported again with the job
        getDaoSession().getRefUseDao().queryBuilder().where(RefUseDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The import writes these look-up tables without linking them to other rows, and each
        // carries its own job number, so these deletes do not depend on one another's order.
        getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCoatingExtentDao().queryBuilder().where(RefCoatingExtentDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}

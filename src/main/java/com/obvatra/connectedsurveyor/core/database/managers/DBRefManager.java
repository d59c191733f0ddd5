/*
 * Stores and removes the reference data of one job. importRefDataForJob writes each list of a
 * RefData bundle through its greenDAO DAO. Between the inserts, three private helpers copy
 * generated row ids into child rows that know their parent only by an asms id. So each parent list
 * must be inserted before its helper runs, and the children only after it.
 * deleteRefDataForJobNumber clears the same tables by job number, removing the rows that hang off
 * a parent id first, while the parent rows still exist to be looked up.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.CertificatePartImage;
import com.obvatra.connectedsurveyor.core.database.objects.ChapterImage;
import com.obvatra.connectedsurveyor.core.database.objects.RefAttachementDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefBoilerFunctionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefBoilerTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificateDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapterDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingConditionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingExtentDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtectionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountryDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageCategoryDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupLinkDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefLocationOnBoardBoilerDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefLongitudinalPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryGroupDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryPartLinkDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPortDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefRadioAreaDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefReportDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefServiceNotationDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapterDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumn;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumnDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLineDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTankLocationDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefUseDao;
import com.obvatra.connectedsurveyor.core.synchronization.items.RefData;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.util.LinkedList;
import java.util.List;

public class DBRefManager extends DBBaseManager {

    /**
     * Imports a job's reference data and returns true on every path that finishes; an exception
     * from an insert is not caught here. In greenDAO each insertInTx or updateInTx call runs as
     * its own transaction unless one is already open, so a failure part way through leaves the
     * lists written before it in the database.
     */
    public boolean importRefDataForJob(RefData refData) {
        // Checked before the first insert, since every later line dereferences refData.
        NullCheckUtils.checkObject(refData, "refData");

        //Add Ref Reports
        getDaoSession().getRefReportDao().insertInTx(refData.getRefReports());

        //Add Ref Certificate Parts (Certificates)
        getDaoSession().getRefCertificatePartDao().insertInTx(refData.getRefCertificateParts());

        // Runs after the certificate part insert, because greenDAO writes each new row id back
        // into its entity and the helper copies those ids into the survey codes. The survey codes
        // are inserted on the next step, so the certificate id is stored with them in a single
        // insert.
        linkCertificateAndCertificateParts(refData);

        //Add Ref Survey Codes
        getDaoSession().getRefSurveyCodeDao().insertInTx(refData.getRefSurveyCodes());

        //Add Ref Chapters
        getDaoSession().getRefChapterDao().insertInTx(refData.getRefChapters());

        // Writes the certificate parts a second time so the asset id, which
        // linkCertificateAndCertificateParts set after their first insert, reaches the database.
        getDaoSession().getRefCertificatePartDao().updateInTx(refData.getRefCertificateParts());

        // Chapters already hold their generated ids at this point. The helper gives each sub
        // chapter its chapter id before the sub chapters are inserted, and the update on the next
        // line stores the chapter asset ids the helper set.
        linkChapterAndSubchapters(refData);
        getDaoSession().getRefChapterDao().updateInTx(refData.getRefChapters());

        //Add Ref Sub Chapters
        getDaoSession().getRefSubChapterDao().insertInTx(refData.getRefSubChapters());

        //Add Ref Items
        getDaoSession().getRefItemDao().insertInTx(refData.getRefItems());

        // CS and PMS items are inserted alongside the items but take no part in the line and
        // column linking below.
        getDaoSession().getRefCSItemDao().insertInTx(refData.getRefCSItems());
        getDaoSession().getRefPMSItemDao().insertInTx(refData.getRefPMSItems());

        // Items were inserted above, so their ids exist; table lines and columns receive their
        // parent item id here and are inserted only afterwards.
        linkLineAndColumnsToItem(refData);

        getDaoSession().getRefItemDao().updateInTx(refData.getRefItems());

        getDaoSession().getRefTableLineDao().insertInTx(refData.getRefTableLines());
        getDaoSession().getRefTableColumnDao().insertInTx(refData.getRefTableColumns());

        //Add Ref Uses
        getDaoSession().getRefUseDao().insertInTx(refData.getRefUses());

        //Add Ref Positions
        getDaoSession().getRefPositionDao().insertInTx(refData.getRefPositions());

        getDaoSession().getRefLongitudinalPositionDao().insertInTx(refData.getRefLongitudinalPositions());
        getDaoSession().getRefTankLocationDao().insertInTx(refData.getRefTankLocations());

        //Add Ref Coating Conditions
        getDaoSession().getRefCoatingConditionDao().insertInTx(refData.getRefCoatingConditions());
		getDaoSession().getRefCorrosionProtectionDao().insertInTx(refData.getRefCorrosionProtections());
        getDaoSession().getRefCoatingExtentDao().insertInTx(refData.getRefCoatingExtents());

        //Add Countries and Ports
        if (!refData.getRefCountries().isEmpty()) {
            getDaoSession().getRefCountryDao().insertInTx(refData.getRefCountries());
            getDaoSession().getRefPortDao().insertInTx(refData.getRefPorts());
        }

        getDaoSession().getRefCertificateDao().insertInTx(refData.getRefCertificates());

        getDaoSession().getRefBoilerFunctionDao().insertInTx(refData.getRefBoilerFunctions());
        getDaoSession().getRefBoilerTypeDao().insertInTx(refData.getRefBoilerTypes());
        getDaoSession().getRefLocationOnBoardBoilerDao().insertInTx(refData.getRefLocationOnBoardBoilers());

        getDaoSession().getRefHatchCoverTypeDao().insertInTx(refData.getRefHatchCoverTypes());

        getDaoSession().getRefPIICategoryDao().insertInTx(refData.getRefPIICategories());
        getDaoSession().getRefPIICategoryGroupDao().insertInTx(refData.getRefPIICategoryGroups());
        getDaoSession().getRefPIICategoryPartLinkDao().insertInTx(refData.getRefPIICategoryParts());

        getDaoSession().getRefServiceNotationDao().insertInTx(refData.getRefServiceNotations());

        getDaoSession().getRefRadioAreaDao().insertInTx(refData.getRefRadioAreas());
        getDaoSession().getRefAttachementDao().insertInTx(refData.getRefAttachements());

        getDaoSession().getRefDamageCategoryDao().insertInTx(refData.getRefDamageCategories());
        getDaoSession().getRefDamageIncidentTypeDao().insertInTx(refData.getRefDamageIncidentTypes());
        getDaoSession().getRefDamageIncidentTypeGroupDao().insertInTx(refData.getRefDamageIncidentTypeGroups());
        getDaoSession().getRefDamageIncidentTypeGroupLinkDao().insertInTx(refData.getRefDamageIncidentTypeGroupLinks());

        return true;
    }

    /**
     * Attaches the SurveyCodes to their linked CertificateParts and sets the
     * image asset of each CertificatePart.
     */
    private void linkCertificateAndCertificateParts(RefData refData) {
        // Nested loop over parts and survey codes, so the work grows as parts times codes. Every
        // survey code whose integration id equals the part's asms id gets the part's row id. For
        // example, a part with asms id A1 that was inserted as row 7 gives each code with
        // integration id A1 certificate id 7. A code matching no part keeps the certificate id it
        // arrived with.
        for (RefCertificatePart part : refData.getRefCertificateParts()) {
            for (RefSurveyCode surveyCode : refData.getRefSurveyCodes()) {
                // equals is called on the survey code's integration id, so that value must be
                // non-null for every code.
                if (surveyCode.getCertificatePartIntegrationId().equals(part.getAsmsId())) {
                    surveyCode.setCertificateId(part.getId());
                }
            }

            // The image table is keyed by the part's asms id; when no image row exists, the part's
            // asset id is left as it was.
            CertificatePartImage certificatePartImage = getDaoSession().getCertificatePartImageDao().load(part.getAsmsId());
            if (certificatePartImage != null) {
                part.setAssetId(certificatePartImage.getImageId());
            }
        }
    }

    /**
     * Attaches the SubChapters to their linked Chapters and sets the image
     * asset of each Chapter.
     */
    private void linkChapterAndSubchapters(RefData refData) {
        for (RefChapter refChapter : refData.getRefChapters()) {

            // The chapter image is looked up by the chapter's logo id, not by its asms id.
            ChapterImage chapterImage = getDaoSession().getChapterImageDao().load(refChapter.getLogoId());

            // A missing image row leaves the chapter's asset id unchanged.
            if (chapterImage != null)
                refChapter.setAssetId(chapterImage.getImageId());

            for (RefSubChapter refSubChapter : refData.getRefSubChapters()) {
                // Matches on the chapter asms id held by both sides; the chapter's value must be
                // non-null because equals is called on it. A sub chapter matching no chapter keeps
                // the chapter id it arrived with.
                if (refChapter.getChapterAsmsId().equals(refSubChapter.getChapterAsmsId())) {
                    refSubChapter.setChapterId(refChapter.getId());
                }
            }
        }
    }

    /**
     * Gives each table line and column the row id of the item whose item asms id equals its parent
     * item asms id. Both inner loops run once per item, so the cost is items times (lines plus
     * columns). A line or column with no matching item keeps its parent item id unchanged.
     */
    private void linkLineAndColumnsToItem(RefData refData) {
        for (RefItem refItem : refData.getRefItems()) {
            for (RefTableLine refTableLine : refData.getRefTableLines()) {
                if (refItem.getItemAsmsId().equals(refTableLine.getParentItemAsmsId())) {
                    refTableLine.setParentItemId(refItem.getId());
                }
            }

            for (RefTableColumn refTableColumn : refData.getRefTableColumns()) {
                if (refItem.getItemAsmsId().equals(refTableColumn.getParentItemAsmsId())) {
                    refTableColumn.setParentItemId(refItem.getId());
                }
            }
        }
    }


    /**
     * Deletes the reference rows stored for jobNumber. executeDeleteWithoutDetachingEntities
     * deletes in SQL without clearing greenDAO's identity scope, so entities of deleted rows
     * already cached in the session may still be returned until that scope is cleared.
     */
    public void deleteRefDataForJobNumber(String jobNumber) {
        // Sub chapters are found through their chapter ids, so the chapters are read here, before
        // the chapter rows themselves are deleted further down. Deleting chapters first would
        // leave this id list empty and the sub chapters in place.
        List<RefChapter> refChapters = getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Long> deleteArgumentList = new LinkedList<>();
        for (RefChapter refChapter : refChapters) {
            deleteArgumentList.add(refChapter.getId());
        }
        // This delete filters only by chapter id, not by job number.
        getDaoSession().getRefSubChapterDao().queryBuilder().where(RefSubChapterDao.Properties.ChapterId.in(deleteArgumentList)).buildDelete().executeDeleteWithoutDetachingEntities();

        // Only items of type "05" or "06" are collected. Table lines and columns are removed
        // through these parent ids, which again must happen before the item rows are deleted
        // below.
        List<RefItem> refItems = getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.JobNumber.eq(jobNumber),RefItemDao.Properties.Type.in("05", "06")).list();
        List<Long> deleteArgumentList2 = new LinkedList<>();
        for (RefItem refItem : refItems) {
            deleteArgumentList2.add(refItem.getId());
        }
        getDaoSession().getRefTableLineDao().queryBuilder().where(RefTableLineDao.Properties.ParentItemId.in(deleteArgumentList2)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefTableColumnDao().queryBuilder().where(RefTableColumnDao.Properties.ParentItemId.in(deleteArgumentList2)).buildDelete().executeDeleteWithoutDetachingEntities();

        // Tank locations and uses are matched against jobNumber through an in clause holding that
        // single value.
        getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDao.Properties.JobNumber.in(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefUseDao().queryBuilder().where(RefUseDao.Properties.JobNumber.in(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        // From here on, each table is cleared directly through its own job number column.
        getDaoSession().getRefReportDao().queryBuilder().where(RefReportDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCertificatePartDao().queryBuilder().where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Removes all items of the job, including those of types whose table lines were not
        // gathered above.
        getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCSItemDao().queryBuilder().where(RefCSItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPMSItemDao().queryBuilder().where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCoatingExtentDao().queryBuilder().where(RefCoatingExtentDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCountryDao().queryBuilder().where(RefCountryDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCertificateDao().queryBuilder().where(RefCertificateDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefBoilerFunctionDao().queryBuilder().where(RefBoilerFunctionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefBoilerTypeDao().queryBuilder().where(RefBoilerTypeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefLocationOnBoardBoilerDao().queryBuilder().where(RefLocationOnBoardBoilerDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        getDaoSession().getRefHatchCoverTypeDao().queryBuilder().where(RefHatchCoverTypeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPIICategoryDao().queryBuilder().where(RefPIICategoryDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPIICategoryGroupDao().queryBuilder().where(RefPIICategoryGroupDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPIICategoryPartLinkDao().queryBuilder().where(RefPIICategoryPartLinkDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPIICategoryPartLinkDao().queryBuilder().where(RefPIICategoryPartLinkDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPortDao().queryBuilder().where(RefPortDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefRadioAreaDao().queryBuilder().where(RefRadioAreaDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefServiceNotationDao().queryBuilder().where(RefServiceNotationDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefAttachementDao().queryBuilder().where(RefAttachementDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        getDaoSession().getRefDamageCategoryDao().queryBuilder().where(RefDamageCategoryDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefDamageIncidentTypeDao().queryBuilder().where(RefDamageIncidentTypeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefDamageIncidentTypeGroupDao().queryBuilder().where(RefDamageIncidentTypeGroupDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefDamageIncidentTypeGroupLinkDao().queryBuilder().where(RefDamageIncidentTypeGroupLinkDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}

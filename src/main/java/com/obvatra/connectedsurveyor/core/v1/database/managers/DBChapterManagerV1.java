/*
 * Reads RefChapterV1 rows for a job: either all chapters of a report sorted by Order, or one
 * chapter by its ASMS id. The report query is built once, kept in a field and reused with new
 * parameters on later calls.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class DBChapterManagerV1 extends DBBaseManagerV1 {

    public static DBChapterManagerV1 instance;
    /**
     * Compiled report-and-job query, null until the first getRefChapterByReportAsmsId call.
     */
    private Query<RefChapterV1> refChapterListQuery;

    public static DBChapterManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBChapterManagerV1();
        }
        return instance;
    }

    public List<RefChapterV1> getRefChapterByReportAsmsId(long reportAsmsId, String jobNumber) {
        Query<RefChapterV1> query;
        if (refChapterListQuery == null)  {
            query = getDaoSession().getRefChapterDao().queryBuilder()
                    .where(
                            RefChapterDaoV1.Properties.ReportAsmsId.eq(reportAsmsId),
                            RefChapterDaoV1.Properties.JobNumber.eq(jobNumber)
                    )
                    .orderAsc(RefChapterDaoV1.Properties.Order).build();
            refChapterListQuery = query;
        } else {
            // forCurrentThread gives this thread its own copy of the cached query, so setting
            // parameters here does not touch other threads' copies.
            query = refChapterListQuery.forCurrentThread();
            // Parameter indexes follow the order of the where conditions above: 0 is ReportAsmsId
            // and 1 is JobNumber, so reordering those conditions would swap them.
            query.setParameter(0, reportAsmsId);
            query.setParameter(1, jobNumber);
        }
        return query.list();
    }

    public RefChapterV1 getRefChapterByAsmsId(String chapterAsmsId, String jobNumber) {
        return getDaoSession().getRefChapterDao().queryBuilder()
                .where(RefChapterDaoV1.Properties.ChapterAsmsId.eq(chapterAsmsId), RefChapterDaoV1.Properties.JobNumber.eq(jobNumber))
                .build().unique();
    }
}

package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapterDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class DBChapterManager extends DBBaseManager
{
     /*  Singleton instance  */
    private static DBChapterManager instance = null;

    /**
     * Called to get singleton instance of DBChapterManager
     * @return Singleton instance
     */
    public static DBChapterManager getInstance()
    {
        if(null == instance)
        {
            instance = new DBChapterManager();
        }
        return instance;
    }

    private Query<RefChapter> refChapterListQuery;

    /**
     * Get list of chapters of specific report
     * @param reportAsmsId report integration asms id
     * @param jobNumber job number
     * @return list of chapters
     */
    public List<RefChapter> getRefChapterByReportAsmsId(long reportAsmsId, String jobNumber)
    {
        // The query is built once with the first call's values and then reused with new
        // parameters, which saves rebuilding the SQL on every call.
        Query<RefChapter> query;
        if(refChapterListQuery == null) {
            refChapterListQuery = query = getDaoSession().getRefChapterDao().queryBuilder()
                    .where(RefChapterDao.Properties.ReportAsmsId.eq(reportAsmsId), RefChapterDao.Properties.JobNumber.eq(jobNumber)).orderAsc(RefChapterDao.Properties.Order).build();
        }
        else {
            // forCurrentThread returns this thread's copy of the cached query, so parameters set
            // here never change a copy another thread is running; the result is kept in a local
            // variable for setParameter and list.
            query = refChapterListQuery.forCurrentThread();
            // Parameter positions follow the order of the where clause in the built query: index 0
            // is ReportAsmsId and index 1 is JobNumber. Reordering those conditions would swap the
            // values.
            query.setParameter(0, reportAsmsId);
            query.setParameter(1, jobNumber);
        }

        return query.list();
    }

    /**
     * Get chapter of job by asmsId
     * @param chapterAsmsId Integration chapter asmsId
     * @param jobNumber job number
     * @return Chapter with this asmsId
     */
    public RefChapter getRefChapterByAsmsId(String chapterAsmsId, String jobNumber)
    {
        return getDaoSession().getRefChapterDao().queryBuilder()
                .where(RefChapterDao.Properties.ChapterAsmsId.eq(chapterAsmsId),
                        RefChapterDao.Properties.JobNumber.eq(jobNumber)).build().unique();
    }
}

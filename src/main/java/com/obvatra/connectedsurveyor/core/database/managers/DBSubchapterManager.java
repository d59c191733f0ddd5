/*
 * Returns a chapter's reference subchapters in ascending Order. It keeps the compiled query from
 * the first call and, on each later call, rebinds the chapter id instead of building a new query.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapterDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBSubchapterManager extends DBBaseManager {
    private static DBSubchapterManager mInstance;

    /**
     * Compiled once by the first call, with that call's chapter id bound; later calls reuse it.
     */
    private Query<RefSubChapter> refSubchapterListQuery;

    public static DBSubchapterManager getInstance() {
        if(null == mInstance) {
            mInstance = new DBSubchapterManager();
        }

        return mInstance;
    }

    public List<RefSubChapter> getRefSubchapterByChapterId(long pChapterId) {
        Query<RefSubChapter> query;
        if (refSubchapterListQuery == null) {
            QueryBuilder<RefSubChapter> queryBuilder = getDaoSession().getRefSubChapterDao().queryBuilder().where(
                    RefSubChapterDao.Properties.ChapterId.eq(pChapterId)
            ).orderAsc(RefSubChapterDao.Properties.Order);

            refSubchapterListQuery = query = queryBuilder.build();
        }
        else {
            // Reuse the cached query, rebinding the chapter id
            query = refSubchapterListQuery.forCurrentThread();
            // Index 0 is the ChapterId condition, the only one in the where clause.
            query.setParameter(0, pChapterId);
        }

        return query.list();

    }


}

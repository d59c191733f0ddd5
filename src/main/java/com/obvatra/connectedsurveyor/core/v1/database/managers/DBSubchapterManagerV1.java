/*
 * Looks up subchapter reference rows, either a single one by its Asms id within a job or all of
 * one chapter's rows in display order. The single-row lookup joins to the chapter table, because
 * the job number is held on the chapter. The list lookup reuses a query that is built and cached
 * on its first call.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Database manager class, operations relating to SubChapters.
 */
public class DBSubchapterManagerV1 extends DBBaseManagerV1 {

    public static DBSubchapterManagerV1 instance;

    public static DBSubchapterManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBSubchapterManagerV1();
        }
        return instance;
    }

    // queries
    private Query<RefSubChapterV1> refSubchapterListQuery;

    /**
     * Get ref subchapter by asms Id
     *
     * @param bvProjectJobNumber job number
     * @param subChapterAsmsId   subchapter asmsId
     */
    public RefSubChapterV1 getRefSubchapterByAsmsId(String subChapterAsmsId, String bvProjectJobNumber) {

        QueryBuilder<RefSubChapterV1> qb = getDaoSession().getRefSubChapterDao()
                .queryBuilder()
                .where(RefSubChapterDaoV1.Properties.SubChapterAsmsId.eq(subChapterAsmsId));

        // The join matches the subchapter's chapter id to the chapter's id and keeps only chapters
        // of the given job. This excludes a subchapter with the same Asms id that belongs to
        // another job's data.
        qb.join(RefSubChapterDaoV1.Properties.ChapterId, RefChapterV1.class, RefChapterDaoV1.Properties.Id)
                .where(RefChapterDaoV1.Properties.JobNumber.eq(bvProjectJobNumber));

        // unique() returns null when no row matches and throws when more than one row does.
        return qb.unique();
    }


    /**
     * Get ref subchapters listing, ordered by their order
     *
     * @param chapterId chapter id
     * @return RefSubChapterV1 List
     */
    public List<RefSubChapterV1> getRefSubchapterByChapterId(final long chapterId) {
        Query<RefSubChapterV1> query;
        // The first call builds the query with its chapter id bound and caches it in the field.
        // Later calls take the cached query for the current thread and replace parameter 0, the
        // chapter id condition and its only parameter. For example, a first call with 7 builds the
        // query, and a later call with 12 sets parameter 0 to 12 before listing.
        if (refSubchapterListQuery == null) {
            QueryBuilder<RefSubChapterV1> qb = getDaoSession().getRefSubChapterDao().queryBuilder()
                    .where(RefSubChapterDaoV1.Properties.ChapterId.eq(chapterId))
                    .orderAsc(RefSubChapterDaoV1.Properties.Order);

            refSubchapterListQuery = query = qb.build();
        } else {
            query = refSubchapterListQuery.forCurrentThread();
            query.setParameter(0, chapterId);
        }

        return query.list();
    }
}

/*
 * Provides job-scoped reads and writes of Memoranda rows through the greenDAO session inherited
 * from DBBaseManager. Callers take the shared instance from getInstance. Most methods then read
 * lists filtered by the JobNumber column and by combinations of the IsNew, IsDeleted,
 * DeletedInCurrentJob and CancelDate flags, most of them sorted by AsmsId. Writes go through
 * insertOrUpdate, which first calls DBJobManager's updateNpssNeedRegenerate for the memo's job,
 * and through updateNewMemosDeleted.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.MemorandaDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBMemorandaManager extends DBBaseManager {

    /**
     * Shared manager, created lazily by getInstance on the first call and returned unchanged on
     * every later call.
     */
    private static DBMemorandaManager instance;

    public static DBMemorandaManager getInstance() {
        if (instance == null) {
            instance = new DBMemorandaManager();
        }
        return instance;
    }

    /**
     * Keeps the job's memos that match either DeletedInCurrentJob true with IsNew false, or
     * DeletedInCurrentJob false with IsNew true; the whereOr group is ANDed with the JobNumber
     * condition. For example, a memo with IsNew true and DeletedInCurrentJob true matches neither
     * branch and is left out, as is one with both flags false.
     */
    public List<Memoranda> getMemorandasInJob(String jobNumber) {
        QueryBuilder<Memoranda> qb = getDaoSession().getMemorandaDao().queryBuilder().where(MemorandaDao.Properties.JobNumber.eq(jobNumber));
        return qb.whereOr(qb.and(MemorandaDao.Properties.DeletedInCurrentJob.eq(true), MemorandaDao.Properties.IsNew.eq(false)),
                          qb.and(MemorandaDao.Properties.DeletedInCurrentJob.eq(false), MemorandaDao.Properties.IsNew.eq(true)))
                .orderAsc(MemorandaDao.Properties.AsmsId).list();
    }

    public List<Memoranda> getPreviousMemorandas(String jobNumber) {
        return getDaoSession().getMemorandaDao().queryBuilder()
                              .where(MemorandaDao.Properties.JobNumber.eq(jobNumber),
                                     MemorandaDao.Properties.IsDeleted.eq(false),
                                     MemorandaDao.Properties.IsNew.eq(false)
                              ).orderAsc(MemorandaDao.Properties.AsmsId).list();
    }

    /**
     * Spans every job and sets no order, so rows come back in whatever order the database returns
     * them.
     */
    public List<Memoranda> getAllNonDeleted() {
        return getDaoSession().getMemorandaDao().queryBuilder().where(MemorandaDao.Properties.IsDeleted.eq(false)).list();
    }

    /**
     * The argument is matched against the JobNumber column and no flag filters apply, so deleted
     * and cancelled memos are included.
     */
    public List<Memoranda> getAllMemoInJob(String jobCreationNumber) {
        return getDaoSession().getMemorandaDao()
                              .queryBuilder().where(MemorandaDao.Properties.JobNumber.eq(jobCreationNumber))
                              .orderAsc(MemorandaDao.Properties.AsmsId).build().list();
    }

    public void insertOrUpdate(Memoranda memo) {
        DBJobManager.getInstance().updateNpssNeedRegenerate(memo.getJobNumber());
        // insertOrReplace inserts a new row or overwrites the row with the same key, so the same
        // call serves both create and edit.
        getDaoSession().getMemorandaDao().insertOrReplace(memo);
    }

    public List<Memoranda> getNewMemosNotCanceled(String jobNumber) {
        return getDaoSession().getMemorandaDao().queryBuilder()
                              .where(MemorandaDao.Properties.JobNumber.eq(jobNumber),
                                     MemorandaDao.Properties.IsDeleted.eq(false),
                                     MemorandaDao.Properties.IsNew.eq(true),
                                     MemorandaDao.Properties.CancelDate.isNull()
                              ).orderAsc(MemorandaDao.Properties.AsmsId).list();
    }

    /**
     * Unlike the other job lists, this one does not filter on IsNew, so both new and previous
     * memos that have a CancelDate and DeletedInCurrentJob true are returned.
     */
    public List<Memoranda> getCanceledMemos(String jobNumber) {
        return getDaoSession().getMemorandaDao().queryBuilder()
                              .where(MemorandaDao.Properties.JobNumber.eq(jobNumber),
                                     MemorandaDao.Properties.IsDeleted.eq(false),
                                     MemorandaDao.Properties.CancelDate.isNotNull(),
                                     MemorandaDao.Properties.DeletedInCurrentJob.eq(true)
                              ).orderAsc(MemorandaDao.Properties.AsmsId).list();
    }

    /**
     * Same filter as getNewMemosNotCanceled without the CancelDate check, so cancelled new memos
     * are included too.
     */
    public List<Memoranda> getNewMemorandas(String jobNumber) {
        return getDaoSession().getMemorandaDao().queryBuilder()
                              .where(MemorandaDao.Properties.JobNumber.eq(jobNumber),
                                     MemorandaDao.Properties.IsDeleted.eq(false),
                                     MemorandaDao.Properties.IsNew.eq(true)
                              ).orderAsc(MemorandaDao.Properties.AsmsId).list();
    }

    /**
     * Sets CanBeDeleted to false on every non-deleted new memo of the job and writes them back in
     * one transaction; unlike insertOrUpdate, it does not call updateNpssNeedRegenerate.
     */
    public void updateNewMemosDeleted(String jobNumber) {
        List<Memoranda> list = getDaoSession().getMemorandaDao().queryBuilder()
                                              .where(MemorandaDao.Properties.JobNumber.eq(jobNumber),
                                                     MemorandaDao.Properties.IsDeleted.eq(false),
                                                     MemorandaDao.Properties.IsNew.eq(true)).list();

        for (Memoranda memorandas : list) {
            memorandas.setCanBeDeleted(false);
        }

        getDaoSession().getMemorandaDao().updateInTx(list);

    }
}

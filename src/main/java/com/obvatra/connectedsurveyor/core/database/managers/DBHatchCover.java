/*
 * Reads and writes hatch cover rows and their per-item status tables for a job. It also builds
 * HatchCoverViewBean lists that pair each hatch cover with the status table of a given item. The
 * bean builders take a parameter named type, which is used as the job number in every lookup.
 * getListHatchCoverViewBeanList also works out one completion flag from the item's mergeable
 * surveys and sets it on every bean. The update methods write each bean's hatch cover and status
 * table back as separate writes.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverDao;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTableDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverType;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBHatchCover extends DBBaseManager {
    private static DBHatchCover instance;

    public static DBHatchCover getInstance() {
        if (instance == null) {
            instance = new DBHatchCover();
        }
        return instance;
    }

    /**
     * Returns the job's hatch covers whose Type column equals "0003", the subset that
     * getListHatchOptViewBeanList uses.
     */
    public List<HatchCover> getHatchCoversOPT(String jobNumber) {
        return getDaoSession().getHatchCoverDao().queryBuilder()
                .where(HatchCoverDao.Properties.JobNumber.eq(jobNumber),
                        HatchCoverDao.Properties.Type.eq("0003"))
                .list();
    }

    public List<HatchCover> getHatchCoversForJob(String jobNumber) {
        return getDaoSession().getHatchCoverDao().queryBuilder().where(HatchCoverDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    /**
     * Returns the status table for one item, hatch cover and job, or null when none has been
     * stored; more than one matching row makes unique() fail.
     */
    public HatchCoverStatusTable getHatchCoverStatusTable(String id, String hatchId,
                                                          String jobNumber) {
        return getDaoSession().getHatchCoverStatusTableDao()
                .queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.ItemAsmsId.eq(id),
                        HatchCoverStatusTableDao.Properties.HatchId.eq(hatchId),
                        HatchCoverStatusTableDao.Properties.JobNumber.eq(jobNumber))
                .unique();
    }

    /**
     * Each updateInTx call runs in its own transaction, so a list of n beans produces 2n separate
     * transactions, and a failure partway through leaves the earlier beans already written.
     */
    public void updateHatchCovers(List<HatchCoverViewBean> itemViewBeans) {
        for (HatchCoverViewBean bean : itemViewBeans) {
            getDaoSession().getHatchCoverDao().updateInTx(bean.getHatchCover());
            getDaoSession().getHatchCoverStatusTableDao().updateInTx(bean.getHatchCoverStatusTable());
        }
    }

    /**
     * Writes the hatch cover with a plain update and the status table in its own transaction; the
     * two writes are not grouped.
     */
    public void updateHatchCover(HatchCoverViewBean itemViewBean) {
        getDaoSession().getHatchCoverDao().update(itemViewBean.getHatchCover());
        getDaoSession().getHatchCoverStatusTableDao().updateInTx(itemViewBean.getHatchCoverStatusTable());
    }

    /**
     * Builds one bean per "0003" hatch cover of the job. The status table is looked up by asmsId
     * as the item id and the cover's own ASMS id, and may be null when no status row exists. No
     * survey-completion flag is set here.
     */
    public List<HatchCoverViewBean> getListHatchOptViewBeanList(String type, String asmsId) {
        List<HatchCoverViewBean> viewBeans = new ArrayList<>();
        List<HatchCover> hatchCovers = getHatchCoversOPT(type);
        for (HatchCover hatchCover : hatchCovers) {
            HatchCoverViewBean viewBean = new HatchCoverViewBean();
            viewBean.setHatchCover(hatchCover);
            viewBean.setHatchCoverStatusTable(getHatchCoverStatusTable(asmsId, hatchCover.getHatchCoverAsmsId(), type));
            viewBeans.add(viewBean);
        }
        return viewBeans;
    }

    public List<HatchCoverViewBean> getListHatchCoverViewBeanList(String type, String asmsId) {
        List<HatchCoverViewBean> viewBeans = new ArrayList<>();
        // The item must exist for this job and have a non-null surveys string, because both are
        // dereferenced; the surveys string is a comma-separated list of ASMS ids, for example
        // "11,12" gives ["11", "12"].
        RefItem item = DBItemManager.getInstance().getRefItemForAsmsIdAndJobNumber(asmsId, type);
        String[] surveysCount = item.getSurveys().split(",");
        boolean allSurveyAreDone = false;
        // The flag becomes true only when every selected mergeable survey has status "Complete",
        // compared case-insensitively; it stays false when the item has no such survey.
        for (RefSurveyCode code : DBSurveyCodesManager.getInstance().getAllSurveyCodeByAsmsIds(Arrays.asList(surveysCount), type)) {
            if (code.getMergeable() != null && code.getMergeable() && code.getSurveyCode() != null
                    && code.getSurveyCode().getSelected() != null && code.getSurveyCode().getSelected()) {
                allSurveyAreDone = "Complete".equalsIgnoreCase(code.getSurveyCode().getMergeableStatus());
                if (!allSurveyAreDone) {
                    break;
                }
            }
        }

        // Unlike the OPT list, this list covers every hatch cover of the job, and each bean
        // receives the same completion flag computed above.
        List<HatchCover> hatchCovers = getHatchCoversForJob(type);
        for (HatchCover hatchCover : hatchCovers) {
            HatchCoverViewBean viewBean = new HatchCoverViewBean();
            viewBean.setHatchCover(hatchCover);
            viewBean.setHatchCoverStatusTable(getHatchCoverStatusTable(asmsId, hatchCover.getHatchCoverAsmsId(), type));
            viewBean.setSurveyComplete(allSurveyAreDone);
            viewBeans.add(viewBean);
        }
        return viewBeans;
    }

    /**
     * Returns status tables stored under a different job number whose DoneInJob is set and also
     * differs from jobNumber; no item filter is applied.
     */
    private List<HatchCoverStatusTable> getHatchCoverStatusTablesRelatedToItemAndDoneInAnotherJob(String jobNumber) {
        return getDaoSession().getHatchCoverStatusTableDao().queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.JobNumber.notEq(jobNumber))
                .where(HatchCoverStatusTableDao.Properties.DoneInJob.notEq(jobNumber))
                .where(HatchCoverStatusTableDao.Properties.DoneInJob.isNotNull())
                .list();
    }

    /**
     * Returns this item's status tables in this job that are marked done in this same job.
     */
    public List<HatchCoverStatusTable> getHatchCoverStatusTablesRelatedToItemAndDoneInThisJob(String asmsId,
                                                                                              String jobNumber) {
        return getDaoSession().getHatchCoverStatusTableDao().queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.JobNumber.eq(jobNumber))
                .where(HatchCoverStatusTableDao.Properties.ItemAsmsId.eq(asmsId))
                .where(HatchCoverStatusTableDao.Properties.DoneInJob.eq(jobNumber))
                .list();
    }

    /**
     * Looks up one hatch cover by job and cover ASMS id, and returns null when it is absent.
     */
    private HatchCover getHatchCoverJobNumberAndAsmsId(String jobNumber, String hatchCoverAsmsId) {
        return getDaoSession().getHatchCoverDao().queryBuilder()
                .where(HatchCoverDao.Properties.JobNumber.eq(jobNumber))
                .where(HatchCoverDao.Properties.HatchCoverAsmsId.eq(hatchCoverAsmsId))
                .unique();
    }

    /**
     * Returns the hatch cover type reference for the job and ASMS id, or null when absent; several
     * matches make unique() fail.
     */
    public RefHatchCoverType getRefHatchCoverTypeForJobNumberAndAsmsId(String jobNumber, String refAsmsId) {
        return getDaoSession().getRefHatchCoverTypeDao().queryBuilder()
                .where(RefHatchCoverTypeDao.Properties.JobNumber.eq(jobNumber))
                .where(RefHatchCoverTypeDao.Properties.AsmsId.eq(refAsmsId))
                .unique();
    }

    public void updateHatchCoverItem(HatchCover unique) {
        getDaoSession().getHatchCoverDao().update(unique);
    }

    public void updateHatchCoverTable(HatchCoverStatusTable unique) {
        getDaoSession().getHatchCoverStatusTableDao().update(unique);
    }

    /**
     * Returns the row id that insert assigns, so callers can refer to the new status table.
     */
    public long insertHatchCoverStatusTable(HatchCoverStatusTable statusTable) {
        return getDaoSession().getHatchCoverStatusTableDao().insert(statusTable);
    }

    public void deleteHatchCoverStatusTable(HatchCoverStatusTable hatchCoverStatusTable) {
        getDaoSession().getHatchCoverStatusTableDao().delete(hatchCoverStatusTable);
    }
}

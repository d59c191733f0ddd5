/*
 * A row of REF_CERTIFICATE_PART as an object with getters and setters for each column, plus a link
 * to the DAO session. The DAO's attachEntity calls __setDaoSession when it loads the entity. After
 * that, getRefSurveys can load and cache the RefSurveyCodeV1 rows for this part, and delete,
 * update and refresh can go through the part's own DAO. An entity made with new and never attached
 * has no session, so those calls throw DaoException until a session is set.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import java.util.List;
import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "REF_CERTIFICATE_PART".
 */
public class RefCertificatePartV1 {

    /**
     * Stays null until an insert, after which the DAO writes the generated row id back here.
     */
    private Long id;
    /** Not-null value. */
    private String jobNumber;
    /** Not-null value. */
    private String asmsId;
    private String useCode;
    private String name;
    /**
     * Stored in the ORDER column, which is nullable, so null is a valid value here.
     */
    private Integer order;
    /**
     * The four headers and four tooltips are separate nullable columns (CS_LIST_HEADER1 to 4 and
     * their _TOOLTIP columns), each saved only when non-null.
     */
    private String csListHeader1;
    private String csListHeader2;
    private String csListHeader3;
    private String csListHeader4;
    private String csListHeader1Tooltip;
    private String csListHeader2Tooltip;
    private String csListHeader3Tooltip;
    private String csListHeader4Tooltip;
    private String assetId;

    /** Used to resolve relations */
    private transient DaoSessionV1 daoSession;

    /** Used for active entity operations. */
    private transient RefCertificatePartDaoV1 myDao;

    /**
     * Cache for getRefSurveys, where null means "not loaded yet". It is held only in memory;
     * adding or removing elements never changes the database.
     */
    private List<RefSurveyCodeV1> refSurveys;

    /**
     * Leaves jobNumber and asmsId null, so both must be set before an insert, because the DAO
     * binds them without a null check.
     */
    public RefCertificatePartV1() {
    }

    /**
     * Sets only the key; every other field, including the two not-null ones, stays null.
     */
    public RefCertificatePartV1(Long id) {
        this.id = id;
    }

    /**
     * Takes every column in ordinal order, which is the order the DAO's readEntity passes values
     * from the cursor.
     */
    public RefCertificatePartV1(Long id, String jobNumber, String asmsId, String useCode, String name, Integer order, String csListHeader1, String csListHeader2, String csListHeader3, String csListHeader4, String csListHeader1Tooltip, String csListHeader2Tooltip, String csListHeader3Tooltip, String csListHeader4Tooltip, String assetId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.useCode = useCode;
        this.name = name;
        this.order = order;
        this.csListHeader1 = csListHeader1;
        this.csListHeader2 = csListHeader2;
        this.csListHeader3 = csListHeader3;
        this.csListHeader4 = csListHeader4;
        this.csListHeader1Tooltip = csListHeader1Tooltip;
        this.csListHeader2Tooltip = csListHeader2Tooltip;
        this.csListHeader3Tooltip = csListHeader3Tooltip;
        this.csListHeader4Tooltip = csListHeader4Tooltip;
        this.assetId = assetId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSessionV1 daoSession) {
        // Passing null detaches the entity: both links become null, so the active methods and any
        // not-yet-cached getRefSurveys call throw DaoException.
        this.daoSession = daoSession;
        // The DAO is taken from the session, so both links always come from the same session or
        // are both null.
        myDao = daoSession != null ? daoSession.getRefCertificatePartDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getJobNumber() {
        return jobNumber;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /** Not-null value. */
    public String getAsmsId() {
        return asmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getUseCode() {
        return useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCsListHeader1() {
        return csListHeader1;
    }

    public void setCsListHeader1(String csListHeader1) {
        this.csListHeader1 = csListHeader1;
    }

    public String getCsListHeader2() {
        return csListHeader2;
    }

    public void setCsListHeader2(String csListHeader2) {
        this.csListHeader2 = csListHeader2;
    }

    public String getCsListHeader3() {
        return csListHeader3;
    }

    public void setCsListHeader3(String csListHeader3) {
        this.csListHeader3 = csListHeader3;
    }

    public String getCsListHeader4() {
        return csListHeader4;
    }

    public void setCsListHeader4(String csListHeader4) {
        this.csListHeader4 = csListHeader4;
    }

    public String getCsListHeader1Tooltip() {
        return csListHeader1Tooltip;
    }

    public void setCsListHeader1Tooltip(String csListHeader1Tooltip) {
        this.csListHeader1Tooltip = csListHeader1Tooltip;
    }

    public String getCsListHeader2Tooltip() {
        return csListHeader2Tooltip;
    }

    public void setCsListHeader2Tooltip(String csListHeader2Tooltip) {
        this.csListHeader2Tooltip = csListHeader2Tooltip;
    }

    public String getCsListHeader3Tooltip() {
        return csListHeader3Tooltip;
    }

    public void setCsListHeader3Tooltip(String csListHeader3Tooltip) {
        this.csListHeader3Tooltip = csListHeader3Tooltip;
    }

    public String getCsListHeader4Tooltip() {
        return csListHeader4Tooltip;
    }

    public void setCsListHeader4Tooltip(String csListHeader4Tooltip) {
        this.csListHeader4Tooltip = csListHeader4Tooltip;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RefSurveyCodeV1> getRefSurveys() {
        // The first check runs without the lock, and the query runs outside it. Two threads can
        // both query, but the inner check keeps only the first list stored, and both callers
        // return that stored list.
        if (refSurveys == null) {
            // Thrown only when nothing is cached; a list loaded before the entity was detached is
            // still returned.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefSurveyCodeDaoV1 targetDao = daoSession.getRefSurveyCodeDao();
            // Loads the survey codes linked to this part by its current id, so an entity that has
            // not been inserted yet has no real key to query with.
            List<RefSurveyCodeV1> refSurveysNew = targetDao._queryRefCertificatePart_RefSurveys(id);
            synchronized (this) {
                if(refSurveys == null) {
                    refSurveys = refSurveysNew;
                }
            }
        }
        return refSurveys;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRefSurveys() {
        // Uses the same lock as the getter's store step. The next getRefSurveys call queries
        // again, and lists already handed out keep their old contents.
        refSurveys = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until a session is attached, so a new, unsaved entity cannot delete
        // itself.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Removes this entity's row through its own DAO; the in-memory object and any cached
        // refSurveys list are not cleared.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every column, so jobNumber and asmsId must be non-null here as well as on insert.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Overwrites every field with the stored row's values, so unsaved changes to this object
        // are lost.
        myDao.refresh(this);
    }

}

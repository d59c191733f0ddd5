/*
 * Holds one REF_SURVEY_CODE row. Once attached to a DaoSessionV1, it can lazily load two related
 * rows and delete, update or refresh itself. The foreign keys certificateId and surveyCodeId are
 * plain long fields. getRefCertificatePart and getSurveyCode load the matching
 * RefCertificatePartV1 and SurveyCodeV1 through the session and cache each one with the key it was
 * loaded for, reloading when the key field changes. __setDaoSession must run before any of these
 * relation or active methods, or they throw DaoException.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "REF_SURVEY_CODE".
 */
public class RefSurveyCodeV1 {

    private Long id;
    /** Not-null value. */
    private String jobNumber;
    /** Not-null value. */
    private String asmsId;
    private String useCode;
    private String description;
    private Integer order;
    private Integer rangeBefore;
    private Integer rangeAfter;
    private String type;
    private Boolean mergeable;
    private Boolean scopable;
    private Boolean applicable;
    private Boolean plannedForMaintenance;
    private String previousMergeableStatus;
    private Integer previousMergeablePercentage;
    private String certificatePartIntegrationId;
    /**
     * The foreign key read by getRefCertificatePart. Changing it directly makes the next call
     * reload, while setRefCertificatePart sets it from the given object.
     */
    private long certificateId;
    /**
     * The foreign key behind getSurveyCode, kept in step with surveyCode by setSurveyCode.
     */
    private long surveyCodeId;

    /** Used to resolve relations */
    private transient DaoSessionV1 daoSession;

    /** Used for active entity operations. */
    private transient RefSurveyCodeDaoV1 myDao;

    /**
     * This cached related object is meaningful only while refCertificatePart__resolvedKey equals
     * certificateId.
     */
    private RefCertificatePartV1 refCertificatePart;
    /**
     * The key that the cached refCertificatePart was loaded or set for. Null means nothing has
     * been resolved yet, so the first get always loads.
     */
    private Long refCertificatePart__resolvedKey;

    private SurveyCodeV1 surveyCode;
    private Long surveyCode__resolvedKey;

    /** Set by the survey code screens, not stored. */
    private boolean disabled;

    public RefSurveyCodeV1() {
    }

    /**
     * Sets only the key; the primitive foreign keys stay 0 and every other field stays null.
     */
    public RefSurveyCodeV1(Long id) {
        this.id = id;
    }

    /**
     * Fills the stored columns only; daoSession, the relation caches and disabled keep their
     * defaults until set separately.
     */
    public RefSurveyCodeV1(Long id, String jobNumber, String asmsId, String useCode, String description, Integer order, Integer rangeBefore, Integer rangeAfter, String type, Boolean mergeable, Boolean scopable, Boolean applicable, Boolean plannedForMaintenance, String previousMergeableStatus, Integer previousMergeablePercentage, String certificatePartIntegrationId, long certificateId, long surveyCodeId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.useCode = useCode;
        this.description = description;
        this.order = order;
        this.rangeBefore = rangeBefore;
        this.rangeAfter = rangeAfter;
        this.type = type;
        this.mergeable = mergeable;
        this.scopable = scopable;
        this.applicable = applicable;
        this.plannedForMaintenance = plannedForMaintenance;
        this.previousMergeableStatus = previousMergeableStatus;
        this.previousMergeablePercentage = previousMergeablePercentage;
        this.certificatePartIntegrationId = certificatePartIntegrationId;
        this.certificateId = certificateId;
        this.surveyCodeId = surveyCodeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSessionV1 daoSession) {
        // The relation getters load through this session, and delete, update and refresh call
        // myDao, which is taken from it. Passing null detaches the entity, so those methods throw
        // again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRefSurveyCodeDao() : null;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getRangeBefore() {
        return rangeBefore;
    }

    public void setRangeBefore(Integer rangeBefore) {
        this.rangeBefore = rangeBefore;
    }

    public Integer getRangeAfter() {
        return rangeAfter;
    }

    public void setRangeAfter(Integer rangeAfter) {
        this.rangeAfter = rangeAfter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getMergeable() {
        return mergeable;
    }

    public void setMergeable(Boolean mergeable) {
        this.mergeable = mergeable;
    }

    public Boolean getScopable() {
        return scopable;
    }

    public void setScopable(Boolean scopable) {
        this.scopable = scopable;
    }

    public Boolean getApplicable() {
        return applicable;
    }

    public void setApplicable(Boolean applicable) {
        this.applicable = applicable;
    }

    public Boolean getPlannedForMaintenance() {
        return plannedForMaintenance;
    }

    public void setPlannedForMaintenance(Boolean plannedForMaintenance) {
        this.plannedForMaintenance = plannedForMaintenance;
    }

    public String getPreviousMergeableStatus() {
        return previousMergeableStatus;
    }

    public void setPreviousMergeableStatus(String previousMergeableStatus) {
        this.previousMergeableStatus = previousMergeableStatus;
    }

    public Integer getPreviousMergeablePercentage() {
        return previousMergeablePercentage;
    }

    public void setPreviousMergeablePercentage(Integer previousMergeablePercentage) {
        this.previousMergeablePercentage = previousMergeablePercentage;
    }

    public String getCertificatePartIntegrationId() {
        return certificatePartIntegrationId;
    }

    public void setCertificatePartIntegrationId(String certificatePartIntegrationId) {
        this.certificatePartIntegrationId = certificatePartIntegrationId;
    }

    public long getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public long getSurveyCodeId() {
        return surveyCodeId;
    }

    public void setSurveyCodeId(long surveyCodeId) {
        this.surveyCodeId = surveyCodeId;
    }

    /** To-one relationship, resolved on first access. */
    public RefCertificatePartV1 getRefCertificatePart() {
        long __key = this.certificateId;
        // Loads only when nothing is cached yet or the key has changed since. For example, if the
        // cache is for 5 and certificateId is now 7, then 5 does not equal 7, so row 7 is loaded;
        // if certificateId is still 5, the cached object is returned without a query.
        if (refCertificatePart__resolvedKey == null || !refCertificatePart__resolvedKey.equals(__key)) {
            // Checked only on a cache miss, so a detached entity can still return an object cached
            // before it was detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefCertificatePartDaoV1 targetDao = daoSession.getRefCertificatePartDao();
            RefCertificatePartV1 refCertificatePartNew = targetDao.load(__key);
            // The load runs outside the lock. Only the object and its key are swapped under it, so
            // another thread holding the lock never sees one updated without the other.
            synchronized (this) {
                refCertificatePart = refCertificatePartNew;
            	refCertificatePart__resolvedKey = __key;
            }
        }
        return refCertificatePart;
    }

    public void setRefCertificatePart(RefCertificatePartV1 refCertificatePart) {
        // certificateId is a primitive NOT NULL key, so there is no way to express "no certificate
        // part"; null is refused before any field changes.
        if (refCertificatePart == null) {
            throw new DaoException("To-one property 'certificateId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.refCertificatePart = refCertificatePart;
            // Takes the key from the given object and marks it resolved, so the next
            // getRefCertificatePart returns this object without loading.
            certificateId = refCertificatePart.getId();
            refCertificatePart__resolvedKey = certificateId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SurveyCodeV1 getSurveyCode() {
        long __key = this.surveyCodeId;
        // The same cache check as in getRefCertificatePart: reload only when surveyCodeId differs
        // from the key that surveyCode was resolved for.
        if (surveyCode__resolvedKey == null || !surveyCode__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SurveyCodeDaoV1 targetDao = daoSession.getSurveyCodeDao();
            SurveyCodeV1 surveyCodeNew = targetDao.load(__key);
            // The object and its key are replaced together under the lock; the query above stays
            // outside it.
            synchronized (this) {
                surveyCode = surveyCodeNew;
            	surveyCode__resolvedKey = __key;
            }
        }
        return surveyCode;
    }

    public void setSurveyCode(SurveyCodeV1 surveyCode) {
        // Refused because surveyCodeId is a primitive long with no null value.
        if (surveyCode == null) {
            throw new DaoException("To-one property 'surveyCodeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.surveyCode = surveyCode;
            // Setting both the key and the resolved key from the object means a later
            // getSurveyCode uses this object with no query.
            surveyCodeId = surveyCode.getId();
            surveyCode__resolvedKey = surveyCodeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, so calling this on a
        // fresh entity throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Needs an attached entity too. Refresh reloads the fields from the database, replacing
        // unsaved changes.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /**
     * Not part of any constructor, so each new object starts with false.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

}

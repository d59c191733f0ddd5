/*
 * Holds one survey-code row as a mutable greenDAO entity, with a field for each column and a
 * lazily loaded to-one link to a RefSurveyCode through refSurveyId. A DaoSession attached through
 * __setDaoSession is needed for the delete, update and refresh helpers, and for getRefSurvey
 * whenever it must load; without one they throw DaoException. refSurvey__resolvedKey records which
 * id the cached relation was loaded for. Changing refSurveyId therefore makes the next
 * getRefSurvey call reload rather than return the old object.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import de.greenrobot.dao.DaoException;

public class SurveyCode {

    /**
     * Boxed, so an entity can exist with no id.
     */
    private Long id;
    private String jobNumber;
    private String asmsId;
    private java.util.Date dueDate;
    private Boolean selected;
    private String selectedScope;
    private Boolean groupQualified;
    private String mergeableStatus;
    private String previousMergeableStatus;
    private Integer previousMergeablePercentage;
    private Integer mergeablepercentage;
    private Float numberOfHours;
    private Float numberDaysOfSurvey;
    private Float numberOfHoursDamage;
    private java.util.Date postponedDate;
    private java.util.Date lastSurveyDate;
    private String classOrStatutory;
    private String methodId;
    /**
     * Primitive long, so the link always holds a value (0 when never set); getRefSurvey loads by
     * this key.
     */
    private long refSurveyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SurveyCodeDao myDao;

    /**
     * The cached target of the to-one link, valid only while refSurvey__resolvedKey equals
     * refSurveyId.
     */
    private RefSurveyCode refSurvey;
    /**
     * The id the cached refSurvey was loaded for, null until the first load or setRefSurvey;
     * compared with refSurveyId on each getRefSurvey call.
     */
    private Long refSurvey__resolvedKey;


    public SurveyCode() {
    }

    /**
     * Every other field keeps its default, so refSurveyId is 0 and the Boolean, Float, Integer and
     * Date fields are null.
     */
    public SurveyCode(Long id) {
        this.id = id;
    }

    /**
     * Takes every column in table order but leaves the relation cache empty, so the first
     * getRefSurvey call loads from refSurveyId.
     */
    public SurveyCode(Long id, String jobNumber, String asmsId, java.util.Date dueDate, Boolean selected, String selectedScope, Boolean groupQualified, String mergeableStatus, String previousMergeableStatus, Integer previousMergeablePercentage, Integer mergeablepercentage, Float numberOfHours, Float numberDaysOfSurvey, Float numberOfHoursDamage, java.util.Date postponedDate, java.util.Date lastSurveyDate, String classOrStatutory, String methodId, long refSurveyId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.dueDate = dueDate;
        this.selected = selected;
        this.selectedScope = selectedScope;
        this.groupQualified = groupQualified;
        this.mergeableStatus = mergeableStatus;
        this.previousMergeableStatus = previousMergeableStatus;
        this.previousMergeablePercentage = previousMergeablePercentage;
        this.mergeablepercentage = mergeablepercentage;
        this.numberOfHours = numberOfHours;
        this.numberDaysOfSurvey = numberDaysOfSurvey;
        this.numberOfHoursDamage = numberOfHoursDamage;
        this.postponedDate = postponedDate;
        this.lastSurveyDate = lastSurveyDate;
        this.classOrStatutory = classOrStatutory;
        this.methodId = methodId;
        this.refSurveyId = refSurveyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity so delete, update and refresh
        // throw until a session is set again.
        myDao = daoSession != null ? daoSession.getSurveyCodeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public java.util.Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getSelectedScope() {
        return selectedScope;
    }

    public void setSelectedScope(String selectedScope) {
        this.selectedScope = selectedScope;
    }

    public Boolean getGroupQualified() {
        return groupQualified;
    }

    public void setGroupQualified(Boolean groupQualified) {
        this.groupQualified = groupQualified;
    }

    public String getMergeableStatus() {
        return mergeableStatus;
    }

    public void setMergeableStatus(String mergeableStatus) {
        this.mergeableStatus = mergeableStatus;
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

    public Integer getMergeablepercentage() {
        return mergeablepercentage;
    }

    public void setMergeablepercentage(Integer mergeablepercentage) {
        this.mergeablepercentage = mergeablepercentage;
    }

    public Float getNumberOfHours() {
        return numberOfHours;
    }

    public void setNumberOfHours(Float numberOfHours) {
        this.numberOfHours = numberOfHours;
    }

    public Float getNumberDaysOfSurvey() {
        return numberDaysOfSurvey;
    }

    public void setNumberDaysOfSurvey(Float numberDaysOfSurvey) {
        this.numberDaysOfSurvey = numberDaysOfSurvey;
    }

    public Float getNumberOfHoursDamage() {
        return numberOfHoursDamage;
    }

    public void setNumberOfHoursDamage(Float numberOfHoursDamage) {
        this.numberOfHoursDamage = numberOfHoursDamage;
    }

    public java.util.Date getPostponedDate() {
        return postponedDate;
    }

    public void setPostponedDate(java.util.Date postponedDate) {
        this.postponedDate = postponedDate;
    }

    public java.util.Date getLastSurveyDate() {
        return lastSurveyDate;
    }

    public void setLastSurveyDate(java.util.Date lastSurveyDate) {
        this.lastSurveyDate = lastSurveyDate;
    }

    public String getClassOrStatutory() {
        return classOrStatutory;
    }

    public void setClassOrStatutory(String classOrStatutory) {
        this.classOrStatutory = classOrStatutory;
    }

    public String getMethodId() {
        return methodId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public long getRefSurveyId() {
        return refSurveyId;
    }

    /**
     * Changing only the id does not clear refSurvey; getRefSurvey sees the mismatch with
     * refSurvey__resolvedKey and reloads. Example: cached for 5, set to 7, the next call loads 7.
     */
    public void setRefSurveyId(long refSurveyId) {
        this.refSurveyId = refSurveyId;
    }

    /** To-one relationship, resolved on first access. */
    public RefSurveyCode getRefSurvey() {
        // The key is read once, so the check, the load and the stored resolved key all use the
        // same value.
        long __key = this.refSurveyId;
        if (refSurvey__resolvedKey == null || !refSurvey__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefSurveyCodeDao targetDao = daoSession.getRefSurveyCodeDao();
            // The load runs outside the lock; only the pair of cache fields is written under
            // synchronized, as in setRefSurvey, so the two are updated together.
            RefSurveyCode refSurveyNew = targetDao.load(__key);
            synchronized (this) {
                refSurvey = refSurveyNew;
            	refSurvey__resolvedKey = __key;
            }
        }
        return refSurvey;
    }

    public void setRefSurvey(RefSurveyCode refSurvey) {
        // Null is refused because refSurveyId is a primitive long and cannot record a missing
        // link.
        if (refSurvey == null) {
            throw new DaoException("To-one property 'refSurveyId' has not-null constraint; cannot set to-one to null");
        }
        // The object, its id and the resolved key are set together, so the next getRefSurvey
        // returns this object without a database load.
        synchronized (this) {
            this.refSurvey = refSurvey;
            refSurveyId = refSurvey.getId();
            refSurvey__resolvedKey = refSurveyId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only when __setDaoSession receives a non-null session.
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
        // Writes the current field values to the row with this entity's key.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the fields from the stored row, discarding unsaved in-memory changes.
        myDao.refresh(this);
    }

}

/*
 * Holds one row of the REF_CERTIFICATE_PART table as a greenDAO entity, with plain getters and
 * setters for each column. RefCertificatePartDao fills it from a cursor and, on attach, calls
 * __setDaoSession, which stores the session and this entity's DAO in transient fields. Those
 * fields drive the lazy getRefSurveys load and the delete, update and refresh shortcuts, all of
 * which throw DaoException while the entity is detached. Equality and hashing depend on the id
 * alone.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import de.greenrobot.dao.DaoException;

import java.util.List;
import java.util.Objects;

public class RefCertificatePart {

    /**
     * Primary key, null until the row is inserted. The DAO's updateKeyAfterInsert then writes the
     * SQLite row id here. Because equals and hashCode read only this field, an entity's hash
     * changes at that moment.
     */
    private Long id;

    /**
     * This field, asmsId and certificateIntegrationId must be non-null before insert or update.
     * bindValues binds all three without a null check into columns declared NOT NULL.
     */
    private String jobNumber;

    private String asmsId;

    private String certificateIntegrationId;

    private String useCode;

    private String name;

    /**
     * Stored in the "ORDER" column; null stays SQL NULL.
     */
    private Integer order;

    private String csListHeader1;

    private String csListHeader2;

    private String csListHeader3;

    private String csListHeader4;

    private String csListHeader1Tooltip;

    private String csListHeader2Tooltip;

    private String csListHeader3Tooltip;

    private String csListHeader4Tooltip;

    private String assetId;

    private String letterCode;

    /**
     * This field and damage are stored as INTEGER 1 or 0; null is left as SQL NULL and read back
     * as null.
     */
    private Boolean applicable;

    private Boolean damage;

    private String surveymode;

    /**
     * Cache of the to-many relation. Null means not yet loaded or reset, and getRefSurveys queries
     * again on its next call.
     */
    private List<RefSurveyCode> refSurveys;

    /**
     * This field and myDao are transient and set only through __setDaoSession. An entity built
     * with a constructor stays detached until the DAO attaches it.
     */
    private transient DaoSession daoSession;

    private transient RefCertificatePartDao myDao;

    public RefCertificatePart() {
    }

    public RefCertificatePart(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order that readEntity reads, from offset+0 for id through
     * offset+19 for surveymode. refSurveys is not set here, so the relation is loaded lazily.
     */
    public RefCertificatePart(Long id, String jobNumber,
                              String asmsId,
                              String certificateIntegrationId, String useCode,
                              String name, Integer order,
                              String csListHeader1, String csListHeader2,
                              String csListHeader3, String csListHeader4,
                              String csListHeader1Tooltip,
                              String csListHeader2Tooltip,
                              String csListHeader3Tooltip,
                              String csListHeader4Tooltip, String assetId,
                              String letterCode, Boolean applicable, Boolean damage,
                              String surveymode) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.certificateIntegrationId = certificateIntegrationId;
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
        this.letterCode = letterCode;
        this.applicable = applicable;
        this.damage = damage;
        this.surveymode = surveymode;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh will throw after
        // detaching.
        myDao = daoSession != null ? daoSession.getRefCertificatePartDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return this.jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getAsmsId() {
        return this.asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getCertificateIntegrationId() {
        return this.certificateIntegrationId;
    }

    public void setCertificateIntegrationId(String certificateIntegrationId) {
        this.certificateIntegrationId = certificateIntegrationId;
    }

    public String getUseCode() {
        return this.useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCsListHeader1() {
        return this.csListHeader1;
    }

    public void setCsListHeader1(String csListHeader1) {
        this.csListHeader1 = csListHeader1;
    }

    public String getCsListHeader2() {
        return this.csListHeader2;
    }

    public void setCsListHeader2(String csListHeader2) {
        this.csListHeader2 = csListHeader2;
    }

    public String getCsListHeader3() {
        return this.csListHeader3;
    }

    public void setCsListHeader3(String csListHeader3) {
        this.csListHeader3 = csListHeader3;
    }

    public String getCsListHeader4() {
        return this.csListHeader4;
    }

    public void setCsListHeader4(String csListHeader4) {
        this.csListHeader4 = csListHeader4;
    }

    public String getCsListHeader1Tooltip() {
        return this.csListHeader1Tooltip;
    }

    public void setCsListHeader1Tooltip(String csListHeader1Tooltip) {
        this.csListHeader1Tooltip = csListHeader1Tooltip;
    }

    public String getCsListHeader2Tooltip() {
        return this.csListHeader2Tooltip;
    }

    public void setCsListHeader2Tooltip(String csListHeader2Tooltip) {
        this.csListHeader2Tooltip = csListHeader2Tooltip;
    }

    public String getCsListHeader3Tooltip() {
        return this.csListHeader3Tooltip;
    }

    public void setCsListHeader3Tooltip(String csListHeader3Tooltip) {
        this.csListHeader3Tooltip = csListHeader3Tooltip;
    }

    public String getCsListHeader4Tooltip() {
        return this.csListHeader4Tooltip;
    }

    public void setCsListHeader4Tooltip(String csListHeader4Tooltip) {
        this.csListHeader4Tooltip = csListHeader4Tooltip;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getLetterCode() {
        return this.letterCode;
    }

    public void setLetterCode(String letterCode) {
        this.letterCode = letterCode;
    }

    public Boolean getApplicable() {
        return this.applicable;
    }

    public void setApplicable(Boolean applicable) {
        this.applicable = applicable;
    }

    public Boolean getDamage() {
        return this.damage;
    }

    public void setDamage(Boolean damage) {
        this.damage = damage;
    }

    public String getSurveymode() {
        return this.surveymode;
    }

    public void setSurveymode(String surveymode) {
        this.surveymode = surveymode;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<RefSurveyCode> getRefSurveys() {
        // The query runs outside the lock, so two threads may both query. Only the first result to
        // reach the synchronized block is stored, and every caller then returns that stored list.
        if (refSurveys == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown even when an id is set, because the query needs the session's
                // RefSurveyCodeDao.
                throw new DaoException("Entity is detached from DAO context");
            }
            RefSurveyCodeDao targetDao = daoSession.getRefSurveyCodeDao();
            // Selects the survey codes linked to this entity's id.
            List<RefSurveyCode> refSurveysNew = targetDao
                    ._queryRefCertificatePart_RefSurveys(id);
            synchronized (this) {
                if (refSurveys == null) {
                    refSurveys = refSurveysNew;
                }
            }
        }
        return refSurveys;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetRefSurveys() {
        // Synchronized on the same monitor as the assignment in getRefSurveys, so a reset cannot
        // be lost inside that check-and-set.
        refSurveys = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until the DAO attaches this entity, for example after it is loaded or
        // inserted through the session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        // Requires an attached entity; the row matched is the one whose key equals the current id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        // Overwrites every column field from the stored row via the DAO's readEntity overload; the
        // cached refSurveys list is left as is.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RefCertificatePart that = (RefCertificatePart) o;
        // Compares ids only. Two unsaved entities with null ids are equal, since
        // Objects.equals(null, null) is true.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id. A null id hashes to 31, because Objects.hash
        // wraps it in a one-element array and 31 * 1 + 0 = 31.
        return Objects.hash(getId());
    }
}

/*
 * Holds the fields of an OutstandingPII entity. Once attached through __setDaoSession, it acts as
 * an active entity that can delete, update and refresh itself and lazily load its
 * RefCertificatePart. __setDaoSession stores the session for relation lookups and takes the
 * OutstandingPIIDao from it. Delete, update and refresh throw DaoException while that DAO is null,
 * and getRefCertificatePart throws only when it has to load without a session. The relation is
 * keyed by certificatePartId and cached together with the key it was resolved for, so changing the
 * id makes the next get reload.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class OutstandingPII {

    private Long id;
    private String certificatePartIntegrationId;
    private Long asmsId;
    private String jobNumber;
    private String jobCreationNumber;
    private Integer number;
    private String description;
    private Date limitDate;
    private String type;
    private Integer verificationScheme;
    private Boolean dealtWith;
    private Boolean newPII;
    private String clientActionDesc;
    private Date clientActionDate;
    private Boolean toca;
    private Boolean detention;
    private String piiNumber;
    private String defNumExtend;
    private String jobNumberExtend;
    private String typeextend;
    private Boolean isExtend;
    private String defNumUpgraded;
    private String jobNumberUpgraded;
    private String typeUpgraded;
    private Boolean isUpgraded;
    private String dealWithInJob;
    private Date issuanceDate;
    /**
     * This is a primitive long, so it is never null and starts at 0 when an entity is built with
     * either short constructor; it is the key that getRefCertificatePart loads with.
     */
    private long certificatePartId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OutstandingPIIDao myDao;

    /**
     * Cached target of the to-one relation; it is valid only while refCertificatePart__resolvedKey
     * equals certificatePartId.
     */
    private RefCertificatePart refCertificatePart;
    /**
     * The certificatePartId the cache was last loaded or set for. Null means the relation has not
     * been resolved yet, and a mismatch with certificatePartId forces a reload.
     */
    private Long refCertificatePart__resolvedKey;


    public OutstandingPII() {
    }

    /**
     * Sets only the id; certificatePartId stays 0 until it is set.
     */
    public OutstandingPII(Long id) {
        this.id = id;
    }

    /**
     * Takes certificatePartId as a primitive long, so callers cannot pass null for the relation
     * key.
     */
    public OutstandingPII(Long id, String certificatePartIntegrationId, Long asmsId, String jobNumber, String jobCreationNumber, Integer number, String description, Date limitDate, String type, Integer verificationScheme, Boolean dealtWith, Boolean newPII, String clientActionDesc, Date clientActionDate, Boolean toca, Boolean detention, String piiNumber, String defNumExtend, String jobNumberExtend, String typeextend, Boolean isExtend, String defNumUpgraded, String jobNumberUpgraded, String typeUpgraded, Boolean isUpgraded, String dealWithInJob, Date issuanceDate, long certificatePartId) {
        this.id = id;
        this.certificatePartIntegrationId = certificatePartIntegrationId;
        this.asmsId = asmsId;
        this.jobNumber = jobNumber;
        this.jobCreationNumber = jobCreationNumber;
        this.number = number;
        this.description = description;
        this.limitDate = limitDate;
        this.type = type;
        this.verificationScheme = verificationScheme;
        this.dealtWith = dealtWith;
        this.newPII = newPII;
        this.clientActionDesc = clientActionDesc;
        this.clientActionDate = clientActionDate;
        this.toca = toca;
        this.detention = detention;
        this.piiNumber = piiNumber;
        this.defNumExtend = defNumExtend;
        this.jobNumberExtend = jobNumberExtend;
        this.typeextend = typeextend;
        this.isExtend = isExtend;
        this.defNumUpgraded = defNumUpgraded;
        this.jobNumberUpgraded = jobNumberUpgraded;
        this.typeUpgraded = typeUpgraded;
        this.isUpgraded = isUpgraded;
        this.dealWithInJob = dealWithInJob;
        this.issuanceDate = issuanceDate;
        this.certificatePartId = certificatePartId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh then
        // throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOutstandingPIIDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCertificatePartIntegrationId() {
        return certificatePartIntegrationId;
    }

    public void setCertificatePartIntegrationId(String certificatePartIntegrationId) {
        this.certificatePartIntegrationId = certificatePartIntegrationId;
    }

    public Long getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(Long asmsId) {
        this.asmsId = asmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobCreationNumber() {
        return jobCreationNumber;
    }

    public void setJobCreationNumber(String jobCreationNumber) {
        this.jobCreationNumber = jobCreationNumber;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(Date limitDate) {
        this.limitDate = limitDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getVerificationScheme() {
        return verificationScheme;
    }

    public void setVerificationScheme(Integer verificationScheme) {
        this.verificationScheme = verificationScheme;
    }

    public Boolean getDealtWith() {
        return dealtWith;
    }

    public void setDealtWith(Boolean dealtWith) {
        this.dealtWith = dealtWith;
    }

    public Boolean getNewPII() {
        return newPII;
    }

    public void setNewPII(Boolean newPII) {
        this.newPII = newPII;
    }

    public String getClientActionDesc() {
        return clientActionDesc;
    }

    public void setClientActionDesc(String clientActionDesc) {
        this.clientActionDesc = clientActionDesc;
    }

    public Date getClientActionDate() {
        return clientActionDate;
    }

    public void setClientActionDate(Date clientActionDate) {
        this.clientActionDate = clientActionDate;
    }

    public Boolean getToca() {
        return toca;
    }

    public void setToca(Boolean toca) {
        this.toca = toca;
    }

    public Boolean getDetention() {
        return detention;
    }

    public void setDetention(Boolean detention) {
        this.detention = detention;
    }

    public String getPiiNumber() {
        return piiNumber;
    }

    public void setPiiNumber(String piiNumber) {
        this.piiNumber = piiNumber;
    }

    public String getDefNumExtend() {
        return defNumExtend;
    }

    public void setDefNumExtend(String defNumExtend) {
        this.defNumExtend = defNumExtend;
    }

    public String getJobNumberExtend() {
        return jobNumberExtend;
    }

    public void setJobNumberExtend(String jobNumberExtend) {
        this.jobNumberExtend = jobNumberExtend;
    }

    public String getTypeextend() {
        return typeextend;
    }

    public void setTypeextend(String typeextend) {
        this.typeextend = typeextend;
    }

    public Boolean getIsExtend() {
        return isExtend;
    }

    public void setIsExtend(Boolean isExtend) {
        this.isExtend = isExtend;
    }

    public String getDefNumUpgraded() {
        return defNumUpgraded;
    }

    public void setDefNumUpgraded(String defNumUpgraded) {
        this.defNumUpgraded = defNumUpgraded;
    }

    public String getJobNumberUpgraded() {
        return jobNumberUpgraded;
    }

    public void setJobNumberUpgraded(String jobNumberUpgraded) {
        this.jobNumberUpgraded = jobNumberUpgraded;
    }

    public String getTypeUpgraded() {
        return typeUpgraded;
    }

    public void setTypeUpgraded(String typeUpgraded) {
        this.typeUpgraded = typeUpgraded;
    }

    public Boolean getIsUpgraded() {
        return isUpgraded;
    }

    public void setIsUpgraded(Boolean isUpgraded) {
        this.isUpgraded = isUpgraded;
    }

    public String getDealWithInJob() {
        return dealWithInJob;
    }

    public void setDealWithInJob(String dealWithInJob) {
        this.dealWithInJob = dealWithInJob;
    }

    public Date getIssuanceDate() {
        return issuanceDate;
    }

    public void setIssuanceDate(Date issuanceDate) {
        this.issuanceDate = issuanceDate;
    }

    public long getCertificatePartId() {
        return certificatePartId;
    }

    /**
     * Changing the id does not clear the cached refCertificatePart; getRefCertificatePart sees the
     * key mismatch on its next call and reloads. For example, after resolving for 42, setting 43
     * makes the next get load part 43.
     */
    public void setCertificatePartId(long certificatePartId) {
        this.certificatePartId = certificatePartId;
    }

    /** To-one relationship, resolved on first access. */
    public RefCertificatePart getRefCertificatePart() {
        // Example: with certificatePartId 42 and no resolved key, the part with key 42 is loaded
        // and the key 42 is recorded. Later calls with 42 return the cached object without a
        // database read, while a changed id causes a reload.
        long __key = this.certificatePartId;
        if  (refCertificatePart__resolvedKey == null || !refCertificatePart__resolvedKey.equals(__key)) {
            // The session is needed only when a load is required, so a detached entity can still
            // return a relation that was already resolved.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefCertificatePartDao targetDao = daoSession.getRefCertificatePartDao();
            // The load runs outside the lock. If no row has that key, greenDAO's load returns
            // null, and that null is still cached against the key, so it is not retried until the
            // id changes.
            RefCertificatePart refCertificatePartNew = targetDao.load(__key);
            // The object and its resolved key are assigned together under the lock, as
            // setRefCertificatePart also does, so these two writers update the pair as one step.
            synchronized (this) {
                refCertificatePart = refCertificatePartNew;
            	refCertificatePart__resolvedKey = __key;
            }
        }
        return refCertificatePart;
    }

    public void setRefCertificatePart(RefCertificatePart refCertificatePart) {
        // Null is refused because certificatePartId is a primitive long with a not-null constraint
        // and could not be cleared to match.
        if (refCertificatePart == null) {
            throw new DaoException("To-one property 'certificatePartId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.refCertificatePart = refCertificatePart;
            // Copying the target's id and marking it resolved means the next getRefCertificatePart
            // returns this object without a database read.
            certificatePartId = refCertificatePart.getId();
            refCertificatePart__resolvedKey = certificatePartId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached entity; myDao is set only by __setDaoSession with a non-null
        // session.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this instance's fields from its stored row through the DAO, replacing any
        // unsaved changes.
        myDao.refresh(this);
    }

}

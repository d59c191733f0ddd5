/*
 * Holds one OUTSTANDING_PII row as plain fields. Once a DAO session is attached through
 * __setDaoSession, it can also lazily load its linked RefCertificatePartV1 and delete, update or
 * refresh itself through its own DAO. certificatePartId is the foreign key. getRefCertificatePart
 * caches the loaded object together with the key it was loaded for, so changing the id triggers a
 * reload on the next call. Until a non-null session is attached, the relation getter and the three
 * persistence methods throw DaoException, so an instance built with the constructors is only a
 * value holder.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "OUTSTANDING_PII".
 */
public class OutstandingPIIV1 {

    /**
     * Row key; the persistence methods act on the row this id identifies.
     */
    private Long id;
    private String certificatePartIntegrationId;
    private String jobNumber;
    private String jobCreationNumber;
    private Integer number;
    private String description;
    private java.util.Date limitDate;
    private String type;
    private Integer verificationScheme;
    private Boolean dealtWith;
    private Boolean newPII;
    private String clientActionDesc;
    private java.util.Date clientActionDate;
    private Boolean toca;
    private Boolean detention;
    private String piiNumber;
    /**
     * Foreign key to RefCertificatePartV1. setRefCertificatePart keeps it in step with the cached
     * object. setCertificatePartId alone leaves the old object cached until the getter notices the
     * key has changed.
     */
    private Long certificatePartId;

    /** Used to resolve relations */
    private transient DaoSessionV1 daoSession;

    /** Used for active entity operations. */
    private transient OutstandingPIIDaoV1 myDao;

    /**
     * Cached related object, valid only while refCertificatePart__resolvedKey equals
     * certificatePartId.
     */
    private RefCertificatePartV1 refCertificatePart;
    /**
     * Key the cache was filled for; null means nothing has been resolved yet, so the first
     * getRefCertificatePart call always loads.
     */
    private Long refCertificatePart__resolvedKey;

    public OutstandingPIIV1() {
    }

    public OutstandingPIIV1(Long id) {
        this.id = id;
    }

    /**
     * Sets every column value in one call but attaches no session, so the relation and persistence
     * methods still throw until __setDaoSession receives a session.
     */
    public OutstandingPIIV1(Long id, String certificatePartIntegrationId, String jobNumber, String jobCreationNumber, Integer number, String description, java.util.Date limitDate, String type, Integer verificationScheme, Boolean dealtWith, Boolean newPII, String clientActionDesc, java.util.Date clientActionDate, Boolean toca, Boolean detention, String piiNumber, Long certificatePartId) {
        this.id = id;
        this.certificatePartIntegrationId = certificatePartIntegrationId;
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
        this.certificatePartId = certificatePartId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSessionV1 daoSession) {
        this.daoSession = daoSession;
        // myDao is fetched from the session only here, so delete, update and refresh depend on
        // this call; passing null detaches the entity and makes them throw.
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

    public java.util.Date getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(java.util.Date limitDate) {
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

    public java.util.Date getClientActionDate() {
        return clientActionDate;
    }

    public void setClientActionDate(java.util.Date clientActionDate) {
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

    public Long getCertificatePartId() {
        return certificatePartId;
    }

    public void setCertificatePartId(Long certificatePartId) {
        this.certificatePartId = certificatePartId;
    }

    /** To-one relationship, resolved on first access. */
    public RefCertificatePartV1 getRefCertificatePart() {
        // The key is read once so the comparison, the load and the cache all use the same value.
        Long __key = this.certificatePartId;
        // Example: if the cache was loaded for key 5 and setCertificatePartId(7) is called, 5
        // differs from 7, so the next call loads row 7. With a null key the resolved key stays
        // null, so every call goes to the DAO again.
        if (refCertificatePart__resolvedKey == null || !refCertificatePart__resolvedKey.equals(__key)) {
            // The session is needed only when a reload is due; an object already cached for the
            // current key is still returned after detaching.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefCertificatePartDaoV1 targetDao = daoSession.getRefCertificatePartDao();
            RefCertificatePartV1 refCertificatePartNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment is synchronized, the same
            // way setRefCertificatePart sets the object and its key together.
            synchronized (this) {
                refCertificatePart = refCertificatePartNew;
            	refCertificatePart__resolvedKey = __key;
            }
        }
        return refCertificatePart;
    }

    public void setRefCertificatePart(RefCertificatePartV1 refCertificatePart) {
        synchronized (this) {
            this.refCertificatePart = refCertificatePart;
            // Setting the object rewrites the foreign key to its id, or to null for a null object.
            // Marking that key as resolved stops the getter from reloading it.
            certificatePartId = refCertificatePart == null ? null : refCertificatePart.getId();
            refCertificatePart__resolvedKey = certificatePartId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until a non-null session has been attached, so this check makes the method
        // fail with DaoException rather than a NullPointerException; update and refresh use the
        // same guard.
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
        // Writes all current field values back to the row matched by id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Overwrites this object's fields with the values currently stored for its id.
        myDao.refresh(this);
    }

}

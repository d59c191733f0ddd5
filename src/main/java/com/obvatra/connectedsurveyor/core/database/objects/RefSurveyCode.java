/*
 * Holds one survey-code row with its flags, ranges and dates, plus two foreign keys, certificateId
 * and surveyCodeId, that resolve lazily to RefCertificatePart and SurveyCode objects through the
 * attached DaoSession. Database work is possible only after __setDaoSession attaches the instance;
 * until then the relationship getters and delete, update and refresh throw DaoException, while
 * plain getters and setters work on any instance. Each relationship caches the loaded object
 * together with the key it was loaded for, so changing the key field causes a reload on the next
 * get. Equality and hashing use jobNumber and asmsId, not id.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class RefSurveyCode {

    private Long id;
    private String jobNumber;
    private String asmsId;
    private String useCode;
    private String description;
    private Integer order;
    private Integer rangeBefore;
    private Integer rangeAfter;
    private String type;
    private Boolean mergeable;
    private Boolean isRenewalSurvey;
    private Boolean isContinuousSurvey;
    private Boolean isOccasionalSurvey;
    private Boolean isPostponableSurvey;
    private Boolean isAnnualSurvey;
    private Boolean isIntermediateSurvey;
    private Integer periodicityinMonth;
    private Boolean scopable;
    private Boolean applicable;
    private Boolean plannedForMaintenance;
    private Boolean hasSurveyHours;
    private Boolean hasSurveyHoursDamage;
    private Boolean hasSurveyDays;
    private String certificatePartIntegrationId;
    private String surveymode;
    private Date postponedDateFormer;
    private long certificateId;
    private long surveyCodeId;
    private Boolean hasMethod;
    private Boolean isConversion;

    /**
     * transient keeps the session out of Java serialization; it supplies the target DAOs for both
     * lazy relationships.
     */
    private transient DaoSession daoSession;

    /**
     * Cached related object; refCertificatePart__resolvedKey holds the certificateId it was loaded
     * for, and a null resolved key means nothing has been loaded yet.
     */
    private RefCertificatePart refCertificatePart;
    private Long refCertificatePart__resolvedKey;


    private SurveyCode surveyCode;
    private Long surveyCode__resolvedKey;

    /**
     * Neither constructor sets disabled, so it stays false until setDisabled is called.
     */
    private boolean disabled;

    /** Used for active entity operations. */
    private transient RefSurveyCodeDao myDao;

    public RefSurveyCode() {
    }

    /**
     * Only id is set here; certificateId and surveyCodeId keep their default of 0.
     */
    public RefSurveyCode(Long id) {
        this.id = id;
    }

    /**
     * Sets every field except disabled, the session and the cached relationships.
     */
    public RefSurveyCode(Long id, String jobNumber, String asmsId, String useCode, String description, Integer order, Integer rangeBefore, Integer rangeAfter, String type, Boolean mergeable, Boolean isRenewalSurvey, Boolean isContinuousSurvey, Boolean isOccasionalSurvey, Boolean isPostponableSurvey, Boolean isAnnualSurvey, Boolean isIntermediateSurvey, Integer periodicityinMonth, Boolean scopable, Boolean applicable, Boolean plannedForMaintenance, Boolean hasSurveyHours, Boolean hasSurveyHoursDamage, Boolean hasSurveyDays, String certificatePartIntegrationId, String surveymode, Date postponedDateFormer, long certificateId, long surveyCodeId, Boolean hasMethod, Boolean isConversion) {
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
        this.isRenewalSurvey = isRenewalSurvey;
        this.isContinuousSurvey = isContinuousSurvey;
        this.isOccasionalSurvey = isOccasionalSurvey;
        this.isPostponableSurvey = isPostponableSurvey;
        this.isAnnualSurvey = isAnnualSurvey;
        this.isIntermediateSurvey = isIntermediateSurvey;
        this.periodicityinMonth = periodicityinMonth;
        this.scopable = scopable;
        this.applicable = applicable;
        this.plannedForMaintenance = plannedForMaintenance;
        this.hasSurveyHours = hasSurveyHours;
        this.hasSurveyHoursDamage = hasSurveyHoursDamage;
        this.hasSurveyDays = hasSurveyDays;
        this.certificatePartIntegrationId = certificatePartIntegrationId;
        this.surveymode = surveymode;
        this.postponedDateFormer = postponedDateFormer;
        this.certificateId = certificateId;
        this.surveyCodeId = surveyCodeId;
        this.hasMethod = hasMethod;
        this.isConversion = isConversion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw, and because daoSession is also null the relationship getters throw as well.
        myDao = daoSession != null ? daoSession.getRefSurveyCodeDao() : null;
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

    public Boolean getIsRenewalSurvey() {
        return isRenewalSurvey;
    }

    public void setIsRenewalSurvey(Boolean isRenewalSurvey) {
        this.isRenewalSurvey = isRenewalSurvey;
    }

    public Boolean getIsContinuousSurvey() {
        return isContinuousSurvey;
    }

    public void setIsContinuousSurvey(Boolean isContinuousSurvey) {
        this.isContinuousSurvey = isContinuousSurvey;
    }

    public Boolean getIsOccasionalSurvey() {
        return isOccasionalSurvey;
    }

    public void setIsOccasionalSurvey(Boolean isOccasionalSurvey) {
        this.isOccasionalSurvey = isOccasionalSurvey;
    }

    public Boolean getIsPostponableSurvey() {
        return isPostponableSurvey;
    }

    public void setIsPostponableSurvey(Boolean isPostponableSurvey) {
        this.isPostponableSurvey = isPostponableSurvey;
    }

    public Boolean getIsAnnualSurvey() {
        return isAnnualSurvey;
    }

    public void setIsAnnualSurvey(Boolean isAnnualSurvey) {
        this.isAnnualSurvey = isAnnualSurvey;
    }

    public Boolean getIsIntermediateSurvey() {
        return isIntermediateSurvey;
    }

    public void setIsIntermediateSurvey(Boolean isIntermediateSurvey) {
        this.isIntermediateSurvey = isIntermediateSurvey;
    }

    public Integer getPeriodicityinMonth() {
        return periodicityinMonth;
    }

    public void setPeriodicityinMonth(Integer periodicityinMonth) {
        this.periodicityinMonth = periodicityinMonth;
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

    public Boolean getHasSurveyHours() {
        return hasSurveyHours;
    }

    public void setHasSurveyHours(Boolean hasSurveyHours) {
        this.hasSurveyHours = hasSurveyHours;
    }

    public Boolean getHasSurveyHoursDamage() {
        return hasSurveyHoursDamage;
    }

    public void setHasSurveyHoursDamage(Boolean hasSurveyHoursDamage) {
        this.hasSurveyHoursDamage = hasSurveyHoursDamage;
    }

    public Boolean getHasSurveyDays() {
        return hasSurveyDays;
    }

    public void setHasSurveyDays(Boolean hasSurveyDays) {
        this.hasSurveyDays = hasSurveyDays;
    }

    public String getCertificatePartIntegrationId() {
        return certificatePartIntegrationId;
    }

    public void setCertificatePartIntegrationId(String certificatePartIntegrationId) {
        this.certificatePartIntegrationId = certificatePartIntegrationId;
    }

    public String getSurveymode() {
        return surveymode;
    }

    public void setSurveymode(String surveymode) {
        this.surveymode = surveymode;
    }

    public Date getPostponedDateFormer() {
        return postponedDateFormer;
    }

    public void setPostponedDateFormer(Date postponedDateFormer) {
        this.postponedDateFormer = postponedDateFormer;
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

    public Boolean getHasMethod() {
        return hasMethod;
    }

    public void setHasMethod(Boolean hasMethod) {
        this.hasMethod = hasMethod;
    }

    public Boolean getIsConversion() {
        return isConversion;
    }

    public void setIsConversion(Boolean isConversion) {
        this.isConversion = isConversion;
    }

    /** To-one relationship, resolved on first access. */
    public RefCertificatePart getRefCertificatePart() {
        // The key is read on each call, so a setCertificateId since the last load makes it differ
        // from the cached key and forces a reload; for example, loaded for 5, then set to 7, the
        // next call loads 7.
        long __key = this.certificateId;
        // equals on the cached Long compares the value against the autoboxed long, so the check
        // does not depend on object identity.
        if (refCertificatePart__resolvedKey == null || !refCertificatePart__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RefCertificatePartDao targetDao = daoSession.getRefCertificatePartDao();
            // The load runs outside the lock, and only the object and key pair is written under
            // it, so another thread never sees one updated without the other; whatever load
            // returns is kept until the key changes.
            RefCertificatePart refCertificatePartNew = targetDao.load(__key);
            synchronized (this) {
                refCertificatePart = refCertificatePartNew;
            	refCertificatePart__resolvedKey = __key;
            }
        }
        return refCertificatePart;
    }

    public void setRefCertificatePart(RefCertificatePart refCertificatePart) {
        // Null is rejected because certificateId is a primitive long and cannot hold a missing
        // value.
        if (refCertificatePart == null) {
            throw new DaoException("To-one property 'certificateId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.refCertificatePart = refCertificatePart;
            // The foreign key follows the given object, and recording it as the resolved key means
            // the next getRefCertificatePart returns this object without loading from the
            // database.
            certificateId = refCertificatePart.getId();
            refCertificatePart__resolvedKey = certificateId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SurveyCode getSurveyCode() {
        // Same lazy scheme as getRefCertificatePart, keyed by surveyCodeId and loaded through the
        // SurveyCode DAO.
        long __key = this.surveyCodeId;
        if (surveyCode__resolvedKey == null || !surveyCode__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SurveyCodeDao targetDao = daoSession.getSurveyCodeDao();
            SurveyCode surveyCodeNew = targetDao.load(__key);
            synchronized (this) {
                surveyCode = surveyCodeNew;
            	surveyCode__resolvedKey = __key;
            }
        }
        return surveyCode;
    }

    public void setSurveyCode(SurveyCode surveyCode) {
        // Rejected for the same reason as a null certificate part: surveyCodeId is a primitive
        // long.
        if (surveyCode == null) {
            throw new DaoException("To-one property 'surveyCodeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.surveyCode = surveyCode;
            surveyCodeId = surveyCode.getId();
            surveyCode__resolvedKey = surveyCodeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance made with a constructor and never
        // attached throws here.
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
        // Writes the current field values back through the attached DAO; the same attachment rule
        // as delete applies.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from the database, overwriting any changes not yet saved
        // with update.
        myDao.refresh(this);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses jobNumber and asmsId only, not id; a null value equals only another null.
        // hashCode is overridden to match.
        if (obj instanceof RefSurveyCode) {
            // Two codes with the same jobNumber and asmsId but different ids are equal, so only
            // one of them survives in a HashSet.
            return sameValue(this.jobNumber, ((RefSurveyCode) obj).getJobNumber()) && sameValue(this.asmsId, ((RefSurveyCode) obj).getAsmsId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With jobNumber hash h1 and asmsId hash h2 the result is 31*h1+h2 in int arithmetic,
        // wrapping on overflow; two null fields give 0, and objects equal under equals always hash
        // alike because both methods use the same two fields.
        return 31 * (jobNumber == null ? 0 : jobNumber.hashCode()) + (asmsId == null ? 0 : asmsId.hashCode());
    }

    private static boolean sameValue(String a, String b) {
        // Null-safe comparison: two nulls match, null never matches a non-null, and otherwise
        // String.equals decides.
        return a == null ? b == null : a.equals(b);
    }
}

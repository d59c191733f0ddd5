/*
 * Holds one row of the JOB table: requester, ship, survey, time sheet and sync details for a job,
 * plus a userId. __setDaoSession attaches the entity to a DaoSessionV1, storing both the session
 * and the job DAO. That attachment is a precondition for delete, update and refresh, and for lazy
 * loading of the surveyor list. getSurveyorList queries the surveyor DAO once by jobNumber and
 * caches the result until resetSurveyorList clears it. Two helper methods derive display and
 * storage strings from stored fields without touching the database.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table JOB.
 */
public class JobV1 {

    /**
     * Besides being stored, jobNumber is the argument of the surveyor list query and the source of
     * getJobNumberWithUnderscore.
     */
    private String jobNumber;
    private String requesterName;
    private String requesterPhone;
    private String requesterEmail;
    private String requesterRole;
    private java.util.Date surveyStartDate;
    private java.util.Date surveyEndDate;
    private String marineCenterName;
    private String connectingDistrictName;
    private String shipRegisterNumber;
    private String shipName;
    private String shipIMONumber;
    private String shipServiceNotations;
    private String shipInitialFlagId;
    private String shipCurrentFlagId;
    private String shipOwnerName;
    private String shipManagerName;
    private Boolean technicalMonitoring;
    private String countryName;
    private String portName;
    private String placeOfSurvey;
    private String surveyCenter;
    private String timeSheetActingAs;
    private String timeSheetUndersigned;
    private java.util.Date timeSheetGenerationDate;
    private String timeSheetSignaturePlace;
    private java.util.Date syncDate;
    private String syncStatus;
    private String syncErrorCode;
    private String syncErrorDesc;
    private String systemOwner;
    private String locked;
    private String jobStatus;
    private String reportLanguage;
    /**
     * Not set by any constructor. It is filled on the first getJobNumberWithUnderscore call and
     * then reused.
     */
    private String jobNumberForDB;

    /** Used to resolve relations */
    private transient DaoSessionV1 daoSession;

    /** Used for active entity operations. */
    private transient JobDaoV1 myDao;

    /**
     * This is a primitive long, so it reads 0 when the no-argument or single-argument constructor
     * is used.
     */
    private long userId;

    /**
     * null means not loaded yet. getSurveyorList fills it and resetSurveyorList clears it again.
     */
    private List<SurveyorV1> surveyorList;

    public JobV1() {
    }

    public JobV1(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /**
     * The arguments follow the field order, ending with userId. jobNumberForDB, surveyorList and
     * the DAO references are left unset, so a new entity is detached until a session is attached.
     */
    public JobV1(String jobNumber, String requesterName, String requesterPhone, String requesterEmail, String requesterRole, Date surveyStartDate, Date surveyEndDate, String marineCenterName, String connectingDistrictName, String shipRegisterNumber, String shipName, String shipIMONumber, String shipServiceNotations, String shipInitialFlagId, String shipCurrentFlagId, String shipOwnerName, String shipManagerName, Boolean technicalMonitoring, String countryName, String portName, String placeOfSurvey, String surveyCenter, String timeSheetActingAs, String timeSheetUndersigned, Date timeSheetGenerationDate, String timeSheetSignaturePlace, Date syncDate, String syncStatus, String syncErrorCode, String syncErrorDesc, String systemOwner, String locked, String jobStatus, String reportLanguage, long userId) {
        this.jobNumber = jobNumber;
        this.requesterName = requesterName;
        this.requesterPhone = requesterPhone;
        this.requesterEmail = requesterEmail;
        this.requesterRole = requesterRole;
        this.surveyStartDate = surveyStartDate;
        this.surveyEndDate = surveyEndDate;
        this.marineCenterName = marineCenterName;
        this.connectingDistrictName = connectingDistrictName;
        this.shipRegisterNumber = shipRegisterNumber;
        this.shipName = shipName;
        this.shipIMONumber = shipIMONumber;
        this.shipServiceNotations = shipServiceNotations;
        this.shipInitialFlagId = shipInitialFlagId;
        this.shipCurrentFlagId = shipCurrentFlagId;
        this.shipOwnerName = shipOwnerName;
        this.shipManagerName = shipManagerName;
        this.technicalMonitoring = technicalMonitoring;
        this.countryName = countryName;
        this.portName = portName;
        this.placeOfSurvey = placeOfSurvey;
        this.surveyCenter = surveyCenter;
        this.timeSheetActingAs = timeSheetActingAs;
        this.timeSheetUndersigned = timeSheetUndersigned;
        this.timeSheetGenerationDate = timeSheetGenerationDate;
        this.timeSheetSignaturePlace = timeSheetSignaturePlace;
        this.syncDate = syncDate;
        this.syncStatus = syncStatus;
        this.syncErrorCode = syncErrorCode;
        this.syncErrorDesc = syncErrorDesc;
        this.systemOwner = systemOwner;
        this.locked = locked;
        this.jobStatus = jobStatus;
        this.reportLanguage = reportLanguage;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSessionV1 daoSession) {
        // Passing null detaches the entity, and myDao becomes null with it.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getJobDao() : null;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Like every setter here, this changes only the in-memory field. update() is needed to write
     * it back, and resetSurveyorList to re-query surveyors for a new jobNumber.
     */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getRequesterPhone() {
        return requesterPhone;
    }

    public void setRequesterPhone(String requesterPhone) {
        this.requesterPhone = requesterPhone;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public void setRequesterEmail(String requesterEmail) {
        this.requesterEmail = requesterEmail;
    }

    public String getRequesterRole() {
        return requesterRole;
    }

    public void setRequesterRole(String requesterRole) {
        this.requesterRole = requesterRole;
    }

    /**
     * The stored Date object itself is returned, so changing it changes this entity's field. The
     * same holds for the other Date getters.
     */
    public java.util.Date getSurveyStartDate() {
        return surveyStartDate;
    }

    public void setSurveyStartDate(java.util.Date surveyStartDate) {
        this.surveyStartDate = surveyStartDate;
    }

    public java.util.Date getSurveyEndDate() {
        return surveyEndDate;
    }

    public void setSurveyEndDate(java.util.Date surveyEndDate) {
        this.surveyEndDate = surveyEndDate;
    }

    public String getMarineCenterName() {
        return marineCenterName;
    }

    public void setMarineCenterName(String marineCenterName) {
        this.marineCenterName = marineCenterName;
    }

    public String getConnectingDistrictName() {
        return connectingDistrictName;
    }

    public void setConnectingDistrictName(String connectingDistrictName) {
        this.connectingDistrictName = connectingDistrictName;
    }

    public String getShipRegisterNumber() {
        return shipRegisterNumber;
    }

    public void setShipRegisterNumber(String shipRegisterNumber) {
        this.shipRegisterNumber = shipRegisterNumber;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipIMONumber() {
        return shipIMONumber;
    }

    public void setShipIMONumber(String shipIMONumber) {
        this.shipIMONumber = shipIMONumber;
    }

    public String getShipServiceNotations() {
        return shipServiceNotations;
    }

    public void setShipServiceNotations(String shipServiceNotations) {
        this.shipServiceNotations = shipServiceNotations;
    }

    public String getShipInitialFlagId() {
        return shipInitialFlagId;
    }

    public void setShipInitialFlagId(String shipInitialFlagId) {
        this.shipInitialFlagId = shipInitialFlagId;
    }

    public String getShipCurrentFlagId() {
        return shipCurrentFlagId;
    }

    public void setShipCurrentFlagId(String shipCurrentFlagId) {
        this.shipCurrentFlagId = shipCurrentFlagId;
    }

    public String getShipOwnerName() {
        return shipOwnerName;
    }

    public void setShipOwnerName(String shipOwnerName) {
        this.shipOwnerName = shipOwnerName;
    }

    public String getShipManagerName() {
        return shipManagerName;
    }

    public void setShipManagerName(String shipManagerName) {
        this.shipManagerName = shipManagerName;
    }

    /**
     * Boolean allows three states: true, false, or null when the value is unknown.
     */
    public Boolean getTechnicalMonitoring() {
        return technicalMonitoring;
    }

    public void setTechnicalMonitoring(Boolean technicalMonitoring) {
        this.technicalMonitoring = technicalMonitoring;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getPlaceOfSurvey() {
        return placeOfSurvey;
    }

    public void setPlaceOfSurvey(String placeOfSurvey) {
        this.placeOfSurvey = placeOfSurvey;
    }

    public String getSurveyCenter() {
        return surveyCenter;
    }

    public void setSurveyCenter(String surveyCenter) {
        this.surveyCenter = surveyCenter;
    }

    public String getTimeSheetActingAs() {
        return timeSheetActingAs;
    }

    public void setTimeSheetActingAs(String timeSheetActingAs) {
        this.timeSheetActingAs = timeSheetActingAs;
    }

    public String getTimeSheetUndersigned() {
        return timeSheetUndersigned;
    }

    public void setTimeSheetUndersigned(String timeSheetUndersigned) {
        this.timeSheetUndersigned = timeSheetUndersigned;
    }

    public java.util.Date getTimeSheetGenerationDate() {
        return timeSheetGenerationDate;
    }

    public void setTimeSheetGenerationDate(java.util.Date timeSheetGenerationDate) {
        this.timeSheetGenerationDate = timeSheetGenerationDate;
    }

    public String getTimeSheetSignaturePlace() {
        return timeSheetSignaturePlace;
    }

    public void setTimeSheetSignaturePlace(String timeSheetSignaturePlace) {
        this.timeSheetSignaturePlace = timeSheetSignaturePlace;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSyncErrorCode() {
        return syncErrorCode;
    }

    public void setSyncErrorCode(String syncErrorCode) {
        this.syncErrorCode = syncErrorCode;
    }

    public String getSyncErrorDesc() {
        return syncErrorDesc;
    }

    public void setSyncErrorDesc(String syncErrorDesc) {
        this.syncErrorDesc = syncErrorDesc;
    }

    public String getSystemOwner() {
        return systemOwner;
    }

    public void setSystemOwner(String systemOwner) {
        this.systemOwner = systemOwner;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getReportLanguage() {
        return reportLanguage;
    }

    public void setReportLanguage(String reportLanguage) {
        this.reportLanguage = reportLanguage;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SurveyorV1> getSurveyorList() {
        // Checking without a lock keeps repeat calls cheap once the list is loaded.
        if (surveyorList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Two threads can both query, but only the first
            // result stored is kept.
            List<SurveyorV1> surveyorListNew = daoSession.getSurveyorDao()._queryJob_SurveyorList(jobNumber);
            synchronized (this) {
                // The second check under the lock stops a concurrent caller from replacing a list
                // another thread already stored.
                if(surveyorList == null) {
                    surveyorList = surveyorListNew;
                }
            }
        }
        // Later calls return this same list object until resetSurveyorList is called.
        return surveyorList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSurveyorList() {
        // This is synchronized on the same monitor as the store in getSurveyorList, so a reset and
        // a store cannot interleave.
        surveyorList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // All three active operations need an attached entity and throw the same DaoException
        // otherwise.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // This removes the row through the job DAO. The in-memory field values are not changed.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // This writes the current field values back to the entity's existing row.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // This reloads the fields from the database, discarding unsaved in-memory changes.
        myDao.refresh(this);
    }

    /**
     * Returns the name parts of shipServiceNotations, one per line. A null or empty value gives an
     * empty string.
     */
    public String getShipServiceNotationsNames() {
        StringBuilder serviceNotationsNames = new StringBuilder();
        if (shipServiceNotations != null && !shipServiceNotations.isEmpty()) {
            // stored as alternating id / name pairs
            String[] notations = shipServiceNotations.split("#!!#");
            // This steps two elements at a time and reads only the second of each pair. For
            // example, "10#!!#Bulk#!!#20#!!#Tanker" splits into [10, Bulk, 20, Tanker], and i = 0
            // then 2 appends "Bulk\n" then "Tanker\n". The condition i + 1 < length skips a
            // trailing id that has no name.
            for (int i = 0; i + 1 < notations.length; ) {
                serviceNotationsNames.append(notations[i + 1]);
                serviceNotationsNames.append("\n");
                i = i + 2;
            }
        }
        // remove the last CR if some values have been added
        if (serviceNotationsNames.length() > 1) {
            // In the example above, "Bulk\nTanker\n" becomes "Bulk\nTanker".
            serviceNotationsNames = new StringBuilder(serviceNotationsNames.substring(0, serviceNotationsNames.length() - 1));
        }
        return serviceNotationsNames.toString();
    }

    public String getJobNumberWithUnderscore() {
        // This is computed only on the first call, which requires jobNumber to be non-null.
        if (jobNumberForDB == null) {
            // Every slash becomes an underscore, so "A/12/B" gives "A_12_B".
            jobNumberForDB = jobNumber.replace("/", "_");
        }

        return jobNumberForDB;
    }
}

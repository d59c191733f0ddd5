/*
 * Holds one job's request details, survey dates, ship identity with its former values, centre and
 * location codes, time sheet data and sync state, and links it to a DAO session for relation
 * loading and persistence calls. A session is injected through __setDaoSession, which also derives
 * the job DAO; until then getSurveyorList, delete, update and refresh throw DaoException. The
 * surveyor list is fetched once by jobNumber through the surveyor DAO, cached, and cleared only by
 * resetSurveyorList. getShipServiceNotationsNames splits the stored notation ids and resolves
 * their display names through DBRefServiceNotationManager for this job. getJobNumberWithUnderscore
 * computes and keeps a slash-free form of the job number.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import com.obvatra.connectedsurveyor.core.database.managers.DBRefServiceNotationManager;

import de.greenrobot.dao.DaoException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Every field except userId uses a wrapper or reference type, so an unset value reads back as
 * null; userId is a primitive long and reads back as 0. The surveyor list and the slash-free job
 * number are caches, filled on first use and not set by any constructor.
 */
public class Job {

    /**
     * Passed as the query argument when the surveyor list is loaded and as the job argument when
     * service notation names are resolved; it is also the source of getJobNumberWithUnderscore, so
     * it must be non-null before that method is first called.
     */
    private String jobNumber;
    private String refVersion;
    private Date dateOfRequest;
    private String requesterName;
    private String requesterPhone;
    private String requesterEmail;
    private String requesterRole;
    private Date surveyStartDate;
    private Date surveyEndDate;
    private Date previousendDate;
    /**
     * Kept as a String rather than a Boolean, so no true or false conversion happens in this
     * class; callers compare the text themselves.
     */
    private String npssExists;
    /**
     * Nullable Long; reading it into a primitive long unboxes it and throws NullPointerException
     * when it was never set.
     */
    private Long npssNumber;
    /**
     * This and the four regenerate and generate flags below are nullable Booleans, so a test such
     * as if (getNpssNeedRegenerate()) throws NullPointerException when the value is unset;
     * comparing with Boolean.TRUE avoids that.
     */
    private Boolean npssNeedRegenerate;
    private Boolean creditedGenerateMobile;
    private Boolean oustandingGenerateMobile;
    private Boolean creditedNeedRegenerate;
    private Boolean outstandingNeedRegenerate;
    private String shipCharacteristicsChanges;
    private Boolean hasIncident;
    private Boolean hasShipCharacteristics;
    private Boolean hasDamagesOrDeficiencies;
    private Boolean hasRepairs;
    private Boolean inland;
    private String marineCenterName;
    private String connectingDistrictName;
    private String connectingDistrictCode;
    private String formerConnectingDistrictCode;
    private String shipRegisterNumber;
    private String shipName;
    private String shipIMONumber;
    /**
     * Holds notation ids joined by the separator "#!!#", the form that
     * getShipServiceNotationsNames splits before resolving names.
     */
    private String shipServiceNotations;
    private String shipInitialFlagId;
    private String shipCurrentFlagId;
    private String shipOwnerName;
    private String shipManagerName;
    private Boolean technicalMonitoring;
    private String formerOwnerName;
    private String formerOwnerAddress;
    private String formerManagerName;
    private String formerManagerAddress;
    private String formerShipName;
    private String formerImoNumber;
    private Boolean esp;
    private String shipCallSign;
    private String formerShipCallSign;
    private String shipPortOfRegistry;
    private String formerShipPortOfRegistry;
    private String radioAreaId;
    private String formerRadioAreaId;
    /**
     * Tonnage values are kept as text here and are never parsed in this class, so any number
     * formatting is whatever the caller stored.
     */
    private String shipGrt;
    private String shipDwt;
    private Date shipKeelLayingDate;
    private Date shipDateOfBuild;
    private String shipOwnerAddress;
    private String shipManagerAddress;
    private String invoicingCenterCode;
    private String invoicingCenterName;
    private String marineCenterCode;
    private String countryId;
    private String portId;
    private String placeOfSurvey;
    private String surveyCenter;
    private String previousPlaceOfSurvey;
    private String timeSheetActingAs;
    private String timeSheetUndersigned;
    private Date timeSheetGenerationDate;
    private String timeSheetSignaturePlace;
    private Date syncDate;
    private String syncStatus;
    private String syncErrorCode;
    private String syncErrorDesc;
    private String systemOwner;
    private String reportLanguage;
    private String formerReportLanguage;
    /**
     * Primitive, so it can never be null; a Job built with the no-argument or single-argument
     * constructor has userId 0 until it is set.
     */
    private long userId;
    private Boolean isConversion;
    /**
     * Null means not loaded yet. getSurveyorList fills it on first call and resetSurveyorList puts
     * it back to null, so the next read queries again.
     */
    private java.util.List<Surveyor> surveyorList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient JobDao myDao;

    /**
     * Leaves every field at its default and the entity detached; a session must be attached before
     * any relation or persistence call.
     */
    public Job() {
    }

    /**
     * Sets only the job number, which is enough for getJobNumberWithUnderscore and for the
     * surveyor query once a session is attached.
     */
    public Job(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /**
     * Arguments are positional and follow the field declaration order, and many neighbouring
     * parameters share a type, so swapping two of them still compiles and silently stores values
     * in the wrong fields. The surveyor list, the session and the job DAO are not set here.
     */
    public Job(String jobNumber, String refVersion, Date dateOfRequest, String requesterName, String requesterPhone, String requesterEmail, String requesterRole, Date surveyStartDate, Date surveyEndDate, Date previousendDate, String npssExists, Long npssNumber, Boolean npssNeedRegenerate, Boolean creditedGenerateMobile, Boolean oustandingGenerateMobile, Boolean creditedNeedRegenerate, Boolean outstandingNeedRegenerate, String shipCharacteristicsChanges, Boolean hasIncident, Boolean hasShipCharacteristics, Boolean hasDamagesOrDeficiencies, Boolean hasRepairs, Boolean inland, String marineCenterName, String connectingDistrictName, String connectingDistrictCode, String formerConnectingDistrictCode, String shipRegisterNumber, String shipName, String shipIMONumber, String shipServiceNotations, String shipInitialFlagId, String shipCurrentFlagId, String shipOwnerName, String shipManagerName, Boolean technicalMonitoring, String formerOwnerName, String formerOwnerAddress, String formerManagerName, String formerManagerAddress, String formerShipName, String formerImoNumber, Boolean esp, String shipCallSign, String formerShipCallSign, String shipPortOfRegistry, String formerShipPortOfRegistry, String radioAreaId, String formerRadioAreaId, String shipGrt, String shipDwt, Date shipKeelLayingDate, Date shipDateOfBuild, String shipOwnerAddress, String shipManagerAddress, String invoicingCenterCode, String invoicingCenterName, String marineCenterCode, String countryId, String portId, String placeOfSurvey, String surveyCenter, String previousPlaceOfSurvey, String timeSheetActingAs, String timeSheetUndersigned, Date timeSheetGenerationDate, String timeSheetSignaturePlace, Date syncDate, String syncStatus, String syncErrorCode, String syncErrorDesc, String systemOwner, String reportLanguage, String formerReportLanguage, long userId, Boolean isConversion) {
        this.jobNumber = jobNumber;
        this.refVersion = refVersion;
        this.dateOfRequest = dateOfRequest;
        this.requesterName = requesterName;
        this.requesterPhone = requesterPhone;
        this.requesterEmail = requesterEmail;
        this.requesterRole = requesterRole;
        this.surveyStartDate = surveyStartDate;
        this.surveyEndDate = surveyEndDate;
        this.previousendDate = previousendDate;
        this.npssExists = npssExists;
        this.npssNumber = npssNumber;
        this.npssNeedRegenerate = npssNeedRegenerate;
        this.creditedGenerateMobile = creditedGenerateMobile;
        this.oustandingGenerateMobile = oustandingGenerateMobile;
        this.creditedNeedRegenerate = creditedNeedRegenerate;
        this.outstandingNeedRegenerate = outstandingNeedRegenerate;
        this.shipCharacteristicsChanges = shipCharacteristicsChanges;
        this.hasIncident = hasIncident;
        this.hasShipCharacteristics = hasShipCharacteristics;
        this.hasDamagesOrDeficiencies = hasDamagesOrDeficiencies;
        this.hasRepairs = hasRepairs;
        this.inland = inland;
        this.marineCenterName = marineCenterName;
        this.connectingDistrictName = connectingDistrictName;
        this.connectingDistrictCode = connectingDistrictCode;
        this.formerConnectingDistrictCode = formerConnectingDistrictCode;
        this.shipRegisterNumber = shipRegisterNumber;
        this.shipName = shipName;
        this.shipIMONumber = shipIMONumber;
        this.shipServiceNotations = shipServiceNotations;
        this.shipInitialFlagId = shipInitialFlagId;
        this.shipCurrentFlagId = shipCurrentFlagId;
        this.shipOwnerName = shipOwnerName;
        this.shipManagerName = shipManagerName;
        this.technicalMonitoring = technicalMonitoring;
        this.formerOwnerName = formerOwnerName;
        this.formerOwnerAddress = formerOwnerAddress;
        this.formerManagerName = formerManagerName;
        this.formerManagerAddress = formerManagerAddress;
        this.formerShipName = formerShipName;
        this.formerImoNumber = formerImoNumber;
        this.esp = esp;
        this.shipCallSign = shipCallSign;
        this.formerShipCallSign = formerShipCallSign;
        this.shipPortOfRegistry = shipPortOfRegistry;
        this.formerShipPortOfRegistry = formerShipPortOfRegistry;
        this.radioAreaId = radioAreaId;
        this.formerRadioAreaId = formerRadioAreaId;
        this.shipGrt = shipGrt;
        this.shipDwt = shipDwt;
        this.shipKeelLayingDate = shipKeelLayingDate;
        this.shipDateOfBuild = shipDateOfBuild;
        this.shipOwnerAddress = shipOwnerAddress;
        this.shipManagerAddress = shipManagerAddress;
        this.invoicingCenterCode = invoicingCenterCode;
        this.invoicingCenterName = invoicingCenterName;
        this.marineCenterCode = marineCenterCode;
        this.countryId = countryId;
        this.portId = portId;
        this.placeOfSurvey = placeOfSurvey;
        this.surveyCenter = surveyCenter;
        this.previousPlaceOfSurvey = previousPlaceOfSurvey;
        this.timeSheetActingAs = timeSheetActingAs;
        this.timeSheetUndersigned = timeSheetUndersigned;
        this.timeSheetGenerationDate = timeSheetGenerationDate;
        this.timeSheetSignaturePlace = timeSheetSignaturePlace;
        this.syncDate = syncDate;
        this.syncStatus = syncStatus;
        this.syncErrorCode = syncErrorCode;
        this.syncErrorDesc = syncErrorDesc;
        this.systemOwner = systemOwner;
        this.reportLanguage = reportLanguage;
        this.formerReportLanguage = formerReportLanguage;
        this.userId = userId;
        this.isConversion = isConversion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is kept for relation lookups such as the surveyor query in getSurveyorList.
        this.daoSession = daoSession;
        // The job DAO is taken from the session so that delete, update and refresh can run.
        // Passing null detaches the entity: those three calls then throw, and getSurveyorList
        // throws only if its list is not already cached.
        myDao = daoSession != null ? daoSession.getJobDao() : null;
    }

    /**
     * Returns the stored value as it is; the slash-free form is produced separately by
     * getJobNumberWithUnderscore.
     */
    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Neither cache is touched here: getJobNumberWithUnderscore keeps the value computed from the
     * number present at its first call, and the surveyor list stays as loaded until
     * resetSurveyorList is called.
     */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getRefVersion() {
        return refVersion;
    }

    public void setRefVersion(String refVersion) {
        this.refVersion = refVersion;
    }

    public Date getDateOfRequest() {
        return dateOfRequest;
    }

    public void setDateOfRequest(Date dateOfRequest) {
        this.dateOfRequest = dateOfRequest;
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

    public Date getSurveyStartDate() {
        return surveyStartDate;
    }

    public void setSurveyStartDate(Date surveyStartDate) {
        this.surveyStartDate = surveyStartDate;
    }

    public Date getSurveyEndDate() {
        return surveyEndDate;
    }

    public void setSurveyEndDate(Date surveyEndDate) {
        this.surveyEndDate = surveyEndDate;
    }

    public Date getPreviousendDate() {
        return previousendDate;
    }

    public void setPreviousendDate(Date previousendDate) {
        this.previousendDate = previousendDate;
    }

    public String getNpssExists() {
        return npssExists;
    }

    public void setNpssExists(String npssExists) {
        this.npssExists = npssExists;
    }

    /**
     * May return null, so unboxing the result into a primitive long throws NullPointerException
     * for a job with no number.
     */
    public Long getNpssNumber() {
        return npssNumber;
    }

    public void setNpssNumber(Long npssNumber) {
        this.npssNumber = npssNumber;
    }

    /**
     * Like the other Boolean getters here, this returns null when the value was never set rather
     * than false.
     */
    public Boolean getNpssNeedRegenerate() {
        return npssNeedRegenerate;
    }

    public void setNpssNeedRegenerate(Boolean npssNeedRegenerate) {
        this.npssNeedRegenerate = npssNeedRegenerate;
    }

    public Boolean getCreditedGenerateMobile() {
        return creditedGenerateMobile;
    }

    public void setCreditedGenerateMobile(Boolean creditedGenerateMobile) {
        this.creditedGenerateMobile = creditedGenerateMobile;
    }

    public Boolean getOustandingGenerateMobile() {
        return oustandingGenerateMobile;
    }

    public void setOustandingGenerateMobile(Boolean oustandingGenerateMobile) {
        this.oustandingGenerateMobile = oustandingGenerateMobile;
    }

    public Boolean getCreditedNeedRegenerate() {
        return creditedNeedRegenerate;
    }

    public void setCreditedNeedRegenerate(Boolean creditedNeedRegenerate) {
        this.creditedNeedRegenerate = creditedNeedRegenerate;
    }

    public Boolean getOutstandingNeedRegenerate() {
        return outstandingNeedRegenerate;
    }

    public void setOutstandingNeedRegenerate(Boolean outstandingNeedRegenerate) {
        this.outstandingNeedRegenerate = outstandingNeedRegenerate;
    }

    public String getShipCharacteristicsChanges() {
        return shipCharacteristicsChanges;
    }

    public void setShipCharacteristicsChanges(String shipCharacteristicsChanges) {
        this.shipCharacteristicsChanges = shipCharacteristicsChanges;
    }

    public Boolean getHasIncident() {
        return hasIncident;
    }

    public void setHasIncident(Boolean hasIncident) {
        this.hasIncident = hasIncident;
    }

    public Boolean getHasShipCharacteristics() {
        return hasShipCharacteristics;
    }

    public void setHasShipCharacteristics(Boolean hasShipCharacteristics) {
        this.hasShipCharacteristics = hasShipCharacteristics;
    }

    public Boolean getHasDamagesOrDeficiencies() {
        return hasDamagesOrDeficiencies;
    }

    public void setHasDamagesOrDeficiencies(Boolean hasDamagesOrDeficiencies) {
        this.hasDamagesOrDeficiencies = hasDamagesOrDeficiencies;
    }

    public Boolean getHasRepairs() {
        return hasRepairs;
    }

    public void setHasRepairs(Boolean hasRepairs) {
        this.hasRepairs = hasRepairs;
    }

    public Boolean getInland() {
        return inland;
    }

    public void setInland(Boolean inland) {
        this.inland = inland;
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

    public String getConnectingDistrictCode() {
        return connectingDistrictCode;
    }

    public void setConnectingDistrictCode(String connectingDistrictCode) {
        this.connectingDistrictCode = connectingDistrictCode;
    }

    public String getFormerConnectingDistrictCode() {
        return formerConnectingDistrictCode;
    }

    public void setFormerConnectingDistrictCode(String formerConnectingDistrictCode) {
        this.formerConnectingDistrictCode = formerConnectingDistrictCode;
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

    /**
     * Returns the raw joined id string; getShipServiceNotationsNames gives the readable names.
     */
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

    public Boolean getTechnicalMonitoring() {
        return technicalMonitoring;
    }

    public void setTechnicalMonitoring(Boolean technicalMonitoring) {
        this.technicalMonitoring = technicalMonitoring;
    }

    public String getFormerOwnerName() {
        return formerOwnerName;
    }

    public void setFormerOwnerName(String formerOwnerName) {
        this.formerOwnerName = formerOwnerName;
    }

    public String getFormerOwnerAddress() {
        return formerOwnerAddress;
    }

    public void setFormerOwnerAddress(String formerOwnerAddress) {
        this.formerOwnerAddress = formerOwnerAddress;
    }

    public String getFormerManagerName() {
        return formerManagerName;
    }

    public void setFormerManagerName(String formerManagerName) {
        this.formerManagerName = formerManagerName;
    }

    public String getFormerManagerAddress() {
        return formerManagerAddress;
    }

    public void setFormerManagerAddress(String formerManagerAddress) {
        this.formerManagerAddress = formerManagerAddress;
    }

    public String getFormerShipName() {
        return formerShipName;
    }

    public void setFormerShipName(String formerShipName) {
        this.formerShipName = formerShipName;
    }

    public String getFormerImoNumber() {
        return formerImoNumber;
    }

    public void setFormerImoNumber(String formerImoNumber) {
        this.formerImoNumber = formerImoNumber;
    }

    public Boolean getEsp() {
        return esp;
    }

    public void setEsp(Boolean esp) {
        this.esp = esp;
    }

    public String getShipCallSign() {
        return shipCallSign;
    }

    public void setShipCallSign(String shipCallSign) {
        this.shipCallSign = shipCallSign;
    }

    public String getFormerShipCallSign() {
        return formerShipCallSign;
    }

    public void setFormerShipCallSign(String formerShipCallSign) {
        this.formerShipCallSign = formerShipCallSign;
    }

    public String getShipPortOfRegistry() {
        return shipPortOfRegistry;
    }

    public void setShipPortOfRegistry(String shipPortOfRegistry) {
        this.shipPortOfRegistry = shipPortOfRegistry;
    }

    public String getFormerShipPortOfRegistry() {
        return formerShipPortOfRegistry;
    }

    public void setFormerShipPortOfRegistry(String formerShipPortOfRegistry) {
        this.formerShipPortOfRegistry = formerShipPortOfRegistry;
    }

    public String getRadioAreaId() {
        return radioAreaId;
    }

    public void setRadioAreaId(String radioAreaId) {
        this.radioAreaId = radioAreaId;
    }

    public String getFormerRadioAreaId() {
        return formerRadioAreaId;
    }

    public void setFormerRadioAreaId(String formerRadioAreaId) {
        this.formerRadioAreaId = formerRadioAreaId;
    }

    public String getShipGrt() {
        return shipGrt;
    }

    public void setShipGrt(String shipGrt) {
        this.shipGrt = shipGrt;
    }

    public String getShipDwt() {
        return shipDwt;
    }

    public void setShipDwt(String shipDwt) {
        this.shipDwt = shipDwt;
    }

    public Date getShipKeelLayingDate() {
        return shipKeelLayingDate;
    }

    public void setShipKeelLayingDate(Date shipKeelLayingDate) {
        this.shipKeelLayingDate = shipKeelLayingDate;
    }

    public Date getShipDateOfBuild() {
        return shipDateOfBuild;
    }

    public void setShipDateOfBuild(Date shipDateOfBuild) {
        this.shipDateOfBuild = shipDateOfBuild;
    }

    public String getShipOwnerAddress() {
        return shipOwnerAddress;
    }

    public void setShipOwnerAddress(String shipOwnerAddress) {
        this.shipOwnerAddress = shipOwnerAddress;
    }

    public String getShipManagerAddress() {
        return shipManagerAddress;
    }

    public void setShipManagerAddress(String shipManagerAddress) {
        this.shipManagerAddress = shipManagerAddress;
    }

    public String getInvoicingCenterCode() {
        return invoicingCenterCode;
    }

    public void setInvoicingCenterCode(String invoicingCenterCode) {
        this.invoicingCenterCode = invoicingCenterCode;
    }

    public String getInvoicingCenterName() {
        return invoicingCenterName;
    }

    public void setInvoicingCenterName(String invoicingCenterName) {
        this.invoicingCenterName = invoicingCenterName;
    }

    public String getMarineCenterCode() {
        return marineCenterCode;
    }

    public void setMarineCenterCode(String marineCenterCode) {
        this.marineCenterCode = marineCenterCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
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

    public String getPreviousPlaceOfSurvey() {
        return previousPlaceOfSurvey;
    }

    public void setPreviousPlaceOfSurvey(String previousPlaceOfSurvey) {
        this.previousPlaceOfSurvey = previousPlaceOfSurvey;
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

    public Date getTimeSheetGenerationDate() {
        return timeSheetGenerationDate;
    }

    public void setTimeSheetGenerationDate(Date timeSheetGenerationDate) {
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

    public String getReportLanguage() {
        return reportLanguage;
    }

    public void setReportLanguage(String reportLanguage) {
        this.reportLanguage = reportLanguage;
    }

    public String getFormerReportLanguage() {
        return formerReportLanguage;
    }

    public void setFormerReportLanguage(String formerReportLanguage) {
        this.formerReportLanguage = formerReportLanguage;
    }

    /**
     * Never null; 0 is also what a job built without the full constructor holds until setUserId is
     * called.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Boolean getIsConversion() {
        return isConversion;
    }

    public void setIsConversion(Boolean isConversion) {
        this.isConversion = isConversion;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted; make changes to the target entity. */
    public List<Surveyor> getSurveyorList() {
        // The cached list is returned directly on every later call, even if the session has been
        // detached since it was loaded.
        if (surveyorList == null) {
            // A missing session only matters when a load is needed; without it the query below
            // could not run.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads making the first call at the same
            // moment may both query; only the first result is kept.
            List<Surveyor> surveyorListNew = daoSession.getSurveyorDao()._queryJob_SurveyorList(jobNumber);
            // Locks on this, the same monitor resetSurveyorList uses, so a reset and a fill cannot
            // interleave.
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list while this one was
                // querying, that list wins and this query result is dropped, so every caller
                // shares one list instance.
                if (surveyorList == null) {
                    surveyorList = surveyorListNew;
                }
            }
        }
        // Returns the shared cached instance; changes made to it are not written to the database,
        // as the method's own comment notes.
        return surveyorList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSurveyorList() {
        // After this, the next getSurveyorList call needs an attached session, or it throws
        // DaoException.
        surveyorList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Tests the DAO rather than the session; both are set together by __setDaoSession, so they
        // are either both present or both null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delegates to the job DAO's delete for this entity.
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same detached check as delete; an entity built by a constructor and never given a
        // session fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delegates to the job DAO's update for this entity.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Same detached check as delete and update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delegates to the job DAO's refresh for this entity.
        myDao.refresh(this);
    }

    /** Names of the ship's service notations, one per line; the stored ids are separated by "#!!#". */
    public String getShipServiceNotationsNames() {
        // Starts empty, so a null or empty notation field returns "" without querying the manager.
        String names = "";

        // The empty check matters: splitting "" would yield one empty id and query the manager for
        // nothing.
        if(shipServiceNotations != null && !shipServiceNotations.isEmpty()) {
            // String.split takes a regular expression, but "#!!#" has no characters that are
            // special in default mode, so it matches literally. Trailing empty pieces are dropped:
            // "A#!!#B" gives [A, B] and "A#!!#" gives [A], while a leading separator yields an
            // empty first id. Arrays.asList returns a fixed-size list, so the manager must not add
            // to or remove from it.
            List<String> ids = Arrays.asList(shipServiceNotations.split("#!!#"));
            // Lookup is scoped by this job's number as well as the ids; the order and count of the
            // returned refs are whatever the manager returns, not necessarily the split order.
            List<RefServiceNotation> refs = DBRefServiceNotationManager.getInstance().getRefServiceNotationsInList(this.jobNumber, ids);

            for(RefServiceNotation r : refs) {
                // Appends each name followed by a newline, so two refs named X and Y build
                // "X\nY\n". A null name is appended as the text "null".
                names += r.getName() + "\n";
            }

            // Drops the final newline: "X\nY\n" becomes "X\nY". A length of exactly 1 can only be
            // a lone "\n" from a single ref with an empty name, and that case is returned
            // unchanged as "\n".
            if(names.length() > 1) {
                names = names.substring(0, names.length() - 1);
            }
        }

        // Returns "" when no refs are found or the field is empty; otherwise one name per line.
        return names;
    }

    /**
     * Cache for getJobNumberWithUnderscore; null until that method is first called.
     */
    private String jobNumberForDB;
    /**
     * Computed once and then reused: a later setJobNumber does not change what this returns.
     */
    public String getJobNumberWithUnderscore() {
        if(jobNumberForDB == null)
            jobNumberForDB = jobNumber.replace("/", "_");
        // Returns the cached slash-free form.
        return jobNumberForDB;
    }
}

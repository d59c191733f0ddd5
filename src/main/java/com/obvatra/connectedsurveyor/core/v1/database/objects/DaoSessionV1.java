/*
 * Builds and holds one greenDAO session over an SQLiteDatabase, giving callers one data access
 * object for each of 41 entity types. The constructor takes a map of DaoConfig templates keyed by
 * DAO class. It copies each template and gives every copy an identity scope of the requested type.
 * It then builds each DAO over its copy and this session, and registers each DAO under its entity
 * class so the session's generic entity methods can find it. The configs stay as fields because
 * their identity scopes are the per-session caches that clear() empties. The DAOs are handed out
 * through plain getters.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends the greenDAO base session, which keeps the database handle and a map from entity class
 * to DAO that the registerDao calls fill. Generic base-class methods such as insert, load, update
 * and delete use that map to route each entity to its DAO. An entity class with no registration
 * makes those generic methods throw, while its DAO can still be used directly.
 */
public class DaoSessionV1 extends AbstractDaoSession {

    /**
     * Per-session copies of the shared DaoConfig templates, one per DAO class. Each holds the
     * table data its DAO reads and the identity scope set up in the constructor. They are kept as
     * fields, not only handed to the DAOs, so that clear() can reach every scope. Each copy
     * belongs to exactly one DAO in this session.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig technicalParametersDaoConfig;
    private final DaoConfig jobDaoConfig;
    private final DaoConfig surveyCodeDaoConfig;
    private final DaoConfig surveyorDaoConfig;
    private final DaoConfig jobToSurveyorDaoConfig;
    private final DaoConfig itemDaoConfig;
    private final DaoConfig cellDaoConfig;
    private final DaoConfig instructionDaoConfig;
    private final DaoConfig timeSheetDaoConfig;
    private final DaoConfig dayToTimeSheetDaoConfig;
    private final DaoConfig cSItemDaoConfig;
    private final DaoConfig pMSItemDaoConfig;
    private final DaoConfig outstandingPIIDaoConfig;
    private final DaoConfig compartmentDaoConfig;
    private final DaoConfig itemToCompartmentDaoConfig;
    private final DaoConfig refCertificatePartDaoConfig;
    private final DaoConfig refSurveyCodeDaoConfig;
    private final DaoConfig refSurveyCodeToItemDaoConfig;
    private final DaoConfig refItemDaoConfig;
    private final DaoConfig refTableLineDaoConfig;
    private final DaoConfig refTableColumnDaoConfig;
    private final DaoConfig refCSItemDaoConfig;
    private final DaoConfig refPMSItemDaoConfig;
    private final DaoConfig refSubChapterDaoConfig;
    private final DaoConfig refChapterDaoConfig;
    private final DaoConfig refReportDaoConfig;
    private final DaoConfig refFlagToItemDaoConfig;
    private final DaoConfig refItemToUseDaoConfig;
    private final DaoConfig refItemToPositionDaoConfig;
    private final DaoConfig refItemToLongitudinalPositionDaoConfig;
    private final DaoConfig refUseDaoConfig;
    private final DaoConfig refPositionDaoConfig;
    private final DaoConfig refLongitudinalPositionDaoConfig;
    private final DaoConfig refTankLocationDaoConfig;
    private final DaoConfig refCoatingConditionDaoConfig;
    private final DaoConfig refCorrosionProtectionDaoConfig;
    private final DaoConfig refCoatingExtentDaoConfig;
    private final DaoConfig chapterImageDaoConfig;
    private final DaoConfig certificatePartImageDaoConfig;
    private final DaoConfig flagDaoConfig;

    /**
     * One DAO per entity type, each built once in the constructor and never replaced, since every
     * field is final and assigned without condition. All of them receive this session as their
     * owner.
     */
    private final UserDaoV1 userDao;
    private final TechnicalParametersDaoV1 technicalParametersDao;
    private final JobDaoV1 jobDao;
    private final SurveyCodeDaoV1 surveyCodeDao;
    private final SurveyorDaoV1 surveyorDao;
    private final JobToSurveyorDaoV1 jobToSurveyorDao;
    private final ItemDaoV1 itemDao;
    private final CellDaoV1 cellDao;
    private final InstructionDaoV1 instructionDao;
    private final TimeSheetDaoV1 timeSheetDao;
    private final DayToTimeSheetDaoV1 dayToTimeSheetDao;
    private final CSItemDaoV1 cSItemDao;
    private final PMSItemDaoV1 pMSItemDao;
    private final OutstandingPIIDaoV1 outstandingPIIDao;
    private final CompartmentDaoV1 compartmentDao;
    private final ItemToCompartmentDaoV1 itemToCompartmentDao;
    private final RefCertificatePartDaoV1 refCertificatePartDao;
    private final RefSurveyCodeDaoV1 refSurveyCodeDao;
    private final RefSurveyCodeToItemDaoV1 refSurveyCodeToItemDao;
    private final RefItemDaoV1 refItemDao;
    private final RefTableLineDaoV1 refTableLineDao;
    private final RefTableColumnDaoV1 refTableColumnDao;
    private final RefCSItemDaoV1 refCSItemDao;
    private final RefPMSItemDaoV1 refPMSItemDao;
    private final RefSubChapterDaoV1 refSubChapterDao;
    private final RefChapterDaoV1 refChapterDao;
    private final RefReportDaoV1 refReportDao;
    private final RefFlagToItemDaoV1 refFlagToItemDao;
    private final RefItemToUseDaoV1 refItemToUseDao;
    private final RefItemToPositionDaoV1 refItemToPositionDao;
    private final RefItemToLongitudinalPositionDaoV1 refItemToLongitudinalPositionDao;
    private final RefUseDaoV1 refUseDao;
    private final RefPositionDaoV1 refPositionDao;
    private final RefLongitudinalPositionDaoV1 refLongitudinalPositionDao;
    private final RefTankLocationDaoV1 refTankLocationDao;
    private final RefCoatingConditionDaoV1 refCoatingConditionDao;
    private final RefCorrosionProtectionDaoV1 refCorrosionProtectionDao;
    private final RefCoatingExtentDaoV1 refCoatingExtentDao;
    private final ChapterImageDaoV1 chapterImageDao;
    private final CertificatePartImageDaoV1 certificatePartImageDao;
    private final FlagDaoV1 flagDao;

    /**
     * Expects daoConfigMap to hold an entry for every one of the 41 DAO classes below. A missing
     * key makes get return null, and the clone that follows throws a NullPointerException, so no
     * session is created. The work runs in three passes: copy and scope every config, build every
     * DAO, then register every DAO. Each pass needs the one before it, because a DAO needs its
     * finished config and registration needs the DAO. The same type is applied to all 41 configs,
     * so every entity in the session is cached the same way.
     */
    public DaoSessionV1(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session first, as Java requires before any field is set.
        // The base class keeps it for its own database operations.
        super(db);

        // Clones the template rather than using it directly, so the identity scope created on the
        // next line belongs to this session's copy alone. Another session built from the same map
        // gets its own copy and its own cache. The template left in the map is not given a scope
        // by this constructor.
        userDaoConfig = daoConfigMap.get(UserDaoV1.class).clone();
        // Sets up, on the copy, the cache of the kind named by type that maps primary keys to
        // entity objects already loaded. When type asks for a session scope, loading the same row
        // twice in this session yields the same object. Every config below repeats this
        // clone-then-scope pair for its own DAO class.
        userDaoConfig.initIdentityScope(type);

        technicalParametersDaoConfig = daoConfigMap.get(TechnicalParametersDaoV1.class).clone();
        technicalParametersDaoConfig.initIdentityScope(type);

        jobDaoConfig = daoConfigMap.get(JobDaoV1.class).clone();
        jobDaoConfig.initIdentityScope(type);

        surveyCodeDaoConfig = daoConfigMap.get(SurveyCodeDaoV1.class).clone();
        surveyCodeDaoConfig.initIdentityScope(type);

        surveyorDaoConfig = daoConfigMap.get(SurveyorDaoV1.class).clone();
        surveyorDaoConfig.initIdentityScope(type);

        jobToSurveyorDaoConfig = daoConfigMap.get(JobToSurveyorDaoV1.class).clone();
        jobToSurveyorDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDaoV1.class).clone();
        itemDaoConfig.initIdentityScope(type);

        cellDaoConfig = daoConfigMap.get(CellDaoV1.class).clone();
        cellDaoConfig.initIdentityScope(type);

        instructionDaoConfig = daoConfigMap.get(InstructionDaoV1.class).clone();
        instructionDaoConfig.initIdentityScope(type);

        timeSheetDaoConfig = daoConfigMap.get(TimeSheetDaoV1.class).clone();
        timeSheetDaoConfig.initIdentityScope(type);

        dayToTimeSheetDaoConfig = daoConfigMap.get(DayToTimeSheetDaoV1.class).clone();
        dayToTimeSheetDaoConfig.initIdentityScope(type);

        cSItemDaoConfig = daoConfigMap.get(CSItemDaoV1.class).clone();
        cSItemDaoConfig.initIdentityScope(type);

        pMSItemDaoConfig = daoConfigMap.get(PMSItemDaoV1.class).clone();
        pMSItemDaoConfig.initIdentityScope(type);

        outstandingPIIDaoConfig = daoConfigMap.get(OutstandingPIIDaoV1.class).clone();
        outstandingPIIDaoConfig.initIdentityScope(type);

        compartmentDaoConfig = daoConfigMap.get(CompartmentDaoV1.class).clone();
        compartmentDaoConfig.initIdentityScope(type);

        itemToCompartmentDaoConfig = daoConfigMap.get(ItemToCompartmentDaoV1.class).clone();
        itemToCompartmentDaoConfig.initIdentityScope(type);

        refCertificatePartDaoConfig = daoConfigMap.get(RefCertificatePartDaoV1.class).clone();
        refCertificatePartDaoConfig.initIdentityScope(type);

        refSurveyCodeDaoConfig = daoConfigMap.get(RefSurveyCodeDaoV1.class).clone();
        refSurveyCodeDaoConfig.initIdentityScope(type);

        refSurveyCodeToItemDaoConfig = daoConfigMap.get(RefSurveyCodeToItemDaoV1.class).clone();
        refSurveyCodeToItemDaoConfig.initIdentityScope(type);

        refItemDaoConfig = daoConfigMap.get(RefItemDaoV1.class).clone();
        refItemDaoConfig.initIdentityScope(type);

        refTableLineDaoConfig = daoConfigMap.get(RefTableLineDaoV1.class).clone();
        refTableLineDaoConfig.initIdentityScope(type);

        refTableColumnDaoConfig = daoConfigMap.get(RefTableColumnDaoV1.class).clone();
        refTableColumnDaoConfig.initIdentityScope(type);

        refCSItemDaoConfig = daoConfigMap.get(RefCSItemDaoV1.class).clone();
        refCSItemDaoConfig.initIdentityScope(type);

        refPMSItemDaoConfig = daoConfigMap.get(RefPMSItemDaoV1.class).clone();
        refPMSItemDaoConfig.initIdentityScope(type);

        refSubChapterDaoConfig = daoConfigMap.get(RefSubChapterDaoV1.class).clone();
        refSubChapterDaoConfig.initIdentityScope(type);

        refChapterDaoConfig = daoConfigMap.get(RefChapterDaoV1.class).clone();
        refChapterDaoConfig.initIdentityScope(type);

        refReportDaoConfig = daoConfigMap.get(RefReportDaoV1.class).clone();
        refReportDaoConfig.initIdentityScope(type);

        refFlagToItemDaoConfig = daoConfigMap.get(RefFlagToItemDaoV1.class).clone();
        refFlagToItemDaoConfig.initIdentityScope(type);

        refItemToUseDaoConfig = daoConfigMap.get(RefItemToUseDaoV1.class).clone();
        refItemToUseDaoConfig.initIdentityScope(type);

        refItemToPositionDaoConfig = daoConfigMap.get(RefItemToPositionDaoV1.class).clone();
        refItemToPositionDaoConfig.initIdentityScope(type);

        refItemToLongitudinalPositionDaoConfig = daoConfigMap.get(RefItemToLongitudinalPositionDaoV1.class).clone();
        refItemToLongitudinalPositionDaoConfig.initIdentityScope(type);

        refUseDaoConfig = daoConfigMap.get(RefUseDaoV1.class).clone();
        refUseDaoConfig.initIdentityScope(type);

        refPositionDaoConfig = daoConfigMap.get(RefPositionDaoV1.class).clone();
        refPositionDaoConfig.initIdentityScope(type);

        refLongitudinalPositionDaoConfig = daoConfigMap.get(RefLongitudinalPositionDaoV1.class).clone();
        refLongitudinalPositionDaoConfig.initIdentityScope(type);

        refTankLocationDaoConfig = daoConfigMap.get(RefTankLocationDaoV1.class).clone();
        refTankLocationDaoConfig.initIdentityScope(type);

        refCoatingConditionDaoConfig = daoConfigMap.get(RefCoatingConditionDaoV1.class).clone();
        refCoatingConditionDaoConfig.initIdentityScope(type);

        refCorrosionProtectionDaoConfig = daoConfigMap.get(RefCorrosionProtectionDaoV1.class).clone();
        refCorrosionProtectionDaoConfig.initIdentityScope(type);

        refCoatingExtentDaoConfig = daoConfigMap.get(RefCoatingExtentDaoV1.class).clone();
        refCoatingExtentDaoConfig.initIdentityScope(type);

        chapterImageDaoConfig = daoConfigMap.get(ChapterImageDaoV1.class).clone();
        chapterImageDaoConfig.initIdentityScope(type);

        certificatePartImageDaoConfig = daoConfigMap.get(CertificatePartImageDaoV1.class).clone();
        certificatePartImageDaoConfig.initIdentityScope(type);

        // Last of the 41 clone-and-scope pairs. Every config is ready before any DAO is built
        // below, so no DAO is created over a config whose scope is still unset.
        flagDaoConfig = daoConfigMap.get(FlagDaoV1.class).clone();
        flagDaoConfig.initIdentityScope(type);

        // Each DAO receives its own config copy, whose table data and identity scope it then uses,
        // plus this session as its owner. Only the configs must exist at this point. The DAO
        // fields being built here are not read by anything in this constructor until registration.
        userDao = new UserDaoV1(userDaoConfig, this);
        technicalParametersDao = new TechnicalParametersDaoV1(technicalParametersDaoConfig, this);
        jobDao = new JobDaoV1(jobDaoConfig, this);
        surveyCodeDao = new SurveyCodeDaoV1(surveyCodeDaoConfig, this);
        surveyorDao = new SurveyorDaoV1(surveyorDaoConfig, this);
        jobToSurveyorDao = new JobToSurveyorDaoV1(jobToSurveyorDaoConfig, this);
        itemDao = new ItemDaoV1(itemDaoConfig, this);
        cellDao = new CellDaoV1(cellDaoConfig, this);
        instructionDao = new InstructionDaoV1(instructionDaoConfig, this);
        timeSheetDao = new TimeSheetDaoV1(timeSheetDaoConfig, this);
        dayToTimeSheetDao = new DayToTimeSheetDaoV1(dayToTimeSheetDaoConfig, this);
        cSItemDao = new CSItemDaoV1(cSItemDaoConfig, this);
        pMSItemDao = new PMSItemDaoV1(pMSItemDaoConfig, this);
        outstandingPIIDao = new OutstandingPIIDaoV1(outstandingPIIDaoConfig, this);
        compartmentDao = new CompartmentDaoV1(compartmentDaoConfig, this);
        itemToCompartmentDao = new ItemToCompartmentDaoV1(itemToCompartmentDaoConfig, this);
        refCertificatePartDao = new RefCertificatePartDaoV1(refCertificatePartDaoConfig, this);
        refSurveyCodeDao = new RefSurveyCodeDaoV1(refSurveyCodeDaoConfig, this);
        refSurveyCodeToItemDao = new RefSurveyCodeToItemDaoV1(refSurveyCodeToItemDaoConfig, this);
        refItemDao = new RefItemDaoV1(refItemDaoConfig, this);
        refTableLineDao = new RefTableLineDaoV1(refTableLineDaoConfig, this);
        refTableColumnDao = new RefTableColumnDaoV1(refTableColumnDaoConfig, this);
        refCSItemDao = new RefCSItemDaoV1(refCSItemDaoConfig, this);
        refPMSItemDao = new RefPMSItemDaoV1(refPMSItemDaoConfig, this);
        refSubChapterDao = new RefSubChapterDaoV1(refSubChapterDaoConfig, this);
        refChapterDao = new RefChapterDaoV1(refChapterDaoConfig, this);
        refReportDao = new RefReportDaoV1(refReportDaoConfig, this);
        refFlagToItemDao = new RefFlagToItemDaoV1(refFlagToItemDaoConfig, this);
        refItemToUseDao = new RefItemToUseDaoV1(refItemToUseDaoConfig, this);
        refItemToPositionDao = new RefItemToPositionDaoV1(refItemToPositionDaoConfig, this);
        refItemToLongitudinalPositionDao = new RefItemToLongitudinalPositionDaoV1(refItemToLongitudinalPositionDaoConfig, this);
        refUseDao = new RefUseDaoV1(refUseDaoConfig, this);
        refPositionDao = new RefPositionDaoV1(refPositionDaoConfig, this);
        refLongitudinalPositionDao = new RefLongitudinalPositionDaoV1(refLongitudinalPositionDaoConfig, this);
        refTankLocationDao = new RefTankLocationDaoV1(refTankLocationDaoConfig, this);
        refCoatingConditionDao = new RefCoatingConditionDaoV1(refCoatingConditionDaoConfig, this);
        refCorrosionProtectionDao = new RefCorrosionProtectionDaoV1(refCorrosionProtectionDaoConfig, this);
        refCoatingExtentDao = new RefCoatingExtentDaoV1(refCoatingExtentDaoConfig, this);
        chapterImageDao = new ChapterImageDaoV1(chapterImageDaoConfig, this);
        certificatePartImageDao = new CertificatePartImageDaoV1(certificatePartImageDaoConfig, this);
        flagDao = new FlagDaoV1(flagDaoConfig, this);

        // Maps each entity class to its DAO in the base session, which is how the generic session
        // methods choose a DAO from an object's class. For example, inserting a JobV1 through the
        // session is routed to jobDao. Each entity class is registered once.
        registerDao(UserV1.class, userDao);
        registerDao(TechnicalParametersV1.class, technicalParametersDao);
        registerDao(JobV1.class, jobDao);
        registerDao(SurveyCodeV1.class, surveyCodeDao);
        registerDao(SurveyorV1.class, surveyorDao);
        registerDao(JobToSurveyorV1.class, jobToSurveyorDao);
        registerDao(ItemV1.class, itemDao);
        registerDao(CellV1.class, cellDao);
        registerDao(InstructionV1.class, instructionDao);
        registerDao(TimeSheetV1.class, timeSheetDao);
        registerDao(DayToTimeSheetV1.class, dayToTimeSheetDao);
        registerDao(CSItemV1.class, cSItemDao);
        registerDao(PMSItemV1.class, pMSItemDao);
        registerDao(OutstandingPIIV1.class, outstandingPIIDao);
        registerDao(CompartmentV1.class, compartmentDao);
        registerDao(ItemToCompartmentV1.class, itemToCompartmentDao);
        registerDao(RefCertificatePartV1.class, refCertificatePartDao);
        registerDao(RefSurveyCodeV1.class, refSurveyCodeDao);
        registerDao(RefSurveyCodeToItemV1.class, refSurveyCodeToItemDao);
        registerDao(RefItemV1.class, refItemDao);
        registerDao(RefTableLineV1.class, refTableLineDao);
        registerDao(RefTableColumnV1.class, refTableColumnDao);
        registerDao(RefCSItemV1.class, refCSItemDao);
        registerDao(RefPMSItemV1.class, refPMSItemDao);
        registerDao(RefSubChapterV1.class, refSubChapterDao);
        registerDao(RefChapterV1.class, refChapterDao);
        registerDao(RefReportV1.class, refReportDao);
        registerDao(RefFlagToItemV1.class, refFlagToItemDao);
        registerDao(RefItemToUseV1.class, refItemToUseDao);
        registerDao(RefItemToPositionV1.class, refItemToPositionDao);
        registerDao(RefItemToLongitudinalPositionV1.class, refItemToLongitudinalPositionDao);
        registerDao(RefUseV1.class, refUseDao);
        registerDao(RefPositionV1.class, refPositionDao);
        registerDao(RefLongitudinalPositionV1.class, refLongitudinalPositionDao);
        registerDao(RefTankLocationV1.class, refTankLocationDao);
        registerDao(RefCoatingConditionV1.class, refCoatingConditionDao);
        registerDao(RefCorrosionProtectionV1.class, refCorrosionProtectionDao);
        registerDao(RefCoatingExtentV1.class, refCoatingExtentDao);
        registerDao(ChapterImageV1.class, chapterImageDao);
        registerDao(CertificatePartImageV1.class, certificatePartImageDao);
        // Registration comes last, after every DAO exists, so no entity class is ever mapped to a
        // null DAO field.
        registerDao(FlagV1.class, flagDao);
    }
    
    /**
     * Empties the identity scope of every one of the 41 configs. Later loads through any DAO then
     * read rows from the database again and build new entity objects instead of returning cached
     * ones. Objects a caller already holds are left as they are. They will no longer be the same
     * instances that a later load returns for the same key. Only these caches are affected, and no
     * database row is touched.
     */
    public void clear() {
        // Each clear reaches its scope through the config field, which is why the constructor
        // keeps the configs. The order of the clears does not matter, because each scope was
        // created separately on its own copy.
        userDaoConfig.getIdentityScope().clear();
        technicalParametersDaoConfig.getIdentityScope().clear();
        jobDaoConfig.getIdentityScope().clear();
        surveyCodeDaoConfig.getIdentityScope().clear();
        surveyorDaoConfig.getIdentityScope().clear();
        jobToSurveyorDaoConfig.getIdentityScope().clear();
        itemDaoConfig.getIdentityScope().clear();
        cellDaoConfig.getIdentityScope().clear();
        instructionDaoConfig.getIdentityScope().clear();
        timeSheetDaoConfig.getIdentityScope().clear();
        dayToTimeSheetDaoConfig.getIdentityScope().clear();
        cSItemDaoConfig.getIdentityScope().clear();
        pMSItemDaoConfig.getIdentityScope().clear();
        outstandingPIIDaoConfig.getIdentityScope().clear();
        compartmentDaoConfig.getIdentityScope().clear();
        itemToCompartmentDaoConfig.getIdentityScope().clear();
        refCertificatePartDaoConfig.getIdentityScope().clear();
        refSurveyCodeDaoConfig.getIdentityScope().clear();
        refSurveyCodeToItemDaoConfig.getIdentityScope().clear();
        refItemDaoConfig.getIdentityScope().clear();
        refTableLineDaoConfig.getIdentityScope().clear();
        refTableColumnDaoConfig.getIdentityScope().clear();
        refCSItemDaoConfig.getIdentityScope().clear();
        refPMSItemDaoConfig.getIdentityScope().clear();
        refSubChapterDaoConfig.getIdentityScope().clear();
        refChapterDaoConfig.getIdentityScope().clear();
        refReportDaoConfig.getIdentityScope().clear();
        refFlagToItemDaoConfig.getIdentityScope().clear();
        refItemToUseDaoConfig.getIdentityScope().clear();
        refItemToPositionDaoConfig.getIdentityScope().clear();
        refItemToLongitudinalPositionDaoConfig.getIdentityScope().clear();
        refUseDaoConfig.getIdentityScope().clear();
        refPositionDaoConfig.getIdentityScope().clear();
        refLongitudinalPositionDaoConfig.getIdentityScope().clear();
        refTankLocationDaoConfig.getIdentityScope().clear();
        refCoatingConditionDaoConfig.getIdentityScope().clear();
        refCorrosionProtectionDaoConfig.getIdentityScope().clear();
        refCoatingExtentDaoConfig.getIdentityScope().clear();
        chapterImageDaoConfig.getIdentityScope().clear();
        certificatePartImageDaoConfig.getIdentityScope().clear();
        // This list must stay in step with the constructor: a config set up there but not cleared
        // here keeps its cached objects across clear().
        flagDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor. It is the same instance for the whole
     * life of the session, and the same object the base session holds in its registration map. Use
     * a getter for queries specific to one entity; the generic session methods cover only the
     * common operations.
     */
    public UserDaoV1 getUserDao() {
        return userDao;
    }

    public TechnicalParametersDaoV1 getTechnicalParametersDao() {
        return technicalParametersDao;
    }

    public JobDaoV1 getJobDao() {
        return jobDao;
    }

    public SurveyCodeDaoV1 getSurveyCodeDao() {
        return surveyCodeDao;
    }

    public SurveyorDaoV1 getSurveyorDao() {
        return surveyorDao;
    }

    public JobToSurveyorDaoV1 getJobToSurveyorDao() {
        return jobToSurveyorDao;
    }

    public ItemDaoV1 getItemDao() {
        return itemDao;
    }

    public CellDaoV1 getCellDao() {
        return cellDao;
    }

    public InstructionDaoV1 getInstructionDao() {
        return instructionDao;
    }

    public TimeSheetDaoV1 getTimeSheetDao() {
        return timeSheetDao;
    }

    public DayToTimeSheetDaoV1 getDayToTimeSheetDao() {
        return dayToTimeSheetDao;
    }

    public CSItemDaoV1 getCSItemDao() {
        return cSItemDao;
    }

    public PMSItemDaoV1 getPMSItemDao() {
        return pMSItemDao;
    }

    public OutstandingPIIDaoV1 getOutstandingPIIDao() {
        return outstandingPIIDao;
    }

    public CompartmentDaoV1 getCompartmentDao() {
        return compartmentDao;
    }

    public ItemToCompartmentDaoV1 getItemToCompartmentDao() {
        return itemToCompartmentDao;
    }

    /**
     * From here on the getters cover the DAOs whose classes start with Ref. They are built, scoped
     * and registered the same way as the rest, and nothing in this session treats them
     * differently.
     */
    public RefCertificatePartDaoV1 getRefCertificatePartDao() {
        return refCertificatePartDao;
    }

    public RefSurveyCodeDaoV1 getRefSurveyCodeDao() {
        return refSurveyCodeDao;
    }

    public RefSurveyCodeToItemDaoV1 getRefSurveyCodeToItemDao() {
        return refSurveyCodeToItemDao;
    }

    public RefItemDaoV1 getRefItemDao() {
        return refItemDao;
    }

    public RefTableLineDaoV1 getRefTableLineDao() {
        return refTableLineDao;
    }

    public RefTableColumnDaoV1 getRefTableColumnDao() {
        return refTableColumnDao;
    }

    public RefCSItemDaoV1 getRefCSItemDao() {
        return refCSItemDao;
    }

    public RefPMSItemDaoV1 getRefPMSItemDao() {
        return refPMSItemDao;
    }

    public RefSubChapterDaoV1 getRefSubChapterDao() {
        return refSubChapterDao;
    }

    public RefChapterDaoV1 getRefChapterDao() {
        return refChapterDao;
    }

    public RefReportDaoV1 getRefReportDao() {
        return refReportDao;
    }

    public RefFlagToItemDaoV1 getRefFlagToItemDao() {
        return refFlagToItemDao;
    }

    public RefItemToUseDaoV1 getRefItemToUseDao() {
        return refItemToUseDao;
    }

    public RefItemToPositionDaoV1 getRefItemToPositionDao() {
        return refItemToPositionDao;
    }

    public RefItemToLongitudinalPositionDaoV1 getRefItemToLongitudinalPositionDao() {
        return refItemToLongitudinalPositionDao;
    }

    public RefUseDaoV1 getRefUseDao() {
        return refUseDao;
    }

    public RefPositionDaoV1 getRefPositionDao() {
        return refPositionDao;
    }

    public RefLongitudinalPositionDaoV1 getRefLongitudinalPositionDao() {
        return refLongitudinalPositionDao;
    }

    public RefTankLocationDaoV1 getRefTankLocationDao() {
        return refTankLocationDao;
    }

    public RefCoatingConditionDaoV1 getRefCoatingConditionDao() {
        return refCoatingConditionDao;
    }

    public RefCorrosionProtectionDaoV1 getRefCorrosionProtectionDao() {
        return refCorrosionProtectionDao;
    }

    public RefCoatingExtentDaoV1 getRefCoatingExtentDao() {
        return refCoatingExtentDao;
    }

    /**
     * Like every getter here, this one never returns null once the constructor has finished,
     * because each DAO field is final and assigned unconditionally.
     */
    public ChapterImageDaoV1 getChapterImageDao() {
        return chapterImageDao;
    }

    public CertificatePartImageDaoV1 getCertificatePartImageDao() {
        return certificatePartImageDao;
    }

    /**
     * Last getter. A new entity type needs all of the following to behave like the others: a
     * config field, a DAO field, a clone-and-scope pair, a construction, a registration, a clear
     * line and a getter.
     */
    public FlagDaoV1 getFlagDao() {
        return flagDao;
    }

}

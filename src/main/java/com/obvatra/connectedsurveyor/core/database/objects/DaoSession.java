/*
 * Builds the greenDAO session object that hands out one data access object per stored entity type,
 * all created for the same SQLiteDatabase. The constructor makes three passes over the same 66
 * entity types. First it copies each type's DaoConfig from the caller's map and gives the copy an
 * identity scope of the requested kind. Then it builds each DAO from its copy and this session,
 * and finally it registers each DAO under its entity class with AbstractDaoSession. The configs
 * stay as fields because clear() reaches each DAO's entity cache through them, while callers reach
 * the DAOs through getters that return the instances made once in the constructor.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Each instance owns a full set of configs and DAOs, so two sessions made from the same config map
 * keep separate entity caches. The base class AbstractDaoSession supplies the generic entity-level
 * operations, and these route through the registrations made at the end of the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * This session's own copies of the per-entity configs, listed in the same order as the DAO
     * fields below. Each copy holds the identity scope that caches entities loaded through the
     * matching DAO, and clear() empties those scopes through these fields. A new entity type
     * therefore needs a config field here as well as its DAO field.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig jobDaoConfig;
    private final DaoConfig previousJobDaoConfig;
    private final DaoConfig surveyCodeDaoConfig;
    private final DaoConfig surveyorDaoConfig;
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
    private final DaoConfig boilerDaoConfig;
    private final DaoConfig hatchCoverDaoConfig;
    private final DaoConfig shipDamageIncidentDaoConfig;
    private final DaoConfig shipDamageIncidentTypeDaoConfig;
    private final DaoConfig piiCategoryDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig memorandaDaoConfig;
    private final DaoConfig certificateDaoConfig;
    private final DaoConfig certificatePartDaoConfig;
    private final DaoConfig exemptionDaoConfig;
    private final DaoConfig transverseSectionTableDaoConfig;
    private final DaoConfig hatchCoverStatusTableDaoConfig;
    private final DaoConfig refCertificatePartDaoConfig;
    private final DaoConfig refSurveyCodeDaoConfig;
    private final DaoConfig refItemDaoConfig;
    private final DaoConfig refTableLineDaoConfig;
    private final DaoConfig refTableColumnDaoConfig;
    private final DaoConfig refCSItemDaoConfig;
    private final DaoConfig refPMSItemDaoConfig;
    private final DaoConfig refSubChapterDaoConfig;
    private final DaoConfig refChapterDaoConfig;
    private final DaoConfig refReportDaoConfig;
    private final DaoConfig refUseDaoConfig;
    private final DaoConfig refPositionDaoConfig;
    private final DaoConfig refLongitudinalPositionDaoConfig;
    private final DaoConfig refTankLocationDaoConfig;
    private final DaoConfig refCoatingConditionDaoConfig;
    private final DaoConfig refCorrosionProtectionDaoConfig;
    private final DaoConfig refCoatingExtentDaoConfig;
    private final DaoConfig chapterImageDaoConfig;
    private final DaoConfig certificatePartImageDaoConfig;
    private final DaoConfig refCountryDaoConfig;
    private final DaoConfig refPortDaoConfig;
    private final DaoConfig refCertificateDaoConfig;
    private final DaoConfig refBoilerFunctionDaoConfig;
    private final DaoConfig refBoilerTypeDaoConfig;
    private final DaoConfig refLocationOnBoardBoilerDaoConfig;
    private final DaoConfig refHatchCoverTypeDaoConfig;
    private final DaoConfig refPIICategoryDaoConfig;
    private final DaoConfig refPIICategoryGroupDaoConfig;
    private final DaoConfig refPIICategoryPartLinkDaoConfig;
    private final DaoConfig refRadioAreaDaoConfig;
    private final DaoConfig refAttachementDaoConfig;
    private final DaoConfig refDamageCategoryDaoConfig;
    private final DaoConfig refDamageIncidentTypeDaoConfig;
    private final DaoConfig refDamageIncidentTypeGroupDaoConfig;
    private final DaoConfig refDamageIncidentTypeGroupLinkDaoConfig;
    private final DaoConfig refServiceNotationDaoConfig;
    private final DaoConfig flagDaoConfig;
    private final DaoConfig personalNoteDaoConfig;
    private final DaoConfig noteTagDaoConfig;

    /**
     * Final DAO fields, each set exactly once in the constructor from the config of the matching
     * name. Because they never change, every getter call for a type returns the same DAO for the
     * life of the session, and that DAO works with the identity scope held by this session's
     * config for its type.
     */
    private final UserDao userDao;
    private final JobDao jobDao;
    private final PreviousJobDao previousJobDao;
    private final SurveyCodeDao surveyCodeDao;
    private final SurveyorDao surveyorDao;
    private final ItemDao itemDao;
    private final CellDao cellDao;
    private final InstructionDao instructionDao;
    private final TimeSheetDao timeSheetDao;
    private final DayToTimeSheetDao dayToTimeSheetDao;
    private final CSItemDao cSItemDao;
    private final PMSItemDao pMSItemDao;
    private final OutstandingPIIDao outstandingPIIDao;
    private final CompartmentDao compartmentDao;
    private final ItemToCompartmentDao itemToCompartmentDao;
    private final BoilerDao boilerDao;
    private final HatchCoverDao hatchCoverDao;
    private final ShipDamageIncidentDao shipDamageIncidentDao;
    private final ShipDamageIncidentTypeDao shipDamageIncidentTypeDao;
    private final PiiCategoryDao piiCategoryDao;
    private final AttachmentDao attachmentDao;
    private final MemorandaDao memorandaDao;
    private final CertificateDao certificateDao;
    private final CertificatePartDao certificatePartDao;
    private final ExemptionDao exemptionDao;
    private final TransverseSectionTableDao transverseSectionTableDao;
    private final HatchCoverStatusTableDao hatchCoverStatusTableDao;
    private final RefCertificatePartDao refCertificatePartDao;
    private final RefSurveyCodeDao refSurveyCodeDao;
    private final RefItemDao refItemDao;
    private final RefTableLineDao refTableLineDao;
    private final RefTableColumnDao refTableColumnDao;
    private final RefCSItemDao refCSItemDao;
    private final RefPMSItemDao refPMSItemDao;
    private final RefSubChapterDao refSubChapterDao;
    private final RefChapterDao refChapterDao;
    private final RefReportDao refReportDao;
    private final RefUseDao refUseDao;
    private final RefPositionDao refPositionDao;
    private final RefLongitudinalPositionDao refLongitudinalPositionDao;
    private final RefTankLocationDao refTankLocationDao;
    private final RefCoatingConditionDao refCoatingConditionDao;
    private final RefCorrosionProtectionDao refCorrosionProtectionDao;
    private final RefCoatingExtentDao refCoatingExtentDao;
    private final ChapterImageDao chapterImageDao;
    private final CertificatePartImageDao certificatePartImageDao;
    private final RefCountryDao refCountryDao;
    private final RefPortDao refPortDao;
    private final RefCertificateDao refCertificateDao;
    private final RefBoilerFunctionDao refBoilerFunctionDao;
    private final RefBoilerTypeDao refBoilerTypeDao;
    private final RefLocationOnBoardBoilerDao refLocationOnBoardBoilerDao;
    private final RefHatchCoverTypeDao refHatchCoverTypeDao;
    private final RefPIICategoryDao refPIICategoryDao;
    private final RefPIICategoryGroupDao refPIICategoryGroupDao;
    private final RefPIICategoryPartLinkDao refPIICategoryPartLinkDao;
    private final RefRadioAreaDao refRadioAreaDao;
    private final RefAttachementDao refAttachementDao;
    private final RefDamageCategoryDao refDamageCategoryDao;
    private final RefDamageIncidentTypeDao refDamageIncidentTypeDao;
    private final RefDamageIncidentTypeGroupDao refDamageIncidentTypeGroupDao;
    private final RefDamageIncidentTypeGroupLinkDao refDamageIncidentTypeGroupLinkDao;
    private final RefServiceNotationDao refServiceNotationDao;
    private final FlagDao flagDao;
    private final PersonalNoteDao personalNoteDao;
    private final NoteTagDao noteTagDao;

    /**
     * The map must hold an entry keyed by each of the 66 DAO classes looked up below. A missing
     * key makes get return null, the clone call on that line then throws NullPointerException, and
     * no session is made. Extra entries in the map are never looked up. The single
     * IdentityScopeType is applied to every config alike, so all DAOs in one session cache
     * entities in the same way.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for its own session-level
        // operations. Java requires this call before any other statement in the constructor, so
        // none of the config or DAO work below can come ahead of it.
        super(db);

        // clone() gives this session a config of its own. The initIdentityScope call on the next
        // line therefore sets up a scope on the copy and leaves the map's entry as it was, so the
        // same map can seed further sessions, each with fresh caches. The same clone-then-init
        // pair repeats for every entity type down to the last config.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Creates the cache kind named by type on this copy, and the scope lives as long as the
        // config, that is, as long as this session. With a session scope, for example, loading
        // User key 5 twice through userDao yields one shared object. The two loads return separate
        // objects only if clear() runs between them.
        userDaoConfig.initIdentityScope(type);

        jobDaoConfig = daoConfigMap.get(JobDao.class).clone();
        jobDaoConfig.initIdentityScope(type);

        previousJobDaoConfig = daoConfigMap.get(PreviousJobDao.class).clone();
        previousJobDaoConfig.initIdentityScope(type);

        surveyCodeDaoConfig = daoConfigMap.get(SurveyCodeDao.class).clone();
        surveyCodeDaoConfig.initIdentityScope(type);

        surveyorDaoConfig = daoConfigMap.get(SurveyorDao.class).clone();
        surveyorDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        cellDaoConfig = daoConfigMap.get(CellDao.class).clone();
        cellDaoConfig.initIdentityScope(type);

        instructionDaoConfig = daoConfigMap.get(InstructionDao.class).clone();
        instructionDaoConfig.initIdentityScope(type);

        timeSheetDaoConfig = daoConfigMap.get(TimeSheetDao.class).clone();
        timeSheetDaoConfig.initIdentityScope(type);

        dayToTimeSheetDaoConfig = daoConfigMap.get(DayToTimeSheetDao.class).clone();
        dayToTimeSheetDaoConfig.initIdentityScope(type);

        cSItemDaoConfig = daoConfigMap.get(CSItemDao.class).clone();
        cSItemDaoConfig.initIdentityScope(type);

        pMSItemDaoConfig = daoConfigMap.get(PMSItemDao.class).clone();
        pMSItemDaoConfig.initIdentityScope(type);

        outstandingPIIDaoConfig = daoConfigMap.get(OutstandingPIIDao.class).clone();
        outstandingPIIDaoConfig.initIdentityScope(type);

        compartmentDaoConfig = daoConfigMap.get(CompartmentDao.class).clone();
        compartmentDaoConfig.initIdentityScope(type);

        itemToCompartmentDaoConfig = daoConfigMap.get(ItemToCompartmentDao.class).clone();
        itemToCompartmentDaoConfig.initIdentityScope(type);

        boilerDaoConfig = daoConfigMap.get(BoilerDao.class).clone();
        boilerDaoConfig.initIdentityScope(type);

        hatchCoverDaoConfig = daoConfigMap.get(HatchCoverDao.class).clone();
        hatchCoverDaoConfig.initIdentityScope(type);

        shipDamageIncidentDaoConfig = daoConfigMap.get(ShipDamageIncidentDao.class).clone();
        shipDamageIncidentDaoConfig.initIdentityScope(type);

        shipDamageIncidentTypeDaoConfig = daoConfigMap.get(ShipDamageIncidentTypeDao.class).clone();
        shipDamageIncidentTypeDaoConfig.initIdentityScope(type);

        piiCategoryDaoConfig = daoConfigMap.get(PiiCategoryDao.class).clone();
        piiCategoryDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        memorandaDaoConfig = daoConfigMap.get(MemorandaDao.class).clone();
        memorandaDaoConfig.initIdentityScope(type);

        certificateDaoConfig = daoConfigMap.get(CertificateDao.class).clone();
        certificateDaoConfig.initIdentityScope(type);

        certificatePartDaoConfig = daoConfigMap.get(CertificatePartDao.class).clone();
        certificatePartDaoConfig.initIdentityScope(type);

        exemptionDaoConfig = daoConfigMap.get(ExemptionDao.class).clone();
        exemptionDaoConfig.initIdentityScope(type);

        transverseSectionTableDaoConfig = daoConfigMap.get(TransverseSectionTableDao.class).clone();
        transverseSectionTableDaoConfig.initIdentityScope(type);

        hatchCoverStatusTableDaoConfig = daoConfigMap.get(HatchCoverStatusTableDao.class).clone();
        hatchCoverStatusTableDaoConfig.initIdentityScope(type);

        // The clone-then-init pairs do not depend on one another, so their order among themselves
        // carries no meaning. Each pair only has to finish before the line in the next pass that
        // builds a DAO from its config, so that every DAO is created on a config whose scope is
        // already in place.
        refCertificatePartDaoConfig = daoConfigMap.get(RefCertificatePartDao.class).clone();
        refCertificatePartDaoConfig.initIdentityScope(type);

        refSurveyCodeDaoConfig = daoConfigMap.get(RefSurveyCodeDao.class).clone();
        refSurveyCodeDaoConfig.initIdentityScope(type);

        refItemDaoConfig = daoConfigMap.get(RefItemDao.class).clone();
        refItemDaoConfig.initIdentityScope(type);

        refTableLineDaoConfig = daoConfigMap.get(RefTableLineDao.class).clone();
        refTableLineDaoConfig.initIdentityScope(type);

        refTableColumnDaoConfig = daoConfigMap.get(RefTableColumnDao.class).clone();
        refTableColumnDaoConfig.initIdentityScope(type);

        refCSItemDaoConfig = daoConfigMap.get(RefCSItemDao.class).clone();
        refCSItemDaoConfig.initIdentityScope(type);

        refPMSItemDaoConfig = daoConfigMap.get(RefPMSItemDao.class).clone();
        refPMSItemDaoConfig.initIdentityScope(type);

        refSubChapterDaoConfig = daoConfigMap.get(RefSubChapterDao.class).clone();
        refSubChapterDaoConfig.initIdentityScope(type);

        refChapterDaoConfig = daoConfigMap.get(RefChapterDao.class).clone();
        refChapterDaoConfig.initIdentityScope(type);

        refReportDaoConfig = daoConfigMap.get(RefReportDao.class).clone();
        refReportDaoConfig.initIdentityScope(type);

        refUseDaoConfig = daoConfigMap.get(RefUseDao.class).clone();
        refUseDaoConfig.initIdentityScope(type);

        refPositionDaoConfig = daoConfigMap.get(RefPositionDao.class).clone();
        refPositionDaoConfig.initIdentityScope(type);

        refLongitudinalPositionDaoConfig = daoConfigMap.get(RefLongitudinalPositionDao.class).clone();
        refLongitudinalPositionDaoConfig.initIdentityScope(type);

        refTankLocationDaoConfig = daoConfigMap.get(RefTankLocationDao.class).clone();
        refTankLocationDaoConfig.initIdentityScope(type);

        refCoatingConditionDaoConfig = daoConfigMap.get(RefCoatingConditionDao.class).clone();
        refCoatingConditionDaoConfig.initIdentityScope(type);

        refCorrosionProtectionDaoConfig = daoConfigMap.get(RefCorrosionProtectionDao.class).clone();
        refCorrosionProtectionDaoConfig.initIdentityScope(type);

        refCoatingExtentDaoConfig = daoConfigMap.get(RefCoatingExtentDao.class).clone();
        refCoatingExtentDaoConfig.initIdentityScope(type);

        chapterImageDaoConfig = daoConfigMap.get(ChapterImageDao.class).clone();
        chapterImageDaoConfig.initIdentityScope(type);

        certificatePartImageDaoConfig = daoConfigMap.get(CertificatePartImageDao.class).clone();
        certificatePartImageDaoConfig.initIdentityScope(type);

        refCountryDaoConfig = daoConfigMap.get(RefCountryDao.class).clone();
        refCountryDaoConfig.initIdentityScope(type);

        refPortDaoConfig = daoConfigMap.get(RefPortDao.class).clone();
        refPortDaoConfig.initIdentityScope(type);

        refCertificateDaoConfig = daoConfigMap.get(RefCertificateDao.class).clone();
        refCertificateDaoConfig.initIdentityScope(type);

        refBoilerFunctionDaoConfig = daoConfigMap.get(RefBoilerFunctionDao.class).clone();
        refBoilerFunctionDaoConfig.initIdentityScope(type);

        refBoilerTypeDaoConfig = daoConfigMap.get(RefBoilerTypeDao.class).clone();
        refBoilerTypeDaoConfig.initIdentityScope(type);

        refLocationOnBoardBoilerDaoConfig = daoConfigMap.get(RefLocationOnBoardBoilerDao.class).clone();
        refLocationOnBoardBoilerDaoConfig.initIdentityScope(type);

        refHatchCoverTypeDaoConfig = daoConfigMap.get(RefHatchCoverTypeDao.class).clone();
        refHatchCoverTypeDaoConfig.initIdentityScope(type);

        refPIICategoryDaoConfig = daoConfigMap.get(RefPIICategoryDao.class).clone();
        refPIICategoryDaoConfig.initIdentityScope(type);

        refPIICategoryGroupDaoConfig = daoConfigMap.get(RefPIICategoryGroupDao.class).clone();
        refPIICategoryGroupDaoConfig.initIdentityScope(type);

        refPIICategoryPartLinkDaoConfig = daoConfigMap.get(RefPIICategoryPartLinkDao.class).clone();
        refPIICategoryPartLinkDaoConfig.initIdentityScope(type);

        refRadioAreaDaoConfig = daoConfigMap.get(RefRadioAreaDao.class).clone();
        refRadioAreaDaoConfig.initIdentityScope(type);

        refAttachementDaoConfig = daoConfigMap.get(RefAttachementDao.class).clone();
        refAttachementDaoConfig.initIdentityScope(type);

        refDamageCategoryDaoConfig = daoConfigMap.get(RefDamageCategoryDao.class).clone();
        refDamageCategoryDaoConfig.initIdentityScope(type);

        refDamageIncidentTypeDaoConfig = daoConfigMap.get(RefDamageIncidentTypeDao.class).clone();
        refDamageIncidentTypeDaoConfig.initIdentityScope(type);

        refDamageIncidentTypeGroupDaoConfig = daoConfigMap.get(RefDamageIncidentTypeGroupDao.class).clone();
        refDamageIncidentTypeGroupDaoConfig.initIdentityScope(type);

        refDamageIncidentTypeGroupLinkDaoConfig = daoConfigMap.get(RefDamageIncidentTypeGroupLinkDao.class).clone();
        refDamageIncidentTypeGroupLinkDaoConfig.initIdentityScope(type);

        refServiceNotationDaoConfig = daoConfigMap.get(RefServiceNotationDao.class).clone();
        refServiceNotationDaoConfig.initIdentityScope(type);

        flagDaoConfig = daoConfigMap.get(FlagDao.class).clone();
        flagDaoConfig.initIdentityScope(type);

        personalNoteDaoConfig = daoConfigMap.get(PersonalNoteDao.class).clone();
        personalNoteDaoConfig.initIdentityScope(type);

        // This is the last config of the set. The DAO pass below relies on all 66 configs being
        // ready, which is why every clone-and-init step comes before the first DAO is built.
        noteTagDaoConfig = daoConfigMap.get(NoteTagDao.class).clone();
        noteTagDaoConfig.initIdentityScope(type);

        // Second pass: each DAO gets its own config and a reference to this session. While these
        // constructors run, the DAO fields further down the list are still null and no
        // registration has been made yet. Anything asked of the session during this pass therefore
        // sees it only partly built.
        userDao = new UserDao(userDaoConfig, this);
        jobDao = new JobDao(jobDaoConfig, this);
        previousJobDao = new PreviousJobDao(previousJobDaoConfig, this);
        surveyCodeDao = new SurveyCodeDao(surveyCodeDaoConfig, this);
        surveyorDao = new SurveyorDao(surveyorDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);
        cellDao = new CellDao(cellDaoConfig, this);
        instructionDao = new InstructionDao(instructionDaoConfig, this);
        timeSheetDao = new TimeSheetDao(timeSheetDaoConfig, this);
        dayToTimeSheetDao = new DayToTimeSheetDao(dayToTimeSheetDaoConfig, this);
        cSItemDao = new CSItemDao(cSItemDaoConfig, this);
        pMSItemDao = new PMSItemDao(pMSItemDaoConfig, this);
        outstandingPIIDao = new OutstandingPIIDao(outstandingPIIDaoConfig, this);
        compartmentDao = new CompartmentDao(compartmentDaoConfig, this);
        itemToCompartmentDao = new ItemToCompartmentDao(itemToCompartmentDaoConfig, this);
        boilerDao = new BoilerDao(boilerDaoConfig, this);
        hatchCoverDao = new HatchCoverDao(hatchCoverDaoConfig, this);
        shipDamageIncidentDao = new ShipDamageIncidentDao(shipDamageIncidentDaoConfig, this);
        shipDamageIncidentTypeDao = new ShipDamageIncidentTypeDao(shipDamageIncidentTypeDaoConfig, this);
        piiCategoryDao = new PiiCategoryDao(piiCategoryDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        memorandaDao = new MemorandaDao(memorandaDaoConfig, this);
        certificateDao = new CertificateDao(certificateDaoConfig, this);
        certificatePartDao = new CertificatePartDao(certificatePartDaoConfig, this);
        exemptionDao = new ExemptionDao(exemptionDaoConfig, this);
        transverseSectionTableDao = new TransverseSectionTableDao(transverseSectionTableDaoConfig, this);
        hatchCoverStatusTableDao = new HatchCoverStatusTableDao(hatchCoverStatusTableDaoConfig, this);
        // Construction order among the DAOs carries no meaning in this code. Each line reads only
        // its own config field, and that field was filled in the pass above.
        refCertificatePartDao = new RefCertificatePartDao(refCertificatePartDaoConfig, this);
        refSurveyCodeDao = new RefSurveyCodeDao(refSurveyCodeDaoConfig, this);
        refItemDao = new RefItemDao(refItemDaoConfig, this);
        refTableLineDao = new RefTableLineDao(refTableLineDaoConfig, this);
        refTableColumnDao = new RefTableColumnDao(refTableColumnDaoConfig, this);
        refCSItemDao = new RefCSItemDao(refCSItemDaoConfig, this);
        refPMSItemDao = new RefPMSItemDao(refPMSItemDaoConfig, this);
        refSubChapterDao = new RefSubChapterDao(refSubChapterDaoConfig, this);
        refChapterDao = new RefChapterDao(refChapterDaoConfig, this);
        refReportDao = new RefReportDao(refReportDaoConfig, this);
        refUseDao = new RefUseDao(refUseDaoConfig, this);
        refPositionDao = new RefPositionDao(refPositionDaoConfig, this);
        refLongitudinalPositionDao = new RefLongitudinalPositionDao(refLongitudinalPositionDaoConfig, this);
        refTankLocationDao = new RefTankLocationDao(refTankLocationDaoConfig, this);
        refCoatingConditionDao = new RefCoatingConditionDao(refCoatingConditionDaoConfig, this);
        refCorrosionProtectionDao = new RefCorrosionProtectionDao(refCorrosionProtectionDaoConfig, this);
        refCoatingExtentDao = new RefCoatingExtentDao(refCoatingExtentDaoConfig, this);
        chapterImageDao = new ChapterImageDao(chapterImageDaoConfig, this);
        certificatePartImageDao = new CertificatePartImageDao(certificatePartImageDaoConfig, this);
        refCountryDao = new RefCountryDao(refCountryDaoConfig, this);
        refPortDao = new RefPortDao(refPortDaoConfig, this);
        refCertificateDao = new RefCertificateDao(refCertificateDaoConfig, this);
        refBoilerFunctionDao = new RefBoilerFunctionDao(refBoilerFunctionDaoConfig, this);
        refBoilerTypeDao = new RefBoilerTypeDao(refBoilerTypeDaoConfig, this);
        refLocationOnBoardBoilerDao = new RefLocationOnBoardBoilerDao(refLocationOnBoardBoilerDaoConfig, this);
        refHatchCoverTypeDao = new RefHatchCoverTypeDao(refHatchCoverTypeDaoConfig, this);
        refPIICategoryDao = new RefPIICategoryDao(refPIICategoryDaoConfig, this);
        refPIICategoryGroupDao = new RefPIICategoryGroupDao(refPIICategoryGroupDaoConfig, this);
        refPIICategoryPartLinkDao = new RefPIICategoryPartLinkDao(refPIICategoryPartLinkDaoConfig, this);
        refRadioAreaDao = new RefRadioAreaDao(refRadioAreaDaoConfig, this);
        refAttachementDao = new RefAttachementDao(refAttachementDaoConfig, this);
        refDamageCategoryDao = new RefDamageCategoryDao(refDamageCategoryDaoConfig, this);
        refDamageIncidentTypeDao = new RefDamageIncidentTypeDao(refDamageIncidentTypeDaoConfig, this);
        refDamageIncidentTypeGroupDao = new RefDamageIncidentTypeGroupDao(refDamageIncidentTypeGroupDaoConfig, this);
        refDamageIncidentTypeGroupLinkDao = new RefDamageIncidentTypeGroupLinkDao(refDamageIncidentTypeGroupLinkDaoConfig, this);
        refServiceNotationDao = new RefServiceNotationDao(refServiceNotationDaoConfig, this);
        flagDao = new FlagDao(flagDaoConfig, this);
        personalNoteDao = new PersonalNoteDao(personalNoteDaoConfig, this);
        // This is the last DAO. Once this line runs every getter has a non-null value to return,
        // but the base-class calls keyed by entity class still cannot find any DAO until the
        // registrations below.
        noteTagDao = new NoteTagDao(noteTagDaoConfig, this);

        // Third pass: registerDao records each entity class against its DAO in the base class.
        // This is how base-class calls such as insert(entity) or load(Class, key) find the DAO for
        // an entity. Each line must pair an entity class with the DAO for that same class, because
        // a mismatched pair would send those calls for that class to the wrong DAO.
        registerDao(User.class, userDao);
        registerDao(Job.class, jobDao);
        registerDao(PreviousJob.class, previousJobDao);
        registerDao(SurveyCode.class, surveyCodeDao);
        registerDao(Surveyor.class, surveyorDao);
        registerDao(Item.class, itemDao);
        registerDao(Cell.class, cellDao);
        registerDao(Instruction.class, instructionDao);
        registerDao(TimeSheet.class, timeSheetDao);
        registerDao(DayToTimeSheet.class, dayToTimeSheetDao);
        registerDao(CSItem.class, cSItemDao);
        registerDao(PMSItem.class, pMSItemDao);
        registerDao(OutstandingPII.class, outstandingPIIDao);
        registerDao(Compartment.class, compartmentDao);
        registerDao(ItemToCompartment.class, itemToCompartmentDao);
        registerDao(Boiler.class, boilerDao);
        registerDao(HatchCover.class, hatchCoverDao);
        registerDao(ShipDamageIncident.class, shipDamageIncidentDao);
        registerDao(ShipDamageIncidentType.class, shipDamageIncidentTypeDao);
        registerDao(PiiCategory.class, piiCategoryDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(Memoranda.class, memorandaDao);
        registerDao(Certificate.class, certificateDao);
        registerDao(CertificatePart.class, certificatePartDao);
        registerDao(Exemption.class, exemptionDao);
        registerDao(TransverseSectionTable.class, transverseSectionTableDao);
        registerDao(HatchCoverStatusTable.class, hatchCoverStatusTableDao);
        // Registration covers the same 66 types as the fields, in the same order. A type that was
        // built above but left out here could still be used through its getter. It could not be
        // used through the base-class calls keyed by entity class, since those would find no DAO
        // for it.
        registerDao(RefCertificatePart.class, refCertificatePartDao);
        registerDao(RefSurveyCode.class, refSurveyCodeDao);
        registerDao(RefItem.class, refItemDao);
        registerDao(RefTableLine.class, refTableLineDao);
        registerDao(RefTableColumn.class, refTableColumnDao);
        registerDao(RefCSItem.class, refCSItemDao);
        registerDao(RefPMSItem.class, refPMSItemDao);
        registerDao(RefSubChapter.class, refSubChapterDao);
        registerDao(RefChapter.class, refChapterDao);
        registerDao(RefReport.class, refReportDao);
        registerDao(RefUse.class, refUseDao);
        registerDao(RefPosition.class, refPositionDao);
        registerDao(RefLongitudinalPosition.class, refLongitudinalPositionDao);
        registerDao(RefTankLocation.class, refTankLocationDao);
        registerDao(RefCoatingCondition.class, refCoatingConditionDao);
        registerDao(RefCorrosionProtection.class, refCorrosionProtectionDao);
        registerDao(RefCoatingExtent.class, refCoatingExtentDao);
        registerDao(ChapterImage.class, chapterImageDao);
        registerDao(CertificatePartImage.class, certificatePartImageDao);
        registerDao(RefCountry.class, refCountryDao);
        registerDao(RefPort.class, refPortDao);
        registerDao(RefCertificate.class, refCertificateDao);
        registerDao(RefBoilerFunction.class, refBoilerFunctionDao);
        registerDao(RefBoilerType.class, refBoilerTypeDao);
        registerDao(RefLocationOnBoardBoiler.class, refLocationOnBoardBoilerDao);
        registerDao(RefHatchCoverType.class, refHatchCoverTypeDao);
        registerDao(RefPIICategory.class, refPIICategoryDao);
        registerDao(RefPIICategoryGroup.class, refPIICategoryGroupDao);
        registerDao(RefPIICategoryPartLink.class, refPIICategoryPartLinkDao);
        registerDao(RefRadioArea.class, refRadioAreaDao);
        registerDao(RefAttachement.class, refAttachementDao);
        registerDao(RefDamageCategory.class, refDamageCategoryDao);
        registerDao(RefDamageIncidentType.class, refDamageIncidentTypeDao);
        registerDao(RefDamageIncidentTypeGroup.class, refDamageIncidentTypeGroupDao);
        registerDao(RefDamageIncidentTypeGroupLink.class, refDamageIncidentTypeGroupLinkDao);
        registerDao(RefServiceNotation.class, refServiceNotationDao);
        registerDao(Flag.class, flagDao);
        registerDao(PersonalNote.class, personalNoteDao);
        // This is the final registration, and the session is fully set up only after this line.
        // Nothing in the constructor calls the generic base-class operations, so the partly
        // registered state is never used here.
        registerDao(NoteTag.class, noteTagDao);
    }
    
    /**
     * Empties the identity scope of each of the 66 configs, dropping cached entities without
     * touching any database row. Afterwards, loading a key that was cached before builds a new
     * entity object from the database. An object held from before is then no longer the one the
     * session hands back for that key, and its unsaved changes are not seen by later loads. Adding
     * an entity type means adding its line here too, or that type's cache would survive clear().
     */
    public void clear() {
        // Each line reaches the cache through the config field, which is where the scope was set
        // up in the constructor. The lines are independent of one another, so their order does not
        // matter.
        userDaoConfig.getIdentityScope().clear();
        jobDaoConfig.getIdentityScope().clear();
        previousJobDaoConfig.getIdentityScope().clear();
        surveyCodeDaoConfig.getIdentityScope().clear();
        surveyorDaoConfig.getIdentityScope().clear();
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
        boilerDaoConfig.getIdentityScope().clear();
        hatchCoverDaoConfig.getIdentityScope().clear();
        shipDamageIncidentDaoConfig.getIdentityScope().clear();
        shipDamageIncidentTypeDaoConfig.getIdentityScope().clear();
        piiCategoryDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        memorandaDaoConfig.getIdentityScope().clear();
        certificateDaoConfig.getIdentityScope().clear();
        certificatePartDaoConfig.getIdentityScope().clear();
        exemptionDaoConfig.getIdentityScope().clear();
        transverseSectionTableDaoConfig.getIdentityScope().clear();
        hatchCoverStatusTableDaoConfig.getIdentityScope().clear();
        refCertificatePartDaoConfig.getIdentityScope().clear();
        refSurveyCodeDaoConfig.getIdentityScope().clear();
        refItemDaoConfig.getIdentityScope().clear();
        refTableLineDaoConfig.getIdentityScope().clear();
        refTableColumnDaoConfig.getIdentityScope().clear();
        refCSItemDaoConfig.getIdentityScope().clear();
        refPMSItemDaoConfig.getIdentityScope().clear();
        refSubChapterDaoConfig.getIdentityScope().clear();
        refChapterDaoConfig.getIdentityScope().clear();
        refReportDaoConfig.getIdentityScope().clear();
        refUseDaoConfig.getIdentityScope().clear();
        refPositionDaoConfig.getIdentityScope().clear();
        refLongitudinalPositionDaoConfig.getIdentityScope().clear();
        refTankLocationDaoConfig.getIdentityScope().clear();
        refCoatingConditionDaoConfig.getIdentityScope().clear();
        refCorrosionProtectionDaoConfig.getIdentityScope().clear();
        refCoatingExtentDaoConfig.getIdentityScope().clear();
        chapterImageDaoConfig.getIdentityScope().clear();
        certificatePartImageDaoConfig.getIdentityScope().clear();
        refCountryDaoConfig.getIdentityScope().clear();
        refPortDaoConfig.getIdentityScope().clear();
        refCertificateDaoConfig.getIdentityScope().clear();
        refBoilerFunctionDaoConfig.getIdentityScope().clear();
        refBoilerTypeDaoConfig.getIdentityScope().clear();
        refLocationOnBoardBoilerDaoConfig.getIdentityScope().clear();
        refHatchCoverTypeDaoConfig.getIdentityScope().clear();
        refPIICategoryDaoConfig.getIdentityScope().clear();
        refPIICategoryGroupDaoConfig.getIdentityScope().clear();
        refPIICategoryPartLinkDaoConfig.getIdentityScope().clear();
        refRadioAreaDaoConfig.getIdentityScope().clear();
        refAttachementDaoConfig.getIdentityScope().clear();
        refDamageCategoryDaoConfig.getIdentityScope().clear();
        refDamageIncidentTypeDaoConfig.getIdentityScope().clear();
        refDamageIncidentTypeGroupDaoConfig.getIdentityScope().clear();
        refDamageIncidentTypeGroupLinkDaoConfig.getIdentityScope().clear();
        refServiceNotationDaoConfig.getIdentityScope().clear();
        flagDaoConfig.getIdentityScope().clear();
        personalNoteDaoConfig.getIdentityScope().clear();
        noteTagDaoConfig.getIdentityScope().clear();
    }

    /**
     * Plain accessor that returns the DAO built in the constructor. Every getter in this list
     * works the same way, returning the one instance tied to this session's config. A DAO taken
     * from one session and the same DAO type taken from another therefore do not share cached
     * entities.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public JobDao getJobDao() {
        return jobDao;
    }

    public PreviousJobDao getPreviousJobDao() {
        return previousJobDao;
    }

    public SurveyCodeDao getSurveyCodeDao() {
        return surveyCodeDao;
    }

    public SurveyorDao getSurveyorDao() {
        return surveyorDao;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

    public CellDao getCellDao() {
        return cellDao;
    }

    public InstructionDao getInstructionDao() {
        return instructionDao;
    }

    public TimeSheetDao getTimeSheetDao() {
        return timeSheetDao;
    }

    public DayToTimeSheetDao getDayToTimeSheetDao() {
        return dayToTimeSheetDao;
    }

    public CSItemDao getCSItemDao() {
        return cSItemDao;
    }

    public PMSItemDao getPMSItemDao() {
        return pMSItemDao;
    }

    public OutstandingPIIDao getOutstandingPIIDao() {
        return outstandingPIIDao;
    }

    public CompartmentDao getCompartmentDao() {
        return compartmentDao;
    }

    public ItemToCompartmentDao getItemToCompartmentDao() {
        return itemToCompartmentDao;
    }

    public BoilerDao getBoilerDao() {
        return boilerDao;
    }

    public HatchCoverDao getHatchCoverDao() {
        return hatchCoverDao;
    }

    public ShipDamageIncidentDao getShipDamageIncidentDao() {
        return shipDamageIncidentDao;
    }

    public ShipDamageIncidentTypeDao getShipDamageIncidentTypeDao() {
        return shipDamageIncidentTypeDao;
    }

    public PiiCategoryDao getPiiCategoryDao() {
        return piiCategoryDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public MemorandaDao getMemorandaDao() {
        return memorandaDao;
    }

    public CertificateDao getCertificateDao() {
        return certificateDao;
    }

    public CertificatePartDao getCertificatePartDao() {
        return certificatePartDao;
    }

    public ExemptionDao getExemptionDao() {
        return exemptionDao;
    }

    public TransverseSectionTableDao getTransverseSectionTableDao() {
        return transverseSectionTableDao;
    }

    public HatchCoverStatusTableDao getHatchCoverStatusTableDao() {
        return hatchCoverStatusTableDao;
    }

    /**
     * From here on, the getters return the DAOs for the Ref-prefixed entity classes. They behave
     * like every other getter, handing back the single instance made and registered in the
     * constructor.
     */
    public RefCertificatePartDao getRefCertificatePartDao() {
        return refCertificatePartDao;
    }

    public RefSurveyCodeDao getRefSurveyCodeDao() {
        return refSurveyCodeDao;
    }

    public RefItemDao getRefItemDao() {
        return refItemDao;
    }

    public RefTableLineDao getRefTableLineDao() {
        return refTableLineDao;
    }

    public RefTableColumnDao getRefTableColumnDao() {
        return refTableColumnDao;
    }

    public RefCSItemDao getRefCSItemDao() {
        return refCSItemDao;
    }

    public RefPMSItemDao getRefPMSItemDao() {
        return refPMSItemDao;
    }

    public RefSubChapterDao getRefSubChapterDao() {
        return refSubChapterDao;
    }

    public RefChapterDao getRefChapterDao() {
        return refChapterDao;
    }

    public RefReportDao getRefReportDao() {
        return refReportDao;
    }

    public RefUseDao getRefUseDao() {
        return refUseDao;
    }

    public RefPositionDao getRefPositionDao() {
        return refPositionDao;
    }

    public RefLongitudinalPositionDao getRefLongitudinalPositionDao() {
        return refLongitudinalPositionDao;
    }

    public RefTankLocationDao getRefTankLocationDao() {
        return refTankLocationDao;
    }

    public RefCoatingConditionDao getRefCoatingConditionDao() {
        return refCoatingConditionDao;
    }

    public RefCorrosionProtectionDao getRefCorrosionProtectionDao() {
        return refCorrosionProtectionDao;
    }

    public RefCoatingExtentDao getRefCoatingExtentDao(){
        return refCoatingExtentDao;
    }

    public ChapterImageDao getChapterImageDao() {
        return chapterImageDao;
    }

    public CertificatePartImageDao getCertificatePartImageDao() { return certificatePartImageDao; }

    public RefCountryDao getRefCountryDao() {
        return refCountryDao;
    }

    public RefPortDao getRefPortDao() {
        return refPortDao;
    }

    public RefCertificateDao getRefCertificateDao() { return refCertificateDao; }

    public RefBoilerFunctionDao getRefBoilerFunctionDao() {
        return refBoilerFunctionDao;
    }

    public RefBoilerTypeDao getRefBoilerTypeDao() {
        return refBoilerTypeDao;
    }

    public RefLocationOnBoardBoilerDao getRefLocationOnBoardBoilerDao() {
        return refLocationOnBoardBoilerDao;
    }

    public RefHatchCoverTypeDao getRefHatchCoverTypeDao() {
        return refHatchCoverTypeDao;
    }

    public RefPIICategoryDao getRefPIICategoryDao() {
        return refPIICategoryDao;
    }

    public RefPIICategoryGroupDao getRefPIICategoryGroupDao() {
        return refPIICategoryGroupDao;
    }

    public RefPIICategoryPartLinkDao getRefPIICategoryPartLinkDao() {
        return refPIICategoryPartLinkDao;
    }

    public RefRadioAreaDao getRefRadioAreaDao() {
        return refRadioAreaDao;
    }

    public RefAttachementDao getRefAttachementDao() {
        return refAttachementDao;
    }

    public RefDamageCategoryDao getRefDamageCategoryDao() {
        return refDamageCategoryDao;
    }

    public RefDamageIncidentTypeDao getRefDamageIncidentTypeDao() {
        return refDamageIncidentTypeDao;
    }

    public RefDamageIncidentTypeGroupDao getRefDamageIncidentTypeGroupDao() {
        return refDamageIncidentTypeGroupDao;
    }

    public RefDamageIncidentTypeGroupLinkDao getRefDamageIncidentTypeGroupLinkDao() {
        return refDamageIncidentTypeGroupLinkDao;
    }

    public RefServiceNotationDao getRefServiceNotationDao() {
        return refServiceNotationDao;
    }

    public FlagDao getFlagDao() {
        return flagDao;
    }

    public PersonalNoteDao getPersonalNoteDao() {
        return personalNoteDao;
    }

    /**
     * This is the last accessor. A new entity type needs a getter like this one, plus a config
     * field, a DAO field, a clone-and-init pair, a construction line, a registration and a line in
     * clear(). If any one of these is missing, that type is left out of the matching part of the
     * session.
     */
    public NoteTagDao getNoteTagDao() {
        return noteTagDao;
    }

}

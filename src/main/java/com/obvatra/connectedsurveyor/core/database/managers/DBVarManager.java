/*
 * Moves one job's survey data between a VarData bundle and the local database tables. Import links
 * incoming survey codes to the reference survey codes already stored for the job, rewrites their
 * scope links into the stored form, and bulk-inserts every list. Export reads the same tables by
 * job number and rewrites the scope links back into the incoming form. Delete clears the same
 * tables but leaves the reference survey code and reference certificate part rows, which import
 * later queries. The two update methods copy bookmark flags and timesheet signing fields from
 * stored rows into a VarData.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.migration.MigrateSelectedAsScopeOfToSelectedScope;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.AttachmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.Boiler;
import com.obvatra.connectedsurveyor.core.database.objects.BoilerDao;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.CSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.CellDao;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificateDao;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.CompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheetDao;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.ExemptionDao;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverDao;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTableDao;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.InstructionDao;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.JobDao;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.MemorandaDao;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPIIDao;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategoryDao;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJobDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentDao;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyorDao;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheetDao;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTableDao;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Every query, insert and delete goes through the getDaoSession() inherited from DBBaseManager,
 * and the class keeps no state of its own between calls.
 */
public class DBVarManager extends DBBaseManager {

	/**
     * Import the VAR data in the database
     *
     * @param varData the myVAR data imported
     * @param jobNumber the jobNumber to import it into
     * @param userId the userId that is sending the request.
     * @return true/false depends on the result.
     */
	public boolean importVarDataForJob(VarData varData, String jobNumber, long userId) {
		// Any exception in the steps below, such as a null job or a null asmsId, is logged and
		// rethrown as a RuntimeException, so the method never returns false; true is its only
		// return value.
		try {
			NullCheckUtils.checkObject(varData, "varData");
			// The job comes from varData and must be non-null; the user id is stamped on it here
			// so that it is included when the job row is written further down.
			varData.getJob().setUserId(userId);
			// The reference survey codes stored for this job number drive both linking passes and
			// the later write-back of survey code ids.
			List<RefSurveyCode> refSurveyCodeList = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.JobNumber.eq(jobNumber)).list();
			// Order matters: linkSurveys sets refSurveyId by asmsId, then linkSurveyScope rewrites
			// selectedScope, and both must finish before the survey codes are inserted, or the
			// rows are stored with the incoming values.
			linkSurveys(refSurveyCodeList, varData);
			linkSurveyScope(refSurveyCodeList, varData);
			// Survey codes are inserted before the loop below because that loop reads
			// surveyCode.getId(), which holds the new row key only after the insert has assigned
			// it.
			getDaoSession().getSurveyCodeDao().insertInTx(varData.getSurveyCodes());
			// Back-links each reference code to the inserted survey code with the same asmsId;
			// when several survey codes share an asmsId, the last one in the list wins.
			for(RefSurveyCode refSurveyCode : refSurveyCodeList){
				for(SurveyCode surveyCode : varData.getSurveyCodes()){
					if(surveyCode.getAsmsId().equals(refSurveyCode.getAsmsId())){
						refSurveyCode.setSurveyCodeId(surveyCode.getId());
					}
				}
			}
			// Reference rows and the job row use insertOrReplace, so an existing row with the same
			// key is overwritten instead of making the call throw.
			getDaoSession().getRefSurveyCodeDao().insertOrReplaceInTx(refSurveyCodeList);
			getDaoSession().getJobDao().insertOrReplaceInTx(varData.getJob());
			// The remaining lists use plain insert, so an entity whose primary key is already
			// stored makes the call throw; deleteVarDataForJobNumber clears these tables by job
			// number.
			getDaoSession().getCompartmentDao().insertInTx(varData.getCompartments());
			getDaoSession().getBoilerDao().insertInTx(varData.getBoilers());
			getDaoSession().getHatchCoverDao().insertInTx(varData.getHatchCovers());
			getDaoSession().getShipDamageIncidentDao().insertInTx(varData.getShipDamageIncidents());
			getDaoSession().getShipDamageIncidentTypeDao().insertInTx(varData.getShipDamageIncidentTypes());
			getDaoSession().getItemDao().insertInTx(varData.getItems());
			getDaoSession().getItemToCompartmentDao().insertInTx(varData.getItemToCompartments());
			getDaoSession().getCellDao().insertInTx(varData.getCells());
			getDaoSession().getTimeSheetDao().insertInTx(varData.getTimeSheets());
			getDaoSession().getDayToTimeSheetDao().insertInTx(varData.getDayToTimeSheets());
			getDaoSession().getInstructionDao().insertInTx(varData.getInstructions());
			getDaoSession().getSurveyorDao().insertInTx(varData.getSurveyors());
			getDaoSession().getCSItemDao().insertInTx(varData.getCSItems());
			getDaoSession().getPMSItemDao().insertInTx(varData.getPMSItems());
            // Previous jobs are later found again by export and delete through their
            // ActualJobNumber column, not JobNumber.
            getDaoSession().getPreviousJobDao().insertInTx(varData.getPrevious());

			// Each outstanding PII is tied to this job's stored reference certificate part whose
			// asmsId equals the PII's certificate part integration id; unique() yields null when
			// none matches and throws when more than one does.
			for(OutstandingPII pii : varData.getOutstandingPIIs()){
				RefCertificatePart refCertificatePart =
						getDaoSession().getRefCertificatePartDao().queryBuilder().where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.AsmsId.eq(pii.getCertificatePartIntegrationId())).unique();
				pii.setRefCertificatePart(refCertificatePart);
			}

            List<PiiCategory> piiCategoryList = new LinkedList<>();
			// PIIs are inserted before the category loop, which reads oPii.getId() from the map
			// keys; a key object that was not part of the inserted list has no assigned id.
			getDaoSession().getOutstandingPIIDao().insertInTx(varData.getOutstandingPIIs());
            // Flattens the PII-to-categories map into one list, stamping each category with its
            // parent's id so that all categories go in with a single batch insert; a null category
            // list for a key throws.
            for(OutstandingPII oPii : varData.getPiiCategories().keySet()){
               List<PiiCategory> lstCategory = varData.getPiiCategories().get(oPii);
               for(PiiCategory category : lstCategory){
                   category.setOutstandingPiiId(oPii.getId());
                   piiCategoryList.add(category);
               }
            }

            getDaoSession().getPiiCategoryDao().insertInTx(piiCategoryList);
			// These lists get no id links in this method, so each is stored exactly as varData
			// holds it.
			getDaoSession().getAttachmentDao().insertInTx(varData.getAttachments());
			getDaoSession().getMemorandaDao().insertInTx(varData.getMemorandas());
			getDaoSession().getCertificateDao().insertInTx(varData.getCertificates());
			getDaoSession().getCertificatePartDao().insertInTx(varData.getCertificateParts());
            getDaoSession().getExemptionDao().insertInTx(varData.getExemptions());
            getDaoSession().getTransverseSectionTableDao().insertInTx(varData.getTransverseSectionTables());
            getDaoSession().getHatchCoverStatusTableDao().insertInTx(varData.getHatchCoverStatusTables());
		} catch (Exception e) {
			Log.e("ERRROR", e.getMessage(), e);
			// The new message is the simple class name followed directly by the cause's localized
			// message, with no separator, and the original exception is not passed on as the
			// cause.
			throw new RuntimeException(this.getClass().getSimpleName() + e.getLocalizedMessage());
		}
		return true;
	}

	/**
	 * Inverts the scope links. On input, a scoped survey code's selectedScope holds the asmsId of
	 * the reference code that scopes it; once stored, the scoping survey code holds a
	 * comma-separated list of the use codes it scopes. Example: B1 and C1 both arrive with
	 * selectedScope S1, and their refs have use codes BB and CC; afterwards S1 holds BB,CC while
	 * B1 and C1 hold the empty string.
	 */
	private void linkSurveyScope(List<RefSurveyCode> refSurveyCodeList, VarData varData) {
		//first pass checks every surveyCode, then links SurveyCodes that use that scope
		List<MigrateSelectedAsScopeOfToSelectedScope> listMigrateSSAOT = new LinkedList<>();
		for(SurveyCode surveyCode : varData.getSurveyCodes()){
			if(surveyCode.getSelectedScope() != null) {
				for (RefSurveyCode refSurveyCode : refSurveyCodeList) {
					//the selected scope names this refSurveyCode, so record the link
					if(refSurveyCode.getAsmsId().equals(surveyCode.getSelectedScope())){
						// Entries are merged by scoping asmsId, so a later survey code scoped by
						// the same ref appends to the existing entry instead of adding a new one.
						importListMigrateSelectedAsScopeOfToSelectedScope(refSurveyCode, surveyCode, refSurveyCodeList, listMigrateSSAOT);
					}
				}
			}
		}

		//reset every surveyCode's selectedScope before applying the collected links
		for(SurveyCode surveyCode : varData.getSurveyCodes()){
			// After this, survey codes that scope nothing end up with the empty string rather than
			// null, and scoped survey codes lose the scoper asmsId they arrived with.
			surveyCode.setSelectedScope("");
		}

		//for each migrateSSAOT set the selectedScope in order
		for(MigrateSelectedAsScopeOfToSelectedScope migrateSSAOT : listMigrateSSAOT){
			// Because entries are merged by scoper, each scoper asmsId gets its list assigned
			// once.
			setSelectedScopeFromMigrateSelectedScope(varData, migrateSSAOT);
		}
	}

	/**
	 * Writes the collected use-code list to every survey code whose asmsId equals the entry's
	 * scoper asmsId; an entry whose scoper has no survey code in varData changes nothing.
	 */
	private void setSelectedScopeFromMigrateSelectedScope(VarData varData, MigrateSelectedAsScopeOfToSelectedScope migrateSSAOT) {
		for(SurveyCode surveyCode : varData.getSurveyCodes()){
			if(surveyCode.getAsmsId().equals(migrateSSAOT.getScoperAsmsId())){
				surveyCode.setSelectedScope(migrateSSAOT.getSelectedScope());
			}
		}
	}

	/**
	 * Export counterpart: the survey code whose asmsId equals the entry's scoped asmsId gets the
	 * scoper's asmsId back as its selectedScope, which restores the incoming form.
	 */
	private void setSelectedScopeFromMigrateSelectedAsScopeOf(List<SurveyCode> surveyCodes, MigrateSelectedAsScopeOfToSelectedScope surveyCode) {
		for(SurveyCode surv : surveyCodes){
			if(surv.getAsmsId().equals(surveyCode.getScopedAsmsId())){
				surv.setSelectedScope(surveyCode.getSelectedAsScopeOf());
			}
		}
	}

	/**
	 * Sets refSurveyId on each incoming survey code to the id of the stored reference code with
	 * the same asmsId; survey codes with no match keep the refSurveyId they arrived with.
	 */
	private void linkSurveys(List<RefSurveyCode> refSurveyCodeList, VarData varData) {
		for(RefSurveyCode refSurveyCode : refSurveyCodeList){
			for(SurveyCode surveyCode : varData.getSurveyCodes()){
				if(surveyCode.getAsmsId().equals(refSurveyCode.getAsmsId())){
					surveyCode.setRefSurveyId(refSurveyCode.getId());
				}
			}
		}
	}

	/**
	 * Adds one survey code to the entry keyed by the scoping ref's asmsId and creates that entry
	 * when it is absent. The value added is the use code of the ref whose asmsId equals the scoped
	 * survey code's own asmsId.
	 */
	private void importListMigrateSelectedAsScopeOfToSelectedScope(RefSurveyCode refSurveyCode, SurveyCode surveyCode, List<RefSurveyCode> refSurveyCodeList, List<MigrateSelectedAsScopeOfToSelectedScope> listMigrateSSAOT) {
		boolean isPresent = false;
		for(MigrateSelectedAsScopeOfToSelectedScope toScope : listMigrateSSAOT){
			// An existing entry for this scoper gets a comma plus the use code appended, so BB
			// becomes BB,CC; scopedAsmsId is overwritten and records only the latest survey code
			// added.
			if(toScope.getScoperAsmsId().equals(refSurveyCode.getAsmsId())){
				for(RefSurveyCode refSurveyCodeFromList : refSurveyCodeList){
					if(refSurveyCodeFromList.getAsmsId().equals(surveyCode.getAsmsId())) {
					    toScope.setSelectedScope(toScope.getSelectedScope() + "," + refSurveyCodeFromList.getUseCode());
                    }
				}
				toScope.setScopedAsmsId(surveyCode.getAsmsId());
				isPresent = true;
			}
		}
		// A new entry starts with a single use code and no leading comma, which is why the append
		// branch puts the comma before each later code.
		if(!isPresent){
			MigrateSelectedAsScopeOfToSelectedScope newScope = new MigrateSelectedAsScopeOfToSelectedScope();
			newScope.setScoperAsmsId(refSurveyCode.getAsmsId());
			// If several refs share the survey code's asmsId, the use code of the last one is
			// kept.
			for(RefSurveyCode refSurveyCodeFromList : refSurveyCodeList){
				setSelectedScopeIfEquals(refSurveyCodeFromList, surveyCode, newScope);
			}
			newScope.setScopedAsmsId(surveyCode.getAsmsId());
			listMigrateSSAOT.add(newScope);
		}
	}

	/**
	 * Used for the new-entry case; selectedScope is left untouched when the asmsIds differ, so it
	 * stays unset if no ref matches.
	 */
	private void setSelectedScopeIfEquals(RefSurveyCode refSurveyCodeFromList, SurveyCode surveyCode, MigrateSelectedAsScopeOfToSelectedScope newScope) {
		if(refSurveyCodeFromList.getAsmsId().equals(surveyCode.getAsmsId())) {
			newScope.setSelectedScope(refSurveyCodeFromList.getUseCode());
		}
	}

	/**
	 * Marks an incoming item as bookmarked when an item with the same item asmsId is among the
	 * bookmarked items the item manager returns for this job. It only ever sets the flag to true
	 * and never clears a bookmark the incoming item already has.
	 */
	public void updateVarDataItemsWithCurrentlyBookmarkedOnes(VarData varData, String jobNumber) {
		List<Item> items = DBItemManager.getInstance().getBookmarkedItemsForJobNumber(jobNumber);
		for(Item item : varData.getItems()){
			for(Item itemFromDb : items){
				if(item.getItemAsmsId().equals(itemFromDb.getItemAsmsId())){
					item.setBookmarked(true);
				}
			}
		}
	}

	/**
     * Delete all the information related to the jobNumber in myVAR.
     *
     * @param jobNumber the jobNumber selected.
     * @param deleteAttachments whether the attachments of the job are deleted too.
     */
	public void deleteVarDataForJobNumber(String jobNumber, boolean deleteAttachments) {

        // Each table is cleared in a separate delete by its job-number column; previous jobs match
        // on ActualJobNumber and ship damage incidents on CurrentJobNumber, the same columns
        // export reads. Rows are removed in the database without detaching entities already loaded
        // in the session. Reference survey codes and reference certificate parts are not deleted,
        // so import can still find them by job number.
        getDaoSession().getPreviousJobDao().queryBuilder().where(PreviousJobDao.Properties.ActualJobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCellDao().queryBuilder().where(CellDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getTimeSheetDao().queryBuilder().where(TimeSheetDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getInstructionDao().queryBuilder().where(InstructionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCSItemDao().queryBuilder().where(CSItemDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getItemToCompartmentDao().queryBuilder().where(ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getBoilerDao().queryBuilder().where(BoilerDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getHatchCoverDao().queryBuilder().where(HatchCoverDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getShipDamageIncidentDao().queryBuilder().where(ShipDamageIncidentDao.Properties.CurrentJobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        getDaoSession().getShipDamageIncidentTypeDao().queryBuilder().where(ShipDamageIncidentTypeDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        // PII categories are cleared by their own job number column, not through their
        // outstandingPiiId link to the PIIs deleted above.
        getDaoSession().getPiiCategoryDao().queryBuilder().where(PiiCategoryDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        // When the flag is false the stored attachments stay in place, while a later import still
        // inserts varData's attachments with plain insert.
        if(deleteAttachments) {
            getDaoSession().getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        getDaoSession().getMemorandaDao().queryBuilder().where(MemorandaDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCertificateDao().queryBuilder().where(CertificateDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCertificatePartDao().queryBuilder().where(CertificatePartDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getExemptionDao().queryBuilder().where(ExemptionDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getTransverseSectionTableDao().queryBuilder().where(TransverseSectionTableDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getHatchCoverStatusTableDao().queryBuilder().where(HatchCoverStatusTableDao.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

	/**
     * Export all the information related to the jobNumber asked
     *
     * @param jobNumber the jobNumber selected.
     * @return the VARData corresponding to the jobNumber
     */
	public VarData exportVarDataForJob(String jobNumber) {
        // unique() yields null when no job row has this number and throws when more than one does;
        // a null job is placed into the VarData unchanged.
        Job job = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).unique();
        List<SurveyCode> surveyCode = getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDao.Properties.JobNumber.eq(jobNumber)).list();

        // Reverses the import conversion: each use code listed on a scoping survey code is matched
        // to a ref, and the survey code with that ref's asmsId gets the scoper's asmsId. Example:
        // S1 holding BB,CC, with refs B1 (BB) and C1 (CC), yields two entries, scoped B1 and
        // scoped C1, both with scoper S1.
        List<RefSurveyCode> refSurveyCodeList = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.JobNumber.eq(jobNumber)).list();
        List<MigrateSelectedAsScopeOfToSelectedScope> listMigrateSSAOT = new LinkedList<>();
        for(SurveyCode surv : surveyCode){
            // Null and empty values are both skipped, which covers the empty strings that import
            // leaves on survey codes that scope nothing.
            if(surv.getSelectedScope() != null && !surv.getSelectedScope().isEmpty()) {
                String[] splitSelectedScope = surv.getSelectedScope().split(",");
                for (String s : splitSelectedScope) {
                    for (RefSurveyCode refSurv : refSurveyCodeList) {
                        // Every ref is tried against every use code, so the cost grows with survey
                        // codes times use codes times refs.
                        exportListMigrateSelectedAsScopeOfToSelectedScope(refSurv, surv, s, listMigrateSSAOT);
                    }
                }
            }
        }

        //reset every surveyCode's selectedScope before applying the collected links
        for(SurveyCode surv : surveyCode){
            // Setting null here changes only the loaded objects, since nothing in this method
            // writes them back; survey codes scoped by nothing leave export with null, not the
            // empty string.
            surv.setSelectedScope(null);
        }

        //for each migrateSSAOT set the selectedScope in order
        for(MigrateSelectedAsScopeOfToSelectedScope migrateSSAOT : listMigrateSSAOT){
            // When two survey codes list the same use code, their shared entry holds only the last
            // scoper, so only that one is exported.
            setSelectedScopeFromMigrateSelectedAsScopeOf(surveyCode, migrateSSAOT);
        }

        // Each remaining table is read with the same job-number filter that
        // deleteVarDataForJobNumber uses; no ordering is requested.
        List<Compartment> compartments = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Item> items = getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Cell> cells = getDaoSession().getCellDao().queryBuilder().where(CellDao.Properties.JobNumber.eq(jobNumber)).list();
        List<TimeSheet> timeSheets = getDaoSession().getTimeSheetDao().queryBuilder().where(TimeSheetDao.Properties.JobNumber.eq(jobNumber)).list();
        List<DayToTimeSheet> dayToTimeSheets = getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Instruction> instructions = getDaoSession().getInstructionDao().queryBuilder().where(InstructionDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Surveyor> surveyors = getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDao.Properties.JobNumber.eq(jobNumber)).list();
        List<CSItem> csItems = getDaoSession().getCSItemDao().queryBuilder().where(CSItemDao.Properties.JobNumber.eq(jobNumber)).list();
        List<PMSItem> pmsItems = getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDao.Properties.JobNumber.eq(jobNumber)).list();
        List<OutstandingPII> PIIs = getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber)).list();
        List<ItemToCompartment> itemToCompartments = getDaoSession().getItemToCompartmentDao().queryBuilder().where(ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Boiler> boilers = getDaoSession().getBoilerDao().queryBuilder().where(BoilerDao.Properties.JobNumber.eq(jobNumber)).list();
        List<HatchCover> hatchCovers = getDaoSession().getHatchCoverDao().queryBuilder().where(HatchCoverDao.Properties.JobNumber.eq(jobNumber)).list();
        // Ship damage incidents are selected by CurrentJobNumber, matching the delete.
        List<ShipDamageIncident> shipDamageIncidents = getDaoSession().getShipDamageIncidentDao().queryBuilder().where(ShipDamageIncidentDao.Properties.CurrentJobNumber.eq(jobNumber)).list();
        List<ShipDamageIncidentType> shipDamageIncidentTypes = getDaoSession().getShipDamageIncidentTypeDao().queryBuilder().where(ShipDamageIncidentTypeDao.Properties.JobNumber.eq(jobNumber)).list();

        List<Attachment> attachments = getDaoSession().getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Memoranda> memorandas = getDaoSession().getMemorandaDao().queryBuilder().where(MemorandaDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Certificate> certificates = getDaoSession().getCertificateDao().queryBuilder().where(CertificateDao.Properties.JobNumber.eq(jobNumber)).list();
        List<CertificatePart> certificateParts = getDaoSession().getCertificatePartDao().queryBuilder().where(CertificatePartDao.Properties.JobNumber.eq(jobNumber)).list();
        List<Exemption> exemptions = getDaoSession().getExemptionDao().queryBuilder().where(ExemptionDao.Properties.JobNumber.eq(jobNumber)).list();
        List<TransverseSectionTable> transverseSectionTables = getDaoSession().getTransverseSectionTableDao().queryBuilder().where(TransverseSectionTableDao.Properties.JobNumber.eq(jobNumber)).list();
        List<HatchCoverStatusTable> hatchCoverStatusTables = getDaoSession().getHatchCoverStatusTableDao().queryBuilder().where(HatchCoverStatusTableDao.Properties.JobNumber.eq(jobNumber)).list();

        // No PII categories are set on the returned bundle, although import reads them from
        // varData.getPiiCategories().
        VarData varData = new VarData();
        varData.setJob(job);
        varData.setSurveyCodes(surveyCode);
        varData.setCompartments(compartments);
        varData.setItems(items);
        varData.setCells(cells);
        varData.setTimeSheets(timeSheets);
        varData.setDayToTimeSheets(dayToTimeSheets);
        varData.setInstructions(instructions);
        varData.setSurveyors(surveyors);
        varData.setCSItems(csItems);
        varData.setPMSItems(pmsItems);
        varData.setOutstandingPIIs(PIIs);
        varData.setItemToCompartments(itemToCompartments);
        varData.setBoilers(boilers);
        varData.setHatchCovers(hatchCovers);
        varData.setShipDamageIncidents(shipDamageIncidents);
        varData.setShipDamageIncidentTypes(shipDamageIncidentTypes);

        varData.setAttachments(attachments);
        varData.setMemorandas(memorandas);
        varData.setCertificates(certificates);
        varData.setCertificateParts(certificateParts);
        varData.setExemptions(exemptions);
        varData.setTransverseSectionTables(transverseSectionTables);
        varData.setHatchCoverStatusTables(hatchCoverStatusTables);
        varData.setPrevious(getDaoSession().getPreviousJobDao().queryBuilder().where(PreviousJobDao.Properties.ActualJobNumber.eq(jobNumber)).list());

        return varData;
    }

    /**
     * Acts only when the ref's use code equals the use code being resolved. One entry is kept per
     * scoped ref asmsId, and a second survey code listing the same use code overwrites that
     * entry's scoper, so the last scoper wins.
     */
    private void exportListMigrateSelectedAsScopeOfToSelectedScope(RefSurveyCode refSurveyCode, SurveyCode surveyCode, String useCode, List<MigrateSelectedAsScopeOfToSelectedScope> listMigrateSSAOT) {
        if(refSurveyCode.getUseCode().equals(useCode)){
            boolean isPresent = false;
            for(MigrateSelectedAsScopeOfToSelectedScope toScope : listMigrateSSAOT){
                if(toScope.getScopedAsmsId().equals(refSurveyCode.getAsmsId())){
                    toScope.setSelectedAsScopeOf(surveyCode.getAsmsId());
                    toScope.setScopedAsmsId(refSurveyCode.getAsmsId());
                    isPresent = true;
                }
            }
            if(!isPresent){
                MigrateSelectedAsScopeOfToSelectedScope newScope = new MigrateSelectedAsScopeOfToSelectedScope();
                newScope.setSelectedAsScopeOf(surveyCode.getAsmsId());
                newScope.setScopedAsmsId(refSurveyCode.getAsmsId());
                listMigrateSSAOT.add(newScope);
            }
        }
    }

    /**
     * Copies the four timesheet signing fields from the stored job with this number onto varData's
     * job, which must be non-null. When no current job exists it reads a V1 job instead, and when
     * neither exists varData is left unchanged.
     */
    public void updateVarDataWithTimesheetInformations(VarData varData, String jobNumber) {
        Job job = DBJobManager.getInstance().getJobForJobNumber(jobNumber);
        if(job == null) {
            //fall back to the V1 job
            JobV1 jobV1 = DBJobManagerV1.getInstance().getJobForJobNumber(jobNumber);
            if(jobV1 != null){
                varData.getJob().setTimeSheetActingAs(jobV1.getTimeSheetActingAs());
                varData.getJob().setTimeSheetUndersigned(jobV1.getTimeSheetUndersigned());
                varData.getJob().setTimeSheetSignaturePlace(jobV1.getTimeSheetSignaturePlace());
                varData.getJob().setTimeSheetGenerationDate(jobV1.getTimeSheetGenerationDate());
            }
        } else {
            varData.getJob().setTimeSheetActingAs(job.getTimeSheetActingAs());
            varData.getJob().setTimeSheetUndersigned(job.getTimeSheetUndersigned());
            varData.getJob().setTimeSheetSignaturePlace(job.getTimeSheetSignaturePlace());
            varData.getJob().setTimeSheetGenerationDate(job.getTimeSheetGenerationDate());
        }
    }
}

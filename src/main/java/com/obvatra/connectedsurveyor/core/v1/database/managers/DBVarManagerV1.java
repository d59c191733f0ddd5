/*
 * Moves a job's var data between the local database and a VarDataV1 bundle. exportVarDataForJob
 * reads the job-keyed tables into one object, and deleteVarDataForJobNumber clears those tables
 * for a job. updateVarDataItemsWithCurrentlyBookmarkedOnes carries local bookmarks onto incoming
 * items, and importVarDataForJob writes a bundle back. Export and import convert the scope link
 * between survey codes in opposite directions: in the database a scoper survey code holds a comma
 * separated list of use codes, while in the bundle each scoped survey code holds its scoper's asms
 * id. Both conversions match codes through the job's RefSurveyCodeV1 rows, which the delete leaves
 * in place, so an import that follows a delete can still use them.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.database.migration.MigrateSelectedAsScopeOfToSelectedScope;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobToSurveyorDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.VarDataV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields of its own; every query built here goes through getDaoSession and filters on the
 * job number column.
 */
public class DBVarManagerV1 extends DBBaseManagerV1 {

    public DBVarManagerV1() {
    }

    //Exports the var information for a job
    public VarDataV1 exportVarDataForJob(final String jobNumber) {

        // unique() gives null when no job row matches, so mJob may be null in the result, and
        // greenDAO throws if more than one row matches.
        final JobV1 job = this.getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).unique();

        final List<SurveyCodeV1> surveyCodes = this.getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        // Reference codes are read only to resolve use codes into asms ids and are not placed in
        // the result.
        final List<RefSurveyCodeV1> refSurveyCodes = this.getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        // Turn each survey code's comma separated selected scope (use codes) back into a selected-as-scope-of link on the scoped survey code
        List<MigrateSelectedAsScopeOfToSelectedScope> selectedAsScopeOfs = new LinkedList<>();
        for (SurveyCodeV1 surveyCode : surveyCodes) {
            // Codes with a null or empty scope take no part, and each comma token is compared
            // exactly as split, with no trimming, against every reference code's use code.
            if (surveyCode.getSelectedScope() != null && !surveyCode.getSelectedScope().isEmpty()) {
                for (String selectedScope : surveyCode.getSelectedScope().split(",")) {
                    for (RefSurveyCodeV1 refSurveyCode : refSurveyCodes) {
                        if (refSurveyCode.getUseCode().equals(selectedScope)) {
                            MigrateSelectedAsScopeOfToSelectedScope selectedAsScopeOfToSelectedScope = null;
                            // Keeps one entry per scoped asms id: if an earlier scoper already
                            // named this use code, its entry is overwritten, so the last scoper in
                            // list order wins; A and B both listing U1 leave U1's code pointing at
                            // B.
                            for (MigrateSelectedAsScopeOfToSelectedScope sasot : selectedAsScopeOfs) {
                                if (sasot.getScopedAsmsId().equals(refSurveyCode.getAsmsId())) {
                                    sasot.setSelectedAsScopeOf(surveyCode.getAsmsId());
                                    sasot.setScopedAsmsId(refSurveyCode.getAsmsId());
                                    selectedAsScopeOfToSelectedScope = sasot;
                                }
                            }
                            // First scoper seen for this use code, so a new entry links the
                            // reference code's asms id to this survey code's asms id.
                            if (selectedAsScopeOfToSelectedScope == null) {
                                MigrateSelectedAsScopeOfToSelectedScope sasot = new MigrateSelectedAsScopeOfToSelectedScope();
                                sasot.setSelectedAsScopeOf(surveyCode.getAsmsId());
                                sasot.setScopedAsmsId(refSurveyCode.getAsmsId());
                                selectedAsScopeOfs.add(sasot);
                            }
                        }
                    }
                }
            }
        }
        // Clears every scope first so codes that nothing scopes end with null rather than keeping
        // their old use code list.
        for (SurveyCodeV1 surveyCode : surveyCodes) {
            surveyCode.setSelectedScope(null);
        }
        // Example: code a1 with scope "U1,U2", where U1 and U2 are the use codes of refs b1 and
        // c1, ends with a1 null and b1 and c1 each holding "a1". The changes are made on the
        // loaded objects only; nothing here writes them back to the table.
        for (MigrateSelectedAsScopeOfToSelectedScope sasot : selectedAsScopeOfs) {
            for (SurveyCodeV1 surveyCode : surveyCodes) {
                if (surveyCode.getAsmsId().equals(sasot.getScopedAsmsId())) {
                    surveyCode.setSelectedScope(sasot.getSelectedAsScopeOf());
                }
            }
        }

        final List<CompartmentV1> compartments = this.getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<ItemV1> items = this.getDaoSession().getItemDao().queryBuilder().where(ItemDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<CellV1> cells = this.getDaoSession().getCellDao().queryBuilder().where(CellDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<TimeSheetV1> timeSheets = this.getDaoSession().getTimeSheetDao().queryBuilder().where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<DayToTimeSheetV1> dayTimeSheets = this.getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<InstructionV1> instructions = this.getDaoSession().getInstructionDao().queryBuilder().where(InstructionDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<SurveyorV1> surveyors = this.getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<CSItemV1> csItems = this.getDaoSession().getCSItemDao().queryBuilder().where(CSItemDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<PMSItemV1> pmsItems = this.getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<OutstandingPIIV1> outstandingPIIs = this.getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        final List<ItemToCompartmentV1> itemsToCompartments = this.getDaoSession().getItemToCompartmentDao().queryBuilder().where(ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        // Fields are assigned directly, so the lists in the result are the query results
        // themselves.
        VarDataV1 result = new VarDataV1();
        result.mJob = job;
        result.mSurveyCodes = surveyCodes;
        result.mCompartments = compartments;
        result.mItems = items;
        result.mCells = cells;
        result.mTimeSheets = timeSheets;
        result.mDayToTimeSheets = dayTimeSheets;
        result.mInstructions = instructions;
        result.mSurveyors = surveyors;
        result.mCSItems = csItems;
        result.mPMSItems = pmsItems;
        result.mOutstandingPIIs = outstandingPIIs;
        result.mItemToCompartments = itemsToCompartments;

        return result;
    }



    //Deletes a job's var data using the job number
    public void deleteVarDataForJobNumber(final String jobNumber) {
        // executeDeleteWithoutDetachingEntities removes the rows in SQL without clearing
        // greenDAO's identity scope, so entity objects already loaded for this job stay in memory.
        this.getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getCellDao().queryBuilder().where(CellDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getTimeSheetDao().queryBuilder().where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getInstructionDao().queryBuilder().where(InstructionDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getItemDao().queryBuilder().where(ItemDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getJobToSurveyorDao().queryBuilder().where(JobToSurveyorDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        this.getDaoSession().getCSItemDao().queryBuilder().where(CSItemDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();

        // RefSurveyCodeV1 and RefCertificatePartV1 rows are not removed here, and
        // importVarDataForJob looks both up by job number, so an import after this delete can
        // still resolve them.
        this.getDaoSession().getItemToCompartmentDao().queryBuilder().where(ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //Marks the incoming items that are currently bookmarked for the job as bookmarked
    public void updateVarDataItemsWithCurrentlyBookmarkedOnes(VarDataV1 varData, final String jobNumber) {
        // If this lookup reads the stored items, call this method before deleteVarDataForJobNumber
        // removes them, or no bookmarks will be found.
        final List<ItemV1> bookmarkedItems = DBItemManagerV1.getInstance().getBookmarkedItemsForJobNumber(jobNumber);

        //Keeps the current bookmarks on the incoming items
        for (ItemV1 item : varData.mItems) {
            // Matches on item asms id and only ever sets true, so an incoming item that arrives
            // already bookmarked keeps the flag; the cost is incoming items times bookmarked
            // items.
            for (ItemV1 bookmarkedItem : bookmarkedItems) {
                if (item.getItemAsmsId().equals(bookmarkedItem.getItemAsmsId())) {
                    item.setBookmarked(true);
                }
            }
        }
    }

    /**
     * Writes a VarDataV1 bundle into the database for a job, assigns the job to localUserId and
     * turns the bundle's scoped-to-scoper links back into use code lists on the scoper. It returns
     * true whenever it finishes; failures from the DAO calls surface as exceptions, not as false.
     */
    public boolean importVarDataForJob(VarDataV1 varData, final String jobNumber, long localUserId) {
        NullCheckUtils.checkObject(varData, "varData");

        // mJob must be non-null here, since it is used without a check.
        varData.mJob.setUserId(localUserId);

        // Migrate the selected-as-scope-of links of the incoming survey codes into selected scopes (comma separated use codes) on the scoper survey code
        List<RefSurveyCodeV1> refSurveyCodeV1s = this.getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber)).list();

        // Links each incoming survey code to the reference row with the same asms id through that
        // row's database id; codes without a reference row keep the refSurveyId they arrived with.
        for (RefSurveyCodeV1 refSurveyCodeV1 : refSurveyCodeV1s) {
            for (SurveyCodeV1 surveyCodeV1 : varData.mSurveyCodes) {
                if (surveyCodeV1.getAsmsId().equals(refSurveyCodeV1.getAsmsId())) {
                    surveyCodeV1.setRefSurveyId(refSurveyCodeV1.getId());
                }
            }
        }

        List<MigrateSelectedAsScopeOfToSelectedScope> migrateSelectedAsScopeOfToSelectedScopes = new LinkedList<>();
        for (SurveyCodeV1 surveyCodeV1 : varData.mSurveyCodes) {
            // In the bundle selectedScope holds the scoper's asms id; only scopers that exist as
            // reference codes for this job are converted, and any other link is lost in the wipe
            // below.
            if (surveyCodeV1.getSelectedScope() != null) {
                for (RefSurveyCodeV1 refSurveyCodeV1 : refSurveyCodeV1s) {
                    if (refSurveyCodeV1.getAsmsId().equals(surveyCodeV1.getSelectedScope())) {
                        MigrateSelectedAsScopeOfToSelectedScope migrateSelectedAsScopeOfToSelectedScope = null;
                        // Keeps one entry per scoper: a later scoped code for the same scoper
                        // appends a comma and its own use code, taken from the reference row
                        // matching the scoped code's asms id.
                        for (MigrateSelectedAsScopeOfToSelectedScope m : migrateSelectedAsScopeOfToSelectedScopes) {
                            if (m.getScoperAsmsId().equals(refSurveyCodeV1.getAsmsId())) {
                                //If it matched, then we need to append the scoped code's use code
                                for (RefSurveyCodeV1 refSurveyCodeV11 : refSurveyCodeV1s) {
                                    if (refSurveyCodeV11.getAsmsId().equals(surveyCodeV1.getAsmsId())) {
                                        m.setSelectedScope(m.getSelectedScope() + "," + refSurveyCodeV11.getUseCode());
                                    }
                                }
                                m.setScopedAsmsId(surveyCodeV1.getAsmsId());
                                migrateSelectedAsScopeOfToSelectedScope = m;
                            }
                        }
                        // The first scoped code for this scoper starts the list. Example: b1 and
                        // c1 both holding "a1", with use codes U1 and U2, give a1 the list
                        // "U1,U2".
                        if (migrateSelectedAsScopeOfToSelectedScope == null) {
                            MigrateSelectedAsScopeOfToSelectedScope m = new MigrateSelectedAsScopeOfToSelectedScope();
                            m.setScoperAsmsId(refSurveyCodeV1.getAsmsId());
                            for (RefSurveyCodeV1 refSurveyCodeV11 : refSurveyCodeV1s) {
                                if (refSurveyCodeV11.getAsmsId().equals(surveyCodeV1.getAsmsId())) {
                                    m.setSelectedScope(refSurveyCodeV11.getUseCode());
                                }
                            }
                            m.setScopedAsmsId(surveyCodeV1.getAsmsId());
                            migrateSelectedAsScopeOfToSelectedScopes.add(m);
                        }
                    }
                }
            }
        }
        //Wipe all the old scopes
        for (SurveyCodeV1 surveyCodeV1 : varData.mSurveyCodes) {
            // Uses an empty string, where export uses null, so scoped and unscoped codes end with
            // "" after import.
            surveyCodeV1.setSelectedScope("");
        }
        //Recreate the amended scopes
        for (MigrateSelectedAsScopeOfToSelectedScope mm : migrateSelectedAsScopeOfToSelectedScopes) {
            for (SurveyCodeV1 surveyCodeV1 : varData.mSurveyCodes) {
                if (surveyCodeV1.getAsmsId().equals(mm.getScoperAsmsId())) {
                    surveyCodeV1.setSelectedScope(mm.getSelectedScope());
                }
            }
        }

        // Must run before the loop below, because greenDAO fills in each entity's id on insert and
        // those ids become the reference rows' surveyCodeId.
        this.getDaoSession().getSurveyCodeDao().insertInTx(varData.mSurveyCodes);

        for (RefSurveyCodeV1 refSurveyCodeV1 : refSurveyCodeV1s) {
            for (SurveyCodeV1 surveyCodeV1 : varData.mSurveyCodes) {
                if (surveyCodeV1.getAsmsId().equals(refSurveyCodeV1.getAsmsId())) {
                    refSurveyCodeV1.setSurveyCodeId(surveyCodeV1.getId());
                }
            }
        }

        // These reference rows were loaded from the table and carry their ids, so replace
        // overwrites them by primary key instead of adding duplicates.
        this.getDaoSession().getRefSurveyCodeDao().insertOrReplaceInTx(refSurveyCodeV1s);

        // Replace rather than insert, so a job row with the same key is overwritten.
        this.getDaoSession().getJobDao().insertOrReplaceInTx(varData.mJob);

        // The following tables use plain insert, so rows whose keys already exist would clash;
        // deleteVarDataForJobNumber clears these tables for the job beforehand.
        this.getDaoSession().getCompartmentDao().insertInTx(varData.mCompartments);

        this.getDaoSession().getItemDao().insertInTx(varData.mItems);

        this.getDaoSession().getItemToCompartmentDao().insertInTx(varData.mItemToCompartments);

        this.getDaoSession().getCellDao().insertInTx(varData.mCells);

        this.getDaoSession().getTimeSheetDao().insertInTx(varData.mTimeSheets);

        this.getDaoSession().getDayToTimeSheetDao().insertInTx(varData.mDayToTimeSheets);

        this.getDaoSession().getInstructionDao().insertInTx(varData.mInstructions);

        this.getDaoSession().getSurveyorDao().insertInTx(varData.mSurveyors);

        this.getDaoSession().getCSItemDao().insertInTx(varData.mCSItems);

        this.getDaoSession().getPMSItemDao().insertInTx(varData.mPMSItems);

        for (OutstandingPIIV1 outstandingPII : varData.mOutstandingPIIs) {
            // Ties each outstanding PII to the job's reference certificate part whose asms id
            // equals its certificate part integration id; unique() leaves it unlinked with null
            // when none matches and throws when several do, and one query runs per PII.
            outstandingPII.setRefCertificatePart(this.getDaoSession().getRefCertificatePartDao().queryBuilder().where(RefCertificatePartDaoV1.Properties.JobNumber.eq(jobNumber),
                            RefCertificatePartDaoV1.Properties.AsmsId.eq(outstandingPII.getCertificatePartIntegrationId())).unique()
            );
        }

        // Inserted last so each PII carries the reference link set in the loop above.
        this.getDaoSession().getOutstandingPIIDao().insertInTx(varData.mOutstandingPIIs);

        return true;
    }



}

/*
 * Holds one job together with the lists of records gathered for it, as a plain container that
 * other sync code fills through the setters and reads back through the getters. No method checks,
 * copies or relates its input. Each setter stores the reference it is given and each getter hands
 * back that same reference, so any list or map is shared between whoever set it and whoever reads
 * it. Every collection field starts out empty and non-null, while the job starts out null until
 * setJob is called.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.Boiler;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJob;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing in the class ties the lists to mJob or to each other; any consistency they need between
 * them is kept by the code that fills and reads them.
 */
public class VarData {

    /**
     * Null until setJob runs, unlike the collections below, so a reader that calls getJob first
     * gets null.
     */
    private Job mJob;

    /**
     * Each collection starts empty so a getter called before its setter returns an empty,
     * modifiable list rather than null; passing null to a setter gives up that guarantee for that
     * field.
     */
    private List<SurveyCode> mSurveyCodes = new ArrayList<>();
    private List<Compartment> mCompartments = new ArrayList<>();
    private List<Boiler> mBoilers = new ArrayList<>();
    private List<HatchCover> mHatchCovers = new ArrayList<>();
    private List<ShipDamageIncident> mShipDamageIncidents = new ArrayList<>();
    private List<ShipDamageIncidentType> mShipDamageIncidentTypes = new ArrayList<>();
    private List<ItemToCompartment> mItemToCompartments = new ArrayList<>();
    private List<Item> mItems = new ArrayList<>();
    private List<Cell> mCells = new ArrayList<>();
    private List<TimeSheet> mTimeSheets = new ArrayList<>();
    private List<DayToTimeSheet> mDayToTimeSheets = new ArrayList<>();
    private List<Instruction> mInstructions = new ArrayList<>();
    private List<Surveyor> mSurveyors = new ArrayList<>();
    private List<CSItem> mCSItems = new ArrayList<>();
    private List<PMSItem> mPMSItems = new ArrayList<>();
    private List<OutstandingPII> mOutstandingPIIs = new ArrayList<>();
    /**
     * Categories are grouped under each OutstandingPII rather than kept in one flat list. Because
     * this is a HashMap, finding an entry depends on OutstandingPII's equals and hashCode, and
     * changing a key's fields after insertion can strand its entry if those fields feed hashCode.
     */
    private Map<OutstandingPII, List<PiiCategory>> mPiiCategories = new HashMap<>();
    private List<Attachment> mAttachments = new ArrayList<>();
    private List<Memoranda> mMemorandas = new ArrayList<>();
    private List<Certificate> mCertificates = new ArrayList<>();
    private List<CertificatePart> mCertificateParts = new ArrayList<>();
    private List<Exemption> mExemptions = new ArrayList<>();
    private List<HatchCoverStatusTable> mHatchCoverStatusTables = new ArrayList<>();
    private List<TransverseSectionTable> mTransverseSectionTables = new ArrayList<>();
    /**
     * Its accessors are named setPrevious and getPrevious rather than after the element type, so
     * search for those names when tracing its use.
     */
    private List<PreviousJob> mPrevious = new ArrayList<>();


    /**
     * Replaces the stored reference outright instead of adding to the current list; the caller's
     * own list is kept, so later changes the caller makes to it show up through getSurveyCodes,
     * and the same holds for every list setter below.
     */
    public void setSurveyCodes(List<SurveyCode> surveyCodes) {
        mSurveyCodes = surveyCodes;
    }

    /**
     * Overwrites any earlier job; passing null puts the holder back in its initial job-less state.
     */
    public void setJob(Job job) {
        mJob = job;
    }

    public void setCompartments(List<Compartment> compartments) {
        mCompartments = compartments;
    }

    public void setBoilers(List<Boiler> boilers) {
        mBoilers = boilers;
    }

    public void setHatchCovers(List<HatchCover> hatchCovers) {
        mHatchCovers = hatchCovers;
    }

    public void setShipDamageIncidents(List<ShipDamageIncident> shipDamageIncidents) {
        mShipDamageIncidents = shipDamageIncidents;
    }

    public void setShipDamageIncidentTypes(List<ShipDamageIncidentType> shipDamageIncidentTypes) {
        mShipDamageIncidentTypes = shipDamageIncidentTypes;
    }

    public void setItemToCompartments(List<ItemToCompartment> itemToCompartments) {
        mItemToCompartments = itemToCompartments;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public void setCells(List<Cell> cells) {
        mCells = cells;
    }

    public void setTimeSheets(List<TimeSheet> timeSheets) {
        mTimeSheets = timeSheets;
    }

    public void setDayToTimeSheets(List<DayToTimeSheet> dayToTimeSheets) {
        mDayToTimeSheets = dayToTimeSheets;
    }

    public void setInstructions(List<Instruction> instructions) {
        mInstructions = instructions;
    }

    public void setSurveyors(List<Surveyor> surveyors) {
        mSurveyors = surveyors;
    }

    public void setCSItems(List<CSItem> CSItems) {
        mCSItems = CSItems;
    }

    public void setPMSItems(List<PMSItem> PMSItems) {
        mPMSItems = PMSItems;
    }

    public void setOutstandingPIIs(List<OutstandingPII> outstandingPIIs) {
        mOutstandingPIIs = outstandingPIIs;
    }

    /**
     * Replaces the whole grouping at once; its keys need not match the entries given to
     * setOutstandingPIIs, since nothing here compares the two.
     */
    public void setPiiCategories(Map<OutstandingPII, List<PiiCategory>> piiCategories) {
        mPiiCategories = piiCategories;
    }

    public void setAttachments(List<Attachment> attachments) {
        mAttachments = attachments;
    }

    public void setMemorandas(List<Memoranda> memorandas) {
        mMemorandas = memorandas;
    }

    public void setCertificates(List<Certificate> certificates) {
        mCertificates = certificates;
    }

    public void setCertificateParts(List<CertificatePart> certificateParts) {
        mCertificateParts = certificateParts;
    }

    public void setExemptions(List<Exemption> exemptions) {
        mExemptions = exemptions;
    }

    public void setHatchCoverStatusTables(List<HatchCoverStatusTable> hatchCoverStatusTables) {
        mHatchCoverStatusTables = hatchCoverStatusTables;
    }

    public void setTransverseSectionTables(List<TransverseSectionTable> transverseSectionTables) {
        mTransverseSectionTables = transverseSectionTables;
    }

    /**
     * Uses this. unlike the other setters but behaves the same way: the list reference is stored
     * exactly as passed in.
     */
    public void setPrevious(List<PreviousJob> previous) {
        this.mPrevious = previous;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from the result changes what
     * every other reader of this holder sees; the same applies to each getter below.
     */
    public List<SurveyCode> getSurveyCodes() {
        return mSurveyCodes;
    }

    /**
     * Null if setJob has not been called yet or was last called with null.
     */
    public Job getJob() {
        return mJob;
    }

    public List<Compartment> getCompartments() {
        return mCompartments;
    }

    public List<Boiler> getBoilers() {
        return mBoilers;
    }

    public List<HatchCover> getHatchCovers() {
        return mHatchCovers;
    }

    public List<ShipDamageIncident> getShipDamageIncidents() {
        return mShipDamageIncidents;
    }

    public List<ShipDamageIncidentType> getShipDamageIncidentTypes() {
        return mShipDamageIncidentTypes;
    }

    public List<ItemToCompartment> getItemToCompartments() {
        return mItemToCompartments;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public List<Cell> getCells() {
        return mCells;
    }

    public List<TimeSheet> getTimeSheets() {
        return mTimeSheets;
    }

    public List<DayToTimeSheet> getDayToTimeSheets() {
        return mDayToTimeSheets;
    }

    public List<Instruction> getInstructions() {
        return mInstructions;
    }

    public List<Surveyor> getSurveyors() {
        return mSurveyors;
    }

    public List<CSItem> getCSItems() {
        return mCSItems;
    }

    public List<PMSItem> getPMSItems() {
        return mPMSItems;
    }

    public List<OutstandingPII> getOutstandingPIIs() {
        return mOutstandingPIIs;
    }

    /**
     * Returns the live map; asking it for an OutstandingPII that has no entry yields null rather
     * than an empty list.
     */
    public Map<OutstandingPII, List<PiiCategory>> getPiiCategories() {
        return mPiiCategories;
    }

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public List<Memoranda> getMemorandas() {
        return mMemorandas;
    }

    public List<Certificate> getCertificates() {
        return mCertificates;
    }

    public List<CertificatePart> getCertificateParts() {
        return mCertificateParts;
    }

    public List<Exemption> getExemptions() {
        return mExemptions;
    }

    public List<HatchCoverStatusTable> getHatchCoverStatusTables() {
        return mHatchCoverStatusTables;
    }

    public List<TransverseSectionTable> getTransverseSectionTables() {
        return mTransverseSectionTables;
    }

    public List<PreviousJob> getPrevious() {
        return mPrevious;
    }
}

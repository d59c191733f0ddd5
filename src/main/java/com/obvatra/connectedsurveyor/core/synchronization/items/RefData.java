/*
 * Holds one list of Ref* objects per type, each behind a plain getter and setter pair. Callers
 * fill it either by adding to a list obtained from a getter or by handing a whole list to a
 * setter; readers then pull each list back by its getter. No method copies, filters, sorts or
 * cross-checks the lists, so every list reference it holds is shared with whoever passed it in or
 * fetched it.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import com.obvatra.connectedsurveyor.core.database.objects.RefAttachement;
import com.obvatra.connectedsurveyor.core.database.objects.RefBoilerFunction;
import com.obvatra.connectedsurveyor.core.database.objects.RefBoilerType;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingCondition;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingExtent;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtection;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountry;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroup;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupLink;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverType;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefLocationOnBoardBoiler;
import com.obvatra.connectedsurveyor.core.database.objects.RefLongitudinalPosition;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryGroup;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryPartLink;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPort;
import com.obvatra.connectedsurveyor.core.database.objects.RefPosition;
import com.obvatra.connectedsurveyor.core.database.objects.RefRadioArea;
import com.obvatra.connectedsurveyor.core.database.objects.RefReport;
import com.obvatra.connectedsurveyor.core.database.objects.RefServiceNotation;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumn;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.database.objects.RefTankLocation;
import com.obvatra.connectedsurveyor.core.database.objects.RefUse;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Every list is created empty at construction, so a fresh instance returns empty lists rather than
 * null; only a setter called with null can make a getter return null.
 */
public class RefData {

    /**
     * Lists keep the order in which elements were added or supplied, and they accept duplicates;
     * nothing in this class sorts or deduplicates them.
     */
    private ArrayList<RefCertificatePart> mRefCertificateParts = new ArrayList<>();

    private ArrayList<RefSurveyCode> mRefSurveyCodes = new ArrayList<>();

    private ArrayList<RefReport> mRefReports = new ArrayList<>();

    private ArrayList<RefChapter> mRefChapters = new ArrayList<>();

    private ArrayList<RefSubChapter> mRefSubChapters = new ArrayList<>();

    private ArrayList<RefItem> mRefItems = new ArrayList<>();

    private ArrayList<RefCSItem> mRefCSItems = new ArrayList<>();

    private ArrayList<RefPMSItem> mRefPMSItems = new ArrayList<>();

    private ArrayList<RefTableLine> mRefTableLines = new ArrayList<>();

    private ArrayList<RefTableColumn> mRefTableColumns = new ArrayList<>();

    private ArrayList<RefUse> mRefUses = new ArrayList<>();

    private ArrayList<RefPosition> mRefPositions = new ArrayList<>();

    private ArrayList<RefLongitudinalPosition> mRefLongitudinalPositions = new ArrayList<>();

    /**
     * This field and the next three are typed AbstractCollection instead of ArrayList, so callers
     * get collection operations such as add, iteration and size but no index access like get(i).
     */
    private AbstractCollection<RefTankLocation> mRefTankLocations = new ArrayList<>();

    private AbstractCollection<RefCoatingCondition> mRefCoatingConditions = new ArrayList<>();

    private AbstractCollection<RefCorrosionProtection> mRefCorrosionProtections = new ArrayList<>();

    private AbstractCollection<RefCoatingExtent> mRefCoatingExtents = new ArrayList<>();

    private ArrayList<RefCountry> mRefCountries = new ArrayList<>();

    private ArrayList<RefPort> mRefPorts = new ArrayList<>();

    private ArrayList<RefCertificate> mRefCertificates = new ArrayList<>();

    private ArrayList<RefBoilerFunction> mRefBoilerFunctions = new ArrayList<>();

    private ArrayList<RefBoilerType> mRefBoilerTypes = new ArrayList<>();

    private ArrayList<RefLocationOnBoardBoiler> mRefLocationOnBoardBoilers = new ArrayList<>();

    private ArrayList<RefHatchCoverType> mRefHatchCoverTypes = new ArrayList<>();

    private ArrayList<RefPIICategory> mRefPIICategories = new ArrayList<>();

    private ArrayList<RefPIICategoryGroup> mRefPIICategoryGroups = new ArrayList<>();

    /**
     * Named for parts, but it holds RefPIICategoryPartLink objects; its getter and setter use the
     * same parts naming.
     */
    private ArrayList<RefPIICategoryPartLink> mRefPIICategoryParts = new ArrayList<>();

    private ArrayList<RefRadioArea> mRefRadioAreas = new ArrayList<>();

    private ArrayList<RefAttachement> mRefAttachements = new ArrayList<>();

    private ArrayList<RefDamageCategory> mRefDamageCategories = new ArrayList<>();

    private ArrayList<RefDamageIncidentType> mRefDamageIncidentTypes = new ArrayList<>();

    private ArrayList<RefDamageIncidentTypeGroup> mRefDamageIncidentTypeGroups = new ArrayList<>();

    /**
     * This link list, like the PII category part links, sits beside the lists it relates; this
     * class never checks that the linked entries exist in those other lists.
     */
    private ArrayList<RefDamageIncidentTypeGroupLink> mRefDamageIncidentTypeGroupLinks = new ArrayList<>();

    private ArrayList<RefServiceNotation> mRefServiceNotations = new ArrayList<>();

    /**
     * Returns the field itself, not a copy: adding to or clearing the returned list changes what
     * every later getter call on this object sees.
     */
    public ArrayList<RefCertificatePart> getRefCertificateParts() {
        return mRefCertificateParts;
    }

    /**
     * Replaces the stored reference with the caller's list, with no copy and no null check. Later
     * edits the caller makes to that list show through this object, and the earlier list stays
     * with anyone else who holds it.
     */
    public void setRefCertificateParts(ArrayList<RefCertificatePart> refCertificateParts) {
        this.mRefCertificateParts = refCertificateParts;
    }

    /**
     * Like every getter here, it can be called before any data is set and then returns the empty
     * default list.
     */
    public ArrayList<RefSurveyCode> getRefSurveyCodes() {
        return mRefSurveyCodes;
    }

    public void setRefSurveyCodes(ArrayList<RefSurveyCode> refSurveyCodes) {
        this.mRefSurveyCodes = refSurveyCodes;
    }

    public ArrayList<RefReport> getRefReports() {
        return mRefReports;
    }

    public void setRefReports(ArrayList<RefReport> refReports) {
        this.mRefReports = refReports;
    }

    public ArrayList<RefChapter> getRefChapters() {
        return mRefChapters;
    }

    public void setRefChapters(ArrayList<RefChapter> refChapters) {
        this.mRefChapters = refChapters;
    }

    public ArrayList<RefSubChapter> getRefSubChapters() {
        return mRefSubChapters;
    }

    public void setRefSubChapters(ArrayList<RefSubChapter> refSubChapters) {
        this.mRefSubChapters = refSubChapters;
    }

    /**
     * RefItem, RefCSItem and RefPMSItem are kept in three independent lists, and this class makes
     * no link between them.
     */
    public ArrayList<RefItem> getRefItems() {
        return mRefItems;
    }

    public void setRefItems(ArrayList<RefItem> refItems) {
        this.mRefItems = refItems;
    }

    public ArrayList<RefCSItem> getRefCSItems() {
        return mRefCSItems;
    }

    public void setRefCSItems(ArrayList<RefCSItem> refCSItems) {
        this.mRefCSItems = refCSItems;
    }

    public ArrayList<RefPMSItem> getRefPMSItems() {
        return mRefPMSItems;
    }

    public void setRefPMSItems(ArrayList<RefPMSItem> refPMSItems) {
        this.mRefPMSItems = refPMSItems;
    }

    public ArrayList<RefTableLine> getRefTableLines() {
        return mRefTableLines;
    }

    public void setRefTableLines(ArrayList<RefTableLine> refTableLines) {
        this.mRefTableLines = refTableLines;
    }

    /**
     * Table lines and table columns come back as separate lists; this class pairs no line with any
     * column.
     */
    public ArrayList<RefTableColumn> getRefTableColumns() {
        return mRefTableColumns;
    }

    public void setRefTableColumns(ArrayList<RefTableColumn> refTableColumns) {
        this.mRefTableColumns = refTableColumns;
    }

    public ArrayList<RefUse> getRefUses() {
        return mRefUses;
    }

    public void setRefUses(ArrayList<RefUse> refUses) {
        this.mRefUses = refUses;
    }

    /**
     * RefPosition and RefLongitudinalPosition come back from separate getters, and nothing here
     * combines them.
     */
    public ArrayList<RefPosition> getRefPositions() {
        return mRefPositions;
    }

    public void setRefPositions(ArrayList<RefPosition> refPositions) {
        this.mRefPositions = refPositions;
    }

    public ArrayList<RefLongitudinalPosition> getRefLongitudinalPositions() {
        return mRefLongitudinalPositions;
    }

    public void setRefLongitudinalPositions(ArrayList<RefLongitudinalPosition> refLongitudinalPositions) {
        this.mRefLongitudinalPositions = refLongitudinalPositions;
    }

    /**
     * Returns the AbstractCollection as stored, so its concrete class and iteration order are
     * whatever the last setter supplied, or ArrayList by default.
     */
    public AbstractCollection<RefTankLocation> getRefTankLocations() {
        return mRefTankLocations;
    }

    /**
     * Accepts any AbstractCollection subclass. Passing a HashSet, for example, drops elements the
     * set treats as equal and makes the getter iterate in set order.
     */
    public void setRefTankLocations(AbstractCollection<RefTankLocation> refTankLocations) {
        this.mRefTankLocations = refTankLocations;
    }

    public AbstractCollection<RefCoatingCondition> getRefCoatingConditions() {
        return mRefCoatingConditions;
    }

    /**
     * Takes the same wider type as the tank locations setter. Code that casts the getter's result
     * back to ArrayList throws ClassCastException if a collection that is not an ArrayList was
     * set.
     */
    public void setRefCoatingConditions(AbstractCollection<RefCoatingCondition> refCoatingConditions) {
        this.mRefCoatingConditions = refCoatingConditions;
    }

    public AbstractCollection<RefCorrosionProtection> getRefCorrosionProtections() {
        return mRefCorrosionProtections;
    }

    public void setRefCorrosionProtections(AbstractCollection<RefCorrosionProtection> refCorrosionProtections) {
        this.mRefCorrosionProtections = refCorrosionProtections;
    }

    public AbstractCollection<RefCoatingExtent> getRefCoatingExtents() {
        return mRefCoatingExtents;
    }

    public void setRefCoatingExtents(AbstractCollection<RefCoatingExtent> refCoatingExtents) {
        this.mRefCoatingExtents = refCoatingExtents;
    }

    /**
     * Countries and ports are held as separate lists, and this class keeps no mapping from a port
     * to a country.
     */
    public ArrayList<RefCountry> getRefCountries() {
        return mRefCountries;
    }

    public void setRefCountries(ArrayList<RefCountry> refCountries) {
        this.mRefCountries = refCountries;
    }

    public ArrayList<RefPort> getRefPorts() {
        return mRefPorts;
    }

    public void setRefPorts(ArrayList<RefPort> refPorts) {
        this.mRefPorts = refPorts;
    }

    /**
     * RefCertificate entries are stored apart from the RefCertificatePart list, and this class
     * does not pair them.
     */
    public ArrayList<RefCertificate> getRefCertificates() {
        return mRefCertificates;
    }

    public void setRefCertificates(ArrayList<RefCertificate> refCertificates) {
        this.mRefCertificates = refCertificates;
    }

    /**
     * The boiler function, boiler type and location-on-board lists are independent, so their sizes
     * need not match.
     */
    public ArrayList<RefBoilerFunction> getRefBoilerFunctions() {
        return mRefBoilerFunctions;
    }

    public void setRefBoilerFunctions(ArrayList<RefBoilerFunction> refBoilerFunctions) {
        this.mRefBoilerFunctions = refBoilerFunctions;
    }

    public ArrayList<RefBoilerType> getRefBoilerTypes() {
        return mRefBoilerTypes;
    }

    public void setRefBoilerTypes(ArrayList<RefBoilerType> refBoilerTypes) {
        this.mRefBoilerTypes = refBoilerTypes;
    }

    public ArrayList<RefLocationOnBoardBoiler> getRefLocationOnBoardBoilers() {
        return mRefLocationOnBoardBoilers;
    }

    public void setRefLocationOnBoardBoilers(ArrayList<RefLocationOnBoardBoiler> refLocationOnBoardBoilers) {
        this.mRefLocationOnBoardBoilers = refLocationOnBoardBoilers;
    }

    public ArrayList<RefHatchCoverType> getRefHatchCoverTypes() {
        return mRefHatchCoverTypes;
    }

    public void setRefHatchCoverTypes(ArrayList<RefHatchCoverType> refHatchCoverTypes) {
        this.mRefHatchCoverTypes = refHatchCoverTypes;
    }

    /**
     * Categories, groups and category part links come from three getters; nothing here keeps them
     * in step when one of them is replaced.
     */
    public ArrayList<RefPIICategory> getRefPIICategories() {
        return mRefPIICategories;
    }

    public void setRefPIICategories(ArrayList<RefPIICategory> refPIICategories) {
        this.mRefPIICategories = refPIICategories;
    }

    public ArrayList<RefPIICategoryGroup> getRefPIICategoryGroups() {
        return mRefPIICategoryGroups;
    }

    public void setRefPIICategoryGroups(ArrayList<RefPIICategoryGroup> refPIICategoryGroups) {
        this.mRefPIICategoryGroups = refPIICategoryGroups;
    }

    public ArrayList<RefPIICategoryPartLink> getRefPIICategoryParts() {
        return mRefPIICategoryParts;
    }

    public void setRefPIICategoryParts(ArrayList<RefPIICategoryPartLink> refPIICategoryParts) {
        this.mRefPIICategoryParts = refPIICategoryParts;
    }

    public ArrayList<RefRadioArea> getRefRadioAreas() {
        return mRefRadioAreas;
    }

    /**
     * The parameter carries the field's own name, so "this." is what makes the assignment reach
     * the field. Without it, the parameter would be assigned to itself and the field would keep
     * its old list.
     */
    public void setRefRadioAreas(ArrayList<RefRadioArea> mRefRadioAreas) {
        this.mRefRadioAreas = mRefRadioAreas;
    }

    public ArrayList<RefAttachement> getRefAttachements() {
        return mRefAttachements;
    }

    public void setRefAttachements(ArrayList<RefAttachement> mRefAttachements) {
        this.mRefAttachements = mRefAttachements;
    }

    /**
     * Damage categories, incident types, incident type groups and their group links are four
     * separate lists, and a caller must set or fill each one individually.
     */
    public ArrayList<RefDamageCategory> getRefDamageCategories() {
        return mRefDamageCategories;
    }

    public void setRefDamageCategories(ArrayList<RefDamageCategory> mRefDamageCategories) {
        this.mRefDamageCategories = mRefDamageCategories;
    }

    public ArrayList<RefDamageIncidentType> getRefDamageIncidentTypes() {
        return mRefDamageIncidentTypes;
    }

    public void setRefDamageIncidentTypes(ArrayList<RefDamageIncidentType> mRefDamageIncidentTypes) {
        this.mRefDamageIncidentTypes = mRefDamageIncidentTypes;
    }

    public ArrayList<RefDamageIncidentTypeGroup> getRefDamageIncidentTypeGroups() {
        return mRefDamageIncidentTypeGroups;
    }

    public void setRefDamageIncidentTypeGroups(ArrayList<RefDamageIncidentTypeGroup> mRefDamageIncidentTypeGroups) {
        this.mRefDamageIncidentTypeGroups = mRefDamageIncidentTypeGroups;
    }

    public ArrayList<RefDamageIncidentTypeGroupLink> getRefDamageIncidentTypeGroupLinks() {
        return mRefDamageIncidentTypeGroupLinks;
    }

    public void setRefDamageIncidentTypeGroupLinks(ArrayList<RefDamageIncidentTypeGroupLink> mRefDamageIncidentTypeGroupLinks) {
        this.mRefDamageIncidentTypeGroupLinks = mRefDamageIncidentTypeGroupLinks;
    }

    public ArrayList<RefServiceNotation> getRefServiceNotations() {
        return mRefServiceNotations;
    }

    /**
     * Like the other setters, it keeps the passed list by reference and accepts null, after which
     * getRefServiceNotations returns null.
     */
    public void setRefServiceNotations(ArrayList<RefServiceNotation> mRefServiceNotations) {
        this.mRefServiceNotations = mRefServiceNotations;
    }
}

/*
 * Turns a reference-data XML stream into a RefData holder of lists, one list per kind of reference
 * object, and stamps the caller's job number on each object whose builder takes it. parse walks
 * the pull-parser events in one forward pass. On a start tag it builds an object from that tag's
 * attributes through a private get... helper and keeps it in a local slot for its kind. On the
 * matching end tag it appends that slot's object to the RefData list for the kind. Parent links
 * are read from the slots of enclosing tags (report, chapter, sub-chapter, item, certificate,
 * certificate part, PII category), so the XML must open a parent before its children, and three
 * boolean flags track whether the walk is inside a RefItem, a RefCertificate or a RefCompartment.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml.parsers;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Xml;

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
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.RefData;
import com.obvatra.connectedsurveyor.core.utils.XmlParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no per-parse fields: each parse call creates its own pull parser and keeps all progress in
 * locals, so separate calls share no state.
 */
public class RefXmlParser {
    private static final String LOG_TAG = "RefXmlParser";

    public RefXmlParser() {
    }

    /**
     * Returns the RefData filled during a single pass over in. jobNumber is copied onto every
     * object whose builder takes it; sub-chapters, table lines and table columns carry only their
     * parent's id. Any failure while reading or converting is rethrown as a
     * SynchronisationException, and no partial result is returned.
     */
    public RefData parse(InputStream in, String jobNumber) throws SynchronisationException {
        XmlPullParser parser = Xml.newPullParser();
        String tag;
        RefData refData = null;
        // One slot per kind of object. A start tag overwrites its slot and the matching end tag
        // appends whatever the slot holds. Nothing clears a slot afterwards, so a child tag links
        // to the most recently opened parent of its kind, even after that parent's end tag has
        // passed.
        RefReport refReport = null;
        RefChapter refChapter = null;
        RefSubChapter refSubChapter = null;
        RefItem refItem = null;
        RefTableLine refTableLine = null;
        RefTableColumn refTableColumn = null;
        RefCSItem refCSItem = null;
        RefPMSItem refPMSItem = null;
        RefUse refUse = null;
        RefPosition refPosition = null;
        RefLongitudinalPosition refLongPosition = null;
        RefTankLocation refLocation = null;
        RefCoatingCondition refCoatCondition = null;
        RefCorrosionProtection refCorr = null;
        RefCoatingExtent refCoatExtent = null;
        RefCountry refCountry = null;
        RefPort refPort = null;
        RefCertificate refCertificate = null;
        RefBoilerFunction refBoilerFunc = null;
        RefBoilerType refBoilerType = null;
        RefLocationOnBoardBoiler refLocBoilBoil = null;
        RefHatchCoverType refHatchCoverType = null;
        RefCertificatePart refCertPart = null;
        RefServiceNotation refServNotation = null;
        RefSurveyCode refSurvCode = null;
        RefPIICategory refPiiCat = null;
        RefPIICategoryGroup refPiiGroup = null;
        RefPIICategoryPartLink refPiiPartLink = null;
        RefRadioArea refRadioArea = null;
        RefAttachement refAttachement = null;
        RefDamageCategory refDmgCategory = null;
        RefDamageIncidentType refDamageIncidentType = null;
        RefDamageIncidentTypeGroup refDamageIncidentTypeGroup = null;
        RefDamageIncidentTypeGroupLink refDamageIncidentTypeGroupLink = null;

        try {
            // A null encoding makes the pull parser work out the encoding from the stream itself,
            // from the XML declaration or a byte order mark.
            parser.setInput(in, null);
            // Right after setInput the event is START_DOCUMENT, which is where refData is created;
            // every list add further on relies on that holder existing.
            int eventType = parser.getEventType();

            // flags to know which object being parsed from RefItem/RefCertificate
            boolean itemTagParsing = false;
            boolean certificateTagParsing = false;
            // Gives RefTankUse, RefTankPosition and RefTankLongPosition two meanings. Inside a
            // RefCompartment they define standalone reference objects. Elsewhere they only append
            // an id to the current RefItem's comma-separated lists.
            boolean compartmentTagParsing = false;

            // Cleared on the ReferenceData end tag, so parsing returns at the end of that element
            // without reading any further events.
            boolean continueTagGathering = true;
            while (eventType != XmlPullParser.END_DOCUMENT && continueTagGathering) {

                // Only START_DOCUMENT, START_TAG and END_TAG have cases; text, comments and other
                // events fall through and the loop simply advances.
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // Created when the parser reports the document start rather than before
                        // the loop, so the holder exists from the first event on.
                        refData = new RefData();
                        SyncLogger.logDebugIfNecessary("RefXmlParser START Parsing ");
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();

                        SyncLogger.logDebugIfNecessary("RefXmlParser RefXmlParser - Start " + tag);

                        // A start tag with no case, such as a container element, is ignored
                        // together with its attributes, and the walk continues into its children.
                        switch (tag) {
                            case "RefFlag":
                                //RefItem.flags or RefCertificate.flags - Only the ID (from an existing flag) needs to be parsed
                                parseRefFlag(itemTagParsing, certificateTagParsing, parser, refItem, refCertificate);
                                break;

                            case "Description":
                                // With a current item, nextText reads the element's text and
                                // leaves the parser on the element's END_TAG. The parser.next() at
                                // the bottom of the loop then moves past that end tag, which the
                                // END_TAG switch has no case for anyway.
                                setRefItemDescription(parser, refItem);
                                break;

                            case "Nota":
                                setRefItemNota(parser, refItem);
                                break;

                            case "RefItemSurvey":
                                //RefItem.surveys
                                setRefItemSurveys(parser, refItem);
                                break;

                            case "RefItem":
                                // The builder reads the current sub-chapter's id, so a RefItem
                                // must come after a RefSubChapter start tag. Setting
                                // itemTagParsing routes every RefFlag up to this item's end tag
                                // into this item's flag list.
                                refItem = getRefItem(parser, refSubChapter, jobNumber);
                                itemTagParsing = true;
                                break;

                            case "RefSubChapter":
                                // Takes the chapter id from the chapter slot, so a RefChapter
                                // start tag must have been seen earlier in the stream.
                                refSubChapter = getRefSubChapter(parser, refChapter);
                                break;

                            case "RefCompartment":
                                // Only the flag changes here. It stays set until the
                                // RefCompartment end tag and switches the three tank tags to
                                // building standalone objects.
                                compartmentTagParsing = true;
                                break;

                            case "RefTankLocation":
                                refLocation = getRefTankLocations(parser, jobNumber);
                                break;

                            case "RefCoatingCondition":
                                refCoatCondition = getRefCoatingConditions(parser, jobNumber);
                                break;

                            case "RefCorrosionProtection":
                                refCorr = getRefCorrosionProtection(parser, jobNumber);
                                break;

                            case "RefPort":
                                refPort = getRefPort(parser, jobNumber);
                                break;

                            case "RefCertificate":
                                // Setting certificateTagParsing routes RefFlag tags to this
                                // certificate only while itemTagParsing is false, because
                                // parseRefFlag checks the item flag first.
                                refCertificate = getRefCertificate(parser, jobNumber);
                                certificateTagParsing = true;
                                break;

                            case "RefHatchCoverType":
                                refHatchCoverType = getRefHatchCoverType(parser, jobNumber);
                                break;

                            case "RefPIICategory":
                                refPiiCat = getRefPIICategory(parser, jobNumber);
                                break;

                            case "RefPIICategoryGroup":
                                refPiiGroup = getRefPIICategoryGroup(parser, jobNumber);
                                break;

                            case "RefPIICategoryPartLink":
                                // The previous link is passed back in so that, if no PII category
                                // has been seen yet, the slot keeps its old value instead of being
                                // replaced.
                                refPiiPartLink = getRefPIICategoryPart(parser, jobNumber, refPiiCat, refPiiPartLink);
                                break;

                            case "RefRadioArea":
                                refRadioArea = getRefRadioArea(parser, jobNumber);
                                break;

                            case "RefAttachementType":
                                refAttachement = getRefAttachement(parser, jobNumber);
                                break;

                            case "Line":
                                // Line and Column are tied to the current RefItem through its item
                                // asms id, so both need a RefItem opened before them.
                                refTableLine = getRefLine(parser, refItem);
                                break;

                            case "Column":
                                refTableColumn = getRefColumn(parser, refItem);
                                break;
                            case "RefCsItem":
                                // CS and PMS items copy the asms id of the most recent certificate
                                // part, so they must follow a RefCertificatePart start tag.
                                refCSItem = getRefCSItem(parser, jobNumber, refCertPart);
                                break;

                            case "RefPmsItem":
                                refPMSItem = getRefPMSItem(parser, jobNumber, refCertPart);
                                break;

                            case "RefTankUse":
                                // Returns a RefUse only inside a compartment. Otherwise it appends
                                // the tag's id to the current RefItem's tankUses and returns null,
                                // and the end tag then adds nothing because the compartment flag
                                // is still false.
                                refUse = setTankUse(compartmentTagParsing, parser, jobNumber, refItem);
                                break;

                            case "RefTankPosition":
                                refPosition = setTankPosition(compartmentTagParsing, parser, jobNumber, refItem);
                                break;

                            case "RefTankLongPosition":
                                refLongPosition = setTankLongPosition(compartmentTagParsing, parser, jobNumber, refItem);
                                break;

                            case "RefCoatingExtent":
                                refCoatExtent = getRefCoatingExtent(parser, jobNumber);
                                break;

                            case "RefCountry":
                                refCountry = getRefCountry(parser, jobNumber);
                                break;

                            case "RefCertificatePart":
                                // Passing the current part back in keeps it unchanged when no
                                // certificate has been seen yet.
                                refCertPart = getRefCertificatePart(parser, jobNumber, refCertificate, refCertPart);
                                break;

                            case "RefServiceNotation":
                                refServNotation = getRefServiceNotation(parser, jobNumber);
                                break;

                            case "RefSurvey":
                                // The survey code copies the current certificate part's asms id,
                                // so a RefSurvey must follow a RefCertificatePart start tag.
                                refSurvCode = getRefSurveyCode(parser, jobNumber, refCertPart);
                                break;

                            case "RefBoilerType":
                                refBoilerType = getRefBoilerType(parser, jobNumber);
                                break;

                            case "RefBoilerFunction":
                                refBoilerFunc = getRefBoilerFunc(parser, jobNumber);
                                break;

                            case "RefLocationOnBoardBoiler":
                                refLocBoilBoil = getRefLocationOnBoardBoiler(parser, jobNumber);
                                break;

                            case "RefReport":
                                refReport = getRefReport(parser, jobNumber);
                                break;

                            case "RefChapter":
                                // The chapter copies the current report's id, so RefChapter must
                                // come after a RefReport start tag.
                                refChapter = getRefChapter(parser, refReport, jobNumber);
                                break;

                            case "RefDamageCategory":
                                refDmgCategory = getRefDamageCategory(parser, jobNumber);
                                break;

                            case "RefDamageIncidentType":
                                refDamageIncidentType = getRefDamageIncidentType(parser, jobNumber);
                                break;

                            case "RefDamageIncidentTypeGroup":
                                refDamageIncidentTypeGroup = getRefDamageIncidentTypeGroup(parser, jobNumber);
                                break;

                            case "RefDamageIncidentTypeGroupLink":
                                refDamageIncidentTypeGroupLink = getRefDamageIncidentTypeGroupLink(parser, jobNumber);
                                break;

                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Each end tag appends the object that its start tag left in the matching
                        // slot. Tags with no case here, such as Description, Nota, RefFlag and
                        // RefItemSurvey, change only the current item or certificate and add
                        // nothing.
                        switch (parser.getName()) {
                            case "ReferenceData":
                                SyncLogger.logDebugIfNecessary("RefXmlParser END Parsing ");
                                // Ending on this tag makes the loop exit after this event, and
                                // refData is returned without consuming the rest of the stream.
                                continueTagGathering = false;
                                break;

                            case "RefItem":
                                refData.getRefItems().add(refItem);
                                // Clearing the flag stops flag routing to this item; a later
                                // RefFlag goes to the certificate if certificateTagParsing is set
                                // and is skipped otherwise.
                                itemTagParsing = false;
                                break;

                            case "RefSubChapter":
                                refData.getRefSubChapters().add(refSubChapter);
                                break;

                            case "RefCompartment":
                                // From here on, tank tags go back to appending ids to the current
                                // RefItem.
                                compartmentTagParsing = false;
                                break;

                            case "Line":
                                refData.getRefTableLines().add(refTableLine);
                                break;

                            case "Column":
                                refData.getRefTableColumns().add(refTableColumn);
                                break;

                            case "RefCsItem":
                                refData.getRefCSItems().add(refCSItem);
                                break;

                            case "RefPmsItem":
                                refData.getRefPMSItems().add(refPMSItem);
                                break;

                            case "RefTankUse":
                                // Added only while still inside a compartment. Outside one, the
                                // start tag has already folded the id into the RefItem and left
                                // the slot null.
                                addRefTankUse(compartmentTagParsing, refUse, refData.getRefUses());
                                break;

                            case "RefTankPosition":
                                addRefTankPosition(compartmentTagParsing, refPosition, refData.getRefPositions());
                                break;

                            case "RefTankLongPosition":
                                addRefTankLongPosition(compartmentTagParsing, refLongPosition, refData.getRefLongitudinalPositions());
                                break;

                            case "RefTankLocation":
                                refData.getRefTankLocations().add(refLocation);
                                break;

                            case "RefCoatingCondition":
                                refData.getRefCoatingConditions().add(refCoatCondition);
                                break;

                            case "RefCorrosionProtection":
                                refData.getRefCorrosionProtections().add(refCorr);
                                break;

                            case "RefCoatingExtent":
                                refData.getRefCoatingExtents().add(refCoatExtent);
                                break;

                            case "RefCountry":
                                refData.getRefCountries().add(refCountry);
                                break;

                            case "RefPort":
                                refData.getRefPorts().add(refPort);
                                break;

                            case "RefCertificate":
                                refData.getRefCertificates().add(refCertificate);
                                // Clearing the flag stops RefFlag tags from being attached to this
                                // certificate.
                                certificateTagParsing = false;
                                break;

                            case "RefCertificatePart":
                                // The null check covers a part whose start tag came before any
                                // certificate, while the slot was still null.
                                addRefCertificatePartIfNotNull(refCertPart, refData);
                                break;

                            case "RefServiceNotation":
                                refData.getRefServiceNotations().add(refServNotation);
                                break;

                            case "RefBoilerType":
                                refData.getRefBoilerTypes().add(refBoilerType);
                                break;

                            case "RefLocationOnBoardBoiler":
                                refData.getRefLocationOnBoardBoilers().add(refLocBoilBoil);
                                break;

                            case "RefBoilerFunction":
                                refData.getRefBoilerFunctions().add(refBoilerFunc);
                                break;

                            case "RefHatchCoverType":
                                refData.getRefHatchCoverTypes().add(refHatchCoverType);
                                break;

                            case "RefPIICategory":
                                refData.getRefPIICategories().add(refPiiCat);
                                break;

                            case "RefPIICategoryPartLink":
                                refData.getRefPIICategoryParts().add(refPiiPartLink);
                                break;

                            case "RefPIICategoryGroup":
                                refData.getRefPIICategoryGroups().add(refPiiGroup);
                                break;

                            case "RefRadioArea":
                                refData.getRefRadioAreas().add(refRadioArea);
                                break;

                            case "RefAttachementType":
                                refData.getRefAttachements().add(refAttachement);
                                break;

                            case "RefSurvey":
                                // Nothing is added while the slot is still null.
                                addRefSurveyCodeIfNotNull(refSurvCode, refData);
                                break;

                            case "RefChapter":
                                refData.getRefChapters().add(refChapter);
                                break;

                            case "RefReport":
                                refData.getRefReports().add(refReport);
                                break;

                            case "RefDamageCategory":
                                refData.getRefDamageCategories().add(refDmgCategory);
                                break;

                            case "RefDamageIncidentType":
                                refData.getRefDamageIncidentTypes().add(refDamageIncidentType);
                                break;

                            case "RefDamageIncidentTypeGroup":
                                refData.getRefDamageIncidentTypeGroups().add(refDamageIncidentTypeGroup);
                                break;

                            case "RefDamageIncidentTypeGroupLink":
                                refData.getRefDamageIncidentTypeGroupLinks().add(refDamageIncidentTypeGroupLink);
                                break;

                            default:
                                break;
                        }
                        break;
                }
                // next() reports an empty element such as <RefPort .../> as a START_TAG followed
                // by its own END_TAG, so each object built at a start tag still reaches its
                // end-tag case.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Catches any exception, whether from the parser, a number conversion or a missing
            // parent slot. It logs the exception with its stack trace and rethrows it prefixed by
            // this class's simple name, e.g. "RefXmlParser=> " followed by the original message;
            // the partly filled refData is dropped.
            Log.e("ERRROR", e.getMessage(), e);
            throw new SynchronisationException(this.getClass().getSimpleName() + "=> " + e.getLocalizedMessage());
        }

        return refData;
    }

    /**
     * Adds the survey code only when one exists, so the list never receives a null for this kind.
     */
    private void addRefSurveyCodeIfNotNull(RefSurveyCode refSurvCode, RefData refData) {
        if(refSurvCode != null) {
            refData.getRefSurveyCodes().add(refSurvCode);
        }
    }

    /**
     * Same guard as for survey codes: a null part, left when no certificate preceded it, is never
     * added to the list.
     */
    private void addRefCertificatePartIfNotNull(RefCertificatePart refCertPart, RefData refData) {
        if(refCertPart != null) {
            refData.getRefCertificateParts().add(refCertPart);
        }
    }

    /**
     * Appends the tag's id attribute to the item's comma-separated survey list; with no current
     * item the tag is skipped and its id is not read.
     */
    private void setRefItemSurveys(XmlPullParser parser, RefItem refItem) throws IOException, XmlPullParserException {
        if(refItem != null) {
            refItem.setSurveys(tagToStringList(parser, refItem.getSurveys()));
        }
    }

    /**
     * Reads the element text as the item's nota. With no current item nextText is not called, so
     * the text and end tag pass through the main loop's default branches instead.
     */
    private void setRefItemNota(XmlPullParser parser, RefItem refItem) throws IOException, XmlPullParserException {
        if(refItem != null) {
            refItem.setNota(parser.nextText());
        }
    }

    /**
     * Works like setRefItemNota but stores the element text as the item's description.
     */
    private void setRefItemDescription(XmlPullParser parser, RefItem refItem) throws IOException, XmlPullParserException {
        if(refItem != null) {
            refItem.setDescription(parser.nextText());
        }
    }

    /**
     * The item context wins over the certificate context, and outside both the tag is skipped.
     * Each flag's id is appended to the owner's comma-separated string, e.g. flags "F1" plus id
     * "F2" become "F1,F2".
     */
    private void parseRefFlag(boolean itemTagParsing, boolean certificateTagParsing, XmlPullParser parser, RefItem refItem, RefCertificate refCertificate) throws IOException, XmlPullParserException {
        if(itemTagParsing)
        {
            refItem.setFlags(tagToStringList(parser, refItem.getFlags()));
        }
        else if (certificateTagParsing)
        {
            refCertificate.setFlagId(tagToStringList(parser, refCertificate.getFlagId()));
        }
    }

    /**
     * Links a group code to a type code, both taken as strings from the tag's groupId and typeId
     * attributes, with no check that either exists elsewhere in the stream.
     */
    private RefDamageIncidentTypeGroupLink getRefDamageIncidentTypeGroupLink(XmlPullParser parser, String jobNumber) {
        //RefDamageIncidentTypeGroupLink(jobNumber)
        RefDamageIncidentTypeGroupLink refDamageIncidentTypeGroupLink = new RefDamageIncidentTypeGroupLink();
        refDamageIncidentTypeGroupLink.setJobNumber(jobNumber);
        refDamageIncidentTypeGroupLink.setIncidentTypeGroupCode(parser.getAttributeValue(null, "groupId"));
        refDamageIncidentTypeGroupLink.setIncidentTypeCode(parser.getAttributeValue(null, "typeId"));
        return refDamageIncidentTypeGroupLink;
    }

    /**
     * XmlPullParser.getAttributeValue returns null for an absent attribute, so here and in the
     * builders below a missing attribute is stored as null.
     */
    private RefDamageIncidentTypeGroup getRefDamageIncidentTypeGroup(XmlPullParser parser, String jobNumber) {
        //RefDamageIncidentTypeGroup(jobNumber) : incidentTypeGroupCode, incidentTypeGroupDescription
        RefDamageIncidentTypeGroup refDamageIncidentTypeGroup = new RefDamageIncidentTypeGroup();
        refDamageIncidentTypeGroup.setJobNumber(jobNumber);
        refDamageIncidentTypeGroup.setIncidentTypeGroupCode(parser.getAttributeValue(null, "id"));
        refDamageIncidentTypeGroup.setIncidentTypeGroupDescription(parser.getAttributeValue(null, "description"));
        return refDamageIncidentTypeGroup;
    }

    /**
     * Same id and description mapping as the group, plus an order attribute converted through
     * XmlParserUtils.intValueOf.
     */
    private RefDamageIncidentType getRefDamageIncidentType(XmlPullParser parser, String jobNumber) {
        //RefDamageIncidentType(jobNumber) : incidentTypeCode, incidentTypeDescription, order
        RefDamageIncidentType refDamageIncidentType = new RefDamageIncidentType();
        refDamageIncidentType.setJobNumber(jobNumber);
        refDamageIncidentType.setIncidentTypeCode(parser.getAttributeValue(null, "id"));
        refDamageIncidentType.setIncidentTypeDescription(parser.getAttributeValue(null, "description"));
        refDamageIncidentType.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refDamageIncidentType;
    }

    private RefDamageCategory getRefDamageCategory(XmlPullParser parser, String jobNumber) {
        //RefDamageCategory(jobNumber) : categoryCode, categoryDescription, order
        RefDamageCategory refDamageCategory = new RefDamageCategory();
        refDamageCategory.setJobNumber(jobNumber);
        refDamageCategory.setCategoryCode(parser.getAttributeValue(null, "id"));
        refDamageCategory.setCategoryDescription(parser.getAttributeValue(null, "description"));
        refDamageCategory.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refDamageCategory;
    }

    /**
     * The stream tag for this object is RefAttachementType. As in most builders here, the tag's id
     * attribute is stored as the asms id.
     */
    private RefAttachement getRefAttachement(XmlPullParser parser, String jobNumber) {
        //RefAttachement(jobNumber)
        RefAttachement refAttachement = new RefAttachement();
        refAttachement.setJobNumber(jobNumber);
        refAttachement.setName(parser.getAttributeValue(null, "name"));
        refAttachement.setAsmsId(parser.getAttributeValue(null, "id"));
        refAttachement.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refAttachement;
    }

    private RefRadioArea getRefRadioArea(XmlPullParser parser, String jobNumber) {
        //RefRadioArea(jobNumber)
        RefRadioArea refRadioArea = new RefRadioArea();
        refRadioArea.setJobNumber(jobNumber);
        refRadioArea.setName(parser.getAttributeValue(null, "name"));
        refRadioArea.setAsmsId(parser.getAttributeValue(null, "id"));
        return refRadioArea;
    }

    /**
     * Builds a link only when a category has been seen, taking the parent asms id from that
     * category. Otherwise it returns the link passed in unchanged, so the caller's slot keeps its
     * earlier value, which is null before the first link.
     */
    private RefPIICategoryPartLink getRefPIICategoryPart(XmlPullParser parser, String jobNumber, RefPIICategory refPIICategory, RefPIICategoryPartLink refPIICategoryPartLink) {
        //RefPIICategoryPartLink(jobNumber)
        if(refPIICategory != null) {
            refPIICategoryPartLink = new RefPIICategoryPartLink();
            refPIICategoryPartLink.setJobNumber(jobNumber);

            String partIntegrationId = parser.getAttributeValue(null, "partIntegrationId");
            refPIICategoryPartLink.setPartIntegrationId(partIntegrationId);

            refPIICategoryPartLink.setRefPiiCategoryAsmsId(refPIICategory.getAsmsId());
        }
        return refPIICategoryPartLink;
    }

    private RefPIICategoryGroup getRefPIICategoryGroup(XmlPullParser parser, String jobNumber) {
        // RefPIICategoryGroup(jobNumber)
        RefPIICategoryGroup refPIICategoryGroup = new RefPIICategoryGroup();
        refPIICategoryGroup.setJobNumber(jobNumber);
        refPIICategoryGroup.setName(parser.getAttributeValue(null, "name"));
        refPIICategoryGroup.setCode(parser.getAttributeValue(null, "id"));
        return refPIICategoryGroup;
    }

    /**
     * groupId ties the category to a RefPIICategoryGroup code by value only; no object reference
     * between the two is made here.
     */
    private RefPIICategory getRefPIICategory(XmlPullParser parser, String jobNumber) {
        //RefPIICategory(jobNumber) : asmsId, type, description, groupAsmsId
        RefPIICategory refPIICategory = new RefPIICategory();
        refPIICategory.setJobNumber(jobNumber);
        refPIICategory.setAsmsId(parser.getAttributeValue(null, "id"));
        refPIICategory.setType(parser.getAttributeValue(null, "type"));
        refPIICategory.setDescription(parser.getAttributeValue(null, "description"));
        refPIICategory.setGroupAsmsId(parser.getAttributeValue(null, "groupId"));
        return refPIICategory;
    }

    /**
     * The tag's code attribute goes to typCode and its id to the asms id.
     */
    private RefBoilerType getRefBoilerType(XmlPullParser parser, String jobNumber) {
        //RefBoilerType(jobNumber)
        RefBoilerType refBoilerType = new RefBoilerType();
        refBoilerType.setJobNumber(jobNumber);
        refBoilerType.setAsmsId(parser.getAttributeValue(null, "id"));
        refBoilerType.setTypCode(parser.getAttributeValue(null, "code"));
        refBoilerType.setDescription(parser.getAttributeValue(null, "description"));
        return refBoilerType;
    }

    /**
     * Same mapping as the boiler type, with code stored as funcCode.
     */
    private RefBoilerFunction getRefBoilerFunc(XmlPullParser parser, String jobNumber) {
        //RefBoilerFunction(jobNumber)
        RefBoilerFunction refBoilerFunc = new RefBoilerFunction();
        refBoilerFunc.setJobNumber(jobNumber);
        refBoilerFunc.setAsmsId(parser.getAttributeValue(null, "id"));
        refBoilerFunc.setFuncCode(parser.getAttributeValue(null, "code"));
        refBoilerFunc.setDescription(parser.getAttributeValue(null, "description"));
        return refBoilerFunc;
    }

    /**
     * Same id, code and description mapping as the boiler builders, plus an order attribute.
     */
    private RefLocationOnBoardBoiler getRefLocationOnBoardBoiler(XmlPullParser parser, String jobNumber) {
        //RefLocationOnBoardBoiler(jobNumber)
        RefLocationOnBoardBoiler refLocBoilBoil = new RefLocationOnBoardBoiler();
        refLocBoilBoil.setJobNumber(jobNumber);
        refLocBoilBoil.setAsmsId(parser.getAttributeValue(null, "id"));
        refLocBoilBoil.setLocationOnBoardBoilerCode(parser.getAttributeValue(null, "code"));
        refLocBoilBoil.setDescription(parser.getAttributeValue(null, "description"));
        refLocBoilBoil.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refLocBoilBoil;
    }

    private RefHatchCoverType getRefHatchCoverType(XmlPullParser parser, String jobNumber) {
        //RefHatchCoverType(jobNumber)
        RefHatchCoverType refHatchCoverType = new RefHatchCoverType();
        refHatchCoverType.setJobNumber(jobNumber);
        refHatchCoverType.setDescription(parser.getAttributeValue(null, "description"));
        refHatchCoverType.setAsmsId(parser.getAttributeValue(null, "id"));
        return refHatchCoverType;
    }

    /**
     * The three Boolean attributes are set only when present, so an absent one leaves whatever
     * default RefCertificate holds. A present one is true only for "true" in any letter case:
     * "TRUE" gives true and "yes" gives false.
     */
    private RefCertificate getRefCertificate(XmlPullParser parser, String jobNumber) {
        //RefCertificate(jobNumber)
        RefCertificate refCertificate = new RefCertificate();
        refCertificate.setJobNumber(jobNumber);
        refCertificate.setCertificateIntegrationId(parser.getAttributeValue(null, "certificateIntegrationId"));
        refCertificate.setName(parser.getAttributeValue(null, "name"));
        refCertificate.setUseCode(parser.getAttributeValue(null, "useCode"));
        refCertificate.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        refCertificate.setClassOrStatutory(parser.getAttributeValue(null, "classOrStatutory"));
        String noExpiryDate = parser.getAttributeValue(null, "noExpiryDate");
        if (noExpiryDate != null) {
            refCertificate.setNoExpiryDate(Boolean.valueOf(noExpiryDate));
        }
        String isExemptable = parser.getAttributeValue(null, "isExemptable");
        if (isExemptable != null) {
            refCertificate.setIsExemptable(Boolean.valueOf(isExemptable));
        }
        String isInternational = parser.getAttributeValue(null, "isInternational");
        if (isInternational != null) {
            refCertificate.setIsInternational(Boolean.valueOf(isInternational));
        }
        return refCertificate;
    }

    /**
     * countryId links the port to a RefCountry code by value. The port's own id becomes its port
     * code, and its name becomes its description.
     */
    private RefPort getRefPort(XmlPullParser parser, String jobNumber) {
        //RefPort(jobNumber)
        RefPort refPort = new RefPort();
        refPort.setJobNumber(jobNumber);
        refPort.setCountryCode(parser.getAttributeValue(null, "countryId"));
        refPort.setPortCode(parser.getAttributeValue(null, "id"));
        refPort.setPortDescription(parser.getAttributeValue(null, "name"));
        return refPort;
    }

    /**
     * The id becomes the country code that RefPort's countryId refers to; currencyId is stored as
     * given.
     */
    private RefCountry getRefCountry(XmlPullParser parser, String jobNumber) {
        //RefCountry(jobNumber)
        RefCountry refCountry = new RefCountry();
        refCountry.setCountryCode(parser.getAttributeValue(null, "id"));
        refCountry.setJobNumber(jobNumber);
        refCountry.setCountryName(parser.getAttributeValue(null, "name"));
        refCountry.setCountryCurrencyCode(parser.getAttributeValue(null, "currencyId"));
        return refCountry;
    }

    /**
     * Adds only while the compartment flag is set; outside a compartment the slot holds null from
     * the start tag, and that null is not added.
     */
    private void addRefTankLongPosition(boolean tagParsing, RefLongitudinalPosition refLongPosition, ArrayList<RefLongitudinalPosition> refLongitudinalPositions) {
        if(tagParsing){
            refLongitudinalPositions.add(refLongPosition);
        }
    }

    private void addRefTankPosition(boolean tagParsing, RefPosition refPosition, ArrayList<RefPosition> refPositions) {
        if(tagParsing){
            refPositions.add(refPosition);
        }
    }

    private void addRefTankUse(boolean tagParsing, RefUse refUse, ArrayList<RefUse> refUses) {
        if(tagParsing){
            refUses.add(refUse);
        }
    }

    /**
     * Inside a compartment, builds a standalone RefLongitudinalPosition. Otherwise it appends the
     * tag's id to the current RefItem's tankLongPositions and returns null, so a RefItem must be
     * open.
     */
    private RefLongitudinalPosition setTankLongPosition(boolean tagParsing, XmlPullParser parser, String jobNumber, RefItem refItem) throws IOException, XmlPullParserException {
        if(tagParsing){
            //RefLongitudinalPosition(jobNumber)
            return getRefLongitudinalPosition(parser, jobNumber);
        }
        //RefItem.tankLongPositions : asmsIds in list
        refItem.setTankLongPositions(tagToStringList(parser, refItem.getTankLongPositions()));
        return null;
    }

    /**
     * Same two-way choice as setTankLongPosition, applied to RefPosition and the item's
     * tankPositions.
     */
    private RefPosition setTankPosition(boolean tagParsing, XmlPullParser parser, String jobNumber, RefItem refItem) throws IOException, XmlPullParserException {
        if(tagParsing) {
            //RefPosition(jobNumber)
            return getRefPosition(parser, jobNumber);
        }
        //RefItem.tankPositions : asmsIds in list
        refItem.setTankPositions(tagToStringList(parser, refItem.getTankPositions()));
        return null;
    }

    /**
     * Same two-way choice, applied to RefUse and the item's tankUses.
     */
    private RefUse setTankUse(boolean tagParsing, XmlPullParser parser, String jobNumber, RefItem refItem) throws IOException, XmlPullParserException {
        if(tagParsing) {
            //RefUse(jobNumber)
            return getRefUse(parser, jobNumber);
        }
        //RefItem.tankUses: asmsIds in list
        refItem.setTankUses(tagToStringList(parser, refItem.getTankUses()));
        return null;
    }

    /**
     * Like the other name/id builders below, the tag's id is stored through setUseId.
     */
    private RefCoatingExtent getRefCoatingExtent(XmlPullParser parser, String jobNumber) {
        //RefCoatingExtent(jobNumber)
        RefCoatingExtent refCoatExtent = new RefCoatingExtent();
        refCoatExtent.setJobNumber(jobNumber);
        refCoatExtent.setName(parser.getAttributeValue(null, "name"));
        refCoatExtent.setUseId(parser.getAttributeValue(null, "id"));
        return refCoatExtent;
    }

    private RefPosition getRefPosition(XmlPullParser parser, String jobNumber) {
        //RefPosition(jobNumber)
        RefPosition refPosition = new RefPosition();
        refPosition.setJobNumber(jobNumber);
        refPosition.setName(parser.getAttributeValue(null, "name"));
        refPosition.setUseId(parser.getAttributeValue(null, "id"));
        return refPosition;
    }

    private RefLongitudinalPosition getRefLongitudinalPosition(XmlPullParser parser, String jobNumber) {
        //RefLongitudinalPosition(jobNumber)
        RefLongitudinalPosition refLongPosition = new RefLongitudinalPosition();
        refLongPosition.setJobNumber(jobNumber);
        refLongPosition.setName(parser.getAttributeValue(null, "name"));
        refLongPosition.setUseId(parser.getAttributeValue(null, "id"));
        return refLongPosition;
    }

    private RefUse getRefUse(XmlPullParser parser, String jobNumber) {
        //RefUse(jobNumber)
        RefUse refUse = new RefUse();
        refUse.setJobNumber(jobNumber);
        refUse.setName(parser.getAttributeValue(null, "name"));
        refUse.setUseId(parser.getAttributeValue(null, "id"));
        return refUse;
    }

    private RefTankLocation getRefTankLocations(XmlPullParser parser, String jobNumber) {
        //RefTankLocation (jobNumber)
        RefTankLocation refLocation = new RefTankLocation();
        refLocation.setJobNumber(jobNumber);
        refLocation.setName(parser.getAttributeValue(null, "name"));
        refLocation.setUseId(parser.getAttributeValue(null, "id"));
        return refLocation;
    }

    private RefCoatingCondition getRefCoatingConditions(XmlPullParser parser, String jobNumber) {
        //RefCoatingCondition(jobNumber)
        RefCoatingCondition refCoatCondition = new RefCoatingCondition();
        refCoatCondition.setJobNumber(jobNumber);
        refCoatCondition.setName(parser.getAttributeValue(null, "name"));
        refCoatCondition.setUseId(parser.getAttributeValue(null, "id"));
        return refCoatCondition;
    }

    private RefCorrosionProtection getRefCorrosionProtection(XmlPullParser parser, String jobNumber) {
        //RefCorrosionProtection (jobNumber)
        RefCorrosionProtection refCorr = new RefCorrosionProtection();
        refCorr.setJobNumber(jobNumber);
        refCorr.setName(parser.getAttributeValue(null, "name"));
        refCorr.setUseId(parser.getAttributeValue(null, "id"));
        return refCorr;
    }

    /**
     * Ties the column to its item through the item's asms id. number is converted through
     * XmlParserUtils.intValueOf, and type is kept as raw text.
     */
    private RefTableColumn getRefColumn(XmlPullParser parser, RefItem refItem) {
        //RefItem.columns
        RefTableColumn refTableColumn = new RefTableColumn();
        refTableColumn.setParentItemAsmsId(refItem.getItemAsmsId());
        refTableColumn.setHeader(parser.getAttributeValue(null, "header"));
        refTableColumn.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refTableColumn.setType(parser.getAttributeValue(null, "type"));
        return refTableColumn;
    }

    /**
     * Builds a table row header tied to the current item, with the same id and number handling as
     * getRefColumn but no type.
     */
    private RefTableLine getRefLine(XmlPullParser parser, RefItem refItem) {
        //(RefItem.lines)
        RefTableLine refTableLine = new RefTableLine();
        refTableLine.setParentItemAsmsId(refItem.getItemAsmsId());
        refTableLine.setHeader(parser.getAttributeValue(null, "header"));
        refTableLine.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        return refTableLine;
    }

    /**
     * integrationId is parsed with Long.parseLong, so an absent or non-numeric value throws
     * NumberFormatException, which parse rethrows. creditedInTerm and bvItem use Boolean.valueOf,
     * so an absent attribute reads as false.
     */
    private RefPMSItem getRefPMSItem(XmlPullParser parser, String jobNumber, RefCertificatePart refCertificatePart) {
        //RefPMSItem(jobNumber)
        RefPMSItem refPMSItem = new RefPMSItem();
        refPMSItem.setJobNumber(jobNumber);
        refPMSItem.setPmsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "integrationId")));
        refPMSItem.setName(parser.getAttributeValue(null, "name"));
        refPMSItem.setCertificatePartAsmsId(refCertificatePart.getAsmsId());
        refPMSItem.setCreditedInTerm(Boolean.valueOf(parser.getAttributeValue(null, "creditedInTerm")));
        refPMSItem.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refPMSItem.setBvItem(Boolean.valueOf(parser.getAttributeValue(null, "bvItem")));
        return refPMSItem;
    }

    /**
     * integrationId fails on absent or non-numeric text, as in getRefPMSItem. coef is set only
     * when present, and Float.valueOf accepts forms such as "1.5" or "2" but throws on other text.
     * seenByCePreviousJob reads as false when absent.
     */
    private RefCSItem getRefCSItem(XmlPullParser parser, String jobNumber, RefCertificatePart refCertificatePart) {
        //RefCSItem(jobNumber)
        RefCSItem refCSItem = new RefCSItem();
        refCSItem.setJobNumber(jobNumber);
        refCSItem.setName(parser.getAttributeValue(null, "name"));
        refCSItem.setCertificatePartAsmsId(refCertificatePart.getAsmsId());
        refCSItem.setCsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "integrationId")));
        refCSItem.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refCSItem.setLetter(parser.getAttributeValue(null, "letter"));
        refCSItem.setSeenByCEPreviousJob(Boolean.valueOf(parser.getAttributeValue(null, "seenByCePreviousJob")));
        String coef = parser.getAttributeValue(null, "coef");
        if(coef != null) {
            refCSItem.setCoef(Float.valueOf(coef));
        }
        return refCSItem;
    }

    /**
     * Appends the current tag's id attribute to an existing comma-separated string and returns the
     * result without moving the parser. A null prior value gives ",A1", and the leading comma is
     * dropped to leave "A1"; a prior "A1" with id "B2" gives "A1,B2".
     */
    @NonNull
    private String tagToStringList(XmlPullParser parser, String tagAttribute) throws XmlPullParserException, IOException {
        // Treating a missing list as empty keeps the first id from being joined onto the word
        // "null".
        tagAttribute = tagAttribute != null ? tagAttribute : "";
        String workingTab = tagAttribute + "," + parser.getAttributeValue(null, "id");
        // Removes only one leading comma, which arises when the prior list was empty.
        workingTab = workingTab.indexOf(',') == 0 ? workingTab.substring(1, workingTab.length()) : workingTab;
        return workingTab;
    }

    private RefItem getRefItem(XmlPullParser parser, RefSubChapter refSubChapter, String jobNumber) {
        //RefItem(jobNumber) : subchapterAsmsId, annexName, annexType, code, itemAsmsId, parentItemAsmsId,
        // excludeForMergeable, naAvailabe, parentRadionNumberCriteria, permanentItem, radio1Label,
        // radio2Label, radio3label, radio4label, sourceAnnexRow, sourceItemId, sourceSurveyCode,
        // textAfterLabel, textpreviousLabel, toBeReported, type, tableNumberMax, tableNumberMin, numberLineLabel, annexMinRowCount
        RefItem refItem = new RefItem();
        refItem.setJobNumber(jobNumber);
        // Reads the current sub-chapter, so a RefItem before any RefSubChapter raises a
        // NullPointerException that parse rethrows as a SynchronisationException.
        refItem.setSubChapterAsmsId(refSubChapter.getSubChapterAsmsId());
        refItem.setAnnexName(parser.getAttributeValue(null, "annexName"));
        refItem.setAnnexType(parser.getAttributeValue(null, "annexType"));
        refItem.setCode(parser.getAttributeValue(null, "code"));
        refItem.setItemAsmsId(parser.getAttributeValue(null, "itemIntegrationId"));
        refItem.setParentItemAsmsId(parser.getAttributeValue(null, "parentItemIntegrationId"));
        // Each Boolean.valueOf flag in this builder reads as false when its attribute is absent,
        // and as true only for "true" in any letter case.
        refItem.setExcludeForMergeable(Boolean.valueOf(parser.getAttributeValue(null, "excludeForMergeable")));
        refItem.setNaAvailable(Boolean.valueOf(parser.getAttributeValue(null, "naAvailable")));
        refItem.setParentRadioNumberCriteria(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "parentRadioNumberCriteria")));
        refItem.setPermanentItem(Boolean.valueOf(parser.getAttributeValue(null, "permanentItem")));
        refItem.setRadio1Label(parser.getAttributeValue(null, "radio1Label"));
        refItem.setRadio2Label(parser.getAttributeValue(null,"radio2Label"));
        refItem.setRadio3Label(parser.getAttributeValue(null,"radio3Label"));
        refItem.setRadio4Label(parser.getAttributeValue(null,"radio4Label"));
        refItem.setSourceAnnexRow(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "sourceAnnexRow")));
        refItem.setSourceItemId(parser.getAttributeValue(null, "sourceItemId"));
        refItem.setSourceSurveyCode(parser.getAttributeValue(null, "sourceSurveyCode"));
        refItem.setTextAfterLabel(parser.getAttributeValue(null, "textAfterLabel"));
        refItem.setTextPreviousLabel(parser.getAttributeValue(null, "textPreviousLabel"));
        refItem.setToBeReported(Boolean.valueOf(parser.getAttributeValue(null, "toBeReported")));
        refItem.setType(parser.getAttributeValue(null, "type"));
        // The attribute names differ from the setters: maxLineTable feeds the table number maximum
        // and minLineTable the minimum.
        refItem.setTableNumberMax(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "maxLineTable")));
        refItem.setTableNumberMin(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "minLineTable")));
        refItem.setNumberLineLabel(parser.getAttributeValue(null, "numberLineLabel"));
        refItem.setAnnexMinRowCount(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "annexMinRowCount")));
        return refItem;
    }

    /**
     * Stores no job number. The chapter id comes from the enclosing chapter slot, and the
     * sub-chapter's own id is what later RefItem tags copy.
     */
    private RefSubChapter getRefSubChapter( XmlPullParser parser, RefChapter refChapter) {
        //RefSubChapter : chapterAsmsId, subChapterAsmsId, name, order
        RefSubChapter refSubChapter = new RefSubChapter();
        refSubChapter.setChapterAsmsId(refChapter.getChapterAsmsId());
        refSubChapter.setSubChapterAsmsId(parser.getAttributeValue(null, "subChapterIntegrationId"));
        refSubChapter.setName(parser.getAttributeValue(null, "name"));
        refSubChapter.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refSubChapter;
    }

    /**
     * Copies the current report's id as the parent. The chapter's own chapterIntegrationId is what
     * later RefSubChapter tags copy.
     */
    private RefChapter getRefChapter( XmlPullParser parser, RefReport refReport, String jobNumber) {
        //RefChapter : logoId, name, order, reportAsmsId, chapterAsmsId, jobNumber
        RefChapter refChapter = new RefChapter();
        refChapter.setJobNumber(jobNumber);
        refChapter.setReportAsmsId(refReport.getReportAsmsId());
        refChapter.setChapterAsmsId(parser.getAttributeValue(null, "chapterIntegrationId"));
        refChapter.setName(parser.getAttributeValue(null, "name"));
        refChapter.setLogoId(parser.getAttributeValue(null, "logoId"));
        refChapter.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refChapter;
    }

    private RefReport getRefReport(XmlPullParser parser, String jobNumber) {
        //RefReport : jobNumber, reportAsmsId, name, type, order
        RefReport refReport = new RefReport();
        refReport.setJobNumber(jobNumber);
        // reportIntegrationId must be numeric, because Long.parseLong throws on absent or
        // non-numeric text and parse then rethrows.
        refReport.setReportAsmsId(Long.parseLong(parser.getAttributeValue(null, "reportIntegrationId")));
        refReport.setName(parser.getAttributeValue(null, "reportName"));
        refReport.setType(parser.getAttributeValue(null, "reportType"));
        refReport.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refReport;
    }

    private RefServiceNotation getRefServiceNotation(XmlPullParser parser, String jobNumber) {
        //RefServiceNotation : jobNumber, asmsId, name
        RefServiceNotation refServNotation = new RefServiceNotation();
        refServNotation.setJobNumber(jobNumber);
        refServNotation.setAsmsId(parser.getAttributeValue(null, "id"));
        refServNotation.setName(parser.getAttributeValue(null, "name"));
        return refServNotation;
    }

    private RefSurveyCode getRefSurveyCode(XmlPullParser parser, String jobNumber, RefCertificatePart refCertificatePart) {
        //RefSurveyCode : jobNumber, asmsId, certificatePartIntegrationId, useCode, description, rangeBefore, rangeAfter,
        //type, mergeable, as attributes
        //isRenewal, isContinuousSurvey, isConversion, isOccasionalSurvey, isPostponableSurvey, isAnnualSurvey, isIntermediateSurvey
        RefSurveyCode refSurvCode = new RefSurveyCode();

        // The parent part id is read from the current certificate part, so a RefSurvey before any
        // RefCertificatePart fails here.
        refSurvCode.setCertificatePartIntegrationId(refCertificatePart.getAsmsId());
        refSurvCode.setJobNumber(jobNumber);
        refSurvCode.setAsmsId(parser.getAttributeValue(null, "integrationId"));
        refSurvCode.setUseCode(parser.getAttributeValue(null, "code"));
        refSurvCode.setDescription(parser.getAttributeValue(null, "description"));
        refSurvCode.setRangeBefore(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "rangeBefore")));
        refSurvCode.setRangeAfter(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "rangeAfter")));
        refSurvCode.setType(parser.getAttributeValue(null, "type"));
        refSurvCode.setMergeable(Boolean.valueOf(parser.getAttributeValue(null, "mergeable")));

        // renewal, continuous, isConversion, occasional, postponable, annual and intermediate are
        // set only when present, so an absent one leaves the RefSurveyCode default. mergeable,
        // scopable, applicable and plannedMaintenanceMode always get a value, false when absent.
        String isRenewal = parser.getAttributeValue(null, "renewal");
        if(isRenewal != null) {
            refSurvCode.setIsRenewalSurvey(Boolean.valueOf(isRenewal));
        }
        String isContinuousSurvey = parser.getAttributeValue(null, "continuous");
        if(isContinuousSurvey != null) {
            refSurvCode.setIsContinuousSurvey(Boolean.valueOf(isContinuousSurvey));
        }
        String isConversion = parser.getAttributeValue(null, "isConversion");
        if(isConversion != null) {
            refSurvCode.setIsConversion(Boolean.valueOf(isConversion));
        }
        String isOccasionalSurvey = parser.getAttributeValue(null, "occasional");
        if(isOccasionalSurvey != null) {
            refSurvCode.setIsOccasionalSurvey(Boolean.valueOf(isOccasionalSurvey));
        }
        String isPostponableSurvey = parser.getAttributeValue(null, "postponable");
        if(isPostponableSurvey != null) {
            refSurvCode.setIsPostponableSurvey(Boolean.valueOf(isPostponableSurvey));
        }
        String isAnnualSurvey = parser.getAttributeValue(null, "annual");
        if(isAnnualSurvey != null) {
            refSurvCode.setIsAnnualSurvey(Boolean.valueOf(isAnnualSurvey));
        }
        String isIntermediateSurvey = parser.getAttributeValue(null, "intermediate");
        if(isIntermediateSurvey != null) {
            refSurvCode.setIsIntermediateSurvey(Boolean.valueOf(isIntermediateSurvey));
        }
        refSurvCode.setPeriodicityinMonth(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "periodicityInMonth")));
        refSurvCode.setScopable(Boolean.valueOf(parser.getAttributeValue(null, "scopable")));
        refSurvCode.setApplicable(Boolean.valueOf(parser.getAttributeValue(null, "applicable")));
        // plannedMaintenanceMode feeds the plannedForMaintenance flag; any text other than "true"
        // in some letter case reads as false.
        refSurvCode.setPlannedForMaintenance(Boolean.valueOf(parser.getAttributeValue(null, "plannedMaintenanceMode")));

        // The survey-hour, damage-hour and survey-day flags follow the set-only-when-present rule,
        // as does hasMethod below.
        String hasSurveyHours = parser.getAttributeValue(null, "hasSurveyHours");
        if(hasSurveyHours != null) {
            refSurvCode.setHasSurveyHours(Boolean.valueOf(hasSurveyHours));
        }

        String hasSurveyHoursDamage = parser.getAttributeValue(null, "hasSurveyHoursDamage");
        if(hasSurveyHoursDamage != null) {
            refSurvCode.setHasSurveyHoursDamage(Boolean.valueOf(hasSurveyHoursDamage));
        }

        String hasSurveyDays = parser.getAttributeValue(null, "hasSurveyDays");
        if(hasSurveyDays != null) {
            refSurvCode.setHasSurveyDays(Boolean.valueOf(hasSurveyDays));
        }

        refSurvCode.setSurveymode(parser.getAttributeValue(null, "surveyMode"));
        refSurvCode.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        // Only a present value is converted through XmlParserUtils.dateValueOf, so an absent
        // attribute leaves the field at its RefSurveyCode default.
        String postponedDateFormer = parser.getAttributeValue(null, "postponedDateFormer");
        if(postponedDateFormer != null) {
            refSurvCode.setPostponedDateFormer(XmlParserUtils.dateValueOf(postponedDateFormer));
        }
        String hasMethod = parser.getAttributeValue(null, "hasMethod");
        if(hasMethod != null) {
            refSurvCode.setHasMethod(Boolean.valueOf(hasMethod));
        }
        return refSurvCode;
    }

    /**
     * Builds a part only when a certificate has been seen, copying that certificate's integration
     * id as the parent. Otherwise it returns the part passed in unchanged, so the caller's slot
     * keeps its earlier value.
     */
    public RefCertificatePart getRefCertificatePart(XmlPullParser parser, String jobNumber, RefCertificate refCertificate, RefCertificatePart refCertPart) {
        //RefCertificatePart : jobNumber, asmsId, certificateIntegrationId, useCode, name, order, csListHeader1, ...
        if(refCertificate != null) {
            refCertPart = new RefCertificatePart();
            refCertPart.setJobNumber(jobNumber);
            // This asms id is what later RefCsItem, RefPmsItem and RefSurvey tags copy as their
            // certificate part id.
            refCertPart.setAsmsId(parser.getAttributeValue(null, "certificatePartIntegrationId"));
            refCertPart.setCertificateIntegrationId(refCertificate.getCertificateIntegrationId());
            refCertPart.setUseCode(parser.getAttributeValue(null, "useCode"));
            refCertPart.setName(parser.getAttributeValue(null, "name"));
            refCertPart.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
            refCertPart.setCsListHeader1(parser.getAttributeValue(null, "csListHeader1"));
            refCertPart.setCsListHeader2(parser.getAttributeValue(null, "csListHeader2"));
            refCertPart.setCsListHeader3(parser.getAttributeValue(null, "csListHeader3"));
            refCertPart.setCsListHeader4(parser.getAttributeValue(null, "csListHeader4"));
            refCertPart.setCsListHeader1Tooltip(parser.getAttributeValue(null, "csListHeader1Tooltip"));
            refCertPart.setCsListHeader2Tooltip(parser.getAttributeValue(null, "csListHeader2Tooltip"));
            refCertPart.setCsListHeader3Tooltip(parser.getAttributeValue(null, "csListHeader3Tooltip"));
            refCertPart.setCsListHeader4Tooltip(parser.getAttributeValue(null, "csListHeader4Tooltip"));
            refCertPart.setLetterCode(parser.getAttributeValue(null, "letterCode"));
            // applicable and canHaveDamage are set only when present; canHaveDamage is stored
            // through setDamage.
            String applicable = parser.getAttributeValue(null, "applicable");
            if(applicable != null){
                refCertPart.setApplicable(Boolean.valueOf(applicable));
            }
            String canHaveDamage = parser.getAttributeValue(null, "canHaveDamage");
            if(canHaveDamage != null) {
                refCertPart.setDamage(Boolean.valueOf(canHaveDamage));
            }
            refCertPart.setSurveymode(parser.getAttributeValue(null, "surveyMode"));
        }
        return refCertPart;
    }

}

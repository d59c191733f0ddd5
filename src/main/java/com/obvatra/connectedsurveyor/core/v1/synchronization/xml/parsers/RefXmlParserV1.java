/*
 * Turns a reference-data XML stream into one RefDataV1 that holds typed lists of reports,
 * chapters, sub-chapters, items, table lines and columns, certificate parts, survey codes, CS and
 * PMS items, and compartment lookup entries. parse walks the pull-parser events. On a start tag, a
 * private helper builds one object from that tag's attributes and parse keeps it in a local
 * "current" variable. On the matching end tag, parse appends that object to its list. Child
 * elements copy their parent's id from whichever parent object was read last, so the stream must
 * give each parent before its children. A compartment flag changes how the three tank tags are
 * read.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.xml.parsers;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.XmlParserUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.RefDataV1;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no per-parse fields, only the log tag constant, so all parse state lives in locals of one
 * parse call.
 */
public class RefXmlParserV1 {

    /**
     * Tag used both for the debug trace of the start, end and default events and for the error log
     * in the catch block.
     */
    private static final String LOG_TAG = "RefXmlParser";

    /**
     * Builds and returns the RefDataV1 in a single forward pass, stamping jobNumber onto most of
     * the objects it creates. Any exception from the parser or a helper is logged and rethrown as
     * a new RuntimeException whose message is the class simple name plus the original localized
     * message. The original exception is not passed as the cause, so callers see only that text.
     */
    public RefDataV1 parse(InputStream is, String jobNumber) throws RuntimeException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            int event;
            boolean done = false;
            // True between a RefCompartment start tag and the next RefCompartment end tag. It is a
            // plain flag, not a depth counter. It decides whether RefTankUse, RefTankPosition and
            // RefTankLongPosition become standalone entries or ids merged into the current item.
            boolean currentIsInCompartment = false;
            // auto-detect the encoding from the stream
            parser.setInput(is, null);

            // A freshly set input reports START_DOCUMENT here, and that is the event that creates
            // the RefDataV1 in the first loop pass.
            event = parser.getEventType();

            // Assigned only in the START_DOCUMENT branch, so every later list append depends on
            // that event having come first.
            RefDataV1 refDataV1 = null;
            // The "current" objects. Each is replaced by the next start tag of its kind. It is
            // read by its matching end tag and, for parents, by the helpers that build child
            // objects. Nothing resets them, so a parent stays current until another one of its
            // kind starts.
            RefCertificatePartV1 refCertificatePartV1 = null;
            RefItemV1 refItemV1 = null;
            RefChapterV1 refChapterV1 = null;
            RefSubChapterV1 refSubChapterV1 = null;
            RefReportV1 refReportV1 = null;
            RefSurveyCodeV1 refSurveyCodeV1 = null;
            RefTableLineV1 refTableLineV1 = null;
            RefTableColumnV1 refTableColumnV1 = null;
            RefCSItemV1 refCSItemV1 = null;
            RefPMSItemV1 refPMSItemV1 = null;
            RefUseV1 refUseV1 = null;
            RefLongitudinalPositionV1 refLongitudinalPositionV1 = null;
            RefTankLocationV1 refTankLocationV1 = null;
            RefCoatingConditionV1 refCoatingConditionV1 = null;
            RefCorrosionProtectionV1 refCorrosionProtectionV1 = null;
            RefCoatingExtentV1 refCoatingExtentV1 = null;
            RefPositionV1 refPositionV1 = null;


            // Stops at END_DOCUMENT or once the ReferenceData end tag sets done, so nothing after
            // that closing tag is read.
            while (event != XmlPullParser.END_DOCUMENT && !done) {
                String xmlName;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        refDataV1 = new RefDataV1();
                        LoggerDebug.logDebug(LOG_TAG, "START Parsing ");
                        break;
                    case XmlPullParser.START_TAG:
                        xmlName = parser.getName();

                        // Tag names are compared case-sensitively. An unrecognised start tag is
                        // skipped, but its children are still visited on later passes.
                        if (xmlName.equals("RefCertificatePart")) {
                            refCertificatePartV1 = getRefCertificatePart(parser, jobNumber);

                        } else if (xmlName.equals("RefCompartment")) {
                            // Only sets the flag. The compartment element itself produces no
                            // object.
                            currentIsInCompartment = true;
                        } else if (xmlName.equals("RefSurvey")) {
                            // Links the survey code to the most recently started certificate part,
                            // so a RefSurvey needs a RefCertificatePart before it in the stream.
                            refSurveyCodeV1 = getRefSurveyCode(parser, jobNumber, refCertificatePartV1);

                        } else if (xmlName.equals("RefReport")) {
                            // The report becomes the parent of every RefChapter that follows until
                            // the next RefReport.
                            refReportV1 = getRefReport(parser, jobNumber);

                        } else if (xmlName.equals("RefChapter")) {
                            // Requires a report to have been read already, because getRefChapter
                            // copies its report id.
                            refChapterV1 = getRefChapter(parser, refReportV1, jobNumber);

                        } else if (xmlName.equals("RefSubChapter")) {
                            // Requires a chapter to have been read already, because
                            // getRefSubChapter copies its chapter id.
                            refSubChapterV1 = getRefSubChapter(parser, refChapterV1);

                        } else if (xmlName.equals("RefItem")) {
                            // The new item becomes the target of the Description, Nota, survey,
                            // flag, table and tank tags that follow.
                            refItemV1 = getRefItem(parser, refSubChapterV1, jobNumber);

                        } else if (xmlName.equals("Description")) {
                            // nextText reads the element's text and leaves the parser on its
                            // END_TAG, which the loop's next() then steps past. The text replaces
                            // the annexName placeholder that getRefItem put into the description.
                            refItemV1.setDescription(parser.nextText());

                        } else if (xmlName.equals("Nota")) {
                            refItemV1.setNota(parser.nextText());

                        } else if (xmlName.equals("RefItemSurvey")) {
                            // Appends this tag's id attribute to the item's comma-separated survey
                            // list. For example, ids 3 then 8 give "3,8".
                            refItemV1.setSurveys(tagToStringList(parser, refItemV1.getSurveys()));

                        } else if (xmlName.equals("RefFlag")) {
                            refItemV1.setFlags(tagToStringList(parser, refItemV1.getFlags()));

                        } else if (xmlName.equals("Line")) {
                            // The line takes the current item's id as its parent. It is added to
                            // mRefTableLines when its end tag arrives.
                            refTableLineV1 = getRefLine(parser, refItemV1);

                        } else if (xmlName.equals("Column")) {
                            refTableColumnV1 = getRefColumn(parser, refItemV1);

                        } else if (xmlName.equals("RefTankUse")) {
                            // Inside a compartment the tag is a standalone lookup entry that is
                            // appended at its end tag. Outside a compartment only its id is merged
                            // into the current item's tankUses string.
                            if ( currentIsInCompartment ) {
                                refUseV1 = getRefUse(parser, jobNumber );
                            } else {
                                refItemV1.setTankUses(tagToStringList(parser, refItemV1.getTankUses()));
                            }

                        } else if (xmlName.equals("RefTankPosition")) {
                            // Same split as RefTankUse: a lookup entry inside a compartment,
                            // otherwise an id appended to the item's tank positions.
                            if ( currentIsInCompartment ) {
                                refPositionV1 = getRefPosition(parser, jobNumber );
                            } else {
                                refItemV1.setTankPositions(tagToStringList(parser, refItemV1.getTankPositions()));
                            }

                        } else if (xmlName.equals("RefTankLongPosition")) {
                            // Same split for longitudinal positions.
                            if ( currentIsInCompartment ) {
                                refLongitudinalPositionV1 = getRefLongitudinalPosition(parser, jobNumber );
                            } else {
                                refItemV1.setTankLongPositions(tagToStringList(parser, refItemV1.getTankLongPositions()));
                            }

                        } else if (xmlName.equals("RefTankLocation")) {
                            // Unlike the three tank tags above, locations and the coating and
                            // corrosion entries below are always read as standalone entries,
                            // whatever the compartment flag says.
                            refTankLocationV1 = getRefTankLocations(parser, jobNumber );

                        }else if (xmlName.equals("RefCoatingCondition")) {
                            refCoatingConditionV1 = getRefCoatingConditions(parser, jobNumber );

                        }else if (xmlName.equals("RefCorrosionProtection")) {
                            refCorrosionProtectionV1 = getRefCorrosionProtection(parser, jobNumber );

                        }else if (xmlName.equals("RefCoatingExtent")) {
                            refCoatingExtentV1 = getRefCoatingExtent(parser, jobNumber );



                        } else if (xmlName.equals("RefCsItem")) {
                            // CS and PMS items take the id of the most recently started
                            // certificate part, which must therefore precede them.
                            refCSItemV1 = getRefCSItem(parser, jobNumber, refCertificatePartV1);

                        } else if (xmlName.equals("RefPmsItem")) {
                            refPMSItemV1 = getRefPMSItem(parser, jobNumber, refCertificatePartV1);

                        }

                        break;
                    // End tags commit the current object for their element to the matching
                    // RefDataV1 list.
                    case XmlPullParser.END_TAG:
                        xmlName = parser.getName();

                        if (xmlName.equals("RefCertificatePart")) {
                            // Certificate parts, survey codes and reports are appended only when
                            // non-null. The other lists below take the current value as it is.
                            if (refCertificatePartV1 != null) {
                                refDataV1.mRefCertificateParts.add(refCertificatePartV1);

                            }
                        } else if (xmlName.equals("RefCompartment") ) {
                            // Leaving the compartment makes later tank tags merge into items
                            // again.
                            currentIsInCompartment = false;
                        } else if (xmlName.equals("RefSurvey")) {
                            if (refSurveyCodeV1 != null) {
                                refDataV1.mRefSurveyCodes.add(refSurveyCodeV1);

                            }
                        } else if (xmlName.equals("RefReport")) {
                            if (refReportV1 != null) {
                                refDataV1.mRefReports.add(refReportV1);

                            }
                        } else if (xmlName.equals("RefChapter")) {
                            refDataV1.mRefChapters.add(refChapterV1);

                        } else if (xmlName.equals("RefSubChapter")) {
                            refDataV1.mRefSubChapters.add(refSubChapterV1);

                        } else if (xmlName.equals("RefItem")) {
                            refDataV1.mRefItems.add(refItemV1);

                        } else if (xmlName.equals("Line")) {
                            refDataV1.mRefTableLines.add(refTableLineV1);

                        } else if (xmlName.equals("Column")) {
                            refDataV1.mRefTableColumns.add(refTableColumnV1);

                        } else if (xmlName.equals("RefCsItem")) {
                            refDataV1.mRefCSItems.add(refCSItemV1);

                        } else if (xmlName.equals("RefPmsItem")) {
                            refDataV1.mRefPMSItems.add(refPMSItemV1);

                        } else if (xmlName.equals("RefTankUse")) {
                            // Mirrors the start-tag branch. Outside a compartment the id was
                            // already merged into the item, so nothing is appended here.
                            if ( currentIsInCompartment ) {
                                refDataV1.mRefUses.add(refUseV1);
                            }
                        } else if (xmlName.equals("RefTankPosition")) {
                            if ( currentIsInCompartment ) {
                                refDataV1.mRefPositions.add(refPositionV1);
                            }
                        } else if (xmlName.equals("RefTankLongPosition")) {
                            if ( currentIsInCompartment ) {
                                refDataV1.mRefLongitudinalPositions.add(refLongitudinalPositionV1);
                            }
                        } else if (xmlName.equals("RefTankLocation")) {
                            refDataV1.mRefTankLocations.add(refTankLocationV1);

                        }else if (xmlName.equals("RefCoatingCondition")) {
                            refDataV1.mRefCoatingConditions.add(refCoatingConditionV1);

                        }else if (xmlName.equals("RefCorrosionProtection")) {
                            refDataV1.mRefCorrosionProtections.add(refCorrosionProtectionV1);

                        }else if (xmlName.equals("RefCoatingExtent")) {
                            refDataV1.mRefCoatingExtents.add(refCoatingExtentV1);
                        }else if (xmlName.equalsIgnoreCase("ReferenceData")){
                            LoggerDebug.logDebug(LOG_TAG, "END Parsing ");
                            done = true;
                        }
                        break;
                    default:
                        // Reached for text, whitespace and any other event type, which are
                        // otherwise ignored.
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
                // Advances one event. Elements whose helpers did not call nextText are walked tag
                // by tag, so their children go through the switch too.
                event = parser.next();
            }

            // Null only if the loop ran without ever seeing START_DOCUMENT.
            return refDataV1;

        } catch (Exception e) {
            // Logs the full stack trace here, because the rethrown exception below carries only
            // the message.
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RuntimeException(this.getClass().getSimpleName() + "=> " +  e.getLocalizedMessage() );
        }

    }

    /**
     * Reads the name and id attributes of the current start tag and stores the id through
     * setUseId. It does not move the parser.
     */
    private RefCoatingExtentV1 getRefCoatingExtent(XmlPullParser parser, String jobNumber) {
        RefCoatingExtentV1 refCoatingExtentV1 = new RefCoatingExtentV1();
        refCoatingExtentV1.setJobNumber( jobNumber );
        refCoatingExtentV1.setName(parser.getAttributeValue(null, "name"));
        refCoatingExtentV1.setUseId(parser.getAttributeValue(null, "id"));

        return refCoatingExtentV1;
    }

    /**
     * Same two-attribute read as the coating extent. It is used only for RefTankPosition tags
     * inside a compartment.
     */
    private RefPositionV1 getRefPosition(XmlPullParser parser, String jobNumber) {
        RefPositionV1 refPositionV1 = new RefPositionV1();
        refPositionV1.setJobNumber( jobNumber );
        refPositionV1.setName(parser.getAttributeValue(null, "name"));
        refPositionV1.setUseId(parser.getAttributeValue(null, "id"));

        return refPositionV1;
    }

    /**
     * Two-attribute read for RefTankLongPosition tags inside a compartment. The id goes through
     * setUseId.
     */
    private RefLongitudinalPositionV1 getRefLongitudinalPosition(XmlPullParser parser, String jobNumber) {
        RefLongitudinalPositionV1 refLongitudinalPositionV1 = new RefLongitudinalPositionV1();
        refLongitudinalPositionV1.setJobNumber( jobNumber );
        refLongitudinalPositionV1.setName(parser.getAttributeValue(null, "name"));
        refLongitudinalPositionV1.setUseId(parser.getAttributeValue(null, "id"));

        return refLongitudinalPositionV1;
    }

    /**
     * Two-attribute read for RefTankUse tags inside a compartment. It is added to mRefUses at the
     * end tag.
     */
    private RefUseV1 getRefUse(XmlPullParser parser, String jobNumber) {
        RefUseV1 refUseV1 = new RefUseV1();
        refUseV1.setJobNumber( jobNumber );
        refUseV1.setName(parser.getAttributeValue(null, "name"));
        refUseV1.setUseId(parser.getAttributeValue(null, "id"));

        return refUseV1;
    }


    /**
     * Builds one tank location from the name and id attributes, with the job number. It is called
     * for every RefTankLocation tag.
     */
    private RefTankLocationV1 getRefTankLocations(XmlPullParser parser, String jobNumber) {
        RefTankLocationV1 refTankLocationV1 = new RefTankLocationV1();
        refTankLocationV1.setJobNumber( jobNumber );
        refTankLocationV1.setName(parser.getAttributeValue(null, "name"));
        refTankLocationV1.setUseId(parser.getAttributeValue(null, "id"));

        return refTankLocationV1;
    }
    /**
     * Two-attribute read for coating conditions. As with the others, the id is stored through
     * setUseId.
     */
    private RefCoatingConditionV1 getRefCoatingConditions(XmlPullParser parser, String jobNumber) {
        RefCoatingConditionV1 refCoatingConditionV1 = new RefCoatingConditionV1();
        refCoatingConditionV1.setJobNumber( jobNumber );
        refCoatingConditionV1.setName(parser.getAttributeValue(null, "name"));
        refCoatingConditionV1.setUseId(parser.getAttributeValue(null, "id"));

        return refCoatingConditionV1;
    }

    /**
     * Two-attribute read for corrosion protection entries. The job number comes from the parse
     * call.
     */
    private RefCorrosionProtectionV1 getRefCorrosionProtection(XmlPullParser parser, String jobNumber) {
        RefCorrosionProtectionV1 refCorrosionProtectionV1 = new RefCorrosionProtectionV1();
        refCorrosionProtectionV1.setJobNumber( jobNumber );
        refCorrosionProtectionV1.setName(parser.getAttributeValue(null, "name"));
        refCorrosionProtectionV1.setUseId(parser.getAttributeValue(null, "id"));

        return refCorrosionProtectionV1;
    }



    /**
     * Links the column to the current item through the item's own id, so a Column must follow a
     * RefItem. The number attribute is converted by XmlParserUtils.intValueOf.
     */
    private RefTableColumnV1 getRefColumn(XmlPullParser parser, RefItemV1 refItemV1) {
        RefTableColumnV1 refTableColumnV1 = new RefTableColumnV1();
        refTableColumnV1.setParentItemAsmsId(refItemV1.getItemAsmsId());
        refTableColumnV1.setHeader(parser.getAttributeValue(null, "header"));
        refTableColumnV1.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refTableColumnV1.setType(parser.getAttributeValue(null, "type"));

        return refTableColumnV1;
    }

    /**
     * Like getRefColumn but without a type attribute. Header and number come from the Line tag.
     */
    private RefTableLineV1 getRefLine(XmlPullParser parser, RefItemV1 refItemV1) {
        RefTableLineV1 refTableLineV1 = new RefTableLineV1();
        refTableLineV1.setParentItemAsmsId(refItemV1.getItemAsmsId());
        refTableLineV1.setHeader(parser.getAttributeValue(null, "header"));
        refTableLineV1.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));

        return refTableLineV1;
    }

    /**
     * integrationId goes through Long.parseLong, so a missing or non-numeric value throws
     * NumberFormatException and parse fails with a RuntimeException. Boolean.valueOf yields true
     * only for "true" in any letter case, so an absent creditedInTerm or bvItem reads as false.
     */
    private RefPMSItemV1 getRefPMSItem(XmlPullParser parser, String jobNumber, RefCertificatePartV1 refCertificatePartV1) {
        RefPMSItemV1 refPMSItemV1 = new RefPMSItemV1();
        refPMSItemV1.setJobNumber(jobNumber);
        refPMSItemV1.setPmsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "integrationId")));
        refPMSItemV1.setName(parser.getAttributeValue(null, "name"));
        refPMSItemV1.setCertificatePartAsmsId(refCertificatePartV1.getAsmsId());
        refPMSItemV1.setCreditedInTerm(Boolean.valueOf(parser.getAttributeValue(null, "creditedInTerm")));
        refPMSItemV1.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refPMSItemV1.setBvItem(Boolean.valueOf(parser.getAttributeValue(null, "bvItem")));

        return refPMSItemV1;
    }

    /**
     * Needs a preceding certificate part, whose id is copied. The numeric integrationId is
     * required in the same way as for PMS items, and an absent seenByCePreviousJob reads as false.
     */
    private RefCSItemV1 getRefCSItem(XmlPullParser parser, String jobNumber, RefCertificatePartV1 refCertificatePartV1) {
        RefCSItemV1 refCSItemV1 = new RefCSItemV1();
        refCSItemV1.setJobNumber(jobNumber);
        refCSItemV1.setName(parser.getAttributeValue(null, "name"));
        refCSItemV1.setCertificatePartAsmsId(refCertificatePartV1.getAsmsId());
        refCSItemV1.setCsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "integrationId")));
        refCSItemV1.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        refCSItemV1.setLetter(parser.getAttributeValue(null, "letter"));
        refCSItemV1.setSeenByCEPreviousJob(Boolean.valueOf(parser.getAttributeValue(null, "seenByCePreviousJob")));

        return refCSItemV1;
    }

    @NonNull
    private String tagToStringList(XmlPullParser parser, String value) throws XmlPullParserException, IOException {

        String s = ((value == null) ? "" : value) + "," + parser.getAttributeValue(null, "id");

        return ( s.indexOf(",") == 0 ) ? s.substring( 1, s.length() ) : s;
    }

    /**
     * Builds an item from its start-tag attributes and links it to the current sub-chapter, so a
     * RefItem must follow a RefSubChapter. The description starts as annexName and is overwritten
     * if a Description child follows. Item and parent ids stay strings, unlike the parsed report
     * id. Absent boolean attributes read as false.
     */
    private RefItemV1 getRefItem(XmlPullParser parser, RefSubChapterV1 refSubChapterV1, String jobNumber) {
        RefItemV1 refItemV1 = new RefItemV1();
        refItemV1.setJobNumber(jobNumber);
        refItemV1.setSubChapterAsmsId(refSubChapterV1.getSubChapterAsmsId());
        refItemV1.setAnnexName(parser.getAttributeValue(null, "annexName"));
        refItemV1.setAnnexType(parser.getAttributeValue(null, "annexType"));
        refItemV1.setCode(parser.getAttributeValue(null, "code"));
        refItemV1.setDescription(parser.getAttributeValue(null, "annexName"));
        refItemV1.setItemAsmsId(parser.getAttributeValue(null, "itemIntegrationId"));
        refItemV1.setParentItemAsmsId(parser.getAttributeValue(null, "parentItemIntegrationId"));
        refItemV1.setExcludeForMergeable(Boolean.valueOf(parser.getAttributeValue(null, "excludeForMergeable")));
        refItemV1.setNaAvailable(Boolean.valueOf(parser.getAttributeValue(null, "naAvailable")));
        refItemV1.setParentRadioNumberCriteria(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "parentRadioNumberCriteria")));
        refItemV1.setPermanentItem(Boolean.valueOf(parser.getAttributeValue(null, "permanentItem")));
        refItemV1.setRadio1Label(parser.getAttributeValue(null, "radio1Label"));
        refItemV1.setRadio2Label(parser.getAttributeValue(null, "radio2Label"));
        refItemV1.setRadio3Label(parser.getAttributeValue(null, "radio3Label"));
        refItemV1.setRadio4Label(parser.getAttributeValue(null, "radio4Label"));
        refItemV1.setSourceAnnexRow(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "sourceAnnexRow")));
        refItemV1.setSourceItemId(parser.getAttributeValue(null, "sourceItemId"));
        refItemV1.setSourceSurveyCode(parser.getAttributeValue(null, "sourceSurveyCode"));
        refItemV1.setTextAfterLabel(parser.getAttributeValue(null, "textAfterLabel"));
        refItemV1.setTextPreviousLabel(parser.getAttributeValue(null, "textPreviousLabel"));
        refItemV1.setToBeReported(Boolean.valueOf(parser.getAttributeValue(null, "toBeReported")));
        refItemV1.setType(parser.getAttributeValue(null, "type"));
        refItemV1.setTableNumberMax(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "maxLineTable")));
        refItemV1.setTableNumberMin(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "minLineTable")));
        refItemV1.setNumberLineLabel(parser.getAttributeValue(null, "numberLineLabel"));
        return refItemV1;
    }

    /**
     * Takes the parent chapter's id. This helper sets no job number, unlike the chapter and item
     * helpers.
     */
    private RefSubChapterV1 getRefSubChapter(XmlPullParser parser, RefChapterV1 refChapterV1) {
        RefSubChapterV1 refSubChapterV1 = new RefSubChapterV1();
        refSubChapterV1.setChapterAsmsId(refChapterV1.getChapterAsmsId());
        refSubChapterV1.setSubChapterAsmsId(parser.getAttributeValue(null, "subChapterIntegrationId"));
        refSubChapterV1.setName(parser.getAttributeValue(null, "name"));
        refSubChapterV1.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refSubChapterV1;
    }

    /**
     * Copies the current report's id as the chapter's parent. Ids are kept as the attribute
     * strings.
     */
    private RefChapterV1 getRefChapter(XmlPullParser parser, RefReportV1 refReportV1, String jobNumber) {
        RefChapterV1 refChapterV1 = new RefChapterV1();
        refChapterV1.setJobNumber(jobNumber);
        refChapterV1.setReportAsmsId(refReportV1.getReportAsmsId());
        refChapterV1.setChapterAsmsId(parser.getAttributeValue(null, "chapterIntegrationId"));
        refChapterV1.setName(parser.getAttributeValue(null, "name"));
        refChapterV1.setLogoId(parser.getAttributeValue(null, "logoId"));
        refChapterV1.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refChapterV1;
    }

    /**
     * reportIntegrationId must be numeric, because Long.parseLong throws on a null or malformed
     * value and aborts the whole parse.
     */
    private RefReportV1 getRefReport(XmlPullParser parser, String jobNumber) {
        RefReportV1 refReportV1 = new RefReportV1();
        refReportV1.setJobNumber(jobNumber);
        refReportV1.setReportAsmsId(Long.parseLong(parser.getAttributeValue(null, "reportIntegrationId")));
        refReportV1.setName(parser.getAttributeValue(null, "reportName"));
        refReportV1.setType(parser.getAttributeValue(null, "reportType"));
        refReportV1.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        return refReportV1;
    }

    /**
     * Copies the certificate part's id into the survey code. The plannedMaintenanceMode attribute
     * feeds setPlannedForMaintenance, and absent boolean attributes read as false.
     */
    private RefSurveyCodeV1 getRefSurveyCode(XmlPullParser parser, String jobNumber, RefCertificatePartV1 refCertificatePart) {
        RefSurveyCodeV1 refSurveyCode = new RefSurveyCodeV1();
        refSurveyCode.setCertificatePartIntegrationId(refCertificatePart.getAsmsId());
        refSurveyCode.setJobNumber(jobNumber);
        refSurveyCode.setAsmsId(parser.getAttributeValue(null, "integrationId"));
        refSurveyCode.setUseCode(parser.getAttributeValue(null, "code"));
        refSurveyCode.setDescription(parser.getAttributeValue(null, "description"));
        refSurveyCode.setRangeBefore(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "rangeBefore")));
        refSurveyCode.setRangeAfter(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "rangeAfter")));
        refSurveyCode.setType(parser.getAttributeValue(null, "type"));
        refSurveyCode.setMergeable(Boolean.valueOf(parser.getAttributeValue(null, "mergeable")));
        refSurveyCode.setScopable(Boolean.valueOf(parser.getAttributeValue(null, "scopable")));
        refSurveyCode.setApplicable(Boolean.valueOf(parser.getAttributeValue(null, "applicable")));
        refSurveyCode.setPlannedForMaintenance(Boolean.valueOf(parser.getAttributeValue(null, "plannedMaintenanceMode")));
        refSurveyCode.setPreviousMergeableStatus(parser.getAttributeValue(null, "previousMergeableStatus"));
        refSurveyCode.setPreviousMergeablePercentage(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "previousMergeablePercentage")));
        refSurveyCode.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));

        return refSurveyCode;
    }

    /**
     * The only public helper. It reads the attributes of the start tag the parser is on and does
     * not advance the parser, so a caller can use it while driving the parser itself.
     */
    public RefCertificatePartV1 getRefCertificatePart(XmlPullParser parser, String jobNumber) {
        RefCertificatePartV1 refCertificatePart = new RefCertificatePartV1();
        refCertificatePart.setJobNumber(jobNumber);
        refCertificatePart.setAsmsId(parser.getAttributeValue(null, "certificatePartIntegrationId"));
        refCertificatePart.setUseCode(parser.getAttributeValue(null, "useCode"));
        refCertificatePart.setName(parser.getAttributeValue(null, "name"));
        refCertificatePart.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "order")));
        refCertificatePart.setCsListHeader1(parser.getAttributeValue(null, "csListHeader1"));
        refCertificatePart.setCsListHeader2(parser.getAttributeValue(null, "csListHeader2"));
        refCertificatePart.setCsListHeader3(parser.getAttributeValue(null, "csListHeader3"));
        refCertificatePart.setCsListHeader4(parser.getAttributeValue(null, "csListHeader4"));
        refCertificatePart.setCsListHeader1Tooltip(parser.getAttributeValue(null, "csListHeader1Tooltip"));
        refCertificatePart.setCsListHeader2Tooltip(parser.getAttributeValue(null, "csListHeader2Tooltip"));
        refCertificatePart.setCsListHeader3Tooltip(parser.getAttributeValue(null, "csListHeader3Tooltip"));
        refCertificatePart.setCsListHeader4Tooltip(parser.getAttributeValue(null, "csListHeader4Tooltip"));

        return refCertificatePart;
    }


}

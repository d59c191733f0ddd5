/*
 * Reads a job's synchronization XML with an Android pull parser and builds one VarDataV1 holding
 * the job and the lists of records that belong to it. Most records are built from a start tag's
 * attributes by a private getX helper, while setJobX helpers fill fields of the current job
 * instead. A record may then receive text from child elements, and it is added to VarDataV1 only
 * when its own end tag arrives. Child records copy ids from the most recently built parent, so the
 * order of elements in the stream matters. Ship flag ids are checked against the caller's flag
 * list, and every failure comes out of parse as a RuntimeException.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.xml.parsers;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.XmlParserUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.VarDataV1;

import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no instance fields, so each call to parse starts fresh; all records in progress live in
 * locals of parse.
 */
public class VarXmlParserV1 {

    /**
     * Tag used both for debug lines through LoggerDebug and for the error line through Log.e.
     */
    private static final String LOG_TAG = "VarXmlParserV1";

    /**
     * Walks parser events until END_DOCUMENT, or until the closing Job tag sets finish, so
     * anything after that end tag is never read. jobNumber is stamped on the child records, and
     * flags is only used to check the ship's flag ids. Returns the VarDataV1 created at
     * START_DOCUMENT. Any exception from the parser or a helper is logged and rethrown as a
     * RuntimeException.
     */
    public VarDataV1 parse(InputStream stream, String jobNumber, List<FlagV1> flags)
            throws RuntimeException {

        boolean finish = false;
        XmlPullParser parser = Xml.newPullParser();
        VarDataV1 varData = null;
        try {
            // A null encoding lets the pull parser detect the encoding from the stream itself.
            parser.setInput(stream, null);
            // Right after setInput the current event is START_DOCUMENT, so the first pass of the
            // switch creates varData.
            int eventType = parser.getEventType();

            // Each local holds the most recently started record of its kind. It is replaced at the
            // next start tag of that name and read again at the matching end tag.
            JobV1 job = null;
            SurveyorV1 surveyor = null;
            SurveyCodeV1 surveyCode = null;
            CompartmentV1 compartment = null;
            ItemV1 item = null;
            CellV1 cell = null;
            ItemToCompartmentV1 itemToCompartment = null;
            TimeSheetV1 timeSheet = null;
            DayToTimeSheetV1 dayToTimeSheet = null;
            InstructionV1 instruction = null;
            PMSItemV1 pmsItem = null;
            OutstandingPIIV1 outstandingPII = null;
            CSItemV1 csItem = null;

            // Booleans to know where we are in the xml data tree
            boolean isInItem = false;
            // A Remark is routed by testing the flags in the order item, CS item, PMS item, so the
            // first flag that is set wins.
            boolean isInPmsItem = false;
            boolean isInCsItem = false;

            while (eventType != XmlPullParser.END_DOCUMENT && !finish) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // Every completed record is attached to this single instance at its end
                        // tag.
                        varData = new VarDataV1();
                        LoggerDebug.logDebug(LOG_TAG, "START Parsing ");
                        break;

                    case XmlPullParser.START_TAG:
                        // Attributes are read at start tags, and child elements reach the current
                        // record through later START_TAG events in this same chain.
                        String name = parser.getName();
                        if (name.equals("JobDefData")) {
                            // The job is created from JobDefData, and Requester, LocationData,
                            // ShipData and ServiceNotation then change it in place, so they need
                            // to come after it in the stream.
                            job = getJob(parser, jobNumber);
                        } else if (name.equals("Requester")) {
                            setJobRequester(job, parser);
                        } else if (name.equals("Surveyor")) {
                            // A new Surveyor replaces the previous one, and the Role tags that
                            // follow append their id to this surveyor's comma-separated roles.
                            surveyor = getSurveyor(parser, jobNumber);
                        } else if (name.equals("Role") && surveyor != null) {
                            surveyor.setRoles(getSurveyorRoles(parser, surveyor.getRoles()));
                        } else if (name.equals("LocationData")) {
                            setJobLocationData(job, parser);
                        } else if (name.equals("ShipData")) {
                            setJobShipData(job, parser, flags);
                        } else if (name.equals("ServiceNotation")) {
                            // Each ServiceNotation adds an id and name pair to the job's
                            // accumulated string; see getServiceNotationList.
                            job.setShipServiceNotations(getServiceNotationList(parser, job.getShipServiceNotations()));

                        } else if (name.equals("Survey")) {
                            surveyCode = getSurveyCode(parser, jobNumber);
                        } else if (name.equals("Compartment")) {
                            compartment = getCompartment(parser, jobNumber);
                        } else if (name.equals("Item")) {
                            // Set before getItem so that the Remark and AnnexInstance tags up to
                            // the closing Item are tied to this item.
                            isInItem = true;
                            item = getItem(parser, jobNumber);
                        } else if (isInItem && name.equals("Remark")) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag. The loop's next() then moves past that end tag, so the tag
                            // never reaches the END_TAG case.
                            item.setRemark(parser.nextText());
                        } else if (isInItem && name.equals("AnnexInstance")) {
                            // The link copies the current item's id, so it is only built while
                            // inside an Item.
                            itemToCompartment = getItemToCompartment(parser, item, jobNumber);
                        } else if (name.equals("Cell")) {
                            // Not gated by isInItem: the cell takes its item id from whichever
                            // Item was started last, so a Cell needs an earlier Item.
                            cell = getCell(parser, item, jobNumber);
                        } else if (name.equals("Timesheet")) {
                            timeSheet = getTimeSheet(parser, jobNumber);
                        } else if (name.equals("Timespent")) {
                            // Copies the timesheet id from the latest Timesheet, so a Timespent
                            // element must follow one.
                            dayToTimeSheet = getDayToTimeSheet(parser, timeSheet, jobNumber);
                        }else if (name.equals("Instruction")) {
                           instruction = getInstruction(parser, jobNumber);
                        }else if (name.equals("Text")) {
                            // Sets the message on the latest Instruction, whatever element the
                            // Text tag sits in.
                            instruction.setMessage(parser.nextText());
                        }  else if (name.equals("CsItem")) {
                            isInCsItem = true;
                            csItem = getCSItem(parser, jobNumber);
                        } else if (isInCsItem && name.equals("Remark")) {
                            csItem.setRemark(parser.nextText());
                        } else if (name.equals("PmsItem")) {
                            isInPmsItem = true;
                            pmsItem = getPMSItem(parser, jobNumber);
                        } else if (isInPmsItem && name.equals("Remark")) {
                            pmsItem.setRemark(parser.nextText());
                        } else if (name.equals("OutstandingPii")) {
                            outstandingPII = getOutstandingPII(parser, jobNumber);
                        } else if (name.equals("Description")) {
                            // Description and ClientActionDesc are both applied to the latest
                            // OutstandingPii, without any nesting check.
                            outstandingPII.setDescription(parser.nextText());
                        } else if (name.equals("ClientActionDesc")) {
                            outstandingPII.setClientActionDesc(parser.nextText());
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // Records are added to VarDataV1 only here, and only when the matching
                        // local has been set.
                        name = parser.getName();
                        // The job is stored on the closing JobData tag, not on JobDefData where it
                        // was created.
                        if (name.equals("JobData") && job != null) {
                            varData.mJob = job;
                        } else if (name.equals("Surveyor") && surveyor != null) {
                            varData.mSurveyors.add(surveyor);
                        } else if (name.equals("Survey") && surveyCode != null) {
                            varData.mSurveyCodes.add(surveyCode);
                        } else if (name.equals("Compartment") && compartment != null) {
                            varData.mCompartments.add(compartment);

                        } else if (name.equals("Item") && item != null) {
                            varData.mItems.add(item);
                            // Clearing the flag stops later Remark tags from being given to this
                            // item.
                            isInItem = false;
                        } else if (name.equals("Cell") && cell != null) {
                            varData.mCells.add(cell);

                        } else if (name.equals("AnnexInstance") && itemToCompartment != null) {
                            varData.mItemToCompartments.add(itemToCompartment);

                        } else if (name.equals("Timesheet") && timeSheet != null) {
                            varData.mTimeSheets.add(timeSheet);

                        } else if (name.equals("Timespent") && dayToTimeSheet != null) {
                            varData.mDayToTimeSheets.add(dayToTimeSheet);

                        } else if (name.equals("Instruction") && instruction != null) {
                            varData.mInstructions.add(instruction);

                        } else if (name.equals("CsItem") && csItem != null) {
                            varData.mCSItems.add(csItem);
                            isInCsItem = false;

                        } else if (name.equals("PmsItem") && pmsItem != null) {
                            varData.mPMSItems.add(pmsItem);
                            isInPmsItem = false;

                        } else if (name.equals("OutstandingPii") && outstandingPII != null) {
                            varData.mOutstandingPIIs.add(outstandingPII);

                        } else if (name.equalsIgnoreCase("Job")) {
                            LoggerDebug.logDebug(LOG_TAG, "END Parsing ");
                            finish = true;
                        }
                        break;
                    default:
                        // Text events between tags land here and are ignored apart from this log
                        // line.
                        LoggerDebug.logDebug(LOG_TAG,"DEFAULT");
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            // Catches parser errors, date ParseExceptions, NumberFormatExceptions from the id
            // parsing and the RuntimeExceptions from setJobShipData alike.
            Log.e(LOG_TAG, e.getMessage(), e);
            // The message is the class simple name followed by => and the localized message, e.g.
            // VarXmlParserV1=> 123 has no shipCurrentFlagId.
            throw new RuntimeException(this.getClass().getSimpleName() + "=> " + e.getLocalizedMessage());

        }

        return varData;
    }

    /**
     * Appends the Role tag's id attribute to a comma-separated list. Adding a comma first and then
     * cutting a leading one handles the first entry. For example, null with id A gives ,A and then
     * A, and A with id B gives A,B.
     */
    private String getSurveyorRoles(XmlPullParser parser, String roles) {
        roles = roles == null ? "" : roles;
        String variableValue = roles + "," + parser.getAttributeValue(null, "id");
        if (variableValue.indexOf(",") == 0) {
            variableValue = variableValue.substring(1, variableValue.length());
        }
        return variableValue;
    }

    /**
     * Builds an outstanding PII from attributes; parse fills Description and ClientActionDesc
     * later. Boolean.valueOf yields true only for the text true in any case, so a missing added,
     * dealtWith, toca or detention attribute gives false.
     */
    @NonNull
    private OutstandingPIIV1 getOutstandingPII(XmlPullParser parser, String jobNumber) throws ParseException {
        OutstandingPIIV1 outstandingPII;
        outstandingPII = new OutstandingPIIV1();
        outstandingPII.setJobNumber(jobNumber);
        outstandingPII.setJobCreationNumber(parser.getAttributeValue(null, "jobCreationNumber"));
        outstandingPII.setNewPII(Boolean.valueOf(parser.getAttributeValue(null, "added")));
        outstandingPII.setCertificatePartIntegrationId(parser.getAttributeValue(null, "certificatePartIntegrationId"));
        String variableValue = parser.getAttributeValue(null, "clientActionDate");
        if (variableValue != null) {
            // Replacing Z with +00:00 turns the UTC designator into a numeric offset before
            // parseDateForSync, e.g. T10:00:00Z becomes T10:00:00+00:00. The same conversion is
            // applied to every date attribute in this class.
            outstandingPII.setClientActionDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        variableValue = parser.getAttributeValue(null, "limitDate");
        if (variableValue != null) {
            outstandingPII.setLimitDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        outstandingPII.setDealtWith(Boolean.valueOf(parser.getAttributeValue(null, "dealtWith")));
        outstandingPII.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "number")));
        outstandingPII.setType(parser.getAttributeValue(null, "type"));
        outstandingPII.setVerificationScheme(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "verificationScheme")));
        outstandingPII.setToca(Boolean.valueOf(parser.getAttributeValue(null, "toca")));
        outstandingPII.setDetention(Boolean.valueOf(parser.getAttributeValue(null, "detention")));
        outstandingPII.setPiiNumber(parser.getAttributeValue(null, "piiNumber"));
        return outstandingPII;
    }

    /**
     * pmItemIntegrationId is required: Long.parseLong throws NumberFormatException on null or
     * non-numeric text, and parse rethrows it as a RuntimeException. A missing done or
     * confirmedInTerm attribute gives false.
     */
    @NonNull
    private PMSItemV1 getPMSItem(XmlPullParser parser, String jobNumber) throws ParseException {
        PMSItemV1 pmsItem;
        pmsItem = new PMSItemV1();
        pmsItem.setJobNumber(jobNumber);
        pmsItem.setPmsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "pmItemIntegrationId")));
        pmsItem.setDone(Boolean.valueOf(parser.getAttributeValue(null, "done")));
        String variableValue =
                parser.getAttributeValue(null, "duePostDate");
        if (variableValue != null) {
            pmsItem.setDuePostDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        pmsItem.setConfirmedInTerm(Boolean.valueOf(parser.getAttributeValue(null, "confirmedInTerm")));
        return pmsItem;
    }

    /**
     * Unlike most builders here, each optional attribute is applied only when present. A missing
     * result or done attribute therefore leaves that CSItemV1 field as it is after construction
     * instead of setting false. csItemIntegrationId is required, as Long.parseLong rejects null.
     */
    @NonNull
    private CSItemV1 getCSItem(XmlPullParser parser, String jobNumber) throws ParseException {
        CSItemV1 csItem;
        csItem = new CSItemV1();
        csItem.setJobNumber(jobNumber);
        csItem.setCsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, "csItemIntegrationId")));
        String variableValue = parser.getAttributeValue(null, "csListHeaderResult1");
        if (variableValue != null) {
            csItem.setCsListHeaderResult1(Boolean.valueOf(variableValue));
        }
        variableValue = parser.getAttributeValue(null, "csListHeaderResult2");
        if (variableValue != null) {
            csItem.setCsListHeaderResult2(Boolean.valueOf(variableValue));
        }
        variableValue = parser.getAttributeValue(null, "csListHeaderResult3");
        if (variableValue != null) {
            csItem.setCsListHeaderResult3(Boolean.valueOf(variableValue));
        }
        variableValue = parser.getAttributeValue(null, "csListHeaderResult4");
        if (variableValue != null) {
            csItem.setCsListHeaderResult4(Boolean.valueOf(variableValue));
        }
        variableValue = parser.getAttributeValue(null, "done");
        if (variableValue != null) {
            csItem.setDone(Boolean.valueOf(variableValue));
        }
        variableValue = parser.getAttributeValue(null, "duePostDate");
        if (variableValue != null) {
            csItem.setDuePostDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        return csItem;
    }

    /**
     * Roles are not read here; parse appends them from the Role tags that follow, through
     * getSurveyorRoles.
     */
    @NonNull
    private SurveyorV1 getSurveyor(XmlPullParser parser, String jobNumber) {
        SurveyorV1 surveyor;
        surveyor = new SurveyorV1();
        surveyor.setJobNumber(jobNumber);
        surveyor.setAsmsId(parser.getAttributeValue(null, "id"));
        surveyor.setEmail(parser.getAttributeValue(null, "email"));
        surveyor.setFirstName(parser.getAttributeValue(null, "firstName"));
        surveyor.setLastName(parser.getAttributeValue(null, "lastName"));
        return surveyor;
    }

    /**
     * The message is not an attribute; parse sets it from the Text element that follows.
     */
    @NonNull
    private InstructionV1 getInstruction(XmlPullParser parser, String jobNumber) {
        InstructionV1 instruction;
        instruction = new InstructionV1();
        instruction.setJobNumber(jobNumber);
        instruction.setComment(parser.getAttributeValue(null, "comment"));
        instruction.setInstructionId(parser.getAttributeValue(null, "instructionId"));
        instruction.setStatus(parser.getAttributeValue(null, "status"));
        return instruction;
    }

    /**
     * timeSheet must not be null, because its id is copied. The date attribute is required,
     * because replace is called on it directly. Each hour figure goes through getFloatOr0, so a
     * missing one gives 0.
     */
    @NonNull
    private DayToTimeSheetV1 getDayToTimeSheet(XmlPullParser parser, TimeSheetV1 timeSheet,
                                               String jobNumber) throws ParseException {
        DayToTimeSheetV1 dayToTimeSheet;
        dayToTimeSheet = new DayToTimeSheetV1();
        dayToTimeSheet.setJobNumber(jobNumber);
        dayToTimeSheet.setTimeSheetId(timeSheet.getTimeSheetId());
        dayToTimeSheet.setDate(MyJobsDateUtils.parseDateForSync(parser.getAttributeValue(null, "date").replace("Z", "+00:00")));
        dayToTimeSheet.setOccasionalSurvey(
                getFloatOr0(parser.getAttributeValue(null, "occasionalSurvey")));
        dayToTimeSheet.setOvertimeFull(
                getFloatOr0(parser.getAttributeValue(null, "overtimeFull")));
        dayToTimeSheet.setOvertimeHalf(
                getFloatOr0(parser.getAttributeValue(null, "overtimeHalf")));
        dayToTimeSheet.setPeriodicalSurvey(
                getFloatOr0(parser.getAttributeValue(null, "periodicalSurvey")));
        dayToTimeSheet.setTravelTime(
                getFloatOr0(parser.getAttributeValue(null, "travelTime")));
        return dayToTimeSheet;
    }

    /**
     * timesheetId is parsed with Long.parseLong and is therefore required, while the sea
     * attendance hours default to 0 when absent.
     */
    @NonNull
    private TimeSheetV1 getTimeSheet(XmlPullParser parser, String jobNumber) {
        TimeSheetV1 timeSheet;
        timeSheet = new TimeSheetV1();
        timeSheet.setJobNumber(jobNumber);
        timeSheet.setTimeSheetId(Long.parseLong(parser.getAttributeValue(null, "timesheetId")));
        timeSheet.setSurveyorId(parser.getAttributeValue(null, "surveyorId"));
        timeSheet.setSeaAttendanceHours(
                getFloatOr0(parser.getAttributeValue(null, "seaAttendanceHours")));
        // This value is kept as text rather than parsed, with 0.0 as the text used when the
        // attribute is missing.
        String res = parser.getAttributeValue(null, "thickMeasAttendanceHours");
        if (res == null) {
            timeSheet.setThickMeasAttendanceHours("0.0");
        } else {
            timeSheet.setThickMeasAttendanceHours(res);
        }
        return timeSheet;
    }

    /**
     * Only a missing attribute maps to 0. Empty or non-numeric text makes Float.valueOf throw
     * NumberFormatException, and the returned Float is unboxed to the primitive.
     */
    private float getFloatOr0(String s) {
        if (s == null) {
            return 0;
        } else {
            return Float.valueOf(s);
        }
    }

    /**
     * columnNumber and lineNumber become the cell's column and row through
     * XmlParserUtils.intValueOf. item must be non-null, because its id is copied.
     */
    @NonNull
    private CellV1 getCell(XmlPullParser parser, ItemV1 item, String jobNumber) {
        CellV1 cell;
        cell = new CellV1();
        cell.setJobNumber(jobNumber);
        cell.setItemAsmsId(item.getItemAsmsId());
        cell.setColumn(
                XmlParserUtils.intValueOf(parser.getAttributeValue(null, "columnNumber")));
        cell.setRow(
                XmlParserUtils.intValueOf(parser.getAttributeValue(null, "lineNumber")));
        cell.setValue(parser.getAttributeValue(null, "value"));
        return cell;
    }

    /**
     * Two job numbers are kept: doneInJob comes from the tag's own jobNumber attribute, while
     * jobNumber is the value passed to parse.
     */
    @NonNull
    private ItemToCompartmentV1 getItemToCompartment(XmlPullParser parser, ItemV1 item,
                                                     String jobNumber) {
        ItemToCompartmentV1 itemToCompartment;
        itemToCompartment = new ItemToCompartmentV1();
        itemToCompartment.setDoneInJob(parser.getAttributeValue(null, "jobNumber"));
        itemToCompartment.setRemark(parser.getAttributeValue(null, "remark"));
        itemToCompartment.setItemAsmsId(item.getItemAsmsId());
        itemToCompartment.setJobNumber(jobNumber);
        itemToCompartment.setCompartmentAsmsId(
                XmlParserUtils.longValueOf(parser.getAttributeValue(null, "compartmentId")));
        return itemToCompartment;
    }

    /**
     * The item id is stored as the raw attribute string. Remark and the AnnexInstance links are
     * attached by parse after this returns.
     */
    private ItemV1 getItem(XmlPullParser parser, String jobNumber) {
        ItemV1 item;
        item = new ItemV1();
        item.setJobNumber(jobNumber);
        item.setItemAsmsId(parser.getAttributeValue(null, "itemIntegrationId"));
        item.setItemStatus(parser.getAttributeValue(null, "itemStatus"));
        item.setMergeableStatus(parser.getAttributeValue(null, "mergeableStatus"));
        item.setPreviouslyDoneInJob(parser.getAttributeValue(null, "previousDoneInJob"));
        item.setSelectedRadioBtn(
                XmlParserUtils.intValueOf(parser.getAttributeValue(null, "selectedRadioBtn")));
        item.setResult(parser.getAttributeValue(null, "textResult"));
        return item;
    }

    /**
     * id is required and parsed with Long.parseLong. The position, use, location and coating
     * fields keep the code strings as given, and the frames go through XmlParserUtils.intValueOf.
     */
    @NonNull
    private CompartmentV1 getCompartment(XmlPullParser parser, String jobNumber) {
        CompartmentV1 compartment;
        compartment = new CompartmentV1();
        compartment.setJobNumber(jobNumber);
        compartment.setCompartmentAsmsId(Long.parseLong(parser.getAttributeValue(null, "id")));
        compartment.setIdentification(parser.getAttributeValue(null, "name"));
        compartment.setLongitudinalPositionCode(parser.getAttributeValue(null, "longPositionId"));
        compartment.setPositionCode(parser.getAttributeValue(null, "positionId"));
        compartment.setUseCode(parser.getAttributeValue(null, "useId"));
        compartment.setLocationCode(parser.getAttributeValue(null, "locationId"));
        compartment.setLastCoatingConditionCode(parser.getAttributeValue(null, "lastCoatingConditionId"));
        compartment.setCorrosionProtectionCode(parser.getAttributeValue(null, "corrosionProtectionId"));
        compartment.setCoatingExtentCode(parser.getAttributeValue(null, "coatingExtentId"));
        compartment.setInitialFrame(
                XmlParserUtils.intValueOf(parser.getAttributeValue(null, "initialFrame")));
        compartment.setFinalFrame(
                XmlParserUtils.intValueOf(parser.getAttributeValue(null, "finalFrame")));
        return compartment;

    }

    /**
     * Placed between every id and every name in the service notation string, so ids and names
     * alternate along it.
     */
    private static final String SEPARATOR = "#!!#";

    /**
     * For example, null with id 1 and name A gives #!!#1#!!#A, and cutting the leading separator
     * leaves 1#!!#A. A second notation with id 2 and name B then gives 1#!!#A#!!#2#!!#B.
     */
    @NonNull
    private String getServiceNotationList(XmlPullParser parser, String serviceNotationList) {
        serviceNotationList = serviceNotationList == null ? "" : serviceNotationList;
        String variableValue = serviceNotationList + SEPARATOR + parser.getAttributeValue(null, "id") +
                SEPARATOR + parser.getAttributeValue(null, "name");
        if (variableValue.indexOf(SEPARATOR) == 0) {
            variableValue = variableValue.substring(SEPARATOR.length(), variableValue.length());
        }
        return variableValue;
    }

    /**
     * Needs the job from an earlier JobDefData. Both flag ids must be present, and each must equal
     * the id of some entry in mFlags, or a RuntimeException naming the job number stops the parse.
     * With an empty mFlags list the current flag check always fails.
     */
    private void setJobShipData(JobV1 job, XmlPullParser parser, List<FlagV1> mFlags)
            throws RuntimeException {
        job.setConnectingDistrictName(parser.getAttributeValue(null, "connectingDistrictName"));

        job.setShipCurrentFlagId(parser.getAttributeValue(null, "currentFlagId"));
        if (job.getShipCurrentFlagId() == null) {
            throw new RuntimeException(
                    job.getJobNumber() + " has no shipCurrentFlagId");
        }
        job.setShipInitialFlagId(parser.getAttributeValue(null, "initialFlagId"));
        if (job.getShipInitialFlagId() == null) {
            throw new RuntimeException(
                    job.getJobNumber() + " has no shipInitialFlagId");
        }
        boolean flagFound = false;
        boolean initialFlagFound = false;
        // Scans the whole list without stopping early, so one flag satisfies both checks when the
        // current and initial ids are equal.
        for (FlagV1 flag : mFlags) {
            if (flag.getFlagId().equals(job.getShipCurrentFlagId())) {
                flagFound = true;
            }
            if (flag.getFlagId().equals(job.getShipInitialFlagId())) {
                initialFlagFound = true;
            }
        }
        if (!flagFound) {
            throw new RuntimeException(
                    job.getJobNumber() + " has inexisting shipCurrentFlagId \"" + job.getShipCurrentFlagId() + "\"");
        }
        if (!initialFlagFound) {
            throw new RuntimeException(
                    job.getJobNumber() + " has inexisting shipInitialFlagId \"" + job.getShipInitialFlagId() + "\"");
        }
        job.setShipIMONumber(parser.getAttributeValue(null, "imoNumber"));
        job.setShipManagerName(parser.getAttributeValue(null, "managerName"));
        job.setMarineCenterName(parser.getAttributeValue(null, "marineCenterName"));
        job.setShipOwnerName(parser.getAttributeValue(null, "ownerName"));
        job.setShipRegisterNumber(parser.getAttributeValue(null, "registerNumber"));
        // technicalMonitoring is set only when underTM is present; otherwise the job keeps its
        // existing value.
        String variableValue = parser.getAttributeValue(null, "underTM");
        if (variableValue != null) {
            job.setTechnicalMonitoring(Boolean.valueOf(variableValue));
        }
        job.setShipName(parser.getAttributeValue(null, "shipName"));
    }

    /**
     * Copies the LocationData attributes onto the job. surveyCenter becomes an empty string when
     * absent, so this method never leaves it null.
     */
    private void setJobLocationData(JobV1 job, XmlPullParser parser) {
        job.setCountryName(parser.getAttributeValue(null, "countryName"));
        job.setPlaceOfSurvey(parser.getAttributeValue(null, "placeOfSurvey"));
        job.setPortName(parser.getAttributeValue(null, "portName"));
        job.setSurveyCenter(parser.getAttributeValue(null, "surveyCenter"));
        if (job.getSurveyCenter() == null) {
            job.setSurveyCenter("");
        }
    }

    /**
     * Copies the Requester attributes onto the job; getAttributeValue returns null for any
     * attribute that is missing.
     */
    private void setJobRequester(JobV1 job, XmlPullParser parser) {
        job.setRequesterEmail(parser.getAttributeValue(null, "email"));
        job.setRequesterName(parser.getAttributeValue(null, "name"));
        job.setRequesterPhone(parser.getAttributeValue(null, "phone"));
        job.setRequesterRole(parser.getAttributeValue(null, "role"));
    }

    /**
     * The job's number comes from the tag's jobNumber attribute, not from the jobNumber argument.
     * Start and end dates are optional, and reportLanguage defaults to en_EN.
     */
    @NonNull
    private JobV1 getJob(XmlPullParser parser, String jobNumber) throws ParseException {
        JobV1 job;
        job = new JobV1();
        job.setJobNumber(parser.getAttributeValue(null, "jobNumber"));
        String variableValue = parser.getAttributeValue(null, "startDate");
        if (variableValue != null) {
            job.setSurveyStartDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        variableValue = parser.getAttributeValue(null, "endDate");
        if (variableValue != null) {
            job.setSurveyEndDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        variableValue = parser.getAttributeValue(null, "reportLanguage");
        if (variableValue != null) {
            job.setReportLanguage(variableValue);
        } else {
            job.setReportLanguage("en_EN");
        }
        return job;
    }

    /**
     * dueDate and mergeableStatus are set only when present, groupQualified and selected become
     * false when absent, and selectedAsScopeOf is stored as the selected scope.
     */
    @NonNull
    private SurveyCodeV1 getSurveyCode(XmlPullParser parser, String jobNumber) throws ParseException {
        SurveyCodeV1 surveyCode;
        surveyCode = new SurveyCodeV1();
        surveyCode.setJobNumber(jobNumber);
        surveyCode.setAsmsId(parser.getAttributeValue(null, "integrationId"));
        String variableValue = parser.getAttributeValue(null, "dueDate");
        if (variableValue != null) {
            surveyCode.setDueDate(MyJobsDateUtils.parseDateForSync(variableValue.replace("Z", "+00:00")));
        }
        variableValue = parser.getAttributeValue(null, "mergeableStatus");
        if (variableValue != null) {
            surveyCode.setMergeableStatus(variableValue);
        }
        surveyCode.setGroupQualified(Boolean.valueOf(parser.getAttributeValue(null, "groupQualified")));
        surveyCode.setSelected(Boolean.valueOf(parser.getAttributeValue(null, "selected")));
        surveyCode.setSelectedScope(parser.getAttributeValue(null, "selectedAsScopeOf"));
        return surveyCode;
    }
}

/*
 * Builds the XML document that carries a job's var data during synchronisation, returned as a
 * string. The public entry point opens the Job root, writes the job-level attributes itself, and
 * hands each list in VarDataV1 to a private writer. Every writer receives the same XmlSerializer
 * already positioned inside the wrapper element the caller opened, and writes only the child
 * elements, so nesting is decided entirely by the caller's start/end pairs. Optional values that
 * are null are left out as attributes, while remark-like text elements are always emitted,
 * possibly empty. Checklist items additionally need a database lookup of their ref item, and a
 * missing one aborts the whole document.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.xml.serializers;

import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.VarDataV1;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no state; every method is static and works only on its arguments and the shared serializer
 * passed to it.
 */
public class VarXmlSerializerV1 {
    /**
     * Tag used both for the per-section debug traces and for the error log written when
     * serialization fails.
     */
    private static final String LOG_TAG = "VarXmlSerializerV1";

    /**
     * Serializes the var data of a job into its XML document
     */
    public static String writeUsingXMLSerializer(VarDataV1 varData) throws IOException {
        // Checked before any serializer or writer is created; varData.mJob is dereferenced below
        // without its own check, so it must be set by the caller.
        NullCheckUtils.checkObject(varData, "varData");
        // Output goes to an in-memory StringWriter, so the complete document is held in memory and
        // only returned after endDocument succeeds.
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        JobV1 job = varData.mJob;

        // Only RuntimeException is caught here; an IOException from the serializer propagates
        // unchanged, as the method declares.
        try {
            xmlSerializer.setOutput(writer);
            // Declares UTF-8 and standalone="yes"; since the output is a character writer, the
            // encoding is only declared, and the actual bytes depend on how the caller encodes the
            // returned string.
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "Job");
            // The document version is a fixed literal and does not depend on the content of
            // varData.
            xmlSerializer.attribute("", "version", "1.3");

            /**
             * Start JobData
             */
            xmlSerializer.startTag("", "JobData");

            //<JobDefData>
            LoggerDebug.logDebug(LOG_TAG, "JobDefData");
            // XmlSerializer accepts attribute() only directly after startTag, so all JobDefData
            // attributes must be written before the Surveyors child is started; moving one below
            // the Surveyors block would make the serializer reject it.
            xmlSerializer.startTag("", "JobDefData");
            // Dates go through MyJobsDateUtils.formatDateForSync so every date in the document
            // uses the same sync format; a null date simply omits the attribute.
            if (job.getSurveyStartDate() != null) {
                xmlSerializer.attribute("", "startDate", MyJobsDateUtils.formatDateForSync(job.getSurveyStartDate()));
            }
            if (job.getSurveyEndDate() != null) {
                xmlSerializer.attribute("", "endDate", MyJobsDateUtils.formatDateForSync(job.getSurveyEndDate()));
            }
            // Written without a null check, and the same job number is later passed to writeItems
            // as the key for the ref item lookup.
            xmlSerializer.attribute("", "jobNumber", job.getJobNumber());
            if (job.getReportLanguage() != null) {
                xmlSerializer.attribute("", "reportLanguage", job.getReportLanguage());
            }

            // Surveyors
            LoggerDebug.logDebug(LOG_TAG, "Surveyors");
            xmlSerializer.startTag("", "Surveyors");
            // The empty namespace string is passed down to every writer, so all elements and
            // attributes in the document are unqualified.
            writeSurveyors(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "Surveyors");

            // Requester
            if (job.getRequesterName() != null) {
                // The Requester element exists only when a requester name is set; email, phone and
                // role are then each optional.
                LoggerDebug.logDebug(LOG_TAG, "Requester");
                xmlSerializer.startTag("", "Requester");
                xmlSerializer.attribute("", "name", job.getRequesterName());
                if (job.getRequesterEmail() != null) {
                    xmlSerializer.attribute("", "email", job.getRequesterEmail());
                }
                if (job.getRequesterPhone() != null) {
                    xmlSerializer.attribute("", "phone", job.getRequesterPhone());
                }
                if (job.getRequesterRole() != null) {
                    xmlSerializer.attribute("", "role", job.getRequesterRole());
                }
                xmlSerializer.endTag("", "Requester");
            }

            // Location data
            LoggerDebug.logDebug(LOG_TAG, "LocationData");
            // LocationData is always written, even when all four attributes are null, which yields
            // an empty element.
            xmlSerializer.startTag("", "LocationData");
            if (job.getCountryName() != null) {
                xmlSerializer.attribute("", "countryName", job.getCountryName());
            }
            if (job.getPlaceOfSurvey() != null) {
                xmlSerializer.attribute("", "placeOfSurvey", job.getPlaceOfSurvey());
            }
            if (job.getPortName() != null) {
                xmlSerializer.attribute("", "portName", job.getPortName());
            }
            if (job.getSurveyCenter() != null) {
                xmlSerializer.attribute("", "surveyCenter", job.getSurveyCenter());
            }
            xmlSerializer.endTag("", "LocationData");
            xmlSerializer.endTag("", "JobDefData");


            //<ShipData>
            LoggerDebug.logDebug(LOG_TAG, "ShipData");
            // As with JobDefData, every ShipData attribute has to be emitted before the
            // ServiceNotations and CompartmentLibrary children open.
            xmlSerializer.startTag("", "ShipData");
            // These identification attributes, like the flag ids, marine center, register number
            // and ship name below, are written without a null guard, unlike the optional ones
            // around them.
            xmlSerializer.attribute("", "connectingDistrictName", job.getConnectingDistrictName());
            xmlSerializer.attribute("", "currentFlagId", job.getShipCurrentFlagId());
            if (job.getShipIMONumber() != null) {
                xmlSerializer.attribute("", "imoNumber", job.getShipIMONumber());
            }
            if (job.getTechnicalMonitoring() != null) {
                // String.valueOf turns the technical monitoring value into its text form for the
                // underTM attribute.
                xmlSerializer.attribute("", "underTM", String.valueOf(job.getTechnicalMonitoring()));
            }
            xmlSerializer.attribute("", "initialFlagId", job.getShipInitialFlagId());
            if (job.getShipManagerName() != null) {
                xmlSerializer.attribute("", "managerName", job.getShipManagerName());
            }
            xmlSerializer.attribute("", "marineCenterName", job.getMarineCenterName());
            if (job.getShipOwnerName() != null) {
                xmlSerializer.attribute("", "ownerName", job.getShipOwnerName());
            }
            xmlSerializer.attribute("", "registerNumber", job.getShipRegisterNumber());
            xmlSerializer.attribute("", "shipName", job.getShipName());


            // The wrapper is emitted whenever the stored string is non-null; emptiness is only
            // checked inside writeServiceNotations, so an empty string produces an empty
            // ServiceNotations element.
            if (job.getShipServiceNotations() != null) {
                // ServiceNotations
                LoggerDebug.logDebug(LOG_TAG, "ServiceNotations");
                xmlSerializer.startTag("", "ServiceNotations");
                writeServiceNotations(xmlSerializer, "", job);
                xmlSerializer.endTag("", "ServiceNotations");
            }

            //Compartment Library
            if (varData.mCompartments != null) {
                LoggerDebug.logDebug(LOG_TAG, "CompartmentLibrary");
                // CompartmentLibrary is the only list guarded against null here; surveyors, items,
                // cells, surveys and the other lists are iterated directly, so they must be
                // non-null.
                xmlSerializer.startTag("", "CompartmentLibrary");
                writeCompartments(varData, xmlSerializer, "");
                xmlSerializer.endTag("", "CompartmentLibrary");
            }

            xmlSerializer.endTag("", "ShipData");
            xmlSerializer.endTag("", "JobData");
            //End JobData


            /**
             * Start ReportData
             */
            LoggerDebug.logDebug(LOG_TAG, "ReportData");
            // ReportData sections are written in a fixed order: Checklist, Surveys, Timesheets,
            // Instructions, CsItems, PmsItems, OutstandingPiis; each wrapper is emitted even when
            // its list is empty.
            xmlSerializer.startTag("", "ReportData");

            // Checklist
            LoggerDebug.logDebug(LOG_TAG, "Checklist");
            xmlSerializer.startTag("", "Checklist");

            LoggerDebug.logDebug(LOG_TAG, "Items");
            xmlSerializer.startTag("", "Items");
            // The job number lets writeItems look up each item's ref item for this specific job.
            writeItems(varData, xmlSerializer, "", job.getJobNumber());
            xmlSerializer.endTag("", "Items");

            xmlSerializer.endTag("", "Checklist");
            // End Checklist

            // Surveys
            LoggerDebug.logDebug(LOG_TAG, "Surveys");
            xmlSerializer.startTag("", "Surveys");
            writeSurveys(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "Surveys");
            // end Surveys

            // timesheets
            LoggerDebug.logDebug(LOG_TAG, "Timesheets");
            xmlSerializer.startTag("", "Timesheets");
            writeTimeSheets(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "Timesheets");

            // Instructions
            LoggerDebug.logDebug(LOG_TAG, "Instructions");
            xmlSerializer.startTag("", "Instructions");
            writeInstructions(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "Instructions");

            // CS items
            LoggerDebug.logDebug(LOG_TAG, "CsItems");
            xmlSerializer.startTag("", "CsItems");
            writeCSItems(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "CsItems");

            // PMS items
            LoggerDebug.logDebug(LOG_TAG, "PmsItems");
            xmlSerializer.startTag("", "PmsItems");
            writePMSItems(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "PmsItems");

            //Outstanding PIIs
            LoggerDebug.logDebug(LOG_TAG, "OutstandingPiis");
            xmlSerializer.startTag("", "OutstandingPiis");
            writeOutstandingPiis(varData, xmlSerializer, "");
            xmlSerializer.endTag("", "OutstandingPiis");


            // End ReportData
            xmlSerializer.endTag("", "ReportData");
            // end Job
            xmlSerializer.endTag("", "Job");

            // endDocument closes any still-open start tags and flushes the serializer into the
            // StringWriter, so it must run before the writer is read.
            xmlSerializer.endDocument();
        } catch (RuntimeException e) {
            // The original exception, including its stack trace, is only kept in the log; the
            // rethrown exception carries the original's toString text prefixed with the serializer
            // name.
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RuntimeException("VarXmlSerializer => " + e.toString());
        }

        // Reached only when every section was written without an exception, so the returned string
        // is always a complete document.
        return writer.toString();
    }

    /**
     * Write SurveyorV1 data in the varData
     */
    private static void writeSurveyors(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each surveyor yields one Surveyor element; id, first and last name are always written,
        // email only when set.
        for (SurveyorV1 surveyor : varData.mSurveyors) {
            xmlSerializer.startTag(ns, "Surveyor");
            xmlSerializer.attribute(ns, "id", surveyor.getAsmsId());
            xmlSerializer.attribute(ns, "firstName", surveyor.getFirstName());
            xmlSerializer.attribute(ns, "lastName", surveyor.getLastName());
            if (surveyor.getEmail() != null) {
                xmlSerializer.attribute(ns, "email", surveyor.getEmail());
            }
            xmlSerializer.endTag(ns, "Surveyor");
        }
    }

    /**
     * Write service notations in the varData.
     * The stored string alternates id and name, separated by "#!!#".
     */
    private static void writeServiceNotations(XmlSerializer xmlSerializer, String ns, JobV1 job) throws IOException {
        // A null or empty notation string writes nothing, leaving the enclosing ServiceNotations
        // element empty.
        if (job.getShipServiceNotations() != null && job.getShipServiceNotations().length() > 0) {
            // For example, "A1#!!#Hull#!!#B2#!!#Machinery" splits into four entries; trailing
            // empty entries are dropped by String.split.
            String[] serviceNotationStringItems = job.getShipServiceNotations().split("#!!#");
            // Entries are consumed in pairs, so the split is expected to give an even count; with
            // the example above i takes 0 and 2, giving (A1, Hull) and (B2, Machinery).
            for (int i = 0; i < serviceNotationStringItems.length; i += 2) {
                xmlSerializer.startTag(ns, "ServiceNotation");
                xmlSerializer.attribute(ns, "id", serviceNotationStringItems[i]);
                xmlSerializer.attribute(ns, "name", serviceNotationStringItems[i + 1]);
                xmlSerializer.endTag(ns, "ServiceNotation");
            }
        }
    }

    /**
     * Write compartments in the varData
     */
    private static void writeCompartments(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each compartment's numeric id is converted with String.valueOf and always written; it is
        // the value annex instances refer to through compartmentId.
        for (CompartmentV1 compartment : varData.mCompartments) {
            xmlSerializer.startTag(ns, "Compartment");
            xmlSerializer.attribute(ns, "id", String.valueOf(compartment.getCompartmentAsmsId()));
            if (compartment.getIdentification() != null) {
                xmlSerializer.attribute(ns, "name", compartment.getIdentification());
            }
            if (compartment.getLongitudinalPositionCode() != null) {
                xmlSerializer.attribute(ns, "longPositionId", compartment.getLongitudinalPositionCode());
            }
            if (compartment.getPositionCode() != null) {
                xmlSerializer.attribute(ns, "positionId", compartment.getPositionCode());
            }
            if (compartment.getUseCode() != null) {
                xmlSerializer.attribute(ns, "useId", compartment.getUseCode());
            }
            if (compartment.getLocationCode() != null) {
                xmlSerializer.attribute(ns, "locationId", compartment.getLocationCode());
            }
            if (compartment.getLastCoatingConditionCode() != null) {
                xmlSerializer.attribute(ns, "lastCoatingConditionId", compartment.getLastCoatingConditionCode());
            }
            if (compartment.getCorrosionProtectionCode() != null) {
                xmlSerializer.attribute(ns, "corrosionProtectionId", compartment.getCorrosionProtectionCode());
            }
            if (compartment.getInitialFrame() != null) {
                // Frame numbers are numeric and converted to text; each bound is written
                // independently, so a compartment may carry only one of them.
                xmlSerializer.attribute(ns, "initialFrame", String.valueOf(compartment.getInitialFrame()));
            }
            if (compartment.getFinalFrame() != null) {
                xmlSerializer.attribute(ns, "finalFrame", String.valueOf(compartment.getFinalFrame()));
            }
            if (compartment.getCoatingExtentCode() != null) {
                xmlSerializer.attribute(ns, "coatingExtentId", compartment.getCoatingExtentCode());
            }
            xmlSerializer.endTag(ns, "Compartment");
        }
    }

    /**
     * Write items in the vardata
     */
    private static void writeItems(VarDataV1 varData, XmlSerializer xmlSerializer, String ns, String jobNumber) throws IOException {
        // Items are written in list order; cells and annex instances are attached to an item by
        // matching its asms id.
        for (ItemV1 item : varData.mItems) {
            // One database query is made per item through the DBItemManagerV1 singleton, keyed by
            // the item's asms id and the job number.
            RefItemV1 refItem = DBItemManagerV1.getInstance().getRefItemForAsmsIdAndJobNumber(item.getItemAsmsId(), jobNumber);
            // Thrown before the Item tag is opened, so no partial Item is written; the outer catch
            // then wraps it again, so the final message carries the serializer prefix twice.
            if (refItem == null) {
                throw new RuntimeException("VarXmlSerializer => " + jobNumber + " item with integrationId " + item.getItemAsmsId() + " has no associated ref item");
            }
            xmlSerializer.startTag(ns, "Item");
            // The asms id written here is also the join key used below to select this item's cells
            // and compartment links.
            xmlSerializer.attribute(ns, "itemIntegrationId", item.getItemAsmsId());
            if (item.getItemStatus() != null) {
                xmlSerializer.attribute(ns, "itemStatus", item.getItemStatus());
            }
            if (item.getMergeableStatus() != null) {
                xmlSerializer.attribute(ns, "mergeableStatus", item.getMergeableStatus());
            }
            if (item.getPreviouslyDoneInJob() != null) {
                xmlSerializer.attribute(ns, "previousDoneInJob", item.getPreviouslyDoneInJob());
            }
            if (item.getSelectedRadioBtn() != null) {
                xmlSerializer.attribute(ns, "selectedRadioBtn", String.valueOf(item.getSelectedRadioBtn()));
            }
            if (item.getResult() != null) {
                xmlSerializer.attribute(ns, "textResult", item.getResult());
            }
            // The three source attributes come from the ref item, not from the item itself, which
            // is why the lookup above must succeed first.
            if (refItem.getSourceAnnexRow() != null) {
                xmlSerializer.attribute(ns, "sourceAnnexRow", String.valueOf(refItem.getSourceAnnexRow()));
            }
            if (refItem.getSourceSurveyCode() != null) {
                xmlSerializer.attribute(ns, "sourceSurveyCode", refItem.getSourceSurveyCode());
            }
            if (refItem.getSourceItemId() != null) {
                xmlSerializer.attribute(ns, "sourceItemId", refItem.getSourceItemId());
            }

            // Remark is always emitted; when the remark is null it stays empty, otherwise its text
            // is written as element content and escaped by the serializer.
            xmlSerializer.startTag(ns, "Remark");
            if (item.getRemark() != null) {
                xmlSerializer.text(item.getRemark());
            }
            xmlSerializer.endTag(ns, "Remark");

            //Table
            xmlSerializer.startTag(ns, "Table");

            // cells
            for (CellV1 cell : varData.mCells) {
                // The whole cell list is scanned for every item, so the cost grows with items
                // times cells; an item with no matching cell still gets an empty Table element.
                if (cell.getItemAsmsId().equals(item.getItemAsmsId())) {
                    xmlSerializer.startTag(ns, "Cell");
                    if (cell.getColumn() != null) {
                        xmlSerializer.attribute(ns, "columnNumber", String.valueOf(cell.getColumn()));
                    }
                    if (cell.getRow() != null) {
                        xmlSerializer.attribute(ns, "lineNumber", String.valueOf(cell.getRow()));
                    }
                    if (cell.getValue() != null) {
                        xmlSerializer.attribute(ns, "value", cell.getValue());
                    }
                    xmlSerializer.endTag(ns, "Cell");
                }
            }

            // end Table
            xmlSerializer.endTag(ns, "Table");

            //Annex
            xmlSerializer.startTag(ns, "Annex");
            // annex instances
            for (ItemToCompartmentV1 itemToCompartment : varData.mItemToCompartments) {
                // Compartment links are selected the same way, by equal item asms id; the Annex
                // element is written empty when no link matches.
                if (itemToCompartment.getItemAsmsId().equals(item.getItemAsmsId())) {
                    xmlSerializer.startTag(ns, "AnnexInstance");
                    // compartmentId holds the same converted asms id that writeCompartments writes
                    // as a Compartment id, tying annex instances to the compartment library.
                    xmlSerializer.attribute(ns, "compartmentId", String.valueOf(itemToCompartment.getCompartmentAsmsId()));
                    if (itemToCompartment.getDoneInJob() != null) {
                        xmlSerializer.attribute(ns, "jobNumber", itemToCompartment.getDoneInJob());
                    }
                    if (itemToCompartment.getRemark() != null) {
                        xmlSerializer.attribute(ns, "remark", itemToCompartment.getRemark());
                    }
                    xmlSerializer.endTag(ns, "AnnexInstance");
                }
            }
            // end Annex
            xmlSerializer.endTag(ns, "Annex");

            // end Item
            xmlSerializer.endTag(ns, "Item");
        }
    }

    /**
     * Write surveys in the varData
     *
     * @param varData   The VarDataV1 object that contains the data
     * @param xmlSerializer the XmlSerializer
     * @param ns            The namespace
     */
    private static void writeSurveys(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each survey code yields one Survey element; due date, mergeable status and scope are
        // optional, the other three attributes are always written.
        for (SurveyCodeV1 surveyCode : varData.mSurveyCodes) {
            xmlSerializer.startTag(ns, "Survey");
            if (surveyCode.getDueDate() != null) {
                xmlSerializer.attribute(ns, "dueDate", MyJobsDateUtils.formatDateForSync(surveyCode.getDueDate()));
            }
            if (surveyCode.getMergeableStatus() != null) {
                xmlSerializer.attribute(ns, "mergeableStatus", surveyCode.getMergeableStatus());
            }
            // XmlSerializer.attribute returns the serializer itself, which is what allows these
            // three attributes to be chained.
            xmlSerializer.attribute(ns, "groupQualified", String.valueOf(surveyCode.getGroupQualified()))
                    .attribute(ns, "integrationId", surveyCode.getAsmsId())
                    .attribute(ns, "selected", String.valueOf(surveyCode.getSelected()));
            if (surveyCode.getSelectedScope() != null) {
                xmlSerializer.attribute(ns, "selectedAsScopeOf", surveyCode.getSelectedScope());
            }
            xmlSerializer.endTag(ns, "Survey");
        }
    }

    /**
     * Write time sheets in the varData
     */
    private static void writeTimeSheets(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each timesheet yields one Timesheet element containing a Timespents list built from the
        // shared day entries.
        for (TimeSheetV1 timeSheet : varData.mTimeSheets) {
            // timesheet
            xmlSerializer.startTag(ns, "Timesheet");

            //attributes
            xmlSerializer.attribute(ns, "surveyorId", timeSheet.getSurveyorId())
                    .attribute(ns, "timesheetId", String.valueOf(timeSheet.getTimeSheetId()));
            if (timeSheet.getSeaAttendanceHours() != null) {
                xmlSerializer.attribute(ns, "seaAttendanceHours", String.valueOf(timeSheet.getSeaAttendanceHours()));
            }

            // thickMeasAttendanceHours is always present: null gives "0.0", "" gives "0.0", and a
            // value such as "3.5" is written as is.
            if (timeSheet.getThickMeasAttendanceHours() == null || timeSheet.getThickMeasAttendanceHours().isEmpty()) {
                xmlSerializer.attribute(ns, "thickMeasAttendanceHours", "0.0"); // always written, defaults to 0.0
            } else {
                xmlSerializer.attribute(ns, "thickMeasAttendanceHours", timeSheet.getThickMeasAttendanceHours());
            }

            // timespents
            xmlSerializer.startTag(ns, "Timespents");
            // All day entries are scanned for every timesheet; only those whose timesheet id
            // matches this timesheet's id become Timespent children.
            for (DayToTimeSheetV1 dayToTimesheet : varData.mDayToTimeSheets) {
                if (dayToTimesheet.getTimeSheetId() == timeSheet.getTimeSheetId()) {

                    // timespent
                    xmlSerializer.startTag(ns, "Timespent");
                    // Every Timespent attribute is optional, so a matching day entry with all
                    // fields null still produces an empty Timespent element.
                    if (dayToTimesheet.getDate() != null) {
                        xmlSerializer.attribute(ns, "date", MyJobsDateUtils.formatDateForSync(dayToTimesheet.getDate()));
                    }
                    if (dayToTimesheet.getOccasionalSurvey() != null) {
                        xmlSerializer.attribute(ns, "occasionalSurvey", String.valueOf(dayToTimesheet.getOccasionalSurvey()));
                    }
                    if (dayToTimesheet.getOvertimeFull() != null) {
                        xmlSerializer.attribute(ns, "overtimeFull", String.valueOf(dayToTimesheet.getOvertimeFull()));
                    }
                    if (dayToTimesheet.getOvertimeHalf() != null) {
                        xmlSerializer.attribute(ns, "overtimeHalf", String.valueOf(dayToTimesheet.getOvertimeHalf()));
                    }
                    if (dayToTimesheet.getPeriodicalSurvey() != null) {
                        xmlSerializer.attribute(ns, "periodicalSurvey", String.valueOf(dayToTimesheet.getPeriodicalSurvey()));
                    }
                    if (dayToTimesheet.getTravelTime() != null) {
                        xmlSerializer.attribute(ns, "travelTime", String.valueOf(dayToTimesheet.getTravelTime()));
                    }
                    // end timespent
                    xmlSerializer.endTag(ns, "Timespent");
                }

            }
            // end timespents
            xmlSerializer.endTag(ns, "Timespents");

            // end timesheet
            xmlSerializer.endTag(ns, "Timesheet");
        }
    }

    /**
     * Write instruction in the varData
     */
    private static void writeInstructions(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each instruction yields an Instruction element whose message is written as the content
        // of a nested Text element.
        for (InstructionV1 instruction : varData.mInstructions) {

            xmlSerializer.startTag(ns, "Instruction");
            // The instruction id is always written, while comment and status appear only when set.
            xmlSerializer.attribute(ns, "instructionId", instruction.getInstructionId());
            if (instruction.getComment() != null) {
                xmlSerializer.attribute(ns, "comment", instruction.getComment());
            }
            if (instruction.getStatus() != null) {
                xmlSerializer.attribute(ns, "status", instruction.getStatus());
            }
            xmlSerializer.startTag(ns, "Text");
            // Unlike the remark writers, the message is passed to text() without a null check.
            xmlSerializer.text(instruction.getMessage());
            xmlSerializer.endTag(ns, "Text");
            xmlSerializer.endTag(ns, "Instruction");
        }
    }

    /**
     * Write CS items in the varData
     */
    private static void writeCSItems(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each CS item becomes a CsItem element; its numeric id is always written and the four
        // header results, done flag and due date only when set.
        for (CSItemV1 csItem : varData.mCSItems) {
            // csItem
            xmlSerializer.startTag(ns, "CsItem");

            // The id is converted with String.valueOf, so a numeric id appears in its plain
            // decimal form.
            xmlSerializer.attribute(ns, "csItemIntegrationId", String.valueOf(csItem.getCsItemAsmsId()));
            if (csItem.getCsListHeaderResult1() != null) {
                xmlSerializer.attribute(ns, "csListHeaderResult1", String.valueOf(csItem.getCsListHeaderResult1()));
            }
            if (csItem.getCsListHeaderResult2() != null) {
                xmlSerializer.attribute(ns, "csListHeaderResult2", String.valueOf(csItem.getCsListHeaderResult2()));
            }
            if (csItem.getCsListHeaderResult3() != null) {
                xmlSerializer.attribute(ns, "csListHeaderResult3", String.valueOf(csItem.getCsListHeaderResult3()));
            }
            if (csItem.getCsListHeaderResult4() != null) {
                xmlSerializer.attribute(ns, "csListHeaderResult4", String.valueOf(csItem.getCsListHeaderResult4()));
            }
            if (csItem.getDone() != null) {
                xmlSerializer.attribute(ns, "done", String.valueOf(csItem.getDone()));
            }
            if (csItem.getDuePostDate() != null) {
                xmlSerializer.attribute(ns, "duePostDate", MyJobsDateUtils.formatDateForSync(csItem.getDuePostDate()));
            }

            // remarks
            xmlSerializer.startTag(ns, "Remark");
            // The Remark child is always present and left empty when the CS item has no remark.
            if (csItem.getRemark() != null) {
                xmlSerializer.text(csItem.getRemark());
            }

            // end remarks
            xmlSerializer.endTag(ns, "Remark");
            // end CSItem
            xmlSerializer.endTag(ns, "CsItem");
        }
    }

    /**
     * Write PMS items in the varData
     */
    private static void writePMSItems(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each PMS item becomes a PmsItem element with the same shape as a CS item: always an id,
        // optional flags and due date, and a Remark child.
        for (PMSItemV1 pmsItem : varData.mPMSItems) {
            // pmsItem
            xmlSerializer.startTag(ns, "PmsItem");
            // The id goes into pmItemIntegrationId, converted to text with String.valueOf.
            xmlSerializer.attribute(ns, "pmItemIntegrationId", String.valueOf(pmsItem.getPmsItemAsmsId()));
            if (pmsItem.getConfirmedInTerm() != null) {
                xmlSerializer.attribute(ns, "confirmedInTerm", String.valueOf(pmsItem.getConfirmedInTerm()));
            }
            if (pmsItem.getDone() != null) {
                xmlSerializer.attribute(ns, "done", String.valueOf(pmsItem.getDone()));
            }
            if (pmsItem.getDuePostDate() != null) {
                xmlSerializer.attribute(ns, "duePostDate", MyJobsDateUtils.formatDateForSync(pmsItem.getDuePostDate()));
            }

            // remarks
            xmlSerializer.startTag(ns, "Remark");
            // A null remark leaves the Remark element empty rather than omitting it.
            if (pmsItem.getRemark() != null) {
                xmlSerializer.text(pmsItem.getRemark());
            }
            // end remarks
            xmlSerializer.endTag(ns, "Remark");
            // end pmsItem
            xmlSerializer.endTag(ns, "PmsItem");
        }
    }

    /**
     * Method that writes the pii data in the xml
     */
    private static void writeOutstandingPiis(VarDataV1 varData, XmlSerializer xmlSerializer, String ns) throws IOException {
        // Each outstanding PII becomes an OutstandingPii element with optional attributes and two
        // text children.
        for (OutstandingPIIV1 outstandingPii : varData.mOutstandingPIIs) {
            //OutstandingPii start
            xmlSerializer.startTag(ns, "OutstandingPii");
            // The four identification attributes are tied to a single condition: they are written
            // together when jobCreationNumber is set and all omitted when it is null.
            if (outstandingPii.getJobCreationNumber() != null) {
                xmlSerializer.attribute(ns, "certificatePartIntegrationId", outstandingPii.getCertificatePartIntegrationId());
                xmlSerializer.attribute(ns, "number", String.valueOf(outstandingPii.getNumber()));
                xmlSerializer.attribute(ns, "jobCreationNumber", outstandingPii.getJobCreationNumber());
                xmlSerializer.attribute(ns, "type", outstandingPii.getType());
            }
            // Flags and dates below are each written independently of one another, only when their
            // own value is non-null.
            if (outstandingPii.getNewPII() != null) {
                xmlSerializer.attribute(ns, "added", String.valueOf(outstandingPii.getNewPII()));
            }
            if (outstandingPii.getClientActionDate() != null) {
                xmlSerializer.attribute(ns, "clientActionDate",
                        MyJobsDateUtils.formatDateForSync(outstandingPii.getClientActionDate()));
            }
            if (outstandingPii.getDealtWith() != null) {
                xmlSerializer.attribute(ns, "dealtWith", String.valueOf(outstandingPii.getDealtWith()));
            }
            if (outstandingPii.getLimitDate() != null) {
                xmlSerializer.attribute(ns, "limitDate",
                        MyJobsDateUtils.formatDateForSync(outstandingPii.getLimitDate()));
            }
            if (outstandingPii.getVerificationScheme() != null) {
                xmlSerializer.attribute(ns, "verificationScheme", String.valueOf(outstandingPii.getVerificationScheme()));
            }
            if (outstandingPii.getToca() != null) {
                xmlSerializer.attribute(ns, "toca", String.valueOf(outstandingPii.getToca()));
            }
            if (outstandingPii.getDetention() != null) {
                xmlSerializer.attribute(ns, "detention", String.valueOf(outstandingPii.getDetention()));
            }
            if (outstandingPii.getPiiNumber() != null) {
                xmlSerializer.attribute(ns, "piiNumber", outstandingPii.getPiiNumber());
            }
            //Description start and end
            xmlSerializer.startTag(ns, "Description");
            // Description and ClientActionDesc are always emitted in this order, each left empty
            // when its value is null.
            if (outstandingPii.getDescription() != null) {
                xmlSerializer.text(outstandingPii.getDescription());
            }
            xmlSerializer.endTag(ns, "Description");

            //ClientActionDesc start and end
            xmlSerializer.startTag(ns, "ClientActionDesc");
            // The client action description is written as element content, so the serializer
            // escapes any markup characters it contains.
            if (outstandingPii.getClientActionDesc() != null) {
                xmlSerializer.text(outstandingPii.getClientActionDesc());
            }
            xmlSerializer.endTag(ns, "ClientActionDesc");

            //OutstandingPii end
            xmlSerializer.endTag(ns, "OutstandingPii");
        }
    }
}

/*
 * Turns one VarData bundle into a single XML document string for synchronisation, with Job as the
 * root element. JobData holds the job, survey, location and ship details plus the equipment
 * libraries, and ReportData holds checklist items, surveys, timesheets, instructions, CS and PMS
 * items, outstanding PIIs, attachments, memoranda and certificates. writeUsingXMLSerializer is the
 * only public method besides the empty constructor. It opens one Android XmlSerializer over a
 * StringWriter and passes it, with an empty namespace, to each private writer in document order,
 * so every helper appends into the element its caller has just opened. The helpers share only that
 * serializer, and writeCertificates and writePiiCategory also read from database managers while
 * writing. Runtime failures during writing are logged and rethrown as SynchronisationException,
 * while IOException passes through unchanged.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml.serializers;

import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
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
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds only static members; no method reads or writes instance state.
 */
public class VarXmlSerializer {

    /**
     * The name of the class to log from
     */
    private static final String LOG_TAG = "VarXmlSerializer";

    /**
     * Empty, because every method is static and an instance adds no behaviour.
     */
    public VarXmlSerializer() {
    }

    /*	**************************************
     *	*				public				 *
	 **************************************** */


    /**
     * Use a XMLSerializer to write the var data in xml format
     *
     * @param varData the var data to serialize
     * @return the xml string of the var
     * @throws java.io.IOException                           when a {@link XmlSerializer} operation fails
     * @throws SynchronisationException if the param is null or the serialization fails
     */
    public static String writeUsingXMLSerializer(VarData varData) throws IOException, SynchronisationException {
        //Check parameters
        NullCheckUtils.checkObject(varData, "varData");

        // A fresh serializer and StringWriter are made on each call, so separate calls never write
        // into the same output; the returned string is whatever ends up in this writer.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        // The job supplies every attribute of Job, JobData, JobDefData, Requester, LocationData
        // and ShipData. It is dereferenced below without a null check, so varData has to carry a
        // job.
        Job varJob = varData.getJob();

        // Only RuntimeException is caught below. An IOException from setOutput or from any write
        // leaves the method as it is, and the half-written writer is discarded.
        try {
            serializer.setOutput(writer);
            // startDocument with standalone set to true writes the XML declaration naming UTF-8
            // and must precede the first startTag. The empty namespace used throughout puts every
            // element and attribute in no namespace.
            serializer.startDocument("UTF-8", true);
            // An element's attributes have to be written right after its startTag and before any
            // child tag or text. That is why every block below emits its optional attributes first
            // and only then opens children.
            serializer.startTag("", "Job");
            // Optional job attributes are written only when their getter is non-null, so an absent
            // value drops the attribute instead of writing an empty one.
            if (varJob.getRefVersion() != null) {
                serializer.attribute("", "version", varJob.getRefVersion());
            }
            if (varJob.getNpssExists() != null) {
                serializer.attribute("", "npssExists", String.valueOf(varJob.getNpssExists()));
            }
            if (varJob.getNpssNumber() != null) {
                serializer.attribute("", "npssNumber", String.valueOf(varJob.getNpssNumber()));
            }
            if (varJob.getDateOfRequest() != null) {
                // Dates pass through MyJobsDateUtils.formatDateForSync, the same formatter that
                // every date attribute in this class uses.
                serializer.attribute("", "dateOfRequest", MyJobsDateUtils.formatDateForSync(varJob.getDateOfRequest()));
            }

            // JobData stays open until ShipData has closed, so ShipCharacteristicsChanges,
            // JobDefData and ShipData are its children in that order.
            serializer.startTag("", "JobData");
            if (varJob.getHasIncident() != null) {
                serializer.attribute("", "hasIncident", String.valueOf(varJob.getHasIncident()));
            }
            if (varJob.getHasRepairs() != null) {
                serializer.attribute("", "hasRepairs", String.valueOf(varJob.getHasRepairs()));
            }
            if (varJob.getInland() != null) {
                serializer.attribute("", "inland", String.valueOf(varJob.getInland()));
            }
            if (varJob.getHasDamagesOrDeficiencies() != null) {
                serializer.attribute("", "hasDamagesOrDeficiencies", String.valueOf(varJob.getHasDamagesOrDeficiencies()));
            }
            if (varJob.getHasShipCharacteristics() != null) {
                serializer.attribute("", "hasShipCharacteristics", String.valueOf(varJob.getHasShipCharacteristics()));
            }
            // ShipCharacteristicsChanges is always emitted because the tag pair sits outside the
            // null check; a job without change text gives an empty element.
            serializer.startTag("", "ShipCharacteristicsChanges");
            if (varJob.getShipCharacteristicsChanges() != null) {
                serializer.text(varJob.getShipCharacteristicsChanges());
            }
            serializer.endTag("", "ShipCharacteristicsChanges");

            // JobDefData opens here and closes only after Surveyors, Requester and LocationData,
            // which therefore nest inside it.
            SyncLogger.logDebugIfNecessary("VarXmlSerializer JobDefData");
            serializer.startTag("", "JobDefData");
            if (varJob.getSurveyStartDate() != null) {
                serializer.attribute("", "startDate", MyJobsDateUtils.formatDateForSync(varJob.getSurveyStartDate()));
            }
            if (varJob.getSurveyEndDate() != null) {
                serializer.attribute("", "endDate", MyJobsDateUtils.formatDateForSync(varJob.getSurveyEndDate()));
            }
            // jobNumber has no null check, unlike the neighbouring attributes, and is written on
            // every call.
            serializer.attribute("", "jobNumber", varJob.getJobNumber());
            if (varJob.getReportLanguage() != null) {
                serializer.attribute("", "reportLanguage", varJob.getReportLanguage());
            }
            if (varJob.getIsConversion() != null) {
                serializer.attribute("", "isConversion", String.valueOf(varJob.getIsConversion()));
            }
            if (varJob.getPreviousendDate() != null) {
                serializer.attribute("", "previousendDate", MyJobsDateUtils.formatDateForSync(varJob.getPreviousendDate()));
            }
            // The Surveyors wrapper is opened even when there are no surveyors, giving an empty
            // element. All JobDefData attributes have to be finished before this first child tag.
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Surveyors");
            serializer.startTag("", "Surveyors");
            writeSurveyors(varData, serializer, "");
            serializer.endTag("", "Surveyors");

            // The whole Requester element depends on the name. With a null name, no email, phone
            // or role is written even if those are set.
            if (varJob.getRequesterName() != null) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer Requester");
                serializer.startTag("", "Requester");
                serializer.attribute("", "name", varJob.getRequesterName());
                if (varJob.getRequesterEmail() != null) {
                    serializer.attribute("", "email", varJob.getRequesterEmail());
                }
                if (varJob.getRequesterPhone() != null) {
                    serializer.attribute("", "phone", varJob.getRequesterPhone());
                }
                if (varJob.getRequesterRole() != null) {
                    serializer.attribute("", "role", varJob.getRequesterRole());
                }
                serializer.endTag("", "Requester");
            }

            // LocationData is always written, possibly with no attributes, and closes before
            // JobDefData ends.
            SyncLogger.logDebugIfNecessary("VarXmlSerializer LocationData");
            serializer.startTag("", "LocationData");
            if (varJob.getCountryId() != null) {
                serializer.attribute("", "countryId", varJob.getCountryId());
            }
            if (varJob.getPlaceOfSurvey() != null) {
                serializer.attribute("", "placeOfSurvey", varJob.getPlaceOfSurvey());
            }
            if (varJob.getPortId() != null) {
                serializer.attribute("", "portId", varJob.getPortId());
            }
            if (varJob.getSurveyCenter() != null) {
                serializer.attribute("", "surveyCenter", varJob.getSurveyCenter());
            }
            if (varJob.getPreviousPlaceOfSurvey() != null) {
                serializer.attribute("", "previousPlaceOfSurvey", varJob.getPreviousPlaceOfSurvey());
            }
            serializer.endTag("", "LocationData");
            serializer.endTag("", "JobDefData");

            SyncLogger.logDebugIfNecessary("VarXmlSerializer ShipData");
            // ShipData mixes guarded and unguarded values. connectingDistrictName, currentFlagId,
            // initialFlagId, marineCenterName, registerNumber and shipName go straight to
            // attribute without a null check.
            serializer.startTag("", "ShipData");
            serializer.attribute("", "connectingDistrictName", varJob.getConnectingDistrictName());
            if (varJob.getConnectingDistrictCode() != null) {
                serializer.attribute("", "connectingDistrictCode", varJob.getConnectingDistrictCode());
            }
            if (varJob.getFormerConnectingDistrictCode() != null) {
                serializer.attribute("", "formerConnectingDistrictCode", varJob.getFormerConnectingDistrictCode());
            }
            serializer.attribute("", "currentFlagId", varJob.getShipCurrentFlagId());
            if (varJob.getShipIMONumber() != null) {
                serializer.attribute("", "imoNumber", varJob.getShipIMONumber());
            }
            if (varJob.getTechnicalMonitoring() != null) {
                // The technical monitoring flag is sent under the attribute name underTM, as its
                // String.valueOf text.
                serializer.attribute("", "underTM", String.valueOf(varJob.getTechnicalMonitoring()));
            }
            serializer.attribute("", "initialFlagId", varJob.getShipInitialFlagId());
            if (varJob.getShipManagerName() != null) {
                serializer.attribute("", "managerName", varJob.getShipManagerName());
            }
            if (varJob.getInvoicingCenterCode() != null) {
                serializer.attribute("", "invoicingCenterCode", varJob.getInvoicingCenterCode());
            }
            if (varJob.getInvoicingCenterName() != null) {
                serializer.attribute("", "invoicingCenterName", varJob.getInvoicingCenterName());
            }
            if (varJob.getMarineCenterCode() != null) {
                serializer.attribute("", "marineCenterCode", varJob.getMarineCenterCode());
            }
            serializer.attribute("", "marineCenterName", varJob.getMarineCenterName());
            if (varJob.getShipOwnerName() != null) {
                serializer.attribute("", "ownerName", varJob.getShipOwnerName());
            }
            serializer.attribute("", "registerNumber", varJob.getShipRegisterNumber());
            serializer.attribute("", "shipName", varJob.getShipName());
            if (varJob.getShipOwnerAddress() != null) {
                serializer.attribute("", "ownerAddress", varJob.getShipOwnerAddress());
            }
            if (varJob.getShipManagerAddress() != null) {
                serializer.attribute("", "managerAddress", varJob.getShipManagerAddress());
            }
            if (varJob.getEsp() != null) {
                serializer.attribute("", "esp", String.valueOf(varJob.getEsp()));
            }
            if (varJob.getShipCallSign() != null) {
                serializer.attribute("", "callSign", varJob.getShipCallSign());
            }
            if (varJob.getFormerShipCallSign() != null) {
                serializer.attribute("", "formerCallSign", varJob.getFormerShipCallSign());
            }
            if (varJob.getShipPortOfRegistry() != null) {
                serializer.attribute("", "portOfRegistry", varJob.getShipPortOfRegistry());
            }
            if (varJob.getFormerShipPortOfRegistry() != null) {
                serializer.attribute("", "formerPortOfRegistry", varJob.getFormerShipPortOfRegistry());
            }
            if (varJob.getShipGrt() != null) {
                // Gross tonnage and deadweight are written as the strings the job already holds,
                // with no number formatting.
                serializer.attribute("", "grossTonnage", varJob.getShipGrt());
            }
            if (varJob.getShipDwt() != null) {
                serializer.attribute("", "deadWeight", varJob.getShipDwt());
            }
            if (varJob.getShipKeelLayingDate() != null) {
                serializer.attribute("", "keelLayingdate", MyJobsDateUtils.formatDateForSync(varJob.getShipKeelLayingDate()));
            }
            if (varJob.getRadioAreaId() != null) {
                serializer.attribute("", "radioAreaId", varJob.getRadioAreaId());
            }
            if (varJob.getFormerRadioAreaId() != null) {
                serializer.attribute("", "formerRadioAreaId", varJob.getFormerRadioAreaId());
            }
            if (varJob.getShipDateOfBuild() != null) {
                serializer.attribute("", "dateOfBuild", MyJobsDateUtils.formatDateForSync(varJob.getShipDateOfBuild()));
            }
            if (varJob.getFormerOwnerName() != null) {
                serializer.attribute("", "formerOwnerName", varJob.getFormerOwnerName());
            }
            if (varJob.getFormerOwnerAddress() != null) {
                serializer.attribute("", "formerOwnerAddress", varJob.getFormerOwnerAddress());
            }
            if (varJob.getFormerManagerName() != null) {
                serializer.attribute("", "formerManagerName", varJob.getFormerManagerName());
            }
            if (varJob.getFormerManagerAddress() != null) {
                serializer.attribute("", "formerManagerAddress", varJob.getFormerManagerAddress());
            }
            if (varJob.getFormerShipName() != null) {
                serializer.attribute("", "formerShipName", varJob.getFormerShipName());
            }
            if (varJob.getFormerImoNumber() != null) {
                serializer.attribute("", "formerImoNumber", varJob.getFormerImoNumber());
            }

            // ServiceNotations appears only when the notations string is non-null.
            // writeServiceNotations checks again and also skips an empty string, so "" gives an
            // empty ServiceNotations element.
            if (varJob.getShipServiceNotations() != null) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer ServiceNotations");
                serializer.startTag("", "ServiceNotations");
                writeServiceNotations(serializer, "", varJob);
                serializer.endTag("", "ServiceNotations");
            }
            // These four libraries behave differently from the ReportData sections. A null list
            // omits the whole wrapper, while an empty list gives an empty wrapper. They are
            // children of ShipData because they are written before it closes.
            if (varData.getCompartments() != null) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer CompartmentLibrary");
                serializer.startTag("", "CompartmentLibrary");
                writeCompartments(varData, serializer, "");
                serializer.endTag("", "CompartmentLibrary");
            }

            if (varData.getBoilers() != null) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer BoilerLibrary");
                serializer.startTag("", "BoilerLibrary");
                writeBoilers(varData, serializer, "");
                serializer.endTag("", "BoilerLibrary");
            }

            if (varData.getHatchCovers() != null) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer HatchCoverLibrary");
                serializer.startTag("", "HatchCoverLibrary");
                writeHatchCovers(varData, serializer, "");
                serializer.endTag("", "HatchCoverLibrary");
            }

            // Incidents and incident types share one Shipdamageincidents wrapper, with incidents
            // first. Only getShipDamageIncidents is tested here; the types list is iterated
            // without its own null check.
            if (varData.getShipDamageIncidents() != null) {
                // ShipDamageIncidents
                SyncLogger.logDebugIfNecessary("VarXmlSerializer Shipdamageincidents");
                serializer.startTag("", "Shipdamageincidents");
                writeShipDamageIncidents(varData, serializer, "");
                writeShipDamageIncidentTypes(varData, serializer, "");
                serializer.endTag("", "Shipdamageincidents");

            }
            // These two endTags close ShipData and then JobData, mirroring the nesting opened
            // above.
            serializer.endTag("", "ShipData");
            serializer.endTag("", "JobData");

            SyncLogger.logDebugIfNecessary("VarXmlSerializer ReportData");
            // ReportData follows JobData as the second child of Job. Each section below is opened
            // and closed unconditionally, so every wrapper appears even when its list is empty,
            // and the helpers iterate their lists without null checks.
            serializer.startTag("", "ReportData");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Checklist");
            // Items sits two levels down, inside Checklist, while the other ReportData sections
            // are direct children.
            serializer.startTag("", "Checklist");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Items");
            serializer.startTag("", "Items");
            // For each item, writeItems also pulls cells, compartment links, transverse sections
            // and hatch cover rows from varData.
            writeItems(varData, serializer, "");
            serializer.endTag("", "Items");
            serializer.endTag("", "Checklist");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Surveys");
            serializer.startTag("", "Surveys");
            writeSurveys(varData, serializer, "");
            serializer.endTag("", "Surveys");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Timesheets");
            serializer.startTag("", "Timesheets");
            writeTimeSheets(varData, serializer, "");
            serializer.endTag("", "Timesheets");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Instructions");
            serializer.startTag("", "Instructions");
            writeInstructions(varData, serializer, "");
            serializer.endTag("", "Instructions");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer CsItems");
            serializer.startTag("", "CsItems");
            writeCSItems(varData, serializer, "");
            serializer.endTag("", "CsItems");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer PmsItems");
            serializer.startTag("", "PmsItems");
            writePMSItems(varData, serializer, "");
            serializer.endTag("", "PmsItems");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer OutstandingPiis");
            serializer.startTag("", "OutstandingPiis");
            // writeOutstandingPiis runs one database query per PII, through writePiiCategory, to
            // fetch its categories.
            writeOutstandingPiis(varData, serializer, "");
            serializer.endTag("", "OutstandingPiis");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Attachments");
            serializer.startTag("", "Attachments");
            writeAttachments(varData, serializer, "");
            serializer.endTag("", "Attachments");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Memorandas");
            serializer.startTag("", "Memorandas");
            writeMemorandas(varData, serializer, "");
            serializer.endTag("", "Memorandas");
            SyncLogger.logDebugIfNecessary("VarXmlSerializer Certificates");
            // writeCertificates emits each certificate's parts and exemptions inside it. Together
            // with writeOutstandingPiis, it is one of the two sections whose output also depends
            // on database lookups and not on varData alone.
            serializer.startTag("", "Certificates");
            writeCertificates(varData, serializer, "");
            serializer.endTag("", "Certificates");

            serializer.endTag("", "ReportData");
            serializer.endTag("", "Job");
            // endDocument closes any still-open tags and flushes the serializer, so the writer
            // holds the complete document only after this call.
            serializer.endDocument();
        } catch (RuntimeException e) {
            // The message and stack trace go to the Android log before the exception is wrapped.
            // The wrapped message puts the class name in front of e.toString(), and the original
            // exception is kept as the cause.
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new SynchronisationException("VarXmlSerializer => " + e.toString(), e);
        }

        // Reached only when no exception escaped, so the returned string is a finished document.
        return writer.toString();
    }

    /*	**************************************
     *	*				private				 *
	 **************************************** */


    /**
     * Create a xml structure, having as root the data in {@code exemptions}
     *
     * @param exemptions the list of exemptions
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeExemptions(List<Exemption> exemptions, XmlSerializer serializer, String namespace) throws IOException {
        // Called only from writeCertificates, with a list taken from exemptionMap. That list is
        // never empty, because a map entry is created only at the moment an exemption is added to
        // it. Each exemption becomes one Exemption element with attributes only, in list order.
        for (Exemption exemption : exemptions) {
            serializer.startTag(namespace, "Exemption");
            // exemptionId is the one attribute here written without a null check; the rest appear
            // only when set.
            serializer.attribute(namespace, "exemptionId", exemption.getExemptionId());
            if (exemption.getCertificatePartIntegrationId() != null) {
                serializer.attribute(namespace, "certificatePartIntegrationId", exemption.getCertificatePartIntegrationId());
            }
            if (exemption.getIssuanceDate() != null) {
                serializer.attribute(namespace, "issuanceDate", MyJobsDateUtils.formatDateForSync(exemption.getIssuanceDate()));
            }
            if (exemption.getExpiryDate() != null) {
                serializer.attribute(namespace, "expiryDate", MyJobsDateUtils.formatDateForSync(exemption.getExpiryDate()));
            }
            if (exemption.getJobNumber() != null) {
                serializer.attribute(namespace, "jobNumber", exemption.getJobNumber());
            }
            if (exemption.getExemptedFrom() != null) {
                serializer.attribute(namespace, "exemptedFrom", exemption.getExemptedFrom());
            }
            if (exemption.getExemptionCondition() != null) {
                serializer.attribute(namespace, "exemptionCondition", exemption.getExemptionCondition());
            }
            if (exemption.getExemptionVoyage() != null) {
                serializer.attribute(namespace, "exemptionVoyage", exemption.getExemptionVoyage());
            }
            if (exemption.getIsObsolete() != null) {
                serializer.attribute(namespace, "isObsolete", String.valueOf(exemption.getIsObsolete()));
            }
            if (exemption.getCertificateNumber() != null) {
                serializer.attribute(namespace, "certificateNumber", exemption.getCertificateNumber());
            }
            if (exemption.getIssuedByFlag() != null) {
                serializer.attribute(namespace, "issuedByFlag", String.valueOf(exemption.getIssuedByFlag()));
            }
            if (exemption.getIsSent() != null) {
                serializer.attribute(namespace, "isSent", String.valueOf(exemption.getIsSent()));
            }
            if (exemption.getExtendedDate() != null) {
                serializer.attribute(namespace, "extendedDate", MyJobsDateUtils.formatDateForSync(exemption.getExtendedDate()));
            }
            serializer.endTag(namespace, "Exemption");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getCertificates()}
     *
     * @param varData    the params used to get the certificates
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeCertificates(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Both maps are keyed by the certificate integration id found on each part's reference
        // record. This lets parts and exemptions be looked up later by the id of the certificate
        // they belong to.
        Map<String, List<CertificatePart>> map = new HashMap<>();
        Map<String, List<Exemption>> exemptionMap = new HashMap<>();

        // Each part costs one database lookup plus a full scan of the exemption list, so the work
        // grows with parts times exemptions. Example: parts P1 and P2 whose reference records name
        // certificate C1, and P3 naming C2, give map {C1:[P1,P2], C2:[P3]}.
        for (CertificatePart certificatePart : varData.getCertificateParts()) {
            // The reference part is fetched by the part's ASMS id and job number and is used only
            // for its certificate id. The result is dereferenced at once, so every part needs a
            // matching reference record.
            RefCertificatePart refCertificatePart = DBCertificatePartManager.getInstance()
                    .getRefCertificatePartByAsmsId(certificatePart.getIntegrationAsmsId(), certificatePart.getJobNumber());

            // A LinkedList is created the first time a certificate id is seen, and the part is
            // then appended. Within each certificate, parts keep the order of getCertificateParts.
            if (!map.containsKey(refCertificatePart.getCertificateIntegrationId())) {
                map.put(refCertificatePart.getCertificateIntegrationId(), new LinkedList<CertificatePart>());
            }
            map.get(refCertificatePart.getCertificateIntegrationId()).add(certificatePart);

            // An exemption joins this part's certificate group when its
            // certificatePartIntegrationId equals the part's ASMS id. The scan repeats for every
            // part, so an exemption matching two parts of the same certificate is added twice, and
            // one matching no part is never written.
            for (Exemption exemption : varData.getExemptions()) {
                if (certificatePart.getIntegrationAsmsId().equals(exemption.getCertificatePartIntegrationId())) {

                    if (!exemptionMap.containsKey(refCertificatePart.getCertificateIntegrationId())) {
                        exemptionMap.put(refCertificatePart.getCertificateIntegrationId(), new LinkedList<Exemption>());
                    }
                    exemptionMap.get(refCertificatePart.getCertificateIntegrationId()).add(exemption);
                }
            }
        }

        // Output order follows getCertificates, not the maps. A certificate whose id has no group
        // gets no CertificatePart or Exemption children, and a group whose id matches no
        // certificate is never written.
        for (Certificate certificate : varData.getCertificates()) {
            serializer.startTag(namespace, "Certificate");
            // The certificate's ASMS id, sent as certificateIntegrationId, is the same key used
            // for the map lookups below. HashMap accepts a null key, so a certificate with a null
            // id would pick up parts whose reference record also had a null certificate id.
            if (certificate.getIntegrationAsmsId() != null) {
                serializer.attribute(namespace, "certificateIntegrationId", certificate.getIntegrationAsmsId());
            }
            if (certificate.getActionType() != null) {
                serializer.attribute(namespace, "actionType", certificate.getActionType());
            }
            if (certificate.getExpiryDate() != null) {
                serializer.attribute(namespace, "expiryDate", MyJobsDateUtils.formatDateForSync(certificate.getExpiryDate()));
            }
            if (certificate.getNewExpiryDate() != null) {
                serializer.attribute(namespace, "newExpiryDate", MyJobsDateUtils.formatDateForSync(certificate.getNewExpiryDate()));
            }
            if (certificate.getCertificatetype() != null) {
                serializer.attribute(namespace, "certificateType", certificate.getCertificatetype());
            }
            if (certificate.getNewCertificatetype() != null) {
                serializer.attribute(namespace, "newCertificatetype", certificate.getNewCertificatetype());
            }
            if (certificate.getScopeissuance() != null) {
                serializer.attribute(namespace, "scopeOfIssuance", certificate.getScopeissuance());
            }
            if (certificate.getExpiryDateNeptune() != null) {
                serializer.attribute(namespace, "expiryDateNeptune", MyJobsDateUtils.formatDateForSync(certificate.getExpiryDateNeptune()));
            }
            if (certificate.getEndorsementDate() != null) {
                serializer.attribute(namespace, "endorsementDate", MyJobsDateUtils.formatDateForSync(certificate.getEndorsementDate()));
            }
            if (certificate.getDraftOfRecord() != null) {
                serializer.attribute(namespace, "draftOfRecord", String.valueOf(certificate.getDraftOfRecord()));
            }
            if (certificate.getInitialSurvey() != null) {
                serializer.attribute(namespace, "initialSurvey", String.valueOf(certificate.getInitialSurvey()));
            }
            if (certificate.getExtensionDate() != null) {
                serializer.attribute(namespace, "extensionDate", MyJobsDateUtils.formatDateForSync(certificate.getExtensionDate()));
            }

            // CertificatePart children come before the Exemption children inside each Certificate.
            // All certificate attributes are already written at this point, since these are child
            // tags.
            if (map.containsKey(certificate.getIntegrationAsmsId())) {
                for (CertificatePart certificatePart : map.get(certificate.getIntegrationAsmsId())) {
                    serializer.startTag(namespace, "CertificatePart");

                    if (certificatePart.getIntegrationAsmsId() != null) {
                        serializer.attribute(namespace, "certificatePartIntegrationId", certificatePart.getIntegrationAsmsId());
                    }

                    // Attribute names differ from the getters here: occasional survey text goes
                    // out as occasionalSurveyDescription, the recorded flag as
                    // toBeRecordedInNeptune, and the damage and repair flags as hasDamages and
                    // hasRepairs.
                    if (certificatePart.getOccasionalSurvey() != null) {
                        serializer.attribute(namespace, "occasionalSurveyDescription", certificatePart.getOccasionalSurvey());
                    }

                    if (certificatePart.getRecordedNeptune() != null) {
                        serializer.attribute(namespace, "toBeRecordedInNeptune", String.valueOf(certificatePart.getRecordedNeptune()));
                    }

                    if (certificatePart.getDamages() != null) {
                        serializer.attribute(namespace, "hasDamages", String.valueOf(certificatePart.getDamages()));
                    }

                    if (certificatePart.getRepairs() != null) {
                        serializer.attribute(namespace, "hasRepairs", String.valueOf(certificatePart.getRepairs()));
                    }

                    if (certificatePart.getDokDate() != null) {
                        serializer.attribute(namespace, "dokDate", MyJobsDateUtils.formatDateForSync(certificatePart.getDokDate()));
                    }

                    if (certificatePart.getTailshaftDate() != null) {
                        serializer.attribute(namespace, "tailshaftDate", MyJobsDateUtils.formatDateForSync(certificatePart.getTailshaftDate()));
                    }

                    serializer.endTag(namespace, "CertificatePart");

                }
            }
            // Exemptions are written flat inside Certificate, after the parts, with no wrapper
            // element of their own.
            if (exemptionMap.containsKey(certificate.getIntegrationAsmsId())) {
                SyncLogger.logDebugIfNecessary("VarXmlSerializer Exemptions");
                writeExemptions(exemptionMap.get(certificate.getIntegrationAsmsId()), serializer, namespace);
            }

            serializer.endTag(namespace, "Certificate");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getAttachments()}
     *
     * @param varData    the params used to get the {@link Attachment}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeAttachments(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each attachment becomes one Attachment element carrying only attributes. The list is
        // iterated directly, so getAttachments has to return a list.
        for (Attachment attachment : varData.getAttachments()) {

            serializer.startTag(namespace, "Attachment");

            if (attachment.getAsmsId() != null) {
                serializer.attribute(namespace, "id", String.valueOf(attachment.getAsmsId()));
            }

            if (attachment.getOrder() != null) {
                serializer.attribute(namespace, "order", String.valueOf(attachment.getOrder()));
            }

            if (attachment.getType() != null) {
                serializer.attribute(namespace, "type", attachment.getType());
            }

            if (attachment.getDescription() != null) {
                serializer.attribute(namespace, "description", attachment.getDescription());
            }

            if (attachment.getFilename() != null) {
                serializer.attribute(namespace, "filename", attachment.getFilename());
            }
            if (attachment.getIsElectronic() != null) {
                serializer.attribute(namespace, "isElectronic", String.valueOf(attachment.getIsElectronic()));
            }
            if (attachment.getIsSendToClient() != null) {
                serializer.attribute(namespace, "isSendToClient", String.valueOf(attachment.getIsSendToClient()));
            }
            if (attachment.getCreationDate() != null) {
                serializer.attribute(namespace, "creationDate", MyJobsDateUtils.formatDateForSync(attachment.getCreationDate()));
            }
            if (attachment.getUpdateDate() != null) {
                serializer.attribute(namespace, "updateDate", MyJobsDateUtils.formatDateForSync(attachment.getUpdateDate()));
            }
            // isNewInMyJobs is always present and is the inverse of the synchronised flag. A
            // synchronised attachment gives "false", while a false or null flag gives "true".
            if (attachment.getIsSynchronized() != null && attachment.getIsSynchronized()) {
                serializer.attribute(namespace, "isNewInMyJobs", String.valueOf(false));
            } else {
                serializer.attribute(namespace, "isNewInMyJobs", String.valueOf(true));
            }
            serializer.endTag(namespace, "Attachment");
        }

    }

    /**
     * Create a xml structure from the data in {@code varData.getMemorandas()}
     *
     * @param varData    the params used to get the {@link Memoranda}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeMemorandas(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // One Memoranda element per entry, with attributes only. Every attribute is optional, so
        // an entry whose fields are all null yields a bare element.
        for (Memoranda memoranda : varData.getMemorandas()) {

            serializer.startTag(namespace, "Memoranda");

            if (memoranda.getAsmsId() != null) {
                // The id is written with toString() on the ASMS id, after the null check above.
                serializer.attribute(namespace, "id", memoranda.getAsmsId().toString());
            }
            // The office id is sent as officeCode and the memo issue date as issuanceDate.
            if (memoranda.getOfficeId() != null) {
                serializer.attribute(namespace, "officeCode", memoranda.getOfficeId());
            }
            if (memoranda.getMemoIssueDate() != null) {
                serializer.attribute(namespace, "issuanceDate", MyJobsDateUtils.formatDateForSync(memoranda.getMemoIssueDate()));
            }
            if (memoranda.getMemoDescription() != null) {
                serializer.attribute(namespace, "description", memoranda.getMemoDescription());
            }
            if (memoranda.getCancelDate() != null) {
                serializer.attribute(namespace, "cancelDate", MyJobsDateUtils.formatDateForSync(memoranda.getCancelDate()));
            }
            if (memoranda.getIsDeleted() != null) {
                serializer.attribute(namespace, "isDeleted", String.valueOf(memoranda.getIsDeleted()));
            }

            if (memoranda.getCanBeDeleted() != null) {
                serializer.attribute(namespace, "canBeDeleted", String.valueOf(memoranda.getCanBeDeleted()));
            }
            if (memoranda.getIsNew() != null) {
                serializer.attribute(namespace, "isNew", String.valueOf(memoranda.getIsNew()));
            }
            if (memoranda.getDeletedInCurrentJob() != null) {
                serializer.attribute(namespace, "deletedInCurrentJob", String.valueOf(memoranda.getDeletedInCurrentJob()));
            }
            serializer.endTag(namespace, "Memoranda");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getShipDamageIncidentTypes()}
     *
     * @param varData    the params used to get the {@link ShipDamageIncidentType}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeShipDamageIncidentTypes(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Called right after writeShipDamageIncidents, inside the same wrapper. Each type carries
        // incidentCode, the same attribute the incidents carry, so a reader can pair types with
        // their incident.
        for (ShipDamageIncidentType shipDIT : varData.getShipDamageIncidentTypes()) {
            serializer.startTag(namespace, "ShipDamageIncidentType");
            // incidentCode is always written, converted through Integer.toString; typeCode appears
            // only when set.
            serializer.attribute(namespace, "incidentCode", Integer.toString(shipDIT.getIncidentCode()));
            if (shipDIT.getTypeCode() != null) {
                serializer.attribute(namespace, "typeCode", shipDIT.getTypeCode());
            }
            serializer.endTag(namespace, "ShipDamageIncidentType");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getShipDamageIncidents()}
     *
     * @param varData    the params used to get the {@link ShipDamageIncident}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeShipDamageIncidents(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // One ShipDamageIncident element per entry. incidentCode is always present, and the job
        // number and date appear only when set.
        for (ShipDamageIncident shipdm : varData.getShipDamageIncidents()) {
            serializer.startTag(namespace, "ShipDamageIncident");
            serializer.attribute(namespace, "incidentCode", Integer.toString(shipdm.getIncidentCode()));

            if (shipdm.getJobNumber() != null) {
                serializer.attribute(namespace, "jobNumber", shipdm.getJobNumber());
            }

            if (shipdm.getDate() != null) {
                serializer.attribute(namespace, "date", MyJobsDateUtils.formatDateForSync(shipdm.getDate()));
            }

            serializer.endTag(namespace, "ShipDamageIncident");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getHatchCovers()}
     *
     * @param varData    the params used to get the {@link HatchCover}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeHatchCovers(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each hatch cover becomes one HatchCover element. Its id attribute is written without a
        // null check, and all the others only when non-null.
        for (HatchCover hc : varData.getHatchCovers()) {

            serializer.startTag(namespace, "HatchCover");
            serializer.attribute(namespace, "id", hc.getHatchCoverAsmsId());

            if (hc.getIdentification() != null) {
                serializer.attribute(namespace, "identification", hc.getIdentification());
            }

            // The cover type is sent as typeCode, and the numeric length and width go through
            // String.valueOf.
            if (hc.getType() != null) {
                serializer.attribute(namespace, "typeCode", hc.getType());
            }

            if (hc.getLength() != null) {
                serializer.attribute(namespace, "length", String.valueOf(hc.getLength()));
            }

            if (hc.getWidth() != null) {
                serializer.attribute(namespace, "width", String.valueOf(hc.getWidth()));
            }

            if (hc.getLastCloseupSurveyJobnum() != null) {
                serializer.attribute(namespace, "lastCloseupSurveyJobnum", hc.getLastCloseupSurveyJobnum());
            }

            // The annex selection and modification flags go out under names whose capitalisation
            // differs from their getters, for example isSelectedInCloseUpAnnex. The attribute
            // names, not the getters, are what the receiver sees.
            if (hc.getIsSelectedincloseupannex() != null) {
                serializer.attribute(namespace, "isSelectedInCloseUpAnnex", String.valueOf(hc.getIsSelectedincloseupannex()));
            }

            if (hc.getLastCloseupsurveyDate() != null) {
                serializer.attribute(namespace, "lastCloseUpSurveyDate", MyJobsDateUtils.formatDateForSync(hc.getLastCloseupsurveyDate()));
            }

            if (hc.getLastOperationalJobnum() != null) {
                serializer.attribute(namespace, "lastOperationalJobnum", hc.getLastOperationalJobnum());
            }

            if (hc.getLastOperationalTestDate() != null) {
                serializer.attribute(namespace, "lastOperationalTestDate", MyJobsDateUtils.formatDateForSync(hc.getLastOperationalTestDate()));
            }

            if (hc.getIsSelectedinOperationaltestannex() != null) {
                serializer.attribute(namespace, "isSelectedinOperationalTestAnnex", String.valueOf(hc.getIsSelectedinOperationaltestannex()));
            }

            if (hc.getIsDone() != null) {
                serializer.attribute(namespace, "isDone", String.valueOf(hc.getIsDone()));
            }

            if (hc.getIsModifiedinJob() != null) {
                serializer.attribute(namespace, "isModifiedInJob", String.valueOf(hc.getIsModifiedinJob()));
            }

            if (hc.getIsObsolete() != null) {
                serializer.attribute(namespace, "isObsolete", String.valueOf(hc.getIsObsolete()));
            }

            serializer.endTag(namespace, "HatchCover");

        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getBoilers()}
     *
     * @param varData    the params used to get the {@link Boiler}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeBoilers(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // One Boiler element per boiler. id goes through String.valueOf and is always written; the
        // rest appear only when non-null.
        for (Boiler b : varData.getBoilers()) {
            serializer.startTag(namespace, "Boiler");
            serializer.attribute(namespace, "id", String.valueOf(b.getBoilerAsmsId()));

            if (b.getCode() != null) {
                serializer.attribute(namespace, "code", b.getCode());
            }

            if (b.getTypeCode() != null) {
                serializer.attribute(namespace, "typeCode", b.getTypeCode());
            }

            // Getter and attribute names diverge here: funcCode becomes functionCode,
            // locationOnBoardBoilerCode becomes locationOnBoardCode, boilerSurface becomes surface
            // and boilerLicence becomes licence.
            if (b.getFuncCode() != null) {
                serializer.attribute(namespace, "functionCode", b.getFuncCode());
            }

            if (b.getUseCode() != null) {
                serializer.attribute(namespace, "useCode", b.getUseCode());
            }

            if (b.getLocationOnBoardBoilerCode() != null) {
                serializer.attribute(namespace, "locationOnBoardCode", b.getLocationOnBoardBoilerCode());
            }

            if (b.getBoilerSurface() != null) {
                serializer.attribute(namespace, "surface", String.valueOf(b.getBoilerSurface()));
            }

            if (b.getBoilerLicence() != null) {
                serializer.attribute(namespace, "licence", b.getBoilerLicence());
            }

            if (b.getPressure() != null) {
                serializer.attribute(namespace, "pressure", String.valueOf(b.getPressure()));
            }

            if (b.getSteamProd() != null) {
                serializer.attribute(namespace, "steamProd", String.valueOf(b.getSteamProd()));
            }

            if (b.getThermalFluid() != null) {
                serializer.attribute(namespace, "thermalFluid", String.valueOf(b.getThermalFluid()));
            }

            if (b.getReference() != null) {
                serializer.attribute(namespace, "reference", b.getReference());
            }

            if (b.getBuilderName() != null) {
                serializer.attribute(namespace, "builderName", b.getBuilderName());
            }

            if (b.getSteamTemp() != null) {
                serializer.attribute(namespace, "steamTemp", String.valueOf(b.getSteamTemp()));
            }

            if (b.getIsClassed() != null) {
                serializer.attribute(namespace, "isClassed", String.valueOf(b.getIsClassed()));
            }

            serializer.endTag(namespace, "Boiler");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getSurveyors()}
     *
     * @param varData    the params used to get the {@link Surveyor}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeSurveyors(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each surveyor becomes a Surveyor element inside the Surveyors wrapper that the caller
        // opened. id, firstName and lastName are written without null checks; email, monitoredBy
        // and the role flags appear only when set.
        for (Surveyor surveyor : varData.getSurveyors()) {
            serializer.startTag(namespace, "Surveyor");

            serializer.attribute(namespace, "id", surveyor.getAsmsId());
            serializer.attribute(namespace, "firstName", surveyor.getFirstName());
            serializer.attribute(namespace, "lastName", surveyor.getLastName());

            if (surveyor.getEmail() != null) {
                serializer.attribute(namespace, "email", surveyor.getEmail());
            }
            if (surveyor.getWriter() != null) {
                // The writer, exclusive and lead flags are sent as their String.valueOf text.
                serializer.attribute(namespace, "writer", String.valueOf(surveyor.getWriter()));
            }
            if (surveyor.getMonitoredBy() != null) {
                serializer.attribute(namespace, "monitoredBy", surveyor.getMonitoredBy());
            }
            if (surveyor.getExclusive() != null) {
                serializer.attribute(namespace, "exclusive", String.valueOf(surveyor.getExclusive()));
            }
            if (surveyor.getLead() != null) {
                serializer.attribute(namespace, "lead", String.valueOf(surveyor.getLead()));
            }

            serializer.endTag(namespace, "Surveyor");
        }
    }

    /**
     * Create a xml structure from the data in {@code job.getShipServiceNotations()}
     *
     * @param job        the params whose service notations are split on the "#!!#" separator
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeServiceNotations(XmlSerializer serializer, String namespace, Job job) throws IOException {
        // Null and empty strings write nothing, which leaves the caller's ServiceNotations wrapper
        // empty.
        if (job.getShipServiceNotations() != null && job.getShipServiceNotations().length() > 0) {
            // split takes a regular expression, but this separator has no special characters and
            // matches literally. Example: "A#!!#B" gives two ServiceNotation elements with ids A
            // and B. Trailing empty pieces are dropped, so "A#!!#" gives one, while "#!!#A" yields
            // an empty first id.
            String[] serviceNotations = job.getShipServiceNotations().split("#!!#");

            for (String serviceNotation : serviceNotations) {

                serializer.startTag(namespace, "ServiceNotation");
                serializer.attribute(namespace, "id", serviceNotation);
                serializer.endTag(namespace, "ServiceNotation");
            }
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getCompartments()}
     *
     * @param varData    the params used to get the {@link Compartment}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeCompartments(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // One Compartment element per compartment. The id is always written, and the codes go out
        // under Id names, for example positionCode as positionId and identification as name.
        for (Compartment compartment : varData.getCompartments()) {
            serializer.startTag(namespace, "Compartment");

            serializer.attribute(namespace, "id", String.valueOf(compartment.getCompartmentAsmsId()));

            if (compartment.getIdentification() != null) {
                serializer.attribute(namespace, "name", compartment.getIdentification());
            }

            if (compartment.getLongitudinalPositionCode() != null) {
                serializer.attribute(namespace, "longPositionId", compartment.getLongitudinalPositionCode());
            }

            if (compartment.getPositionCode() != null) {
                serializer.attribute(namespace, "positionId", compartment.getPositionCode());
            }

            if (compartment.getUseCode() != null) {
                serializer.attribute(namespace, "useId", compartment.getUseCode());
            }

            if (compartment.getLocationCode() != null) {
                serializer.attribute(namespace, "locationId", compartment.getLocationCode());
            }

            if (compartment.getLastCoatingConditionCode() != null) {
                serializer.attribute(namespace, "lastCoatingConditionId", compartment.getLastCoatingConditionCode());
            }

            if (compartment.getCorrosionProtectionCode() != null) {
                serializer.attribute(namespace, "corrosionProtectionId", compartment.getCorrosionProtectionCode());
            }

            // Frame numbers are written as String.valueOf text, only when present.
            if (compartment.getInitialFrame() != null) {
                serializer.attribute(namespace, "initialFrame", String.valueOf(compartment.getInitialFrame()));
            }
            if (compartment.getFinalFrame() != null) {
                serializer.attribute(namespace, "finalFrame", String.valueOf(compartment.getFinalFrame()));
            }
            if (compartment.getCoatingExtentCode() != null) {
                serializer.attribute(namespace, "coatingExtentId", compartment.getCoatingExtentCode());
            }
            serializer.endTag(namespace, "Compartment");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getItems()}
     *
     * @param varData    the params used to get all the items that will be used to create the items xml structure
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeItems(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each item becomes an Item element with attributes, followed by a Remark, a Table of its
        // cells and an Annex holding compartment instances, optional transverse sections and hatch
        // cover rows. For each item, child rows are found by scanning every related list for the
        // item's ASMS id, so the cost grows with items times rows.
        for (Item item : varData.getItems()) {
            serializer.startTag(namespace, "Item");
            // itemIntegrationId is always written. It is the key that every related row below is
            // matched against.
            serializer.attribute(namespace, "itemIntegrationId", item.getItemAsmsId());

            if (item.getItemStatus() != null) {
                serializer.attribute(namespace, "itemStatus", item.getItemStatus());
            }

            if (item.getMergeableStatus() != null) {
                serializer.attribute(namespace, "mergeableStatus", item.getMergeableStatus());
            }

            // getPreviouslyDoneInJob is sent as previousDoneInJob and getResult as textResult.
            if (item.getPreviouslyDoneInJob() != null) {
                serializer.attribute(namespace, "previousDoneInJob", item.getPreviouslyDoneInJob());
            }

            if (item.getSelectedRadioBtn() != null) {
                serializer.attribute(namespace, "selectedRadioBtn", String.valueOf(item.getSelectedRadioBtn()));
            }

            if (item.getResult() != null) {
                serializer.attribute(namespace, "textResult", item.getResult());
            }

            if (item.getSourceAnnexRow() != null) {
                serializer.attribute(namespace, "sourceAnnexRow", String.valueOf(item.getSourceAnnexRow()));
            }

            if (item.getSourceSurveyCode() != null) {
                serializer.attribute(namespace, "sourceSurveyCode", item.getSourceSurveyCode());
            }

            if (item.getSourceItemId() != null) {
                serializer.attribute(namespace, "sourceItemId", item.getSourceItemId());
            }

            // Remark is always emitted, as an empty element for an item without a remark. It must
            // follow all Item attributes, because no attribute can be added once a child tag
            // starts.
            serializer.startTag(namespace, "Remark");
            if (item.getRemark() != null) {
                serializer.text(item.getRemark());
            }
            serializer.endTag(namespace, "Remark");


            // Table is always emitted. It lists only the cells whose item id equals this item's,
            // in the order of getCells, with column and row sent as columnNumber and lineNumber.
            serializer.startTag(namespace, "Table");
            for (Cell cell : varData.getCells()) {
                // equals is called on the cell's own id. Cells of other items are skipped, not
                // removed, so they are scanned again for every later item.
                if (cell.getItemAsmsId().equals(item.getItemAsmsId())) {
                    serializer.startTag(namespace, "Cell");

                    if (cell.getColumn() != null) {
                        serializer.attribute(namespace, "columnNumber", String.valueOf(cell.getColumn()));
                    }

                    if (cell.getRow() != null) {
                        serializer.attribute(namespace, "lineNumber", String.valueOf(cell.getRow()));
                    }

                    if (cell.getValue() != null) {
                        serializer.attribute(namespace, "value", cell.getValue());
                    }

                    serializer.endTag(namespace, "Cell");
                }
            }
            serializer.endTag(namespace, "Table");

            // Annex is always emitted and stays open until after AnnexHatchCovers. AnnexInstance,
            // TransverseSections and AnnexHatchCovers are therefore all its children, in that
            // order.
            serializer.startTag(namespace, "Annex");
            for (ItemToCompartment itemToCompartment : varData.getItemToCompartments()) {
                if (itemToCompartment.getItemAsmsId().equals(item.getItemAsmsId())) {

                    serializer.startTag(namespace, "AnnexInstance");
                    // Each matching item-to-compartment row gives one AnnexInstance with
                    // compartmentId always written. getDoneInJob is sent as jobNumber and remark
                    // only when set.
                    serializer.attribute(namespace, "compartmentId", String.valueOf(itemToCompartment.getCompartmentAsmsId()));

                    if (itemToCompartment.getDoneInJob() != null) {
                        serializer.attribute(namespace, "jobNumber", itemToCompartment.getDoneInJob());
                    }

                    if (itemToCompartment.getRemark() != null) {
                        serializer.attribute(namespace, "remark", itemToCompartment.getRemark());
                    }

                    serializer.endTag(namespace, "AnnexInstance");
                }
            }

            // A first pass only decides whether any transverse section belongs to this item. When
            // none does, the TransverseSections wrapper is omitted entirely, whereas Table and
            // AnnexHatchCovers appear even when empty. The flag only ever turns true.
            boolean hasTransverseSection = false;

            for (TransverseSectionTable transverseSectionTable1 : varData.getTransverseSectionTables()) {
                if (transverseSectionTable1.getItemAsmsId().equals(item.getItemAsmsId())) {
                    hasTransverseSection = true;
                }
            }
            if (hasTransverseSection) {
                serializer.startTag(namespace, "TransverseSections");
                // The second pass writes the matching rows in list order. Both passes compare the
                // same ids, so the wrapper is opened only when this loop writes at least one
                // TransverseSection.
                for (TransverseSectionTable tst : varData.getTransverseSectionTables()) {
                    if (tst.getItemAsmsId().equals(item.getItemAsmsId())) {
                        serializer.startTag(namespace, "TransverseSection");

                        if (tst.getRemark() != null) {
                            serializer.attribute(namespace, "remark", tst.getRemark());
                        }

                        if (tst.getDoneInJob() != null) {
                            serializer.attribute(namespace, "doneInJob", tst.getDoneInJob());
                        }

                        if (tst.getFrameNumber() != null) {
                            serializer.attribute(namespace, "frameNumber", tst.getFrameNumber());
                        }

                        // getReferenceToTM is sent as referenceTM, and annexRowId goes through
                        // Integer.toString when set.
                        if (tst.getReferenceToTM() != null) {
                            serializer.attribute(namespace, "referenceTM", tst.getReferenceToTM());
                        }

                        if (tst.getAnnexRowId() != null) {
                            serializer.attribute(namespace, "annexRowId", Integer.toString(tst.getAnnexRowId()));
                        }

                        serializer.endTag(namespace, "TransverseSection");
                    }
                }
                serializer.endTag(namespace, "TransverseSections");
            }
            // AnnexHatchCovers is always emitted inside Annex, empty when no hatch cover status
            // row matches the item.
            serializer.startTag(namespace, "AnnexHatchCovers");
            for (HatchCoverStatusTable hatchCoverStatusTable : varData.getHatchCoverStatusTables()) {
                if (hatchCoverStatusTable.getItemAsmsId().equals(item.getItemAsmsId())) {
                    serializer.startTag(namespace, "AnnexHatchCover");
                    if (hatchCoverStatusTable.getHatchId() != null) {
                        serializer.attribute(namespace, "hatchId", hatchCoverStatusTable.getHatchId());
                    }
                    // Every AnnexHatchCover repeats itemIntegrationId even though the enclosing
                    // Item already carries it. It is the row's own item id, which equals the
                    // item's by the match above.
                    serializer.attribute(namespace, "itemIntegrationId", hatchCoverStatusTable.getItemAsmsId());

                    if (hatchCoverStatusTable.getRemark() != null) {
                        serializer.attribute(namespace, "remark", hatchCoverStatusTable.getRemark());
                    }

                    if (hatchCoverStatusTable.getThicknessMeasurements() != null) {
                        serializer.attribute(namespace, "thicknessMeasurements", hatchCoverStatusTable.getThicknessMeasurements());
                    }
                    if (hatchCoverStatusTable.getCloseUpSurvey() != null) {
                        serializer.attribute(namespace, "closeUpSurvey", hatchCoverStatusTable.getCloseUpSurvey());
                    }
                    if (hatchCoverStatusTable.getStowageSecuring() != null) {
                        serializer.attribute(namespace, "stowageSecuring", hatchCoverStatusTable.getStowageSecuring());
                    }
                    if (hatchCoverStatusTable.getProperfitEfficiency() != null) {
                        serializer.attribute(namespace, "properFitEfficiency", hatchCoverStatusTable.getProperfitEfficiency());
                    }
                    if (hatchCoverStatusTable.getOperationalTesting() != null) {
                        serializer.attribute(namespace, "operationalTesting", hatchCoverStatusTable.getOperationalTesting());
                    }
                    if (hatchCoverStatusTable.getDoneInJob() != null) {
                        serializer.attribute(namespace, "doneInJob", hatchCoverStatusTable.getDoneInJob());
                    }
                    serializer.endTag(namespace, "AnnexHatchCover");
                }
            }
            // These three endTags unwind AnnexHatchCovers, Annex and Item in the reverse of the
            // order they were opened.
            serializer.endTag(namespace, "AnnexHatchCovers");
            serializer.endTag(namespace, "Annex");
            serializer.endTag(namespace, "Item");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getSurveyCodes()}
     *
     * @param varData    the params used to get the {@link SurveyCode}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeSurveys(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each survey code becomes one Survey element with attributes only. The order of the calls
        // below is the order in which the attributes appear in the output.
        for (SurveyCode surveyCode : varData.getSurveyCodes()) {
            serializer.startTag(namespace, "Survey");

            if (surveyCode.getDueDate() != null) {
                serializer.attribute(namespace, "dueDate", MyJobsDateUtils.formatDateForSync(surveyCode.getDueDate()));
            }

            if (surveyCode.getMergeableStatus() != null) {
                serializer.attribute(namespace, "mergeableStatus", surveyCode.getMergeableStatus());
            }

            // attribute returns the serializer, which is what lets these three calls chain.
            // groupQualified, integrationId and selected are written on every survey without null
            // checks.
            serializer.attribute(namespace, "groupQualified", String.valueOf(surveyCode.getGroupQualified()))
                    .attribute(namespace, "integrationId", surveyCode.getAsmsId())
                    .attribute(namespace, "selected", String.valueOf(surveyCode.getSelected()));

            // getSelectedScope is sent as selectedAsScopeOf.
            if (surveyCode.getSelectedScope() != null) {
                serializer.attribute(namespace, "selectedAsScopeOf", surveyCode.getSelectedScope());
            }

            if (surveyCode.getMethodId() != null) {
                serializer.attribute(namespace, "methodId", surveyCode.getMethodId());
            }
            if (surveyCode.getPreviousMergeableStatus() != null) {
                serializer.attribute(namespace, "previousMergeableStatus", surveyCode.getPreviousMergeableStatus());
            }
            // Percentages, hour counts and the survey day count are written through String.valueOf
            // when set. getMergeablepercentage is sent as mergeablePercentage.
            if (surveyCode.getPreviousMergeablePercentage() != null) {
                serializer.attribute(namespace, "previousMergeablePercentage", String.valueOf(surveyCode.getPreviousMergeablePercentage()));
            }
            if (surveyCode.getMergeablepercentage() != null) {
                serializer.attribute(namespace, "mergeablePercentage", String.valueOf(surveyCode.getMergeablepercentage()));
            }
            if (surveyCode.getNumberOfHours() != null) {
                serializer.attribute(namespace, "numberOfHours", String.valueOf(surveyCode.getNumberOfHours()));
            }

            if (surveyCode.getNumberOfHoursDamage() != null) {
                serializer.attribute(namespace, "numberOfHoursDamage", String.valueOf(surveyCode.getNumberOfHoursDamage()));
            }

            if (surveyCode.getNumberDaysOfSurvey() != null) {
                serializer.attribute(namespace, "numberDaysOfSurvey", String.valueOf(surveyCode.getNumberDaysOfSurvey()));
            }

            if (surveyCode.getPostponedDate() != null) {
                serializer.attribute(namespace, "postponedDate", MyJobsDateUtils.formatDateForSync(surveyCode.getPostponedDate()));
            }

            if (surveyCode.getLastSurveyDate() != null) {
                serializer.attribute(namespace, "lastSurveyDate", MyJobsDateUtils.formatDateForSync(surveyCode.getLastSurveyDate()));
            }
            serializer.endTag(namespace, "Survey");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getTimeSheets()}
     *
     * @param varData    the params used to get the {@link TimeSheet}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeTimeSheets(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each timesheet becomes a Timesheet element with surveyorId and timesheetId always set.
        // It is followed by a Timespents wrapper holding the day rows that carry the same
        // timesheet id.
        for (TimeSheet timeSheet : varData.getTimeSheets()) {
            serializer.startTag(namespace, "Timesheet");

            serializer.attribute(namespace, "surveyorId", timeSheet.getSurveyorId())
                    .attribute(namespace, "timesheetId", String.valueOf(timeSheet.getTimeSheetId()));

            if (timeSheet.getSeaAttendanceHours() != null) {
                serializer.attribute(namespace, "seaAttendanceHours", String.valueOf(timeSheet.getSeaAttendanceHours()));
            }
            // thickMeasAttendanceHours is always present. A null or empty value is replaced by
            // "0.0", so both "" and null send 0.0, while "3.5" is sent as it is.
            if (timeSheet.getThickMeasAttendanceHours() != null && !timeSheet.getThickMeasAttendanceHours().isEmpty()) {
                serializer.attribute(namespace, "thickMeasAttendanceHours", timeSheet.getThickMeasAttendanceHours());
            } else {
                serializer.attribute(namespace, "thickMeasAttendanceHours", "0.0");
            }

            // Timespents is always emitted, empty if no day row matches. Every timesheet scans the
            // full getDayToTimeSheets list, so the cost grows with timesheets times day rows.
            serializer.startTag(namespace, "Timespents");
            for (DayToTimeSheet dayToTimeSheet : varData.getDayToTimeSheets()) {
                if (dayToTimeSheet.getTimeSheetId() == timeSheet.getTimeSheetId()) {
                    // Each matching day row gives one Timespent whose date and hour fields are all
                    // optional.
                    serializer.startTag(namespace, "Timespent");

                    if (dayToTimeSheet.getDate() != null) {
                        serializer.attribute(namespace, "date", MyJobsDateUtils.formatDateForSync(dayToTimeSheet.getDate()));
                    }

                    if (dayToTimeSheet.getOccasionalSurvey() != null) {
                        serializer.attribute(namespace, "occasionalSurvey", String.valueOf(dayToTimeSheet.getOccasionalSurvey()));
                    }

                    if (dayToTimeSheet.getOvertimeFull() != null) {
                        serializer.attribute(namespace, "overtimeFull", String.valueOf(dayToTimeSheet.getOvertimeFull()));
                    }

                    if (dayToTimeSheet.getOvertimeHalf() != null) {
                        serializer.attribute(namespace, "overtimeHalf", String.valueOf(dayToTimeSheet.getOvertimeHalf()));
                    }

                    if (dayToTimeSheet.getPeriodicalSurvey() != null) {
                        serializer.attribute(namespace, "periodicalSurvey", String.valueOf(dayToTimeSheet.getPeriodicalSurvey()));

                    }

                    if (dayToTimeSheet.getTravelTime() != null) {
                        serializer.attribute(namespace, "travelTime", String.valueOf(dayToTimeSheet.getTravelTime()));
                    }

                    serializer.endTag(namespace, "Timespent");
                }
            }
            serializer.endTag(namespace, "Timespents");
            serializer.endTag(namespace, "Timesheet");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getInstructions()}
     *
     * @param varData    the params used to get the {@link Instruction}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeInstructions(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each instruction becomes an Instruction element. instructionId is always written;
        // comment, status and identifier appear only when set.
        for (Instruction instruction : varData.getInstructions()) {
            serializer.startTag(namespace, "Instruction");

            serializer.attribute(namespace, "instructionId", instruction.getInstructionId());

            if (instruction.getComment() != null) {
                serializer.attribute(namespace, "comment", instruction.getComment());
            }

            if (instruction.getStatus() != null) {
                serializer.attribute(namespace, "status", instruction.getStatus());
            }

            if (instruction.getIdentifier() != null) {
                // The identifier is converted with Integer.toString after its null check.
                serializer.attribute(namespace, "identifier", Integer.toString(instruction.getIdentifier()));
            }

            // The message is the only child: a Text element with the message as character content,
            // left out entirely when there is no message. The serializer escapes markup characters
            // in text.
            if (instruction.getMessage() != null) {
                serializer.startTag(namespace, "Text");
                serializer.text(instruction.getMessage());
                serializer.endTag(namespace, "Text");
            }
            serializer.endTag(namespace, "Instruction");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getCSItems()}
     *
     * @param varData    the params used to get the {@link CSItem}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeCSItems(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each CS item becomes a CsItem element: csItemIntegrationId always, up to four header
        // results, the done flag and three dates when set, and then a Remark child.
        for (CSItem csItem : varData.getCSItems()) {
            serializer.startTag(namespace, "CsItem");
            serializer.attribute(namespace, "csItemIntegrationId", String.valueOf(csItem.getCsItemAsmsId()));

            if (csItem.getCsListHeaderResult1() != null) {
                serializer.attribute(namespace, "csListHeaderResult1", String.valueOf(csItem.getCsListHeaderResult1()));
            }

            if (csItem.getCsListHeaderResult2() != null) {
                serializer.attribute(namespace, "csListHeaderResult2", String.valueOf(csItem.getCsListHeaderResult2()));
            }

            if (csItem.getCsListHeaderResult3() != null) {
                serializer.attribute(namespace, "csListHeaderResult3", String.valueOf(csItem.getCsListHeaderResult3()));
            }

            if (csItem.getCsListHeaderResult4() != null) {
                serializer.attribute(namespace, "csListHeaderResult4", String.valueOf(csItem.getCsListHeaderResult4()));
            }

            if (csItem.getDone() != null) {
                serializer.attribute(namespace, "done", String.valueOf(csItem.getDone()));
            }

            // getDuePostDate is sent as dueDate and getPostponeDate as postDate. PMS items reuse
            // the same pair of names.
            if (csItem.getDuePostDate() != null) {
                serializer.attribute(namespace, "dueDate", MyJobsDateUtils.formatDateForSync(csItem.getDuePostDate()));
            }

            if (csItem.getPostponeDate() != null) {
                serializer.attribute(namespace, "postDate", MyJobsDateUtils.formatDateForSync(csItem.getPostponeDate()));
            }

            if (csItem.getNewPostDate() != null) {
                serializer.attribute(namespace, "newPostDate", MyJobsDateUtils.formatDateForSync(csItem.getNewPostDate()));
            }

            // Remark is always emitted after the attributes, empty when the item has no remark.
            serializer.startTag(namespace, "Remark");
            if (csItem.getRemark() != null) {
                serializer.text(csItem.getRemark());
            }
            serializer.endTag(namespace, "Remark");

            serializer.endTag(namespace, "CsItem");
        }
    }

    /**
     * Create a xml structure from the data in {@code varData.getPMSItems()}
     *
     * @param varData    the params used to get the {@link PMSItem}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writePMSItems(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each PMS item becomes a PmsItem element built like a CsItem, but with
        // pmItemIntegrationId, confirmedInTerm, done, two dates and a Remark child.
        for (PMSItem pmsItem : varData.getPMSItems()) {
            serializer.startTag(namespace, "PmsItem");

            serializer.attribute(namespace, "pmItemIntegrationId", String.valueOf(pmsItem.getPmsItemAsmsId()));

            if (pmsItem.getConfirmedInTerm() != null) {
                serializer.attribute(namespace, "confirmedInTerm", String.valueOf(pmsItem.getConfirmedInTerm()));
            }

            if (pmsItem.getDone() != null) {
                serializer.attribute(namespace, "done", String.valueOf(pmsItem.getDone()));
            }

            if (pmsItem.getDuePostDate() != null) {
                serializer.attribute(namespace, "dueDate", MyJobsDateUtils.formatDateForSync(pmsItem.getDuePostDate()));
            }

            if (pmsItem.getPostponeDate() != null) {
                serializer.attribute(namespace, "postDate", MyJobsDateUtils.formatDateForSync(pmsItem.getPostponeDate()));
            }

            // As with CS items, Remark is present even without a remark, so each PmsItem always
            // has exactly one child.
            serializer.startTag(namespace, "Remark");
            if (pmsItem.getRemark() != null) {
                serializer.text(pmsItem.getRemark());
            }
            serializer.endTag(namespace, "Remark");

            serializer.endTag(namespace, "PmsItem");
        }
    }


    /**
     * Create a xml structure from the PII categories stored for {@code oustandingPii}
     *
     * @param serializer     used to build the resulting xml serializer
     * @param namespace      used by the serializer
     * @param oustandingPii  the outstanding PII whose categories are written
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writePiiCategory(XmlSerializer serializer, String namespace, OutstandingPII oustandingPii) throws IOException {
        // Categories come from the database, looked up by the PII's job number and id, not from
        // varData, so one query runs for each outstanding PII written. The returned list is
        // iterated directly.
        List<PiiCategory> listPiiCategories = DBOutstandingPIIManager.getInstance().getListPIICategoryByJobNumberAndOutstandingPiiId(oustandingPii.getJobNumber(), oustandingPii.getId());

        // PiiCategories is always emitted as the last child of OutstandingPii, empty when the
        // query returns no categories.
        serializer.startTag(namespace, "PiiCategories");

        for (PiiCategory pc : listPiiCategories) {

            serializer.startTag(namespace, "PiiCategory");
            // Each category contributes only its categoryId attribute.
            serializer.attribute(namespace, "categoryId", pc.getCategoryId());
            serializer.endTag(namespace, "PiiCategory");

        }
        serializer.endTag(namespace, "PiiCategories");

    }

    /**
     * Create a xml structure from the data in {@code varData.getOutstandingPIIs()}
     *
     * @param varData    the params used to get the {@link OutstandingPII}
     * @param serializer used to build the resulting xml serializer
     * @param namespace  used by the serializer
     * @throws java.io.IOException when a {@link XmlSerializer} operation fails
     */
    private static void writeOutstandingPiis(VarData varData, XmlSerializer serializer, String namespace) throws IOException {
        // Each outstanding PII becomes an OutstandingPii element: its attributes first, then the
        // Description, ClientActionDesc and PiiCategories children in that order.
        for (OutstandingPII outstandingPII : varData.getOutstandingPIIs()) {
            serializer.startTag(namespace, "OutstandingPii");

            // The certificate part id, number, job creation number and type are written as a
            // group, and only when the job creation number is set. A PII without one sends none of
            // the four.
            if (outstandingPII.getJobCreationNumber() != null) {
                serializer.attribute(namespace, "certificatePartIntegrationId", outstandingPII.getCertificatePartIntegrationId())
                        .attribute(namespace, "number", String.valueOf(outstandingPII.getNumber()))
                        .attribute(namespace, "jobCreationNumber", outstandingPII.getJobCreationNumber());

                // A type equal to "Obs" in any letter case is sent upper-cased, so "obs" and "Obs"
                // both become "OBS", while any other type is sent unchanged. The extended and
                // upgraded type codes below follow the same rule.
                if ("Obs".equalsIgnoreCase(outstandingPII.getType())) {
                    serializer.attribute(namespace, "type", outstandingPII.getType().toUpperCase());
                } else {
                    serializer.attribute(namespace, "type", outstandingPII.getType());
                }
            }
            // The id and added attributes do not depend on the job creation number group above;
            // each is written whenever it is set.
            if (outstandingPII.getAsmsId() != null) {
                serializer.attribute(namespace, "id", String.valueOf(outstandingPII.getAsmsId()));
            }
            if (outstandingPII.getNewPII() != null) {
                serializer.attribute(namespace, "added", String.valueOf(outstandingPII.getNewPII()));
            }
            if (outstandingPII.getClientActionDate() != null) {
                serializer.attribute(namespace, "clientActionDate", MyJobsDateUtils.formatDateForSync(outstandingPII.getClientActionDate()));
            }
            if (outstandingPII.getIssuanceDate() != null) {
                serializer.attribute(namespace, "issuanceDate", MyJobsDateUtils.formatDateForSync(outstandingPII.getIssuanceDate()));
            }
            if (outstandingPII.getDealtWith() != null) {
                serializer.attribute(namespace, "dealtWith", String.valueOf(outstandingPII.getDealtWith()));
            }
            if (outstandingPII.getLimitDate() != null) {
                serializer.attribute(namespace, "limitDate", MyJobsDateUtils.formatDateForSync(outstandingPII.getLimitDate()));
            }
            // verificationScheme, toca and detention are sent as String.valueOf text when set.
            if (outstandingPII.getVerificationScheme() != null) {
                serializer.attribute(namespace, "verificationScheme", String.valueOf(outstandingPII.getVerificationScheme()));
            }
            if (outstandingPII.getToca() != null) {
                serializer.attribute(namespace, "toca", String.valueOf(outstandingPII.getToca()));
            }
            if (outstandingPII.getDetention() != null) {
                serializer.attribute(namespace, "detention", String.valueOf(outstandingPII.getDetention()));
            }
            if (outstandingPII.getPiiNumber() != null) {
                serializer.attribute(namespace, "piiNumber", outstandingPII.getPiiNumber());
            }
            if (outstandingPII.getDefNumExtend() != null) {
                serializer.attribute(namespace, "defNumExtend", outstandingPII.getDefNumExtend());
            }
            // typeCodeExtend follows the same Obs rule and is left out when no extended type is
            // set.
            if (outstandingPII.getTypeextend() != null) {
                if ("Obs".equalsIgnoreCase(outstandingPII.getTypeextend())) {

                    serializer.attribute(namespace, "typeCodeExtend", outstandingPII.getTypeextend().toUpperCase());

                } else {
                    serializer.attribute(namespace, "typeCodeExtend", outstandingPII.getTypeextend());
                }
            }

            // isExtended is always present, and a null flag is sent as "false". isUpgraded below
            // has the same default.
            if (outstandingPII.getIsExtend() != null) {
                serializer.attribute(namespace, "isExtended", String.valueOf(outstandingPII.getIsExtend()));
            } else {
                serializer.attribute(namespace, "isExtended", String.valueOf(false));
            }
            // getDefNumUpgraded is sent as defNumUpgrade and getTypeUpgraded as typeCodeUpgrade.
            if (outstandingPII.getDefNumUpgraded() != null) {
                serializer.attribute(namespace, "defNumUpgrade", outstandingPII.getDefNumUpgraded());
            }

            if (outstandingPII.getTypeUpgraded() != null) {
                if ("Obs".equalsIgnoreCase(outstandingPII.getTypeUpgraded())) {

                    serializer.attribute(namespace, "typeCodeUpgrade", outstandingPII.getTypeUpgraded().toUpperCase());

                } else {

                    serializer.attribute(namespace, "typeCodeUpgrade", outstandingPII.getTypeUpgraded());
                }
            }

            if (outstandingPII.getIsUpgraded() != null) {
                serializer.attribute(namespace, "isUpgraded", String.valueOf(outstandingPII.getIsUpgraded()));
            } else {
                serializer.attribute(namespace, "isUpgraded", String.valueOf(false));
            }

            // getDealWithInJob is sent as dealtWithInJob, separately from the dealtWith flag
            // above.
            if (outstandingPII.getDealWithInJob() != null) {
                serializer.attribute(namespace, "dealtWithInJob", String.valueOf(outstandingPII.getDealWithInJob()));
            }
            // Description and ClientActionDesc are always emitted, as empty elements when their
            // text is null. They come after the last attribute, since no attribute may follow a
            // child tag.
            serializer.startTag(namespace, "Description");
            if (outstandingPII.getDescription() != null) {
                serializer.text(outstandingPII.getDescription());
            }
            serializer.endTag(namespace, "Description");
            serializer.startTag(namespace, "ClientActionDesc");
            if (outstandingPII.getClientActionDesc() != null) {
                serializer.text(outstandingPII.getClientActionDesc());
            }
            serializer.endTag(namespace, "ClientActionDesc");
            // The categories are looked up and written last, just before OutstandingPii closes.
            writePiiCategory(serializer, namespace, outstandingPII);
            serializer.endTag(namespace, "OutstandingPii");

        }

    }
}

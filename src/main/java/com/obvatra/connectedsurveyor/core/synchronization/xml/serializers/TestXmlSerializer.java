/*
 * Turns a TestActionItem into an XML string in memory. writeUsingTestSerializer checks the item,
 * opens a root element and calls writeElement for one child per detail in a fixed order. It then
 * returns the buffered text; nothing is written to a file here.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml.serializers;

import android.content.Context;
import android.util.Xml;

import com.obvatra.connectedsurveyor.core.constants.OsConstants;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.TestActionItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the device report of the sync test mode (toTest/SyncTestMyJobs.xml): an OsInfo document
 * with one element per detail, in the order of OsConstants.writeUsingDOM.
 */
public class TestXmlSerializer {

    /**
     * @param context  the application context
     * @param testItem the details gathered by the test command
     * @return the xml string of the report
     * @throws IOException              when a {@link XmlSerializer} operation fails
     * @throws SynchronisationException if the item is null
     */
    public static String writeUsingTestSerializer(Context context, TestActionItem testItem) throws IOException, SynchronisationException {
        SyncLogger.logDebugIfNecessary("TestXmlSerializer writeUsingTestSerializer");
        // The null check's IllegalArgumentException is rewrapped, keeping its message and cause,
        // so callers only have to handle SynchronisationException.
        try {
            NullCheckUtils.checkObject(testItem, "testItem");
        } catch (IllegalArgumentException e) {
            throw new SynchronisationException(e.getMessage(), e);
        }

        XmlSerializer serializer = Xml.newSerializer();
        // The serializer writes into an in-memory buffer. The UTF-8 passed to startDocument only
        // labels the declaration, and true adds standalone="yes" to it.
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        // Elements use an empty namespace, and the children appear in the order of these calls.
        serializer.startTag("", OsConstants.OS_INFO);
        writeElement(serializer, OsConstants.OS_DEVICE, testItem.getOsDevice());
        writeElement(serializer, OsConstants.VERSION_NUMBER, testItem.getVersionNumber());
        writeElement(serializer, OsConstants.KERNEL_NUMBER, testItem.getKernelVersion());
        writeElement(serializer, OsConstants.MODEL, testItem.getModel());
        writeElement(serializer, OsConstants.BRAND, testItem.getBrand());
        writeElement(serializer, OsConstants.TIMEZONE, testItem.getTimezone());
        writeElement(serializer, OsConstants.APP_VERSION, testItem.getAppVersion());
        writeElement(serializer, OsConstants.FREE_MEMORY, testItem.getFreeMemory());
        writeElement(serializer, OsConstants.AVAILABLE_RAM, testItem.getAvailableRam());
        writeElement(serializer, OsConstants.MTP_MODE, testItem.getMtpMode());
        writeElement(serializer, OsConstants.USER_ID, testItem.getUserId());
        serializer.endTag("", OsConstants.OS_INFO);
        // endDocument must run before the writer is read, so that every open tag is closed and
        // pending output is flushed into it.
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * An unknown value gives an empty element.
     */
    private static void writeElement(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag("", name);
        // Text is written only for a non-null value, but the start and end tags are always
        // written, so the element count never changes.
        if (value != null) {
            serializer.text(value);
        }
        serializer.endTag("", name);
    }
}

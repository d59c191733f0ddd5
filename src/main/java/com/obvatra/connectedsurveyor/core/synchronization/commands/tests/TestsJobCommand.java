/*
 * Produces a device diagnostics XML for a test action item and writes it into the test folder. The
 * work starts in the constructor, not in execute. A Timer runs the export and the write once, 10
 * seconds later, on the timer's own thread. exportJobToXML fills the item with OS, memory,
 * connectivity and user details, then serializes it. writeXmlToDisk creates the folder, writes the
 * file, clears the shared SyncConstants.isTest flag and passes the file to the media scanner.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.tests;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.constants.MemoryUtils;
import com.obvatra.connectedsurveyor.core.constants.OsConstants;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.constants.JobConstants;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.TestActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.xml.serializers.TestXmlSerializer;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TestsJobCommand extends AbstractJobCommand
{
    private  static final String LOG_TAG = "TestsJobCommand";
    private final File mToTestFolder;
    private final TestActionItem mTestItem;

    public TestsJobCommand(final TestActionItem testItem, File toTestFolder)
    {
        SyncLogger.logDebugIfNecessary("TestsJobCommand TestsJobCommand");
        mTestItem = testItem;
        this.mToTestFolder = toTestFolder;

        SyncLogger.logDebugIfNecessary("TestsJobCommand mProcessClosure");

        // Each construction creates its own Timer, so building two commands schedules two
        // independent exports.
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                String xml;
                try
                {
                    xml = exportJobToXML(testItem);
                    writeXmlToDisk(testItem, xml);
                    // onSuccess is reached only when both export and write finish; the catches
                    // below print the trace and report nothing.
                    onSuccess();
                    return;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (SynchronisationException e)
                {
                    e.printStackTrace();
                }
            }
        }, 10000);
    }



    protected String exportJobToXML(TestActionItem testItem) throws IOException, SynchronisationException
    {
        SyncLogger.logDebugIfNecessary("TestsJobCommand exportJobToXML");

        // The setters change the passed item itself, so the caller's item carries the device
        // details after export.
        testItem.setOsDevice(OsConstants.getOsName());
        testItem.setVersionNumber(String.valueOf(OsConstants.getOsVersion()));
        testItem.setKernelVersion(OsConstants.getKernalVersion());
        testItem.setModel(OsConstants.getModel());
        testItem.setBrand(OsConstants.getBrand());
        testItem.setTimezone(OsConstants.getTimeZone());
        testItem.setAppVersion(OsConstants.getVersionName());
        // The MB figure is turned into text with a suffix: 512 becomes "512MB".
        testItem.setFreeMemory(String.valueOf(MemoryUtils.getAvailableSpaceInMB()) + "MB");
        testItem.setAvailableRam(OsConstants.getAvailableRam(CSApplication.getInstance().getApplicationContext()));
        // The label depends only on whether USB is connected in MTP mode.
        testItem.setMtpMode(ConnectivityUtils.isConnectedViaUSBInMtpMode(CSApplication.getInstance().getApplicationContext()) ? "Connected": "Disonnected");
        testItem.setUserId(CSApplication.getInstance().getUser_2().getUserLogin());
        return TestXmlSerializer.writeUsingTestSerializer(CSApplication.getInstance().getApplicationContext(), testItem);
    }

    protected void writeXmlToDisk(TestActionItem testItem, String testXml) throws IOException
    {
        SyncLogger.logDebugIfNecessary("TestsJobCommand writeTestXmlToDisk");
        // mkdir returns false when the folder already exists, so the exists check accepts an
        // existing folder. mkdir creates only one level, so the parent must already exist.
        if (!mToTestFolder.mkdir() && !mToTestFolder.exists())
        {
            throw new IOException("unable to create the job folder ");
        }

        File jobFile = new File(mToTestFolder, JobConstants.JOB_TEST_FILENAME);
        JobIO.writeJobXmlToFile(jobFile, testXml);
        // The shared flag is cleared only after a successful write; if writing throws, it keeps
        // its value.
        SyncConstants.isTest = false;
        MediaScannerUtil.updateForFileTest(jobFile);
    }

    @Override
    public void execute()
    {
        // Only logs; the export was already scheduled by the constructor.
        Log.d("TestMODE_RESULT ", "onSuccess");
    }
}

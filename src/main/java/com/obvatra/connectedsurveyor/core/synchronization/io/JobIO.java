/*
 * Writes and reads the plain-text files used to exchange job data. Lists are written one element
 * per line and XML as a single string, while the read methods parse key=value lines back into
 * JobActionItem objects. Each method logs its entry through SyncLogger.logDebugIfNecessary and
 * checks its argument with NullCheckUtils before doing any I/O. Writes replace the previous file
 * contents rather than appending.
 */
package com.obvatra.connectedsurveyor.core.synchronization.io;

import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class JobIO {

    private static final String LOG_TAG = JobIO.class.getSimpleName();

    public static void writeJobActionItemLineToFile(File jobActionFile, List<JobActionItem> jobActionItemList) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO writeJobActionItemLineToFile");

        NullCheckUtils.checkFileOrDirectory(jobActionFile);
        List<String> list = new ArrayList<>();
        // Each item becomes one line through its toString; readFileToGetJobActionItems can only
        // read it back if that text has the form key=value.
        for (JobActionItem jobActionItem : jobActionItemList) {
            list.add(jobActionItem.toString());
        }
        FileUtils.writeLines(jobActionFile, list);
    }

    public static void writeJobNumberAndStatusLinesToFeedbackFile(File feedbackFile, List list) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO writeJobNumberAndStatusLinesToFeedbackFile");

        NullCheckUtils.checkFileOrDirectory(feedbackFile);
        FileUtils.writeLines(feedbackFile, list);
        // After writing, the feedback file is registered with the media scanner, a step the other
        // writers here do not take.
        MediaScannerUtil.updateForFile(feedbackFile);
    }

    public static void writeJobNumberLinesToFile(File jobRequestFile, List jobNumberList) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO writeJobNumberLinesToFile");

        NullCheckUtils.checkFileOrDirectory(jobRequestFile);
        FileUtils.writeLines(jobRequestFile, jobNumberList);
    }

    public static void writeJobXmlToFile(File jobXmlFile, String xmlStr) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO writeJobXmlToFile");

        // Only the content is null-checked here, not the file, and writeStringToFile uses the
        // platform default charset.
        NullCheckUtils.checkObject(xmlStr, "xmlStr");
        FileUtils.writeStringToFile(jobXmlFile, xmlStr);
    }

    public static List<JobActionItem> readFileToGetJobActionItems(File jobActionFile) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO readFileToGetJobActionItems");

        NullCheckUtils.checkFileOrDirectory(jobActionFile);
        final List<JobActionItem> jobActionItemList = new ArrayList<>();
        List<String> jobActions = FileUtils.readLines(jobActionFile, "UTF-8");
        // The list is final so the anonymous closure can add to it; CatchAndRethrowClosure
        // rethrows any checked exception from the body wrapped in an unchecked FunctorException.
        Closure<String> closure = new CatchAndRethrowClosure<String>() {
            @Override
            protected void executeAndThrow(String line) throws Throwable {
                String[] splitArray = line.toString().split("=");
                // Only lines with exactly one '=' and text on its right survive: "123=OPEN" yields
                // key 123 and action OPEN. "a=b=c" is skipped, and so is "a=" because split drops
                // the trailing empty piece, while "=b" is kept with an empty key.
                if (splitArray.length == 2) {
                    // The date is the time of reading, not a value stored in the file.
                    JobActionItem jobActionItem = new JobActionItem(splitArray[0], splitArray[1], new Date());
                    jobActionItemList.add(jobActionItem);
                }
            }

        };
        IteratorUtils.forEach(jobActions.iterator(), closure);
        return jobActionItemList;
    }

    public static List<JobActionItem> readFeedBackFileToGetJobActionItems(File feedbackFile) throws IOException {

        SyncLogger.logDebugIfNecessary("JobIO readFeedBackFileToGetJobActionItems");

        NullCheckUtils.checkFileOrDirectory(feedbackFile);
        final List<JobActionItem> jobActionItemList = new ArrayList<>();
        List<String> lines = FileUtils.readLines(feedbackFile, "UTF-8");
        Closure<String> closure = new CatchAndRethrowClosure<String>() {
            @Override
            protected void executeAndThrow(String line) throws Throwable {
                String[] splitArray = line.toString().split("=");
                if (splitArray.length == 2) {
                    // Unlike the job action file, the right-hand side here is an action status,
                    // set after construction, with the action left null.
                    JobActionItem jobActionItem = new JobActionItem(splitArray[0], null, new Date());
                    jobActionItem.setActionStatus(splitArray[1]);
                    jobActionItemList.add(jobActionItem);
                }
            }
        };
        IteratorUtils.forEach(lines.iterator(), closure);
        return jobActionItemList;
    }
}

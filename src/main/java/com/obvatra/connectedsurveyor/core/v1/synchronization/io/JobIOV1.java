/*
 * Reads and writes plain-text job files, where each line is either a bare job number or a pair
 * joined by JobConstantsV1.JOB_TOKEN. Writers replace the whole file with the given lines. The
 * three readers split each line on the token, keep only two-part lines and wrap them in items
 * stamped with the time of reading. deleteJobNumberLineToFile reads a file, filters it and writes
 * it back.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.io;

import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.constants.JobConstantsV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobStatusItemV1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class JobIOV1
{
    /**
     * Each item becomes one line through its own toString, so the line format is whatever
     * JobActionItemV1 produces. Existing content is overwritten. A null list fails in the loop
     * before anything is written.
     */
    public static void writeJobActionItemLineToFile(final File fileLogin, final List<JobActionItemV1> listJobActionItem) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(fileLogin);

        List<String> list = new ArrayList<String>();

        for (JobActionItemV1 jobActionItem : listJobActionItem)
        {
            list.add(jobActionItem.toString());
        }

        FileUtils.writeLines(fileLogin, list);
    }

    /**
     * Does the same overwrite as writeJobNumberLinesToFile, then runs the media scanner step. If
     * the write throws, the scanner is never called.
     */
    public static void writeJobNumberAndStatusLinesToFeedbackFile(final File file, final List<String> listLine) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(file);
        FileUtils.writeLines(file, listLine);
        // Notify the media scanner so the file becomes visible
        MediaScannerUtil.updateForFile(file);
    }

    public static void writeJobNumberLinesToFile(final File file, final List<String> jobList) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(file);
        FileUtils.writeLines(file, jobList);
    }

    /**
     * Only the string is null-checked here. writeStringToFile creates missing parent directories
     * and replaces any existing content.
     */
    public static void writeJobXmlToFile(final File file, final String xmlStr) throws IOException
    {
        NullCheckUtils.checkObject(xmlStr, "xmlStr");
        FileUtils.writeStringToFile(file, xmlStr);
    }

    public static void deleteJobNumberLineToFile(
            final File feedbackFileLocalStorage,
            final String jobNumber) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(feedbackFileLocalStorage);
        List<String> list = FileUtils.readLines(feedbackFileLocalStorage);

        // Lines are compared whole and exactly. Every line equal to jobNumber is removed,
        // duplicates included, but a line such as 123=OK survives a call with 123. The lines that
        // remain are written back in their original order.
        CollectionUtils.filterInverse(list, new Predicate<String>() {
            public boolean evaluate(String jobNumberInList) {
                return jobNumberInList.equals(jobNumber);
            }
        });


        FileUtils.writeLines(feedbackFileLocalStorage, list);
    }


    public static List<JobActionItemV1> readFileToGetJobActionItems(final File file) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(file);

        final List<JobActionItemV1> jobActionItemList = new ArrayList<JobActionItemV1> ();

        @SuppressWarnings("unchecked")
        List<String> listLines = FileUtils.readLines(file, "UTF-8");

        // CatchAndRethrowClosure rethrows anything thrown for a line as a runtime
        // FunctorException, which ends the loop.
        IteratorUtils.forEach(listLines.iterator(), new CatchAndRethrowClosure<String>() {
            @Override
            protected void executeAndThrow(String line) throws Throwable {
                // For example, J42=S gives two parts and is kept. J42= gives one part, because
                // String.split drops trailing empty strings, and a=b=c gives three. Both of those
                // are skipped silently.
                String[] split = line.split(JobConstantsV1.JOB_TOKEN);

                if (split.length == 2)
                {
                    // The date is the moment of reading, not a value stored in the file.
                    jobActionItemList.add(new JobActionItemV1(split[0], split[1], new Date()));
                }
            }
        });

        return jobActionItemList;
    }

    public static List<JobActionItemV1> readFeedBackFileToGetJobActionItems(final File fileFeedback) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(fileFeedback);

        final List<JobActionItemV1> jobActionItemList = new ArrayList<JobActionItemV1> ();

        @SuppressWarnings("unchecked")
        List<String> listLines = FileUtils.readLines(fileFeedback, "UTF-8");

        IteratorUtils.forEach(listLines.iterator(), new CatchAndRethrowClosure<String>() {
            @Override
            protected void executeAndThrow(String line) throws Throwable {
                String[] split = line.split(JobConstantsV1.JOB_TOKEN);

                if (split.length == 2)
                {
                    // Feedback lines carry a status rather than an action: the second part goes to
                    // setActionStatus and the action stays null.
                    JobActionItemV1 jobActionItem = new JobActionItemV1(split[0], null, new Date());
                    jobActionItem.setActionStatus(split[1]);
                    jobActionItemList.add(jobActionItem);
                }
            }
        });

        return jobActionItemList;
    }

    public static List<JobStatusItemV1> readFileToGetJobStatusItem(final File file) throws IOException
    {
        NullCheckUtils.checkFileOrDirectory(file);

        final List<JobStatusItemV1> jobStatusItemList = new ArrayList<JobStatusItemV1>();

        @SuppressWarnings("unchecked")
        List<String> listLines = FileUtils.readLines(file, "UTF-8");

        IteratorUtils.forEach(listLines.iterator(), new CatchAndRethrowClosure<String>() {
            @Override
            protected void executeAndThrow(String line) throws Throwable {
                String[] split = line.split(JobConstantsV1.JOB_TOKEN);

                if (split.length == 2)
                {
                    // The first part and the second part become the first two constructor
                    // arguments, in the same way as in the other readers.
                    jobStatusItemList.add(new JobStatusItemV1(split[0], split[1], new Date()));
                }
            }
        });

        return jobStatusItemList;
    }
}

/*
 * Adds device-level helpers on top of JobFixtures, whose statics (JOB, click, start, sign, idle)
 * it calls unqualified. jobFolder builds a path under the public Documents folder from the
 * signed-in login and the job number. signDocuments drives the signature activity through a full
 * round trip, and pickDate sets and confirms a date dialog. microphoneSpeaksInto fills a recording
 * file with a short AAC track, because Robolectric records no sound.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.SignatureActivity;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The helpers some job screen tests use besides JobFixtures': the job's shared folder, the
 * signature pad, the date picker, the microphone.
 */
public final class DeviceFixtures extends JobFixtures {

    private DeviceFixtures() {
    }

    /** Docs/ConnectedSurveyors/<login>/Files/<job_>/<folder>: the job's folder shared with the desktop program. */
    public static File jobFolder(String folder) {
        return jobFolder(JOB, folder);
    }

    /**
     * Slashes in the job number become underscores, so A/123/4 names the single folder A_123_4;
     * the login comes from getUser_2(), so the application must already hold a signed-in user.
     */
    public static File jobFolder(String jobNumber, String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ConnectedSurveyors/"
                + CSApplication.getInstance().getUser_2().getUserLogin() + "/Files/" + jobNumber.replace("/", "_") + "/" + folder);
    }

    /** Signs on the pad that the activity's signature button opens, and hands the signature back. */
    public static void signDocuments(Activity activity) {
        click(activity.findViewById(R.id.mySignatureButton));
        // The button started SignatureActivity for a result, and getNextStartedActivityForResult
        // takes that intent off the shadow's queue, so the same intent can both start the pad and
        // key its result.
        Intent signature = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<SignatureActivity> pad = start(SignatureActivity.class, signature);
        sign(pad.get().findViewById(R.id.signature_pad));
        click(pad.get().findViewById(R.id.buttonGenerate));
        // receiveResult matches the request by that intent and hands the pad's result code and
        // data to the activity; idle then lets the activity act on them before the pad is torn
        // down.
        shadowOf(activity).receiveResult(signature, shadowOf(pad.get()).getResultCode(), shadowOf(pad.get()).getResultIntent());
        idle();
        pad.pause().stop().destroy();
    }

    /** Picks a day (month 1-12) in the date picker the activity has just opened, and confirms it. */
    public static void pickDate(android.app.Activity activity, int year, int month, int dayOfMonth) {
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        ((android.widget.DatePicker) picker.getDialog().findViewById(com.obvatra.connectedsurveyor.R.id.date_picker)).updateDate(year, month - 1, dayOfMonth);
        // DatePicker counts months from 0, hence month - 1 above; the OK click then confirms the
        // date just set.
        click(picker.getDialog().findViewById(com.obvatra.connectedsurveyor.R.id.ok));
    }

    /**
     * What the microphone gives the recorder: Robolectric's MediaRecorder records nothing, so the
     * segment file it was told to write gets one second of AAC sound in an MP4 container.
     */
    public static void microphoneSpeaksInto(File segment) throws IOException {
        // The sound is written first as a raw ADTS stream in a temporary file, which AACTrackImpl
        // reads and DefaultMp4Builder wraps into an MP4 container.
        File adts = File.createTempFile("mic", ".aac");
        try (FileOutputStream out = new FileOutputStream(adts)) {
            // 43 ADTS frames (AAC LC, 44.1 kHz, mono) of 1024 samples each, about one second.
            for (int i = 0; i < 43; i++) {
                // The frame length counts the 7 header bytes written next plus the 8 zero payload
                // bytes after them, and the shifts below pack it into the header.
                int length = 7 + 8;
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x50, (byte) (0x40 | (length >> 11)),
                        (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC});
                out.write(new byte[8]);
            }
        }
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(adts)));
        Container mp4 = new DefaultMp4Builder().build(movie);
        // The container goes into the segment file the recorder was given, through a read-write
        // channel on that file.
        try (FileChannel channel = new RandomAccessFile(segment, "rw").getChannel()) {
            mp4.writeContainer(channel);
        }
        adts.delete();
    }
}

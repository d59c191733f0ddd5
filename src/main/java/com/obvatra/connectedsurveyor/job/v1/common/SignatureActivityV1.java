/*
 * Captures a handwritten signature and, when the user taps generate, builds a signed PDF on a
 * background thread, then posts a sticky SignatureEventV1 and closes. The boolean intent extra
 * "TIMESHEET_FRAGMENT" picks between two branches. The timesheet branch regenerates the job's last
 * timesheet with the "date" extra. The other branch regenerates the job's last RFS. Both take the
 * job number from the "JOB" extra. The generate and erase buttons stay disabled and dimmed until
 * the signature pad reports a signature. They return to that state whenever the pad reports a
 * clear.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

import android.app.Activity;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.common.view.SignatureViewV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events.SignatureEventV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.object.TimesheetObjectV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivityV1 extends Activity {


    @Bind(R.id.signature_pad)
    SignatureViewV1 mSignaturePad;

    @Bind(R.id.buttonCancel)
    Button mCancelButton;

    @Bind(R.id.buttonErase)
    Button mClearButton;

    @Bind(R.id.buttonGenerate)
    Button mGenerateButton;


    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false, meaning the RFS branch, when the extra is absent.
        boolean isFromTimesheet = false;


        if (getIntent().hasExtra("TIMESHEET_FRAGMENT")) {
            isFromTimesheet = getIntent().getExtras().getBoolean("TIMESHEET_FRAGMENT", false);
        }
        setContentView(R.layout.activity_signature_v1);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; called earlier, they would stay null.
        ButterKnife.bind(this);


        // The anonymous listener and task below can only capture a final local, so the flag is
        // copied here once.
        final boolean finalIsFromTimesheet = isFromTimesheet;

        if (isFromTimesheet) {
            mGenerateButton.setText(getString(R.string.generate_final_document));
        }
        // Start disabled at half opacity; onSigned below is what unlocks them.
        mGenerateButton.setEnabled(false);
        mClearButton.setEnabled(false);
        mClearButton.setAlpha(0.5f);
        mGenerateButton.setAlpha(0.5f);
        mSignaturePad.setOnSignedListener(new SignatureViewV1.OnSignedListener() {


            @Override
            public void onStartSigning() {


            }

            @Override
            public void onSigned() {


                // The first completed signature unlocks generating and erasing, restoring full
                // opacity as the visual cue.
                mGenerateButton.setEnabled(true);
                mClearButton.setEnabled(true);

                mClearButton.setAlpha(1.0f);
                mGenerateButton.setAlpha(1.0f);

            }

            @Override
            public void onClear() {


                // Resets to the same locked state set up in onCreate, so generate cannot run on an
                // empty pad.
                mGenerateButton.setEnabled(false);
                mClearButton.setEnabled(false);
                mClearButton.setAlpha(0.5f);
                mGenerateButton.setAlpha(0.5f);
            }
        });

        // Set click listener for erase button.
        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSignaturePad.clearSignature();
            }
        });


        // Set click listener for cancel button.
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set click listener for generation button.
        mGenerateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Disabling the tapped button blocks a second generation while this task runs;
                // onPostExecute turns it back on.
                v.setEnabled(false);

                // The signature path is read from the pad on the UI thread at execute time, shaped
                // by the timesheet flag, and reaches doInBackground as params[0].
                new AsyncTask<Path, Void, Void>() {


                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected Void doInBackground(Path... params) {

                        // Everything below runs on a worker thread, so the database and PDF work
                        // does not block the UI.
                        String jobNumber = getIntent().getStringExtra("JOB");
                        if (finalIsFromTimesheet) {
                            JobV1 job = new DBJobManagerV1().getJobForJobNumber(jobNumber);
                            TimesheetObjectV1 timesheet = TimesheetUtilsV1.getInstance().getLastTimesheetGenerated(getApplicationContext(), jobNumber);

                            // When no timesheet was generated before for this job, a fresh object
                            // is used so a signed one can still be saved.
                            if (timesheet == null) {
                                timesheet = new TimesheetObjectV1();
                            }

                            // The PDF is built from the job record, the "date" extra, the
                            // signature path and the logged-in user's login, and the file path it
                            // returns is stored on the timesheet.
                            timesheet.setPathFilePDF(PdfUtilsV1.generateTimesheetPDF(getApplicationContext(), job, getIntent().getStringExtra("date"), params[0], ((CSApplication) getApplication()).getUser_2().getUserLogin()));
                            timesheet.setSignatureDate(getIntent().getStringExtra("date"));

                            TimesheetUtilsV1.getInstance().saveSignedTimesheetObject(getApplicationContext(), timesheet, jobNumber);
                        } else {


                            // This branch reuses the last RFS generated for the job, rebuilding
                            // its PDF with the signature before saving it as signed.
                            RFSObjectV1 rfs = RFSUtilsV1.getInstance().getLastRFSGenerated(getApplicationContext(), jobNumber);
                            rfs.setPathFilePDF(PdfUtilsV1.generateRFSPDF(getApplicationContext(), rfs, params[0], true, ((CSApplication) getApplication()).getUser_2().getUserLogin()));
                            RFSUtilsV1.getInstance().saveSignedRFS(getApplicationContext(), rfs, jobNumber);
                        }


                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        v.setEnabled(true);
                        // Posted sticky so a subscriber that registers after this activity
                        // finishes still receives the latest signature event.
                        EventBus.getDefault().postSticky(new SignatureEventV1());
                        finish();

                    }
                }.execute(mSignaturePad.getPath(finalIsFromTimesheet));


            }
        });


    }

    /**
     * Bound through the layout's dialog_close view; it finishes without generating, like cancel.
     */
    @OnClick(R.id.dialog_close)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the bound view fields; a task that finishes later finds the progress bar
        // null and skips it.
        ButterKnife.unbind(this);
    }
}

/*
 * Full-screen signature capture whose mode comes from intent extras: a timesheet signing, a
 * personal signature for documents to be delivered, or by default a request-for-survey signing.
 * Drawing on the pad enables generate and erase, and clearing the pad disables them. Generate
 * disables itself and runs a background task with the pad's path. For the timesheet and
 * request-for-survey modes, that task builds and saves the signed PDF and notifies the media
 * scanner. Back on the main thread, the task either saves the pad's signature with RESULT_OK or
 * posts a sticky SignatureEvent, then finishes.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.app.Activity;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.common.view.SignatureView;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog.SignatureHelpDialog;
import com.obvatra.connectedsurveyor.job.requestForSurvey.events.SignatureEvent;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;
import com.obvatra.connectedsurveyor.job.timesheet.object.TimesheetObject;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends Activity {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.helpIcon)
    ImageView mHelpIcon;

    @Bind(R.id.signature_pad)
    SignatureView mSignaturePad;

    @Bind(R.id.previous_signature)
    ImageView mPreviousSignature;

    @Bind(R.id.buttonCancel)
    Button mCancelButton;

    @Bind(R.id.buttonErase)
    Button mClearButton;

    @Bind(R.id.buttonGenerate)
    Button mGenerateButton;

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * True when a signature was already stored in the documents mode. The pad then stays hidden
     * behind the stored image until erase is pressed.
     */
    boolean isSignatureRecorded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean fromTimesheet = false;
        boolean fromDocsToBeDelivered = false;

        // The two mode extras are read exclusively. If TIMESHEET_FRAGMENT is present, the
        // documents extra is never read, even when also set. With neither extra, both flags stay
        // false and the request-for-survey path is used.
        if (getIntent().hasExtra("TIMESHEET_FRAGMENT")) {
            fromTimesheet = getIntent().getExtras().getBoolean("TIMESHEET_FRAGMENT", false);
        } else if (getIntent().hasExtra("DOCS_TO_BE_DELIVERED_FRAGMENT")) {
            fromDocsToBeDelivered = getIntent().getExtras().getBoolean("DOCS_TO_BE_DELIVERED_FRAGMENT", false);
            isSignatureRecorded = getIntent().getExtras().getBoolean("IS_SIGNATURE_RECORDED", false);
        }

        setContentView(R.layout.activity_signature);

        ButterKnife.bind(this);

        // Both actions start disabled and half transparent until something is drawn; alpha 0.5
        // marks a disabled button and 1 an enabled one.
        mGenerateButton.setEnabled(false);
        mClearButton.setEnabled(false);
        mClearButton.setAlpha(0.5f);

        if (fromTimesheet) {
            mGenerateButton.setText(getString(R.string.generate_final_document));
        } else if (fromDocsToBeDelivered) {
            mGenerateButton.setText(getString(R.string.record_my_signature));
            mTitle.setText(R.string.my_signature);
            mHelpIcon.setVisibility(View.VISIBLE);

            // A stored signature is shown as an image instead of the pad, and erase is enabled at
            // once so it can be replaced. Generate stays disabled until a new drawing is made.
            if (isSignatureRecorded) {
                mPreviousSignature.setVisibility(View.VISIBLE);
                mPreviousSignature.setImageBitmap(SignatureView.loadSignature(this));
                mSignaturePad.setVisibility(View.GONE);
                mClearButton.setEnabled(true);
                mClearButton.setAlpha(1);
            }

        }

        mGenerateButton.setAlpha(0.5f);

        // These callbacks keep the two buttons in step with whether the pad holds a drawing.
        mSignaturePad.setOnSignedListener(new SignatureView.OnSignedListener() {

            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                mGenerateButton.setEnabled(true);
                mClearButton.setEnabled(true);
                mClearButton.setAlpha(1.0f);
                mGenerateButton.setAlpha(1);
            }

            @Override
            public void onClear() {
                mGenerateButton.setEnabled(false);
                mClearButton.setEnabled(false);
                mClearButton.setAlpha(0.5f);
                mGenerateButton.setAlpha(0.5f);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Final copies, so that the anonymous listener and the task can read the mode flags.
        final boolean finalFromTimesheet = fromTimesheet;
        final boolean finalFromDocsToBeDelivered = fromDocsToBeDelivered;

        mGenerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled at once so a second tap cannot start another task; it is re-enabled in
                // onPostExecute.
                v.setEnabled(false);

                new AsyncTask<Path, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected Void doInBackground(Path... params) {

                        // The JOB extra supplies the job number used for lookups and for saving in
                        // both PDF branches.
                        String jobNumber = getIntent().getStringExtra("JOB");

                        if (finalFromTimesheet) {
                            Job job = new DBJobManager().getJobForJobNumber(jobNumber);

                            TimesheetObject lastGeneratedTimesheet = TimesheetUtils.getInstance().getLastTimesheetGenerated(getApplicationContext(), jobNumber);

                            // With no earlier timesheet a fresh object is used, so the PDF path
                            // and signing date still have somewhere to be recorded and saved.
                            if (lastGeneratedTimesheet == null) {
                                lastGeneratedTimesheet = new TimesheetObject();
                            }
                            // params[0] is the single path passed to execute, taken from the pad
                            // with the timesheet flag. The PDF also uses the date extra and the
                            // user's login.
                            String PATH = PdfUtils.generateTimesheetPDF(getApplicationContext(), job,
                                    getIntent().getStringExtra("date"), params[0], ((CSApplication) getApplication()).getUser_2().getUserLogin());

                            MediaScannerUtil.updateForFolder(new File(PATH).getParentFile());
                            MediaScannerUtil.updateForFile(new File(PATH));

                            lastGeneratedTimesheet.setPathFilePDF(PATH);
                            lastGeneratedTimesheet.setSignatureDate(getIntent().getStringExtra("date"));

                            TimesheetUtils.getInstance().saveSignedTimesheetObject(getApplicationContext(), lastGeneratedTimesheet, jobNumber);
                        } else {
                            // The documents mode does no background work; its signature is saved
                            // on the main thread in onPostExecute.
                            if (!finalFromDocsToBeDelivered) {
                                RFSObject rfsObject = RFSUtils.getInstance().getLastRFSGenerated(getApplicationContext(), jobNumber);
                                // The stored request-for-survey object and the true argument drive
                                // this PDF. Its path is written back before the object is saved as
                                // signed.
                                String PATH = PdfUtils.generateRFSPDF(getApplicationContext(), rfsObject,
                                        params[0], true, ((CSApplication) getApplication()).getUser_2().getUserLogin());

                                rfsObject.setPathFilePDF(PATH);

                                RFSUtils.getInstance().saveSignedRFS(getApplicationContext(), rfsObject, jobNumber);

                                MediaScannerUtil.updateForFolder(new File(PATH).getParentFile());
                                MediaScannerUtil.updateForFile(new File(PATH));
                            }
                        }

                        return null;
                    }


                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Views are unbound in onDestroy, so they may be null if the activity
                        // was closed while the task was running.
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        if (finalFromDocsToBeDelivered) {
                            if (mSignaturePad != null) {
                                // The pad saves its own content, and RESULT_OK tells the caller
                                // that a signature was recorded. Both steps are skipped if the
                                // views are already unbound.
                                mSignaturePad.save();
                                setResult(RESULT_OK);
                            }
                        } else {
                            // Sticky, so a subscriber that registers after this activity finishes
                            // still receives the event.
                            EventBus.getDefault().postSticky(new SignatureEvent());
                        }

                        v.setEnabled(true);
                        finish();
                    }

                }.execute(mSignaturePad.getPath(finalFromTimesheet));
            }
        });
    }

    @OnClick(R.id.buttonErase)
    public void onEraseClicked() {
        // When a stored image is showing, erase swaps back to an empty pad and drops the
        // stored-image flag instead of clearing a drawing. The next press then clears the pad as
        // usual.
        if (isSignatureRecorded) {
            mPreviousSignature.setVisibility(View.GONE);
            mSignaturePad.setVisibility(View.VISIBLE);
            mSignaturePad.init();

            isSignatureRecorded = false;

            mClearButton.setEnabled(false);
            mClearButton.setAlpha(0.5f);
        } else {
            mSignaturePad.clearSignature();
        }
    }

    @OnClick(R.id.dialog_close)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.helpIcon)
    public void showHelp() {
        new SignatureHelpDialog(this).show();
    }

}

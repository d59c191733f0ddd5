/*
 * Fragment screen that collects the undersigned name, acting capacity, place and date for a job's
 * timesheet, then lets the user preview an unsigned PDF or go on to sign it. onCreateView loads
 * the job whose number is passed in the "JOB" argument and prefills the fields from the job's
 * saved timesheet values, falling back to the place of survey and to the last request for survey
 * generated for that job. A shared text watcher re-runs updateStateButtons on each edit, so
 * preview and sign stay disabled while any of the three text fields is blank. Both actions write
 * the fields back to the job in the database. Preview builds the PDF on a background task, while
 * sign hands the job number and date to SignatureActivity and posts TimeSheetGeneratedEvent.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.SignatureActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;
import com.obvatra.connectedsurveyor.job.timesheet.event.TimeSheetGeneratedEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment allows the user to generate the timesheet & sign it
 */
public class GenerateAndSignFragment extends Fragment implements View.OnTouchListener, DatePickerDialog.OnDateSetListener {
    // Global instance
    // @-----------------------------------------------------------------------------

    // Layout
    @Bind(R.id.required_fields)
    TextView requiredFields;
    @Bind(R.id.undersigned_name_label)
    TextView undersignedNameLabel;
    @Bind(R.id.acting_capacity_label)
    TextView actingCapacityLabel;
    @Bind(R.id.undersigned_name)
    EditText undersignedName;
    @Bind(R.id.acting_capacity)
    EditText actingCapacity;
    @Bind(R.id.signature_place_label)
    TextView signaturePlaceLabel;
    @Bind(R.id.signature_place)
    EditText signaturePlace;
    @Bind(R.id.signature_date_label)
    TextView signatureDateLabel;
    @Bind(R.id.signature_date)
    TextView signatureDate;
    @Bind(R.id.visualise_pdf)
    TextView mPreviewPDF;
    @Bind(R.id.sign)
    Button mSignDoc;
    @Bind(R.id.acting_spinner)
    CustomSpinner mActingSpinner;

    // Values
    private Job mJob;
    /**
     * Backs the date picker: the click handler resets it from the displayed text before opening
     * the dialog, and onDateSet writes the picked day into it. The label text, not this field, is
     * what the rest of the fragment reads.
     */
    Calendar mCalendar = Calendar.getInstance();

    // Fragment's lifecycle
    // @-----------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_generate_and_sign, container, false);
        // Touches that reach the root view, outside the edit fields, hide the soft keyboard.
        rootView.setOnTouchListener(this);
        // Binding has to happen before any of the view fields below are used.
        ButterKnife.bind(this, rootView);

        // Retrieving the job
        String jobNumber = getArguments().getString("JOB");
        // The job for this number has to exist, since mJob is dereferenced right after this
        // lookup.
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);

        // Updating the UI - labels
        requiredFields.setText(Html.fromHtml(getString(R.string.required_fields)));
        undersignedNameLabel.setText(Html.fromHtml(getString(R.string.undersigned_name)));
        actingCapacityLabel.setText(Html.fromHtml(getString(R.string.acting_capacity)));
        signaturePlaceLabel.setText(Html.fromHtml(getString(R.string.signature_place)));
        signatureDateLabel.setText(Html.fromHtml(getString(R.string.signature_date)));

        // Updating the UI - updating all values
        if (mJob.getTimeSheetSignaturePlace() == null || mJob.getTimeSheetSignaturePlace().isEmpty()) {
            // Updating place of signature
            signaturePlace.setText(mJob.getPlaceOfSurvey());
        } else {
            // A place saved from an earlier preview or signing wins; the place of survey is only
            // used when no place was saved.
            signaturePlace.setText(mJob.getTimeSheetSignaturePlace());
        }
        // Updating signature date
        signatureDate.setText(MyJobsDateUtils.formatDate(new Date()));
        // The date always starts as today. Tapping it opens a picker seeded with the date
        // currently shown, so the label text must stay parseable by parseStringDate.
        signatureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendar.setTime(MyJobsDateUtils.parseStringDate(signatureDate.getText().toString()));
                // Calendar.MONTH is zero-based (15 March gives 2), and onDateSet receives the same
                // zero-based month and passes it straight back to Calendar.set, so no shift is
                // needed either way.
                DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(GenerateAndSignFragment.this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setCancelText("");
                datePickerDialog.vibrate(false);
                datePickerDialog.setOkText(R.string.cancel);
                datePickerDialog.autoDismiss(true);
                // The getColor overload taking a theme exists from API 23; older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    datePickerDialog.setAccentColor(getResources().getColor(R.color.red_dark, null));
                } else {
                    datePickerDialog.setAccentColor(getResources().getColor(R.color.red_dark));
                }
                datePickerDialog.show(getFragmentManager(), "");
            }
        });
        // Updating signatory
        if (mJob.getTimeSheetActingAs() == null || mJob.getTimeSheetActingAs().isEmpty()) {
            // Let's check if we can map a RFS for this job :)
            RFSObject rfsObject = RFSUtils.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());
            // With no saved acting-as value, the latest request for survey for this job supplies
            // name and role; if there is none, both fields stay empty, which keeps preview and
            // sign disabled.
            if (rfsObject != null) {
                undersignedName.setText(rfsObject.mUndersignedName);
                // Updating the acting as
                int indexOfArray = Arrays.asList(getActivity().getApplicationContext().getResources().getStringArray(R.array.acting_list_fr)).indexOf(rfsObject.mRole);
                // Updating the acting as - displaying always the English value
                // 1st case: the value exists in the acting_list_fr array
                if (indexOfArray != -1) {
                    // The role is found in the French list and shown as the entry at the same
                    // index in the English list, so both arrays must stay aligned; for example a
                    // role at index 3 of acting_list_fr shows acting_list_en[3]. A role not in the
                    // French list is shown as stored.
                    actingCapacity.setText(getActivity().getApplicationContext().getResources().getStringArray(R.array.acting_list_en)[indexOfArray]);
                } else {
                    // 2nd case: the value does not exist in acting_list_fr
                    actingCapacity.setText(rfsObject.mRole);
                }
            }
        } else {
            // Updating undersigned name
            undersignedName.setText(mJob.getTimeSheetUndersigned());
            // Updating the acting as
            actingCapacity.setText(mJob.getTimeSheetActingAs());
        }

        // Adding the listeners for the text change
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change in any of the three watched fields; the date label is not
                // watched and takes no part in the check.
                updateStateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is attached after the prefill above, so those setText calls did not trigger
        // it; the explicit updateStateButtons call below sets the initial state instead.
        undersignedName.addTextChangedListener(textWatcher);
        actingCapacity.addTextChangedListener(textWatcher);
        signaturePlace.addTextChangedListener(textWatcher);
        // updating the state of the button
        updateStateButtons();
        // spinner
        mActingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry copies its text into the acting capacity field, which also
                // fires the watcher; the cursor then moves to the end so the user can keep typing.
                actingCapacity.setText((String) mActingSpinner.getAdapter().getItem(position));
                actingCapacity.setSelection(actingCapacity.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Updating the spinner
        updateSpinner(rootView.getContext());
        return rootView;
    }

    private void updateStateButtons() {
        // replaceAll(" ", "") removes only space characters, so "   " becomes "" and counts as
        // empty, while a field holding only a tab or newline counts as filled.
        if (actingCapacity.getText().toString().replaceAll(" ", "").equals("")
                || undersignedName.getText().toString().replaceAll(" ", "").equals("")
                || signaturePlace.getText().toString().replaceAll(" ", "").equals("")) {
            // Disabled controls are also dimmed to half opacity so their state is visible.
            mPreviewPDF.setEnabled(false);
            mPreviewPDF.setAlpha(0.5f);
            mSignDoc.setAlpha(0.5f);
            mSignDoc.setEnabled(false);
        } else {
            mPreviewPDF.setEnabled(true);
            mPreviewPDF.setAlpha(1.0f);
            mSignDoc.setAlpha(1.0f);
            mSignDoc.setEnabled(true);
        }
    }

    // Buttons events
    // @-----------------------------------------------------------------------------

    @OnClick(R.id.last_screen_button)
    public void onPressOnLastScreen() {
        // Hides the keyboard before going back so it does not stay open over the previous screen.
        KeyboardUtils.hideSoftKyeboard(getActivity(), requiredFields);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone; they must not be used
        // again until onCreateView binds anew.
        ButterKnife.unbind(this);
    }

    // View Interactions
    // @-----------------------------------------------------------------------------

    @OnClick(R.id.visualise_pdf)
    public void previewPDF() {
        // saving details
        mJob.setTimeSheetActingAs(actingCapacity.getText().toString());
        // The on-screen text is saved to the job before generating, so the PDF built from mJob
        // matches the screen and the values are restored the next time this screen opens.
        mJob.setTimeSheetUndersigned(undersignedName.getText().toString());
        mJob.setTimeSheetSignaturePlace(signaturePlace.getText().toString());
        DBJobManager.getInstance().updateJob(mJob);
        // false requests a new PDF; with true only the progress bar is toggled.
        generateAndLoadPdf(false);
    }

    @OnClick(R.id.sign)
    public void signPDF() {
        // Passes a timesheet flag, the job number and the displayed date as extras keyed
        // "TIMESHEET_FRAGMENT", "JOB" and "date".
        Intent signatureIntent = new Intent(getActivity(), SignatureActivity.class);
        signatureIntent.putExtra("TIMESHEET_FRAGMENT", true);
        signatureIntent.putExtra("JOB", mJob.getJobNumber());
        signatureIntent.putExtra("date", getSignatureDate());
        startActivity(signatureIntent);
        // saving details
        mJob.setTimeSheetActingAs(actingCapacity.getText().toString());
        // startActivity only queues the launch, so these database writes still complete before the
        // new activity starts.
        mJob.setTimeSheetUndersigned(undersignedName.getText().toString());
        mJob.setTimeSheetSignaturePlace(signaturePlace.getText().toString());
        DBJobManager.getInstance().updateJob(mJob);
        // The event is posted right away, before any signature has been captured.
        EventBus.getDefault().post(new TimeSheetGeneratedEvent());
    }

    /**
     * Shows the activity's progress bar, starts PDF generation unless skipGeneration is true, then
     * hides the bar. The hide runs as soon as the task is queued; the ShowProgressEvent posts mark
     * the real start and end of the work. The host activity has to be a JobActivity, since it is
     * cast to one.
     */
    public void generateAndLoadPdf(boolean skipGeneration) {
        // Updating the UI
        ((JobActivity) getActivity()).mProgressBar.setVisibility(View.VISIBLE);
        ((JobActivity) getActivity()).mProgressBar.show();
        if (!skipGeneration) {
            EventBus.getDefault().post(new ShowProgressEvent(true));
            // The activity, user name and date are read here on the UI thread, before the task starts
            final Activity activity = getActivity();
            // getUser_2() must return a user here; its login is passed to the PDF generator.
            final String userName = ((CSApplication) activity.getApplication()).getUser_2().getUserLogin();
            final String signatureDateText = getSignatureDate();
            // Creating the PDF
            AsyncTask<Void, Void, String> pdfGeneration = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... voids) {
                    // This runs on a background thread and uses only the values read before the
                    // task started.
                    // A null signature argument produces an unsigned preview. The returned path is
                    // used in onPostExecute to index and open the file.
                    return PdfUtils.generateTimesheetPDF(activity, mJob, signatureDateText, null, userName);
                }

                @Override
                protected void onPostExecute(String filePath) {
                    // Adding the PDF to the Gallery
                    MediaScannerUtil.updateForFolder(new File(filePath).getParentFile());
                    MediaScannerUtil.updateForFile(new File(filePath));
                    // Both the completed and the cancelled path post ShowProgressEvent(false),
                    // ending the progress started above.
                    EventBus.getDefault().post(new ShowProgressEvent(false));
                    // Opening the PDF
                    if (getActivity() != null) {
                        // The fragment may have been detached while the task ran, so the PDF is
                        // opened only if an activity is still attached; the file itself was built
                        // with the activity captured earlier.
                        PdfUtils.readPdfwithAbsolutePath(filePath, getActivity());
                    }
                }

                @Override
                protected void onCancelled(String s) {
                    EventBus.getDefault().post(new ShowProgressEvent(false));
                }
            };
            // execute runs on AsyncTask's shared serial executor, so this generation waits behind
            // any other AsyncTask queued that way.
            pdfGeneration.execute((Void) null);
        }
        // Updating the UI
        ((JobActivity) getActivity()).mProgressBar.hide();
        ((JobActivity) getActivity()).mProgressBar.setVisibility(View.INVISIBLE);
    }

    // Helpers
    // @-----------------------------------------------------------------------------

    public String getSignatureDate() {
        // Returns the date exactly as displayed, in formatDate's format; signing and PDF
        // generation both pass this text on unchanged.
        return signatureDate.getText().toString();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftKyeboard(getActivity(), v);
        // Returning false leaves the touch unconsumed, so normal handling continues after the
        // keyboard is hidden.
        return false;
    }

    private void updateSpinner(Context context) {
        // Adding the data source to the spinners
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.acting_list_en, android.R.layout.simple_spinner_item);
        // The closed spinner uses the platform's simple item layout and the open list the one-line
        // dropdown layout.
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mActingSpinner.setAdapter(adapter);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Replaces only the calendar's date and keeps its time of day; the label then shows the
        // formatted date, which signing and PDF generation read.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        signatureDate.setText(MyJobsDateUtils.formatDate(mCalendar.getTime()));
    }
}

/*
 * Screen where a surveyor fills in who signs a job's timesheet, in what capacity, where and on
 * what date, then previews the PDF or goes on to sign it. onCreateView loads the job named by the
 * "JOB" argument and prefills the form from values saved on the job, or else from the last
 * request-for-survey. A text watcher keeps the preview and sign buttons disabled until all three
 * text fields hold non-space characters. Both actions first write the form back to the job through
 * DBJobManagerV1. Preview builds the PDF on a background task and opens it, while sign hands the
 * job number and date to SignatureActivityV1.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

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
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.SignatureActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.TimeSheetGeneratedEventV1;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnTouchListener so touches on the root view close the keyboard, and OnDateSetListener
 * so it can receive the date chosen in the picker opened from signatureDate.
 */
public class GenerateAndSignFragmentV1 extends Fragment implements View.OnTouchListener, DatePickerDialog.OnDateSetListener{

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

    /**
     * Loaded once per view creation and shared by the prefill, the save in previewPDF and signPDF,
     * and the background PDF build.
     */
    private JobV1 mJob;

    public GenerateAndSignFragmentV1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {

        final View generateSingView = inflater.inflate(R.layout.fragment_generate_and_sign, container, false);
        generateSingView.setOnTouchListener(this);
        ButterKnife.bind(this, generateSingView);

        // The fragment must be created with an arguments bundle holding the job number under
        // "JOB". Otherwise getArguments or the job lookup gives nothing to read.
        Bundle bundle = getArguments();
        String mJobId = bundle.getString("JOB");
        mJob =new DBJobManagerV1().getJobForJobNumber(mJobId);

        // The label strings contain markup, so they are parsed into styled text rather than shown
        // raw.
        requiredFields.setText(Html.fromHtml(getString(R.string.required_fields)));
        undersignedNameLabel.setText(Html.fromHtml(getString(R.string.undersigned_name)));
        actingCapacityLabel.setText(Html.fromHtml(getString(R.string.acting_capacity)));
        signaturePlaceLabel.setText(Html.fromHtml(getString(R.string.signature_place)));
        signatureDateLabel.setText(Html.fromHtml(getString(R.string.signature_date)));

        // A non-empty place saved on the timesheet takes priority. Otherwise the survey place is
        // offered as a default.
        if (mJob.getTimeSheetSignaturePlace() != null && !mJob.getTimeSheetSignaturePlace().isEmpty())
            signaturePlace.setText(mJob.getTimeSheetSignaturePlace());
        else
            signaturePlace.setText(mJob.getPlaceOfSurvey());
        // The date always starts as today each time the view is built. It is not read back from
        // the job.
        signatureDate.setText(MyJobsDateUtils.formatDate(new Date()));
        signatureDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Parses the displayed text back into mCalendar so the picker opens on the date
                // currently shown, including one picked earlier.
                mCalendar.setTime(MyJobsDateUtils.parseStringDate(signatureDate.getText().toString()));

                final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(GenerateAndSignFragmentV1.this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setCancelText("");
                datePickerDialog.vibrate(false);
                datePickerDialog.setOkText(R.string.cancel);
                datePickerDialog.autoDismiss(true);
                // getColor(int, Theme) only exists from API 23 (M). Older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    datePickerDialog.setAccentColor(getResources().getColor(R.color.red_dark,null));
                }
                else
                    datePickerDialog.setAccentColor(getResources().getColor(R.color.red_dark));
                datePickerDialog.show(getFragmentManager(), "");
            }
        });

        // The saved name and capacity are used only when a saved capacity exists. If none does,
        // both fields fall back to the last generated request-for-survey for this job, when there
        // is one.
        if (mJob.getTimeSheetActingAs() != null && !mJob.getTimeSheetActingAs().isEmpty())
        {
            undersignedName.setText(mJob.getTimeSheetUndersigned());
            actingCapacity.setText(mJob.getTimeSheetActingAs());
        }
        else
        {
            RFSObjectV1 mRFS = RFSUtilsV1.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());

            if (mRFS != null) {
                undersignedName.setText(mRFS.mUndersignedName);
                // The request-for-survey stores the role in French. Its position in acting_list_fr
                // selects the entry at the same position in acting_list_en, so the two arrays must
                // stay in the same order. For example, a role at index 2 of the French list is
                // shown as index 2 of the English list, and a role not found (-1) is shown
                // unchanged.
                int actingIndex = Arrays.asList(getActivity().getApplicationContext().getResources().getStringArray(R.array.acting_list_fr)).indexOf(mRFS.mRole);
                if(actingIndex != -1)
                    actingCapacity.setText(getActivity().getApplicationContext().getResources().getStringArray(R.array.acting_list_en)[actingIndex]);
                else
                    actingCapacity.setText(mRFS.mRole);
            }
        }

        // Prefill happens before the watcher is attached, so updateStateButtons is called once
        // explicitly afterwards to reflect the prefilled values.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateStateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        undersignedName.addTextChangedListener(mTextWatcher);
        actingCapacity.addTextChangedListener(mTextWatcher);
        signaturePlace.addTextChangedListener(mTextWatcher);
        updateStateButtons();

        mActingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writing the chosen entry into the editable field fires the text watcher, so the
                // buttons update. The cursor is moved to the end so the user can keep typing after
                // the chosen text.
                actingCapacity.setText((String) mActingSpinner.getAdapter().getItem(position));
                actingCapacity.setSelection(actingCapacity.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        updateSpinner(generateSingView.getContext());

        return generateSingView;
    }

    /**
     * Only plain spaces are removed before the empty check. For example, a name of "  " becomes ""
     * and disables both buttons, while a value with any other character enables them.
     */
    private void updateStateButtons() {
        if (actingCapacity.getText().toString().replaceAll(" ", "").equals("") || undersignedName.getText().toString().replaceAll(" ", "").equals("") || signaturePlace.getText().toString().replaceAll(" ", "").equals(""))
        {
            mPreviewPDF.setEnabled(false);
            mPreviewPDF.setAlpha(0.5f);
            mSignDoc.setAlpha(0.5f);
            mSignDoc.setEnabled(false);
        }
        else {
            mPreviewPDF.setEnabled(true);
            mPreviewPDF.setAlpha(1f);
            mSignDoc.setAlpha(1f);
            mSignDoc.setEnabled(true);
        }
    }

    /**
     * Closes the keyboard before leaving, so it does not stay open over the previous screen.
     */
    @OnClick(R.id.last_screen_button) public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), requiredFields);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.visualise_pdf)
    public void previewPDF(){
        // The form is saved to the job first, because the PDF generator reads these values from
        // mJob rather than from the views.
        mJob.setTimeSheetActingAs(actingCapacity.getText().toString());
        mJob.setTimeSheetUndersigned(undersignedName.getText().toString());
        mJob.setTimeSheetSignaturePlace(signaturePlace.getText().toString());

        DBJobManagerV1.getInstance().updateJob(mJob);

        generateAndLoadPdf(false);
    }

    @OnClick(R.id.sign)
    public void signPDF(){
        // The date is passed as the formatted text shown on screen. The signature screen receives
        // the job number and looks the job up itself.
        Intent i = new Intent(getActivity(), SignatureActivityV1.class);
        i.putExtra("TIMESHEET_FRAGMENT", true);
        i.putExtra("JOB", mJob.getJobNumber());
        i.putExtra("date", getSignatureDate());
        startActivity(i);

        // Copies the form into the job and saves it, the same as previewPDF does.
        mJob.setTimeSheetActingAs(actingCapacity.getText().toString());
        mJob.setTimeSheetUndersigned(undersignedName.getText().toString());
        mJob.setTimeSheetSignaturePlace(signaturePlace.getText().toString());

        DBJobManagerV1.getInstance().updateJob(mJob);

        EventBus.getDefault().post(new TimeSheetGeneratedEventV1());

    }

    /**
     * Only the unsigned path does any work. It posts ShowProgressEventV1(true) and then builds the
     * PDF off the main thread.
     */
    public void generateAndLoadPdf(final boolean isSigned)
    {
        ((JobActivityV1)getActivity()).mProgressBar.setVisibility(View.VISIBLE);
        ((JobActivityV1)getActivity()).mProgressBar.show();

        if (!isSigned)
        {
            EventBus.getDefault().post(new ShowProgressEventV1(true));

            // The activity and date are captured on the main thread because doInBackground must
            // not touch the fragment's views.
            final Activity activity = getActivity();
            final String date = getSignatureDate();
            new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... voids) {
                    return PdfUtilsV1.generateTimesheetPDF(activity, mJob, date, null, ((CSApplication)activity.getApplication()).getUser_2().getUserLogin());
                }

                @Override
                protected void onPostExecute(String s) {
                    // Progress is turned off both on completion and on cancellation, so each start
                    // event is paired with a stop event.
                    EventBus.getDefault().post(new ShowProgressEventV1(false));
                    // The fragment may have been detached while the PDF was being built. In that
                    // case the file is not opened.
                    if (getActivity() != null)
                        PdfUtilsV1.readPdfwithAbsolutePath(s, getActivity());
                }

                @Override
                protected void onCancelled(String s) {
                    EventBus.getDefault().post(new ShowProgressEventV1(false));
                }
            }.execute((Void)null);
        }

        ((JobActivityV1)getActivity()).mProgressBar.hide();
        ((JobActivityV1)getActivity()).mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the displayed text in MyJobsDateUtils format, not a Date.
     */
    public String getSignatureDate(){
        return signatureDate.getText().toString();
    }

    /**
     * Fills the spinner from acting_list_en, the same array used to translate the
     * request-for-survey role. This means picked and prefilled capacities come from one list.
     */
    private void updateSpinner(Context context) {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.acting_list_en, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        mActingSpinner.setAdapter(adapter);
    }

    /**
     * Shared between the date click handler, which loads the shown date into it, and onDateSet.
     * Its time-of-day fields are kept from creation, since only year, month and day are ever set.
     */
    Calendar mCalendar = Calendar.getInstance();

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, which matches Calendar.MONTH as it was passed to the picker.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        signatureDate.setText(MyJobsDateUtils.formatDate(mCalendar.getTime()));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        KeyboardUtils.hideSoftKyeboard(getActivity(), view);
        return false;
    }
}

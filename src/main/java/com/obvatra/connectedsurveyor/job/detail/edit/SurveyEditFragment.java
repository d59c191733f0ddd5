/*
 * Edits the survey details of a job owned by EditJobDetailsActivity: start and end dates, country,
 * port of survey and place of survey. All reads and writes go through the activity's temporary
 * job. Apart from the views, the fragment's only state is which date picker is open. Each edit
 * updates the temp job and then signals a DatasChangedEvent, either through EventBus or, after a
 * country change, by calling the activity directly. The country comes back from
 * CountryChangeActivity in onActivityResult, which reloads the country name and the port list. The
 * host must be an EditJobDetailsActivity, because every shortcut casts getActivity() to it.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefCountryManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefPortManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountry;
import com.obvatra.connectedsurveyor.core.database.objects.RefPort;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;
import com.obvatra.connectedsurveyor.job.detail.dialog.NoOkButtonDatePicker;
import com.obvatra.connectedsurveyor.job.detail.edit.country.CountryChangeActivity;
import com.obvatra.connectedsurveyor.job.detail.edit.events.DatasChangedEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment passes itself to the date picker as the listener, so a chosen date arrives in
 * onDateSet.
 */
public class SurveyEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.start_date_label)
    TextView mStartDateLabel;

    @Bind(R.id.end_date_label)
    TextView mEndDateLabel;

    @Bind(R.id.country_label)
    TextView mCountryLabel;

    @Bind(R.id.country_container)
    View countryContainer;
    @Bind(R.id.country_text)
    TextView mCountry;

    @Bind(R.id.port_of_survey_label)
    TextView mPortOfSurveyLabel;
    @Bind(R.id.port_of_survey_text)
    TextView mPortOfSurvey;

    @Bind(R.id.port_of_survey_spinner)
    CustomSpinner mPortOfSurveySpinner;

    @Bind(R.id.place_of_survey_text)
    EditText mPlaceOfSurvey;
    @Bind(R.id.place_of_survey_old)
    TextView mPlaceOfSurveyOld;

    @Bind(R.id.start_date)
    TextView mStartDate;
    @Bind(R.id.end_date)
    TextView mEndDate;
    @Bind(R.id.main_layout)
    View mainLayout;

    /**
     * Records which date field the open picker edits: 0 for start, 1 for end, and -1 until a
     * picker is first opened. onDateSet does nothing for any value other than 0 or 1.
     */
    private int showPickerDate = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_edit, container, false);
        // Binding must come first, because the touch listener, initView and the error borders all
        // use the bound fields.
        ButterKnife.bind(this, view);

        // The listener returns false, so the touch is not consumed and the layout's normal
        // handling still runs after the keyboard is hidden.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mCountryLabel);
                return false;
            }
        });

        initView();

        // Exactly one border rule applies per error value. "START_AND_END_DATE" borders both date
        // fields, while null or any other value leaves every field unchanged.
        if (((EditJobDetailsActivity) getActivity()).getFieldInError() != null) {
            if ("START_DATE".equals(((EditJobDetailsActivity) getActivity()).getFieldInError())) {
                mStartDate.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("END_DATE".equals(((EditJobDetailsActivity) getActivity()).getFieldInError())) {
                mEndDate.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("START_AND_END_DATE".equals(((EditJobDetailsActivity) getActivity()).getFieldInError())) {
                mEndDate.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                mStartDate.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("COUNTRY".equals(((EditJobDetailsActivity) getActivity()).getFieldInError())) {
                countryContainer.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("PLACE_OF_SURVEY".equals(((EditJobDetailsActivity) getActivity()).getFieldInError())) {
                mPlaceOfSurvey.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            }
        }

        return view;
    }

    @OnClick(R.id.country_container)
    void onClickCountry(){
        // Passes the job number so the country screen can scope its list. The chosen country comes
        // back in onActivityResult under REQ_CODE_COUNTRY.
        Intent intent = new Intent(getActivity(), CountryChangeActivity.class);
        intent.putExtra("JOB", getJobNumber());
        this.startActivityForResult(intent, RequestCodes.REQ_CODE_COUNTRY);
    }

    private void initView() {
        // labels
        mStartDateLabel.setText(Html.fromHtml(getString(R.string.survey_information_start_date)));
        mEndDateLabel.setText(Html.fromHtml(getString(R.string.survey_information_end_date)));
        // The country label is built by inserting the country string into the required_info
        // template before the HTML is parsed.
        mCountryLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.country))));
        mPortOfSurveyLabel.setText(Html.fromHtml(getString(R.string.survey_information_port_of_survey)));

        // start survey date
        mStartDate.setText(getTempJob().getSurveyStartDate() != null ? MyJobsDateUtils.formatDate(getTempJob().getSurveyStartDate()) : "");
        // The picker opens on the date the field currently shows. The flag is set before the
        // picker is shown, so onDateSet knows which field to fill.
        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mCountryLabel);
                showPickerDate = 0;
                showDatePicker(mStartDate.getText().toString());
            }
        });

        // end survey date
        mEndDate.setText(getTempJob().getSurveyEndDate() != null ? MyJobsDateUtils.formatDate(getTempJob().getSurveyEndDate()) : "");
        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mCountryLabel);
                showPickerDate = 1;
                showDatePicker(mEndDate.getText().toString());
            }
        });

        // previous place of survey
        if (getTempJob().getPreviousPlaceOfSurvey() != null && !getTempJob().getPreviousPlaceOfSurvey().isEmpty()) {
            // The previous place is shown only when it is non-empty. Otherwise the view keeps the
            // visibility it was inflated with.
            mPlaceOfSurveyOld.setText(getTempJob().getPreviousPlaceOfSurvey());
            mPlaceOfSurveyOld.setVisibility(View.VISIBLE);
        }

        // Fills the country name and the port spinner from the temp job's country and port ids.
        initSpinnerCountry();

        // place of survey
        mPlaceOfSurvey.setText(getTempJob().getPlaceOfSurvey());
        // The listener is added after the initial setText, so filling the field from the job does
        // not post a change event.
        mPlaceOfSurvey.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = StringUtils.capitalizeBeginParagraph(s.toString());

                // Calling setText here re-enters this listener with the new text. Text is replaced
                // only when capitalizing changes it.
                if (!str.equals(s.toString())) {
                    mPlaceOfSurvey.setText(str);
                    // Puts the cursor at the end, because setText moves the selection.
                    mPlaceOfSurvey.setSelection(str.length());
                }
                // This stores str, the capitalized text. The nested pass from
                // setText stores the capitalized value before this line runs.
                getTempJob().setPlaceOfSurvey(str);
                // Posts on every pass. An edit that gets re-capitalized therefore posts once from
                // the nested pass and once from this one.
                EventBus.getDefault().post(new DatasChangedEvent());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Both the request code and RESULT_OK must match. A cancelled country pick leaves the job
        // as it was.
        if (resultCode == activity.RESULT_OK && requestCode == RequestCodes.REQ_CODE_COUNTRY) {
            getTempJob().setCountryId(data.getStringExtra("COUNTRY"));
            // Clears the port choice, because the previous ports belong to the old country. The
            // port id is set to the "select" label string.
            getTempJob().setPortId(getString(R.string.select));
            // Rebuilds the country name and loads the ports of the new country.
            initSpinnerCountry();
            // Info change for job
            ((EditJobDetailsActivity) getActivity()).onMessageEvent(new DatasChangedEvent());
        }
    }
    private void showDatePicker(String date) {
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        // An empty field opens the picker on today. Otherwise the shown text is parsed with an
        // English locale.
        calendar.setTime(date.isEmpty() ? new Date() : MyJobsDateUtils.parseStringDate(date, new Locale("en")));
        // Calendar.MONTH is zero-based, as is monthOfYear in onDateSet, so no shift is needed
        // either way.
        NoOkButtonDatePicker datePickerDialog = NoOkButtonDatePicker.newInstance(this, calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelText(R.string.cancel);
        datePickerDialog.vibrate(false);
        datePickerDialog.setAccentColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.red_dark));
        // With the OK text empty and autoDismiss on, tapping a day closes the dialog and reports
        // the date.
        datePickerDialog.setOkText("");
        datePickerDialog.autoDismiss(true);
        datePickerDialog.show(this.getFragmentManager(), "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields once the view is torn down.
        ButterKnife.unbind(this);
    }

    private String getJobNumber() {
        // Reads the job number from the activity's original job, not from the temp copy being
        // edited.
        return ((EditJobDetailsActivity) getActivity()).getJob().getJobNumber();
    }

    // Shortcuts
    private Job getTempJob() {
        // Fetches the temp job from the activity on every call, so all edits land on the
        // activity's object.
        return ((EditJobDetailsActivity) getActivity()).getTempJob();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds a calendar from the picker's year, zero-based month and day.
        Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);

        if (showPickerDate == 0) {
            // Formats with the English locale, the same locale showDatePicker uses to parse, so
            // reopening the picker starts on this date.
            mStartDate.setText(MyJobsDateUtils.formatDate(calendar.getTime(), new Locale("en")));
            getTempJob().setSurveyStartDate(calendar.getTime());
            EventBus.getDefault().post(new DatasChangedEvent());
        } else if (showPickerDate == 1) {
            mEndDate.setText(MyJobsDateUtils.formatDate(calendar.getTime(), new Locale("en")));
            getTempJob().setSurveyEndDate(calendar.getTime());
            EventBus.getDefault().post(new DatasChangedEvent());
        }
    }

    private void initSpinnerCountry() {
        // Spinner Country
        mCountry.setText(getString(R.string.select));
        RefCountry refCountry = null;
        if (getTempJob().getCountryId() != null) {
            // Looks up the country by its id together with the job number. A null result keeps
            // "select" and leads to an empty port list.
            refCountry = DBRefCountryManager.getInstance().getRefCountryByAsmsIdAndJobNumber(getTempJob().getCountryId(), getJobNumber());
            if (refCountry != null) {
                mCountry.setText(refCountry.getCountryName());
            }
        }

        List<RefPort> refPortList = null;
        // Ports are loaded only when a country was resolved. Otherwise null is passed, and the
        // spinner then holds only the placeholder.
        if (refCountry != null) {
            refPortList = DBRefPortManager.getInstance().getRefPortsByCountryAndJobNumber(refCountry.getCountryCode(), getJobNumber());
        }
        updateSpinnerPortOfSurvey(refPortList);
    }

    private void updateSpinnerPortOfSurvey(final List<RefPort> refPorts) {
        final List<String> listPortOfSurvey = new ArrayList<>();
        // Spinner Port of survey
        mPortOfSurvey.setText( getString(R.string.select));
        if (refPorts != null) {
            for (RefPort refPort : refPorts) {
                listPortOfSurvey.add(refPort.getPortDescription());
                // The port text shows the description whose code equals the temp job's port id. If
                // no code matches, it stays on "select".
                if (refPort.getPortCode().equals(getTempJob().getPortId())) {
                    mPortOfSurvey.setText(refPort.getPortDescription());
                }
            }
        }
        // Sorts before the placeholder is inserted, so the placeholder is always at position 0.
        // For example, ports "Tema" and "Accra" become [select, Accra, Tema], with the ports at
        // positions 1 and 2.
        Collections.sort(listPortOfSurvey);
        listPortOfSurvey.add(0, getString(R.string.select));

        // The listener below maps a position back to this same list, so the adapter and the
        // listener must share it.
        final ArrayAdapter<String> spinnerCountryAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.item_spinner_textview, listPortOfSurvey);
        spinnerCountryAdapter.setDropDownViewResource(R.layout.item_spinner_textview);
        mPortOfSurveySpinner.setAdapter(spinnerCountryAdapter);
        mPortOfSurveySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mCountryLabel);
                return false;
            }
        });
        mPortOfSurveySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entry at the tapped position. Position 0 is always the placeholder.
                String selectedPort = listPortOfSurvey.get(position);

                mPortOfSurvey.setText(listPortOfSurvey.get(position));
                // Choosing the placeholder only changes the text; the port id and the event are
                // left alone. A non-zero position exists only when refPorts was non-null, so the
                // loop never sees null.
                if (position != 0) {
                    // Ports are matched by description, and the loop does not stop at the first
                    // match. With duplicate descriptions, the last matching port's code is stored.
                    for (RefPort port : refPorts) {
                        if (port.getPortDescription().equals(listPortOfSurvey.get(position))) {
                            getTempJob().setPortId(port.getPortCode());
                        }
                    }
                    EventBus.getDefault().post(new DatasChangedEvent());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
}

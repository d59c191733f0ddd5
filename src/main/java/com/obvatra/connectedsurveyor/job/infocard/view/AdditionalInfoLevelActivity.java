/*
 * Lets the user edit an AdditionalInfoBean passed in the launching intent, then returns it as the
 * activity result. onCreate reads the bean and an edit flag, then fills the header, the two yes/no
 * tab rows, the endorsement date and the radio area spinner. The date and spinner rows are hidden
 * when the bean says they do not apply. Every tab, spinner or date change writes straight into the
 * shared bean and enables the validate button. Validate returns the bean under the same extra key
 * with RESULT_OK, while both cancel controls finish without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefRadioAreaManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefRadioArea;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.infocard.bean.AdditionalInfoBean;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Activity that nests the Edit and Create screens for the Additional Info level.
 */
public class AdditionalInfoLevelActivity
        extends AppCompatActivity {

    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.draft_of_record_tabs)
    CSTabLayout mDraftOfRecordTabs;
    @Bind(R.id.initial_survey_tabs)
    CSTabLayout mInitialSurveyTabs;
    @Bind(R.id.endorsement_label)
    TextView mEndorsementLabel;
    @Bind(R.id.endorsement_date_picker)
    TextView mEndorsementDatePicker;
    @Bind(R.id.radio_area_label)
    TextView mRadioAreaLabel;
    @Bind(R.id.radio_area_spinner)
    Spinner mRadioSpinner;
    @Bind(R.id.validate_button)
    Button mValidateButton;

    /**
     * The single bean every listener mutates in place; it is returned whole on validate.
     */
    private AdditionalInfoBean mAdditionalInfoBean;
    /**
     * Only changes the header title, adding the edit prefix when true.
     */
    private boolean isEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infocard_additional_info_edit_create_layout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        mAdditionalInfoBean = getIntent().getParcelableExtra("ADDITIONAL_INFO_BEAN");
        // Defaults to false when the extra is absent, giving the create title without the edit
        // prefix.
        isEditView = getIntent().getBooleanExtra("VIEW_TYPE", false);

        // Parsed as HTML so that markup in the formatted title resource is rendered instead of
        // shown as text.
        mHeaderTitle.setText(Html.fromHtml(getViewTitle()));
        InfocardUtils.createYesNoTabLayouts(this, mDraftOfRecordTabs, mInitialSurveyTabs);

        if (!mAdditionalInfoBean.isEndorsementFieldApplicable()) {
            InfocardUtils.hideViews(mEndorsementDatePicker, mEndorsementLabel);
        }
        else {
            mEndorsementDatePicker.setText(MyJobsDateUtils.formatDate(mAdditionalInfoBean.getEndorsementDate()));
        }

        initDraftOfRecordTabs();
        initInitialSurveyTabs();

        if (mAdditionalInfoBean.isRadioAreaFieldApplicable()) {
            initRadioAreaSpinner();
        }
        else {
            InfocardUtils.hideViews(mRadioAreaLabel, mRadioSpinner);
        }

        // The red border marks the radio area spinner only when the caller names it as the field
        // in error; it is applied even if the spinner was hidden above.
        if (getIntent().hasExtra("FIELD_IN_ERROR") && "RADIO_AREA".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
            mRadioSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
        }
    }

    private String getViewTitle() {
        String title = getString(R.string.additional_info_activity_title, mAdditionalInfoBean.getUseCode());
        // For example, an edit view shows the edit string, a space, and then the formatted title.
        title = isEditView ? getString(R.string.edit) + " " + title : title;
        return title;
    }

    private void initDraftOfRecordTabs() {
        // True selects tab 0 and false selects tab 1. The listener is attached afterwards, so this
        // initial selection cannot reach it or enable validate.
        mDraftOfRecordTabs.selectTab(!mAdditionalInfoBean.isDraftOfRecord() ? 1 : 0);
        mDraftOfRecordTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tabItem) {
                // Any tag other than exactly "Yes" stores false.
                mAdditionalInfoBean.setDraftOfRecord("Yes".equals(tabItem.getTag()));
                mValidateButton.setEnabled(true);
            }

            @Override
            public void onTabUnselected(TabItem tabItem) {
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
            }
        });
    }

    private void initInitialSurveyTabs() {
        // Same mapping as the draft tabs: true selects tab 0, false tab 1, set before any listener
        // exists.
        mInitialSurveyTabs.selectTab(!mAdditionalInfoBean.isInitialSurvey() ? 1 : 0);
        mInitialSurveyTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tabItem) {
                mAdditionalInfoBean.setInitialSurvey("Yes".equals(tabItem.getTag()));
                mValidateButton.setEnabled(true);
            }

            @Override
            public void onTabUnselected(TabItem tabItem) {
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
            }
        });
    }


    private void initRadioAreaSpinner() {

        List<String> values = new LinkedList<>();
        // The blank first entry stands for no radio area, so each area's spinner position is its
        // list index plus one.
        values.add("");
        final List<RefRadioArea> mAllRadioList = DBRefRadioAreaManager.getInstance().getAllRadioAreas(mAdditionalInfoBean.getJobNumber());
        int defaultValueIndex = 0;
        for (int incrementaldefaultValueIndex = 0; incrementaldefaultValueIndex < mAllRadioList.size(); incrementaldefaultValueIndex++) {
            RefRadioArea currentRadioArea = mAllRadioList.get(incrementaldefaultValueIndex);

            if (currentRadioArea.getAsmsId().equals(mAdditionalInfoBean.getRadioArea())) {
                // For example, a match at list index 2 selects position 3. With no match the blank
                // entry stays selected, and if several match, the last one wins.
                defaultValueIndex = incrementaldefaultValueIndex + 1;
            }
            values.add(currentRadioArea.getName());
        }

        final StringAdapter adapter = new StringAdapter(this, R.layout.tab_textview, values, 0);
        mRadioSpinner.setAdapter(adapter);

        mRadioSpinner.setSelection(defaultValueIndex);
        // The adapter tracks the selection separately from the spinner so it can mark the chosen
        // row itself.
        adapter.setSelectedItem(defaultValueIndex);

        mRadioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.setSelectedItem(position);
                mValidateButton.setEnabled(true);
                if (position == 0) {
                    // Choosing the blank entry stores an empty string, not null.
                    mAdditionalInfoBean.setRadioArea("");
                }
                else {
                    // Subtracting one undoes the blank-entry offset, so position 3 maps back to
                    // list index 2.
                    mAdditionalInfoBean.setRadioArea(mAllRadioList.get(position - 1).getAsmsId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @OnClick(R.id.endorsement_date_picker)
    public void onDatePickerClicked() {
        MultiTabDatePickerDialog datePickerDialog = MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(MultiTabDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picked day is built into one Calendar whose time is both shown in the label
                // and stored in the bean, so the two stay in step.
                Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                mEndorsementDatePicker.setText(MyJobsDateUtils.formatDate(calendar.getTime()));
                mAdditionalInfoBean.setEndorsementDate(calendar.getTime());
                mValidateButton.setEnabled(true);
            }
        }, getDateToShow(mEndorsementDatePicker.getText().toString()));

        datePickerDialog.show(getFragmentManager(), "");

    }

    private Date getDateToShow(String date) {
        Calendar calendar = Calendar.getInstance();
        // An empty label or a "-" opens the picker on today; any other text is parsed with an
        // English locale and must match what MyJobsDateUtils.formatDate writes.
        if (date.isEmpty() || "-".equals(date)) {
            calendar.setTime(new Date());
        }
        else {
            calendar.setTime(MyJobsDateUtils.parseStringDate(date, new Locale("en")));
        }

        return calendar.getTime();
    }

    @OnClick(R.id.header_cancel)
    public void onHeaderCancelClicked() {
        // Finishing without setResult returns RESULT_CANCELED, so the caller discards the changes
        // already made to the bean.
        finish();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        finish();
    }

    @OnClick(R.id.validate_button)
    public void onValidateButton() {
        Intent intent = new Intent();
        // Uses the same extra key that onCreate read, so the caller reads the edited bean the way
        // it passed the original.
        intent.putExtra("ADDITIONAL_INFO_BEAN", mAdditionalInfoBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}

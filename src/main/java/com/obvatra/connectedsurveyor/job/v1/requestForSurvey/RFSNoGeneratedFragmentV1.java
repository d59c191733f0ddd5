/*
 * Drives a request-for-survey form with a French/English tab pair, an undersigned name, an acting
 * capacity with a spinner of presets, and a signature date. The job and the last generated
 * RFSObjectV1 come from the parent RFSFragmentV1, which must be the parent or the casts fail. The
 * form is restored from that object on creation and written back into it by generateAndLoadPdf.
 * The selected tab decides the locale used for every date shown or parsed, and the language of the
 * capacity list. Preview fills the object and opens a generated PDF, signing fills and saves it
 * and then opens SignatureActivityV1, and destroying the view fills and saves it again.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ImageAndTextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;
import com.obvatra.connectedsurveyor.job.v1.common.SignatureActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.utils.ListSurveyCodesUtilsV1;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RFSNoGeneratedFragmentV1 extends Fragment
        implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.tabs_languages)
    CSTabLayout mTabs;
    @Bind(R.id.required_fields)
    TextView mRequiredFields;
    @Bind(R.id.undersigned_name_label)
    TextView mUndersignedNameLabel;
    @Bind(R.id.undersigned_name)
    EditText mUndersignedNameEditText;
    @Bind(R.id.acting_capacity_label)
    TextView mActingCapacityLabel;
    @Bind(R.id.acting_capacity)
    EditText mActingCapacityEditText;
    @Bind(R.id.signature_date_label)
    TextView mSignatureDateLabel;
    @Bind(R.id.signature_date)
    TextView mSignatureDate;
    @Bind(R.id.visualise_pdf)
    TextView mPreviewPDF;
    @Bind(R.id.sign)
    Button mSignDoc;
    @Bind(R.id.root_fragment_no_generated_rfs)
    ScrollView mRootView;
    @Bind(R.id.container_fragment_no_generated_rfs)
    View mContainerView;
    @Bind(R.id.acting_spinner)
    CustomSpinner mActingSpinner;
    /**
     * Each tag serves both as a tab tag and as a Locale language code.
     */
    private static final String TAG_FRENCH = "fr";
    private static final String TAG_ENGLISH = "en";
    /**
     * Taken from the parent fragment in onCreateView. It must be set before setupTabs, which reads
     * its report language.
     */
    private JobV1 mJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_no_generated_rfs, container,false);
        ButterKnife.bind(this, view);
        // Returning false lets the touch continue to the scroll view and its children, so tapping
        // outside the fields hides the keyboard without blocking scrolling.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard( getActivity(), v );
                return false;
            }
        });

        mContainerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard( getActivity(), v );
                return false;
            }
        });
        // Read before setupTabs, because the tabs depend on the job.
        mJob = ((RFSFragmentV1) getParentFragment()).mJob;
        setupTabs();

        mRequiredFields.setText(Html.fromHtml(getString(R.string.required_fields)));
        mUndersignedNameLabel.setText(Html.fromHtml(getString(R.string.undersigned_name)));
        mActingCapacityLabel.setText(Html.fromHtml(getString(R.string.acting_capacity)));
        mSignatureDateLabel.setText(Html.fromHtml(getString(R.string.signature_date)));

        // Defaults to today. Position 1 is French only because setupTabs adds English first and
        // French second, and every locale choice in this class relies on that order.
        mSignatureDate.setText(MyJobsDateUtils.formatDate(
                new Date(),
                (mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH)))
        );

        // Restores the form from the object kept in the parent, so values survive this view being
        // recreated. This happens before the watchers and tab listener are attached, so the
        // restore neither resets the date to today nor triggers button updates.
        if(((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated != null) {
            mUndersignedNameEditText.setText(((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.mUndersignedName);
            mUndersignedNameEditText.setSelection(mUndersignedNameEditText.getText().length());
            mActingCapacityEditText.setText(((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.mRole);
            mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());

            // Matches the "FR"/"EN" value written by generateAndLoadPdf.
            mTabs.selectTab(((RFSFragmentV1) getParentFragment()).mRFSObjectLastGenerated.language.equals("FR") ? 1 : 0);

            // dateInsidePDF was stored in the display format of its own language, and it is parsed
            // here with the locale of the tab just selected from that same language.
            mSignatureDate.setText(MyJobsDateUtils.formatDate(
                    MyJobsDateUtils.parseStringDate(((RFSFragmentV1) getParentFragment()).mRFSObjectLastGenerated.dateInsidePDF,(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))),
                    (mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))));
        }

        updateSpinner(view.getContext(), mTabs.getSelectedTabPosition() == 1 ? true : false);

        mUndersignedNameEditText.addTextChangedListener(new TextWatcher() {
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
        });
        mActingCapacityEditText.addTextChangedListener(new TextWatcher() {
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
        });
        // The watchers only react to later edits, so the initial enabled state is set explicitly
        // here.
        updateStateButtons();
        mTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                // Switching language resets the date to today, so a date picked earlier is
                // discarded, and the capacity list is swapped to match.
                Calendar cal = Calendar.getInstance();
                mSignatureDate.setText(MyJobsDateUtils.formatDate(
                        cal.getTime(),
                        (mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))));
                updateSpinner(view.getContext(), mTabs.getSelectedTabPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabItem tab) {

            }

            @Override
            public void onTabReselected(TabItem tab) {

            }
        });

        mActingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copying the preset into the text field fires its watcher, which refreshes the
                // button state.
                mActingCapacityEditText.setText((String) mActingSpinner.getAdapter().getItem(i));
                mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());
                KeyboardUtils.hideSoftKyeboard( view.getContext(), view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;

    }

    /**
     * Swaps the spinner to the chosen language's presets, then translates the typed capacity if it
     * exactly matches a preset of the other language. This relies on both arrays listing the same
     * roles in the same order: for example, text equal to entry 2 of the English list becomes
     * entry 2 of the French list. Free text that matches neither list is left unchanged.
     */
    private void updateSpinner(Context context, boolean isFrench) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, isFrench ? R.array.acting_list_fr : R.array.acting_list_en, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mActingSpinner.setAdapter(adapter);

        // Translate the current value if it is an entry of the other language's list
        List<String> tempList = Arrays.asList(context.getResources().getStringArray(isFrench ? R.array.acting_list_en : R.array.acting_list_fr));

        int index = tempList.indexOf(mActingCapacityEditText.getText().toString());

        if (index != -1){
            mActingCapacityEditText.setText(context.getResources().getStringArray(isFrench ? R.array.acting_list_fr : R.array.acting_list_en)[index]);
            mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());
        }
    }

    /**
     * Tab order decides positions: English at 0, French at 1. The French tab gets true as its
     * third argument when the job's report language contains "French", and the English tab gets
     * the opposite value.
     */
    private void setupTabs() {
        ImageAndTextTabItem tabFrench = new ImageAndTextTabItem(
                getActivity(), TAG_FRENCH,
                mJob.getReportLanguage().contains("French"),
                true, false
        );

        ImageAndTextTabItem tabEnglish = new ImageAndTextTabItem(
                getActivity(), TAG_ENGLISH,
                !mJob.getReportLanguage().contains("French"),
                false, true
        );
        tabEnglish.setText(getString(R.string.english));
        tabEnglish.setHeightImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        tabEnglish.setWidthImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        tabEnglish.setImageResource(R.drawable.ic_rfs_en);

        tabFrench.setText(getString(R.string.french));
        tabFrench.setHeightImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        tabFrench.setWidthImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        tabFrench.setImageResource(R.drawable.ic_rfs_fr);

        mTabs.addTab(tabEnglish);
        mTabs.addTab(tabFrench);
    }

    /**
     * Seeds the picker with the date currently shown, parsed in the tab's locale.
     */
    @OnClick(R.id.signature_date)
    public void setSignatureDate() {

        Calendar now = Calendar.getInstance();
        now.setTime(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(),(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))));

        // Locale.setDefault changes the default locale for the whole process, not only for this
        // dialog.
        Locale.setDefault(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH));
        DatePickerDialog dialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dialog.setCancelText("");
        dialog.vibrate(false);

        dialog.setOkText(R.string.cancel);
        dialog.autoDismiss(true);
        // getColor(int, Theme) exists only from API 23, so older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.setAccentColor(getResources().getColor(R.color.red_dark, null));
        } else {
            dialog.setAccentColor(getResources().getColor(R.color.red_dark));
        }
        // The chosen date comes back through onDateSet, because this fragment is passed as the
        // listener.
        dialog.show(getFragmentManager(), "");
    }

    @OnClick(R.id.visualise_pdf)
    public void previewPDF() {
        generateAndLoadPdf(false, true);

    }

    /**
     * Only fills the shared object here; no PDF is generated, because isSID is true. The object is
     * saved before the signature screen is started with the job number.
     */
    @OnClick(R.id.sign)
    public void signPDF() {

        generateAndLoadPdf(true, false);
        RFSUtilsV1.getInstance().saveSignedRFS(getActivity().getApplicationContext(), ((RFSFragmentV1) getParentFragment()).mRFSObjectLastGenerated, mJob.getJobNumber());
        Intent signatureActivity = new Intent(getActivity(), SignatureActivityV1.class);
        signatureActivity.putExtra("JOB", mJob.getJobNumber());
        startActivity(signatureActivity);

    }

    /**
     * Only the combination isSID false with visualizationOnly true shows progress and generates
     * and opens the PDF. Every other combination just refreshes the parent's
     * mRFSObjectLastGenerated from the form.
     */
    public void generateAndLoadPdf(boolean isSID, boolean visualizationOnly){
        if (!isSID && visualizationOnly){
            EventBus.getDefault().post(new ShowProgressEventV1(true));
        }

        Calendar now = Calendar.getInstance();

        // Hour and minute, zero-padded to four digits: 9:05 gives "0905".
        String time = String.format("%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        // The displayed date is re-parsed in the tab's locale and then rewritten as a yyyyMMdd
        // string that does not depend on locale.
        String signatureDate = MyJobsDateUtils.formatDate(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(),(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))),
                "yyyyMMdd",
                (mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH)));

        String surveyorLead = "";
        // The last surveyor whose roles contain "SUR" wins. If none matches, the lead stays an
        // empty string.
        for (SurveyorV1 surveyorV1 : mJob.getSurveyorList()) {
            if (surveyorV1.getRoles().contains("SUR")){
                surveyorLead = surveyorV1.getFirstName() + " " + surveyorV1.getLastName();
            }
        }

        String listSurveyCodes = "";
        List<RefSurveyCodeV1> usedSurveyCodes = SurveyCodesManagerV1.getInstance().getSurveyCodeSelected(mJob.getJobNumber());
        ListSurveyCodesUtilsV1.sortByAlphabeticOrder(usedSurveyCodes);
        // Joins the upper-cased codes with commas and no trailing comma: codes "ab" and "cd" give
        // "AB,CD", and an empty selection gives "".
        for (int i=0; i<usedSurveyCodes.size(); i++){
            listSurveyCodes += usedSurveyCodes.get(i).getUseCode().toUpperCase()+(i<usedSurveyCodes.size()-1 ? "," : "");
        }


        // Created lazily and stored on the parent, so preview, signing and teardown all update the
        // same instance.
        if (((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated == null){
            ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated = new RFSObjectV1();
        }

        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setDate(signatureDate);
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setJobNumber(mJob.getJobNumber());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setLanguage(mTabs.getSelectedTabPosition() == 1 ? "FR" : "EN");
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setListSurveyCodes(listSurveyCodes);
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setDateInsidePDF(MyJobsDateUtils.formatDate(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(),(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))),(mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))));
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setPlaceOfSurvey(mJob.getSurveyCenter());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setRole(mActingCapacityEditText.getText().toString().toString());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setShipName(mJob.getShipName());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setShipRegisterNumber(mJob.getShipRegisterNumber());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setSurveyorLead(surveyorLead);
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setUndersignedName(mUndersignedNameEditText.getText().toString());
        ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated.setTime(time);

        if (!isSID && visualizationOnly){
            PdfUtilsV1.readPdfwithAbsolutePath(PdfUtilsV1.generateRFSPDF(getActivity().getApplicationContext(), ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated, null, isSID, ((CSApplication)getActivity().getApplication()).getUser_2().getUserLogin()), getActivity());
            EventBus.getDefault().post(new ShowProgressEventV1(false));
        }
    }
    /**
     * Shows the picked date in the current tab's locale. The month index is passed through
     * unchanged, in the same zero-based form that setSignatureDate took from Calendar.MONTH.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
        mSignatureDate.setText(MyJobsDateUtils.formatDate(calendar.getTime(), (mTabs.getSelectedTabPosition() == 1 ? new Locale(TAG_FRENCH) : new Locale(TAG_ENGLISH))));
    }

    /**
     * Both buttons are enabled only when name and capacity each contain a character other than a
     * space; replaceAll removes only spaces, not tabs or newlines. Disabled buttons are drawn at
     * half opacity.
     */
    private void updateStateButtons() {
        if (mActingCapacityEditText.getText().toString().isEmpty() ||
                mActingCapacityEditText.getText().toString().replaceAll(" ", "").equals("") ||
                mUndersignedNameEditText.getText().toString().isEmpty() ||
                mUndersignedNameEditText.getText().toString().replaceAll(" ", "").equals("")) {
            mPreviewPDF.setEnabled(false);
            mPreviewPDF.setAlpha(0.5f);
            mSignDoc.setAlpha(0.5f);
            mSignDoc.setEnabled(false);
        } else {
            mPreviewPDF.setEnabled(true);
            mPreviewPDF.setAlpha(1f);
            mSignDoc.setAlpha(1f);
            mSignDoc.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, because it reads the bound views. Passing visualizationOnly as
        // false saves the form state without generating a PDF.
        generateAndLoadPdf(false, false);
        RFSUtilsV1.getInstance().saveSignedRFS(getActivity().getApplicationContext(), ((RFSFragmentV1) getParentFragment()).mRFSObjectLastGenerated, mJob.getJobNumber());
        ButterKnife.unbind(this);
    }
}

/*
 * Collects the details of a request for survey (undersigned name, acting capacity, signature date
 * and English or French) and either previews it as a PDF or moves on to signing. It shares state
 * with its parent RFSFragment: it reads the job and the last generated request object on creation
 * to restore earlier entries, generateAndLoadPdf rewrites that object from the current inputs, and
 * signPDF and onDestroyView save it through RFSUtils. The selected tab decides the language
 * everywhere, with position 1 meaning French, driving date formatting, the acting-capacity list
 * and the language stored in the request. Preview and sign are enabled only while both text fields
 * hold something other than spaces.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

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
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ImageAndTextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.common.SignatureActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.ListSurveyCodesUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when RFS has not been generated
 */

public class RFSNoGeneratedFragment extends Fragment implements DatePickerDialog.OnDateSetListener {


    /**
     * Tags handed to the two tab items when they are built in setupTabs.
     */
    private static final String TAG_ENGLISH = "en";
    private static final String TAG_FRENCH = "fr";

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
    @Bind((R.id.root_fragment_no_generated_rfs))
    ScrollView mRootView;
    @Bind(R.id.container_fragment_no_generated_rfs)
    View mContainerView;
    @Bind(R.id.acting_spinner)
    CustomSpinner mActingSpinner;

    /**
     * Copied from the parent fragment in onCreateView; setupTabs and generateAndLoadPdf both read
     * it, so it must be set before either runs.
     */
    private Job mJob;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_generated_rfs, container, false);

        // Must come before any bound field is used below.
        ButterKnife.bind(this, view);

        // Tapping empty space hides the keyboard; returning false leaves the touch unconsumed so
        // the scroll view still scrolls.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                return false;
            }

        });


        mContainerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                return false;
            }

        });


        // The parent must be an RFSFragment, or this cast fails; the job is taken before setupTabs
        // because setupTabs reads the job's report language.
        mJob = ((RFSFragment)getParentFragment()).mJob;

        // Tabs are added English then French, which is why position 1 means French throughout this
        // class.
        setupTabs();
        // Html.fromHtml lets these string resources carry markup in their labels.
        mRequiredFields.setText(Html.fromHtml(getString(R.string.required_fields)));
        mUndersignedNameLabel.setText(Html.fromHtml(getString(R.string.undersigned_name)));
        mActingCapacityLabel.setText(Html.fromHtml(getString(R.string.acting_capacity)));
        mSignatureDateLabel.setText(Html.fromHtml(getString(R.string.signature_date)));
        // Defaults the signature date to today, formatted in the locale of the tab chosen by
        // setupTabs.
        mSignatureDate.setText(MyJobsDateUtils.formatDate(new Date(),mTabs.getSelectedTabPosition()==1? new Locale("fr"):new Locale("en")));

        /**
         * If we have edited once this RFS, we preserve all the data
         */
        if (((RFSFragment)getParentFragment()).mRFSObjectLastGenerated != null) {
            // Restores the previous entries and puts the cursor after the restored text.
            mUndersignedNameEditText.setText(((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.mUndersignedName);
            mUndersignedNameEditText.setSelection(mUndersignedNameEditText.getText().length());
            mActingCapacityEditText.setText(((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.mRole);
            mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());
            // A stored language of "FR" selects the French tab; anything else selects English.
            mTabs.selectTab(((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.language.equals("FR") ? 1 : 0);
            // The stored date was written in the language's locale, and the tab was just switched
            // to that language, so parsing and reformatting here use the matching locale.
            mSignatureDate.setText(MyJobsDateUtils.formatDate(MyJobsDateUtils.parseStringDate(((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.dateInsidePDF,
                    mTabs.getSelectedTabPosition()==1? new Locale("fr"):new Locale("en")), mTabs.getSelectedTabPosition()==1? new Locale("fr"):new Locale("en")));

        }
        // Runs after the restore so a restored acting capacity can be matched against the list and
        // translated.
        updateSpinner(view.getContext(), mTabs.getSelectedTabPosition() == 1);
        mUndersignedNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluates the button state on every edit.
                updateStateButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Capitalisation rewrites the field, which fires this watcher again; the second
                // pass finds the text unchanged, so it does not loop. The cursor is moved back to
                // the end.
                String formattedUnderSignedName = StringUtils.capitalizeBeginParagraph(editable.toString());
                if (!formattedUnderSignedName.equals(editable.toString())) {
                    mUndersignedNameEditText.setText(formattedUnderSignedName);
                    mUndersignedNameEditText.setSelection(formattedUnderSignedName.length());
                }
            }
        });

        mActingCapacityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateStateButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Sets the initial button state from whatever text was restored above.
        updateStateButtons();


        mTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {

                // Switching language resets the date to today in the new locale; a date picked
                // earlier is replaced.
                Calendar calendar=Calendar.getInstance();
                mSignatureDate.setText(MyJobsDateUtils.formatDate(calendar.getTime(), mTabs.getSelectedTabPosition()==1? new Locale("fr"):new Locale("en")));

                // Reloads the spinner in the new language, translating a listed acting capacity.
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
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                // A spinner choice overwrites the acting-capacity field, which in turn fires its
                // watcher and updates the buttons.
                mActingCapacityEditText.setText((String)mActingSpinner.getAdapter().getItem(i));
                mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());
                KeyboardUtils.hideSoftKyeboard(view1.getContext(), view1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    /**
     * Loads the acting-capacity list for the language and, when the current text matches an entry
     * of the other language's list, replaces it with the entry at the same index. For example,
     * switching to French with the field equal to the third English entry (index 2) sets it to the
     * third French entry. This relies on both arrays listing the same roles in the same order.
     */
    private void updateSpinner(Context context, boolean isFrench) {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                isFrench?R.array.acting_list_fr:R.array.acting_list_en, R.layout.item_spinner_textview);
        adapter.setDropDownViewResource(R.layout.item_spinner_textview);
        mActingSpinner.setAdapter(adapter);

        //change to the other language with the previous selection if this selection exsits
        String[] listOfActing=context.getResources().getStringArray(isFrench?R.array.acting_list_en:R.array.acting_list_fr);
        int oldIndex=Arrays.asList(listOfActing).indexOf(mActingCapacityEditText.getText().toString());
        // Free text not in that list gives -1 and is left as typed.
        if(oldIndex!=-1)
        {
            listOfActing=context.getResources().getStringArray(isFrench?R.array.acting_list_fr:R.array.acting_list_en);
            mActingCapacityEditText.setText(listOfActing[oldIndex]);
            mActingCapacityEditText.setSelection(mActingCapacityEditText.getText().length());
        }


    }

    /**
     * Builds the English and French tabs with the same flag size; the third constructor argument
     * is true only for the French tab when the job's report language contains "French", and only
     * for the English tab otherwise.
     */
    private void setupTabs() {

        ImageAndTextTabItem itemTabFR = new ImageAndTextTabItem(getActivity(), TAG_FRENCH, mJob.getReportLanguage().contains("French"), true, false);
        ImageAndTextTabItem itemTabEN = new ImageAndTextTabItem(getActivity(), TAG_ENGLISH, !mJob.getReportLanguage().contains("French"), false, true);

        itemTabEN.setText(getString(R.string.english));
        itemTabEN.setHeightImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        itemTabEN.setWidthImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        itemTabEN.setImageResource(R.drawable.ic_rfs_en);

        itemTabFR.setText(getString(R.string.french));
        itemTabFR.setHeightImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        itemTabFR.setWidthImageTabs((int)getActivity().getResources().getDimension(R.dimen.dimen_flag_rfs_generated_view));
        itemTabFR.setImageResource(R.drawable.ic_rfs_fr);

        // Adding order fixes the positions: English 0, French 1.
        mTabs.addTab(itemTabEN);
        mTabs.addTab(itemTabFR);
    }

    /**
     * Opens a date picker seeded with the date currently displayed, parsed back with the tab's
     * locale.
     */
    @OnClick(R.id.signature_date)
    public void setSignatureDate() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(), mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en")));
        // Changes the process-wide default locale so the picker appears in the tab's language; the
        // change remains after the dialog closes.
        Locale.setDefault(mTabs.getSelectedTabPosition()==1? new Locale("fr"):new Locale("en"));
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dpd.setCancelText("");
        dpd.vibrate(false);
        dpd.setOkText(R.string.cancel);
        // With autoDismiss, choosing a day closes the dialog and delivers the date to onDateSet.
        dpd.autoDismiss(true);
        // The getColor overload taking a theme exists from API 23; earlier versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dpd.setAccentColor(getResources().getColor(R.color.red_dark, null));
        } else {
            dpd.setAccentColor(getResources().getColor(R.color.red_dark));
        }
        dpd.show(getFragmentManager(), "");
    }

    /**
     * Builds the PDF from the current inputs and opens it for viewing.
     */
    @OnClick(R.id.visualise_pdf)
    public void previewPDF() {
        generateAndLoadPdf(false, true);
    }

    /**
     * Only refreshes the shared request object (no PDF is built with these flags), saves it for
     * the job, then opens the signature screen with the job number under "JOB".
     */
    @OnClick(R.id.sign)
    public void signPDF() {
        generateAndLoadPdf(true, false);
        RFSUtils.getInstance().saveSignedRFS(getActivity().getApplicationContext(),((RFSFragment)getParentFragment()).mRFSObjectLastGenerated,mJob.getJobNumber());

        Intent intent = new Intent(getActivity(), SignatureActivity.class);
        intent.putExtra("JOB", mJob.getJobNumber());
        startActivity(intent);
    }

    /**
     * Always rebuilds the parent's request object from the current inputs; only with sign false
     * and preview true does it also generate the PDF file, open it and show a progress indicator
     * around the work.
     */
    public void generateAndLoadPdf(boolean sign, boolean preview) {

        String path = null;

        if (!sign && preview) {
            EventBus.getDefault().post(new ShowProgressEvent(true));
        }

        //define some informations needed to build the RFS
        Calendar cal = Calendar.getInstance();
        // Current time as four digits, e.g. 9:05 gives "0905".
        String time = String.format("%02d%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // The displayed date is reformatted as yyyyMMdd, e.g. a signature date of 3 March 2024
        // becomes "20240303".
        String date = MyJobsDateUtils.formatDate(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(), mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en")), "yyyyMMdd", mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en"));

        /**
         * Find the surveyor lead in the surveyor list
         */
        String surveyorLead = "";
        StringBuilder strBuilderListSurCo = new StringBuilder();
        // If several surveyors have a role containing "SUR", the last one in the list wins; with
        // none, the lead stays empty.
        for (Surveyor surveyor : mJob.getSurveyorList()) {
            if (surveyor.getRoles().contains("SUR")) {
                surveyorLead = surveyor.getFirstName() + " " + surveyor.getLastName();
            }
        }
        List<RefSurveyCode> listSurCoSel = SurveyCodesManager.getInstance().getSurveyCodeSelected(mJob.getJobNumber());
        // Sorted use codes are joined in upper case with ", " between them, so ["ab", "cd"] gives
        // "AB, CD" and an empty selection gives "".
        ListSurveyCodesUtils.sortByAlphabeticOrder(listSurCoSel);

        for (int i = 0; i < listSurCoSel.size(); i++) {
            strBuilderListSurCo.append(listSurCoSel.get(i).getUseCode().toUpperCase());
            strBuilderListSurCo.append(i < listSurCoSel.size() - 1 ? ", " : "");
        }


        // Creates the shared object on first use so the setters below always have a target.
        if (((RFSFragment)getParentFragment()).mRFSObjectLastGenerated == null) {
            ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated = new RFSObject();
        }
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setDate(date);
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setJobNumber(mJob.getJobNumber());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setLanguage(mTabs.getSelectedTabPosition() == 1 ? "FR" : "EN");
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setListSurveyCodes(strBuilderListSurCo.toString());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setDateInsidePDF(MyJobsDateUtils.formatDate(MyJobsDateUtils.parseStringDate(mSignatureDate.getText().toString(), mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en")), mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en")));
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setPlaceOfSurvey(mJob.getSurveyCenter());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setRole(mActingCapacityEditText.getText().toString());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setShipName(mJob.getShipName());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setShipRegisterNumber(mJob.getShipRegisterNumber());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setSurveyorLead(surveyorLead);
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setUndersignedName(mUndersignedNameEditText.getText().toString());
        ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated.setTime(time);

        if (!sign && preview) {
            path = PdfUtils.generateRFSPDF(getActivity().getApplicationContext(), ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated, null, sign, ((CSApplication) getActivity().getApplication()).getUser_2().getUserLogin());
            PdfUtils.readPdfwithAbsolutePath(path, getActivity());
            File file=new File(path);
            // Registers the new file and its folder with the media scanner so it shows up to other
            // apps.
            MediaScannerUtil.updateForFolder(file.getParentFile());
            MediaScannerUtil.updateForFile(file);
            // Hides the progress indicator posted at the start of the preview branch.
            EventBus.getDefault().post(new ShowProgressEvent(false));
        }

    }


    /**
     * Shows the picked day in the tab's locale; the same text is later parsed back when the PDF is
     * built.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
        mSignatureDate.setText(MyJobsDateUtils.formatDate(cal.getTime(), mTabs.getSelectedTabPosition() == 1 ? new Locale("fr") : new Locale("en")));
    }

   /**
    * Disables both actions when either field is empty or made only of spaces, e.g. "   " strips to
    * "" and disables them. Only the space character is stripped, so a field holding just a tab
    * counts as filled.
    */
   private void updateStateButtons() {
       if (mActingCapacityEditText.getText().toString().isEmpty() ||
            mActingCapacityEditText.getText().toString().replaceAll(" ", "").equals("")  ||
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

    /**
     * Captures the current inputs into the parent's request object and saves it before unbinding,
     * since generateAndLoadPdf reads the bound views that unbind clears.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        generateAndLoadPdf(false,false);
        RFSUtils.getInstance().saveSignedRFS(getActivity().getApplicationContext(),((RFSFragment)getParentFragment()).mRFSObjectLastGenerated,mJob.getJobNumber());
        ButterKnife.unbind(this);
    }
}

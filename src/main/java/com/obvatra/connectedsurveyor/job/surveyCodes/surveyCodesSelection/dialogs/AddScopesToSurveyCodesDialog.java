/*
 * Lets the user choose which scopes apply to one survey code and saves that choice through
 * SurveyCodesManager. getMainView fills a ListView through ScopeListAdapter with the scopable
 * codes and the use codes already selected. The save button then hands the adapter's selected list
 * back to the manager and closes the dialog. The save button starts disabled, and onEvent turns it
 * on when a CheckChangeScopeSelectionEvent arrives; the dialog listens on the default EventBus
 * only between onStart and onStop.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.CheckChangeScopeSelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.ScopeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddScopesToSurveyCodesDialog extends ConnectedSurveyorAbstractDialog {

    private RefSurveyCode mRefSurveyCode;
    private Activity mContext;
    private ScopeListAdapter mScopeListAdapter;

    private LayoutInflater inflater;
    private ListView mListView;
    private Button mButtonCancel;
    private Button mButtonValidate;

    public AddScopesToSurveyCodesDialog(Activity context, RefSurveyCode refSurveyCode) {
        super(context);
        this.mContext = context;
        this.mRefSurveyCode = refSurveyCode;
        // Fetched once from the activity so getMainView can inflate without looking it up again.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getMainView() {
        // Inflated with no parent, so this call does not apply the layout's root layout
        // attributes.
        View dialogView = inflater.inflate(R.layout.add_scopes_dialog, null);

        mListView = dialogView.findViewById(R.id.listViewScope);

        mButtonCancel = dialogView.findViewById(R.id.buttonCancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mButtonValidate = dialogView.findViewById(R.id.buttonSave);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mScopeListAdapter is read at click time, so the assignment further down in this
                // method has already set it. The adapter's current mListSelected is what gets
                // stored, then the dialog closes.
                SurveyCodesManager.getInstance().updateScopeSelectedOfSurveyCode(mRefSurveyCode.getSurveyCode(), mScopeListAdapter.mListSelected);
                dismiss();
            }
        });

        // The adapter receives the codes that can act as scopes of this survey code. Its starting
        // checks are the use codes already chosen, taken from the survey code's current selected
        // scope.
        List<RefSurveyCode> listRefScopable = SurveyCodesManager.getInstance().getListSurveyCodeScopableForOcasionalType(mRefSurveyCode);
        ArrayList<String> listSelected = SurveyCodesManager.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(mRefSurveyCode.getSurveyCode().getSelectedScope());
        mScopeListAdapter = new ScopeListAdapter(mContext, listRefScopable, listSelected);
        mListView.setAdapter(mScopeListAdapter);

        // Enabled once the selection changes (see onEvent)
        mButtonValidate.setEnabled(false);

        return dialogView;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected int getCustomWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.popin_width_scopeof_survey_code_list);
    }

    /**
     * Any change event enables saving, even one that restores the starting selection; no code here
     * disables it again except getMainView.
     */
    @Subscribe
    public void onEvent(CheckChangeScopeSelectionEvent event) {
        mButtonValidate.setEnabled(true);
    }

    @Override
    protected String getTitle() {
        // The survey code's use code fills the placeholder in the select_scope string.
        return getContext().getString(R.string.select_scope, mRefSurveyCode.getUseCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events reach onEvent only while the
        // dialog is started and the subscription does not outlive it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

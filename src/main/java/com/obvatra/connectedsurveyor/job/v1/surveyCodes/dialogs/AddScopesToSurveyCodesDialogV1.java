/*
 * Dialog that lists the scopes a survey code can take and saves the user's choice. getMainView
 * builds the list from the manager's scopable codes for the given code, pre-checks those whose use
 * codes are already in the code's selected scope, and starts with the save button disabled. While
 * the dialog is started it listens for CheckChangeScopeSelectionEventV1, which enables save; save
 * hands the adapter's selected list to the manager and closes, cancel only closes.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.CheckChangeScopeSelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.views.ScopeListAdapterV1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * This popin display a list of possible scopability of a survey code
 */

public class AddScopesToSurveyCodesDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private ListView mListView;
    private Button mButtonCancel;
    private Button mButtonValidate;

    private RefSurveyCodeV1 mRefSurveyCode;
    private Activity mContext;
    private LayoutInflater inflater;
    private ScopeListAdapterV1 mScopeListAdapter;

    /**
     * Keeps the activity and builds the inflater here because getMainView uses both.
     */
    public AddScopesToSurveyCodesDialogV1(Activity context, RefSurveyCodeV1 refSurveyCode){
        super(context);

        mContext=context;
        mRefSurveyCode = refSurveyCode;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected String getTitle() {
        // The title is formatted with the code's use code.
        return getContext().getString(R.string.select_scope, mRefSurveyCode.getUseCode());
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    @Override
    protected View getMainView() {
        // Inflated without a parent; the base dialog places the returned view.
        View view = inflater.inflate(R.layout.add_scopes_dialog, null);
        mListView = (ListView)view.findViewById(R.id.listViewScope);

        mButtonCancel = (Button)view.findViewById(R.id.buttonCancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddScopesToSurveyCodesDialogV1.this.dismiss();
            }
        });

        mButtonValidate = (Button)view.findViewById(R.id.buttonSave);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selected list at click time, so it reflects every checkbox
                // change made in the dialog.
                SurveyCodesManagerV1.getInstance().updateScopeSelectedOfSurveyCode(mRefSurveyCode.getSurveyCode(),
                        mScopeListAdapter.mListSelected);
                AddScopesToSurveyCodesDialogV1.this.dismiss();
            }
        });

        // Scopable codes offered as rows in the list.
        List<RefSurveyCodeV1> listScopes = SurveyCodesManagerV1.getInstance().getListSurveyCodeScopableForOcasionalType(mRefSurveyCode);
        // Turns the code's current selected scope into use codes so the adapter can pre-check
        // matching rows.
        ArrayList<String> listSelectedScopes = SurveyCodesManagerV1.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(mRefSurveyCode.getSurveyCode().getSelectedScope());
        mScopeListAdapter = new ScopeListAdapterV1(mContext, listScopes, listSelectedScopes);
        mListView.setAdapter(mScopeListAdapter);

        // Stays disabled until a change event arrives, so an untouched selection cannot be saved.
        mButtonValidate.setEnabled(false);

        return view;
    }

    @Override
    protected int getCustomWidth() {
        // The dimension resource is in pixels and is truncated to an int.
        return (int)(getContext().getResources().getDimension(R.dimen.popin_width_scopeof_survey_code_list));
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop ties event delivery to the dialog being
        // shown.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CheckChangeScopeSelectionEventV1 event) {
        // Any change enables save, and it stays enabled even if the user reverts the change.
        mButtonValidate.setEnabled(true);
    }
}

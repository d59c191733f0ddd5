/*
 * Asks the user to confirm logging out. No only closes the dialog; Yes starts the login screen in
 * a fresh task, finishes the current activity and then closes the dialog. The activity is kept
 * because the intent, the transition and finish all need an activity rather than a plain context.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.login.LoginActivity;

/**
 * Logout confirmation Dialog
 * Logout to the login page
 */
public class LogOutDialog extends ConnectedSurveyorAbstractDialog {

    private Activity mActivity;

    public LogOutDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.log_out_dialog, null);
        TextView confirmText = (TextView) mainView.findViewById(R.id.confirm_logout);
        // The confirmation string is parsed as HTML, so tags in the resource render as formatting.
        confirmText.setText(Html.fromHtml(getContext().getString(R.string.confirm_log_out)));
        mainView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the dialog; nothing else changes.
                dismiss();
            }
        });
        mainView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
                // login screen starts, so Back cannot return to earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                mActivity.startActivity(intent);
                mActivity.finish();
                dismiss();
            }
        });
        return mainView;
    }


    @Override
    protected String getTitle() {
        return getContext().getString(R.string.action_log_out);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return mActivity.getResources().getDrawable(R.drawable.ic_log_out);
    }
}

/*
 * Warning dialog about selected codes related to a change of flag. When a use code is given, the
 * message names that code; when it is null, a general message about several codes is shown. The
 * caller supplies yes and no actions through setYes and setNo, and getMainView attaches them when
 * it builds the view, so they must be set first.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

/**
 * Class :
 * Alert flag changed
 */

public class SurveyCodeChangeOfFlagDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    /**
     * Code to name in the message; null switches to the several-codes wording.
     */
    private String useCode;

    public SurveyCodeChangeOfFlagDialogV1(Activity context, String useCode) {
        super(context);
        this.useCode = useCode;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.your_codes_selection);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        // From Lollipop the overload taking a theme is used; older versions fall back to the
        // one-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        }
        return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
    }

    // YES button
    View.OnClickListener mPositiveOnClickListener;

    public void setYes(View.OnClickListener l) {
        mPositiveOnClickListener = l;
    }

    // NO button
    View.OnClickListener mNegativeOnClickListener;
    public void setNo(View.OnClickListener l) {
        mNegativeOnClickListener = l;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater= (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.survey_code_change_flag_dialog, null);

        // Example: useCode "X" formats it into the single-code message, while null picks the
        // message that needs no argument.
        String message= useCode!=null? getContext().getString(R.string.code_selected_related_change_flag_msg, useCode):
                getContext().getString(R.string.some_codes_selected_related_change_flag_msg);
        TextView confirmText = (TextView)view.findViewById(R.id.confirm_text);
        // Html.fromHtml renders markup held in the chosen string.
        confirmText.setText(Html.fromHtml(message));

        View noButton = view.findViewById(R.id.no);
        // Listeners are read at build time, so setNo and setYes must be called before this runs.
        noButton.setOnClickListener(mNegativeOnClickListener);

        View yesButton = view.findViewById(R.id.yes);
        yesButton.setOnClickListener(mPositiveOnClickListener);

        return view;
    }
}

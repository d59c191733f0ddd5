/*
 * Warning dialog shown about the user's code selection, whose text comes from the csh_int_selected
 * string resource. The caller supplies yes and no actions through setYes and setNo, and
 * getMainView attaches them when it builds the view, so they must be set before that. The title,
 * close button and warning logo come from the overrides the base dialog reads.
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
 * Alert csh int
 */

public class SurveyCodeCSHAndINTDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    public SurveyCodeCSHAndINTDialogV1(Activity context) {
        super(context);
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
        View view = inflater.inflate(R.layout.survey_code_csh_int_dialog, null);

        TextView contentText = (TextView)view.findViewById(R.id.content_text);
        // Html.fromHtml renders markup held in the string resource.
        contentText.setText(Html.fromHtml(getContext().getString(R.string.csh_int_selected)));

        //Button : no
        View noButton = view.findViewById(R.id.no);
        // The listener held when the view is built is used; one set later is not attached.
        noButton.setOnClickListener(mNegativeOnClickListener);

        //Button : yes
        View yesButton = view.findViewById(R.id.yes);
        yesButton.setOnClickListener(mPositiveOnClickListener);

        return view;
    }
}

/*
 * Shows a warning popup whose text is the lurs_selected string rendered as HTML, with a single OK
 * button. The button's listener is attached when getMainView inflates the view, so setYes must be
 * called before the view is built.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class SurveyCodeLURSDialog extends ConnectedSurveyorAbstractDialog
{

    /**
     * Listener for the OK button; null until setYes is called.
     */
    View.OnClickListener mPositiveOnClickListener;


    public SurveyCodeLURSDialog(Activity activity)
    {
        super(activity);
    }

    public void setYes(View.OnClickListener listener)
    {
        mPositiveOnClickListener = listener;
    }


    @Override
    protected View getMainView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.survey_code_lurs_dialog, null);

        ((TextView) v.findViewById(R.id.content_text)).setText(Html.fromHtml(getContext().getString(R.string.lurs_selected)));

        // Attached once, at inflation time, so a later setYes call does not reach the button.
        v.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);

        return v;
    }

    @Override
    protected String getTitle()
    {
        return getContext().getString(R.string.your_codes_selection);
    }

    @Override
    protected Drawable getLeftLogo()
    {
        // From Lollipop on, the two-argument getDrawable is used with a null theme; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        }
        else
        {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        }
    }

    @Override
    protected boolean displayCloseButton()
    {
        return true;
    }


}

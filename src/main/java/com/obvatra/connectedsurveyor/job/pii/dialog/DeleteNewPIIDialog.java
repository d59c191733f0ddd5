/*
 * Asks the user to confirm deleting a PII. The constructor stores the PII text, and setYes and
 * setNo store the caller's click listeners. getMainView substitutes the text into an
 * HTML-formatted confirmation and attaches the stored listeners to the yes and no buttons.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class DeleteNewPIIDialog extends ConnectedSurveyorAbstractDialog {

    String mPII;
    View.OnClickListener mPositiveOnClickListener;
    View.OnClickListener mNegativeOnClickListener;

    /**
     * Both setters must be called before getMainView runs, because the listeners are read only
     * there. A listener left unset leaves that button doing nothing.
     */
    public void setYes(View.OnClickListener positiveListener){
        mPositiveOnClickListener = positiveListener;
    }

    public void setNo(View.OnClickListener negativeListener){
        mNegativeOnClickListener = negativeListener;
    }

    public DeleteNewPIIDialog(Activity context, String pii) {
        super(context);
        mPII = pii;
    }

    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.remove_from_myselection_dialog, null);
        ((TextView) view.findViewById(R.id.confirm_remove)).setText(Html.fromHtml(getContext().getString(R.string.alert_delete_pii,mPII)));
        // The dialog attaches no dismiss of its own here, so the caller's listeners decide whether
        // it closes.
        view.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);
        view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return view;
    }

    protected String getTitle() {
        return getContext().getString(R.string.delete_pii);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_popin_warning);
    }

    protected boolean displayCloseButton() {
        return true;
    }
}

/*
 * Asks the user to confirm removing an attached file, named at construction, with Yes and No
 * actions supplied by the caller. The name is formatted into msg_remove_attached_file, parsed as
 * HTML and shown in the confirm_remove view of the shared confirmation layout. A warning icon and
 * a close button are shown. The listeners are read only when getMainView builds the view, so
 * setYes and setNo must be called before that.
 */
package com.obvatra.connectedsurveyor.job.attachements.dialogs;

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

public class RemoveAttachedFileDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener;
    View.OnClickListener mNegativeOnClickListener;
    /**
     * Formatted into the message each time the view is built, and a null name would show as the
     * word null.
     */
    String mFile;

    public RemoveAttachedFileDialog(Activity ctx, String file) {
        super(ctx);
        mFile = file;
    }

    public void setYes(View.OnClickListener positiveOnClickListener) {
        mPositiveOnClickListener = positiveOnClickListener;
    }

    public void setNo(View.OnClickListener negativeOnClickListener) {
        mNegativeOnClickListener = negativeOnClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_view = inflater.inflate(R.layout.remove_from_myselection_dialog, null);


        ((TextView)main_view.findViewById(R.id.confirm_remove)).setText(Html.fromHtml(getContext().getString(R.string.msg_remove_attached_file,mFile)));

        // Nothing in this class dismisses the dialog on Yes or No, so the listeners handle that,
        // and an unset one leaves its button inert.
        main_view.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);

        main_view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);

        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.remove_attached_file);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(),R.drawable.ic_popin_warning);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

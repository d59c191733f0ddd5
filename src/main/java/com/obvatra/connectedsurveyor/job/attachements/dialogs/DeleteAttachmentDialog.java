/*
 * Asks the user to confirm deleting an attachment, naming its type in the message, with Yes and No
 * actions supplied by the caller. The type string is formatted into alert_delete_attachment,
 * parsed as HTML and placed in the confirm_remove view of the shared confirmation layout. A
 * warning icon and a close button are shown. Listeners are read only when getMainView builds the
 * view, so they must be set first.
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

public class DeleteAttachmentDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener;
    View.OnClickListener mNegativeOnClickListener;
    /**
     * Unlike the other confirmation dialogs here, this holds a type label rather than a file name;
     * it fills the format argument of alert_delete_attachment.
     */
    String mType;

    public DeleteAttachmentDialog(Activity ctx, String type) {
        super(ctx);
        mType = type;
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

        ((TextView) main_view.findViewById(R.id.confirm_remove)).setText(Html.fromHtml(getContext().getString(R.string.alert_delete_attachment,mType)));

        // A listener left unset makes its button do nothing, since nothing in this class dismisses
        // the dialog.
        main_view.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);

        main_view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);

        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.delete_attachment);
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

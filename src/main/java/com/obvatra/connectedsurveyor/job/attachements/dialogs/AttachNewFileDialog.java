/*
 * Asks the user to confirm attaching a new file whose name is given at construction, with Yes and
 * No actions supplied by the caller. It reuses the confirmation layout shared with the
 * change-to-paper, delete and remove dialogs. Its confirm_remove text is msg_attach_new_file
 * formatted around the file name and parsed as HTML. The listeners are read only when getMainView
 * builds the view, so setYes and setNo must be called before that.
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

public class AttachNewFileDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener;
    View.OnClickListener mNegativeOnClickListener;
    /**
     * This is the format argument of msg_attach_new_file, and a null value would format as the
     * word null.
     */
    String mFile;

    public AttachNewFileDialog(Activity ctx, String file) {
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

        ((TextView) main_view.findViewById(R.id.confirm_remove)).setText(Html.fromHtml(getContext().getString(R.string.msg_attach_new_file,mFile)));

        // Neither button dismisses the dialog here; that is left to the listener passed in, and an
        // unset one makes its button do nothing.
        main_view.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);

        main_view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);

        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.attach_new_file);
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

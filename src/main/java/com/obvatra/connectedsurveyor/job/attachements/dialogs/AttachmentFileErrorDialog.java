/*
 * Shows an error message passed in by the caller, rendered from HTML, under the attach_new_file
 * title with a warning icon. It has a single yes button whose action comes from setYes. That
 * listener is read only when getMainView builds the view, so it must be set first.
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

public class AttachmentFileErrorDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener;
    /**
     * Parsed with Html.fromHtml when the view is built, so tags such as <b> render as formatting
     * rather than showing literally.
     */
    String mMessage;

    public AttachmentFileErrorDialog(Activity ctx, String message) {
        super(ctx);
        mMessage = message;
    }

    public void setYes(View.OnClickListener positiveOnClickListener) {
        mPositiveOnClickListener = positiveOnClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_view = inflater.inflate(R.layout.survey_code_lurs_dialog, null);

        ((TextView) main_view.findViewById(R.id.content_text)).setText(Html.fromHtml(mMessage));

        // Without setYes the button gets a null listener and does nothing when tapped, because
        // this class adds no dismiss of its own.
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

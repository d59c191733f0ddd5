/*
 * Tells the user that a file name was rejected, using fixed text from its layout and a single
 * button that simply dismisses it. RenameFileDialog opens it when the typed name holds characters
 * outside its allowed set, so no listener is needed from the caller.
 */
package com.obvatra.connectedsurveyor.job.attachements.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class AttachmentNameErrorDialog extends ConnectedSurveyorAbstractDialog {

    private Button mButtonValidate;
    private Activity mContext;
    /**
     * Fetched once in the constructor from the activity and reused each time getMainView inflates
     * the layout.
     */
    private LayoutInflater inflater;

    public AttachmentNameErrorDialog(Activity ctx) {
        super(ctx);
        mContext = ctx;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    protected View getMainView() {
        View main_view = inflater.inflate(R.layout.attachment_name_error_dialog, null);

        mButtonValidate = (Button) main_view.findViewById(R.id.yes);

        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView message = (TextView) main_view.findViewById(R.id.text);
        // The layout's text is read back as a plain string and parsed as HTML. Markup stored
        // literally in that string resource therefore renders as formatting instead of showing as
        // tags.
        message.setText(Html.fromHtml(message.getText().toString()));
        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.attachment_latin_error_dialog_title);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

}

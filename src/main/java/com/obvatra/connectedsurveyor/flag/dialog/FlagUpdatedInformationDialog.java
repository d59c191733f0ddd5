/*
 * Confirmation dialog shown after a flag change, built on ConnectedSurveyorAbstractDialog, which
 * asks it for its body view, title, left logo and whether to show a close button. getMainView
 * fills the body with an HTML-formatted label plus the chosen flag's name and image. Both the OK
 * button and dismissal after the close icon finish the host activity, so the flag selection screen
 * closes together with the dialog.
 */
package com.obvatra.connectedsurveyor.flag.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class FlagUpdatedInformationDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Kept so the dialog can finish the host screen and reach its application context for the flag
     * image.
     */
    private Activity mActivity;
    private Flag mFlag;

    public FlagUpdatedInformationDialog(Activity activity, Flag flag) {
        super(activity);
        mActivity = activity;
        mFlag = flag;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.flag_update_information_dialog, null);

        TextView label1 = (TextView)  contentView.findViewById(R.id.textViewLabel1);
        label1.setText(Html.fromHtml(getContext().getString(R.string.label1_updated_info_flag)));

        TextView nameFlagSelected = (TextView)  contentView.findViewById(R.id.textViewNameFSelected);
        nameFlagSelected.setText(mFlag.getName());

        ImageView imageViewFlagSelected = (ImageView)  contentView.findViewById(R.id.imageViewFlagSelected);
        // Falls back to the black flag icon when the image id names no drawable.
        imageViewFlagSelected.setImageResource(FlagsUtils.getResIdFlagByName(mActivity.getApplicationContext(), mFlag.getImageId()));

        View buttonOk = contentView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog window before its host activity finishes.
                dismiss();
                mActivity.finish();
            }
        });


        return contentView;
    }
        @Override
        public void dismiss() {
            super.dismiss();
            // closeIconclicked is inherited. The OK button finishes the activity on its own, so
            // this branch covers dismissal through the close icon.
            if (closeIconclicked) {
                // User trigger close button event
                mActivity.finish();
            }
        }


    @Override
    protected String getTitle() {
        return getContext().getString(R.string.change_flag);
    }

    @Override
    protected Drawable getLeftLogo() {
        // From API 21 the themed overload is used with no theme; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return getContext().getResources().getDrawable(R.drawable.ic_flag_black, null);
        } else {
            return getContext().getResources().getDrawable(R.drawable.ic_flag_black);
        }
    }

    @Override
    protected boolean displayCloseButton() {
        // The dialog will be closed by clicking close icon button
        return true;
    }
}

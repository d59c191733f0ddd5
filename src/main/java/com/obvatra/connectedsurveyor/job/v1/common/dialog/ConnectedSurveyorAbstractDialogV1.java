/*
 * Template for the app's dialogs. onCreate inflates a shared frame layout and binds its views. It
 * then fills the title, the optional left logo, the optional close icon and an optional width from
 * subclass hooks, and finally appends the subclass's main view. Subclasses must provide the title,
 * the main view and the close-button choice; logo and width have defaults that leave them
 * unchanged.
 */
package com.obvatra.connectedsurveyor.job.v1.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public abstract class ConnectedSurveyorAbstractDialogV1 extends Dialog {

    /**
     * Set to true only by the close icon, never reset here, so other dismissals such as an outside
     * touch leave it false.
     */
    public boolean closeIconclicked = false;
    @Bind(R.id.dialog_left_logo)
    ImageView leftLogo;

    @Bind(R.id.dialog_close)
    ImageView closeIcon;

    @Bind(R.id.dialog_title)
    TextView title;

    @Bind(R.id.dialog_title_complement)
    protected TextView titleComplement;

    @Bind(R.id.dialog_main_container)
    protected LinearLayout mainLayout;

    @Bind(R.id.dialog_root_container)
    protected LinearLayout rootLayout;


    public ConnectedSurveyorAbstractDialogV1(Context context) {
        super(context);
    }

    protected abstract String getTitle();

    protected abstract View getMainView();

    /**
     * {@inheritDoc}
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, otherwise Android throws, so
        // this precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(true);

        // Runs after setContentView so the bound fields find views in custom_dialog.
        ButterKnife.bind(this);

        title.setText(getTitle());


        // The default null leaves the logo at whatever visibility the layout declares.
        if (getLeftLogo() != null) {
            leftLogo.setVisibility(View.VISIBLE);
            leftLogo.setImageDrawable(getLeftLogo());
        }

        if (displayCloseButton()) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeIconclicked = true;
                    dismiss();
                }
            });
        }
        // -1 is the sentinel for keeping the layout's width, which also means MATCH_PARENT, itself
        // -1, cannot be requested through this hook.
        if (getCustomWidth() != -1) {
            rootLayout.getLayoutParams().width = getCustomWidth();
        }

        // Added last, once the frame is configured, so the subclass view sits inside the finished
        // container.
        mainLayout.addView(getMainView());


    }


    protected Drawable getLeftLogo() {
        return null;
    }

    protected abstract boolean displayCloseButton();

    protected int getCustomWidth() {
        return -1;
    }


}

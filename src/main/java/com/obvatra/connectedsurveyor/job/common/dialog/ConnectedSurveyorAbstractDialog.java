package com.obvatra.connectedsurveyor.job.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;

/**
 * Abstract class that define how are render every Dialog inside the Application.
 * A Dialog may display a close button to the right
 */
public abstract class ConnectedSurveyorAbstractDialog extends Dialog {

    @Bind(R.id.dialog_close)
    public ImageView closeIcon;

    @Bind(R.id.dialog_title)
    public TextView title;

    @Bind(R.id.dialog_title_complement)
    protected TextView titleComplement;

    @Bind(R.id.dialog_main_container)
    protected LinearLayout mainLayout;

    @Bind(R.id.dialog_root_container)
    protected LinearLayout rootLayout;

    @Bind(R.id.dialog_left_logo)
    ImageView leftLogo;

    @Bind(R.id.header)
    View header;

    /**
     * Whether the dialog has been closed with the Close Icon button
     */
    protected boolean closeIconclicked;

    public ConnectedSurveyorAbstractDialog(Context context) {
        super(context);
    }

    /**
     * Create buttons, logo and the rest of the  components of the Dialog.
     * After that call the abstract method getMainView positioned by any dialog that implements this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView: Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom_dialog layout draw its own frame instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(true);
        // Binding must follow setContentView, because the views exist only after the layout is
        // inflated; until then every bound field is null.
        ButterKnife.bind(this);
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch carry on to other handlers, so hiding the
                // keyboard never swallows the event.
                KeyboardUtils.hideSoftKyeboard(getContext(), header);
                return false;
            }
        });
        title.setText(getTitle());
        if (getLeftLogo() != null) {
            leftLogo.setVisibility(View.VISIBLE);
            leftLogo.setImageDrawable(getLeftLogo());
        }
        if (displayCloseButton()) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftKyeboard(getContext(), rootLayout);
                    // The flag is set before dismiss() so dismiss listeners can tell a close-icon
                    // dismissal from any other way of closing.
                    closeIconclicked = true;
                    ConnectedSurveyorAbstractDialog.this.dismiss();
                }
            });
        }
        // -1 means keep the layout width. getCustomWidth() is called twice, so an override should
        // return the same value each time.
        if (getCustomWidth() != -1) {
            rootLayout.getLayoutParams().width = getCustomWidth();
        }
        // getMainView() runs last, so subclasses can use the bound fields and override the
        // visibility choices made above.
        mainLayout.addView(getMainView());
    }

    /**
     * Return the elements inside the Dialog
     */
    protected abstract View getMainView();

    /**
     * Return the title of the Dialog
     */
    protected abstract String getTitle();

    /**
     * Return if the dialog will display the close button
     */
    protected abstract boolean displayCloseButton();

    /**
     * Return the drawable that would be positioned to the the left of the Dialog
     */
    protected Drawable getLeftLogo() {
        return null;
    }

    /**
     * Return the width of the Dialog
     * By default -1, which keeps the width of the layout
     */
    protected int getCustomWidth() {
        return -1;
    }
}

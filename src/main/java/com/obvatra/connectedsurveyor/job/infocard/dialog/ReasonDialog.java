/*
 * Shows one fixed text in a dialog titled with the reason string, and turns the parent dialog's
 * title complement into a bold "edit" action with an icon at its start. Tapping that action closes
 * the dialog and then hands the tap to the listener given at construction. The title is given all
 * the width its row leaves, so the edit action sits after it, vertically centred.
 */
package com.obvatra.connectedsurveyor.job.infocard.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

/**
 * Dialog that shows a reason text, with an edit action next to its title.
 */
public class ReasonDialog
        extends ConnectedSurveyorAbstractDialog {

    /**
     * Set once in the constructor and read only when the main view is built.
     */
    private String mTextString;
    /**
     * Receives the tapped title complement view, and is called only after the dialog has been
     * dismissed.
     */
    private final View.OnClickListener mOnClickListener;

    public ReasonDialog(Activity fragmentActivity, String textString, View.OnClickListener clickListener) {
        super(fragmentActivity);
        this.mTextString = textString;
        mOnClickListener = clickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialog = inflater.inflate(R.layout.address_dialog, null);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(mTextString);

        // Show the edit action next to the title
        titleComplement.setVisibility(View.VISIBLE);
        titleComplement.setText(getContext().getString(R.string.edit));
        titleComplement.setTextColor(getContext().getResources().getColor(R.color.selector_change_flag));
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // dimension; the default scaled unit would scale it a second time.
        titleComplement.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_normal));
        // Passing the current typeface keeps its family and adds only the bold style.
        titleComplement.setTypeface(titleComplement.getTypeface(), Typeface.BOLD);
        // Relative placement puts the icon on the start side, which is the left in left-to-right
        // layouts and the right in right-to-left ones.
        titleComplement.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_editjobdetail), null, null, null);
        titleComplement.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall));
        titleComplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the caller's listener runs with this dialog already
                // closed, so it can open its own screen or dialog in its place.
                dismiss();
                // Hand the click on to the caller
                mOnClickListener.onClick(v);
            }
        });

        LinearLayout.LayoutParams titleComplementLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleComplementLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleComplement.setLayoutParams(titleComplementLayoutParams);

        // A width of 0 with weight 1 makes the title take whatever width its row leaves after the
        // wrap-content complement.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(layoutParams);

        return dialog;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.reason);
    }

    @Override
    protected boolean displayCloseButton() {
        // Requests the parent dialog's close button.
        return true;
    }
}

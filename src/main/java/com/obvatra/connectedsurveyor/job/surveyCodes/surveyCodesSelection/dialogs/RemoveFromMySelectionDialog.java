/*
 * Asks the user to confirm removing codes from their selection, with yes and no buttons whose
 * listeners the caller provides. Two flags chosen at construction pick the wording: isManyItems
 * picks the text for all codes or for one code, and isPII picks the other variant of both the
 * message and the title. setYes and setNo must be called before getMainView builds the view,
 * because that is when the stored listeners are attached.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class RemoveFromMySelectionDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener, mNegativeOnClickListener;
    private boolean mIsPii;
    private boolean mIsManyItems;

    /**
     * The two-argument form leaves the PII flag false, so it gets the plain code wording.
     */
    public RemoveFromMySelectionDialog(Activity context, boolean isManyItems) {
        super(context);
        mIsManyItems = isManyItems;
        mIsPii = false;
    }

    public RemoveFromMySelectionDialog(Activity context, boolean isManyItems, boolean isPII) {
        super(context);
        mIsManyItems = isManyItems;
        mIsPii = isPII;
    }

    public void setYes(View.OnClickListener onClickListener) {
        this.mPositiveOnClickListener = onClickListener;
    }

    public void setNo(View.OnClickListener onClickListener) {
        this.mNegativeOnClickListener = onClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.remove_from_myselection_dialog, null);

        // Four messages are possible. For example, isPII true with isManyItems false shows
        // confirm_delete_code_pii, while both false shows confirm_delete_code.
        if (mIsPii) {
            ((TextView) dialogView.findViewById(R.id.confirm_remove)).setText(
                    mIsManyItems ? getContext().getString(R.string.confirm_delete_all_code_pii) : getContext().getString(R.string.confirm_delete_code_pii));
        } else {
            ((TextView) dialogView.findViewById(R.id.confirm_remove)).setText(
                    mIsManyItems ? getContext().getString(R.string.confirm_delete_all_code) : getContext().getString(R.string.confirm_delete_code));
        }

        // Listeners are attached as stored at this moment, and a null one leaves its button doing
        // nothing. This class does not dismiss the dialog on either button.
        dialogView.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);
        dialogView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return dialogView;
    }

    @Override
    protected String getTitle() {
        if (mIsPii) {
            return getContext().getString(R.string.remove_survey_code);
        } else {
            return getContext().getString(R.string.code_remove);
        }
    }

    @Override
    protected Drawable getLeftLogo() {
        // The two-argument getDrawable, which takes a theme, exists only from Lollipop on; older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        } else {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        }
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

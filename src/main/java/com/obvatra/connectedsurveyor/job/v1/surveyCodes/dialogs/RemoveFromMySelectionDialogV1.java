/*
 * Warning dialog asking the user to confirm removing codes from the selection. The message uses
 * the single-code or all-codes wording by the flag given at construction. The caller supplies the
 * yes and no actions through setYes and setNo; getMainView attaches them when it builds the view,
 * so a listener set afterwards is not attached.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

/**
 * Class : Remove code from myselection popin
 */

public class RemoveFromMySelectionDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    /**
     * True picks the remove-all wording, false the single-code wording.
     */
    private boolean mIsManyItems;

    public RemoveFromMySelectionDialogV1(Activity context, boolean isManyItems) {
        super(context);
        mIsManyItems = isManyItems;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.code_remove);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        // From Lollipop the overload taking a theme is used; older versions fall back to the
        // one-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        }
        return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
    }

    // YES button
    View.OnClickListener mPositiveOnClickListener;

    public void setYes(View.OnClickListener l) {
        mPositiveOnClickListener = l;
    }

    // NO button
    View.OnClickListener mNegativeOnClickListener;
    public void setNo(View.OnClickListener l) {
        mNegativeOnClickListener = l;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater= (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.remove_from_myselection_dialog, null);

        TextView contentlabel = (TextView)view.findViewById(R.id.confirm_remove);
        // Html.fromHtml renders markup held in the string resources.
        contentlabel.setText(Html.fromHtml(mIsManyItems?getContext().getString(R.string.confirm_delete_all_code):getContext().getString(R.string.confirm_delete_code)));

        //Button : no
        View noButton = view.findViewById(R.id.no);
        // Uses the listener held at build time; null gives the button no handler.
        noButton.setOnClickListener(mNegativeOnClickListener);

        //Button : yes
        View yesButton = view.findViewById(R.id.yes);
        yesButton.setOnClickListener(mPositiveOnClickListener);

        return view;
    }
}

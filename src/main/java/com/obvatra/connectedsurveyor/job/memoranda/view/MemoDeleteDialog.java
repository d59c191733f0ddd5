/*
 * Asks the user to confirm deleting one memo. getMainView inflates a warning layout, puts the memo
 * number into HTML message text and wires two buttons. Confirm posts a DELETE MemoDetailEvent on
 * the default bus, where MemorandaFragment stores the delete and shows the alert, and cancel only
 * dismisses. The title, logo and close-button flag are supplied as overrides of the base dialog
 * class.
 */
package com.obvatra.connectedsurveyor.job.memoranda.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.memoranda.MemoActionEnum;
import com.obvatra.connectedsurveyor.job.memoranda.events.MemoDetailEvent;

import org.greenrobot.eventbus.EventBus;

public class MemoDeleteDialog extends ConnectedSurveyorAbstractDialog {
    private Memoranda memoItem;
    private long memoNumber;

    public MemoDeleteDialog(Context context, Memoranda memoItem, long memoNumber) {
        super(context);
        this.memoItem = memoItem;
        this.memoNumber = memoNumber;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root view's layout attributes are not applied by any parent
        // during inflation.
        View view = inflater.inflate(R.layout.warning_dialog_layout, null);

        TextView message = (TextView) view.findViewById(R.id.warning_message);
        // The number is formatted into memo_number first and then upper-cased as a whole.
        String num = getContext().getString(R.string.memo_number, memoNumber).toUpperCase();
        // The number is inserted before Html.fromHtml parses the text, so the template can mark it
        // up.
        message.setText(Html.fromHtml(getContext().getString(R.string.delete_dialog_text, num)));

        Button yes_button = (Button) view.findViewById(R.id.warning_ok_button);
        yes_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete only happens if MemorandaFragment is registered, which is between its
                // onResume and onPause. Otherwise the event has no subscriber and the memo stays.
                EventBus.getDefault().post(new MemoDetailEvent(memoItem, MemoActionEnum.DELETE, memoNumber));
                dismiss();
            }
        });
        Button no_button = (Button) view.findViewById(R.id.warning_cancel_button);
        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    protected Drawable getLeftLogo() {
        // Uses the single-argument Resources.getDrawable, which resolves without a theme.
        return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.delete_memoranda);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

/*
 * Records that an outstanding PII was dealt with in a previous job. The user types a job number,
 * and a TextWatcher upper-cases it, inserts slashes and mirrors it into a template hint field. The
 * save button writes the flag and the job number through DBOutstandingPIIManager. Cancel, save and
 * the close icon all dismiss the dialog and call the listener, so the caller can refresh however
 * the dialog closes.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class DealtWithInPreviousJobDialog extends ConnectedSurveyorAbstractDialog {

    OutstandingPII mOutstandingPII;
    EditText mJobNumber;
    EditText jobNumberHint;
    DealtWithInPreviousJobListener mListener;
    private Activity mContext;

    private LayoutInflater inflater;
    private Button mButtonValidate;
    private Button mButtonCancel;
    /**
     * Set in beforeTextChanged and read in afterTextChanged; it tells the formatter whether the
     * latest edit only removed characters.
     */
    private boolean mIsDeleting;

    public DealtWithInPreviousJobDialog(final Activity parentActivity, OutstandingPII outstandingPII, DealtWithInPreviousJobListener listener) {
        super(parentActivity);
        this.mContext = parentActivity;
        this.mOutstandingPII = outstandingPII;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
    }

    @Override
    protected View getMainView() {
        View dialogTemplate = inflater.inflate(R.layout.dealt_with_in_previous_job_dialog, null);

        jobNumberHint = (EditText) dialogTemplate.findViewById(R.id.job_number_hint);

        mButtonCancel = (Button) dialogTemplate.findViewById(R.id.buttonCancel);
        // Cancel saves nothing, and it notifies the listener before dismissing, the reverse of the
        // order used by the other two paths.
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.updatedDealtWithInPreviousJob();
                dismiss();
            }
        });

        mButtonValidate = (Button) dialogTemplate.findViewById(R.id.buttonSave);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //validate
                mOutstandingPII.setDealtWith(true);
                // An empty field stores the literal text Unknown job number rather than an empty
                // string.
                mOutstandingPII.setDealWithInJob(mJobNumber.getText().toString().isEmpty()? "Unknown job number":mJobNumber.getText().toString());

                DBOutstandingPIIManager.getInstance().updateOutstandingPII(mOutstandingPII);

                KeyboardUtils.hideSoftKyeboard(mContext, view);
                dismiss();
                mListener.updatedDealtWithInPreviousJob();
            }
        });

        // Replaces the base class's click handling for the close icon, so closing without saving
        // also hides the keyboard and notifies the listener.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(mContext, view);
                dismiss();
                mListener.updatedDealtWithInPreviousJob();
            }
        });


        mJobNumber = ((EditText) dialogTemplate.findViewById(R.id.creation_job_number_text));
        mJobNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public synchronized void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after is the number of characters inserted, so zero means a pure deletion. This
                // stops the slash from being added again when the user backspaces over it.
                if (after > 0) {
                    mIsDeleting = false;
                } else {
                    mIsDeleting = true;
                }

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                String text = s.toString();
                text = text.toUpperCase();
                if (!mIsDeleting) {
                    // Typing abcd gives ABCD, length 4, so it becomes ABCD/. The setText below
                    // runs this watcher again, but ABCD/ has length 5 and equals itself, so the
                    // recursion stops.
                    if (text.length() == 4 || text.length() == 9) {
                        text = text + "/";
                    }

                    if (!text.equals(s.toString())) {
                        mJobNumber.setText(text);
                        mJobNumber.setSelection(text.length());
                    }
                }
                // Overlays the typed text on the hint template. If the template were 12 characters
                // and 5 were typed, the last 7 template characters would stay visible. Typing more
                // characters than the template holds makes substring throw.
                String hint = text + getContext().getString(R.string.hint_job_number).substring(text.length());
                jobNumberHint.setText(hint);
            }
        });
        // Puts focus in the job number field, so typing starts there when the dialog opens.
        mJobNumber.requestFocus();

        return dialogTemplate;
    }

    @Override
    protected int getCustomWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.popin_width_scopeof_survey_code_list);
    }

    protected String getTitle() {
        return getContext().getString(R.string.dealt_with_in_previous_job);
    }

    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    /**
     * Ask job number search listener
     *
     */
    public interface DealtWithInPreviousJobListener {

        /**
         * Previous job answer changed
         *
         */
        void updatedDealtWithInPreviousJob();
    }

}

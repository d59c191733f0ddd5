/*
 * Lets the user record which earlier job covered this work, either by typing a job number or by
 * picking one from a spinner of numbers already stored for the current job. The constructor loads
 * that list from DBPreviousJobManager and places two fixed entries ahead of it. getMainView wires
 * the text watcher, spinner and buttons so that validate is enabled only once text is typed or a
 * real entry is picked. Validate stores the result in mJobChosen and dismisses. The dismiss
 * listener then reports mJobChosen, which is null if the dialog closes without validating.
 */
package com.obvatra.connectedsurveyor.job.checklist.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBPreviousJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJob;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.LinkedList;
import java.util.List;

public class DoneInPreviousJobDialog extends ConnectedSurveyorAbstractDialog {

	private DoneInPreviousJobListener mListener;
	/**
	 * Spinner entries, aligned index for index with spinner positions: 0 is the select prompt, 1
	 * is the unknown-job entry, and from 2 on come the stored job numbers in list order.
	 */
	private List<String> 			  mPreviousJobChoices;
	private final List<PreviousJob> mPreviousList;

	private Spinner   mPreviousJobNumber;
	/**
	 * The result handed to the listener on dismiss; it stays null until validate runs.
	 */
	private String    mJobChosen;
	private Button    mButtonValidate;
	private EditText  jobNumberHint;
	private EditText  mJobNumber;
	/**
	 * Set in beforeTextChanged from whether the edit inserts characters, then read in
	 * afterTextChanged to choose between auto-formatting and possibly disabling validate.
	 */
	private boolean   mIsDeleting;
	private final String mCurrentJob;

	public DoneInPreviousJobDialog(Context context, DoneInPreviousJobListener listener, String currentJob) {
		super(context);
		mListener = listener;
		mPreviousJobChoices = new LinkedList<>();

		mPreviousJobChoices.add(getContext().getString(R.string.select));
		mPreviousJobChoices.add(getContext().getString(R.string.unknown_previous_job));
		mPreviousList = DBPreviousJobManager.getInstance().getPreviousJobList(currentJob);
		for(PreviousJob pJ : mPreviousList) {
			mPreviousJobChoices.add(pJ.getPreviousJobNumber());
		}

		// Cancel and validate both end in dismiss, so this one listener delivers the result for
		// either path.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				mListener.doneInPreviousJob(mJobChosen);
			}
		});

		this.mCurrentJob = currentJob;
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.done_in_previous_job);
	}

	@Override
	protected View getMainView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.done_in_previous_job, null);

		Button buttonCancel = layout.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardUtils.hideSoftKyeboard(getContext(), rootLayout);
				dismiss();
			}
		});

		mButtonValidate = layout.findViewById(R.id.buttonSave);
		// Starts disabled until text is typed or a spinner entry past the prompt is chosen.
		mButtonValidate.setEnabled(false);
		mButtonValidate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardUtils.hideSoftKyeboard(getContext(), mPreviousJobNumber);

				// Typed text takes priority over the spinner. A typed number that does not exactly
				// match a loaded entry is added through DBPreviousJobManager for the current job.
				if (mJobNumber.getText().length() > 0) {
					 mJobChosen = mJobNumber.getText().toString();

					 if (!previousListContainsJob(mJobChosen)) {
						 DBPreviousJobManager.getInstance().addJobNumber(mJobChosen, mCurrentJob);
					 }

				} else {
					// The spinner position maps directly into mPreviousJobChoices, so picking
					// entry 1 returns the unknown-job label text itself.
					mJobChosen = mPreviousJobChoices.get(mPreviousJobNumber.getSelectedItemPosition());
				}


				dismiss();
			}
		});

		jobNumberHint = layout.findViewById(R.id.job_number_hint);

		mJobNumber = layout.findViewById(R.id.creation_job_number_text);
		mJobNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// after counts the inserted characters, so zero means a pure deletion.
				if(after > 0) {
					mIsDeleting = false;
				} else {
					mIsDeleting = true;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input is uppercased, and setText below writes it back; that write calls this
				// watcher again, which stops because the text then already matches.
				String str = s.toString().toUpperCase();

				if(!mIsDeleting) {
					mButtonValidate.setEnabled(true);
					// insert the separators of the job number format while typing
					if(str.length() == 4 || str.length() == 9) {
						str += "/";
					}
					// Typing a fourth character turns ABCD into ABCD/ and moves the cursor to the
					// end. The nested call sees five characters and identical text, so nothing
					// more changes.
					if(!str.equals(s.toString())) {
						mJobNumber.setText(str);
						mJobNumber.setSelection(str.length());
					}
				} else if (str.length() == 0 && mPreviousJobNumber.getSelectedItemPosition() == 0) {
					mButtonValidate.setEnabled(false);
				}
				// Shows the typed text followed by the rest of the hint template, so the template
				// must be at least as long as the input. With a 12-character template and 5
				// characters typed, the last 7 template characters follow the input.
				String hint = str + getContext().getString(R.string.hint_job_number).substring(str.length());
				jobNumberHint.setText(hint);
			}
		});

		mPreviousJobNumber = layout.findViewById(R.id.job_spinner);

		StringAdapter adapter = new StringAdapter(getContext(), R.layout.tab_textview, mPreviousJobChoices, 0);

		// Returning false lets the spinner still handle the touch after the keyboard is hidden.
		mPreviousJobNumber.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				KeyboardUtils.hideSoftKyeboard(getContext(), mPreviousJobNumber);

				return false;
			}
		});

		mPreviousJobNumber.setAdapter(adapter);

		mPreviousJobNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Picking the unknown entry or a stored number clears the typed text so it cannot
				// override the pick. The clear fires the watcher as a deletion, and the button is
				// enabled after that.
				if(position > 0) {
					mJobNumber.setText("");
					mButtonValidate.setEnabled(true);
				} else if (position == 0) {
					// Going back to the prompt disables validate, even if text is still typed.
					mButtonValidate.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideSoftKyeboard(getContext(), v);
				return false;
			}
		});

		return layout;
	}

	private boolean previousListContainsJob(String jobNumber) {
		for (PreviousJob job : mPreviousList) {
			// Matches exactly and case-sensitively against the list loaded in the constructor; a
			// null number never matches.
			if (jobNumber != null && jobNumber.equals(job.getPreviousJobNumber())) {return true;}
		}
		return false;
	}

	@Override
	protected boolean displayCloseButton() {
		return true;
	}

	public interface DoneInPreviousJobListener {
		void doneInPreviousJob(String jobNumber);
	}
}

/*
 * Displays a read-only note in a closable dialog titled with the nota string; the note text is
 * placed into the nota view of the inflated nota_dialog layout.
 */
package com.obvatra.connectedsurveyor.job.checklist.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class NotaDialog extends ConnectedSurveyorAbstractDialog {
	private String mNota;

	public NotaDialog(Activity activity, String nota) {
		super(activity);
		// Kept as given and set on the text view each time getMainView inflates the layout.
		mNota = nota;
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.nota);
	}

	@Override
	protected View getMainView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.nota_dialog, null);
		((TextView)view.findViewById(R.id.nota)).setText(mNota);

		return view;
	}

	@Override
	protected boolean displayCloseButton() {
		return true;
	}
}

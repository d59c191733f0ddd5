/*
 * Builds the body of a confirmation dialog about NPSS review warnings for the abstract dialog
 * base, which gets its view, title and close-button flag through the overridden hooks. Callers
 * register the yes-button action with setYes, and that listener is read only when getMainView
 * inflates the layout, so it must be set first. The dialog never dismisses itself and leaves that
 * to the supplied listener or the close button.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class NpssReviewWarningDialog extends ConnectedSurveyorAbstractDialog {
   /**
    * Null until setYes is called, and a null value leaves the yes button with no click action.
    */
   View.OnClickListener mPositiveOnClickListener;

   public NpssReviewWarningDialog(Activity context) {
     super(context);
   }

   public void setYes(View.OnClickListener clickListener) {
     mPositiveOnClickListener = clickListener;
   }

   @Override
   protected View getMainView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.npss_review_warnings_dialog, null);
      TextView txtMainMsg = (TextView) view.findViewById(R.id.text_1);
      txtMainMsg.setText(Html.fromHtml(getContext().getString(R.string.npss_warning_dialog_text_1)));
      TextView txtYourDetails = (TextView) view.findViewById(R.id.text_2);
      txtYourDetails.setText(Html.fromHtml(getContext().getString(R.string.npss_warning_dialog_text_2)));
      view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
      return view;
   }

   @Override
   protected String getTitle() {
      return getContext().getString(R.string.npss_warning_dialog_title);
   }

   @Override
   protected boolean displayCloseButton() {
      return true;
   }
}

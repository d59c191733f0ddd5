/*
 * Presents an NPSS success message in the abstract dialog base, with two HTML-formatted text
 * blocks, a title and a close button. It takes no callbacks from the caller, because its only
 * button is wired inside getMainView to dismiss the dialog, so showing it is all a caller has to
 * do.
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

public class NpssSuccessDialog extends ConnectedSurveyorAbstractDialog {

   public NpssSuccessDialog(Activity context) {
     super(context);
   }

   @Override
   protected View getMainView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.npss_success_dialog, null);
      TextView txtMainMsg = (TextView) view.findViewById(R.id.text_1);
      // Html.fromHtml turns markup in the string resource into styled text, so tags in the
      // resource render as formatting rather than appearing literally.
      txtMainMsg.setText(Html.fromHtml(getContext().getString(R.string.npss_success_dialog_text_1)));
      TextView txtYourDetails = (TextView) view.findViewById(R.id.text_2);
      txtYourDetails.setText(Html.fromHtml(getContext().getString(R.string.npss_success_dialog_text_2)));

      view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
           NpssSuccessDialog.this.dismiss();
         }
      });

      return view;
   }

   @Override
   protected String getTitle() {
      return getContext().getString(R.string.npss_success_dialog_title);
   }

   @Override
   protected boolean displayCloseButton() {
      return true;
   }
}

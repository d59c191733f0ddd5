/*
 * Shows a two-button NPSS signature prompt inside the abstract dialog base. getMainView inflates
 * the layout, fills two HTML-formatted messages and wires both buttons, while getTitle and
 * displayCloseButton supply the header. The no button closes the dialog directly. The yes button
 * runs whatever listener setYes stored, which must be set before getMainView runs because the
 * field is copied onto the button at that moment.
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

public class NpssSignatureMandatoryDialog extends ConnectedSurveyorAbstractDialog {
   View.OnClickListener mPositiveOnClickListener;

   public NpssSignatureMandatoryDialog(Activity context) {
     super(context);
   }

   public void setYes(View.OnClickListener clickListener) {
     mPositiveOnClickListener = clickListener;
   }

   @Override
   protected View getMainView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.npss_signature_dialog, null);
      TextView txtMainMsg = (TextView) view.findViewById(R.id.text_1);
      txtMainMsg.setText(Html.fromHtml(getContext().getString(R.string.npss_signature_dialog_text_1)));
      TextView txtYourDetails = (TextView) view.findViewById(R.id.text_2);
      txtYourDetails.setText(Html.fromHtml(getContext().getString(R.string.npss_signature_dialog_text_2)));

      // Dismissing here needs no setup by the caller, so declining still works when no yes
      // listener was given.
      view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
           NpssSignatureMandatoryDialog.this.dismiss();
         }
      });

      view.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
      return view;
   }

   @Override
   protected String getTitle() {
      // Shares its title string with NpssSuccessDialog.
      return getContext().getString(R.string.npss_success_dialog_title);
   }

   @Override
   protected boolean displayCloseButton() {
      return true;
   }
}

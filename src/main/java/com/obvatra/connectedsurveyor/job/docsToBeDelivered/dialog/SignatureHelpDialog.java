/*
 * Supplies the content of a help dialog about the user's signature to the abstract dialog base:
 * one HTML-formatted message, a title and a question-mark logo on the left of the header. Unlike
 * the NPSS dialogs it accepts any Context rather than an Activity. It wires no buttons, so the
 * close button enabled by displayCloseButton is the only way to dismiss it that this class sets
 * up.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class SignatureHelpDialog extends ConnectedSurveyorAbstractDialog {

   public SignatureHelpDialog(Context context) {
      super(context);
   }

   @Override
   protected View getMainView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.about_signature_dialog, null);
      TextView txt = (TextView) view.findViewById(R.id.help_message);
      txt.setText(Html.fromHtml(getContext().getString(R.string.signature_help_msg)));
      return view;
   }

   @Override
   protected String getTitle() {
      return getContext().getString(R.string.about_my_signature);
   }

   @Override
   protected Drawable getLeftLogo() {
      return getContext().getResources().getDrawable(R.drawable.ic_question);
   }

   @Override
   protected boolean displayCloseButton() {
      return true;
   }
}

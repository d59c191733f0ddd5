/*
 * Shows an informational dialog about PII. getMainView inflates the about layout, shrinks the
 * title text and fills two text blocks from HTML-formatted string resources. The title,
 * question-mark logo and close button come from the other hook methods the base dialog class
 * calls.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class AboutVSDialog extends ConnectedSurveyorAbstractDialog {

    public AboutVSDialog(Activity context) {
        super(context);
    }

    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.about_vs_pii_dialog, null);
        // The title view comes from the base class, so it must already exist when getMainView
        // runs. The size is in scale-independent pixels, so it follows the user's font-size
        // setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        TextView part1 = (TextView) view.findViewById(R.id.content_text_1);
        part1.setText(Html.fromHtml(getContext().getString(R.string.about_vs_pii_part1)));
        TextView part2 = (TextView) view.findViewById(R.id.content_text_2);
        part2.setText(Html.fromHtml(getContext().getString(R.string.about_vs_pii_part2)));
        return view;
    }

    protected String getTitle() {
        return getContext().getString(R.string.about_vs_pii_title);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_question_black);
    }

    protected boolean displayCloseButton() {
        return true;
    }
}

/*
 * Asks the user to confirm resetting a certificate, with wording chosen by whether the certificate
 * was extended or issued. getMainView inflates the warning layout, sets the message and wires the
 * yes and no buttons. The other overrides give the base dialog its logo, its title and a
 * close-button flag of true. Confirming posts a ResetCertificateEvent on the default EventBus
 * carrying the same flag; the dialog does no reset itself.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.infocard.event.ResetCertificateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for reset certificate
 */
public class ResetCertificateDialog extends ConnectedSurveyorAbstractDialog {
    /**
     * Picks both the warning text and the value carried by the reset event.
     */
    private boolean isExtendedCertificate;

    public ResetCertificateDialog(Context context, boolean isExtendedCertificate) {
        super(context);
        this.isExtendedCertificate = isExtendedCertificate;
    }

    @Override
    protected View getMainView() {
        // Inflated with a null parent. The message resource is chosen by the flag and rendered as
        // HTML, so markup in the string shows as formatting.
        final View mainView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.warning_dialog_layout, null);
        ((TextView) mainView.findViewById(R.id.warning_message)).setText(Html.fromHtml(getContext().getString(isExtendedCertificate ? R.string.reset_extended_certificate_msg : R.string.reset_issued_certificate_msg)));
        final Button okButton = (Button) mainView.findViewById(R.id.warning_ok_button);
        okButton.setText(getContext().getString(R.string.yes));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismissing, so a subscriber receives the extended
                // flag even though the dialog then closes.
                EventBus.getDefault().post(new ResetCertificateEvent(isExtendedCertificate));
                dismiss();
            }
        });
        final Button cancelButton = (Button) mainView.findViewById(R.id.warning_cancel_button);
        // The cancel button gets a fixed width and height from dimension resources, each truncated
        // to whole pixels by the int cast.
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.delete_ok_button_width), (int) getContext().getResources().getDimension(R.dimen.button_heignt)));
        cancelButton.setText(getContext().getString(R.string.no));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only dismisses; no event is posted.
                dismiss();
            }
        });
        return mainView;
    }

    @Override
    protected Drawable getLeftLogo() {
        return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.reset_certificate_title);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

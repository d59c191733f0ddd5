/*
 * Offers two ways to attach a file, uploading one or scanning a document, in a dialog built on
 * ConnectedSurveyorAbstractDialog. Callers register one click listener per choice, and getMainView
 * wires them onto the matching buttons of the inflated layout. The setters must be called before
 * that view is built, because a listener set later is not picked up.
 */
package com.obvatra.connectedsurveyor.job.attachements.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class AttachFileDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * These stay null until set, and a null listener leaves the matching button with no click
     * action.
     */
    View.OnClickListener mUploadFileOnClickListener;
    View.OnClickListener mScanDocumentOnClickListener;

    public AttachFileDialog(Activity ctx) {
        super(ctx);
    }


    public void setUploadFileOnClickListener(View.OnClickListener uploadFileOnClickListener) {
        mUploadFileOnClickListener = uploadFileOnClickListener;
    }

    public void setScanDocumentOnClickListener(View.OnClickListener scanDocumentOnClickListener) {
        mScanDocumentOnClickListener = scanDocumentOnClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_view = inflater.inflate(R.layout.attach_file_dialog, null);


        // The button keeps the listener value held at this moment. This class adds no dismiss call
        // to either choice, so closing the dialog is left to the listeners.
        main_view.findViewById(R.id.upload_file).setOnClickListener(mUploadFileOnClickListener);

        main_view.findViewById(R.id.scan_document).setOnClickListener(mScanDocumentOnClickListener);

        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.attach_file);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }
}

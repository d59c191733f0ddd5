/*
 * Shows a ship's register number, flag name, port of registry, call sign and IMO number from the
 * given job and flag, with the ship's name as the heading. getMainView relies on the base onCreate
 * having bound the header views before calling it, since it writes to titleComplement and
 * leftLogo.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Job;

/**
 * Dialog that shows more information of the ship
 * of the given job
 */
public class ShipDetailDialog extends ConnectedSurveyorAbstractDialog {

    private Job mJob;

    private Flag mFlag;

    public ShipDetailDialog(Context context, Job job, Flag flag) {
        super(context);
        this.mJob = job;
        this.mFlag = flag;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.ship_detail_dialog, null);
        TextView tv = (TextView) mainView.findViewById(R.id.bv_number_text);
        tv.setText(mJob.getShipRegisterNumber());
        tv = (TextView) mainView.findViewById(R.id.flag);
        tv.setText(mFlag.getName());
        tv = (TextView) mainView.findViewById(R.id.port_registry_text);
        tv.setText(mJob.getShipPortOfRegistry());
        tv = (TextView) mainView.findViewById(R.id.call_sign);
        tv.setText(mJob.getShipCallSign());
        tv = (TextView) mainView.findViewById(R.id.imo_text);
        tv.setText(mJob.getShipIMONumber());
        // The title is empty, so the ship name in the centred complement serves as the heading.
        titleComplement.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleComplement.setText(mJob.getShipName());
        // This runs after the base class made the logo visible with ic_close, so it overrides
        // that; INVISIBLE still keeps the logo's space in the header, unlike GONE.
        leftLogo.setVisibility(View.INVISIBLE);
        return mainView;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected Drawable getLeftLogo() {
        return getContext().getResources().getDrawable(R.drawable.ic_close);
    }
}

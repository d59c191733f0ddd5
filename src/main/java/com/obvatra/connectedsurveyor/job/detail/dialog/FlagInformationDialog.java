/*
 * Information dialog built on the shared dialog base. getMainView inflates the layout, fills in
 * the flag given at construction and wires an OK button that dismisses. getTitle and
 * displayCloseButton set up the header.
 */
package com.obvatra.connectedsurveyor.job.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

/**
 * Shows the ship's current flag: its image and its name.
 */
public class FlagInformationDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Its application context is used to look up the flag image.
     */
    private final Activity mActivity;
    private final Flag mFlag;

    public FlagInformationDialog(Activity activity, Flag flag) {
        super(activity);
        mActivity = activity;
        mFlag = flag;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The flag and its name must be non-null, because the name is trimmed with no check.
        // FlagsUtils turns the flag's image id into a drawable resource.
        View mainView = inflater.inflate(R.layout.flag_information_dialog, null);
        ((TextView) mainView.findViewById(R.id.flag_name)).setText(mFlag.getName().trim());
        ((ImageView) mainView.findViewById(R.id.flag_image)).setImageResource(
                FlagsUtils.getResIdFlagByName(mActivity.getApplicationContext(), mFlag.getImageId()));
        mainView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mainView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.flag);
    }

    @Override
    protected boolean displayCloseButton() {
        // The header close button and the OK button both dismiss the dialog.
        return true;
    }
}

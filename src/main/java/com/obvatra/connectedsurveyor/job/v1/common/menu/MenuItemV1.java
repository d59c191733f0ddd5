/*
 * A single menu row that inflates the menu_entry layout into itself, binds its logo, label, arrow
 * and info views, and shows the given label text and logo image. The info view is shown or hidden
 * through its visibility, and the enabled state also fades the logo, label and arrow to half
 * opacity.
 */
package com.obvatra.connectedsurveyor.job.v1.common.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class MenuItemV1 extends LinearLayout {

    @Bind(R.id.logo)
    ImageView mLogo;
    @Bind(R.id.label)
    TextView mLabel;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.info)
    ImageView mInfo;

    public MenuItemV1(Context context, int labelRes, int logoRes) {
        super(context);
        init(labelRes, logoRes);
    }

    private void init(int labelRes, int logoRes) {

        // Inflating with attachToRoot true adds the layout's children directly to this row, and
        // ButterKnife.bind has to come after it so the @Bind fields can find those children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_entry, this, true);
        ButterKnife.bind(this);

        mLabel.setText(getContext().getString(labelRes));
        mLogo.setImageDrawable(getContext().getResources().getDrawable(logoRes));
    }

    public void hideAlertInfo(){
        // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift when the
        // alert appears or disappears.
        mInfo.setVisibility(View.INVISIBLE);
    }

    public void showAlertInfo(){
        mInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            mLogo.setAlpha(1f);
            mLabel.setAlpha(1f);
            mArrow.setAlpha(1f);
        }else{
            mLogo.setAlpha(.5f);
            mLabel.setAlpha(.5f);
            mArrow.setAlpha(.5f);
        }
        mLabel.setEnabled(enabled);
    }

}

/*
 * Builds one side-menu entry as a LinearLayout that inflates its own row with a logo, label,
 * arrow, info icon and new badge. When the entry is given a menu group, a click on the row toggles
 * a sub-menu. expand and collapse keep the isExpanded flag, arrow icon, elevation and sub-menu
 * visibility in step. Only SURVEY_CODES gets sub-entries. Clicking one posts a
 * MenuItemSelectedEvent on the default EventBus and marks one of its two labels selected.
 */
package com.obvatra.connectedsurveyor.job.common.menu;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuItem extends LinearLayout {

    @Bind(R.id.logo)
    ImageView mLogo;

    @Bind(R.id.label)
    TextView mLabel;

    @Bind(R.id.arrow)
    ImageView mArrow;

    @Bind(R.id.info)
    ImageView mInfo;

    @Bind(R.id.menu_item)
    View mMenuItem;

    @Bind(R.id.sub_menu_item)
    LinearLayout mSubMenuItem;

    @Bind(R.id.new_menu)
    View mNew;

    /**
     * Group given at construction; null means the row has no sub-menu and no toggle.
     */
    MenuEntriesEnum mMenuEntriesEnumGroup;

    /**
     * Starts false and is flipped only by expand and collapse, which the row click chooses
     * between.
     */
    private boolean isExpanded;

    public MenuItem(Context context, String label, Spanned labelHtml, @DrawableRes int logoId, final MenuEntriesEnum mee, boolean alert) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // this item, which ButterKnife.bind needs before it can find them by id.
        inflater.inflate(R.layout.menu_entry, this, true);

        mMenuEntriesEnumGroup = mee;

        ButterKnife.bind(this);

        mLabel.setText(labelHtml != null ? labelHtml : label);

        mLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), logoId));
        // Any non-null group shows the arrow and gets the toggle, but addChildViews only fills the
        // sub-menu for SURVEY_CODES.
        if (hasChilds(mee)) {
            mArrow.setVisibility(VISIBLE);

            addChildViews(mee, mSubMenuItem, inflater);

            mMenuItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CHANGE STATE
                    if (isExpanded()) {
                        MenuItem.this.collapse();
                    } else {
                        // The current user's list of new menus is read on each click, so the
                        // badges reflect that list at click time.
                        MenuItem.this.expand(mMenuEntriesEnumGroup, CSApplication.getInstance().getUser_2().getNewMenusList());
                    }
                }
            });
        }

        if (alert){
            mNew.setVisibility(VISIBLE);
        } else {
            mNew.setVisibility(INVISIBLE);
        }
    }

    public void updateLabel(Spanned labelHtml) {
        mLabel.setText(labelHtml);
    }

    public void hideAlertInfo() {
        mInfo.setVisibility(INVISIBLE);
    }

    public void hideNew() {
        mNew.setVisibility(INVISIBLE);
    }

    public void showAlertInfo() {
        mInfo.setVisibility(VISIBLE);
    }

    /**
     * Looks up sub-entry ids present only in the SURVEY_CODES sub-layout; on other groups the
     * badge lookups are skipped.
     */
    public void expand(MenuEntriesEnum menuGroup, List<String> newMenusList) {
        // Raises the row so it casts a shadow while expanded.
        ViewCompat.setElevation(mMenuItem, 12);

        // Pre-selects the sub-label matching the group passed in, e.g.
        // expand(SURVEY_CODES_SELECTION, list) selects the survey-codes-selection label; any other
        // group selects none.
        if (menuGroup == MenuEntriesEnum.JOB_INFORMATION) {
            mSubMenuItem.findViewById(R.id.label_job_information).setSelected(true);
        } else if (menuGroup == MenuEntriesEnum.SURVEY_CODES_SELECTION) {
            mSubMenuItem.findViewById(R.id.label_survey_codes_selection).setSelected(true);

        }
        mSubMenuItem.setVisibility(VISIBLE);
        mArrow.setImageResource(R.drawable.ic_chevron_collapse);
        isExpanded = true;

        if (mMenuEntriesEnumGroup != MenuEntriesEnum.SURVEY_CODES) {
            return;
        }

        // A badge shows when the list holds the entry's string form from MenuEntriesEnum.toString,
        // and is hidden otherwise so a badge from an earlier expand does not linger.
        if (newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.JOB_INFORMATION))) {
            mSubMenuItem.findViewById(R.id.job_information_new_menu).setVisibility(VISIBLE);
        } else {
            mSubMenuItem.findViewById(R.id.job_information_new_menu).setVisibility(INVISIBLE);
        }
        if (newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.SURVEY_CODES_SELECTION))) {
            mSubMenuItem.findViewById(R.id.survey_codes_selection_new_menu).setVisibility(VISIBLE);
        } else {
            mSubMenuItem.findViewById(R.id.survey_codes_selection_new_menu).setVisibility(INVISIBLE);
        }

    }

    private void addChildViews(MenuEntriesEnum mee, ViewGroup subMenuItem, LayoutInflater inflater) {
        if (mee == MenuEntriesEnum.SURVEY_CODES) {
            final View view;
            // Inflated without a parent and then added, so the sub-layout's root becomes a child
            // of the sub-menu container.
            view = inflater.inflate(R.layout.sub_menu_entry_survey_codes, null);
            subMenuItem.addView(view);

            view.findViewById(R.id.label_job_information).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the choice for listeners elsewhere, then selects this label and clears
                    // the other so at most one shows as selected.
                    EventBus.getDefault().post(new MenuItemSelectedEvent(MenuEntriesEnum.JOB_INFORMATION));
                    view.findViewById(R.id.label_job_information).setSelected(true);
                    view.findViewById(R.id.label_survey_codes_selection).setSelected(false);
                }
            });
            view.findViewById(R.id.label_survey_codes_selection).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuItemSelectedEvent(MenuEntriesEnum.SURVEY_CODES_SELECTION));
                    view.findViewById(R.id.label_job_information).setSelected(false);
                    view.findViewById(R.id.label_survey_codes_selection).setSelected(true);
                }
            });
        }
    }

    public void collapse() {
        //Reset elevation to 0 (disable shadow)
        ViewCompat.setElevation(mMenuItem, 0);

        //Reset selection on sub menu items if sub menu
        if (mMenuEntriesEnumGroup == MenuEntriesEnum.SURVEY_CODES) {
            // Only SURVEY_CODES inflates these two labels, so other groups skip this reset.
            mSubMenuItem.findViewById(R.id.label_job_information).setSelected(false);
            mSubMenuItem.findViewById(R.id.label_survey_codes_selection).setSelected(false);
        }

        mSubMenuItem.setVisibility(GONE);
        mArrow.setImageResource(R.drawable.ic_chevron_expend);
        isExpanded = false;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    private boolean hasChilds(MenuEntriesEnum mee) {
        return mee != null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            // Disabled items draw logo and label at half alpha; the arrow and badges are not
            // dimmed.
            mLogo.setAlpha(1f);
            mLabel.setAlpha(1f);
        } else {
            mLogo.setAlpha(.5f);
            mLabel.setAlpha(.5f);
        }

        mLabel.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the inner row's selected state changes; super is not called, so this layout's own
        // selected flag stays as it was.
        mMenuItem.setSelected(selected);
    }

    public void updateAlertInfo(int colorDrawable) {
        mInfo.setImageResource(colorDrawable);
    }
}

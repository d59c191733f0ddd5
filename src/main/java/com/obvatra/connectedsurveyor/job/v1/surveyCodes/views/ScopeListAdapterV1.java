/*
 * Shows survey codes as checkable rows and keeps a list of the checked codes' use codes in step
 * with their check boxes. The selection list from the constructor is the same public list that
 * check changes update, so the caller sees every change without copying. Each change also posts a
 * CheckChangeScopeSelectionEventV1. A tap anywhere on the row is passed on to the check box, so
 * row taps and box taps share one handler.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.CheckChangeScopeSelectionEventV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScopeListAdapterV1 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RefSurveyCodeV1> mItems;
    private Context mContext;
    /**
     * Holds use codes, not items, and stays free of duplicates through the contains check before
     * each add.
     */
    public List<String> mListSelected;

    public ScopeListAdapterV1(Context context, List<RefSurveyCodeV1> items, List<String> listSelected) {
        mItems = items;
        mContext = context;
        this.mListSelected = listSelected;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RefSurveyCodeV1 getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_scope_survey_codes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RefSurveyCodeV1 item = getItem(position);

        // Check state and background are set on every bind from mListSelected, so a recycled row
        // never keeps the previous code's state.
        if (mListSelected.contains(item.getUseCode())) {
            holder.mCheckBox.setChecked(true, false);
            holder.mScopeRow.setBackgroundResource(R.color.pink_lighter);
        } else {
            holder.mCheckBox.setChecked(false, false);
            holder.mScopeRow.setBackgroundResource(R.color.white);
        }

        holder.mLabelCode.setText(item.getUseCode());

        final ViewHolder viewHolder = holder;

        // Each bind replaces the listener with one that captures this row's item. A change fired
        // while the check box is not shown on screen is ignored, leaving the list, the background
        // and the event untouched.
        holder.mCheckBox.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean newCheck) {
                if (viewHolder.mCheckBox.isShown()) {
                    if (newCheck) {
                        viewHolder.mScopeRow.setBackgroundResource(R.color.pink_lighter);
                        if (!mListSelected.contains(item.getUseCode())) {
                            mListSelected.add(item.getUseCode());
                        }
                    } else {
                        viewHolder.mScopeRow.setBackgroundResource(R.color.white);
                        // Because entries are unique, removing the first match removes the code
                        // entirely; a code not in the list leaves it unchanged.
                        mListSelected.remove(item.getUseCode());
                    }
                    EventBus.getDefault().post(new CheckChangeScopeSelectionEventV1());
                }
            }
        });

        holder.mScopeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the row tap to the check box's own click handling instead of changing the
                // selection here.
                viewHolder.mCheckBox.performClick();
            }
        });

        return convertView;
    }

    /**
     * Built once per inflated row and reused through the row's tag.
     */
    class ViewHolder {
        @Bind(R.id.scopeRow) RelativeLayout mScopeRow;
        @Bind(R.id.checkBox) AnimCheckBox mCheckBox;
        @Bind(R.id.textViewLabelCode) TextView mLabelCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows scope survey codes as checkable rows and keeps the caller's list of selected use codes in
 * step with the checkboxes. Each row's checked state and background are set from mListSelected.
 * Toggling a checkbox or tapping its row edits that same list in place and posts
 * CheckChangeScopeSelectionEvent, so subscribers can read the current choice from the shared list.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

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
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.CheckChangeScopeSelectionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScopeListAdapter extends BaseAdapter {

    private List<RefSurveyCode> mItems;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * This list is shared with the caller and changed in place, so it must be mutable. Each use
     * code appears in it at most once when added through this adapter.
     */
    public List<String> mListSelected;

    public ScopeListAdapter(Context context, List<RefSurveyCode> surveyCodeList, List<String> listSelected) {
        this.mItems = surveyCodeList;
        this.mContext = context;
        this.mListSelected = listSelected;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RefSurveyCode getItem(int position) {
        return mItems.get(position);
    }


    class ViewHolder {
        @Bind(R.id.checkBox)
        AnimCheckBox mCheckBox;
        @Bind(R.id.textViewLabelCode)
        TextView mLabelCode;
        @Bind(R.id.scopeRow)
        RelativeLayout mScopeRow;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every row reports id 0, and ids are declared unstable.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_scope_survey_codes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RefSurveyCode item = getItem(position);

        // State is read from the shared list on every bind, so a recycled row shows its new item's
        // selection rather than the previous item's.
        if(mListSelected.contains(item.getUseCode())){
            holder.mCheckBox.setChecked(true,false);
            holder.mScopeRow.setBackgroundResource(R.color.pink_lighter);

        }else{
            holder.mCheckBox.setChecked(false,false);
            holder.mScopeRow.setBackgroundResource(R.color.white);

        }
        holder.mLabelCode.setText(item.getUseCode());
        final ViewHolder viewHolder = holder;
        // A new listener replaces the one left from the row's previous item, so each toggle
        // updates the use code of the item now shown.
        holder.mCheckBox.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean checked) {
                // Changes are acted on only while the checkbox is displayed on screen. Otherwise
                // the list and background stay as they are and no event is posted.
                if(viewHolder.mCheckBox.isShown()) {
                    if (checked) {
                        viewHolder.mScopeRow.setBackgroundResource(R.color.pink_lighter);
                        // A checked toggle adds the use code only if it is absent; an unchecked
                        // toggle removes its first occurrence.
                        if (!mListSelected.contains(item.getUseCode())) {
                            mListSelected.add(item.getUseCode());

                        }
                    } else {
                        viewHolder.mScopeRow.setBackgroundResource(R.color.white);
                        mListSelected.remove(item.getUseCode());
                    }
                    EventBus.getDefault().post(new CheckChangeScopeSelectionEvent());
                }

            }
        });
        holder.mScopeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row clicks the checkbox, so the tap goes through the
                // same listener as a direct tap.
                viewHolder.mCheckBox.performClick();

            }
        });


        return convertView;
    }

}

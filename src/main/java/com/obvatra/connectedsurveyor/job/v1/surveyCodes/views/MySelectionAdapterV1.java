/*
 * Turns a list of selected survey codes into list rows and keeps one view holder per row in the
 * row's tag for recycling. Each row shows a section header only where the certificate part
 * changes, an overdue or not-qualified icon, and a scope label for Occasional codes. The delete
 * icon asks for confirmation, then clears the code's selected flag, saves it, posts an update
 * event and redraws the list. The detail button posts an event that carries the code. The header
 * logic expects items to arrive grouped by certificate part, for example after
 * sortByRefSurveyCodeOrder.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.RemoveFromMySelectionDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSurveyCodesDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.UpdateListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySelectionAdapterV1 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RefSurveyCodeV1> mItems;
    private Activity mContext;
    /**
     * Passed with each item to the overdue icon lookup.
     */
    JobV1 mJob;

    public MySelectionAdapterV1(Activity context, List<RefSurveyCodeV1> items, JobV1 job) {
        this.mItems = items;
        this.mContext = context;
        this.mJob = job;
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
        // Every row reports id 0 and hasStableIds is false, so the list cannot track rows by id
        // across data changes.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row still shows the previous code's state, so every visibility and image
        // below is set on all branches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_my_selection_survey_codes_v1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RefSurveyCodeV1 item = getItem(position);

        // Position 0 always shows its header, and later rows hide it when the previous row has the
        // same part use code. Example: parts A, A, B show headers on rows 0 and 2 only.
        if ((position != 0) && item.getRefCertificatePart().getUseCode().equals(getItem(position - 1).getRefCertificatePart().getUseCode())) {
            holder.mSectionHeader.setVisibility(View.GONE);
        } else {
            holder.mSectionHeader.setVisibility(View.VISIBLE);
        }

        // Periodical codes show any icon the manager returns, and -1 hides it. Continuous and
        // Occasional codes show only the one-month and overdue drawables and hide any other icon.
        // Any other type hides the icon.
        if (item.getType().equals("Periodical")) {
            holder.mOverdueIcon.setVisibility(View.VISIBLE);
            int iconId = SurveyCodesManagerV1.getInstance().getOverdueIcon(item, mJob);
            if (iconId != -1) {
                holder.mOverdueIcon.setImageResource(iconId);
            } else {
                holder.mOverdueIcon.setVisibility(View.INVISIBLE);
            }
        } else if (item.getType().equals("Continuous")) {
            int iconId = SurveyCodesManagerV1.getInstance().getOverdueIcon(item, mJob);
            if (iconId != -1 && ((iconId == R.drawable.ic_overdue_one_month) || (iconId == R.drawable.ic_overdue))) {
                holder.mOverdueIcon.setImageResource(iconId);
                holder.mOverdueIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mOverdueIcon.setVisibility(View.INVISIBLE);
            }
        } else if (item.getType().equals("Occasional")) {
            int iconId = SurveyCodesManagerV1.getInstance().getOverdueIcon(item, mJob);
            if ((iconId != -1) && ((iconId == R.drawable.ic_overdue_one_month) || (iconId == R.drawable.ic_overdue))) {
                holder.mOverdueIcon.setImageResource(iconId);
                holder.mOverdueIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mOverdueIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mOverdueIcon.setVisibility(View.INVISIBLE);
        }

        holder.mSectionHeader.setText(item.getRefCertificatePart().getUseCode());
        holder.mDescription.setText(item.getDescription());
        holder.mLabelCode.setText(item.getUseCode());

        // The label is shown only for an Occasional code with a non-empty selected scope; GONE
        // otherwise, so it takes no space.
        if (item.getType().equals("Occasional") && (item.getSurveyCode().getSelectedScope() != null) && !item.getSurveyCode().getSelectedScope().equals("")) {
            holder.mLabelScope.setText(item.getSurveyCode().getSelectedScope());
            holder.mLabelScope.setVisibility(View.VISIBLE);
        } else {
            holder.mLabelScope.setVisibility(View.GONE);
        }

        // Update overdue icon for not qualified code.
        if (!item.getSurveyCode().getGroupQualified()) {
            // Runs after the type checks, so the not-qualified icon replaces any overdue icon or
            // hidden state.
            holder.mOverdueIcon.setVisibility(View.VISIBLE);
            holder.mOverdueIcon.setImageResource(R.drawable.ic_suveyorsnotqualified);
        }

        // Listeners are set again on every bind so they capture this position's item, not the one
        // a recycled row first showed.
        holder.mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemoveFromMySelectionDialogV1 dialog = new RemoveFromMySelectionDialogV1(mContext, false);
                dialog.setNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item stays in mItems, so notifyDataSetChanged alone redraws the same
                        // rows; the row goes away only when a new list arrives through setItems.
                        item.getSurveyCode().setSelected(false);
                        DBSurveyCodesManagerV1.getInstance().updateSurveyCode(item.getSurveyCode());
                        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.mButtonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogSurveyCodesDetailsEventV1(item));
            }
        });
        return convertView;
    }

    /**
     * Fields are package-private because the generated binder assigns them directly.
     */
    class ViewHolder {
        @Bind(R.id.textViewHeaderSection) TextView mSectionHeader;
        @Bind(R.id.imageViewOverdue) ImageView mOverdueIcon;
        @Bind(R.id.imageViewClear) ImageView mDeleteIcon;
        @Bind(R.id.textViewLabelCode) TextView mLabelCode;
        @Bind(R.id.textViewScope) TextView mLabelScope;
        @Bind(R.id.description) TextView mDescription;
        @Bind(R.id.details_code) TextView mButtonDetail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given list by reference rather than copying it, then redraws all rows.
     */
    public void setItems(List<RefSurveyCodeV1> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}

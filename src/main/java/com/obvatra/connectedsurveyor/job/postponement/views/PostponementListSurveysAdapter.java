/*
 * Backs an expandable list for postponing survey codes, where each group is a certificate part and
 * its children are that part's reference survey codes. Group rows show the part name and an expand
 * chevron. Child rows show the use code and description, the due and postponed dates of the linked
 * SurveyCode, an overdue badge, a check box, a date picker and a tappable name. User actions are
 * posted on EventBus as AddToSelectedPostponeEvent, SetPostponeDateEvent or
 * ShowDialogSurveyCodesDetailsEvent, while the adapter itself records the ids of ticked reference
 * codes.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.postponement.beans.PostponementSurveysBean;
import com.obvatra.connectedsurveyor.job.postponement.events.AddToSelectedPostponeEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Expandable list of postponable survey codes grouped by certificate part, with a record of the
 * checked reference survey code ids.
 */
public class PostponementListSurveysAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order; each holds a certificate part and its reference survey codes, and
     * child positions index into that inner list.
     */
    private List<PostponementSurveysBean> mPostponementSurveysBeanList;
    private Context mContext;
    private Job mJob;
    /**
     * Ids of the checked reference survey codes; it survives view recycling, so checks are
     * restored when rows are rebound.
     */
    private List<Long> listChecked = new ArrayList<>();

    public PostponementListSurveysAdapter(Context context, List<PostponementSurveysBean> list, Job job) {
        mPostponementSurveysBeanList = list;
        mContext = context;
        mJob = job;
    }

    /**
     * Only the ids are cleared; boxes on screen stay as they are until their rows are rebound.
     */
    public void resetCheckedList() {
        listChecked.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Long> getListChecked() {
        return listChecked;
    }

    @Override
    public int getGroupCount() {
        return mPostponementSurveysBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mPostponementSurveysBeanList.get(groupPosition).getRefSurveyCodeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPostponementSurveysBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPostponementSurveysBeanList.get(groupPosition).getRefSurveyCodeList().get(childPosition);
    }

    /**
     * Group and child ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_group_postponed_list, null);
        }
        PostponementSurveysBean group = (PostponementSurveysBean) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.title)).setText(group.getRefCertificatePart().getName());
        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
        // The chevron follows the expanded flag, and it is hidden for a part with no codes.
        arrow.setImageResource(isExpanded ? R.drawable.ic_chevron_collapse : R.drawable.ic_chevron_expend);
        arrow.setVisibility(getChildrenCount(groupPosition) == 0 ? View.INVISIBLE : View.VISIBLE);
        // Both top lines are hidden only for the first group when it is expanded and has children.
        // Group 0 collapsed or empty keeps them visible, as does every later group.
        int topLines = (groupPosition == 0 && isExpanded && getChildrenCount(groupPosition) > 0) ? View.INVISIBLE : View.VISIBLE;
        convertView.findViewById(R.id.top_red_line).setVisibility(topLines);
        convertView.findViewById(R.id.top_red_line_2).setVisibility(topLines);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_child_postponed_cs_pms_items_list, null);
        }
        final RefSurveyCode refSurveyCode = (RefSurveyCode) getChild(groupPosition, childPosition);
        // Dates come from the linked SurveyCode; the label, overdue lookup, checked id and details
        // dialog use the reference code.
        final SurveyCode surveyCode = refSurveyCode.getSurveyCode();

        // Only the first child of the first group hides its top line.
        convertView.findViewById(R.id.top_red_line).setVisibility(childPosition == 0 && groupPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.name)).setText(refSurveyCode.getUseCode() + " - " + refSurveyCode.getDescription());
        ((TextView) convertView.findViewById(R.id.due_date)).setText(Html.fromHtml(mContext.getString(R.string.due_date_postpone,
                surveyCode.getDueDate() != null ? MyJobsDateUtils.formatDate(surveyCode.getDueDate()) : "-")));
        ((TextView) convertView.findViewById(R.id.postpone_date)).setText(Html.fromHtml(mContext.getString(R.string.postpone_date,
                surveyCode.getPostponedDate() != null ? MyJobsDateUtils.formatDate(surveyCode.getPostponedDate()) : "-")));

        TextView overdue = (TextView) convertView.findViewById(R.id.overdue_state);
        // The same true flag goes to getOverdueIcon and getOverdueStatus. A -1 result or the
        // not-in-range icon leaves the badge blank, so a recycled row shows no earlier state.
        int resource = SurveyCodesManager.getInstance().getOverdueIcon(refSurveyCode, mJob, true);
        if (resource == -1 || resource == R.drawable.ic_overdue_notinrange) {
            overdue.setText("");
            overdue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            overdue.setText(mContext.getString(SurveyCodesManager.getInstance().getOverdueStatus(refSurveyCode, mJob, true)));
            overdue.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.postpone_checkbox);
        // The whole container forwards taps to the box, so the change listener fires just as for a
        // direct tap.
        convertView.findViewById(R.id.postpone_checkbox_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        // Cleared before restoring the state, so a recycled row does not report its old code.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(listChecked.contains(refSurveyCode.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event carries the SurveyCode while listChecked records the reference code's
                // id, so subscribers and getListChecked see different objects for the same tick.
                EventBus.getDefault().post(new AddToSelectedPostponeEvent(surveyCode, isChecked));
                if (isChecked) {
                    listChecked.add(refSurveyCode.getId());
                } else {
                    listChecked.remove(refSurveyCode.getId());
                }
            }
        });

        convertView.findViewById(R.id.picker_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetPostponeDateEvent(surveyCode));
            }
        });
        // Tapping the name opens the reference code's details instead of toggling the box.
        convertView.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogSurveyCodesDetailsEvent(refSurveyCode));
            }
        });
        convertView.findViewById(R.id.container).setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_rounded_corners));
        return convertView;
    }

    /**
     * Child rows cannot be selected as list items; all interaction goes through the listeners set
     * on their inner views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

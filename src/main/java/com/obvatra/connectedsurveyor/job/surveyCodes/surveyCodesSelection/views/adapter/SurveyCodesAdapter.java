/*
 * Shows the survey codes of a job in a list, one SurveyCodeViewHolder per row, and filters them by
 * use code. mOriginalItems holds the full list and mItems the displayed one, which the filter
 * replaces with a matching subset. As the holders' listener, it handles each checkbox change by
 * writing the selection to the item's survey code, storing it through DBSurveyCodesManager,
 * posting UpdateListMySelectionEvent and redrawing. Selecting a code also runs SurveyCodeBR
 * checks.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.CountFilteredSurveyCodes;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;

public class SurveyCodesAdapter extends BaseAdapter implements Filterable,SurveyCodeViewHolder.SurveyCodeHolderListener  {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The rows shown; the same list as mOriginalItems until a filter publishes a subset.
     */
    private List<RefSurveyCode> mItems;
    private List<RefSurveyCode> mOriginalItems;
    /**
     * While true, a new list from setListSurveyCodes only becomes the filter source and does not
     * replace the displayed rows.
     */
    private boolean isSearchActivated;
    /**
     * Passed to every holder; the value 2 also suppresses section headers.
     */
    private int mTags;
    private boolean isActivateControl;
    private Job mJob;

    public SurveyCodesAdapter(Context context, List<RefSurveyCode> listSurveyCode, int tag, boolean isActivateControl, Job job) {
        this.mItems = listSurveyCode;
        mOriginalItems = listSurveyCode;
        this.mTags = tag;
        this.mContext = context;
        this.mJob = job;
        this.isActivateControl = isActivateControl;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public boolean isSearchActivated() {
        return isSearchActivated;
    }

    public void setSearchActivated(boolean searchActivated) {
        isSearchActivated = searchActivated;
    }
    /*update Survey Codes list*/

    public void setListSurveyCodes(List<RefSurveyCode> newListSurveyCode, int tag) {
        // During a search the displayed subset stays until the next filter run, which reads the
        // new mOriginalItems.
        if (!isSearchActivated()) {
            mItems = newListSurveyCode;
        }
        mOriginalItems = newListSurveyCode;
        this.mTags = tag;
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested, so the new flag reaches rows only when they are next drawn.
     */
    public void activateControlIsModified(boolean isActivate) {
        this.isActivateControl = isActivate;
    }


    /******************** Uncheck CSH and INT survey codes *******************/

    public void uncheckSurveyCodesCshInt() {
        List<RefSurveyCode> listItemsToUncheck = new ArrayList<>();
        // Only displayed rows are searched, so during a search CSH or INT codes that are filtered
        // out are left unchanged. Each match is saved before the single event and redraw.
        listItemsToUncheck.addAll(CollectionUtils.select(mItems, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode object) {
                return object.getUseCode().equals("CSH") || object.getUseCode().equals("INT");
            }
        }));

        for (RefSurveyCode surveyCode : listItemsToUncheck) {
            surveyCode.getSurveyCode().setSelected(false);
            DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode.getSurveyCode());
        }

        /********* update my selection ***********/
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        /******* Update Adapter *********/
        notifyDataSetChanged();


    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RefSurveyCode getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        SurveyCodeViewHolder holder;
        // A reused view already carries its holder in the tag, so views are bound only once for
        // each inflated row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_survey_codes, parent, false);
            holder = new SurveyCodeViewHolder(view,this);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SurveyCodeViewHolder) view.getTag();
        }

        // Section header shown on the first row of each certificate part
        final RefSurveyCode item = getItem(position);
        // Headers appear on the first row of each run of equal certificate-part use codes: parts
        // A, A, B show headers on rows 0 and 2. This assumes the rows are grouped by part.
        if (mTags != 2 && (position == 0 || !item.getRefCertificatePart().getUseCode().equals(getItem(position - 1).getRefCertificatePart().getUseCode()))) {
            holder.mSectionHeader.setVisibility(View.VISIBLE);
        } else {
            holder.mSectionHeader.setVisibility(View.GONE);
        }

        holder.compile(item, mTags,mJob,isActivateControl);

        return view;
    }

    /************************* Selected Code Management *****************************/

    @Override
    public void removeCodeFromSelection(RefSurveyCode code) {
        // The selection is changed on the item and persisted before the event is posted, so
        // UpdateListMySelectionEvent subscribers read the new state.
        code.getSurveyCode().setSelected(false);
        DBSurveyCodesManager.getInstance().updateSurveyCode(code.getSurveyCode());
        /********* update my selection ***********/
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        /******* Update Adapter *********/
        notifyDataSetChanged();
    }

    @Override
    public void addSelectedCodeToSelections(RefSurveyCode code) {

        code.getSurveyCode().setSelected(true);
        DBSurveyCodesManager.getInstance().updateSurveyCode(code.getSurveyCode());

        /********* update my selection ***********/
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        /******* Update Adapter *********/
        notifyDataSetChanged();

        // The SurveyCodeBR checks get the displayed list, the job and the new code, and run after
        // the redraw has been requested.
        SurveyCodeBR.isSurveyCodesLURSSelected(mItems, mJob, code);

        SurveyCodeBR.isSurveyCodeWithTypeChangeOfFlagSelected(mItems, mJob, code);


        // The CSH/INT check runs only when one of those two codes was just selected.
        if (code.getUseCode().equals("CSH") || code.getUseCode().equals("INT")) {
            SurveyCodeBR.isSurveyCodesCSHAndINTSelected(mItems, false);
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                final ArrayList<RefSurveyCode> tempList = new ArrayList<>();
                // search content in  listview
                if (constraint != null && constraint.length() != 0) {

                    for (RefSurveyCode item : mOriginalItems) {
                        if (item.getUseCode().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            tempList.add(item);
                        }
                    }
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                } else {
                    filterResults.values = mOriginalItems;
                    filterResults.count = mOriginalItems.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The published list becomes the displayed rows, and its size is posted as
                // CountFilteredSurveyCodes before the redraw.
                mItems = (ArrayList<RefSurveyCode>) results.values;
                EventBus.getDefault().post(new CountFilteredSurveyCodes(results.count));
                notifyDataSetChanged();
            }
        };
    }
}

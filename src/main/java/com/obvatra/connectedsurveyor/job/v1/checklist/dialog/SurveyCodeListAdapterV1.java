/*
 * Backs a ListView with a fixed list of survey codes, showing each code's use code and description
 * in one row. getView inflates the row layout only when no recycled view is offered. It stores the
 * row's two TextViews in a ViewHolderItem tag, so reused rows skip findViewById. Positions index
 * straight into the list given to the constructor, which is kept by reference.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.dialog;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;

import java.util.List;

public class SurveyCodeListAdapterV1 extends BaseAdapter {

    private List<RefSurveyCodeV1> mSurveyCodeList;
    private final Context mContext;

    public SurveyCodeListAdapterV1(Context context, List<RefSurveyCodeV1> surveyCodeList) {
        mSurveyCodeList = surveyCodeList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSurveyCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSurveyCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs come from each code's own id rather than from its position.
        return mSurveyCodeList.get(position).getId();
    }

    /**
     * Holds the looked-up text views of one row. It is attached as the row's tag and read back
     * when the row is reused.
     */
    static class ViewHolderItem {

        TextView surveyCode;
        TextView surveyCodeCategory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolderItem viewHolderItem;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_survey_code_dialog, null);
            viewHolderItem = new ViewHolderItem();

            viewHolderItem.surveyCode = (TextView) convertView.findViewById(R.id.survey_code);
            viewHolderItem.surveyCodeCategory = (TextView) convertView.findViewById(R.id.survey_code_category);

            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Both texts are rewritten on every call, so a reused row never keeps the previous code's
        // text.
        viewHolderItem.surveyCode.setText(((RefSurveyCodeV1) getItem(position)).getUseCode());
        viewHolderItem.surveyCodeCategory.setText(((RefSurveyCodeV1) getItem(position)).getDescription());

        return convertView;
    }
}

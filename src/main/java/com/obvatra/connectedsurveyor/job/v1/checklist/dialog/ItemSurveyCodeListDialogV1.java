/*
 * Shows the survey codes linked to one checklist item for a job in a closable dialog, sorted by
 * use code. getMainView puts the item's name beside the title, merges the item's two ID lists, and
 * loads the matching codes through DBSurveyCodesManagerV1 for the job number. It then sorts them
 * and hands them to SurveyCodeListAdapterV1 for the list view.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.dialog;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ItemSurveyCodeListDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private ItemViewBeanV1 mItem;
    private String mJobNumber;

    public ItemSurveyCodeListDialogV1(Context context, ItemViewBeanV1 item, String jobNumber) {
        super(context);
        mItem = item;
        mJobNumber = jobNumber;
    }

    @Override
    protected View getMainView() {

        titleComplement.setText(mItem.getName());
        titleComplement.setTextColor(getContext().getResources().getColor(R.color.red_dark));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_survey_code_list_dialog, null);

        ListView listView = (ListView) view.findViewById(R.id.list_view);

        // A fresh LinkedList keeps the item's own collection unchanged by addAll. An ID found in
        // both lists is passed on twice.
        List<String> refSurveyCodesIds = new LinkedList<>(mItem.getRefSurveyCodeSelectedAndLinkedAsmsIds());
        refSurveyCodesIds.addAll(mItem.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds());

        List<RefSurveyCodeV1> refSurveyCodes = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByAsmsIds(refSurveyCodesIds, mJobNumber);
        // Sorts in place by the String order of the use code, e.g. "C10" before "C3", so the
        // returned list must be mutable and no use code may be null.
        Collections.sort(refSurveyCodes, new Comparator<RefSurveyCodeV1>() {
            @Override
            public int compare(RefSurveyCodeV1 refSurveyCode1, RefSurveyCodeV1 refSurveyCode2) {
                return refSurveyCode1.getUseCode().compareTo(refSurveyCode2.getUseCode());
            }
        });
        SurveyCodeListAdapterV1 listAdapter = new SurveyCodeListAdapterV1(getContext(), refSurveyCodes);
        listView.setAdapter(listAdapter);

        return view;
    }

    @Override
    protected int getCustomWidth() {
        // The dimension is read as a float and truncated to whole pixels.
        return (int) getContext().getResources().getDimension(R.dimen.width_popin_list_survey_codes);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.survey_code_list_title);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

/*
 * Lists the survey codes marked as selected for a job in a fixed-width dialog with a close button.
 * The constructor only stores the use codes and the job number. When getMainView runs, it loads
 * the matching RefSurveyCodeV1 entries from the survey code database manager. It keeps only the
 * selected ones and hands them to the shared survey code list adapter.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.SurveyCodeListAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class RFSSurveyCodeListDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    /**
     * Passed unchanged to the database query; only the reference is stored, so changes the caller
     * makes to the list before the view is built affect the query.
     */
    private List<String> mItem;
    private String mJobNumber;

    public RFSSurveyCodeListDialogV1(Context context, List<String> item, String jobNumber) {
        super(context);
        mItem = item;
        mJobNumber = jobNumber;
    }

    @Override
    protected View getMainView() {

        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mainView = layoutInflater.inflate(R.layout.item_survey_code_list_dialog, null);

        ListView listView = (ListView) mainView.findViewById(R.id.list_view);

        List<RefSurveyCodeV1> listData = new ArrayList<>();
        List<RefSurveyCodeV1> input = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByUseCode(mItem, mJobNumber);

        // select builds a new collection holding the entries whose survey code reports selected,
        // so unselected codes never reach the adapter and the query result itself is left as it
        // was.
        listData.addAll(CollectionUtils.select(input, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 it) {
                return it.getSurveyCode().getSelected();
            }
        }));

        SurveyCodeListAdapterV1 surveyCodeListAdapter = new SurveyCodeListAdapterV1(getContext(), listData);
        listView.setAdapter(surveyCodeListAdapter);

        return mainView;

    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.detailed_scope_of_survey);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected int getCustomWidth() {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        return (int) getContext().getResources().getDimension(R.dimen.width_popin_list_survey_codes);
    }


}

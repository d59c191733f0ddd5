/*
 * Dialog that lists the survey codes marked as selected for a set of items of one job. The
 * constructor keeps the item list and the job number. getMainView queries the survey-code manager
 * with both, keeps only the selected codes and hands them to a list adapter. The base dialog takes
 * its width, title and close button from the overrides here.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SurveyCodeListAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

/**
 * This class is used to show a dialog with the list of selected survey codes for the given items of a job.
 */

public class RFSSurveyCodeListDialog extends ConnectedSurveyorAbstractDialog {


    /**
     * Passed to the survey-code query together with mJobNumber; the list is kept by reference, so
     * changes the caller makes before the view is built are seen by the query.
     */
    private List<String> mItem;
    private String mJobNumber;

    public RFSSurveyCodeListDialog(Context activity, List<String> item, String jobNumber) {
        super(activity);
        mItem =item;
        mJobNumber = jobNumber;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.item_survey_code_list_dialog, null);

        ListView lv = (ListView)mainView.findViewById(R.id.list_view);

        List<RefSurveyCode> listSurveyCode = new ArrayList<>();
        // The query result is filtered with a predicate and copied into an ArrayList, so the
        // adapter receives a List holding only codes whose survey code reports selected; an empty
        // result gives an empty list.
        listSurveyCode.addAll(CollectionUtils.select(DBSurveyCodesManager.getInstance().getAllSurveyCodeByUseCode(mItem,mJobNumber), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode object) {
                return object.getSurveyCode().getSelected();
            }
        }));

        lv.setAdapter(new SurveyCodeListAdapter(getContext(), listSurveyCode));

        return mainView;
    }

    @Override
    protected int getCustomWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.width_popin_list_survey_codes);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.detailed_scope_of_survey);
    }

    @Override
    protected boolean displayCloseButton(){return true;}

}

/*
 * Shows the survey codes linked to one checklist item in a closable dialog, with the item name as
 * a dark red title complement. getMainView merges the item's directly selected ASMS ids and its
 * scope-selected ASMS ids into one list. It then loads the matching RefSurveyCode rows for the job
 * from DBSurveyCodesManager, sorts them by use code and binds them to a SurveyCodeListAdapter.
 */
package com.obvatra.connectedsurveyor.job.checklist.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ItemSurveyCodeListDialog extends ConnectedSurveyorAbstractDialog{

	private ItemViewBean mItem;
	private String       mJobNumber;

	public ItemSurveyCodeListDialog(Context context, ItemViewBean item, String jobNumber) {
		super(context);
		mItem = item;
		mJobNumber = jobNumber;
	}

	@Override
	protected View getMainView() {
		titleComplement.setText(mItem.getName());
		titleComplement.setTextColor(getContext().getResources().getColor(R.color.red_dark));

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_survey_code_list_dialog, null);

		SurveyCodeListAdapter adapter;
		ListView list = view.findViewById(R.id.list_view);
		// Both id sources go into a fresh list, so the item's own lists are left as they are;
		// direct selections come before scope selections.
		List<String> idList = new LinkedList<>(mItem.getRefSurveyCodeSelectedAndLinkedAsmsIds());
		idList.addAll(mItem.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds());

		List<RefSurveyCode> surveyCodeList = DBSurveyCodesManager.getInstance().getAllSurveyCodeByAsmsIds(idList, mJobNumber);

		// Sorts in place, in ascending natural order of use code, so the display order does not
		// depend on which id source a code came from.
		Collections.sort(surveyCodeList, new Comparator<RefSurveyCode>() {
			@Override
			public int compare(RefSurveyCode refSurveyCode, RefSurveyCode t1) {
				return refSurveyCode.getUseCode().compareTo(t1.getUseCode());
			}
		});

		adapter = new SurveyCodeListAdapter(getContext(), surveyCodeList);
		list.setAdapter(adapter);

		return view;
	}

	@Override
	protected int getCustomWidth() {
		// The width comes from a dimension resource and is truncated to whole pixels.
		return (int)getContext().getResources().getDimension(R.dimen.width_popin_list_survey_codes);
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

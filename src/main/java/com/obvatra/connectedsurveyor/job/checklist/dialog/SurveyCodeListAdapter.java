/*
 * Binds a list of RefSurveyCode entries to rows that show each code's use code and its
 * description. Row views are inflated once and reused: a ViewHolderItem stored in the view's tag
 * keeps the two text views, and getView rebinds them for each position.
 */
package com.obvatra.connectedsurveyor.job.checklist.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

import java.util.List;

public class SurveyCodeListAdapter extends BaseAdapter {


	/**
	 * Held as given rather than copied; positions index straight into it.
	 */
	private List<RefSurveyCode> mSurveyCodeList;

	private final Context mContext;



	public SurveyCodeListAdapter(Context context, List<RefSurveyCode> surveyCodeList) {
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
	public long getItemId(int id) {
		// Row ids are the survey code's own id; the parameter is a position in the list.
		return mSurveyCodeList.get(id).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem holder;
		// Inflates only when no view is recycled; recycled rows already carry their holder in the
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_survey_code_dialog, null);
			holder = new ViewHolderItem();

			holder.surveyCode = convertView.findViewById(R.id.survey_code);
			holder.surveyCodeCategory = convertView.findViewById(R.id.survey_code_category);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}

		holder.surveyCode.setText(((RefSurveyCode)getItem(position)).getUseCode());
		holder.surveyCodeCategory.setText(((RefSurveyCode)getItem(position)).getDescription());

		return convertView;
	}

	static class ViewHolderItem {
		TextView surveyCode;
		TextView surveyCodeCategory;
	}
}

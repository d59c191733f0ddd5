/*
 * Feeds the country list on the change-country screen, highlights one chosen row, and narrows the
 * rows with a case-insensitive search by name. Filtering always reads the full original list and
 * swaps in the list to display only when results are published. Publishing also clears the
 * selection, so a position given to refreshSelection always refers to the list currently shown.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable {
	private final LayoutInflater mInflater;
	private Context mContext;
    private List<RefCountry> mOriginalCountryList;
	/**
	 * -1 means no row is chosen; otherwise this is a position in mTemporaryCountryList, not in the
	 * original list.
	 */
	private int mLastSelection = -1;
	/**
	 * Starts as the same object as the original list; the filter later replaces it with either the
	 * original list or a new list of matches.
	 */
	private List<RefCountry> mTemporaryCountryList;

	public CountryAdapter(Context context, List<RefCountry> items) {
		mContext = context;
		mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mOriginalCountryList = items;
		mTemporaryCountryList = mOriginalCountryList;
	}

	@Override
	public int getCount() {
		return mTemporaryCountryList.size();
	}

	@Override
	public RefCountry getItem(int position) {
		return mTemporaryCountryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated only when none is offered, and its ViewHolder
		// travels in the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_list_country, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RefCountry country = getItem(position);
		if (country != null) {
			holder.mCountryName.setText(country.getCountryName());

			// Background and selected state are set on every bind because a recycled row may still
			// carry another position's highlight.
			if (mLastSelection != position) {
				convertView.setBackgroundResource(R.color.white);
				convertView.setSelected(false);
			} else {
				convertView.setBackgroundResource(R.color.pink_lighter);
				convertView.setSelected(true);
			}
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				FilterResults results = new FilterResults();
				List<RefCountry> filterItemCountry = new ArrayList<>();
				// A null or empty query restores the full list; otherwise both sides are
				// lowercased and matched anywhere in the name, so "fr" keeps both "France" and
				// "Africa".
				if (charSequence == null || charSequence.length() == 0) {
					results.values = mOriginalCountryList;
					results.count = mOriginalCountryList.size();
				} else {
					for (RefCountry country : mOriginalCountryList) {
						if (country.getCountryName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
							filterItemCountry.add(country);
						}
					}

					results.values = filterItemCountry;
					results.count = filterItemCountry.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults results) {
				// Any value that is not a list yields an empty list instead of leaving stale rows.
				if (results.values instanceof List<?>) {
					mTemporaryCountryList = (List<RefCountry>) results.values;
				} else {
					mTemporaryCountryList = new LinkedList<>();
				}
				// Positions shift after filtering, so the old selection would point at a different
				// country.
				mLastSelection = -1;
				notifyDataSetChanged();
			}
		};
	}

	public void refreshSelection(int position) {
		mLastSelection = position;
		notifyDataSetChanged();
	}

	public RefCountry getCountrySelected() {
		return (mLastSelection == -1 ? null : getItem(mLastSelection));
	}


	class ViewHolder {
        @Bind(R.id.textViewNameCountry)
        TextView mCountryName;

		public ViewHolder(View view) {
            ButterKnife.bind(this, view);
		}
	}
}

/*
 * Feeds a list of NoteTag rows, each a checkbox beside the tag's value, to an Android list view.
 * The list of selected tag ids given to the constructor is read to set each row's checked state
 * and background. It is also changed in place whenever the user toggles a box, so the caller sees
 * the selection through its own list. getView reuses row views by keeping a ViewHolder in each
 * view's tag.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.taglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

import java.util.List;

public class TagListAdapter extends BaseAdapter {

	private List<NoteTag> mItems;

	private Context mContext;

	/**
	 * Holds the caller's list object itself, so additions and removals made by the checkbox
	 * listeners land directly in that list.
	 */
	public List<Long> mListSelected;

	public TagListAdapter(Context c, List<NoteTag> list, List<Long> listSelected) {
		mItems = list;
		mContext = c;
		mListSelected = listSelected;
	}

	public int getCount() {
		return mItems.size();
	}

	public NoteTag getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder viewHolder;

		// A null v means there is no recycled row, so one is inflated and its holder attached as
		// the tag; otherwise the holder stored at inflation is reused.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.row_note_tag, parent, false);
			viewHolder = new ViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		final NoteTag tag = getItem(position);

		// Detach the listener while restoring state so recycled views don't alter the selection
		viewHolder.mCheckBox.setOnCheckedChangeListener(null);

		// Both branches set the colour explicitly, so a recycled row never keeps the background of
		// the tag it showed before.
		if (mListSelected.contains(tag.getId())) {
			viewHolder.mCheckBox.setChecked(true, false);
			viewHolder.mScopeRow.setBackgroundResource(R.color.pink_lighter);
		} else {
			viewHolder.mCheckBox.setChecked(false, false);
			viewHolder.mScopeRow.setBackgroundResource(R.color.white);
		}

		viewHolder.mLabelCode.setText(tag.getValue());

		// The anonymous listener can only use a final local, hence this copy of the holder.
		final ViewHolder viewHolder2 = viewHolder;

		viewHolder.mCheckBox.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {

			@Override
			public void onChange(boolean isChecked) {

				if (isChecked) {

					viewHolder2.mScopeRow.setBackgroundResource(R.color.pink_lighter);

					// This check keeps each id at most once in the selection, even if the box
					// reports checked again.
					if (!mListSelected.contains(tag.getId())) {
						mListSelected.add(tag.getId());
					}

				} else {

					viewHolder2.mScopeRow.setBackgroundResource(R.color.white);
					mListSelected.remove(tag.getId());
				}

			}
		});

		return v;

	}

	class ViewHolder {
		@Bind(R.id.checkBox)
		AnimCheckBox mCheckBox;
		@Bind(R.id.scopeRow)
		View mScopeRow;
		@Bind(R.id.textViewLabelCode)
		TextView mLabelCode;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}

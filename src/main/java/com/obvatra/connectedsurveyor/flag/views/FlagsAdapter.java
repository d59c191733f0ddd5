/*
 * Shows a list of flags and highlights at most one selected row. The list shown is either the full
 * list given at construction or a filtered list built by case-insensitive name matching against
 * that full list. getCount, getItem and getView all read the shown list. Publishing a filter
 * result swaps the shown list and clears the selection. The selected position is an index into the
 * shown list, not into the full one.
 */
package com.obvatra.connectedsurveyor.flag.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;

import java.util.ArrayList;
import java.util.List;

public class FlagsAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * The list the adapter actually shows. It starts as the same object as the full list, and each
     * published filter result replaces it.
     */
    private List<Flag> mTemporaryFlagList;
    private List<Flag> mOriginalFlagList;
    /**
     * Position in the shown list of the highlighted row; -1 means no row is selected.
     */
    private int mLastSelection = -1;

    public FlagsAdapter(final Context pContext, final List<Flag> pFlagList) {
        this.mContext = pContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOriginalFlagList = pFlagList;
        this.mTemporaryFlagList = mOriginalFlagList;
    }

    @Override
    public int getCount() {
        return mTemporaryFlagList.size();
    }

    @Override
    public Flag getItem(final int i) {
        return mTemporaryFlagList.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder lHolder;

        // Rows are recycled. A row is inflated and its holder stored as the tag only when no view
        // is passed in; otherwise the holder already stored in the tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.row_list_flag, viewGroup, false);
            lHolder = new ViewHolder(view);
            view.setTag(lHolder);
        } else {
            lHolder = (ViewHolder) view.getTag();
        }

        final Flag lFlag = this.getItem(position);

        if (lFlag != null) {
            lHolder.mFlagImage.setImageResource(FlagsUtils.getResIdFlagByName(mContext, lFlag.getImageId()));
            lHolder.mFlagName.setText(lFlag.getName());

            // Both branches set background and selected state because a recycled row keeps its old
            // look. For example, a row first drawn pink at position 3 and reused for position 5
            // must be reset to white.
            if (mLastSelection != position) {
                view.setBackgroundResource(R.color.white);
                view.setSelected(false);
            } else {
                view.setBackgroundResource(R.color.pink_lighter);
                view.setSelected(true);
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final List<Flag> lResult = new ArrayList<>();

                // A null or empty constraint restores the full list object itself rather than a
                // copy of it.
                if ((constraint == null) || (constraint.length() == 0)) {
                    oReturn.values = mOriginalFlagList;
                    oReturn.count = mOriginalFlagList.size();
                } else {
                    for (final Flag lFlag : mOriginalFlagList) {
                        // Case-insensitive substring match, so the constraint "fr" keeps both
                        // "France" and "Africa".
                        if (lFlag.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            lResult.add(lFlag);
                        }
                    }
                    oReturn.values = lResult;
                    oReturn.count = lResult.size();
                }
                return oReturn;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                mTemporaryFlagList = (List<Flag>) results.values;
                // Positions change in the new list, so the old selection index would point at a
                // different flag.
                mLastSelection = -1;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Takes a position in the currently shown list and redraws, so getView repaints the highlight.
     */
    public void refreshSelection(final int i) {
        mLastSelection = i;
        notifyDataSetChanged();
    }

    public Flag getFlagSelected() {
        // Returns null when nothing is selected; otherwise returns the flag at that position in
        // the shown list.
        return mLastSelection == -1 ? null : this.getItem(mLastSelection);
    }

    class ViewHolder {

        @Bind(R.id.textViewNameFlag)
        TextView mFlagName;
        @Bind(R.id.imageViewFlag)
        ImageView mFlagImage;


        public ViewHolder(final View pView) {
            ButterKnife.bind(this, pView);
        }
    }
}

/*
 * Supplies dated rows to a spinner. The closed view shows the day in bold from
 * R.layout.spinner_layout, while drop-down rows are plain TextViews built in code. Both views use
 * the same date pattern and colour Saturdays blue, Sundays red and other days black. The drop-down
 * also gives a pink background to the row whose date equals the selected item, so setSelectedItem
 * must be called before the list redraws.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DayToTimeSheetAdapter extends ArrayAdapter<DayToTimeSheet> {

    private SimpleDateFormat sdf;
    /**
     * Matched by date rather than identity, so an item carried over from a previous list still
     * highlights its matching day. A null value means no row is highlighted.
     */
    private DayToTimeSheet mSelectedItem;

    public DayToTimeSheetAdapter(Context context, int textViewResourceId,
                                 List<DayToTimeSheet> objects, DayToTimeSheet previousSelectedItem) {
        super(context, textViewResourceId, objects);

        mSelectedItem = previousSelectedItem;
        // Abbreviated weekday, two-digit day, abbreviated month and four-digit year, in the
        // default locale at construction; both views share this format.
        sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
    }

    public void setSelectedItem(DayToTimeSheet mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Styling is applied only when a row is first created and recycled rows keep it, so the
        // per-item changes below must reset every case.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
            ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.black_light));
            ((TextView) convertView).setTypeface(Typeface.DEFAULT);

            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);

            convertView.setPadding(padding, padding, padding, padding);
        }

        DayToTimeSheet item = getItem(position);
        if (item != null) {
            ((TextView) convertView).setText(sdf.format(item.getDate()));

            if (mSelectedItem != null && mSelectedItem.getDate().equals(item.getDate())) {
                convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pink_rectangle));
            } else {
                // Cleared explicitly because a recycled row may still carry the pink background
                // from another position.
                convertView.setBackground(null);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.getDate());

            // Day of week comes from the default Calendar time zone. The final else restores black
            // on recycled rows previously coloured for a weekend.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.blue_light));
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.black_light));
            }
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout must contain R.id.text and R.id.drop_down_arrow, since both are looked up
            // below.
            convertView = inflater.inflate(R.layout.spinner_layout, parent, false);

            TextView label = (TextView) convertView.findViewById(R.id.text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light));
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }

        DayToTimeSheet item = getItem(position);
        if (item != null) {

            TextView tv = (TextView) convertView.findViewById(R.id.text);
            tv.setText(sdf.format(item.getDate()));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.getDate());

            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_light));
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light));
            }
        }

        // The arrow is shown only when there are two or more days to choose from. INVISIBLE keeps
        // its space, so the label does not shift.
        if (getCount() > 1) {
            convertView.findViewById(R.id.drop_down_arrow).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.drop_down_arrow).setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}

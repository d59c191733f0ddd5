/*
 * Spinner adapter over plain strings in which the highlighted row is chosen by position rather
 * than by id. The closed spinner shows the string in the inflated spinner_layout, and drop-down
 * rows are TextViews styled once, when created. The owner updates the highlight through
 * setSelectedItem with the new position.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

import java.util.List;

public class StringAdapterV1 extends ArrayAdapter<String> {

    /**
     * Index of the highlighted row. -1 matches no position, and the constructor overwrites it with
     * the caller's value in any case.
     */
    private int mSelectedItem = -1;

    public StringAdapterV1(Context context, int resource, List<String> objects, int selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row has the same style, so size, colour, typeface and padding are set only
            // when the view is created.
            convertView = new TextView(getContext());
            TextView text = (TextView) convertView;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            text.setTextColor(getContext().getResources().getColor(R.color.black_light));
            text.setTypeface(Typeface.DEFAULT_BOLD);
            int paddingNormal = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            convertView.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal);
        }

        String item = getItem(position);
        if (item != null) {
            TextView text = (TextView) convertView;
            text.setText(item);
            // Matched by index, so a selected value of 2 highlights the third string; if the list
            // is reordered, the highlight stays on index 2 whatever string is now there.
            if (mSelectedItem == position) {
                int pink_rectangle = R.drawable.pink_rectangle;
                convertView.setBackground(getContext().getResources().getDrawable(pink_rectangle));
            } else {
                // Resets the background of a recycled row that may previously have shown the
                // highlight.
                convertView.setBackground(null);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text styling is applied only when the layout is inflated; a reused view only gets its
        // text replaced.
        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_layout, parent, false);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            text.setTextColor(getContext().getResources().getColor(R.color.black_light));
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        String item = getItem(position);
        if (item != null) {
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(item);
        }
        return convertView;
    }


}

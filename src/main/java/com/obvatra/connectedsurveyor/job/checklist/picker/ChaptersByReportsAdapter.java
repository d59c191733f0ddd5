/*
 * Backs a spinner whose drop-down mixes chapter rows with report rows, telling them apart by
 * whether an item is a ChapterViewBean. The closed spinner shows the chosen name in an inflated
 * spinner_layout. The drop-down builds plain TextViews, restyles them for each row type, and
 * highlights the chapter whose id equals the item set through the constructor or setSelectedItem.
 * isEnabled uses the same type split, so only chapter rows can be picked.
 */
package com.obvatra.connectedsurveyor.job.checklist.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;

import java.util.List;

public class ChaptersByReportsAdapter extends ArrayAdapter<PickerItem> {
    private PickerItem mSelectedItem;
    private List<PickerItem> mObjects;

    public ChaptersByReportsAdapter(Context context, int resource, List<PickerItem> objects, PickerItem selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        this.mObjects = objects;
    }

    public List<PickerItem> getObjects() {
        return mObjects;
    }

    /**
     * Only swaps the item that later drop-down rows compare ids against; nothing here asks the
     * list to redraw, so rows already shown keep their old background.
     */
    public void setSelectedItem(PickerItem selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Bold is set once on creation because both row types use it; every other style property
        // is set for each row below.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView) convertView).setTypeface(Typeface.DEFAULT_BOLD);
        }

        PickerItem item = getItem(position);
        if (item != null) {
            ((TextView) convertView).setText(item.getName());
            // Each branch below sets background, text size, colour and padding in full, since a
            // recycled TextView may last have shown the other row type.
            int largePad = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            // chapters get full padding, other rows less vertical padding
            if (item instanceof ChapterViewBean) {
                // Ids are compared as longs, and only on chapter rows: with a selected chapter of
                // id 7, a chapter with id 7 turns pink while a report with id 7 stays grey.
                if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                    convertView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle));
                } else {
                    convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
                ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.black_light));
                convertView.setPadding(largePad, largePad, largePad, largePad);
            } else {
                // this is a report
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.grey_darker));
                int small = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
                // Reports keep the chapters' side padding but use spacing_small top and bottom, so
                // their rows are shorter.
                convertView.setPadding(largePad, small, largePad, small);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A null item also fails the instanceof test, so the result is true exactly when the item
        // is a ChapterViewBean.
        PickerItem item = getItem(position);
        if ((item instanceof ChapterViewBean))
            return true;
        else
            return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;

        // Any convertView that is not a TextView is dropped and spinner_layout is inflated afresh;
        // styling is applied only on inflation, and a reused TextView just gets new text.
        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_layout, parent, false);

            textView = (TextView) view.findViewById(R.id.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            textView.setTextColor(getContext().getResources().getColor(R.color.black_light));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            view = convertView;
        }

        PickerItem item = getItem(position);
        if (item != null) {
            textView = (TextView) view.findViewById(R.id.text);
            textView.setText(item.getName());
        }

        return view;
    }
}

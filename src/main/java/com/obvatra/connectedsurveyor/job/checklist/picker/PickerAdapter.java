/*
 * Backs a spinner of PickerItem values in which every row looks alike. The closed spinner shows
 * the chosen name in an inflated spinner_layout, and drop-down rows are bold TextViews that differ
 * only in background. The row whose id equals the item given to the constructor or setSelectedItem
 * gets the pink_rectangle drawable.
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

import java.util.List;

public class PickerAdapter extends ArrayAdapter<PickerItem> {
    private PickerItem mSelectedItem;
    private List<PickerItem> mObjects;

    public PickerAdapter(Context context, int resource, List<PickerItem> objects, PickerItem selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        this.mObjects = objects;
    }

    public List<PickerItem> getObjects() {
        return mObjects;
    }

    public void setSelectedItem(PickerItem selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Size, colour, typeface and padding are set once when the TextView is created, since no
        // row changes them and recycled views keep them.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.black_light));
            ((TextView) convertView).setTypeface(Typeface.DEFAULT_BOLD);
            int largePad = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            convertView.setPadding(largePad, largePad, largePad, largePad);
        }

        PickerItem item = getItem(position);
        if (item != null) {
            ((TextView) convertView).setText(item.getName());
            // Matching is by id, not by object identity: a selected item with id 3 highlights
            // every row whose item has id 3, so equal ids give several pink rows.
            if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle));
            } else {
                // Clearing the background matters because a recycled view may last have been the
                // highlighted row.
                convertView.setBackground(null);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;

        // Styling happens only when spinner_layout is inflated; a reused TextView keeps that
        // styling and only gets new text.
        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_layout, parent, false);

            textView = (TextView) view.findViewById(R.id.text);
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it twice.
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

/*
 * Feeds a spinner a mixed list of picker items in which ChapterViewBeanV1 entries are the rows
 * that can be picked, and every other item is drawn as a grey section title. The closed spinner
 * shows the chosen name in the inflated spinner_layout, while each drop-down row is a bare
 * TextView styled by item type. The selected item is kept in the adapter and matched by id, so the
 * owner calls setSelectedItem after a change for the pink highlight to move. isEnabled keeps title
 * rows from being chosen.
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;

import java.util.List;

public class ChaptersByReportsAdapterV1 extends ArrayAdapter<PickerItemV1> {

    /**
     * The list handed to the ArrayAdapter constructor, kept so callers can read it back through
     * getObjects.
     */
    private List<PickerItemV1> mObjects;
    /**
     * Matched by getId rather than by reference, so another object with the same id is also
     * highlighted; null highlights no row.
     */
    private PickerItemV1 mSelectedItem;

    public ChaptersByReportsAdapterV1(Context context, int resource, List<PickerItemV1> objects, PickerItemV1 selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        this.mObjects = objects;
    }

    public List<PickerItemV1> getObjects(){
        return mObjects;
    }

    public void setSelectedItem(PickerItemV1 selectedItem) {
        mSelectedItem = selectedItem;
    }


    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their last look, so every style that differs between chapter and
        // title rows is set again below. Only the bold typeface, shared by both kinds, is set once
        // here.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView)convertView).setTypeface(Typeface.DEFAULT_BOLD);
        }
        PickerItemV1 item = getItem(position);
        if (item != null) {
            TextView text = (TextView)convertView;
            text.setText(item.getName());
            int paddingNormal = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            if (item instanceof ChapterViewBeanV1) {
                // Ids are longs compared with ==, so a selected item with id 7 highlights the row
                // whose item id is 7.
                if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                    int pink_rectangle = R.drawable.pink_rectangle;
                    convertView.setBackground(getContext().getResources().getDrawable(pink_rectangle));
                } else {
                    // The white background has to be set explicitly, because a reused row may
                    // still carry the pink highlight or the grey title colour.
                    convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
                text.setTextColor(getContext().getResources().getColor(R.color.black_light));
                convertView.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal);
            }
            else {
                // If it not a Chapter we create a section title
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                text.setTextColor(getContext().getResources().getColor(R.color.grey_darker));
                int paddingSmall = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
                convertView.setPadding(paddingNormal, paddingSmall, paddingNormal, paddingSmall);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        final PickerItemV1 item = getItem(position);
        return item instanceof ChapterViewBeanV1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text size, colour and typeface are applied only when the layout is inflated; a reused
        // view only has its text replaced below.
        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_layout, parent, false);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            text.setTextColor(getContext().getResources().getColor(R.color.black_light));
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }

        PickerItemV1 item = getItem(position);
        if (item != null) {
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(item.getName());
        }
        return convertView;
    }


}

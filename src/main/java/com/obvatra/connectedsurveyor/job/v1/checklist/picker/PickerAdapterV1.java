/*
 * Plain spinner adapter for picker items in which every row can be chosen. The closed spinner
 * shows the chosen name in the inflated spinner_layout. Each drop-down row is a TextView styled
 * once, when it is created; on reuse only its text and background change. The highlighted row is
 * the one whose id matches the item last passed to the constructor or to setSelectedItem.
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

public class PickerAdapterV1 extends ArrayAdapter<PickerItemV1> {

    private List<PickerItemV1> mObjects;
    /**
     * Compared by id in getDropDownView; null means no row is highlighted.
     */
    private PickerItemV1 mSelectedItem;

    public PickerAdapterV1(Context context, int resource, List<PickerItemV1> objects, PickerItemV1 selectedItem) {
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
        // All rows share one style, so text size, colour, typeface and padding are set only for a
        // new view and carried along when it is reused.
        if (convertView == null) {
            convertView = new TextView(getContext());
            TextView text = (TextView)convertView;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            text.setTextColor(getContext().getResources().getColor(R.color.black_light));
            text.setTypeface(Typeface.DEFAULT_BOLD);
            int paddingNormal = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            convertView.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal);
        }

        PickerItemV1 item = getItem(position);
        if (item != null) {
            TextView text = (TextView)convertView;
            text.setText(item.getName());
            // Ids are longs compared with ==, so with a selected id of 7 only the row whose item
            // id is 7 is drawn on the pink rectangle.
            if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                int pink_rectangle = R.drawable.pink_rectangle;
                convertView.setBackground(getContext().getResources().getDrawable(pink_rectangle));
            }
            else {
                // Clearing the background is needed because a recycled row may have been the
                // highlighted one.
                convertView.setBackground(null);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Styling is applied only on inflation; later calls just replace the text.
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

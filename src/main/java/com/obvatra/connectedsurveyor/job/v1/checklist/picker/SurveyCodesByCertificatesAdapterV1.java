/*
 * Feeds a spinner a mixed list of picker items in which SurveyCodeViewBeanV1 entries are drawn as
 * normal rows and any other item as a grey section title. The closed spinner shows the chosen name
 * in the inflated spinner_layout, while each drop-down row is a bare TextView restyled on every
 * call by item type. The selected item is kept in the adapter and matched by id, and the owner
 * updates it through setSelectedItem. isEnabled blocks CertificatePartViewBeanV1 rows from being
 * chosen.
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SurveyCodeViewBeanV1;

import java.util.List;

public class SurveyCodesByCertificatesAdapterV1 extends ArrayAdapter<PickerItemV1> {

    private List<PickerItemV1> mObjects;
    /**
     * Compared by getId, so any object with the same id counts as selected; null highlights
     * nothing.
     */
    private PickerItemV1 mSelectedItem;

    public SurveyCodesByCertificatesAdapterV1(Context context, int resource, List<PickerItemV1> objects, PickerItemV1 selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        this.mObjects = objects;
    }

    public List<PickerItemV1> getObjects() {
        return mObjects;
    }

    public void setSelectedItem(PickerItemV1 selectedItem) {
        mSelectedItem = selectedItem;
    }


    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // A recycled view may last have been a title or a survey-code row, so the styles below are
        // applied on every call. Only the bold typeface, which both kinds share, is set once here.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView) convertView).setTypeface(Typeface.DEFAULT_BOLD);
        }
        PickerItemV1 item = getItem(position);
        if (item != null) {
            TextView text = (TextView) convertView;
            text.setText(item.getName());
            int paddingNormal = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            // Survey-code rows get the larger generic text size, dark text and spacing_normal
            // padding on all four sides.
            if (item instanceof SurveyCodeViewBeanV1) {
                // Ids are longs compared with ==, so a selected id of 12 highlights only the row
                // whose item id is 12.
                if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                    int pink_rectangle = R.drawable.pink_rectangle;
                    convertView.setBackground(getContext().getResources().getDrawable(pink_rectangle));
                } else {
                    // White is set explicitly so that a reused row loses any pink highlight or
                    // grey title background.
                    convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
                text.setTextColor(getContext().getResources().getColor(R.color.black_light));
                convertView.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal);
            } else {
                // If it not a SurveyCode we create a section title
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                text.setTextColor(getContext().getResources().getColor(R.color.grey_darker));
                // Title rows are thinner: spacing_small at top and bottom, spacing_normal at left
                // and right.
                int paddingSmall = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
                convertView.setPadding(paddingNormal, paddingSmall, paddingNormal, paddingSmall);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only CertificatePartViewBeanV1 rows are disabled; items of any other type, and a null at
        // that position, stay enabled because instanceof is false for them.
        final PickerItemV1 item = getItem(position);
        return !(item instanceof CertificatePartViewBeanV1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied only when spinner_layout is inflated; a reused view only has its text
        // replaced.
        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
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

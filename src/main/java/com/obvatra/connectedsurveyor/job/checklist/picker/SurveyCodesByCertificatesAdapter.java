/*
 * Backs a spinner whose drop-down interleaves survey-code rows with certificate-part rows.
 * SurveyCodeViewBean items are styled as full rows and can be highlighted, while every other item
 * gets a grey, smaller style. isEnabled blocks only CertificatePartViewBean items from being
 * picked. The closed spinner shows the chosen name in an inflated spinner_layout, and the
 * highlight follows the item set through the constructor or setSelectedItem, matched by id.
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
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SurveyCodeViewBean;

import java.util.List;

public class SurveyCodesByCertificatesAdapter extends ArrayAdapter<PickerItem> {
    private PickerItem mSelectedItem;
    /**
     * Same list reference as the one given to the constructor; getObjects hands it back.
     */
    private List<PickerItem> mObjects;

    public SurveyCodesByCertificatesAdapter(Context context, int resource, List<PickerItem> objects, PickerItem selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        this.mObjects = objects;
    }

    public List<PickerItem> getObjects() {
        return mObjects;
    }

    /**
     * Only affects drop-down rows built afterwards; no redraw is triggered here.
     */
    public void setSelectedItem(PickerItem selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only bold is set on creation, since the recycled TextView may be restyled as either row
        // type below.
        if (convertView == null) {
            convertView = new TextView(getContext());
            ((TextView) convertView).setTypeface(Typeface.DEFAULT_BOLD);
        }

        PickerItem item = getItem(position);
        if (item != null) {
            ((TextView) convertView).setText(item.getName());
            // Each branch sets background, text size, colour and padding in full, so nothing
            // carries over from a row of the other kind.
            int largePad = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            // survey codes get full padding, other rows less vertical padding
            if (item instanceof SurveyCodeViewBean) {
                // Only survey-code rows can turn pink: with a selected id of 5, a survey code with
                // id 5 is highlighted but a certificate part with id 5 stays grey.
                if (mSelectedItem != null && mSelectedItem.getId() == item.getId()) {
                    convertView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle));
                } else {
                    convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
                ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.black_light));
                convertView.setPadding(largePad, largePad, largePad, largePad);
            } else {
                // this is a certificate part
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.grey_darker));
                int small = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
                // Certificate parts keep the normal side padding but use spacing_small vertically,
                // so their rows are shorter than survey-code rows.
                convertView.setPadding(largePad, small, largePad, small);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        PickerItem item = getItem(position);
        // Enablement works by exclusion, unlike the styling above: any item that is not a
        // CertificatePartViewBean, null included, is selectable, even one drawn in the grey style.
        if ((item instanceof CertificatePartViewBean))
            return false;
        else
            return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;

        if (convertView == null || !(convertView instanceof TextView)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_layout, parent, false);

            textView = (TextView) view.findViewById(R.id.text);
            // getDimension already yields pixels, hence COMPLEX_UNIT_PX, which keeps the size from
            // being scaled a second time.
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

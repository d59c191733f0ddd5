/*
 * Drop-down rows are bold, padded TextViews styled once on creation. Only the background varies:
 * pink_rectangle for the row whose position equals the stored index, and none otherwise. getView
 * shows the text in an inflated spinner_layout.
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

// picker adapter for plain Strings, selection tracked by position
public class StringAdapter extends ArrayAdapter<String> {
    /**
     * The only constructor overwrites this initial value; any index outside the list, such as -1,
     * matches no position and so highlights nothing.
     */
    private int mSelectedItem = -1;

    public StringAdapter(Context context, int resource, List<String> objects, int selectedIndex) {
        super(context, resource, objects);
        this.mSelectedItem = selectedIndex;
    }

    /**
     * Changes only what later drop-down rows are compared against; no redraw is requested here.
     */
    public void setSelectedItem(int selectedIndex) {
        mSelectedItem = selectedIndex;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(getContext());

            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
            ((TextView) convertView).setTextColor(getContext().getResources().getColor(R.color.black_light));
            ((TextView) convertView).setTypeface(Typeface.DEFAULT_BOLD);
            int largePad = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            convertView.setPadding(largePad, largePad, largePad, largePad);
        }

        String item = getItem(position);
        if (item != null) {
            ((TextView) convertView).setText(item);
            // Because the match is by position, equal strings are told apart: with a list of A, B,
            // A and index 2, only the third row turns pink.
            if (mSelectedItem == position) {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle));
            } else {
                // Resetting to no background stops a recycled view that was highlighted from
                // staying pink.
                convertView.setBackground(null);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;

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

        String item = getItem(position);
        // A null string leaves whatever text the reused view already showed.
        if (item != null) {
            textView = (TextView) view.findViewById(R.id.text);
            textView.setText(item);
        }

        return view;
    }
}

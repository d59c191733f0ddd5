/*
 * Adapts a list of timesheet days to a spinner, showing each day's date as text. getView builds
 * the collapsed spinner from the spinner_layout resource, with bold text and a drop-down arrow.
 * getDropDownView builds each open-list row as a plain TextView made in code and gives the row
 * matching mSelectedItem a pink background. Both views colour Saturday blue, Sunday red and other
 * days black_light, and both share the one date formatter.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DayToTimeSheetAdapterV1 extends ArrayAdapter<DayToTimeSheetV1> {

    /******************************************************************************************
     * VARIABLES
     ******************************************************************************************/

    //selected item
    private DayToTimeSheetV1 mSelectedItem;

    //helper
    private SimpleDateFormat sdf;

    /******************************************************************************************
     * LIFE CYCLE
     ******************************************************************************************/

    public DayToTimeSheetAdapterV1(Context context, int resource, List<DayToTimeSheetV1> objects, DayToTimeSheetV1 selectedItem) {
        super(context, resource, objects);
        this.mSelectedItem = selectedItem;
        // This constructor takes the default locale when the adapter is built, so day and month
        // names follow whatever locale is default at that moment.
        sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
    }

    /**
     * Only rows bound after this call see the new selection; a row already on screen keeps its old
     * background until the list binds it again.
     */
    public void setSelectedItem(DayToTimeSheetV1 selectedItem){
        this.mSelectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        // Size, typeface and padding are set only when the TextView is first made; a recycled view
        // keeps them. Text colour and background are reset below for every non-null day.
        if (itemView == null) {
            itemView = new TextView(getContext());
            ((TextView)itemView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
            ((TextView)itemView).setTextColor(getContext().getResources().getColor(R.color.black_light));
            ((TextView)itemView).setTypeface(Typeface.DEFAULT);
            //convert padding from dp to pixels
            int paddingInPixel = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            itemView.setPadding(paddingInPixel, paddingInPixel, paddingInPixel, paddingInPixel);
        }

        DayToTimeSheetV1 day = getItem(position);

        // For a null day, a recycled view keeps the previous row's text, colour and background. A
        // row is highlighted only when Date.equals matches, which compares exact milliseconds, so
        // two times on the same calendar day do not match.
        if (day != null){
            //DATE NUMBER
            ((TextView)itemView).setText(sdf.format(day.getDate()));

            //set background
            if(mSelectedItem != null && day.getDate().equals(mSelectedItem.getDate())){
                itemView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle));
            }else{
                itemView.setBackground(null);
            }

            //color
            Calendar cal = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone, so the weekend colour follows the
            // day of the week in that zone.
            cal.setTime(day.getDate());
            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
                ((TextView)itemView).setTextColor(getContext().getResources().getColor(R.color.blue_light));
            }else if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
                ((TextView)itemView).setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
                ((TextView)itemView).setTextColor(getContext().getResources().getColor(R.color.black_light));
            }
        }

        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null || (!(itemView instanceof TextView))) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated layout must hold a TextView with id text and a view with id
            // drop_down_arrow; size, colour and bold typeface are applied only here, when the
            // layout is inflated.
            itemView = inflater.inflate(R.layout.spinner_layout, parent, false);

            ((TextView)itemView.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
            ((TextView)itemView.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(R.color.black_light));
            ((TextView)itemView.findViewById(R.id.text)).setTypeface(Typeface.DEFAULT_BOLD);
        }

        //get day that we need to show at our position
        DayToTimeSheetV1 item = getItem(position);

        // A null day leaves the text unchanged, but the arrow visibility below is still updated.
        if (item != null) {
            //DATE NUMBER
            ((TextView)itemView.findViewById(R.id.text)).setText(sdf.format(item.getDate()));

            //format for weekend
            //set color
            Calendar cal = Calendar.getInstance();
            cal.setTime(item.getDate());
            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
                ((TextView)itemView.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(R.color.blue_light));
            }else if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
                ((TextView)itemView.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
                ((TextView)itemView.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(R.color.black_light));
            }
        }

        //display drop down button if multiple elements
        if(getCount() > 1){
            // With one day, or none, the arrow is INVISIBLE rather than GONE, so it still takes up
            // its space and the text does not shift.
            itemView.findViewById(R.id.drop_down_arrow).setVisibility(View.VISIBLE);
        }else{
            itemView.findViewById(R.id.drop_down_arrow).setVisibility(View.INVISIBLE);
        }

        return itemView;
    }
}

/*
 * Spinner that holds its own selection listener and also notifies it whenever setSelection runs,
 * including programmatic calls. On click it opens the popup as usual. It then uses reflection to
 * read the superclass's private mPopup field and keeps the dropdown list's scrollbar from fading.
 */
package com.obvatra.connectedsurveyor.job.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

public class CustomSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
    private static final String LOG_TAG="CustomSpinner";

    AdapterView.OnItemSelectedListener mListener;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The listener is never passed to super. Notifications therefore come only through this
        // class's setSelection and its listener callbacks.
        this.mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // This call passes a null parent and an id of 0, so the listener must not rely on either.
        onItemSelected(null, this, position, 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (mListener != null) {
            mListener.onNothingSelected(parent);
        }
    }

    @Override
    public boolean performClick() {
        try {
            super.performClick();

            // The field is looked up on the direct superclass of the runtime class.
            Field popup = getClass().getSuperclass().getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(this);

            popupWindow.getListView().setScrollbarFadingEnabled(false);

        }
        catch (Exception e) {
            // Any reflection or cast failure is only logged. The popup stays open with default
            // scrollbar behaviour, and the click still counts as handled.
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return true;
    }
}

/*
 * A horizontal stepper that shows an integer between a minus and a plus button, inflating its own
 * layout and binding those three views when it is constructed. A button click moves the value by
 * one, reports the new value through OnIntegerValueChanged, refreshes the text and re-enables each
 * button only while there is room toward min or max. setValue, setMin, setMax and setEnabled
 * recompute the button states the same way, so the views must be bound before any of them runs,
 * which init ensures.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class IntegerPickerWidget extends LinearLayout {

    /**
     * Starts at 0 with bounds spanning the whole int range, so both buttons begin enabled until
     * setMin or setMax narrows them.
     */
    private int value = 0;
    private int max = Integer.MAX_VALUE;
    private int min = Integer.MIN_VALUE;
    private boolean mEnabled = true;
    private OnIntegerValueChanged mOnIntegerValueChanged;
    private View.OnClickListener mOnClickListener;

    @Bind(R.id.minus)
    View minus;

    @Bind(R.id.value)
    TextView valueView;

    @Bind(R.id.plus)
    View plus;

    public IntegerPickerWidget(Context context) {
        super(context);
        init();
    }

    public IntegerPickerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntegerPickerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.integer_picker, this, true);
        // Binding has to follow inflate, because the fields are resolved from the children that
        // inflate has just attached to this layout.
        ButterKnife.bind(this);
        valueView.setText(Integer.toString(value));
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While enabled, the value steps first, the listener sees the new value, and then
                // the text and button states follow; while disabled, the click is passed to the
                // listener set through setOnClickListener instead.
                if (mEnabled) {
                    value--;
                    if (mOnIntegerValueChanged != null) {
                        mOnIntegerValueChanged.onRemove(value);
                    }
                    valueView.setText(Integer.toString(value));
                    minus.setEnabled(value > min && isEnabled());
                    // With min 0 and max 3, stepping from 2 to 3 leaves minus enabled (3 > 0) and
                    // disables plus (3 < 3 is false).
                    plus.setEnabled(value < max && isEnabled());
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnabled) {
                    value++;
                    if (mOnIntegerValueChanged != null) {
                        mOnIntegerValueChanged.onAdd(value);
                    }
                    valueView.setText(Integer.toString(value));
                    minus.setEnabled(value > min && isEnabled());
                    plus.setEnabled(value < max && isEnabled());
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }

            }
        });
    }

    public int getValue() {
        return value;
    }

    /**
     * The value is stored as given, with no clamping, so setValue(5) with max 3 disables plus and
     * leaves minus enabled; no change listener is called here.
     */
    public void setValue(int value) {
        this.value = value;
        minus.setEnabled(value > min && isEnabled());
        plus.setEnabled(value < max && isEnabled());
        valueView.setText(Integer.toString(value));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        plus.setEnabled(value < max && isEnabled());
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        minus.setEnabled(value > min && isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag goes to mEnabled and to the two buttons without calling the superclass, so
        // isEnabled() in this class reads the View's own flag rather than mEnabled.
        mEnabled = enabled;
        minus.setEnabled(value > min && enabled);
        plus.setEnabled(value < max && enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mOnClickListener = l;
    }

    public void setOnIntegerValueChanged(OnIntegerValueChanged onIntegerValueChanged) {
        mOnIntegerValueChanged = onIntegerValueChanged;
    }

    /**
     * onAdd follows a plus click and onRemove a minus click, each receiving the value after the
     * step.
     */
    public interface OnIntegerValueChanged {
        void onAdd(int currentValue);
        void onRemove(int currentValue);
    }

}

/*
 * Fills one checklist row from an AbstractCsPmsItemViewBean and turns checkbox taps back into bean
 * updates and bus events. compile runs each time the row is bound to an item: it detaches old
 * listeners, then sets text, date icons, layout and visibility for the item's kind, then attaches
 * new listeners that close over that item. CS items show four labelled checkboxes that drive a
 * disabled done box, while other items let the user tick done directly. Every checkbox change goes
 * through checkedChanged, which posts an ItemChangedEvent; a tap on the remark posts a
 * RemarkClickedEvent.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.ToolTipUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * The same holder is reused across items, so compile has to reset every view state that some
 * branch sets.
 */
public class CsPmsItemHolder {

    @Bind(R.id.separator)
    View separator;
    @Bind(R.id.container)
    View container;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.date_title)
    TextView dateTitle;
    @Bind(R.id.bottom_container)
    View bottomContainer;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.checkbox_container)
    View checkboxContainer;
    @Bind(R.id.intervention_container)
    View interventionContainer;

    /**
     * Shown only for CS items; their text, checked state and tooltips come from the bean.
     */
    @Bind(R.id.checkbox_1)
    CheckBox checkbox1;
    @Bind(R.id.checkbox_2)
    CheckBox checkbox2;
    @Bind(R.id.checkbox_3)
    CheckBox checkbox3;
    @Bind(R.id.checkbox_4)
    CheckBox checkbox4;
    @Bind(R.id.done)
    CheckBox done;
    /**
     * Its background shows whether the item has a remark; see displayViewForStatus.
     */
    @Bind(R.id.color_strip)
    View strip;


    public CsPmsItemHolder(View v) {
        // Assigns every @Bind field from v; a missing id fails here.
        ButterKnife.bind(this, v);
    }

    public void compile(final Activity activity, final AbstractCsPmsItemViewBean item, Date pmsSurveyDate, boolean isLastItem) {
        // Listeners are removed first because the setChecked calls below would otherwise fire the
        // previous item's listeners, writing this item's state into that bean and posting events.
        done.setOnCheckedChangeListener(null);
        checkbox1.setOnCheckedChangeListener(null);
        checkbox2.setOnCheckedChangeListener(null);
        checkbox3.setOnCheckedChangeListener(null);
        checkbox4.setOnCheckedChangeListener(null);
        // The container's params must be RelativeLayout.LayoutParams. The old BELOW rule is
        // removed so the container sits under the date title when a due date exists and directly
        // under the title when it does not.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        params.removeRule(RelativeLayout.BELOW);
        if (item.getDueDate() != null) {
            date.setText(MyJobsDateUtils.formatDate(item.getDueDate()));
            dateTitle.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.BELOW, R.id.date_title);
        } else {
            date.setText("");
            dateTitle.setVisibility(View.GONE);
            params.addRule(RelativeLayout.BELOW, R.id.title);
        }
        bottomContainer.setLayoutParams(params);
        displayViewForStatus(item, activity);
        title.setText(item.getNumber() + " - " + item.getName());
        // Clears any overdue icon left from an earlier item before the CS branch may add one.
        date.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        title.setText(item.getNumber() + " - " + item.getName());
        if (item instanceof CsItemViewBean) {
            // pmsSurveyDate must be non-null here, because Calendar.setTime dereferences it.
            Calendar cal = Calendar.getInstance();
            cal.setTime(pmsSurveyDate);
            cal.add(Calendar.MONTH, 1);
            // With survey date S, a due date of S minus 9 days gets the overdue icon, S plus 15
            // days gets the one-month icon, and S plus 36 days gets none; a due date equal to S
            // gets the one-month icon.
            if (item.getDueDate() != null) {
                if (item.getDueDate().before(pmsSurveyDate)) {
                    date.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_overdue), null);
                } else if (item.getDueDate().before(cal.getTime())) {
                    date.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_overdue_one_month),
                            null);
                }
            }
            // For CS items done cannot be tapped and is dimmed; checkedChanged sets it from the
            // four checkboxes instead.
            done.setEnabled(false);
            done.setAlpha(0.3f);
            separator.setVisibility(View.VISIBLE);
            checkboxContainer.setVisibility(View.VISIBLE);
            final CsItemViewBean csItem = (CsItemViewBean) item;
            // A letter goes after the number, so number 5 with letter a gives "5a - name"; without
            // a letter the earlier "5 - name" stays.
            if (csItem.getLetter() != null) {
                title.setText(csItem.getNumber() + csItem.getLetter() + " - " + item.getName());
            }
            checkbox1.setText(csItem.getCheckbox1());
            // A long press shows the label's tooltip; returning true consumes it so no click
            // follows.
            checkbox1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToolTipUtils.showItemToolTip(activity, checkbox1, csItem.getCheckbox1Tooltip());
                    return true;
                }
            });
            // The state is set before the new listener is attached, so loading it does not echo
            // back into the bean; the label is bold when ticked.
            checkbox1.setChecked(csItem.isCheckbox1Checked());
            checkbox1.setTypeface(checkbox1.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is updated first, because checkedChanged then reads all four flags
                    // to set done.
                    csItem.setCheckbox1Checked(isChecked);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });

            // Checkboxes 2 to 4 repeat checkbox1's steps with their own label, tooltip and bean
            // flag.
            checkbox2.setText(csItem.getCheckbox2());
            checkbox2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToolTipUtils.showItemToolTip(activity, checkbox2, csItem.getCheckbox2Tooltip());
                    return true;
                }
            });
            checkbox2.setChecked(csItem.isCheckbox2Checked());
            checkbox2.setTypeface(checkbox2.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    csItem.setCheckbox2Checked(isChecked);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });

            checkbox3.setText(csItem.getCheckbox3());
            checkbox3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToolTipUtils.showItemToolTip(activity, checkbox3, csItem.getCheckbox3Tooltip());
                    return true;
                }
            });
            checkbox3.setChecked(csItem.isCheckbox3Checked());
            checkbox3.setTypeface(checkbox3.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    csItem.setCheckbox3Checked(isChecked);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });

            checkbox4.setText(csItem.getCheckbox4());
            checkbox4.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToolTipUtils.showItemToolTip(activity, checkbox4, csItem.getCheckbox4Tooltip());
                    return true;
                }
            });
            checkbox4.setChecked(csItem.isCheckbox4Checked());
            checkbox4.setTypeface(checkbox4.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            checkbox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    csItem.setCheckbox4Checked(isChecked);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });
            // The intervention row shows only when checkbox1's label is exactly "C/Eng", and
            // seenByCEPreviousJob then picks the pink selector. Each of the three branches sets
            // the drawable, so a reused CS row does not keep a pink one.
            if (csItem.isSeenByCEPreviousJob() && "C/Eng".equals(csItem.getCheckbox1())) {
                checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.pink_checkbox_selector));
                interventionContainer.setVisibility(View.VISIBLE);
            } else if (!csItem.isSeenByCEPreviousJob() && "C/Eng".equals(csItem.getCheckbox1())) {
                checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.checkbox_selector));
                interventionContainer.setVisibility(View.VISIBLE);
            } else {
                checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.checkbox_selector));
                interventionContainer.setVisibility(View.GONE);
            }
        } else {
            // Non-CS items hide the checkbox area and make done tappable and fully opaque again.
            separator.setVisibility(View.GONE);
            checkboxContainer.setVisibility(View.GONE);
            done.setEnabled(true);
            done.setAlpha(1f);
        }
        // PMS items that are not BV items label done as confirmed and the date as last confirmed;
        // every other item uses the done and due-date labels. Both branches attach the same
        // listener.
        if (item instanceof PmsItemViewBean && !((PmsItemViewBean) item).isBVItem()) {
            done.setText(activity.getString(R.string.confirmed));
            done.setChecked(item.isDone());
            done.setTypeface(done.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Marks the bean, refreshes the strip, then runs the shared change handling.
                    item.setDone(isChecked);
                    displayViewForStatus(item, activity);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });
            dateTitle.setText(activity.getString(R.string.last_confirmed_date));
        } else {
            done.setText(activity.getString(R.string.done));
            done.setChecked(item.isDone());
            done.setTypeface(done.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setDone(isChecked);
                    displayViewForStatus(item, activity);
                    checkedChanged(activity, buttonView, isChecked, item);
                }
            });
            dateTitle.setText(activity.getString(R.string.due_date_item));
        }

        // Posts the item with false on the default EventBus; subscribers to RemarkClickedEvent
        // handle the remark.
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RemarkClickedEvent(item, false));
            }
        });
        // Only the last row gets the extra bottom margin; the else branch resets it because rows
        // are reused. The container's params must be FrameLayout.LayoutParams.
        if (isLastItem) {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        } else {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * A non-null, non-empty remark colours the strip, using a rounded-corner shape for non-CS
     * items, while a null or empty remark removes the background. Runs at bind time and again
     * after done changes.
     */
    private void displayViewForStatus(AbstractCsPmsItemViewBean item, Activity activity) {
        if (item.getRemark() != null && !item.getRemark().isEmpty()) {
            if (item instanceof CsItemViewBean) {
                strip.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.blue_rectangle));
            } else {
                strip.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.blue_rectangle_with_bottom_right_rounded_corner));
            }
        } else {
            strip.setBackground(null);
        }
    }

    /**
     * When updateDoneTickedStatus flips done, done's own listener from compile runs first, marking
     * the bean and posting its own event, so one tap can post two ItemChangedEvents.
     */
    private void checkedChanged(Activity activity, CompoundButton
            buttonView, boolean isChecked, AbstractCsPmsItemViewBean item) {
        KeyboardUtils.hideSoftKyeboard(activity, buttonView);
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (item instanceof CsItemViewBean) {
            CsItemViewBean csItem = (CsItemViewBean) item;
            if (isCSItemWith4CheckBox(csItem)) {
                updateDoneTickedStatus(done, csItem);
            }
        }
        EventBus.getDefault().post(new ItemChangedEvent(item));
    }

    /**
     * True only when none of the four flags is set.
     */
    private boolean isAllCheckboxNotTicked(CsItemViewBean item) {
        return !item.isCheckbox1Checked() &&
                !item.isCheckbox2Checked() &&
                !item.isCheckbox3Checked() &&
                !item.isCheckbox4Checked();
    }

    /**
     * True only when all four labels are non-null and non-empty; labels A, B, empty, D give false,
     * which leaves done untouched.
     */
    private boolean isCSItemWith4CheckBox(CsItemViewBean csItem) {
        return isNotEmpty(csItem.getCheckbox1())
                && isNotEmpty(csItem.getCheckbox2())
                && isNotEmpty(csItem.getCheckbox3())
                && isNotEmpty(csItem.getCheckbox4());
    }

    /**
     * done is ticked when at least one checkbox is ticked and cleared when none are, so ticking
     * only checkbox3 ticks done. Setting done to its current state fires no listener.
     */
    private void updateDoneTickedStatus(CheckBox done, CsItemViewBean csItem) {
        if (isAllCheckboxNotTicked(csItem)) {
            done.setChecked(false);
        } else {
            done.setChecked(true);
        }
        done.setTypeface(done.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Null and the empty string both count as empty; whitespace does not.
     */
    private boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}

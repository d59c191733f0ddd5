/*
 * Renders one checklist item bean into a row of views and sends the user's edits back to the bean
 * and the event bus. The constructor binds the views once, and compile can run again on the same
 * holder for a new item. Because of that, compile first detaches listeners and then resets every
 * layout rule, visibility, drawable and margin it may have changed before. For CS items there are
 * four labelled checkboxes whose ticks write to the bean. checkedChanged then derives the done box
 * from them and posts ItemChangedEventV1. Tapping the remark posts RemarkClickedEventV1 instead.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.PmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.RemarkClickedEventV1;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CsPmsItemHolderV1 {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.date_title)
	TextView dateTitle;
	@Bind(R.id.bottom_container)
	View bottomContainer;
	@Bind(R.id.date)
	TextView date;
	@Bind(R.id.color_strip)
	View strip;
	@Bind(R.id.remark)
	TextView remark;
	@Bind(R.id.intervention_container)
	View interventionContainer;
	@Bind(R.id.checkbox_container)
	View checkboxContainer;
	@Bind(R.id.separator)
	View separator;
	@Bind(R.id.done)
	CheckBox done;
	@Bind(R.id.checkbox_1)
	CheckBox checkbox1;
	@Bind(R.id.checkbox_2)
	CheckBox checkbox2;
	@Bind(R.id.checkbox_3)
	CheckBox checkbox3;
	@Bind(R.id.checkbox_4)
	CheckBox checkbox4;
	@Bind(R.id.container)
	View container;

	public CsPmsItemHolderV1(View view, Activity activity) {
		ButterKnife.bind(this, view);
	}

	public void compile(final Activity activity, final AbstractCsPmsItemViewBeanV1 item, Date nowDate, boolean bottomMargin) {
		// Listeners are removed first so that the setChecked calls below, which restore state from
		// the bean, do not fire a previous item's callbacks, write to the wrong bean or post
		// events.
		done.setOnCheckedChangeListener(null);
		checkbox1.setOnCheckedChangeListener(null);
		checkbox2.setOnCheckedChangeListener(null);
		checkbox3.setOnCheckedChangeListener(null);
		checkbox4.setOnCheckedChangeListener(null);

		// The cast assumes bottomContainer sits in a RelativeLayout. The old BELOW rule is removed
		// so that a rule from an earlier compile cannot persist.
		RelativeLayout.LayoutParams colorStripParam = ((RelativeLayout.LayoutParams) bottomContainer.getLayoutParams());

		colorStripParam.removeRule(RelativeLayout.BELOW);

		// With a due date, the date title is shown and the bottom block is anchored under it.
		// Without one, the date title is GONE, so the block is anchored under the title instead.
		if(item.getDueDate() != null) {
			date.setText(MyJobsDateUtils.formatDate(item.getDueDate()));

			dateTitle.setVisibility(View.VISIBLE);
			colorStripParam.addRule(RelativeLayout.BELOW, R.id.date_title);
		} else {
			date.setText(null);
			dateTitle.setVisibility(View.GONE);
			colorStripParam.addRule(RelativeLayout.BELOW, R.id.title);
		}
		bottomContainer.setLayoutParams(colorStripParam);

		displayViewForStatus(item, activity);
		title.setText(item.getNumber() + " - " + item.getName());

		// Clears any overdue icon left from an earlier item, because icons are only set again for
		// CS items that have a due date.
		date.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

		title.setText(item.getNumber() + " - " + item.getName());

		if (item instanceof CsItemViewBeanV1) {
			// The threshold is one calendar month after nowDate. For example, a due date 5 days
			// before now gets the overdue icon, one 20 days ahead gets the one-month icon, and one
			// 40 days ahead gets no icon.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(nowDate);
			calendar.add(Calendar.MONTH, 1);

			if (item.getDueDate() != null) {
				if (item.getDueDate().before(nowDate)) {
					date.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_overdue), null);
				} else if (item.getDueDate().before(calendar.getTime())) {
					date.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_overdue_one_month), null);
				}
			}

			// The done box cannot be clicked for CS items. Its state is set only by
			// updateDoneTickedStatus when the four checkboxes change.
			done.setEnabled(false);
			done.setAlpha(0.3f);
			separator.setVisibility(View.VISIBLE);
			checkboxContainer.setVisibility(View.VISIBLE);
			final CsItemViewBeanV1 csItem = (CsItemViewBeanV1) item;

			// The letter is joined to the number with no space, so number 3 with letter "a" gives
			// "3a - name".
			if (csItem.getLetter() != null) {
				title.setText(csItem.getNumber() + csItem.getLetter() + " - " + item.getName());
			}

			checkbox1.setText(csItem.getCheckbox1());
			checkbox1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					ToolTipUtils.showItemToolTip(activity, checkbox1, csItem.getCheckbox1Tooltip());
					return true;
				}
			});
			// The state is restored before the change listener is attached, so this call does not
			// trigger a write-back.
			checkbox1.setChecked(csItem.isCheckbox1Checked());
			checkbox1.setTypeface(checkbox1.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

			// The bean is updated before checkedChanged runs because updateDoneTickedStatus reads
			// the four flags from the bean.
			checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					csItem.setCheckbox1Checked(isChecked);
					checkedChanged(activity, buttonView, isChecked, item);
				}
			});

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

			// A checkbox1 labelled "C/Eng" shows the intervention container. It also gets the pink
			// selector when the item was seen by CE in the previous job. The last branch resets
			// the drawable and the container so that a reused row does not keep them.
			if (csItem.isSeenByCEPreviousJob() && "C/Eng".equals(csItem.getCheckbox1())) {
				checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.pink_checkbox_selector));
				interventionContainer.setVisibility(View.VISIBLE);
			} else if(!csItem.isSeenByCEPreviousJob() && "C/Eng".equals(csItem.getCheckbox1())) {
				checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.checkbox_selector));
				interventionContainer.setVisibility(View.VISIBLE);
			} else {
				checkbox1.setButtonDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.checkbox_selector));
				interventionContainer.setVisibility(View.GONE);
			}

		} else {
			// Non-CS items hide the checkbox area and re-enable and un-dim done, undoing a
			// possible earlier CS binding.
			separator.setVisibility(View.GONE);
			checkboxContainer.setVisibility(View.GONE);
			done.setEnabled(true);
			done.setAlpha(1f);
		}

		// Only PMS items that are not BV items get the "confirmed" wording and the last-confirmed
		// date title. CS items and BV PMS items take the else branch. Both branches attach the
		// same listener.
		if (item instanceof PmsItemViewBeanV1 && !((PmsItemViewBeanV1) item).isBVItem()) {
			done.setText(activity.getString(R.string.confirmed));
			done.setChecked(item.isDone());
			done.setTypeface(done.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

			done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The done flag is set before the strip is refreshed and the change event is
					// posted, so the handlers see the new value.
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

		remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(new RemarkClickedEventV1(item, false));
			}
		});

		// The cast assumes container's parent is a FrameLayout. The margin is set in both branches
		// so that a reused row does not keep a stale margin.
		if (bottomMargin) {
			((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin =  activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
		} else {
			((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = 0;
		}
	}

	/**
	 * Shared handler for every checkbox change: it hides the keyboard, bolds the label when
	 * ticked, recomputes done for qualifying CS items and posts ItemChangedEventV1 with the bean.
	 */
	private void checkedChanged(final Activity activity, final CompoundButton buttonView, final boolean isCheck, final AbstractCsPmsItemViewBeanV1 item) {
		KeyboardUtils.hideSoftKyeboard(activity, buttonView);

		buttonView.setTypeface(isCheck ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

		if(item instanceof CsItemViewBeanV1) {
			CsItemViewBeanV1 csItem = (CsItemViewBeanV1) item;

			// The done box is derived only when all four checkbox labels are non-empty.
			if(isCSItemWith4CheckBox(csItem)) {
				// If this changes done's state, the done listener attached in compile runs. That
				// listener sets the bean's done flag and re-enters this method for the done box.
				// The nested call sets the same state, and CompoundButton only notifies on an
				// actual change, so the chain stops there.
				updateDoneTickedStatus(done, csItem);
			}
		}

		EventBus.getDefault().post(new ItemChangedEventV1(item));
	}

	/**
	 * True only when none of the four flags in the bean is set.
	 */
	private boolean isAllCheckboxNotTicked(CsItemViewBeanV1 item) {
		return !item.isCheckbox1Checked() && !item.isCheckbox2Checked() && !item.isCheckbox3Checked() && !item.isCheckbox4Checked();
	}

	private boolean isCSItemWith4CheckBox(CsItemViewBeanV1 item) {
		return isNotEmpty(item.getCheckbox1()) && isNotEmpty(item.getCheckbox2()) && isNotEmpty(item.getCheckbox3()) && isNotEmpty(item.getCheckbox4());
	}

	/**
	 * Done is ticked when at least one of the four boxes is ticked. For example, ticking only
	 * checkbox3 sets done to true, and unticking it again sets done to false.
	 */
	private void updateDoneTickedStatus(CheckBox done, CsItemViewBeanV1 csItem) {
		if(isAllCheckboxNotTicked(csItem)) {
			done.setChecked(false);
		} else {
			done.setChecked(true);
		}

		done.setTypeface(done.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	/**
	 * Shows a blue strip when the remark is non-empty, square for CS items and with a rounded
	 * bottom-right corner otherwise. A null or empty remark removes the background.
	 */
	private void displayViewForStatus(AbstractCsPmsItemViewBeanV1 item, Activity activity) {
		if (item.getRemark() != null && !item.getRemark().isEmpty()) {
			if (item instanceof CsItemViewBeanV1) {
				strip.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.blue_rectangle));
			} else {
				strip.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.blue_rectangle_with_bottom_right_rounded_corner));
			}

		} else {
			strip.setBackground(null);
		}
	}

	/**
	 * Both null and "" count as empty, while " " counts as not empty.
	 */
	private boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}
}

/*
 * Shows the compartments of one survey item as an annex list and keeps their selection and done
 * state for the current job in step with the database. buildList loads compartments through
 * DBCompartmentManager and sorts them into three bean lists: selected in this job, not selected,
 * and done in a previous job. Bulk check and uncheck through setChecked, plus
 * CompartmentSelectedChangeEvent and CompartmentDoneChangeEvent from the event bus, move beans
 * between the selected and not-selected lists and write each change through the manager.
 * updateListView then filters the lists by the two spinner values, the compartment filter and the
 * previously-done checkbox, sorts the result and hands it to a CompartmentsAdapter.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.compartment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingCondition;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingExtent;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtection;
import com.obvatra.connectedsurveyor.core.database.objects.RefPosition;
import com.obvatra.connectedsurveyor.core.database.objects.RefUse;
import com.obvatra.connectedsurveyor.job.checklist.annex.AbstractAnnexActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CompartmentAnnexActivity extends AbstractAnnexActivity {

	/**
	 * Beans move between this list and mNotSelectedList on select and deselect, so one bean sits
	 * in one of the two at a time; the event handlers check contains before moving it.
	 */
	private List<CompartmentViewBean> mSelectedInJobList = new LinkedList<>();
	private List<CompartmentViewBean> mNotSelectedList = new LinkedList<>();
	/**
	 * Filled only for a mergeable item; for a non-mergeable item these compartments go into
	 * mSelectedInJobList instead.
	 */
	private List<CompartmentViewBean> mPreviouslyDoneList = new LinkedList<>();

	private CompartmentsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title starts hidden, and updateListView shows it once the filtered list has entries.
		mListTitle.setVisibility(View.GONE);
		mListTitle.setText(getListTitle());
		mAnnexFilterTitle.setText(getFilterTitle());
	}

	@Override
	protected void buildList() {
		// Both queries are keyed by job number and item id; their results are copied into
		// LinkedLists before the loops.
		List<Compartment> selectedInJob = new LinkedList<>(DBCompartmentManager.getInstance().getSelectedInJobCompartments(mItem.getJobNumber(), mItem.getItemAsmsId()));
		List<Compartment> selectedDoneInPreviousJob = new LinkedList<>(DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(mItem.getJobNumber(), mItem.getItemAsmsId()));
		List<Long> idList = new LinkedList<>();

		for (Compartment compartment : selectedInJob) {
			CompartmentViewBean compartmentViewBean = new CompartmentViewBean();
            compartmentViewBean.setCompartment(compartment);
			compartmentViewBean.setSelected(true);

            // The done marker comes from the item-to-compartment link record for this job, not
            // from the Compartment itself; null means not done.
            compartmentViewBean.setDoneInJob(DBCompartmentManager.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(), compartment.getCompartmentAsmsId(), mItem.getJobNumber()).getDoneInJob());

			mSelectedInJobList.add(compartmentViewBean);
			idList.add(compartment.getCompartmentAsmsId());
		}
		for (Compartment compartment : selectedDoneInPreviousJob) {
			CompartmentViewBean compartmentViewBean = new CompartmentViewBean();
            compartmentViewBean.setCompartment(compartment);
			compartmentViewBean.setSelected(true);

            compartmentViewBean.setDoneInJob(DBCompartmentManager.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(), compartment.getCompartmentAsmsId(), mItem.getJobNumber()).getDoneInJob());
			// A non-mergeable item shows compartments done earlier as ordinary selected rows;
			// otherwise they are kept apart so the previously-done checkbox can show or hide them.
			if (mItemNoMergeable) {
				if (!mSelectedInJobList.contains(compartmentViewBean)) {
					mSelectedInJobList.add(compartmentViewBean);
				}
			} else {
				mPreviouslyDoneList.add(compartmentViewBean);
			}
			// The id is recorded in both branches, because both queries below receive idList, the
			// ids already placed in a list.
			idList.add(compartment.getCompartmentAsmsId());
		}


		List<Compartment> notSelectedAndCorrected = new LinkedList<>(DBCompartmentManager.getInstance().getLibraryCompartments(mItem, idList));

		for (Compartment compartment : notSelectedAndCorrected) {
			CompartmentViewBean compartmentViewBean = new CompartmentViewBean();
            compartmentViewBean.setCompartment(compartment);
			mNotSelectedList.add(compartmentViewBean);
		}

		// These beans are marked noFiltred, so while mFilterCompartement is checked they are left
		// out of the view and out of bulk selection.
		List<Compartment> notSelectedAndNotCorrected = new LinkedList<>(DBCompartmentManager.getInstance().getNotSelectedCompartmentsWithValuesNoMatchRefItem(mItem, idList));
		for (Compartment compartment : notSelectedAndNotCorrected) {
			CompartmentViewBean compartmentViewBean = new CompartmentViewBean();
            compartmentViewBean.setCompartment(compartment);
			compartmentViewBean.setNoFiltred(true);
			mNotSelectedList.add(compartmentViewBean);
		}
	}

	@Override
	protected void setChecked(boolean isChecked) {
		if (isChecked) {
			// Iterates over a copy because beans are removed from mNotSelectedList inside the
			// loop; a bean hidden by the compartment filter stays unselected, and each move is
			// saved at once with addToSelection.
			for (CompartmentViewBean compartmentViewBean : new LinkedList<>(mNotSelectedList)) {
				if (!mFilterCompartement.isChecked() || !compartmentViewBean.isNoFiltred()) {
					mSelectedInJobList.add(compartmentViewBean);
					compartmentViewBean.setSelected(true);
                    DBCompartmentManager.getInstance().addToSelection(compartmentViewBean.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
					mNotSelectedList.remove(compartmentViewBean);
				}
			}
		} else {
			for (CompartmentViewBean compartmentViewBean : new LinkedList<>(mSelectedInJobList)) {
				// The done state is read from the database, not from the bean; a compartment done
				// in this job stays selected unless the item is non-mergeable, in which case every
				// selected row is cleared.
				if (DBCompartmentManager.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(), compartmentViewBean.getCompartment().getCompartmentAsmsId(), mItem.getJobNumber()).getDoneInJob() == null || mItemNoMergeable) {
					mSelectedInJobList.remove(compartmentViewBean);
					mNotSelectedList.add(compartmentViewBean);
					compartmentViewBean.setSelected(false);
                    DBCompartmentManager.getInstance().removeFromSelection(compartmentViewBean.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
				}
			}
		}
	}

	@Override
	protected void updateListView() {
		// The previously-done count in the checkbox label reads 0 whenever the spinner values
		// would keep that list out of the view, the same spinner test used before addAll below.
		if (mSelectedSpinnerSelectedValue == 1 || mDoneSpinnerSelectedValue == 2) {
			mShowPreviouslyDone.setText(Html.fromHtml(this.getString(R.string.show_previsouly_done, 0)));
		} else {
			mShowPreviouslyDone.setText(Html.fromHtml(this.getString(R.string.show_previsouly_done, mPreviouslyDoneList.size())));
		}

		List<CompartmentViewBean> list = new LinkedList<>();

		// Selected spinner value 2 hides unselected rows and value 1 hides selected rows; for a
		// mergeable item, done spinner value 1 also drops all unselected rows.
		if (mSelectedSpinnerSelectedValue != 2) {
			for (CompartmentViewBean compartmentViewBean : mNotSelectedList) {
				if (mItemNoMergeable || mDoneSpinnerSelectedValue != 1) {
					if (!mFilterCompartement.isChecked() || !compartmentViewBean.isNoFiltred()) {
						list.add(compartmentViewBean);
					}
				}
			}
		}

		if (mSelectedSpinnerSelectedValue != 1) {
			for (CompartmentViewBean compartmentViewBean : mSelectedInJobList) {
				// For a mergeable item, done spinner value 1 keeps only rows with a done marker
				// and value 2 only rows without one; example: with value 1 a row whose doneInJob
				// is set stays and one with null is dropped, while a non-mergeable item keeps
				// both.
				if (mItemNoMergeable || (compartmentViewBean.getDoneInJob() == null && mDoneSpinnerSelectedValue != 1)
						|| (compartmentViewBean.getDoneInJob() != null && mDoneSpinnerSelectedValue != 2)) {
					list.add(compartmentViewBean);
				}
			}
		}

		// Previously-done rows are added as a whole, without the compartment filter, and only
		// while the checkbox is on.
		if (!mItemNoMergeable && mShowPreviouslyDone.isChecked() && mSelectedSpinnerSelectedValue != 1 && mDoneSpinnerSelectedValue != 2) {
			list.addAll(mPreviouslyDoneList);
		}

		// The done spinner is usable only when selected spinner value is 2, the case where
		// unselected rows are hidden.
		mDoneSpinner.setEnabled(mSelectedSpinnerSelectedValue == 2);

		// Orders by final frame descending, then initial frame descending, then position code
		// ascending with coded rows before rows without a code, then id ascending; example: final
		// 12, initial 3 comes before final 10, initial 5, and two rows both at 10 and 5 put the
		// one with a position code first.
		Collections.sort(list, new Comparator<CompartmentViewBean>() {

			@Override
			public int compare(CompartmentViewBean lhs, CompartmentViewBean rhs) {
				if (!lhs.getCompartment().getFinalFrame().equals(rhs.getCompartment().getFinalFrame())) {
					return Integer.compare(rhs.getCompartment().getFinalFrame(), lhs.getCompartment().getFinalFrame());
				} else if (!lhs.getCompartment().getInitialFrame().equals(rhs.getCompartment().getInitialFrame())) {
					return Integer.compare(rhs.getCompartment().getInitialFrame(), lhs.getCompartment().getInitialFrame());
				} else if (lhs.getCompartment().getPositionCode() != null && rhs.getCompartment().getPositionCode() != null && !lhs.getCompartment().getPositionCode().equals(rhs.getCompartment().getPositionCode())) {
					return lhs.getCompartment().getPositionCode().compareTo(rhs.getCompartment().getPositionCode());
				} else if (lhs.getCompartment().getPositionCode() != null && rhs.getCompartment().getPositionCode() == null) {
					return -1;
				} else if (lhs.getCompartment().getPositionCode() == null && rhs.getCompartment().getPositionCode() != null) {
					return 1;
				} else {
					return lhs.getCompartment().getId().compareTo(rhs.getCompartment().getId());
				}
			}
		});

		// The adapter and its code-to-label maps are built once; later calls only swap the list and
		// the disable flag, and refresh.
		if (mAdapter == null) {
            mAdapter = new CompartmentsAdapter(list, mItem.getJobNumber(), this, mDisableAll, mItemNoMergeable, itemViewBean.isReadOnly());
            mAdapter.setRefCoatingConditionLabelsByCode(buildRefCoatingConditionMap());
            mAdapter.setRefCorrosionProtectionsLabelsByCode(buildRefCorrosionProtectionsMap());
            mAdapter.setRefCoatingExtentsByCode(buildRefCoatingExtentsMap());
            mAdapter.setRefPositionLabelsByCode(buildRefPositionMap());
            mAdapter.setRefUseLabelsByCode(buildRefUseMap());
			mAnnexList.setAdapter(mAdapter);
		} else {
			mAdapter.setCompartments(list);
			mAdapter.setDisableAll(mDisableAll);
			mAdapter.notifyDataSetChanged();
		}
		if (list.size() > 0) {
			mListTitle.setVisibility(View.VISIBLE);
		} else {
			mListTitle.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setExpanded(boolean expanded) {
		// Applies the flag to every bean, including rows now filtered out, so they show the same
		// state when they reappear.
		for (CompartmentViewBean compartmentViewBean : mNotSelectedList) {
			compartmentViewBean.setExpanded(expanded);
		}

		for (CompartmentViewBean compartmentViewBean : mSelectedInJobList) {
			compartmentViewBean.setExpanded(expanded);
		}

		for (CompartmentViewBean compartmentViewBean : mPreviouslyDoneList) {
			compartmentViewBean.setExpanded(expanded);
		}
	}

	@Override
	protected String getListTitle() {
		return getString(R.string.compartments);
	}

	@Override
	protected String getFilterTitle() {
		return getString(R.string.compartments_filters);
	}

	/**
	 * Maps each reference entry's use id to its name for the job; if two entries share a use id,
	 * the later one in the query result wins. The four builders below follow the same pattern.
	 */
	private Map<String, String> buildRefCoatingConditionMap() {
		Map<String, String> map = new HashMap<>();
		List<RefCoatingCondition> refMaterialList = DBCompartmentManager.getInstance().getRefCoatingConditions(mItem.getJobNumber());
		for (RefCoatingCondition refMaterial : refMaterialList) {
			map.put(refMaterial.getUseId(), refMaterial.getName());
		}
		return map;
	}

    private Map<String, String> buildRefCorrosionProtectionsMap() {
        Map<String, String> map = new HashMap<>();
        List<RefCorrosionProtection> refCorrosionProtections = DBCompartmentManager.getInstance().getRefCorrosionProtections(mItem.getJobNumber());
        for (RefCorrosionProtection refMaterial : refCorrosionProtections) {
            map.put(refMaterial.getUseId(), refMaterial.getName());
        }
        return map;
    }

    private Map<String, String> buildRefCoatingExtentsMap() {
        Map<String, String> map = new HashMap<>();
        List<RefCoatingExtent> refCoatingExtents = DBCompartmentManager.getInstance().getRefCoatingExtents(mItem.getJobNumber());
        for (RefCoatingExtent refMaterial : refCoatingExtents) {
            map.put(refMaterial.getUseId(), refMaterial.getName());
        }
        return map;
    }

    private Map<String, String> buildRefPositionMap() {
        Map<String, String> map = new HashMap<>();
        List<RefPosition> refPositions = DBCompartmentManager.getInstance().getRefPositions(mItem.getJobNumber());
        for (RefPosition refMaterial : refPositions) {
            map.put(refMaterial.getUseId(), refMaterial.getName());
        }
        return map;
    }

    private Map<String, String> buildRefUseMap() {
        Map<String, String> map = new HashMap<>();
        List<RefUse> refCoatingExtents = DBCompartmentManager.getInstance().getRefUses(mItem.getJobNumber());
        for (RefUse refMaterial : refCoatingExtents) {
            map.put(refMaterial.getUseId(), refMaterial.getName());
        }
        return map;
    }

	/**
	 * The contains check makes a repeated event leave the lists unchanged, while the database
	 * write runs every time; the view is refreshed after each event.
	 */
	@Subscribe
	public void onMessageEvent(CompartmentSelectedChangeEvent event) {
		if (event.mIsSelected) {
			if (!mSelectedInJobList.contains(event.mCompartment)) {
				mSelectedInJobList.add(event.mCompartment);
				event.mCompartment.setSelected(true);
				mNotSelectedList.remove(event.mCompartment);
			}
            DBCompartmentManager.getInstance().addToSelection(event.mCompartment.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
		} else {
			if (!mNotSelectedList.contains(event.mCompartment)) {
				mSelectedInJobList.remove(event.mCompartment);
				event.mCompartment.setSelected(false);
				mNotSelectedList.add(event.mCompartment);
			}
            DBCompartmentManager.getInstance().removeFromSelection(event.mCompartment.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
		}
		updateListView();
	}

	@Subscribe
	public void onMessageEvent(CompartmentDoneChangeEvent event) {
		if (event.mIsDone) {
			if (!mSelectedInJobList.contains(event.mCompartment)) {
				mSelectedInJobList.add(event.mCompartment);
				mNotSelectedList.remove(event.mCompartment);
				event.mCompartment.setSelected(true);
			}
			event.mCompartment.setDoneInJob(mItem.getJobNumber());
            DBCompartmentManager.getInstance().setIsDone(event.mCompartment.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
		} else {
			event.mCompartment.setDoneInJob(null);
            DBCompartmentManager.getInstance().setIsNotDone(event.mCompartment.getCompartment().getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
		}
		updateListView();
	}

	@Override
	protected boolean showFilterCompartment() {
		return true;
	}
}

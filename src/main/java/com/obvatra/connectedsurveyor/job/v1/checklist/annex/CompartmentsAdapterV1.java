/*
 * Adapts a list of compartment row beans to a ListView in which each row can be expanded,
 * selected, and marked done within the current job. Each getView call inflates a fresh row, binds
 * its widgets through ViewHolderItem, fills the texts from the compartment using code-to-label
 * maps, and then picks one of three modes from the bean's done-in-job value and the no-mergeable
 * flag. Checkbox changes are not written into the beans here; they are posted on the default
 * EventBus as selection or done events for a subscriber to handle. Expansion is toggled by click
 * listeners that flip the row's visible sections and store the flag in the bean, so a rebuilt row
 * reopens in the same state.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompartmentsAdapterV1 extends BaseAdapter {

    /**
     * Replaced only by setCompartments, and getItem indexes straight into it, so positions always
     * refer to the current list.
     */
    private List<CompartmentViewBeanV1> mCompartments;
    private Context mContext;
    /**
     * These label maps have no default. All five setters must be called before the first getView,
     * because getView calls get on them directly.
     */
    private Map<String, String> mRefUseLabelsByCode;
    private Map<String, String> mRefCoatingConditionLabelsByCode;
    private Map<String, String> mRefPositionLabelsByCode;
    private Map<String, String> mRefCorrosionProtectionsLabelsByCode;
    private Map<String, String> mRefCoatingExtentsByCode;
    /**
     * Compared with each bean's done-in-job value. It must not be null while any bean has a
     * done-in-job value and the no-mergeable flag is false, because equals is called on it.
     */
    private String mJobNumber;
    /**
     * When true, both checkboxes of every row are disabled after their mode is applied, whatever
     * that mode enabled.
     */
    private final boolean mDisableAll;
    /**
     * When true, rows stay selectable even if the compartment is done in some job, the done
     * checkbox is hidden, and the row background follows the selected checkbox.
     */
    private final boolean mItemNoMergeable;

    public CompartmentsAdapterV1(List<CompartmentViewBeanV1> compartments, String jobNumber, Context context, boolean disableAll, boolean mItemNoMergeable) {
        mCompartments = compartments;
        mContext = context;
        mJobNumber = jobNumber;
        mDisableAll = disableAll;
        this.mItemNoMergeable = mItemNoMergeable;
    }

    @Override
    public int getCount() {
        return mCompartments.size();
    }

    @Override
    public CompartmentViewBeanV1 getItem(int i) {
        return mCompartments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the database id of the compartment, so every bean passed in must hold a non-null
        // compartment, although getView itself tolerates a null compartment.
        return getItem(i).getCompartment().getId();
    }

    @Override
    public View getView(int position, View view, final ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view argument is ignored, so each
        // row starts from the layout's default widget state.
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.compartment_layout, viewGroup, false);

        final ViewHolderItem viewHolder = new ViewHolderItem(rowView);

        rowView.setTag(viewHolder);

        // Copied into a final local so the checkbox listeners can reread the bean at click time
        // through getItem.
        final int index = position;

        final CompartmentViewBeanV1 compartmentBean = getItem(position);
        CompartmentV1 compartment = compartmentBean.getCompartment();
        // With a null compartment only the disable and background steps below run, and the row
        // shows the layout's defaults.
        if (compartment != null) {
            viewHolder.mTitle.setText(compartment.getIdentification());
            // The label is inserted into a string resource and the result is passed through
            // Html.fromHtml, so markup in the resource is rendered rather than shown. This
            // collapsed-state title uses the same label as the detail line below it.
            viewHolder.mCoatingTitle.setText(Html.fromHtml(mContext.getString(R.string.last_coating_condition_bold, mRefCoatingConditionLabelsByCode.get(compartment.getLastCoatingConditionCode()))));
            viewHolder.mLastCoatingCondition.setText(mRefCoatingConditionLabelsByCode.get(compartment.getLastCoatingConditionCode()));
            // Shown as the initial and final frames joined by a slash, for example 12 and 30 give
            // 12/30.
            viewHolder.mInitialFinalFrame.setText(compartment.getInitialFrame() + "/" + compartment.getFinalFrame());
            viewHolder.mPosition.setText(mRefPositionLabelsByCode.get(compartment.getPositionCode()));
            viewHolder.mUse.setText(mRefUseLabelsByCode.get(compartment.getUseCode()));
            viewHolder.mCorrosionProtection.setText(mRefCorrosionProtectionsLabelsByCode.get(compartment.getCorrosionProtectionCode()));
            // Without a coating extent code the field keeps the layout's default text.
            if (compartment.getCoatingExtentCode() != null) {
                viewHolder.mCoatingExtent.setText(mRefCoatingExtentsByCode.get(compartment.getCoatingExtentCode()));
            }
            if (compartmentBean.getDoneInJob() != null) {
                // No-mergeable mode ignores the done-in-job value: the row is treated like an
                // unfinished one, except that its done widgets are hidden.
                if(mItemNoMergeable){
                    viewHolder.mDoneInJob.setVisibility(View.GONE);
                    viewHolder.mDone.setVisibility(View.GONE);
                    viewHolder.mDone.setChecked(false);
                    viewHolder.mSelected.setChecked(compartmentBean.isSelected());
                    viewHolder.mSelected.setEnabled(true);
                    if (compartmentBean.isSelected()) {
                        viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));
                    }
                    // The listener is set after setChecked, so the programmatic check above does
                    // not post an event.
                    viewHolder.mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Skips changes made while the checkbox is not shown on screen, so
                            // that only visible user toggles are reported.
                            if(!compoundButton.isShown()){
                                return;
                            }
                            // Posts only on a real change: checking a row whose bean is already
                            // selected sends nothing.
                            if(b != getItem(index).isSelected()) {
                                EventBus.getDefault().post(new CompartmentSelectedChangeEventV1(getItem(index), b));
                            }
                        }
                    });
                }else if (mJobNumber.equals(compartmentBean.getDoneInJob())) {
                    // Done in this job, for example job J1 with done-in-job J1: the row is pink,
                    // its selection is locked to checked, and only the done checkbox can be
                    // changed.
                    viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));
                    viewHolder.mDoneInJob.setVisibility(View.GONE);
                    viewHolder.mSelected.setVisibility(View.VISIBLE);
                    viewHolder.mDone.setVisibility(View.VISIBLE);
                    viewHolder.mSelected.setChecked(true);
                    viewHolder.mSelected.setEnabled(false);
                    viewHolder.mDone.setChecked(true);
                    // Attached after setChecked(true), so only the user's later unchecking or
                    // rechecking posts a done event.
                    viewHolder.mDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            EventBus.getDefault().post(new CompartmentDoneChangeEventV1(getItem(index), b));
                        }
                    });
                } else {
                    // Done in another job, for example done-in-job J2 while the adapter shows J1:
                    // both checkboxes are hidden and the other job's number is shown instead.
                    viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
                    viewHolder.mDoneInJob.setVisibility(View.VISIBLE);
                    viewHolder.mDoneInJob.setText(Html.fromHtml(mContext.getString(R.string.done_in_job_job, compartmentBean.getDoneInJob())));
                    viewHolder.mSelected.setVisibility(View.GONE);
                    viewHolder.mDone.setVisibility(View.GONE);
                }
            } else {
                // Not done in any job: the row is selectable, and the done checkbox is offered
                // unless the no-mergeable flag hides it.
                viewHolder.mSelected.setVisibility(View.VISIBLE);
                if(mItemNoMergeable){
                    viewHolder.mDone.setVisibility(View.GONE);
                }else{
                    viewHolder.mDone.setVisibility(View.VISIBLE);
                    viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
                }
                viewHolder.mDoneInJob.setVisibility(View.GONE);
                viewHolder.mSelected.setEnabled(true);
                viewHolder.mSelected.setChecked(compartmentBean.isSelected());
                viewHolder.mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(!compoundButton.isShown()){
                            return;
                        }
                        if(b != getItem(index).isSelected()) {
                            EventBus.getDefault().post(new CompartmentSelectedChangeEventV1(getItem(index), b));
                        }
                    }
                });
                // Cleared before the listener is attached, so resetting it posts no done event.
                viewHolder.mDone.setChecked(false);
                viewHolder.mDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        EventBus.getDefault().post(new CompartmentDoneChangeEventV1(getItem(index), b));
                    }
                });
            }
            // The stored flag decides the initial state; both helpers also write it back into the
            // bean.
            if (compartmentBean.isExpanded()) {
                displayExpanded(viewHolder, position);
            } else {
                disaplayCollpased(viewHolder, position);
            }
        }
        // Applied after the mode branches so it overrides their setEnabled(true) calls.
        if (mDisableAll) {
            viewHolder.mSelected.setEnabled(false);
            viewHolder.mDone.setEnabled(false);
        }
        // Runs after everything else, so in no-mergeable mode the background always reflects the
        // selected checkbox: pink when it is checked, grey otherwise.
        if(mItemNoMergeable){
            if(viewHolder.mSelected.isChecked()){
                viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));
            }else{
                viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
            }
        }

        return rowView;
    }

    /**
     * Collapses a row: it swaps the chevron, makes the title toggle the row open, stores the
     * collapsed flag, and hides all six detail containers. It assumes the bean at this position
     * holds a compartment.
     */
    private void disaplayCollpased(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mExpand.setImageResource(R.drawable.ic_chevron_expend);
        viewHolder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayExpanded(viewHolder, position);
            }
        });
        getItem(position).setExpanded(false);
        // The coating summary line is shown only while collapsed and only when a last coating
        // condition exists, because expanding shows the full detail container instead.
        if(getItem(position).getCompartment().getLastCoatingConditionCode() == null){
            viewHolder.mCoatingTitle.setVisibility(View.GONE);
        }else{
            viewHolder.mCoatingTitle.setVisibility(View.VISIBLE);
        }
        viewHolder.mInitialFinalFrameContainer.setVisibility(View.GONE);
        viewHolder.mPositionContainer.setVisibility(View.GONE);
        viewHolder.mUseContainer.setVisibility(View.GONE);
        viewHolder.mLastCoatingContainer.setVisibility(View.GONE);
        viewHolder.mCorrosionProtectionContainer.setVisibility(View.GONE);
        viewHolder.mCoatingExtentContainer.setVisibility(View.GONE);
    }

    /**
     * Expands a row by showing its detail containers and giving each visible one a click listener
     * that collapses the row again. The title listener is replaced on each toggle, so a click
     * always does the opposite of the current state.
     */
    private void displayExpanded(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mExpand.setImageResource(R.drawable.ic_chevron_collapse);
        viewHolder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disaplayCollpased(viewHolder, position);
            }
        });
        // Stored before the views change, so a later getView for this position rebuilds the row as
        // expanded.
        getItem(position).setExpanded(true);
        CompartmentV1 compartment = getItem(position).getCompartment();
        viewHolder.mInitialFinalFrameContainer.setVisibility(View.VISIBLE);
        // The frame, position and use containers are always shown when expanded, while the three
        // below appear only when their code is non-null.
        viewHolder.mInitialFinalFrameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disaplayCollpased(viewHolder, position);
            }
        });
        viewHolder.mPositionContainer.setVisibility(View.VISIBLE);
        viewHolder.mPositionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disaplayCollpased(viewHolder, position);
            }
        });
        viewHolder.mUseContainer.setVisibility(View.VISIBLE);
        viewHolder.mUseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disaplayCollpased(viewHolder, position);
            }
        });

        // Hidden because the last coating container below shows the same condition.
        viewHolder.mCoatingTitle.setVisibility(View.GONE);
        if (compartment.getLastCoatingConditionCode() == null) {
            viewHolder.mLastCoatingContainer.setVisibility(View.GONE);
        } else {
            viewHolder.mLastCoatingContainer.setVisibility(View.VISIBLE);
            viewHolder.mLastCoatingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
        if (compartment.getCorrosionProtectionCode() == null) {
            viewHolder.mCorrosionProtectionContainer.setVisibility(View.GONE);
        } else {
            viewHolder.mCorrosionProtectionContainer.setVisibility(View.VISIBLE);
            viewHolder.mCorrosionProtectionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
        if (compartment.getCoatingExtentCode() == null) {
            viewHolder.mCoatingExtentContainer.setVisibility(View.GONE);
        } else {
            viewHolder.mCoatingExtentContainer.setVisibility(View.VISIBLE);
            viewHolder.mCoatingExtentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
    }

    /**
     * Each setter only keeps the given map, so a later change takes effect the next time a row is
     * built.
     */
    public void setRefUseLabelsByCode(Map<String, String> refUseLabelsByCode) {
        mRefUseLabelsByCode = refUseLabelsByCode;
    }

    public void setRefCoatingConditionLabelsByCode(Map<String, String> refCoatingConditionLabelsByCode) {
        mRefCoatingConditionLabelsByCode = refCoatingConditionLabelsByCode;
    }

    public void setRefPositionLabelsByCode(Map<String, String> refPositionLabelsByCode) {
        mRefPositionLabelsByCode = refPositionLabelsByCode;
    }

    public void setRefCorrosionProtectionsLabelsByCode(Map<String, String> refCorrosionProtectionsLabelsByCode) {
        mRefCorrosionProtectionsLabelsByCode = refCorrosionProtectionsLabelsByCode;
    }

    public void setRefCoatingExtentsByCode(Map<String, String> refCoatingExtentsByCode) {
        mRefCoatingExtentsByCode = refCoatingExtentsByCode;
    }

    /**
     * Replaces the backing list without notifying the list view; the caller must trigger a refresh
     * for the rows to update.
     */
    public void setCompartments(List<CompartmentViewBeanV1> compartments) {
        mCompartments = compartments;
    }

    static class ViewHolderItem {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.title_container)
        View mTitleContainer;
        @Bind(R.id.coating)
        TextView mCoatingTitle;
        @Bind(R.id.expand)
        ImageView mExpand;
        @Bind(R.id.selected)
        CheckBox mSelected;
        @Bind(R.id.done)
        CheckBox mDone;
        @Bind(R.id.done_in_job)
        TextView mDoneInJob;
        @Bind(R.id.last_coating_condition)
        TextView mLastCoatingCondition;
        @Bind(R.id.initial_final_frame)
        TextView mInitialFinalFrame;
        @Bind(R.id.position)
        TextView mPosition;
        @Bind(R.id.use)
        TextView mUse;
        @Bind(R.id.corrosion_protection)
        TextView mCorrosionProtection;
        @Bind(R.id.coating_extent)
        TextView mCoatingExtent;

        @Bind(R.id.last_coating_container)
        View mLastCoatingContainer;
        @Bind(R.id.initial_final_frame_container)
        View mInitialFinalFrameContainer;
        @Bind(R.id.position_container)
        View mPositionContainer;
        @Bind(R.id.use_container)
        View mUseContainer;
        @Bind(R.id.corrosion_protection_container)
        View mCorrosionProtectionContainer;
        @Bind(R.id.coating_extent_container)
        View mCoatingExtentContainer;
        @Bind(R.id.bottom_container)
        View mBottomContainer;

        /**
         * Looks up every annotated id inside the given row view and assigns it, failing if any
         * required view is absent from the layout.
         */
        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

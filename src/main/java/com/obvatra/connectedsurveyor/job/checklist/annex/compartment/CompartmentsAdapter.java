/*
 * Builds one list row per compartment for a checklist annex. Each row shows the compartment's
 * identification, its coded properties turned into labels through reference maps, and two
 * checkboxes: one to select the compartment and one to mark it done. A row's checkbox setup
 * depends on whether the compartment was done earlier, whether it was done in the current job, and
 * whether items may be merged. Checkbox changes are posted as events on the default EventBus
 * rather than written into the beans. Each bean's expanded flag is kept in step with the row, so a
 * re-created row reopens in the same state.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.compartment;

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
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompartmentsAdapter extends BaseAdapter {

    /**
     * Holds the widgets of one inflated compartment_layout row; the *Container views are the
     * detail blocks that expanding and collapsing show or hide.
     */
    static class ViewHolderItem {
        @Bind(R.id.title) TextView mTitle;
        @Bind(R.id.coating) TextView mCoatingTitle;
        @Bind(R.id.title_container) View mTitleContainer;
        @Bind(R.id.expand) ImageView mExpand;
        @Bind(R.id.selected) CheckBox mSelected;
        @Bind(R.id.done) CheckBox mDone;
        @Bind(R.id.done_in_job) TextView mDoneInJob;

        @Bind(R.id.last_coating_condition) TextView mLastCoatingCondition;
        @Bind(R.id.initial_final_frame) TextView mInitialFinalFrame;
        @Bind(R.id.position) TextView mPosition;
        @Bind(R.id.use) TextView mUse;
        @Bind(R.id.corrosion_protection) TextView mCorrosionProtection;
        @Bind(R.id.coating_extent) TextView mCoatingExtent;

        @Bind(R.id.last_coating_container) View mLastCoatingContainer;
        @Bind(R.id.initial_final_frame_container) View mInitialFinalFrameContainer;
        @Bind(R.id.position_container) View mPositionContainer;
        @Bind(R.id.use_container) View mUseContainer;
        @Bind(R.id.corrosion_protection_container) View mCorrosionProtectionContainer;
        @Bind(R.id.coating_extent_container) View mCoatingExtentContainer;

        @Bind(R.id.bottom_container) View mBottomContainer;

        public ViewHolderItem(View view){
            // Fills every @Bind field from the row immediately, so the holder is usable as soon as
            // it is constructed.
            ButterKnife.bind(this, view);
        }
    }


    private Context mContext;
    private List<CompartmentViewBean> mCompartments;

    /**
     * Code-to-label maps stay null until their setters run; getView reads four of them for any
     * non-null compartment, and the coating-extent map only when a coating extent code exists.
     */
    private Map<String, String> mRefUseLabelsByCode;
    private Map<String, String> mRefCoatingConditionLabelsByCode;
    private Map<String, String> mRefPositionLabelsByCode;
    private Map<String, String> mRefCorrosionProtectionsLabelsByCode;
    private Map<String, String> mRefCoatingExtentsByCode;
    /**
     * Compared with a bean's doneInJob to tell work done in this job from work done in another
     * job.
     */
    private String mJobNumber;

    /**
     * When set, rows offer only selection: the done checkbox is hidden, and the row background
     * follows the selected checkbox.
     */
    private final boolean mItemNoMergeable;
    private boolean mDisableAll;
    /**
     * Read-only is applied last in getView, so it disables both checkboxes whatever the other
     * flags did.
     */
    private final boolean mReadOnly;

    public CompartmentsAdapter(List<CompartmentViewBean> compartments, String mJobNumber, Context context, boolean disableAll, boolean itemNotMergeable, boolean readOnly) {
        this.mCompartments = compartments;
        this.mContext = context;
        this.mJobNumber = mJobNumber;
        this.mDisableAll = disableAll;
        this.mItemNoMergeable = itemNotMergeable;
        this.mReadOnly = readOnly;
    }

    @Override
    public int getCount() {
        return mCompartments.size();
    }

    @Override
    public CompartmentViewBean getItem(int position) {
        return mCompartments.get(position);
    }

    /**
     * Uses the compartment's database id as the row id, so it needs a non-null compartment at that
     * position.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getCompartment().getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and holder, so nothing from a previous row's checkboxes,
        // listeners or visibility carries over.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.compartment_layout, parent, false);
        ViewHolderItem viewHolder = new ViewHolderItem(rowView);
        rowView.setTag(viewHolder);

        CompartmentViewBean compartmentViewBean = getItem(position);
        final Compartment compartment = compartmentViewBean.getCompartment();
        // With no compartment the row keeps its layout defaults, but the disable, background and
        // read-only steps after this block still apply.
        if(compartment != null){
            viewHolder.mTitle.setText(compartment.getIdentification());

            String lastCoatingCondition = mRefCoatingConditionLabelsByCode.get(compartment.getLastCoatingConditionCode());
            // This bold label appears only in collapsed mode; the expanded view shows the
            // condition in its own container instead.
            viewHolder.mCoatingTitle.setText(Html.fromHtml(mContext.getString(R.string.last_coating_condition_bold, lastCoatingCondition)));

            viewHolder.mLastCoatingCondition.setText(mRefCoatingConditionLabelsByCode.get(compartment.getLastCoatingConditionCode()));
            // Initial frame 12 and final frame 30 show as "12/30".
            viewHolder.mInitialFinalFrame.setText(compartment.getInitialFrame()+"/"+compartment.getFinalFrame());
            viewHolder.mPosition.setText(mRefPositionLabelsByCode.get(compartment.getPositionCode()));
            viewHolder.mUse.setText(mRefUseLabelsByCode.get(compartment.getUseCode()));
            viewHolder.mCorrosionProtection.setText(mRefCorrosionProtectionsLabelsByCode.get(compartment.getCorrosionProtectionCode()));

            // Without a code the field keeps the layout's default text, and the expanded view
            // hides its container.
            if (compartment.getCoatingExtentCode() != null) {
                viewHolder.mCoatingExtent.setText(mRefCoatingExtentsByCode.get(compartment.getCoatingExtentCode()));
            }

            // Three cases follow: done earlier but merging not allowed, done in this job, and done
            // in another job. The last branch covers compartments never done.
            if(compartmentViewBean.getDoneInJob() != null){
                // mean this compartment was already done in a job

                if(mItemNoMergeable){
                    // In this case the done marker is ignored: the row behaves as selectable only,
                    // like an undone compartment.
                    viewHolder.mDoneInJob.setVisibility(View.GONE);
                    viewHolder.mDone.setVisibility(View.GONE);
                    viewHolder.mDone.setChecked(false);
                    // The checked state is set before any listener is attached, so filling the row
                    // posts no event.
                    viewHolder.mSelected.setChecked(compartmentViewBean.isSelected());
                    viewHolder.mSelected.setEnabled(true);

                    if(compartmentViewBean.isSelected()){
                        viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));
                    }

                    viewHolder.mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Posts only for a visible box whose new state differs from the bean.
                            // For example, a bean with selected false and a tick gives true !=
                            // false, so an event carries the bean and true. The adapter never
                            // updates isSelected itself.
                            if(buttonView.isShown() && isChecked != getItem(position).isSelected()) {
                                EventBus.getDefault().post(new CompartmentSelectedChangeEvent(getItem(position), isChecked));
                            }
                        }
                    });
                }else{
                    // Done in this job: selection is locked on and done starts checked, so
                    // unticking done posts an event with false.
                    if(mJobNumber.equals(compartmentViewBean.getDoneInJob())){
                        // mean the compartment was done within this job
                        viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));

                        viewHolder.mDoneInJob.setVisibility(View.GONE);

                        viewHolder.mSelected.setVisibility(View.VISIBLE);
                        viewHolder.mDone.setVisibility(View.VISIBLE);
                        viewHolder.mSelected.setChecked(true);
                        viewHolder.mSelected.setEnabled(false);
                        viewHolder.mDone.setChecked(true);
                        viewHolder.mDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                EventBus.getDefault().post(new CompartmentDoneChangeEvent(getItem(position), isChecked));
                            }
                        });
                    }else{
                        // Done in another job: both checkboxes are hidden and the row is greyed
                        // with a label naming that job.
                        viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
                        viewHolder.mDoneInJob.setVisibility(View.VISIBLE);
                        viewHolder.mDoneInJob.setText(Html.fromHtml(mContext.getString(R.string.done_in_job_job,compartmentViewBean.getDoneInJob())));
                        viewHolder.mSelected.setVisibility(View.GONE);
                        viewHolder.mDone.setVisibility(View.GONE);
                    }
                }
            }else{
                // Never done: selection is always offered, and marking done is offered only when
                // merging is allowed.
                viewHolder.mSelected.setVisibility(View.VISIBLE);

                if(mItemNoMergeable){
                    viewHolder.mDone.setVisibility(View.GONE);
                }else{
                    viewHolder.mDone.setVisibility(View.VISIBLE);
                    viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
                }

                viewHolder.mDoneInJob.setVisibility(View.GONE);
                viewHolder.mSelected.setEnabled(true);
                viewHolder.mSelected.setChecked(compartmentViewBean.isSelected());
                viewHolder.mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(buttonView.isShown() && isChecked != getItem(position).isSelected()) {
                            EventBus.getDefault().post(new CompartmentSelectedChangeEvent(getItem(position), isChecked));
                        }
                    }
                });

                // Done starts unchecked, and the listener is attached afterwards, so a tick is the
                // first event for this row.
                viewHolder.mDone.setChecked(false);
                viewHolder.mDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        EventBus.getDefault().post(new CompartmentDoneChangeEvent(getItem(position), isChecked));
                    }
                });
            }

            // Rebuilds the state stored in the bean, so a row that was open before scrolling
            // reopens open.
            if(compartmentViewBean.isExpanded()) displayExpanded(viewHolder, position);
            else disaplayCollpased(viewHolder, position);
        }

        // Applied after the per-case setup, so it overrides the setEnabled(true) calls made above.
        if(mDisableAll){
            viewHolder.mSelected.setEnabled(false);
            viewHolder.mDone.setEnabled(false);
        }

        // For non-mergeable lists this replaces any background set above with one that follows the
        // selected box: a checked box gives pink and an unchecked one gives grey.
        if(mItemNoMergeable && viewHolder.mSelected.isChecked()){
            viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pink_light_rectangle_with_bottom_rounded_corners));
        }else if(mItemNoMergeable){
            viewHolder.mBottomContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_rectangle_with_bottom_rounded_corners));
        }

        if(mReadOnly){
            viewHolder.mDone.setEnabled(false);
            viewHolder.mSelected.setEnabled(false);
        }

        return rowView;
    }

    /**
     * Shows the summary form and rewires the title to expand on the next tap. The two display
     * methods hand the title listener back and forth, so each tap toggles the row.
     */
    private void disaplayCollpased(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mExpand.setImageResource(R.drawable.ic_chevron_expend);

        viewHolder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayExpanded(viewHolder,position);
            }
        });

        // Saves the state in the bean so getView restores it later.
        getItem(position).setExpanded(false);

        // The bold coating summary appears only when a condition code exists; otherwise it would
        // show a label with no matching entry.
        if(getItem(position).getCompartment().getLastCoatingConditionCode() == null) viewHolder.mCoatingTitle.setVisibility(View.GONE);
        else viewHolder.mCoatingTitle.setVisibility(View.VISIBLE);
        viewHolder.mInitialFinalFrameContainer.setVisibility(View.GONE);
        viewHolder.mPositionContainer.setVisibility(View.GONE);
        viewHolder.mUseContainer.setVisibility(View.GONE);
        viewHolder.mLastCoatingContainer.setVisibility(View.GONE);
        viewHolder.mCorrosionProtectionContainer.setVisibility(View.GONE);
        viewHolder.mCoatingExtentContainer.setVisibility(View.GONE);
    }

    /**
     * Shows every detail block that has data and makes each visible block collapse the row when
     * tapped, as the title does.
     */
    private void displayExpanded(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mExpand.setImageResource(R.drawable.ic_chevron_collapse);

        viewHolder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disaplayCollpased(viewHolder, position);
            }
        });

        // Reads the bean through the current list at call time, so a list swapped by
        // setCompartments is the one consulted.
        getItem(position).setExpanded(true);

        Compartment compartment = getItem(position).getCompartment();

        viewHolder.mInitialFinalFrameContainer.setVisibility(View.VISIBLE);
        viewHolder.mInitialFinalFrameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disaplayCollpased(viewHolder, position);
            }
        });

        viewHolder.mPositionContainer.setVisibility(View.VISIBLE);
        viewHolder.mPositionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disaplayCollpased(viewHolder, position);
            }
        });

        viewHolder.mUseContainer.setVisibility(View.VISIBLE);
        viewHolder.mUseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disaplayCollpased(viewHolder, position);
            }
        });

        // Hidden here because the last-coating container below carries the same information in
        // expanded mode.
        viewHolder.mCoatingTitle.setVisibility(View.GONE);
        // Detail blocks whose code is null stay hidden, and no collapse listener is attached to
        // them.
        if(compartment.getLastCoatingConditionCode() == null) viewHolder.mLastCoatingContainer.setVisibility(View.GONE);
        else{
            viewHolder.mLastCoatingContainer.setVisibility(View.VISIBLE);
            viewHolder.mLastCoatingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
        if(compartment.getCorrosionProtectionCode() == null) viewHolder.mCorrosionProtectionContainer.setVisibility(View.GONE);
        else{
            viewHolder.mCorrosionProtectionContainer.setVisibility(View.VISIBLE);
            viewHolder.mCorrosionProtectionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
        if(compartment.getCoatingExtentCode() == null) viewHolder.mCoatingExtentContainer.setVisibility(View.GONE);
        else{
            viewHolder.mCoatingExtentContainer.setVisibility(View.VISIBLE);
            viewHolder.mCoatingExtentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disaplayCollpased(viewHolder, position);
                }
            });
        }
    }

    /**
     * The label setters must run before the list is first drawn, since getView looks labels up in
     * these maps directly.
     */
    public void setRefUseLabelsByCode(Map<String, String> refUseLabelsByCode) {
        this.mRefUseLabelsByCode = refUseLabelsByCode;
    }

    public void setRefCoatingConditionLabelsByCode(Map<String, String> refCoatingConditionLabelsByCode) {
        this.mRefCoatingConditionLabelsByCode = refCoatingConditionLabelsByCode;
    }

    public void setRefPositionLabelsByCode(Map<String, String> refPositionLabelsByCode) {
        this.mRefPositionLabelsByCode = refPositionLabelsByCode;
    }

    public void setRefCorrosionProtectionsLabelsByCode(Map<String, String> refCorrosionProtectionsLabelsByCode) {
        this.mRefCorrosionProtectionsLabelsByCode = refCorrosionProtectionsLabelsByCode;
    }

    public void setRefCoatingExtentsByCode(Map<String, String> refCoatingExtentsByCode) {
        this.mRefCoatingExtentsByCode = refCoatingExtentsByCode;
    }

    /**
     * Only swaps the backing list; the change shows after the list view next calls getView, such
     * as after notifyDataSetChanged.
     */
    public void setCompartments(List<CompartmentViewBean> compartments) {
        this.mCompartments = compartments;
    }

    /**
     * Read on each getView call, so rows drawn earlier keep their enabled state until redrawn.
     */
    public void setDisableAll(boolean disableAll) {
        this.mDisableAll = disableAll;
    }
}

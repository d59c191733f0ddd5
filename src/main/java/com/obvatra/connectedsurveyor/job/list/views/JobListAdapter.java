/*
 * Fills scrolling job rows from a list of JobViewBean objects, reusing inflated rows through a
 * ViewHolderItem kept in each row's tag. For each position, getView writes texts, dates and
 * visibilities from the bean and asks database managers for the flag, the instructions and the
 * outstanding PII. It also attaches click handlers that post events on the default EventBus or
 * open dialogs. Whether the job's system owner equals "APP" decides which clicks do anything and
 * whether the row is dimmed. The adapter holds the caller's list itself, and notifyDataSetChanged
 * sorts that list in place before refreshing.
 */
package com.obvatra.connectedsurveyor.job.list.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.UpgradeNeededDialog;
import com.obvatra.connectedsurveyor.job.common.events.JobDetailsEvent;
import com.obvatra.connectedsurveyor.job.common.events.ShowDialogFlagEvent;
import com.obvatra.connectedsurveyor.job.instructions.managers.InstructionsManager;
import com.obvatra.connectedsurveyor.job.list.JobComparator;
import com.obvatra.connectedsurveyor.job.list.JobViewBean;
import com.obvatra.connectedsurveyor.job.list.dialog.ConversionDialog;
import com.obvatra.connectedsurveyor.job.list.events.JobMenuDialogEntrySelectedEvent;
import com.obvatra.connectedsurveyor.job.list.events.SendDatasToSupportEvent;
import com.obvatra.connectedsurveyor.job.list.events.ShowJobMenuEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.daimajia.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class JobListAdapter extends BaseAdapter {
    /**
     * This is the caller's list, not a copy. getCount and getItem read it directly, and
     * notifyDataSetChanged reorders it, so the caller sees the new order too.
     */
    private List<JobViewBean> mJobList;
    /**
     * Used to get the inflater, format string resources, resolve flag drawables and build the
     * dialogs opened from rows.
     */
    private Context mContext;


    public JobListAdapter(List<JobViewBean> jobList, Context context) {
        this.mJobList = jobList;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mJobList.size();
    }

    @Override
    public Object getItem(int i) {
        return mJobList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not follow a job once the list is re-sorted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderItem viewHolder;
        // Only a freshly inflated row gets its holder and swipe setup. A recycled row keeps both,
        // and its holder is read back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list adds the row itself.
            view = inflater.inflate(R.layout.job_item, viewGroup, false);

            viewHolder = new ViewHolderItem(view);

            viewHolder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // Clearing the drag-edge map drops any edges the layout declared, so the left edge
            // opening mSupportContainer is the only swipe.
            viewHolder.mSwipeLayout.getDragEdgeMap().clear();
            viewHolder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left,
                    viewHolder.mSupportContainer);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) view.getTag();
        }

        final JobViewBean jobViewBean = (JobViewBean) getItem(i);
        // Alignment is reset to centre on every bind because updateSystemOwner switches it to text
        // start for non-APP, non-V1 jobs. Without this reset, a recycled row would keep the wrong
        // alignment.
        viewHolder.redButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // With a null bean the row is returned untouched, so a recycled view keeps whatever the
        // previous job put there.
        if (jobViewBean != null) {
            updateTechnicalMonitoringView(jobViewBean, viewHolder);
            updateInstructionsAndPiiViews(jobViewBean, viewHolder);

            // The pattern gives day, short month name, year, the literal word at, then 24-hour
            // time. Locale.ENGLISH keeps the month names in English whatever the device language.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy 'at' HH:mm",
                    Locale.ENGLISH);
            if (jobViewBean.getSyncDate() != null) {
                viewHolder.syncDate.setText(mContext.getString(R.string.sync_date,
                        dateFormat.format(jobViewBean.getSyncDate())));
            }
            else {
                // Cleared explicitly, or a recycled row would still show the sync date of its
                // previous job.
                viewHolder.syncDate.setText("");
            }
            // getImageId is called with no null check, so the flag id of every bean shown must
            // resolve to a stored Flag.
            final Flag flag = DBFlagManager.getInstance().getFlagById(
                    jobViewBean.getShipCurrentFlagId());
            viewHolder.flag.setImageResource(FlagsUtils.getResIdFlagByName(mContext,
                    flag.getImageId()));
            // setOnClickListener replaces the previous row's listener, and this one captures the
            // current bean and flag. Clicks on jobs not owned by APP do nothing.
            viewHolder.flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling equalsIgnoreCase on the literal means a null owner yields false
                    // rather than throwing, and any letter case of APP matches.
                    boolean isJobOwnedByApp = "APP".equalsIgnoreCase(jobViewBean.getSystemOwner());
                    if (isJobOwnedByApp) {
                        EventBus.getDefault().post(new ShowDialogFlagEvent(flag, jobViewBean));
                    }
                }
            });
            viewHolder.shipName.setText(jobViewBean.getShipName());
            viewHolder.jobNumber.setText(jobViewBean.getJobNumber());
            viewHolder.shipType.setText(jobViewBean.getShipServiceNotations());

            viewHolder.shipRegistrationNumber.setText(mContext.getString(R.string.ship_register,
                    jobViewBean.getShipRegisterNumber()));

            // A null value, an empty value or the literal text null in any case counts as no IMO.
            // The label is still formatted, but with an empty number.
            if (jobViewBean.getShipIMONumber() == null || jobViewBean.getShipIMONumber().isEmpty() ||
                    "null".equalsIgnoreCase(jobViewBean.getShipIMONumber())) {
                viewHolder.shipIMO.setText(mContext.getString(R.string.ship_imo, ""));
            }
            else {
                viewHolder.shipIMO.setText(mContext.getString(R.string.ship_imo,
                        jobViewBean.getShipIMONumber()));
            }

            updatePlaceAndPort(jobViewBean, viewHolder);

            // A missing start date shows a dash; the end date below follows the same rule.
            if (jobViewBean.getSurveyStartDate() != null) {
                viewHolder.startDate.setText(MyJobsDateUtils.formatDate(
                        jobViewBean.getSurveyStartDate()));
            }
            else {
                viewHolder.startDate.setText("-");
            }
            if (jobViewBean.getSurveyEndDate() != null) {
                viewHolder.endDate.setText(MyJobsDateUtils.formatDate(
                        jobViewBean.getSurveyEndDate()));
            }
            else {
                viewHolder.endDate.setText("-");
            }
            // Opening job details passes the job number and the V1 flag, and only APP-owned jobs
            // react to the click.
            viewHolder.mRootItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isJobOwnedByApp = "APP".equalsIgnoreCase(jobViewBean.getSystemOwner());
                    if (isJobOwnedByApp) {
                        EventBus.getDefault().post(new JobDetailsEvent(jobViewBean.getJobNumber(),
                                jobViewBean.isV1()));
                    }
                }
            });

            // This must run before the conversion block below, which hides mUpgradeRequired. A job
            // that is both V1 and a conversion therefore shows only the conversion marker.
            updateV1Jobs(jobViewBean, viewHolder);

            // The holder is copied to a final local so the anonymous listeners below can reach it.
            final ViewHolderItem finalViewHolder = viewHolder;
            // Confirming closes the swipe first, then posts the job number, ship name and register
            // number for the support request.
            viewHolder.mButtonConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalViewHolder.mSwipeLayout.close();
                    EventBus.getDefault().post(new SendDatasToSupportEvent(
                            jobViewBean.getJobNumber(),
                            jobViewBean.getShipName(),
                            jobViewBean.getShipRegisterNumber()));
                }
            });

            viewHolder.mButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalViewHolder.mSwipeLayout.close();
                }
            });

            // The support icon and the confirm view swap by alpha rather than visibility, so both
            // keep their place in the rear view. The icon shows while the row is opening or
            // closed, and the confirm view shows once the row is fully open.
            viewHolder.mSwipeLayout
                    .addSwipeListener(new SwipeLayout.SwipeListener() {
                        @Override
                        public void onStartOpen(SwipeLayout layout) {
                            displayIcSupport();
                        }

                        @Override
                        public void onOpen(SwipeLayout layout) {
                            finalViewHolder.mViewIcSupport.setAlpha(0);
                            finalViewHolder.mConfirmView.setAlpha(1);
                        }

                        @Override
                        public void onStartClose(SwipeLayout layout) {
                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            displayIcSupport();
                        }

                        @Override
                        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                        }

                        @Override
                        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                        }

                        private void displayIcSupport() {
                            finalViewHolder.mViewIcSupport.setAlpha(1);
                            finalViewHolder.mConfirmView.setAlpha(0);
                        }
                    });

            // The conversion marker opens ConversionDialog whatever the owner. Otherwise it is set
            // INVISIBLE, which keeps its space in the row, unlike the GONE used for the upgrade
            // marker.
            if (jobViewBean.isConversion()) {
                viewHolder.mConversion.setVisibility(View.VISIBLE);
                viewHolder.mConversion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConversionDialog(mContext).show();
                    }
                });
                viewHolder.mUpgradeRequired.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.mConversion.setVisibility(View.INVISIBLE);
            }

            // Runs last so the button set-up and the dimming apply after every visibility above is
            // settled.
            updateSystemOwner(jobViewBean, viewHolder);
        }

        return view;
    }

    /**
     * A V1 job shows the upgrade marker, and clicking it opens UpgradeNeededDialog only for
     * APP-owned jobs. For other jobs the marker is GONE, which collapses its space.
     */
    private void updateV1Jobs(final JobViewBean jobViewBean, ViewHolderItem viewHolder) {
        if (jobViewBean.isV1()) {
            viewHolder.mUpgradeRequired.setVisibility(View.VISIBLE);
            viewHolder.mUpgradeRequired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean isJobOwnedByApp =
                            "APP".equalsIgnoreCase(jobViewBean.getSystemOwner());
                    if (isJobOwnedByApp) {
                        new UpgradeNeededDialog(mContext).show();
                    }
                }
            });
        }
        else {
            viewHolder.mUpgradeRequired.setVisibility(View.GONE);
        }
    }

    /**
     * There are three outcomes. APP-owned jobs get an enabled menu button that posts
     * ShowJobMenuEvent, at full opacity. Other V1 jobs get the same button disabled and the row
     * dimmed to 0.25. Other non-V1 jobs get an enabled personal-notes button, also dimmed.
     */
    private void updateSystemOwner(final JobViewBean jobViewBean, ViewHolderItem viewHolder) {
        final boolean isJobOwnedByApp = "APP".equalsIgnoreCase(jobViewBean.getSystemOwner());
        if (isJobOwnedByApp) {
            viewHolder.redButton.setEnabled(true);
            viewHolder.redButton.setText(R.string.job_menu_single_line);
            // The burger icon is placed at the start side, which follows layout direction; zeros
            // leave the other sides without a drawable.
            viewHolder.redButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_burger_menu_white, 0, 0, 0);
            viewHolder.redButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowJobMenuEvent(jobViewBean));
                }
            });
            setAlpha(1.0f, viewHolder);
        }
        else {
            if (jobViewBean.isV1()) {
                // The listener left over from an earlier bind stays attached, but a disabled view
                // does not deliver clicks.
                viewHolder.redButton.setEnabled(false);
                viewHolder.redButton.setText(R.string.job_menu_single_line);
                viewHolder.redButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_burger_menu_white, 0, 0, 0);
            }
            else {
                viewHolder.redButton.setEnabled(true);
                viewHolder.redButton.setText(R.string.personal_notes_two_lines);
                viewHolder.redButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                viewHolder.redButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_personal_note_white, 0, 0, 0);

                viewHolder.redButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Job is read from the database by job number when the click happens,
                        // not taken from the bean.
                        final Job job = DBJobManager.getInstance().getJobForJobNumber(
                                jobViewBean.getJobNumber());

                        EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(job,
                                "PERSONAL_NOTES"));
                    }
                });
            }
            // setAlpha leaves out redButton, so the button stays fully opaque while the rest of
            // the row is dimmed.
            setAlpha(0.25f, viewHolder);
        }
    }

    /**
     * Port is shown only when its name is non-empty; otherwise it is INVISIBLE and keeps its
     * space. A place that is null, empty or the text null makes place GONE and also collapses an
     * invisible port. With a port and no place, only the port shows. With a place and no port, the
     * port stays INVISIBLE as a spacer. With neither, both are GONE.
     */
    private void updatePlaceAndPort(JobViewBean jobViewBean, ViewHolderItem viewHolder) {
        if (jobViewBean.getPortName() != null && !jobViewBean.getPortName().isEmpty()) {
            viewHolder.port.setVisibility(View.VISIBLE);
            viewHolder.port.setText(mContext.getString(R.string.ship_port, jobViewBean.getPortName
                    ()));
        }
        else {
            viewHolder.port.setVisibility(View.INVISIBLE);
        }
        if (jobViewBean.getPlaceOfSurvey() == null || jobViewBean.getPlaceOfSurvey().isEmpty() ||
                "null".equalsIgnoreCase(jobViewBean.getPlaceOfSurvey()) ) {
            viewHolder.place.setVisibility(View.GONE);
            if (viewHolder.port.getVisibility() == View.INVISIBLE) {
                // Neither port nor place shown: collapse the port view too
                viewHolder.port.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.place.setVisibility(View.VISIBLE);
            viewHolder.place.setText(mContext.getString(R.string.ship_place, jobViewBean
                    .getPlaceOfSurvey()));
        }
    }

    /**
     * Both lists are used without a null check. With both instructions and PII, a shared state
     * icon gives one marker with a two-line label, and differing icons give two markers. With only
     * one kind, one marker shows. With none, the first icon is INVISIBLE so it keeps its space,
     * its text is cleared and the second pair is GONE.
     */
    private void updateInstructionsAndPiiViews(JobViewBean jobViewBean, ViewHolderItem viewHolder) {
        final List<OutstandingPII> listOutstandingPII = DBOutstandingPIIManager.getInstance()
                .getListOutstandingPII(jobViewBean.getJobNumber());
        final List<Instruction> listInstructions = new DBInstructionsManager()
                .getInstructionsForJobNumber(jobViewBean.getJobNumber());
        final boolean hasInstructions = !listInstructions.isEmpty();

        if (hasInstructions && !listOutstandingPII.isEmpty()) {
            int resIdInstruction = InstructionsManager.getInstance().getResIdByState(
                    listInstructions);
            int resIdPII = OutstandingPIIManager.getInstance().getResIdByState(listOutstandingPII,
                    jobViewBean);
            // Equal resource ids mean both lists map to the same state icon, so one image with
            // both labels stands for both.
            if (resIdInstruction == resIdPII) {
                viewHolder.mExclamationImage.setImageResource(resIdInstruction);
                viewHolder.mExclamationText.setText(mContext.getString(R.string.instructions)
                        + "\n" + mContext.getString(R.string.job_entry_pii));
                viewHolder.mExclamationImage2.setVisibility(View.GONE);
                viewHolder.mExclamationText2.setVisibility(View.GONE);
            }
            else {
                viewHolder.mExclamationImage.setImageResource(resIdInstruction);
                viewHolder.mExclamationText.setText(mContext.getString(R.string.instructions));
                viewHolder.mExclamationImage2.setImageResource(resIdPII);
                viewHolder.mExclamationText2.setText(mContext.getString(R.string.job_entry_pii));
                viewHolder.mExclamationImage2.setVisibility(View.VISIBLE);
                viewHolder.mExclamationText2.setVisibility(View.VISIBLE);
            }
            // Set once after either sub-branch, since a recycled row may have left this icon
            // INVISIBLE.
            viewHolder.mExclamationImage.setVisibility(View.VISIBLE);
        }
        else if (hasInstructions) {
            int resIdInstruction = InstructionsManager.getInstance().getResIdByState(
                    listInstructions);
            viewHolder.mExclamationImage.setImageResource(resIdInstruction);
            viewHolder.mExclamationImage.setVisibility(View.VISIBLE);
            viewHolder.mExclamationText.setText(mContext.getString(R.string.instructions));
            viewHolder.mExclamationImage2.setVisibility(View.GONE);
            viewHolder.mExclamationText2.setVisibility(View.GONE);
        }
        else if (!listOutstandingPII.isEmpty()) {
            final int resIdPII = OutstandingPIIManager.getInstance().getResIdByState(
                    listOutstandingPII, jobViewBean);
            viewHolder.mExclamationImage.setImageResource(resIdPII);
            viewHolder.mExclamationImage.setVisibility(View.VISIBLE);
            viewHolder.mExclamationText.setText(mContext.getString(R.string.job_entry_pii));
            viewHolder.mExclamationImage2.setVisibility(View.GONE);
            viewHolder.mExclamationText2.setVisibility(View.GONE);
        }
        else {
            viewHolder.mExclamationImage.setVisibility(View.INVISIBLE);
            viewHolder.mExclamationText.setText("");
            viewHolder.mExclamationImage2.setVisibility(View.GONE);
            viewHolder.mExclamationText2.setVisibility(View.GONE);
        }
    }

    private void updateTechnicalMonitoringView(JobViewBean jobViewBean, ViewHolderItem viewHolder) {
        // getTechnicalMonitoring returns a Boolean that may be null. Null counts as false, and the
        // null check avoids an unboxing NullPointerException.
        if (jobViewBean.getTechnicalMonitoring() != null && jobViewBean.getTechnicalMonitoring()) {
            viewHolder.mTechnicalMonitoring.setVisibility(View.VISIBLE);
            viewHolder.mTechnicalMonitoringImage.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.mTechnicalMonitoring.setVisibility(View.INVISIBLE);
            viewHolder.mTechnicalMonitoringImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dims the row's content views. redButton, mRootItem, the swipe views and the confirm and
     * cancel buttons are not listed, so they keep their opacity.
     */
    private void setAlpha(float alpha, ViewHolderItem holderItem) {
        holderItem.syncDate.setAlpha(alpha);
        holderItem.flag.setAlpha(alpha);
        holderItem.shipName.setAlpha(alpha);
        holderItem.jobNumber.setAlpha(alpha);
        holderItem.shipType.setAlpha(alpha);
        holderItem.shipRegistrationNumber.setAlpha(alpha);
        holderItem.shipIMO.setAlpha(alpha);
        holderItem.port.setAlpha(alpha);
        holderItem.place.setAlpha(alpha);
        holderItem.startDate.setAlpha(alpha);
        holderItem.endDate.setAlpha(alpha);
        holderItem.mTechnicalMonitoring.setAlpha(alpha);
        holderItem.mTechnicalMonitoringImage.setAlpha(alpha);
        holderItem.mExclamationImage.setAlpha(alpha);
        holderItem.mExclamationText.setAlpha(alpha);
        holderItem.mExclamationImage2.setAlpha(alpha);
        holderItem.mExclamationText2.setAlpha(alpha);
        holderItem.mUpgradeRequired.setAlpha(alpha);
        holderItem.mConversion.setAlpha(alpha);
        holderItem.mDate.setAlpha(alpha);
        holderItem.mSeparator.setAlpha(alpha);
        holderItem.mSeparator2.setAlpha(alpha);
    }

    /**
     * Every refresh re-sorts the shared list in place with JobComparator before the list redraws,
     * so positions, and the ids taken from them, can change on each call.
     */
    @Override
    public void notifyDataSetChanged() {
        Collections.sort(mJobList, new JobComparator());

        super.notifyDataSetChanged();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its fields are package-private
     * because the binder in this package writes them directly.
     */
    static class ViewHolderItem {
        @Bind(R.id.sync_date) TextView syncDate;
        @Bind(R.id.flag) ImageView flag;
        @Bind(R.id.ship_name) TextView shipName;
        @Bind(R.id.job_number) TextView jobNumber;
        @Bind(R.id.ship_type) TextView shipType;
        @Bind(R.id.ship_registration_number) TextView shipRegistrationNumber;
        @Bind(R.id.ship_imo) TextView shipIMO;
        @Bind(R.id.port) TextView port;
        @Bind(R.id.place) TextView place;
        @Bind(R.id.start_date) TextView startDate;
        @Bind(R.id.end_date) TextView endDate;
        @Bind(R.id.red_button) Button redButton;
        @Bind(R.id.root_item_job) LinearLayout mRootItem;
        @Bind(R.id.technical_monitoring) View mTechnicalMonitoring;
        @Bind(R.id.technical_monitoring_image) View mTechnicalMonitoringImage;
        @Bind(R.id.exclamation) ImageView mExclamationImage;
        @Bind(R.id.exclamation_text) TextView mExclamationText;
        @Bind(R.id.exclamation2) ImageView mExclamationImage2;
        @Bind(R.id.exclamation_text2) TextView mExclamationText2;
        @Bind(R.id.swipe) SwipeLayout mSwipeLayout;
        @Bind(R.id.bottom_wrapper) View mSupportContainer;
        @Bind(R.id.view_ic_support) View mViewIcSupport;
        @Bind(R.id.confirm_view) View mConfirmView;
        @Bind(R.id.date) View mDate;
        @Bind(R.id.separator) View mSeparator;
        @Bind(R.id.separator2) View mSeparator2;
        @Bind(R.id.yes) Button mButtonConfirm;
        @Bind(R.id.no) Button mButtonCancel;
        @Bind(R.id.upgrade_required) View mUpgradeRequired;
        @Bind(R.id.conversion) View mConversion;

        /**
         * Binding happens here, before the adapter configures the swipe layout. A row layout
         * missing any bound id fails at this point.
         */
        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

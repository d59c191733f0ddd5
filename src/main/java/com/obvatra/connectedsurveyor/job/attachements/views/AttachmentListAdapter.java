/*
 * Feeds an expandable list of job attachments grouped by category: each AttachmentViewBean is one
 * group, and its attachment list supplies the children. Group and child rows are inflated once and
 * then reused through a view holder stored in the view's tag, so every bind must reset all the
 * state it sets, including listeners. A child row's text, colours and button visibility depend on
 * whether the attachment is synchronized and whether it is electronic. Its edit and delete buttons
 * only post events on the default EventBus and leave the change itself to a subscriber.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.attachements.beans.AttachmentViewBean;
import com.obvatra.connectedsurveyor.job.attachements.events.DeleteAttachmentEvent;
import com.obvatra.connectedsurveyor.job.attachements.events.EditAttachmentEvent;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AttachmentListAdapter extends BaseExpandableListAdapter {

    /**
     * Application context, used for inflation, strings and colours. The activity is kept
     * separately because the file preview and the application object are taken from it.
     */
    Context mContext;
    Activity mActivity;

    /**
     * Backing list, held by reference as passed in, so later changes the owner makes to that list
     * are what this adapter reads.
     */
    List<AttachmentViewBean> mAttachmentViewBeanList;

    public AttachmentListAdapter(Activity activity, List<AttachmentViewBean> data) {
        mAttachmentViewBeanList = data;
        mContext = activity.getApplicationContext();
        mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return mAttachmentViewBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This throws if groupPosition is out of range. An empty attachment list gives zero
        // children, which also hides the group's arrow.
        return mAttachmentViewBeanList.get(groupPosition).getAttachmentList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAttachmentViewBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int itemPosition) {
        return mAttachmentViewBeanList.get(groupPosition).getAttachmentList().get(itemPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returns false, declaring these ids
        // unstable.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        // A null view means there is no recycled row, so a new row is inflated and its holder is
        // stored in the tag. Otherwise the holder is read back from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.row_group_attachment_list, null);
            viewHolder = new GroupViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }
        AttachmentViewBean categoryAttachment = (AttachmentViewBean) getGroup(groupPosition);
        viewHolder.title.setText(categoryAttachment.getCategory());
        // The chevron follows the current state: the collapse icon when expanded, the expand icon
        // when collapsed.
        if (isExpanded) {
            viewHolder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
        } else {
            viewHolder.arrow.setImageResource(R.drawable.ic_chevron_expend);
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
        // whether or not a category has attachments.
        viewHolder.arrow.setVisibility(getChildrenCount(groupPosition) == 0 ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.row_child_attachment_list, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        final Attachment attachment = (Attachment) getChild(groupPosition, childPosition);

        // Synchronized attachments show a fixed received message with a green check icon, and
        // unsynchronized ones show the creation date with no icon. Both branches set text, colour
        // and drawable, because a recycled row may still carry the other state.
        if (attachment.getIsSynchronized()) {
            holder.mTextInTop.setText(mContext.getString(R.string.successfully_received_by_asms2));
            holder.mTextInTop.setTextColor(ContextCompat.getColor(mContext, R.color.green_lighter_no_alpha));
            holder.mTextInTop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_green, 0, 0, 0);
            holder.mTextInTop.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.spacing_2));
            holder.mTypeAttachment.setTextColor(ContextCompat.getColor(mContext, R.color.grey_frame_progression));
        } else {
            holder.mTextInTop.setText(getDateOfCreation(mContext, attachment.getCreationDate()));
            holder.mTextInTop.setTextColor(ContextCompat.getColor(mContext, R.color.black_light));
            holder.mTextInTop.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mTypeAttachment.setTextColor(ContextCompat.getColor(mContext, R.color.red_dark));
        }

        // The displayed type name is looked up from reference data by the attachment's type code
        // and job number; it is not taken from the attachment itself.
        holder.mTypeAttachment.setText(DBAttachmentsManager.getInstance()
                .getRefAttachment(attachment.getType(), attachment.getJobNumber()).getName());

        holder.mDescription.setText(attachment.getDescription());
        // A null or empty description collapses the view with GONE, so no blank line is left.
        holder.mDescription.setVisibility(attachment.getDescription() == null ||
                attachment.getDescription().isEmpty() ? View.GONE : View.VISIBLE);

        // Electronic attachments show the file name as a bold link with an icon chosen by
        // extension. Paper ones show a grey italic label with no icon.
        if (attachment.getIsElectronic()) {
            // Only the text before the first dot is shown: report.final.pdf displays as report,
            // and a name starting with a dot displays as empty.
            holder.mFileName.setText(attachment.getFilename().split(Pattern.quote("."))[0]);
            holder.mFileName.setTypeface(Typeface.create("", Typeface.BOLD));
            holder.mFileName.setTextColor(ContextCompat.getColor(mContext, R.color.selector_change_flag));
            holder.mFileImage.setImageResource(FileUtils.getDrawableForExtension(attachment.getFilename()));
            holder.mFileImage.setVisibility(View.VISIBLE);

            // A paper row clears this listener, so a recycled view never opens another row's file.
            holder.mFileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The directory is resolved at tap time from the job number, and the file is
                    // previewed from it through the activity.
                    File filePath = FileUtils.getAttachmentDirectory((CSApplication) mActivity.getApplication(),
                            attachment.getJobNumber());
                    FileUtils.previewFile(mActivity, attachment.getFilename(), filePath);
                }
            });
        } else {
            holder.mFileImage.setVisibility(View.GONE);
            holder.mFileName.setOnClickListener(null);
            holder.mFileName.setText(mContext.getString(R.string.paper_version));
            holder.mFileName.setTypeface(Typeface.create("", Typeface.ITALIC));
            holder.mFileName.setTextColor(ContextCompat.getColor(mContext, R.color.grey_frame_progression));
        }

        // INVISIBLE keeps the label's space, so the row layout does not shift between attachments.
        holder.mSendToClientLabel.setVisibility(attachment.getIsSendToClient() ?
                View.VISIBLE : View.INVISIBLE);

        // A synchronized attachment of type CSI keeps both edit and delete, and any other
        // synchronized attachment hides both with GONE. Unsynchronized attachments, CSI included,
        // fall into the else branch and show both buttons.
        if (attachment.getType().equals("CSI") && attachment.getIsSynchronized()) {
            holder.mEdit.setVisibility(View.VISIBLE);
            holder.mDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mDelete.setVisibility(attachment.getIsSynchronized() ? View.GONE : View.VISIBLE);
            holder.mEdit.setVisibility(attachment.getIsSynchronized() ? View.GONE : View.VISIBLE);

        }

        // These listeners are replaced on each bind so they capture this row's attachment, not one
        // from an earlier use of the recycled view.
        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EditAttachmentEvent(attachment));
            }
        });

        // Delete only announces the request; the removal and any list refresh are left to the
        // subscriber.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DeleteAttachmentEvent(attachment));
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the row's own buttons and file link
        // instead.
        return false;
    }

    /**
     * Formats the date with the app's default date format and the time as 24-hour HH:mm in an
     * English locale, then inserts both into the date_added_attachment string. For example, a
     * creation time of 14:05 gives hourString 14:05.
     */
    String getDateOfCreation(Context context, Date date) {
        String dateString = MyJobsDateUtils.formatDate(date);
        String hourString = MyJobsDateUtils.formatDate(date, "HH:mm", new Locale("en"));
        return context.getString(R.string.date_added_attachment, dateString, hourString);
    }

    /**
     * Holds a group row's title and arrow; ButterKnife fills these fields from the row view in the
     * constructor.
     */
    class GroupViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.arrow)
        ImageView arrow;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a child row's views so that getChildView can reuse them without looking them up again.
     */
    class ChildViewHolder {
        @Bind(R.id.text_in_top)
        TextView mTextInTop;
        @Bind(R.id.type)
        TextView mTypeAttachment;
        @Bind(R.id.description)
        TextView mDescription;
        @Bind(R.id.file_link)
        TextView mFileName;
        @Bind(R.id.file_link_image)
        ImageView mFileImage;
        @Bind(R.id.label_send_to_client)
        TextView mSendToClientLabel;
        @Bind(R.id.delete)
        TextView mDelete;
        @Bind(R.id.edit)
        TextView mEdit;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a job's attachments in two expandable groups and keeps that list, the database and the
 * header count in step. Group 0 holds unsynchronized attachments and group 1 holds synchronized
 * ones. onCreateView loads the job named in the arguments, builds the groups and sets the header
 * and the low-storage warning. Each onStart consumes sticky events: a new Attachment is numbered,
 * inserted and put at the head of group 0, and an edit is saved. The fragment then listens for
 * edit and delete events until onStop. Deleting removes the database row, the file and the list
 * entry, then posts the new count.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.attachements.beans.AttachmentViewBean;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.DeleteAttachmentDialog;
import com.obvatra.connectedsurveyor.job.attachements.events.DeleteAttachmentEvent;
import com.obvatra.connectedsurveyor.job.attachements.events.EditAttachmentEvent;
import com.obvatra.connectedsurveyor.job.attachements.events.UpdateCounterAttachment;
import com.obvatra.connectedsurveyor.job.attachements.views.AttachmentListAdapter;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AttachmentsFragment extends Fragment {
	private static final String LOG_TAG = "AttachmentsFragment";

	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.alert_memory)
	View mAlertMemory;
	@Bind(R.id.add_attachment)
	Button mAddAttachment;
	@Bind(R.id.no_attachments)
	TextView mNoAttachments;
	@Bind(R.id.expandable_listview_attachments)
	ExpandableListView mExpandableListView;
	AttachmentListAdapter mAttachmentListAdapter;
	/**
	 * After initAttachmentList this holds exactly two groups, unsynchronized at index 0 and
	 * synchronized at index 1. Other methods reach the groups by those indexes.
	 */
	List<AttachmentViewBean> mAttachmentViewBeanList = new LinkedList<>();
	/**
	 * Per-user, per-job folder under public Documents storage that holds the attachment files. It
	 * is used for media scans and for deleting files.
	 */
	private File directoryAttachment;
	private Job mJob;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_attachements, container, false);
		ButterKnife.bind(this, root);

		// The "JOB" argument carries the job number; getArguments must not be null here.
		final String jobNumber = getArguments().getString("JOB");
		mJob = new DBJobManager().getJobForJobNumber(jobNumber);

		// Slashes in the job number become underscores so the number forms a single folder name,
		// for example "12/A" becomes "12_A".
		directoryAttachment = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + ((CSApplication) getActivity()
						.getApplication()).getUser_2().getUserLogin() + "/Files/" + mJob
						.getJobNumber().replace("/", "_") + "/Attachments/");

		// Must run before the title is set, because the title reads groups 0 and 1.
		initAttachmentList();
		mTitle.setText(Html
				.fromHtml(getString(R.string.job_entry_attachments, mAttachmentViewBeanList.get(0)
						.getAttachmentList()
						.size() + mAttachmentViewBeanList.get(1).getAttachmentList().size())));

		// Warn when less than 100 MB of external storage is free
		mAlertMemory
				.setVisibility(FileUtils.getAvailableExternalMemorySize() < 104857600L
								? View.VISIBLE : View.GONE);

		if (!mAttachmentViewBeanList.isEmpty()) {
			mExpandableListView.setVisibility(View.VISIBLE);
			mNoAttachments.setVisibility(View.GONE);
		} else {
			mExpandableListView.setVisibility(View.GONE);
			mNoAttachments.setVisibility(View.VISIBLE);
		}

		return root;
	}

	/**
	 * Sums the sizes of both groups, shows the total in the header and returns it so callers can
	 * post it in an UpdateCounterAttachment event.
	 */
	int updateCountInHeader() {
		final int count = mAttachmentViewBeanList.get(0).getAttachmentList().size()
				+ mAttachmentViewBeanList.get(1).getAttachmentList().size();
		mTitle.setText(Html.fromHtml(getString(R.string.job_entry_attachments, count)));
		return count;
	}

	/**
	 * Splits the job's attachments into two new groups by their synchronized flag, keeping the
	 * order the database returns. It asks the media scanner to scan the folder and each file. It
	 * then refills the shared list, builds a new adapter over it and expands every group.
	 */
	void initAttachmentList() {

		final AttachmentViewBean unSyncedAttachmentViewBean = new AttachmentViewBean();
		unSyncedAttachmentViewBean.setCategory(getString(R.string.to_be_synchronized));
		unSyncedAttachmentViewBean.setAttachmentList(new LinkedList<Attachment>());

		final AttachmentViewBean syncedAttachmentsViewBean = new AttachmentViewBean();
		syncedAttachmentsViewBean.setCategory(getString(R.string.already_synchronized));
		syncedAttachmentsViewBean.setAttachmentList(new LinkedList<Attachment>());

		MediaScannerUtil.updateForFolder(directoryAttachment);
		final List<Attachment> attachments = DBAttachmentsManager.getInstance().getAttachmentsListForJobId(mJob.getJobNumber());

		for (final Attachment attachment : attachments) {
			if (attachment.getIsSynchronized()) {
				syncedAttachmentsViewBean.getAttachmentList().add(attachment);
			} else {
				unSyncedAttachmentViewBean.getAttachmentList().add(attachment);
			}
			MediaScannerUtil.updateForFile(new File(directoryAttachment, attachment.getFilename()));
		}

		// Clearing and refilling keeps the same list object the adapter is built on. The add order
		// fixes group 0 as unsynchronized and group 1 as synchronized.
		mAttachmentViewBeanList.clear();
		mAttachmentViewBeanList.add(unSyncedAttachmentViewBean);
		mAttachmentViewBeanList.add(syncedAttachmentsViewBean);

		mAttachmentListAdapter = new AttachmentListAdapter(getActivity(),
				mAttachmentViewBeanList);
		mExpandableListView.setAdapter(mAttachmentListAdapter);

		// Expanding every group keeps all child rows visible without a tap.
		for (int i = 0; i < mAttachmentListAdapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}

	@OnClick(R.id.add_attachment)
	public void addAttachment() {
		final Intent newAttachment = new Intent(getActivity().getApplicationContext(), AttachmentActivity.class);
		newAttachment.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The job number comes from the hosting JobActivity, so this fragment must live in one.
		newAttachment.putExtra("JOB", ((JobActivity) getActivity()).getJob().getJobNumber());
		startActivity(newAttachment);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// A sticky Attachment is a new attachment waiting to be stored. It is removed at the end
		// so it is handled only once.
		final Attachment currentAttachment = EventBus.getDefault().getStickyEvent(Attachment.class);
		if (currentAttachment != null) {

			// The new id and order are one more than the head of group 0 if that group has any
			// items, else one more than the head of group 1, else 1. For example, group 0 empty
			// and group 1 head asmsId 7 gives 8. This assumes each group's head holds its highest
			// number.
			if (mAttachmentViewBeanList.get(0).getAttachmentList().isEmpty()) {

				currentAttachment.setAsmsId(mAttachmentViewBeanList.get(1)
						.getAttachmentList().isEmpty() ? 1 : mAttachmentViewBeanList
						.get(1).getAttachmentList().get(0).getAsmsId() + 1);
				currentAttachment.setOrder(mAttachmentViewBeanList.get(1)
						.getAttachmentList().isEmpty() ? 1 : mAttachmentViewBeanList
						.get(1).getAttachmentList().get(0).getOrder() + 1);
			} else {
				currentAttachment.setAsmsId(mAttachmentViewBeanList.get(0).getAttachmentList().get(0).getAsmsId() + 1);
				currentAttachment.setOrder(mAttachmentViewBeanList.get(0).getAttachmentList().get(0).getOrder() + 1);
			}

			DBAttachmentsManager.getInstance().insertAttachment(currentAttachment);
			// Putting the new attachment at the head of group 0 makes it the next head used for
			// numbering.
			mAttachmentViewBeanList.get(0).getAttachmentList().add(0, currentAttachment);
			EventBus.getDefault().post(new UpdateCounterAttachment(updateCountInHeader()));
			mAttachmentListAdapter.notifyDataSetChanged();
			// Selects the first child of group 0, which is the attachment just added.
			mExpandableListView.setSelectedChild(0, 0, true);
			AlertUtils.getInstance(getActivity()).showUpdateAlert(getActivity(), DBAttachmentsManager.getInstance()
					.getRefAttachment(currentAttachment.getType(), currentAttachment.getJobNumber()).getName(), getString(R.string.alert_message_create_new_attachment));
			// Without this removal the same attachment would be inserted again on the next start.
			EventBus.getDefault().removeStickyEvent(Attachment.class);
		}

		// A pending edit is saved to the database and the list is only redrawn; the groups
		// themselves are not changed here.
		final EditAttachmentEvent eventEditAttachment = EventBus.getDefault().getStickyEvent(EditAttachmentEvent.class);
		if (eventEditAttachment != null) {
			DBAttachmentsManager.getInstance().updateAttachment(eventEditAttachment.getAttachment());
			mAttachmentListAdapter.notifyDataSetChanged();
			AlertUtils.getInstance(getActivity())
					.showUpdateAlert(getActivity(), DBAttachmentsManager.getInstance().getRefAttachment(eventEditAttachment.getAttachment().getType(),
							eventEditAttachment.getAttachment().getJobNumber()).getName(), getString(R.string.alert_message_update_attachment));
			EventBus.getDefault().removeStickyEvent(EditAttachmentEvent.class);
		}
		// Registering after the sticky events are handled, and unregistering in onStop, means the
		// subscribers below run only while the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(final EditAttachmentEvent editAttachmentEvent) {
		final Intent newAttachment = new Intent(getActivity().getApplicationContext(), AttachmentActivity.class);
		newAttachment.putExtra("ID", editAttachmentEvent.getAttachment().getId());
		newAttachment.putExtra("JOB", ((JobActivity) getActivity()).getJob().getJobNumber());
		newAttachment.putExtra("IS_EDIT_DATA", true);
		newAttachment.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newAttachment);
	}

	@Subscribe
	public void onEvent(final DeleteAttachmentEvent deleteEvent) {

		final String typeAttachment = DBAttachmentsManager.getInstance().getRefAttachment(deleteEvent.getAttachment()
				.getType(), deleteEvent.getAttachment().getJobNumber()).getName();
		final DeleteAttachmentDialog deleteAttachmentDialog = new DeleteAttachmentDialog(
				getActivity(), typeAttachment);
		deleteAttachmentDialog.setYes(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				DBAttachmentsManager.getInstance().deleteAttachment(deleteEvent.getAttachment());

				// A failure to delete the file is logged and does not stop the list update,
				// although the database row is already gone.
				try {
					org.apache.commons.io.FileUtils.forceDelete(new File(directoryAttachment, deleteEvent.getAttachment().getFilename()));
				} catch (final Exception e) {
					Log.e(LOG_TAG, e.getMessage(), e);
				}

				// Chooses the group by the synchronized flag, index 1 if synchronized and 0
				// otherwise, the same split initAttachmentList uses.
				mAttachmentViewBeanList.get(deleteEvent.getAttachment().getIsSynchronized() ? 1 : 0).getAttachmentList().remove(deleteEvent.getAttachment());
				mAttachmentListAdapter.notifyDataSetChanged();
				deleteAttachmentDialog.dismiss();

				// Posts the count taken after the removal, so listeners see the reduced total.
				EventBus.getDefault().post(new UpdateCounterAttachment(updateCountInHeader()));
				AlertUtils.getInstance(getActivity()).showUpdateAlert(getActivity(),
						typeAttachment, getString(R.string.alert_message_deleted_attachment));
			}
		});
		deleteAttachmentDialog.setNo(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				deleteAttachmentDialog.dismiss();
			}
		});
		deleteAttachmentDialog.show();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the register call at the end of onStart.
		EventBus.getDefault().unregister(this);
	}
}

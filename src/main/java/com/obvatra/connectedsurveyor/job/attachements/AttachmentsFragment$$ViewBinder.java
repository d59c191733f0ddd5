/*
 * Connects the attachments screen's five fields to its views by id. Clicks on the add button go to
 * addAttachment through a listener that ignores rapid repeat clicks. unbind sets all five fields
 * to null.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class AttachmentsFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.attachements.AttachmentsFragment> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		target.mTitle = finder.<TextView>castView(
				finder.<View>findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title,
				"field 'mTitle'");
		target.mAlertMemory = finder.<View>findRequiredView(source, R.id.alert_memory,
				"field 'mAlertMemory'");
		// One lookup serves both the button field and its click listener, so the error text names
		// both.
		final View view = finder.<View>findRequiredView(source, R.id.add_attachment,
				"field 'mAddAttachment' and method 'addAttachment'");
		target.mAddAttachment = finder.<Button>castView(view, R.id.add_attachment,
				"field 'mAddAttachment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(final View p0) {
				target.addAttachment();
			}
		});
		target.mNoAttachments = finder.<TextView>castView(finder
				.<View>findRequiredView(source, R.id.no_attachments, "field 'mNoAttachments'"),
				R.id.no_attachments, "field 'mNoAttachments'");
		target.mExpandableListView = finder.<ExpandableListView>castView(finder
				.<View>findRequiredView(source, R.id.expandable_listview_attachments,
						"field 'mExpandableListView'"), R.id.expandable_listview_attachments,
				"field 'mExpandableListView'");
	}

	@Override
	public void unbind(final T target) {
		target.mTitle = null;
		target.mAlertMemory = null;
		target.mAddAttachment = null;
		target.mNoAttachments = null;
		target.mExpandableListView = null;
	}
}

/*
 * Carries the attachment whose delete button was tapped in AttachmentListAdapter, posted on the
 * default EventBus for a subscriber.
 */
package com.obvatra.connectedsurveyor.job.attachements.events;

import com.obvatra.connectedsurveyor.core.database.objects.Attachment;

public class DeleteAttachmentEvent {

    private Attachment mAttachment;

    public Attachment getAttachment() {
        return mAttachment;
    }

    public DeleteAttachmentEvent(Attachment attachment) {
        mAttachment = attachment;
    }
}

/*
 * Holds a category label together with the list of Attachment objects under it. The setters store
 * the given references as they are, and both getters return null until set.
 */
package com.obvatra.connectedsurveyor.job.attachements.beans;

import com.obvatra.connectedsurveyor.core.database.objects.Attachment;

import java.util.List;

public class AttachmentViewBean {

    private String category;
    private List<Attachment> mAttachmentList;

    public AttachmentViewBean() {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        mAttachmentList = attachmentList;
    }

    public String getCategory() {
        return category;
    }

    public List<Attachment> getAttachmentList() {
        return mAttachmentList;
    }
}

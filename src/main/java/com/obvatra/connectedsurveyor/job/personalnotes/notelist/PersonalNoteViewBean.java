/*
 * Mutable row state around a database note. The note, its tags and editability are fixed at
 * construction; progress is the only field with a setter.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.notelist;

import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;

import java.util.List;

/**
 * One row of the notes list: the note, its tags, whether it may be changed (job owned by the app)
 * and the playback progress in percent.
 */
public class PersonalNoteViewBean {

    private PersonalNote mNote;
    /**
     * May be null, in which case the adapter shows no tags.
     */
    private List<NoteTag> mTags;
    private boolean mEditable;
    /**
     * Starts at 0; the adapter writes the user's drags here and shows this value on every redraw.
     */
    private int mProgress;

    public PersonalNoteViewBean(PersonalNote note, List<NoteTag> tags, boolean editable) {
        mNote = note;
        mTags = tags;
        mEditable = editable;
    }

    public PersonalNote getNote() {
        return mNote;
    }

    public List<NoteTag> getTags() {
        return mTags;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}

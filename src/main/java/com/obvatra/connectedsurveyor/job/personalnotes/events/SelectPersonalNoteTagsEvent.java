/*
 * Event object asking for the tag picker of one note.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.events;

import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;

/**
 * Posted when the tags control of a note row is tapped, to open the tag picker for that note.
 */
public class SelectPersonalNoteTagsEvent {
    /**
     * Posted only from editable rows, since the adapter attaches no tag listener to read-only
     * ones.
     */
    public final PersonalNote note;

    public SelectPersonalNoteTagsEvent(PersonalNote note) {
        this.note = note;
    }
}

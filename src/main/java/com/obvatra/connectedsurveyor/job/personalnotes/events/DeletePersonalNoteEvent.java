/*
 * Event object asking subscribers to delete one personal note.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.events;

import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;

/**
 * Posted when the delete control of a note row is tapped; carries the row's note.
 */
public class DeletePersonalNoteEvent {
    /**
     * The database note itself, not the row bean that wraps it.
     */
    public final PersonalNote note;

    public DeletePersonalNoteEvent(PersonalNote note) {
        this.note = note;
    }
}

/*
 * Event object naming the note row whose progress bar drag has just ended.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.events;

import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteViewBean;

/**
 * Posted when the user lets go of the progress bar of a note row, so playback resumes there.
 */
public class CursorStoppedEvent {
    /**
     * The row bean, whose progress already holds the last value the user dragged to.
     */
    public final PersonalNoteViewBean note;

    public CursorStoppedEvent(PersonalNoteViewBean note) {
        this.note = note;
    }
}

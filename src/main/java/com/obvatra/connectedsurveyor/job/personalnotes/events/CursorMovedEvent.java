/*
 * Event object that pairs a note with the current drag position of its row's progress bar.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.events;

import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;

/**
 * Posted while the user drags the progress bar of a note row; progress is a percentage of the
 * note's duration.
 */
public class CursorMovedEvent {
    public final PersonalNote note;
    /**
     * Ranges from 0 to 100, because the adapter sets the bar's maximum to 100 before binding it.
     */
    public final int progress;

    public CursorMovedEvent(PersonalNote note, int progress) {
        this.note = note;
        this.progress = progress;
    }
}

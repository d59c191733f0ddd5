/*
 * Event object sent from a note row's play button to the notes screen.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.events;

import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteViewBean;

/**
 * Posted when the play button of a note row is tapped: plays the note, or pauses it if it is the
 * one playing.
 */
public class PlayNoteEvent {
    /**
     * Carries the row bean rather than the bare note, so the receiver also sees the row's stored
     * progress.
     */
    public final PersonalNoteViewBean note;

    public PlayNoteEvent(PersonalNoteViewBean note) {
        this.note = note;
    }
}

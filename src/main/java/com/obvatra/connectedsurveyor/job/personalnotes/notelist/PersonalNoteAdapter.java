/*
 * Binds each personal note to a recycled row view, reading the audio duration from the note's file
 * on every bind. The adapter owns no data: the list, the beans and the playing note are set by its
 * owner, which must ask the list to redraw after changing them. Because row views are reused for
 * other notes, every listener is replaced on each bind so that a tap always refers to the note now
 * shown. Playing, seeking, tagging and deleting are left to the event subscribers; the adapter
 * only records drag progress in the bean.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.notelist;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.personalnotes.events.CursorMovedEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.CursorStoppedEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.DeletePersonalNoteEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.PlayNoteEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.SelectPersonalNoteTagsEvent;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of the personal notes list: play/pause, progress bar, date, duration and tags of each note.
 * Taps and drags are posted on the EventBus for the notes fragment; tags and delete only show for
 * editable notes.
 */
public class PersonalNoteAdapter extends BaseAdapter {

    private static final String LOG_TAG = "PersonalNoteAdapter";

    private final Activity mActivity;
    /**
     * Held by reference: the owner's list is shown as it is, so changes to it need
     * notifyDataSetChanged to appear.
     */
    private final List<PersonalNoteViewBean> mItems;
    /**
     * Directory that note filenames are resolved against when reading durations.
     */
    private final File mDirectoryNotes;
    /**
     * Compared with each row's note through equals to choose between the pause and play icons.
     */
    private PersonalNote mNotePlayed;

    public PersonalNoteAdapter(Activity activity, List<PersonalNoteViewBean> items, File directoryNotes) {
        mActivity = activity;
        mItems = items;
        mDirectoryNotes = directoryNotes;
    }

    /**
     * The note shown as playing (pause button), or null when none plays.
     */
    public void setNotePlayed(PersonalNote note) {
        mNotePlayed = note;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PersonalNoteViewBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the database id when the note has one; a note without an id falls back to its row
        // position, e.g. 3 for the fourth row.
        Long id = getItem(position).getNote().getId();
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the list offers no recycled view; the holder spares repeated
        // findViewById lookups on reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_personal_note, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PersonalNoteViewBean bean = getItem(position);
        final PersonalNote note = bean.getNote();

        // A missing creation date shows as blank rather than being passed to the formatter.
        holder.mDate.setText(note.getCreationDate() != null ? MyJobsDateUtils.formatDateTime(note.getCreationDate()) : "");
        // Opens the file's metadata on every bind, so this cost is paid for each row that is
        // drawn.
        holder.mDuration.setText(formatDuration(getDuration(note)));
        // The same equals test drives both the icon and the content description, so accessibility
        // text matches the picture.
        holder.mPlay.setImageResource(note.equals(mNotePlayed) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        holder.mPlay.setContentDescription(mActivity.getString(note.equals(mNotePlayed) ? R.string.pause_note : R.string.play_note));
        // A new listener is attached on each bind; otherwise a recycled row would keep posting the
        // bean it showed before.
        holder.mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlayNoteEvent(bean));
            }
        });

        // The listener is detached while the stored progress is shown, so only the user's drags
        // are posted.
        holder.mProgress.setOnSeekBarChangeListener(null);
        // A maximum of 100 makes the bar's value a percentage, matching what CursorMovedEvent
        // carries.
        holder.mProgress.setMax(100);
        holder.mProgress.setProgress(bean.getProgress());
        holder.mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls arrive with fromUser false. Storing the value in
                // the bean lets a redraw during the drag show the dragged position.
                if (fromUser) {
                    bean.setProgress(progress);
                    EventBus.getDefault().post(new CursorMovedEvent(note, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires once when the finger lifts, after all onProgressChanged calls of that
                // drag.
                EventBus.getDefault().post(new CursorStoppedEvent(bean));
            }
        });

        // Joins tag values with a comma and a space and adds no separator after the last one, e.g.
        // tags A, B, C give "A, B, C"; null tags give an empty string.
        String tags = "";
        if (bean.getTags() != null) {
            for (int i = 0; i < bean.getTags().size(); i++) {
                NoteTag tag = bean.getTags().get(i);
                tags += tag.getValue();
                if (i < bean.getTags().size() - 1) {
                    tags += ", ";
                }
            }
        }
        // An editable row with no tags shows a prompt instead, while a read-only row stays blank.
        holder.mTags.setText(tags.isEmpty() && bean.isEditable() ? mActivity.getString(R.string.add_tags) : tags);
        holder.mTags.setEnabled(bean.isEditable());
        // A null listener on read-only rows clears any listener left over from a recycled editable
        // row.
        holder.mTags.setOnClickListener(bean.isEditable() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectPersonalNoteTagsEvent(note));
            }
        } : null);
        // Must come after setOnClickListener, because setting a listener, even null, makes the
        // view clickable again.
        holder.mTags.setClickable(bean.isEditable());

        // The delete listener is set on every row, but only editable rows show the control.
        holder.mDelete.setVisibility(bean.isEditable() ? View.VISIBLE : View.GONE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeletePersonalNoteEvent(note));
            }
        });
        return convertView;
    }

    /**
     * Duration in milliseconds read from the note's file, 0 when it cannot be read.
     */
    private long getDuration(PersonalNote note) {
        File file = new File(mDirectoryNotes, note.getFilename());
        // A missing file skips the retriever entirely, so the row shows 00:00.
        if (!file.exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal string of milliseconds; when it is absent the
            // duration counts as 0.
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return 0;
        } finally {
            // Release runs on every path out of the try. Its own failure is caught and logged, so
            // it cannot replace the returned duration.
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Truncates to whole seconds, e.g. 125999 ms gives 125 s, shown as 02:05. Minutes are not
     * capped, so an hour shows as 60:00, and Locale.US keeps ASCII digits whatever the device
     * locale.
     */
    private static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Finds the row's child views once per inflated row; stored as the row view's tag.
     */
    private static class ViewHolder {
        final ImageView mPlay;
        final SeekBar mProgress;
        final TextView mDate;
        final TextView mDuration;
        final TextView mTags;
        final View mDelete;

        ViewHolder(View view) {
            mPlay = (ImageView) view.findViewById(R.id.play);
            mProgress = (SeekBar) view.findViewById(R.id.progress);
            mDate = (TextView) view.findViewById(R.id.note_date);
            mDuration = (TextView) view.findViewById(R.id.duration);
            mTags = (TextView) view.findViewById(R.id.tags);
            mDelete = view.findViewById(R.id.delete);
        }
    }
}

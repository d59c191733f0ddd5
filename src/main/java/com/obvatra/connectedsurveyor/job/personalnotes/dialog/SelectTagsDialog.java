/*
 * Lets the user choose which of a job's tags apply to a note, create new tags and delete tags by
 * swiping a row. The chosen tag ids are held in mListSelected, which getMainView seeds from the
 * note's comma-separated tag string. Row taps toggle ids in it, tagAdded appends new ones, and the
 * save button writes the ids back to the note and persists it. updateListView reloads the job's
 * tags from the database and rebuilds the adapter and listeners, so it runs after every change to
 * the stored tags.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;
import com.obvatra.connectedsurveyor.job.personalnotes.taglist.TagListAdapter;

import java.util.LinkedList;
import java.util.List;

public class SelectTagsDialog extends ConnectedSurveyorAbstractDialog implements AddTagDialog.AddTagListener {

    /**
     * Taken from the note at construction; every tag query, creation and deletion here is scoped
     * to this job number.
     */
    private final String mJobNumber;
    private final PersonalNote mNote;
    private SwipeMenuListView mListView;
    /**
     * Ids of the tags currently ticked; this list is passed to each TagListAdapter alongside the
     * tags.
     */
    private List<Long> mListSelected;
    /**
     * Tags in the order the database returned them; click and swipe positions index into this
     * list.
     */
    private List<NoteTag> mListTags;

    public SelectTagsDialog(final Context c, final PersonalNote note) {
        super(c);
        mJobNumber = note.getJobNumber();
        mNote = note;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_tags, null);

        mListView = (SwipeMenuListView) view.findViewById(R.id.tags);
        final Button buttonSave = (Button) view.findViewById(R.id.buttonSave);
        final Button buttonCreate = (Button) view.findViewById(R.id.buttonCreate);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids with commas and no spaces, e.g. ids 3, 7 and 12 become "3,7,12";
                // an empty selection saves an empty string.
                String tagsString = "";
                for (int i = 0; i < mListSelected.size(); i++) {
                    tagsString += mListSelected.get(i);
                    if (i < mListSelected.size() - 1) {
                        tagsString += ",";
                    }
                }
                mNote.setTags(tagsString);
                DBPersonalNoteManager.getInstance().insertOrUpdate(mNote);
                dismiss();

            }
        });

        buttonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddTagDialog(getContext(), SelectTagsDialog.this).show();
            }
        });

        // Created before updateListView runs, because the adapter and the row listeners use it.
        mListSelected = new LinkedList<>();
        // A null or empty string means no tags. Anything else is split on commas and each part is
        // parsed as a long, so the stored form has to match what the save button writes.
        if (mNote.getTags() != null && !mNote.getTags().isEmpty()) {
            String tags[] = mNote.getTags().split(",");
            for (String tag : tags) {
                mListSelected.add(Long.valueOf(tag));
            }
        }

        updateListView();

        return view;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.select_tags);
    }

    @Override
    public void tagAdded(String value) {
        // Create the Tag in the DB
        NoteTag tag = new NoteTag();
        tag.setJobNumber(mJobNumber);
        tag.setValue(value);
        // A result of -1 means no tag was created, and the user is told it already exists; only a
        // real id is added to the selection.
        long tagId = DBPersonalNoteManager.getInstance().createNoteTag(tag);
        if (tagId != -1) {
            mListSelected.add(tagId);
        } else {
            new InformationDialog(getContext(), R.string.note_already_existing).show();
        }
        // The list is reloaded in both cases, so a new tag appears already ticked.
        updateListView();
    }

    private void updateListView() {
        mListTags = DBPersonalNoteManager.getInstance().getTagsForJob(mJobNumber);

        /*
         * Setup the DataSource and the SwipeMenuListView
         */
        final TagListAdapter listAdapter = new TagListAdapter(getContext(), mListTags, mListSelected);
        mListView.setAdapter(listAdapter);

        // Every row gets the same two-item swipe menu on dark red: a delete icon and a labelled
        // delete button. Both items delete, because the click handler does not look at index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_huge));
                deleteItem.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.red_dark)));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);

                SwipeMenuItem mMessageItem = new SwipeMenuItem(getContext());
                mMessageItem.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.red_dark)));
                mMessageItem.setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_98));
                mMessageItem.setTitle(R.string.delete_tag);
                mMessageItem.setTitleSize(12);
                mMessageItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(mMessageItem);
            }
        };

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NoteTag tag = mListTags.get(i);
                // Toggles the tapped tag's id; only the adapter is refreshed, since the tag list
                // itself is unchanged.
                if (mListSelected.contains(tag.getId())) {
                    mListSelected.remove(tag.getId());
                } else {
                    mListSelected.add(tag.getId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Delete the tag
                DBPersonalNoteManager.getInstance().deleteTag(mListTags.get(position));

                // Remove the tag from all the notes where it is present
                List<PersonalNote> notes = DBPersonalNoteManager.getInstance().getNotesForJobWithTag(mJobNumber, mListTags.get(position).getId());
                for (PersonalNote note : notes) {
                    // Wraps the list in commas so only a whole id matches, cuts it with one of its
                    // commas, then strips the outer commas; a note that had only this tag is
                    // cleared to "".
                    String wrapped = "," + note.getTags() + ",";
                    wrapped = wrapped.replace("," + mListTags.get(position).getId() + ",", ",");
                    note.setTags(wrapped.length() > 1 ? wrapped.substring(1, wrapped.length() - 1) : "");
                }
                // All rewritten notes are saved in a single call after the loop.
                DBPersonalNoteManager.getInstance().updateNotes(notes);

                // Remove the tag from the list of selected ones
                if (mListSelected.contains(mListTags.get(position).getId()))
                    mListSelected.remove(mListTags.get(position).getId());

                // Rebuilds the list from the database so that the deleted tag's row disappears.
                updateListView();
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        // Rows open their menu only when swiped to the left.
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }
}

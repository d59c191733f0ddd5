/*
 * Tag picker for searching one job's personal notes. It lists every tag of the job, lets the user
 * toggle tags on and off, and passes the selected tag ids to JobActivity's search result screen.
 * The selection can be seeded from a SELECTED_TAGS argument and lives in mListSelected, which the
 * list adapter also receives. Back, by button or by key, returns to the notes list.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.personalnotes.taglist.TagListAdapter;

import java.util.LinkedList;
import java.util.List;

public class SearchPersonalNotesFragment extends Fragment implements BackPressedListener {

    @Bind(R.id.listview)
    ListView mListView;

    private Job mJob;
    private List<NoteTag> mListTags;
    /**
     * Ids of the selected tags, in the order they were chosen; the item click listener toggles
     * them.
     */
    private List<Long> mListSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_notes, container, false);
        ButterKnife.bind(this, view);
        String jobNumber = getArguments().getString("JOB");

        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        mListSelected = new LinkedList<>();
        // The argument is optional; without it the search starts with nothing selected.
        if(getArguments().containsKey("SELECTED_TAGS")) {
            for(long id :getArguments().getLongArray("SELECTED_TAGS")) {
                mListSelected.add(id);
            }
        }
        refreshList();
        return view;
    }

    private void refreshList() {
        mListTags = DBPersonalNoteManager.getInstance().getTagsForJob(mJob.getJobNumber());
        final TagListAdapter listAdapter = new TagListAdapter(getActivity(),
                mListTags, mListSelected);

        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into mListTags, the same list the adapter was
                // given.
                NoteTag tag = mListTags.get(position);
                // A tap adds the id if it is absent and removes it if present, so no id appears
                // twice in the selection.
                if (mListSelected.contains(tag.getId())) {
                    mListSelected.remove(tag.getId());
                } else {
                    mListSelected.add(tag.getId());
                }
                listAdapter.notifyDataSetChanged();

            }
        });
    }
    @OnClick(R.id.validate)
    public void onClickValidate() {

        // Validate does nothing until at least one tag is selected.
        if(!mListSelected.isEmpty()) {
            ((JobActivity)getActivity()).displaySearchResultPersonalNotesFragment(mListSelected);
        }


    }

    @OnClick(R.id.last_screen_button)
    public void onClickBack() {
        ((JobActivity)getActivity()).displayPersonalNotesFragment(false, false);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onBackPressed() {
        onClickBack();
        return true;
    }
}

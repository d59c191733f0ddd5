/*
 * Shows a job's memos in an expandable list split into new and previous memos, and handles
 * creating, editing, deleting and cancelling them. Actions arrive as MemoDetailEvent objects,
 * either posted on the event bus while the fragment is resumed or passed straight to the handler
 * by the add button. Create and edit open the detail activity for a result. The returned extras
 * are written through DBMemorandaManager and then shown in the adapter. Delete is a soft delete:
 * the memo is flagged and saved, then dropped from the displayed new list.
 */
package com.obvatra.connectedsurveyor.job.memoranda;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.job.memoranda.events.MemoDetailEvent;
import com.obvatra.connectedsurveyor.job.memoranda.view.MemorandaAdapter;
import com.obvatra.connectedsurveyor.job.memoranda.view.MemorandaDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemorandaFragment extends Fragment {

    @Bind(R.id.memorandas_listview)
    ExpandableListView mExpandableListView;

    @Bind(R.id.title)
    TextView mTitle;

    public Job mJob;

    private MemorandaAdapter mAdapter;
    /**
     * Loaded once in onCreateView and not reloaded by any action here.
     */
    List<Memoranda> previousMemoList;
    /**
     * findMemo searches this list for edits, it is reloaded after a create, and a deleted memo is
     * removed from it.
     */
    List<Memoranda> newMemoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memoranda, container, false);
        ButterKnife.bind(this, view);

        // Requires arguments with a "JOB" job number that matches a stored job, since mJob is
        // dereferenced on the next line.
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        previousMemoList = DBMemorandaManager.getInstance().getPreviousMemorandas(mJob.getJobNumber());
        newMemoList = DBMemorandaManager.getInstance().getNewMemorandas(mJob.getJobNumber());


        mAdapter = new MemorandaAdapter(getActivity(), newMemoList, previousMemoList, BRUtils.getJobReferenceDate(mJob));
        mExpandableListView.setAdapter(mAdapter);

        // Every group is expanded so both memo lists start open.
        for (int i=0; i<mAdapter.getGroupCount(); i++){
            mExpandableListView.expandGroup(i);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so bus events reach the fragment only while it is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read here, so any detail result that carries extras is applied.
        if(RequestCodes.REQ_CODE_MEMO_DETAIL == requestCode && data != null){
            Bundle extras = data.getExtras();
            if(extras != null){
                long memo_number = extras.getLong("MEMO_NUMBER");
                // Same key that onCreateOrEditCliked puts into the intent, read back as the
                // serialized enum.
                MemoActionEnum action = (MemoActionEnum) extras.getSerializable("IS_EDIT_MEMO");
                Memoranda memo = null;

                // An edit updates the matching object in newMemoList. If the number is not found
                // there, memo stays null and nothing is saved. Any other action, including a
                // missing extra, builds a new memo flagged as new, deletable and not deleted.
                if(action == MemoActionEnum.EDIT){
                    memo = findMemo(memo_number);
                }
                else {
                    memo = new Memoranda();
                    memo.setAsmsId(memo_number);
                    memo.setJobNumber(mJob.getJobNumber());
                    memo.setIsDeleted(false);
                    memo.setCanBeDeleted(true);
                    memo.setIsNew(true);
                    memo.setDeletedInCurrentJob(false);
                }
                if(memo != null){
                    memo.setMemoDescription(extras.getString("MEMO_DESCRIPTION"));
                    // A missing MEMO_ISSUE_DATE reads as 0 from the bundle, which gives the epoch
                    // date.
                    memo.setMemoIssueDate(new Date(extras.getLong("MEMO_ISSUE_DATE")));
                    DBMemorandaManager.getInstance().insertOrUpdate(memo);
                }
                // Only a create reloads the list from the database to pick up the new row. An edit
                // changed an object already held in the list.
                if(action == MemoActionEnum.CREATE) {
                    newMemoList = DBMemorandaManager.getInstance().getNewMemorandas(mJob.getJobNumber());
                    mAdapter.setNewMemoList(newMemoList);
                }
                // The cancel date is null because only the CANCELLED branch of showAlert reads it.
                showAlert(action, memo_number, null);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search by asmsId over new memos only, returning null when no memo matches.
     */
    private Memoranda findMemo(long asmsId){
        for(Memoranda memo : newMemoList){
            if(asmsId == memo.getAsmsId()) {
                return memo;
            }
        }
        return null;
    }


    private void showAlert(MemoActionEnum action, long memoNumber, Date cancelDate){
        // The action word from MemoActionEnum.toString is formatted into memo_action_alert. For
        // CANCELLED, the cancel date is appended through to_and_date as a day, an English
        // abbreviated month and a four-digit year.
        String alertText = getString(R.string.memo_action_alert, MemoActionEnum.toString(getActivity(), action));
        if(action == MemoActionEnum.CANCELLED){
            alertText += " " + getString(R.string.to_and_date,
                    new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(cancelDate));
        }
        String title =  getString(R.string.memo_number, memoNumber);
        AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), alertText, title);
    }

    /**
     * Takes the last memo of the returned list rather than the largest id. Memos returned as 1, 2,
     * 5 give 6, and an empty job gives 1.
     */
    private long getNextMemoNumber(){
        List<Memoranda> allMemos = DBMemorandaManager.getInstance().getAllMemoInJob(mJob.getJobNumber());
        if(allMemos.size() > 0){
            return allMemos.get(allMemos.size() - 1).getAsmsId() + 1;
        }
        else {
            return 1L;
        }
    }

    @OnClick(R.id.add_memo)
    public void onAddMemoClicked() {
        // Calls the handler directly instead of posting on the bus. The memo item is null, which
        // the CREATE path never reads.
        onMessageEvent(new MemoDetailEvent(null, MemoActionEnum.CREATE, getNextMemoNumber()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onMessageEvent(MemoDetailEvent event) {

        // DELETE and CANCELLED dereference event.memoItem, so those events need a non-null memo.
        switch (event.mAction) {
            case CREATE:
            case EDIT:
                onCreateOrEditCliked(event);
                break;
            case DELETE:
                // The alert is shown before the delete is stored, and showAlert ignores the cancel
                // date for DELETE.
                showAlert(event.mAction, event.memoNumber, event.memoItem.getCancelDate());
                onDeleteClicked(event);
                break;
            case CANCELLED:
               showAlert(event.mAction, event.memoNumber, event.memoItem.getCancelDate());
                break;
            default:
                break;
        }
    }

    private void onDeleteClicked(MemoDetailEvent event) {
        // The row is kept and only flagged deleted, and removing it from newMemoList hides it from
        // the list view.
        event.memoItem.setIsDeleted(true);
        DBMemorandaManager.getInstance().insertOrUpdate(event.memoItem);
        newMemoList.remove(event.memoItem);
        mAdapter.notifyDataSetChanged();
    }

    private void onCreateOrEditCliked(MemoDetailEvent event) {
        Intent intent = new Intent(getActivity(), MemorandaDetailActivity.class);
        intent.putExtra("IS_EDIT_MEMO", event.mAction);
        intent.putExtra("MEMO_NUMBER", event.memoNumber);
        // An edit pre-fills the memo's issue date, which must be non-null, and its description. A
        // create gets the job reference date as the default issue date and no description.
        if(event.mAction == MemoActionEnum.EDIT){
            intent.putExtra("MEMO_ISSUE_DATE", event.memoItem.getMemoIssueDate().getTime());
            intent.putExtra("MEMO_DESCRIPTION", event.memoItem.getMemoDescription());
        }
        else {
            intent.putExtra("MEMO_ISSUE_DATE", BRUtils.getJobReferenceDate(mJob).getTime());
        }
        // The result comes back to onActivityResult under REQ_CODE_MEMO_DETAIL.
        startActivityForResult(intent, RequestCodes.REQ_CODE_MEMO_DETAIL);

    }

}

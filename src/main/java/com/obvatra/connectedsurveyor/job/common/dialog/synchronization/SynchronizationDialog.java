/*
 * Modal dialog that drives one synchronization run and mirrors its state. Showing the dialog
 * triggers startSynchronization, which asks the application to start syncing. From then on,
 * displayForStatus receives each new status and maps it to a message, a progress bar and an
 * optional button. The last status is kept in mStatus for two reasons: a status that arrives
 * before the view is built is shown when getMainView runs, and the button can tell whether a run
 * still needs stopping. A failed start goes straight to ERROR without marking the sync as started.
 */
package com.obvatra.connectedsurveyor.job.common.dialog.synchronization;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

/**
 * Synchronization dialog: once on screen it starts the synchronization (or the sync test) and
 * shows each status the sync manager reports through ConnectedHeader. Its button cancels a sync
 * that waits for the desktop program, or closes the dialog at the end; it is hidden while files
 * are exchanged.
 */
public class SynchronizationDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Chooses only the title; the test run and the normal run share every other step here.
     */
    private final boolean mIsTest;

    /**
     * Stays WAITING_CONNECTION until the first status arrives; read by getStatus and by the button
     * handler.
     */
    private SynchronizationStatus mStatus = SynchronizationStatus.WAITING_CONNECTION;

    /**
     * Whether activateSynchronization went through, so that there is a sync to stop.
     */
    private boolean mSyncStarted;

    /**
     * As the opener set it; the base dialog's onCreate makes every dialog cancelable on an outside
     * touch, so it is set again after it.
     */
    private boolean mCancelable = true;

    private TextView mStatusText;

    private ProgressBar mProgress;

    private Button mButton;

    public SynchronizationDialog(Activity activity, boolean isTest) {
        super(activity);
        mIsTest = isTest;
        // Started once the dialog is showing, so the statuses posted from then on reach it.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startSynchronization();
            }
        });
    }

    private void startSynchronization() {
        try {
            CSApplication.getInstance().activateSynchronization();
            // Set only after activateSynchronization returns, so a failed start never leads to
            // stopSynchronization.
            mSyncStarted = true;
        } catch (IllegalArgumentException e) {
            // The user's sync folder is missing
            SyncLogger.logErrorToFile("SynchronizationDialog " + e.getMessage());
            // Shows the error message with a Close button; since mSyncStarted is still false, that
            // button only dismisses.
            displayForStatus(SynchronizationStatus.ERROR);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the opener's choice. For example, setCancelable(false) called before show keeps
        // a back press or an outside touch from closing the dialog.
        setCancelable(mCancelable);
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.synchronization_dialog, null);
        mStatusText = (TextView) mainView.findViewById(R.id.sync_status);
        mProgress = (ProgressBar) mainView.findViewById(R.id.sync_progress);
        mButton = (Button) mainView.findViewById(R.id.sync_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the stop request still runs afterwards, without
                // needing the view.
                dismiss();
                // A sync that has not ended (or ended on an error) is stopped and its files removed.
                if (mSyncStarted && mStatus != SynchronizationStatus.SUCCESS && mStatus != SynchronizationStatus.SUCCESS_TEST) {
                    CSApplication.getInstance().stopSynchronization();
                }
            }
        });
        // Applies any status recorded before the view existed, such as ERROR from a failed start.
        displayForStatus(mStatus);
        return mainView;
    }

    /**
     * Shows the message of the status, the progress bar while the sync runs, and the button
     * (Cancel while waiting for the desktop program, Close at the end).
     */
    public void displayForStatus(SynchronizationStatus status) {
        // Stored before the null check, so a status set before getMainView is not lost.
        mStatus = status;
        if (mStatusText == null) {
            return;
        }
        int message;
        boolean running = true;
        // Defaults are the progress bar plus a Cancel button, which WAITING_CONNECTION and
        // SUCCESS_IMPORT keep; 0 means no button.
        int button = R.string.cancel;
        switch (status) {
            case IN_PROGRESS:
                message = R.string.sync_status_in_progress;
                // Hiding the button leaves no way to stop the run from this dialog during this
                // step.
                button = 0;
                break;
            case IN_PROGRESS_IMPORT:
                message = R.string.sync_status_in_progress_import;
                button = 0;
                break;
            // A finished import is not the end of the run: the bar stays and Cancel is offered,
            // and a tap stops the sync because mStatus is not a success.
            case SUCCESS_IMPORT:
                message = R.string.sync_status_success_import;
                break;
            case IN_PROGRESS_EXPORT:
                message = R.string.sync_status_in_progress_export;
                button = 0;
                break;
            case SUCCESS:
                message = R.string.sync_status_success;
                running = false;
                button = R.string.close;
                break;
            case IN_PROGRESS_TEST:
                message = R.string.sync_status_in_progress_test;
                button = 0;
                break;
            case SUCCESS_TEST:
                message = R.string.sync_status_success_test;
                running = false;
                button = R.string.close;
                break;
            case ERROR:
                message = R.string.sync_status_error;
                running = false;
                button = R.string.close;
                break;
            // Covers WAITING_CONNECTION and any status not listed above.
            default:
                message = R.string.sync_status_waiting_connection;
                break;
        }
        mStatusText.setText(message);
        mProgress.setVisibility(running ? View.VISIBLE : View.GONE);
        if (button == 0) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(button);
        }
    }

    public SynchronizationStatus getStatus() {
        return mStatus;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(mIsTest ? R.string.sync_test_title : R.string.sync_title);
    }

    @Override
    protected boolean displayCloseButton() {
        // Only the dialog's own button closes it; the header gets no close button.
        return false;
    }
}

/*
 * Header fragment that shows a title and a complement, plus sync and log-out actions. A tap on
 * sync first checks for a USB connection in MTP mode. Without it, an alert is shown; otherwise
 * storage permission is checked and a non-cancelable synchronization dialog opens, kept in a field
 * until it is dismissed. A long press does the same but sets the shared test flag first. Sync
 * status arrives as EventBus events between onCreateView and onDestroyView and is forwarded to the
 * dialog on the UI thread, and onResume redraws the dialog for its current status.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.StoragePermissionUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.LogOutDialog;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationDialog;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectedHeader extends Fragment {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.title_complement)
    TextView mTitleComplement;

    /**
     * Non-null only while a sync dialog is open. It is set in the permission callback and cleared
     * by the dialog's dismiss listener.
     */
    private SynchronizationDialog mSynchronizationDialog;

    @Nullable @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                                 final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_connected_header, container, false);

        ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView, so events are delivered only while the view
        // exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Redraws an open dialog on returning to the foreground, using the status it already
        // holds; with no dialog there is nothing to restore.
        if(mSynchronizationDialog != null) {
            mSynchronizationDialog.displayForStatus(mSynchronizationDialog.getStatus());
        }
    }

    @OnClick(R.id.synchronize)
    public void synchronize() {
        if (!ConnectivityUtils.isConnectedViaUSBInMtpMode(getActivity())) {
            SyncLogger.logDebugIfNecessary("ConnectedHeader mtp not enabled");
            // Passes the debug log file to the media scanner helper; the long-press path skips
            // this step.
            MediaScannerUtil.updateForFile(SyncLogger.getLogFile("sync_debug.txt"));
            // show alert dialogue
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("MTP Mode");
            builder.setMessage("Please enable MTP in USB parameter");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        } else {
            // The dialog is built only when the permission helper runs this callback.
            StoragePermissionUtils.getInstance().checkStoragePermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    // false selects the normal mode; the long press passes the test flag in this
                    // position instead.
                    mSynchronizationDialog = new SynchronizationDialog(getActivity(), false);
                    mSynchronizationDialog.setCancelable(false);
                    mSynchronizationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            // Clearing the field here is what lets onResume and onMessageEvent
                            // tell that no dialog is open.
                            mSynchronizationDialog = null;
                        }
                    });
                    mSynchronizationDialog.show();
                }
            });
        }
    }

    @OnLongClick(R.id.synchronize)
    public boolean OnLongSyncClick() {
        if (!ConnectivityUtils.isConnectedViaUSBInMtpMode(getActivity())) {
            SyncLogger.logDebugIfNecessary("ConnectedHeader mtp not enabled");
            // show alert dialogue
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("MTP Mode");
            builder.setMessage("Please enable MTP in USB parameter");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        } else {
            StoragePermissionUtils.getInstance().checkStoragePermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    // Sets the shared static test flag before creating the dialog; onMessageEvent
                    // reads the same flag to pick its branch.
                    SyncConstants.isTest = true;
                    mSynchronizationDialog = new SynchronizationDialog(getActivity(), SyncConstants.isTest);
                    mSynchronizationDialog.setCancelable(false);
                    mSynchronizationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            mSynchronizationDialog = null;
                        }
                    });
                    mSynchronizationDialog.show();
                }
            });
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /**
     * With EventBus's default delivery mode the handler runs on the posting thread, so each status
     * update is moved onto the UI thread.
     */
    @Subscribe public void onMessageEvent(final SynchronizationEvent event) {

        // In test mode every event is forwarded to the dialog. Otherwise an event is forwarded
        // only while a dialog exists and is showing, and is dropped if not.
        if (SyncConstants.isTest) {
            ConnectedHeader.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSynchronizationDialog.displayForStatus(event.mStatus);
                }
            });
        } else if (mSynchronizationDialog != null && mSynchronizationDialog.isShowing()) {
            ConnectedHeader.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSynchronizationDialog.displayForStatus(event.mStatus);
                }
            });
        }
    }

    @OnClick(R.id.log_out)
    public void logOut() {
        new LogOutDialog(getActivity()).show();
    }

    /**
     * Both setters use the bound views, so they work only between onCreateView and onDestroyView.
     */
    public void setTitle(final String title) {
        mTitle.setText(title);
    }

    public void setTitleComplement(final String titleComplement) {
        mTitleComplement.setText(titleComplement);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the title fields, and unregistering stops further sync events from
        // reaching this fragment.
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }
}

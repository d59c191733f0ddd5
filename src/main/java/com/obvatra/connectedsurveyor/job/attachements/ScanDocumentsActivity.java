/*
 * Collects document pages from the camera or the gallery, lets the user reorder, recrop, delete
 * and name them, and turns them into one PDF that is returned to the caller. Camera photos first
 * go to the scan library's crop screen, and gallery picks are copied into a per-job temp folder.
 * Both kinds end up as paths in mPathList, which backs the grid adapter and the drag callback.
 * onActivityResult dispatches each returning screen by request code. The flags and mLastAddedPaths
 * let the back button redo the last capture or pick and replace its pages. PDF creation runs in an
 * AsyncTask that keeps existing files, builds the PDF, checks its size and, on success, returns
 * the URI and finishes.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.CameraPermissionUtils;
import com.obvatra.connectedsurveyor.core.utils.FileUtil;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.AttachmentFileErrorDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.GeneratePDFDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.RenameFileDialog;
import com.obvatra.connectedsurveyor.job.attachements.events.DeletePictureEvent;
import com.obvatra.connectedsurveyor.job.attachements.events.EditPictureEvent;
import com.obvatra.connectedsurveyor.job.attachements.helpers.OnStartDragListener;
import com.obvatra.connectedsurveyor.job.attachements.views.PagesToAddedAdapter;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanDocumentsActivity extends AppCompatActivity implements OnStartDragListener {
    /**
     * Limit in whole megabytes. onPostExecute compares it with the PDF length after integer
     * division, so a 30.9 MB file counts as 30 and passes.
     */
    public static final int FILE_MAX_SIZE = 30;//30MB
    private static final String LOG_TAG = "ScanDocumentsActivity";
    @Bind(R.id.title)
    TextView mFileName;
    @Bind(R.id.label_home_container)
    TextView mLabelHomeContainer;
    @Bind(R.id.home_container_buttons)
    View mHomeButtons;
    @Bind(R.id.add_page_container)

    View mAddPageContainer;

    @Bind(R.id.add_page)
    Button mAddPage;
    @Bind(R.id.generate_file)
    Button mGenerateFile;
    @Bind(R.id.list_pages)
    RecyclerView mRecyclerView;
    @Bind(R.id.footer)
    View mFooter;

    /**
     * Ordered page paths. They are shown in the grid and, through the copy made in onPreExecute,
     * handed in this order to the PDF builder. A failed generation replaces this list.
     */
    List<String> mPathList = new ArrayList<>();
    String mJobNumber;
    /**
     * Attachment folder under public Documents for this user and job. The shown code uses it only
     * to check whether a PDF with the chosen name already exists.
     */
    private File directoryAttachment;
    /**
     * Path of the latest camera output or of the page opened for editing. It is shared by
     * showCameraPreview, launchEditPictureActivity, the edit event and handleEdit.
     */
    private String sFileName;
    /**
     * Grid position of the last page opened for editing, which clickBack uses to reopen it.
     */
    private int mLastIndex;
    PagesToAddedAdapter mPagesToAddedAdapter;
    /**
     * Allows drags in all four directions, which suits a three-column grid. The swipe flags are 0,
     * so items cannot be swiped away.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP |
            ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder1, RecyclerView.ViewHolder viewHolder2) {
            // Moves the path by adjacent swaps so the items in between shift by one, matching
            // notifyItemMoved. For example, moving from 0 to 2 on [a,b,c] swaps (0,1) then (1,2),
            // giving [b,c,a].
            int fromPosition = viewHolder1.getAdapterPosition();
            int toPosition = viewHolder2.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mPathList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mPathList, i, i - 1);
                }
            }
            mPagesToAddedAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        // Long press does not start a drag. Drags begin only through onStartDrag.
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            mPagesToAddedAdapter.notifyDataSetChanged();
        }
    };
    ItemTouchHelper mItemTouchHelper;
    private int nbAdded;
    /**
     * Paths added by the most recent capture or gallery pick. removeLastAddedPaths removes and
     * deletes them when back reopens that source and a new result arrives.
     */
    private List<String> mLastAddedPaths = new ArrayList<>();
    /**
     * Set when back reopens the last source. The next camera or gallery result then replaces the
     * pages added last instead of adding to them.
     */
    private boolean hasClickBack;
    /**
     * isFromCamera and isFromGallery record which source clickBack should reopen. onActivityResult
     * resets both on each result, then the handlers or the cancel branch set one again.
     */
    private boolean isFromCamera;
    private boolean isFromGallery;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_documents);
        ButterKnife.bind(this);
        mJobNumber = getIntent().getStringExtra("JOB");
        // The JOB extra must be present, because replace on a null job number throws. Slashes
        // become underscores so the job number stays one folder name, e.g. A/12 gives A_12.
        directoryAttachment = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/"
                        + ((CSApplication) getApplication()).getUser_2().getUserLogin() + "/Files/" + mJobNumber.replace("/", "_") + "/Attachments/");
        initViews();
    }

    private void initViews() {
        // The default name includes the current date and time.
        mFileName.setText(getString(R.string.default_file_name,
                MyJobsDateUtils.formatDateTime(new Date())));

        updateVisibilityViews();
        mRecyclerView.setLayoutManager(new GridLayoutManager(ScanDocumentsActivity.this, 3));
        // Touching the grid or the footer closes the add-page menu. Returning false lets the touch
        // reach the grid and its items, so scrolling and dragging still work.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAddPageContainer.setVisibility(View.GONE);
                return false;
            }
        });
        mFooter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAddPageContainer.setVisibility(View.GONE);
                return false;
            }
        });
        mPagesToAddedAdapter = new PagesToAddedAdapter(mPathList, this);
        mRecyclerView.setAdapter(mPagesToAddedAdapter);
        mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Empties the scan library's image folder on start so crops from an earlier session are
        // gone. A failure is only logged.
        try {
            //clear cached images
            org.apache.commons.io.FileUtils.cleanDirectory(Utils.getDirectory(getApplicationContext()));
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Switches between the empty state and the page grid. The empty state shows the label and home
     * buttons, hides the grid and add button, and dims generate to 30% alpha and makes it
     * non-clickable. Call it after every change to mPathList.
     */
    void updateVisibilityViews() {
        mAddPage.setVisibility(mPathList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mGenerateFile.setClickable(!mPathList.isEmpty());
        mGenerateFile.setAlpha(mPathList.isEmpty() ? 0.3f : 1);
        mLabelHomeContainer.setVisibility(mPathList.isEmpty() ? View.VISIBLE : View.GONE);
        mHomeButtons.setVisibility(mPathList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mPathList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.from_gallery)
    public void fromGallery() {
        // Entry from the home buttons starts a fresh pick, so clearing hasClickBack keeps the
        // current pages.
        hasClickBack = false;
        showGallery();
        hideAddPageChoice();
    }

    @OnClick(R.id.import_photo)
    public void importPhotos() {
        // Unlike fromGallery, this leaves hasClickBack and the add-page menu as they are.
        showGallery();
    }

    @OnClick(R.id.take_photo)
    public void takePhotos() {
        showCameraPreview();
    }

    @OnClick(R.id.with_camera)
    public void withCamera() {
        // A fresh capture from the home buttons, so previous pages are kept.
        hasClickBack = false;
        showCameraPreview();
        hideAddPageChoice();
    }

    /**
     * Results go to handleGallery. The action is switched to GET_CONTENT after
     * the extras are set, so multiple selection can arrive as ClipData.
     */
    void showGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, RequestCodes.REQUEST_CODE_GALLERY);
    }

    /**
     * The photo is written to a timestamped file kept in sFileName, which is
     * later passed to the edit screen.
     */
    void showCameraPreview() {

        // The capture code is passed to CameraPermissionUtils as a Runnable.
        // onRequestPermissionsResult forwards grant results to the same instance.
        CameraPermissionUtils.getInstance().checkCameraPermission(this, new Runnable() {
            @Override
            public void run() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture gets a new name from the current milliseconds, so earlier photos
                // are not overwritten.
                sFileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                File file = new File(sFileName);
                // The file is exposed through the app's FileProvider authority, the package name
                // plus .provider. Every activity that can handle the capture intent gets read and
                // write access to that URI, so the camera app can write the photo.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ScanDocumentsActivity.this,
                        getPackageName() + ".provider", file));
                List<ResolveInfo> resInfoList = getPackageManager()
                        .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, FileProvider.getUriForFile(ScanDocumentsActivity.this,
                            getPackageName() + ".provider", file), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(cameraIntent, RequestCodes.REQUEST_CODE_CAMERA);
            }
        });
    }

    /**
     * After a capture, the raw photo opens in the scan library for cropping, and
     * the cropped path comes back as "scannedResult".
     */
    private void launchEditPictureActivity() {
        // Marks the camera as the source, so back can retake the photo.
        isFromCamera = true;
        Intent editIntent = new Intent(this, ScanActivity.class);
        editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        editIntent.putExtra("path", sFileName);
        startActivityForResult(editIntent, RequestCodes.REQ_CODE_EDIT_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionUtils.getInstance().onRequestPermissionsResult(this, grantResults);
    }

    void hideAddPageChoice() {
        mAddPageContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.add_page)
    public void addPage() {
        // Toggles the add-page menu. Elevation 12 draws it above the grid.
        if (mAddPageContainer.getVisibility() != View.VISIBLE) {
            mAddPageContainer.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(mAddPageContainer, 12);
        } else {
            hideAddPageChoice();
        }
    }

    @OnClick(R.id.generate_file)
    public void generatePDF() {
        showRenameFileDialog(false, new RenameFileDialog.RenameFileListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void fileRenamed(String fileName, RenameFileDialog dialog) {
                // If a PDF with this name already exists in the attachment folder, an error is
                // shown and the rename dialog stays open for another name. Otherwise the dialog
                // closes, the title takes the name and generation starts.
                File file = new File(directoryAttachment, fileName + ".pdf");

                if (file.exists()) {
                    final AttachmentFileErrorDialog fileExistDialog = new AttachmentFileErrorDialog(ScanDocumentsActivity.this, getString(R.string.file_already_exist));
                    fileExistDialog.setYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fileExistDialog.dismiss();
                        }
                    });
                    fileExistDialog.show();
                } else {
                    dialog.dismiss();
                    mFileName.setText(fileName);
                    new GeneratePDFAsyncTask().execute();
                }
            }
        });
    }

    @OnClick(R.id.title)
    public void renameDoc() {
        // Only changes the title. The title text becomes the PDF name when generation runs.
        showRenameFileDialog(true, new RenameFileDialog.RenameFileListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void fileRenamed(String fileName, RenameFileDialog dialog) {
                mFileName.setText(fileName);
                dialog.dismiss();
            }
        });
    }

    void showRenameFileDialog(boolean isRename, RenameFileDialog.RenameFileListener listener) {
        // Prefills the dialog with the current title. isRename is true from the title tap and
        // false from generate.
        new RenameFileDialog(this, mFileName.getText().toString(), isRename, listener).show();
    }

    @OnClick(R.id.imageViewBack)
    public void clickBack() {
        // With no pages, back deletes the temp folder and leaves. Otherwise it reopens the source
        // of the last result: the camera, the gallery, or the edit screen of the last edited page.
        // hasClickBack makes the next camera or gallery result replace the pages added last.
        if (mPathList.isEmpty()) {
            clearTempFile();
            finish();
        } else {
            hasClickBack = true;
            if (isFromCamera) {
                showCameraPreview();
            } else if (isFromGallery) {
                showGallery();
            } else {
                // The stored index may point past the list after pages were deleted. For example,
                // index 3 with 3 pages left shows an information dialog instead of opening the
                // editor.
                if (mLastIndex < mPathList.size()) {
                    onEvent(new EditPictureEvent(mLastIndex));
                } else {
                    new InformationDialog(ScanDocumentsActivity.this,
                            R.string.error_scan_document_action_impossible).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the on-screen back arrow, so it does not simply
        // finish.
        clickBack();
    }

    @OnClick(R.id.close)
    public void cancel() {
        // With pages present, leaving needs confirmation. Only onSaveAndExit deletes the temp
        // folder and finishes; the other choice keeps the user on this screen.
        if (mPathList.isEmpty()) {
            clearTempFile();
            finish();
        } else {
            SaveBeforeExitDialog saveBeforeExitDialog = new SaveBeforeExitDialog(this,
                    new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
                        @Override
                        public void onSaveAndExit() {
                            clearTempFile();
                            finish();
                        }

                        @Override
                        public void onExitWithoutSave() {

                        }
                    }, getString(R.string.confirm_attached_file_deleted),
                    getString(R.string.exit_scan_document));
            saveBeforeExitDialog.setTextHtml(true);
            saveBeforeExitDialog.setHideTextLogo(true);
            saveBeforeExitDialog.setShowTitleLogo(true);
            saveBeforeExitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both source flags are reset on every result, and the branches below set them again where
        // needed.
        isFromGallery = false;
        isFromCamera = false;

        // Result code 2 from any returning screen restarts the camera, whatever the request code.
        if (resultCode == 2) {
            showCameraPreview();
        } else if (resultCode == RESULT_OK) {
            // A camera result goes on to cropping. Crop, edit and gallery results update the page
            // list.
            switch (requestCode) {
                case RequestCodes.REQ_CODE_EDIT_PICTURE:
                    handleEditPicture(data);
                    break;
                case RequestCodes.REQUEST_CODE_EDIT:
                    handleEdit(data);
                    break;
                case RequestCodes.REQUEST_CODE_CAMERA:
                    launchEditPictureActivity();
                    break;
                case RequestCodes.REQUEST_CODE_GALLERY:
                    handleGallery(data);
                    break;
            }
            // The superclass is called only for successful results.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // On cancel or any other code, the grid is refreshed. The source flag is set so that
            // back reopens the camera, including after a cancelled crop, or the gallery.
            if (mPagesToAddedAdapter != null) {
                mPagesToAddedAdapter.notifyDataSetChanged();
            }
            updateVisibilityViews();
            switch (requestCode) {
                case RequestCodes.REQUEST_CODE_CAMERA:
                    isFromCamera = true;
                    break;
                case RequestCodes.REQUEST_CODE_GALLERY:
                    isFromGallery = true;
                    break;
                case RequestCodes.REQ_CODE_EDIT_PICTURE:
                    isFromCamera = true;
                    break;
            }
        }
    }

    /**
     * With hasClickBack set, the retaken page replaces the previously added page wherever it now
     * is in the list, and its file is deleted. Paths already in the list are not added again.
     */
    private void handleEditPicture(Intent data) {
        isFromCamera = true;
        try {
            if (hasClickBack) {
                removeLastAddedPaths();
            }
            // Cleared after the removal, so only the new capture is tracked for the next back.
            mLastAddedPaths.clear();
            String path = data.getStringExtra("scannedResult");
            // A duplicate path is skipped and not tracked, so a later back does not delete it.
            if (!mPathList.contains(path)) {
                mPathList.add(path);
                mLastAddedPaths.add(path);
            }
            mPagesToAddedAdapter.notifyDataSetChanged();
            updateVisibilityViews();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Replaces the edited page by removing its old path and putting the result at its position
     * (at the end when the old path is no longer in the list).
     */
    private void handleEdit(Intent data) {
        // The index is read before removal so the result goes back into the same slot. For
        // example, editing b in [a,b,c] removes b and inserts the result at index 1.
        int index = mPathList.indexOf(sFileName);
        if (sFileName != null)
            mPathList.remove(sFileName);

        String path = data.getStringExtra("scannedResult");
        // If the result path is already in the list, the edited page stays removed and nothing is
        // inserted.
        if (!mPathList.contains(path)) {
            mPathList.add(index < 0 ? mPathList.size() : index, path);
            nbAdded = 1;
        }
        mPagesToAddedAdapter.notifyDataSetChanged();
        updateVisibilityViews();
    }

    /**
     * When hasClickBack is set, the pages from the previous pick still in the list are removed and
     * deleted first, so a re-pick replaces them. Picked files are copied into the job's temp folder, so
     * later deletes only touch copies.
     */
    private void handleGallery(Intent data) {
        isFromGallery = true;
        try {
            if (hasClickBack) {
                removeLastAddedPaths();
            }
            mLastAddedPaths.clear();
            List<String> pathsFromGallery = new LinkedList<>();
            // Multiple selection arrives as ClipData, and a single pick arrives as the intent's
            // data URI. Each URI is turned into a file path by one of two helpers, chosen by
            // whether the device runs Android N or later.
            if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                nbAdded = clip.getItemCount();
                for (int i = 0; i < nbAdded; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        pathsFromGallery.add(FileUtil.getFilePath(getApplicationContext(),
                                item.getUri()));
                    else
                        pathsFromGallery.add(com.obvatra.connectedsurveyor.core.utils.FileUtils.getFilePath(getApplicationContext(),
                                item.getUri()));
                }
            } else {
                nbAdded = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    pathsFromGallery.add(FileUtil.getFilePath(getApplicationContext(),
                            data.getData()));
                else
                    pathsFromGallery.add(com.obvatra.connectedsurveyor.core.utils.FileUtils.getFilePath(getApplicationContext(),
                            data.getData()));
            }

            for (String filePath : pathsFromGallery) {
                File pathFromGalery = new File(filePath);
                // The copy goes to temp under the job's attachments folder from PdfUtils and keeps
                // the source file name.
                File tempFile = new File(org.apache.commons.io.FileUtils.
                        getFile(PdfUtils.getFilePath(
                                true,
                                this,
                                mJobNumber.replaceAll("/", "_") + "/Attachments//temp/"),
                                pathFromGalery.getName()).getPath());

                // If the folder cannot be created, that file is skipped and the remaining picks
                // are still processed.
                if (!tempFile.getParentFile().exists())
                    if (!tempFile.getParentFile().mkdirs()) {
                        continue;
                    }
                org.apache.commons.io.FileUtils.copyFile(pathFromGalery,
                        tempFile);
                // The list and mLastAddedPaths hold the copy's path, so a later removal deletes
                // only the copy.
                mPathList.add(tempFile.getAbsolutePath());
                mLastAddedPaths.add(tempFile.getAbsolutePath());

                mPagesToAddedAdapter.notifyDataSetChanged();
                updateVisibilityViews();
            }
        } catch (Exception e) {
            Log.e("ScanDocumentActivity", e.getMessage(), e);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter gets this activity as its listener. Since long-press drag is off, this call
        // is the only way a move begins.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void removeLastAddedPaths() {
        for (String lastPath : mLastAddedPaths) {
            // A file is deleted only if its path was still in the list, so a page the user already
            // removed from the grid leaves its file alone.
            if (mPathList.remove(lastPath)) {
                new File(lastPath).delete();
            }
        }
    }

    @Subscribe
    public void onEvent(final DeletePictureEvent event) {
        // Asks for confirmation before dropping a page. onSaveAndExit removes it at the event's
        // position and refreshes the grid, and the other choice does nothing. The page file stays
        // on disk.
        SaveBeforeExitDialog dialog = new SaveBeforeExitDialog(ScanDocumentsActivity.this,
                new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
            @Override
            public void onSaveAndExit() {
                mPathList.remove(event.getPosition());
                mPagesToAddedAdapter.notifyDataSetChanged();
                updateVisibilityViews();
            }

            @Override
            public void onExitWithoutSave() {

            }
        }, getString(R.string.confirm_remove_scanned_picture),
                getString(R.string.remove_scanned_picture));
        dialog.setHideTextLogo(true);
        dialog.setShowTitleLogo(true);
        dialog.setTextHtml(true);
        dialog.show();
    }

    @Subscribe
    public void onEvent(final EditPictureEvent event) {
        // Stores the page index and path for clickBack and handleEdit, then opens the scan library
        // in edit mode on that file.
        mLastIndex = event.getPosition();
        Intent editIntent = new Intent(this, ScanActivity.class);
        editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        editIntent.putExtra("IS_EDIT", true);
        sFileName = mPathList.get(event.getPosition());

        editIntent.putExtra("path", sFileName);
        startActivityForResult(editIntent, RequestCodes.REQUEST_CODE_EDIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Delete and edit events from the grid arrive only between onStart and onStop.
        EventBus.getDefault().register(ScanDocumentsActivity.this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(ScanDocumentsActivity.this);
        super.onStop();
    }

    private void clearTempFile() {
        // Deletes the per-job temp folder with the gallery copies. It runs when back or cancel
        // leaves the screen and after a successful PDF.
        File tempFolder = new File(PdfUtils.getFilePath(
                true, this, mJobNumber.replaceAll("/", "_") + "/Attachments//temp/"));
        if (tempFolder.exists())
            try {
                org.apache.commons.io.FileUtils.deleteDirectory(tempFolder);
            } catch (IOException e) {
                Log.e("ScanDocumentActivity", e.getMessage(), e);
            }
    }

    /**
     * Copies what it needs from the activity on the UI thread in onPreExecute. doInBackground then
     * reads only these fields and the size of mPathList.
     */
    private class GeneratePDFAsyncTask extends AsyncTask<Void, Void, Uri> {
        GeneratePDFDialog mGeneratePDFDialog;
        String jobNumber;
        String user;
        List<String> pathList;
        String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGeneratePDFDialog = new GeneratePDFDialog(ScanDocumentsActivity.this);
            mGeneratePDFDialog.show();
            user = ((CSApplication) (getApplication())).getUser_2().getUserLogin();
            jobNumber = mJobNumber;
            // Only paths whose file still exists are kept.
            pathList = new LinkedList<>();
            for (String path : mPathList) {
                File file = new File(path);
                if (file.exists())
                    pathList.add(path);
            }
            // The title text plus .pdf becomes the output name.
            fileName = mFileName.getText().toString() + ".pdf";
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // Returns null when nothing remains or any page file is missing. For example, 4 pages
            // with one deleted file give 3 ≠ 4.
            if (pathList.isEmpty() || pathList.size() != mPathList.size())
                return null;
            return PdfUtils.generateAttachementsPdf(getApplicationContext(), pathList,
                    jobNumber, fileName);
        }

        @Override
        protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            // The progress dialog is made cancelable before dismissal and is closed in both
            // outcomes.
            if (mGeneratePDFDialog != null && mGeneratePDFDialog.isShowing()) {
                mGeneratePDFDialog.setCancelable(true);
                mGeneratePDFDialog.dismiss();
            }
            if (result != null) {
                File file = new File(result.getPath());
                // Integer division gives whole megabytes, rounded down.
                long fileSize = file.length() / 1024 / 1024; //in MB
                if (fileSize <= FILE_MAX_SIZE) {
                    // The PDF URI goes back to the caller as the result data, and the temp copies
                    // are then deleted.
                    Intent returnIntent = new Intent();
                    returnIntent.setData(result);
                    setResult(RESULT_OK, returnIntent);
                    clearTempFile();
                    finish();
                } else {
                    // An oversized PDF keeps the user here with the current pages.
                    final AttachmentFileErrorDialog attachmentFileErrorDialog =
                            new AttachmentFileErrorDialog(ScanDocumentsActivity.this,
                                    getString(R.string.file_size_exceeded));
                    attachmentFileErrorDialog.setYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attachmentFileErrorDialog.dismiss();
                        }
                    });
                    attachmentFileErrorDialog.show();
                }
            } else {
                // The list shrinks to the files that still exist, so missing pages drop out. The
                // adapter is given the new list object, because the reassignment replaces the one
                // it held.
                mPathList = pathList;
                final AttachmentFileErrorDialog attachmentFileErrorDialog =
                        new AttachmentFileErrorDialog(ScanDocumentsActivity.this,
                                getString(R.string.generate_pdf_error));
                attachmentFileErrorDialog.setYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentFileErrorDialog.dismiss();
                    }
                });
                attachmentFileErrorDialog.show();
                mPagesToAddedAdapter.setPath(mPathList);
                mPagesToAddedAdapter.notifyDataSetChanged();
                updateVisibilityViews();
            }
        }
    }
}

/*
 * Login screen that authenticates a user either with a password or, in support mode, from a data
 * file the user picks. A login attempt starts a UserLoginTask whose outcome comes back over
 * EventBus as an AuthSuccessEvent or ErrorEvent, received only while the activity is started.
 * mAuthTask stays set from launch until one of those handlers clears it, which blocks duplicate
 * attempts. Storage permission is checked through StoragePermissionUtils before each action, which
 * is handed over as a Runnable. A root layout that detects the soft keyboard calls back here so
 * the form can scroll into view.
 */
package com.obvatra.connectedsurveyor.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.support.AppPropertiesManager;
import com.obvatra.connectedsurveyor.core.support.SupportManager;
import com.obvatra.connectedsurveyor.core.utils.AnimationUtils;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.StoragePermissionUtils;
import com.obvatra.connectedsurveyor.job.common.utils.FileChooserUtils;
import com.obvatra.connectedsurveyor.job.list.JobListActivity;
import com.obvatra.connectedsurveyor.login.events.AuthSuccessEvent;
import com.obvatra.connectedsurveyor.login.events.DownloadNewDataCompletedEvent;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;
import com.obvatra.connectedsurveyor.login.service.UserLoginTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Page de connexion
 */
public class LoginActivity extends AppCompatActivity implements KeyBoardShownListener {

    private static final String LOG_TAG = "LoginActivity";

    /**
     * Request code for the file picker; onActivityResult acts only on this code.
     */
    private static final int FILE_SELECT_CODE = 1;

    @Bind(R.id.login_input)
    EditText mLoginView;
    @Bind(R.id.password_input)
    EditText mPasswordView;
    @Bind(R.id.error_message)
    TextView mErrorText;
    @Bind(R.id.login_form)
    ScrollView mLoginFormView;
    @Bind(R.id.root_view)
    SoftKeyBoardDetectorLinearLayout mRootView;
    @Bind(R.id.header_layout)
    RelativeLayout header;
    @Bind(R.id.title_layout)
    LinearLayout titleLayout;
    @Bind(R.id.login_progress_layer)
    View mProgressLayer;
    @Bind(R.id.login_progress)
    View mProgressView;
    @Bind(R.id.log_in_button)
    Button mButtonLogin;
    @Bind(R.id.browse_data)
    Button mBrowseDatas;
    @Bind(R.id.load_data)
    Button mLoadDatas;

    /**
     * task d'authentification
     */
    private UserLoginTask mAuthTask = null;

    /**
     * Latched true on the first keyboard-shown callback and reset when the keyboard hides, so the
     * form scrolls once per appearance even though the callback repeats on every measure.
     */
    private boolean mKeyboardShown = false;

    /**
     * Path du fichier importé
     */
    private String mPathDatas;
    /**
     * True when a stored user pre-filled and locked the login field; in that case the login field
     * is not highlighted on errors.
     */
    private boolean isAlreadyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the session disconnected until an AuthSuccessEvent sets it back to connected.
        CSApplication.getInstance().setConnected(false);
        setContentView(R.layout.activity_login);
        setupWindowAnimations();
        // Must follow setContentView and precede any use of mRootView, because the view fields are
        // null until bound.
        ButterKnife.bind(this);
        mRootView.setKeyBoardShownListener(this);

        // With a stored user, the login is filled in and locked, the cursor goes to its end and
        // focus moves to the password; otherwise focus goes to the login field. The keyboard is
        // requested visible only if focus was actually taken.
        User user = CSApplication.getInstance().getUser_2();
        if (user != null) {
            isAlreadyLogin = true;
            mLoginView.setText(user.getUserLogin());
            mLoginView.setSelection(mLoginView.getText().toString().length());
            mLoginView.setEnabled(false);
            mLoginView.setTextColor(getResources().getColor(R.color.grey_darker));
            if (mPasswordView.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            if (mLoginView.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
        mPasswordView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id,
                                                  KeyEvent keyEvent) {
                        // Either the Enter key or the IME Done action triggers a login attempt.
                        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent
                                .KEYCODE_ENTER)) || id == EditorInfo.IME_ACTION_DONE) {
                            attemptLogIn();
                        }
                        // Returning false leaves the event unconsumed, so the default editor
                        // action handling still runs.
                        return false;
                    }
                });
        //Request permission for Storage access
        StoragePermissionUtils.getInstance().checkStoragePermission(this, new Runnable() {
            @Override
            public void run() {
                // The mode-dependent visibility is applied only when the storage check runs this
                // action.
                updateViews();
            }
        });
    }

    /**
     * Methode permettant de changer le style de la page en fonction du mode
     */
    private void updateViews() {
        // Support mode hides the password field and login button, shows the browse and load
        // buttons and keeps the keyboard hidden; normal mode does the reverse and restores the app
        // directory after any support session.
        if (AppPropertiesManager.isModeSupport()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mPasswordView.setVisibility(View.GONE);
            mLoginView.setEnabled(false);
            mButtonLogin.setVisibility(View.GONE);
            mBrowseDatas.setVisibility(View.VISIBLE);
            mLoadDatas.setVisibility(View.VISIBLE);
        } else {
            mPasswordView.setVisibility(View.VISIBLE);
            mButtonLogin.setVisibility(View.VISIBLE);
            mBrowseDatas.setVisibility(View.GONE);
            mLoadDatas.setVisibility(View.GONE);
            SupportManager.restoreConnectedSurveyorDirAfterSupportEnded(this);
        }
    }

    /**
     * Methode permettant d'affecter les animation lors des transitions entre app
     */
    private void setupWindowAnimations() {
        // Exit transitions exist only from Lollipop on; older devices keep the default animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.activity_explode);
            getWindow().setExitTransition(transition);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means login results posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Tentative de connexion au serveur
     */
    @OnClick(R.id.log_in_button)
    public void attemptLogIn() {
        // Ignores the tap while the progress layer is showing or a task is still in flight, so
        // only one UserLoginTask runs at a time.
        if (mProgressLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        KeyboardUtils.hideSoftKyeboard(this, mRootView);
        if (mAuthTask != null) {
            return;
        }
        //Request permission for Storage access
        StoragePermissionUtils.getInstance().checkStoragePermission(this,  new Runnable() {
            @Override
            public void run() {
                // Clears the previous error state before the new attempt.
                mErrorText.setVisibility(View.INVISIBLE);
                mLoginView.setBackground(getResources().getDrawable(R.drawable
                        .edit_text_background));
                mPasswordView.setBackground(getResources().getDrawable(R.drawable
                        .edit_text_background));
                showProgress(true);
                // Execute l'asynchronous task
                // L'authentification se fait au cours de l'execution de la tache
                mAuthTask = new UserLoginTask(mLoginView.getText().toString().trim(),
                        mPasswordView.getText().toString(), LoginActivity.this);
                // The result arrives asynchronously as an AuthSuccessEvent or ErrorEvent; the
                // login is trimmed, but the password is sent exactly as typed.
                mAuthTask.execute((Void) null);
            }
        });

    }

    private void exportdb(){

        try {
            InputStream mInput = getAssets().open("mj_database");
            System.out.println("assests folde path : "+mInput);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            File sd = Environment.getExternalStorageDirectory();
            Environment.getExternalStorageDirectory().getAbsolutePath();

            if (sd.canWrite()) {
                String currentDBPath = "/data/data/" + getPackageName()
                        + "/databases/mj_database";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, "mj_database");
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB)
                            .getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
                System.out.println("DB exported sucessfully");
            }
        } catch (Exception e) {
            System.out.println("Error in DB exported ");
        }
    }

    private void importdb() {
        try {
            String currentDBPath = "/data/data/" + getPackageName()
                    + "/databases/";
            InputStream mInput = getAssets().open("mj_database");
            String outFileName = currentDBPath + "mj_database";
            OutputStream mOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int size;
            while ((size = mInput.read(buffer)) > 0) {
                mOutput.write(buffer, 0, size);
            }

            mOutput.flush();
            mOutput.close();
            mInput.close();

            System.out.println("DB imported sucessfully");
        } catch (Exception e) {
            System.out.println("Error in DB imported ");
        }
    }

    /**
     * Lance l'app d'exploration
     */
    @OnClick(R.id.browse_data)
    public void browseDatas() {
        showFileChooser();
        // Clears any earlier error once the picker has been launched.
        mErrorText.setVisibility(View.GONE);
    }

    /**
     * Affiche la page d'exploration
     */
    private void showFileChooser() {
        // Use the GET_CONTENT intent
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; the file is filtered by name only after it has been picked.
        target.setType("*/*");
        target.addCategory(Intent.CATEGORY_OPENABLE);

        // A second intent for a device-specific file manager is built, and both intents go to
        // FileChooserUtils with the same request code.
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        intent.putExtra("CONTENT_TYPE", "*/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        FileChooserUtils.launchFileChooser(LoginActivity.this, target, intent, FILE_SELECT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns no data stops here, before super.onActivityResult is called.
        if (data == null) {
            return;
        }
        boolean restore = false;
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Converts the returned content URI to a file path; if that fails, the
                        // error is only logged.
                        mPathDatas = FileUtils.getFilePath(getApplicationContext(), data.getData());
                    } catch (URISyntaxException e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                    // && binds tighter than ||, so the accepted names are exactly "mj_database",
                    // or any name containing "_support_" and ending in ".zip". For example,
                    // "a_support_b.zip" sets restore, "mj_database" loads without restore, and
                    // "data.zip" is ignored.
                    if (mPathDatas != null && ((FileUtils.getLastPathComponent(mPathDatas).equals("mj_database")) ||
                            FileUtils.getLastPathComponent(mPathDatas).contains("_support_") &&
                                    FileUtils.getLastPathComponent(mPathDatas).endsWith(".zip"))) {
                        if (FileUtils.getLastPathComponent(mPathDatas).contains("_support_") && FileUtils.getLastPathComponent(mPathDatas).endsWith(".zip")) {
                            restore = true;
                        }
                        SupportManager.loadDatas(LoginActivity.this, mPathDatas, restore);
                    }
                }
                break;
            default:
                break;
        }
        // super is reached for every result that carried data.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Subscribe
    public void onMessageEvent(DownloadNewDataCompletedEvent download) {
        // Shows the stored user's login once new data has been downloaded.
        mLoginView.setText(CSApplication.getInstance().getUser_2().getUserLogin());
    }


    @OnClick(R.id.load_data)
    public void loadDatas() {
        // Does nothing unless a stored user exists; that user's login is copied into the field and
        // then used for the lookup.
        if (CSApplication.getInstance().getUser_2() != null) {
            mErrorText.setVisibility(View.GONE);
            mLoginView.setText(CSApplication.getInstance().getUser_2().getUserLogin());
            //Request permission for Storage access
            StoragePermissionUtils.getInstance().checkStoragePermission(this, new Runnable() {
                @Override
                public void run() {
                    DBUserManager userManager = new DBUserManager();
                    // The lookup reads the copied login back from the field, trimmed.
                    User user = userManager.getUserByLogin(mLoginView.getText().toString().trim());

                    //Login does not exist
                    if (user == null) {
                        // An unknown login is reported through the same ErrorEvent path as a
                        // failed attempt, which this activity handles while it is registered.
                        EventBus.getDefault().post(new ErrorEvent(getString(R.string.error_incorrect_login)));
                    } else {
                        // Execute l'asynchronous task
                        // L'authentification se fait au cours de l'execution de la tache
                        mAuthTask = new UserLoginTask(mLoginView.getText().toString().trim(),
                                "", LoginActivity.this);
                        // The support-mode login sends an empty password.
                        mAuthTask.execute((Void) null);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The storage permission request; its result is forwarded so the
            // pending action can run.
            case RequestCodes.REQ_CODE_PERMISSSIONS:
                // Only the storage request code is handled; other results are ignored and super is
                // not called.
                StoragePermissionUtils.getInstance().onRequestPermissionsResult(this, grantResults);
                break;
        }
    }


    /**
     * Affiche ou fait disparaitre le spinner
     */
    public void showProgress(final boolean show) {
        // Despite the variable name, the duration is the platform's medium animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (show) {
            // Showing reveals the layer with a circular animation; hiding removes it at once with
            // no animation.
            AnimationUtils.circularRevealActivity(mProgressLayer, false);
        } else {
            mProgressLayer.setVisibility(View.GONE);
        }
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the final visibility again once the fade ends.
                mProgressView.setVisibility(show ? View.VISIBLE
                        : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // AsyncTask.cancel(true) may interrupt the running task; mAuthTask is not reset here and
        // stays set until a result event handler clears it.
        if (mAuthTask != null) {
            //Force api call to stop
            mAuthTask.cancel(true);
        } else {
            //Kill application and process
            finish();
            // With no task running, back finishes the activity and ends the whole process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Handle lorsque l'utilisateur s'est connecte correctement
     *
     * @param success Evenement
     */
    @Subscribe
    public void onMessageEvent(AuthSuccessEvent success) {
        // Records the current mode in the version properties file before leaving the screen.
        AppPropertiesManager.createVersionPropertiesFile(AppPropertiesManager.isModeSupport());
        // Clearing the task lets a later attempt start.
        mAuthTask = null;

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this);
        CSApplication.getInstance().setConnected(true);

        // Display the job list in support mode or once the terms of use are accepted
        if (AppPropertiesManager.isModeSupport() || isTermsOfUseAccepted(getApplicationContext(), success.mLogin)) {
            // Support mode always goes to the job list; otherwise the job list opens only if the
            // terms were already accepted for this login, and the terms screen opens instead. Both
            // screens receive the login under "LOGIN".
            Intent joblist = new Intent(this, JobListActivity.class);
            joblist.putExtra("LOGIN", success.mLogin);
            ActivityCompat.startActivity(this, joblist, options.toBundle());
        } else {
            Intent termsOfUse = new Intent(this, TermsOfUseActivity.class);
            termsOfUse.putExtra("LOGIN", success.mLogin);
            ActivityCompat.startActivity(this, termsOfUse, options.toBundle());
        }
    }

    /**
     * handle lorsque l'utilisateur n'a pas reussi a se connecter
     *
     * @param event L'evenement
     */
    @Subscribe
    public void onMessageEvent(ErrorEvent event) {
        // Hides the spinner and clears the task first, so a new attempt is allowed even when the
        // event carries no message.
        showProgress(false);
        mAuthTask = null;
        if (event.mMessage != null) {
            mErrorText.setVisibility(View.VISIBLE);
            // The message is rendered as HTML markup.
            mErrorText.setText(Html.fromHtml(event.mMessage));
            // Clears the password and marks it in error; the login field is marked only when it
            // was typed rather than pre-filled.
            mPasswordView.setText(null);
            mPasswordView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_background));
            if (!isAlreadyLogin) {
                mLoginView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_background));
            }
            // Moves focus back to the password and shows the keyboard for a retry.
            if (mPasswordView.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }

    }

    public boolean isTermsOfUseAccepted(Context context ,String login) {
        // Counts as accepted only when the int stored under "terms_accepted_" plus the login
        // equals 5. A missing key reads as 0, so a login never seen is not accepted. This is the
        // same private preferences file the timesheet store uses.
        return  (context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE).getInt("terms_accepted_" + login, 0)) == 5;
    }

    private void onSoftKeyboardShown() {
        if (!mKeyboardShown) {
            mKeyboardShown = true;

            // Posting defers the scroll until after the pending layout pass, when the form has its
            // new size; ScrollView clamps the target, so this scrolls to the end.
            mLoginFormView.post(new Runnable() {
                @Override
                public void run() {
                    mLoginFormView.scrollTo(0, mLoginFormView.getBottom());
                }
            });
        }
    }

    private void onSoftKeyboardHidden() {
        // Resetting the latch lets the next appearance of the keyboard scroll the form again.
        mKeyboardShown = false;
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        // Called from the root layout on every measure pass, so the same value can arrive many
        // times in a row.
        if (isShowing) {
            onSoftKeyboardShown();
        } else {
            onSoftKeyboardHidden();
        }
    }
}

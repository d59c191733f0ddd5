/*
 * Entry point for quickly recording a note: on each resume it either sends the user to log in or
 * picks the job to record for. When connected, it loads the app-owned jobs of the current user and
 * sorts them. With exactly one job it opens that job's notes screen with recording started, with
 * several it shows a job picker, and with none it just closes. It finishes in every branch, and in
 * the picker branch it finishes when the dialog is dismissed.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.personalnotes.dialog.SelectJobDialog;
import com.obvatra.connectedsurveyor.login.LoginActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordNoteActivity extends AppCompatActivity {



    @Override
    protected void onStart() {
        super.onStart();
        Log.i("RecordNoteActivity", "onStart");


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("RecordNoteActivity", "onStart");


        if(CSApplication.getInstance().isConnected()) {
            List<Job> listJob = DBJobManager.getInstance().getJobsOwnedByAppForUser(CSApplication.getInstance().getUser_2().getId());

            // App-owned jobs first, then most recently synced (to the minute), then by job number
            Collections.sort(listJob, new Comparator<Job>() {
                @Override
                public int compare(Job job1, Job job2) {

                    // Owner order applies only when both owners are set and differ. If neither
                    // owner is "APP" (case ignored), sync dates are skipped and job numbers
                    // decide.
                    if(job1.getSystemOwner() != null && job2.getSystemOwner() != null && !job1.getSystemOwner().equals(job2.getSystemOwner())) {
                        if("APP".equalsIgnoreCase(job1.getSystemOwner())) {
                            return -1;
                        } else if("APP".equalsIgnoreCase(job2.getSystemOwner())) {
                            return 1;
                        }
                    } else if(job2.getSyncDate() != null && job1.getSyncDate() != null && !job2.getSyncDate().equals(job1.getSyncDate())) {
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(job2.getSyncDate());
                        // Seconds and milliseconds are cleared so dates in the same minute count
                        // as equal, e.g. 10:15:20 and 10:15:50 fall through to the job number.
                        cal1.set(Calendar.SECOND, 0);
                        cal1.set(Calendar.MILLISECOND, 0);
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(job1.getSyncDate());
                        cal2.set(Calendar.SECOND, 0);
                        cal2.set(Calendar.MILLISECOND, 0);
                        if(!cal1.equals(cal2)) {
                            // The arguments are reversed so the later sync date sorts first.
                            return job2.getSyncDate().compareTo(job1.getSyncDate());
                        }
                    }
                    return job1.getJobNumber().compareTo(job2.getJobNumber());
                }
            });


            // A single job skips the picker. The extras tell JobActivity to show personal notes
            // and start recording, and FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
            // existing JobActivity in the task.
            if(listJob.size() == 1) {
                Intent intent = new Intent(this, JobActivity.class);
                intent.putExtra("JOB", listJob.get(0).getJobNumber());
                intent.putExtra("FRAGMENT_TO_DISPLAY", "PERSONAL_NOTES");
                intent.putExtra("START_RECORDING", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                startActivity(intent);
                finish();
            } else if(!listJob.isEmpty()){

                SelectJobDialog dialog = new SelectJobDialog(this, listJob);
                // The activity finishes however the picker is closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        } else {
            // When isConnected is false, the login screen is opened instead.
            Intent intent = new Intent(this, LoginActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

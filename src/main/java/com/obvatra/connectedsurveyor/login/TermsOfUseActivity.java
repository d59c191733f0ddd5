/*
 * Shows the terms of use from an HTML asset bundled with the app and records acceptance for each
 * login. The accept button is enabled only after the user scrolls to the bottom. Accepting stores
 * a flag in shared preferences and opens the job list with the same login. Rejecting, or pressing
 * back, returns to a fresh login screen.
 */
package com.obvatra.connectedsurveyor.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.list.JobListActivity;

public class TermsOfUseActivity extends AppCompatActivity implements NestedScrollView.OnScrollChangeListener {
	
    @Bind(R.id.acceptButton)
    Button mAccept;
    @Bind(R.id.scrollViewTerms)
    NestedScrollView mScroller;
    @Bind(R.id.contentText)
    WebView mContent;
    /**
     * Login read from the "LOGIN" extra; it keys the stored acceptance and is passed on to the job
     * list.
     */
    String mLogin;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_of_use);
        ButterKnife.bind(this);
        mLogin = getIntent().getExtras().getString("LOGIN");
        mScroller.setOnScrollChangeListener(this);
        // Consuming every touch stops the WebView from handling gestures itself, so scrolling
        // happens in the enclosing NestedScrollView whose listener watches for the end.
        mContent.setOnTouchListener(new View.OnTouchListener() {
        @Override
        	public boolean onTouch(View view, MotionEvent event) {
          		return true;
        	}
    	});
        mContent.loadUrl("file:///android_asset/termsOfUse.html");
	}

    @OnClick(R.id.acceptButton)
    public void agreeTermsofUse() {
        setTermsOfUseAccepted(getApplicationContext(), mLogin);
        Intent intent = new Intent(this, JobListActivity.class);
        intent.putExtra("LOGIN", mLogin);
        ActivityCompat.startActivity(this, intent, null);
        finish();
    }
    
    @OnClick(R.id.rejectButton)
    public void rejectTermsOfUse() {        
        //landing on login activity
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the current task, so the login screen starts as
        // its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        startActivity(intent);
        finish();
    }
    
    public void setTermsOfUseAccepted(Context context, String login) {
        SharedPreferences.Editor e = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE).edit();
        // The key includes the login, so each user's acceptance is stored separately.
        e.putInt("terms_accepted_" + login, 5);
        e.apply();
    }
    
    @Override
    public void onBackPressed()
    {
        moveTaskToBack(false);
        rejectTermsOfUse();
        
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // The bottom is reached when the offset equals content height minus viewport height. For
        // example, content of 3000px in a 1200px viewport enables the button at y = 1800. Only
        // exact equality triggers this, and nothing here disables the button again.
        if (y == nestedScrollView.getChildAt(0).getMeasuredHeight()-nestedScrollView.getMeasuredHeight()) {
            mAccept.setEnabled(true);
        }
    }
}

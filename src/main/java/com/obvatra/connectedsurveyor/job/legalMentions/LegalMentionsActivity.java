/*
 * Shows one web page below a subtitle. onCreate reads the page address and title from the starting
 * intent's extras, binds views with ButterKnife, configures the WebView, and loads the address
 * while a progress dialog is shown. MyBrowser keeps followed links inside the same WebView and
 * dismisses the dialog when a page finishes. The back image hides the keyboard and closes the
 * activity.
 */
package com.obvatra.connectedsurveyor.job.legalMentions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;

public class LegalMentionsActivity extends AppCompatActivity {

    /**
     * Both are filled from the URL and PAGENAME extras in onCreate and stay null when the intent
     * carries no extras.
     */
    String url;
    String subTitle;

    @Bind(R.id.subTitle)
    TextView msubTitle;
    @Bind(R.id.webView)
    WebView webView;

    ProgressDialog progressDialog;

    @OnClick(R.id.imageViewBack)
    public void clickBack() {
        KeyboardUtils.hideSoftKyeboard(this, webView);
        LegalMentionsActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_mentions);
        // Must run after setContentView so that msubTitle and webView are found before they are
        // used below.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Url");


        Bundle extras = getIntent().getExtras();
        // A missing extras bundle is caught here and printed, leaving url and subTitle null.
        try {
            url = extras.getString("URL");
            subTitle = extras.getString("PAGENAME");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        msubTitle.setText(subTitle);

        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());

        // The dialog is shown before loading and dismissed by MyBrowser.onPageFinished.
        progressDialog.show();
        webView.loadUrl(url);

    }

    /**
     * Loading the link itself and returning true keeps navigation in this WebView, and each new
     * page shows the dialog again until onPageFinished dismisses it.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("on url " + url);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            System.out.println("on finish");
        }
    }
}

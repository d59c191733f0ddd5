/*
 * Shows four tappable rows of legal documents. Each click handler sets a page address and a title,
 * then opens LegalMentionsActivity with them as the URL and PAGENAME extras. Two rows open HTML
 * bundled in the app's assets and two open remote pages. Views are bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.legalMentions;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;

public class LegalMentionsFragment extends Fragment {

    private final static String LOG_TAG = "LegalMentionsFragment";
    /**
     * Both are set by a click handler just before openIntent; openIntent takes the address as a
     * parameter but reads subTitle from the field, so the handler must set subTitle first.
     */
    String data;
    String subTitle;

    @Bind(R.id.RelativeLayoutLM2)
    RelativeLayout RelativeLayoutLM2;
    @Bind(R.id.RelativeLayoutLM3)
    RelativeLayout RelativeLayoutLM3;
    @Bind(R.id.RelativeLayoutLM4)
    RelativeLayout RelativeLayoutLM4;
    @Bind(R.id.RelativeLayoutLM5)
    RelativeLayout RelativeLayoutLM5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_legal_mentions, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Opens the bundled legal notice asset under the title LEGAL NOTICE.
     */
    @OnClick(R.id.RelativeLayoutLM2)
    public void termClick() {
        data = "file:///android_asset/legal_notice.html";
        subTitle = "LEGAL NOTICE";
        openIntent(data);
    }

    /**
     * Opens the bundled terms-of-use asset under the title TERMS OF USE.
     */
    @OnClick(R.id.RelativeLayoutLM3)
    public void legalClick() {
        data = "file:///android_asset/term_use.html";
        subTitle = "TERMS OF USE";
        openIntent(data);
    }

    /**
     * Opens a remote privacy page under the title GDPR.
     */
    @OnClick(R.id.RelativeLayoutLM4)
    public void gdprClick() {
        data = "https://privacy.example/home/1.0.10/#/home";
        subTitle = "GDPR";
        openIntent(data);
    }

    /**
     * Opens a remote data protection policy page under its policy title.
     */
    @OnClick(R.id.RelativeLayoutLM5)
    public void dataClick() {
        data = "https://privacy.example/privacypolicy";
        subTitle = "Acme Group Personal Data Protection Policy";
        openIntent(data);
    }

    /**
     * The intent is built with the application context but started through the fragment;
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing LegalMentionsActivity in the task to the top,
     * finishing any activities above it.
     */
    private void openIntent(String url) {
        Intent mIntent = new Intent(getActivity().getApplicationContext(), LegalMentionsActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("URL", url);
        mIntent.putExtra("PAGENAME", subTitle);
        startActivity(mIntent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields so the fragment stops referring to views after its view
        // is destroyed.
        ButterKnife.unbind(this);
    }
}

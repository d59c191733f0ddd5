/*
 * A LinearLayout tile showing an image and a title, inflated from square_logo_and_text and bound
 * with ButterKnife in every constructor. The compile overloads fill it from a chapter bean or a
 * certificate part bean. The first chapter overload and the certificate overload also install a
 * click listener that posts an event on the default EventBus, so the tile only reacts to taps
 * after one of them has run. Each such call replaces the previous listener.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.AnimationUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificateClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ChapterClickedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SquareLogoAndTextLayout extends LinearLayout {

    public SquareLogoAndTextLayout(Context context) {
        super(context);
        init();
    }

    public SquareLogoAndTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, and the
     * returned view is this one, so bind finds the ids here.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.square_logo_and_text, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The bound fields are package-visible rather than private because the generated binder
     * assigns them directly.
     */
    @Bind(R.id.text)
    TextView mTitle;

    @Bind(R.id.image)
    ImageView mImageView;

    @Bind(R.id.loader_layer)
    View mLoaderLayer;

    /**
     * On click, starts the circular reveal on the loader layer and then posts a
     * ChapterClickedEvent with the chapter, the report and the report list.
     */
    public void compile(final ChapterViewBean chapterViewBean, final ReportViewBean reportViewBean, final ArrayList<ReportViewBean> listReport) {
        mImageView.setImageDrawable(getResources().getDrawable(chapterViewBean.getLogoId()));
        mTitle.setText(chapterViewBean.getName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.circularRevealActivity(mLoaderLayer, true);
                EventBus.getDefault().post(new ChapterClickedEvent(chapterViewBean, reportViewBean, listReport));
            }
        });
    }

    /**
     * Display-only variant: it never touches the click listener, so a listener set by an earlier
     * compile call on the same view stays active.
     */
    public void compile(final ChapterViewBean chapterViewBean) {
        mImageView.setImageDrawable(getResources().getDrawable(chapterViewBean.getLogoId()));
        mTitle.setText(chapterViewBean.getName());
    }

    /**
     * Appends return_cs or return_pms to the name, depending on isFromCS, and paints that suffix
     * red.
     */
    public void compile(final CertificatePartViewBean chapterViewBean) {
        String textWithRedEnd;
        String initText = chapterViewBean.getName();

        if (chapterViewBean.isFromCS()) {
            textWithRedEnd = initText+ getResources().getString(R.string.return_cs);
        }
        else {
            textWithRedEnd = initText + getResources().getString(R.string.return_pms);
        }
        mImageView.setImageDrawable(getResources().getDrawable(chapterViewBean.getLogoId()));

        Spannable WordtoSpan = new SpannableString(textWithRedEnd);
        // The span runs from the name's length to the full length, so it covers exactly the
        // suffix. For example, a 4-character name with a 5-character suffix is coloured from 4 to
        // 9. An empty suffix gives start equal to end and colours nothing.
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), chapterViewBean.getName().length(), textWithRedEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(WordtoSpan);
        // Bold applies to the whole title, and the chapter overloads do not reset this typeface.
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CertificateClickedEvent(chapterViewBean));
            }
        });
    }
}

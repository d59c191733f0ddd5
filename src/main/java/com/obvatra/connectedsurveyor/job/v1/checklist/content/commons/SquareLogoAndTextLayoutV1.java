/*
 * Shows a logo and a title in a tile inflated from square_logo_and_text, filled from a chapter or
 * a certificate part. Both constructors inflate and bind the views through init, so a compile
 * overload must be called afterwards to fill them. The chapter-with-reports overload and the
 * certificate overload make the whole tile clickable: a click plays a circular reveal on the
 * loader layer and posts an EventBus event carrying the shown data.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.CertificateClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ChapterClickedEventV1;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SquareLogoAndTextLayoutV1 extends LinearLayout {

	@Bind(R.id.text)
	TextView mTitle;

	@Bind(R.id.image)
	ImageView mImageView;

	@Bind(R.id.loader_layer)
	View mLoaderLayer;

	public SquareLogoAndTextLayoutV1(Context context) {
		super(context);
		init();
	}

	public SquareLogoAndTextLayoutV1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, and
	 * rootView is this view itself; binding has to follow inflation because the ids are looked up
	 * in the inflated views.
	 */
	private void init() {
		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflaterService);
		View rootView = li.inflate(R.layout.square_logo_and_text, this, true);
		ButterKnife.bind(this, rootView);
	}

	/**
	 * On click, subscribers to ChapterClickedEventV1 receive the chapter together with the current
	 * report and the whole report list captured here.
	 */
	public void compile(final ChapterViewBeanV1 chapter, final ReportViewBeanV1 report, final ArrayList<ReportViewBeanV1> reports) {
		mImageView.setImageDrawable(getResources().getDrawable(chapter.getLogoId()));
		mTitle.setText(chapter.getName());

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationUtils.circularRevealActivity(mLoaderLayer, true);
				EventBus.getDefault().post(new ChapterClickedEventV1(chapter,report, reports));
			}
		});
	}

	/**
	 * Display-only variant: it sets logo and title but registers no listener, so a listener left
	 * by an earlier compile call on this view stays in place.
	 */
	public void compile(final ChapterViewBeanV1 chapter) {
		mImageView.setImageDrawable(getResources().getDrawable(chapter.getLogoId()));
		mTitle.setText(chapter.getName());
	}

	public void compile(final CertificatePartViewBeanV1 certificate) {

		String returnedText;
		String titleTemp;
		titleTemp = certificate.getName();
		// The suffix depends on isFromCS: return_cs is appended when it is true, return_pms
		// otherwise.
		if(certificate.isFromCS()) {
			returnedText =titleTemp + getResources().getString(R.string.return_cs);
		} else {
			returnedText = titleTemp + getResources().getString(R.string.return_pms);
		}
		mImageView.setImageDrawable(getResources().getDrawable(certificate.getLogoId()));

		// The red span starts at the name's length, so only the appended suffix turns red; for
		// example, a 4-character name followed by a 6-character suffix colours characters 4 to 9.
		Spannable spannable = new SpannableString(returnedText);
		spannable.setSpan(new ForegroundColorSpan(Color.RED),
				certificate.getName().length(), returnedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTitle.setText(spannable);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationUtils.circularRevealActivity(mLoaderLayer, true);
				EventBus.getDefault().post(new CertificateClickedEventV1(certificate));
			}
		});
	}
}

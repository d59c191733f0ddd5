/*
 * Draws a page holding only the no-item message, in bold 13-point text placed by drawCenteredText
 * after the parent template has drawn.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;

public class NoItemPDF extends ParentTemplatePDF {

	boolean showSubTitle = false;
	PdfItemViewBean creditedItem;

	public NoItemPDF(Context mContext, PdfItemViewBean mJob, boolean isSelectedCreditedItem) {
		super(mContext, true, mJob, isSelectedCreditedItem);
		this.creditedItem = mJob;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect textBound = new Rect();
		String sample = getContext().getString(R.string.no_item);
		// The bounds are taken with the paint as it stands, before the bold 13 settings below.
		mTextPaint.getTextBounds(sample, 0, sample.length(), textBound);
		mTextPaint.setTypeface(getTypeFaceBold());
		mTextPaint.setTextSize(13);
		drawCenteredText(canvas, 595, sample, 0, 50, 25, mTextPaint);
	}
}

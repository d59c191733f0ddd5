/*
 * Renders a one-page PDF cover for a survey job by painting shapes, bitmaps and text at fixed page
 * coordinates in onDraw. The constructor stores the job, the surveyor list, the flag text and two
 * mode switches, builds every paint once, and, unless the page is a draft, decodes the stamp and
 * the saved signature and prepares the matrices that place them. onDraw then draws the header
 * band, the logo, the title and ship block, then the dates, surveyors, issue and place columns,
 * and finally the stamp and signature. It changes the sizes and typefaces of some of those shared
 * paints partway through. The static calculateInSampleSize picks a power-of-two decode reduction
 * for low-density screens.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefCountryManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.job.common.utils.TemplatePdf;
import com.obvatra.connectedsurveyor.job.common.view.SignatureView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonCoverPagePDF extends TemplatePdf {
	private Paint mDrawPaint;
	private Job mJob;
	private Paint mLinePaint;
	private TextPaint mBlackTextPaint;
	private TextPaint mBoldTextPaint;
	private TextPaint mRedTextPaint;
	private Paint mFillPaint;
	private Path mPath;
	private SimpleDateFormat mSDF;
	private TextPaint mGreyTextPaint;
	private TextPaint mWhiteTitletextPaint;
	private List<Surveyor> mSurveyors;
	/**
	 * Stamp bitmap, decoded only when the page is not a draft; onDraw recycles it and sets it to
	 * null after drawing it.
	 */
	private Bitmap stamp;
	private String mCurrentFlag;
	/**
	 * Matrix that stretches the stamp to 70x70 and moves it to (330, 730).
	 */
	private Matrix mStamp;
	private boolean mIsDraft;
	/**
	 * Signature bitmap read from the file given by SignatureView.loadSignatureFile; stays null
	 * when not a draft or when decoding yields nothing.
	 */
	private Bitmap signature;
	private Matrix mSignatureMatrix;
	/**
	 * Chooses between the R.string.iss and R.string.planned_insp_items strings, both for the
	 * header title and for the label above the date of issue.
	 */
	private boolean misIss;


	public CommonCoverPagePDF(Context context, Job job, List<Surveyor> surveyors, String currentFlag, boolean isDraft, boolean _misIss) {
		super(context);
		this.mJob=job;
		this.mSurveyors=surveyors;
		this.mCurrentFlag=currentFlag;
		this.mIsDraft=isDraft;
		this.misIss=_misIss;

		mDrawPaint = new Paint();


		mDrawPaint.setAntiAlias(false);
		mDrawPaint.setFilterBitmap(true);
		mDrawPaint.setDither(true);

		mLinePaint = new Paint();
		mLinePaint.setColor(Color.BLACK);
		mLinePaint.setStrokeWidth(1);
		mLinePaint.setStyle(Style.STROKE);

		mBlackTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mBlackTextPaint.setColor(Color.BLACK);
		mBlackTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_11));
		mBlackTextPaint.setTypeface(getTypeFaceNormal());

		mBoldTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mBoldTextPaint.setColor(Color.BLACK);
		mBoldTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_11));
		mBoldTextPaint.setDither(true);
		mBoldTextPaint.setSubpixelText(true);
		mBoldTextPaint.setTypeface(getTypeFaceBold());

		mRedTextPaint = new TextPaint();
		mRedTextPaint.setColor(getResources().getColor(R.color.red_text_pdf));
		mRedTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_16));
		mRedTextPaint.setSubpixelText(true);
		mRedTextPaint.setTypeface(getTypeFaceBold());

		mFillPaint = new Paint();
		mFillPaint.setColor(getResources().getColor(R.color.grey_pdf_header));
		mFillPaint.setStyle(Style.FILL);

		mGreyTextPaint = new TextPaint();
		mGreyTextPaint.setColor(getResources().getColor(R.color.grey_pdf_text));
		mGreyTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_9));
		mGreyTextPaint.setSubpixelText(true);
		mGreyTextPaint.setTypeface(getTypeFaceNormal());

		mWhiteTitletextPaint = new TextPaint();
		mWhiteTitletextPaint.setColor(Color.WHITE);
		mWhiteTitletextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_20));
		mWhiteTitletextPaint.setSubpixelText(true);
		mWhiteTitletextPaint.setTypeface(getTypeFaceNormal());


		mPath = new Path();
		mPath.setFillType(FillType.WINDING);

		// Gives a two-digit day, the full English month name and a four-digit year, whatever the
		// device locale.
		mSDF = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

		if (!mIsDraft) {

			try {
				// First pass reads only the bounds, used to pick a sample size on low-density screens
				BitmapFactory.Options options = new BitmapFactory.Options();
				BitmapFactory.decodeResource(getResources(), R.drawable.bv_stamp, options);
				final float currentDensity = getResources().getDisplayMetrics().density;

				// Only screens below 1.5 density get a reduced decode, aimed at about 100x100;
				// denser screens decode at full size.
				if (currentDensity < 1.5) {
					options.inSampleSize = calculateInSampleSize(options, 100, 100);
				} else {
					options.inSampleSize = 1;
				}
				options.inJustDecodeBounds = false;
				stamp = BitmapFactory.decodeResource(getResources(), R.drawable.bv_stamp, options);
				stamp.setDensity(0);
				// ScaleToFit.FILL stretches both axes independently, so the stamp always ends up
				// exactly 70x70 whatever its aspect ratio.
				RectF target = new RectF(0, 0, 70, 70);
				RectF source = new RectF(0, 0, stamp.getWidth(), stamp.getHeight());
				mStamp = new Matrix();
				mStamp.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
				// The translation runs after the scaling, so it moves the already-scaled stamp to
				// page position (330, 730).
				mStamp.postTranslate(330f, 730f);
				
				BitmapFactory.Options optionsSign = new BitmapFactory.Options();
				BitmapFactory.decodeFile(SignatureView.loadSignatureFile(getContext()).getCanonicalPath(), optionsSign);
    		    
    		    if (currentDensity < 1.5) {
    		    	optionsSign.inSampleSize = calculateInSampleSize(optionsSign, 230, 120);
    		    } else {
    		    	optionsSign.inSampleSize = 1;
    		    }
    		    optionsSign.inJustDecodeBounds = false;
    		    // The file is decoded a second time with the chosen sample size; the block below
    		    // runs only if this returns a bitmap.
    		    signature = BitmapFactory.decodeFile(SignatureView.loadSignatureFile(getContext()).getCanonicalPath(),optionsSign);
    		    if (signature != null) {
    		    signature.setDensity(0);
				RectF targetSign = new RectF(0, 0, 115, 60);
				RectF sourceSign = new RectF(0, 0, signature.getWidth(), signature.getHeight());
				mSignatureMatrix = new Matrix();
				mSignatureMatrix.setRectToRect(sourceSign, targetSign, Matrix.ScaleToFit.FILL);
				// The signature is scaled to 115x60 and placed to the right of the stamp, at the
				// same height of 730.
				mSignatureMatrix.postTranslate(400f, 730f);
    		    }

				
			} catch (IOException e) {
				// An IOException from getCanonicalPath lands here and is only logged, so the
				// constructor still finishes.
				Log.e("CommonCoveragePdf", e.getMessage(), e);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {


		super.onDraw(canvas);

		// The grey header is a quadrilateral whose right edge slants from x 574 at the top to x
		// 524 at y 249.
		mPath.moveTo(15, 15);
		mPath.lineTo(15, 249);
		mPath.lineTo(524, 249);
		mPath.lineTo(574, 15);
		mPath.lineTo(15, 15);

		canvas.drawPath(mPath, mFillPaint);

		mPath.reset();

		// The red band runs under the grey header from y 249 to 267, and its right end is closed
		// with an arc instead of a straight edge.
		mPath.moveTo(15, 249);
		mPath.lineTo(15, 267);
		mPath.lineTo(508, 267);

		RectF rectF = new RectF(483, 220, 524.5f, 267);
		// The arc starts at 90 degrees (the bottom of the oval) and sweeps 77 degrees
		// counter-clockwise, bending the band's end up toward the header's slanted edge.
		mPath.arcTo(rectF, 90, -77);

		mPath.lineTo(15, 249);
		// mFillPaint keeps this red colour after this point, because the paint belongs to the
		// object.
		mFillPaint.setColor(getResources().getColor(R.color.red_pdf_header));
		canvas.drawPath(mPath, mFillPaint);

		Paint drawPaint = new Paint();
		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);
		drawPaint.setDither(true);

		Bitmap myLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_my_veristar);
		myLogo.setDensity(0);
		RectF target = new RectF(0, 0, 100, 123);
		RectF source = new RectF(0, 0, myLogo.getWidth(), myLogo.getHeight());
		Matrix logo = new Matrix();
		logo.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
		// The logo is stretched to 100x123 and placed at x 247, so its centre sits near the middle
		// of a 595-wide page.
		logo.postTranslate(247f, 56f);

		canvas.drawBitmap(myLogo, logo, drawPaint);

		// The logo is decoded again on every draw and freed straight away.
		myLogo.recycle();


		drawTextCenteredHorizontallyInPage(canvas, getContext().getString(misIss?R.string.iss:R.string.planned_insp_items).toUpperCase(), 216, mWhiteTitletextPaint);

		drawTextCenteredHorizontallyInPage(canvas, mJob.getJobNumber(), 300, mRedTextPaint);

		drawText(canvas , getContext().getString(R.string.report_number), 278, 319, mGreyTextPaint);


		// The grey paint is enlarged for the ship name and set back to size 9 normal straight
		// after, because the next label needs the small style.
		mGreyTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_36));
		mGreyTextPaint.setTypeface(getTypeFaceBoldItalic());
		// Each start value is the previous y plus the height the helper reports for the block it
		// just drew, so later rows move down when text wraps.
		int start4 = 350 + drawText(canvas ,595, mJob.getShipName(),0, 350, mGreyTextPaint, true).getHeight();
		mGreyTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_9));
		mGreyTextPaint.setTypeface(getTypeFaceNormal());
		int start5 = start4 + drawText(canvas, getContext().getString(R.string.ship_s_name), 272, start4, mGreyTextPaint).getHeight() + 2;
		
		// A draft inserts the red DRAFT line and pushes the rows below it 6 units further down, on
		// top of the common 16-unit gap.
		if (mIsDraft) {
			mRedTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_20));
			mRedTextPaint.setTypeface(getTypeFaceBold());

			drawText(canvas, getContext().getString(R.string.draft), 265, start5, mRedTextPaint);
			start5 = start5 + 6;
		}
		start5 = start5 + 16;
		
		drawTextRightAligned(canvas, getContext().getString(R.string.bv_reg_nr), 236, start5, mBlackTextPaint);

		drawText(canvas, replaceTextIfNull(mJob.getShipRegisterNumber()), 248, start5, mBoldTextPaint);
		
		start5=start5+13;
		
		// The IMO row and its 12-unit advance appear only when the number is non-null and
		// non-empty; otherwise the connecting district takes its place.
		if (mJob.getShipIMONumber() != null && !mJob.getShipIMONumber().isEmpty()) {
			drawTextRightAligned(canvas, getContext().getString(R.string.imo_number_label)+":", 236, start5, mBlackTextPaint);

			drawText(canvas, replaceTextIfNull(mJob.getShipIMONumber()), 248, start5, mBoldTextPaint);
			start5=start5+12;

		}
		
		drawTextRightAligned(canvas, getContext().getString(R.string.connecting_disctrict), 236, start5, mBlackTextPaint);

		// The wrapped block's height minus 2 is added to the y position, so each following label
		// lines up with the last line of this value.
		int connectingDistrictWidth = drawTextInWidthAndGoToLineIfNecessary(canvas, 595 - 248, "BV " + replaceTextIfNull(mJob.getConnectingDistrictName()), 248, start5, mBoldTextPaint).getHeight() - 2;

		start5 = start5 + connectingDistrictWidth;
		
		drawTextRightAligned(canvas, getContext().getString(R.string.flag), 236, start5, mBlackTextPaint);

		// This value wraps at a width of 595, while the neighbouring values wrap at 595 - 248.
		int flagWidth =drawTextInWidthAndGoToLineIfNecessary(canvas, 595, replaceTextIfNull(mCurrentFlag),248,start5,mBoldTextPaint).getHeight()-2;

		start5 = start5 + flagWidth ;


		drawTextRightAligned(canvas, getContext().getString(R.string.ship_manager), 236, start5, mBlackTextPaint);

		int shipManagerWidth=drawTextInWidthAndGoToLineIfNecessary(canvas,595-248,replaceTextIfNull(mJob.getShipManagerName()),248,start5,mBoldTextPaint).getHeight()-2;

		start5 = start5 + shipManagerWidth;

		drawTextRightAligned(canvas, getContext().getString(R.string.ship_owner), 236, start5, mBlackTextPaint);

		drawTextInWidthAndGoToLineIfNecessary(canvas,595-248,replaceTextIfNull(mJob.getShipOwnerName()),248,start5,mBoldTextPaint);


		// From here on the grey, black and bold paints are changed for the smaller bottom section;
		// they are not restored afterwards.
		mGreyTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_12));
		mGreyTextPaint.setTypeface(getTypeFaceBold());

		mBlackTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_9));
		mBoldTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_9));
		drawText(canvas, getContext().getString(R.string.dates_of_survey), 80, 659, mGreyTextPaint);
		drawText(canvas, getContext().getString(R.string.start), 80, 672, mBoldTextPaint);

		// A missing start or end date is printed as "-".
		if (mJob.getSurveyStartDate() != null) {
			drawText(canvas, mSDF.format(mJob.getSurveyStartDate()), 158, 672, mBlackTextPaint);
		} else {
			drawText(canvas, "-", 158, 672, mBlackTextPaint);
		}
		drawText(canvas, getContext().getString(R.string.end), 80, 684, mBoldTextPaint);

		if (mJob.getSurveyEndDate() != null) {
			drawText(canvas, mSDF.format(mJob.getSurveyEndDate()), 158, 684, mBlackTextPaint);
		} else {
			drawText(canvas, "-", 158, 684, mBlackTextPaint);
		}

		drawText(canvas, getContext().getString(R.string.surveyors), 80, 713, mGreyTextPaint);

		// Surveyor names are joined as "First Last" with ", " between entries and none after the
		// last; an empty list gives an empty string.
		String surveyors = "";
		for (int i = 0; i < mSurveyors.size(); i++) {
			surveyors += mSurveyors.get(i).getFirstName() + " " + mSurveyors.get(i).getLastName();
			if (i < mSurveyors.size() - 1) {
				surveyors += ", ";
			}
		}
		drawTextInWidthAndGoToLineIfNecessary(canvas, 230, surveyors, 80, 727, mBlackTextPaint);
		
		if (misIss){ 
			drawText(canvas, getContext().getString(R.string.iss), 80, 757, mGreyTextPaint);
		}else
			drawText(canvas, getContext().getString(R.string.planned_insp_items), 80, 757, mGreyTextPaint);

		drawText(canvas, getContext().getString(R.string.date_of_issue), 80, 770, mBoldTextPaint);

		// The date of issue is the moment of drawing, not a value stored on the job.
		drawText(canvas, mSDF.format(new Date()), 158, 770, mBlackTextPaint);

		drawText(canvas, getContext().getString(R.string.issued_by), 80, 781, mBoldTextPaint);

		// Only the first surveyor is named as the issuer, and the line is left blank when the list
		// is null or empty.
		if (mSurveyors != null && !mSurveyors.isEmpty()) {
			drawText(canvas, replaceTextIfNull(mSurveyors.get(0).getFirstName() + " " + mSurveyors.get(0).getLastName()), 158, 781, mBlackTextPaint);
		}
		drawText(canvas, getContext().getString(R.string.place_of_survey), 330, 659, mGreyTextPaint);

		int place = drawTextInWidthAndGoToLineIfNecessary(canvas, 595 - 330, replaceTextIfNull(mJob.getPlaceOfSurvey()), 330, 672, mBlackTextPaint).getHeight();
		
		// The country line goes directly under the place text, however many lines the place text
		// wrapped to.
		int country = place + 672;

		drawText(canvas, replaceTextIfNull(DBRefCountryManager.getInstance().getCountryNameByAsmsIdAndJobNumber(mJob.getCountryId(), mJob.getJobNumber())), 330, country, mBlackTextPaint);

		drawText(canvas, getContext().getString(R.string.stamp_signature), 330, 713, mGreyTextPaint);

		// Both bitmaps are freed after one draw, and the stamp is also nulled.
		if (!mIsDraft) {
			canvas.drawBitmap(stamp, mStamp, drawPaint);
			stamp.recycle();
			stamp = null;
			if (signature != null) {
				canvas.drawBitmap(signature, mSignatureMatrix, drawPaint);
			signature.recycle();}
		}

		drawText(canvas, getContext().getString(R.string.document_issued_subject_to_ssom), 80, 804, mBoldTextPaint);
	}
	
	/**
	 * Starting from 1, doubles the factor while both decoded dimensions divided by it still exceed
	 * the request. The loop stops as soon as either side fits. Example: 400x300 with a 100x100
	 * request gives 2, then 4, and stops there because 400/4 = 100 is not greater than 100, so it
	 * returns 4. A zero outWidth or outHeight returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        while (width / inSampleSize > reqWidth && height / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
	}

}

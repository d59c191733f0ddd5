/*
 * Paints an RFS page onto a canvas, in French or English, from the job, ship, signer and survey
 * code values given to the main constructor. init resolves every label string once from the
 * language flag. onDraw then places the logo, header, title, job and surveyor lines, the signer,
 * place and ship lines, the wrapped survey code list, the signature area and a framed footer at
 * fixed canvas coordinates. The wrapped height of the code list shifts the after-codes label,
 * signature label, date and signature stroke downward, while the footer keeps fixed positions.
 * Text placement relies on drawText and getWidthFromTextAndPaint from the base template.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.utils.TemplatePdfV1;

public class RFSTemplatePDFV1 extends TemplatePdfV1 {

    private static final String LOG_TAG = "RFSTemplatePDFV1";

    String mJobNumber;
    public String mDate;
    String mShipName;
    String mShipRegister;
    String mPlace;
    String mRole;
    String mSignedName;
    String mSurveyorLead;
    String mListSurveyCodes;
    /**
     * Read only by init to choose between the French and English label resources.
     */
    boolean mIsFrLanguage;
    /**
     * When false, the signature label and date are still drawn but no signature stroke.
     */
    boolean mIsSigned;
    /**
     * Signature path already scaled to size; onDraw only translates a copy of it into place.
     */
    private Path mPathScaledToDraw;

    private String labelFooter1;
    private String labelFooter2;
    private String labelFooter3;
    private String labelHeader;
    private String labelTitle;
    private String labelJobNumber;
    private String labelSurveyor;
    private String labelSurveySigned;
    private String labelRole;
    private String labelPlace;
    private String labelShipName;
    private String labelAfterCodes;
    String labelSignature;
    private String labelBeforeCodes;


    /**
     * All fields are assigned before init runs because init reads mIsFrLanguage; calling it first
     * would pick the English labels whatever the flag.
     */
    public RFSTemplatePDFV1(Context $Context, String jobNumber, String date, String ShipName, String ShipRegister, String Place, String Role, String signedName, String surveyorLead, String listSurveyCodes, boolean isFrLanguage, boolean isSigned, Path pathScaledToDraw) {
        super($Context);
        mJobNumber = jobNumber;
        mDate = date;
        mShipName = ShipName;
        mShipRegister = ShipRegister;
        mPlace = Place;
        mRole = Role;
        mSignedName = signedName;
        mSurveyorLead = surveyorLead;
        mListSurveyCodes = listSurveyCodes;
        mIsFrLanguage = isFrLanguage;
        mIsSigned = isSigned;
        mPathScaledToDraw = pathScaledToDraw;
        init();

    }

    /**
     * Used when inflated from a layout: no data fields are set and mIsFrLanguage keeps its default
     * false, so init loads the English labels.
     */
    public RFSTemplatePDFV1(Context $Context, AttributeSet $AttributeSet) {
        super($Context, $AttributeSet);
        init();
    }

    public RFSTemplatePDFV1(Context $Context, AttributeSet $AttributeSet, int $DefStyleAttr) {
        super($Context, $AttributeSet, $DefStyleAttr);
        init();
    }

    private void init() {
        // Each label is resolved once here; onDraw only reads these fields, so redraws do not
        // consult the language flag again.
        labelSignature = (mIsFrLanguage) ? getContext().getString(R.string.labelSignature_pdf_fr) : getContext().getString(R.string.labelSignature_pdf_en);
        labelAfterCodes = (mIsFrLanguage) ? getContext().getString(R.string.labelAfterCodes_pdf_fr) : getContext().getString(R.string.labelAfterCodes_pdf_en);
        labelBeforeCodes = (mIsFrLanguage) ? getContext().getString(R.string.labelBeforeCodes_pdf_fr) : getContext().getString(R.string.labelBeforeCodes_pdf_en);
        labelShipName = (mIsFrLanguage) ? getContext().getString(R.string.labelShipName_pdf_fr) : getContext().getString(R.string.labelShipName_pdf_en);
        labelPlace = (mIsFrLanguage) ? getContext().getString(R.string.labelPlace_pdf_fr) : getContext().getString(R.string.labelPlace_pdf_en);
        labelRole = (mIsFrLanguage) ? getContext().getString(R.string.labelRole_pdf_fr) : getContext().getString(R.string.labelRole_pdf_en);
        labelSurveySigned = (mIsFrLanguage) ? getContext().getString(R.string.labelSurveySigned_pdf_fr) : getContext().getString(R.string.labelSurveySigned_pdf_en);
        labelSurveyor = (mIsFrLanguage) ? getContext().getString(R.string.labelSurveyor_pdf_fr) : getContext().getString(R.string.labelSurveyor_pdf_en);
        labelJobNumber = (mIsFrLanguage) ? getContext().getString(R.string.labelJobNumber_pdf_fr) : getContext().getString(R.string.labelJobNumber_pdf_en);
        labelTitle = (mIsFrLanguage) ? getContext().getString(R.string.labelTitle_pdf_fr) : getContext().getString(R.string.labelTitle_pdf_en);
        labelHeader = (mIsFrLanguage) ? getContext().getString(R.string.labelHeader_pdf_fr) : getContext().getString(R.string.labelHeader_pdf_en);
        labelFooter1 = (mIsFrLanguage) ? getContext().getString(R.string.labelFooter1_pdf_fr) : getContext().getString(R.string.labelFooter1_pdf_en);
        labelFooter2 = (mIsFrLanguage) ? getContext().getString(R.string.labelFooter2_pdf_fr) : getContext().getString(R.string.labelFooter2_pdf_en);
        labelFooter3 = (mIsFrLanguage) ? getContext().getString(R.string.labelFooter3_pdf_fr) : getContext().getString(R.string.labelFooter3_pdf_en);
    }

    @Override
    protected void onDraw(Canvas $Canvas) {
        super.onDraw($Canvas);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // The logo is decoded on every draw; DENSITY_NONE stops the canvas from rescaling it by
        // screen density, so only the matrix below sets its size.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        bitmap.setDensity(Bitmap.DENSITY_NONE);

        RectF dst = new RectF(0, 0, 75, 91);
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio inside the 75 by 91 box: a 300 by 300 bitmap scales by
        // 0.25 to 75 by 75 and is centred with an 8 unit offset from the top.
        m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);


        // Moves the fitted logo to the page margin; in the 300 by 300 example the image lands at x
        // 49, y 61.
        m.postTranslate(49, 53);

        $Canvas.drawBitmap(bitmap, m, paint);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize((float) 10);
        textPaint.setTypeface(getTypeFaceNormal());

        // The header is uppercased and given a 400 wide block starting at x 225, to the right of
        // the logo box.
        drawText($Canvas, 400, labelHeader.toUpperCase(), 225, 96, textPaint, false);

        // The title paint is underlined, bold and 12 units high; the title is drawn across the
        // full 595 wide span from x 0.
        textPaint = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize((float) 12);
        textPaint.setSubpixelText(true);
        textPaint.setTypeface(getTypeFaceBold());

        drawText($Canvas, 595, labelTitle, 0, 202, textPaint, true);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize((float) 10);
        textPaint.setTypeface(getTypeFaceBold());

        // textPaintTmp, regular, draws the labels of the body lines and textPaintTmp2, bold, draws
        // their values, both at 12 units.
        TextPaint textPaintTmp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintTmp.setColor(Color.BLACK);
        textPaintTmp.setTextSize((float) 12);
        textPaintTmp.setDither(true);
        textPaintTmp.setSubpixelText(true);
        textPaintTmp.setTypeface(getTypeFaceNormal());

        TextPaint textPaintTmp2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintTmp2.setColor(Color.BLACK);
        textPaintTmp2.setTextSize((float) 12);
        textPaintTmp2.setDither(true);
        textPaintTmp2.setSubpixelText(true);
        textPaintTmp2.setTypeface(getTypeFaceBold());

        // Each value starts at the label's x plus the label's measured width plus 2, so a 60 wide
        // label at 328 puts its value at 390; every block here is given exactly its measured text
        // width.
        drawText($Canvas, getWidthFromTextAndPaint(labelJobNumber, textPaint), labelJobNumber, 328, 250, textPaint, true);
        drawText($Canvas, getWidthFromTextAndPaint(mJobNumber, textPaintTmp2), mJobNumber, 330 + getWidthFromTextAndPaint(labelJobNumber, textPaint), 250, textPaintTmp2, true);

        drawText($Canvas, getWidthFromTextAndPaint(labelSurveyor, textPaint), labelSurveyor, 328, 262, textPaint, true);
        drawText($Canvas, getWidthFromTextAndPaint(mSurveyorLead, textPaintTmp2), mSurveyorLead, 330 + getWidthFromTextAndPaint(labelSurveyor, textPaint), 262, textPaintTmp2, true);

        // The signer line chains four blocks with gaps of 6, 5 and 5 after each preceding text:
        // with widths 80, 70 and 30 for the label, the name and the role label, the name starts at
        // 135, the role label at 210 and the role at 245.
        drawText($Canvas, getWidthFromTextAndPaint(labelSurveySigned, textPaintTmp), labelSurveySigned, 49, 350, textPaintTmp, false);
        drawText($Canvas, getWidthFromTextAndPaint(mSignedName, textPaintTmp2), mSignedName, 55 + getWidthFromTextAndPaint(labelSurveySigned, textPaintTmp), 350, textPaintTmp2, false);

        drawText($Canvas, getWidthFromTextAndPaint(labelRole, textPaintTmp), labelRole, 60 + getWidthFromTextAndPaint(labelSurveySigned, textPaintTmp) + getWidthFromTextAndPaint(mSignedName, textPaintTmp2), 350, textPaintTmp, false);
        drawText($Canvas, getWidthFromTextAndPaint(mRole, textPaintTmp2), mRole, 65 + getWidthFromTextAndPaint(labelSurveySigned, textPaintTmp) + getWidthFromTextAndPaint(mSignedName, textPaintTmp2) + getWidthFromTextAndPaint(labelRole, textPaintTmp), 350, textPaintTmp2, false);

        drawText($Canvas, getWidthFromTextAndPaint(labelPlace, textPaintTmp), labelPlace, 49, 375, textPaintTmp, false);
        // The place is uppercased before it is measured, so the width matches the text actually
        // drawn.
        drawText($Canvas, getWidthFromTextAndPaint(mPlace.toUpperCase(), textPaintTmp2), mPlace.toUpperCase(), 55 + getWidthFromTextAndPaint(labelPlace, textPaintTmp), 375, textPaintTmp2, false);

        drawText($Canvas, getWidthFromTextAndPaint(labelShipName, textPaintTmp), labelShipName, 49, 400, textPaintTmp, false);
        // Ship name and register number are uppercased and joined as NAME (REGISTER) in one bold
        // block, measured on the same joined string.
        drawText($Canvas, getWidthFromTextAndPaint(mShipName.toUpperCase() + " (" + mShipRegister.toUpperCase() + ")", textPaintTmp2), mShipName.toUpperCase() + " (" + mShipRegister.toUpperCase() + ")", 55 + getWidthFromTextAndPaint(labelShipName, textPaintTmp), 400, textPaintTmp2, false);


        drawText($Canvas, getWidthFromTextAndPaint(labelBeforeCodes, textPaintTmp), labelBeforeCodes, 49, 425, textPaintTmp, false);
        // The code list gets the width left between its start and x 552: a 100 wide label puts it
        // at x 155 with width 397. Only this layout is kept, and its wrapped height pushes down
        // everything drawn after it up to the signature.
        StaticLayout staticLayout = drawText($Canvas, 497 - getWidthFromTextAndPaint(labelBeforeCodes, textPaintTmp), mListSurveyCodes, 55 + getWidthFromTextAndPaint(labelBeforeCodes, textPaintTmp), 425, textPaintTmp2, false);

        // Drawn at 430 plus the list height; a list 30 high puts this label at y 460, the
        // signature label at 502 and the date at 522.
        drawText($Canvas, getWidthFromTextAndPaint(labelAfterCodes, textPaintTmp), labelAfterCodes, 49, 430 + staticLayout.getHeight(), textPaintTmp, false);

        drawText($Canvas, getWidthFromTextAndPaint(labelSignature, textPaintTmp), labelSignature, 385, 472 + staticLayout.getHeight(), textPaintTmp, false);
        drawText($Canvas, getWidthFromTextAndPaint(mDate, textPaintTmp2), mDate, 385, 492 + staticLayout.getHeight(), textPaintTmp2, false);
        if (mIsSigned) {
            try {
                // The logo paint is reused for the signature, switched to a 1 wide stroke with
                // round caps and joins so the path renders as a line rather than a filled shape.
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);

                Matrix matrixSignature = new Matrix();
                // The signature path is translated into a separate path, so repeated draws use the
                // same offset; it sits 50 above 572 plus the list height.
                matrixSignature.setTranslate(385, 572 + staticLayout.getHeight() - 50);
                Path translatedPath = new Path();
                mPathScaledToDraw.transform(matrixSignature, translatedPath);
                $Canvas.drawPath(translatedPath, paint);

            } catch (Exception $Exception) {
                // Any failure here, such as a null path, is only logged, so the footer below is
                // still drawn.
                Log.e(LOG_TAG, $Exception.getMessage(), $Exception);
            }
        }

        // The footer ignores the list height and uses fixed y values near the bottom of the page.
        TextPaint bottomTextPaintItalic = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaintItalic.setColor(Color.BLACK);
        bottomTextPaintItalic.setTextSize(10);
        bottomTextPaintItalic.setTypeface(getTypeFaceItalic());

        drawText($Canvas, getWidthFromTextAndPaint(labelFooter2, bottomTextPaintItalic), labelFooter2, 52, 742, bottomTextPaintItalic, false);

        TextPaint bottomUnderlineTextPaint = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        bottomUnderlineTextPaint.setColor(Color.BLACK);
        bottomUnderlineTextPaint.setTextSize(14);
        bottomUnderlineTextPaint.setTypeface(getTypeFaceNormal());

        // Footer 3 starts 1 unit after the end of footer 2, slightly higher; its layout replaces
        // the code list layout in staticLayout, which is not read again.
        staticLayout = drawText($Canvas, getWidthFromTextAndPaint(labelFooter3, bottomUnderlineTextPaint), labelFooter3, 53 + getWidthFromTextAndPaint(labelFooter2, bottomTextPaintItalic), 739, bottomUnderlineTextPaint, false);

        // Footer 1 sits above the footer 3 line, lifted by footer 3's height: a height of 17 puts
        // it at y 730.
        drawText($Canvas, getWidthFromTextAndPaint(labelFooter1, textPaintTmp), labelFooter1, 52, 747 - staticLayout.getHeight(), textPaintTmp, false);

        Paint paintRect = new Paint();
        paintRect.setColor(Color.BLACK);
        paintRect.setStrokeWidth(1f);
        paintRect.setStyle(Paint.Style.STROKE);
        // The frame spans x 49 to 546 and its top follows the same height, one unit above footer
        // 1; with height 17 it runs from y 729 to 759.
        $Canvas.drawRect(49, 746 - staticLayout.getHeight(), 546, 759, paintRect);
    }
}

/*
 * Renders a one-page request-for-survey form onto a canvas. The main constructor stores the job,
 * ship, place, signer, surveyor and survey-code strings, a language flag and a signature path;
 * initLabels then picks French or English label strings from resources. onDraw paints, at fixed
 * coordinates, the logo, header and title, the job and surveyor block, and the signer, place and
 * ship rows. It then draws the wrapping survey-code list, followed by a date and signature area
 * whose vertical position follows the height of that list, and finally a framed footer. Most rows
 * are laid out from measured text widths.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey.views;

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
import com.obvatra.connectedsurveyor.job.common.utils.TemplatePdf;

public class RFSTemplatePDF extends TemplatePdf {

    private static final String LOG_TAG = "RFSTemplatePDF";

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
     * Selects French labels when true and English ones otherwise; the two attribute-set
     * constructors never set it, so they always get English labels and leave the data fields null.
     */
    boolean mIsFrLanguage;
    boolean mIsSigned;

    /**
     * Signature stroke already scaled for the page; it is drawn only when mIsSigned is true and is
     * shifted into the signature area at draw time.
     */
    private Path mPathScaledToDraw;

    private String labelShipName;
    private String labelRole;
    private String labelSurveySigned;
    private String labelSurveyor;
    private String labelJobNumber;
    private String labelTitle;
    private String labelHeader;
    private String labelFooter1;
    private String labelFooter2;
    private String labelFooter3;
    private String labelPlace;
    private String labelBeforeCodes;
    private String labelAfterCodes;
    String labelSignature;



    public RFSTemplatePDF(Context context,
                          String jobNumber,
                          String date,
                          String shipName,
                          String shipRegister,
                          String place,
                          String role,
                          String signedName,
                          String surveyorLead,
                          String listSurveyCodes,
                          boolean isFrLanguage,
                          boolean isSigned,
                          Path pathScaledToDraw) {

        super(context);

        mJobNumber = jobNumber;
        mDate = date;
        mShipName = shipName;
        mShipRegister = shipRegister;
        mPlace = place;
        mRole = role;
        mSignedName = signedName;
        mSurveyorLead = surveyorLead;
        mListSurveyCodes = listSurveyCodes;
        mIsFrLanguage = isFrLanguage;
        mIsSigned = isSigned;
        mPathScaledToDraw = pathScaledToDraw;

        // initLabels must run after mIsFrLanguage is assigned, because it reads the flag to choose
        // each string.
        initLabels();
    }

    public RFSTemplatePDF(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabels();
    }

    public RFSTemplatePDF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLabels();
    }


    private void initLabels() {
        labelSignature = mIsFrLanguage ? getContext().getString(R.string.labelSignature_pdf_fr) : getContext().getString(R.string.labelSignature_pdf_en);
        labelAfterCodes = mIsFrLanguage ? getContext().getString(R.string.labelAfterCodes_pdf_fr) : getContext().getString(R.string.labelAfterCodes_pdf_en);
        labelBeforeCodes = mIsFrLanguage ? getContext().getString(R.string.labelBeforeCodes_pdf_fr) : getContext().getString(R.string.labelBeforeCodes_pdf_en);
        labelShipName = mIsFrLanguage ? getContext().getString(R.string.labelShipName_pdf_fr) : getContext().getString(R.string.labelShipName_pdf_en);
        labelPlace = mIsFrLanguage ? getContext().getString(R.string.labelPlace_pdf_fr) : getContext().getString(R.string.labelPlace_pdf_en);
        labelRole = mIsFrLanguage ? getContext().getString(R.string.labelRole_pdf_fr) : getContext().getString(R.string.labelRole_pdf_en);
        labelSurveySigned = mIsFrLanguage ? getContext().getString(R.string.labelSurveySigned_pdf_fr) : getContext().getString(R.string.labelSurveySigned_pdf_en);
        labelSurveyor = mIsFrLanguage ? getContext().getString(R.string.labelSurveyor_pdf_fr) : getContext().getString(R.string.labelSurveyor_pdf_en);
        labelJobNumber = mIsFrLanguage ? getContext().getString(R.string.labelJobNumber_pdf_fr) : getContext().getString(R.string.labelJobNumber_pdf_en);
        labelTitle = mIsFrLanguage ? getContext().getString(R.string.labelTitle_pdf_fr) : getContext().getString(R.string.labelTitle_pdf_en);
        labelHeader= mIsFrLanguage ? getContext().getString(R.string.labelHeader_pdf_fr) : getContext().getString(R.string.labelHeader_pdf_en);
        labelFooter1= mIsFrLanguage ? getContext().getString(R.string.labelFooter1_pdf_fr) : getContext().getString(R.string.labelFooter1_pdf_en);
        labelFooter2= mIsFrLanguage ? getContext().getString(R.string.labelFooter2_pdf_fr) : getContext().getString(R.string.labelFooter2_pdf_en);
        labelFooter3= mIsFrLanguage ? getContext().getString(R.string.labelFooter3_pdf_fr) : getContext().getString(R.string.labelFooter3_pdf_en);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The base class draws first, so everything below paints over whatever it produces.
        super.onDraw(canvas);

        // 1. Draw logo
        Paint paintLogo = new Paint();
        paintLogo.setAntiAlias(false);
        paintLogo.setFilterBitmap(true);
        paintLogo.setDither(true);

        // The logo is decoded on every draw and recycled afterwards; DENSITY_NONE stops the canvas
        // from rescaling it by screen density, so only the matrix sets its size.
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        logo.setDensity(Bitmap.DENSITY_NONE);

        RectF sourceRectForLogo = new RectF(0, 0, 75, 91);

        RectF destinationRectForLogo = new RectF();
        destinationRectForLogo.left = 0f;
        destinationRectForLogo.top = 0f;
        destinationRectForLogo.right = logo.getWidth();
        destinationRectForLogo.bottom = logo.getHeight();

        Matrix m = new Matrix();
        // Maps the whole bitmap into a 75 by 91 box with one uniform scale, centred in the box; a
        // 150 by 182 bitmap, for example, is halved.
        m.setRectToRect(destinationRectForLogo, sourceRectForLogo, Matrix.ScaleToFit.CENTER);

        // Move the matrix to adjust the position of the logo on the pdf page
        m.postTranslate(49, 53);

        canvas.drawBitmap(logo, m, paintLogo);

        logo.recycle();

        // 2. Draw text
        TextPaint textPaintHeader = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintHeader.setColor(Color.BLACK);
        textPaintHeader.setTextSize(10);
        textPaintHeader.setTypeface(getTypeFaceNormal());

        // The header is upper-cased before drawing and laid out in a block 400 units wide that
        // starts at x 225.
        drawText(canvas, 400, labelHeader.toUpperCase(), 225, 96, textPaintHeader,false);

        // This paint is created with the underline flag instead of anti-aliasing, so the title is
        // underlined.
        TextPaint textPaintTitle = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        textPaintTitle.setColor(Color.BLACK);
        textPaintTitle.setTextSize(12);
        textPaintTitle.setSubpixelText(true);
        textPaintTitle.setTypeface(getTypeFaceBold());

        drawText(canvas, 595, labelTitle, 0, 202, textPaintTitle,true);


        TextPaint textPaintLabel = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintLabel.setColor(Color.BLACK);
        textPaintLabel.setTextSize(10);
        textPaintLabel.setTypeface(getTypeFaceBold());;

        TextPaint textPaintUnderlinedLabel = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintUnderlinedLabel.setColor(Color.BLACK);
        textPaintUnderlinedLabel.setTextSize(12);
        textPaintUnderlinedLabel.setDither(true);
        textPaintUnderlinedLabel.setSubpixelText(true);
        textPaintUnderlinedLabel.setTypeface(getTypeFaceNormal());

        TextPaint textPaintLabelValue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintLabelValue.setColor(Color.BLACK);
        textPaintLabelValue.setTextSize(12);
        textPaintLabelValue.setDither(true);
        textPaintLabelValue.setSubpixelText(true);
        textPaintLabelValue.setTypeface(getTypeFaceBold());


        // Each label and value is measured first and given exactly that width, and the value
        // starts 2 units past the label's width; a 60-unit label at x 328 puts the value at 390.
        int lengthBoldJobNumberLabel = getWidthFromTextAndPaint(labelJobNumber, textPaintLabel);
        int lengthBoldJobNumberValue = getWidthFromTextAndPaint(mJobNumber, textPaintLabelValue);
        drawText(canvas, lengthBoldJobNumberLabel, labelJobNumber, 328, 250, textPaintLabel, true);
        drawText(canvas, lengthBoldJobNumberValue, mJobNumber, 330 + lengthBoldJobNumberLabel, 250, textPaintLabelValue, true);

        int lengthBoldSurveyorLabel = getWidthFromTextAndPaint(labelSurveyor, textPaintLabel);
        int lengthBoldSurveyorValue = getWidthFromTextAndPaint(mSurveyorLead, textPaintLabelValue);

        drawText(canvas, lengthBoldSurveyorLabel, labelSurveyor, 328, 262, textPaintLabel, true);
        drawText(canvas, lengthBoldSurveyorValue, mSurveyorLead, 330 + lengthBoldSurveyorLabel , 262 , textPaintLabelValue, true);

        //first line
        // width of line label
        int lengthSurveySignedLabel = getWidthFromTextAndPaint(labelSurveySigned, textPaintUnderlinedLabel);
        // width of line value
        int lengthSurveySignedValue = getWidthFromTextAndPaint(mSignedName, textPaintLabelValue);
        // width of role label
        int lengthRoleLabel = getWidthFromTextAndPaint(labelRole, textPaintUnderlinedLabel);
        // width of role value
        int lengthRoleValue = getWidthFromTextAndPaint(mRole,textPaintLabelValue);

        // Running cursor for one row: after each piece it advances by that piece's width plus a
        // margin, 6 after the first label and 5 after the others. With an 80-unit label and a
        // 100-unit name, the name starts at 135 and the role label at 240.
        int x=49;
        drawText(canvas, lengthSurveySignedLabel, labelSurveySigned, x, 350, textPaintUnderlinedLabel, false);
        x+=lengthSurveySignedLabel+6;//margin
        drawText(canvas, lengthSurveySignedValue, mSignedName, x, 350, textPaintLabelValue, false);
        x+=lengthSurveySignedValue+5;//margin
        drawText(canvas, lengthRoleLabel, labelRole, x , 350, textPaintUnderlinedLabel,false);
        x+=lengthRoleLabel+5;//margin
        drawText(canvas, lengthRoleValue, mRole , x , 350, textPaintLabelValue, false );

        //2nd line
        int lengthPlaceLabel = getWidthFromTextAndPaint(labelPlace, textPaintUnderlinedLabel);
        // The place is upper-cased both for measuring and for drawing, so the width matches the
        // text actually drawn; the ship row below does the same with its combined name and
        // register string.
        int lengthPlaceValue = getWidthFromTextAndPaint(mPlace.toUpperCase(), textPaintLabelValue);
        x=49;
        drawText(canvas, lengthPlaceLabel, labelPlace, x, 375, textPaintUnderlinedLabel,false);
        x+=lengthPlaceLabel+6;//margin
        drawText(canvas, lengthPlaceValue, mPlace.toUpperCase(), x, 375, textPaintLabelValue,false);

        //3rd line
        int lengthShipNameLabel = getWidthFromTextAndPaint(labelShipName, textPaintUnderlinedLabel);
        int lengthShipNameValue = getWidthFromTextAndPaint(mShipName.toUpperCase() + " (" +mShipRegister.toUpperCase()+")", textPaintLabelValue);
        x=49;
        drawText(canvas, lengthShipNameLabel, labelShipName, x, 400, textPaintUnderlinedLabel,false );
        x+=lengthShipNameLabel+6;//margin
        drawText(canvas, lengthShipNameValue, mShipName.toUpperCase() + " (" +mShipRegister.toUpperCase()+")", x , 400, textPaintLabelValue,false );

        //4th line
        int lengthBeforeCodesLabel = getWidthFromTextAndPaint(labelBeforeCodes, textPaintUnderlinedLabel);

        drawText(canvas, lengthBeforeCodesLabel, labelBeforeCodes, 49, 425, textPaintUnderlinedLabel,false);

        // The code list starts 6 units after its label (49 plus the label width plus 6) and gets a
        // width of 497 minus the label width, so its right edge is always at 552 whatever the
        // label length. Longer lists wrap, and the returned layout height drives every position
        // below.
        StaticLayout staticLayout = drawText(canvas,
                497-lengthBeforeCodesLabel,
                mListSurveyCodes,
                lengthBeforeCodesLabel+55,
                425,
                textPaintLabelValue,
                false);

        //5th line
        drawText(canvas,
                getWidthFromTextAndPaint(labelAfterCodes, textPaintUnderlinedLabel),
                labelAfterCodes,
                49,
                480 + staticLayout.getHeight()-50,
                textPaintUnderlinedLabel,
                false);

        //6th line

        drawText(canvas,
                getWidthFromTextAndPaint(labelSignature, textPaintUnderlinedLabel),
                labelSignature,
                385,
                480 + 42 + staticLayout.getHeight() -50,
                textPaintUnderlinedLabel,
                false);

        // The after-codes label, the signature label and this date sit at 430, 472 and 492 plus
        // the code-list height; a list 14 units tall puts them at 444, 486 and 506.
        drawText(canvas, getWidthFromTextAndPaint(mDate, textPaintLabelValue),
                mDate,
                385,
                480 + 20 + 42+ staticLayout.getHeight() -50,
                textPaintLabelValue,
                false);

        // The signature is drawn 30 units below the date, at 522 plus the code-list height. Any
        // exception here, including one from a null path, is only logged, so the footer and frame
        // below still draw.
        if (mIsSigned) {
            try {
                // The logo paint is reused for the stroke; switching it to a 1-unit round-capped
                // outline only affects drawing done from this point on.
                paintLogo.setStrokeWidth(1);
                paintLogo.setStyle(Paint.Style.STROKE);
                paintLogo.setStrokeCap(Paint.Cap.ROUND);
                paintLogo.setStrokeJoin(Paint.Join.ROUND);

                Matrix translationMatrix = new Matrix();
                translationMatrix.setTranslate(385, 480 + 30 + 20 + 42 + staticLayout.getHeight() -50);
                // transform writes into a separate path, so the stored path keeps its place and
                // every redraw uses the same offset.
                Path translatedPath = new Path();
                mPathScaledToDraw.transform(translationMatrix, translatedPath);
                canvas.drawPath(translatedPath, paintLogo);
            } catch (Exception exception) {
                Log.e(LOG_TAG, exception.getMessage(), exception);
            }
        }

        TextPaint textPaintFooterItalicWording = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintFooterItalicWording.setColor(Color.BLACK);
        textPaintFooterItalicWording.setTextSize(10);
        textPaintFooterItalicWording.setTypeface(getTypeFaceItalic());

        // Footer2 is drawn in italics at x 52, and footer3 starts 1 unit past its measured width,
        // so changing footer2's text or size moves footer3.
        drawText(canvas, getWidthFromTextAndPaint(labelFooter2, textPaintFooterItalicWording),
                labelFooter2, 52, 742, textPaintFooterItalicWording, false);

        // Like the title paint, this uses the underline flag without anti-aliasing; its 14-unit
        // size sets the footer3 layout height that places footer1 and the frame.
        TextPaint textPaintFooterBoldWording = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        textPaintFooterBoldWording.setColor(Color.BLACK);
        textPaintFooterBoldWording.setTextSize(14);
        textPaintFooterBoldWording.setTypeface(getTypeFaceNormal());

        // draw text label
        int lengthFooterLabel = getWidthFromTextAndPaint(labelFooter3, textPaintFooterBoldWording);
        StaticLayout layoutFooter3= drawText(canvas,
                lengthFooterLabel,
                labelFooter3,
                53+getWidthFromTextAndPaint(labelFooter2, textPaintFooterItalicWording),
                739,
                textPaintFooterBoldWording,
                false);

        // Footer1 is raised by the height of footer3; a footer3 17 units tall puts footer1 at y
        // 730, one unit below the frame top at 729.
        drawText(canvas, getWidthFromTextAndPaint(labelFooter1, textPaintUnderlinedLabel),
                labelFooter1,52,747-layoutFooter3.getHeight(),textPaintUnderlinedLabel, false);


        // Draw border frame
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The frame runs from x 49 to 546 and from 746 minus the footer3 height down to 759, so
        // its top moves up together with footer1 as footer3 grows.
        canvas.drawRect(49,746 - layoutFooter3.getHeight(), 546, 759, borderPaint);




    }
}

/*
 * Draws the outstanding-PII section of a PDF page onto a Canvas by working through a queue owned
 * by the PIIPdfHelper. onDraw lets the parent class draw first and then walks the queue. Marker
 * strings draw section headings or the closing explanations. Lists of OutstandingPII draw as a
 * table whose rows are grouped under certificate part names. Each finished entry is removed from
 * the front of the queue; when the page runs out of room, the unfinished part stays at the front,
 * StopDrawingException is thrown, and genNewPIIContent is called on the helper before drawing
 * stops.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.templates;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.pdf.ItemsPdfHelper;
import com.obvatra.connectedsurveyor.job.common.pdf.StopDrawingException;
import com.obvatra.connectedsurveyor.job.iss.pdf.helper.PIIPdfHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PiiContentPDF extends CommonContentPDF {
    /**
     * Shared queue source: the draw methods shrink its front as they finish entries and put
     * leftover table rows back there on overflow.
     */
    protected PIIPdfHelper mPIIPdfHelper;

    public PiiContentPDF(Context context, Job job, boolean isDraft, boolean isPreview, PIIPdfHelper piiPdfHelper) {
        super(context, job, isDraft, isPreview);
        this.mPIIPdfHelper = piiPdfHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawPdfContent(canvas, mPIIPdfHelper);
    }

    /**
     * Starts at 86, or at 71 when the first entry is a string, because onDrawPiiStringType adds 15
     * first (71 + 15 = 86), so both kinds begin on the same line; the queue must not be empty
     * because getFirst is read before the loop.
     */
    private void onDrawPdfContent(Canvas canvas, ItemsPdfHelper itemsPdfHelper) {
        int startY = 86;
        if (itemsPdfHelper.getObjectsToDraw().getFirst() instanceof String) {
            startY = 71;
        }
        for (Object objectToDraw : itemsPdfHelper.getObjectsToDraw()) {
            // Dispatch is by runtime class name: String, ArrayList, the SubList view returned by
            // subList and the LinkedList re-queued on overflow.
            switch (objectToDraw.getClass().getSimpleName()) {
                case ("String"):
                    try {
                        startY = onDrawPiiStringType(canvas, startY, (String) objectToDraw);
                    } catch (StopDrawingException e) {
                        // The string that did not fit was never removed, so it is still at the
                        // front of the queue when new content is generated.
                        mPIIPdfHelper.genNewPIIContent(getContext(), mIsDraft);
                        Log.e("ContentPdf", e.getMessage(), e);
                        return;
                    }
                    break;
                case ("SubList"):
                case ("ArrayList"):
                case ("LinkedList"):
                    try {
                        startY = drawPiiTableContent(canvas, (List<OutstandingPII>) objectToDraw, startY);
                        // The list is removed only after every row fits; on overflow
                        // drawPiiTableContent has already swapped it for the rows left over.
                        mPIIPdfHelper.getObjectsToDraw().removeFirst();
                    } catch (StopDrawingException e) {
                        mPIIPdfHelper.genNewPIIContent(getContext(), mIsDraft);
                        Log.e("ContentPdf", e.getMessage(), e);
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Adds 15 before any marker, then dispatches on its text; an unknown string draws nothing and
     * is not removed, but the 15 is still added to startY.
     */
    private int onDrawPiiStringType(Canvas canvas, int startY, String str) throws StopDrawingException {
        startY += 15;
        switch (str) {
            case "Class Items":
                startY = drawPiiClass(canvas, startY, str);
                break;
            case "Statutory Items":
                startY = drawPiiStatutory(canvas, startY, str);
                break;
            case ("endOfDoc"):
                startY = drawPiiEndOfDoc(canvas, startY);
                break;
        }
        return startY;
    }

    /**
     * Needs 20 units below startY for the subtitle, and throws before removeFirst so the marker is
     * retried on the next page.
     */
    private int drawPiiStatutory(Canvas canvas, int startY, String str) throws StopDrawingException {
        if (!isSpaceAvailable(startY, 20)) {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }
        startY = drawSubtitle(canvas, startY, str);
        startY += 6;
        mPIIPdfHelper.getObjectsToDraw().removeFirst();
        return startY;
    }

    /**
     * Draws the two explanation lines, a section gap and the subtitle without a space check, so
     * this marker never stops the page.
     */
    private int drawPiiClass(Canvas canvas, int startY, String str) {
        startY = drawPiiExplanations(canvas, startY) + INTER_SECTION_SPACE;
        startY = drawSubtitle(canvas, startY, str);
        startY += 6;
        mPIIPdfHelper.getObjectsToDraw().removeFirst();
        return startY;
    }

    /**
     * The closing verification-scheme text needs 79 units below startY.
     */
    private int drawPiiEndOfDoc(Canvas canvas, int startY) throws StopDrawingException {
        if (!isSpaceAvailable(startY, 79)) {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }
        startY = drawVerifSchemeExplanations(canvas, startY);
        mPIIPdfHelper.getObjectsToDraw().removeFirst();
        return startY;
    }

    /**
     * Column headings sit at x 51, 167, 288, 441 and 491; the last heading is split over two
     * lines, with verif at 519 and scheme at 515 one line lower, and startY advances by both line
     * heights.
     */
    private int drawPiiTableHeader(Canvas canvas, int startY) {
        StaticLayout rect;
        int leftMargin = 51;
        rect = drawText(canvas, getResources().getString(R.string.item_number), leftMargin, startY, mBold8TextPaint);
        leftMargin = 167;
        rect = drawText(canvas, getResources().getString(R.string.date), leftMargin, startY, mBold8TextPaint);
        leftMargin = 288;
        rect = drawText(canvas, getResources().getString(R.string.inspection_items), leftMargin, startY, mBold8TextPaint);
        leftMargin = 441;
        rect = drawText(canvas, getResources().getString(R.string.limit_date), leftMargin, startY, mBold8TextPaint);
        leftMargin = 491;
        rect = drawText(canvas, getResources().getString(R.string.type), leftMargin, startY, mBold8TextPaint);
        rect = drawText(canvas, getResources().getString(R.string.verif), leftMargin + 28, startY, mBold8TextPaint);
        startY += rect.getHeight();
        rect = drawText(canvas, getResources().getString(R.string.scheme), leftMargin + 24, startY, mBold8TextPaint);
        startY += rect.getHeight();

        return startY;
    }

    /**
     * Column widths in the order used by getColumnValue: 0 number, 1 date, 2 description, 3 limit
     * date, 4 type, 5 scheme; drawPiiRow adds 9 between columns.
     */
    private List<Integer> getPiiItemDimensions() {
        List<Integer> piiItemDimensions = new ArrayList<>();
        piiItemDimensions.add(92);
        piiItemDimensions.add(43);
        piiItemDimensions.add(225);
        piiItemDimensions.add(47);
        piiItemDimensions.add(22);
        piiItemDimensions.add(20);

        return piiItemDimensions;
    }

    /**
     * listPii must not be empty, since the first check measures get(0); the table needs a fixed 42
     * plus the first row's description height before the header is drawn.
     */
    private int drawPiiTableContent(Canvas canvas, List<OutstandingPII> listPii, int startY) throws StopDrawingException {
        if (!isSpaceAvailable(startY, 42 + getMaxExpected(listPii.get(0)))) {
            // Removing the front and adding listPii back leaves the same list at the front, so the
            // whole table is retried on the next page.
            mPIIPdfHelper.getObjectsToDraw().removeFirst();
            mPIIPdfHelper.getObjectsToDraw().addFirst(listPii);
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }

        startY = drawPiiTableHeader(canvas, startY);
        for (int i = 0; i < listPii.size(); i++) {
            OutstandingPII pii = listPii.get(i);
            // A row fits when startY plus 12 for a possible group heading plus its description
            // height stays under 750; for example, startY 700 with a 30-high description gives
            // 742, which fits.
            if ((startY + 12) + getMaxExpected(pii) < 750) {
                // A heading with the certificate part name goes before the first row and before
                // each row whose name differs from the previous row; every heading except the
                // first gets 12 extra space above it.
                if (i == 0 || !pii.getRefCertificatePart().getName().equals(listPii.get(i - 1).getRefCertificatePart().getName())) {
                    if (i != 0)
                        startY += 12;
                    drawText(canvas, 492, pii.getRefCertificatePart().getName(), 52, startY, mBold8TextPaint, false);
                    startY += 12;
                }
                startY = drawPiiRow(canvas, pii, startY);
            } else {
                // Rows from i onward are copied into a new LinkedList that replaces the current
                // list at the front, so the next page continues at the first row that did not fit;
                // the LinkedList class name matches the dispatch switch.
                mPIIPdfHelper.getObjectsToDraw().removeFirst();
                List<OutstandingPII> tempList = new LinkedList<>();
                tempList.addAll(listPii.subList(i, listPii.size()));
                mPIIPdfHelper.getObjectsToDraw().addFirst((LinkedList<OutstandingPII>) tempList);
                throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
            }
        }
        return startY;
    }

    /**
     * Measures the description wrapped at width 220 in mBlack8TextPaint; a null description is
     * measured as a single space, which gives one line's height.
     */
    private int getMaxExpected(OutstandingPII pii) {
        if (pii.getDescription() != null) {
            StaticLayout finalTextLayout = new StaticLayout(pii.getDescription(), mBlack8TextPaint, 220,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
            return finalTextLayout.getHeight();
        }
        StaticLayout finalTextLayout = new StaticLayout(" ", mBlack8TextPaint, 220,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
        return finalTextLayout.getHeight();
    }

    /**
     * Draws the six cells from left to right starting at x 52 and returns the bottom of the
     * tallest cell, so the next row starts below it; for example, the second cell starts at 52 +
     * 92 + 9 = 153.
     */
    private int drawPiiRow(Canvas canvas, OutstandingPII pii, int startY) {
        int left = 52;
        int top = startY;
        for (int j = 0; j < getPiiItemDimensions().size(); j++) {
            StaticLayout bound = drawText(canvas, getPiiItemDimensions().get(j), getColumnValue(j, pii), left, startY, mBlack8TextPaint, false);
            left += getPiiItemDimensions().get(j) + 9;
            if (bound.getHeight() + startY > top) {
                top = bound.getHeight() + startY;
            }
        }
        return top;
    }

    /**
     * The heading is at x 48, then the scheme lines at x 89, 101, 101 and 89, with gaps of 9 after
     * the heading and 5 after the third and last lines.
     */
    private int drawVerifSchemeExplanations(Canvas canvas, int startY) {
        StaticLayout rect = drawText(canvas, getContext().getString(R.string.verif_scheme), 48, startY, mBlack8TextPaint);
        startY += rect.getHeight() + 9;
        rect = drawText(canvas, getContext().getString(R.string.verif_scheme_1_1), 89, startY, mBlack8TextPaint);
        startY += rect.getHeight();
        rect = drawText(canvas, getContext().getString(R.string.verif_scheme_1_2), 101, startY, mBlack8TextPaint);
        startY += rect.getHeight();
        rect = drawText(canvas, getContext().getString(R.string.verif_scheme_1_3), 101, startY, mBlack8TextPaint);
        startY += rect.getHeight() + 5;
        rect = drawText(canvas, getContext().getString(R.string.verif_scheme_2), 89, startY, mBlack8TextPaint);
        startY += rect.getHeight() + 5;

        return startY;
    }

    private int drawPiiExplanations(Canvas canvas, int startY) {
        StaticLayout rect;
        rect = drawText(canvas, getContext().getString(R.string.pi_items_explanation_1), 47, startY, mBlack10TextPaint);
        startY += rect.getHeight();
        rect = drawText(canvas, getContext().getString(R.string.pi_items_explanation_2), 47, startY, mBlack10TextPaint);
        startY += rect.getHeight() + 2;
        return startY;
    }

    /**
     * The date column falls back to the job's survey end date when there is no issuance date,
     * while the limit date and scheme stay empty when missing; any null ends up as an empty
     * string.
     */
    private String getColumnValue(int i, OutstandingPII pii) {
        String value = "";
        switch (i) {
            case 0:
                value = pii.getPiiNumber();
                break;
            case 1:
                if (pii.getIssuanceDate() != null)
                    value = MyJobsDateUtils.formatDate(pii.getIssuanceDate());
                else
                    value = MyJobsDateUtils.formatDate(mJob.getSurveyEndDate());
                break;
            case 2:
                value = pii.getDescription();
                break;
            case 3:
                if (pii.getLimitDate() != null)
                    value = MyJobsDateUtils.formatDate(pii.getLimitDate());
                break;
            case 4:
                value = pii.getType().toUpperCase();
                break;
            case 5:
                if (pii.getVerificationScheme() != null)
                    value = pii.getVerificationScheme().toString();
                break;
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}

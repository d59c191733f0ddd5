/*
 * Draws the body of an ISS report page onto a Canvas by consuming a queue of objects held by
 * ISSPdfHelper. Strings become section titles, subtitles, plain lines or a mode marker, and lists
 * become tables chosen by the class of their first element. Each draw method takes the current y
 * position and returns the next one, checking isSpaceAvailable before it draws. When space runs
 * out, most table methods put the undrawn rows back at the head of the queue and throw
 * StopDrawingException; onDrawPdfContent catches it and asks the helper for a new content page,
 * which resumes from the queue head. Fields carry section state from one queued object to the
 * next, so queue order matters.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.templates;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.common.pdf.ItemsPdfHelper;
import com.obvatra.connectedsurveyor.job.common.pdf.StopDrawingException;
import com.obvatra.connectedsurveyor.job.iss.pdf.IssPDFManager;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.ISSCertificateBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.IssSurveyBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.helper.ISSPdfHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IssContentPDF extends CommonContentPDF {

    /**
     * CS/PMS columns, each followed by a 9 point gap, so with the row starting at x 52 the columns
     * begin at 52, 91 and 475.
     */
    private static final int PMS_NBR_COLUMN_WIDTH = 30;
    private static final int NAME_COLUMN_WIDTH = 375;
    private static final int DATE_COLUMN_WIDTH = 55;

    /**
     * Recommendation columns in normal mode; in dealt-with-or-postponed mode
     * getRecommandationItemDimensions narrows the name to 310 and widens the last column to 80.
     */
    private static final int RECOM_NUMBER_COLUMN_WIDTH = 85;
    private static final int RECOM_NAME_COLUMN_WIDTH = 330;
    private static final int RECOM_STATUS_COLUMN_WIDTH = 55;

    /**
     * Postponed survey columns, starting at x 52, 98 and 485 once the 9 point gaps are added.
     */
    private static final int POSTPONE_USE_CODE_COLUMN_WIDTH = 37;
    private static final int POSTPONE_NAME_COLUMN_WIDTH = 378;
    private static final int POSTPONE_POSTPONED_COLUMN_WIDTH = 55;

    /**
     * Certificate columns, starting at x 52, 351 and 488; the first width is also used for the
     * italic exemption line under the name.
     */
    private static final int CERT_PROVIDED_COLUMN_WIDTH = 290;
    private static final int CERT_CONDITION_COLUMN_WIDTH = 128;
    private static final int CERT_EXPIRY_COLUMN_WIDTH = 53;

    /**
     * Memo columns, starting at x 52 and 76.
     */
    private static final int MEMO_NUMBER_COLUMN_WIDTH = 15;
    private static final int MEMO_NAME_COLUMN_WIDTH = 450;

    /**
     * Holds the queue of objects still to draw and the dealt-with-or-postponed flag; the draw
     * methods read, remove and push back entries at the head of that queue.
     */
    ISSPdfHelper mISSPdfHelper;
    /**
     * Set when the postponed CS/PMS title is drawn and cleared by the new-memo or deleted-memo
     * title; while set, the CS/PMS header also shows a Date column.
     */
    private boolean mIsInPostponedCsPms;
    /**
     * Set by the existing-recommendations title and cleared when the next recommendation list
     * finishes, so that list is followed by an explanation paragraph.
     */
    private boolean mIsInExistingrecommandations;
    /**
     * Certificate part line of the last recommendation row drawn; null makes the next row draw its
     * part line again.
     */
    private String mLastPiiFirstLine;

    public IssContentPDF(Context context, Job job, boolean draft, ISSPdfHelper issPdfHelper) {
        super(context, job, draft, true);
        mISSPdfHelper = issPdfHelper;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The queued content is drawn after the base class has drawn its part of the page.
        super.onDraw(canvas);
        onDrawPdfContent(canvas, mISSPdfHelper);
    }

    private void onDrawPdfContent(Canvas canvas, ISSPdfHelper issPdfHelper) {
        int top;
        // The first y depends on the queue head: 70 when it is a String not starting with "sub :",
        // and 86 for a list or such a String, which leaves 16 more points above the first content.
        if (issPdfHelper.getObjectsToDraw().getFirst() instanceof String && !((String) issPdfHelper.getObjectsToDraw().getFirst()).startsWith("sub :")){
            top = 70;
        }
        else{
            top = 86;
        }
        // Handled objects are removed from the queue head as they are drawn, so the queue always
        // starts at the first object not yet fully drawn.
        for (Object object : issPdfHelper.getObjectsToDraw()) {
            try {
                // Dispatch on the runtime class name of the queued object
                switch (object.getClass().getSimpleName()) {
                    // Every list class seen here is passed to drawList; objects of a class
                    // matching no case are neither drawn nor removed.
                    case "ArrayList":
                    case "LinkedList":
                    case "SubList":
                        top = drawList(canvas, object, top, issPdfHelper);
                        break;
                    case "String":
                        // The section flags are set before the title is drawn, so the lists that
                        // follow it are drawn in that section's mode.
                        if (getContext().getString(R.string.postponed_cs_pms_items).equals(object)) {
                            mIsInPostponedCsPms = true;
                        }
                        else if (getContext().getString(R.string.new_memo_issued).equals(object) || getContext().getString(R.string.deleted_memo).equals(object)) {
                            mIsInPostponedCsPms = false;
                        }
                        else if (getContext().getString(R.string.existing_recommendations).equals(object)) {
                            mIsInExistingrecommandations = true;
                        }
                        // If drawString throws, the removal below is skipped and the title stays
                        // queued to be drawn at the top of the next page.
                        top = drawString(canvas, top, ((String) object));
                        mISSPdfHelper.getObjectsToDraw().removeFirst();
                        break;

                }
            } catch (StopDrawingException e) {
                // The object that did not fit, or its undrawn remainder, is already at the queue
                // head, so drawing stops here and continues on the new page.
                mISSPdfHelper.generateNewContentPage(getContext(),mIsDraft);
                Log.e("ContentPdf", e.getMessage(), e);
                break;
            }

        }

    }

    /**
     * Picks the style from the text prefix and returns the y below the text; it throws
     * StopDrawingException, without drawing, when a subtitle or section title would not fit.
     */
    private int drawString(Canvas canvas, int top, String text) throws StopDrawingException {
        // "subtitle :" is 10 characters long, so substring(10) drops the prefix; it reserves 22
        // points and advances 8 before and 12 after the bold line.
        if (text.startsWith("subtitle :")) {
            if (isSpaceAvailable(top, 22)) {
                top += 8;
                drawText(canvas, text.substring(10), 51, top, mBold8TextPaint);
                top += 12;
            } else {
                throw new StopDrawingException("Stop drawing in drawList startY=" + top);
            }
        }
        else if (text.startsWith("normal :")) {
            // "normal :" is 8 characters long; this line is drawn without a space check and
            // advances y by 12.
            drawText(canvas, text.substring(8), 51, top, mBlack8TextPaint);
            top += 12;
        }
        else if (text.equals("DealtWithOrPostponedRec")) {
                // Marker only: nothing is drawn and y is unchanged, but the next recommendation
                // list switches to its status columns.
                mISSPdfHelper.isDealtWithOrPostponedRec = true;

        }

        else {
            // Any other string is a section title needing 34 points: the inter-section gap is
            // added and drawSubtitle returns the y below the title.
            if (isSpaceAvailable(top, 34)) {
                top += INTER_SECTION_SPACE;
                top = drawSubtitle(canvas, top, text);
            } else {
                throw new StopDrawingException(
                        "Stop drawing in drawList startY=" + top);
            }
        }
        return top;
    }

    /**
     * Draws one queued list with the section method chosen by its first element's class, then
     * removes it from the queue head.
     */
    private int drawList(Canvas canvas, Object currentObjToDraw, int top, ItemsPdfHelper issPdfHelper)
            throws StopDrawingException {
        List list = (List) currentObjToDraw;
        // An empty list draws nothing but is still removed below.
        if (!list.isEmpty()) {
            // Only the first element is inspected; the section methods cast every element to that
            // type.
            switch (list.get(0).getClass().getSimpleName()) {
                case "ISSCertificateBean":
                    top = drawCertificateList(canvas, top, list);
                    break;
                case "IssSurveyBean":
                    top = drawCarriedOutSurveys(canvas, top, list);
                    break;
                case "RefSurveyCode":
                    top = drawPostponedSection(canvas, top, list);
                    break;
                case "OutstandingPII":
                    top = drawRecommendationSection(canvas, top, list);
                    break;
                case "CsItemViewBean":
                case "PmsItemViewBean":
                case "AbstractCsPmsItemViewBean":
                    top = drawCSPMSSection(canvas, top, list);
                    break;
                case "CertificatePartViewBean":
                    top = drawCertPartView(canvas, top, list);
                    break;
                case "Memoranda":
                    top = drawMemoSection(canvas, top, list);
                    break;
            }
        }
        // Reached only when the section finished; on overflow the section method has already
        // replaced the head, and the thrown exception skips this removal.
        issPdfHelper.getObjectsToDraw().removeFirst();
        return top;
    }

    private List<Integer> getCSPMSItemDimensions() {
        List<Integer> itemDimensions = new ArrayList<Integer>();
        itemDimensions.add(PMS_NBR_COLUMN_WIDTH);
        itemDimensions.add(NAME_COLUMN_WIDTH);
        itemDimensions.add(DATE_COLUMN_WIDTH);
        return itemDimensions;
    }

    /**
     * Draws the bold column titles and returns y plus the height of the description title's
     * layout.
     */
    private int drawCSPMSListHeader(Canvas canvas, int startY) {
        drawText(canvas, getResources().getString(R.string.pms_nbr), 51, startY, mBold8TextPaint);
        StaticLayout layout = drawText(canvas, getResources().getString(R.string.description), 287, startY,
                mBold8TextPaint);
        if (mIsInPostponedCsPms) {
            drawText(canvas, getResources().getString(R.string.date), 487, startY, mBold8TextPaint);
        }
        startY += layout.getHeight();
        return startY;
    }

    /**
     * Column 0 is the item number, column 1 its name, column 2 the formatted postpone date, or
     * empty when there is none.
     */
    private String getCSPMSColumnValue(int column, AbstractCsPmsItemViewBean item) {
        String value = "";
        switch (column) {
            case 0:
                value = String.valueOf(item.getNumber());
                break;
            case 1:
                value = item.getName();

                break;
            case 2:
                if (item.getPostPoneDate() != null) {
                    value = MyJobsDateUtils.formatDate(item.getPostPoneDate());
                }
                break;
        }
        return value;
    }

    /**
     * Draws the three columns side by side from the same y and returns the bottom of the tallest
     * one, so wrapped text pushes the next row down.
     */
    private int drawCSPMSRow(Canvas canvas, AbstractCsPmsItemViewBean item, int startY) {
        List<Integer> itemDimensions = getCSPMSItemDimensions();
        int startX = 52;
        int nextY = startY;

        for (int i = 0; i < itemDimensions.size(); i++) {
            StaticLayout layout = drawText(canvas, itemDimensions.get(i), getCSPMSColumnValue(i, item), startX, startY,
                    mBlack8TextPaint, false);
            // Each column starts 9 points after the end of the previous column's width.
            startX += itemDimensions.get(i) + 9;

            if (layout.getHeight() + startY > nextY) {
                nextY = layout.getHeight() + startY;
            }
        }
        return nextY;
    }

    /**
     * Draws CS/PMS rows without a header, needing 10 points per row; drawCertPartView calls it for
     * the rows of each certificate part.
     */
    private int drawCSPMSSection(Canvas canvas, int startY, List items)
            throws StopDrawingException {

        int maxTop = startY;

        for (int i = 0; i < items.size(); i++) {
            if (isSpaceAvailable(maxTop, 10)) {
                maxTop = drawCSPMSRow(canvas, (AbstractCsPmsItemViewBean) items.get(i), maxTop);

            } else {
                // Keep the remaining items at the head of the queue for the next page
                LinkedList list = new LinkedList<>();
                list.addAll(items.subList(i, items.size()));
                // The head removed here is this list when drawList called directly, or the
                // enclosing certificate part list when drawCertPartView called, which then repairs
                // the queue in its catch block.
                mISSPdfHelper.getObjectsToDraw().removeFirst();
                mISSPdfHelper.getObjectsToDraw().addFirst(list);
                throw new StopDrawingException("Stop drawing in drawList startY=" + maxTop);
            }
        }
        return maxTop;
    }

    /**
     * Draws a header, then for each certificate part a bold name line and its CS/PMS rows; it
     * needs 32 points to start and before each part.
     */
    private int drawCertPartView(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, 32)) {
            int nextY = startY;
            nextY = drawCSPMSListHeader(canvas, nextY);

            for (int i = 0; i < items.size(); i++) {
                if (isSpaceAvailable(nextY, 32)) {
                    // The part name is suffixed " (CS)" or " (PMS)" depending on where the part
                    // comes from.
                    if (((CertificatePartViewBean) items.get(i)).isFromCS()) {
                        drawText(canvas, 492, ((CertificatePartViewBean) items.get(i)).getName() + " (CS)", 52, nextY,
                                mBold8TextPaint, false);
                    } else {
                        drawText(canvas, 492, ((CertificatePartViewBean) items.get(i)).getName() + " (PMS)", 52, nextY,
                                mBold8TextPaint, false);
                    }
                    nextY = nextY + 12;
                    try {
                        // A part's rows can run past the page end in the middle of the part.
                        nextY = drawCSPMSSection(canvas, nextY, ((CertificatePartViewBean) items.get(i)).getItems());
                    } catch (StopDrawingException e) {
                        // The current part keeps its remaining items and stays queued with the later parts
                        ((CertificatePartViewBean) items.get(i)).setItems((List) mISSPdfHelper.getObjectsToDraw().removeFirst());
                        // The head is now the remainder that drawCSPMSSection pushed after
                        // removing this parts list; it becomes part i's items and parts i onward
                        // are queued again, so the next page redraws the header and part i's name
                        // before its remaining rows.
                        LinkedList list = new LinkedList<>();
                        list.addAll(items.subList(i, items.size()));
                        mISSPdfHelper.getObjectsToDraw().addFirst(list);
                        throw e;
                    }
                } else {
                    // Part i did not fit at all, so this parts list is replaced by parts i onward,
                    // with part i still holding all its rows.
                    mISSPdfHelper.getObjectsToDraw().removeFirst();
                    LinkedList list = new LinkedList<>();
                    list.addAll(items.subList(i, items.size()));
                    mISSPdfHelper.getObjectsToDraw().addFirst(list);
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY);
                }
            }
            return nextY;
        } else {
            // Not even the header fits, so the whole list stays queued unchanged.
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }

    }

    private List<Integer> getMemoItemDimensions() {
        List<Integer> itemDimensions = new ArrayList<Integer>();
        itemDimensions.add(MEMO_NUMBER_COLUMN_WIDTH);
        itemDimensions.add(MEMO_NAME_COLUMN_WIDTH);
        return itemDimensions;
    }

    /**
     * Draws the memo number and description titles and returns y plus the description layout
     * height.
     */
    private int drawMemoListHeader(Canvas canvas, int startY) {
        drawText(canvas, getResources().getString(R.string.memo_no), 51, startY, mBold8TextPaint);
        StaticLayout layout = drawText(canvas, getResources().getString(R.string.description), 287, startY,
                mBold8TextPaint);
        startY += layout.getHeight();
        return startY;
    }

    /**
     * Column 0 is the memo's ASMS id, column 1 its description.
     */
    private String getMemoColumnValue(int column, Memoranda memo) {
        String value = "";
        switch (column) {
            case 0:
                value = Long.toString(memo.getAsmsId());
                break;
            case 1:
                value = memo.getMemoDescription();
                break;
        }
        return value;
    }

    /**
     * Returns the bottom of the taller of the two memo columns.
     */
    private int drawMemoRow(Canvas canvas, Memoranda memo, int startY) {
        List<Integer> itemDimensions = getMemoItemDimensions();
        int startX = 52;
        int nextY = startY;

        for (int i = 0; i < itemDimensions.size(); i++) {
            StaticLayout layout = drawText(canvas, itemDimensions.get(i), getMemoColumnValue(i, memo), startX, startY,
                    mBlack8TextPaint, false);
            startX += itemDimensions.get(i) + 9;

            if (layout.getHeight() + startY > nextY) {
                nextY = layout.getHeight() + startY;
            }
        }
        return nextY;
    }

    /**
     * Needs 20 points for the header and 10 per row; on overflow the remaining memos are queued,
     * so the next page repeats the header before them.
     */
    private int drawMemoSection(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, 20)) {
            int nextY = startY;
            nextY = drawMemoListHeader(canvas, nextY);
            for (int i = 0; i < items.size(); i++) {
                if (isSpaceAvailable(nextY, 10)) {
                    nextY = drawMemoRow(canvas, (Memoranda) items.get(i), nextY);
                } else {
                    mISSPdfHelper.getObjectsToDraw().removeFirst();
                    LinkedList list = new LinkedList<>();
                    list.addAll(items.subList(i, items.size()));
                    mISSPdfHelper.getObjectsToDraw().addFirst(list);
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY);
                }
            }
            return nextY;
        } else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }
    }

    private int drawRecommendationListHeader(Canvas canvas, int startY) {
        drawText(canvas, getResources().getString(R.string.recom_number), 51, startY, mBold8TextPaint);
        drawText(canvas, getResources().getString(R.string.description), 289, startY, mBold8TextPaint);
        StaticLayout layout;
        // In dealt-with-or-postponed mode the last header reads status at x 494, otherwise limit
        // date at x 487; its layout height sets the header height.
        if (mISSPdfHelper.isDealtWithOrPostponedRec) {
            layout = drawText(canvas, getResources().getString(R.string.status), 494, startY, mBold8TextPaint);
        } else {
            layout = drawText(canvas, getResources().getString(R.string.limit_date), 487, startY, mBold8TextPaint);
        }
        startY = startY + layout.getHeight();
        return startY;
    }

    /**
     * A null extend flag counts as not extended; isPIIDealtWith treats a null dealt-with flag the
     * same way.
     */
    private boolean isPIIExtended(OutstandingPII item) {

        return item.getIsExtend() != null && item.getIsExtend();
    }

    private boolean isPIIDealtWith(OutstandingPII item) {

        return item.getDealtWith() != null && item.getDealtWith();
    }

    /**
     * For example, in dealt-with-or-postponed mode the widths are 85, 310 and 80, giving columns
     * at x 52, 146 and 465; otherwise 85, 330 and 55 give 52, 146 and 485.
     */
    private List<Integer> getRecommandationItemDimensions() {
        List<Integer> itemDimensions = new ArrayList<Integer>();
        itemDimensions.add(RECOM_NUMBER_COLUMN_WIDTH);
        if (mISSPdfHelper.isDealtWithOrPostponedRec) {
            itemDimensions.add(RECOM_NAME_COLUMN_WIDTH - 20);
            itemDimensions.add(80);

        } else {
            itemDimensions.add(RECOM_NAME_COLUMN_WIDTH);
            itemDimensions.add(RECOM_STATUS_COLUMN_WIDTH);
        }
        return itemDimensions;
    }

    /**
     * Column 0 is the PII number and column 1 its description; column 2 depends on the mode.
     */
    private String getRecommandationColumnValue(int column, OutstandingPII item) {
        String value = "";
        switch (column) {
            case 0:
                value = item.getPiiNumber();
                break;
            case 1:
                value = item.getDescription();
                break;
            case 2:
                if (mISSPdfHelper.isDealtWithOrPostponedRec) {
                    if (isPIIExtended(item)) {
                        // An extended PII shows which PII carries it on, read from the database by
                        // PII number and job number.
                        OutstandingPII extendedItem = DBOutstandingPIIManager.getInstance().getExtendedPiiForNumbAndJobNumber(item.getPiiNumber(), item.getJobNumber());
                        // For example, job number 1234, use code "ABC" and number 5 give the
                        // postponed-by text followed by " 1234-A5R".
                        value = getResources().getString(R.string.postponed_by) + " " + extendedItem.getJobNumber() + "-" + extendedItem.getRefCertificatePart().getUseCode().substring(0, 1) + extendedItem.getNumber() + "R";

                    } else if (isPIIDealtWith(item)) {
                        // Neither extended nor dealt with leaves the status empty.
                        value = getResources().getString(R.string.deleted);
                    }

                } else if (item.getLimitDate() != null) {
                    // In normal mode the column holds the formatted limit date, or stays empty
                    // when there is no limit date.
                    value = MyJobsDateUtils.formatDate(item.getLimitDate());
                }
                break;
        }
        return value;
    }

    /**
     * Returns the certificate part name, prefixed with the class-certificate label and " - " when
     * IssPDFManager reports the part's certificate as a class certificate parent for this job.
     */
    private String getPiiFirstLine(OutstandingPII item) {
        String itemLine;
        if (IssPDFManager
                .isClassCertificateParent(mJob.getJobNumber(), item.getRefCertificatePart().getCertificateIntegrationId())) {
            itemLine = getResources().getString(R.string.class_cert) + " - " + item.getRefCertificatePart().getName();

        } else {
            itemLine = item.getRefCertificatePart().getName();
        }
        return itemLine;

    }

    /**
     * Draws one recommendation row and returns the bottom of its tallest column, including the
     * part line when one is drawn above it.
     */
    private int drawRecommandationRow(Canvas canvas, OutstandingPII item, int startY) {
        List<Integer> itemDimensions = getRecommandationItemDimensions();
        int startX = 52;
        int nextY = startY;
        for (int i = 0; i < itemDimensions.size(); i++) {
            // Certificate part line, drawn only when it changes from the previous row
            if (i == 0 && !getPiiFirstLine(item).equals(mLastPiiFirstLine)) {
                // A new part line adds 10 points before and 12 after the bold line, so the row's
                // columns are drawn 22 points lower.
                startY = startY+10;
                drawText(canvas, 492, getPiiFirstLine(item), 52, startY, mBold8TextPaint, false);
                startY = startY + 12;

                // Rows that follow with the same part line draw no line of their own, which groups
                // them under one heading.
                mLastPiiFirstLine = getPiiFirstLine(item);

            }

            StaticLayout staticLayout = null;
            // The last drawText argument is true only for the status column in
            // dealt-with-or-postponed mode.
            if (i == 2 && mISSPdfHelper.isDealtWithOrPostponedRec) {
                staticLayout = drawText(canvas, itemDimensions.get(i), getRecommandationColumnValue(i, item),
                        startX, startY, mBlack8TextPaint, true);
            } else {
                staticLayout = drawText(canvas, itemDimensions.get(i), getRecommandationColumnValue(i, item), startX,
                        startY, mBlack8TextPaint, false);
            }

            startX += itemDimensions.get(i) + 9;
            if (staticLayout.getHeight() + startY > nextY) {
                nextY = staticLayout.getHeight() + startY;
            }

        }
        return nextY;
    }

    /**
     * Needs 40 points for the header and 25 per row; the section flags select the columns and the
     * trailing explanation.
     */
    private int drawRecommendationSection(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, 40)) {
            int nextY = startY;
            nextY = drawRecommendationListHeader(canvas, nextY);
            for (int i = 0; i < items.size(); i++) {
                if (isSpaceAvailable(nextY, 25)) {
                    nextY = drawRecommandationRow(canvas, (OutstandingPII) items.get(i), nextY);
                } else {
                    // Clearing the last part line makes the first row on the next page repeat its
                    // part heading.
                    mLastPiiFirstLine = null;
                    mISSPdfHelper.getObjectsToDraw().removeFirst();

                    LinkedList list = new LinkedList<>();
                    list.addAll(items.subList(i, items.size()));
                    mISSPdfHelper.getObjectsToDraw().addFirst(list);
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY);
                }
            }
            // Cleared so the next recommendation list starts with its own part line.
            mLastPiiFirstLine = null;
            // After an existing-recommendations list, the explanation is drawn with 10 points of
            // space above it.
            if (mIsInExistingrecommandations) {
                if (isSpaceAvailable(nextY, 25)) {
                    nextY = nextY + 10;
                    StaticLayout layout = drawText(canvas, 492, getResources().getString(R.string.existing_recommendations_explanation), 52, nextY, mBlack8TextPaint, false);
                    nextY = nextY + layout.getHeight();
                } else {
                    mISSPdfHelper.getObjectsToDraw().removeFirst();
                    // If the explanation does not fit, it replaces the finished list at the head
                    // as a "normal :" string, so drawString prints it at the top of the next page.
                    mISSPdfHelper.getObjectsToDraw().addFirst("normal :" + getResources().getString(R.string.existing_recommendations_explanation));
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY);
                }
            }
            // Both flags are cleared only after the rows and explanation are drawn, so a list
            // continued on the next page keeps the same columns.
            mIsInExistingrecommandations = false;
            mISSPdfHelper.isDealtWithOrPostponedRec = false;
            return nextY;
        } else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }
    }

    /**
     * Draws the code, survey name and postponed titles and returns y plus the last title's height.
     */
    private int drawPostponedListHeader(Canvas canvas, int startY) {
        drawText(canvas, getResources().getString(R.string.code), 51, startY, mBold8TextPaint);
        drawText(canvas, getResources().getString(R.string.survey_name), 266, startY, mBold8TextPaint);
        StaticLayout layout = drawText(canvas, getResources().getString(R.string.postponed), 487, startY,
                mBold8TextPaint);
        startY += layout.getHeight();
        return startY;
    }

    /**
     * Draws the three postponed-survey columns from one y and returns the bottom of the tallest.
     */
    private int drawPostponedRow(Canvas canvas, RefSurveyCode item, int startY) {
        int startX = 52;
        int nextY = startY;

        for (int i = 0; i < getCertItemDimensions().size(); i++) {
            StaticLayout layout = drawText(canvas, getPostponedItemDimensions().get(i),
                    getPostponedColumnValue(i, item), startX, startY, mBlack8TextPaint, false);
            startX += getPostponedItemDimensions().get(i) + 9;
            if (layout.getHeight() + startY > nextY) {
                nextY = layout.getHeight() + startY;
            }
        }
        return nextY;
    }

    private List<Integer> getPostponedItemDimensions() {
        List<Integer> itemDimensions = new ArrayList<Integer>();
        itemDimensions.add(POSTPONE_USE_CODE_COLUMN_WIDTH);
        itemDimensions.add(POSTPONE_NAME_COLUMN_WIDTH);
        itemDimensions.add(POSTPONE_POSTPONED_COLUMN_WIDTH);
        return itemDimensions;
    }

    /**
     * Column 0 is the use code, column 1 the description, column 2 the survey code's postponed
     * date, or empty when there is none.
     */
    private String getPostponedColumnValue(int column, RefSurveyCode item) {
        String value = "";
        switch (column) {
            case 0:
                value = item.getUseCode();
                break;
            case 1:
                value = item.getDescription();
                break;
            case 2:

                if (item.getSurveyCode().getPostponedDate() != null) {
                    value = MyJobsDateUtils.formatDate(item.getSurveyCode().getPostponedDate());
                }

                break;
        }
        return value;
    }

    /**
     * Needs 30 points for the header and 15 per row; the remaining surveys are queued on overflow,
     * so the next page repeats the header.
     */
    private int drawPostponedSection(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, 30)) {
            int nextY = startY;
            nextY = drawPostponedListHeader(canvas, nextY);
            for (int i = 0; i < items.size(); i++) {
                if (isSpaceAvailable(nextY, 15)) {
                    nextY = drawPostponedRow(canvas, (RefSurveyCode) items.get(i), nextY);
                } else {
                    mISSPdfHelper.getObjectsToDraw().removeFirst();
                    LinkedList list = new LinkedList<>();
                    list.addAll(items.subList(i, items.size()));
                    mISSPdfHelper.getObjectsToDraw().addFirst(list);
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY + " i=" + i + " listSize="
                            + items.size());
                }
            }
            return nextY;
        } else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }

    }

    /**
     * The height estimate starts at one 12-point line, adds 12 per four surveys, and adds
     * 12 per occasional survey.
     */
    private int getSurveyListExpectedHeight(List listSurveys) {
        // For example, 9 surveys with 2 occasional give 12 + (9 / 4) * 12 + 2 * 12 = 60; integer
        // division means 3 plain surveys give 12.
        int totalSurveysRowHeight = 12;
        totalSurveysRowHeight += (listSurveys.size() / 4) * 12;
        for (Object item : listSurveys) {
            if (((IssSurveyBean) item).isOccasional()) {
                totalSurveysRowHeight += 12;
            }
        }
        return totalSurveysRowHeight;
    }

    private int drawCarriedOutSurveysOLD(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, getSurveyListExpectedHeight(items))) {

            int nextY = startY;
            int col = 52;
            for (int i = 0; i < items.size(); i++) {
                IssSurveyBean surveyBean = (IssSurveyBean) items.get(i);
                String linetoDisplay = surveyBean.getDescription();
                if (surveyBean.getMergeableStatus() != null) {
                    linetoDisplay += " - " + surveyBean.getMergeableStatus();
                }
                if (surveyBean.getMethodId() != null) {
                    linetoDisplay += " - " + surveyBean.getMethodId();
                }
                linetoDisplay += " (" + surveyBean.getCode() + ")";

                if (getWidthFromTextAndPaint(linetoDisplay, mBlack8TextPaint) + col > 544) {
                    nextY = nextY + 10;
                    col = 52;
                }
                StaticLayout staticLayout = drawText(canvas, linetoDisplay, col, nextY, mBlack8TextPaint);
                col += staticLayout.getWidth();
                if (surveyBean.isOccasional()) {
                    nextY = nextY + 10;
                    staticLayout = drawText(canvas, 493,
                            getResources().getString(R.string.reason_of_survey) + ": "
                                    + surveyBean.getReasonForOccasional(), 52, nextY,
                            mBlack8TextPaint, false);
                    if (i != items.size() - 1) {
                        nextY = nextY + 10;
                    }
                    col = 52;
                } else {
                    if (i != items.size() - 1) {
                        staticLayout = drawText(canvas, "; ", col, nextY, mBlack8TextPaint);
                        col += staticLayout.getWidth();
                    }
                }

            }

            nextY += 12;
            return nextY;
        }else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }

    }

    /**
     * Flows surveys as "; "-separated text wrapping at x 544, with each occasional survey's reason
     * on its own lines, and returns y 12 below the last line.
     */
    private int drawCarriedOutSurveys(Canvas canvas, int startY, List items) throws StopDrawingException {


        // Only the estimated height is checked and the list is never split: if it does not fit,
        // the whole list stays queued for the next page.
        if (isSpaceAvailable(startY, getSurveyListExpectedHeight(items))) {

            int nextY = startY;
            int col = 52;
            for (int i = 0; i < items.size(); i++) {
                IssSurveyBean surveyBean = (IssSurveyBean) items.get(i);
                // Each entry reads description, then " - mergeable status" and " - method id" when
                // present, then the code in parentheses.
                String linetoDisplay = surveyBean.getDescription();
                if (surveyBean.getMergeableStatus() != null) {
                    linetoDisplay += " - " + surveyBean.getMergeableStatus();
                }
                if (surveyBean.getMethodId() != null) {
                    linetoDisplay += " - " + surveyBean.getMethodId();
                }
                linetoDisplay += " (" + surveyBean.getCode() + ")";

                if (getWidthFromTextAndPaint(linetoDisplay, mBlack8TextPaint) + col > 544) {
                    nextY = nextY + 10;
                    col = 52;

                }

                StaticLayout staticLayout = drawText(canvas, linetoDisplay, col, nextY, mBlack8TextPaint);
                col += staticLayout.getWidth();
                Log.e("IssContentPDF", "static layout 1: width:" + staticLayout.getWidth() + "," + staticLayout.getHeight());


                // An occasional survey is followed by its reason on a new line, after which the
                // next entry starts again at x 52.
                if (surveyBean.isOccasional()) {

                    nextY = nextY + 10;
                    StaticLayout staticLayout1 = drawText(canvas, 493,
                            getResources().getString(R.string.reason_of_survey) + ": "
                                    + surveyBean.getReasonForOccasional(), 52, nextY,
                            mBlack8TextPaint, false);
                    // Advance by the number of lines the reason text wrapped onto
                    int numberOfLinesReason = staticLayout1.getHeight() / 10;
                    // For example, a reason layout 20 points high counts as 2 lines and advances y
                    // by 20.
                    nextY += numberOfLinesReason * 10;
                    col = 52;
                    Log.e("IssContentPDF", "static layout 2: width:" + staticLayout1.getWidth() + "," + staticLayout1.getHeight() + " lines=" + numberOfLinesReason + " top:" + nextY);

                } else {
                    // Non-occasional entries other than the last are followed by "; " on the same
                    // line.
                    if (i != items.size() - 1) {
                        staticLayout = drawText(canvas, "; ", col, nextY, mBlack8TextPaint);
                        col += staticLayout.getWidth();
                    }
                }

            }

            nextY += 12;
            return nextY;
        } else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }
    }

    /**
     * Draws the certificates, status and expiry date titles and returns y plus the last title's
     * height.
     */
    private int drawCertificateListHeader(Canvas canvas, int startY) {
        drawText(canvas, getResources().getString(R.string.certificates), 51, startY, mBold8TextPaint);
        drawText(canvas, getResources().getString(R.string.status), 404, startY, mBold8TextPaint);
        StaticLayout layout = drawText(canvas, getResources().getString(R.string.expiry_date), 495, startY,
                mBold8TextPaint);
        startY += layout.getHeight();
        return startY;
    }

    /**
     * Needs 20 points for the header and 15 per row; on overflow the remaining certificates are
     * queued, so the next page repeats the header.
     */
    private int drawCertificateList(Canvas canvas, int startY, List items) throws StopDrawingException {
        if (isSpaceAvailable(startY, 20)) {
            int nextY = startY;
            nextY = drawCertificateListHeader(canvas, nextY);
            for (int i = 0; i < items.size(); i++) {
                if (isSpaceAvailable(nextY, 15)) {
                    nextY = drawCertificateRow(canvas, (ISSCertificateBean) items.get(i), nextY);
                } else {
                    mISSPdfHelper.getObjectsToDraw().removeFirst();
                    LinkedList list = new LinkedList<>();
                    list.addAll(items.subList(i, items.size()));
                    mISSPdfHelper.getObjectsToDraw().addFirst(list);
                    throw new StopDrawingException("Stop drawing in drawList startY=" + nextY);
                }
            }
            return nextY;
        } else {
            throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
        }

    }

    private List<Integer> getCertItemDimensions() {
        List<Integer> itemDimensions = new ArrayList<Integer>();
        itemDimensions.add(CERT_PROVIDED_COLUMN_WIDTH);
        itemDimensions.add(CERT_CONDITION_COLUMN_WIDTH);
        itemDimensions.add(CERT_EXPIRY_COLUMN_WIDTH);
        return itemDimensions;
    }

    /**
     * Builds the name, condition and expiry text; an exemption takes precedence over the
     * certificate's own action type in every column.
     */
    private String getCertColumnValue(int column, ISSCertificateBean item) {
        String value = "";
        Exemption exemption = item.getCertificateExemption();
        switch (column) {
            case 0:
                if (exemption != null) {
                    value = item.getCertificateName() + " " + getResources().getString(R.string.cert_name_with_exemption);
                } else {
                    value = item.getCertificateName();
                }
                break;
            case 1:
                if (exemption != null) {
                    if (exemption.getExtendedDate() != null) {
                        value = getResources().getString(R.string.exemption_extended_type);
                    } else {
                        value = getResources().getString(R.string.exemption_new_type);
                    }
                } else {
                    // A certificate with action type "EXT" is shown as extended; any other action
                    // type is shown as a newly issued certificate of its lowercased new type.
                    if ("EXT".equals(item.getCertificate().getActionType())) {
                        value = getResources().getString(R.string.cert_extended_type);
                    } else {
                        value = getResources().getString(R.string.new_label) + " "
                                + (item.getCertificate().getNewCertificatetype()).toLowerCase() + " "
                                + getResources().getString(R.string.certificate_issued);
                    }
                }
                break;
            case 2:
                // For an exemption, the extended date is shown when present, otherwise the
                // exemption's expiry date.
                if (exemption != null) {
                    if (exemption.getExtendedDate() != null) {
                        value = MyJobsDateUtils.formatDate(exemption.getExtendedDate());
                    } else {
                        value = MyJobsDateUtils.formatDate(exemption.getExpiryDate());
                    }
                } else {
                    // An extended certificate shows its extension date; otherwise the new expiry
                    // date is preferred over the old one.
                    if ("EXT".equals(item.getCertificate().getActionType())) {
                        value = MyJobsDateUtils.formatDate(item.getCertificate().getExtensionDate());
                    } else {
                        if (item.getCertificate().getNewExpiryDate() != null) {
                            value = MyJobsDateUtils.formatDate(item.getCertificate().getNewExpiryDate());
                        } else {
                            value = MyJobsDateUtils.formatDate(item.getCertificate().getExpiryDate());
                        }
                    }

                }

                break;
        }
        return value;
    }

    /**
     * Draws the three certificate columns and, for an exempted certificate, an italic
     * exempted-from line below them; returns the y below everything drawn.
     */
    private int drawCertificateRow(Canvas canvas, ISSCertificateBean item, int startY) {
        List<Integer> itemDimensions = getCertItemDimensions();
        int nextY = startY;
        int startX = 52;
        for (int i = 0; i < itemDimensions.size(); i++) {
            StaticLayout staticLayout = drawText(canvas, itemDimensions.get(i), getCertColumnValue(i, item), startX,
                    startY, mBlack8TextPaint, i != 0);
            startX += itemDimensions.get(i) + 9;
            if (startY + staticLayout.getHeight() > nextY) {
                nextY = startY + staticLayout.getHeight();
            }
        }
        // The exempted-from text starts at x 58, a little inside the name column, at the bottom of
        // the tallest column.
        if (item.getCertificateExemption() != null) {
            mBlack8TextPaint.setTypeface(getTypeFaceItalic());
            StaticLayout staticLayout = drawText(canvas, itemDimensions.get(0), item.getCertificateExemption()
                    .getExemptedFrom(), 58, nextY, mBlack8TextPaint, false);
            // The paint is shared with the other black 8 point text, so its typeface is set back
            // to normal right after the italic line.
            mBlack8TextPaint.setTypeface(getTypeFaceNormal());
            nextY = nextY + staticLayout.getHeight();

        }
        return nextY;
    }

}

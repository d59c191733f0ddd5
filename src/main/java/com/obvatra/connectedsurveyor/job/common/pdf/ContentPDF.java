/*
 * Lays out one page of an items report on a PDF canvas: numbered chapter titles, sub-chapter
 * names, item tables and, under items that have compartments, a compartment table with use notes.
 * Drawing works through a shared queue held by the ItemsPdfHelper, starting at its head and
 * choosing a draw method by each object's class name, with the current y position passed into and
 * returned from every draw method. Before each block the height it needs is checked against
 * pdfEndY minus 5. When a block does not fit, stopDrawing is set, the undrawn rest is written back
 * to the head of the queue as one list or object, and the helper's genData is called so the next
 * page resumes from there. Column sets switch between a five-column credited layout and a
 * two-column outstanding layout on isOutstandingItem.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.StaticLayout;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.AnnexCompartmentViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ItemSubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.SubChapterCreditedItemViewBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class ContentPDF extends ParentTemplatePDF {

    /**
     * Start y when the queue head is a chapter; the larger top leaves room for the chapter title,
     * which drawNumberedTitle places 20 units above the y it is given.
     */
    private static final int CONTENT_TOP_TYPE_1 = 95;
    /**
     * Start y for any other queue head, such as a carried-over list of sub-chapters or items.
     */
    private static final int CONTENT_TOP_TYPE_2 = 69;
    /**
     * Size used to measure description heights; it matches the size getItemColumnTextSize gives
     * code and description cells in data rows.
     */
    private static final int ITEM_TEXT_SIZE = 8;
    private static final int SUB_CHAPTER_INTER_SPACE = 18;
    /**
     * Height of the section header band: drawSectionHeader draws its two gray lines this far
     * apart, and fit checks add it to the next description's height.
     */
    private static final int ITEM_HEADER_HEIGHT = 17;
    /**
     * Width of the description column in the outstanding layout, also used for every per-item
     * height check. 48 + 423 = 471, the same total as the five credited widths.
     */
    private static final int OUTSTANDING_DESCRIPTION_FIELD_WIDTH = 423;

    /**
     * Owns the queue of objects to draw, the chapter-to-page list and the counters; every
     * carry-over writes back into it.
     */
    private ItemsPdfHelper mItemsPdfHelper;

    /**
     * Set when a block does not fit. Each draw method checks it after calling the next one down,
     * and nothing in this class clears it.
     */
    private boolean stopDrawing = false;
    /**
     * Set once an item row has been fully drawn on this page. Compartments that do not fit are
     * carried over only after that, since a later page would have no more room.
     */
    private boolean itemDrawnOnPage = false;
    /**
     * Shown in the completed-in-job column in place of the value "Unknown Previous Job".
     */
    private static final String UNKNOWN = "Unknown";
    PdfItemViewBean creditedItem;

    /**
     * Keeps the helper whose queue onDraw consumes; the item and outstanding flag also go to the
     * parent, which supplies the isOutstandingItem used to pick column sets.
     */
    public ContentPDF(Context context, PdfItemViewBean creditedItem, ItemsPdfHelper itemsPdfHelper, boolean isOutstandingItem) {
        super(context, true, creditedItem, isOutstandingItem);
        this.mItemsPdfHelper = itemsPdfHelper;
        this.creditedItem = creditedItem;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent's drawing runs first, then the queued content is laid out from the start y.
        super.onDraw(canvas);
        onDrawData(mItemsPdfHelper);
    }



    /**
     * Takes objects from the head of the queue one at a time, removing each only after it has been
     * fully drawn, and stops at the first one that sets stopDrawing.
     */
    private void onDrawData(ItemsPdfHelper itemsPdfHelper) {
        if (!itemsPdfHelper.getObjectsToDraw().isEmpty()) {
            Iterator<Object> iterator = itemsPdfHelper.getObjectsToDraw().iterator();
            int startY;
            // The top margin depends only on the head of the queue, so a page that resumes
            // mid-chapter starts higher.
            if (itemsPdfHelper.getObjectsToDraw().getFirst() instanceof ChapterCreditedItemViewBean) {
                startY = CONTENT_TOP_TYPE_1;
            } else {
                startY = CONTENT_TOP_TYPE_2;
            }

            while (iterator.hasNext()) {
                Object object = iterator.next();
                // The match is on exact simple names. An object of any other class draws nothing
                // and is still removed from the queue.
                switch (object.getClass().getSimpleName()) {
                    case "ChapterCreditedItemViewBean":
                        startY = onDrawChapter((ChapterCreditedItemViewBean) object, startY);
                        break;
                    // Several list class names are accepted because the carry-over code puts
                    // subList views, as well as plain lists, back into the queue.
                    case "LinkedList":
                    case "AbstractList":
                    case "SubList":
                    case "ArrayList":
                    case "SubAbstractList":
                        try {
                            startY = drawList(object, startY, itemsPdfHelper);
                        } catch (StopDrawingException e) {
                            // drawList has already written the remainder back and asked for the
                            // next page, so this page simply ends.
                            Log.e("ContentPdf", e.getMessage(), e);
                            return;
                        }
                        break;
                    case "ItemSubChapterCreditedItemViewBean":
                        // A lone item at the head draws only its compartment table, not its item
                        // columns. Any carried objects in the returned Data are dropped here.
                        startY = drawCompartmentItems(startY, (ItemSubChapterCreditedItemViewBean) object).y;
                        break;
                }
                // On stop, the head stays in place (or has been replaced by its undrawn remainder)
                // so the next page resumes from it.
                if (stopDrawing) {
                    return;
                } else {
                    itemsPdfHelper.getObjectsToDraw().removeFirst();
                }

            }
        }
    }

    /**
     * The list's type is taken from its first element. An empty list, or one holding anything
     * else, draws nothing and returns startY unchanged.
     */
    private int drawList(Object object, int startY, ItemsPdfHelper itemsPdfHelper) throws StopDrawingException {
        List<?> list = (List<?>) (object);
        if (!list.isEmpty()) {
            switch (list.get(0).getClass().getSimpleName()) {
                case "SubChapterCreditedItemViewBean":
                    startY = drawSubChapters((List<SubChapterCreditedItemViewBean>) (list), startY);
                    break;
                case "ItemSubChapterCreditedItemViewBean":
                    // Passing false makes drawItems add the trailing 20-unit gap itself, because
                    // no drawSubChapters call will add it.
                    Data data = drawSubChapterItems(startY, (List<ItemSubChapterCreditedItemViewBean>) (list), false);
                    startY = data.y;
                    if (stopDrawing) {
                        // The partly drawn list is swapped for its undrawn items, put back at the
                        // head of the queue as one list. A new page is then generated and the
                        // exception ends the drawing of this page.
                        itemsPdfHelper.getObjectsToDraw().removeFirst();
                        itemsPdfHelper.getObjectsToDraw().addFirst(data.mObjects);
                        itemsPdfHelper.genData(getContext(), isOutstandingItem);
                        throw new StopDrawingException("Stop drawing in drawList startY=" + startY);
                    }
                    break;
            }

        }
        return startY;
    }

    private int onDrawChapter(ChapterCreditedItemViewBean chapter, int curentDrawingYPosition) {
        return drawChapter(chapter, curentDrawingYPosition);

    }

    private int drawChapter(ChapterCreditedItemViewBean chapterCreditedItemViewBean, int startY) {

        // A chapter needs only 10 units to start. If they are missing, the chapter stays at the
        // head untouched and moves whole to the next page.
        if (isSpaceAvailable(startY, 10)) {
            drawChapterName(chapterCreditedItemViewBean.getName(), startY);
            startY = startY + 10;
            startY = drawSubChapters(chapterCreditedItemViewBean.getSubChapterCreditedItemViewBeanList(), startY);
        } else {
            mItemsPdfHelper.genData(getContext(), isOutstandingItem);
            stopDrawing = true;
        }
        return startY;

    }

    /**
     * Draws each sub-chapter name, then its items, and adds a 20-unit gap once after the last one.
     * On stop, the queue head (a chapter or a sub-chapter list) is replaced by what is left.
     */
    private int drawSubChapters(List<SubChapterCreditedItemViewBean> subChapterCreditedItemViewBeanList, int startY) {
        for (int i = 0; i < subChapterCreditedItemViewBeanList.size(); i++) {
            SubChapterCreditedItemViewBean subChapterCreditedItemViewBean = subChapterCreditedItemViewBeanList.get(i);
            // Checked before each sub-chapter, so a stop raised deeper down ends the loop without
            // drawing more.
            if (stopDrawing) {
                //new page already generated on sub_chapter drawing
                return startY;
            } else {
                if (isSpaceAvailable(startY, SUB_CHAPTER_INTER_SPACE)) {
                    drawSubChapterName(subChapterCreditedItemViewBean.getName(), startY);
                    startY = startY + SUB_CHAPTER_INTER_SPACE;
                    // Passing true means drawItems adds no gap of its own; the gap after the whole
                    // list is added by this method.
                    Data data = drawSubChapterItems(startY, subChapterCreditedItemViewBean.getItemSubChapterCreditedItemViewBeanList(), true);
                    startY = data.y;
                    if (stopDrawing) {
                        handleStopDrawingInDrawSubChapters(data, subChapterCreditedItemViewBeanList, i);
                        return startY;
                    }
                } else {
                    // no enough space for the subChapter name
                    stopDrawing = true;
                    mItemsPdfHelper.getObjectsToDraw().removeFirst();
                    // The sublist starts at i, so the sub-chapter whose name did not fit is drawn
                    // again with its name on the next page.
                    mItemsPdfHelper.getObjectsToDraw().addFirst(subChapterCreditedItemViewBeanList.subList(i, subChapterCreditedItemViewBeanList.size()));
                    mItemsPdfHelper.genData(getContext(), isOutstandingItem);
                    return startY;
                }
            }
        }
        startY = startY + 20;
        return startY;
    }

    /**
     * The later sub-chapters are added first so that the undrawn items end up in front of them.
     * For example, with sub-chapters A, B and C, a stop inside B with b3 and b4 left gives the
     * queue [[b3, b4], [C], …]. The next page then draws b3 and b4 through drawList, without B's
     * name.
     */
    private void handleStopDrawingInDrawSubChapters(Data data, List<SubChapterCreditedItemViewBean> subChapterCreditedItemViewBeanList, int i) {
        mItemsPdfHelper.getObjectsToDraw().removeFirst();
        mItemsPdfHelper.getObjectsToDraw().addFirst(subChapterCreditedItemViewBeanList.subList(i + 1, subChapterCreditedItemViewBeanList.size()));
        mItemsPdfHelper.getObjectsToDraw().addFirst(data.mObjects);
        mItemsPdfHelper.genData(getContext(), isOutstandingItem);
    }



    /**
     * The list must not be empty, as its first description is measured. If the header band plus
     * that first description does not fit, the whole list is returned undrawn.
     */
    private Data drawSubChapterItems(int startY, List<ItemSubChapterCreditedItemViewBean> subChapterList, boolean spaceForSectionHeaderAndFooter) {
        // draw section header
        if (startY + ITEM_HEADER_HEIGHT + getTextExpectedHeight(subChapterList.get(0).getDescription(), ITEM_TEXT_SIZE, 283, getTypeFaceNormal()) < pdfEndY - 5) {
            // 10 units separate the header band from the first item row.
            startY = drawSectionHeader(startY) + 10;
            // draw subChapters items
            Data data = drawItems(subChapterList, startY, spaceForSectionHeaderAndFooter);
            if (stopDrawing) {
                return data;
            } else {
                startY = data.y + 5;
                return new Data(startY);
            }
        } else {
            stopDrawing = true;
            Data data = new Data(startY);
            data.mObjects.addAll(subChapterList);
            return data;
        }

    }



    /**
     * Draws each item that fits its description height. On stop, the returned Data holds every
     * undrawn item in order, from the one that failed to the end.
     */
    private Data drawItems(List<ItemSubChapterCreditedItemViewBean> subChapterList, int startY, boolean spaceForSectionHeaderAndFooter) {
        boolean drawLine = true;
        for (int j = 0; j < subChapterList.size(); j++) {
            if (isSpaceAvailable(startY, getTextExpectedHeight(subChapterList.get(j).getDescription(), ITEM_TEXT_SIZE, OUTSTANDING_DESCRIPTION_FIELD_WIDTH, getTypeFaceNormal()))) {
                // The last row gets no separator line, so the table does not end on a line.
                if (j == subChapterList.size() - 1) {
                    drawLine = false;
                }
                Data data = drawItem(subChapterList.get(j), false, startY, drawLine);
                if (!stopDrawing) {
                    // Marks the page as holding a drawn row; from then on, compartment tables that
                    // do not fit are carried over instead of drawn.
                    itemDrawnOnPage = true;
                    startY = data.y;
                    startY = redrawHeaderIfPossible(startY, subChapterList, j);
                } else {// no enough space
                    if (j != subChapterList.size() - 1) {
                        // The Data from drawItem already holds item j, so adding the items after
                        // it gives j through the end.
                        data.mObjects.addAll(subChapterList.subList(j + 1, subChapterList.size()));
                    }
                    return data;
                }
            } else {
                // no enough space
                stopDrawing = true;
                Data data = new Data(startY);
                data.mObjects.addAll(subChapterList.subList(j, subChapterList.size()));
                return data;
            }
        }
        if (!spaceForSectionHeaderAndFooter) {
            startY = startY + 20;
        }
        return new Data(startY);
    }

    /**
     * After an item whose compartment table was drawn, repeats the column header above the next
     * item, but only when the header and the next description both fit. Otherwise the next item
     * follows with no header.
     */
    private int redrawHeaderIfPossible(int startY, List<ItemSubChapterCreditedItemViewBean> subChapterList, int j) {
        if (j != subChapterList.size() - 1 && subChapterList.get(j).getAnnexCompartmentViewBean().size() != 0)// redraw section header if needed
        {
            if (isSpaceAvailable(startY, getTextExpectedHeight(subChapterList.get(j + 1).getDescription(), ITEM_TEXT_SIZE, OUTSTANDING_DESCRIPTION_FIELD_WIDTH, getTypeFaceNormal()) + ITEM_HEADER_HEIGHT)) {
                startY = 15 + drawSectionHeader(startY);
            }
        }
        return startY;
    }

    /**
     * The test is strict and keeps a 5-unit margin. With pdfEndY 800, a 20-unit block fits at y
     * 774 (794 < 795) but not at y 775.
     */
    private boolean isSpaceAvailable(int startY, int itemHeight) {
        return (itemHeight + startY) < (pdfEndY - 5);
    }

    private void drawChapterName(String chapterName, int y) {

        // The current page is stored at the index equal to the chapter count before it is
        // incremented, while the title shows the count after, so title n maps to list index n − 1.
        mItemsPdfHelper.getChaptersPagesList().add(mItemsPdfHelper.getChaptersNumber(), mItemsPdfHelper.getPagesNumber());
        mItemsPdfHelper.incrementChaptersNumber();

        drawHorizontalLine(y, getContext().getResources().getColor(R.color.red_dark), 2);
        drawNumberedTitle(mItemsPdfHelper.getChaptersNumber(), chapterName, y);
    }

    private void drawNumberedTitle(int number, String name, int startY) {
        int startX = 61;
        // The number and name sit 20 units above the red line drawn at y.
        int sectionNumberHeight = startY - 20;
        String numbers = Integer.toString(number) + ".";
        StaticLayout layout = drawNewRomanBoldText(numbers, 12, startX, sectionNumberHeight, getContext().getResources().getColor(R.color.red_dark));
        // The name starts 2 units right of the measured width of the number.
        int margin = layout.getWidth() + 2;
        drawBoldText(name, 12, startX + margin, sectionNumberHeight, getContext().getResources().getColor(R.color.red_dark));
    }

    private void drawSubChapterName(String name, int startY) {
        drawBoldText(name, 11, 63, startY, Color.BLACK);
    }

    /**
     * Returns the y below the header row that drawHeader draws one unit under the top line.
     */
    private int drawSectionHeader(int startY) {
        drawHorizontalLine(startY, Color.GRAY, 1);
        drawHorizontalLine(startY + ITEM_HEADER_HEIGHT, Color.GRAY, 1);
        return drawHeader(startY + 1);
    }

    private int drawHeader(int startY) {
        startY = drawItem(createHeader(), true, startY, false).y;
        return startY;
    }

    /**
     * A row of label strings, so drawItem renders the header like a data row, in gray with text
     * size 7.
     */
    private ItemSubChapterCreditedItemViewBean createHeader() {
        ItemSubChapterCreditedItemViewBean header = new ItemSubChapterCreditedItemViewBean();
        header.setCode(getContext().getString(R.string.item));
        header.setDescription(getContext().getString(R.string.description));
        header.setCompletedInJob(getContext().getString(R.string.completed_in_job));
        header.setCoef(getContext().getString(R.string.coefficient));
        header.setSurveyDate(getContext().getString(R.string.survey_date));
        return header;
    }

    /**
     * Code, description, completed in job, survey date and coefficient; 48 + 272 + 76 + 50 + 25 =
     * 471 units.
     */
    private List<Integer> getCreditedItemDimensions() {
        List<Integer> widths = new ArrayList<>();
        widths.add(48);
        widths.add(272);
        widths.add(76);
        widths.add(50);
        widths.add(25);
        return widths;
    }

    /**
     * Code and description only, together as wide as the credited set.
     */
    private List<Integer> getOutstandingItemDimensions() {
        List<Integer> widths = new ArrayList<>();
        widths.add(48);
        widths.add(OUTSTANDING_DESCRIPTION_FIELD_WIDTH);
        return widths;
    }

    private List<Integer> getItemWidths() {
        return isOutstandingItem ? getOutstandingItemDimensions() : getCreditedItemDimensions();
    }

    /**
     * Columns 0–1 are wrapped to their width; later columns are centred, and column 4 sits 1 unit
     * higher. The row height is its tallest cell. Compartments replace the separator line. A row
     * whose compartments do not fit returns stop with that item carried over, even though its
     * columns were already drawn, unless no earlier item was drawn on this page.
     */
    private Data drawItem(ItemSubChapterCreditedItemViewBean item, boolean header, int startY, boolean displayLine) {
        // Columns run left to right from x 65, each starting where the previous one ends.
        List<Integer> widths = getItemWidths();
        int textColor = header ? Color.GRAY : Color.BLACK;
        int maxY = startY;
        int startX = 65;
        for (int i = 0; i < widths.size(); i++) {
            StaticLayout layout;
            if (i >= 2) {
                String text = getColumnValue(i, item);
                int width = widths.get(i);
                int textY = i == 4 ? startY + 4 : startY + 5;
                layout = drawCenteredTxt(text, width, startX, textY, getItemColumnTextSize(i, header), getTypeFaceNormal(), textColor);
            } else {
                layout = drawNormalInFixedArea(getColumnValue(i, item), getItemColumnTextSize(i, header), startX, startY, textColor, widths.get(i));
            }
            if (startY + layout.getHeight() > maxY) {
                maxY = startY + layout.getHeight();
            }
            startX = startX + widths.get(i);
        }
        if (item.getAnnexCompartmentViewBean() != null && item.getAnnexCompartmentViewBean().size() != 0) {

            // The compartment table starts below the tallest cell of the row.
            Data data = drawCompartmentItems(maxY, item);
            if (stopDrawing) {
                return data;
            } else {
                maxY = data.y;
                displayLine = false;
            }
        }
        // The separator is drawn only if one unit still fits above the bottom margin.
        if (displayLine && isSpaceAvailable(maxY, 1)) {
            drawHorizontalLine(maxY, Color.GRAY, 1);
        }
        // A 2-unit gap after each row, whether or not a line was drawn.
        maxY = maxY + 2;
        return new Data(maxY);
    }

    /**
     * Estimates the table's height first. For example, 3 compartments with 2 distinct uses at y
     * 600 give 3 × 14 + 600 + 20 + 2 × 6 = 674. The table is carried over only if that reaches
     * pdfEndY − 5 and a row is already on the page; otherwise it is drawn even if it overflows.
     */
    private Data drawCompartmentItems(int startY, ItemSubChapterCreditedItemViewBean item) {
        TreeMap<String, String> useNotes = getNotesList(item.getAnnexCompartmentViewBean());
        int requiredSpace = item.getAnnexCompartmentViewBean().size() * 14 + startY + 20 + useNotes.size() * 6;
        if (requiredSpace >= pdfEndY - 5 && itemDrawnOnPage) {
            stopDrawing = true;
            Data data = new Data(startY);
            data.mObjects.add(item);
            return data;
        } else {
            startY = drawCompartmentsList(startY, item.getAnnexCompartmentViewBean());
            // 10 units of space follow the notes.
            startY = drawUseNotes(startY, useNotes) + 10;
            return new Data(startY);
        }
    }

    /**
     * Writes one 6-unit line per distinct use, in the TreeMap's sorted key order, and returns the
     * y below the last line.
     */
    private int drawUseNotes(int startY, TreeMap<String, String> useNotes) {
        Set<String> anObject = useNotes.keySet();
        int start = startY;
        int index = 0;
        for (String key : anObject) {
            String value = useNotes.get(key);
            // Only the first note gets the "(1) " prefix, at x 69; the others start at x 74.
            if (index == 0) {
                value = "(1) " + key + " : " + value;
                drawNormalText(value, 4.5f, 69, start, Color.BLACK);
            } else {
                value = key + " : " + value;
                drawNormalText(value, 4.5f, 74, start, Color.BLACK);
            }
            start += 6;
            index++;
        }
        return start;
    }

    /**
     * Maps each use to its note. A repeated use keeps the note of its last compartment, and uses
     * must not be null, since a naturally ordered TreeMap rejects null keys.
     */
    private TreeMap<String, String> getNotesList(List<AnnexCompartmentViewBean> annexCompartmentViewBean) {
        TreeMap<String, String> useNotes = new TreeMap<>();
        for (AnnexCompartmentViewBean object : annexCompartmentViewBean) {
            useNotes.put(object.getUse(), object.getNote());
        }
        return useNotes;

    }

    /**
     * Name, use, frame, completed in job, survey date and coefficient; 182 + 32 + 42 + 70 + 65 +
     * 41 = 432 units.
     */
    private List<Integer> getCompartmentCreditedItemWidths() {
        List<Integer> width = new ArrayList<>();
        width.add(182);
        width.add(32);
        width.add(42);
        width.add(70);
        width.add(65);
        width.add(41);
        return width;
    }

    /**
     * Only the first three compartment columns: name, use and frame.
     */
    private List<Integer> getCompartmentOutstandingItemWidths() {
        List<Integer> width = new ArrayList<>();
        width.add(182);
        width.add(32);
        width.add(42);
        return width;
    }


    /**
     * Maps a column index to a compartment field. Indexes outside 0 to 5 give an empty cell, and a
     * null field gives "".
     */
    private String getColumnCompartment(int index, AnnexCompartmentViewBean annexCompartmentViewBean, boolean header) {
        String column;
        switch (index) {
            case 0:
                column = annexCompartmentViewBean.getName();
                break;
            case 1:
                column = annexCompartmentViewBean.getUse();
                break;
            case 2:
                // The header row sets only initial frame, to the frame label; data rows show the
                // range as "initial - final".
                if (header) {
                    column = annexCompartmentViewBean.getInitialFrame();
                } else {
                    column = annexCompartmentViewBean.getInitialFrame() + " - " + annexCompartmentViewBean.getFinalFrame();
                }
                break;
            case 3:
                column = annexCompartmentViewBean.getDoneInJob();
                break;
            case 4:
                column = annexCompartmentViewBean.getSurveyDate();
                break;
            case 5:
                column = annexCompartmentViewBean.getCoef();
                break;
            default:
                column = "";
                break;
        }
        return column == null ? "" : column;

    }

    /**
     * Maps a column index to an item field in the order of the widths lists, with null becoming ""
     * and any index beyond 4 giving an empty cell.
     */
    private String getColumnValue(int index, ItemSubChapterCreditedItemViewBean object) {
        String column;
        switch (index) {
            case 0:
                column = object.getCode();
                break;
            case 1:
                column = object.getDescription();
                break;
            case 2:
                // Compared ignoring case, so any casing of this value is shown as UNKNOWN.
                if ("Unknown Previous Job".equalsIgnoreCase(object.getCompletedInJob())) {
                    column = UNKNOWN;
                } else {
                    column = object.getCompletedInJob();
                }
                break;
            case 3:
                column = object.getSurveyDate();
                break;
            case 4:
                column = object.getCoef();
                break;
            default:
                column = "";
                break;
        }
        return column == null ? "" : column;
    }

    /**
     * A 20-unit header and 14 units per row, the same terms used by the estimate in
     * drawCompartmentItems.
     */
    private int drawCompartmentsList(int startY, List<AnnexCompartmentViewBean> annexCompartmentViewBean) {
        drawCompartmentsHeader(startY);
        startY += 20;
        for (AnnexCompartmentViewBean annexCompartment : annexCompartmentViewBean) {
            drawObjectRow(startY, annexCompartment, false, 7);
            startY += 14;
        }
        return startY;
    }

    private AnnexCompartmentViewBean getCompartmentHeader() {

        AnnexCompartmentViewBean header = new AnnexCompartmentViewBean();
        header.setName(getResources().getString(R.string.identification));
        header.setUse(getResources().getString(R.string.use_pdf));
        header.setInitialFrame(getResources().getString(R.string.frame));
        header.setDoneInJob(getResources().getString(R.string.completed_in_job));
        header.setSurveyDate(getResources().getString(R.string.survey_date));
        header.setCoef(getResources().getString(R.string.coefficient));
        return header;
    }

    /**
     * Leaves frame and coefficient unset, so those cells come out empty through the null-to-""
     * rule.
     */
    private AnnexCompartmentViewBean getHatchHeader() {

        AnnexCompartmentViewBean header = new AnnexCompartmentViewBean();
        header.setName(getResources().getString(R.string.hatch_identification));
        header.setUse(getResources().getString(R.string.type));
        header.setDoneInJob(getResources().getString(R.string.completed_in_job));
        header.setSurveyDate(getResources().getString(R.string.survey_date));
        return header;
    }

    private void drawCompartmentsHeader(int startY) {
        drawObjectRow(startY, getCompartmentHeader(), true, 7);
    }

    /**
     * Cells start at x 64. Each value goes through Html.fromHtml, so markup in field values is
     * rendered rather than shown as text.
     */
    public void drawObjectRow(int startY, AnnexCompartmentViewBean compartment, boolean header, int textSize) {
        int color = header ? Color.GRAY : Color.BLACK;
        int startX = 64;
        List<Integer> widths = getCompartmentsWidths();
        for (int i = 0; i < widths.size(); i++) {
            drawCell(startY, startX, widths.get(i), Html.fromHtml(getColumnCompartment(i, compartment, header)), header, color, textSize);
            startX += widths.get(i);
        }
    }

    private List<Integer> getCompartmentsWidths() {
        return isOutstandingItem ? getCompartmentOutstandingItemWidths() : getCompartmentCreditedItemWidths();
    }

    /**
     * Code and description cells of data rows use size 8; every other column, and every header
     * cell, uses 7.
     */
    private int getItemColumnTextSize(int i, boolean header) {
        return i <= 1 && !header ? 8 : 7;
    }

    /**
     * The y after a drawing step, plus the items left undrawn by a stop; the list is empty when
     * everything fitted.
     */
    class Data {
        int y;
        List<ItemSubChapterCreditedItemViewBean> mObjects;

        public Data(int y) {
            this.y = y;
            this.mObjects = new ArrayList<>();
        }
    }
}

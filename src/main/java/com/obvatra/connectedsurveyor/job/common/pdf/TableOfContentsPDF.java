/*
 * Renders a table-of-contents page over the parent's header and footer: a centred title,
 * underlined contents and page headings, then one row per chapter with its number, name and a
 * dotted leader. onDraw must call super first, since that stores the canvas every draw helper
 * uses. The Y just below the title goes to itemsPdfHelper before the rows are laid out beneath it.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.StaticLayout;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;

import java.util.List;

public class TableOfContentsPDF extends ParentTemplatePDF {

    Context mContext;
    private PdfItemViewBean mCreditedItem;
    private ItemsPdfHelper itemsPdfHelper;

    public TableOfContentsPDF(Context context, PdfItemViewBean creditedItem, boolean isOutstandingItem, ItemsPdfHelper itemsPdfHelper) {
        super(context, true, creditedItem, isOutstandingItem);
        mContext = context;
        mCreditedItem = creditedItem;
        this.itemsPdfHelper = itemsPdfHelper;
    }

    /**
     * generate the title
     *
     * @return : page Title
     */
    private String getDocTitle() {
        String pageTitle = isOutstandingItem ? getContext().getString(R.string.list_outstanding_title, mCreditedItem.getTitle().toUpperCase()) : getContext().getString(R.string.credited_title, mCreditedItem.getTitle().toUpperCase());
        return pageTitle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        StaticLayout title = drawTitleCentred(getDocTitle(), 75);
        // Title top 75 plus the measured title height gives the top of the headings block.
        int yBase = 75 + title.getHeight();

        itemsPdfHelper.setTocTitleTop(yBase);
        drawUnderLineTxt(mContext.getString(R.string.table_of_contents), yBase, 0, true);
        // Not centred, so drawBoldAtRight right-aligns it to x 536, ignoring the x argument; it
        // sits 8 units above the centred heading.
        drawUnderLineTxt(mContext.getString(R.string.page), yBase - 8, LEFT_MARGIN + 447, false);
        drawChapters(mCreditedItem.getChapterCreditedItemViewBeanList(), yBase + 5);
    }

    private void drawChapters(List<ChapterCreditedItemViewBean> allChapter, int yBase) {
        int xBase = 61;
        // The counter is bumped inside the body, so index - 1 picks the current chapter and the
        // printed number is one-based; an empty list draws no rows.
        for (int index = 0; index < allChapter.size(); ) {
            yBase = yBase + 14;
            String chapterNumber = "" + (++index) + ".";
            String chapterName = allChapter.get(index - 1).getName();

            StaticLayout chapterNumberStaticLayout = drawNewRomanBoldText(chapterNumber, 10, xBase, yBase, Color.BLACK);
            xBase += chapterNumberStaticLayout.getWidth() + 5;

            StaticLayout chapterNameStaticLayout = drawNewRomanBoldText(chapterName, 10, xBase, yBase, Color.BLACK);
            xBase += chapterNameStaticLayout.getWidth() + 3;

            // Fill the rest of the line with dots up to the page column
            mTextPaint.setTextSize(10);
            mTextPaint.setTypeface(getNewRomanBold());
            int lineRemaining = 520 - xBase;
            // Integer division: 120 units left with a 3-unit dot gives 40 dots; a name reaching
            // past 520 gives zero or fewer, so an empty string is drawn.
            int numberOfDotsToInsert = lineRemaining / getWidthFromTextAndPaint(".", mTextPaint);
            String dots = "";
            if (numberOfDotsToInsert > 0) {
                for (int i = 0; i < numberOfDotsToInsert; i++) {
                    dots += ".";
                }
            }
            drawNewRomanBoldText(dots, 10, xBase, yBase, Color.BLACK);
            // Reset to the left column for the next row.
            xBase = 61;
        }
    }
}

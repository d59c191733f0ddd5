/*
 * Holds the state shared by the page views of an items PDF and post-processes the rendered file
 * with iText. objectsToDraw is a work queue: the main constructor seeds it with the chapter beans,
 * and CoverPagePDF pushes deferred pieces to its front before calling drawCoverContinuation, which
 * counts a new cover page and inserts a new view into the static PdfUtils view list. The page
 * counters and chaptersPagesList feed manipulatePdf, which stamps page numbers and writes chapter
 * page numbers onto the table of contents page. Both stamping methods read one file, write another
 * and delete the source.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.view.View;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class ItemsPdfHelper {

    /**
     * One page number per chapter, in table of contents order; createTOC writes them top-down.
     */
    private List<Integer> chaptersPagesList;

    /**
     * Read head-first by CoverPagePDF; deferred pieces are pushed to the front, so they run before
     * anything already queued.
     */
    private Deque<Object> objectsToDraw;

    private int chaptersNumber;
    private int pagesNumber;
    private int coverPagesNumber;
    private String userName;
    private PdfItemViewBean mCreditedItem;
    /**
     * Set through setTocTitleTop and read only by createTOC, as a distance from the page top.
     */
    private int tocTitleTop;
    protected Job mJob;


    /**
     * Starts with 3 counted pages and 1 cover page. The chapter count is passed to the page list
     * only as a capacity, so the list starts empty. The shared view list is replaced with a new
     * empty list.
     */
    public ItemsPdfHelper(PdfItemViewBean mSelectedCredited, String userName) {
        this.setObjectsToDraw(new ArrayDeque<>());
        this.getObjectsToDraw().addAll(mSelectedCredited.getChapterCreditedItemViewBeanList());
        this.setChaptersPagesList(new ArrayList<Integer>(mSelectedCredited.getChapterCreditedItemViewBeanList().size()));
        this.setPagesNumber(3);
        this.setCoverPagesNumber(1);
        this.setChaptersNumber(0);
        this.setCreditedItem(mSelectedCredited);
        PdfUtils.setViews(new ArrayList<>());
        this.setUserName(userName);
    }

    /**
     * Sets only the chapter page list and the shared view list; the draw queue and item stay null
     * until set.
     */
    public ItemsPdfHelper() {
        this.setChaptersPagesList(new ArrayList<>());
        PdfUtils.setViews(new ArrayList<>());
    }

    /**
     * Appends one ContentPDF view to the end of the shared view list and counts it as one page.
     */
    void genData(Context m, boolean isSelectedCredited) {
        List<View> chap = new ArrayList<>();
        ContentPDF tmpContentPage = new ContentPDF(m, this.getCreditedItem(), this, isSelectedCredited);
        chap.add(tmpContentPage);
        this.setPagesNumber(this.getPagesNumber() + 1);
        PdfUtils.getViews().addAll(chap);
    }

    /**
     * Copies srcFile to destFile through a PdfStamper, writing "Page i/n" right-aligned at (520,
     * 52) on every page in 8-point Arial from the assets. The table of contents numbers go on page
     * coverPagesNumber + 1, the first page after the covers; with two cover pages, that is page 3.
     */
    public void manipulatePdf(File srcFile, String destFile) throws IOException, DocumentException {
        PdfReader reader = new PdfReader(srcFile.getAbsolutePath());
        int n = reader.getNumberOfPages();
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(destFile));
        BaseFont bf = BaseFont.createFont("assets/arial.ttf", "UTF-8", BaseFont.EMBEDDED);
        Font font = new Font(bf, 8);
        int i = 0;
        while (i < n) {
            // Incremented first because iText numbers pages from 1 to n.
            i++;
            PdfContentByte over = stamper.getOverContent(i);

            ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.format("Page %s/%s", i, n), font),
                    520, 52, 0);
            if (i == this.getCoverPagesNumber() + 1) {
                createTOC(over);
            }
        }
        stamper.close();
        reader.close();
        srcFile.delete();
    }

    /**
     * Like manipulatePdf, but skips page 1, writes no table of contents, and first creates the
     * parent folders of destFile. Two phrases are overlaid: "Page    / n" ending at x 542, and the
     * current number, bold in a separate colour, ending at x 528 inside the blank gap.
     */
    public void addPageNumbers(File srcFile, String destFile) throws IOException, DocumentException {
        PdfReader reader = new PdfReader(srcFile.getAbsolutePath());
        int n = reader.getNumberOfPages();
        if (!new File(destFile).getParentFile().exists()) {
            new File(destFile).getParentFile().mkdirs();
        }
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(destFile));
        BaseFont bf = BaseFont.createFont("assets/arial.ttf", "UTF-8", BaseFont.EMBEDDED);
        Font font = new Font(bf, 10);
        Font fontActualPage = new Font(bf, 10, 1, new BaseColor(190, 24, 57));
        int i = 2;
        while (i <= n) {
            PdfContentByte over = stamper.getOverContent(i);
            ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.format("Page    / %s", n), font),
                    542, 25, 0);
            ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.format("%s", i), fontActualPage),
                    528, 25, 0);
            i++;
        }
        stamper.close();
        reader.close();
        srcFile.delete();
    }

    private void createTOC(PdfContentByte over) throws DocumentException {
        // iText measures y from the bottom, so the top-measured tocTitleTop is flipped against an
        // 842-unit page height and moved 30 further down. Each number then steps 14 down; a
        // tocTitleTop of 100 gives 712, 698, 684.
        int initialY = 842 - this.tocTitleTop - 30;

        for (int i = 0; i < this.getChaptersPagesList().size(); i++) {
            ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.format("%s", this.getChaptersPagesList().get(i))),
                    530, initialY, 0);
            initialY -= 14;
        }

    }

    /**
     * Counts one more page and one more cover page, which moves the table of contents page in
     * manipulatePdf one page later.
     */
    public void drawCoverContinuation(Context context, boolean isOutstandingItem){
        this.setPagesNumber(this.getPagesNumber() + 1);
        this.setCoverPagesNumber(this.getCoverPagesNumber() + 1);
        // Inserted right after the page being drawn, which generatePdfFromViews holds at index 0.
        PdfUtils.getViews().add(1, new CoverPagePDF(context, isOutstandingItem, this.getCreditedItem(), this, true));
    }

    public Deque<Object> getObjectsToDraw() {
        return objectsToDraw;
    }

    public void setObjectsToDraw(Deque<Object> objectsToDraw) {
        this.objectsToDraw = objectsToDraw;
    }

    public List<Integer> getChaptersPagesList() {
        return chaptersPagesList;
    }

    public void setChaptersPagesList(List<Integer> chaptersPagesList) {
        this.chaptersPagesList = chaptersPagesList;
    }

    public int getChaptersNumber() {
        return chaptersNumber;
    }

    public void setChaptersNumber(int chaptersNumber) {
        this.chaptersNumber = chaptersNumber;
    }

    public int getPagesNumber() {
        return pagesNumber;
    }

    public void incrementChaptersNumber() {
        this.chaptersNumber++;
    }

    public void setPagesNumber(int pagesNumber) {
        this.pagesNumber = pagesNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public PdfItemViewBean getCreditedItem() {
        return mCreditedItem;
    }

    public void setCreditedItem(PdfItemViewBean mCreditedItem) {
        this.mCreditedItem = mCreditedItem;
    }

    public int getCoverPagesNumber() {
        return coverPagesNumber;
    }

    public void setCoverPagesNumber(int coverPagesNumber) {
        this.coverPagesNumber = coverPagesNumber;
    }

    public void setTocTitleTop(int incrementalTocTitleTop) {
        this.tocTitleTop = incrementalTocTitleTop;
    }

}

/*
 * Replaces the native methods of PdfDocument under Robolectric, keyed by a document handle that
 * this class hands out. Creating a document opens entries in two static maps, and each started
 * page appends its size and a new Canvas. Writing produces an iText PDF with one blank page per
 * recorded size, and closing drops both entries. Handles come from a counter that only increases,
 * so a closed document's handle is never given to another.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native half of android.graphics.pdf.PdfDocument, which Robolectric's legacy
 * graphics lacks (used by the V1 request for survey and timesheet PDFs). It keeps the
 * pages started and finished, and writeTo writes them as a real PDF file (one page per page, at
 * its size, in points) with iText. What is drawn on a page is not rendered: legacy graphics draws
 * nothing.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocumentV1 {

    /**
     * Maps a document handle to the width and height of each page started, in start order.
     */
    private static final Map<Long, List<int[]>> PAGES = new HashMap<>();
    /** The canvas of each page, kept while its document is open: the page draws through it. */
    private static final Map<Long, List<Canvas>> CANVASES = new HashMap<>();
    private static long sLastHandle;

    @Implementation
    protected synchronized long nativeCreateDocument() {
        // Pre-increment makes the first handle 1, then 2, 3 and so on.
        long document = ++sLastHandle;
        PAGES.put(document, new ArrayList<int[]>());
        CANVASES.put(document, new ArrayList<Canvas>());
        return document;
    }

    @Implementation
    protected static synchronized long nativeStartPage(long document, int width, int height,
                                                       int contentLeft, int contentTop, int contentRight, int contentBottom) {
        // No document of the app runs to a thousand pages: one that does never stops paginating.
        if (PAGES.get(document).size() == 1000) {
            // Pages 1 to 1000 are accepted; the 1001st start throws.
            throw new IllegalStateException("The document never ends");
        }
        PAGES.get(document).add(new int[]{width, height});
        Canvas canvas = new Canvas();
        CANVASES.get(document).add(canvas);
        // The Canvas's native wrapper is returned in place of a native page handle.
        return canvas.getNativeCanvasWrapper();
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) {
        List<int[]> pages = PAGES.get(document);
        Document pdf = new Document();
        try {
            PdfWriter writer = PdfWriter.getInstance(pdf, out);
            // Keeps pdf.close() from closing the caller's stream, so the flush below still works
            // and closing stays with the caller.
            writer.setCloseStream(false);
            for (int[] page : pages) {
                // iText applies a page size when the next page begins, so it is set before open()
                // for the first page and before newPage() for each later one.
                pdf.setPageSize(new Rectangle(page[0], page[1]));
                if (pdf.isOpen()) {
                    pdf.newPage();
                } else {
                    pdf.open();
                }
                // Marks the page as having content; iText otherwise skips a newPage or close on an
                // empty page, and these blank pages would be lost.
                writer.setPageEmpty(false);
            }
            pdf.close();
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
        try {
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected synchronized void nativeClose(long document) {
        PAGES.remove(document);
        CANVASES.remove(document);
    }
}

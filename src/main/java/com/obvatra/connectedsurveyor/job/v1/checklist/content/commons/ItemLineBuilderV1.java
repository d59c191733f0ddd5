/*
 * Builds one horizontal row of equal-width tiles for a grid of certificate parts or chapters, each
 * tile a SquareLogoAndTextLayoutV1 that fills itself through its compile method. Callers pass one
 * row's worth of entries. A null entry becomes an empty Space of the same size, so the tiles keep
 * the same widths as in a full row. The two public builders share the same margin rules and differ
 * only in what each tile is compiled from.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemLineBuilderV1 {
    

    /**
     * The row has side padding of spacing_xlarge. Each slot gets width 0 and weight 1, so n slots
     * share the width equally, and each has a fixed height of chapter_height.
     */
    public static View buildCertificateLine(List<CertificatePartViewBeanV1> parts, Activity activity, boolean topSpacing, boolean bottomSpacing) {

        LinearLayout lineLayout = new LinearLayout(activity);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),
                0,
                activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),
                0
        );

        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);

        Iterator<CertificatePartViewBeanV1> itP = parts.iterator();
        while (itP.hasNext()) {
            CertificatePartViewBeanV1 c = itP.next();

            // Prepare LayoutParams of each element of the line
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    activity.getResources().getDimensionPixelSize(R.dimen.chapter_height),
                    1f);

            // The top margin defaults to spacing_xlarge and is replaced by spacing_normal when
            // topSpacing is set. A bottom margin is added only with bottomSpacing. A right margin
            // is added only when another slot follows, so with three parts the first two get a gap
            // and the third ends flush with the row padding.
            params.topMargin = spacing;
            if (itP.hasNext()) {   // keep space on the right if there is a next one
                params.rightMargin = spacing;
            }

            if (topSpacing) {
                params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }
            if (bottomSpacing) {
                params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }

            if (c != null) {
                // Build a button
                SquareLogoAndTextLayoutV1 btn = buildCertificate(c, activity);
                lineLayout.addView(btn, params);
            } else {
                // The Space keeps its weighted share of the width, so a row of one part and one
                // null shows one tile at half width rather than one tile stretched across.
                lineLayout.addView(new Space(activity), params);

            }
        }
        return lineLayout;
    }

    private static SquareLogoAndTextLayoutV1 buildCertificate(CertificatePartViewBeanV1 part, Activity activity) {
        SquareLogoAndTextLayoutV1 btn = new SquareLogoAndTextLayoutV1(activity);
        btn.compile(part);

        return btn;
    }


    /**
     * Uses the same layout and margin rules as buildCertificateLine; the current report and the
     * full report list are passed through to each tile's compile.
     */
    public static View buildChapterItemsLine(
            List<ChapterViewBeanV1> chapters,
            ReportViewBeanV1 currentReportViewBeanV1,
            Activity activity,
            boolean topSpacing,
            boolean bottomSpacing,
            ArrayList<ReportViewBeanV1> all) {
        LinearLayout lineLayout = new LinearLayout(activity);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),
                0,
                activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),
                0
                );

        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);

        Iterator<ChapterViewBeanV1> itP = chapters.iterator();
        while (itP.hasNext()) {
            ChapterViewBeanV1 c = itP.next();

            // Prepare LayoutParams of each element of the line
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    activity.getResources().getDimensionPixelSize(R.dimen.chapter_height),
                    1f);

            params.topMargin = spacing;
            if(itP.hasNext()) {   // keep space on the right if there is a next one
                params.rightMargin = spacing;
            }

            if (topSpacing) {
                params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }
            if (bottomSpacing) {
                params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }

            if (c != null) {
                // Build a button
                SquareLogoAndTextLayoutV1 btn = buildChapter(c, currentReportViewBeanV1, activity, all);
                lineLayout.addView(btn, params);
            }
            else {
                lineLayout.addView(new Space(activity), params);

            }
        }

        return lineLayout;
    }

    /**
     * Creates a tile and lets it fill itself from the chapter, its report and the list of all
     * reports.
     */
    private static SquareLogoAndTextLayoutV1 buildChapter(ChapterViewBeanV1 chapter,
                                                          ReportViewBeanV1 report,
                                                          Activity activity,
                                                          ArrayList<ReportViewBeanV1> all) {
        SquareLogoAndTextLayoutV1 btn = new SquareLogoAndTextLayoutV1(activity);
        btn.compile(chapter, report, all);

        return btn;
    }
}

package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Util class for Certificate and Chapter
 *
 */
public class ItemLineBuilder {

	/**
	 * If bean == null, add fake empty view
	 * @param mCertificate list of certificate
	 * @param activity the activity
	 * @param top if it's the top line
	 * @param bottom if it's the bottom line
	 * @return the line view
	 */
	public static View buildCertificateLine(List<CertificatePartViewBean> mCertificate, Activity activity,boolean top, boolean bottom) {

		LinearLayout line = new LinearLayout(activity);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0, activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);

		// Add paddings
		int maxPadding = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
		// The iterator is used so hasNext can find the last cell, which alone gets no right
		// margin.
		Iterator<CertificatePartViewBean> itr = mCertificate.iterator();
		while(itr.hasNext()) {

			CertificatePartViewBean item = itr.next();
			// uniform sizes cells
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, activity.getResources().getDimensionPixelSize(R.dimen.chapter_height), 1);
			// all same top margin
			params.topMargin = maxPadding;
			if (itr.hasNext()) {
				params.rightMargin = maxPadding;
			}

			// A top line uses spacing_normal in place of the spacing_xlarge top margin set above.
			if (top) {
				params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			}

			if (bottom) {
				params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			}

			if (item != null) {
				SquareLogoAndTextLayout mPart = buildCertificate(item, activity);
				line.addView(mPart, params);
			}
			else {
				// A null entry becomes an empty Space with the same weight, which keeps the widths
				// of a short last line equal to the others.
				line.addView(new Space(activity), params);
			}
		
		}

		return line;
	}

	/**
	 * Creates the certificate view
	 * @param item the certificate part
	 * @param activity the activity
	 * @return the view
	 */
	private static SquareLogoAndTextLayout buildCertificate(CertificatePartViewBean item, Activity activity) {
		SquareLogoAndTextLayout certif = new SquareLogoAndTextLayout(activity);
		certif.compile(item);
		return certif;
	}

	/**
	 * If bean == null, add fake empty view 
	 * @param beans list of items
	 * @param activity the activity
	 * @param top if it's the top line
	 * @param bottom if it's the bottom line
	 * @param mReports list of reports
	 * @return the line view
	 */
	public static View buildChapterItemsLine(List<ChapterViewBean> beans, ReportViewBean report, Activity activity, boolean top, boolean bottom, ArrayList<ReportViewBean> mReports) {

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0, activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);

		// Add paddings
		int maxPadding = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
		
		// Same layout rules as buildCertificateLine: cells of equal weight, gaps between them, and
		// a Space for each null entry.
		Iterator<ChapterViewBean> itr = beans.iterator();
		while(itr.hasNext()) {
			
			ChapterViewBean item = itr.next();
			// uniform sizes cells
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, activity.getResources().getDimensionPixelSize(R.dimen.chapter_height), 1);
			// all same top margin
			params.topMargin = maxPadding;
			if (itr.hasNext()) {
				params.rightMargin = maxPadding;
			}

			if (top) {
				params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			}
			
			if (bottom) {
				params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			}
			
			if (item != null) {
				SquareLogoAndTextLayout child = buildChapter(item, report, activity, mReports);
				ll.addView(child, params);
			}
			else {
				ll.addView(new Space(activity), params);
			}
		}
	
		return ll;
	}

	private static SquareLogoAndTextLayout buildChapter(ChapterViewBean item, ReportViewBean report, Activity activity, ArrayList<ReportViewBean> mReports) {
		SquareLogoAndTextLayout chapter = new SquareLogoAndTextLayout(activity);
		chapter.compile(item, report, mReports);
		return chapter;
	}
}

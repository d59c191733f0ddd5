/*
 * Draws the cover section of the items PDF as a chain of Android views: the first page shows the
 * logo, the title, a ship info table, the job reference table, a closing text and a "last printed"
 * line. Any piece that would run past pdfEndY is deferred. A marker string or the remaining job
 * rows are pushed to the front of the helper's objectsToDraw deque, and drawCoverContinuation
 * inserts another CoverPagePDF right after this view. When that view draws, onDraw reads the deque
 * head to resume where the previous page stopped, so the push must come before the continuation
 * request.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.JobReferenceViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoverPagePDF extends ParentTemplatePDF {
	/**
	 * Shared with the other page views; its deque carries deferred work from this page to its
	 * continuation pages.
	 */
	private ItemsPdfHelper mItemsPdfHelper;
	/**
	 * Formatted once per view as day/month/year with US locale digits, and reused by
	 * drawLastPrinted.
	 */
	private String timeString;
	private PdfItemViewBean creditedItem;
	/**
	 * Set once genJobTable runs out of room and never cleared for this view, so drawJobs skips the
	 * closing text here; each continuation view starts with it false.
	 */
	private boolean stopDrawing = false;

	public CoverPagePDF(Context context, boolean isOutstandingPDF, PdfItemViewBean mCreditedItem,
						ItemsPdfHelper mItemsPdfHelper, boolean continuation) {
		super(context, continuation, mCreditedItem, isOutstandingPDF);
		this.creditedItem = mCreditedItem;
		this.mItemsPdfHelper = mItemsPdfHelper;
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		this.timeString = df.format(new Date());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// An empty deque means nothing is pending. A deque seeded with chapter beans by
		// ItemsPdfHelper falls to the default branch below, so both cases draw the full first
		// cover.
		if (mItemsPdfHelper.getObjectsToDraw().isEmpty()) {
			drawPage(63);
		}else{
			// Only the first pending object is handled on this page
			for (Object mObject : mItemsPdfHelper.getObjectsToDraw()) {
				String className = mObject.getClass().getSimpleName();
				switch (className) {
					// A string head is a marker pushed by drawTextAfterJobs, drawLastPrinted or
					// drawPage; any marker other than the text one resumes with the page header
					// plus the last-printed line.
					case "String":
						if (mObject.equals("drawTextAfterJobs")) {
							drawTextAfterJobs(63);
						} else {
							drawPageHeader();
							drawLastPrinted(63);
						}
						mItemsPdfHelper.getObjectsToDraw().removeFirst();
						break;
					// Matches the remaining-rows view that genJobTable pushes via List.subList,
					// whose runtime simple class name is SubList; a list whose first element is
					// not a JobReferenceViewBean stays in the deque.
					case "SubList":
						List<JobReferenceViewBean> tmpList = (List) mObject;
						if (!tmpList.isEmpty()) {
							if (tmpList.get(0) instanceof JobReferenceViewBean) {
								// Removed before drawing, as drawJobs may push the next head via addFirst.
								mItemsPdfHelper.getObjectsToDraw().removeFirst();
								drawJobs(63, tmpList);
							}
						}
						break;
					// Any other head, such as a chapter bean, is left in place and the full first
					// cover is drawn.
					default:
						drawPage(63);
						break;
				}
				break;
			}
		}
	}

	/**
	 * Picks the outstanding or credited title resource and fills it with the item title in upper
	 * case, so the title must be non-null.
	 */
	private String getDocTitle(){
		if(isOutstandingItem){
			return getContext().getString(R.string.list_outstanding_title, creditedItem.getTitle().toUpperCase());
		}
		return getContext().getString(R.string.credited_title, creditedItem.getTitle().toUpperCase());
	}

	/**
	 * Lays out the first cover top-down at fixed y positions: title 235, info table 334, label box
	 * 397. Outstanding items list no jobs here; a last-printed marker is queued and a continuation
	 * page is requested. Credited items draw the jobs heading at 475 and the table from 503, which
	 * chains on to the closing text.
	 */
	private void drawPage(int from){
		drawCenteredLogo(from);
		String docTitle = this.getDocTitle();
		this.drawDocTitle(docTitle, 65, 235, 40);
		this.drawDocInfoTable(334);
		String mDoc_fpage_label = this.getContext().getString(R.string.doc_fpage_label);
		this.drawLabelInBox(mDoc_fpage_label, 59, 397, 40);
		if(isOutstandingItem) {
			mItemsPdfHelper.getObjectsToDraw().addFirst("drawLastPrinted");
			mItemsPdfHelper.drawCoverContinuation(getContext(), isOutstandingItem);
		}else{
			String mLIST_JOBS = getContext().getString(R.string.list_jobs);
			drawBoldText(mLIST_JOBS, 12, 57, 475, Color.BLACK);
			drawJobs(503, creditedItem.getListJobReferenceViewBean());
		}
	}

	/**
	 * Draws the bottom label box and then the last-printed line, or defers both to a continuation
	 * page. The box height is the expected bold 12 text height at width 463 plus 4. For example,
	 * from 63 with a 50-unit box, the box ends at 113, which must be above pdfEndY minus 5, and
	 * the last-printed line goes at 63 + 42 + 50 = 155.
	 */
	private void drawTextAfterJobs(int from){
		String tmpDocText = getContext().getString(R.string.doc_bottom_label, creditedItem.getTitle().toUpperCase()
				, creditedItem.getSurveyDate(), creditedItem.getJobNumber());
		int docBoxHeight = getTextExpectedHeight(tmpDocText, 12, 463, getTypeFaceBold()) + 4;
		int nextY = from + docBoxHeight;
		if(nextY < (pdfEndY - 5)) {
			drawLabelInBox(tmpDocText, 59, from, docBoxHeight);
			nextY = from + 42 + docBoxHeight;
			drawLastPrinted(nextY);
		}else{
			// Through onDraw, this marker brings the method back at y 63 on the new page.
			mItemsPdfHelper.getObjectsToDraw().addFirst("drawTextAfterJobs");
			mItemsPdfHelper.drawCoverContinuation(getContext(), isOutstandingItem);
		}
	}

	/**
	 * Prepends a header row of label strings to the given jobs, hands all rows to genJobTable,
	 * then draws the closing text 77 below the table unless the table overflowed. The emptiness
	 * check is on the item's full job list, not on mReferenceJobs; when that list is empty, no
	 * table is drawn and the closing text starts at from + 77.
	 */
	private void drawJobs(int from,List<JobReferenceViewBean> mReferenceJobs){
		int nextYPos = from;
		if(creditedItem.getListJobReferenceViewBean() != null && !creditedItem.getListJobReferenceViewBean().isEmpty()) {
			JobReferenceViewBean mHeader = new JobReferenceViewBean();
			mHeader.setJobNumber(getContext().getString(R.string.job_number_label));
			mHeader.setSurveyDate(getContext().getString(R.string.survey_date));
			mHeader.setPlaceOfSurvey(getContext().getString(R.string.place_of_the_survey));
			mHeader.setSurveyor(getContext().getString(R.string.surveyor));
			// The header is rebuilt on every call, so each continuation page repeats it above its
			// remaining rows.
			List<JobReferenceViewBean> mRowsList = new ArrayList<>();
			mRowsList.add(mHeader);
			for(JobReferenceViewBean mJob : mReferenceJobs){
				mRowsList.add(mJob);
			}
			nextYPos = genJobTable(from, mRowsList, -16777216, 10);
		}
		if(!stopDrawing) {
			nextYPos = 77 + nextYPos;
			drawTextAfterJobs(nextYPos);
		}
	}

	/**
	 * Draws rows from startPoint, 20 units for the header row and 14 for each other row, and
	 * returns the y below the last drawn row. From 503 the header ends at 523 and the n-th job
	 * ends at 523 + 14n. Before each further row it checks that 14 more units stay within pdfEndY
	 * minus 5; if not, the rest is queued and a continuation page is requested.
	 */
	public int genJobTable(int startPoint, List<JobReferenceViewBean> rows, int textColor, int textSize) {
		int nextYPos = startPoint;
		for(int i = 0; i < rows.size(); i++) {
			boolean isFirst = (i == 0);
			this.drawRow(nextYPos, rows.get(i), isFirst, textColor, textSize);
			nextYPos = (isFirst ? nextYPos + 20 : nextYPos + 14);
			if(i + 1 < rows.size() && (nextYPos + 14) > (pdfEndY - 5)){
				// The sublist starts at i + 1, so it never holds the header at index 0. It is a
				// view of rows, which drawJobs does not change afterwards.
				mItemsPdfHelper.getObjectsToDraw().addFirst(rows.subList(i+1, rows.size()));
				mItemsPdfHelper.drawCoverContinuation(getContext(), isOutstandingItem);
				// Keeps drawJobs from drawing the closing text on this page; the continuation
				// draws it after the last rows.
				stopDrawing = true;
				return nextYPos;
			}
		}
		return nextYPos;
	}

	/**
	 * Draws one cell per column, left to right from x 59, each as wide as its entry in
	 * getReferenceJobDim; the widths sum to 483, so a row ends at x 542.
	 */
	private void drawRow(int from, JobReferenceViewBean mRow, boolean isHeader, int textColor, int textSize){
		List<Integer> mTable_dim = this.getReferenceJobDim();
		int from_x = 59;
		for(int i = 0; i < mTable_dim.size(); i++){
			String tmpLabel = getJobReferenceField(mRow, i);
			drawCell(from, from_x, mTable_dim.get(i), tmpLabel, isHeader, textColor, textSize);
			from_x = from_x + mTable_dim.get(i);
		}
	}

	private List<Integer> getReferenceJobDim(){
		List<Integer> mReferencesJobDim = new ArrayList<>();
		mReferencesJobDim.add(105);
		mReferencesJobDim.add(91);
		mReferencesJobDim.add(161);
		mReferencesJobDim.add(126);
		return mReferencesJobDim;
	}

	/**
	 * The column index order here must match the widths in getReferenceJobDim; an index beyond 3
	 * gives an empty string.
	 */
	private String getJobReferenceField(JobReferenceViewBean mReferenceViewBean, int fieldPos){
		switch (fieldPos){
			case 0:
				return mReferenceViewBean.getJobNumber();
			case 1:
				return  mReferenceViewBean.getSurveyDate();
			case 2:
				return mReferenceViewBean.getPlaceOfSurvey();
			case 3:
				return mReferenceViewBean.getSurveyor();
			default:
				return "";
		}
	}

	/**
	 * Writes the last-printed sentence as alternating normal and bold runs at size 12, starting at
	 * x 59, each placed after the previous run's width plus a 3-unit gap. The 20-unit check leaves
	 * room for the job number to wrap onto a second line; if even that does not fit, the line is
	 * deferred with a marker.
	 */
	private void drawLastPrinted(int from){
		int nextY = from + 20;
		if(nextY < (pdfEndY - 5)) {
			int nextX;
			String tmpLabel = getContext().getString(R.string.last_printed);
			nextX = drawNormalText(tmpLabel, 12, 59, from, Color.BLACK).getWidth() + 59 + 3;
			tmpLabel = timeString;
			nextX = nextX + drawBoldText(tmpLabel, 12, nextX, from, Color.BLACK).getWidth() + 3;
			tmpLabel = getContext().getString(R.string.at_pdf);
			nextX = nextX + drawNormalText(tmpLabel, 12, nextX, from, Color.BLACK).getWidth() + 3;
			tmpLabel = creditedItem.getPort();
			nextX = nextX + drawBoldText(tmpLabel, 12, nextX, from, Color.BLACK).getWidth() + 3;
			tmpLabel = getContext().getString(R.string.during_job);
			nextX = nextX + drawNormalText(tmpLabel, 12, nextX, from, Color.BLACK).getWidth() + 3;
			// drawText takes the paint directly, so size, colour and bold face are set here and
			// also used to measure the job number.
			mTextPaint.setTextSize(12);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTypeface(getTypeFaceBold());
			int jobNumberWidth = getWidthFromTextAndPaint(creditedItem.getJobNumber(), mTextPaint);
			// The job number stays on the same line only if it ends before x 477; otherwise it
			// starts a new line at x 59, 20 units lower.
			if(nextX + jobNumberWidth < 477) {
				drawText(mCanvas,jobNumberWidth, creditedItem.getJobNumber(),nextX, from,mTextPaint,false);
			}else{
				drawText(mCanvas,jobNumberWidth, creditedItem.getJobNumber(),59, nextY,mTextPaint,false);
			}
		}else{
			mItemsPdfHelper.getObjectsToDraw().addFirst("drawLastPrinted");
			mItemsPdfHelper.drawCoverContinuation(getContext(), isOutstandingItem);
		}
	}

	/**
	 * Draws a boxed three-column row of register number, ship name and IMO number, each value in
	 * bold 18 above a small grey label. The ship name is measured in that font first. If it is
	 * wider than its 242-unit column, the box is 60 high and starts 15 above startPoint, with
	 * values at startPoint + 10 and labels 27 lower. Otherwise the box is 35 high, with values at
	 * +12 and labels at +28. The ship name must be non-null, as its length is read.
	 */
	private void drawDocInfoTable(int startPoint){
		//Calculate ShipName PlaceHolder Width
		Rect textBound = new Rect();
		int nextYPos;
		String tmpText;
		mTextPaint.setTypeface(getTypeFaceBold());
		mTextPaint.setTextSize(18);
		mTextPaint.getTextBounds(creditedItem.getShipName(),0, creditedItem.getShipName().length(),textBound);
		List<Integer> mPdfDocInfoDim = this.getPdfInfoTableWidths();
		if(textBound.width() > 242){
			this.drawRect(59, startPoint - 15, 483, 60);
			nextYPos = startPoint + 10;
			tmpText = getContext().getString(R.string.register_number_label);
			drawCenteredTxt(tmpText,mPdfDocInfoDim.get(0), 59, nextYPos + 27, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			drawCenteredTxt(creditedItem.getRegisterNumber(),mPdfDocInfoDim.get(0), 59, nextYPos, 18, getTypeFaceBold(), Color.BLACK);

			tmpText = getContext().getString(R.string.ship_name_label);
			drawCenteredTxt(tmpText, mPdfDocInfoDim.get(1), 59 + mPdfDocInfoDim.get(0), nextYPos + 27, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			drawCenteredTxt(creditedItem.getShipName(), mPdfDocInfoDim.get(1), 59 + mPdfDocInfoDim.get(0), nextYPos, 18, getTypeFaceBold(), Color.BLACK);

			tmpText = getContext().getString(R.string.imo_number_label);
			drawCenteredTxt(tmpText, mPdfDocInfoDim.get(2), 59 + mPdfDocInfoDim.get(0) + mPdfDocInfoDim.get(1), nextYPos + 27, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			// The IMO value is optional: a null skips the value but keeps its label.
			if(creditedItem.getIMONumber() != null) {
				drawCenteredTxt(creditedItem.getIMONumber(), mPdfDocInfoDim.get(2), 59 + mPdfDocInfoDim.get(0) + mPdfDocInfoDim.get(1), nextYPos, 18, getTypeFaceBold(), Color.BLACK);
			}
		}else{
			this.drawRect(59, startPoint, 483, 35);
			tmpText = getContext().getString(R.string.register_number_label);
			drawCenteredTxt(tmpText,mPdfDocInfoDim.get(0), 59, startPoint + 28, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			drawCenteredTxt(creditedItem.getRegisterNumber(),mPdfDocInfoDim.get(0), 59, startPoint + 12, 18, getTypeFaceBold(), Color.BLACK);

			tmpText = getContext().getString(R.string.ship_name_label);
			drawCenteredTxt(tmpText, mPdfDocInfoDim.get(1), 59 + mPdfDocInfoDim.get(0), startPoint+28, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			drawCenteredTxt(creditedItem.getShipName(), mPdfDocInfoDim.get(1), 59 + mPdfDocInfoDim.get(0), startPoint + 12, 18, getTypeFaceBold(), Color.BLACK);

			tmpText = getContext().getString(R.string.imo_number_label);
			drawCenteredTxt(tmpText, mPdfDocInfoDim.get(2), 59 + mPdfDocInfoDim.get(0) + mPdfDocInfoDim.get(1), startPoint + 28, 7, getTypeFaceBold(), getResources().getColor(R.color.grey_pdf_list));
			if(creditedItem.getIMONumber() != null) {
				drawCenteredTxt(creditedItem.getIMONumber(), mPdfDocInfoDim.get(2), 59 + mPdfDocInfoDim.get(0) + mPdfDocInfoDim.get(1), startPoint + 12, 18, getTypeFaceBold(), Color.BLACK);
			}
		}
	}

	/**
	 * Column widths for register number, ship name and IMO number, giving column x offsets of 59,
	 * 171 and 413.
	 */
	private List<Integer> getPdfInfoTableWidths(){
		List<Integer> tmpTableColsDim = new ArrayList<>();
		tmpTableColsDim.add(112);
		tmpTableColsDim.add(242);
		tmpTableColsDim.add(131);
		return tmpTableColsDim;
	}
}

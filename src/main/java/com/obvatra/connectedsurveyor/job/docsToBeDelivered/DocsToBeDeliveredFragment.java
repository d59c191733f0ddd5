/*
 * Lists the documents to deliver for one job and lets the user generate, view and email them as
 * PDFs. The list always has an NPSS row, and it also has credited-items and outstanding-items rows
 * when a selected mergeable survey code is not complete. The list needs a map of NPSS check
 * results. That map comes either from the fragment arguments or from an NpssCheckTask whose result
 * arrives as an NpssChecksReadyEvent on the EventBus, and until then regenerateList does nothing.
 * Each generate action runs an AsyncTask behind a progress dialog, updates the job's flags in the
 * database and then rebuilds the list. NPSS generation needs a recorded signature; without one the
 * user is sent to SignatureActivity, and generation resumes in onActivityResult when that route
 * started from the mandatory-signature dialog.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.xml.serializers.NpssXmlSerializer;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.SignatureActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.common.view.SignatureView;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.managers.PdfListItemsManager;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog.NpssReviewWarningDialog;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog.NpssSignatureMandatoryDialog;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.dialog.NpssSuccessDialog;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckTask;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksReadyEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DocsToBeDeliveredFragment extends Fragment implements DocsToBeDeliveredAdapter.DocsToBeDeliveredActionListener {
	/**
	 * Loaded by job number in onCreateView; the generate tasks change its flags in memory and
	 * persist them through updateJob.
	 */
	private Job mJob;

	@Bind(R.id.list_view)
	ListView mListView;

	@Bind(R.id.send_all)
	Button mSendButton;

	@Bind(R.id.needSignatureBadge)
	ImageView mNeedSignatureBadge;

	/**
	 * Decides whether the need-signature badge is visible and whether NPSS generation runs at once
	 * or first asks for a signature.
	 */
	private boolean isSignatureRecorded;

	/**
	 * Per-group check results handed to the NPSS row; while null, regenerateList returns without
	 * touching the list or the send button.
	 */
	private Map<String, List<NpssCheckViewBean>> mCheckMap;

	/**
	 * Set whenever the arguments contain the key, whatever its value, and passed on to the
	 * adapter.
	 */
	private boolean mFromNpssChecks;

	/**
	 * Set only after the user accepts the mandatory-signature dialog and not cleared anywhere in
	 * this class, so every later successful signature result also triggers NPSS generation.
	 */
	private boolean mFromNpssSignatureMandatoryDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_docs_to_be_delivered, container, false);
		ButterKnife.bind(this, view);
		// Registered here and unregistered in onDestroyView, so the checks-ready event is handled
		// only while this view exists.
		EventBus.getDefault().register(this);

		DBJobManager dbJobManager = new DBJobManager();
		// The arguments must carry the job number under "JOB"; the job is read from the database,
		// not from the arguments.
		mJob = dbJobManager.getJobForJobNumber(getArguments().getString("JOB"));

		isSignatureRecorded = SignatureView.isAPreviousSignatureExist(getActivity());
		if(isSignatureRecorded){
			mNeedSignatureBadge.setVisibility(View.GONE);
		}else{
			mNeedSignatureBadge.setVisibility(View.VISIBLE);
		}

		// Starts disabled; only regenerateList enables it, once there are up-to-date PDFs to send.
		mSendButton.setEnabled(false);

		if(getArguments().containsKey("FROM_NPSS_CHECKS")){
			mFromNpssChecks = true;
		}

		if(getArguments().containsKey("NPSS_CHECK")){
			mCheckMap = (Map<String, List<NpssCheckViewBean>>) getArguments().getSerializable("NPSS_CHECK");
		}else{
			// The progress indicator shown here is hidden in onMessageEvent when the task posts
			// its result.
			EventBus.getDefault().post(new ShowProgressEvent(true));
			new NpssCheckTask(mJob, getActivity()).execute((Void) null);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds on each resume so that files and flags changed while another screen (signature
		// or PDF viewer) was in front are reflected.
		regenerateList();
	}

	@Subscribe
	public void onMessageEvent(NpssChecksReadyEvent event) {
		// Replaces any earlier map with the fresh task result before rebuilding.
		mCheckMap = event.result;
		EventBus.getDefault().post(new ShowProgressEvent(false));

		regenerateList();
	}

	@Override
	public void onGenerate(TypeOfDocToBeDelivered type) {
		switch (type) {
			case CREDITED_ITEMS:
				generateCreditedItemsPdf();
				break;
			case OUTSTANDING_ITEMS:
				generateOutstandingItemsPdf();
				break;
			case NPSS:
				// A signature is a precondition for the NPSS document; otherwise the dialog offers
				// to record one first.
				if(isSignatureRecorded){
					generateNpssPdf();
				}else{
					final NpssSignatureMandatoryDialog dialog = new NpssSignatureMandatoryDialog(getActivity());
					dialog.setYes(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							onMySignatureClicked();
							// Set after the signature screen is started; it is read only in
							// onActivityResult, which runs after that screen returns, so this
							// order is sufficient.
							mFromNpssSignatureMandatoryDialog = true;
						}
					});
					dialog.show();
				}
				break;
			case ISS:
				generateISSItemsPdf();
				break;
			case PII:
				generatePiiPdf();
				break;
		}
	}

	@Override
	public void onVisualize(TypeOfDocToBeDelivered type) {
		// Credited and outstanding files are opened at their fixed per-user path; the NPSS type
		// has no case here and does nothing.
		final String userLogin = CSApplication.getInstance().getUser_2().getUserLogin();

		switch (type) {
			case CREDITED_ITEMS:
				PdfUtils.readPdfwithAbsolutePath(PdfUtils.getCreditedItemsfilePath(mJob.getJobNumber(), getActivity(), userLogin), getActivity());
				break;
			case OUTSTANDING_ITEMS:
				PdfUtils.readPdfwithAbsolutePath(PdfUtils.getOutstandingItemsfilePath(mJob.getJobNumber(),getActivity(), userLogin), getActivity());
				break;
			case ISS:
				// Tries the path built with the false flag first and falls back to the path built
				// with the true flag when that file is not on disk; PII below follows the same
				// pattern.
				String isspdfPath = PdfUtils.getISSPdfPath(getActivity(), mJob, false, userLogin);
				if (new File(isspdfPath).exists()) {
					PdfUtils.readPdfwithAbsolutePath(isspdfPath, getActivity());
				} else {
					PdfUtils.readPdfwithAbsolutePath(PdfUtils.getISSPdfPath(getActivity(), mJob, true, userLogin), getActivity());
				}
				break;
			case PII:
				String piipdfPath = PdfUtils.getPIIPdfPath(getActivity(), mJob, false, userLogin);
				if (new File(piipdfPath).exists()) {
					PdfUtils.readPdfwithAbsolutePath(piipdfPath, getActivity());
				} else {
					PdfUtils.readPdfwithAbsolutePath(PdfUtils.getPIIPdfPath(getActivity(), mJob, true, userLogin), getActivity());
				}
				break;
		}
	}

	@Override
	public void onGenerateWithUnseenWarnings() {
		final NpssReviewWarningDialog dialog = new NpssReviewWarningDialog(getActivity());
		dialog.setYes(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((JobActivity)getActivity()).displayNpssChecks(true);
			}
		});
		dialog.show();
	}

	private void regenerateList(){
		// Nothing is rebuilt until the check map exists, so the send button keeps whatever state
		// it had.
		if(mCheckMap != null) {
			List<DocToBeDeliveredViewBean> items = new LinkedList<>();
			boolean isPiiPdfActivated = DBOutstandingPIIManager.getInstance().isPIIPdfActivated(mJob.getJobNumber());
			// The NPSS row is always first; each nullable Boolean flag here counts as false when
			// null.
			DocToBeDeliveredViewBean npss = new DocToBeDeliveredViewBean(TypeOfDocToBeDelivered.NPSS,
					mJob.getNpssNeedRegenerate() != null && mJob.getNpssNeedRegenerate(), mCheckMap, mJob.getNpssExists(), isPiiPdfActivated);
			items.add(npss);

			// Item lists are offered as soon as one selected mergeable survey code is not complete
			List<RefSurveyCode> mergeables = SurveyCodesManager.getInstance().getMergeableSurveyCodeSelected(mJob.getJobNumber());
			if (!mergeables.isEmpty()) {
				// The loop breaks at the first qualifying code, so credited and outstanding rows
				// are added at most once. For example, statuses "Complete", null, "Partial" skip
				// the first code, skip the null one (a null status does not qualify), and add both
				// rows on the third.
				for (RefSurveyCode refSurveyCode : mergeables) {
					if (refSurveyCode.getSurveyCode().getMergeableStatus() != null &&
							!"Complete".equals(refSurveyCode.getSurveyCode().getMergeableStatus()) &&
							!"Completion".equals(refSurveyCode.getSurveyCode().getMergeableStatus())) {

						DocToBeDeliveredViewBean credited = new DocToBeDeliveredViewBean(TypeOfDocToBeDelivered.CREDITED_ITEMS,
								mJob.getCreditedGenerateMobile() != null && mJob.getCreditedGenerateMobile(),
								mJob.getCreditedNeedRegenerate() != null && mJob.getCreditedNeedRegenerate());
						items.add(credited);

						DocToBeDeliveredViewBean outstanding = new DocToBeDeliveredViewBean(TypeOfDocToBeDelivered.OUTSTANDING_ITEMS,
								mJob.getOustandingGenerateMobile() != null && mJob.getOustandingGenerateMobile(),
								mJob.getOutstandingNeedRegenerate() != null && mJob.getOutstandingNeedRegenerate());
						items.add(outstanding);
						break;
					}
				}
			}
			// A new adapter is built on each rebuild, so row state always reflects the current job
			// flags.
			mListView.setAdapter(new DocsToBeDeliveredAdapter(items, getActivity(), this, mFromNpssChecks));

			String userLogin = CSApplication.getInstance().getUser_2().getUserLogin();
			final String creditedItemsfilePath = PdfUtils.getCreditedItemsfilePath(mJob.getJobNumber(), getActivity(), userLogin);
			final String outstandingItemsfilePath = PdfUtils.getOutstandingItemsfilePath(mJob.getJobNumber(), getActivity(), userLogin);

			String piiPdfPath = PdfUtils.getPIIPdfPath(getActivity(), mJob, false, userLogin);
			// Rescans the folder of the unflagged PII path so the media store sees files in it.
			if(new File(piiPdfPath).getParentFile().exists()){
				MediaScannerUtil.updateForFolder(new File(piiPdfPath).getParentFile());
			}
			// As in onVisualize, the flagged PII and ISS paths are used only when the unflagged
			// file is absent.
			if (!new File(piiPdfPath).exists()) {
				piiPdfPath = PdfUtils.getPIIPdfPath(getActivity(), mJob, true, userLogin);
			}
			String issPdfPath = PdfUtils.getISSPdfPath(getActivity(), mJob, false, userLogin);
			if (!new File(issPdfPath).exists()) {
				issPdfPath = PdfUtils.getISSPdfPath(getActivity(), mJob, true, userLogin);
			}

			final List<String> pdfs = new LinkedList<>();
			boolean needGenerate = false;
			// items.size() > 1 holds only when the credited and outstanding rows were added;
			// otherwise those files are ignored even if they exist on disk.
			if (mJob.getCreditedGenerateMobile() != null && mJob.getCreditedGenerateMobile() && new File(creditedItemsfilePath).exists() && items.size() > 1) {
				// A stale file is not skipped alone: needGenerate blocks sending of every file.
				if (mJob.getCreditedNeedRegenerate() != null && mJob.getCreditedNeedRegenerate()) {
					needGenerate = true;
				} else {
					pdfs.add(creditedItemsfilePath);
				}
			}

			if (mJob.getOustandingGenerateMobile() != null && mJob.getOustandingGenerateMobile() && new File(outstandingItemsfilePath).exists() && items.size() > 1) {
				if (mJob.getOutstandingNeedRegenerate() != null && mJob.getOutstandingNeedRegenerate()) {
					needGenerate = true;
				} else {
					pdfs.add(outstandingItemsfilePath);
				}
			}

			// The PII file counts only when PII is activated and the NPSS state equals "MYJOBS",
			// ignoring case. PII and ISS share the NPSS regenerate flag.
			if (isPiiPdfActivated && "MYJOBS".equalsIgnoreCase(mJob.getNpssExists())){
				if(new File(piiPdfPath).exists()) {
					if (mJob.getNpssNeedRegenerate() != null && mJob.getNpssNeedRegenerate()) {
						needGenerate = true;
					} else {
						pdfs.add(piiPdfPath);
					}
				}
			}

			if ("MYJOBS".equalsIgnoreCase(mJob.getNpssExists())) {
				if (new File(issPdfPath).exists()) {
					if (mJob.getNpssNeedRegenerate() != null && mJob.getNpssNeedRegenerate()) {
						needGenerate = true;
					} else {
						pdfs.add(issPdfPath);
					}
				}
			}

			// Each file about to be offered for sending is rescanned so it is visible to the media
			// store.
			for(String file : pdfs){
				MediaScannerUtil.updateForFile(new File(file));
			}

			// Sending needs at least one file and no stale one. For example, if the credited file
			// is current but the outstanding file needs regenerating, pdfs holds one path,
			// needGenerate is true, and the button stays disabled.
			if (!pdfs.isEmpty() && !needGenerate) {
				mSendButton.setEnabled(true);
				// The listener is replaced on every rebuild and captures this rebuild's pdfs list.
				mSendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The recipient is left empty; the subject and body are formatted with the
						// ship name and job number.
						PdfUtils.sendPDF(getActivity(), "", getString(R.string.items_email_subject, mJob.getShipName(), mJob.getJobNumber()), getString(R.string.items_email_content, mJob.getShipName(), mJob.getJobNumber()), pdfs);
					}
				});
			} else {
				mSendButton.setEnabled(false);
			}
		}
	}

	private void generateCreditedItemsPdf() {
		// The progress dialog is shown on the UI thread before the background work, and the list
		// is rebuilt on the UI thread after it.
		new AsyncTask<Void, Void, List<PdfItemViewBean>>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_load_datas_support), true, false);
			}

			@Override
			protected List<PdfItemViewBean> doInBackground(Void... unused) {
				long time = System.currentTimeMillis();
				// Credited data is requested with true and rendered with false; the outstanding
				// task uses the opposite pair.
				List<PdfItemViewBean> items = PdfListItemsManager.getInstance().getListItemsViewBean(mJob, true);
				Log.i("DocsToBeDelivered", "Time for data=" + (System.currentTimeMillis() - time));

				time = System.currentTimeMillis();
				String pdfPath = PdfUtils.generateItemListPDF(getActivity(), false, items, CSApplication.getInstance()
						.getUser_2().getUserLogin(), mJob.getJobNumber());
				Log.i("DocsToBeDelivered", "Time for generation=" + (System.currentTimeMillis() - time));
				// These flags make regenerateList treat the new file as current and sendable; they
				// are saved before the list is rebuilt.
				mJob.setCreditedGenerateMobile(true);
				mJob.setCreditedNeedRegenerate(false);
				DBJobManager.getInstance().updateJob(mJob);
				mProgressDialog.dismiss();


				PdfUtils.readPdfwithAbsolutePath(pdfPath, getActivity());
				MediaScannerUtil.updateForFolder(new File(pdfPath));
				return items;
			}

			@Override
			protected void onPostExecute(List<PdfItemViewBean> listPDFs) {
				super.onPostExecute(listPDFs);

				// Rebuilding after the job is saved updates the rows and the send button for the
				// new file.
				regenerateList();
			}
		}.execute();
	}

	private void generateOutstandingItemsPdf() {
		new AsyncTask<Void, Void, List<PdfItemViewBean>>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_load_datas_support), true, false);
			}

			@Override
			protected List<PdfItemViewBean> doInBackground(Void... unused) {
				long time = System.currentTimeMillis();
				// Mirrors the credited task with the outstanding data set and the outstanding
				// flags.
				List<PdfItemViewBean> items = PdfListItemsManager.getInstance().getListItemsViewBean(mJob, false);

				Log.i("DocsToBeDelivered", "Time for data=" + (System.currentTimeMillis() - time));

				time = System.currentTimeMillis();
				String pdfPath = PdfUtils.generateItemListPDF(getActivity(), true, items, ((CSApplication) getActivity().getApplication()).getUser_2().getUserLogin(), mJob.getJobNumber());
				Log.i("DocsToBeDelivered", "Time for generation=" + (System.currentTimeMillis() - time));
				// Marks the outstanding PDF as generated on mobile and current, so regenerateList
				// can offer it for sending.
				mJob.setOustandingGenerateMobile(true);
				mJob.setOutstandingNeedRegenerate(false);
				DBJobManager.getInstance().updateJob(mJob);
				mProgressDialog.dismiss();

				PdfUtils.readPdfwithAbsolutePath(pdfPath, getActivity());
				MediaScannerUtil.updateForFolder(new File(pdfPath));
				return items;
			}

			@Override
			protected void onPostExecute(List<PdfItemViewBean> listPDFs) {
				super.onPostExecute(listPDFs);

				regenerateList();
			}
		}.execute();
	}

	private void generateNpssPdf() {
		new AsyncTask<Void, Void, Boolean>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_load_datas_support), true, false);
			}

			@Override
			protected Boolean doInBackground(Void... unused) {
				// PDF generation sits outside the try, so only the XML export steps below turn a
				// failure into a false result.
				PdfUtils.generateNpssPdf(getActivity(), mJob, ((CSApplication) getActivity().getApplication()).getUser_2().getUserLogin());

				try {
					// The current time in milliseconds serves as the NPSS number; it is written
					// into the XML and then stored on the job.
					final Long npssNumber = System.currentTimeMillis();
					String xml = NpssXmlSerializer.writeUsingXMLSerializer(mJob, npssNumber);
					final File npssDirectory = new File(PdfUtils.getFilePath(true, getActivity(), "/"
							+ CSApplication.getInstance().getUser_2().getUserLogin() + "/Files/"
							+ mJob.getJobNumberWithUnderscore() + "/DocsToBeDelivered"));

					// mkdir returns false when the folder already exists, so an error is raised
					// only if the folder is still missing afterwards.
					if (!npssDirectory.mkdir() && !npssDirectory.exists()) {
						throw new IOException("unable to create the job folder " + mJob.getJobNumber());
					}

					// The same file name is used on every generation for this job's folder.
					final File xmlFile = new File(npssDirectory, "NPSS_Mobile.xml");
					JobIO.writeJobXmlToFile(xmlFile, xml);
					mJob.setNpssNumber(npssNumber);
					MediaScannerUtil.updateForFile(xmlFile);

					DBJobManager.getInstance().updateJob(mJob);

					DBMemorandaManager.getInstance().updateNewMemosDeleted(mJob.getJobNumber());
				} catch (IOException | RuntimeException e) {
					Log.e("DocsToBeDelivFragment", e.getMessage(), e);

					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mProgressDialog.dismiss();

				// On success the NPSS state becomes "MYJOBS" and current; regenerateList reads the
				// in-memory job, so it sees these values before updateJob saves them.
				if (result != null && result) {
					mJob.setNpssNeedRegenerate(false);
					mJob.setNpssExists("MYJOBS");
					new NpssSuccessDialog(getActivity()).show();
					regenerateList();
					DBJobManager.getInstance().updateJob(mJob);
				} else {
					final InformationDialog informationDialog = new InformationDialog(getActivity(), R.string.error_npss);
					informationDialog.show();
				}
			}
		}.execute();
	}

	private void generateISSItemsPdf() {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_load_datas_support), true, false);
			}

			@Override
			protected Void doInBackground(Void... unused) {
				// Generation and opening of the ISS file both happen on the background thread; the
				// true flag is passed to generateISS.
				PdfUtils.readPdfwithAbsolutePath(PdfUtils.generateISS(getActivity(), mJob, ((CSApplication) getActivity().getApplication()).getUser_2().getUserLogin(), true), getActivity());
				return null;
			}

			@Override
			protected void onPostExecute(Void listPDFs) {
				super.onPostExecute(listPDFs);
				mProgressDialog.dismiss();

				regenerateList();
				// Saves mJob as it stands after generation, once the list has been rebuilt.
				DBJobManager.getInstance().updateJob(mJob);
			}
		}.execute();
	}

	private void generatePiiPdf() {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_load_datas_support), true, false);
			}

			@Override
			protected Void doInBackground(Void... unused) {
				// Same flow as the ISS task, using the PII generator and opening the path it
				// returns.
				PdfUtils.readPdfwithAbsolutePath(PdfUtils.generatePII(getActivity(), mJob, ((CSApplication) getActivity().getApplication()).getUser_2().getUserLogin(), true), getActivity());
				return null;
			}

			@Override
			protected void onPostExecute(Void listPDFs) {
				super.onPostExecute(listPDFs);
				mProgressDialog.dismiss();

				regenerateList();
				DBJobManager.getInstance().updateJob(mJob);
			}
		}.execute();
	}

	@OnClick(R.id.mySignatureButton)
	public void onMySignatureClicked() {
		final Intent intent = new Intent(getActivity(), SignatureActivity.class);
		// The extras tell the signature screen who called it, whether a signature already exists,
		// and which job it belongs to.
		intent.putExtra("DOCS_TO_BE_DELIVERED_FRAGMENT", true);
		intent.putExtra("IS_SIGNATURE_RECORDED", isSignatureRecorded);
		intent.putExtra("JOB", mJob.getJobNumber());
		startActivityForResult(intent, RequestCodes.REQ_CODE_SIGNATURE_VIEW);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result of this request changes state; a cancelled signature leaves the
		// badge and flags as they were.
		if(requestCode == RequestCodes.REQ_CODE_SIGNATURE_VIEW && resultCode == Activity.RESULT_OK){
			AlertUtils.getInstance(getActivity()).showSimpleAlert(getActivity(), getString(R.string.signature_alert_msg), null, false);
			isSignatureRecorded = true;
			mNeedSignatureBadge.setVisibility(View.GONE);
			// Marks the job's NPSS state for regeneration in the database, looked up by job
			// number.
			DBJobManager.getInstance().updateNpssNeedRegenerate(mJob.getJobNumber());

			// Generation resumes automatically only when the signature flow was started from the
			// mandatory-signature dialog.
			if(mFromNpssSignatureMandatoryDialog){
				generateNpssPdf();
			}
		}
	}
}

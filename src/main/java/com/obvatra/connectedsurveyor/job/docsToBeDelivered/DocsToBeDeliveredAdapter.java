/*
 * Fills rows of a list with one entry per deliverable document. Credited and outstanding item
 * lists use a single-link layout, and the NPSS entry uses a multi-link layout built by
 * compileNPSS. getView reuses recycled rows through a ButterKnife-bound ViewHolderItem, sets the
 * title for the document type, then sets visibility, enabled state, alpha and click listeners from
 * the bean's generated, changes-made, synchronised and NPSS-check values. Clicks go to the
 * DocsToBeDeliveredActionListener as generate or visualise requests tagged with a document type,
 * except the NPSS checks button, which calls the hosting JobActivity.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;

import java.util.List;

public class DocsToBeDeliveredAdapter extends BaseAdapter{

    /**
     * Used to inflate rows and load strings, and cast to JobActivity by the NPSS checks button, so
     * a row with NPSS checks needs a JobActivity host.
     */
    private Activity mActivity;
    private DocsToBeDeliveredActionListener mListener;
    /**
     * Stored as given rather than copied, so getCount and getItem always read the caller's current
     * list.
     */
    private List<DocToBeDeliveredViewBean> mDocs;
    /**
     * Only affects the NPSS generate button when checks hold warnings but no errors: true sends
     * onGenerate, false sends onGenerateWithUnseenWarnings.
     */
    private final boolean mFromNpssChecks;

    public DocsToBeDeliveredAdapter(List<DocToBeDeliveredViewBean> docs,
                                    Activity activity,
                                    DocsToBeDeliveredActionListener actionListener,
                                    boolean fromNpssChecks){
        mDocs = docs;
        mActivity = activity;
        mListener = actionListener;
        mFromNpssChecks = fromNpssChecks;
    }

    @Override
    public int getCount() {
        return mDocs.size();
    }

    @Override
    public DocToBeDeliveredViewBean getItem(int position) {
        return mDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder;

        // Inflation and view lookup happen only for a new row; the holder kept in the tag lets
        // recycled rows skip both.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the list adds the returned row to the parent itself.
            convertView = inflater.inflate(R.layout.doc_to_be_delivered, parent, false);
            viewHolder = new ViewHolderItem(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // A null bean leaves the row as recycled, still showing whatever the previous item set.
        final DocToBeDeliveredViewBean doc = getItem(position);

        if(doc != null) {

            // Only the title is set here for the two item lists; NPSS does all its work in
            // compileNPSS, and ISS and PII leave the title unchanged.
            switch (doc.getTypeOfDoc()) {
                case CREDITED_ITEMS:
                    viewHolder.mTypeOfDoc.setText(mActivity.getString(R.string.list_credited_items));
                    break;
                case OUTSTANDING_ITEMS:
                    viewHolder.mTypeOfDoc.setText(mActivity.getString(R.string.list_outstanding_items));
                    break;
                case NPSS:
                    compileNPSS(viewHolder, doc);
                    break;
                default:
                    // nothing
            }

            // Rows are recycled, so every view an NPSS row may have shown must be hidden again
            // before the single-link layout is used.
            if(!doc.getTypeOfDoc().equals(TypeOfDocToBeDelivered.NPSS)) {
                showViews(viewHolder.mSingleLinkLayout);
                hideViews(viewHolder.mMultiLinkLayout, viewHolder.mNpssInfoTextView, viewHolder.mCheckOk, viewHolder.mCheckButton);

                // Enabled first so the not-generated case keeps it usable; the
                // generated-without-changes case below turns it off again.
                viewHolder.mgenerate.setEnabled(true);
                // Three states result: not generated shows "generate" with visualise dimmed;
                // generated with changes shows "regenerate", the change marker and visualise
                // dimmed; generated without changes disables generate and enables visualise.
                if(doc.isGenerated()) {

                    viewHolder.mgenerate.setText(mActivity.getString(R.string.regenerate_lists));


                    // The visualise listener is set only once a document exists; in the
                    // not-generated case the view is disabled instead.
                    viewHolder.mVisualise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onVisualize(doc.getTypeOfDoc());
                        }
                    });
                    if(doc.isChangesMade()){
                        viewHolder.mChangesMade.setVisibility(View.VISIBLE);
                        viewHolder.mChangesMadeImage.setVisibility(View.VISIBLE);
                        viewHolder.mgenerate.setEnabled(true);
                        viewHolder.mVisualise.setEnabled(false);
                        // Half alpha is the visual cue for a disabled link here and throughout the
                        // NPSS row.
                        viewHolder.mVisualise.setAlpha(0.5f);
                    } else {
                        viewHolder.mChangesMade.setVisibility(View.INVISIBLE);
                        viewHolder.mChangesMadeImage.setVisibility(View.INVISIBLE);
                        viewHolder.mgenerate.setEnabled(false);
                        viewHolder.mVisualise.setEnabled(true);
                        viewHolder.mVisualise.setAlpha(1f);
                    }
                } else {
                    viewHolder.mChangesMade.setVisibility(View.INVISIBLE);
                    viewHolder.mChangesMadeImage.setVisibility(View.INVISIBLE);
                    viewHolder.mgenerate.setText(mActivity.getString(R.string.generate_lists));
                    viewHolder.mVisualise.setEnabled(false);
                    viewHolder.mVisualise.setAlpha(0.5f);
                }
                // Sends the row's own type, so the listener can tell credited from outstanding
                // requests.
                viewHolder.mgenerate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onGenerate(doc.getTypeOfDoc());
                    }
                });

            }

        }

        return convertView;
    }

    /**
     * Configures the NPSS row in stages, and later stages override earlier ones: title and
     * layouts, change marker, info text and generate label by sync state, check indicator and
     * listeners, then preview and generate enabling, then visualise enabling, and last the PII
     * links. Moving a stage changes which rule wins.
     */
    private void compileNPSS(ViewHolderItem viewHolder, final DocToBeDeliveredViewBean doc){

        viewHolder.mTypeOfDoc.setText(mActivity.getString(R.string.job_entry_survey_statement));

        hideViews(viewHolder.mSingleLinkLayout);
        showViews(viewHolder.mMultiLinkLayout);

        // The literal is the receiver of equalsIgnoreCase, so a null synchronised value compares
        // false instead of throwing.
        if(doc.isChangesMade() && "MYJOBS".equalsIgnoreCase(doc.getSynchronised())){
            viewHolder.mChangesMade.setVisibility(View.VISIBLE);
            viewHolder.mChangesMadeImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mChangesMade.setVisibility(View.INVISIBLE);
            viewHolder.mChangesMadeImage.setVisibility(View.INVISIBLE);
        }

        boolean npssWithError = false;
        boolean npssWithoutError = false;

        // "MYJOBS" and "ASMS2" both relabel generate as regenerate; any other value, including
        // null, is treated as not yet generated.
        if ("MYJOBS".equalsIgnoreCase(doc.getSynchronised())){
            if(doc.isChangesMade()){
                viewHolder.mNpssInfoTextView.setText(R.string.npss_info_pre_generation);
            } else {
                viewHolder.mNpssInfoTextView.setText(R.string.npss_info_post_generation);
            }
            viewHolder.mNpssInfoTextView.setVisibility(View.VISIBLE);
            viewHolder.mgenerate.setText(mActivity.getString(R.string.regenerate_npss_pdf));
        } else if ("ASMS2".equalsIgnoreCase(doc.getSynchronised())) {
            viewHolder.mNpssInfoTextView.setText(R.string.npss_info_post_generation_message);
            viewHolder.mNpssInfoTextView.setVisibility(View.VISIBLE);
            viewHolder.mgenerate.setText(mActivity.getString(R.string.regenerate_npss_pdf));
            // Forces the change marker off even when changes are pending, overriding the step
            // above.
            viewHolder.mChangesMade.setVisibility(View.INVISIBLE);
            viewHolder.mChangesMadeImage.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mgenerate.setText(mActivity.getString(R.string.generate_npss_pdf));
            viewHolder.mNpssInfoTextView.setText(R.string.npss_info_pre_generation);
            viewHolder.mNpssInfoTextView.setVisibility(View.VISIBLE);
        }

        // With no checks the OK marker replaces the checks button and all four preview and
        // visualise links get listeners.
        if(doc.getNpssChecks().isEmpty()){
            viewHolder.mCheckOk.setVisibility(View.VISIBLE);
            viewHolder.mCheckButton.setVisibility(View.GONE);

            viewHolder.mPreviewIss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGenerate(TypeOfDocToBeDelivered.ISS);
                }
            });
            viewHolder.mPreviewPii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGenerate(TypeOfDocToBeDelivered.PII);
                }
            });

            viewHolder.mVisualiseIss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onVisualize(TypeOfDocToBeDelivered.ISS);
                }
            });
            viewHolder.mVisualisePii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onVisualize(TypeOfDocToBeDelivered.PII);
                }
            });

        } else {
            viewHolder.mCheckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JobActivity) mActivity).displayNpssChecks(true);
                }
            });
            viewHolder.mCheckOk.setVisibility(View.GONE);
            viewHolder.mCheckButton.setVisibility(View.VISIBLE);

            // Scans every check under every key; the two flags record whether any error and any
            // non-error item exist. For example, one error and two warnings set both flags, giving
            // the combined icon.
            for(List<NpssCheckViewBean> npssCheckItems : doc.getNpssChecks().values()){
                for(NpssCheckViewBean item : npssCheckItems){
                    if(item.isError()) {
                        npssWithError = true;
                    } else {
                        npssWithoutError = true;
                    }
                }
            }

            // Preview and visualise listeners are attached only when no error exists; with any
            // error those links are disabled below instead.
            if(npssWithError && npssWithoutError){
                viewHolder.mCheckButtonImage.setImageResource(R.drawable.warning_and_error_drawable);
            } else if(npssWithError) {
                viewHolder.mCheckButtonImage.setImageResource(R.drawable.ic_error);
            } else {
                viewHolder.mCheckButtonImage.setImageResource(R.drawable.ic_warning);

                viewHolder.mPreviewIss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onGenerate(TypeOfDocToBeDelivered.ISS);
                    }
                });
                viewHolder.mPreviewPii.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onGenerate(TypeOfDocToBeDelivered.PII);
                    }
                });

                viewHolder.mVisualiseIss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onVisualize(TypeOfDocToBeDelivered.ISS);
                    }
                });
                viewHolder.mVisualisePii.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onVisualize(TypeOfDocToBeDelivered.PII);
                    }
                });

            }

        }

        // disable previews and generation if there are errors or the doc was synchronised to ASMS2
        if(npssWithError || "ASMS2".equalsIgnoreCase(doc.getSynchronised())) {
            viewHolder.mPreviewIss.setEnabled(false);
            viewHolder.mPreviewIss.setAlpha(0.5f);
            viewHolder.mPreviewPii.setEnabled(false);
            viewHolder.mPreviewPii.setAlpha(0.5f);
            // Generate is also disabled here, so an ASMS2 document cannot be regenerated from this
            // row.
            viewHolder.mgenerate.setEnabled(false);
        } else {
            viewHolder.mPreviewIss.setEnabled(true);
            viewHolder.mPreviewIss.setAlpha(1f);
            viewHolder.mPreviewPii.setEnabled(true);
            viewHolder.mPreviewPii.setAlpha(1f);
            // A warning-only check map routes generate through mFromNpssChecks; an empty map
            // always calls onGenerate.
            if(npssWithoutError){
                // The enabled state is the same in both branches; only the click target differs.
                viewHolder.mgenerate.setEnabled(shouldEnableGenerateNPSS(doc));
                viewHolder.mgenerate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFromNpssChecks) {
                            mListener.onGenerate(doc.getTypeOfDoc());
                        } else {
                            mListener.onGenerateWithUnseenWarnings();
                        }
                    }
                });
            } else {
                viewHolder.mgenerate.setEnabled(shouldEnableGenerateNPSS(doc));
                viewHolder.mgenerate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onGenerate(doc.getTypeOfDoc());
                    }
                });
            }
        }

        // visualise links only work once synchronised to MYJOBS without pending changes or errors
        if (!"MYJOBS".equalsIgnoreCase(doc.getSynchronised()) || doc.isChangesMade() || npssWithError){
            // Visualise links stay dimmed unless the sync state is MYJOBS, no changes are pending
            // and no check is an error.
            viewHolder.mVisualisePii.setEnabled(false);
            viewHolder.mVisualisePii.setAlpha(0.5f);
            viewHolder.mVisualiseIss.setEnabled(false);
            viewHolder.mVisualiseIss.setAlpha(0.5f);
        } else {
            viewHolder.mVisualisePii.setEnabled(true);
            viewHolder.mVisualisePii.setAlpha(1f);
            viewHolder.mVisualiseIss.setEnabled(true);
            viewHolder.mVisualiseIss.setAlpha(1f);
            viewHolder.mVisualiseIss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onVisualize(TypeOfDocToBeDelivered.ISS);
                }
            });
            viewHolder.mVisualisePii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onVisualize(TypeOfDocToBeDelivered.PII);
                }
            });
        }

        // always disable the PII links if doc has none

        if(!doc.isHasPii()) {
            // Applied last so a document without PII has both PII links dimmed whatever the
            // earlier stages set; the ISS links are untouched.
            viewHolder.mVisualisePii.setEnabled(false);
            viewHolder.mVisualisePii.setAlpha(0.5f);
            viewHolder.mPreviewPii.setEnabled(false);
            viewHolder.mPreviewPii.setAlpha(0.5f);
        }

    }

    /**
     * True unless synchronised is exactly "MYJOBS" with no pending changes. For example, "MYJOBS"
     * with changes gives true, "MYJOBS" without changes gives false, and null gives true.
     */
    private boolean shouldEnableGenerateNPSS(DocToBeDeliveredViewBean doc){
        return !"MYJOBS".equals(doc.getSynchronised()) || doc.isChangesMade();
    }

    /**
     * GONE removes the views from layout, unlike the INVISIBLE change marker, which keeps its
     * space.
     */
    private void hideViews (View... views){

        for(View view : views){
            view.setVisibility(View.GONE);
        }
    }

    private void showViews (View... views){

        for(View view : views){
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One per inflated row, holding the row layout's views bound by id so getView can update them
     * without searching the tree.
     */
    static class ViewHolderItem {

        @Bind(R.id.type_of_doc)
        TextView mTypeOfDoc;
        @Bind(R.id.visualise_pdf)
        TextView mVisualise;
        @Bind(R.id.generate)
        Button mgenerate;
        @Bind(R.id.changes_made)
        View mChangesMade;
        @Bind(R.id.changes_made_image)
        View mChangesMadeImage;
        @Bind(R.id.npss_info)
        TextView mNpssInfoTextView;
        @Bind(R.id.single_link_layout)
        RelativeLayout mSingleLinkLayout;
        @Bind(R.id.multi_link_layout)
        RelativeLayout mMultiLinkLayout;
        @Bind(R.id.preview_iss)
        TextView mPreviewIss;
        @Bind(R.id.preview_pii)
        TextView mPreviewPii;
        @Bind(R.id.visualise_iss)
        TextView mVisualiseIss;
        @Bind(R.id.visualise_pii)
        TextView mVisualisePii;
        @Bind(R.id.npss_checks_button)
        LinearLayout mCheckButton;
        @Bind(R.id.npss_checks_button_image)
        ImageView mCheckButtonImage;
        @Bind(R.id.npss_checks_ok)
        View mCheckOk;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Implemented by the host; the adapter only reports which action and document type a click
     * asked for.
     */
    public interface DocsToBeDeliveredActionListener {

        void onGenerate(TypeOfDocToBeDelivered typeOfDoc);
        void onGenerateWithUnseenWarnings();
        void onVisualize(TypeOfDocToBeDelivered typeOfDoc);

    }

}

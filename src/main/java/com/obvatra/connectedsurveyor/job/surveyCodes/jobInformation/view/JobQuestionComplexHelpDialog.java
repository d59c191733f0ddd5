/*
 * Builds a dialog that explains damage categories: its main view shows two HTML-formatted intro
 * paragraphs, each followed by its own RecyclerView list of help entries. Each entry is a
 * HelpContent record holding a title, a body and a line-spacing flag. HelpAdapter renders the
 * entries through HelpContentView rows, whose two TextViews are bound by ButterKnife. The title
 * and close-button overrides answer the ConnectedSurveyorAbstractDialog base class.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.ArrayList;
import java.util.List;

public class JobQuestionComplexHelpDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Only the first list is kept in a field; the second RecyclerView stays a local in
     * getMainView.
     */
    RecyclerView mRecyclerView1;

    public JobQuestionComplexHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // resolved against any container.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.job_info_help_complex_dialog, null);

        TextView firstHelpIntro = (TextView) view.findViewById(R.id.first_help_into);
        // Html.fromHtml turns markup in the string resource into styled text, so tags render as
        // formatting instead of literal text.
        firstHelpIntro.setText(Html.fromHtml(getContext().getString(R.string.damages_first_help_intro)));

        TextView secondHelpIntro = (TextView) view.findViewById(R.id.second_help_into);
        secondHelpIntro.setText(Html.fromHtml(getContext().getString(R.string.damages_second_help_intro)));

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view_content_1);
        // Each RecyclerView needs its own layout manager instance; a LinearLayoutManager stacks
        // rows vertically by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView1.setLayoutManager(layoutManager);

        List<HelpContent> helpContents1 = new ArrayList<>();

        // Categories 1 to 3 all use the wider 9dp body line spacing.
        helpContents1.add(new HelpContent(getContext().getString(R.string.damages_help_categorie_1_title), getContext().getString(R.string.damages_help_categorie_1), true));
        helpContents1.add(new HelpContent(getContext().getString(R.string.damages_help_categorie_2_title), getContext().getString(R.string.damages_help_categorie_2), true));
        helpContents1.add(new HelpContent(getContext().getString(R.string.damages_help_categorie_3_title), getContext().getString(R.string.damages_help_categorie_3), true));

        HelpAdapter mAdapter = new HelpAdapter(helpContents1);
        mRecyclerView1.setAdapter(mAdapter);


        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view_content_2);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        recyclerView2.setLayoutManager(layoutManager2);

        List<HelpContent> helpContents2 = new ArrayList<>();

        helpContents2.add(new HelpContent(getContext().getString(R.string.damages_help_categorie_4_title), getContext().getString(R.string.damages_help_categorie_4), true));
        // Category 5 is the only entry with the flag false, so it gets the tighter 2dp spacing.
        helpContents2.add(new HelpContent(getContext().getString(R.string.damages_help_categorie_5_title), getContext().getString(R.string.damages_help_categorie_5), false));

        // Each list gets a separate adapter instance that owns its own entry list.
        HelpAdapter mAdapter2 = new HelpAdapter(helpContents2);
        recyclerView2.setAdapter(mAdapter2);


        return view;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "About Damages";
    }

    /**
     * Holds one entry's title, body text and line-spacing flag; the title and body may contain
     * HTML, which onBindViewHolder renders.
     */
    class HelpContent {
        String mTitle;
        String mContent;
        boolean setInLineSpace;

        public HelpContent(String title, String content, boolean setInLineSpace) {
            mTitle = title;
            mContent = content;
            this.setInLineSpace = setInLineSpace;
        }
    }

    /**
     * The adapter is an inner (non-static) class so it can reach the dialog's getContext() for
     * display metrics when converting dp to pixels. The list is stored by reference, so changes to
     * it appear on the next bind.
     */
    class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpContentView> {
        private List<HelpContent> mHelpContentList;

        public HelpAdapter(List<HelpContent> helpContents) {
            mHelpContentList = helpContents;
        }

        @Override
        public HelpContentView onCreateViewHolder(ViewGroup parent, int viewType) {
            //Inflate the xml file which represents a item in our RecyclerView
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_question_sub_content_help, parent, false);
            return new HelpContentView(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(HelpContentView holder, int position) {

            // The title and body both go through Html.fromHtml, matching how the intro paragraphs
            // are rendered.
            holder.mTitle.setText(Html.fromHtml(mHelpContentList.get(position).mTitle));
            holder.mContent.setText(Html.fromHtml(mHelpContentList.get(position).mContent));

            // The spacing is added on top of the normal line height (multiplier 1f), and
            // applyDimension converts dp to pixels. For example, on a screen with density 2.0, 9dp
            // gives 18px and 2dp gives 4px.
            if (mHelpContentList.get(position).setInLineSpace) {
                holder.mContent.setLineSpacing(TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getContext().getResources().getDisplayMetrics()), 1f);
            } else {
                holder.mContent.setLineSpacing(TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics()), 1f);
            }
        }

        @Override
        public int getItemCount() {
            return mHelpContentList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so a holder is
            // never recycled into a different position.
            return position;
        }


        /**
         * Simple ViewHolder innerClass for our RecyclerView Items
         */
        class HelpContentView extends RecyclerView.ViewHolder {

            @Bind(R.id.title)
            TextView mTitle;

            @Bind(R.id.content)
            TextView mContent;

            /**
             * Default Constructor.
             */
            HelpContentView(View view) {
                super(view);

                // Fills mTitle and mContent from the row view through the matching ViewBinder;
                // both ids must exist in the row layout or binding throws.
                ButterKnife.bind(this, view);
            }

        }
    }


}

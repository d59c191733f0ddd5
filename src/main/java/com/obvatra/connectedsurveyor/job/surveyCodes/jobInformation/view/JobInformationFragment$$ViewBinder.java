/*
 * Connects a JobInformationFragment to its inflated layout. bind looks up the header title,
 * question list, footer button and footer by id, casts each to its field type, and sends
 * footer-button taps to the fragment's OnClickOnFooterButton. unbind clears the same four fields,
 * so the fragment no longer holds the views.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class JobInformationFragment$$ViewBinder<T extends JobInformationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.headerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'"), R.id.header_title, "field 'headerTitle'");
        target.jobQuestionsRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.job_questions_recycler, "field 'jobQuestionsRecycler'"), R.id.job_questions_recycler, "field 'jobQuestionsRecycler'");
        // The footer button view is looked up once and serves both as the field and as the click
        // source, so the description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.footer_button, "field 'footerButton' and method 'OnClickOnFooterButton'");
        target.footerButton = (Button) finder.castView(view, R.id.footer_button, "field 'footerButton'");
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap on the
        // footer button normally posts one SurveyCodeEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickOnFooterButton();
            }
        });
        target.footer = (View) finder.findRequiredView(source, R.id.footer, "field 'footer'");
    }

    @Override
    public void unbind(T target) {
        target.headerTitle = null;
        target.jobQuestionsRecycler = null;
        target.footerButton = null;
        target.footer = null;
    }
}

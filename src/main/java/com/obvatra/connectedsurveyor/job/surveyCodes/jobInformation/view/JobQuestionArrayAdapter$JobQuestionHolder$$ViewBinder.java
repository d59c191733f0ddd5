/*
 * Connects a JobQuestionHolder to one question row. bind finds the title, question text, response
 * hint text and icon, the Yes/No tab layout, the color strip and the help icon by id, and casts
 * each to its field type. unbind sets the same seven fields back to null.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;

public class JobQuestionArrayAdapter$JobQuestionHolder$$ViewBinder<T extends JobQuestionArrayAdapter.JobQuestionHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mQuestion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question, "field 'mQuestion'"), R.id.question, "field 'mQuestion'");
        target.mResponseHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.response_hint, "field 'mResponseHint'"), R.id.response_hint, "field 'mResponseHint'");
        target.mResponseHintImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.response_hint_image, "field 'mResponseHintImage'"), R.id.response_hint_image, "field 'mResponseHintImage'");
        // itemResult has to be bound here, because the holder constructor reads its background and
        // adds the Yes and No tabs straight after binding.
        target.itemResult = (CSTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_result, "field 'itemResult'"), R.id.item_result, "field 'itemResult'");
        // The strip is held as a plain View, so it needs no cast.
        target.strip = (View) finder.findRequiredView(source, R.id.color_strip, "field 'strip'");
        target.helpIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.help_icon, "field 'helpIcon'"), R.id.help_icon, "field 'helpIcon'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mQuestion = null;
        target.mResponseHint = null;
        target.mResponseHintImage = null;
        target.itemResult = null;
        target.strip = null;
        target.helpIcon = null;
    }
}

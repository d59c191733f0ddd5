/*
 * Fills each view field of a CsPmsItemHolder with the view found under its layout id inside
 * source, and clears all of them again on unbind. Every lookup uses findRequiredView, so a layout
 * lacking any of these ids makes bind fail rather than leave a null field. TextView and CheckBox
 * fields also pass through castView, which checks the view's type, while plain View fields are
 * only cast. The description strings name the field for the error message.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CsPmsItemHolder$$ViewBinder<T extends CsPmsItemHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * In CsPmsItemHolder, source is the row view passed to its constructor, and target is the
     * holder whose package-private fields are set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // View references ---------------------------------------------------------
        target.title = finder.castView(
            (android.widget.TextView) finder.findRequiredView(source, R.id.title, "field 'title'"),
            R.id.title, "field 'title'"
        );
        target.dateTitle = finder.castView(
            (android.widget.TextView) finder.findRequiredView(source, R.id.date_title, "field 'dateTitle'"),
            R.id.date_title, "field 'dateTitle'"
        );
        // Plain View targets need no castView, since any found view fits the field.
        target.bottomContainer = (android.view.View) finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
        target.date = finder.castView(
            (android.widget.TextView) finder.findRequiredView(source, R.id.date, "field 'date'"),
            R.id.date, "field 'date'"
        );
        // The strip field comes from the color_strip id; field and id names also differ for
        // checkbox_1 to checkbox_4.
        target.strip = (android.view.View) finder.findRequiredView(source, R.id.color_strip, "field 'strip'");
        target.remark = finder.castView(
            (android.widget.TextView) finder.findRequiredView(source, R.id.remark, "field 'remark'"),
            R.id.remark, "field 'remark'"
        );
        target.interventionContainer = (android.view.View) finder.findRequiredView(source, R.id.intervention_container, "field 'interventionContainer'");
        target.checkboxContainer = (android.view.View) finder.findRequiredView(source, R.id.checkbox_container, "field 'checkboxContainer'");
        target.separator = (android.view.View) finder.findRequiredView(source, R.id.separator, "field 'separator'");
        // done and the four checkboxes must be CheckBox views in the layout, or castView fails.
        target.done = finder.castView(
            (android.widget.CheckBox) finder.findRequiredView(source, R.id.done, "field 'done'"),
            R.id.done, "field 'done'"
        );
        target.checkbox1 = finder.castView(
            (android.widget.CheckBox) finder.findRequiredView(source, R.id.checkbox_1, "field 'checkbox1'"),
            R.id.checkbox_1, "field 'checkbox1'"
        );
        target.checkbox2 = finder.castView(
            (android.widget.CheckBox) finder.findRequiredView(source, R.id.checkbox_2, "field 'checkbox2'"),
            R.id.checkbox_2, "field 'checkbox2'"
        );
        target.checkbox3 = finder.castView(
            (android.widget.CheckBox) finder.findRequiredView(source, R.id.checkbox_3, "field 'checkbox3'"),
            R.id.checkbox_3, "field 'checkbox3'"
        );
        target.checkbox4 = finder.castView(
            (android.widget.CheckBox) finder.findRequiredView(source, R.id.checkbox_4, "field 'checkbox4'"),
            R.id.checkbox_4, "field 'checkbox4'"
        );
        target.container = (android.view.View) finder.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fifteen fields that bind set, so the holder no longer refers to the views
        // once unbound.
        target.title = null;
        target.dateTitle = null;
        target.bottomContainer = null;
        target.date = null;
        target.strip = null;
        target.remark = null;
        target.interventionContainer = null;
        target.checkboxContainer = null;
        target.separator = null;
        target.done = null;
        target.checkbox1 = null;
        target.checkbox2 = null;
        target.checkbox3 = null;
        target.checkbox4 = null;
        target.container = null;
    }
}

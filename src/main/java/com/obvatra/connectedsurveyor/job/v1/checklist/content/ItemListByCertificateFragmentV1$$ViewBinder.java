/*
 * Connects ItemListByCertificateFragmentV1's annotated fields and click handlers to the views of a
 * source through ButterKnife's Finder. bind looks up each view by resource id, casts it to the
 * field's widget type and stores it on the target. For the open-search arrow, the back button, the
 * right-hand search logo and the search button, it also attaches a debouncing click listener that
 * calls the matching fragment method. unbind clears only the field references, so bind must run
 * before the fragment touches any of them.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ItemListByCertificateFragmentV1$$ViewBinder<T extends ItemListByCertificateFragmentV1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: the quoted text names the field, and any handler, for the error
        // ButterKnife reports when the id is absent or the view has another type.
        view = (View) finder.findRequiredView(source, R.id.certificate, "field 'mCertificate'");
        target.mCertificate = (TextView) finder.castView(view, R.id.certificate, "field 'mCertificate'");
        view = (View) finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
        target.mSpinner = (Spinner) finder.castView(view, R.id.spinner, "field 'mSpinner'");
        view = (View) finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
        target.mSearchContainer = (LinearLayout) finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
        // The same view instance serves both the field and the click handler, so the listener is
        // set on the view that was just cast.
        view = (View) finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
        target.openSearchArrow = (ImageView) finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressOnOpenSearch();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.last_screen_button, "field 'lastScreenButton' and method 'onPressOnLastScreen'");
        target.lastScreenButton = (ImageView) finder.castView(view, R.id.last_screen_button, "field 'lastScreenButton'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressOnLastScreen();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
        target.mEditTextSearch = (EditText) finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
        view = (View) finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
        target.mSearchRightLogo = (ImageView) finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnSearchRightLogo();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
        target.mScrollUp = (ImageView) finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
        // The search button is bound only for its click handler; no field holds it, which is why
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressOnSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners attached in bind remain on the views; only the references held by the target
        // are released here.
        target.mCertificate = null;
        target.mSpinner = null;
        target.mSearchContainer = null;
        target.openSearchArrow = null;
        target.lastScreenButton = null;
        target.mEditTextSearch = null;
        target.mSearchRightLogo = null;
        target.mListView = null;
        target.mScrollUp = null;
    }
}

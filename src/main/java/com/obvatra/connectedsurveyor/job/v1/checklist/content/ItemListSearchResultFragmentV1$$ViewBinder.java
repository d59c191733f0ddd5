/*
 * Wires the search result fragment's views to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it to the field's type and assigns it, then attaches
 * click listeners that call the fragment's handlers. unbind clears the fields afterwards.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.SquareLogoAndTextLayoutV1;

public class ItemListSearchResultFragmentV1$$ViewBinder<T extends ItemListSearchResultFragmentV1> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field or method description when the id is missing,
     * and castView reports the same description on a wrong type, so layout mismatches show up at
     * bind time.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEditTextSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'"), R.id.editTextSearch, "field 'mEditTextSearch'");
        View view;
        // One lookup serves both the mSearchRightLogo field and its click handler.
        view = (View) finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
        target.mSearchRightLogo = (ImageView) finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
        // The debouncing listener passes a tap to doClick and drops taps that arrive before the
        // previous click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOnSearchRightLogo();
            }
        });
        target.mListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.result_list_view, "field 'mListView'"), R.id.result_list_view, "field 'mListView'");
        target.mScrollUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'"), R.id.arrow_scroll_up, "field 'mScrollUp'");
        target.mChapterIndicator = (SquareLogoAndTextLayoutV1) finder.castView((View) finder.findRequiredView(source, R.id.current_chapter, "field 'mChapterIndicator'"), R.id.current_chapter, "field 'mChapterIndicator'");
        // The last screen and search buttons are looked up only for their listeners, and no field
        // keeps them.
        view = (View) finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPressOnLastScreen();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPressOnSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEditTextSearch = null;
        target.mSearchRightLogo = null;
        target.mListView = null;
        target.mScrollUp = null;
        target.mChapterIndicator = null;
    }
}

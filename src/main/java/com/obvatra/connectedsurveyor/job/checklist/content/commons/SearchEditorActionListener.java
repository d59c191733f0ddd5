/*
 * Turns the keyboard's search key into a search request. When the editor reports the search
 * action, it hides the soft keyboard and posts an ItemSearchEvent on the default EventBus. The
 * event carries the typed text plus the filter, report list and certificate list given at
 * construction. Any other editor action is left unhandled.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private EditText mEditTextSearch;
    private ItemFilter mFilter;
    private ArrayList<ReportViewBean> mReports;
    private ArrayList<CertificatePartViewBean> mCertificates;
    private Context mActivity;

    public SearchEditorActionListener(EditText editTextSearch, ItemFilter itemFilter, ArrayList<ReportViewBean> reportViewBeens, ArrayList<CertificatePartViewBean> certificateViewBeens, Context activity) {
        mEditTextSearch = editTextSearch;
        mFilter = itemFilter;
        mReports = reportViewBeens;
        mCertificates = certificateViewBeens;
        mActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action; for any other id, such as IME_ACTION_DONE, false
        // lets the view run its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftKyeboard(mActivity, mEditTextSearch);
            // The text is read at the moment of the action, so an empty field still posts an event
            // with an empty string.
            EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(), mFilter, mReports, mCertificates));
            return true;
        }
        return false;
    }
}

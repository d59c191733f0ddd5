/*
 * Lists PII categories in a dialog, grouped under headings. For each category passed to the
 * constructor it looks up the reference category in DBOutstandingPIIManager. It adds a bold
 * heading with the group name whenever the group changes, then a description line prefixed with ">
 * ". The list is read only when getMainView builds the view, so changes made to it afterwards are
 * not shown.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategory;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.List;

public class CategoriesListDialog extends ConnectedSurveyorAbstractDialog {
    private Activity mContext;
    private LayoutInflater inflater;

    List<PiiCategory> mPiiCategories;

    public CategoriesListDialog(Activity context, List<PiiCategory> piiCategories){
        super(context);
        this.mContext = context;
        this.mPiiCategories = piiCategories;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected View getMainView() {
        View dialogTemplate = inflater.inflate(R.layout.categories_pii_list_dialog, null);

        LinearLayout ll = (LinearLayout) dialogTemplate.findViewById(R.id.container);

        // Holds the group id of the previous row, so a heading is added only when the group
        // changes. With groups A, A, B, A in that order the dialog shows headings A, B, A, so
        // callers must sort by group to get one heading per group.
        String groupId = "";

        for (PiiCategory piiCategory : mPiiCategories) {
            // Two database lookups run per row on the calling thread. A null reference category
            // throws a NullPointerException on the next line, and a null group throws one at the
            // heading text.
            RefPIICategory refPIICategory = DBOutstandingPIIManager.getInstance().getRefPIICategoryByCategoryCode(piiCategory.getCategoryId(), piiCategory.getJobNumber());
            if (!groupId.equals(refPIICategory.getGroupAsmsId())) {
                TextView textView = new TextView(mContext);
                // The Context overload of setTextAppearance is the only one available before API
                // 23 and is deprecated from API 23, hence the version branch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(mContext, R.style.black_light_bold_xlarge_text);
                } else {
                    textView.setTextAppearance(R.style.black_light_bold_xlarge_text);
                }
                textView.setText(DBOutstandingPIIManager.getInstance().getRefPIICategoryGroup(refPIICategory.getGroupAsmsId(), refPIICategory.getJobNumber()).getName());
                groupId = refPIICategory.getGroupAsmsId();
                ll.addView(textView);
            }
            TextView textView = new TextView(mContext);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(mContext, R.style.black_light_bold);
            } else {
                textView.setTextAppearance(R.style.black_light_bold);
            }
            textView.setText("> " + refPIICategory.getDescription());
            ll.addView(textView);
        }
        return dialogTemplate;
    }

    protected int getCustomWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.popin_width_scopeof_survey_code_list);
    }

    protected String getTitle() {
        return getContext().getString(R.string.categories);
    }

    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

}

/*
 * Expandable list adapter with one group per certificate part, whose children are that part's
 * outstanding PII, picked anew from the full PII list by OutstandingPIIManagerV1 on each call.
 * Each child row shows the PII fields, plus TOCA and verification scheme marks that post a
 * ShowToolTipEventV1 with the touched view. A dealt-with box writes straight to the database when
 * toggled, and it is enabled only while SurveyCodesManagerV1 reports a survey code of the PII's
 * part as selected for PII.
 */
package com.obvatra.connectedsurveyor.job.v1.pii.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBOutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.job.v1.pii.events.ShowToolTipEventV1;
import com.obvatra.connectedsurveyor.job.v1.pii.managers.OutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Outstanding PII of previous jobs grouped by certificate part. A PII can be marked as dealt with
 * once a survey code of its certificate part is selected for PII; the TOCA and verification
 * scheme marks show their tool tip when touched.
 */
public class ExpandableListViewPIIAdapterV1 extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * The full list across all parts; the groups filter it, so a PII whose part is not in
     * mRefCertificatePartList is shown nowhere.
     */
    private final List<OutstandingPIIV1> mOutstandingPIIList;
    private final List<RefCertificatePartV1> mRefCertificatePartList;
    /**
     * The month name is formatted in the device's default locale.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd MMM yyyy");

    public ExpandableListViewPIIAdapterV1(Context context, List<OutstandingPIIV1> outstandingPIIList, List<RefCertificatePartV1> refCertificatePartList) {
        mContext = context;
        mOutstandingPIIList = outstandingPIIList;
        mRefCertificatePartList = refCertificatePartList;
    }

    @Override
    public int getGroupCount() {
        return mRefCertificatePartList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Runs the part filter again on each call, as getChild does; nothing is cached.
        return getChildren(groupPosition).size();
    }

    @Override
    public RefCertificatePartV1 getGroup(int groupPosition) {
        return mRefCertificatePartList.get(groupPosition);
    }

    @Override
    public OutstandingPIIV1 getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    private List<OutstandingPIIV1> getChildren(int groupPosition) {
        return OutstandingPIIManagerV1.getInstance().getListOutstandingPIIByCertificatePart(mOutstandingPIIList, getGroup(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_group_pii_v1, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.certificate_part)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_child_pii_v1, parent, false);
        }
        // Fetched for each row; a missing limit date below gives an empty field rather than
        // leaving a previous row's text.
        final OutstandingPIIV1 pii = getChild(groupPosition, childPosition);

        ((TextView) convertView.findViewById(R.id.pii_number)).setText(pii.getPiiNumber());
        ((TextView) convertView.findViewById(R.id.pii_type)).setText(pii.getType());
        ((TextView) convertView.findViewById(R.id.pii_description)).setText(pii.getDescription());
        ((TextView) convertView.findViewById(R.id.pii_limit_date)).setText(pii.getLimitDate() == null ? "" : mDateFormat.format(pii.getLimitDate()));
        ((TextView) convertView.findViewById(R.id.pii_job_creation_number)).setText(pii.getJobCreationNumber());

        TextView toca = (TextView) convertView.findViewById(R.id.pii_toca);
        // Only an explicit true shows the mark; null and false hide it.
        toca.setVisibility(Boolean.TRUE.equals(pii.getToca()) ? View.VISIBLE : View.GONE);
        toca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowToolTipEventV1(ShowToolTipEventV1.TAG_TOC, v));
            }
        });

        TextView verificationScheme = (TextView) convertView.findViewById(R.id.pii_verification_scheme);
        final Integer scheme = pii.getVerificationScheme();
        // Only schemes 1 and 2 get a mark; null or any other number, such as 3, hides it.
        if (scheme != null && (scheme == 1 || scheme == 2)) {
            verificationScheme.setVisibility(View.VISIBLE);
            // The format string puts the scheme number into the label.
            verificationScheme.setText(mContext.getString(R.string.pii_verification_scheme_v1, scheme));
            verificationScheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowToolTipEventV1(scheme == 1 ? ShowToolTipEventV1.TAG_VS_1 : ShowToolTipEventV1.TAG_VS_2, v));
                }
            });
        } else {
            verificationScheme.setVisibility(View.GONE);
        }

        CheckBox dealtWith = (CheckBox) convertView.findViewById(R.id.pii_dealt_with);
        // The listener is removed first because, on a recycled row, setChecked would otherwise
        // fire the old listener and write this row's state into the previous row's PII.
        dealtWith.setOnCheckedChangeListener(null);
        // A null value counts as not dealt with.
        dealtWith.setChecked(Boolean.TRUE.equals(pii.getDealtWith()));
        dealtWith.setEnabled(SurveyCodesManagerV1.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(pii.getRefCertificatePart()));
        dealtWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; there is no separate save step.
                pii.setDealtWith(isChecked);
                DBOutstandingPIIManagerV1.getInstance().updateOutstandingPII(pii);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected, so touches go to the box and the marks.
        return false;
    }
}

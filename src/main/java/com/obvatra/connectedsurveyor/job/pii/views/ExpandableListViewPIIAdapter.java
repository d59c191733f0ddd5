/*
 * Groups a flat PII list for an expandable list by caching, for each certificate part, the PII
 * that the manager picks out for that part. The cache is the only state besides the caller's
 * lists, and getChildrenCount and getChild read from it, so it lags behind any list change until
 * the next redraw request. Each child row works out its status text and which actions to show from
 * the PII's nullable flags. Every tap becomes an event rather than a change to the data.
 */
package com.obvatra.connectedsurveyor.job.pii.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.pii.events.DeletePIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ExtendOrUpgradePIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.SetDealtWithInCurrentJobEvent;
import com.obvatra.connectedsurveyor.job.pii.events.SetDealtWithInPreviousJobEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ShowCategoriesForPIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ShowToolTipEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One group per certificate part, one child per outstanding PII of that part. The rows post the
 * PII events; the fragment that shows the list handles them.
 */
public class ExpandableListViewPIIAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<OutstandingPII> mListPII;
    private final List<RefCertificatePart> mListParts;
    /**
     * Child lists, index-aligned with mListParts, so group i's PII are at index i.
     */
    private final List<List<OutstandingPII>> mChildren = new ArrayList<>();

    /**
     * Both lists are held by reference; call notifyDataSetChanged after changing them.
     */
    public ExpandableListViewPIIAdapter(Context context, List<OutstandingPII> listPII, List<RefCertificatePart> listParts) {
        mContext = context;
        mListPII = listPII;
        mListParts = listParts;
        // Built at once so counts are valid before the first layout.
        buildChildren();
    }

    private void buildChildren() {
        mChildren.clear();
        for (RefCertificatePart part : mListParts) {
            // Each group filters the full PII list for its part, so a PII whose part is missing
            // from mListParts appears in no group.
            mChildren.add(OutstandingPIIManager.getInstance().getListOutstandingPIIByCertificatePart(mListPII, part));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Children are rebuilt before the base class tells the list to redraw, so counts and views
        // agree.
        buildChildren();
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mListParts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListParts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds returns false.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows react only through their own controls, never as list item clicks.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Recycled group views are reused as they are, since every field is rewritten below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_group_pii, parent, false);
        }
        // The count shows the size of the cached child list, e.g. 3 for a part with three PII, and
        // the arrow icon follows isExpanded.
        RefCertificatePart part = mListParts.get(groupPosition);
        ((TextView) view.findViewById(R.id.title)).setText(part.getName());
        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(getChildrenCount(groupPosition)));
        ((ImageView) view.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.ic_chevron_collapse : R.drawable.ic_chevron_expend);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_child_pii, parent, false);
        }
        final OutstandingPII pii = (OutstandingPII) getChild(groupPosition, childPosition);

        ((TextView) view.findViewById(R.id.pii_number)).setText(pii.getType() + " " + pii.getPiiNumber());
        ((TextView) view.findViewById(R.id.description)).setText(pii.getDescription());
        TextView limitDate = (TextView) view.findViewById(R.id.limit_date);
        // Without a limit date the field is left blank instead of formatting null.
        limitDate.setText(pii.getLimitDate() != null ? mContext.getString(R.string.pii_limit_date, MyJobsDateUtils.formatDate(pii.getLimitDate())) : "");

        // TOCA and verification scheme marks, each with its tool tip
        final View toca = view.findViewById(R.id.toca);
        // A null toca flag hides the mark, the same as false.
        toca.setVisibility(pii.getToca() != null && pii.getToca() ? View.VISIBLE : View.GONE);
        toca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowToolTipEvent(ShowToolTipEvent.TAG_TOC, v));
            }
        });
        final TextView vs = (TextView) view.findViewById(R.id.vs);
        final Integer scheme = pii.getVerificationScheme();
        // Only schemes 1 and 2 show the mark; null or any other value hides it.
        vs.setVisibility(scheme != null && (scheme == 1 || scheme == 2) ? View.VISIBLE : View.GONE);
        vs.setText(mContext.getString(R.string.pii_vs, scheme));
        vs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a visible mark can be tapped, so scheme is 1 or 2 here.
                EventBus.getDefault().post(new ShowToolTipEvent(scheme == 1 ? ShowToolTipEvent.TAG_VS_1 : ShowToolTipEvent.TAG_VS_2, v));
            }
        });

        // Queried on every bind; the list captured here is the one the categories dialog later
        // shows.
        final List<PiiCategory> categories = OutstandingPIIManager.getInstance().getCategoriesLinkedToPII(pii);
        View categoriesLink = view.findViewById(R.id.categories);
        categoriesLink.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        categoriesLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowCategoriesForPIIEvent(categories));
            }
        });

        // Null flags count as false throughout the row.
        boolean dealtWith = pii.getDealtWith() != null && pii.getDealtWith();
        boolean extended = pii.getIsExtend() != null && pii.getIsExtend();
        boolean upgraded = pii.getIsUpgraded() != null && pii.getIsUpgraded();
        boolean newPII = pii.getNewPII() != null && pii.getNewPII();
        String currentJob = pii.getJobNumber();

        TextView status = (TextView) view.findViewById(R.id.status);
        // The order sets precedence: extended, then upgraded, then dealt with, then new; e.g. a
        // PII both extended and dealt with reads as extended.
        if (extended) {
            status.setText(R.string.pii_extended);
        } else if (upgraded) {
            status.setText(R.string.pii_upgraded);
        } else if (dealtWith) {
            status.setText(mContext.getString(R.string.pii_dealt_with_in, pii.getDealWithInJob()));
        } else if (newPII) {
            status.setText(R.string.pii_new);
        } else {
            status.setText(R.string.pii_outstanding);
        }

        // An extended or upgraded PII is closed by the PII that replaces it; a new PII can only be
        // deleted.
        boolean open = !extended && !upgraded && !newPII;
        // currentJob is the PII's own job number, so a PII counts as dealt with in the current job
        // only when the recorded job equals it; a dealt-with PII with no recorded job counts as
        // previous.
        boolean dealtInCurrent = dealtWith && currentJob != null && currentJob.equals(pii.getDealWithInJob());

        CheckBox current = (CheckBox) view.findViewById(R.id.dealt_with_current);
        // The current-job box shows on open rows that are either not yet dealt with or dealt with
        // here; rows dealt with elsewhere hide it.
        current.setVisibility(open && (!dealtWith || dealtInCurrent) ? View.VISIBLE : View.GONE);
        current.setOnClickListener(null);
        // Shows the stored state; a tap posts the event, and the fragment toggles the stored flag
        // and redraws.
        current.setChecked(dealtInCurrent);
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetDealtWithInCurrentJobEvent(pii));
            }
        });

        CheckBox previous = (CheckBox) view.findViewById(R.id.dealt_with_previous);
        // The previous-job box mirrors the current one. An open row not dealt with shows both
        // boxes unchecked; one dealt with here shows only the current box, checked; one dealt with
        // elsewhere shows only this box, checked.
        previous.setVisibility(open && (!dealtWith || !dealtInCurrent) ? View.VISIBLE : View.GONE);
        previous.setChecked(dealtWith && !dealtInCurrent);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetDealtWithInPreviousJobEvent(pii));
            }
        });

        View extend = view.findViewById(R.id.extend);
        // Extend and upgrade appear only on open rows not yet dealt with.
        extend.setVisibility(open && !dealtWith ? View.VISIBLE : View.GONE);
        extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ExtendOrUpgradePIIEvent(pii, true));
            }
        });
        View upgrade = view.findViewById(R.id.upgrade);
        upgrade.setVisibility(open && !dealtWith ? View.VISIBLE : View.GONE);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ExtendOrUpgradePIIEvent(pii, false));
            }
        });

        View delete = view.findViewById(R.id.delete);
        // New PII offer only delete, since open is false for them and every other action stays
        // hidden.
        delete.setVisibility(newPII ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeletePIIEvent(pii));
            }
        });

        return view;
    }
}

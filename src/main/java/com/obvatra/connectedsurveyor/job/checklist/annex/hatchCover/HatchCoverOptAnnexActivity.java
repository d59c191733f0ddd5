/*
 * Shows the hatch cover options for one checklist item as a filtered list. Most of its state comes
 * from the base activity, such as mItem, itemViewBean, mAnnexList and the spinner value. The
 * adapter is built lazily from the database on the first updateListView call and refreshed on
 * later calls. A hatch cover gets a HatchCoverStatusTable row only when one is needed, either
 * through select-all or when a remark comes back. That row is inserted first, and then the whole
 * bean is saved with updateHatchCover. Remark results and HatchCoverSelectedChangeEvent both end
 * in the same save-and-refresh handler.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBHatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.job.checklist.annex.AbstractAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverSelectedChangeEvent;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;

import org.greenrobot.eventbus.Subscribe;

public class HatchCoverOptAnnexActivity extends AbstractAnnexActivity {
    HatchCoverOptAdapter mHatchCoverOptAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applyDimension with COMPLEX_UNIT_PX returns 10 unchanged, and the one-argument
        // setTextSize reads that number as scaled pixels, so the subtitle ends up at 10sp.
        mSubTitleTextView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, getResources().getDisplayMetrics()));

        mListTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_light));
        // The setTextAppearance(int) overload exists only from API 23; older devices need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= 23) {
            mListTitle.setTextAppearance(R.style.black_light_large_text);
        } else {
            mListTitle.setTextAppearance(getApplicationContext(), R.style.black_light_large_text);
        }
        // The title string resource holds HTML markup, which fromHtml turns into styled text.
        mListTitle.setText(Html.fromHtml(getString(R.string.hatch_cover_opt_list_title)));

        // INVISIBLE keeps the button's layout space while hiding it; this list has no expand
        // behaviour, since setExpanded does nothing.
        mExpandAll.setVisibility(View.INVISIBLE);
        mSelectAll.setEnabled(true);
        mSelectAll.setAlpha(1f);
    }

    //region Override Methods

    @Override
    public String getSubtitle(){
        return itemViewBean.getDescription();
    }

    @Override
    public String getFilterTitle(){
        return getString(R.string.hatch_cover_annex_filter_title);
    }

    /**
     * Acts only when checked is true. Each bean that still has no status row gets a new one, keyed
     * by hatch cover ASMS id, item ASMS id and job number, and the row is inserted. Beans that
     * already have a row are left as they are. Unchecking creates nothing and deletes nothing.
     */
    @Override
    protected void setChecked(boolean checked) {
        for (HatchCoverViewBean hatchCoverViewBean: mHatchCoverOptAdapter.getHatchCoverOptList()) {
            if (checked && hatchCoverViewBean.getHatchCoverStatusTable() == null) {
                hatchCoverViewBean.setHatchCoverStatusTable(new HatchCoverStatusTable());
                hatchCoverViewBean.getHatchCoverStatusTable().setHatchId(hatchCoverViewBean.getHatchCover().getHatchCoverAsmsId());
                hatchCoverViewBean.getHatchCoverStatusTable().setItemAsmsId(itemViewBean.getAsmsId());
                hatchCoverViewBean.getHatchCoverStatusTable().setJobNumber(hatchCoverViewBean.getHatchCover().getJobNumber());
                DBHatchCover.getInstance().insertHatchCoverStatusTable(hatchCoverViewBean.getHatchCoverStatusTable());
            }
        }
        updateListView();
    }

    @Override
    protected void setExpanded(boolean expand){ }

    @Override
    public String getListTitle(){
        // Empty because the header text is set straight on mListTitle in onCreate.
        return "";
    }

    /**
     * Only the first call reads from the database; later calls just redraw the beans already in
     * the adapter. In both cases the filter is run again with the spinner value's string form, so
     * the visible rows always follow the current spinner choice.
     */
    @Override
    protected void updateListView() {
        if (mHatchCoverOptAdapter == null) {
            mHatchCoverOptAdapter = new HatchCoverOptAdapter(HatchCoverOptAnnexActivity.this, DBHatchCover.getInstance().getListHatchOptViewBeanList(mItem.getJobNumber(), mItem.getItemAsmsId()), mItem.getItemAsmsId(), itemViewBean.isReadOnly());
            mAnnexList.setAdapter(mHatchCoverOptAdapter);
        } else {
            mHatchCoverOptAdapter.notifyDataSetChanged();
        }
        mHatchCoverOptAdapter.getFilter().filter(String.valueOf(mSelectedSpinnerSelectedValue));
    }

    /**
     * Nothing to prebuild: the data is loaded lazily in updateListView.
     */
    @Override
    protected void buildList() {
    }

    //endregion

    //region events

    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(RemarkClickedEvent event) {
        // The clicked item and its read mode go to the remark screen, and the result comes back in
        // onActivityResult.
        Intent intent = new Intent(this, RemarkActivity.class);
        intent.putExtra("ITEM_NUMBER", event.mItem);
        intent.putExtra("READ_MODE", event.mIsReadMode);
        startActivityForResult(intent, RequestCodes.REQ_CODE_REMARK);
    }

    /**
     * The returned item's id is cast to int and used as the adapter position, so that id must
     * match the position of the hatch cover row in the adapter.
     */
    @SuppressWarnings("unused")
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RequestCodes.REQ_CODE_REMARK == requestCode) {
            // A result without data or extras has no remark to apply, so nothing is saved.
            if (data == null)
                return;
            Bundle res = data.getExtras();
            if (res == null)
                return;
            AbstractItemViewBean item = res.getParcelable("ITEM_NUMBER");
            if(item != null) {
                HatchCoverViewBean hatchCoverViewBean = mHatchCoverOptAdapter.getItem((int)item.getId());
                // Creates the status row in the same way as setChecked, because the remark is
                // stored on that row.
                if (hatchCoverViewBean.getHatchCoverStatusTable() == null) {
                    hatchCoverViewBean.setHatchCoverStatusTable(new HatchCoverStatusTable());
                    hatchCoverViewBean.getHatchCoverStatusTable().setHatchId(hatchCoverViewBean.getHatchCover().getHatchCoverAsmsId());
                    hatchCoverViewBean.getHatchCoverStatusTable().setItemAsmsId(itemViewBean.getAsmsId());
                    hatchCoverViewBean.getHatchCoverStatusTable().setJobNumber(hatchCoverViewBean.getHatchCover().getJobNumber());
                    DBHatchCover.getInstance().insertHatchCoverStatusTable(hatchCoverViewBean.getHatchCoverStatusTable());
                }
                hatchCoverViewBean.getHatchCoverStatusTable().setRemark(item.getRemark());
                DBHatchCover.getInstance().updateHatchCover(hatchCoverViewBean);
                // Calls the event handler directly rather than through the bus, so the bean is
                // saved again and the list is refreshed right away.
                onMessageEvent(new HatchCoverSelectedChangeEvent(mHatchCoverOptAdapter.getItem((int)item.getId())));
            }
        }
    }

    /**
     * Runs when the bus posts a selection change, or when a remark result is handled; it persists
     * the bean and then redraws the filtered list.
     */
    @Subscribe
    public void onMessageEvent(HatchCoverSelectedChangeEvent event) {
        DBHatchCover.getInstance().updateHatchCover(event.getHatchCoverViewBean());
        updateListView();
    }

    //endregion
}

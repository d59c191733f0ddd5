/*
 * Filters two collections according to flags and tags that the caller sets through setters: a
 * checklist hierarchy of report, chapter, subchapter and item beans, and a list of certificate
 * parts with their items. filterReports calls filterChapters, which calls filterSubchapters, which
 * calls filterItems. At each level a container is rebuilt only when its filtered children are
 * non-empty, so empty branches disappear. filterCertificates drives filterCsPmsItems in the same
 * way. Every filter method returns its input list unchanged when the reset flag is set. The filter
 * state also travels as a Parcelable, written and read field by field in a fixed order.
 */
package com.obvatra.connectedsurveyor.job.checklist.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemCombinedViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemYesNoViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.LinkedList;
import java.util.List;

public class ItemFilter implements Parcelable {

    public static final int TAG_SORT_BY_DATES = 0;

    public static final int TAG_SORT_BY_NAMES = 1;

    /**
     * TAG_TICKED and TAG_UNTICKED are matched against mStatusTag by both item filters through
     * equals on the constant, so a null tag matches none of them.
     */
    public static final String TAG_TICKED = "TAG_TICKED";

    public static final String TAG_UNTICKED = "TAG_UNTICKED";

    public static final String TAG_MERGEABLE = "TAG_MERGEABLE";

    public static final String TAG_NOT_MERGEABLE = "TAG_NOT_MERGEABLE";

    public static final String TAG_DONE = "TAG_DONE";

    public static final String TAG_NOT_DONE = "TAG_NOT_DONE";

    /**
     * Null means no restriction from the tag checks, since every such check calls equals on the
     * constant with this field as argument.
     */
    private String mItemTypeTag;

    private String mStatusTag;

    /**
     * When non-null, filterItems keeps only items linked to this survey code id or to one of the
     * ids in its scope.
     */
    private String mSelectedSurveyCodeId;

    /**
     * mNA, mSRNoRemark, mSRRemark and mWR form the status filter in filterItems: once any of them
     * is set, an item in each status category is kept only if that category's flag is set.
     * filterCsPmsItems uses just the two remark flags.
     */
    private boolean mNA;

    private boolean mSRNoRemark;

    private boolean mSRRemark;

    private boolean mWR;

    private boolean mBookmarked;

    private boolean mToBeReported;

    /**
     * When true, every filter method returns the very list it was given, without looking at any
     * other field.
     */
    private boolean mReset;

    private boolean mDone;

    private boolean mNotDone;

    private int mSortBy;

    public ItemFilter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, nine bytes read
     * as booleans, then one int. Changing one side without the other shifts every later value.
     */
    public ItemFilter(Parcel in) {
        mStatusTag = in.readString();
        mItemTypeTag = in.readString();
        mSelectedSurveyCodeId = in.readString();
        mReset = in.readByte() != 0;

        mNA = in.readByte() != 0;
        mSRNoRemark = in.readByte() != 0;
        mSRRemark = in.readByte() != 0;
        mWR = in.readByte() != 0;

        mBookmarked = in.readByte() != 0;
        mToBeReported = in.readByte() != 0;

        mDone = in.readByte() != 0;
        mNotDone = in.readByte() != 0;

        mSortBy = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false; the reading constructor
        // treats any non-zero byte as true.
        dest.writeString(mStatusTag);
        dest.writeString(mItemTypeTag);
        dest.writeString(mSelectedSurveyCodeId);
        dest.writeByte((byte) (mReset ? 1 : 0));

        dest.writeByte((byte) (mNA ? 1 : 0));
        dest.writeByte((byte) (mSRNoRemark ? 1 : 0));
        dest.writeByte((byte) (mSRRemark ? 1 : 0));
        dest.writeByte((byte) (mWR ? 1 : 0));

        dest.writeByte((byte) (mBookmarked ? 1 : 0));
        dest.writeByte((byte) (mToBeReported ? 1 : 0));

        dest.writeByte((byte) (mDone ? 1 : 0));
        dest.writeByte((byte) (mNotDone ? 1 : 0));

        dest.writeInt(mSortBy);
    }

    /**
     * Required by the Parcelable contract so that Android can rebuild ItemFilter instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ItemFilter> CREATOR = new Parcelable.Creator<ItemFilter>() {

        public ItemFilter createFromParcel(Parcel in) {
            return new ItemFilter(in);
        }

        public ItemFilter[] newArray(int size) {
            return new ItemFilter[size];
        }

    };

    /**
     * Returns new ReportViewBean copies holding only the id, the name and the filtered chapters.
     * Reports whose chapters all filter away are dropped, so an empty result means nothing
     * matched. dataSelection is passed down unchanged to the item level.
     */
    public List<ReportViewBean> filterReports(List<ReportViewBean> reports, String dataSelection) {
        if (mReset) {
            return reports;
        }

        final List<ReportViewBean> filteredReports = new LinkedList<>();
        for (ReportViewBean report : reports) {
            final List<ChapterViewBean> filteredChapters = filterChapters(report.getChapters(), dataSelection);
            if (!filteredChapters.isEmpty()) {
                final ReportViewBean filteredReport = new ReportViewBean();
                filteredReport.setId(report.getId());
                filteredReport.setName(report.getName());
                filteredReport.setChapters(filteredChapters);
                filteredReports.add(filteredReport);
            }
        }
        return filteredReports;
    }

    /**
     * Chapter copies keep the id, name and logo id along with the filtered subchapters; no other
     * chapter fields are carried over.
     */
    public List<ChapterViewBean> filterChapters(List<ChapterViewBean> chapters, String dataSelection) {
        if (mReset) {
            return chapters;
        }
        List<ChapterViewBean> filteredChapters = new LinkedList<>();
        for (ChapterViewBean chapter : chapters) {
            final List<SubchapterViewBean> filteredSubchapters = filterSubchapters(chapter.getSubchapters(), dataSelection);
            if (!filteredSubchapters.isEmpty()) {
                final ChapterViewBean filteredChapter = new ChapterViewBean();
                filteredChapter.setId(chapter.getId());
                filteredChapter.setName(chapter.getName());
                filteredChapter.setSubchapters(filteredSubchapters);
                filteredChapter.setLogoId(chapter.getLogoId());
                filteredChapters.add(filteredChapter);
            }
        }
        return filteredChapters;
    }

    /**
     * Subchapter copies keep only the id, the name and the filtered items, and a subchapter with
     * no remaining items is dropped.
     */
    public List<SubchapterViewBean> filterSubchapters(List<SubchapterViewBean> subchapters, String dataSelection) {
        if (mReset) {
            return subchapters;
        }

        final List<SubchapterViewBean> filteredSubchapters = new LinkedList<>();
        for (SubchapterViewBean subchapter : subchapters) {
            final List<ItemViewBean> filteredItems = filterItems(subchapter.getItems(), dataSelection);
            if (!filteredItems.isEmpty()) {
                final SubchapterViewBean filteredSubchapter = new SubchapterViewBean();
                filteredSubchapter.setId(subchapter.getId());
                filteredSubchapter.setName(subchapter.getName());
                filteredSubchapter.setItems(filteredItems);
                filteredSubchapters.add(filteredSubchapter);
            }
        }
        return filteredSubchapters;
    }

    /**
     * Builds an exclusion list and then removes it from a copy of the input, so the input list is
     * not modified and the result keeps input order. Up to the status block, the first failing
     * check excludes the item and skips the remaining checks.
     */
    public List<ItemViewBean> filterItems(List<ItemViewBean> items, String dataSelection) {
        if(mReset) {
            return items;
        }

        List<ItemViewBean> itemsToExclude = new LinkedList<>();

        // True if any of the four status flags is set; with none set, item status does not affect
        // the result.
        boolean isStatusFilterActivated = mNA || mSRNoRemark || mSRRemark || mWR;

        for(ItemViewBean item: items) {

            boolean keepItem = true;

            // First tries a direct match: the selected id in either of the item's two id lists.
            // Otherwise the scope ids for the selected code and dataSelection are fetched from
            // SurveyCodesManager for this item, and the item is kept at the first scope id found
            // in either list. Example: selected A, item lists hold only C, scope of A is [B, C]; B
            // fails, C matches, the loop breaks and the item is kept.
            if(mSelectedSurveyCodeId != null) {
                keepItem = item.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(mSelectedSurveyCodeId)
                        || item.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().contains(mSelectedSurveyCodeId);
                if(!keepItem) {
                    final List<String> surveyCodeIdsScope = SurveyCodesManager.getInstance().getSurveyCodeIdsScope(mSelectedSurveyCodeId, dataSelection);
                    for(String surveyCodeIdScope: surveyCodeIdsScope) {
                        keepItem = item.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(surveyCodeIdScope)
                                || item.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().contains(surveyCodeIdScope);
                        if(keepItem) {
                            break;
                        }
                    }
                }
            }

            if(!keepItem) {
                itemsToExclude.add(item);
                continue;
            }

            // With only mBookmarked set the item must be bookmarked, with only mToBeReported it
            // must be to be reported, and with both it needs either one; for example, with both
            // flags set, an item that is bookmarked but not to be reported is kept.
            if(mBookmarked && !item.isBookmarked() && !mToBeReported) {
                itemsToExclude.add(item);
                continue;
            }

            if(mToBeReported && !item.isToBeReported() && !mBookmarked) {
                itemsToExclude.add(item);
                continue;
            }

            if(mToBeReported && mBookmarked && !item.isBookmarked() && !item.isToBeReported()) {
                itemsToExclude.add(item);
                continue;
            }

            if(TAG_MERGEABLE.equals(mItemTypeTag) && !item.isMergeable()) {
                itemsToExclude.add(item);
                continue;
            }

            if(TAG_NOT_MERGEABLE.equals(mStatusTag) && item.isMergeable()) {
                itemsToExclude.add(item);
                continue;
            }

            // Ticked state comes from isItemUnticked, which applies its own rule to items named
            // ISM100.
            if(TAG_UNTICKED.equals(mStatusTag) && !isItemUnticked(item)) {
                itemsToExclude.add(item);
                continue;
            }

            if(TAG_TICKED.equals(mStatusTag) && isItemUnticked(item)) {
                itemsToExclude.add(item);
                continue;
            }

            // mDone keeps items whose mergeable status is PREVIOUS or DONE, or that are done
            // read-only for dataSelection. mNotDone keeps only items that are not done read-only
            // and whose status is LATER or NONE. Setting both excludes every item that reaches
            // here, since no item satisfies both.
            if(mDone && item.getMergeableStatus() != MergeableStatus.PREVIOUS && item.getMergeableStatus() != MergeableStatus.DONE
                    && !item.isDoneReadOnly(dataSelection)) {
                itemsToExclude.add(item);
                continue;
            }

            if(mNotDone && (item.isDoneReadOnly(dataSelection)
                    || (item.getMergeableStatus() != MergeableStatus.LATER && item.getMergeableStatus() != MergeableStatus.NONE))) {
                itemsToExclude.add(item);
                continue;
            }

            // Unlike the checks above, these four tests do not skip ahead, so an item can be added
            // to the exclusion list more than once; removeAll absorbs the duplicates. An item
            // matching none of the four categories, such as a non-ISM100 item with status
            // UNTICKED, is kept. Example: with only mWR set, a CONFORM item is kept and a
            // NON_APPLICABLE one is excluded.
            if(isStatusFilterActivated) {

                if(isItemStatusWR(item)) {
                    if(!mWR) {
                        itemsToExclude.add(item);
                    }
                }

                // The NA check and the remark-less NOT_CONFORM check read getStatus directly for
                // every item, including items named ISM100.
                if(item.getStatus() == ItemStatus.NON_APPLICABLE) {
                    if(!mNA) {
                        itemsToExclude.add(item);
                    }
                }

                if(item.getStatus() == ItemStatus.NOT_CONFORM) {
                    if(item.getRemark() == null) {
                        if(!mSRNoRemark) {
                            itemsToExclude.add(item);
                        }
                    }
                }

                if(isItemStatusSRRemarkEntered(item)) {
                    if(!mSRRemark) {
                        itemsToExclude.add(item);
                    }
                }

            }

        }

        // removeAll drops every element that equals, by equals, an excluded item.
        final List<ItemViewBean> remainingItems = new LinkedList<>(items);
        remainingItems.removeAll(itemsToExclude);
        return remainingItems;
    }

    /**
     * Items named ISM100 are judged by the selected proposition of an ItemYesNoViewBean or
     * ItemCombinedViewBean, with 1 meaning this category; other bean types leave it at 0. All
     * other items count when their status is NOT_CONFORM and their remark is non-null.
     */
    private boolean isItemStatusSRRemarkEntered(ItemViewBean item) {
        if("ISM100".equals(item.getName())) {
            int selectedProposition = 0;
            if(item instanceof ItemYesNoViewBean) {
                selectedProposition = ((ItemYesNoViewBean) item).getSelectedProposition();
            } else if(item instanceof ItemCombinedViewBean) {
                selectedProposition = ((ItemCombinedViewBean) item).getSelectedProposition();
            }
            return selectedProposition == 1;
        } else {
            return(item.getStatus() == ItemStatus.NOT_CONFORM && item.getRemark() != null);
        }
    }

    /**
     * Applies the same ISM100 rule with proposition 2; other items count when their status is
     * CONFORM.
     */
    private boolean isItemStatusWR(ItemViewBean item) {
        if("ISM100".equals(item.getName())) {
            int selectedProposition = 0;
            if(item instanceof ItemYesNoViewBean) {
                selectedProposition = ((ItemYesNoViewBean) item).getSelectedProposition();
            } else if(item instanceof ItemCombinedViewBean) {
                selectedProposition = ((ItemCombinedViewBean) item).getSelectedProposition();
            }
            return selectedProposition == 2;
        } else {
            return(item.getStatus() == ItemStatus.CONFORM);
        }
    }

    /**
     * Applies the same ISM100 rule with proposition 0, which is also the result for an ISM100 item
     * of neither bean type; other items are unticked when their status is UNTICKED.
     */
    private boolean isItemUnticked(ItemViewBean item) {
        if("ISM100".equals(item.getName())) {
            int selectedProposition = 0;
            if(item instanceof ItemYesNoViewBean) {
                selectedProposition = ((ItemYesNoViewBean) item).getSelectedProposition();
            } else if(item instanceof ItemCombinedViewBean) {
                selectedProposition = ((ItemCombinedViewBean) item).getSelectedProposition();
            }
            return selectedProposition == 0;
        } else {
            return(item.getStatus() == ItemStatus.UNTICKED);
        }
    }

    public String getItemTypeTag() {
        return mItemTypeTag;
    }

    public void setItemTypeTag(String itemTypeTag) {
        mItemTypeTag = itemTypeTag;
    }

    public boolean isNA() {
        return mNA;
    }

    public void setNA(boolean NA) {
        this.mNA = NA;
    }

    public boolean isSRNoRemark() {
        return mSRNoRemark;
    }

    public void setSRNoRemark(boolean SRNoRemark) {
        this.mSRNoRemark = SRNoRemark;
    }

    public boolean isSRRemark() {
        return mSRRemark;
    }

    public void setSRRemark(boolean SRRemark) {
        this.mSRRemark = SRRemark;
    }

    public boolean isWR() {
        return mWR;
    }

    public void setWR(boolean WR) {
        this.mWR = WR;
    }

    public boolean isBookmarked() {
        return mBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.mBookmarked = bookmarked;
    }

    public boolean isToBeReported() {
        return mToBeReported;
    }

    public void setToBeReported(boolean toBeReported) {
        this.mToBeReported = toBeReported;
    }

    public String getStatusTag() {
        return mStatusTag;
    }

    public void setStatusTag(String statusTag) {
        this.mStatusTag = statusTag;
    }

    public String getSelectedSurveyCodeId() {
        return mSelectedSurveyCodeId;
    }

    public void setSelectedSurveyCodeId(String selectedSurveyCodeId) {
        mSelectedSurveyCodeId = selectedSurveyCodeId;
    }

    public boolean isReset() {
        return mReset;
    }

    public void setReset(boolean reset) {
        this.mReset = reset;
    }

    public boolean isDone() {
        return mDone;
    }

    public void setDone(boolean done) {
        mDone = done;
    }

    public boolean isNotDone() {
        return mNotDone;
    }

    public void setNotDone(boolean notDone) {
        mNotDone = notDone;
    }

    public int getSortBy() {
        return mSortBy;
    }

    public void setSortBy(int sortBy) {
        mSortBy = sortBy;
    }

    /**
     * Uses isDone to decide whether an item is ticked. The remark filter is active only when
     * exactly one of mSRNoRemark and mSRRemark is set: with mSRRemark, items whose remark is null
     * or empty are excluded; with mSRNoRemark, items with a non-empty remark are excluded. With
     * both flags set or neither, remarks are ignored. The result is a filtered copy, and the input
     * is not modified.
     */
    public List<AbstractCsPmsItemViewBean> filterCsPmsItems(List<AbstractCsPmsItemViewBean> items) {
        if (mReset)
            return items;

        List<AbstractCsPmsItemViewBean> itemsToExclude = new LinkedList<>();

        boolean isStatusFilterActivated = mSRNoRemark != mSRRemark;

        for (AbstractCsPmsItemViewBean item : items) {

            // The tag checks exclude an item without skipping the remark checks, so an item may be
            // listed twice; removeAll handles that.
            if (TAG_UNTICKED.equals(mStatusTag) && item.isDone())
                itemsToExclude.add(item);
            else if (TAG_TICKED.equals(mStatusTag) && !item.isDone())
                itemsToExclude.add(item);

            if (isStatusFilterActivated) {
                if ((item.getRemark() == null || item.getRemark().isEmpty()) && mSRRemark)
                    itemsToExclude.add(item);

                if (item.getRemark() != null && !item.getRemark().isEmpty() && mSRNoRemark)
                    itemsToExclude.add(item);
            }
        }

        final List<AbstractCsPmsItemViewBean> remainingItems = new LinkedList<>(items);
        remainingItems.removeAll(itemsToExclude);
        return remainingItems;
    }

    /**
     * Certificate copies keep the id, asmsId, name, isFromCS value and logo id along with the
     * filtered items, and parts left with no items are dropped.
     */
    public List<CertificatePartViewBean> filterCertificates(List<CertificatePartViewBean> certificates) {
        if (mReset)
            return certificates;

        final List<CertificatePartViewBean> filteredCertificates = new LinkedList<>();
        for (CertificatePartViewBean certificate : certificates) {
            final List<AbstractCsPmsItemViewBean> filteredItems = filterCsPmsItems(certificate.getItems());
            if (!filteredItems.isEmpty()) {
                final CertificatePartViewBean filteredCertificate = new CertificatePartViewBean();
                filteredCertificate.setId(certificate.getId());
                filteredCertificate.setAsmsId(certificate.getAsmsId());
                filteredCertificate.setName(certificate.getName());
                filteredCertificate.setItems(filteredItems);
                filteredCertificate.setFromCS(certificate.isFromCS());
                filteredCertificate.setLogoId(certificate.getLogoId());
                filteredCertificates.add(filteredCertificate);
            }
        }
        return filteredCertificates;
    }

}

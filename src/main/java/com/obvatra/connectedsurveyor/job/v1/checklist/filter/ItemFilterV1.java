/*
 * Filters a checklist tree held in view beans against a set of user choices, and carries those
 * choices across Android parcels. filterReports walks down through chapters and subchapters to
 * filterItems. At each level it rebuilds every container with only the children that survive, and
 * drops containers left empty. filterCertificates does the same for certificate parts through
 * filterCsPmsItems. The flags and tags are set through the setters before filtering, and setting
 * the reset flag makes every filter method hand back its input unchanged. Item checks read survey
 * code scopes from the SurveyCodesManagerV1 singleton and judge items named ISM100 by their
 * selected proposition rather than their status.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemCombinedViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemYesNoViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.PmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds one set of filter choices; every filter method reads these fields at call time and never
 * changes them.
 */
public class ItemFilterV1 implements Parcelable
{
    /**
     * Values for mStatusTag. Only TAG_TICKED and TAG_UNTICKED are compared by the filter methods;
     * any other value, including null, applies no tick filter.
     */
    public static final String TAG_NOT_DONE = "TAG_NOT_DONE";
    public static final String TAG_DONE = "TAG_DONE";
    public static final String TAG_TICKED = "TAG_TICKED";
    public static final String TAG_UNTICKED = "TAG_UNTICKED";
    /**
     * Values for mSortBy; the methods here only store and parcel it and never sort.
     */
    public static final int TAG_SORT_BY_NAMES = 1;
    public static final int TAG_SORT_BY_DATES = 0;

    /**
     * One of the TAG_ constants or null; it is always compared through a constant's equals, so
     * null is allowed.
     */
    private String mStatusTag;
    /**
     * When null, the survey code stage lets every item through.
     */
    private String mSelectedSurveyCodeId;
    /**
     * When true, each filter method returns the list it was given, the same instance rather than a
     * copy, and ignores every other field.
     */
    private boolean mReset;
    private int mSortBy;
    /**
     * The four notation flags: if none is set, notation filtering is off; if any is set, items
     * whose notation is not selected are excluded.
     */
    private boolean mNA;
    private boolean mSRNoRemark;
    private boolean mSRRemark;
    private boolean mWR;
    /**
     * When both the bookmark and to-be-reported flags are set, an item passes if it has either
     * mark.
     */
    private boolean mBookmarked;
    private boolean mToBeReported;
    /**
     * The done and not-done flags apply only in filterItems and can be combined.
     */
    private boolean mDone;
    private boolean mNotDone;

    public ItemFilterV1()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, nine flag bytes,
     * then the sort int. Adding a field means changing both methods in step, or later fields are
     * read from the wrong bytes.
     */
    public ItemFilterV1(Parcel in)
    {
        mStatusTag = in.readString();
        mSelectedSurveyCodeId = in.readString();
        // A byte of 0 is false, anything else true.
        mReset = in.readByte() != 0;
        mNA = in.readByte() != 0;
        mSRNoRemark = in.readByte() != 0;
        mSRRemark = in.readByte() != 0;
        mWR = in.readByte() != 0;
        mBookmarked = in.readByte() != 0;
        mToBeReported = in.readByte() != 0;
        mDone = in.readByte()!=0;
        mNotDone = in.readByte()!=0;
        mSortBy = in.readInt();
    }

    public int getSortBy()
    {
        return mSortBy;
    }

    /**
     * Stored and parceled only; no filter method here reads it.
     */
    public void setSortBy(int pSortBy)
    {
        mSortBy = pSortBy;
    }

    /**
     * Required by Parcelable to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ItemFilterV1> CREATOR = new Creator<ItemFilterV1>()
    {
        @Override
        public ItemFilterV1 createFromParcel(Parcel in)
        {
            return new ItemFilterV1(in);
        }

        @Override
        public ItemFilterV1[] newArray(int size)
        {
            return new ItemFilterV1[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mStatusTag);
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
        // Written last even though the field is declared earlier, to match the read order in the
        // Parcel constructor.
        dest.writeInt(mSortBy);
    }

    /**
     * Each result report is a new bean carrying only the id, the name and the filtered chapters.
     * The input beans are not modified.
     */
    public List<ReportViewBeanV1> filterReports(List<ReportViewBeanV1> pReportViewBeans, String pSurveyCodeIdDefaultScope)
    {
        if (mReset)
        {
            return pReportViewBeans;
        }

        List<ReportViewBeanV1> anResult = new LinkedList<>();

        for (ReportViewBeanV1 anReportViewBean : pReportViewBeans)
        {
            List<ChapterViewBeanV1> anFilteredChapterResult = filterChapters(anReportViewBean.getChapters(), pSurveyCodeIdDefaultScope);

            // A report with no surviving chapter is dropped, so an empty result means nothing
            // matched anywhere beneath it.
            if (!anFilteredChapterResult.isEmpty())
            {
                ReportViewBeanV1 anResultReport = new ReportViewBeanV1();
                anResultReport.setId(anReportViewBean.getId());
                anResultReport.setName(anReportViewBean.getName());
                anResultReport.setChapters(anFilteredChapterResult);
                anResult.add(anResultReport);
            }
        }
        return anResult;
    }

    /**
     * Same pattern one level down: the new chapter bean copies the id, name and logo id along with
     * the filtered subchapters.
     */
    public List<ChapterViewBeanV1> filterChapters(List<ChapterViewBeanV1> pReportViewBeans, String pSurveyCodeIdDefaultScope)
    {
        if (mReset)
        {
            return pReportViewBeans;
        }

        List<ChapterViewBeanV1> anResult = new LinkedList<>();

        for (ChapterViewBeanV1 anChapterViewBean : pReportViewBeans)
        {
            List<SubchapterViewBeanV1> anFilteredSubchapterResult = filterSubchapters(anChapterViewBean.getSubchapters(), pSurveyCodeIdDefaultScope);

            if (!anFilteredSubchapterResult.isEmpty())
            {
                ChapterViewBeanV1 anResultChapter = new ChapterViewBeanV1();
                anResultChapter.setId(anChapterViewBean.getId());
                anResultChapter.setName(anChapterViewBean.getName());
                anResultChapter.setSubchapters(anFilteredSubchapterResult);
                anResultChapter.setLogoId(anChapterViewBean.getLogoId());
                anResult.add(anResultChapter);
            }
        }
        return anResult;
    }

    /**
     * Lowest container level: subchapters keep only the id, the name and the items surviving
     * filterItems, and are dropped when none survive.
     */
    public List<SubchapterViewBeanV1> filterSubchapters(List<SubchapterViewBeanV1> pReportViewBeans, String pSurveyCodeIdDefaultScope)
    {
        if (mReset)
        {
            return pReportViewBeans;
        }

        List<SubchapterViewBeanV1> anResult = new LinkedList<>();

        for (SubchapterViewBeanV1 anSubChapterViewBean : pReportViewBeans)
        {
            List<ItemViewBeanV1> anFilteredItemResult = filterItems(anSubChapterViewBean.getItems(), pSurveyCodeIdDefaultScope);
            if (!anFilteredItemResult.isEmpty())
            {
                SubchapterViewBeanV1 anResultSubChapter = new SubchapterViewBeanV1();
                anResultSubChapter.setId(anSubChapterViewBean.getId());
                anResultSubChapter.setName(anSubChapterViewBean.getName());
                anResultSubChapter.setItems(anFilteredItemResult);
                anResult.add(anResultSubChapter);
            }
        }
        return anResult;
    }

    /**
     * Filter items using current filter preference (item selected surveyCode)
     * with restrictions by at least one notation (NA, SR-REM, SR-NO REM, WR) if user decides so
     *
     * @param pItemViewBeans list of items to be filtered
     * @param pSurveyCodeIdDefaultScop default scope used to resolve survey code ids
     * @return filtered list of items
     */
    public List<ItemViewBeanV1> filterItems(List<ItemViewBeanV1> pItemViewBeans, String pSurveyCodeIdDefaultScop)
    {
        if (mReset)
        {
            return pItemViewBeans;
        }
        boolean anSelectedSingleRestockedCode = true;

        List<ItemViewBeanV1> anExcludedList = new LinkedList<>();

        // Computed once per call: whether any of the four notation flags is on, which decides
        // whether the notation stage below runs at all.
        boolean anSelectedANyNotation = mNA || mSRNoRemark || mSRRemark || mWR;
        for (ItemViewBeanV1 anItemViewBean : pItemViewBeans)
        {

            // Survey code stage. With no selected code every item passes; otherwise an item passes
            // when either of its two id lists holds the selected code.
            if (mSelectedSurveyCodeId == null
                    || anItemViewBean.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(mSelectedSurveyCodeId)
                    || anItemViewBean.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().contains(mSelectedSurveyCodeId))
            {
                anSelectedSingleRestockedCode = true;
            }
            else
            {
                anSelectedSingleRestockedCode = false;

                // Fallback: asks the manager for the ids in scope of the selected code under the
                // default scope, and passes the item if either id list holds any of them. The
                // manager is queried again for each item that misses the direct match.
                List<String> anSurveyCodeIdsScope = SurveyCodesManagerV1.getInstance().getSurveyCodeIdsScope(mSelectedSurveyCodeId, pSurveyCodeIdDefaultScop);
                for (String anScopeItemSurveyCodeId : anSurveyCodeIdsScope)
                {
                    if (anItemViewBean.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(anScopeItemSurveyCodeId)
                            || anItemViewBean.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().contains(anScopeItemSurveyCodeId))
                    {
                        anSelectedSingleRestockedCode = true;
                    }
                }
            }
            // Items failing the survey code stage skip all later checks.
            if (!anSelectedSingleRestockedCode)
            {
                anExcludedList.add(anItemViewBean);
                continue;
            }

            // Bookmark and to-be-reported stage. With only one flag on, the item needs that mark;
            // with both on, the third check keeps an item that has either. For example, with both
            // flags on, a bookmarked item not marked to be reported passes.
            if (mBookmarked && !anItemViewBean.isBookmarked() && !mToBeReported)
            {
                //the bookmark filter is active and item doesn't pass it
                anExcludedList.add(anItemViewBean);
                continue;
            }
            if (mToBeReported && !anItemViewBean.isToBeReported() && !mBookmarked)
            {
                //the to be reported filter is active and item doesn't pass it
                anExcludedList.add(anItemViewBean);
                continue;
            }
            if (mToBeReported && mBookmarked && !anItemViewBean.isBookmarked() && !anItemViewBean.isToBeReported())
            {
                //the to bookmark filter and to be reported filters are active and item doesn't pass them
                anExcludedList.add(anItemViewBean);
                continue;
            }

            // Tick stage: TAG_UNTICKED keeps only unticked items and TAG_TICKED keeps only the
            // rest. It uses isItemUnticked, so ISM100 is judged by its proposition.
            if (TAG_UNTICKED.equals(mStatusTag) && !isItemUnticked(anItemViewBean))
            {
                //item not Unticked and to be added to remove list
                anExcludedList.add(anItemViewBean);
                continue;
            }

            if (TAG_TICKED.equals(mStatusTag) && isItemUnticked(anItemViewBean))
            {
                //item is Unticked and to be added to remove list
                anExcludedList.add(anItemViewBean);
                continue;
            }

            // Done stage: an item counts as done when its mergeable status is PREVIOUS or DONE, or
            // it has a doneInJob value, or it is done read-only in the default scope. The not-done
            // stage that follows excludes read-only done items and any whose mergeable status is
            // not LATER or NONE. With both flags on, only an item with status LATER or NONE, a
            // doneInJob value and no read-only done state passes.
            if (mDone
                    && anItemViewBean.getMergeableStatus() != MergeableStatusV1.PREVIOUS
                    && anItemViewBean.getMergeableStatus() != MergeableStatusV1.DONE
                    && anItemViewBean.getDoneInJob() == null
                    && !anItemViewBean.isDoneReadOnly(pSurveyCodeIdDefaultScop))
            {
                //item is not done
                anExcludedList.add(anItemViewBean);
                continue;
            }

            //nodes with doneReadOnly are excluded from the not done filter
            if (mNotDone && (anItemViewBean.isDoneReadOnly(pSurveyCodeIdDefaultScop)
                    || (anItemViewBean.getMergeableStatus() != MergeableStatusV1.LATER
                    && anItemViewBean.getMergeableStatus() != MergeableStatusV1.NONE)))
            {
                //item is not 'Later' or 'None', but filter not done specified: excl
                anExcludedList.add(anItemViewBean);
                continue;
            }

            //at this stage, if there is no notation filter to be applied, we can carry the next item
            if (!anSelectedANyNotation)
            {
                // No notation flag set: the item is kept.
                continue;
            }

            //if WR is not selected and this item is WR - add it to excluded list
            if (isItemStatusWR(anItemViewBean) && !mWR)
            {
                // Notation stage: each matching category whose flag is off excludes the item, and
                // items in none of the four categories, such as unticked ones, stay. For example,
                // with only mNA on, a non-ISM100 CONFORM item is excluded as WR, a NOT_CONFORM
                // item is excluded, and a NON_APPLICABLE item stays.
                anExcludedList.add(anItemViewBean);
            }
            //if NA is not selected and this item is not applicable - add it to excluded list
            if (anItemViewBean.getStatus() == ItemStatusV1.NON_APPLICABLE && !mNA)
            {
                anExcludedList.add(anItemViewBean);
            }
            //if SR - NO remark is not selected and this item has status SR - NO REMARK
            if (anItemViewBean.getStatus() == ItemStatusV1.NOT_CONFORM
                    && anItemViewBean.getRemark() == null && !mSRNoRemark)
            {
                // SR without a remark means the remark is null; an empty remark string counts as a
                // remark here, unlike in filterCsPmsItems.
                anExcludedList.add(anItemViewBean);
            }
            //if SR - Remark is not selected and this item has status SR - Remark
            if (isItemStatusSRRemarkEntered(anItemViewBean) && !mSRRemark)
            {
                anExcludedList.add(anItemViewBean);
            }
        }

        // Builds the result from a copy of the input, so order is kept and the caller's list is
        // untouched. removeAll drops every element equal to an excluded one, so an item added to
        // the excluded list more than once is still removed.
        List<ItemViewBeanV1> anResult = new LinkedList<>(pItemViewBeans);
        anResult.removeAll(anExcludedList);
        return anResult;
    }

    /**
     * The ISM100 item is checked via its selected proposition instead of its status
     *
     * @param pItem the item to be checked
     * @return true if the item is SR with a remark entered
     */
    private boolean isItemStatusSRRemarkEntered(ItemViewBeanV1 pItem)
    {
        // ISM100 is matched by exact name; every other item uses its status.
        if ("ISM100".equals(pItem.getName()))
        {
            // Stays 0 for an ISM100 item that is neither a yes/no bean nor a combined bean.
            int anSelectedProposition = 0;
            if (pItem instanceof ItemYesNoViewBeanV1)
            {
                anSelectedProposition = ((ItemYesNoViewBeanV1) pItem).getSelectedProposition();
            }
            else if (pItem instanceof ItemCombinedViewBeanV1)
            {
                anSelectedProposition = ((ItemCombinedViewBeanV1) pItem).getSelectedProposition();
            }

            // Proposition 1 is the SR-with-remark case.
            return anSelectedProposition == 1;
        }
        else
        {
            // Any non-null remark counts, including an empty one.
            return pItem.getStatus() == ItemStatusV1.NOT_CONFORM && pItem.getRemark() != null;
        }
    }

    /**
     * The ISM100 item is checked via its selected proposition instead of its status
     *
     * @param pItem the item to be checked
     * @return true if the item is WR
     */
    private boolean isItemStatusWR(ItemViewBeanV1 pItem)
    {
        if ("ISM100".equals(pItem.getName()))
        {
            int anSelectedProposition = 0;
            if (pItem instanceof ItemYesNoViewBeanV1)
            {
                anSelectedProposition = ((ItemYesNoViewBeanV1) pItem).getSelectedProposition();
            }
            else if (pItem instanceof ItemCombinedViewBeanV1)
            {
                anSelectedProposition = ((ItemCombinedViewBeanV1) pItem).getSelectedProposition();
            }

            // Proposition 2 is the WR case; outside ISM100, WR means CONFORM status.
            return anSelectedProposition == 2;
        }
        else
        {
            return pItem.getStatus() == ItemStatusV1.CONFORM;
        }
    }

    /**
     * The ISM100 item is checked via its selected proposition instead of its status
     *
     * @param pItem the item to be checked
     * @return true if the item is unticked
     */
    private boolean isItemUnticked(ItemViewBeanV1 pItem)
    {
        if ("ISM100".equals(pItem.getName()))
        {
            int anSelectedProposition = 0;
            if (pItem instanceof ItemYesNoViewBeanV1)
            {
                anSelectedProposition = ((ItemYesNoViewBeanV1) pItem).getSelectedProposition();
            }
            else if (pItem instanceof ItemCombinedViewBeanV1)
            {
                anSelectedProposition = ((ItemCombinedViewBeanV1) pItem).getSelectedProposition();
            }

            // Also true when the proposition stayed at its default of 0, so an ISM100 item of
            // another bean type counts as unticked.
            return anSelectedProposition == 0;
        }
        else
        {
            return pItem.getStatus() == ItemStatusV1.UNTICKED;
        }
    }

    public boolean isNA()
    {
        return mNA;
    }

    public void setNA(boolean NA)
    {
        mNA = NA;
    }

    public boolean isSRNoRemark()
    {
        return mSRNoRemark;
    }

    public void setSRNoRemark(boolean SRNoRemark)
    {
        mSRNoRemark = SRNoRemark;
    }

    public boolean isSRRemark()
    {
        return mSRRemark;
    }

    public void setSRRemark(boolean SRRemark)
    {
        mSRRemark = SRRemark;
    }

    public boolean isWR()
    {
        return mWR;
    }

    public void setWR(boolean WR)
    {
        mWR = WR;
    }

    public boolean isBookmarked()
    {
        return mBookmarked;
    }

    public void setBookmarked(boolean bookmarked)
    {
        mBookmarked = bookmarked;
    }

    public boolean isToBeReported()
    {
        return mToBeReported;
    }

    public void setToBeReported(boolean toBeReported)
    {
        mToBeReported = toBeReported;
    }

    public String getStatusTag()
    {
        return mStatusTag;
    }

    /**
     * Expected to be one of the TAG_ constants; any other string is kept and simply matches no
     * tick check.
     */
    public void setStatusTag(String pTag)
    {
        mStatusTag = pTag;
    }

    public String getSelectedSurveyCodeId()
    {
        return mSelectedSurveyCodeId;
    }

    /**
     * Pass null to turn the survey code stage off.
     */
    public void setSelectedSurveyCodeId(String pString)
    {
        mSelectedSurveyCodeId = pString;
    }

    public boolean isReset()
    {
        return mReset;
    }

    /**
     * When set to true, every filter method returns its input list without checking anything else.
     */
    public void setReset(boolean pReset)
    {
        mReset = pReset;
    }

    public boolean isDone()
    {
        return mDone;
    }

    public void setDone(boolean done)
    {
        mDone = done;
    }

    public boolean isNotDone()
    {
        return mNotDone;
    }

    public void setNotDone(boolean notDone)
    {
        mNotDone = notDone;
    }

    /**
     * Specific filters for CS/PMS items
     *
     * @param pelements list of CS/PMS items to be filtered
     * @return filtered list of CS/PMS items
     */
    public List<AbstractCsPmsItemViewBeanV1> filterCsPmsItems(List<AbstractCsPmsItemViewBeanV1> pelements)
    {
        // Only the status tag and the two SR flags affect CS/PMS items; the bookmark, done,
        // not-done, NA, WR and survey code settings are not read here.
        if (mReset)
        {
            return pelements;
        }
        // remark filter applies only when exactly one of the SR options is selected
        boolean anSelectedSR = mSRNoRemark ^ mSRRemark;

        List<AbstractCsPmsItemViewBeanV1> anExcludedList = new LinkedList<>();

        for (AbstractCsPmsItemViewBeanV1 anItemView : pelements)
        {
            // Both branches apply the same rule: TAG_UNTICKED excludes done items and TAG_TICKED
            // excludes items not done.
            if (anItemView instanceof CsItemViewBeanV1 || ((PmsItemViewBeanV1) anItemView).isBVItem())
            {
                if (TAG_UNTICKED.equals(mStatusTag) && anItemView.isDone())
                {
                    anExcludedList.add(anItemView);
                }
                else if (TAG_TICKED.equals(mStatusTag) && !anItemView.isDone())
                {
                    anExcludedList.add(anItemView);
                }
            }
            else
            {
                if (TAG_UNTICKED.equals(mStatusTag) && anItemView.isDone())
                {
                    anExcludedList.add(anItemView);
                }
                else if (TAG_TICKED.equals(mStatusTag) && !anItemView.isDone())
                {
                    anExcludedList.add(anItemView);
                }
            }

            // With only mSRRemark on, items with a null or empty remark are excluded; with only
            // mSRNoRemark on, items with a non-empty remark are excluded. The two checks are
            // exclusive, so an item is added at most once here, though the tick test may already
            // have excluded it.
            if (anSelectedSR)
            {
                if (anItemView.getRemark() == null || anItemView.getRemark().isEmpty())
                {
                    if (mSRRemark)
                    {
                        anExcludedList.add(anItemView);
                    }
                }
                if (anItemView.getRemark() != null && !anItemView.getRemark().isEmpty())
                {
                    if (mSRNoRemark)
                    {
                        anExcludedList.add(anItemView);
                    }
                }
            }
        }

        // Copying and then calling removeAll keeps the input order and leaves the caller's list
        // unchanged.
        List<AbstractCsPmsItemViewBeanV1> anResult = new LinkedList<>(pelements);
        anResult.removeAll(anExcludedList);
        return anResult;
    }

    /**
     * Certificate parts are rebuilt like chapters: the id, name, fromCS flag, logo id and
     * surviving items are copied, and parts with no surviving item are dropped.
     */
    public List<CertificatePartViewBeanV1> filterCertificates(List<CertificatePartViewBeanV1> list)
    {
        if (mReset)
        {
            return list;
        }

        List<CertificatePartViewBeanV1> anResult = new LinkedList<>();

        for (CertificatePartViewBeanV1 anresultPart : list)
        {
            // Each part's items are filtered independently, using the same flag state for every
            // part.
            final List<AbstractCsPmsItemViewBeanV1> anFilteredItems = filterCsPmsItems(anresultPart.getItems());
            if (!anFilteredItems.isEmpty())
            {
                CertificatePartViewBeanV1 anReportViewBean = new CertificatePartViewBeanV1();
                anReportViewBean.setId(anresultPart.getId());
                anReportViewBean.setName(anresultPart.getName());
                anReportViewBean.setItems(anFilteredItems);
                anReportViewBean.setFromCS(anresultPart.isFromCS());
                anReportViewBean.setLogoId(anresultPart.getLogoId());
                anResult.add(anReportViewBean);
            }
        }
        return anResult;
    }
}

/*
 * Base checklist item state: status, notes, flags, reference id lists, chapter names, size bounds
 * and a tree of child items, all carried through Android parcels. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, after the superclass has consumed its own
 * part, so adding or moving a field means changing both. Each child is written with an integer
 * code from getItemType and read back through the matching subclass class loader, so subclasses
 * that add their own parcel data round-trip inside a parent. isDoneReadOnly combines the mergeable
 * flag and status with a rule from ItemBusinessRules.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;

import java.util.LinkedList;
import java.util.List;

public class ItemViewBean extends AbstractItemViewBean {
    public static final Parcelable.Creator<ItemViewBean> CREATOR = new Parcelable.Creator<ItemViewBean>() {
        public ItemViewBean createFromParcel(Parcel in) {
            return new ItemViewBean(in);
        }

        public ItemViewBean[] newArray(int size) {
            return new ItemViewBean[size];
        }
    };
    private static final String LOG_TAG = "ItemViewBean";
    /**
     * These three id lists are each written and read as a string list. The setters store the
     * caller's list itself and the getters return the live list, so callers share it.
     */
    private List<String> refSurveyCodeSelectedAndLinkedAsmsIds = new LinkedList<>();
    private List<String> refSurveyCodeSelectedForTheirScopeAsmsIds = new LinkedList<>();
    private List<String> refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = new LinkedList<>();
    /**
     * Child items, which may be subclasses. Their order is kept through parceling.
     */
    private List<ItemViewBean> mChildren = new LinkedList<>();
    private ItemStatus mStatus;
    private String annexType;
    private boolean toBeReported;
    private boolean bookmarked;
    private String mNota;
    private String mDescription;
    private boolean isMergeable;
    private MergeableStatus mergeableStatus;
    private boolean isNa;
    private int mParentAnswer;
    private boolean isActiveChild;
    private String mChapterName;
    private String mSubchapterName;
    /**
     * minSize, maxSize and transverseMinSize start at -1 and change only through their setters or
     * a parcel read.
     */
    int minSize = -1;
    int maxSize = -1;
    int transverseMinSize = -1;

    /**
     * ASMS ID of the parent of this item.
     */
    private String parentAsmsId;
    /**
     * ASMS ID of the item.
     */
    private String asmsId;
    private boolean isSpecificChildOfISM100;
    private boolean mReadOnly;

    /**
     * Field initializers have already run before this body, so the lists are simply replaced by
     * fresh empty ones.
     */
    public ItemViewBean() {
        super();
        refSurveyCodeSelectedAndLinkedAsmsIds = new LinkedList<>();
        refSurveyCodeSelectedForTheirScopeAsmsIds = new LinkedList<>();
        refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = new LinkedList<>();
        mChildren = new LinkedList<>();
    }

    /**
     * Reads in the order writeToParcel writes: superclass data, status, annex type, two flags, the
     * three id lists, note, description, mergeable flag and status, na flag, parent answer and
     * children, then the remaining names, ids, sizes and flags.
     */
    public ItemViewBean(Parcel in) {
        super(in);
        // If deserializing the status throws, the error is logged, mStatus stays null and reading
        // continues with the next field.
        try {
            mStatus = (ItemStatus) in.readSerializable();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        annexType = in.readString();
        // Booleans travel as one byte. Any nonzero value reads as true, and writeToParcel writes 1
        // or 0.
        toBeReported = (in.readByte() != 0);
        bookmarked = (in.readByte() != 0);
        // Each list is allocated just before readStringList, so the read has a non-null list to
        // fill.
        refSurveyCodeSelectedAndLinkedAsmsIds = new LinkedList<>();
        in.readStringList(refSurveyCodeSelectedAndLinkedAsmsIds);
        refSurveyCodeSelectedForTheirScopeAsmsIds = new LinkedList<>();
        in.readStringList(refSurveyCodeSelectedForTheirScopeAsmsIds);
        refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = new LinkedList<>();
        in.readStringList(refSurveyCodeSelectedViaScopeAndLinkedAsmsIds);
        mNota = in.readString();
        mDescription = in.readString();
        isMergeable = (in.readByte() != 0);
        // Handled like the status: a failure is only logged and leaves mergeableStatus null.
        try {
            mergeableStatus = (MergeableStatus) in.readSerializable();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        isNa = (in.readByte() != 0);
        mParentAnswer = in.readInt();
        mChildren   = new LinkedList<>();
        // This count is written by writeToParcel before the children. Zero gives an empty child
        // list.
        int  childrenSize   = in.readInt();
        for (int i = 0; i < childrenSize; ++i) {
            // Type code written by getItemType
            int itemType = in.readInt();
            // Each code picks the class loader of the class that wrote that child; for example,
            // code 6 loads an ItemVariableLengthTableViewBean. Code 1, and any code not listed,
            // falls back to ItemViewBean's loader.
            switch (itemType) {
            case 2:
                mChildren.add(in.readParcelable(ItemYesNoViewBean.class.getClassLoader()));
                break;
            case 3:
                mChildren.add(in.readParcelable(ItemAlphaNumericViewBean.class.getClassLoader()));
                break;
            case 4:
                mChildren.add(in.readParcelable(ItemCombinedViewBean.class.getClassLoader()));
                break;
            case 5:
                mChildren.add(in.readParcelable(ItemFixedLengthTableViewBean.class.getClassLoader()));
                break;
            case 6:
                mChildren.add(in.readParcelable(ItemVariableLengthTableViewBean.class.getClassLoader()));
                break;
            default:
                mChildren.add(in.readParcelable(ItemViewBean.class.getClassLoader()));
            }
        }
        // The fields from here on follow the children in the stream, so the loop must consume
        // every child fully before these are read.
        isActiveChild = in.readByte() != 0;
        mChapterName = in.readString();
        mSubchapterName = in.readString();
        parentAsmsId = in.readString();
        asmsId = in.readString();
        isSpecificChildOfISM100 = in.readByte() != 0;
        minSize = in.readInt();
        maxSize = in.readInt();
        mReadOnly = in.readByte() != 0;
        transverseMinSize = in.readInt();
    }

    /**
     * Returning 0 reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching super(in) at the start of the parcel constructor.
        super.writeToParcel(dest, flags);
        // Written as Serializable. A null value is accepted too and reads back as null through
        // readSerializable.
        dest.writeSerializable(mStatus);
        dest.writeString(annexType);
        dest.writeByte((byte) (toBeReported ? 1 : 0));
        dest.writeByte((byte) (bookmarked ? 1 : 0));
        dest.writeStringList(refSurveyCodeSelectedAndLinkedAsmsIds);
        dest.writeStringList(refSurveyCodeSelectedForTheirScopeAsmsIds);
        dest.writeStringList(refSurveyCodeSelectedViaScopeAndLinkedAsmsIds);
        dest.writeString(mNota);
        dest.writeString(mDescription);
        dest.writeByte((byte) (isMergeable ? 1 : 0));
        dest.writeSerializable(mergeableStatus);
        dest.writeByte((byte) (isNa ? 1 : 0));
        dest.writeInt(mParentAnswer);
        // The size goes first, then each child's type code and the child itself. The parcel
        // constructor reads the code to choose a class loader before calling readParcelable.
        dest.writeInt(mChildren.size());
        for (ItemViewBean child : mChildren) {
            dest.writeInt(getItemType(child));
            dest.writeParcelable(child, 0);
        }
        dest.writeByte((byte) (isActiveChild ? 1 : 0));
        dest.writeString(mChapterName);
        dest.writeString(mSubchapterName);
        dest.writeString(parentAsmsId);
        dest.writeString(asmsId);
        dest.writeByte((byte) (isSpecificChildOfISM100 ? 1 : 0));
        dest.writeInt(minSize);
        dest.writeInt(maxSize);
        dest.writeByte((byte) (mReadOnly ? 1 : 0));
        // This is the last field written. Any field added after it must also be read after
        // transverseMinSize in the parcel constructor.
        dest.writeInt(transverseMinSize);
    }

    /**
     * Type code of a child, used to pick its class loader when reading it back from a parcel.
     */
    private int getItemType(ItemViewBean child) {
        // Starts at 1, the code for a plain ItemViewBean or any subclass not tested below. The
        // tests run from code 6 down; for example, an ItemYesNoViewBean child gets 2.
        int result = 1;
        if (child instanceof ItemVariableLengthTableViewBean) {
            result = 6;
        } else if (child instanceof ItemFixedLengthTableViewBean) {
            result = 5;
        } else if (child instanceof ItemCombinedViewBean) {
            result = 4;
        } else if (child instanceof ItemAlphaNumericViewBean) {
            result = 3;
        } else if (child instanceof ItemYesNoViewBean) {
            result = 2;
        }
        return result;
    }

    public boolean isSpecificChildOfISM100() {
        return isSpecificChildOfISM100;
    }

    public void setSpecificChildOfISM100(boolean pIsSpecificChildOfISM100) {
        isSpecificChildOfISM100 = pIsSpecificChildOfISM100;
    }
    
    public String getAnnexType() {
        return annexType;
    }

    public void setAnnexType(String pAnnexType) {
        annexType = pAnnexType;
    }
    
    public boolean isToBeReported() {
        return toBeReported;
    }

    public void setToBeReported(boolean pToBeReported) {
        toBeReported = pToBeReported;
    }
    
    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean pBookmarked) {
        bookmarked = pBookmarked;
    }

    public ItemStatus getStatus() {
        return mStatus;
    }

    public void setStatus(ItemStatus pStatus) {
        mStatus = pStatus;
    }

    public List<String> getRefSurveyCodeSelectedAndLinkedAsmsIds() {
        return refSurveyCodeSelectedAndLinkedAsmsIds;
    }

    public void setRefSurveyCodeSelectedAndLinkedAsmsIds(List<String> pRefSurveyCodeSelectedAndLinkedAsmsIds) {
        refSurveyCodeSelectedAndLinkedAsmsIds = pRefSurveyCodeSelectedAndLinkedAsmsIds;
    }

    public List<String> getRefSurveyCodeSelectedForTheirScopeAsmsIds() {
        return refSurveyCodeSelectedForTheirScopeAsmsIds;
    }

    public void setRefSurveyCodeSelectedForTheirScopeAsmsIds(List<String> pRefSurveyCodeSelectedForTheirScopeAsmsIds) {
        refSurveyCodeSelectedForTheirScopeAsmsIds = pRefSurveyCodeSelectedForTheirScopeAsmsIds;
    }

    public List<String> getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds() {
        return refSurveyCodeSelectedViaScopeAndLinkedAsmsIds;
    }

    public void setRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds(List<String> pRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds) {
        refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = pRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds;
    }

    public String getNota() {
        return mNota;
    }

    public void setNota(String pNota) {
        mNota = pNota;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    public MergeableStatus getMergeableStatus() {
        return mergeableStatus;
    }

    public void setMergeableStatus(MergeableStatus pMergeableStatus) {
        mergeableStatus = pMergeableStatus;
    }
    
    public boolean isMergeable() {
        return isMergeable;
    }

    public void setMergeable(boolean pIsMergeable) {
        isMergeable = pIsMergeable;
    }

    public boolean isNa() {
        return isNa;
    }

    public void setNa(boolean pIsNa) {
        isNa = pIsNa;
    }

    public int getParentAnswer() {
        return mParentAnswer;
    }

    public void setParentAnswer(int pParentAnswer) {
        mParentAnswer = pParentAnswer;
    }

    public List<ItemViewBean> getChildren() {
        return mChildren;
    }

    /**
     * Stores the given list itself. It must be non-null by the time writeToParcel runs, since that
     * method takes its size.
     */
    public void setChildren(List<ItemViewBean> pChildren) {
        mChildren = pChildren;
    }
    
    public boolean isActiveChild() {
        return isActiveChild;
    }

    public void setActiveChild(boolean pIsActiveChild) {
        isActiveChild = pIsActiveChild;
    }
    
    public String getChapterName() {
        return mChapterName;
    }

    public void setChapterName(String pChapterName) {
        mChapterName = pChapterName;
    }

    public String getSubchapterName() {
        return mSubchapterName;
    }

    public void setSubchapterName(String pSubchapterName) {
        mSubchapterName = pSubchapterName;
    }

    public String getParentAsmsId() {
        return parentAsmsId;
    }

    public void setParentAsmsId(String parentAsmsId) {
        this.parentAsmsId = parentAsmsId;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    /**
     * True only if the item is mergeable,
     * ItemBusinessRules.isAllSurveyCodeHasMergeableStatusComplete returns true for this item and
     * surveyCode, and mergeableStatus is not PREVIOUS. The rule is not called when the item is not
     * mergeable, and a null mergeableStatus passes the last test.
     */
    public boolean isDoneReadOnly(String surveyCode) {
        return isMergeable() && ItemBusinessRules.isAllSurveyCodeHasMergeableStatusComplete(this, surveyCode) && getMergeableStatus() != MergeableStatus.PREVIOUS;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * A plain flag; isDoneReadOnly does not consult it.
     */
    public void setReadOnly(boolean isReadOnly) {
        mReadOnly = isReadOnly;
    }
    
    public boolean isReadOnly() {
        return mReadOnly;
    }

    public int getTransverseMinSize() {
        return transverseMinSize;
    }

    public void setTransverseMinSize(int transverseMinSize) {
        this.transverseMinSize = transverseMinSize;
    }
}

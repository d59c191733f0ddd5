/*
 * Models one checklist item for display, with status, flags, notes, reference-id lists,
 * mergeability, chapter placement, ids and a nested list of child items. It travels between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. Children may be of several subclasses, so each is written as
 * an int type code from getItemType followed by the child's own parcel. The constructor switches
 * on that code to choose the class loader for reading the child back. isDoneReadOnly combines the
 * mergeable flag and status with a rule check from ItemBusinessRulesV1.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;

import java.util.LinkedList;
import java.util.List;

public class ItemViewBeanV1 extends AbstractItemViewBeanV1 {

	private static final String LOG_TAG = "ItemViewBeanV1";
	/**
	 * Null until set; also stays null if reading it from a parcel fails.
	 */
	private ItemStatusV1 mStatus;
	private String annexType;
	private boolean toBeReported;
	private boolean bookmarked;
	private List<String> refSurveyCodeSelectedAndLinkedAsmsIds = new LinkedList<String>();
	private List<String> refSurveyCodeSelectedForTheirScopeAsmsIds = new LinkedList<String>();
	private List<String> refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = new LinkedList<String>();
	private String mNota;
	private String mDescription;
	private boolean isMergeable;
	private MergeableStatusV1 mergeableStatus;
	private boolean isNa;
	private int mParentAnswer;
	/**
	 * Child items, possibly of subclasses; it starts empty so that writeToParcel can take its size
	 * on a freshly built instance.
	 */
	private List<ItemViewBeanV1> mChildren = new LinkedList<ItemViewBeanV1>();
	
	private boolean isActiveChild;
	private String mChapterName;
	private String mSubchapterName;
	private String parentAsmsId;
	private String asmsId;
	private boolean isSpecificChildOfISM100;

	public ItemViewBeanV1() {
		super();
    }
	
	/**
	 * Reads the fields after the superclass's data, in the order writeToParcel wrote them;
	 * reordering either side shifts every later read.
	 */
	public ItemViewBeanV1(Parcel in) {
	    super(in);
	    
		// A failed deserialization is only logged, leaving mStatus null, and construction goes on.
		try {
			this.mStatus = (ItemStatusV1) in.readSerializable();
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		this.annexType = in.readString();
		// Booleans travel as single bytes; any nonzero byte reads as true.
		this.toBeReported = in.readByte() != 0;

		this.bookmarked = in.readByte() != 0;

		// Fresh lists replace the field-initialized ones before being filled from the parcel.
		this.refSurveyCodeSelectedAndLinkedAsmsIds = new LinkedList<String>();
		in.readStringList(this.refSurveyCodeSelectedAndLinkedAsmsIds);

		this.refSurveyCodeSelectedForTheirScopeAsmsIds = new LinkedList<String>();
		in.readStringList(this.refSurveyCodeSelectedForTheirScopeAsmsIds);

		this.refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = new LinkedList<String>();
		in.readStringList(this.refSurveyCodeSelectedViaScopeAndLinkedAsmsIds);

		this.mNota = in.readString();

		this.mDescription = in.readString();

		this.isMergeable = in.readByte() != 0;
		
		// As with the status, a failure is logged and mergeableStatus stays null.
		try {
			this.mergeableStatus = (MergeableStatusV1) in.readSerializable();
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		
		this.isNa = in.readByte() != 0;
		
		this.mParentAnswer = in.readInt();
		
		
		this.mChildren = new LinkedList<ItemViewBeanV1>();
		
		// Each child comes after its type code. For example, code 6 selects the class loader of
		// ItemVariableLengthTableViewBeanV1, while 1 or any other unlisted code falls to the base
		// class's loader.
		int nbChildren = in.readInt();
		for (int i = 0; i < nbChildren; i++) {
			// type codes as written by getItemType
			int itemType = in.readInt();
			switch (itemType) {
			case 2:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemYesNoViewBeanV1.class.getClassLoader()));
				break;
			case 3:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemAlphaNumericViewBeanV1.class.getClassLoader()));
				break;
			case 4:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemCombinedViewBeanV1.class.getClassLoader()));
				break;
			case 5:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemFixedLengthTableViewBeanV1.class.getClassLoader()));
				break;
			case 6:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemVariableLengthTableViewBeanV1.class.getClassLoader()));
				break;
			default:
				this.mChildren.add((ItemViewBeanV1)in.readParcelable(ItemViewBeanV1.class.getClassLoader()));
				break;
			}
		}
		
		this.isActiveChild = in.readByte() != 0;
		
		this.mChapterName = in.readString();
		
		this.mSubchapterName = in.readString();
		
		this.parentAsmsId = in.readString();
		
		this.asmsId = in.readString();

		this.isSpecificChildOfISM100 = in.readByte() != 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
	    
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
		
		// Child count first, then for each child its type code and its parcel; the constructor
		// depends on this pairing.
		dest.writeInt(mChildren.size());
		for (ItemViewBeanV1 item : mChildren) {
			dest.writeInt(getItemType(item));
			dest.writeParcelable(item, 0);
		}
		
		dest.writeByte((byte) (isActiveChild ? 1 : 0));
		
		dest.writeString(mChapterName);
		
		dest.writeString(mSubchapterName);
		
		dest.writeString(parentAsmsId);
		
		dest.writeString(asmsId);

        dest.writeByte((byte) (isSpecificChildOfISM100 ? 1 : 0));
    }

	/**
	 * Maps a child to the code the constructor switches on. The checks run from 6 down to 2 and
	 * the first instanceof match wins, so a class that passes several tests gets the earliest
	 * code. Anything else gets 1. For example, an ItemYesNoViewBeanV1 that is none of the four
	 * classes tested before it yields 2.
	 */
	private int getItemType(ItemViewBeanV1 item) {
		if (item instanceof ItemVariableLengthTableViewBeanV1) {
			return 6;
		} else if (item instanceof ItemFixedLengthTableViewBeanV1) {
			return 5;
		} else if (item instanceof ItemCombinedViewBeanV1) {
			return 4;
		} else if (item instanceof ItemAlphaNumericViewBeanV1) {
			return 3;
		} else if (item instanceof ItemYesNoViewBeanV1) {
			return 2;
		}
		return 1;
	}

	public boolean isSpecificChildOfISM100() {
		return isSpecificChildOfISM100;
	}

	public void setSpecificChildOfISM100(boolean isSpecificChildOfISM100) {
		this.isSpecificChildOfISM100 = isSpecificChildOfISM100;
	}

	public String getAnnexType() {
    	return annexType;
    }

	public void setAnnexType(String annexType) {
    	this.annexType = annexType;
    }

	public boolean isToBeReported() {
    	return toBeReported;
    }

	public void setToBeReported(boolean toBeReported) {
    	this.toBeReported = toBeReported;
    }

	public boolean isBookmarked() {
    	return bookmarked;
    }

	public void setBookmarked(boolean bookmarked) {
    	this.bookmarked = bookmarked;
    }

	public ItemStatusV1 getStatus() {
		return mStatus;
	}

	public void setStatus(ItemStatusV1 status) {
		this.mStatus = status;
	}

	public List<String> getRefSurveyCodeSelectedAndLinkedAsmsIds() {
		return refSurveyCodeSelectedAndLinkedAsmsIds;
	}

	public void setRefSurveyCodeSelectedAndLinkedAsmsIds(List<String> refSurveyCodeSelectedAndLinkedAsmsIds) {
		this.refSurveyCodeSelectedAndLinkedAsmsIds = refSurveyCodeSelectedAndLinkedAsmsIds;
	}
	 
	public List<String> getRefSurveyCodeSelectedForTheirScopeAsmsIds() {
		return refSurveyCodeSelectedForTheirScopeAsmsIds;
	}

	public void setRefSurveyCodeSelectedForTheirScopeAsmsIds(List<String> refSurveyCodeSelectedForTheirScopeAsmsIds) {
		this.refSurveyCodeSelectedForTheirScopeAsmsIds = refSurveyCodeSelectedForTheirScopeAsmsIds;
	}
	
	public List<String> getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds() {
		return refSurveyCodeSelectedViaScopeAndLinkedAsmsIds;
	}

	public void setRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds(List<String> refSurveyCodeSelectedViaScopeAndLinkedAsmsIds) {
		this.refSurveyCodeSelectedViaScopeAndLinkedAsmsIds = refSurveyCodeSelectedViaScopeAndLinkedAsmsIds;
	}

	public String getNota() {
		return mNota;
	}

	public void setNota(String nota) {
		this.mNota = nota;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}
	
	public MergeableStatusV1 getMergeableStatus() {
		return mergeableStatus;
	}
	
	public void setMergeableStatus(MergeableStatusV1 mergeableStatus) {
		this.mergeableStatus = mergeableStatus;
	}

	public boolean isMergeable() {
		return isMergeable;
	}

	public void setMergeable(boolean isMergeable) {
		this.isMergeable = isMergeable;
	}

	public boolean isNa() {
		return isNa;
	}

	public void setNa(boolean isNa) {
		this.isNa = isNa;
	}

	public int getParentAnswer() {
		return mParentAnswer;
	}

	public void setParentAnswer(int parentAnswer) {
		this.mParentAnswer = parentAnswer;
	}

	public List<ItemViewBeanV1> getChildren() {
		return mChildren;
	}

	public void setChildren(List<ItemViewBeanV1> children) {
		this.mChildren = children;
	}

	public boolean isActiveChild() {
		return isActiveChild;
	}

	public void setActiveChild(boolean isActiveChild) {
		this.isActiveChild = isActiveChild;
	}

	public String getChapterName() {
		return mChapterName;
	}

	public void setChapterName(String chapterName) {
		this.mChapterName = chapterName;
	}

	public String getSubchapterName() {
		return mSubchapterName;
	}

	public void setSubchapterName(String subchapterName) {
		this.mSubchapterName = subchapterName;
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
	 * True only when the item is mergeable, the ItemBusinessRulesV1 check passes for this item and
	 * surveyCode, and the mergeable status is not PREVIOUS. Because && short-circuits, the rule
	 * check is skipped for items that are not mergeable, and a null mergeableStatus counts as not
	 * PREVIOUS.
	 */
	public boolean isDoneReadOnly(String surveyCode) {	
		return (isMergeable()
				&& ItemBusinessRulesV1.isAllSurveyCodeHasMergeableStatusComplete(this, surveyCode)
				&& getMergeableStatus() != MergeableStatusV1.PREVIOUS);
	}

	/**
	 * 0 tells Android the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Rebuilds an item through the Parcel constructor whenever a parcel names this class.
	 */
	public static final Parcelable.Creator<ItemViewBeanV1> CREATOR = new Parcelable.Creator<ItemViewBeanV1>() {
	    public ItemViewBeanV1 createFromParcel(Parcel in) {
	        return new ItemViewBeanV1(in);
	    }

	    public ItemViewBeanV1[] newArray(int size) {
	        return new ItemViewBeanV1[size];
	    }
	};
}

/*
 * Parcelable item bean for an instruction that adds no fields of its own. CREATOR rebuilds it
 * through the parent's Parcel constructor, so writing and reading depend entirely on
 * AbstractItemViewBeanV1's parcel layout.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;

public class InstructionItemViewBeanV1 extends AbstractItemViewBeanV1 {

	public static final Parcelable.Creator<InstructionItemViewBeanV1> CREATOR = new Parcelable.Creator<InstructionItemViewBeanV1>() {
		@Override
		public InstructionItemViewBeanV1 createFromParcel(Parcel source) {
			return new InstructionItemViewBeanV1(source);
		}

		@Override
		public InstructionItemViewBeanV1[] newArray(int size) {
			return new InstructionItemViewBeanV1[size];
		}
	};

	public InstructionItemViewBeanV1() {
	}

	public InstructionItemViewBeanV1(Parcel in) {
		super(in);
	}
}

/*
 * Carries one instruction's id, numbered name, remark and language to the remark screen and back
 * as a Parcelable. It adds no fields of its own. CREATOR and the Parcel constructor both delegate
 * to AbstractItemViewBean, so that class decides what is written to the parcel and in what order.
 */
package com.obvatra.connectedsurveyor.job.instructions.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;

public class InstructionItemViewBean extends AbstractItemViewBean {
    public static final Parcelable.Creator<InstructionItemViewBean> CREATOR
            = new Parcelable.Creator<InstructionItemViewBean>() {
        @Override
        public InstructionItemViewBean createFromParcel(Parcel in) {
            return new InstructionItemViewBean(in);
        }

        @Override
        public InstructionItemViewBean[] newArray(int size) {
            return new InstructionItemViewBean[size];
        }
    };

    public InstructionItemViewBean() {
        super();
    }

    public InstructionItemViewBean(Parcel p) {
        super(p);
    }
}

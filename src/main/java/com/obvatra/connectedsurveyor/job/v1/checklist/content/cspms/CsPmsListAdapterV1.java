/*
 * Lays out the certificate parts three to a row: getCount returns the number of rows, and getView
 * builds each row through ItemLineBuilderV1 from a three-element slice of the list, padded with
 * null where the last row runs short. The list is kept as the reference passed in.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.cspms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ItemLineBuilderV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter to handle Checklist List
 */
public class CsPmsListAdapterV1 extends BaseAdapter {

    private final List<CertificatePartViewBeanV1> mCertificates;
    public Activity mActivity;

    public CsPmsListAdapterV1(Activity activity, List<CertificatePartViewBeanV1> certificates){
        this.mActivity = activity;
        this.mCertificates = certificates;
    }

    @Override
    public int getCount() {
        int size =  mCertificates.size();
        // three certificates per line
        int line  = (int) Math.ceil(size / 3F);
        return line;
    }

    @Override
    public Object getItem(int position) {
        return mCertificates.get(position);
    }

    @Override
    public long getItemId(int position) {
        CertificatePartViewBeanV1 certificatePartViewBean = (CertificatePartViewBeanV1)getItem(position);
        return certificatePartViewBean.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<CertificatePartViewBeanV1> mCertificatesPart = new LinkedList<>();
        // Row position covers indexes position*3 to position*3+2. With 7 certificates, row 2 takes
        // index 6 and pads two nulls, because the size is not above 7 or 8.
        mCertificatesPart.add(mCertificates.get(position * 3));
        if (mCertificates.size() > position * 3 + 1 ) {
            mCertificatesPart.add(mCertificates.get(position * 3 + 1));
        } else {
            mCertificatesPart.add(null);
        }
        if (mCertificates.size() > position * 3 + 2 ) {
            mCertificatesPart.add(mCertificates.get(position * 3 + 2));
        } else {
            mCertificatesPart.add(null);
        }
        // The builder is also told whether this is the first row and whether it is the last.
        return ItemLineBuilderV1.buildCertificateLine(mCertificatesPart, mActivity, position == 0, position == getCount() - 1);
    }

}

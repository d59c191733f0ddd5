/*
 * Turns the flat list of certificate parts into rows of three. getCount rounds the number of parts
 * up to whole rows. getView takes the parts at indexes 3p, 3p+1 and 3p+2, puts null in any slot
 * past the end, and has ItemLineBuilder build the row, telling it whether the row is first and
 * whether it is last.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.cspms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ItemLineBuilder;

import java.util.LinkedList;
import java.util.List;

public class CsPmsListAdapter extends BaseAdapter {

	/**
	 * Keeps the reference it is given, so changes to the list show on the next getView.
	 */
	private final List<CertificatePartViewBean> mCertificates;
	private Activity mActivity;

	public CsPmsListAdapter(final Activity activity, final List<CertificatePartViewBean> certificateSearchBeans) {
		mActivity = activity;
		mCertificates = certificateSearchBeans;
	}

	public int getCount() {
		// For example, 7 parts give ceil(7 / 3f) = 3 rows, and the last row holds one part and two
		// nulls; 0 parts give 0 rows.
		return (int) Math.ceil(mCertificates.size() / 3f); // 3 columns design for CSPMS
	}

	public Object getItem(final int position) {
		return mCertificates.get(position);
	}

	public long getItemId(final int position) {
		return ((CertificatePartViewBean) getItem(position)).getId();
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// The list always has three entries, so the row builder gets a fixed column count.
		final List<CertificatePartViewBean> certificateSearchBeans = new LinkedList<CertificatePartViewBean>();

		// 1st item
		certificateSearchBeans.add(mCertificates.get(3 * position));

		// 2nd item
		if (mCertificates.size() > (3 * position + 1)) {
			certificateSearchBeans.add(mCertificates.get(3 * position + 1));
		} else {
			certificateSearchBeans.add(null);
		}

		// 3rd item
		if (mCertificates.size() > (3 * position + 2)) {
			certificateSearchBeans.add(mCertificates.get(3 * position + 2));
		} else {
			certificateSearchBeans.add(null);
		}

		final View view = ItemLineBuilder.buildCertificateLine(certificateSearchBeans, mActivity, position == 0, position == getCount() - 1);
		return view;
	}

}

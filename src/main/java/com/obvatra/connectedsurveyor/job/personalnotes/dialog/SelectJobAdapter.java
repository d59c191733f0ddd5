/*
 * Supplies the rows of a job list, each showing the flag for the ship's current flag id, the ship
 * name and the job number. A row is inflated only when there is none to recycle. Its ViewHolder is
 * kept in the view's tag, so later calls reuse the child views found at inflation instead of
 * looking them up again.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;

import java.util.List;

class SelectJobAdapter extends BaseAdapter {

    private List<Job> mJobList;
    private Context mContext;

    public SelectJobAdapter(List<Job> jobList, Context context) {
        mJobList = jobList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mJobList.size();
    }

    @Override
    public Job getItem(int position) {
        return mJobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the job number, so jobs with equal numbers share an id, and
        // different numbers can also collide.
        return getItem(position).getJobNumber().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle; otherwise its tag already holds the
        // ViewHolder stored in the branch below.
        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_select_job, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Job job = getItem(position);

        // The flag id is resolved through the flag manager to an image name, and FlagsUtils maps
        // that name to a drawable resource.
        viewHolder.mFlag.setImageResource(FlagsUtils.getResIdFlagByName(mContext,
                DBFlagManager.getInstance().getFlagById(job.getShipCurrentFlagId()).getImageId()));
        viewHolder.mShipName.setText(job.getShipName());
        viewHolder.mJobNumber.setText(job.getJobNumber());

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.flag) ImageView mFlag;
        @Bind(R.id.ship_name) TextView mShipName;
        @Bind(R.id.job_number) TextView mJobNumber;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

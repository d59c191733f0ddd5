/*
 * Fills a list of selected survey codes, one row per RefSurveyCode, grouping rows under
 * certificate-part headers and showing overdue, qualification, scope, update and error states on
 * each. Rows are inflated once and reused through a ViewHolder kept in the view's tag, so getView
 * resets every visibility and background it touches. The scope, details and update buttons post
 * EventBus events. The delete icon opens a confirmation dialog that deselects the code in the
 * database, posts UpdateListMySelectionEvent and redraws. setItems swaps in a new list.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.RemoveFromMySelectionDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogAddScopesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogMergeableProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySelectionAdapter extends BaseAdapter {

    /**
     * Backing list whose order matters, because a header is shown only where the certificate-part
     * use code changes from the previous row.
     */
    private List<RefSurveyCode> mItems;
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Job passed to SurveyCodesManager when choosing the overdue icon.
     */
    Job mJob;
    /**
     * Ids whose rows are highlighted; stays null when the constructor gets a null id string.
     */
    private List<String> mAsmsIdInError;

    public MySelectionAdapter(Activity context, List<RefSurveyCode> surveyCodeList,Job job,String asmsIdsInerror) {
        this.mItems = surveyCodeList;
        this.mContext = context;
        this.mJob=job;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// The comma-separated ids are split without trimming, so "12,34" gives ["12","34"] while "12, 34"
// gives ["12"," 34"]. The list from Arrays.asList is fixed-size.
if(asmsIdsInerror!=null)
        this.mAsmsIdInError = Arrays.asList(asmsIdsInerror.split(","));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RefSurveyCode getItem(int position) {
        return mItems.get(position);
    }

    class ViewHolder {
        @Bind(R.id.ContentRow)
        RelativeLayout mLayoutRow;
        @Bind(R.id.imageViewOverdue)
        ImageView mOverdueIcon;
        @Bind(R.id.imageViewClear)
        ImageView mDeleteIcon;
        @Bind(R.id.textViewLabelCode)
        TextView mLabelCode;
        @Bind(R.id.scope_code)
        TextView mButtonScope;
        @Bind(R.id.textViewBadgeScope)
        TextView mBadgeScope;
        @Bind(R.id.description)
        TextView mDescription;
        @Bind(R.id.details_code)
        TextView mButtonDetail;
        @Bind(R.id.textViewHeaderSection)
        TextView mSectionHeader;
@Bind(R.id.update)
        ImageView mUpdate;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every row reports id 0, and hasStableIds returns false, so rows cannot be told apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        // A holder is inflated and bound only for a fresh row; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_my_selection_survey_codes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RefSurveyCode item = getItem(position);
        //setting header
        if (position != 0 && item.getRefCertificatePart().getUseCode().equals(getItem(position - 1).getRefCertificatePart().getUseCode())) {
            holder.mSectionHeader.setVisibility(View.GONE);
        } else {
            holder.mSectionHeader.setVisibility(View.VISIBLE);
        }
        //OverdueIcon
        switch (item.getType()) {
            case "Periodical": {
                holder.mOverdueIcon.setVisibility(View.VISIBLE);
                int icon = SurveyCodesManager.getInstance().getOverdueIcon(item, mJob, false);
                if (icon != -1) {
                    holder.mOverdueIcon.setImageResource(icon);
                } else {
                    holder.mOverdueIcon.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case "Continuous":
            case "Occasional": {
                int icon = SurveyCodesManager.getInstance().getOverdueIcon(item, mJob, false);
                if (icon != -1 && (icon == R.drawable.ic_overdue_one_month || icon == R.drawable.ic_overdue)) {
                    holder.mOverdueIcon.setImageResource(icon);
                    holder.mOverdueIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mOverdueIcon.setVisibility(View.INVISIBLE);
                }

                break;
            }
            default: {
                holder.mOverdueIcon.setVisibility(View.INVISIBLE);
                break;
            }
        }
        holder.mSectionHeader.setText(item.getRefCertificatePart().getUseCode());
        holder.mDescription.setText(item.getDescription());
        holder.mLabelCode.setText(item.getUseCode());
        //setting scope button
        if (item.getType().equals("Occasional") && !SurveyCodesManager.getInstance().getListSurveyCodeScopableForOcasionalType(item).isEmpty()) {
            if (item.getSurveyCode().getSelectedScope() != null && !item.getSurveyCode().getSelectedScope().isEmpty()) {
                holder.mBadgeScope.setText(String.valueOf(SurveyCodesManager.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(item.getSurveyCode().getSelectedScope()).size()));
                holder.mBadgeScope.setSelected(true);
            } else {
                holder.mBadgeScope.setText(String.valueOf(0));
                holder.mBadgeScope.setSelected(false);
            }
            holder.mButtonScope.setVisibility(View.VISIBLE);
            holder.mBadgeScope.setVisibility(View.VISIBLE);
        } else {
            holder.mButtonScope.setVisibility(View.INVISIBLE);
            holder.mBadgeScope.setVisibility(View.INVISIBLE);

        }
        // The listener is attached on every row, whether or not the button is visible.
        holder.mButtonScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogAddScopesEvent(item));
            }
        });
        //show the "not qualified" icon when the surveyor group is not qualified
        if (!item.getSurveyCode().getGroupQualified()) {
            holder.mOverdueIcon.setVisibility(View.VISIBLE);
            holder.mOverdueIcon.setImageResource(R.drawable.ic_suveyorsnotqualified);
        }
        //delete icon
        holder.mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveFromMySelectionDialog removedialog = new RemoveFromMySelectionDialog(mContext, false);
                // The three-argument dialog is used when the database holds at most one selected
                // code for this job and certificate part, and outstanding PII exists for that
                // part.
                List<RefSurveyCode> mlist = DBSurveyCodesManager.getInstance().getSelectedByJobNbrAndCertPart(item.getJobNumber(),item.getCertificatePartIntegrationId());
                if(mlist.size()<=1 && !DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(item.getCertificatePartIntegrationId(),item.getJobNumber()).isEmpty()){
                    removedialog = new RemoveFromMySelectionDialog(mContext, false,true);
                }
                // A final copy is needed because removedialog may be reassigned above, and the
                // inner listeners can only capture effectively final variables.
                final RemoveFromMySelectionDialog finalDialog = removedialog;
                removedialog.setNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismiss();
                    }
                });
                removedialog.setYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //remove surveycode from selection
                        item.getSurveyCode().setSelected(false);
                        //update surveycode in bdd
                        DBSurveyCodesManager.getInstance().updateSurveyCode(item.getSurveyCode());
                        // mItems is not edited here. notifyDataSetChanged redraws with whatever
                        // list setItems last supplied.
                        EventBus.getDefault().post(new UpdateListMySelectionEvent());
                        notifyDataSetChanged();
                        finalDialog.dismiss();
                    }
                });
                removedialog.show();
            }

        });
        //detail button
        holder.mButtonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogSurveyCodesDetailsEvent(item));
            }
        });
        // The update listener is set only for updatable codes; for all other codes the icon is
        // hidden.
        if (SurveyCodeBR.isUpdatable(item)) {
            holder.mUpdate.setVisibility(View.VISIBLE);
            holder.mUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowDialogMergeableProgressionEvent(item));
                }
            });
        }else{
            holder.mUpdate.setVisibility(View.INVISIBLE);
        }
        // Rows whose asms id is in the error list get a red-bordered background. Every other row
        // is reset to white so that a recycled row does not keep the border.
        if(mAsmsIdInError!=null && mAsmsIdInError.contains(item.getAsmsId())){
            holder.mLayoutRow.setBackground(mContext.getResources().getDrawable( R.drawable.white_rectangle_red_border));
        }else{
            holder.mLayoutRow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Replaces the list reference, not its contents, and redraws all rows.
     */
    public void setItems(List<RefSurveyCode> items) {
        mItems = items;
        notifyDataSetChanged();
    }

}

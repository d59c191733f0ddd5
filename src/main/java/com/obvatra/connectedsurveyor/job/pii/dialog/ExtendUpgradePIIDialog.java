/*
 * Lets the user extend or upgrade an outstanding PII by picking a new limit date, then saves a new
 * PII derived from it. The constructor stores the original PII, the mode flag, the current job
 * number and a listener. getMainView wires the cancel, save and close controls and the date field.
 * Saving marks the original as dealt with and as extended or upgraded, then updates it. It then
 * inserts the new PII, copies the original's categories onto the new row, posts the new PII as a
 * sticky EventBus event, dismisses the dialog and finally notifies the listener.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.pii.utils.OutstandingPIIUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ExtendUpgradePIIDialog extends ConnectedSurveyorAbstractDialog {

    private LayoutInflater inflater;

    private Activity mContext;
    private OutstandingPII mOutstandingPII;
    /**
     * True for extend and false for upgrade. It selects the back-reference fields, the title
     * string, the type change and which flag the original receives.
     */
    private boolean mIsExtend;
    private final String mJobNumber;
    private TextView mLimitDate;
    private Button mButtonValidate;
    private ExtendUpgradeListener mListener;

    /**
     * jobNumber is the job the new PII is created in. The original keeps its own job number, which
     * is used for the back-references and for the category lookup.
     */
    public ExtendUpgradePIIDialog(Activity context, OutstandingPII outstandingPII, boolean isExtend, ExtendUpgradeListener listener, String jobNumber) {
        super(context);
        mContext = context;
        mOutstandingPII = outstandingPII;
        mIsExtend = isExtend;
        mJobNumber = jobNumber;

        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mListener = listener;
    }

    @Override
    protected View getMainView() {
        // Inflating with a null root means the layout's own root layout params are not applied.
        View view = inflater.inflate(R.layout.extend_upgrade_pii_dialog, null);

        (view.findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtendUpgradePIIDialog.this.dismiss();
            }
        });
        mButtonValidate = view.findViewById(R.id.buttonSave);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The original is changed in memory here and is written only at the
                // updateOutstandingPII call below, after its extend or upgrade flag has also been
                // set.
                mOutstandingPII.setDealtWith(true);
                OutstandingPII item = new OutstandingPII();
                item.setAsmsId(-1L);
                // The back-reference fields record which PII this one came from, using the
                // original's number, job and type. Which set of fields is filled tells an extend
                // from an upgrade.
                if (mIsExtend) {
                    item.setDefNumExtend(mOutstandingPII.getPiiNumber());
                    item.setJobNumberExtend(mOutstandingPII.getJobNumber());
                    item.setTypeextend(mOutstandingPII.getType());
                } else {
                    item.setDefNumUpgraded(mOutstandingPII.getPiiNumber());
                    item.setJobNumberUpgraded(mOutstandingPII.getJobNumber());
                    item.setTypeUpgraded(mOutstandingPII.getType());
                }

                // The new PII starts as a fresh, open item: it is neither extended, upgraded nor
                // dealt with, and has no dealt-with job.
                item.setIsExtend(false);
                item.setIsUpgraded(false);
                item.setNewPII(true);

                item.setJobNumber(mJobNumber);
                item.setJobCreationNumber(mJobNumber);
                item.setCertificatePartIntegrationId(mOutstandingPII.getCertificatePartIntegrationId());
                item.setDealtWith(false);
                item.setDealWithInJob(null);
                item.setClientActionDate(mOutstandingPII.getClientActionDate());
                item.setClientActionDesc(mOutstandingPII.getClientActionDesc());
                item.setDescription(mOutstandingPII.getDescription());
                // Upgrading an observation turns it into a recommendation
                item.setType(!mIsExtend && mOutstandingPII.getType().toLowerCase().equals("Obs".toLowerCase()) ? "Rec" : mOutstandingPII.getType());
                // Numbering is per certificate part, job and type the new PII is stored with, so a
                // new PII takes the next free number, for example 3 existing gives 4.
                int lastNumber = OutstandingPIIManager.getInstance().getLastNumberForNewPII(mOutstandingPII.getCertificatePartIntegrationId(), mJobNumber, item.getType());
                item.setNumber(lastNumber + 1);
                item.setRefCertificatePart(mOutstandingPII.getRefCertificatePart());
                // The TOCA and detention flags carry over only when upgrading a non-observation.
                // Extending, or upgrading an observation into a recommendation, sets both to
                // false.
                item.setToca(!mIsExtend && !mOutstandingPII.getType().toLowerCase().equals("Obs".toLowerCase()) ? mOutstandingPII.getToca() : false);
                item.setDetention(!mIsExtend && !mOutstandingPII.getType().toLowerCase().equals("Obs".toLowerCase()) ? mOutstandingPII.getDetention() : false);
                item.setVerificationScheme(mOutstandingPII.getVerificationScheme());
                // This must come after the type and number are set, since the PII number is built
                // from the job number and the item.
                item.setPiiNumber(OutstandingPIIUtils.getPiiNumber(mJobNumber, item));

                // The text was written by MyJobsDateUtils.formatDate in the picker callback and is
                // read back here with an English locale.
                item.setLimitDate(MyJobsDateUtils.parseStringDate(mLimitDate.getText().toString(), Locale.ENGLISH));

                if (mIsExtend) {
                    mOutstandingPII.setIsExtend(true);
                } else {
                    mOutstandingPII.setIsUpgraded(true);
                }

                // The update runs before the insert. The row id that the insert returns is what
                // ties the copied categories to the new PII.
                DBOutstandingPIIManager.getInstance().updateOutstandingPII(mOutstandingPII);
                long insertedPIIId = DBOutstandingPIIManager.getInstance().insertNewPII(item);

                // Copy the original PII's categories onto the new one
                List<PiiCategory> categoriesList = DBOutstandingPIIManager.getInstance().getListPIICategoryByJobNumberAndOutstandingPiiId(mOutstandingPII.getJobNumber(), mOutstandingPII.getId());
                // Categories are looked up by the original's job number and id. Each copy keeps
                // the category id and the original's job number but points at the newly inserted
                // id. An empty lookup gives an empty batch to insertPIICategories.
                List<PiiCategory> items = new LinkedList<>();
                for (PiiCategory category : categoriesList) {
                    PiiCategory piiCategories = new PiiCategory();
                    piiCategories.setOutstandingPiiId(insertedPIIId);
                    piiCategories.setJobNumber(mOutstandingPII.getJobNumber());
                    piiCategories.setCategoryId(category.getCategoryId());
                    items.add(piiCategories);
                }

                DBOutstandingPIIManager.getInstance().insertPIICategories(items);

                // postSticky keeps this item as EventBus's latest sticky event for its class, so
                // subscribers that register later still receive it.
                EventBus.getDefault().postSticky(item);
                KeyboardUtils.hideSoftKyeboard(mContext, view);
                ExtendUpgradePIIDialog.this.dismiss();

                // The listener is called after the dialog is dismissed, once every database write
                // above has finished.
                mListener.updatedExtendUpgradeJob();

            }
        });

        // Unlike the cancel button, the close icon also hides the soft keyboard before dismissing.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(mContext, view);
                ExtendUpgradePIIDialog.this.dismiss();
            }
        });
        // The separate title view is hidden. The HTML title from getTitle shows in the complement
        // view, capped at two lines.
        titleComplement.setText(Html.fromHtml(getTitle()));
        titleComplement.setMaxLines(2);
        title.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.limit_date_label)).setText(Html.fromHtml(mContext.getString(R.string.required_info, mContext.getString(R.string.limit_date))));
        TextView limitDateStart = view.findViewById(R.id.limit_date_old);
        // Without an existing limit date, the current-date label is left as the layout defines it.
        if (mOutstandingPII.getLimitDate() != null) {
            limitDateStart.setText(Html.fromHtml(mContext.getString(R.string.current_limit_date, MyJobsDateUtils.formatDate(mOutstandingPII.getLimitDate()))));
        }

        mLimitDate = (TextView) view.findViewById(R.id.limit_date);
        // Any change to the limit date text, normally made through the picker, enables the save
        // button.
        mLimitDate.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mButtonValidate.setEnabled(true);
            }
        });
        mLimitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the original limit date only if that date is later than now.
                // A past or missing date opens on today; for example, an original date of last
                // month opens on today's date.
                calendar.setTime(mOutstandingPII.getLimitDate() != null && mOutstandingPII.getLimitDate().after(new Date()) ? mOutstandingPII.getLimitDate() : new Date());
                // This sets the default locale for the whole process to English before the picker
                // is built.
                Locale.setDefault(new Locale("en"));
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                // The chosen day becomes a Calendar and is written as formatted
                                // text, which fires the text watcher above.
                                Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                                mLimitDate.setText(MyJobsDateUtils.formatDate(calendar.getTime()));
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dpd.setCancelText("");
                dpd.vibrate(false);
                dpd.setOkText(R.string.cancel);
                dpd.autoDismiss(true);
                dpd.setAccentColor(ContextCompat.getColor(mContext, R.color.red_dark));
                dpd.show(mContext.getFragmentManager(), "");
            }
        });

        return view;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    @Override
    protected int getCustomWidth() {
        // getDimension returns pixels as a float, and the cast drops any fraction.
        return (int) getContext().getResources().getDimension(R.dimen.popin_width_extend_upgrade_pii);
    }

    @Override
    protected String getTitle() {
        // The HTML template receives the type and PII number joined by a space; for example, type
        // "Rec" and number "7" give "Rec 7".
        return getContext().getString(mIsExtend ? R.string.extend_pii_html : R.string.upgrade_pii_html, mOutstandingPII.getType() + " " + mOutstandingPII.getPiiNumber());
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    /**
     * Called once after a save, after the dialog has been dismissed.
     */
    public interface ExtendUpgradeListener {
        void updatedExtendUpgradeJob();
    }
}

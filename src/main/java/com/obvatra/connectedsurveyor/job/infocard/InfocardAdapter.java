/*
 * Supplies one list row per certificate and keeps each row in step with that certificate's
 * expiry-date state. `getView` reuses or inflates a row, fills in name and dates, then chooses the
 * "chosen" or "not chosen" expiry layout. It also wires click handlers for a date picker, a
 * confirm button and the row itself. Picking a date or pressing the confirm button changes the
 * certificate's expiry date, stores the certificate through `DBCertificateManager`, posts an
 * `EditCertificateEvent` and redraws the row in the chosen state. Tapping the row replaces the
 * main window with an `InfocardWithDetailFragment`. Because rows are recycled, every visibility,
 * text or background that one certificate may change is set again for the next.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificateBean;
import com.obvatra.connectedsurveyor.job.infocard.event.EditCertificateEvent;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InfocardAdapter extends BaseAdapter {

    /**
     * Backs `getCount` and `getItem`; `getItem` indexes the list directly, so `position` must lie
     * within its size.
     */
    private List<CertificateBean> mCertificates;
    /**
     * Provides the inflater, resources and fragment manager. A row tap casts it to `JobActivity`,
     * so it has to be one for that tap to work.
     */
    private Activity mContext;
    private String mJobNumber;
    /**
     * Never read here except to pass it unchanged, under the key "NPSS_CHECK", to the detail
     * fragment.
     */
    private LinkedHashMap<String, List<NpssCheckViewBean>> mCheckMap;
    /**
     * Integration ASMS id of the certificate whose row gets the red-cornered background; null
     * means no row is highlighted.
     */
    private final String mCertificateInError;

    public InfocardAdapter(List<CertificateBean> certificates, Activity context, String jobNumber, LinkedHashMap<String, List<NpssCheckViewBean>> checkMap, String certificateInError) {
        this.mCertificates = certificates;
        this.mContext = context;
        this.mJobNumber = jobNumber;
        this.mCheckMap = checkMap;
        this.mCertificateInError = certificateInError;
    }

    @Override
    public int getCount() {
        return mCertificates.size();
    }

    @Override
    public CertificateBean getItem(int position) {
        return mCertificates.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final ViewHolderItem viewHolder;

        // Standard recycling: a new row gets a holder stored as its tag, and a reused row hands
        // back the holder created with it.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_infocard_child, viewGroup, false);

            viewHolder = new ViewHolderItem(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InfocardAdapter.ViewHolderItem) convertView.getTag();
        }

        final CertificateBean certificate = getItem(position);

        String expiryDate = MyJobsDateUtils.formatDate(certificate.getExpiryDateNeptune());

        // Hidden first because a recycled row may still show the block from a NEW or EXT
        // certificate; only those two action types show it again below.
        viewHolder.mOtherCertsLayout.setVisibility(View.GONE);
        viewHolder.mTitle.setText(certificate.getName());
        // Each of the four date views is filled only when a Neptune expiry date exists and is
        // otherwise blanked. For example, a formatted date D becomes " (D)" in the two confirm
        // labels and plain D in the two date views.
        viewHolder.mConfirm.setText((certificate.getExpiryDateNeptune() != null) ? " (" + expiryDate + ")" : "");
        viewHolder.mConfirmChanged.setText((certificate.getExpiryDateNeptune() != null) ? " (" + expiryDate + ")" : "");
        viewHolder.mDefaultDate.setText((certificate.getExpiryDateNeptune() != null) ? expiryDate : "");
        viewHolder.mDefaultDateValidated.setText((certificate.getExpiryDateNeptune() != null) ? expiryDate : "");

        // The chosen branch also overwrites `mDefaultDateValidated` with the calculated expiry
        // date, replacing the Neptune date just set.
        if (certificate.isSelectedExpiryDate()) {
            updateChosenCertificateExpiryDate(viewHolder, certificate);
        } else {
            updateNotChosenCertificateExpiryDate(viewHolder, certificate);
        }

        final Date calculatedDate = certificate.calculateExpiryDate();
        // The picker opens on the calculated expiry date, or on the current moment when there is
        // none.
        final Date dateCalculate = (calculatedDate != null) ? calculatedDate : new Date();

        // Replaced on every bind so the listener captures this position's certificate and holder,
        // not those of the row's previous use.
        viewHolder.mSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(MultiTabDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        // Starts at now and is moved to the Neptune date when one exists, so the
                        // comparison below is against the Neptune day or today.
                        Calendar currentExpiryDateCalendar = Calendar.getInstance();

                        if (certificate.getExpiryDateNeptune() != null) {
                            currentExpiryDateCalendar.setTime(certificate.getExpiryDateNeptune());
                        }

                        // Picking the same day keeps the exact Neptune date (time of day
                        // included), or the current moment when there is none. Any other day is
                        // built from the picked year, month and day.
                        if (CalendarUtils.isSameDay(currentExpiryDateCalendar, year, monthOfYear, dayOfMonth)) {

                            if (certificate.getExpiryDateNeptune() != null) {
                                certificate.setExpiryDate(certificate.getExpiryDateNeptune());
                            } else {
                                certificate.setExpiryDate(currentExpiryDateCalendar.getTime());
                            }

                        } else {
                            Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                            certificate.setExpiryDate(calendar.getTime());
                        }

                        // The order is to persist the underlying certificate, notify subscribers,
                        // then redraw this holder in the chosen state.
                        DBCertificateManager.getInstance().insertOrUpdate(certificate.getCertificate());
                        EventBus.getDefault().post(new EditCertificateEvent());
                        updateChosenCertificateExpiryDate(viewHolder, certificate);
                    }
                }, dateCalculate).show(mContext.getFragmentManager(), "");
            }
        });

        // Each tap builds a new fragment whose arguments carry the job number, this certificate's
        // integration ASMS id and the check map.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InfocardWithDetailFragment infocardWithDetailFragment = new InfocardWithDetailFragment();
                Bundle data = new Bundle();
                data.putString("JOB", mJobNumber);
                data.putString("SELECTED_CERTIFICATE", certificate.getCertificate().getIntegrationAsmsId());
                data.putSerializable("NPSS_CHECK", InfocardAdapter.this.mCheckMap);
                infocardWithDetailFragment.setArguments(data);

                // The transaction is committed asynchronously, and the back-press listener is set
                // straight after on the new fragment instance.
                mContext.getFragmentManager().beginTransaction().replace(R.id.main_window, infocardWithDetailFragment, "INFOCARD_FRAGMENT").commit();
                ((JobActivity) mContext).setCurrentBackPressedListener(infocardWithDetailFragment);

            }
        });

        // Certificates with action types other than "NEW" or "EXT" skip both branches and keep the
        // bottom block hidden from earlier; a missing other-certificate date shows as "-".
        if ("NEW".equals(certificate.getActionType())) {

            viewHolder.mOtherCertDate.setText((certificate.getOtherCertDate() != null) ? MyJobsDateUtils.formatDate(certificate.getOtherCertDate()) : "-");

            //This is to hide previous extended certificate view (only one should be displayed)
            viewHolder.mExtCertPrefix.setVisibility(View.GONE);
            viewHolder.mExtCertSuffix.setVisibility(View.GONE);

            viewHolder.mNewCertPrefix.setVisibility(View.VISIBLE);
            viewHolder.mNewCertType.setVisibility(View.VISIBLE);
            // Only the NEW variant shows a type text, taken from the underlying certificate.
            viewHolder.mNewCertType.setText(certificate.getCertificate().getNewCertificatetype());
            viewHolder.mNewCertSuffix.setVisibility(View.VISIBLE);
            viewHolder.mOtherCertDate.setVisibility(View.VISIBLE);

            viewHolder.mOtherCertsLayout.setVisibility(View.VISIBLE);

        } else if ("EXT".equals(certificate.getActionType())) {

            // The EXT variant has no type view; it shows just the prefix, suffix and date.
            viewHolder.mOtherCertDate.setText((certificate.getOtherCertDate() != null) ? MyJobsDateUtils.formatDate(certificate.getOtherCertDate()) : "-");

            //This is to hide previous new certificate view (only one should be displayed)
            viewHolder.mNewCertPrefix.setVisibility(View.GONE);
            viewHolder.mNewCertType.setVisibility(View.GONE);
            viewHolder.mNewCertSuffix.setVisibility(View.GONE);

            viewHolder.mExtCertPrefix.setVisibility(View.VISIBLE);
            viewHolder.mExtCertSuffix.setVisibility(View.VISIBLE);
            viewHolder.mOtherCertDate.setVisibility(View.VISIBLE);

            viewHolder.mOtherCertsLayout.setVisibility(View.VISIBLE);

        }

        // The null check comes first so that `equals` is never called on a null id; either way a
        // background is set, which clears a highlight left by a recycled row.
        if (mCertificateInError!= null && mCertificateInError.equals(certificate.getCertificate().getIntegrationAsmsId())) {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_red_rounded_corners_grey));
        } else {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_rounded_corners_grey));
        }

        // The `Boolean` is checked for null before unboxing; null counts as "has an expiry date",
        // so both layouts stay visible.
        if(certificate.getRefCertificate().getNoExpiryDate() != null && certificate.getRefCertificate().getNoExpiryDate()) {
            viewHolder.dateLayout.setVisibility(View.GONE);
            viewHolder.confirmLayout.setVisibility(View.GONE);
        } else {
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.confirmLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Hides the check box, default date and prefix, and capitalises the confirm text because it
     * now starts the sentence. A validated date shows `mConfirm` in black; a selected but
     * unvalidated date shows `mConfirmChanged`, with `mConfirm` hidden and coloured orange. When
     * neither flag is set, those visibilities are left as they were.
     */
    private void updateChosenCertificateExpiryDate(ViewHolderItem viewHolder, CertificateBean certificate) {
        viewHolder.mCheckBox.setVisibility(View.GONE);
        viewHolder.mDefaultDate.setVisibility(View.GONE);
        viewHolder.mConfirmText.setText(capitalyzeFirstChar(viewHolder.mConfirmText.getText()));
        viewHolder.mConfirmPrefix.setVisibility(View.GONE);

        Date calculatedExpiryDate = certificate.calculateExpiryDate();

        viewHolder.mDefaultDateValidated.setText(calculatedExpiryDate != null ? MyJobsDateUtils.formatDate(calculatedExpiryDate) : "");

        if (certificate.isValidatedExpiryDate()) {
            viewHolder.mConfirmChanged.setVisibility(View.GONE);
            viewHolder.mConfirm.setVisibility(View.VISIBLE);
            viewHolder.mConfirm.setTextColor(mContext.getResources().getColor(R.color.black_light));
            viewHolder.mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_normal));

            viewHolder.mDefaultDateValidated.setVisibility(View.VISIBLE);

        } else if (certificate.isSelectedExpiryDate()) {
            viewHolder.mConfirm.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_normal));
            viewHolder.mConfirm.setVisibility(View.GONE);
            viewHolder.mConfirmChanged.setVisibility(View.VISIBLE);

            viewHolder.mDefaultDateValidated.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reverses every visibility the chosen state changes and lowercases the confirm text again, so
     * a recycled row never keeps the chosen layout.
     */
    private void updateNotChosenCertificateExpiryDate(final ViewHolderItem viewHolder, final CertificateBean certificate) {
        viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        viewHolder.mConfirmText.setText(unCapitalyzeFirstChar(viewHolder.mConfirmText.getText()));
        viewHolder.mConfirmPrefix.setVisibility(View.VISIBLE);
        viewHolder.mDefaultDate.setVisibility(View.VISIBLE);
        viewHolder.mDefaultDateValidated.setVisibility(View.GONE);
        viewHolder.mConfirmChanged.setVisibility(View.GONE);
        viewHolder.mConfirm.setVisibility(View.VISIBLE);

        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Accepting the proposed date copies the Neptune date unchanged into the expiry
                // date before it is stored and the row is redrawn.
                certificate.setExpiryDate(certificate.getExpiryDateNeptune());
                DBCertificateManager.getInstance().insertOrUpdate(certificate.getCertificate());
                EventBus.getDefault().post(new EditCertificateEvent());
                updateChosenCertificateExpiryDate(viewHolder, certificate);
            }
        });
    }

    /**
     * Reads the view's current text, so repeated calls do not compound: "confirm" and "Confirm"
     * both give "Confirm". Null or empty text gives "".
     */
    private String capitalyzeFirstChar(CharSequence text) {
        if (text == null || text.length() < 1) {
            return "";
        }
        return "" + Character.toUpperCase(text.charAt(0)) + text.toString().substring(1);
    }

    /**
     * The lowercase counterpart: "Confirm" gives "confirm", and null or empty gives "".
     */
    private String unCapitalyzeFirstChar(CharSequence text) {
        if (text == null || text.length() < 1) {
            return "";
        }
        return "" + Character.toLowerCase(text.charAt(0)) + text.toString().substring(1);
    }

    class ViewHolderItem {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.container) View mContainer;
        @Bind(R.id.confirm_prefix) TextView mConfirmPrefix;
        @Bind(R.id.confirm_text) TextView mConfirmText;
        @Bind(R.id.confirm) TextView mConfirm;
        @Bind(R.id.confirm_changed) TextView mConfirmChanged;
        @Bind(R.id.default_date) TextView mDefaultDate;
        @Bind(R.id.default_date_green) TextView mDefaultDateValidated;
        @Bind(R.id.check_box) Button mCheckBox;
        @Bind(R.id.select_date) TextView mSelectDate;
        @Bind(R.id.go_next) TextView mGoNext;

        @Bind(R.id.date_layout) View dateLayout;
        @Bind(R.id.confirmLayout) View confirmLayout;


        /**
         * This block is shown only for NEW or EXT certificates and holds whichever set of new- or
         * extended-certificate texts applies.
         */
        @Bind(R.id.bottom_layout) LinearLayout mOtherCertsLayout;
        @Bind(R.id.new_certificate_text_prefix) TextView mNewCertPrefix;
        @Bind(R.id.extended_certificate_text_prefix) TextView mExtCertPrefix;
        @Bind(R.id.new_certificate_text_type) TextView mNewCertType;
        @Bind(R.id.new_certificate_text_suffix) TextView mNewCertSuffix;
        @Bind(R.id.extended_certificate_text_suffix) TextView mExtCertSuffix;
        @Bind(R.id.other_certificate_date) TextView mOtherCertDate;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

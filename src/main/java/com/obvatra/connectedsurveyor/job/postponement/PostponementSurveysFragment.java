/*
 * Shows the job's postponable survey codes in a fully expanded list grouped by certificate part,
 * and lets the user set or clear a postponed date for each survey code. onCreateView takes the job
 * and an optional preselected survey code id from the parent PostponementFragment, then builds the
 * groups and selects that code. Subscribed EventBus events open the date picker, the details
 * dialog or the progression screen. Saved dates are written through DBSurveyCodesManager and the
 * adapter is refreshed. Events are received only between onStart, which registers and replays a
 * pending progression update, and onStop, which unregisters.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.postponement.beans.PostponementSurveysBean;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.UpdateSelectedPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementListSurveysAdapter;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementScrollListener;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.UpdateProgressionActivity;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeDetailsDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogMergeableProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateProgressionEvent;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostponementSurveysFragment extends Fragment {

  @Bind(R.id.expandable_listview_postponed_survey)
  ExpandableListView mExpandableListView;
  @Bind(R.id.arrow_scroll_up)
  ImageView mScrollUp;
  public Job mJob;
  PostponementListSurveysAdapter mPostponementListSurveysAdapter;
  /**
   * Id of the survey code to select on open, copied from the parent only when the parent has one.
   */
  private String mSurveyCodeAsmsId;
  /**
   * Last details dialog opened, kept so onStart can refresh it after a progression update.
   */
  private SurveyCodeDetailsDialog mDetailsDialog;
  /**
   * Group and child position of the preselected survey code, filled in while the groups are built;
   * both stay 0 when no code matches.
   */
  private int mSelectedGroup;
  private int mSelectedChild;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_postponement_surveys, container, false);
    ButterKnife.bind(this, rootView);
    // The parent must be a PostponementFragment or this cast throws, and mJob has to be set here
    // before initListPostponedSurveys reads its job number.
    mJob = ((PostponementFragment) getParentFragment()).mJob;
    initListPostponedSurveys();
    return rootView;
  }

  private void initListPostponedSurveys() {

    if (((PostponementFragment) getParentFragment()).mSurveyCodeAsmsId != null) {
      this.mSurveyCodeAsmsId = ((PostponementFragment) getParentFragment()).mSurveyCodeAsmsId;
    }

    final List<RefSurveyCode> refSurveyCodes = DBSurveyCodesManager.getInstance().getPostponableSurveyCodesForJobNumber(this.mJob.getJobNumber());
    final List<PostponementSurveysBean> listGroup = new ArrayList<>();
    PostponementSurveysBean postponementSurveysBean = null;

    // Sorting by certificate part integration id places codes of the same part next to each other,
    // which the grouping loop relies on because it only compares each code with the one before it.
    Collections.sort(refSurveyCodes, new Comparator<RefSurveyCode>() {
      @Override
      public int compare(final RefSurveyCode o1, final RefSurveyCode o2) {
        return o1.getCertificatePartIntegrationId().compareTo(o2.getCertificatePartIntegrationId());
      }
    });

    // one group per certificate part, tracking the position of the survey code to select
    int groupIndex = -1;
    int childIndex = 0;
    for (int i = 0; i < refSurveyCodes.size(); i++) {
      final RefSurveyCode refSurveyCode = refSurveyCodes.get(i);
      // A new group opens for the first code and whenever the part's use code differs from the
      // previous code's. childIndex is reset to -1 so the increment below makes the first child 0.
      // Example: use codes A, A, B give groups 0 and 1, and the third code lands at group 1, child
      // 0.
      if (i == 0) {
        postponementSurveysBean = new PostponementSurveysBean();
        postponementSurveysBean.setRefCertificatePart(refSurveyCode.getRefCertificatePart());
        listGroup.add(postponementSurveysBean);
        groupIndex++;
        childIndex = -1;
      } else if (!refSurveyCode.getRefCertificatePart().getUseCode().equals(refSurveyCodes.get(i - 1).getRefCertificatePart().getUseCode())) {
        postponementSurveysBean = new PostponementSurveysBean();
        postponementSurveysBean.setRefCertificatePart(refSurveyCode.getRefCertificatePart());
        listGroup.add(postponementSurveysBean);
        groupIndex++;
        childIndex = -1;
      }
      postponementSurveysBean.getRefSurveyCodeList().add(refSurveyCode);
      childIndex++;
      // Because equals is called on the code's own id, a null mSurveyCodeAsmsId matches nothing,
      // and a later match overwrites an earlier one.
      if (refSurveyCode.getAsmsId().equals(mSurveyCodeAsmsId)) {
        mSelectedGroup = groupIndex;
        mSelectedChild = childIndex;
      }
    }

    // The adapter gets the application context rather than the activity, along with the job for
    // its rows.
    mPostponementListSurveysAdapter = new PostponementListSurveysAdapter(getActivity().getApplicationContext(), listGroup, mJob);
    mExpandableListView.setAdapter(mPostponementListSurveysAdapter);
    mExpandableListView.setOnScrollListener(new PostponementScrollListener(mScrollUp));
    // Every group is expanded so that setSelectedChild below can reach any child without the user
    // opening its group first.
    for (int i = 0, count = mPostponementListSurveysAdapter.getGroupCount(); i < count; i++) {
      mExpandableListView.expandGroup(i);
    }

    if (mSelectedChild != -1) {
      mExpandableListView.setSelectedChild(mSelectedGroup, mSelectedChild, true);
    }
    // The arrow starts hidden; the scroll listener was handed the same view above.
    mScrollUp.setVisibility(View.INVISIBLE);
  }

  private void showDatePicker(final SurveyCode surveyCode) {

    // initialisation du calendrier
    final Calendar calendar = Calendar.getInstance();

    // The picker opens on the code's existing postponed date, or on today when the code is null or
    // has no date.
    if (surveyCode != null && surveyCode.getPostponedDate() != null) {
      calendar.setTime(surveyCode.getPostponedDate());
    } else {
      calendar.setTime(new Date());
    }

    // Sets the process-wide default locale to English, which also applies to the dd MMM yyyy
    // formats used afterwards in alerts, since they take the default locale.
    final Locale locale = new Locale("en");
    Locale.setDefault(locale);

    final MultiTabDatePickerDialog dialog = MultiTabDatePickerDialog.newInstance(
        new MultiTabDatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(final MultiTabDatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {
            // The chosen day is stored, persisted and announced. The posted event carries no date
            // and no clearing flag, so its handler only redraws the list, shows no second alert
            // and keeps the checked rows.
            final Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
            surveyCode.setPostponedDate(calendar.getTime());
            DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode);
            final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            AlertUtils.getInstance(getActivity())
                .showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, sdf.format(calendar.getTime())),
                    getString(R.string.name_survey, surveyCode.getRefSurvey().getUseCode()));
            mPostponementListSurveysAdapter.notifyDataSetChanged();
            EventBus.getDefault().post((new UpdateSelectedPostponeDateEvent(false, null)));
          }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    // The no-date button clears the postponement, persists it, refreshes the list the same way and
    // closes the dialog itself.
    dialog.displayNoDateButton(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        surveyCode.setPostponedDate(null);
        DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode);
        mPostponementListSurveysAdapter.notifyDataSetChanged();
        EventBus.getDefault().post((new UpdateSelectedPostponeDateEvent(false, null)));
        dialog.dismiss();
      }
    });

    dialog.show(getFragmentManager(), dialog.getClass().getName());
  }

  @OnClick(R.id.arrow_scroll_up)
  public void scrollUp() {
    // Jumps straight to the first row and hides the arrow, since the list is back at its top.
    mExpandableListView.setSelection(0);
    mScrollUp.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound view fields, so nothing here may use them after the view is
    // destroyed.
    ButterKnife.unbind(this);
  }

  @Subscribe
  public void onEvent(final ShowDialogSurveyCodesDetailsEvent event) {
    // The dialog's only button just closes it; the reference is kept so onStart can call update on
    // it later.
    mDetailsDialog = new SurveyCodeDetailsDialog(getActivity(), event.mRefSurveyCode, this.mJob, false);
    mDetailsDialog.setYes(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        mDetailsDialog.dismiss();
      }
    });
    mDetailsDialog.show();
  }

  @Subscribe
  public void onEvent(final ShowDialogMergeableProgressionEvent event) {
    final Intent intent = new Intent(getActivity(), UpdateProgressionActivity.class);
    // Together these flags reuse an UpdateProgressionActivity already in the task and clear any
    // activities above it, instead of stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("REF_SURVEY_CODE_ID", event.mRefSurveyCode.getId());
    startActivity(intent);
  }

  @Subscribe
  public void onEvent(final SetPostponeDateEvent event) {
    // Only SurveyCode payloads open the picker; any other object is ignored.
    if (event.mObject instanceof SurveyCode) {
      showDatePicker((SurveyCode) event.mObject);
    }
  }

  @Subscribe
  public void onEvent(final UpdateSelectedPostponeDateEvent event) {
    // A date means a postponement was applied to the checked rows. More than one checked row gives
    // a generic plural alert, exactly one looks up its ref survey code by the stored id for a
    // named alert, and none shows nothing.
    if (event.mDate != null) {
      final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
      if (mPostponementListSurveysAdapter.getListChecked().size() > 1) {
        AlertUtils.getInstance(getActivity())
            .showMemoAlertNotUpperCase(getActivity(), getString(R.string.have_been_postponed_to, sdf.format(event.mDate)),
                getString(R.string.multiple_surveys));
      } else if (mPostponementListSurveysAdapter.getListChecked().size() == 1) {
        final RefSurveyCode refSurveyCode = DBSurveyCodesManager.getInstance().getRefSurveyCodeById(mPostponementListSurveysAdapter.getListChecked().get(0));
        AlertUtils.getInstance(getActivity())
            .showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, sdf.format(event.mDate)),
                getString(R.string.name_survey, refSurveyCode.getUseCode()));
      }
    }
    // Selections are cleared only when requested, but the list is redrawn in every case.
    if (event.mClearSelections) {
      mPostponementListSurveysAdapter.resetCheckedList();
    }
    mPostponementListSurveysAdapter.notifyDataSetChanged();
  }

  @Override
  public void onStart() {
    super.onStart();

    final UpdateProgressionEvent stickyEvent = EventBus.getDefault().getStickyEvent(UpdateProgressionEvent.class);

    // A sticky UpdateProgressionEvent marks a progression change that happened while this screen
    // was away. Posting to a Handler defers the dialog refresh and the alert until after onStart
    // returns.
    if (stickyEvent != null) {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          if (mDetailsDialog != null) {
            mDetailsDialog.update();
          }

          AlertUtils.getInstance(getActivity()).showUpdateAlert(getActivity(), getString(R.string.progression_updated), new OnHideAlertListener() {
            @Override
            public void onHide() {
              // A ref survey code left as a sticky event reopens its details dialog once the alert
              // hides. Both sticky events are then removed so the alert does not repeat on the
              // next start.
              final RefSurveyCode refCode = EventBus.getDefault().getStickyEvent(RefSurveyCode.class);
              if (refCode != null) {
                onEvent(new ShowDialogSurveyCodesDetailsEvent(refCode));
                EventBus.getDefault().removeStickyEvent(RefSurveyCode.class);
              }
              EventBus.getDefault().removeStickyEvent(UpdateProgressionEvent.class);
            }
          });
        }
      });
    }

    // Registering last means no handler runs before the view and adapter exist, and because onStop
    // unregisters, events posted while the fragment is stopped are not received.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}

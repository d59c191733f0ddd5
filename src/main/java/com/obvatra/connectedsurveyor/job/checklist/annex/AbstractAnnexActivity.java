/*
 * Defines the shared screen for an annex checklist: a list with a header of filter controls.
 * onCreate reads the item bean from the intent, loads the matching Item and RefItem, and builds
 * the header's spinners and checkboxes. It then lets the subclass fill the list through buildList.
 * Each control only stores its state in a field, or calls setChecked or setExpanded, and then
 * calls updateListView, so subclasses filter rows by reading those fields. The result intent is
 * set before the screen can close, so every exit path returns RESULT_OK with the same bean.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.detail.IntegerPickerWidget;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must implement buildList, updateListView, setChecked and setExpanded. They may
 * override the title hooks and showFilterCompartment to change the header.
 */
public abstract class AbstractAnnexActivity extends AppCompatActivity {

  protected TextView mAnnexFilterTitle;



  @Bind(R.id.list_view)
  protected ListView mAnnexList;
  @Bind(R.id.item_number)
  TextView mItemNumber;


  //selected and done pickers
  protected View mSelectedContainer;

  private Spinner mSelectedSpinner;
  /**
   * Spinner position: 0 means selected and not selected, 1 means not selected, 2 means selected.
   */
  protected int mSelectedSpinnerSelectedValue;

  protected Spinner mDoneSpinner;
  /**
   * Spinner position: 0 means done and not done, 1 means done, 2 means not done.
   */
  protected int mDoneSpinnerSelectedValue;

  protected CheckBox mShowPreviouslyDone;
  protected View mPreviouslyDoneContainer;

  protected View mTableLengthContainer;
  protected IntegerPickerWidget mTableLength;

  protected CheckBox mFilterCompartement;

  //select all and expand all
  protected View mSelectAllContainer;
  protected CheckBox mSelectAll;
  protected TextView mExpandAll;
  /**
   * Set to true when the compartment filter is unchecked, or when a mergeable item has status
   * "NA", so subclasses can lock their rows.
   */
  protected boolean mDisableAll;

  //this view will show what the list contains
  protected TextView mListTitle;


  //data
  protected RefItem mItem;
  protected ItemViewBean itemViewBean;
  protected boolean mItemNoMergeable;
  protected TextView mSubTitleTextView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_annex);
    ButterKnife.bind(this);
    // Throws a NullPointerException if the intent has no extras; the ITEM_NUMBER bean is required.
    itemViewBean = getIntent().getExtras().getParcelable("ITEM_NUMBER");

    // The result is set here, up front, so clickBack, clickHeader and onBackPressed can all just
    // call finish.
    Intent returnIntent = new Intent();
    returnIntent.putExtra("ITEM_NUMBER", itemViewBean);
    setResult(RESULT_OK, returnIntent);

    Item item = DBItemManager.getInstance().getItemById(itemViewBean.getId());
    mItemNoMergeable = !itemViewBean.isMergeable();

    // Looks up the reference item by the bean's asms id and the job number of the Item loaded by
    // id. That Item must exist, or this line throws.
    mItem = DBItemManager.getInstance().getRefItemForAsmsIdAndJobNumber(itemViewBean.getAsmsId(), item.getJobNumber());

    mItemNumber.setText(itemViewBean.getName());

    mItemNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickBack();
      }
    });

    LayoutInflater layoutInflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View headerView =
        layoutInflater.inflate(R.layout.annex_list_view_header, null, false);

    mSubTitleTextView = (TextView) headerView.findViewById(R.id.annex_title);
    mSubTitleTextView.setText(getSubtitle());
    // The default getFilterTitle returns null, which keeps the filter title hidden.
    if (getFilterTitle() != null) {
      headerView.findViewById(R.id.annex__filter_title).setVisibility(View.VISIBLE);
      ((TextView) headerView.findViewById(R.id.annex__filter_title)).setText(getFilterTitle());
    }

    mAnnexFilterTitle = (TextView) headerView.findViewById(R.id.annex__filter_title);

    //build selected container
    mSelectedContainer = headerView.findViewById(R.id.selected_container);
    mSelectedSpinner = (Spinner) headerView.findViewById(R.id.selected);
    buildSelectedPicker();


    //build done pickers
    mDoneSpinner = (Spinner) headerView.findViewById(R.id.done);
    buildDonePicker();

    mShowPreviouslyDone = (CheckBox) headerView.findViewById(R.id.show_previously_done);
    mPreviouslyDoneContainer = headerView.findViewById(R.id.show_previously_done_container);
    mTableLengthContainer = headerView.findViewById(R.id.number_container);

    mTableLength = (IntegerPickerWidget) headerView.findViewById(R.id.table_length_picker);


    mFilterCompartement = (CheckBox) headerView.findViewById(R.id.filter_compartement);
    if (showFilterCompartment()) {
      headerView.findViewById(R.id.filter_compartement_container).setVisibility(View.VISIBLE);
      mFilterCompartement.setText(Html.fromHtml(getString(R.string.filter_compartements)));
      mFilterCompartement.setChecked(true);
    }


    mSelectAllContainer = headerView.findViewById(R.id.select_all_container);
    mSelectAll = (CheckBox) headerView.findViewById(R.id.select_all);
    // A read-only item never gets a working select-all; the listener below enforces the same rule.
    mSelectAll.setEnabled(!itemViewBean.isReadOnly());
    mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setChecked(isChecked);
        updateListView();
      }
    });
    mExpandAll = (TextView) headerView.findViewById(R.id.expand_all);
    mExpandAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        expand();
      }
    });

    mAnnexList.addHeaderView(headerView);

    mListTitle = (TextView) headerView.findViewById(R.id.list_title);
    mListTitle.setText(getListTitle());


    buildList();

    // Checking the compartment filter re-enables "select all" unless the read-only or NA rule
    // keeps it off; unchecking greys it out and sets mDisableAll.
    mFilterCompartement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: for a mergeable item whose status is "NA", naLocked is true. Checking the
        // filter then still leaves select-all disabled, dimmed to 0.2, and mDisableAll true.
        boolean naLocked = !mItemNoMergeable && "NA".equals(item.getItemStatus());
        mSelectAll.setEnabled(isChecked && !naLocked && !itemViewBean.isReadOnly());
        mSelectAll.setAlpha(isChecked && !naLocked ? 1f : 0.2f);
        mDisableAll = !isChecked || naLocked;
        updateListView();
      }
    });

    mShowPreviouslyDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateListView();
      }
    });


    // The previously-done checkbox is shown only for mergeable items.
    if (!mItemNoMergeable) {
      mShowPreviouslyDone.setVisibility(View.VISIBLE);
    } else {
      mShowPreviouslyDone.setVisibility(View.GONE);
    }

    // The listener above fires only on changes, so the same rule is applied once here for the
    // initial state. With the default showFilterCompartment of false, the box stays unchecked, so
    // select-all starts disabled and mDisableAll starts true.
    if (!mFilterCompartement.isChecked() || !mItemNoMergeable && "NA".equals(item.getItemStatus())) {
      mSelectAll.setEnabled(false);
      mSelectAll.setAlpha(0.2f);
      mDisableAll = true;
    }

    // A final refresh applies the starting filters and mDisableAll to the list that buildList
    // produced.
    updateListView();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Subscriptions are active only between onResume and onPause. EventBus requires this class, or
    // a subclass, to declare at least one subscriber method, or register throws.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Get the subtitle of the list view</br>
   *
   * @return a String
   */
  protected String getSubtitle() {
    // Reads mItem, so this hook must not be called before onCreate has loaded it.
    return mItem.getAnnexName();
  }

  /**
   * Get the title of the list.</br>
   *
   * @return a String
   */
  protected String getListTitle() {
    return getString(R.string.transverse);
  }

  /**
   * Get the title of the filter.</br>
   *
   * @return a String
   */
  protected String getFilterTitle() {
    return null;
  }

  /**
   * Shows (or not) the filter compartment.</br>
   *
   * @return whether the filter compartment is shown
   */
  protected boolean showFilterCompartment() {
    return false;
  }


  /**
   * Builds the list.</br>
   */
  protected abstract void buildList();

  /**
   * Updates the list based on the chosen filters.</br>
   */
  protected abstract void updateListView();

  /**
   * Sets all rows to checked.</br>
   *
   * @param checked whether to check everything or not
   */
  protected abstract void setChecked(boolean checked);

  /**
   * Set all rows expanded.</br>
   *
   * @param expand whether expand or not
   */
  protected abstract void setExpanded(boolean expand);


  /**
   * The order of the entries defines the meaning of mSelectedSpinnerSelectedValue (0, 1, 2).
   */
  private void buildSelectedPicker() {
    List<String> selectedPicklistValues = new LinkedList<>();
    selectedPicklistValues.add(getString(R.string.selected_and_not_selected));
    selectedPicklistValues.add(getString(R.string.not_selected));
    selectedPicklistValues.add(getString(R.string.selected));


    final StringAdapter adapter =
        new StringAdapter(this, R.layout.tab_textview, selectedPicklistValues, 0);
    mSelectedSpinner.setAdapter(adapter);
    mSelectedSpinnerSelectedValue = 0;

    mSelectedSpinner.setSelection(0);

    mSelectedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mSelectedSpinnerSelectedValue = position;
        // Example: choosing "not selected" (position 1) forces the done spinner back to 0, "done
        // and not done". This fires the done listener, which refreshes the list a second time.
        if (position != 2) {
          mDoneSpinner.setSelection(0);
        }
        adapter.setSelectedItem(position);
        updateListView();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * For non-mergeable items the spinner is hidden, and its value stays at its initial 0.
   */
  private void buildDonePicker() {
    List<String> picklistValues = new LinkedList<>();
    picklistValues.add(getString(R.string.done_and_not_done));
    picklistValues.add(getString(R.string.done));
    picklistValues.add(getString(R.string.not_done));

    final StringAdapter adapter =
        new StringAdapter(this, R.layout.tab_textview, picklistValues, 0);
    mDoneSpinner.setAdapter(adapter);
    mDoneSpinnerSelectedValue = 0;

    mDoneSpinner.setSelection(0);

    mDoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mDoneSpinnerSelectedValue = position;
        adapter.setSelectedItem(position);
        updateListView();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    if (mItemNoMergeable) {
      mDoneSpinner.setVisibility(View.GONE);
    } else {
      mDoneSpinner.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each call swaps the click listener, so the same label alternates between expand and collapse,
   * with matching text and icon.
   */
  private void expand() {
    setExpanded(true);
    updateListView();
    mExpandAll.setText(getString(R.string.collapse_all));
    mExpandAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
        getResources().getDrawable(R.drawable.ic_chevron_collapse), null, null, null);
    mExpandAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        collapse();
      }
    });
  }

  private void collapse() {
    setExpanded(false);
    updateListView();
    mExpandAll.setText(getString(R.string.expand_all));
    mExpandAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
        getResources().getDrawable(R.drawable.ic_chevron_expend), null, null, null);
    mExpandAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        expand();
      }
    });
  }



  @OnClick(R.id.annex_for)
  public void clickHeader() {
    clickBack();
  }

  @OnClick(R.id.imageViewBack)
  public void clickBack() {
    // The keyboard is hidden before finishing, so it does not stay open over the previous screen.
    KeyboardUtils.hideSoftKyeboard(this, mItemNumber);

    finish();
  }

  @Override
  public void onBackPressed() {
    // Finishes without hiding the keyboard; the result intent was already set in onCreate.
    finish();
  }

}

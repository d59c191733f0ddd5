/*
 * Lets the user pick a new country for one job, identified by the job number in the "JOB" extra.
 * It loads that job's countries into a CountryAdapter, filters them whenever the search text
 * changes or the search icon is tapped, and highlights the tapped row. Any search disables Save
 * and a row tap enables it, in step with each filter run clearing the adapter's selection. Saving
 * returns the chosen country code in a "COUNTRY" extra with RESULT_OK, while back and cancel
 * finish without setting a result.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.country;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefCountryManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;

public class CountryChangeActivity extends AppCompatActivity {
    private Job mJob;
	@Bind(R.id.current_country)
	TextView mLabelCurrentCountry;

	@Bind(R.id.listViewCountry)
	ListView mListViewCountry;

	@Bind(R.id.editTextSearch)
	EditText mEditTextSearch;

	@Bind(R.id.imageViewSearch)
	ImageView mImageViewSearch;

	@Bind(R.id.buttonSave)
	Button mButtonSave;

	private CountryAdapter mCountryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_change);
		ButterKnife.bind(this);

		// The job number comes from the launching intent; the job's country id and job number then
		// drive both the current-country label and the list contents.
		mJob = DBJobManager.getInstance().getJobForJobNumber(getIntent().getStringExtra("JOB"));

		mLabelCurrentCountry.setText(DBRefCountryManager.getInstance().getCountryNameByAsmsIdAndJobNumber(mJob.getCountryId(), mJob.getJobNumber()));

		mCountryAdapter = new CountryAdapter(this, DBRefCountryManager.getInstance().getAllRefCountry(mJob.getJobNumber()));
		mListViewCountry.setAdapter(mCountryAdapter);

		mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, v);
				// Returning false lets the editor action's default handling continue after the
				// keyboard is hidden.
				return false;
			}
		});

		mEditTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mCountryAdapter.getFilter().filter(s);
                // Each keystroke refilters the list, which drops the selection, so Save stays
                // disabled until a row is tapped again.
                mButtonSave.setEnabled(false);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@OnClick(R.id.imageViewBack)
	public void clickBack() {
		KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mEditTextSearch);
		finish();
	}

	@OnClick(R.id.buttonCancel)
	public void clickCancel() {
		KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mEditTextSearch);
		finish();
	}

	@OnClick(R.id.buttonSave)
	public void saveChange() {
		KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mEditTextSearch);
		Intent intent = getIntent();
		// The result reuses the launching intent, so it carries the original "JOB" extra alongside
		// "COUNTRY".
		intent.putExtra("COUNTRY", mCountryAdapter.getCountrySelected().getCountryCode());
		setResult(RESULT_OK, intent);
		mLabelCurrentCountry.setText(mCountryAdapter.getCountrySelected().getCountryName());
		finish();
	}

	@OnClick(R.id.imageViewSearch)
	public void searchFlagByName() {
		KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mEditTextSearch);
		// Filters on the whole current text, the same input that typing passes to the filter.
		mCountryAdapter.getFilter().filter(mEditTextSearch.getText().toString());
        mButtonSave.setEnabled(false);
		KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mImageViewSearch);
	}

    @OnItemClick(R.id.listViewCountry)
    void onItemClick(int position) {
        KeyboardUtils.hideSoftKyeboard(CountryChangeActivity.this, mEditTextSearch);
        // The position indexes the filtered list now shown, which is the list the adapter resolves
        // it against.
        mCountryAdapter.refreshSelection(position);
        mButtonSave.setEnabled(true);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound view fields so the activity does not keep holding them after it is
		// destroyed.
		ButterKnife.unbind(this);
	}
}

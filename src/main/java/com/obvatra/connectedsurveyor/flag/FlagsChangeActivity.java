/*
 * Lets the user pick a replacement for the flag whose id arrives in the CURRENT_FLAG extra.
 * onCreate loads that flag and the full flag list, shows the current one in the header and fills
 * the list through FlagsAdapter. Typing or the search icon filters the adapter and disables Save,
 * and tapping a row re-enables Save only when that row differs from the current flag. saveChange
 * opens the confirmation dialog, posts the chosen flag as a sticky EventBus event and updates the
 * header, while back and cancel just close the screen.
 */
package com.obvatra.connectedsurveyor.flag;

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

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.flag.dialog.FlagUpdatedInformationDialog;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.flag.views.FlagsAdapter;

import org.greenrobot.eventbus.EventBus;

public class FlagsChangeActivity extends AppCompatActivity {

    @Bind(R.id.imageViewFlag)
    ImageView mImageViewCurrentFlag;
    @Bind(R.id.textViewFlag)
    TextView mLabelCurrentFlag;
    @Bind(R.id.listViewFlag)
    ListView mListViewFlag;
    @Bind(R.id.editTextSearchFlag)
    EditText mEditTextSearch;
    @Bind(R.id.imageViewSearch)
    ImageView mImageViewSearch;
    @Bind(R.id.buttonSave)
    Button mButtonSave;

    private FlagsAdapter mFlagsAdapter;
    private Flag mCurrentFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flags_change);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before every field use below.
        ButterKnife.bind(this);

        // The key must match the one FlagsUtils.changeFlag writes.
        String flagID = getIntent().getStringExtra("CURRENT_FLAG");
        mCurrentFlag = DBFlagManager.getInstance().getFlagById(flagID);

        mLabelCurrentFlag.setText(mCurrentFlag.getName());
        mImageViewCurrentFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));

        List<Flag> flags = DBFlagManager.getInstance().getAllFlags();
        mFlagsAdapter = new FlagsAdapter(this, flags);
        mListViewFlag.setAdapter(mFlagsAdapter);



        // This is for the search process to close the keyboard after click on search button
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftKyeboard(FlagsChangeActivity.this, v);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        mEditTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters the list and disables Save, so after any change to the
                // query a row must be tapped again before saving.
                mFlagsAdapter.getFilter().filter(s);
                mButtonSave.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.imageViewBack)
    public void clickBack(){
        KeyboardUtils.hideSoftKyeboard(this, mEditTextSearch);
        finish();
    }

    @OnClick(R.id.buttonCancel)
    public void clickCancel(){
        KeyboardUtils.hideSoftKyeboard(this, mEditTextSearch);
        finish();
    }

    @OnClick(R.id.buttonSave)
    public void saveChange(){
        KeyboardUtils.hideSoftKyeboard(this, mEditTextSearch);
        FlagUpdatedInformationDialog flagUpdatedInformationDialog = new FlagUpdatedInformationDialog(this, mFlagsAdapter.getFlagSelected());
        flagUpdatedInformationDialog.show();
        // A sticky post keeps the last Flag event in the bus, so a subscriber that registers after
        // this screen closes still receives the chosen flag.
        EventBus.getDefault().postSticky(mFlagsAdapter.getFlagSelected());
        mLabelCurrentFlag.setText(mFlagsAdapter.getFlagSelected().getName());
        mImageViewCurrentFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mFlagsAdapter.getFlagSelected().getImageId()));
    }

    @OnClick(R.id.imageViewSearch)
    public void searchFlagByName(){
        // filter the list view
        KeyboardUtils.hideSoftKyeboard(this, mEditTextSearch);
        mFlagsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
        mButtonSave.setEnabled(false);
        KeyboardUtils.hideSoftKyeboard(this, mImageViewSearch);

    }


    @OnItemClick(R.id.listViewFlag)
    void onItemClick(int position) {
        KeyboardUtils.hideSoftKyeboard(this, mEditTextSearch);
        mFlagsAdapter.refreshSelection(position);
        Flag flag = mFlagsAdapter.getFlagSelected();

        // Save is enabled only when the ids differ. With current flag id "A", tapping the row of
        // flag "A" leaves Save disabled, while tapping a row with id "B" enables it.
        mButtonSave.setEnabled(!flag.getFlagId().equals(mCurrentFlag.getFlagId()));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}

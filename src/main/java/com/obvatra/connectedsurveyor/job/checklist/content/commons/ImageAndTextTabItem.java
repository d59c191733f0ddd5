/*
 * A tab item that inflates the tab_image_and_text layout, binds its text and image views, and
 * restyles them in TabItem's display callbacks. Selected tabs get dark bold text, the selected
 * image and a pink background. Unselected tabs get grey plain text, the unselected image and a
 * white background. In both states, the first and last flags choose the corner shape. Both
 * disabled callbacks leave the view as it is.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

/**
 * Type of tab item with an image and a text.
 * When selected, tab has pink rectangle with grey border and following rounded corners on:
 * 	- left if first tab
 * 	- right if last tab
 * When unselected, tab has white rectangle with grey border, rounded the same way.
 */
public class ImageAndTextTabItem extends TabItem {
	
	private View mView;
	/**
	 * -1 means no image was given; the display methods then leave whatever image is currently
	 * shown.
	 */
	private int mUnselectedImageResource = -1;
	/**
	 * Set by setImageResource, which also shows the image at once.
	 */
	private int mSelectedImageResource = -1;
	
	@Bind(R.id.imageView)
	ImageView mImageView;
	
	@Bind(R.id.textView)
	TextView mTextView;

	/**
	 * Constructor
	 * @param context the context
	 * @param name the tab name
	 */
	public ImageAndTextTabItem(Context context, String name, boolean isFirst, boolean isLast, boolean enabled) {
		super(context, name, isLast, enabled, isFirst);
	}
	
	public void setWidthImageTabs(int width){
		// Changes the bound image view's layout params in place, so the views must already be
		// bound by initView.
		mImageView.getLayoutParams().width=width;
	}
	
	public void setHeightImageTabs(int height){
		mImageView.getLayoutParams().height=height;
	}

	@Override
	protected void displaySelected(boolean isFirst, boolean isLast) {
		mTextView.setTextColor(getContext().getResources().getColor(R.color.black_light));
		mTextView.setTypeface(Typeface.DEFAULT_BOLD);
		
		if (mSelectedImageResource != -1)
			mImageView.setImageResource(mSelectedImageResource);
		
		// isFirst is checked before isLast, so a tab that is both first and last gets only left
		// rounded corners.
		if (isFirst)
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border_and_left_rounded_corners));
		else if (isLast)
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border_and_right_rounded_corners));
		else
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border));
	}

	@Override
	protected void displayDisabledSelected(boolean isFirst, boolean isLast) {
	}

	@Override
	protected void displayUnselected(boolean isFirst, boolean isLast) {
		
		mTextView.setTextColor(getContext().getResources().getColor(R.color.grey_darker));
		mTextView.setTypeface(Typeface.DEFAULT);
		
		if (mUnselectedImageResource != -1)
			mImageView.setImageResource(mUnselectedImageResource);
		
		if (isFirst)
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border_and_left_rounded_corners));
		else if (isLast)
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border_and_right_rounded_corners));
		else
			mView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border));
	}

	@Override
	protected void displayDisabled(boolean isFirst, boolean isLast) {
	}

	@Override
	protected void initView() {
		
		// Inflated without a parent; getView returns this root to whatever places the tab.
		mView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_image_and_text, null);
		// Fills mImageView and mTextView from the inflated layout; every other method that touches
		// them depends on this having run first.
		ButterKnife.bind(this, mView);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
		mTextView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public View getView() {
		return mView;
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
	
	public void setImageResource(int resId) {
		
		// This image also serves as the selected one. Until setUnselectedImageResource is called,
		// unselected tabs keep showing it, because displayUnselected skips the -1 value.
		mSelectedImageResource = resId;
		mImageView.setImageResource(resId);
	}
	
	public void setUnselectedImageResource(int resId) {
		mUnselectedImageResource = resId;
	}
}

/*
 * Abstract base for one tab in a row of tabs. It stores the selected and disabled state plus the
 * first and last position, and maps the four state combinations onto four display hooks. Each hook
 * receives the position so a subclass can style the row's ends. Construction calls initView and
 * then displaySelected or displayUnselected. A tab always starts enabled, and the tag is null
 * unless a constructor supplies one.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.view.View;

public abstract class TabItem {
    private Context mContext;
    private boolean mIsDisabled;
    private boolean mIsSelected;
    private boolean mIsFirst;
    private boolean mIsLast;
    private String mTag;

    public TabItem(Context context) {
        init(context, null, false, false, false);
    }

    public TabItem(Context context, String tag) {
        init(context, tag, false, false, false);
    }

    public TabItem(Context context, boolean isFirst, boolean isLast) {
        init(context, null, isFirst, isLast, false);
    }

    public TabItem(Context context, String tag, boolean isFirst, boolean isLast) {
        init(context, tag, isFirst, isLast, false);
    }

    public TabItem(Context context, boolean isFirst, boolean isLast, boolean isSelected) {
        init(context, null, isFirst, isLast, isSelected);
    }

    public TabItem(Context context, String tag, boolean isFirst, boolean isLast, boolean isSelected) {
        init(context, tag, isFirst, isLast, isSelected);
    }

    /**
     * initView and a display hook run here, inside the superclass constructor, before any subclass
     * field initializers or constructor body. A subclass must therefore create its views in
     * initView. A subclass field initializer, even = null, would overwrite that view afterwards.
     */
    private void init(Context context, String tag, boolean isFirst, boolean isLast, boolean isSelected) {
        mContext = context;
        mTag = tag;
        mIsFirst = isFirst;
        mIsLast = isLast;
        mIsSelected = isSelected;
        initView();
        // A new tab is never disabled, so only two of the four hooks can be chosen here.
        if (mIsSelected) {
            displaySelected(mIsFirst, mIsLast);
        } else {
            displayUnselected(mIsFirst, mIsLast);
        }
    }

    protected abstract void initView();

    protected abstract void displayUnselected(boolean isFirst, boolean isLast);

    protected abstract void displayDisabled(boolean isFirst, boolean isLast);

    protected abstract void displaySelected(boolean isFirst, boolean isLast);

    protected abstract void displayDisabledSelected(boolean isFirst, boolean isLast);

    public abstract View getView();

    /**
     * Redraws only when the position actually changes. Moving a tab from middle (false, false) to
     * first (true, false) calls one hook; repeating the same call does nothing.
     */
    public void changePosition(boolean isFirst, boolean isLast) {
        if (isFirst != mIsFirst || isLast != mIsLast) {
            mIsFirst = isFirst;
            mIsLast = isLast;
            if (mIsDisabled) {
                if (mIsSelected) {
                    displayDisabledSelected(mIsFirst, mIsLast);
                } else {
                    displayDisabled(mIsFirst, mIsLast);
                }
            } else {
                if (mIsSelected) {
                    displaySelected(mIsFirst, mIsLast);
                } else {
                    displayUnselected(mIsFirst, mIsLast);
                }
            }
        }
    }

    /**
     * Unlike changePosition, this redraws even when the value is unchanged.
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        if (mIsSelected) {
            if (mIsDisabled) {
                displayDisabledSelected(mIsFirst, mIsLast);
            } else {
                displaySelected(mIsFirst, mIsLast);
            }
        } else {
            if (mIsDisabled) {
                displayDisabled(mIsFirst, mIsLast);
            } else {
                displayUnselected(mIsFirst, mIsLast);
            }
        }
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Stored inverted so the field's default of false means enabled, for a tab built by any
     * constructor.
     */
    public void setEnabled(boolean enabled) {
        mIsDisabled = !enabled;
        if (mIsDisabled) {
            if (mIsSelected) {
                displayDisabledSelected(mIsFirst, mIsLast);
            } else {
                displayDisabled(mIsFirst, mIsLast);
            }
        } else {
            if (mIsSelected) {
                displaySelected(mIsFirst, mIsLast);
            } else {
                displayUnselected(mIsFirst, mIsLast);
            }
        }
    }

    public boolean isEnabled() {
        return !mIsDisabled;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Only stores the tag; nothing is redrawn.
     */
    public void setTag(String tag) {
        mTag = tag;
    }
}

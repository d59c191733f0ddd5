/*
 * Wires the header fragment's views. It looks up the two title text views by id and stores them in
 * their fields. It attaches a debounced click and a long click to the sync button, and a debounced
 * click to the log-out button. On unbind it clears only the two text fields and leaves the
 * listeners on the views.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ConnectedHeader$$ViewBinder<T extends ConnectedHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_complement, "field 'mTitleComplement'");
    target.mTitleComplement = (TextView) finder.castView(view, R.id.title_complement, "field 'mTitleComplement'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // The same view carries both listeners. The boolean from OnLongSyncClick decides whether the
    // long press is consumed.
    view = (View) finder.findRequiredView(source, R.id.synchronize, "method 'synchronize' and method 'OnLongSyncClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.synchronize();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(final View p0) {
        return target.OnLongSyncClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.log_out, "method 'logOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.logOut();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleComplement = null;
    target.mTitle = null;
  }
}

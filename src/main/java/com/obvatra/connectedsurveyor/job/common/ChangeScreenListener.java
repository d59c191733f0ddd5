/*
 * Single-method callback notified of a subscreen change, given a Runnable argument.
 */
package com.obvatra.connectedsurveyor.job.common;

public interface ChangeScreenListener {
  void onChangeSubscreen(Runnable onBackPressedListener);
}

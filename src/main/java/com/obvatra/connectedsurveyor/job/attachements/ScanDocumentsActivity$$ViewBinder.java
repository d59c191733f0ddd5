/*
 * Wires the scan-documents screen to its layout. bind looks up each required view by id, stores
 * the ones the activity keeps as fields, and attaches debounced click listeners that forward taps
 * to the matching activity method. unbind clears the same eight view fields that bind filled.
 * Views that only carry a click listener are never stored, so unbind has nothing to clear for
 * them. The quoted description on each lookup names the field or method in the error ButterKnife
 * raises when a required view is absent from the layout.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ScanDocumentsActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.attachements.ScanDocumentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title view is both the file-name field and the tap target for renaming. The same local
    // reference gets the listener before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.title, "field 'mFileName' and method 'renameDoc'");
    target.mFileName = finder.castView(view, R.id.title, "field 'mFileName'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap does not run renameDoc twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.renameDoc();
      }
    });
    view = finder.findRequiredView(source, R.id.label_home_container, "field 'mLabelHomeContainer'");
    target.mLabelHomeContainer = finder.castView(view, R.id.label_home_container, "field 'mLabelHomeContainer'");
    // Container views are stored without a cast, because their fields are declared as plain View.
    view = finder.findRequiredView(source, R.id.home_container_buttons, "field 'mHomeButtons'");
    target.mHomeButtons = view;
    view = finder.findRequiredView(source, R.id.add_page_container, "field 'mAddPageContainer'");
    target.mAddPageContainer = view;
    // The add-page button is kept as a field so the activity can hide it when no pages exist, and
    // it also toggles the add-page menu.
    view = finder.findRequiredView(source, R.id.add_page, "field 'mAddPage' and method 'addPage'");
    target.mAddPage = finder.castView(view, R.id.add_page, "field 'mAddPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPage();
      }
    });
    view = finder.findRequiredView(source, R.id.generate_file, "field 'mGenerateFile' and method 'generatePDF'");
    target.mGenerateFile = finder.castView(view, R.id.generate_file, "field 'mGenerateFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.generatePDF();
      }
    });
    // The page grid is cast to RecyclerView, so a different view type under this id fails during
    // bind.
    view = finder.findRequiredView(source, R.id.list_pages, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_pages, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.footer, "field 'mFooter'");
    target.mFooter = view;
    // From here on, views only get a click listener, and the activity holds no field for them.
    view = finder.findRequiredView(source, R.id.from_gallery, "method 'fromGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fromGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.import_photo, "method 'importPhotos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.importPhotos();
      }
    });
    view = finder.findRequiredView(source, R.id.take_photo, "method 'takePhotos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhotos();
      }
    });
    view = finder.findRequiredView(source, R.id.with_camera, "method 'withCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mFileName = null;
    target.mLabelHomeContainer = null;
    target.mHomeButtons = null;
    target.mAddPageContainer = null;
    target.mAddPage = null;
    target.mGenerateFile = null;
    target.mRecyclerView = null;
    target.mFooter = null;
  }
}

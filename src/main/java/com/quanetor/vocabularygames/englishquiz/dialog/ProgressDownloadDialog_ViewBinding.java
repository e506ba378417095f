/*
 * Looks up the ProgressDownloadDialog's progress bar by id in the given root view, stores it in
 * the dialog's field, and clears that field on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class ProgressDownloadDialog_ViewBinding implements Unbinder {
  private ProgressDownloadDialog target;

  @UiThread
  public ProgressDownloadDialog_ViewBinding(ProgressDownloadDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ProgressBar.
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.bd, "field 'downloadProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDownloadDialog target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgress = null;
  }
}

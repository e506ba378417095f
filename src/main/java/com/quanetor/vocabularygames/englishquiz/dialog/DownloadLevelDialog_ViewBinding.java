/*
 * Binds the no and yes buttons of a DownloadLevelDialog from the source view by id, and nulls them
 * on unbind. A missing or mistyped view makes the constructor fail. unbind clears target first, so
 * calling it twice throws IllegalStateException.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class DownloadLevelDialog_ViewBinding implements Unbinder {
  private DownloadLevelDialog target;

  @UiThread
  public DownloadLevelDialog_ViewBinding(DownloadLevelDialog target, View source) {
    this.target = target;

    target.btnNo = Utils.findRequiredViewAsType(source, R.id.ag, "field 'btnNo'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.aj, "field 'btnYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadLevelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNo = null;
    target.btnYes = null;
  }
}

/*
 * Stores the QuitGameDialog's no and yes buttons, found by id in the given root view, into the
 * dialog's fields, and nulls them on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class QuitGameDialog_ViewBinding implements Unbinder {
  private QuitGameDialog target;

  @UiThread
  public QuitGameDialog_ViewBinding(QuitGameDialog target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent or the view is not a Button.
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.ag, "field 'btnNo'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.aj, "field 'btnYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitGameDialog target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNo = null;
    target.btnYes = null;
  }
}

/*
 * Connects a CheckNetworkDialog to its content view. The constructor looks up the Try again and No
 * buttons and the description text by id and stores them in the dialog's fields, and unbind sets
 * them back to null. Each lookup is required, so a layout missing an id fails at bind time.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class CheckNetworkDialog_ViewBinding implements Unbinder {
  private CheckNetworkDialog target;

  @UiThread
  public CheckNetworkDialog_ViewBinding(CheckNetworkDialog target, View source) {
    this.target = target;

    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.ai, "field 'btnTryAgain'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.ag, "field 'btnNo'", Button.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.lk, "field 'txtDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckNetworkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTryAgain = null;
    target.btnNo = null;
    target.txtDes = null;
  }
}

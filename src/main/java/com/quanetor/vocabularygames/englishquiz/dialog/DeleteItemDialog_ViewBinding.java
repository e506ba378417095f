/*
 * Assigns the message text view and the no and yes buttons of a DeleteItemDialog from the source
 * view by id, and nulls them on unbind. A lookup fails when its view is missing or of the wrong
 * type.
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

public class DeleteItemDialog_ViewBinding implements Unbinder {
  private DeleteItemDialog target;

  @UiThread
  public DeleteItemDialog_ViewBinding(DeleteItemDialog target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.js, "field 'tvDes'", TextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.ag, "field 'btnNo'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.aj, "field 'btnYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binding as spent, so a repeat unbind
    // throws at the check above.
    this.target = null;

    target.tvDes = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}

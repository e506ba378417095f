/*
 * Connects an AddTopicDialog to its content view. The constructor looks up the text field and the
 * No and Yes buttons by id and stores them in the dialog's fields, and unbind sets them back to
 * null. Each lookup is required, so a layout missing an id fails at bind time.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class AddTopicDialog_ViewBinding implements Unbinder {
  private AddTopicDialog target;

  @UiThread
  public AddTopicDialog_ViewBinding(AddTopicDialog target, View source) {
    this.target = target;

    target.edtTopic = Utils.findRequiredViewAsType(source, R.id.bk, "field 'edtTopic'", EditText.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.ag, "field 'btnNo'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.aj, "field 'btnYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicDialog target = this.target;
    // Throws on a second unbind, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTopic = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}

/*
 * Fills the submit text, close icon, feedback text box and background image of a FeedbackDialog
 * from the source view by id, and nulls them on unbind. The close and submit ids must match those
 * FeedbackDialog.onClick checks. A lookup of a missing or mistyped view fails, and a second unbind
 * throws since target is already null.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    this.target = target;

    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.ku, "field 'tvSubmit'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ct, "field 'ivClose'", ImageView.class);
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.bg, "field 'edtFeedback'", EditText.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.ivClose = null;
    target.edtFeedback = null;
    target.ivBackground = null;
  }
}

/*
 * Butter Knife binding that fills AdTriggerActivity's background ImageView from the inflated
 * layout and clears it again on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class AdTriggerActivity_ViewBinding implements Unbinder {
  private AdTriggerActivity target;

  @UiThread
  public AdTriggerActivity_ViewBinding(AdTriggerActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not an ImageView.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdTriggerActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
  }
}

/*
 * Butter Knife binding that assigns GuideTextActivity's background image and done text view from
 * the given root view, and nulls both on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class GuideTextActivity_ViewBinding implements Unbinder {
  private GuideTextActivity target;

  @UiThread
  public GuideTextActivity_ViewBinding(GuideTextActivity target, View source) {
    this.target = target;

    // Lookups throw if either id is absent or the view has the wrong type.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.kd, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTextActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundMain = null;
    target.tvDone = null;
  }
}

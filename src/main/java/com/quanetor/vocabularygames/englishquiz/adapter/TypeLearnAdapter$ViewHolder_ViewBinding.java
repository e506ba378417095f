/*
 * Connects a TypeLearnAdapter.ViewHolder to its item view by looking up five views by id and
 * storing them in the holder's fields, and unbind sets those fields back to null. Every lookup is
 * required, so a layout missing any of the ids fails at bind time rather than leaving a null
 * field.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quanetor.vocabularygames.englishquiz.R;

public class TypeLearnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeLearnAdapter.ViewHolder target;

  @UiThread
  public TypeLearnAdapter$ViewHolder_ViewBinding(TypeLearnAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
    target.tvTypeLearn = Utils.findRequiredViewAsType(source, R.id.le, "field 'tvTypeLearn'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.ko, "field 'tvPlay'", TextView.class);
    target.aniPlay = Utils.findRequiredViewAsType(source, R.id.a8, "field 'aniPlay'", LottieAnimationView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.dy, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeLearnAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a repeat unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvTypeLearn = null;
    target.tvPlay = null;
    target.aniPlay = null;
    target.ivTip = null;
  }
}

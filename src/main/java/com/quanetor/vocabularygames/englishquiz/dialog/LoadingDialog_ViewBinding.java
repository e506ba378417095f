/*
 * Binds the single Lottie animation view of a LoadingDialog from the source view and nulls it on
 * unbind. The lookup fails if the view is missing or is not a LottieAnimationView, and unbind
 * clears target first, so a repeat call throws.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quanetor.vocabularygames.englishquiz.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.lotteLoading = Utils.findRequiredViewAsType(source, R.id.ei, "field 'lotteLoading'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lotteLoading = null;
  }
}

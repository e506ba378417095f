/*
 * Fills NativeAdsFullRewardActivity's two @BindView fields, the ad container and the background
 * image, from a root view and clears them again in unbind.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class NativeAdsFullRewardActivity_ViewBinding implements Unbinder {
  private NativeAdsFullRewardActivity target;

  @UiThread
  public NativeAdsFullRewardActivity_ViewBinding(NativeAdsFullRewardActivity target, View source) {
    this.target = target;

    // The close button and countdown label are not bound here; the activity finds them itself once
    // an ad is shown.
    target.nativeAdContainerBox = Utils.findRequiredViewAsType(source, R.id.ev, "field 'nativeAdContainerBox'", RelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeAdsFullRewardActivity target = this.target;
    // A second unbind fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainerBox = null;
    target.ivBackground = null;
  }
}

/*
 * Assigns the GuideImageFragment's guide text, number text and guide image, found by id in the
 * inflated page view, to the fragment's fields, and nulls them on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class GuideImageFragment_ViewBinding implements Unbinder {
  private GuideImageFragment target;

  @UiThread
  public GuideImageFragment_ViewBinding(GuideImageFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has the wrong class.
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.k0, "field 'tvGuide'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.ki, "field 'tvNumber'", TextView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.d0, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideImageFragment target = this.target;
    // A repeated unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuide = null;
    target.tvNumber = null;
    target.ivGuide = null;
  }
}

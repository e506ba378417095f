/*
 * Butter Knife binding for GuideActivity. The constructor looks up each of its six annotated views
 * by id in the given root and assigns them to the activity's fields. unbind nulls them all, so the
 * activity no longer holds the views.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;
import com.rd.PageIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Each lookup throws if its id is missing from source or holds another view type, so the layout
   * must contain all six.
   */
  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.kd, "field 'tvNext'", TextView.class);
    target.indicatorGuide = Utils.findRequiredViewAsType(source, R.id.f_, "field 'indicatorGuide'", PageIndicatorView.class);
    target.viewpagerGuide = Utils.findRequiredViewAsType(source, R.id.m0, "field 'viewpagerGuide'", ViewPager.class);
    target.horiScroll = Utils.findRequiredViewAsType(source, R.id.c7, "field 'horiScroll'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBack = null;
    target.tvNext = null;
    target.indicatorGuide = null;
    target.viewpagerGuide = null;
    target.horiScroll = null;
  }
}

/*
 * Connects LearnLevelActivity's five view fields to the views with matching ids in the inflated
 * layout, and unbind clears them again. ButterKnife.bind in the activity creates this object, and
 * unbind must be called at most once.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LearnLevelActivity_ViewBinding implements Unbinder {
  private LearnLevelActivity target;

  @UiThread
  public LearnLevelActivity_ViewBinding(LearnLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The quoted field name appears in that error.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.txtTitleLevel = Utils.findRequiredViewAsType(source, R.id.lq, "field 'txtTitleLevel'", TextView.class);
    target.recycleLearnQuiz = Utils.findRequiredViewAsType(source, R.id.fu, "field 'recycleLearnQuiz'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnLevelActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so later calls hit the check above.
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBack = null;
    target.ivAds = null;
    target.txtTitleLevel = null;
    target.recycleLearnQuiz = null;
  }
}

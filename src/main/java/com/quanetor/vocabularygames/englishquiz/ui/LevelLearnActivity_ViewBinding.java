/*
 * Connects LevelLearnActivity's six view fields to the views with matching ids in the inflated
 * layout, and unbind clears them again. ButterKnife.bind in the activity creates this object, and
 * a second unbind is rejected.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LevelLearnActivity_ViewBinding implements Unbinder {
  private LevelLearnActivity target;

  @UiThread
  public LevelLearnActivity_ViewBinding(LevelLearnActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The quoted field name is used in that error message.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBackgroundMainTop = Utils.findRequiredViewAsType(source, R.id.cp, "field 'ivBackgroundMainTop'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.recyLevel = Utils.findRequiredViewAsType(source, R.id.fp, "field 'recyLevel'", RecyclerView.class);
    target.ivBackgroundViewMore = Utils.findRequiredViewAsType(source, R.id.cr, "field 'ivBackgroundViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelLearnActivity target = this.target;
    // Calling unbind twice throws, so the fields are never cleared against a detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so any later call fails the check
    // above.
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBackgroundMainTop = null;
    target.ivBack = null;
    target.ivAds = null;
    target.recyLevel = null;
    target.ivBackgroundViewMore = null;
  }
}

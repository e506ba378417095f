/*
 * Fills the seven view fields of LevelVideosAdapter.ViewHolder from one inflated item layout, and
 * can clear them again. ButterKnife.bind in the holder runs the constructor, and unbind reverses
 * it. Since the held target is the only state, each binding can be unbound only once.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LevelVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelVideosAdapter.ViewHolder target;

  @UiThread
  public LevelVideosAdapter$ViewHolder_ViewBinding(LevelVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, when its id is missing under source or the view
    // is of another type, so a mismatch between layout and fields shows up when the holder is
    // built.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.e1, "field 'ivVideo'", ImageView.class);
    target.ivBgLockLevel = Utils.findRequiredViewAsType(source, R.id.cs, "field 'ivBgLockLevel'", ImageView.class);
    target.ivLockLevel = Utils.findRequiredViewAsType(source, R.id.de, "field 'ivLockLevel'", ImageView.class);
    target.ivWatchAds = Utils.findRequiredViewAsType(source, R.id.e3, "field 'ivWatchAds'", ImageView.class);
    target.tvNameVideo = Utils.findRequiredViewAsType(source, R.id.kc, "field 'tvNameVideo'", TextView.class);
    target.tvNumWords = Utils.findRequiredViewAsType(source, R.id.kg, "field 'tvNumWords'", TextView.class);
    target.tvTimeVideo = Utils.findRequiredViewAsType(source, R.id.kw, "field 'tvTimeVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelVideosAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
    target.ivBgLockLevel = null;
    target.ivLockLevel = null;
    target.ivWatchAds = null;
    target.tvNameVideo = null;
    target.tvNumWords = null;
    target.tvTimeVideo = null;
  }
}

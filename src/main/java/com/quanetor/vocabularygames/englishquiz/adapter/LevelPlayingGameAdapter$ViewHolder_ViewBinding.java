/*
 * Fills the view fields of LevelPlayingGameAdapter.ViewHolder from one inflated item layout, and
 * can clear them again. ButterKnife.bind in the holder runs the constructor, and unbind undoes it.
 * The held target is the only state, so each binding can be unbound only once.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;

public class LevelPlayingGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelPlayingGameAdapter.ViewHolder target;

  @UiThread
  public LevelPlayingGameAdapter$ViewHolder_ViewBinding(LevelPlayingGameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is absent under source or the view
    // there has another type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.dw, "field 'ivThumb'", RoundedImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.k8, "field 'tvLevel'", TextView.class);
    target.tvNameVideo = Utils.findRequiredViewAsType(source, R.id.kc, "field 'tvNameVideo'", TextView.class);
    target.tvNumWords = Utils.findRequiredViewAsType(source, R.id.kg, "field 'tvNumWords'", TextView.class);
    target.tvTimeVideo = Utils.findRequiredViewAsType(source, R.id.kw, "field 'tvTimeVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelPlayingGameAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvLevel = null;
    target.tvNameVideo = null;
    target.tvNumWords = null;
    target.tvTimeVideo = null;
  }
}

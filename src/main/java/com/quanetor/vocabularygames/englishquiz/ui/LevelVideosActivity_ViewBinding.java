/*
 * Connects the views of a LevelVideosActivity to its fields. The constructor looks up eight
 * required views in the given source view and stores each one, cast to its type, on the target.
 * unbind then clears all of them again. Build it on the UI thread, and call unbind at most once.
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

import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.quanetor.vocabularygames.englishquiz.R;

public class LevelVideosActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards marks the binding as cleared.
   */
  private LevelVideosActivity target;

  @UiThread
  public LevelVideosActivity_ViewBinding(LevelVideosActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another view type. The quoted field
    // name goes into its error message, so a broken layout stops binding at the first bad view.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBackgroundMainTop = Utils.findRequiredViewAsType(source, R.id.cp, "field 'ivBackgroundMainTop'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.tvTitleLearnVideo = Utils.findRequiredViewAsType(source, R.id.l4, "field 'tvTitleLearnVideo'", TextView.class);
    target.recyLevelVideo = Utils.findRequiredViewAsType(source, R.id.fq, "field 'recyLevelVideo'", RecyclerView.class);
    target.ivBackgroundViewMore = Utils.findRequiredViewAsType(source, R.id.cr, "field 'ivBackgroundViewMore'", ImageView.class);
    target.relaViewMore = Utils.findRequiredViewAsType(source, R.id.gz, "field 'relaViewMore'", RoundKornerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelVideosActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding none of its views after unbinding.
    target.ivBackgroundMain = null;
    target.ivBackgroundMainTop = null;
    target.ivBack = null;
    target.ivAds = null;
    target.tvTitleLearnVideo = null;
    target.recyLevelVideo = null;
    target.ivBackgroundViewMore = null;
    target.relaViewMore = null;
  }
}

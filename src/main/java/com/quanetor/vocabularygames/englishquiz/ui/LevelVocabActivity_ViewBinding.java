/*
 * Connects the seven required views of a LevelVocabActivity to its fields. The constructor finds
 * each view in the source view and stores it, cast to its type, on the target; unbind nulls all of
 * them. Build it on the UI thread, and call unbind at most once.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.quanetor.vocabularygames.englishquiz.R;

public class LevelVocabActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind; null afterwards marks the binding as cleared.
   */
  private LevelVocabActivity target;

  @UiThread
  public LevelVocabActivity_ViewBinding(LevelVocabActivity target, View source) {
    this.target = target;

    // Binding fails at the first id that is missing or has the wrong view type, and the error
    // message names that field.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBackgroundMainTop = Utils.findRequiredViewAsType(source, R.id.cp, "field 'ivBackgroundMainTop'", ImageView.class);
    target.ivBackgroundViewMore = Utils.findRequiredViewAsType(source, R.id.cr, "field 'ivBackgroundViewMore'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.recyLevel = Utils.findRequiredViewAsType(source, R.id.fp, "field 'recyLevel'", RecyclerView.class);
    target.relaViewMore = Utils.findRequiredViewAsType(source, R.id.gz, "field 'relaViewMore'", RoundKornerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelVocabActivity target = this.target;
    // Calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity holds none of these views.
    target.ivBackgroundMain = null;
    target.ivBackgroundMainTop = null;
    target.ivBackgroundViewMore = null;
    target.ivBack = null;
    target.ivAds = null;
    target.recyLevel = null;
    target.relaViewMore = null;
  }
}

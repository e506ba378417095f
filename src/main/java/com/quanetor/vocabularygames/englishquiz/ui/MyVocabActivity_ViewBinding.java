/*
 * ButterKnife binding for MyVocabActivity: the constructor fills each @BindView field by looking
 * up its id in the given root view and checking its type, and unbind sets the same fields back to
 * null.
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

public class MyVocabActivity_ViewBinding implements Unbinder {
  private MyVocabActivity target;

  @UiThread
  public MyVocabActivity_ViewBinding(MyVocabActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Throws when the id is missing or the view has another type, naming the field from the
    // description string.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBackgroundMainTop = Utils.findRequiredViewAsType(source, R.id.cp, "field 'ivBackgroundMainTop'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.tvTitleMyVocab = Utils.findRequiredViewAsType(source, R.id.l5, "field 'tvTitleMyVocab'", TextView.class);
    target.tvAddTopic = Utils.findRequiredViewAsType(source, R.id.jk, "field 'tvAddTopic'", TextView.class);
    target.recyLevel = Utils.findRequiredViewAsType(source, R.id.fp, "field 'recyLevel'", RecyclerView.class);
    target.ivBackgroundViewMore = Utils.findRequiredViewAsType(source, R.id.cr, "field 'ivBackgroundViewMore'", ImageView.class);
    target.relaViewMore = Utils.findRequiredViewAsType(source, R.id.gz, "field 'relaViewMore'", RoundKornerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVocabActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBackgroundMainTop = null;
    target.ivBack = null;
    target.ivAds = null;
    target.tvTitleMyVocab = null;
    target.tvAddTopic = null;
    target.recyLevel = null;
    target.ivBackgroundViewMore = null;
    target.relaViewMore = null;
  }
}

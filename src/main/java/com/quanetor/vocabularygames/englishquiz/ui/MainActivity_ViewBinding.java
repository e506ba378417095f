/*
 * ButterKnife binding for MainActivity: the constructor fills each @BindView field by looking up
 * its id in the given root view and checking its type, and unbind sets those same fields back to
 * null.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.quanetor.vocabularygames.englishquiz.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The target is kept so that unbind can clear the fields it assigned.
    this.target = target;

    // Throws when the id is missing or the view has another type; the description string names the
    // field in the error message.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.ivTitleMain = Utils.findRequiredViewAsType(source, R.id.e0, "field 'ivTitleMain'", ImageView.class);
    target.ivBackgroundViewMore = Utils.findRequiredViewAsType(source, R.id.cr, "field 'ivBackgroundViewMore'", ImageView.class);
    target.tvForYou = Utils.findRequiredViewAsType(source, R.id.l2, "field 'tvForYou'", TextView.class);
    target.recyTypeLearn = Utils.findRequiredViewAsType(source, R.id.fs, "field 'recyTypeLearn'", RecyclerView.class);
    target.recyLevelLearn = Utils.findRequiredViewAsType(source, R.id.fr, "field 'recyLevelLearn'", RecyclerView.class);
    target.relaButtonPlayQuiz = Utils.findRequiredViewAsType(source, R.id.g3, "field 'relaButtonPlayQuiz'", LottieAnimationView.class);
    target.relaPlayQuiz = Utils.findRequiredViewAsType(source, R.id.gl, "field 'relaPlayQuiz'", RoundKornerFrameLayout.class);
    target.relaParentMain = Utils.findRequiredViewAsType(source, R.id.fe, "field 'relaParentMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clears the target first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are cleared; the menu views that MainActivity finds by hand are
    // left untouched.
    target.ivBackgroundMain = null;
    target.ivAds = null;
    target.ivTitleMain = null;
    target.ivBackgroundViewMore = null;
    target.tvForYou = null;
    target.recyTypeLearn = null;
    target.recyLevelLearn = null;
    target.relaButtonPlayQuiz = null;
    target.relaPlayQuiz = null;
    target.relaParentMain = null;
  }
}

/*
 * Wires view references into a PlayGameMyVocabActivity and later clears them. The constructor
 * looks up each view in the given source view by resource id, casts it to the expected type and
 * stores it in the matching activity field. Calling unbind nulls those same fields. The stored
 * target is the shared state that marks whether bindings are live, so unbind must follow
 * construction and may succeed only once.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.fitgridview.FitGridView;

import com.quanetor.vocabularygames.englishquiz.R;

public class PlayGameMyVocabActivity_ViewBinding implements Unbinder {
  private PlayGameMyVocabActivity target;

  /**
   * Must run on the UI thread. If any required id is missing from source, or its view has the
   * wrong class, findRequiredViewAsType throws, and the quoted field name appears in that error.
   */
  @UiThread
  public PlayGameMyVocabActivity_ViewBinding(PlayGameMyVocabActivity target, View source) {
    this.target = target;

    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.kv, "field 'tvTime'", TextView.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.fm, "field 'progressTime'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.kx, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.kr, "field 'tvProgress'", TextView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.dp, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.dq, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.dr, "field 'ivStar3'", ImageView.class);
    target.ivSpeark = Utils.findRequiredViewAsType(source, R.id.iw, "field 'ivSpeark'", ImageView.class);
    target.txtTitleQuestion = Utils.findRequiredViewAsType(source, R.id.lr, "field 'txtTitleQuestion'", TextView.class);
    target.gridViewGuide = Utils.findRequiredViewAsType(source, R.id.c1, "field 'gridViewGuide'", FitGridView.class);
    target.relayGridView = Utils.findRequiredViewAsType(source, R.id.h2, "field 'relayGridView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameMyVocabActivity target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the null check above the only guard against
    // repeat unbinding.
    this.target = null;

    // After this, the activity no longer holds references to any of the bound views.
    target.ivBackgroundMain = null;
    target.ivBack = null;
    target.tvTime = null;
    target.progressTime = null;
    target.tvTitle = null;
    target.tvProgress = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivSpeark = null;
    target.txtTitleQuestion = null;
    target.gridViewGuide = null;
    target.relayGridView = null;
  }
}

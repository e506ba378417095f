/*
 * Binds fifteen views of PlayGameImageActivity by id from a root view: five text views, seven
 * images, a progress bar, a FitGridView and a RelativeLayout; unbind then nulls the same fields.
 * The activity's fields are usable only between this constructor and unbind.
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

public class PlayGameImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null on unbind, which is how a repeated unbind is detected.
   */
  private PlayGameImageActivity target;

  @UiThread
  public PlayGameImageActivity_ViewBinding(PlayGameImageActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class raises an error that cites
    // the quoted field name.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.kv, "field 'txtTime'", TextView.class);
    target.txtTitleGame = Utils.findRequiredViewAsType(source, R.id.kx, "field 'txtTitleGame'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.kr, "field 'tvProgress'", TextView.class);
    target.txtTitleQuestion = Utils.findRequiredViewAsType(source, R.id.lr, "field 'txtTitleQuestion'", TextView.class);
    target.txtTitleQuestionHide = Utils.findRequiredViewAsType(source, R.id.ls, "field 'txtTitleQuestionHide'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    // ivBackground here comes from id co, not the cn used for the background on the other two
    // screens.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackground'", ImageView.class);
    target.ivHideText = Utils.findRequiredViewAsType(source, R.id.d1, "field 'ivHideText'", ImageView.class);
    target.ivSpeark = Utils.findRequiredViewAsType(source, R.id.bh, "field 'ivSpeark'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.dp, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.dq, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.dr, "field 'ivStar3'", ImageView.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.fm, "field 'progressTime'", ProgressBar.class);
    // FitGridView comes from a separate grid-view library, so this view is checked against that
    // class rather than a platform widget.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.c1, "field 'gridView'", FitGridView.class);
    target.relayGridView = Utils.findRequiredViewAsType(source, R.id.h2, "field 'relayGridView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means any later unbind fails at the check above.
    this.target = null;

    // Nulling every view field leaves the activity holding no references into the bound view tree.
    target.txtTime = null;
    target.txtTitleGame = null;
    target.tvProgress = null;
    target.txtTitleQuestion = null;
    target.txtTitleQuestionHide = null;
    target.ivBack = null;
    target.ivBackground = null;
    target.ivHideText = null;
    target.ivSpeark = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.progressTime = null;
    target.gridView = null;
    target.relayGridView = null;
  }
}

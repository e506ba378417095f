/*
 * Binds the video word-game screen's view fields to the views of an inflated layout, and later
 * clears them. It covers the same views as the plain word-game binding, minus the speaker image,
 * plus a hide-text image and two question title texts. That makes eighteen fields, each looked up
 * by resource id with ButterKnife's Utils.findRequiredViewAsType. unbind nulls every field the
 * constructor set, and a second unbind throws.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.fitgridview.FitGridView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;

public class PlayGameWordsVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. The null check in unbind relies on
   * this.
   */
  private PlayGameWordsVideoActivity target;

  @UiThread
  public PlayGameWordsVideoActivity_ViewBinding(PlayGameWordsVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackground'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.dp, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.dq, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.dr, "field 'ivStar3'", ImageView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.ec, "field 'linearTime'", LinearLayout.class);
    target.linearTimePlay = Utils.findRequiredViewAsType(source, R.id.ed, "field 'linearTimePlay'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.kr, "field 'tvProgress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.kx, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.kv, "field 'tvTime'", TextView.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.fm, "field 'progressTime'", ProgressBar.class);
    target.gridViewGuide = Utils.findRequiredViewAsType(source, R.id.c1, "field 'gridViewGuide'", FitGridView.class);
    target.relayGridView = Utils.findRequiredViewAsType(source, R.id.h2, "field 'relayGridView'", RelativeLayout.class);
    target.relayGrid = Utils.findRequiredViewAsType(source, R.id.h1, "field 'relayGrid'", RelativeLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.dz, "field 'ivTitle'", RoundedImageView.class);
    // These three views exist only in the video variant. The layout passed as source must contain
    // them, or construction fails.
    target.ivHideText = Utils.findRequiredViewAsType(source, R.id.d1, "field 'ivHideText'", ImageView.class);
    target.txtTitleQuestion = Utils.findRequiredViewAsType(source, R.id.lr, "field 'txtTitleQuestion'", TextView.class);
    target.txtTitleQuestionHide = Utils.findRequiredViewAsType(source, R.id.ls, "field 'txtTitleQuestionHide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first. A repeated call then hits
    // the IllegalStateException instead of touching the activity again.
    PlayGameWordsVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old views be collected once the activity drops its layout.
    target.ivBack = null;
    target.ivBackground = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.linearTime = null;
    target.linearTimePlay = null;
    target.tvProgress = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.progressTime = null;
    target.gridViewGuide = null;
    target.relayGridView = null;
    target.relayGrid = null;
    target.ivTitle = null;
    target.ivHideText = null;
    target.txtTitleQuestion = null;
    target.txtTitleQuestionHide = null;
  }
}

/*
 * Binds the nine views of a PassGameDialog into its fields by looking each one up by id in a given
 * root view, and clears them again on unbind. The constructor needs a layout that holds every id.
 * Unbind may run once only: it drops its target reference, so a second call throws.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class PassGameDialog_ViewBinding implements Unbinder {
  private PassGameDialog target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the expected class.
   * The quoted field name is used in that error message.
   */
  @UiThread
  public PassGameDialog_ViewBinding(PassGameDialog target, View source) {
    this.target = target;

    target.txtLevelCompeted = Utils.findRequiredViewAsType(source, R.id.lm, "field 'txtLevelCompeted'", TextView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.dp, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.dq, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.dr, "field 'ivStar3'", ImageView.class);
    target.ivCompleted = Utils.findRequiredViewAsType(source, R.id.cu, "field 'ivCompleted'", ImageView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.jo, "field 'tvCompleted'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.d2, "field 'ivHome'", ImageView.class);
    target.ivReplay = Utils.findRequiredViewAsType(source, R.id.di, "field 'ivReplay'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.df, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassGameDialog target = this.target;
    // A null target means unbind already ran, so a repeat call is reported instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLevelCompeted = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivCompleted = null;
    target.tvCompleted = null;
    target.ivHome = null;
    target.ivReplay = null;
    target.ivNext = null;
  }
}

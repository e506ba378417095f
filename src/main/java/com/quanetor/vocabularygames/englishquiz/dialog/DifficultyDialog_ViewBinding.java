/*
 * Looks up the animation image and the easy, medium and hard rows of a DifficultyDialog in the
 * source view and stores them on its fields; unbind nulls them. Each lookup fails if its id is
 * missing or has another type, and a second unbind throws because target was already cleared.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class DifficultyDialog_ViewBinding implements Unbinder {
  private DifficultyDialog target;

  @UiThread
  public DifficultyDialog_ViewBinding(DifficultyDialog target, View source) {
    this.target = target;

    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.ci, "field 'ivAnimation'", ImageView.class);
    // These row ids must match the ones DifficultyDialog.onClick compares against, or clicks on
    // the rows are not recognised.
    target.relaEasy = Utils.findRequiredViewAsType(source, R.id.g7, "field 'relaEasy'", RelativeLayout.class);
    target.relaMedium = Utils.findRequiredViewAsType(source, R.id.gi, "field 'relaMedium'", RelativeLayout.class);
    target.relaHard = Utils.findRequiredViewAsType(source, R.id.ga, "field 'relaHard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DifficultyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimation = null;
    target.relaEasy = null;
    target.relaMedium = null;
    target.relaHard = null;
  }
}

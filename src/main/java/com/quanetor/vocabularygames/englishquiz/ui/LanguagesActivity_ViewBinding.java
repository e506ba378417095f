/*
 * Butter Knife binding for LanguagesActivity. The constructor resolves the eight annotated views
 * from the given root by id and stores them in the activity's fields. unbind clears its own target
 * and then sets each of those fields back to null.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LanguagesActivity_ViewBinding implements Unbinder {
  private LanguagesActivity target;

  /**
   * Every lookup is required, so binding throws if the layout lacks any of these ids or holds a
   * different view type under one.
   */
  @UiThread
  public LanguagesActivity_ViewBinding(LanguagesActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.dz, "field 'ivTitle'", ImageView.class);
    target.relaytiveToolbar = Utils.findRequiredViewAsType(source, R.id.ha, "field 'relaytiveToolbar'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.bh, "field 'edtSearch'", EditText.class);
    target.recyLanguage = Utils.findRequiredViewAsType(source, R.id.fo, "field 'recyLanguage'", RecyclerView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.dj, "field 'ivReset'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesActivity target = this.target;
    // The target is nulled before the fields, so a second unbind hits this check and throws
    // instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivBack = null;
    target.ivAds = null;
    target.ivTitle = null;
    target.relaytiveToolbar = null;
    target.edtSearch = null;
    target.recyLanguage = null;
    target.ivReset = null;
  }
}

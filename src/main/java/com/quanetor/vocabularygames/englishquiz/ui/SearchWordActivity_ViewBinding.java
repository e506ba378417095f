/*
 * Connects each view field of a SearchWordActivity to its view in the given layout, and clears
 * those fields again in unbind. The constructor looks every view up by id and stops at the first
 * one that is absent or of another type. unbind can run once, after which the binding holds no
 * activity.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class SearchWordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  private SearchWordActivity target;

  @UiThread
  public SearchWordActivity_ViewBinding(SearchWordActivity target, View source) {
    this.target = target;

    // Each lookup searches source, not the activity, and casts the view to the field's type. The
    // quoted text names the field in the error thrown when the id is absent or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.dn, "field 'ivSound'", ImageView.class);
    target.ivEditEngsub = Utils.findRequiredViewAsType(source, R.id.cx, "field 'ivEditEngsub'", ImageView.class);
    target.edtSearchResult = Utils.findRequiredViewAsType(source, R.id.edtSearchResult, "field 'edtSearchResult'", EditText.class);
    target.edtSearchWord = Utils.findRequiredViewAsType(source, R.id.edtSearchWord, "field 'edtSearchWord'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.ku, "field 'tvSubmit'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.dh, "field 'ivRemove'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.relaAddWord = Utils.findRequiredViewAsType(source, R.id.fw, "field 'relaAddWord'", RelativeLayout.class);
    target.relaCancel = Utils.findRequiredViewAsType(source, R.id.g4, "field 'relaCancel'", RelativeLayout.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ivAds'", ImageView.class);
    target.relaLoading = Utils.findRequiredViewAsType(source, R.id.relaLoading, "field 'relaLoading'", RelativeLayout.class);
    target.relayToolbar = Utils.findRequiredViewAsType(source, R.id.relayToolbar, "field 'relayToolbar'", RelativeLayout.class);
    target.relaResult = Utils.findRequiredViewAsType(source, R.id.relaResult, "field 'relaResult'", RelativeLayout.class);
    target.relaSearchResult = Utils.findRequiredViewAsType(source, R.id.relaSearchResult, "field 'relaSearchResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    SearchWordActivity target = this.target;
    // A second call throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be freed while the activity object lives on.
    // Any use of these fields after this point meets null.
    target.ivBack = null;
    target.ivSound = null;
    target.ivEditEngsub = null;
    target.edtSearchResult = null;
    target.edtSearchWord = null;
    target.tvSubmit = null;
    target.ivRemove = null;
    target.ivBackground = null;
    target.relaAddWord = null;
    target.relaCancel = null;
    target.ivAds = null;
    target.relaLoading = null;
    target.relayToolbar = null;
    target.relaResult = null;
    target.relaSearchResult = null;
  }
}

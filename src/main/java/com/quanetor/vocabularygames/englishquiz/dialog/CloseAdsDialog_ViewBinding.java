/*
 * Binds the close and continue text views of a CloseAdsDialog by looking them up by id in a source
 * view, and nulls them on unbind. Each lookup fails if its view is missing or has another type.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class CloseAdsDialog_ViewBinding implements Unbinder {
  private CloseAdsDialog target;

  @UiThread
  public CloseAdsDialog_ViewBinding(CloseAdsDialog target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.af, "field 'btnClose'", TextView.class);
    target.btContinue = Utils.findRequiredViewAsType(source, R.id.ae, "field 'btContinue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAdsDialog target = this.target;
    // unbind works once: it clears target below, so a second call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.btContinue = null;
  }
}

/*
 * Connects an AboutDialog to its content view. The constructor looks up the background, the update
 * text and the close icon by id and stores them in the dialog's fields, and unbind sets them back
 * to null. All three lookups are required, so a layout lacking one fails at bind time.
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

public class AboutDialog_ViewBinding implements Unbinder {
  private AboutDialog target;

  @UiThread
  public AboutDialog_ViewBinding(AboutDialog target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
    target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.jn, "field 'tvCheckUpdate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ct, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDialog target = this.target;
    // A repeat unbind throws here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvCheckUpdate = null;
    target.ivClose = null;
  }
}

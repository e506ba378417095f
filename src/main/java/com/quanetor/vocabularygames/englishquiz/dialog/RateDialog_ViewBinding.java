/*
 * Finds the RateDialog's rate text, close icon, background image, icon image and ScaleRatingBar by
 * id in the given root view. It assigns them to the dialog's fields and nulls all five on unbind.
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
import com.willy.ratingbar.ScaleRatingBar;

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  @UiThread
  public RateDialog_ViewBinding(RateDialog target, View source) {
    this.target = target;

    target.tvRate = Utils.findRequiredViewAsType(source, R.id.ks, "field 'tvRate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ct, "field 'ivClose'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
    target.ivIconRate = Utils.findRequiredViewAsType(source, R.id.da, "field 'ivIconRate'", ImageView.class);
    // Like the lookups above, this throws if the id is missing or the view is not a
    // ScaleRatingBar, so the layout must contain all five ids.
    target.scaleRatingBar = Utils.findRequiredViewAsType(source, R.id.i8, "field 'scaleRatingBar'", ScaleRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRate = null;
    target.ivClose = null;
    target.ivBackground = null;
    target.ivIconRate = null;
    target.scaleRatingBar = null;
  }
}

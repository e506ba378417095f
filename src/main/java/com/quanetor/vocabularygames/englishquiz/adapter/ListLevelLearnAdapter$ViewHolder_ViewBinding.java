/*
 * Fills the five view fields of ListLevelLearnAdapter.ViewHolder from one inflated item layout,
 * and can clear them again. ButterKnife.bind in the holder runs the constructor, and unbind
 * reverses it. With the held target as the only state, each binding can be unbound only once.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;

public class ListLevelLearnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListLevelLearnAdapter.ViewHolder target;

  @UiThread
  public ListLevelLearnAdapter$ViewHolder_ViewBinding(ListLevelLearnAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here at once with the field name in the
    // message.
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.dd, "field 'ivLevel'", RoundedImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.k8, "field 'tvLevel'", TextView.class);
    target.ivLockLevel = Utils.findRequiredViewAsType(source, R.id.de, "field 'ivLockLevel'", ImageView.class);
    target.tvNameLevel = Utils.findRequiredViewAsType(source, R.id.ka, "field 'tvNameLevel'", TextView.class);
    target.tvNumberWords = Utils.findRequiredViewAsType(source, R.id.kn, "field 'tvNumberWords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLevelLearnAdapter.ViewHolder target = this.target;
    // Repeat calls reach this throw because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLevel = null;
    target.tvLevel = null;
    target.ivLockLevel = null;
    target.tvNameLevel = null;
    target.tvNumberWords = null;
  }
}

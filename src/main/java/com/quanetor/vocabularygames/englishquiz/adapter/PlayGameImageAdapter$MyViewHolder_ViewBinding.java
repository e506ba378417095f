/*
 * Wires PlayGameImageAdapter.MyViewHolder's selection icon and rounded image to a cell's child
 * views, and clears them on unbind.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;

public class PlayGameImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayGameImageAdapter.MyViewHolder target;

  @UiThread
  public PlayGameImageAdapter$MyViewHolder_ViewBinding(PlayGameImageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null, instead of throwing, when the cell has no view with
    // that id.
    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.ivSelectImage, "field 'ivSelect'", ImageView.class);
    target.iv = Utils.findOptionalViewAsType(source, R.id.ivImage, "field 'iv'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameImageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the null check.
    this.target = null;

    target.ivSelect = null;
    target.iv = null;
  }
}

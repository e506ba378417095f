/*
 * Wires PlayGameWordsAdapter.MyViewHolder's selection icon and result text to a cell's views, and
 * unbind clears them.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class PlayGameWordsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayGameWordsAdapter.MyViewHolder target;

  @UiThread
  public PlayGameWordsAdapter$MyViewHolder_ViewBinding(PlayGameWordsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups set the field to null, rather than throwing, when the cell lacks the id.
    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.txtResult = Utils.findOptionalViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameWordsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the null check.
    this.target = null;

    target.ivSelect = null;
    target.txtResult = null;
  }
}

/*
 * Wires PlayGameMyVocabAdapter.MyViewHolder's selection icon and result text to a cell's child
 * views, and clears them on unbind.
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

public class PlayGameMyVocabAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayGameMyVocabAdapter.MyViewHolder target;

  @UiThread
  public PlayGameMyVocabAdapter$MyViewHolder_ViewBinding(PlayGameMyVocabAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null, instead of throwing, when the id is absent.
    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.txtResult = Utils.findOptionalViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameMyVocabAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the null check.
    this.target = null;

    target.ivSelect = null;
    target.txtResult = null;
  }
}

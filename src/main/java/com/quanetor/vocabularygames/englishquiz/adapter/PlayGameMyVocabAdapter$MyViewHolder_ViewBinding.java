package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.ViewFinder;

/**
 * Optional lookups of txtResult and ivSelect into this adapter's own holder type.
 */
public class PlayGameMyVocabAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayGameMyVocabAdapter.MyViewHolder target;

  @UiThread
  public PlayGameMyVocabAdapter$MyViewHolder_ViewBinding(PlayGameMyVocabAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivSelect = ViewFinder.findOptionalViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.txtResult = ViewFinder.findOptionalViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameMyVocabAdapter.MyViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.txtResult = null;
  }
}

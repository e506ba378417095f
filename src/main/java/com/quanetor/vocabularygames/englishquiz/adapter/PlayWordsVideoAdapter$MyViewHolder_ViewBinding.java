/*
 * Connects a PlayWordsVideoAdapter.MyViewHolder to its item view. The constructor looks up two
 * views by id and stores them in the holder's fields, and unbind clears them again. Both lookups
 * are optional, so a layout lacking either id leaves that field null instead of failing.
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

public class PlayWordsVideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayWordsVideoAdapter.MyViewHolder target;

  @UiThread
  public PlayWordsVideoAdapter$MyViewHolder_ViewBinding(PlayWordsVideoAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.dl, "field 'ivSelect'", ImageView.class);
    target.txtResult = Utils.findOptionalViewAsType(source, R.id.lp, "field 'txtResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayWordsVideoAdapter.MyViewHolder target = this.target;
    // Only the first unbind succeeds, because it nulls the target before clearing the fields, so a
    // repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.txtResult = null;
  }
}

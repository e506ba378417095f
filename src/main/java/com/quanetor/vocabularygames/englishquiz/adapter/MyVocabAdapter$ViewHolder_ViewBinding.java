/*
 * Wires MyVocabAdapter.ViewHolder's five view fields to the matching child views of an inflated
 * row, and can later clear them. The constructor does every lookup at once and unbind releases the
 * references. The target field also records whether unbind has already run.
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

public class MyVocabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyVocabAdapter.ViewHolder target;

  @UiThread
  public MyVocabAdapter$ViewHolder_ViewBinding(MyVocabAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row lacks the id or holds another view type, and the
    // quoted field name appears in that error.
    target.tvNameLevel = Utils.findRequiredViewAsType(source, R.id.tvNameLevel, "field 'tvNameLevel'", TextView.class);
    target.tvNumberWords = Utils.findRequiredViewAsType(source, R.id.tvNumberWords, "field 'tvNumberWords'", TextView.class);
    target.tvDatesCreate = Utils.findRequiredViewAsType(source, R.id.tvDatesCreate, "field 'tvDatesCreate'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVocabAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind always stops at the null check
    // above.
    this.target = null;

    target.tvNameLevel = null;
    target.tvNumberWords = null;
    target.tvDatesCreate = null;
    target.tvPlay = null;
    target.ivEdit = null;
  }
}

/*
 * Wires MyVocabTopicAdapter.ViewHolder's two text views and delete icon to a row's child views,
 * and unbind releases them once.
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

public class MyVocabTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyVocabTopicAdapter.ViewHolder target;

  @UiThread
  public MyVocabTopicAdapter$ViewHolder_ViewBinding(MyVocabTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the row lacks the id or holds another view type, naming the quoted
    // field in the message.
    target.tvEng = Utils.findRequiredViewAsType(source, R.id.tvEng, "field 'tvEng'", TextView.class);
    target.tvEngSub = Utils.findRequiredViewAsType(source, R.id.tvEngSub, "field 'tvEngSub'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVocabTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the null check.
    this.target = null;

    target.tvEng = null;
    target.tvEngSub = null;
    target.ivDelete = null;
  }
}

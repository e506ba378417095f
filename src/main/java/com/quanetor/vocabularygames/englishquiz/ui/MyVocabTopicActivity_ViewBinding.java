/*
 * Looks up the nine views that MyVocabTopicActivity marks with @BindView inside a root view and
 * stores each one in the matching activity field; unbind later sets those same fields to null. The
 * activity may touch these fields only between this constructor and unbind, which
 * ButterKnife.bind(this) in onCreate arranges by running after setContentView.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class MyVocabTopicActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared.
   */
  private MyVocabTopicActivity target;

  @UiThread
  public MyVocabTopicActivity_ViewBinding(MyVocabTopicActivity target, View source) {
    this.target = target;

    // Each id is resolved under source and cast to the field's type; the quoted text names the
    // field in the error raised when the view is missing.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'ivBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.cv, "field 'ivDelete'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.cw, "field 'ivEdit'", ImageView.class);
    target.tvTitleMyVocab = Utils.findRequiredViewAsType(source, R.id.l5, "field 'tvTitleMyVocab'", TextView.class);
    target.tvNumWordsMyVocab = Utils.findRequiredViewAsType(source, R.id.kh, "field 'tvNumWordsMyVocab'", TextView.class);
    target.relaPlayGameMyVocab = Utils.findRequiredViewAsType(source, R.id.gj, "field 'relaPlayGameMyVocab'", RelativeLayout.class);
    target.relaAddWord = Utils.findRequiredViewAsType(source, R.id.fw, "field 'relaAddWord'", RelativeLayout.class);
    target.recyVocabularyToMyVocab = Utils.findRequiredViewAsType(source, R.id.ft, "field 'recyVocabularyToMyVocab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVocabTopicActivity target = this.target;
    // A second unbind fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.ivEdit = null;
    target.tvTitleMyVocab = null;
    target.tvNumWordsMyVocab = null;
    target.relaPlayGameMyVocab = null;
    target.relaAddWord = null;
    target.recyVocabularyToMyVocab = null;
  }
}

/*
 * Connects a LevelSelectedActivity to the views of its layout and later disconnects it. The
 * constructor looks up each view by id in the given root view, casts it to its expected type and
 * stores it in the matching field of the activity. unbind first drops the stored activity
 * reference and then nulls every field so the views can be released. Binding must come before
 * unbind, and unbind can run only once.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LevelSelectedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind and is null afterward; unbind relies on that null
   * to detect a second call.
   */
  private LevelSelectedActivity target;

  @UiThread
  public LevelSelectedActivity_ViewBinding(LevelSelectedActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a view missing from the layout or of another type makes the
    // lookup throw rather than leave the field null.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBackgroundMainTop = Utils.findRequiredViewAsType(source, R.id.cp, "field 'ivBackgroundMainTop'", ImageView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.ll, "field 'txtLevel'", TextView.class);
    target.txtLevelTitle = Utils.findRequiredViewAsType(source, R.id.ln, "field 'txtLevelTitle'", TextView.class);
    target.tvNumberWords = Utils.findRequiredViewAsType(source, R.id.kn, "field 'tvNumberWords'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.kv, "field 'tvTime'", TextView.class);
    target.ivPlayGameImage = Utils.findRequiredViewAsType(source, R.id.dg, "field 'ivPlayGameImage'", ImageView.class);
    target.tvPlayGameWord = Utils.findRequiredViewAsType(source, R.id.kq, "field 'tvPlayGameWord'", TextView.class);
    target.tvLearn = Utils.findRequiredViewAsType(source, R.id.k7, "field 'tvLearn'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ct, "field 'ivClose'", ImageView.class);
    target.ivIconFindWord = Utils.findRequiredViewAsType(source, R.id.d7, "field 'ivIconFindWord'", ImageView.class);
    target.ivIconLearn = Utils.findRequiredViewAsType(source, R.id.d9, "field 'ivIconLearn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind meets the check above and throws.
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBackgroundMainTop = null;
    target.txtLevel = null;
    target.txtLevelTitle = null;
    target.tvNumberWords = null;
    target.tvTime = null;
    target.ivPlayGameImage = null;
    target.tvPlayGameWord = null;
    target.tvLearn = null;
    target.ivClose = null;
    target.ivIconFindWord = null;
    target.ivIconLearn = null;
  }
}

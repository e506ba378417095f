/*
 * Connects a LevelSelectedVideoActivity to the views of its layout and disconnects it again. The
 * constructor finds each view by id under the given root view, checks its type, and writes it into
 * the matching activity field, including the WebView, the three lesson tap targets and the ad
 * container with its scroll view. unbind forgets the activity and then nulls each of those fields.
 * It is meant to be called once, after binding.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanetor.vocabularygames.englishquiz.R;

public class LevelSelectedVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private LevelSelectedVideoActivity target;

  @UiThread
  public LevelSelectedVideoActivity_ViewBinding(LevelSelectedVideoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, so a
    // layout mismatch shows up at bind time and not later as a null field.
    target.ivBackgroundMain = Utils.findRequiredViewAsType(source, R.id.co, "field 'ivBackgroundMain'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.cm, "field 'ivBack'", ImageView.class);
    target.tvTitleLearnVideo = Utils.findRequiredViewAsType(source, R.id.l4, "field 'tvTitleLearnVideo'", TextView.class);
    target.relaToolbar = Utils.findRequiredViewAsType(source, R.id.gw, "field 'relaToolbar'", RelativeLayout.class);
    target.wvYoutube = Utils.findRequiredViewAsType(source, R.id.m7, "field 'wvYoutube'", WebView.class);
    target.tvNumberWords = Utils.findRequiredViewAsType(source, R.id.kn, "field 'tvNumberWords'", TextView.class);
    target.tvNameTopic = Utils.findRequiredViewAsType(source, R.id.kb, "field 'tvNameTopic'", TextView.class);
    target.relaFindMeaning = Utils.findRequiredViewAsType(source, R.id.g9, "field 'relaFindMeaning'", RelativeLayout.class);
    target.relaFindWord = Utils.findRequiredViewAsType(source, R.id.g_, "field 'relaFindWord'", RelativeLayout.class);
    target.relaLearn = Utils.findRequiredViewAsType(source, R.id.ge, "field 'relaLearn'", RelativeLayout.class);
    target.relaLoading = Utils.findRequiredViewAsType(source, R.id.gf, "field 'relaLoading'", RelativeLayout.class);
    // Bound as a plain ViewGroup, so the layout may use any container type for the ad box.
    target.nativeAdContainerBox = Utils.findRequiredViewAsType(source, R.id.ev, "field 'nativeAdContainerBox'", ViewGroup.class);
    target.scrollAd = Utils.findRequiredViewAsType(source, R.id.hq, "field 'scrollAd'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelSelectedVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the guard above rejects any repeat call.
    this.target = null;

    target.ivBackgroundMain = null;
    target.ivBack = null;
    target.tvTitleLearnVideo = null;
    target.relaToolbar = null;
    target.wvYoutube = null;
    target.tvNumberWords = null;
    target.tvNameTopic = null;
    target.relaFindMeaning = null;
    target.relaFindWord = null;
    target.relaLearn = null;
    target.relaLoading = null;
    target.nativeAdContainerBox = null;
    target.scrollAd = null;
  }
}

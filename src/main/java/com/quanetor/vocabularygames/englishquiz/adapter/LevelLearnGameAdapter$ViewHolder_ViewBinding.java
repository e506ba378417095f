/*
 * Binds the eleven views of a LevelLearnGameAdapter row to the matching fields of its holder, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type. unbind may run only once: it drops the target first, and a second call finds
 * nothing to clear and throws.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;

public class LevelLearnGameAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LevelLearnGameAdapter.ViewHolder target;

    @UiThread
    public LevelLearnGameAdapter$ViewHolder_ViewBinding(LevelLearnGameAdapter.ViewHolder target, View source) {
        this.target = target;
        // Required lookups: if the inflated row lacks one of these ids, or the view has a
        // different type, Butter Knife throws an IllegalStateException naming the field.
        // Construction then stops, so a holder never ends up partly bound with a missing required
        // view.
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.dd, "field 'ivLevel'", RoundedImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.k8, "field 'tvLevel'", TextView.class);
        target.ivLockLevel = Utils.findRequiredViewAsType(source, R.id.de, "field 'ivLockLevel'", ImageView.class);
        target.ivStarQuiz1 = Utils.findRequiredViewAsType(source, R.id.ds, "field 'ivStarQuiz1'", ImageView.class);
        target.ivStarQuiz2 = Utils.findRequiredViewAsType(source, R.id.dt, "field 'ivStarQuiz2'", ImageView.class);
        target.ivStarQuiz3 = Utils.findRequiredViewAsType(source, R.id.du, "field 'ivStarQuiz3'", ImageView.class);
        target.linearStarQuiz = Utils.findRequiredViewAsType(source, R.id.eb, "field 'linearStarQuiz'", LinearLayout.class);
        target.relaLock = Utils.findRequiredViewAsType(source, R.id.gh, "field 'relaLock'", RelativeLayout.class);
        target.tvNameLevel = Utils.findRequiredViewAsType(source, R.id.ka, "field 'tvNameLevel'", TextView.class);
        target.tvNumberWords = Utils.findRequiredViewAsType(source, R.id.kn, "field 'tvNumberWords'", TextView.class);
        target.relaTimeVocaGame = Utils.findRequiredViewAsType(source, R.id.gu, "field 'relaTimeVocaGame'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LevelLearnGameAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so this binding no longer holds the
        // holder even if a later step fails.
        this.target = null;

        target.ivLevel = null;
        target.tvLevel = null;
        target.ivLockLevel = null;
        target.ivStarQuiz1 = null;
        target.ivStarQuiz2 = null;
        target.ivStarQuiz3 = null;
        target.linearStarQuiz = null;
        target.relaLock = null;
        target.tvNameLevel = null;
        target.tvNumberWords = null;
        target.relaTimeVocaGame = null;
    }
}

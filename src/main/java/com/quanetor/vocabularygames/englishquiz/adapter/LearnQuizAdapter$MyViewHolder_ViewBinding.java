/*
 * Binds the four views of a LearnQuizAdapter row to the matching fields of its holder, and clears
 * them again on unbind. The constructor looks up each view in the inflated row by id. unbind may
 * run only once, because a second call finds the target already cleared and throws.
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

public class LearnQuizAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LearnQuizAdapter.MyViewHolder target;

    @UiThread
    public LearnQuizAdapter$MyViewHolder_ViewBinding(LearnQuizAdapter.MyViewHolder target, View source) {
        this.target = target;
        // Optional lookup: if the row has no view with this id, the field is left null instead of
        // the lookup failing. This matches the @Nullable fields in MyViewHolder.
        target.txtVocabulary = Utils.findOptionalViewAsType(source, R.id.lt, "field 'txtVocabulary'", TextView.class);
        target.txtVocabularyTranslate = Utils.findOptionalViewAsType(source, R.id.lu, "field 'txtVocabularyTranslate'", TextView.class);
        target.ivSpeark = Utils.findOptionalViewAsType(source, R.id.m3, "field 'ivSpeark'", ImageView.class);
        target.ivVoca = Utils.findOptionalViewAsType(source, R.id.e2, "field 'ivVoca'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LearnQuizAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so this binding stops
        // holding the holder even if a later step fails.
        this.target = null;

        target.txtVocabulary = null;
        target.txtVocabularyTranslate = null;
        target.ivSpeark = null;
        target.ivVoca = null;
    }
}

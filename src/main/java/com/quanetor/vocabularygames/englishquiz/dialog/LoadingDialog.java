/*
 * Full-screen dialog that plays a looping Lottie animation and cannot be cancelled by back press
 * or outside touch; it has no buttons, so the code holding it must dismiss it. onCreate binds the
 * animation view, reads the animation name from a string resource and starts playback.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class LoadingDialog extends CallbackDialog {
    @BindView(R.id.ei)
    LottieAnimationView lotteLoading;
    Context context;

    public LoadingDialog(Context context, ShowDismissListener showDismissListener) {
        super(context,showDismissListener);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bi);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        ButterKnife.bind(this);
        // LottieAnimationView.setAnimation(String) loads that name from the app assets, so this
        // resource must name an existing asset file.
        String source = context.getString(R.string.cm);
        lotteLoading.setAnimation(source);
        lotteLoading.loop(true);
        lotteLoading.playAnimation();

    }
}

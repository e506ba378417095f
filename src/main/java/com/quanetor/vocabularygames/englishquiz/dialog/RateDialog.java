/*
 * Keeps the last star value reported by the rating bar in the rating field, and acts on it only
 * when the rate text is tapped. A submit with no stars shows a toast and leaves the dialog open.
 * Otherwise the dialog closes and the rating decides the next step, with FeedbackDialog receiving
 * the same RateListener and ShowDismissListener. Both submit branches store the on_click_rate flag
 * in Hawk.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.willy.ratingbar.ScaleRatingBar;

import unnamed.CallbackDialog;
import unnamed.RateListener;
import unnamed.StarRatingView;

/**
 * Star rating dialog. A submitted high rating opens the store page and a low one opens
 * FeedbackDialog. Submitting and the close icon both report to callback.onRateResult.
 */
public class RateDialog extends CallbackDialog implements View.OnClickListener{
    @BindView(R.id.ks)
    TextView tvRate;
    @BindView(R.id.ct)
    ImageView ivClose;
    @BindView(R.id.cn)
    ImageView ivBackground;
    @BindView(R.id.da)
    ImageView ivIconRate;
    @BindView(R.id.i8)
    ScaleRatingBar scaleRatingBar;

    Context context;
    RateListener callback;
    /**
     * fromMenu and onExit are not read here. They are only passed back unchanged through
     * onRateResult and into FeedbackDialog.
     */
    boolean fromMenu;
    boolean onExit;
    /**
     * Zero means no star chosen yet, and onClick treats it as nothing to submit.
     */
    float rating = 0;
    /**
     * Kept as well as being passed to the superclass, so that it can be handed on to
     * FeedbackDialog.
     */
    ShowDismissListener dialogListener;


    public RateDialog(Context context, boolean onExit, boolean fromMenu, RateListener callback, ShowDismissListener dialogListener) {
        super(context, dialogListener);
        this.context = context;
        this.onExit = onExit;
        this.fromMenu = fromMenu;
        this.callback = callback;
        this.dialogListener = dialogListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press and outside taps close this dialog. That path skips onClick, so
        // callback.onRateResult is not called from here.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        ButterKnife.bind(this);
        Glide.with(context).load(R.drawable.az).into(ivBackground);
        Glide.with(context).load(R.drawable.d3).into(ivIconRate);
        tvRate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        scaleRatingBar.setOnRatingChangeListener(new StarRatingView.RatingChangeListener() {
            @Override
            public void onRatingChange(StarRatingView ratingBar, float rating) {

                // Only records the value. Nothing is submitted until the rate text is tapped.
                RateDialog.this.rating = rating;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ks:
                // Exact comparison with 0 works because the field starts at 0 and changes only
                // through the rating listener.
                if(rating == 0) {
                    Toast.makeText(context, context.getString(R.string.ar), Toast.LENGTH_SHORT).show();
                } else {
                    if(isShowing()){
                        dismiss();
                    }
                    // High ratings open the store page, low ones the feedback form.
                    if (rating > 3) {
                        // The market scheme asks a store app to open this app's own package page.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // With no activity to handle the market link, a toast is shown, and
                            // the flag and callback below still run.
                            Toast.makeText(context, context.getString(R.string.cx),
                                    Toast.LENGTH_SHORT).show();
                        }
                        Hawk.put("on_click_rate", true);
                        // The last argument is false on this path and true on the feedback path.
                        callback.onRateResult(fromMenu, onExit, false);
                    } else {
                        if (isShowing())
                            dismiss();
                        callback.onRateResult(fromMenu, onExit, true);
                        // The chosen rating is passed on. For example, a rating of 3 reaches
                        // FeedbackDialog here, while 4 takes the store branch.
                        FeedbackDialog feedbackDialog = new FeedbackDialog(context, onExit, fromMenu, rating, callback, dialogListener);
                        // Sizes the feedback window to match the parent before it is shown.
                        feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        feedbackDialog.show();
                        Hawk.put("on_click_rate", true);
                    }
                }
                break;
            case R.id.ct:
                if(isShowing()){
                    dismiss();
                }
                // The close icon reports false, the same as a store rating, but does not save the
                // flag.
                callback.onRateResult(fromMenu, onExit, false);
                break;
        }
    }
}

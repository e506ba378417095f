/*
 * Full-screen, cancelable feedback dialog that reports back through FeedbackCallback.onRateResult.
 * onCreate binds the views, loads the background with Glide and routes submit and close clicks to
 * onClick. Close dismisses and reports. Submit dismisses and reports at once for ratings of four
 * or more; below that it first requires non-blank text. Cancelling by back press or outside touch
 * skips onClick and so reports nothing.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;
import unnamed.FeedbackCallback;

/**
 * Feedback prompt shown after a rating. The callback always gets the constructor's fromMenu and
 * onExit, with false as the last argument.
 */
public class FeedbackDialog extends CallbackDialog implements View.OnClickListener {

    @BindView(R.id.bg)
    EditText edtFeedback;
    @BindView(R.id.ku)
    TextView tvSubmit;
    @BindView(R.id.ct)
    ImageView ivClose;
    @BindView(R.id.cn)
    ImageView ivBackground;
    Context context;
    boolean onExit, fromMenu;
    /**
     * Rating passed in by the caller; submit compares it with 4 to decide whether the text box
     * must be filled.
     */
    float rating = 0;
    FeedbackCallback callback;

    public FeedbackDialog(Context context, boolean onExit, boolean fromMenu, float rate, FeedbackCallback callback, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.onExit = onExit;
        this.fromMenu = fromMenu;
        this.callback = callback;
        this.rating = rate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        ButterKnife.bind(this);
        Glide.with(context).load(R.drawable.az).into(ivBackground);
        tvSubmit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ct) {
            // Dismiss comes before the callback, so the callback runs with the dialog already
            // closed.
            if (this.isShowing()) this.dismiss();
            callback.onRateResult(fromMenu, onExit, false);

        } else if (i == R.id.ku) {

            // Example: a rating of 4.5 closes without reading the text box, while 3.0 goes on to
            // check it.
            if (rating >= 4) {
                if (this.isShowing()) this.dismiss();

            } else {
                String message = String.valueOf(edtFeedback.getText());
                // Blank or whitespace-only text shows a toast and keeps the dialog open, without
                // reporting to the callback, which may close the screen.
                if (message == null || message.trim().length() == 0) {
                    Toast.makeText(context, context.getString(R.string.bm), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Non-blank text shows a different toast, closes the dialog and falls through
                    // to the callback below.
                    Toast.makeText(context, context.getString(R.string.e1), Toast.LENGTH_SHORT).show();
                    if (this.isShowing()) this.dismiss();
                }
            }

            // Reached by the high-rating path and the non-blank-text path; the blank path returned
            // earlier.
            callback.onRateResult(fromMenu, onExit, false);
        }
    }

}

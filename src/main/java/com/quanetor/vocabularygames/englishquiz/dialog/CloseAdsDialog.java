/*
 * Non-cancelable full-screen dialog with Close and Continue actions, each reporting to
 * CloseAdsListener and then dismissing the dialog. Both actions are text views bound by id. Back
 * presses and outside taps are disabled, so these two views are the user's only way to close it.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class CloseAdsDialog extends CallbackDialog {

    @BindView(R.id.af)
    TextView btnClose;
    @BindView(R.id.ae)
    TextView btContinue;
    Context context;
    CloseAdsListener listener;

    public CloseAdsDialog(Context context, CloseAdsListener listener, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.be);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onClose();
                dismiss();
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContinue();
                dismiss();
            }
        });
    }

    /**
     * A button tap calls exactly one of these methods before the dialog dismisses.
     */
    public interface CloseAdsListener {
        void onContinue();

        void onClose();
    }
}

/*
 * Non-cancelable full-screen dialog that tells the user about a connection problem and offers Try
 * again or No. The networkError flag picks one of two description strings. Each button reports its
 * choice to CheckNetworkListener and then dismisses the dialog.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class CheckNetworkDialog extends CallbackDialog {
    @BindView(R.id.lk)
    TextView txtDes;
    @BindView(R.id.ai)
    Button btnTryAgain;
    @BindView(R.id.ag)
    Button btnNo;
    boolean networkError;
    Context context;
    CheckNetworkListener listener;
    /**
     * Both buttons share this field, so after one accepted tap the other button is also ignored
     * for a second. This keeps a quick double tap from firing both onTryAgain and onCancel.
     */
    private long lastClickTime = 0;

    public CheckNetworkDialog(Context context, boolean networkError, CheckNetworkListener listener, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.networkError = networkError;
        this.listener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        // Read once in onCreate, so the text reflects the flag given at construction.
        if (networkError) {
            txtDes.setText(context.getString(R.string.cu));
        } else {
            txtDes.setText(context.getString(R.string.bk));
        }
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                listener.onTryAgain();
                dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                listener.onCancel();
                dismiss();
            }
        });
    }

    public interface CheckNetworkListener{
        void onTryAgain();
        void onCancel();
    }
}

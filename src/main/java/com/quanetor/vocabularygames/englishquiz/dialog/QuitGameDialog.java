/*
 * Full-screen confirmation dialog with yes and no buttons. Back press and outside taps do not
 * close it, so one of the two buttons is the way out. Each button reports its answer to the
 * ConfirmListener and then dismisses the dialog.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class QuitGameDialog extends CallbackDialog {

    @BindView(R.id.ag)
    Button btnNo;
    @BindView(R.id.aj)
    Button btnYes;
    Context context;
    /**
     * Receives the button choice. It is called without a null check, so it must be non-null when a
     * button is tapped.
     */
    ConfirmListener confirmListener;

    public QuitGameDialog(Context context, ConfirmListener listener, ShowDismissListener dialogListener) {
        super(context, dialogListener);
        this.context = context;
        this.confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                confirmListener.onCancel();
                dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}

/*
 * Full-screen yes/no dialog with no message of its own: no dismisses, while yes calls the
 * ConfirmListener and then dismisses. onCreate sets the layout and disables back-press and
 * outside-touch cancelling. It binds the buttons with ButterKnife before attaching the click
 * handlers, which need the bound fields.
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

public class DownloadLevelDialog extends CallbackDialog {
    @BindView(R.id.ag)
    Button btnNo;
    @BindView(R.id.aj)
    Button btnYes;
    Context context;
    ConfirmListener listener;

    public interface ConfirmListener{
        void onConfirm();
    }

    public DownloadLevelDialog(Context context, ConfirmListener listener, ShowDismissListener dismissListener) {
        super(context,dismissListener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ButterKnife.bind(this);

        btnNo.setOnClickListener(v -> {
            dismiss();
        });

        btnYes.setOnClickListener(v -> {
            // The listener runs before dismiss, so it executes while the dialog is still showing.
            listener.onConfirm();
            dismiss();
        });
    }

}

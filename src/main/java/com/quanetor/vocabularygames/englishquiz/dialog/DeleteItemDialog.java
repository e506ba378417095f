/*
 * Full-screen confirmation dialog that shows a caller-supplied message and reports only a yes
 * answer. onCreate sets the layout, disables back-press and outside-touch cancelling, binds the
 * views, then wires the buttons: no just dismisses, while yes calls the ConfirmListener and then
 * dismisses. Because cancelling is disabled, one of the two buttons has to close it.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class DeleteItemDialog extends CallbackDialog {
    @BindView(R.id.ag)
    Button btnNo;
    @BindView(R.id.aj)
    Button btnYes;
    @BindView(R.id.js)
    TextView tvDes;
    Context context;
    String message;
    ConfirmListener listener;

    public interface ConfirmListener{
        void onConfirm();
    }

    public DeleteItemDialog(Context context, String message,ConfirmListener listener, ShowDismissListener dismissListener) {
        super(context,dismissListener);
        this.context = context;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; tvDes and both buttons are null until this runs.
        ButterKnife.bind(this);
        tvDes.setText(message);
        btnNo.setOnClickListener(v -> {
            dismiss();
        });

        btnYes.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });
    }

}

/*
 * Full-screen dialog with a background image, a close icon and a text button that sends the user
 * to this app's store listing. onCreate binds the views and routes both clicks to this class's
 * onClick, which picks the action by view id.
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
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class AboutDialog extends CallbackDialog implements View.OnClickListener {
    @BindView(R.id.cn)
    ImageView ivBackground;
    @BindView(R.id.ct)
    ImageView ivClose;
    @BindView(R.id.jn)
    TextView tvCheckUpdate;
    Context context;

    public AboutDialog(Context context, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping outside or pressing back closes this dialog, unlike the other dialogs here,
        // which close only through their buttons.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        ButterKnife.bind(this);
        Glide.with(context).load(R.drawable.az).into(ivBackground);
        tvCheckUpdate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jn:
                // The dialog is dismissed before the store is opened, so it is already gone
                // whether or not the intent succeeds.
                if (isShowing()) {
                    dismiss();
                }
                // A market: URI for this package. If no app can handle it, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, context.getString(R.string.cx),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ct:
                dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Non-cancelable full-screen dialog that shows a download value on a progress bar. The value given
 * to the constructor is held until onCreate binds the bar and applies it. Later updates go through
 * setProgress.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.CallbackDialog;

public class ProgressDownloadDialog extends CallbackDialog {

    @BindView(R.id.bd)
    ProgressBar downloadProgress;

    Context context;
    int progress;

    public ProgressDownloadDialog(Context context, int progress, ShowDismissListener listener) {
        super(context, listener);
        this.context = context;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Writes to the bar directly, so onCreate must have bound downloadProgress first.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        downloadProgress.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        // With a maximum of 100, progress reads as a percent: a value of 45 fills 45% of the bar.
        downloadProgress.setMax(100);
        downloadProgress.setProgress(progress);
    }


}

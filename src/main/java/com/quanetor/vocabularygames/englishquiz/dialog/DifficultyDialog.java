/*
 * Full-screen, cancelable dialog offering three time difficulties. onCreate binds the views and
 * makes the dialog the click handler of the easy, medium and hard rows. onClick maps the clicked
 * id to a time limit, saves it in Hawk under KEY_TIME_DIFFICULTY, passes the same value to the
 * DifficultyListener and dismisses. Cancelling by back press or outside touch bypasses onClick, so
 * the listener hears nothing in that case.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.AppConstants;
import unnamed.CallbackDialog;

public class DifficultyDialog extends CallbackDialog implements View.OnClickListener {

    @BindView(R.id.ci)
    ImageView ivAnimation;
    Context context;
    @BindView(R.id.g7)
    RelativeLayout relaEasy;
    @BindView(R.id.gi)
    RelativeLayout relaMedium;
    @BindView(R.id.ga)
    RelativeLayout relaHard;
    DifficultyListener listener;

    public interface DifficultyListener{
        /**
         * Receives LIMIT_SEVEN, LIMIT_FIVE or LIMIT_THREE, the same value just stored under
         * KEY_TIME_DIFFICULTY.
         */
        void onDifficultySelected(int second);
    }

    public DifficultyDialog(Context context, DifficultyListener listener, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.listener = listener;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        ButterKnife.bind(this);
        relaEasy.setOnClickListener(this);
        relaMedium.setOnClickListener(this);
        relaHard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Easy (g7) maps to LIMIT_SEVEN, medium (gi) to LIMIT_FIVE and hard (ga) to LIMIT_THREE;
        // any other id does nothing and leaves the dialog open.
        int i = v.getId();
        if (i == R.id.g7) {
            // Storing before notifying lets the listener read the new limit back from Hawk.
            Hawk.put(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
            listener.onDifficultySelected(AppConstants.LIMIT_SEVEN);
            dismiss();

        } else if (i == R.id.ga) {
            Hawk.put(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_THREE);
            listener.onDifficultySelected(AppConstants.LIMIT_THREE);
            dismiss();

        } else if (i == R.id.gi) {
            Hawk.put(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_FIVE);
            listener.onDifficultySelected(AppConstants.LIMIT_FIVE);
            dismiss();

        }
    }

}

/*
 * Shows a fixed list of three learning modes, using each item's position as its mode type.
 * bindItem styles each card for its type, starts a looping animation and attaches two click
 * handlers: the card opens the screen for that type and the tip icon opens the guide. Every card
 * and tip handler reads and writes the one lastClickTime field, so the one-second tap guard
 * applies across all cards and icons together.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.ui.GuideActivity;
import com.quanetor.vocabularygames.englishquiz.ui.LevelLearnActivity;
import com.quanetor.vocabularygames.englishquiz.ui.LevelVideosActivity;
import com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivity;

import unnamed.AppConstants;

public class TypeLearnAdapter extends RecyclerView.Adapter {

    private String TAG = "LearnQuizAdapter";
    private Context context;
    /**
     * Elapsed-realtime millis of the last accepted tap. Starting at 0 lets the first tap pass the
     * guard once the device has been up for at least a second.
     */
    private long lastClickTime = 0;

    public TypeLearnAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches the returned
     * holder's view itself.
     */
    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.b9, parent, false);

        return new ViewHolder(v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position doubles as the type, so positions 0, 1 and 2 map directly onto the three
        // branches of bindItem.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Type 2 hides the tip icon and reuses its title string on the play label, while types 0 and 1
     * show the tip and share one play label. A type outside 0 to 2 would skip the styling but
     * still get the animation and listeners, and getItemCount keeps positions within that range.
     */
    public void bindItem(@NonNull final ViewHolder holder, final int type) {
        if (type == 2) {
            holder.ivBackground.setBackgroundResource(R.drawable.cx);
            holder.tvTypeLearn.setText(context.getString(R.string.bz));
            holder.tvTypeLearn.setTextColor(Color.parseColor("#27bd76"));
            holder.ivTip.setVisibility(View.GONE);
            holder.tvPlay.setText(context.getString(R.string.bz));
        } else if (type == 0) {
            holder.ivBackground.setBackgroundResource(R.drawable.cy);
            holder.tvTypeLearn.setText(context.getString(R.string.eh));
            holder.tvTypeLearn.setTextColor(Color.parseColor("#307afd"));
            holder.ivTip.setVisibility(View.VISIBLE);
            holder.tvPlay.setText(context.getString(R.string.d8));
        } else if (type == 1) {
            holder.ivBackground.setBackgroundResource(R.drawable.cz);
            holder.tvTypeLearn.setTextColor(Color.parseColor("#fc1c5a"));
            holder.tvTypeLearn.setText(context.getString(R.string.cr));
            holder.ivTip.setVisibility(View.VISIBLE);
            holder.tvPlay.setText(context.getString(R.string.d8));
        }

        // The animation is set and restarted on every bind, including when a recycled holder is
        // bound again.
        holder.aniPlay.setAnimation(context.getString(R.string.at));
        holder.aniPlay.loop(true);
        holder.aniPlay.playAnimation();

        // setOnClickListener replaces the previous listener, so a recycled holder never keeps the
        // click behaviour of its earlier type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (type == 2) {
                    context.startActivity(new Intent(context, LevelLearnActivity.class));
                } else if (type == 0) {
                    context.startActivity(new Intent(context, LevelVideosActivity.class));
                } else if (type == 1) {
                    context.startActivity(new Intent(context, MyVocabActivity.class));
                }
            }
        });

        holder.ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Type 0 opens the guide with GUIDE_VIDEO and type 1 with GUIDE_MY_VOCAB. Type 2 opens
                // nothing.
                if (type == 0) {
                    Intent intent = new Intent(context, GuideActivity.class);
                    intent.putExtra("type_guide", AppConstants.GUIDE_VIDEO);
                    context.startActivity(intent);
                } else if (type == 1) {
                    Intent intent1 = new Intent(context, GuideActivity.class);
                    intent1.putExtra("type_guide", AppConstants.GUIDE_MY_VOCAB);
                    context.startActivity(intent1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at three, matching types 0, 1 and 2 handled in bindItem.
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cn)
        ImageView ivBackground;
        @BindView(R.id.le)
        TextView tvTypeLearn;
        @BindView(R.id.ko)
        TextView tvPlay;
        @BindView(R.id.a8)
        LottieAnimationView aniPlay;
        @BindView(R.id.dy)
        ImageView ivTip;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            setIsRecyclable(true);
            ButterKnife.bind(this, itemView);
        }
    }
}

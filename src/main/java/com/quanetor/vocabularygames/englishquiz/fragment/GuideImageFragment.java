/*
 * Page showing one numbered guide step: a number on a background drawable, a text, and an image
 * loaded with Glide. Values arrive through setData and are applied to the views in onCreateView.
 * The views are released in onDestroyView through the stored Unbinder.
 */
package com.quanetor.vocabularygames.englishquiz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;

public class GuideImageFragment extends Fragment {
    Unbinder unbinder;
    String text;

    int number, imageRes, background;

    @BindView(R.id.k0)
    TextView tvGuide;
    @BindView(R.id.ki)
    TextView tvNumber;
    @BindView(R.id.d0)
    ImageView ivGuide;


    /**
     * Must run before onCreateView, which reads these fields. Without it the number shows as 0 and
     * the text is null.
     */
    public void setData(int res, int background, int num, String text) {
        this.text = text;
        this.number = num;
        this.imageRes = res;
        this.background = background;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bh, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvNumber.setText(String.valueOf(number));
        tvNumber.setBackgroundResource(background);
        tvGuide.setText(text);
        Glide.with(this).load(imageRes).into(ivGuide);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not keep views of a destroyed layout.
        unbinder.unbind();
    }
}

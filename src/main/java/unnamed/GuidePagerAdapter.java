package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.fragment.GuideImageFragment;

/**
 * The pages of a picture guide: one per step of the guide type's text list, numbered from 1.
 * Type GUIDE_MY_VOCAB is the vocabulary topics guide, GUIDE_VIDEO the video guide, any other the quiz
 * guide.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private final String[] steps;
    private final int image;

    public GuidePagerAdapter(Context context, FragmentManager fragmentManager, int type) {
        super(fragmentManager);
        if (type == AppConstants.GUIDE_MY_VOCAB) {
            steps = context.getResources().getStringArray(R.array.guide_my_vocab);
            image = R.drawable.guide_my_vocab;
        } else if (type == AppConstants.GUIDE_VIDEO) {
            steps = context.getResources().getStringArray(R.array.guide_video);
            image = R.drawable.guide_video;
        } else {
            steps = context.getResources().getStringArray(R.array.guide_quiz);
            image = R.drawable.guide_quiz;
        }
    }

    @Override
    public Fragment getItem(int position) {
        GuideImageFragment fragment = new GuideImageFragment();
        fragment.setData(image, R.drawable.al, position + 1, steps[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        return steps.length;
    }
}

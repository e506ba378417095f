package unnamed;

import com.quanetor.vocabularygames.englishquiz.EngActivity;

public class FinishRunnable implements Runnable {

    final EngActivity activity;

    public FinishRunnable(final EngActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

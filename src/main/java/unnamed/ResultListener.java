package unnamed;

import android.support.annotation.Nullable;

public interface ResultListener {
    void onResult(@Nullable Result result);
}

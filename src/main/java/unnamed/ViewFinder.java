package unnamed;

import android.support.annotation.IdRes;
import android.view.View;

import butterknife.internal.Utils;

/**
 * The view look-ups the *_ViewBinding classes use, handed on to ButterKnife's own.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Throws IllegalStateException naming the field when the view is missing.
     */
    public static <T> T findRequiredViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Returns null when the view is missing.
     */
    public static <T> T findOptionalViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}

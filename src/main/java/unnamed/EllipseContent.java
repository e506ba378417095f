package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * Builds the path of an ellipse.
 */
public class EllipseContent  implements PathContent, KeyframeAnimation.AnimationListener, KeyPathElementContent {
    private final String name;
    private final LottieDrawable lottieDrawable;
    private final KeyframeAnimation<?, PointF> sizeAnimation;
    private final KeyframeAnimation<?, PointF> positionAnimation;
    private final EllipseShape ellipseData;

    /**
     * Reused across frames and rebuilt only after an animation or trim update clears isPathValid.
     */
    private final Path path = new Path();
    private boolean isPathValid;
    @Nullable private TrimPathContent trimPath;


    public EllipseContent(LottieDrawable lottieDrawable, BaseLayer layer, EllipseShape ellipseData) {
        this.name = ellipseData.getName();
        this.lottieDrawable = lottieDrawable;

        sizeAnimation = ellipseData.getSize().createAnimation();
        positionAnimation = ellipseData.getPosition().createAnimation();
        this.ellipseData = ellipseData;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);
        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    /**
     * Called by the size and position animations, and by the trim path that setContents subscribes
     * to.
     */
    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    private void invalidatePath() {
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only trims of type Simultaneously earlier in the list apply. If several qualify, the
        // last one wins, though each keeps this as a listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();

        // Size is the full width and height, so 100 x 60 gives halves of 50 and 30.
        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // Magic number for drawing a circle with 4 bezier curves.
        float controlPointRatio = 0.55228f;
        // 0.55228 approximates 4(√2−1)/3. With halves of 50 and 30, the control offsets are 27.614
        // horizontally and 16.568 vertically.
        float controlPointHeight = controlPointRatio * halfHeight;
        float controlPointWidth = controlPointRatio * halfWidth;
        path.reset();
        // Both directions start at the top point. The normal order runs top, right, bottom, left,
        // and the reversed order runs top, left, bottom, right, which changes where a trim starts
        // cutting.
        if (ellipseData.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - controlPointWidth, -halfHeight, -halfWidth, 0 - controlPointHeight,
                    -halfWidth, 0);

            path.cubicTo(-halfWidth, 0 + controlPointHeight, 0 - controlPointWidth, halfHeight,
                    0, halfHeight);
            path.cubicTo(0 + controlPointWidth, halfHeight, halfWidth, 0 + controlPointHeight,
                    halfWidth, 0);

            path.cubicTo(halfWidth, 0 - controlPointHeight, 0 + controlPointWidth, -halfHeight, 0,
                    -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + controlPointWidth, -halfHeight, halfWidth, 0 - controlPointHeight,
                    halfWidth, 0);

            path.cubicTo(halfWidth, 0 + controlPointHeight, 0 + controlPointWidth, halfHeight,
                    0, halfHeight);
            path.cubicTo(0 - controlPointWidth, halfHeight, -halfWidth, 0 + controlPointHeight,
                    -halfWidth, 0);

            path.cubicTo(-halfWidth, 0 - controlPointHeight, 0 - controlPointWidth, -halfHeight, 0,
                    -halfHeight);
        }

        // The outline is built around the origin and then shifted, so the position is the
        // ellipse's centre.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();
        // Trimming comes after the shift and close, so it cuts the final outline.
        PathUtils.applyTrimPathIfNeeded(path, trimPath);

        isPathValid = true;
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void setValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only size and position can be overridden, and other properties are ignored. Both
        // callbacks must yield PointF values.
        if (property == PropertyKeys.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback((ValueCallback<PointF>) callback);
        } else if (property == PropertyKeys.POSITION) {
            positionAnimation.setValueCallback((ValueCallback<PointF>) callback);
        }
    }
}

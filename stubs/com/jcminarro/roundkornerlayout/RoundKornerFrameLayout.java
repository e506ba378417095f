/* Stand-in for the RoundKornerLayouts library (com.jcminarro), which no registry serves: only the members this app calls. */
package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose background and children are clipped to a rectangle with 16dp rounded
 * corners.
 */
public class RoundKornerFrameLayout extends FrameLayout {

    private static final float CORNER_RADIUS_DP = 16f;

    private final Path clipPath = new Path();
    private float cornerRadius;

    public RoundKornerFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundKornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundKornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // draw() must run even without a background so the clip applies to the children.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}

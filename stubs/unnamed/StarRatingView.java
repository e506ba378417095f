/* Stand-in for the base class of the SimpleRatingBar library (com.willy.ratingbar), which no registry serves: only the members this app calls. */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars (gold when filled, grey when empty). Touching or dragging sets a whole-star
 * rating from the x position, 0 to 5, and reports changes to a {@link RatingChangeListener}.
 */
public class StarRatingView extends View {

    /** Notified whenever the rating changes through touch. */
    public interface RatingChangeListener {
        void onRatingChange(StarRatingView ratingBar, float rating);
    }

    private static final int NUM_STARS = 5;
    private static final float STAR_SIZE_DP = 40f;
    private static final int FILLED_COLOR = 0xFFFFC107;
    private static final int EMPTY_COLOR = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starSize;
    private float rating;
    private RatingChangeListener listener;

    public StarRatingView(Context context) {
        super(context);
        init(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        starSize = STAR_SIZE_DP * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public void setOnRatingChangeListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (NUM_STARS * starSize) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    /** Width of the slot each star occupies; the intrinsic star size before the first layout. */
    private float slotWidth() {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        return inner > 0 ? inner / (float) NUM_STARS : starSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotWidth();
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(slot, innerHeight) * 0.45f;
        float cy = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            paint.setColor(i < rating ? FILLED_COLOR : EMPTY_COLOR);
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, paint);
        }
    }

    /** Five-pointed star centred on (cx, cy), inner radius 40% of the outer one. */
    private void buildStar(float cx, float cy, float outer) {
        starPath.reset();
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI * k / 5 - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setRatingFromX(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setRatingFromX(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setRatingFromX(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Whole stars: left of the first star gives 0, anywhere over star n gives n. */
    private void setRatingFromX(float x) {
        float offset = x - getPaddingLeft();
        int stars = offset <= 0 ? 0 : Math.min(NUM_STARS, (int) (offset / slotWidth()) + 1);
        if (stars != rating) {
            rating = stars;
            onStarTouched(stars);
            invalidate();
            if (listener != null) {
                listener.onRatingChange(this, rating);
            }
        }
    }

    /** Hook for variants that animate the touched star; index is 1-based, 0 when none. */
    protected void onStarTouched(int star) {
    }
}

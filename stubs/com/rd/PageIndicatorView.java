/* Stand-in for the PageIndicatorView library (com.rd), which no registry serves: only the members this app calls. */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorAnimation;
import unnamed.IndicatorSavedState;
import unnamed.ValueController;

/**
 * One dot per page of a ViewPager. The selected dot fades to the selected colour (and the
 * previous one back to the unselected colour) through {@link ColorAnimation}; the selection
 * survives state save/restore through {@link IndicatorSavedState}.
 */
public class PageIndicatorView extends View
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener,
        ValueController.UpdateListener {

    private static final int UNSELECTED_COLOR = 0x66FFFFFF;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final long ANIMATION_DURATION = 350;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };
    private ColorAnimation colorAnimation;
    private float radius;
    private float spacing;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int count;
    private int selection;
    private int lastSelection = -1;
    private int selectingColor = SELECTED_COLOR;
    private int unselectingColor = UNSELECTED_COLOR;

    public PageIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This stub never reads the AttributeSet, so the radius, spacing and colours are fixed. The
     * library reads such options from its XML attributes.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
        colorAnimation = new ColorAnimation(this);
        colorAnimation.setDuration(ANIMATION_DURATION);
        colorAnimation.setColors(UNSELECTED_COLOR, SELECTED_COLOR);
    }

    /** Follows the pager's selected page and its adapter's page count. */
    public void setViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(this);
            observeAdapter(pager.getAdapter());
            selection = pager.getCurrentItem();
        } else {
            observeAdapter(null);
        }
        lastSelection = -1;
        updateCount();
    }

    /** Index of the selected page. */
    public int getSelection() {
        return selection;
    }

    /** Number of pages in the pager's adapter (0 without one). */
    public int getCount() {
        return observedAdapter != null ? observedAdapter.getCount() : 0;
    }

    private void observeAdapter(@Nullable PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    private void updateCount() {
        int newCount = observedAdapter != null ? observedAdapter.getCount() : 0;
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        invalidate();
    }

    private void select(int position) {
        if (position == selection) {
            return;
        }
        // Finish any running fade first; its last frame belongs to the previous pair of dots.
        colorAnimation.end();
        lastSelection = selection;
        selection = position;
        // The new dot starts unselected and the previous one selected; the animation swaps them.
        selectingColor = UNSELECTED_COLOR;
        unselectingColor = SELECTED_COLOR;
        colorAnimation.start();
        invalidate();
    }

    @Override
    public void onColorUpdated(int color, int colorReverse) {
        selectingColor = color;
        unselectingColor = colorReverse;
        invalidate();
    }

    /**
     * Scroll offsets are ignored in this stub, so dots change only on page selection. The library
     * can animate the dots while dragging when its interactive animation is enabled.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        observeAdapter(newAdapter);
        selection = pager.getCurrentItem();
        lastSelection = -1;
        updateCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dots = count * 2 * radius + Math.max(0, count - 1) * spacing;
        int width = (int) Math.ceil(dots) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dots = count * 2 * radius + Math.max(0, count - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (innerWidth - dots) / 2f + radius;
        float y = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < count; i++) {
            int color = UNSELECTED_COLOR;
            if (i == selection) {
                color = selectingColor;
            } else if (i == lastSelection) {
                color = unselectingColor;
            }
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        IndicatorSavedState state = new IndicatorSavedState(super.onSaveInstanceState());
        state.setSelectedPosition(selection);
        state.setCurrentPosition(selection);
        state.setScrollPosition(selection);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof IndicatorSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        IndicatorSavedState saved = (IndicatorSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        selection = saved.getSelectedPosition();
        lastSelection = -1;
        selectingColor = SELECTED_COLOR;
        unselectingColor = UNSELECTED_COLOR;
        invalidate();
    }
}

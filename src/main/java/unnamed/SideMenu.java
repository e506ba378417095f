/*
 * A FrameLayout that stacks a menu container under the screen content and slides and scales the
 * content aside to reveal it. The opened flag drives both animations, touch interception and the
 * saved state. SideMenuBuilder creates it, fills the menu container and places it in the
 * activity's content view.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quanetor.vocabularygames.englishquiz.R;

/**
 * The root of a screen with a side menu: the menu lies behind the content, and opening it moves
 * the content aside and shrinks it.
 */
public class SideMenu extends FrameLayout {
    private static final long DURATION = 250;
    private final FrameLayout menuContainer;
    private final View content;
    /**
     * Pixels, converted once from dp; for example, 180 dp at density 2 gives 360.
     */
    private final float dragDistance;
    private final float rootScale;
    private final boolean contentClickable;
    private boolean opened;

    SideMenu(Context context, View content, int dragDistanceDp, float rootScale, boolean contentClickable) {
        super(context);
        setId(R.id.side_menu);
        this.content = content;
        this.dragDistance = dragDistanceDp * getResources().getDisplayMetrics().density;
        this.rootScale = rootScale;
        this.contentClickable = contentClickable;
        menuContainer = new FrameLayout(context);
        // Hidden until openMenu, so the covered menu takes no touches.
        menuContainer.setVisibility(INVISIBLE);
        addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last so the content draws over the menu.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    FrameLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * Holds both the menu and the content.
     */
    public View getLayout() {
        return this;
    }

    public void openMenu() {
        opened = true;
        menuContainer.setVisibility(VISIBLE);
        // Pivot at the left edge and mid height, so scaling keeps the content's left edge where
        // the translation puts it and shrinks it evenly top and bottom.
        content.setPivotX(0);
        content.setPivotY(getHeight() / 2f);
        content.animate().translationX(dragDistance).scaleX(rootScale).scaleY(rootScale).setDuration(DURATION).start();
    }

    public void closeMenu() {
        opened = false;
        content.animate().translationX(0).scaleX(1).scaleY(1).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Reopening during the close animation sets opened again, and this check then
                // keeps the menu visible.
                if (!opened) {
                    menuContainer.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    /**
     * While the menu is open and the content takes no taps, a tap on the content closes the menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The threshold is the content's shifted left edge, so only touches on the moved content
        // are taken. Touches over the uncovered menu strip go through to the menu.
        return opened && !contentClickable && event.getX() >= content.getLeft() + content.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeMenu();
        }
        // Returning true while open consumes the whole gesture, so its ACTION_UP arrives here.
        return opened;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The superclass state is nested under its own key and unwrapped on restore.
        state.putParcelable("super", super.onSaveInstanceState());
        state.putBoolean("opened", opened);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // Reopens through the animation, starting from the closed position.
        if (bundle.getBoolean("opened")) {
            openMenu();
        }
    }
}

package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a menu layout behind the activity's content. Call build after setContentView.
 */
public class SideMenuBuilder {
    private final Activity activity;
    private int dragDistance = 180;
    private float rootScale = 1f;
    private boolean menuOpened;
    private boolean contentClickable = true;
    private Bundle savedState;
    private int menuLayout;

    public SideMenuBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * How far the content moves aside when the menu opens, in dp.
     */
    public SideMenuBuilder setDragDistance(int dp) {
        this.dragDistance = dp;
        return this;
    }

    /**
     * The content's scale while the menu is open.
     */
    public SideMenuBuilder setRootScale(float scale) {
        this.rootScale = scale;
        return this;
    }

    public SideMenuBuilder setMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    /**
     * Whether the content takes taps while the menu is open. When it doesn't, a tap on it closes
     * the menu.
     */
    public SideMenuBuilder setContentClickable(boolean clickable) {
        this.contentClickable = clickable;
        return this;
    }

    /**
     * The activity's saved state. When there is one, the menu comes back as it was left instead
     * of as setMenuOpened says.
     */
    public SideMenuBuilder setSavedState(Bundle savedState) {
        this.savedState = savedState;
        return this;
    }

    public SideMenuBuilder setMenuLayout(@LayoutRes int layout) {
        this.menuLayout = layout;
        return this;
    }

    public SideMenu build() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        SideMenu sideMenu = new SideMenu(activity, content, dragDistance, rootScale, contentClickable);
        LayoutInflater.from(activity).inflate(menuLayout, sideMenu.getMenuContainer(), true);
        contentParent.addView(sideMenu);
        if (savedState == null && menuOpened) {
            sideMenu.openMenu();
        }
        return sideMenu;
    }
}

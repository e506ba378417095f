package unnamed;

import android.content.Context;
import android.view.View;

import co.ceryle.fitgridview.FitGridAdapter;

/**
 * Base of the game grids' adapters: each cell is inflated from the given layout at its grid size
 * and handed to bindView.
 */
public abstract class BaseGameAdapter extends FitGridAdapter {

    public BaseGameAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public abstract void bindView(int position, View view);

    @Override
    public void onBindView(int position, View view) {
        bindView(position, view);
    }
}

/* Stand-in for the FitGridView library (co.ceryle), which no registry serves: only the members this app calls. */
package co.ceryle.fitgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter for {@link FitGridView}: one cell per grid slot (rows x columns), each inflated from a
 * single item layout and sized to the cell size the grid pushes in.
 */
public abstract class FitGridAdapter extends BaseAdapter {

    private final Context context;
    private final int itemLayoutRes;
    private int numRows;
    private int numColumns;
    private int cellWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FitGridAdapter(Context context, int itemLayoutRes) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
    }

    /** Fills a freshly inflated cell view for the given position. */
    public abstract void onBindView(int position, View view);

    /** Called by FitGridView.update with the grid shape and the size of one cell in pixels. */
    void setGridShape(int rows, int columns, int width, int height) {
        numRows = rows;
        numColumns = columns;
        cellWidth = width;
        cellHeight = height;
    }

    @Override
    public int getCount() {
        return numRows * numColumns;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always a fresh view, so a rebind after notifyDataSetChanged never shows stale state.
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        view.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        onBindView(position, view);
        return view;
    }
}

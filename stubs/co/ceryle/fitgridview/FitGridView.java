/* Stand-in for the FitGridView library (co.ceryle), which no registry serves: only the members this app calls. */
package co.ceryle.fitgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A non-scrolling grid of rows x columns cells that exactly fill the view. Call
 * {@link #setNumRows}, {@link #setNumColumns} and {@link #update} to change the shape; the cell
 * size is recomputed whenever the view is resized.
 */
public class FitGridView extends GridView {

    private FitGridAdapter fitGridAdapter;
    private int numRows = 1;
    // No initialiser: GridView's constructor already sets it through setNumColumns.
    private int numColumns;

    public FitGridView(Context context) {
        super(context);
        init();
    }

    public FitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Stores the adapter and shows it with the current shape. */
    public void setFitGridAdapter(FitGridAdapter adapter) {
        fitGridAdapter = adapter;
        update();
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    /** Pushes the shape and cell size into the adapter and rebuilds every cell. */
    public void update() {
        int columns = Math.max(1, numColumns);
        int rows = Math.max(1, numRows);
        super.setNumColumns(columns);
        if (fitGridAdapter == null) {
            return;
        }
        int cellWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight()
                - getHorizontalSpacing() * (columns - 1);
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom()
                - getVerticalSpacing() * (rows - 1);
        if (innerWidth > 0 && innerHeight > 0) {
            // Rounded down, so rows x cellHeight never exceeds the view and all cells stay visible.
            cellWidth = innerWidth / columns;
            cellHeight = innerHeight / rows;
        }
        fitGridAdapter.setGridShape(rows, columns, cellWidth, cellHeight);
        setAdapter(fitGridAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitGridAdapter != null) {
            update();
        }
    }
}

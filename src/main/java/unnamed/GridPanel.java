/*
 * Lays out Swing child components in a fixed grid of columns and rows, where each cell holds at
 * most one ComponentSpan carrying its component, stretch preferences, alignment and computed cell
 * size. Components enter through add, which fills cells in row-major order from a cursor, or
 * through placeComponent and placeConstrained at explicit coordinates. doLayout then fills empty
 * cells, sizes each row and column to its largest preferred size, and grows or shrinks the rows
 * and columns of stretch priority 6 and then 5 toward the panel's real size within the components'
 * minimum and maximum sizes. Last, it sizes and positions every component from the per-cell sizes.
 * The cells array, rowHeights, columnWidths and the per-cell rowHeight and columnWidth copies are
 * shared state that setRowHeight and setColumnWidth keep in step.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.PrintStream;

import javax.swing.JPanel;

/**
 * Implements ComponentPreferences itself, so a GridPanel nested inside another reports the largest
 * stretch priorities of its own children. Cells are indexed cells[row][column] everywhere in this
 * class.
 */
public class GridPanel extends JPanel implements ComponentPreferences, LayoutMarker {
    /**
     * Pixel gap between neighbouring columns and rows; it is counted columns - 1 and rows - 1
     * times in every size and position sum.
     */
    public int gap = 3;
    public int columns;
    public int rows;
    public ComponentSpan[][] cells = new ComponentSpan[0][0];
    /**
     * Field initializers run before the constructor body, when rows and columns are still 0, so
     * rowHeights and columnWidths are empty until doLayout replaces them with arrays of the
     * current size.
     */
    public int[] rowHeights = new int[rows];
    public int[] columnWidths = new int[columns];
    public int offsetX = 0;
    public int offsetY = 0;
    public Component labelComponent = null;
    public Component fieldComponent = null;
    /**
     * Next free cell used by add; advanceCursor moves it in row-major order.
     */
    public int cursorColumn = 0;
    public int cursorRow = 0;
    /**
     * Pending span for the next placement, -1 in both directions until setSpan is called; each
     * placement stores it and then clears it.
     */
    public int spanX = -1;
    public int spanY = -1;
    public boolean spanSet = false;
    /**
     * Excluded from Java serialization; when null, log prints nothing.
     */
    public transient PrintStream debugStream = null;
    /**
     * Lets invalidate register the panel with ComponentSizes only once until applyLayout sets the
     * flag again.
     */
    public boolean needsInvalidate = true;

    /**
     * Resizes the grid while keeping entries in the region both sizes share. Example: going from
     * 4x3 to 2x3 copies columns 0 and 1 and removes from the panel the components in columns 2 and
     * 3 of every old row.
     */
    public void setGridSize(int columns, int rows) {
        ComponentSpan[][] tmp = new ComponentSpan[rows][columns];
        // Both bounds are needed so neither the old nor the new array is read or written past its
        // end.
        for (int j = 0; (j < this.rows) && (j < rows); j++) {
            for (int i = 0; (i < this.columns) && (i < columns); i++) {
                tmp[j][i] = cells[j][i];
            }
        }

        // This pass must run before this.cells is replaced, because getComponentAt reads the old
        // array.
        if (columns < this.columns) {
            for (int j = 0; j < this.rows; j++) {
                for (int i = columns; i < this.columns; i++) {
                    Component c = getComponentAt(i, j);
                    if (c != null) {
                        remove(c);
                    }
                }
            }
        }
        if (rows < this.rows) {
            // Column bounds are kept to both widths so cells already handled by the column pass
            // above are not read again.
            for (int j = rows; j < this.rows; j++) {
                for (int i = 0; (i < columns) && (i < this.columns); i++) {
                    Component c = getComponentAt(i, j);
                    if (c != null) {
                        remove(c);
                    }
                }
            }
        }
        // The new counts and array take effect together, after all removals; rowHeights and
        // columnWidths keep their old sizes until the next doLayout.
        this.columns = columns;
        this.rows = rows;
        this.cells = tmp;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public void setDebugStream(PrintStream s) {
        this.debugStream = s;
    }

    public void log(String s) {
        if (this.debugStream != null) {
            this.debugStream.println(s);
        }
    }

    /**
     * Wraps to column 0 of the next row after the last column. Example: with 3 columns, cursor (2,
     * 0) becomes (0, 1). The row is not bounded here, so once the cursor leaves the grid the next
     * add indexes past cells and throws ArrayIndexOutOfBoundsException.
     */
    private void advanceCursor() {
        this.cursorColumn++;
        if (this.cursorColumn >= this.columns) {
            this.cursorColumn = 0;
            this.cursorRow++;
        }
    }

    private void resetSpan() {
        this.spanX = -1;
        this.spanY = -1;
        this.spanSet = false;
    }

    /**
     * Applies only to the next placement; add and placeAtCursor clear it afterwards through
     * resetSpan.
     */
    public void setSpan(int cols, int rows) {
        this.spanX = cols;
        this.spanY = rows;
        this.spanSet = true;
    }

    /**
     * Places the component at the cursor with the pending span, then moves the cursor and clears
     * the span; the order matters, since placement reads both before they change.
     */
    public Component add(Component comp) throws RuntimeException {
        placeComponent(comp, this.cursorColumn, this.cursorRow, this.spanX, this.spanY);
        advanceCursor();
        resetSpan();
        return comp;
    }

    /**
     * Overrides Container.add(Component, int), which takes a child-list index rather than a cell,
     * so the grid refuses it.
     */
    public Component add(Component comp, int index) throws RuntimeException {
        throw new RuntimeException("cannot add Component to grid" +
                " without grid coordinates");
    }

    /**
     * Only a ComponentPreferences constraint is kept with the cell; any other constraint object is
     * ignored and the component is placed as in add(Component).
     */
    public void add(Component comp, Object constraints) throws RuntimeException {
        if ((constraints instanceof ComponentPreferences)) {
            placeConstrained(comp, (ComponentPreferences)constraints, this.cursorColumn, this.cursorRow, this.spanX, this.spanY);
        } else {
            placeComponent(comp, this.cursorColumn, this.cursorRow, this.spanX, this.spanY);
        }
        advanceCursor();
        resetSpan();
    }

    public void add(Component comp, Object constraints, int index) throws RuntimeException {
        throw new RuntimeException("cannot add Component to grid" +
                " without grid coordinates");
    }

    public Component add(String name, Component comp) throws RuntimeException {
        throw new RuntimeException("cannot add Component to grid" +
                " without grid coordinates");
    }

    /**
     * Places at the given x (column) and y (row); the cursor is neither read nor moved, only the
     * pending span is consumed and cleared.
     */
    public Component placeAtCursor(Component comp, int x, int y)
            throws ArrayIndexOutOfBoundsException {
        placeComponent(comp, x, y, this.spanX, this.spanY);
        resetSpan();
        return comp;
    }

    /**
     * Stores the component and a two-element span {xSpan, ySpan} in a new ComponentSpan at
     * cells[y][x], then adds it to the panel as a child. Coordinates outside the grid throw before
     * super.add runs, so the panel's child list is left unchanged. A later placement at the same
     * cell replaces the ComponentSpan there.
     */
    public Component placeComponent(Component comp, int x, int y, int xSpan, int ySpan)
            throws ArrayIndexOutOfBoundsException {
        int[] span = new int[2];
        span[0] = xSpan;
        span[1] = ySpan;
        this.cells[y][x] = new ComponentSpan(comp, span);
        super.add(comp);
        return comp;
    }

    /**
     * Same as placeComponent, except the ComponentSpan also receives the caller's
     * ComponentPreferences, which the layout reads for stretch priorities.
     */
    public Component placeConstrained(Component comp, ComponentPreferences constraints, int x, int y, int xSpan, int ySpan)
            throws ArrayIndexOutOfBoundsException {
        int[] span = new int[2];
        span[0] = xSpan;
        span[1] = ySpan;
        this.cells[y][x] = new ComponentSpan(comp, constraints, span);
        super.add(comp);
        return comp;
    }

    /**
     * Overrides Container.getComponentAt(int, int) with grid meaning: x is a column and y a row,
     * not pixel coordinates. Returns null for an empty cell.
     */
    public Component getComponentAt(int x, int y) {
        if (this.cells[y][x] != null) {
            return this.cells[y][x].component;
        }
        return null;
    }

    /**
     * Searches row by row and returns {column, row} of the first cell whose component is the same
     * object, or null when none matches.
     */
    public int[] locate(Component comp) {
        for (int j = 0; j < this.rows; j++) {
            for (int i = 0; i < this.columns; i++) {
                if ((this.cells[j][i] != null) &&
                        (this.cells[j][i].component == comp)) {
                    int[] coords = new int[2];
                    coords[0] = i;
                    coords[1] = j;
                    return coords;
                }
            }
        }
        return null;
    }

    /**
     * Changes the alignment only when the cell has an entry, but still revalidates and repaints.
     * applyLayout reads 1 as left, 2 as right and 3 as centred.
     */
    public void setAlignmentX(int x, int y, int align) {
        if (this.cells[y][x] != null) {
            this.cells[y][x].setAlignmentX(align);
        }
        revalidate();
        repaint();
    }

    /**
     * For vertical alignment applyLayout reads 4 as top, 5 as bottom and 3 as centred.
     */
    public void setAlignmentY(int x, int y, int align) {
        if (this.cells[y][x] != null) {
            this.cells[y][x].setAlignmentY(align);
        }
        revalidate();
        repaint();
    }

    /**
     * Overrides the older Container.layout entry point so it runs the same pass as doLayout.
     */
    public void layout() {
        doLayout();
    }

    public void doLayout() throws RuntimeException {
        // Must come first: the logging loops and setRowHeight and setColumnWidth read fields of
        // every cell without null checks, so each null cell becomes an empty ComponentSpan.
        ensureCells();

        // rowPrefs receives each row's stretch priority, and rowHeights its starting height, both
        // filled by computeRowHeights.
        int[] rowPrefs = new int[this.rows];
        this.rowHeights = new int[this.rows];

        computeRowHeights(rowPrefs, this.rowHeights);


        LicenseNagThread.ensureRunning();

        int[] columnPrefs = new int[this.columns];
        this.columnWidths = new int[this.columns];

        computeColumnWidths(columnPrefs, this.columnWidths);

        // The log calls do nothing unless setDebugStream has set a stream.
        log("***Size of Cells W/O Analysis***");
        log("***in (width, height) [xstretching,ystretching] format***");
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                log("(" + this.cells[r][c].columnWidth + ", " + this.cells[r][c].rowHeight + ") [" + columnPrefs[c] + "," + rowPrefs[r] + "]");
            }
        }

        int[] columnRank = new int[this.columns];
        // Seven counters, one per stretch priority 0 to 6. distributeWidth adds to them, so each
        // axis needs a fresh array.
        int[] rankHead = new int[7];
        distributeWidth(columnRank, 0, rankHead, columnPrefs);

        int[] rowRank = new int[this.rows];
        rankHead = new int[7];
        distributeHeight(rowRank, 0, rankHead, rowPrefs);

        log("***Size OF Cells  After Row/Column Analysis***");
        log("*** in (width, height) format ***");
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if (this.cells[r][c].component != null) {
                    log("(" + this.cells[r][c].columnWidth + ", " + this.cells[r][c].rowHeight + ")");
                }
            }
        }

        // Runs only after both distribute steps, because it reads the final columnWidth and
        // rowHeight of each cell.
        applyLayout();

        log("***Final Sizes and Position of Components***");
        log("***in (x, y) (width, height) format ***");
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if (this.cells[r][c].component != null) {
                    log("(" + this.cells[r][c].component.getX() + ", " + this.cells[r][c].component.getY() + ") (" + this.cells[r][c].component.getWidth() + ", " + this.cells[r][c].component.getHeight() + ")");
                }
            }
        }

        log("***Final Sizes of Cells***");
        log("** in (width, height) format ***");
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if (this.cells[r][c].component != null) {
                    log("(" + this.cells[r][c].columnWidth + ", " + this.cells[r][c].rowHeight + ")");
                }
            }
        }
    }

    /**
     * Keeps columnWidths and the columnWidth of every cell in the column equal, because
     * applyLayout reads columnWidth.
     */
    private void setColumnWidth(int col, int width) {
        // Each cell's copy is read by applyLayout for fill and alignment, so updating only the
        // array would leave components sized to the old width.
        this.columnWidths[col] = width;
        for (int j = 0; j < this.rows; j++) {
            this.cells[j][col].columnWidth = width;
        }
    }

    /**
     * Keeps rowHeights and the rowHeight of every cell in the row equal.
     */
    private void setRowHeight(int row, int height) {
        this.rowHeights[row] = height;
        for (int i = 0; i < this.columns; i++) {
            this.cells[row][i].rowHeight = height;
        }
    }

    /**
     * Tallest minimum height among the row's components, 0 for an empty row; distributeHeight does
     * not shrink a row below it.
     */
    private int minRowHeight(int row) {
        int mrh = 0;
        for (int c = 0; c < this.columns; c++) {
            if (((this.cells[row][c]).component != null) &&
                    (mrh < ComponentSizes.minimumSize(this.cells[row][c].component).height)) {
                mrh = ComponentSizes.minimumSize(this.cells[row][c].component).height;
            }
        }
        return mrh;
    }

    /**
     * Tallest maximum height among the row's components, so a row may grow as far as its most
     * growable component allows.
     */
    private int maxRowHeight(int row) {
        int mrh = 0;
        for (int c = 0; c < this.columns; c++) {
            if (((this.cells[row][c]).component != null) &&
                    (mrh < ComponentSizes.maximumSize(this.cells[row][c].component).height)) {
                mrh = ComponentSizes.maximumSize(this.cells[row][c].component).height;
            }
        }
        return mrh;
    }

    /**
     * Widest minimum width in the column, the lower bound when distributeWidth shrinks it.
     */
    private int minColumnWidth(int col) {
        int mrw = 0;
        for (int r = 0; r < this.rows; r++) {
            if (((this.cells[r][col]).component != null) &&
                    (mrw < ComponentSizes.minimumSize(this.cells[r][col].component).width)) {
                mrw = ComponentSizes.minimumSize(this.cells[r][col].component).width;
            }
        }
        return mrw;
    }

    /**
     * Widest maximum width in the column, the upper bound when distributeWidth grows it.
     */
    private int maxColumnWidth(int col) {
        int mrw = 0;
        for (int r = 0; r < this.rows; r++) {
            if (((this.cells[r][col]).component != null) &&
                    (mrw < ComponentSizes.maximumSize(this.cells[r][col].component).width)) {
                mrw = ComponentSizes.maximumSize(this.cells[r][col].component).width;
            }
        }
        return mrw;
    }

    /**
     * The first call after a layout pass registers the panel with ComponentSizes and clears the
     * flag; later calls skip that step until applyLayout sets the flag again. The Swing
     * invalidation always runs.
     */
    public void invalidate() {
        if (this.needsInvalidate) {
            this.needsInvalidate = false;

            ComponentSizes.register(this);
        }
        super.invalidate();
    }

    /**
     * Height is the sum over rows of each row's tallest preferred height; width is the sum over
     * columns of each column's widest preferred width. Insets and the gaps are then added.
     * Example: columns of widest 50 and 80, gap 3, zero insets: width 50 + 80 + 3 = 133.
     */
    public Dimension getPreferredSize() {
        long heightMax = 0L;
        long widthMax = 0L;
        for (int r = 0; r < this.rows; r++) {
            int rowMax = 0;
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.preferredSize(this.cells[r][c].component).height > rowMax)) {
                    rowMax = ComponentSizes.preferredSize(this.cells[r][c].component).height;
                }
            }
            // Each running total is capped at 1,000,000, so large component sizes cannot overflow
            // the int Dimension built below.
            heightMax = Math.min(heightMax + rowMax, 1000000L);
        }
        for (int c = 0; c < this.columns; c++) {
            int rowMax = 0;
            for (int r = 0; r < this.rows; r++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.preferredSize(this.cells[r][c].component).width > rowMax)) {
                    rowMax = ComponentSizes.preferredSize(this.cells[r][c].component).width;
                }
            }
            widthMax = Math.min(widthMax + rowMax, 1000000L);
        }
        return new Dimension((int)Math.min(widthMax + (getInsets().left + getInsets().right + (this.columns - 1) * this.gap), 1000000L), (int)Math.min(heightMax + (getInsets().top + getInsets().bottom + (this.rows - 1) * this.gap), 1000000L));
    }

    /**
     * Same sums as getPreferredSize, built from the components' maximum sizes.
     */
    public Dimension getMaximumSize() {
        long heightMax = 0L;
        long widthMax = 0L;
        for (int r = 0; r < this.rows; r++) {
            int rowMax = 0;
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.maximumSize(this.cells[r][c].component).height > rowMax)) {
                    rowMax = ComponentSizes.maximumSize(this.cells[r][c].component).height;
                }
            }
            heightMax = Math.min(heightMax + rowMax, 1000000L);
        }

        for (int c = 0; c < this.columns; c++) {
            int rowMax = 0;
            for (int r = 0; r < this.rows; r++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.maximumSize(this.cells[r][c].component).width > rowMax)) {
                    rowMax = ComponentSizes.maximumSize(this.cells[r][c].component).width;
                }
            }
            widthMax = Math.min(widthMax + rowMax, 1000000L);
        }
        return new Dimension((int)Math.min(widthMax + (getInsets().left + getInsets().right + (this.columns - 1) * this.gap), 1000000L), (int)Math.min(heightMax + (getInsets().top + getInsets().bottom + (this.rows - 1) * this.gap), 1000000L));
    }

    /**
     * Same sums again, built from minimum sizes; this is the smallest space in which every row and
     * column meets its largest minimum.
     */
    public Dimension getMinimumSize() {
        long heightMax = 0L;
        long widthMax = 0L;
        for (int r = 0; r < this.rows; r++) {
            int rowMax = 0;
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.minimumSize(this.cells[r][c].component).height > rowMax)) {
                    rowMax = ComponentSizes.minimumSize(this.cells[r][c].component).height;
                }
            }
            heightMax = Math.min(heightMax + rowMax, 1000000L);
        }

        for (int c = 0; c < this.columns; c++) {
            int rowMax = 0;
            for (int r = 0; r < this.rows; r++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (ComponentSizes.minimumSize(this.cells[r][c].component).width > rowMax)) {
                    rowMax = ComponentSizes.minimumSize(this.cells[r][c].component).width;
                }
            }
            widthMax = Math.min(widthMax + rowMax, 1000000L);
        }
        return new Dimension((int)Math.min(widthMax + (getInsets().left + getInsets().right + (this.columns - 1) * this.gap), 1000000L), (int)Math.min(heightMax + (getInsets().top + getInsets().bottom + (this.rows - 1) * this.gap), 1000000L));
    }

    /**
     * Only stores the value; it takes effect at the next doLayout.
     */
    public void setGap(int g) {
        this.gap = g;
    }

    public int getGap() {
        return this.gap;
    }

    /**
     * Adds the values with the running total capped at 1,000,000; the int cast truncates each
     * step, so the double result holds a whole number.
     */
    public static double sum(int[] values) {
        double result = 0.0D;
        for (int i = 0; i < values.length; i++) {
            result = (int) Math.min((long) result + values[i], 1000000L);
        }
        return result;
    }

    /**
     * Left edge of a column: left inset plus the width and a gap for each column before it.
     * Example: inset 5, widths {40, 60}, gap 3: columnX(2) = 5 + 40 + 3 + 60 + 3 = 111.
     */
    private int columnX(int col) {
        int x = getInsets().left;
        for (int c = 0; c < col; c++) {
            x = (int) Math.min((long) (int) Math.min((long) x + this.columnWidths[c], 1000000L) + this.gap, 1000000L);
        }
        return x;
    }

    /**
     * Top edge of a row, built like columnX from the top inset, rowHeights and gaps.
     */
    private int rowY(int row) {
        int y = getInsets().top;
        for (int r = 0; r < row; r++) {
            y = (int) Math.min((long) (int) Math.min((long) y + this.rowHeights[r], 1000000L) + this.gap, 1000000L);
        }
        return y;
    }

    /**
     * Largest X stretch priority among occupied cells, 0 when the grid is empty; an outer
     * GridPanel uses it to rank the column holding this panel.
     */
    public int getXPreference() {
        int xPref = 0;
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (this.cells[r][c].preferences.getXPreference() > xPref)) {
                    xPref = this.cells[r][c].preferences.getXPreference();
                }
            }
        }
        return xPref;
    }

    /**
     * Largest Y stretch priority among occupied cells, 0 when the grid is empty.
     */
    public int getYPreference() {
        int yPref = 0;
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        ((this.cells[r][c]).component != null) &&
                        (this.cells[r][c].preferences.getYPreference() > yPref)) {
                    yPref = this.cells[r][c].preferences.getYPreference();
                }
            }
        }
        return yPref;
    }

    /**
     * labelComponent and fieldComponent are only read in this class. They stay null unless a caller
     * sets the public fields.
     */
    public Component getLabelComponent() {
        return this.labelComponent;
    }

    /**
     * Reads the public field fieldComponent, null unless a caller assigned it.
     */
    public Component getFieldComponent() {
        return this.fieldComponent;
    }

    /**
     * Fills every null cell with an empty ComponentSpan, so after this no cell in the grid is
     * null.
     */
    private void ensureCells() {
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if (this.cells[r][c] == null) {
                    this.cells[r][c] = new ComponentSpan();
                }
            }
        }
    }

    /**
     * A row's height is the tallest preferred height in it, or 0 if the row has no components.
     * Every cell in the row receives it in rowHeight, so ensureCells must have run first.
     */
    private void computeRowHeights(int[] rowPrefs, int[] rowHeights) {
        for (int r = 0; r < this.rows; r++) {
            // Held as a double so it can be compared with the int heights directly; the cast below
            // truncates it again.
            double maxRheight = 0.0D;
            int maxRstretching = 0;
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        (this.cells[r][c].component != null)) {
                    if (ComponentSizes.preferredSize(this.cells[r][c].component).height > maxRheight) {
                        maxRheight = ComponentSizes.preferredSize(this.cells[r][c].component).height;
                    }

                    if (this.cells[r][c].preferences.getYPreference() > maxRstretching) {
                        maxRstretching = this.cells[r][c].preferences.getYPreference();
                    }
                }
            }
            rowHeights[r] = ((int)maxRheight);
            for (int c = 0; c < this.columns; c++) {
                this.cells[r][c].rowHeight = rowHeights[r];
            }
            // The row's stretch priority is its largest YPreference, 0 for an empty row, which
            // never places it among the stretched rows 5 and 6.
            rowPrefs[r] = maxRstretching;
        }
    }

    /**
     * A column's width is the widest preferred width in it, or 0 if empty. Every cell in the
     * column receives it in columnWidth.
     */
    private void computeColumnWidths(int[] columnPrefs, int[] columnWidths) {
        for (int c = 0; c < this.columns; c++) {
            double maxCwidth = 0.0D;
            int maxCstretching = 0;
            for (int r = 0; r < this.rows; r++) {
                if ((this.cells[r][c] != null) &&
                        (this.cells[r][c].component != null)) {
                    // Dimension.getWidth returns the width as a double, truncated back to int
                    // below.
                    if (ComponentSizes.preferredSize(this.cells[r][c].component).getWidth() > maxCwidth) {
                        maxCwidth = ComponentSizes.preferredSize(this.cells[r][c].component).getWidth();
                    }

                    if (this.cells[r][c].preferences.getXPreference() > maxCstretching) {
                        maxCstretching = this.cells[r][c].preferences.getXPreference();
                    }
                }
            }
            columnWidths[c] = ((int)maxCwidth);
            for (int r = 0; r < this.rows; r++) {
                this.cells[r][c].columnWidth = columnWidths[c];
            }
            // The column's stretch priority is its largest XPreference.
            columnPrefs[c] = maxCstretching;
        }
        LicenseReminderThread.startIfUnlicensed();
    }

    private int horizontalInsets() {
        Insets ipad = getInsets();
        return ipad.left + ipad.right;
    }

    private int verticalInsets() {
        Insets ipad = getInsets();
        return ipad.top + ipad.bottom;
    }

    // Ranks columns by stretch priority, then shrinks or grows the priority 6 and 5 columns to fit the panel width.
    private void distributeWidth(int[] ranked, int nextColumn, int[] rankHead, int[] columnWeights) {
        // Writes column indexes into ranked in descending priority, 6 first, and counts each
        // priority in rankHead. Since nextColumn is 0, priority 6 columns fill ranked[0 ..
        // rankHead[6]-1] and priority 5 follows. A priority outside 0 to 6 is never ranked.
        int pos = nextColumn;
        for (int priority = 6; priority >= 0; priority--) {
            for (int i = 0; i < columnWeights.length; i++) {
                if (columnWeights[i] == priority) {
                    rankHead[priority] += 1;
                    ranked[pos] = i;
                    pos++;
                }
            }
        }
        // Nothing to adjust when the columns, gaps and insets already add up to the panel width.
        if (getWidth() == sum(this.columnWidths) + (this.columns - 1) * this.gap + horizontalInsets()) {
            return;
        }

        if (getWidth() < sum(this.columnWidths) + (this.columns - 1) * this.gap + horizontalInsets()) {
            boolean didAnything = true;
            // Excess width to remove. Example: panel 250 wide, widths {120, 150}, gap 3, no
            // insets: 273 - 250 = 23.
            int toBeDone = (int)(sum(this.columnWidths) + (this.columns - 1) * this.gap + horizontalInsets()) - getWidth();
            // Bounds the passes to the larger of 5 and columns + 1, so the loop ends even when no
            // column can give up more width.
            int triesLeft = 5;
            if (this.columns + 1 > triesLeft) {
                triesLeft = this.columns + 1;
            }
            // Stops when the tries run out, the excess is gone, there are no priority 6 columns,
            // or the last column in the previous pass could not take its full share.
            while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[6] > 0)) {
                triesLeft--;
                if (toBeDone > rankHead[6]) {
                    // Splits the excess evenly. In the example, two priority 6 columns with
                    // minimum 50 each shrink by 11, to 109 and 139, leaving 1.
                    int equalPadding = toBeDone / rankHead[6];

                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.columnWidths[ranked[i]] - equalPadding >= minColumnWidth(ranked[i])) {
                            toBeDone -= equalPadding;
                            // The compound assignment updates columnWidths first and passes the
                            // new value, so setColumnWidth copies that same width into every cell
                            // of the column.
                            setColumnWidth(ranked[i], this.columnWidths[ranked[i]] -= equalPadding);
                            didAnything = true;
                        }
                        else if (this.columnWidths[ranked[i]] - minColumnWidth(ranked[i]) >= 0) {
                            toBeDone -= this.columnWidths[ranked[i]] - minColumnWidth(ranked[i]);
                            setColumnWidth(ranked[i], minColumnWidth(ranked[i]));
                            didAnything = false;
                        } else {
                            didAnything = false;
                        }
                    }
                } else {
                    // When the excess is no more than the column count, it is not split; the first
                    // ranked column that can lose all of it does. In the example the remaining 1
                    // takes column 0 from 109 to 108, and 108 + 139 + 3 = 250.
                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.columnWidths[ranked[i]] - toBeDone >= minColumnWidth(ranked[i])) {
                            setColumnWidth(ranked[i], this.columnWidths[ranked[i]] - toBeDone);
                            toBeDone = 0;
                            break;
                        }
                    }
                }

            }

            // Width still left over goes to the priority 5 columns with the same rules; priorities
            // 0 to 4 are never resized.
            if (toBeDone != 0) {
                didAnything = true;
                triesLeft = 5;
                if (this.columns + 1 > triesLeft) {
                    triesLeft = this.columns + 1;
                }
                while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[5] > 0)) {
                    triesLeft--;
                    if (toBeDone > rankHead[5]) {
                        int equalPadding = toBeDone / rankHead[5];

                        // Priority 5 columns sit in ranked right after the rankHead[6] priority 6
                        // entries.
                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.columnWidths[ranked[i]] - equalPadding >= minColumnWidth(ranked[i])) {
                                toBeDone -= equalPadding;
                                setColumnWidth(ranked[i], this.columnWidths[ranked[i]] -= equalPadding);
                                didAnything = true;
                            } else if (this.columnWidths[ranked[i]] - minColumnWidth(ranked[i]) > 0) {
                                toBeDone -= this.columnWidths[ranked[i]] - minColumnWidth(ranked[i]);
                                setColumnWidth(ranked[i], minColumnWidth(ranked[i]));
                                didAnything = false;
                            } else {
                                didAnything = false;
                            }
                        }
                    } else {
                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.columnWidths[ranked[i]] - toBeDone >= minColumnWidth(ranked[i])) {
                                setColumnWidth(ranked[i], this.columnWidths[ranked[i]] - toBeDone);
                                toBeDone = 0;
                                break;
                            }
                        }
                    }

                }

            }

        }
        else if (getWidth() > sum(this.columnWidths) + (this.columns - 1) * this.gap + horizontalInsets()) {
            // Panel wider than the grid: the extra width is handed out the same way, with each
            // column's maximum as the upper bound instead of its minimum. Any width no column can
            // take remains unused space.
            boolean didAnything = true;
            int toBeDone = getWidth() - (int)(sum(this.columnWidths) + (this.columns - 1) * this.gap + horizontalInsets());
            int triesLeft = 5;
            if (this.columns + 1 > triesLeft) {
                triesLeft = this.columns + 1;
            }
            while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[6] > 0)) {
                triesLeft--;
                if (toBeDone > rankHead[6]) {
                    int equalPadding = toBeDone / rankHead[6];

                    for (int i = 0; i < rankHead[6]; i++) {
                        // The even share is added only if the column stays within the widest
                        // maximum of its components; otherwise it is raised to that maximum.
                        if (this.columnWidths[ranked[i]] + equalPadding <= maxColumnWidth(ranked[i])) {
                            toBeDone -= equalPadding;
                            setColumnWidth(ranked[i], this.columnWidths[ranked[i]] += equalPadding);
                            didAnything = true;
                        } else if (maxColumnWidth(ranked[i]) - this.columnWidths[ranked[i]] > 0) {
                            toBeDone -= maxColumnWidth(ranked[i]) - this.columnWidths[ranked[i]];
                            setColumnWidth(ranked[i], maxColumnWidth(ranked[i]));
                            didAnything = false;
                        } else {
                            didAnything = false;
                        }
                    }
                } else {
                    // A small remainder goes whole to the first ranked column that can grow by all
                    // of it.
                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.columnWidths[ranked[i]] + toBeDone <= maxColumnWidth(ranked[i])) {
                            setColumnWidth(ranked[i], this.columnWidths[ranked[i]] + toBeDone);
                            toBeDone = 0;
                            break;
                        }
                    }
                }
            }

            // Width the priority 6 columns could not absorb is offered to the priority 5 columns.
            if (toBeDone != 0) {
                didAnything = true;
                triesLeft = 5;
                if (this.columns + 1 > triesLeft) {
                    triesLeft = this.columns + 1;
                }
                while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[5] > 0)) {
                    triesLeft--;
                    if (toBeDone > rankHead[5]) {
                        int equalPadding = toBeDone / rankHead[5];

                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.columnWidths[ranked[i]] + equalPadding <= maxColumnWidth(ranked[i])) {
                                toBeDone -= equalPadding;
                                setColumnWidth(ranked[i], this.columnWidths[ranked[i]] += equalPadding);
                                didAnything = true;
                            } else if (maxColumnWidth(ranked[i]) - this.columnWidths[ranked[i]] > 0) {
                                toBeDone -= maxColumnWidth(ranked[i]) - this.columnWidths[ranked[i]];
                                setColumnWidth(ranked[i], maxColumnWidth(ranked[i]));
                                didAnything = false;
                            } else {
                                didAnything = false;
                            }
                        }
                    } else {
                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.columnWidths[ranked[i]] + toBeDone <= maxColumnWidth(ranked[i])) {
                                setColumnWidth(ranked[i], this.columnWidths[ranked[i]] + toBeDone);
                                toBeDone = 0;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    // Ranks rows by stretch priority, then shrinks or grows the priority 6 and 5 rows to fit the panel height.
    private void distributeHeight(int[] ranked, int nextRow, int[] rankHead, int[] rowWeights) {
        // Ranks rows by priority as distributeWidth ranks columns, filling ranked from index 0
        // with priority 6 rows first.
        int pos = nextRow;
        for (int priority = 6; priority >= 0; priority--) {
            for (int i = 0; i < rowWeights.length; i++) {
                if (rowWeights[i] == priority) {
                    rankHead[priority] += 1;
                    ranked[pos] = i;
                    pos++;
                }
            }
        }
        if (getHeight() == sum(this.rowHeights) + (this.rows - 1) * this.gap + verticalInsets()) {
            return;
        }

        if (getHeight() < sum(this.rowHeights) + (this.rows - 1) * this.gap + verticalInsets()) {
            boolean didAnything = true;
            // Excess height to remove, the sum of row heights, gaps and vertical insets minus the
            // panel height.
            int toBeDone = (int)(sum(this.rowHeights) + (this.rows - 1) * this.gap + verticalInsets()) - getHeight();
            // At most the larger of 5 and rows + 1 passes; for 3 rows that is 5, for 10 rows 11.
            int triesLeft = 5;
            if (this.rows + 1 > triesLeft) {
                triesLeft = this.rows + 1;
            }
            while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[6] > 0)) {
                triesLeft--;
                if (toBeDone > rankHead[6]) {
                    // Each priority 6 row shrinks by the same share unless that would take it
                    // below its tallest minimum height.
                    int equalPadding = toBeDone / rankHead[6];

                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.rowHeights[ranked[i]] - equalPadding >= minRowHeight(ranked[i])) {
                            toBeDone -= equalPadding;
                            // The compound assignment writes rowHeights first, and setRowHeight
                            // then copies the value into every cell of the row.
                            setRowHeight(ranked[i], this.rowHeights[ranked[i]] -= equalPadding);
                            didAnything = true;
                        }
                        else if (this.rowHeights[ranked[i]] - minRowHeight(ranked[i]) >= 0) {
                            toBeDone -= this.rowHeights[ranked[i]] - minRowHeight(ranked[i]);
                            setRowHeight(ranked[i], minRowHeight(ranked[i]));
                            didAnything = false;
                        } else {
                            didAnything = false;
                        }
                    }
                } else {
                    // A remainder no larger than the row count goes whole to the first ranked row
                    // that can lose it.
                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.rowHeights[ranked[i]] - toBeDone >= minRowHeight(ranked[i])) {
                            setRowHeight(ranked[i], this.rowHeights[ranked[i]] - toBeDone);
                            toBeDone = 0;
                            break;
                        }
                    }
                }
            }

            // Priority 5 rows take what the priority 6 rows could not; rows of lower priority keep
            // their preferred heights.
            if (toBeDone != 0) {
                didAnything = true;
                triesLeft = 5;
                if (this.rows + 1 > triesLeft) {
                    triesLeft = this.rows + 1;
                }
                while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[5] > 0)) {
                    triesLeft--;
                    if (toBeDone > rankHead[5]) {
                        int equalPadding = toBeDone / rankHead[5];

                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.rowHeights[ranked[i]] - equalPadding >= minRowHeight(ranked[i])) {
                                toBeDone -= equalPadding;
                                setRowHeight(ranked[i], this.rowHeights[ranked[i]] -= equalPadding);
                                didAnything = true;
                            } else if (this.rowHeights[ranked[i]] - minRowHeight(ranked[i]) > 0) {
                                toBeDone -= this.rowHeights[ranked[i]] - minRowHeight(ranked[i]);
                                setRowHeight(ranked[i], minRowHeight(ranked[i]));
                                didAnything = false;
                            } else {
                                didAnything = false;
                            }
                        }
                    } else {
                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.rowHeights[ranked[i]] - toBeDone >= minRowHeight(ranked[i])) {
                                setRowHeight(ranked[i], this.rowHeights[ranked[i]] - toBeDone);
                                toBeDone = 0;
                                break;
                            }
                        }
                    }
                }
            }
        }
        else if (getHeight() > sum(this.rowHeights) + (this.rows - 1) * this.gap + verticalInsets()) {
            boolean didAnything = true;
            // Extra height to hand out. Example: panel 200 high, three priority 6 rows of 40, gap
            // 3, no insets, maximum 100 each: 200 - 126 = 74.
            int toBeDone = getHeight() - (int)(sum(this.rowHeights) + (this.rows - 1) * this.gap + verticalInsets());
            int triesLeft = 5;
            if (this.rows + 1 > triesLeft) {
                triesLeft = this.rows + 1;
            }
            while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[6] > 0)) {
                triesLeft--;
                if (toBeDone > rankHead[6]) {
                    // In the example each row gets 74 / 3 = 24, reaching 64, with 2 left for the
                    // next pass.
                    int equalPadding = toBeDone / rankHead[6];

                    for (int i = 0; i < rankHead[6]; i++) {
                        // A row grows only while it stays within the largest maximum height among
                        // its components.
                        if (this.rowHeights[ranked[i]] + equalPadding <= maxRowHeight(ranked[i])) {
                            toBeDone -= equalPadding;
                            setRowHeight(ranked[i], this.rowHeights[ranked[i]] += equalPadding);
                            didAnything = true;
                        } else if (maxRowHeight(ranked[i]) - this.rowHeights[ranked[i]] > 0) {
                            toBeDone -= maxRowHeight(ranked[i]) - this.rowHeights[ranked[i]];
                            setRowHeight(ranked[i], maxRowHeight(ranked[i]));
                            didAnything = false;
                        } else {
                            didAnything = false;
                        }
                    }
                } else {
                    // In the example the remaining 2 goes to the first ranked row, 66, and 66 + 64
                    // + 64 + 6 = 200.
                    for (int i = 0; i < rankHead[6]; i++) {
                        if (this.rowHeights[ranked[i]] + toBeDone <= maxRowHeight(ranked[i])) {
                            setRowHeight(ranked[i], this.rowHeights[ranked[i]] + toBeDone);
                            toBeDone = 0;
                            break;
                        }
                    }
                }
            }

            // Height still unplaced after the priority 6 rows goes to the priority 5 rows.
            if (toBeDone != 0) {
                didAnything = true;
                triesLeft = 5;
                if (this.rows + 1 > triesLeft) {
                    triesLeft = this.rows + 1;
                }
                while ((triesLeft > 0) && (didAnything) && (toBeDone > 0) && (rankHead[5] > 0)) {
                    triesLeft--;
                    if (toBeDone > rankHead[5]) {
                        int equalPadding = toBeDone / rankHead[5];

                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.rowHeights[ranked[i]] + equalPadding <= maxRowHeight(ranked[i])) {
                                toBeDone -= equalPadding;
                                setRowHeight(ranked[i], this.rowHeights[ranked[i]] += equalPadding);
                                didAnything = true;
                            } else if (maxRowHeight(ranked[i]) - this.rowHeights[ranked[i]] > 0) {
                                toBeDone -= maxRowHeight(ranked[i]) - this.rowHeights[ranked[i]];
                                setRowHeight(ranked[i], maxRowHeight(ranked[i]));
                                didAnything = false;
                            } else {
                                didAnything = false;
                            }
                        }
                    } else {
                        for (int i = rankHead[6]; i < rankHead[6] + rankHead[5]; i++) {
                            if (this.rowHeights[ranked[i]] + toBeDone <= maxRowHeight(ranked[i])) {
                                setRowHeight(ranked[i], this.rowHeights[ranked[i]] + toBeDone);
                                toBeDone = 0;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes each placed component, then positions it from columnX and rowY. Width is set before
     * height, and each setSize call keeps the other dimension from the component's current size,
     * so both steps are needed for a full resize.
     */
    private void applyLayout() {
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                if ((this.cells[r][c] != null) &&
                        (this.cells[r][c].component != null)) {

                    int xprio = this.cells[r][c].preferences.getXPreference();
                    int yprio = this.cells[r][c].preferences.getYPreference();

                    // X priorities 0, 2 and negative values keep the preferred width. Priority 1
                    // and priorities 3 and above fill the cell width, capped at the component's
                    // maximum width. columnWidth is the one written during sizing.
                    if ((xprio < 3) && (xprio != 1)) {
                        this.cells[r][c].component.setSize(ComponentSizes.preferredSize(this.cells[r][c].component).width, this.cells[r][c].component.getHeight());
                    }
                    else {
                        int ew = Math.min(this.cells[r][c].columnWidth, ComponentSizes.maximumSize(this.cells[r][c].component).width);
                        this.cells[r][c].component.setSize(ew, this.cells[r][c].component.getHeight());
                    }

                    // Same rule for the height, up to the cell's rowHeight.
                    if ((yprio < 3) && (yprio != 1)) {
                        this.cells[r][c].component.setSize(this.cells[r][c].component.getWidth(), ComponentSizes.preferredSize(this.cells[r][c].component).height);
                    }
                    else {
                        int eh = Math.min(this.cells[r][c].rowHeight, ComponentSizes.maximumSize(this.cells[r][c].component).height);
                        this.cells[r][c].component.setSize(this.cells[r][c].component.getWidth(), eh);
                    }

                    // alignmentX selects the horizontal placement: 1 is the left edge of the column, 2
                    // the right edge, 3 centred. Any other value leaves x unchanged. Example:
                    // columnX 10, cell width 100 and component width 40, centred, gives x = 40.
                    if (this.cells[r][c].alignmentX == 1) {
                        this.cells[r][c].component.setLocation(columnX(c), this.cells[r][c].component.getLocation().y);
                    } else if (this.cells[r][c].alignmentX == 2) {
                        // Right alignment puts the component's right edge on the column's right
                        // edge. Example: columnX 10, cell width 100, component width 40: x = 70.
                        this.cells[r][c].component.setLocation(columnX(c) + this.cells[r][c].columnWidth - this.cells[r][c].component.getWidth(), this.cells[r][c].component.getLocation().y);
                    } else if (this.cells[r][c].alignmentX == 3) {
                        this.cells[r][c].component.setLocation(columnX(c) + (this.cells[r][c].columnWidth - this.cells[r][c].component.getWidth()) / 2, this.cells[r][c].component.getLocation().y);
                    }

                    // alignmentY selects the vertical placement: 4 is the top of the row, 5 the bottom,
                    // 3 centred. Any other value leaves y unchanged.
                    if (this.cells[r][c].alignmentY == 4) {
                        this.cells[r][c].component.setLocation(this.cells[r][c].component.getLocation().x, rowY(r));
                    } else if (this.cells[r][c].alignmentY == 5) {
                        this.cells[r][c].component.setLocation(this.cells[r][c].component.getLocation().x, rowY(r) + this.cells[r][c].rowHeight - this.cells[r][c].component.getHeight());
                    } else if (this.cells[r][c].alignmentY == 3) {
                        this.cells[r][c].component.setLocation(this.cells[r][c].component.getLocation().x, rowY(r) + (this.cells[r][c].rowHeight - this.cells[r][c].component.getHeight()) / 2);
                    }

                    // A still-valid child is invalidated so it lays out its own contents again at
                    // the new size; needsInvalidate is set so the panel's next invalidate
                    // registers again with ComponentSizes.
                    if (this.cells[r][c].component.isValid()) {
                        this.cells[r][c].component.invalidate();
                    }
                    this.needsInvalidate = true;
                }
            }
        }
    }

    /**
     * Allocates the cells with columns and rows fixed; setGridSize changes them later. All cells
     * start null until a placement or ensureCells fills them.
     */
    public GridPanel(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.cells = new ComponentSpan[this.rows][this.columns];
    }
}

package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.PrintStream;
import java.util.HashMap;

/**
 * Lays out the children of one box in a row (orientation 0) or a column (orientation 1). Along
 * the axis every child starts at its preferred size and the room left over or missing is shared
 * by stretch priority, 6 first and down to 3, the way GridPanel shares width among its columns.
 * Across the axis a child fills the box or keeps its preferred size and is placed by the
 * justification. The layout is also the box's own ComponentPreferences.
 */
public class ComponentSizes implements LayoutManager2, ComponentPreferences {
    private static String licenseKey = "";

    public Container owner;
    public int orientation;
    /**
     * 1 left, 2 right, 3 center, 4 top, 5 bottom. Only the direction across the axis counts, so
     * 1 and 4 both mean the start edge and 2 and 5 the end edge.
     */
    public int justification;
    /**
     * Pixels between neighbouring children, as GridPanel.gap is between columns.
     */
    public int spacing = 3;
    public int xPreference = 0;
    public int yPreference = 0;
    /**
     * Preferences given as the add constraint, read again on every layout pass.
     */
    public HashMap constraints = new HashMap();

    public static void initialize(String key) {
        licenseKey = key;
    }

    public static String getLicenseKey() {
        return licenseKey;
    }

    public static Dimension preferredSize(Component c) {
        Dimension d = c.getPreferredSize();
        return d != null ? d : new Dimension();
    }

    public static Dimension minimumSize(Component c) {
        Dimension d = c.getMinimumSize();
        return d != null ? d : new Dimension();
    }

    public static Dimension maximumSize(Component c) {
        Dimension d = c.getMaximumSize();
        return d != null ? d : new Dimension();
    }

    /**
     * A grid calls this after each of its layout passes. The box layout reads every child's sizes
     * afresh on each pass, so it keeps nothing about the grid.
     */
    public static void register(GridPanel grid) {
    }

    public ComponentSizes(Container owner, int orientation, int justification) {
        this.owner = owner;
        this.orientation = orientation;
        this.justification = justification;
    }

    public int getLayoutSize() {
        return this.orientation;
    }

    public void setLayoutMode(int justification) {
        this.justification = justification;
    }

    public int getLayoutFlags() {
        return this.justification;
    }

    public void setLayoutSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getLayoutIndex() {
        return this.spacing;
    }

    /**
     * The box takes the highest priority among its children, as GridPanel does among its cells.
     * An empty box gives 0.
     */
    public void computePreferences(Container container) {
        this.xPreference = 0;
        this.yPreference = 0;
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            this.xPreference = Math.max(this.xPreference, preferencesOf(children[i]).getXPreference());
            this.yPreference = Math.max(this.yPreference, preferencesOf(children[i]).getYPreference());
        }
    }

    public int getXPreference() {
        computePreferences(this.owner);
        return this.xPreference;
    }

    public int getYPreference() {
        computePreferences(this.owner);
        return this.yPreference;
    }

    public Component getLabelComponent() {
        return null;
    }

    public Component getFieldComponent() {
        return null;
    }

    private ComponentPreferences preferencesOf(Component c) {
        ComponentPreferences p = (ComponentPreferences) this.constraints.get(c);
        return p != null ? p : LayoutPreference.preferenceFor(c);
    }

    private int along(Dimension d) {
        return this.orientation == 1 ? d.height : d.width;
    }

    private int across(Dimension d) {
        return this.orientation == 1 ? d.width : d.height;
    }

    private int alongPriority(ComponentPreferences p) {
        return this.orientation == 1 ? p.getYPreference() : p.getXPreference();
    }

    private int acrossPriority(ComponentPreferences p) {
        return this.orientation == 1 ? p.getXPreference() : p.getYPreference();
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof ComponentPreferences) {
            this.constraints.put(comp, (ComponentPreferences) constraints);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        this.constraints.remove(comp);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    /**
     * The size of one kind (0 minimum, 1 preferred, 2 maximum) of a child.
     */
    private static Dimension sizeOf(Component c, int kind) {
        if (kind == 0) {
            return minimumSize(c);
        }
        return kind == 1 ? preferredSize(c) : maximumSize(c);
    }

    /**
     * The children's sizes of one kind summed along the axis with the gaps between them, and the
     * largest one across, plus the insets. Sums stop at 1,000,000 as in GridPanel.
     */
    private Dimension layoutSize(Container parent, int kind) {
        Component[] children = parent.getComponents();
        int[] lengths = new int[children.length];
        long width = 0L;
        for (int i = 0; i < children.length; i++) {
            Dimension d = sizeOf(children[i], kind);
            lengths[i] = along(d);
            width = Math.max(width, across(d));
        }
        Insets in = parent.getInsets();
        long length = (long) GridPanel.sum(lengths) + Math.max(0, children.length - 1) * this.spacing;
        if (this.orientation == 1) {
            return new Dimension((int) Math.min(width + in.left + in.right, 1000000L), (int) Math.min(length + in.top + in.bottom, 1000000L));
        }
        return new Dimension((int) Math.min(length + in.left + in.right, 1000000L), (int) Math.min(width + in.top + in.bottom, 1000000L));
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, 0);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, 1);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return layoutSize(parent, 2);
    }

    /**
     * Shares room (above 0 to grow, below 0 to shrink) among the children at one priority in equal
     * parts, as GridPanel.distributeWidth does among its columns. A child stops at its minimum or
     * maximum and the rest goes to the others; a remainder smaller than the number of children
     * goes one pixel each to the first ones. Returns the room that is left.
     */
    private static int share(int room, int[] size, int[] min, int[] max, int[] prio, int priority) {
        while (room != 0) {
            int open = 0;
            for (int i = 0; i < size.length; i++) {
                if ((prio[i] == priority) && (room > 0 ? size[i] < max[i] : size[i] > min[i])) {
                    open++;
                }
            }
            if (open == 0) {
                break;
            }
            int part = room / open;
            if (part == 0) {
                part = room > 0 ? 1 : -1;
            }
            for (int i = 0; (i < size.length) && (room != 0); i++) {
                if ((prio[i] == priority) && (room > 0 ? size[i] < max[i] : size[i] > min[i])) {
                    int next = room > 0 ? Math.min(size[i] + part, max[i]) : Math.max(size[i] + part, min[i]);
                    room -= next - size[i];
                    size[i] = next;
                }
            }
        }
        return room;
    }

    public void layoutContainer(Container parent) {
        LicenseNagThread.ensureRunning();

        Component[] children = parent.getComponents();
        int n = children.length;
        int[] size = new int[n];
        int[] min = new int[n];
        int[] max = new int[n];
        int[] prio = new int[n];
        for (int i = 0; i < n; i++) {
            size[i] = along(preferredSize(children[i]));
            min[i] = along(minimumSize(children[i]));
            max[i] = along(maximumSize(children[i]));
            prio[i] = alongPriority(preferencesOf(children[i]));
        }

        Insets in = parent.getInsets();
        int start = this.orientation == 1 ? in.top : in.left;
        int length = along(parent.getSize()) - start - (this.orientation == 1 ? in.bottom : in.right);
        int crossStart = this.orientation == 1 ? in.left : in.top;
        int width = across(parent.getSize()) - crossStart - (this.orientation == 1 ? in.right : in.bottom);

        // Priorities 2 and below keep their preferred length; 1 stretches only across the axis.
        int room = length - (int) GridPanel.sum(size) - Math.max(0, n - 1) * this.spacing;
        for (int priority = 6; (priority >= 3) && (room != 0); priority--) {
            room = share(room, size, min, max, prio, priority);
        }

        int pos = start;
        for (int i = 0; i < n; i++) {
            // Across the axis the same rule as GridPanel.applyLayout: priorities 1 and 3 and above
            // fill the box up to the child's maximum, the others keep their preferred size.
            int acrossPrio = acrossPriority(preferencesOf(children[i]));
            int w;
            if ((acrossPrio < 3) && (acrossPrio != 1)) {
                w = across(preferredSize(children[i]));
            } else {
                w = Math.min(width, across(maximumSize(children[i])));
            }
            int offset = 0;
            if ((this.justification == 2) || (this.justification == 5)) {
                offset = width - w;
            } else if (this.justification == 3) {
                offset = (width - w) / 2;
            }
            if (this.orientation == 1) {
                children[i].setBounds(crossStart + offset, pos, w, size[i]);
            } else {
                children[i].setBounds(pos, crossStart + offset, size[i], w);
            }
            pos += size[i] + this.spacing;
        }
    }

    public void dumpLayout(PrintStream out) {
        out.println((this.orientation == 1 ? "vertical" : "horizontal") + " box, justification " + this.justification + ", spacing " + this.spacing);
        Component[] children = this.owner.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            ComponentPreferences p = preferencesOf(c);
            out.println("  " + c.getClass().getName() + " (" + c.getWidth() + ", " + c.getHeight() + ") [" + p.getXPreference() + "," + p.getYPreference() + "]");
        }
    }
}

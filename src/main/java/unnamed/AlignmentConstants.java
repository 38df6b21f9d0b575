/*
 * Integer placement codes for SwingUtils.alignWindow, whose switch matches their int values. Sides
 * are single bits 1, 2, 4 and 8, and corners add them, e.g. NORTH_EAST 5 = NORTH 1 + EAST 4.
 */
package unnamed;

public interface AlignmentConstants {
    public static final Integer NORTH = new Integer(1);
    public static final Integer NORTH_EAST = new Integer(5);
    public static final Integer EAST = new Integer(4);
    public static final Integer SOUTH_EAST = new Integer(6);
    public static final Integer SOUTH = new Integer(2);
    public static final Integer SOUTH_WEST = new Integer(10);
    public static final Integer WEST = new Integer(8);
    public static final Integer NORTH_WEST = new Integer(9);
    
    /**
     * 16 marks top and 32 bottom, added to EAST or WEST: EAST_TOP 20 = 16 + 4.
     */
    public static final Integer EAST_TOP = new Integer(20);
    public static final Integer EAST_BOTTOM = new Integer(36);
    public static final Integer WEST_BOTTOM = new Integer(40);
    public static final Integer WEST_TOP = new Integer(24);
}

/*
 * Pairs a DataFlavor with a bit mask; hasFlag is true when any bit of the given flag is set in the
 * mask.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

public class FlavorFlags {
	
	public DataFlavor flavor;
	public int flags;
	
	public DataFlavor getFlavor() { return flavor; }
	
	public boolean hasFlag(int flag) { return ((flag & flags) != 0); }

	public FlavorFlags(DataFlavor flavor, int flags) {
		this.flavor = flavor;
		this.flags = flags;
	}
}

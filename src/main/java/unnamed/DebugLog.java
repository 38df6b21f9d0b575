package unnamed;

import java.io.PrintStream;

public class DebugLog
{

	// The following fields should be set by the application to enable debugging
	public static boolean enabled = false;
	/**
	 * Null enables no named category, so only null-category messages print.
	 */
	public static String[] categories = null;
	/**
	 * Default lets every level through once enabled is true.
	 */
	public static int maxLevel = Integer.MAX_VALUE;
	public static PrintStream output = System.out;

	/* ========================================
	 * Public Static Methods
	 * ========================================
	 */
	public static void log(int level, String category, String message) {
		// Prints only when both checks pass, and each check requires enabled.
		if( ! isLevelEnabled(level) ) {
			return;
		}
		if( ! isCategoryEnabled(category) ) {
			return;
		}
		output.println(message);
	}
	
	public static void log(String category, String message) {
		// Uses level 0, which prints whenever logging is enabled and maxLevel is at least 0.
		log(0, category, message);
	}
	
	/**
	 *  Indicates whether a particular debug log level is enabled for debugging.  Debugging must
	 *  be turned on, and the specified level must not exceed the maximum level allowed.
	 */
	public static boolean isLevelEnabled(int level) {
		if( ! enabled ) {
			return false;
		}
		return level <= maxLevel;
	}
	
	/**
	 *  Indicates whether a particular debug category is enabled for debugging.  Debugging must
	 *  be turned on.  A null category is always enabled; any other category must appear in the
	 *  categories array, matched by exact case.  If the categories array is not initialized,
	 *  no non-null category is enabled.
	 */
	public static boolean isCategoryEnabled(String category) {
		if( ! enabled ) {
			return false;
		}
		if( category == null ) {
			return true;
		}
		if( categories == null ) {
			return false;
		}
		for( int i=0; i<categories.length; i++ ) {
			if( category != null && category.equals(categories[i]) ) {
				return true;
			}
		}
		return false;
	}
}

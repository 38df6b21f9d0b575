/*
 * Wraps an icon name string. The fixed keys are final constants. appIcon is a mutable shared key
 * that setAppIcon replaces, so getAppIcon returns the name set last, or "AppIcon" if none was set.
 */
package unnamed;

/**
 * The name of an icon that can be used in a GUI.
 */
public class IconKey 
{

	/* ========================================
	 * Public Constants
	 * ========================================
	 */
	public static final IconKey triangleDown = new IconKey("triangle-dn");
	public static final IconKey triangleRight = new IconKey("triangle-rt");
	public static final IconKey expandEdit = new IconKey("ExpandEdit");

	/* ========================================
	 * Static Members
	 * ========================================
	 */
	public static IconKey appIcon = new IconKey("AppIcon");


	/* ========================================
	 * Members
	 * ========================================
	 */
	public String name;

	/* ========================================
	 * Public Methods
	 * ========================================
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the bare name, so a key prints or concatenates as its name.
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Replaces the shared key instead of renaming it, so keys fetched earlier through getAppIcon
	 * keep the old name.
	 */
	public static void setAppIcon(String s) {
		appIcon = new IconKey(s);
	}
	
	public static IconKey getAppIcon() {
		return appIcon;
	}


	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public IconKey(String name) {
		this.name = name;
	}
}

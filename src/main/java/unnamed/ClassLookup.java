package unnamed;

/**
 * Resolves classes by name for the constants in EditorClasses.
 */
public class ClassLookup {
	/**
	 * A class that cannot be found gives null, so the constant naming it stays null.
	 */
	public static Class<?> classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}

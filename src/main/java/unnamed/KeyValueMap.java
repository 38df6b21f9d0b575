package unnamed;

import java.util.HashMap;

/**
 * Used for initialization of a map by key/value pairs. 
 */
public class KeyValueMap extends HashMap {

	public KeyValueMap() {}

	/**
	 * @param contents Key, value, key, value... etc. Must be exactly even.
	 */
	public KeyValueMap(Object[] contents) {
		// The initial capacity is set to the pair count; evenness can only be checked after the
		// super call.
		super(contents.length / 2);

		if (contents.length % 2 != 0) {
			throw (new UnexpectedStateException("Uneven number of elements in contents; "
					+ "Map contents must be given in key/value pairs."));
		}

		int i = 0;
		while (i < contents.length) {
			// Arguments are evaluated left to right, so contents[i] is the key and contents[i+1]
			// the value. A repeated key keeps its last value.
			put(contents[i++], contents[i++]);
		}
	}
}

package unnamed;

import java.util.EventListener;
import java.util.Vector;

/**
Define a list of listeners whose storage is only created when the first listener is added
 */
public class ListenerList {

	public Vector listeners;
	
	/**
	 * Get the length of a listener list
	 */
	public int size() {
		if (listeners == null)
			return 0;
		return listeners.size();
	}

	public EventListener get(int i) {
		// With no storage yet, every index is out of bounds, matching a size of 0.
		if (listeners == null)
		 throw new IndexOutOfBoundsException();
		return (EventListener)listeners.get(i);
	}

	public void add(EventListener listener) {
		// Nulls are ignored, so size counts only non-null listeners; duplicates are kept.
		if (listener == null)
			return;
		if (listeners == null)
			listeners = new Vector(5, 5);
		listeners.add(listener);
	}

}

package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
A simple non-thread-safe cache that maintains weak references to the objects it holds.
 */
public class WeakValueCache {
	/**
	 * Values are held weakly. A key stays strongly held until its value is collected and expunged.
	 */
	public HashMap entries;
	public ReferenceQueue queue = new ReferenceQueue();

	public void clear() {
		entries.clear();
	}
	public Object get(Object key) {
		// Stale entries are purged only on get and put, so dead entries can remain between calls.
		expungeStale();
		KeyedWeakReference keyedRef = ((KeyedWeakReference)entries.get(key)); 
		if (keyedRef != null) {
			// Can still return null if the value was collected but not yet enqueued.
			return keyedRef.get();
		} else
			return null;
	}
	public Object put(Object key, Object value) {
		expungeStale();
		// Returns the previous value only if it is still reachable; otherwise null.
		KeyedWeakReference keyedRef = (KeyedWeakReference)entries.put(key, new KeyedWeakReference(value, key, queue));
		if (keyedRef != null) {
			return keyedRef.get();
		} else
			return null;		
	}
	/**
	Remove the entries whose values have been collected.
	 */
	private void expungeStale() {
		KeyedWeakReference keyedRef = (KeyedWeakReference)queue.poll();
		while (keyedRef != null) {
			// Only if the key still maps to this reference, not to a newer value put since.
			entries.remove(keyedRef.getKey(), keyedRef);
			keyedRef = (KeyedWeakReference)queue.poll();
		}	
	}
	public WeakValueCache() {
		super();
		entries = new HashMap();
	}
	/**
	A WeakReference that also retains its key so that it can 
	be removed from the HashMap when its referent is discarded.
	*/
	private static class KeyedWeakReference extends WeakReference {
		Object key;
		KeyedWeakReference(Object referent, Object key, ReferenceQueue queue) {
			super(referent, queue);
			this.key = key;
		}
		Object getKey() {
			return key;
		}	
	}		
}

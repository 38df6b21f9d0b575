package unnamed;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A linked chain of listeners.
 */
public class ListenerChain implements Serializable {

    /**
     * These methods never change a link after it is built, so one chain can be shared by several
     * heads.
     */
    public ListenerChain next = null;
    public Object value = null;

    /**
     * Creates a new chain link with a listener and pointer
     * to the previous link in the chain.
     */
    private ListenerChain(ListenerChain next, Object listener) {
        this.next = next;
        value = listener;
    }

    /**
     * Returns a new chain link which prepends the given link with the
     * the given target listener.
     * @param chain The chain to prepend.  May be <code>null</code>, in
     *   which case a new chain consisting of only this listener is returned.
     * @param listener The listener to add to the chain of listeners.
     * @return A new chain of listeners, including the given listener.
     */
    public static ListenerChain prepend(ListenerChain chain, Object listener) {
        // The existing chain is shared, not copied; a null chain yields a single link.
        return new ListenerChain(chain, listener);
    }

    /**
     * Return a new chain, in reverse order, holding every listener of the
     * given chain except those identical to the given listener.
     */
    public static ListenerChain remove(ListenerChain chain, Object listener) {
        // Rebuilds the chain without every entry identical to the listener, which reverses the
        // order: removing B from C,B,A gives A,C. If nothing is left, the result is null.
        ListenerChain result = null;

        if (chain == null) {
            return null;
        } else {
            while (chain != null) {
                if (chain.value != listener) {
                    result = prepend(result, chain.value);
                }

                chain = chain.next;
            }

            return result;
        }
    }

    public static Enumeration enumerate(ListenerChain chain) {
        return new ListenerChainEnumeration(chain);
    }
}

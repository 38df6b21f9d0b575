/*
 * Walks a ListenerChain from its head, returning each link's listener and following next until it
 * reaches null.
 */
package unnamed;

import java.util.Enumeration;

public class ListenerChainEnumeration implements Enumeration {
    public ListenerChain current;
    
    public ListenerChainEnumeration(ListenerChain chain) { 
        current = chain;
    }

    public boolean hasMoreElements() { 
        return current != null;
    }

    public Object nextElement() { 
        Object result = current.value;
        current = current.next;

        return result;
    }
}

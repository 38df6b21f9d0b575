package unnamed;

import java.util.EventListener;

/**
 * Notified of selection changes; EditAction registers through SelectionManager.addObserver.
 */
public interface SelectionObserver extends EventListener {
    public void dataObjectChanged(SelectionEvent se);
}

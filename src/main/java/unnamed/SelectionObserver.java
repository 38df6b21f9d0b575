package unnamed;

import java.util.EventListener;

/**
 * Notified of selection changes; DeleteAction registers through SelectionManager.addObserver.
 */
public interface SelectionObserver extends EventListener {
    public void selectionChanged(SelectionEvent se);
}

/*
 * Deletes the selected builder components from their builder containers and then clears the
 * selection. A component qualifies only if its parent is a BuilderComponent and it is not a
 * BuilderBox whose getIsARoot is true. actionPerformed removes every qualifying component, and
 * isAllowed reports whether at least one exists. Each instance registers itself as a selection
 * observer, so its enabled state is refreshed on every selection change.
 */
package unnamed;

import com.evsario.jlib.builder.BuilderBox;
import com.evsario.jlib.builder.BuilderComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class DeleteAction extends BaseAction implements SelectionObserver {
    //--------------------------------
    // fields
    //--------------------------------

    public static DeleteAction instance = new DeleteAction();
    public static DeleteAction getInstance() { return instance; }

    //--------------------------------
    // public methods
    //--------------------------------

    public void actionPerformed(ActionEvent e) {
	SelectionManager sm = SelectionManager.getInstance();
        Object[] components = SelectionManager.filterByClass(sm.getItems(), BuilderComponent.class);

	for (int i = 0; i < components.length; i++) {
	    Component component = (Component)components[i];
            JComponent container = (JComponent)component.getParent();
            // Root boxes, and components whose parent is not a builder container, are passed over
            // silently.
            if ((container instanceof BuilderComponent) &&
                (!(component instanceof BuilderBox) ||
                  !((BuilderBox)component).getIsARoot())) {
                container.remove(component);
                // revalidate recomputes the container's layout, and repaint redraws the area the
                // removed component occupied.
                container.revalidate();
                container.repaint();
            }
	}

        // remove the selection
        SelectionManager.getInstance().setSelection(new SelectionSnapshot(null, sm.getContext(), sm.getRoot()), sm.getContext());
    }

    /* overriding the base method */
    public boolean isAllowed() {
        boolean allowed = false;
	SelectionManager sm = SelectionManager.getInstance();
        Object[] components = SelectionManager.filterByClass(sm.getItems(), BuilderComponent.class);

	for (int i = 0; i < components.length; i++) {
	    Component component = (Component)components[i];
            JComponent container = (JComponent)component.getParent();
            if ((container instanceof BuilderComponent) &&
                (!(component instanceof BuilderBox) ||
                   !((BuilderBox)component).getIsARoot())) {
                // One qualifying component is enough to enable the action, so the loop stops at
                // the first one it finds.
                allowed = true;
                break;
            }
	}
        return allowed;
    }

    // implements SelectionObserver
    public void selectionChanged(SelectionEvent se) {
	refreshEnabled();
    }

    //--------------------------------
    // constructors
    //--------------------------------

    public DeleteAction(String name) {
	super(name);
	// Every constructor registers, including the one that builds the shared static instance when
	// the class loads.
	SelectionManager.getInstance().addObserver(this);
    }

    public DeleteAction() {
	this("Delete");
	putValue("ActionIdentifer", ActionIdentifier.deleteAction);
    }
}

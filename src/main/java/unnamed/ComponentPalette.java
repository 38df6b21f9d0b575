/*
 * Palette provider that keeps one ComponentKindPaletteItem per ComponentKind in a map and, on
 * request, appends six fixed built-in items. The constructor builds the map and announces the
 * change. Listeners registered here receive change events, which are always delivered on the Swing
 * event thread, either directly or by queuing them with invokeLater.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.image.Icons;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Concrete class for the component palette.  This wraps the various {@link ComponentKind}s so they can render themselves in a
 * palette.
 */
public class ComponentPalette implements PaletteProvider {

	public static final BuiltinPaletteItem componentPaletteSpace = new BuiltinPaletteItem("com.evsario.jlib.builder.Space", Icons.getIcon("space-icon"), null, "Fixed size empty space", "Space", "Space");
	public static final BuiltinPaletteItem fillerSpace = new BuiltinPaletteItem("com.evsario.jlib.builder.FillerSpace", Icons.getIcon("fillerspace-icon"), null, "Automatic filler space for forcing alignment", "Filler Space", "Filler Space");
	public static final BuiltinPaletteItem gridItem = new BuiltinPaletteItem("com.evsario.jlib.builder.Grid", Icons.getIcon("grid-icon"), null, "Oculus grid container", "Oculus Grid", "Oculus Grid");
	public static final BuiltinPaletteItem alignmentPointItem = new BuiltinPaletteItem("com.evsario.jlib.builder.AlignmentPoint", Icons.getIcon("alignmentpoint-icon"), null, "Alignment point for cross-box alignment", "Alignment Point", "Alignment Point");
	
	public static final BuiltinPaletteItem tabbedPaneItem = new BuiltinPaletteItem("com.evsario.jlib.builder.TabbedPane", Icons.getIcon("tabbedpane-icon"), null, "Swing tabbed pane component", "JTabbedPane", "Tabbed Pane");
	public static final BuiltinPaletteItem splitPaneItem = new BuiltinPaletteItem("com.evsario.jlib.builder.SplitPane", Icons.getIcon("splitpane-icon"), null, "Swing split pane component", "JSplitPane", "Split Pane");
	
	/**
	 * Maps each ComponentKind to its palette wrapper; rebuildItems replaces this map object rather
	 * than editing it.
	 */
	public HashMap items = new HashMap(0);

  public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * A kind already in the old map keeps its existing wrapper, kinds absent from the new array are
   * dropped, and a kind listed twice ends up with a single entry because the map is keyed by kind.
   */
  private void rebuildItems(ComponentKind[] kinds) {
      // creates new map sized like the previous map, reusing existing items
    HashMap oldItems = this.items;
    this.items = new HashMap(oldItems.size());
    
    for (int i = 0; i < kinds.length; i++) {
      PaletteItem item = (PaletteItem) oldItems.get(kinds[i]);
      if (item == null) {
        item = new ComponentKindPaletteItem(kinds[i]);
      }
      this.items.put(kinds[i], item);
    }
    
   // Called from the constructor: on the event thread this fires before any listener can exist,
   // otherwise the queued event reaches listeners added before it runs.
   markChanged("com.evsario.component.palette.Items");
  }

	/**
	 * {@inheritDoc}
	 */
	public PaletteItem[] getItems() {
	  // Kind items come first in HashMap iteration order, which is unspecified, then the built-ins
	  // in fixed order; for example, three kinds give nine items.
	  ArrayList result = new ArrayList(this.items.values());
		result.add(componentPaletteSpace);
    result.add(fillerSpace);
    result.add(gridItem);
    result.add(alignmentPointItem);
    result.add(tabbedPaneItem);
    result.add(splitPaneItem);
    
    Log.debug("getItems() returning " + result.size() + " palette items");
		
    return (PaletteItem[]) result.toArray(new PaletteItem[result.size()]);
	}
	
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }
  
  public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(name, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }
  
  public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(name, listener);
  }
  
  private void firePropertyChangeNow(String propertyName, Object oldValue, Object newValue) {
    // Reached only through firePropertyChange, which has already moved the call onto the event
    // thread.
    Log.assertSwing();
    changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
    Log.debug("Firing property change for " + propertyName + ": old=" + oldValue + "; new=" + newValue);
    // Off the event thread the arguments are captured and fired later, so this call returns before
    // listeners run.
    if (SwingUtilities.isEventDispatchThread()) {
      firePropertyChangeNow(propertyName, oldValue, newValue);
    } else {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          firePropertyChangeNow(propertyName, oldValue, newValue);
        }
      });
    }
  }
  
  /**
   * Notifies listeners that the given property has changed, firing {@code FALSE} as the old value and {@code TRUE} as the new one.
   * 
   * @param propertyName The property name that is getting changed.
   */
  public void markChanged(String propertyName) {
    // PropertyChangeSupport skips events whose old and new values are equal; FALSE and TRUE
    // differ, so every call reaches listeners.
    firePropertyChange(propertyName, Boolean.FALSE, Boolean.TRUE);
  }
  
	public ComponentPalette(ComponentKind kinds[]) {
		rebuildItems(kinds);
	}
	
}

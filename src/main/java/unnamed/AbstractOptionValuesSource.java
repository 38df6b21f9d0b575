/*
 * Turns parallel label and value arrays, supplied by subclasses through getLabels and getValues,
 * into lookups in both directions, and sends property-change events to registered listeners. Each
 * lookup is a linear scan that returns the first match, or null or -1 when nothing matches. Events
 * go through firePropertyChangeSafely, which fires at once on the event dispatch thread and
 * otherwise queues the firing there with invokeLater. notifyChanged is the shortcut for announcing
 * that a named aspect changed.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

public abstract class AbstractOptionValuesSource implements OptionValuesSource {
	
	public abstract Object[] getLabels();
	public abstract Object[] getValues();
	
  /**
   * Scans the labels in order and returns the value at the same index as the first equal label. A
   * null element among the labels throws NullPointerException, and the values array must be at
   * least as long as the labels array.
   */
  public Object getValueFor(Object label) { 
    Object[] labels = getLabels();
    Object[] values = getValues();
    
    for (int i = 0; i < labels.length; i++) {
      if (labels[i].equals(label)) {
        return(values[i]);
      }
    }
    
    return(null);
  }
 
  /**
   * Mirror of getValueFor: the first value equal to the argument decides which label is returned.
   */
  public Object getLabelFor(Object value) {
    Object[] labels = getLabels();
    Object[] values = getValues();
    
    for (int i = 0; i < values.length; i++) {
      if(values[i].equals(value)) {
        return(labels[i]);
      }
    }

    return(null);
  }

  /**
   * Returns the index of the given value among the source's values, or -1 if it is not among them.
   */
  public static int indexOfValue(OptionValuesSource lv, Object value) {
    // Works on any OptionValuesSource, not just subclasses, and uses only its values array.
    Object[] values = lv.getValues();

    for(int i = 0; i < values.length; i++) {
      if(values[i].equals(value)) {
        return(i);
      }
    }
    
    return(-1);
  }
	
	/**
	 * Events carry this source as their source object.
	 */
	public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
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
	
  /**
   * Its only caller is firePropertyChangeSafely, so it runs on the event dispatch thread.
   */
  private void firePropertyChangeNow(String propertyName, Object oldValue, Object newValue) {
	Log.assertSwing();
    changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Fires the change directly on the event dispatching thread; from any other thread, the call is wrapped in invokeLater().
   */
  public void firePropertyChangeSafely(final String propertyName, final Object oldVal, final Object newVal) {
    Log.debug("Firing property change for " + propertyName + ": old=" + oldVal + "; new=" + newVal);
	
    // Listeners are Swing components, so they must be updated on the event dispatch thread. The
    // parameters are final so the anonymous Runnable can capture them; after invokeLater, the
    // firing happens after this method returns.
    if (SwingUtilities.isEventDispatchThread())
      firePropertyChangeNow(propertyName, oldVal, newVal);
    else {
      SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            firePropertyChangeNow(propertyName, oldVal, newVal);
          }
        });
    }
  }

  /**
   * Fires a change of the given property with old value FALSE and new value TRUE.
   */
  public void notifyChanged(String modelEventName) {
    // The old and new values differ, so PropertyChangeSupport does not drop the event, as it does
    // when both are equal and non-null.
    firePropertyChangeSafely(modelEventName, Boolean.FALSE, Boolean.TRUE);
  }
}

package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A model that represents the combo box model, listening to an option values source.
 */

public class OptionsListModel extends AbstractListModel implements ComboBoxModel, PropertyChangeListener {
	
    public OptionValuesSource source;  
    /**
     * Last size returned by getSize; propertyChange compares against it to detect removed rows.
     */
    public int size = 0;
    public Object selected = null;

    public int getSize() {
	size = source.getLabels().length;
	return(size);
    }

    public Object getElementAt(int i) {
	return(source.getLabels()[i]);
    }

    // PropertyChangeListener methods ------------------------------------------

    public void propertyChange(PropertyChangeEvent e) {
	      int newSize = source.getLabels().length;
        
        if(newSize < size) {
	    // When the list has shrunk, rows from the new size up are reported removed before the
	    // contents change.
	    fireIntervalRemoved(this, newSize, size - 1);
        }
        
	fireContentsChanged(this, 0, newSize);
    }

    public OptionsListModel(OptionValuesSource s) {
        source = s;
        // Listens only to the options property of the source.
        WeakPropertyChangeListener.wrapEvent(source, this, "com.evsario.genericgui.Options");
    }
    public void setSelectedItem(Object item) {
        // As in DefaultComboBoxModel, contentsChanged(-1, -1) tells the combo box, which then
        // repaints and fires its item event.
        selected = item;
        fireContentsChanged(this, -1, -1);
    }
    public Object getSelectedItem() {
        return selected;
    }
}

package unnamed;

import com.evsario.jlib.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.JComboBox;

/**
 * Binds a non-editable JComboBox, held through a weak reference, to a BindableValue. The combo box shows the labels of an
 * OptionValuesSource; the bound value holds the matching option value.
 */

public class ComboBoxBinding implements ActionListener, PropertyChangeListener, FocusListener {

   public BindableValue binding;

   /**
    * Weak, so the binding does not keep the combo box alive. Every access goes through
    * getComboBox.
    */
   public WeakReference boxRef;

   public JComboBox getComboBox() throws ListenerUnavailableException {
      JComboBox box = (JComboBox) boxRef.get();
      if (box == null) {
         // Once the box has been collected, both listeners are removed and callers get a
         // ListenerUnavailableException.
         detach();
         throw (new ListenerUnavailableException());
      }

      return (box);
   }

   public void detach() {
      JComboBox box = (JComboBox) boxRef.get();
      if (box != null) {
         box.removeFocusListener(this);
         box.removeActionListener(this);
      }
   }

   public boolean readOnly;

   public OptionValuesSource options;

   public void refresh() {
      try {
         JComboBox box = getComboBox();
         Object o = binding.getValue();
         Object l = options.getLabelFor(o);
         boolean exists = binding.exists();
         boolean isEditable = binding.isEditable() && !readOnly;

         // A missing value shows "---". Unless "---" is itself a label, hasValidValue is then
         // false, and a commit refreshes instead of writing.
         if (!exists) l = "---";

         Log.debug("Setting selected value (label) to " + l);
         // JComboBox.setSelectedItem can fire an action event. isModified in commitValue keeps
         // that from writing an unchanged value back.
         box.setSelectedItem(l);
         Log.debug("Setting editable to " + isEditable);
         box.setEnabled(isEditable);
      }
      catch (ListenerUnavailableException ex) {
         // Assume detached
      }
   }

   /**
    * Marks the combo box read-only. It is enabled only when it is not read-only and the bound value is editable.
    */
   public void setReadOnly(boolean f) {
      try {
         JComboBox box = getComboBox();
         readOnly = f;
         box.setEnabled(!readOnly && binding.isEditable());
      }
      catch (ListenerUnavailableException ex) {
         // Assume previous detach; ignore
      }
   }

   public boolean isModified() {
      try {
         JComboBox box = getComboBox();
         // The selected label is cast to String, so a non-String label throws ClassCastException.
         Object newVal = options.getValueFor((String) box.getSelectedItem());
         Object oldVal = binding.getValue();
         // A null bound value counts as modified whenever the selected label maps to a value.
         if (oldVal == null) return (newVal != null);
         return (!oldVal.equals(newVal));
      }
      catch (ListenerUnavailableException ex) {
         // Assume detach : ignore
      }

      return (false);
   }

   public boolean hasValidValue() {
      try {
         JComboBox box = getComboBox();
         return (options.getValueFor((String) box.getSelectedItem()) != null);
      }
      catch (ListenerUnavailableException ex) {
         // Once the box is gone, the value counts as valid.
         return (true);
      }
   }

   // Listener methods --------------------------------------------------------

   public void propertyChange(PropertyChangeEvent e) {
      refresh();
   }

   /**
    * Commits the selected option to the bound value.
    */

   public void actionPerformed(ActionEvent e) {
      Log.debug("actionPerformed");
      // Runs on every action event, including those caused by refresh, so commitValue filters out
      // unchanged values.
      commitValue(true);
   }

   // FocusListener methods ---------------------------------------------------

   /**
    * Calls handleFocusGained, unless the previous loss of focus was temporary or was ignored.
    */
   public void focusGained(FocusEvent e) {
      if (!ignoreFocus)
         handleFocusGained();
      else
         ignoreFocus = false;
   }

   /**
    * Set by focusLost when a commit was skipped; the next focusGained clears it instead of calling
    * handleFocusGained.
    */
   public boolean ignoreFocus = false;

   public void focusLost(FocusEvent e) {
      try {
         JComboBox box = getComboBox();

         // Temporary focus losses, and those for which MenuedFrame.isMenuSelectedFor returns true,
         // skip the commit.
         if (e.isTemporary() || MenuedFrame.isMenuSelectedFor(box))
            ignoreFocus = true;
         else
            commitValue(true);
      }
      catch (ListenerUnavailableException ex) {
         // In the process of detaching, ignore.
      }
   }

   /**
    * Called when the combo box gains focus; does nothing.
    */

   private void handleFocusGained() {
      // NO-OP
   }

   // Additional methods ------------------------------------------------------

   private void commitValue(boolean refreshText) {
      Object newO = null;

      try {
         JComboBox box = getComboBox();

         if (refreshText) {
            // An invalid selection is never written; the control is reset from the bound value
            // instead.
            if (hasValidValue()) {
               if (isModified()) {
                  newO = options.getValueFor((String) box.getSelectedItem());
                  Log.debug("Setting field value to " + newO);
                  binding.setValue(newO);
               } else
                  Log.debug("Control unchanged; not setting value");
            } else {
               Log.debug("Control Value invalid; resetting control");
               refresh();
            }
         }
      }
      catch (ListenerUnavailableException ex) {
         // Assume detach; ignore.
      }
   }

   // Create a binding between the given property and combo box ---------------

   public ComboBoxBinding(BindableValue b, JComboBox box, OptionValuesSource o) {

      OptionsListModel oM = new OptionsListModel(o);

      // Not editable, so only option labels can be selected.
      box.setEditable(false);
      options = o;
      binding = b;
      boxRef = new WeakReference(box);
      // The model listens to the option source itself, so changes to the labels reach the list
      // without this binding.
      box.setModel(oM);

      refresh();

      box.addFocusListener(this);
      box.addActionListener(this);

      
     WeakPropertyChangeListener.wrap(binding, this);
   }

}

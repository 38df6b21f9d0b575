package unnamed;

import com.evsario.jlib.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.JCheckBox;

/**
 * Binds a JCheckBox, held through a weak reference, to a BindableValue. <P> Values null, "", "false", "no", "0" or any number equal to zero
 * are shown unchecked; any other value is shown checked.
 */

public class CheckBoxBinding implements ActionListener, PropertyChangeListener {

   public BindableValue binding;

   /**
    * Weak, so the binding does not keep the checkbox alive. Every access goes through getCheckBox.
    */
   public WeakReference boxRef;

   public JCheckBox getCheckBox() throws ListenerUnavailableException {
      JCheckBox box = (JCheckBox) boxRef.get();
      if (box == null) {
         // Once the box has been collected, the listener is removed and callers get a
         // ListenerUnavailableException.
         detach();
         throw (new ListenerUnavailableException());
      }

      return (box);
   }

   public void detach() {
      JCheckBox box = (JCheckBox) boxRef.get();
      if (box != null) {
         box.removeActionListener(this);
      }
   }

   private int parseTriState(String s) {
      // "false" and "no" match in any case; the empty string and "0" must match exactly.
      if ((s == null) || (s.equalsIgnoreCase("false") || s.equals("") || s.equals("0") || s.equalsIgnoreCase("no"))) { return (0); }
      try {
         // Any text that parses to zero, for example "0.0", is also unchecked. Non-numeric text
         // falls through and is checked.
         if (Double.parseDouble(s) == 0.0) { return (0); }
      }
      catch (NumberFormatException ex) {}

      return (1);
   }

   private String formatBoolean(boolean b) {
      if (b)
         return ("true");
      else
         return ("false");
   }

   /**
    * Refreshes the checkbox from the bound property. Called whenever the bound property has changed. Also has the side effect of disabling the selection box as appropriate.
    */
   public void refresh() {
      JCheckBox box = null;
      int selected = 0;
      String s = null;
      boolean exists = false;
      boolean isAvailable = false;

      try {
         box = getCheckBox();
         // -1 marks a missing value: the box is then disabled and unchecked.
         selected = -1;
         s = getBoundValue();
         exists = binding.exists();
         isAvailable = binding.isEditable() && !readOnly;

         if (!exists)
            selected = -1;
         else
            selected = parseTriState(s);

         onSourceChanged(false);
         // Enabled only when the value exists, is editable and the binding is not read-only.
         box.setEnabled(isAvailable && (selected != -1));
         box.setSelected(selected == 1);
      }
      catch (ListenerUnavailableException ex) {
         // Don't bother; assume had been previously detached
      }
   }

   /**
    * Method to notify a subclass that the underlying source value has changed.
    */

   public void onSourceChanged(boolean leak) {}

   public boolean readOnly;

   /**
    * Marks the checkbox read-only. It is enabled only when it is not read-only and the bound value is editable.
    */
   public void setReadOnly(boolean f) {
      try {
         JCheckBox box = getCheckBox();

         readOnly = f;
         box.setEnabled(!readOnly && binding.isEditable());
      }
      catch (ListenerUnavailableException ex) {
         // Assume attached; don't care if not
      }
   }

   public String getBoundValue() {
      return (binding.getStringifiedValue(true));
   }

   public void writeValue(String s) {
      Log.debug("setting property " + binding.getName() + "=" + s);
      binding.setValueFromString(s);
   }

   public boolean isModified() {
      try {
         JCheckBox box = getCheckBox();
         String newVal = formatBoolean(box.isSelected());
         String oldVal = getBoundValue();
         // The box always yields "true" or "false", so a null bound value always counts as
         // modified.
         if (oldVal == null) return (newVal != null);
         return (!oldVal.equals(newVal));
      }
      catch (ListenerUnavailableException ex) {
         // Assume detached by various mechanisms; ignore exception.
      }

      return (false);
   }

   public boolean isEditable() {
      return (true);
   }

   // Listener methods --------------------------------------------------------

   public void propertyChange(PropertyChangeEvent e) {
      refresh();
   }

   public void actionPerformed(ActionEvent e) {
      JCheckBox box = null;

      try {
         box = getCheckBox();
         Log.debug("actionPerformed");

         // isEditable always returns true here, so the refresh branch is reached only if a
         // subclass overrides it.
         if (isEditable()) {
            if (isModified()) {
               onSourceChanged(false);
               // The comparison is by string. For example, a bound value of "1" with the box
               // checked still differs from "true", so "true" is written.
               writeValue(formatBoolean(box.isSelected()));
            }
         } else {
            refresh();
         }
      }
      catch (ListenerUnavailableException ex) {
         // Assume control was detached; ignore
      }
   }

   // Create a binding between the given property and checkbox ----------------

   public CheckBoxBinding(BindableValue b, JCheckBox box) {
      binding = b;
      boxRef = new WeakReference(box);

      // The initial state comes from the bound value before the action listener is attached.
      refresh();

      box.addActionListener(this);
      
      // Property changes of the bound value reach refresh through WeakPropertyChangeListener.wrap.
      WeakPropertyChangeListener.wrap(binding, this);
   }
}

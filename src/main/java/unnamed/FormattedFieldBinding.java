package unnamed;

import com.evsario.jlib.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.MessageFormat;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A <code>FormattedFieldBinding</code> binds a model value to a
 * {@link JTextComponent}.  As the model value changes, the new text
 * is shown in the component.  As the user edits the text, the edit
 * state is tracked and the text is committed to the value when
 * editing finishes.
 * 
 * An optional {@link Format} instance may be used to override
 * the default {@link BindableValue#getStringifiedValue(boolean)} interface for 
 * mapping between value and text representation.
 */
public class FormattedFieldBinding
implements ActionListener, 
           DocumentListener,
           PropertyChangeListener,
           FocusListener,
           KeyListener {
    public BindableValue binding;
    /**
     * Held weakly so the binding does not keep the text component alive; once it is gone,
     * getComponent detaches and every listener method does nothing.
     */
    public WeakReference componentRef;
    public boolean readOnly;
    public Format format;
    /**
     * Set on a temporary focus loss so the following focusGained does not refresh the field and
     * wipe the pending edit.
     */
    public boolean ignoreNextFocus = false;
    
    /**
     * Returns the {@link JTextComponent} which this binding currently
     * serves.  If the reference was cleared, the binding is detached
     * and a <code>ListenerUnavailableException</code> is thrown.
     */
    public JTextComponent getComponent() throws ListenerUnavailableException {
        JTextComponent component = (JTextComponent) componentRef.get();

        if (component == null) {
            detach();
            throw new ListenerUnavailableException();
        }
        
        return component;
    }

    /**
     * Removes listeners from the current binding.
     */
    public void detach() {
        JTextComponent component = (JTextComponent) componentRef.get();

        if (component != null) {
            component.removeFocusListener(this);
            component.removeKeyListener(this);

            if (component instanceof JTextField) {
                ((JTextField) component).removeActionListener(this);
            }

            component.getDocument().removeDocumentListener(this);
        }
    }

    public void refresh() {
        refreshDisplay(false);
    }

    /**
     * Refreshes the display with the current value of the bound
     * property, keeping the caret position if the component has focus.
     * @param withFocus Tells whether this component should behave
     *   as if it has the input focus.
     */
    public void refreshDisplay(boolean withFocus) {
        try {
            JTextComponent component = getComponent();

            int caretPosition;
            String value;
            String text = "";

            // compute the display text
            value = formatValue(withFocus || component.hasFocus());

            // A focused field gets the raw text from the binding, since that is what the user
            // edits; unavailable values show as "---" instead.
            boolean displayable = binding.exists();
            boolean editable = binding.isEditable() && (!readOnly);

            if (!displayable) {
                text = "---";
            } else {
                text = value;
            }

            // Detached while the text is replaced so the programmatic setText does not count as a
            // user edit; it is added back at the end.
            component.getDocument().removeDocumentListener(this);

            // The shown text will match the binding, so the edit highlight is cleared.
            setEditingState(false);

            // Update the edit availability
            component.setEditable(editable);

            // Remember the caret location
            caretPosition = component.getCaretPosition();

            Log.debug("Setting " + binding.getName() + " component text to: " + text);

            component.setText(text);

            // put the caret right where it was...
            if (component.hasFocus()) {
                try {
                    component.setCaretPosition(caretPosition);
                } catch (IllegalArgumentException iae) {
                    // the old position may not fit the new text
                }
            }

            component.getDocument().addDocumentListener(this);
        }
        catch (ListenerUnavailableException e) {
        }
    }

    public void setEditingState(boolean editing) {
        try {
            JTextComponent component = getComponent();

            SwingUtils.setHighlighted(component, editing);
        }
        catch (ListenerUnavailableException e) {
        }
    }
    
    /**
     * readOnly can only restrict; the field is editable only when the binding is editable too.
     */
    public void setReadOnly(boolean readOnly) {
        try {
            JTextComponent component = getComponent();
            this.readOnly = readOnly;
            component.setEditable(!this.readOnly && binding.isEditable());
        } catch (ListenerUnavailableException e) {}
    }

    /**
     * Edited means the field text differs from the raw backing text, or from the "---" shown when
     * the value is unavailable; a null backing text counts as edited unless the field text is also
     * null.
     */
    public boolean isEdited() {
        try {
            JTextComponent component = getComponent();

            String currentValue = component.getText();
            String backingValue = binding.exists() ? formatValue(true) : "---";

            if (backingValue == null) {
                return (currentValue != null);
            } else {
                return (!backingValue.equals(currentValue));
            }
        } catch (ListenerUnavailableException e) {
            return false;
        }
    }
    
    /**
     * Reports true once the component is gone, while isEdited then reports false.
     */
    public boolean hasText() {
    	try {
    		return (getComponent().getText() != null);
    	} catch (ListenerUnavailableException ex) {
    		return true;
    	}
    }

    //  change listener

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    	refresh();
    }

    // action listener

    public void actionPerformed(ActionEvent actionEvent) {
        try {
            JTextComponent c = getComponent();

            Log.debug("actionPerformed");
            finishEditing(true);
        }
        catch (ListenerUnavailableException e) {
        }
    }

    // document listener

    public void changedUpdate(DocumentEvent documentEvent) {
        // Every document change re-evaluates the highlight, so typing back the original text
        // clears it.
        setEditingState(isEdited()); // handle the edit status
    }

    public void insertUpdate(DocumentEvent documentEvent) {
        setEditingState(isEdited()); // handle the edit status
    }

    public void removeUpdate(DocumentEvent documentEvent) {
        setEditingState(isEdited()); // handle the edit status
    }

    // focus listener

    public void focusGained(FocusEvent focusEvent) {
        // after a temporary focus loss the display is not refreshed once
        if (!ignoreNextFocus) {
            refreshOnFocus();   // editable display of value
        } else {
            ignoreNextFocus = false;
        }
    }

    public void focusLost(FocusEvent focusEvent) {
        try {
            JTextComponent c = getComponent();

            // Only a permanent focus loss commits, and only when MenuedFrame.isMenuSelectedFor(c)
            // is false; otherwise the edit stays pending and the next focusGained skips its
            // refresh.
            if (!focusEvent.isTemporary() && !MenuedFrame.isMenuSelectedFor(c)) {
                Log.debug("Calling done editing on focus lost");
                finishEditing(true);
            } else {
                Log.debug("Assuming focus loss temporary; not calling done editing");
                ignoreNextFocus = true;
            }
        }
        catch (ListenerUnavailableException e) {
        }
    }

    // end focus listener

    private void refreshOnFocus() {
        refreshDisplay(true);
    }

    /**
     * With commit false the typed text is discarded by the refresh. The finally block clears the
     * highlight even if the component is gone.
     */
    private void finishEditing(boolean commit) {
        try {
            JTextComponent component = getComponent();

            if (commit) {
                // Unchanged text is not written back; the refresh then shows whatever the binding
                // holds after setValue.
                if (hasText() && isEdited()) {
                	commitText(component.getText());
                }

                refreshDisplay(false);
            } else {
                refreshDisplay(false);
            }
        }
        catch (ListenerUnavailableException ex) {
        }
        finally {
            setEditingState(false);
        }
    }

    /**
     * Maps empty text to a default for the value type: Double gives "0.0", Integer "0", Boolean
     * "false". Null becomes "", and other types keep their empty string.
     */
    public String defaultForEmpty(String value) {
        // Class objects are compared with ==.
        Class valueType = binding.getValueTypeClass();

        if (value == null) {
            value = "";
        } else if ((valueType == Double.class) && (value.length() == 0)) {
            value = "0.0";
        } else if ((valueType == Integer.class) && (value.length() == 0)) {
            value = "0";
        } else if ((valueType == Boolean.class) && (value.length() == 0)) {
            value = "false";
        }

        return value;
    }

    /**
     * Gets a display value for the bound property.
     * @param raw Passed to the binding when no format is set.
     */
    public String formatValue(boolean raw) {
        if (format != null) {
            if (format instanceof MessageFormat) {
                // MessageFormat expects an argument array, so the value is passed as argument {0}.
                return ((MessageFormat) format).format(new Object[] {binding.getValue()});
            } else {
                return format.format(binding.getValue());
            }
        } else {
            return binding.getStringifiedValue(raw);
        }
    }
    
    /**
     * Updates the bound value with the contents of the input control.
     * @param value The text setting for the property bound to the control.
     */
    public void commitText(String value) {
    	Log.debug("Setting field value to: " + value);

        if (format != null) {
            try {
                if (format instanceof MessageFormat) {
                    // Only the first parsed argument is stored; an empty result leaves the value
                    // unchanged.
                    Object realValue[] = ((MessageFormat) format).parse(value);

                    if (realValue.length > 0) {
                        binding.setValue(realValue[0]);
                    } else {
                        Log.warn("MessageFormat.parse() returned no value to put into field " + binding.getName());
                    }
                } else {
                    binding.setValue(format.parseObject(value));
                }
            }
            catch (Exception e) {
                // Any failure, whether in parsing or in setValue, is only logged, and the bound
                // value stays as it was.
                Log.warn(e);
                Log.warn("Unable to parse \"" + value + "\" into value for " + binding.getName());
            }
        } else {
            // Without a format the binding parses the text itself.
            binding.setValueFromString(defaultForEmpty(value));
        }
    }

    // key listener

    public void keyPressed(KeyEvent keyEvent) {
        // Escape abandons the edit and restores the bound value.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
                finishEditing(false);
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    	// ignored
    }

    public void keyTyped(KeyEvent keyEvent) {
    	// ignored
    }

    /**
     *
     * @param binding The value binding for the display and change of the text component
     * @param component  The text component the display.
     * @param format  An optional format to be used to convert from internal to display
     *   form and back.
     */
    public FormattedFieldBinding(BindableValue binding, JTextComponent component, Format format) {
        this.binding = binding;
        componentRef = new WeakReference(component);
        this.format = format;
        // Refreshing first also registers the document listener; the remaining listeners are added
        // afterwards.
        refresh();

        component.addFocusListener(this);
        component.addKeyListener(this);

        if (component instanceof JTextField) {
            ((JTextField) component).addActionListener(this);
        }

        // An active ClipboardTextField is switched off once when it is bound.
        if (component instanceof ClipboardTextField) {
            ClipboardTextField clipboardField = (ClipboardTextField) component;
            if (clipboardField.isActive()) {
                clipboardField.setActive(false);
            }
        }

        // After this, every property change on the binding refreshes the display.
        WeakPropertyChangeListener.wrap(binding, this);
    }
}

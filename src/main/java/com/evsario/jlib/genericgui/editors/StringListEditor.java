package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.Log;
import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.BindableValue;
import unnamed.ClipboardTextField;
import unnamed.LayoutBuilder2;
import unnamed.NotImplementedException;
import unnamed.WeakPropertyChangeListener;

/**
Editor for String list field.
*/
public class StringListEditor
    extends AbstractEditor
    implements PropertyChangeListener, ActionListener, ListSelectionListener
{
    /** display spec passed to constructor. */
    public FieldDisplaySpec fds;

    /** the displayed list field. */
    public JList list;
    
    /** clipboard text field for editing the list elements. */
    public ClipboardTextField jtfield;

    /** "^" "v" "-" and "+" buttons. */
    public JButton[] button = new JButton[4];

    public BindableValue field;
    public boolean enabled = true;
    
    /** the JList's model. */
    public DefaultListModel listModel;

    /** formatter for list elements, or null */
    public Format formatter;

    /** weak listener on the field changes */
    public WeakPropertyChangeListener fieldListener;

    /** index of the list element whose value is currently in the text edit field,
        or -1 if none.
    */
    public int editingItemAtIndex = -1;


    /**
     * Writes the model back to the field as a new fixed-size snapshot list that does not track
     * later model changes. Disconnect and reconnect bracket the write so that this change does not
     * reach propertyChange, which would clear and refill the model and drop the selection.
     */
    private void updateData() {
        List newData = Arrays.asList(listModel.toArray());
        fieldListener.disconnect();
        field.setValue(newData);
        fieldListener.reconnect();
    }
    
    /**
     * The field value must be a non-null List, or size() throws. Every element is replaced, so any
     * current selection is lost.
     */
    private void updateDisplay() {
        List fieldList = (List) field.getValue();
        listModel.removeAllElements();
        listModel.ensureCapacity(fieldList.size());
        for(Iterator i = fieldList.iterator(); i.hasNext(); ) {
            listModel.addElement(i.next());
        }
    }

    /** Returns string representation of a list element.
	Uses this.formatter if non-null, else toString().
    */
    private String unparseObject(Object value)
    {
        // MessageFormat.format(Object) expects an argument array, so the value is wrapped to fill
        // placeholder {0}. With no formatter, a null element throws at toString().
        if (formatter != null) {
            if (formatter instanceof MessageFormat) {
                return ((MessageFormat) formatter).format(new Object[] {value});
            } else {
                return formatter.format(value);
            }
        } else {
            return value.toString();
        }
    }

    /** Returns an object parsed from the given string.
	Uses this.formatter if non-null, else just returns the string.
	A null return value is "not parseable" and warnings are logged.
    */
    private Object parseInputString(String text)
    {
        // With no formatter the raw text is the element, so the list holds Strings.
        Object value = text;
        if (formatter != null) {
            try {
                if (formatter instanceof MessageFormat) {
                    // parse() returns an array of objects.
                    Object[] parseret = ((MessageFormat) formatter).parse(text);
                    // A MessageFormat pattern with no placeholders parses to an empty array, so
                    // there is nothing to add.
                    if (parseret.length > 0) {
                        value = parseret[0];
                    } else {
                        Log.warn("Format.parse() returned no value to add to list for input: "
                            + text);
                        value = null; // no value to add.
                    }
                } else {
                    value = formatter.parseObject(text);
                }
            }
            catch (Exception e) {
                // Any parse failure, including a ParseException from parseObject, is logged here,
                // and callers get null and skip the edit.
                Log.warn(e);
                Log.warn("Unable to parse \"" + text + "\" into value for " + field.getName());
                value = null;
            }
        }
        return value;
    }


    /** A field was changed, update the editor. */
    public void propertyChange(PropertyChangeEvent evt) {
        updateDisplay();
    }

    public void setEditorEnabled(boolean enabled) {
        // Only a real change touches the widgets. Because enabled starts true, an initial call
        // with true relies on Swing components being enabled by default.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            list.setEnabled(this.enabled);
            jtfield.setEnabled(this.enabled);
            for (int i = 0; i < button.length; i++) {
                button[i].setEnabled(this.enabled);
            }
        }
    }

    public void setDesignMode(boolean revealDataModel) {
        // Always throws; design mode is not supported.
        throw new NotImplementedException("StringListEditor.setDesignMode not yet implemented");
    }

    //- Action listeners ---------------------------------------------

    /** Return was pressed in the text field. */
    public void actionPerformed(ActionEvent e) {
        // Return replaces the selected element in place and keeps its text. With no selection it
        // appends and clears the field. Empty text never changes the list.
        String text = jtfield.getText();
        if ((text == null) || text.equals("")) {
            if (editingItemAtIndex >= 0) {
                // An empty text field changes nothing.
            }
        }
        else {
            // New element to add from text field contents.
            Object value = parseInputString(text);
            if (null != value) {
                if (editingItemAtIndex >= 0) {
                    listModel.setElementAt(value, editingItemAtIndex);
                    updateData();
                }
                else {
                    listModel.addElement(value);
                    jtfield.setText("");
                    updateData();
                }
            }
            // A null value has already been logged by parseInputString().
        }
    }
    
    //- Selection listeners ------------------------------------------

    /** Item selection changed. */
    public void valueChanged(ListSelectionEvent evt) {
	// Also runs on programmatic setSelectedIndex and clearSelection calls from the buttons, so
	// editingItemAtIndex always follows the selection and is -1 when nothing is selected.
	editingItemAtIndex = list.getSelectedIndex();
	if (editingItemAtIndex >= 0) {
	    jtfield.setText(unparseObject(listModel.get(editingItemAtIndex)));
	} 
        else {
	    jtfield.setText("");
	}
    }

    
    /**
    Constructs a String list editor.
    */
    public StringListEditor(FieldDisplaySpec fds)
    {
        super(0, fds, false);
        this.fds = fds;
        this.field = fds.getDataField();
        this.formatter = fds.getFormat();
        listModel = new DefaultListModel();

	LayoutBuilder2 builder = new LayoutBuilder2(this);
	
	builder.beginBoxRow(1);
	{
	    list = new JList(listModel);
            list.setToolTipText(fds.getToolTipString());
	    builder.addWidget(new JScrollPane(list));
	    jtfield = (ClipboardTextField)builder.addWidget(new ClipboardTextField());
	}
	builder.end();

	builder.beginBoxRow(1);
	{
	    builder.addPanel();
	    button[0] = (JButton)builder.addWidget(new JButton(new AbstractAction("^") {
		public void actionPerformed(ActionEvent evt) {
		    int index = list.getSelectedIndex();
		    // The first element (index 0) or no selection (-1) cannot move up. Reselecting at
		    // index - 1 keeps the moved element selected.
		    if (index >= 1) {
			Object value = listModel.elementAt(index);
			listModel.removeElementAt(index);
			listModel.insertElementAt(value, index - 1);
			list.setSelectedIndex(index - 1);
			updateData();
		    }
		}
	    }));
	    button[1] = (JButton)builder.addWidget(new JButton(new AbstractAction("v") {
		public void actionPerformed(ActionEvent evt) {
                    int index = list.getSelectedIndex();
                    int max = listModel.size();
                    // The last element cannot move down, and no selection (-1) fails the lower
                    // bound. For example, with 3 elements only indexes 0 and 1 move.
                    if ((0 <= index) && (index < max - 1)) {
                        Object value = listModel.elementAt(index);
                        listModel.removeElementAt(index);
                        listModel.insertElementAt(value, index + 1);
                        list.setSelectedIndex(index + 1);
                        updateData();
                    }
		}
	    }));
	    button[2] = (JButton)builder.addWidget(new JButton(new AbstractAction("-") {
		public void actionPerformed(ActionEvent evt) {
		    int index = list.getSelectedIndex();
		    if (index >= 0) {
			listModel.removeElementAt(index);
			// Clearing the selection resets editingItemAtIndex to -1 and empties the text field
			// through valueChanged.
			list.clearSelection();
			updateData();
		    }
		}
	    }));
	    button[3] = (JButton)builder.addWidget(new JButton(new AbstractAction("+") {
		public void actionPerformed(ActionEvent evt) {
		    // "+" inserts before the selected element, or appends when none is selected. Unlike
		    // Return, it leaves the text in place.
		    int index = list.getSelectedIndex();
		    boolean havesel = (index >= 0);
		    if (! havesel) {
			index = listModel.getSize();
		    }
		    String text = jtfield.getText();
		    if ((text == null) || text.equals("")) {
			// Do nothing, no point in adding empty values to a list.
		    }
		    else {
			Object value = parseInputString(text);
                        if (null != value) {
                            listModel.insertElementAt(value, index);
                            if (havesel) {
                                // The insert shifts the selected element one place down, so the
                                // selection moves to index + 1 to keep the same element selected.
                                list.setSelectedIndex(index + 1);
                            }
                            updateData();
                        }
                        // A null value has already been logged by parseInputString().
		    }
		}
	    }));
	}
	builder.end();

	jtfield.setActive(false);

	// Single selection lets getSelectedIndex name the one element being edited.
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	jtfield.addActionListener(this);
	list.addListSelectionListener(this);

	// Without a formatter, the default renderer shows each element's toString().
	if (null != this.formatter) {
	    list.setCellRenderer(new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object object, int index, boolean isSelected, boolean cellHasFocus) {
		    return super.getListCellRendererComponent(list, unparseObject(object), index, isSelected, cellHasFocus);
		}
	    });
	}

        // From now on, we will manually update ourselves when the field changes.
        fieldListener = WeakPropertyChangeListener.wrap(field, this);

        updateDisplay();
        // Passing false disables all widgets. Passing true changes nothing, since enabled already
        // starts true.
        setEditorEnabled(shouldEditorBeEnabled());
    }
}

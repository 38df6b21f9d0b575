/*
 * Vertical group of radio buttons, optionally preceded by the spec's label, that edits a bound
 * field by choosing one value from an option source. A button press calls radioButtonPressed with
 * that button's index, which writes the matching value to the field; field changes come back
 * through propertyChange, which selects the button at the value's index. Button order, label order
 * and value order must therefore stay aligned.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import unnamed.AbstractOptionValuesSource;
import unnamed.BindableValue;
import unnamed.DefaultOptionValuesSource;
import unnamed.LayoutBuilder2;
import unnamed.NotImplementedException;
import unnamed.OptionValuesSource;
import unnamed.WeakPropertyChangeListener;

public class RadioButtonEditor
    extends AbstractEditor
    implements PropertyChangeListener, ComponentIncludesLabel
{
    public ButtonGroup buttonGroup;
    /**
     * Read from a fresh JLabel at construction so the buttons use the current default label color.
     */
    public Color color = new JLabel().getForeground();

    public OptionValuesSource ovs;
    public FieldDisplaySpec fds;
    public BindableValue field;

    public void radioButtonPressed(final int buttonIndex, ActionEvent evt)
    {
        // buttonIndex is the button's position in the constructor loop, which is also the value's
        // index in ovs.
        Object value = ovs.getValues()[buttonIndex];
        if (value instanceof String) {
            field.setValue((String)value);
        } else {
            field.setValue(value);
        }
    }

    public void setEditorEnabled(boolean enable)
    {
        // Visits every button in the group; the constructor calls it last, after all buttons are
        // added, so none is skipped.
        Enumeration buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()) {
            JRadioButton button = (JRadioButton) buttons.nextElement();
            button.setEnabled(enable);
        }
    }

    /**
     * Selects the button whose position equals the index indexOfValue reports for the field's
     * current value.
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        int index = AbstractOptionValuesSource.indexOfValue(ovs, field.getValue());

        int i = 0;
        // ButtonGroup returns buttons in the order they were added, so the counter i equals each
        // button's option index.
        Enumeration buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton button = (JRadioButton) buttons.nextElement();
            if (i != index) {
                button.setSelected(false);
            } else {
                button.setSelected(true);
            }
            i++;
        }
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "RadioButtonEditor.setDesignMode not yet implemented.");
    }

    public RadioButtonEditor(FieldDisplaySpec fds, boolean showLabel)
    {
        super(1, fds, showLabel);

        this.fds = fds;
        field = fds.getDataField();
        ovs = fds.getOptionValuesSource();

        WeakPropertyChangeListener.wrap(field, this);

        LayoutBuilder2 layer = new LayoutBuilder2(this);

        // The label is added only when one exists and showLabel is set; the same test later
        // decides the space before the buttons.
        if (fds.getLabel() != null && showLabel) {
            JComponent label = new JLabel(fds.getLabel());
            if (fds.getToolTipString() != null) {
                label.setToolTipText(fds.getToolTipString());
            }
            layer.addWidget(label);
        }

        buttonGroup = new ButtonGroup();

        if (ovs == null) {
            final String falseString = "false";
            final String trueString = "true";

            // Without an option source the buttons are Yes and No: an Integer field gets Yes
            // mapped to 1 and No to 0, a Boolean field gets TRUE and FALSE, and any other type
            // gets the strings true and false.
            ovs =
                new DefaultOptionValuesSource(
                    new String[] { "Yes", "No" },
                    (fds.getDataTypeClass().equals(Integer.class)) ? new Object[] {
                        new Integer(1),
                        new Integer(0)} : (fds.getDataTypeClass().equals(
                        Boolean.class)) ? new Object[] { Boolean.TRUE, Boolean.FALSE } : new Object[] {
                        trueString,
                        falseString } );
        } else {
            ovs = new DefaultOptionValuesSource(ovs);
        }
        Object[] labelObjects = ovs.getLabels();

        // The outer horizontal row holds the optional space and an inner vertical column of
        // buttons; the two end calls below close them innermost first.
        layer.beginBoxRow(BoxLayout.X_AXIS);
        if (fds.getLabel() != null && showLabel) {
            layer.addSpace(10);
        }

        layer.beginBoxRow(BoxLayout.Y_AXIS);
        for (int i = 0; i < labelObjects.length; i++) {

            String labelText = null;
            Icon labelIcon = null;

            // Labels may be a String, an Icon or a JLabel supplying both; any other type yields a
            // button with neither text nor icon.
            if (labelObjects[i] instanceof String) {
                labelText = (String) labelObjects[i];
            }
            if (labelObjects[i] instanceof Icon) {
                labelIcon = (Icon) labelObjects[i];
            }
            if (labelObjects[i] instanceof JLabel) {
                labelText = ((JLabel) labelObjects[i]).getText();
                labelIcon = ((JLabel) labelObjects[i]).getIcon();
            }

            // A final copy for the anonymous action, so each button keeps its own index.
            final int rowIndex = i;

            JRadioButton button = new JRadioButton(new AbstractAction(labelText, labelIcon) {
                public void actionPerformed(ActionEvent evt)
                {
                    radioButtonPressed(rowIndex, evt);
                }

            });

            button.setForeground(this.color);
            // The field value must be non-null because equals is called on it; the button whose
            // value equals it starts selected.
            if (field.getValue().equals(ovs.getValues()[i])) {
                    button.setSelected(true);
            }
            buttonGroup.add(button);
            if (fds.getToolTipString() != null) {
                button.setToolTipText(fds.getToolTipString());
            }
            layer.addWidget(button);
        }
        layer.end();

        layer.end();

        setEditorEnabled(shouldEditorBeEnabled());
    }

}

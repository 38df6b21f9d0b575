/*
 * Combo box whose choices and selection come from a ComboBoxBinding over the spec's data field and
 * option values source; enabling is applied as the binding's read-only flag.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import unnamed.FieldActivationUtil;
import unnamed.ComboBoxBinding;
import unnamed.NotImplementedException;
import unnamed.OptionValuesSource;

public class ComboBoxEditor extends JComboBox implements Editor
{
    public PropertyChangeListener activationListener = null;

    public ComboBoxBinding adapter;

    /**
     * Disabling makes the binding read-only instead of calling setEnabled on the combo box.
     */
    public void setEditorEnabled(boolean enable)
    {
        adapter.setReadOnly(!enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "ComboBoxEditor.setDesignMode not yet implemented.");
    }

    public ComboBoxEditor(FieldDisplaySpec displaySpec)
    {
        super();

        final OptionValuesSource optionValuesSource =
            displaySpec.getOptionValuesSource();

        activationListener = FieldActivationUtil.createActivationListener(displaySpec);

        adapter =
            new ComboBoxBinding(
                displaySpec.getDataField(),
                this,
                optionValuesSource);

        if (displaySpec.getToolTipString() != null) {
            setToolTipText(displaySpec.getToolTipString());
        }
        // Runs last because setEditorEnabled dereferences the adapter assigned above; calling it
        // earlier would throw NullPointerException.
        setEditorEnabled(FieldActivationUtil.isEnabled(displaySpec));
    }
}

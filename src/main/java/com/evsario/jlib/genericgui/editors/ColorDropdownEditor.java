/*
 * Builds its combo from the field display spec in one constructor pass. The binding is created
 * first, then the tooltip and enabled state are applied, so setEditorEnabled, which goes through
 * the binding, always has an adapter to act on. Enabling and disabling switch the binding's
 * read-only flag, not the Swing enabled state.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import unnamed.ComboBoxBinding;
import unnamed.DefaultOptionValuesSource;
import unnamed.FieldActivationUtil;
import unnamed.NotImplementedException;

/**
 * Combo box over the named java.awt.Color constants, kept in step with the spec's data field by a
 * ComboBoxBinding.
 */
public class ColorDropdownEditor extends JComboBox implements Editor
{
    public PropertyChangeListener activationListener = null;

    public ComboBoxBinding adapter;

    public void setEditorEnabled(boolean enable)
    {
        // Read-only is the inverse of enabled; adapter is null until the constructor assigns it.
        adapter.setReadOnly(!enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "ColorDropdownEditor.setDesignMode not yet implemented.");
    }

    public ColorDropdownEditor(FieldDisplaySpec displaySpec)
    {
        super();

        activationListener = FieldActivationUtil.createActivationListener(displaySpec);

        // The names and colors are listed in matching order, e.g. "Dark gray" fourth in one and
        // Color.darkGray fourth in the other, so an entry added to one belongs at the same index
        // in the other.
        adapter =
            new ComboBoxBinding(
                displaySpec.getDataField(),
                this,
                new DefaultOptionValuesSource(
                    new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
                    new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }));

        // A null tooltip leaves the combo's tooltip unset.
        if (displaySpec.getToolTipString() != null) {
            setToolTipText(displaySpec.getToolTipString());
        }
        // Applied last because enabling acts through adapter.
        setEditorEnabled(FieldActivationUtil.isEnabled(displaySpec));
    }
}

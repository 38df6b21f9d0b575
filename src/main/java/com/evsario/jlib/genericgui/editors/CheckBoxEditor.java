/*
 * Check box bound to the spec's data field through a CheckBoxBinding; its text is the spec's label
 * only when showLabel is set, and enabling is applied as the binding's read-only flag.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import unnamed.FieldActivationUtil;
import unnamed.CheckBoxBinding;
import unnamed.NotImplementedException;

public class CheckBoxEditor extends JCheckBox implements ComponentIncludesLabel, Editor
{
    /**
     * Static, so the default label foreground is read once when the class is loaded and shared by
     * every instance.
     */
    public static final Color color = new JLabel().getForeground();
    public PropertyChangeListener activationListener = null;

    public CheckBoxBinding adapter;

    public void setEditorEnabled(boolean enable)
    {
        adapter.setReadOnly(!enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "CheckBoxEditor.setDesignMode not yet implemented.");
    }

    public CheckBoxEditor(FieldDisplaySpec displaySpec, boolean showLabel)
    {
        super((showLabel) ? displaySpec.getLabel() : "");
        setForeground(color);
        activationListener = FieldActivationUtil.createActivationListener(displaySpec);

        // Must be created before setEditorEnabled runs below, since that call dereferences the
        // adapter.
        adapter = new CheckBoxBinding(displaySpec.getDataField(), this);

        if (displaySpec.getToolTipString() != null) {
            setToolTipText(displaySpec.getToolTipString());
        }
        setEditorEnabled(FieldActivationUtil.isEnabled(displaySpec));
    }
}

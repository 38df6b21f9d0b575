/*
 * Button editor configured either from the spec's Action or, when there is none, from the spec's
 * label text and icon; it then applies the spec's tooltip and initial enabled state.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import unnamed.FieldActivationUtil;
import unnamed.NotImplementedException;

public class ButtonEditor extends JButton implements ComponentIncludesLabel, Editor
{
    public PropertyChangeListener activationListener = null;

    public void setEditorEnabled(boolean enable)
    {
        setEnabled(enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "ButtonEditor.setDesignMode not yet implemented.");
    }

    public ButtonEditor(FieldDisplaySpec displaySpec, boolean showLabel)
    {
        // JButton(Action) takes its text, icon and tooltip from the Action, so the explicit text
        // and icon below are set only when the Action is null.
        super(displaySpec.getAction());

        if (displaySpec.getAction() == null) {
            if (displaySpec.getLabel() != null) {
                setText(displaySpec.getLabel());
            }
            if (displaySpec.getLabelIcon() != null) {
                setIcon(displaySpec.getLabelIcon());
            }
        }

        activationListener = FieldActivationUtil.createActivationListener(displaySpec);
        // A non-null spec tooltip replaces any tooltip taken from the Action.
        if (displaySpec.getToolTipString() != null) {
            setToolTipText(displaySpec.getToolTipString());
        }
        setEditorEnabled(FieldActivationUtil.isEnabled(displaySpec));
    }

}

/*
 * Base panel for editors that keep their field's FieldDisplaySpec and an activation listener built
 * from it; subclasses supply enabling and design-mode behavior and can call shouldEditorBeEnabled
 * for their initial state.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeListener;

import unnamed.FieldActivationUtil;
import unnamed.NestedPanel;

public abstract class AbstractEditor extends NestedPanel implements Editor
{
    public FieldDisplaySpec displaySpec;
    public PropertyChangeListener activationChangeListener = null;

    public boolean shouldEditorBeEnabled()
    {
        // Delegates to FieldActivationUtil, so the answer is recomputed from the spec on every
        // call.
        return FieldActivationUtil.isEnabled(displaySpec);
    }

    public abstract void setEditorEnabled(boolean enable);

    public abstract void setDesignMode(boolean designMode);

    public AbstractEditor(
        int layout,
        FieldDisplaySpec displaySpec,
        boolean showLabel)
    {
        super(layout);
        this.displaySpec = displaySpec;
        this.activationChangeListener =
            FieldActivationUtil.createActivationListener(displaySpec);
    }
}

/*
 * Placeholder editor that fills its slot with a single Spacer and ignores enabling and design-mode
 * calls; the factory falls back to it when no editor can be built.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import unnamed.Spacer;

public class BlankEditor extends AbstractEditor
{
    public void setEditorEnabled(boolean enable)
    { // deliberately blank
    }

    public void setDesignMode(boolean designMode)
    {
        // deliberately blank
    }

    public BlankEditor(FieldDisplaySpec displaySpec, boolean showLabel)
    {
        super(0, displaySpec, showLabel);
        add(new Spacer(0,0));
    }
}

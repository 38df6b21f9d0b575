/*
 * Panel that keeps a bound Font field and a FontChooserPanel in step both ways: field changes
 * reach propertyChange and are pushed into the chooser by setControl, while chooser changes reach
 * fontChanged and are written to the field, each side muting the other listener meanwhile.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.BindableValue;
import unnamed.FontChangeEvent;
import unnamed.FontChangeListener;
import unnamed.FontChooserPanel;
import unnamed.NotImplementedException;
import unnamed.WeakPropertyChangeListener;

public class FontEditor
    extends AbstractEditor
    implements FontChangeListener, PropertyChangeListener
{
    public FieldDisplaySpec fds;
    public void setEditorEnabled(boolean enable)
    {
        fontChooser.setEnabled(enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "FontEditor.setDesignMode not yet implemented");
    }


    public BindableValue field;
    public FontChooserPanel fontChooser;
    public WeakPropertyChangeListener fieldListener;

    public void fontChanged(FontChangeEvent fce)
    {
        // Avoid recursive propertyChange notifications
        fieldListener.disconnect();

        field.setValue(fontChooser.buildFont());

        fieldListener.reconnect();
    }

    public void fontChanging(FontChangeEvent ffe)
    { // deliberately blank
    }

    private void setControl()
    {
        // Needed because the field listener is wired up before the chooser is created, so a change
        // in between arrives here with no chooser.
        if (fontChooser != null) {
            fontChooser.removeFontListener(this);
            // The listener is removed around applyFont so applying the field's font does not fire
            // fontChanged and write the same font back; the field value must be a Font or null for
            // the cast.
            fontChooser.applyFont((Font) field.getValue());
            fontChooser.addFontListener(this);
        }
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        setControl();
    }

    public FontEditor(FieldDisplaySpec fds)
    {
        super(0, fds, false);

        this.fds = fds;
        field = fds.getDataField();
        fieldListener = WeakPropertyChangeListener.wrap(field, this);
        fontChooser = new FontChooserPanel((Font) field.getValue());
        fontChooser.addFontListener(this);

        add(fontChooser);
        setEditorEnabled(shouldEditorBeEnabled());
        setControl();
    }
}

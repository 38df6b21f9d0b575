package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

import unnamed.FieldActivationUtil;
import unnamed.NotImplementedException;
import unnamed.WeakPropertyChangeListener;

/**
Passive non-editable text (as JLabel).
*/
public class TextDisplayEditor extends JLabel
    implements Editor, PropertyChangeListener
{
    /** display spec passed to constructor;
        saved to re-get text when data changes. */
    public FieldDisplaySpec fds;

    /**
    Always null.
    */
    public PropertyChangeListener activationListener = null;


    /** A field was changed, update the editor. */
    public void propertyChange(PropertyChangeEvent evt) {
        // The text is re-read from the display spec on every change; the event's values are
        // ignored.
        setText(FieldActivationUtil.formatField(fds));
    }

    /**
     * The label looks the same whether enabled or not.
     */
    public void setEditorEnabled(boolean enabled) {
        // The label is left unchanged.
    }

    /**
    Throws NotImplementedException because design mode is not implemented.
    */
    public void setDesignMode(boolean revealDataModel) {
	throw new NotImplementedException("TextDisplayEditor.setDesignMode not yet implemented.");
    }


    /**
    Creates an Editor for non-editable text display.

    @param fds Display spec for field name.
    */
    public TextDisplayEditor(FieldDisplaySpec fds) {
        this.fds = fds;
        setText(FieldActivationUtil.formatField(fds));
        if (fds.getToolTipString() != null) {
            setToolTipText(fds.getToolTipString());
        }

        // The returned wrapper is not kept, so this listener is never disconnected by this class.
        WeakPropertyChangeListener.wrap(fds.getDataField(), this);
    }
}

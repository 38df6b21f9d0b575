package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeListener;

import unnamed.ClipboardTextField;
import unnamed.FieldActivationUtil;
import unnamed.FormattedFieldBinding;
import unnamed.NotImplementedException;

/**
A text-based editor.
*/
public class TextFieldEditor extends ClipboardTextField
    implements Editor
{
    public static final int MIN_COLUMNS = 10;

    public FormattedFieldBinding adapter;

    /**
    Activation listener created for the display spec.
    */
    public PropertyChangeListener activationListener = null;


    public void setEditorEnabled(boolean enabled) {
	// Disabling makes the binding read-only; the component's Swing enabled state is not changed
	// here.
	adapter.setReadOnly(! enabled);
    }

    /**
    Throws NotImplementedException because design mode is not implemented.
    */
    public void setDesignMode(boolean revealDataModel) {
	throw new NotImplementedException("TextFieldEditor.setDesignMode not yet implemented.");
    }


    /**
    Creates an TextField editor.

    @param fds Display spec for field name.
    */
    public TextFieldEditor(FieldDisplaySpec fds) {
	// Sets a preferred width of 10 columns.
	super(MIN_COLUMNS);

        setActive(false);

        activationListener = FieldActivationUtil.createActivationListener(fds);

	adapter = new FormattedFieldBinding(fds.getDataField(), this, fds.getFormat());
        if (fds.getToolTipString() != null) {
            setToolTipText(fds.getToolTipString());
        }

	// Must come after the adapter is created, since setEditorEnabled calls through it.
	setEditorEnabled(FieldActivationUtil.isEnabled(fds));
    }
}

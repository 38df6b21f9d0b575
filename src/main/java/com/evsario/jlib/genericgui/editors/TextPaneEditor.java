package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import unnamed.FieldActivationUtil;
import unnamed.FormattedFieldBinding;
import unnamed.NotImplementedException;

/**
A text-based editor, but multi-line (and thus scrollable).
*/
public class TextPaneEditor extends JScrollPane
    implements Editor
{
    /**
    @see #getMaximumSize
    */
    public static final JLabel referenceLabel = new JLabel("Gy");

    public static final Color nonEditableBGColor =
        referenceLabel.getBackground();

    public FormattedFieldBinding adapter;
    public JEditorPane editor;
    public FieldDisplaySpec fds;

    /**
    Activation listener created for the display spec.
    */
    public PropertyChangeListener activationListener = null;

    /**
    Lazy init as part of getMaximumSize().
    */
    public int lineHeight = 0;


    /**
     * Caps the height at the display spec's line count: 4 plus lines times lineHeight. For
     * example, 3 lines at 15 pixels give 49. A count of 0 keeps the scroll pane's own maximum.
     */
    public Dimension getMaximumSize() {
        Dimension size = super.getMaximumSize();

        int lines = fds.getMaximumDisplayedLines();
        if (lineHeight == 0) {
            // Lazy init.
            lineHeight = referenceLabel.getPreferredSize().height;
            if (lineHeight == 0) {
                // Fall back to a default line height.
                lineHeight = 11;
            }
        }

        if (lines != 0) {
            size.height = 4 + (lines * lineHeight);
        }
        // otherwise keep the default height
        
        return size;
    }

    public void setEditorEnabled(boolean enabled) {
	adapter.setReadOnly(! enabled);
    }

    /**
    Throws NotImplementedException because design mode is not implemented.
    */
    public void setDesignMode(boolean revealDataModel) {
	throw new NotImplementedException("TextPaneEditor.setDesignMode not yet implemented.");
    }


    /**
    Creates an TextPane editor.

    @param fds Display spec for field name.
    */
    public TextPaneEditor(FieldDisplaySpec fds) {
	this(fds, new JEditorPane());
    }

    /**
     * Taking the pane as a parameter lets one instance be passed to super as the viewport view and
     * also stored in a field.
     */
    private TextPaneEditor(FieldDisplaySpec fds, JEditorPane editor) {
	super(editor);

        this.fds = fds;
        this.editor = editor;
        activationListener = FieldActivationUtil.createActivationListener(fds);

	adapter = new FormattedFieldBinding(fds.getDataField(), editor, fds.getFormat());
        if (fds.getToolTipString() != null) {
            editor.setToolTipText(fds.getToolTipString());
        }

	// Must come after the adapter is created, since setEditorEnabled calls through it.
	setEditorEnabled(FieldActivationUtil.isEnabled(fds));
    }
}

/*
 * Read-only label that shows a bound field's value as an icon, text or both, and redraws whenever
 * the field or its option values source reports a change. Without an option source the raw value
 * is shown if it is an Icon or String; with one, the label the source gives for the value is
 * shown. Enabling is ignored, and tooltips are computed on each request.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JLabel;

import unnamed.BindableValue;
import unnamed.Describable;
import unnamed.NotImplementedException;
import unnamed.OptionValuesSource;
import unnamed.WeakPropertyChangeListener;

public class IconDisplayEditor
    extends JLabel
    implements Editor, PropertyChangeListener
{
    public void setEditorEnabled(boolean enable)
    { // deliberately blank
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "IconDisplayEditor.setDesignMode not yet implemented.");
    }

    public FieldDisplaySpec fds;
    public OptionValuesSource ovs;
    public BindableValue field;

    /**
     * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
     */
    public String getToolTipText(MouseEvent event)
    {
        // A tooltip producer takes precedence, so its text can follow the data; otherwise the
        // spec's fixed tooltip string is returned.
        Describable pseudoText = fds.getToolTipProducer();
        if (pseudoText != null) {
            return pseudoText.describe();
        }
        return fds.getToolTipString();
    }

    public void setIconFromData()
    {
        Object value = field.getValue();

        if (ovs == null) {
            if (value instanceof Icon) {
                setText(null);
                setIcon((Icon) value);
            } else if (value instanceof String) {
                setText((String) value);
                setIcon(null);
            } else {
                setText(null);
                setIcon(null);
            }
        } else {
            // For example, a source that maps a value to a JLabel with both text and icon makes
            // this label show both, laid out like that JLabel.
            Object display = ovs.getLabelFor(value);
            if (display instanceof Icon) {
                setIcon((Icon) display);
                setText(null);
            } else if (display instanceof String) {
                setText((String) display);
                setIcon(null);
            } else if (display instanceof JLabel) {
                JLabel displayLabel = (JLabel) display;
                setText(displayLabel.getText());
                setIcon(displayLabel.getIcon());
                // Text position and gap are copied only in the JLabel case, so they persist when
                // later values map to a plain Icon or String.
                setHorizontalTextPosition(displayLabel.getHorizontalTextPosition());
                setVerticalTextPosition(displayLabel.getVerticalTextPosition());
                setIconTextGap(displayLabel.getIconTextGap());
            } else {
                setText(null);
                setIcon(null);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        setIconFromData();
    }

    public IconDisplayEditor(FieldDisplaySpec fds)
    {
        this.fds = fds;
        ovs = fds.getOptionValuesSource();
        field = fds.getDataField();

        WeakPropertyChangeListener.wrap(field, this);
        if (ovs != null) {
            WeakPropertyChangeListener.wrapEvent(
                ovs,
                this,
                "com.evsario.genericgui.Options");
        }
        // Sets the initial display, since the listeners only react to later changes.
        setIconFromData();
    }
}

/*
 * Static text editor that shows the spec's label wrapped onto several lines, the first carrying
 * the label icon, with no control and no reaction to enabling.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import javax.swing.JComponent;
import javax.swing.JLabel;

import unnamed.LabeledEditor;
import unnamed.NotImplementedException;
import unnamed.TextUtils;

public class LabelOnlyEditor extends AbstractEditor  implements ComponentIncludesLabel
{
    public void setEditorEnabled(boolean enable)
    { // deliberately blank
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "LabelOnlyEditor.setDesignMode not yet implemented.");
    }

    public LabelOnlyEditor(FieldDisplaySpec fds, boolean showLabel)
    {
        super(1, fds, showLabel);

        if (fds.getLabel() != null) {
            // **multi-line, with wrapping
            String wrappedLabel =
                TextUtils.wrapText(fds.getLabel(), 75, "\n");

            String[] labelLines = TextUtils.splitLines(wrappedLabel);

            for (int i = 0; i < labelLines.length; ++i) {
                JComponent textLine;
                // Only the first line gets the icon and text position, so the icon appears once
                // beside the start of the label.
                if (i == 0) {
                    textLine =
                        LabeledEditor.createLabelWithIcon(
                            labelLines[i],
                            fds.getLabelIcon(),
                            fds.getLabelTextPosition());
                } else {
                    textLine = new JLabel(labelLines[i]);
                }

                // Every line carries the same tooltip so hovering anywhere on the label shows it.
                if (fds.getToolTipString() != null) {
                    textLine.setToolTipText(fds.getToolTipString());
                }
                add(textLine);
            }
        }
    }
}

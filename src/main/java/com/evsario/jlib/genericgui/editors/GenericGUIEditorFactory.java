package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.Log;
import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Component;

import javax.swing.JComponent;

import unnamed.FieldEditorProvider;
import unnamed.LabeledEditor;
import unnamed.NotImplementedException;

/**
 * Factory for creating Editor components as part of the creation or rebuilding
 * of a GenericGUI.
 */
public class GenericGUIEditorFactory {
    /**
     * Creates an editor/control for display and manipulation of a particular data field, as
     * defined by a specified FieldDisplaySpec.
     *
     * @param fds a FieldDisplaySpec that identifies the editor to be created, the value to be
     * edited and various other attributes of the editor.
     * @param includePlainLabels a flag indicating whether labels should be included in this editor.
     * @return an appropriate Component that can be used to display/edit the field as specified.
     */
    public static Component createEditor(FieldDisplaySpec fds,
        boolean includePlainLabels)
        throws NotImplementedException {

        Component result = null;

        Log.debug("Creating control for " + fds.getName());

        // A provider, when present, takes precedence over the spec's editor class.
        FieldEditorProvider ct = fds.getComponentThunk();
        if (ct != null) {
            Log.debug("Creating control from ComponentThunk.");
            Component lcp = ct.createEditor(
                    fds,
                    fds.getDataField(),
                    null,
                    fds.getDataFieldPropertyName());
            Log.assertMessage("Thunk returned null", lcp != null);
            // Only editable provider components are wrapped with a label; others are returned
            // exactly as the provider built them.
            if (ct.isEditable()) {
                result = new LabeledEditor(lcp, fds, includePlainLabels);
            } else {
                result = lcp;
            }
        } //if ComponentThunk != null
        else {
            Log.debug("ComponentThunk is null; using EditorClass");
            Class ec = fds.getEditorClass();
            boolean includesLabel = false;
            // With no editor class the GUI still gets a component: a blank placeholder.
            if (ec == null) {
                Log.warn(
                    "getEditorClass() unexpectedly returned null for "
                        + fds.getLabel());
                result = new BlankEditor(fds, includePlainLabels);

            } else {
                try {
                    // Classes marked ComponentIncludesLabel draw their own label and need a
                    // (FieldDisplaySpec, boolean) constructor. All others need (FieldDisplaySpec)
                    // and are wrapped in a LabeledEditor. A missing constructor of the required
                    // shape ends in the catch below.
                    includesLabel = ComponentIncludesLabel.class.isAssignableFrom(ec);

                    // A class that includes its label must also be a JComponent, or this cast
                    // fails.
                    if (includesLabel) {
                        // In general, we attempt to build a control that includes a label
                        result =
                            (javax.swing.JComponent) fds.getEditorClass().getConstructor(
                                new Class[] {
                                    FieldDisplaySpec.class,
                                    boolean.class }).newInstance(
                                new Object[] { fds, (includePlainLabels) ? Boolean.TRUE : Boolean.FALSE }
                                );
                    } else {
                        // But the editor-class may not handle this

                        Component innerComponent =
                            (Component) fds.getEditorClass().getConstructor(
                                new Class[] { FieldDisplaySpec.class }).newInstance(anArray(fds));

                        result = new LabeledEditor(innerComponent, fds, includePlainLabels);
                    }
                } catch (Exception e) {
                    // Any failure here is logged and replaced by a BlankEditor instead of being
                    // thrown: a missing constructor, an exception inside it, or a failed cast.
                    Log.warn(
                        "Unexpected exception creating custom editor pane for "
                        + fds.getPropertyName()
                        + "[" + fds.getLabel() + "]"
                        + ": " + e.toString()
                        + ": " + e.getMessage());
                    Log.warn(e);
                    result = new BlankEditor(fds, includePlainLabels);

                }
            }

        } //if ComponentThunk == null

        // On the editor-class path this is never null. On the provider path it is the provider's
        // component, or its LabeledEditor wrapper.
        return result;

    }

    private GenericGUIEditorFactory() {
        // deliberately, utility class
    }

    // For building arrays of objects to be used in Reflection apis
    private static Object[] anArray(Object soleElement) {
        return new Object[] { soleElement };

    }
}

/*
 * Combo box for choosing a compass direction, bound like ComboBoxEditor through a ComboBoxBinding.
 * The option source depends on two spec settings: an Integer data type gets labels paired position
 * by position with AlignmentConstants values, while any other type gets one of the two shared
 * label-only sources. getIncludeUpperLowerDirections picks between the twelve-entry list with
 * upper and lower east and west sides and the eight-entry list without them. Enabling is applied
 * through the binding's read-only flag, so the adapter must exist before setEditorEnabled runs.
 */
package com.evsario.jlib.genericgui.editors;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import unnamed.FieldActivationUtil;
import unnamed.AlignmentConstants;
import unnamed.ComboBoxBinding;
import unnamed.DefaultOptionValuesSource;
import unnamed.EditorClasses;
import unnamed.NotImplementedException;
import unnamed.OptionValuesSource;

public class CompassDirectionEditor extends JComboBox implements Editor, EditorClasses
{
    /**
     * Twelve labels in clockwise order from North, including the upper and lower east and west
     * sides; used for fields whose data type is not Integer.
     */
    public static final OptionValuesSource directionChoicesAsString =
        new DefaultOptionValuesSource(
            new String[] {
                "North",
                "Northeast",
                "Upper East",
                "East",
                "Lower East",
                "Southeast",
                "South",
                "Southwest",
                "Lower west",
                "West",
                "Upper west",
                "Northwest" });

    /**
     * Eight-label variant in the same order, without the four upper and lower entries.
     */
    public static final OptionValuesSource directionChoicesNoUpperLowerAsString =
        new DefaultOptionValuesSource(
            new String[] {
                "North",
                "Northeast",
                "East",
                "Southeast",
                "South",
                "Southwest",
                "West",
                "Northwest" });

    public PropertyChangeListener activationListener = null;

    public ComboBoxBinding adapter;

    public void setEditorEnabled(boolean enable)
    {
        adapter.setReadOnly(!enable);
    }

    public void setDesignMode(boolean designMode)
    {
        throw new NotImplementedException(
            "CompassDirectionEditor.setDesignMode not yet implemented.");
    }

    public CompassDirectionEditor(FieldDisplaySpec displaySpec)
    {
        super();

        activationListener = FieldActivationUtil.createActivationListener(displaySpec);

        OptionValuesSource optionValuesSource = null;

        // getDataTypeClass must return non-null here, because equals is called on the result.
        Class dataType = displaySpec.getDataTypeClass();
        boolean includeUpperAndLower =
            displaySpec.getIncludeUpperLowerDirections();
        if (dataType.equals(Integer.class)) {

            if (includeUpperAndLower) {
                // Each label is paired with the AlignmentConstants value at the same array index;
                // for example, the fourth label, East, corresponds to AlignmentConstants.EAST.
                // Both arrays have twelve entries and must keep the same length and order.
                optionValuesSource =
                    new DefaultOptionValuesSource(
                        new String[] {
                            "North",
                            "Northeast",
                            "Upper East",
                            "East",
                            "Lower East",
                            "Southeast",
                            "South",
                            "Southwest",
                            "Lower west",
                            "West",
                            "Upper west",
                            "Northwest" },
                        new Object[] {
                            AlignmentConstants.NORTH,
                            AlignmentConstants.NORTH_EAST,
                            AlignmentConstants.EAST_TOP,
                            AlignmentConstants.EAST,
                            AlignmentConstants.EAST_BOTTOM,
                            AlignmentConstants.SOUTH_EAST,
                            AlignmentConstants.SOUTH,
                            AlignmentConstants.SOUTH_WEST,
                            AlignmentConstants.WEST_BOTTOM,
                            AlignmentConstants.WEST,
                            AlignmentConstants.WEST_TOP,
                            AlignmentConstants.NORTH_WEST });
            } else {
                // Same pairing with eight entries; here East is the third label and maps to
                // AlignmentConstants.EAST, so positions differ from the twelve-entry list.
                optionValuesSource =
                    new DefaultOptionValuesSource(
                        new String[] {
                            "North",
                            "Northeast",
                            "East",
                            "Southeast",
                            "South",
                            "Southwest",
                            "West",
                            "Northwest" },
                        new Object[] {
                            AlignmentConstants.NORTH,
                            AlignmentConstants.NORTH_EAST,
                            AlignmentConstants.EAST,
                            AlignmentConstants.SOUTH_EAST,
                            AlignmentConstants.SOUTH,
                            AlignmentConstants.SOUTH_WEST,
                            AlignmentConstants.WEST,
                            AlignmentConstants.NORTH_WEST });
            }
        } else {

            // Non-Integer fields reuse the shared static label sources rather than building new
            // ones per editor.
            optionValuesSource =
            (includeUpperAndLower)
            ? directionChoicesAsString
            : directionChoicesNoUpperLowerAsString;

        }

        adapter =
            new ComboBoxBinding(
                displaySpec.getDataField(),
                this,
                optionValuesSource);

        if (displaySpec.getToolTipString() != null) {
            setToolTipText(displaySpec.getToolTipString());
        }
        // Called after the adapter exists, since setEditorEnabled toggles its read-only flag.
        setEditorEnabled(FieldActivationUtil.isEnabled(displaySpec));
    }

}

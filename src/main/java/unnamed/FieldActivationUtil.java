package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.MessageFormat;

/**
 * A class which helps manage the enabling of components
 * so that their enabled status can reflect their value.
 */
public class FieldActivationUtil {

    /**
     * Returns whether the specified field is enabled or not.
     */
    public static boolean isEnabled(FieldDisplaySpec fds) {
        // With a master field, the master's value decides and getIsEditable is not consulted;
        // without one, the field's editable flag decides.
        if (fds.getActivationDependsOn() != null) {
            boolean isEnabled;
            isEnabled = isTruthy(fds.getActivationDependsOn().getValue());

            // if we're disabling the field when the parent is unchecked,
            // we need to flip the value to get the correct result
            if (fds.getActivateOnMasterEqualsFalse()) {
                isEnabled = !isEnabled;
            }

            return isEnabled;
        } else {
            return fds.getIsEditable();
        }
    }

    /**
     * Converts an object from checkbox value to boolean.
     */
    public static boolean isTruthy(Object o) {
        // null, FALSE, Integer 0, Double 0.0 and "" are false. Any other object is true, for
        // example Long 0 or Float 0.
        boolean result = true;
        if (o == null) {
            result = false;
        } else if (o instanceof Boolean) {
            result = ((Boolean)o).booleanValue();
        } else if (o instanceof Integer) {
            result = ((Integer)o).intValue() != 0;
        } else if (o instanceof String) {
            result = ! "".equals(o);
        } else if (o instanceof Double) {
            result = ((Double)o).doubleValue() != 0.0;
        }
        return result;
    }

    /**
     * Returns a PropertyChangeListener registered on the field's
     * activation master, or null if the field has none.
     */
    public static PropertyChangeListener createActivationListener(final FieldDisplaySpec fds) {
        PropertyChangeListener activationListener = null;
        // Returns null when there is no master, so callers must check before using the result.
        if (fds.getActivationDependsOn() != null) {
            activationListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                }
            };
            WeakPropertyChangeListener.wrap(fds.getActivationDependsOn(), activationListener);
        }
        return activationListener;
    }

    /** Formats the underlying field according to the specs.  Simply calls formatValue with the DataField. */
    public static String formatField(FieldDisplaySpec fds) {
        return formatValue(fds, fds.getDataField());
    }

    /**
     * Formats the specified value according to the formatting
     * specified by the FieldDisplaySpec.
     *
     * <p>If the FieldDisplaySpec has no formatter, this method
     * simply returns the BindableValue's formatted value.
     */
    public static String formatValue(FieldDisplaySpec fds, BindableValue fieldValue) {
        Format format = fds.getFormat();
        if (format != null) {
            if (format instanceof MessageFormat) {
                // MessageFormat needs an argument array; the value becomes argument {0}.
                return ((MessageFormat)format).format(new Object[] { fieldValue.getValue() });
            } else {
                // Other formats take the raw value directly, for example a DecimalFormat given a
                // Double.
                return format.format(fieldValue.getValue());
            }
        }

        // Without a format, hideNotNull is always passed as false.
        return fieldValue.getStringifiedValue(false);
    }

}

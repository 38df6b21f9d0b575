/*
 * Exposes one bean-style property of an AWT component as an editable field, reading and writing it
 * by reflection through the getter and setter given at construction. The value type is the
 * getter's return type, with primitives replaced by their wrapper classes; it drives the type
 * check in setValue and the string parsing in setValueFromString. Colours round-trip as RGB
 * integers and fonts as name-style-size text, while other types use toString and the type's String
 * constructor. The value read at construction is kept as the default that isDefaultValue compares
 * against.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class PropertyField extends FieldInfo {
    //------------------------------------------
    // fields
    //------------------------------------------

    public Component component;

    /**
     * The constructor calls getReturnType on getter, so getter must be non-null at construction.
     * setter may be null, which makes the property read-only.
     */
    public Method getter;
    public Method setter;

    public boolean primitive;
    public Class valueType;
    public Class returnType;
    /**
     * Stays null when the value type has no public constructor that takes a String.
     */
    public Constructor valueConstructor = null;

    /**
     * The value the getter returned when this field was built.
     */
    public Object defaultValue;

    public OptionValuesSource javaCodeConverter;

    //------------------------------------------
    // public methods
    //------------------------------------------


    public Object getValue() {
	Object value = null;

	if (getter != null) {
	    try {
		// A null argument array calls the no-argument getter on component. Any reflective failure
		// is logged, and null is returned.
		value = getter.invoke(component, null);
	    } catch (Exception e) {
		Log.warn(e);
	    }
        } else {
            Log.warn("No get method for property " + fieldName + " was found.");
        }

	return value;
    }

    public void setValue(Object value) {
	if (setter != null) {
            // A Long value for an Integer property is converted to an
            // Integer when it fits into the int range.
            if (valueType.equals(Integer.class)
                        && (value instanceof Long)) {
                // For example, 5L becomes Integer 5. 3000000000L exceeds Integer.MAX_VALUE
                // (2147483647), so it stays a Long and is refused below with a warning.
                long longValue = ((Long)value).longValue();
                if ((longValue <= Integer.MAX_VALUE) && (longValue >= Integer.MIN_VALUE)) {
                    value = new Integer((int) longValue);
                }
            }

            // now, go ahead with the regular setting. null goes to the setter, which may refuse it.
            if (value == null || valueType.isAssignableFrom(value.getClass())) {
                // isAssignableFrom accepts only the wrapper type or a subclass of it, and no
                // widening is done. For an int property, an Integer passes and a Short does not.
                try {
                    // names are turned into legal Java identifiers
                    if ("Name".equals(getFieldName()) && value instanceof String) {
                        value = new String(getJavaIdentifierValue(value.toString()));
                    }
                    Log.debug("Setting " + getFieldName() + " to: " + value);
                    // When the setter takes a primitive, Method.invoke unwraps the wrapper, for
                    // example an Integer for setX(int).
                    setter.invoke(component, value);

                    // a change of opacity needs a repaint
                    if ("Opaque".equals(getFieldName())) {
                        component.repaint();
                    }
                } catch (Exception e) {
                    Log.warn(e);
                }
            } else {
                // value is non-null on this branch, because a null value took the branch above.
                Log.warn("Attempted to assign wrong type of value to property " + fieldName + ": [" + value.getClass().getName() + "]: " + value);
            }
	} else {
            Log.warnInDebug("No set method for property " + fieldName + " was found; property is read-only");
	}
    }

    /**
     * Builds the style part of a font string, and isForDisplay adds a dash after a non-plain
     * style. A plain font yields an empty string, so 12-point Dialog prints as Dialog-12 when
     * plain and as Dialog-BOLD-12 when bold.
     */
    private static String fontStyleName(Font font, boolean isForDisplay) {
        String fontStyle;
        if (font.isPlain()) {
            fontStyle = "";
        } else if (font.isBold() && font.isItalic()) {
            fontStyle = "BOLDITALIC" + (isForDisplay ? "-" : "");
        } else if (font.isBold()) {
            fontStyle = "BOLD" + (isForDisplay ? "-" : "");
        } else if (font.isItalic()) {
            fontStyle = "ITALIC" + (isForDisplay ? "-" : "");
        } else {
            fontStyle = "";
        }
        return fontStyle;
    }

    /**
     * utility method which translates a font back to a string which can
     * be translated back into a font.
     */
    public static String fontToString(Font font) {
        // Produces name-STYLE-size text, the form Font.decode parses in setValueFromString.
        return font.getName() + "-" +
            fontStyleName(font, true) + font.getSize();
    }

    public String getStringifiedValue() {
        Object value = getValue();

	if (valueType.equals(Color.class)) {
	    // A null colour becomes "0". Otherwise getRGB gives the packed ARGB int: opaque red gives
	    // -65536, which Color.decode reads back as red.
	    return (value == null ? "0" : "" + ((Color)value).getRGB());
	} else if (valueType.equals(Font.class)) {
	    return (value == null ? "" : fontToString((Font)value));
	} else {
	    return (value == null ? "" : value.toString());
	}
    }

    public void setValueFromString(String stringValue) {
	if (valueType.equals(Color.class)) {
	    Color color;
	    // Color.decode parses decimal, 0x-prefixed or #-prefixed text through Integer.decode.
	    color = Color.decode(stringValue);
	    setValue(color);
	} else if (valueType.equals(Font.class)) {
	    Font font;
	    font = Font.decode(stringValue);
	    setValue(font);
	} else {
	    try {
                // Other types are parsed by their String constructor, for example Integer("42"). A
                // parse error, or a null valueConstructor, ends in the catch with the property
                // left unchanged.
                setValue(valueConstructor.newInstance(new Object [] { stringValue }));
            } catch (Exception e) {
                Log.warn("Invalid field value for dataType="+valueType.getName()+" entered: " + stringValue + ".  Retaining old value");
            }
	}
    }

    public String getJavaCodeValue() {
        if (javaCodeConverter != null) {
            // The converter maps the current value to its label, which is cast to String and used
            // as the Java source text.
            return (String)javaCodeConverter.getLabelFor(getValue());
        } else {
            return super.getJavaCodeValue();
        }
    }

    /**
     * Get the class type of the export value.
     */
    public Class getValueTypeClass() {
	return valueType;
    }

    public boolean isDefaultValue() {
        Object currentValue = getValue();

        // Two nulls count as the default, and exactly one null does not. Otherwise equals against
        // the value captured at construction decides.
        if ((currentValue == null) && (defaultValue == null)) {
            return true;
        }

        if ((currentValue != null) && (defaultValue != null)) {
            return currentValue.equals(defaultValue);
        }
        return false;
    }

    //------------------------------------------
    // static methods (util methods)
    //------------------------------------------

    public static Class wrapperClass(Class cls) {
        // Maps each primitive to its wrapper, for example int to Integer. void.class, the one
        // remaining primitive, is logged and returned unchanged, and non-primitive classes pass
        // straight through.
        if (cls.isPrimitive()) {
            if (boolean.class.equals(cls)) {
                return Boolean.class;
            }
            if (char.class.equals(cls)) {
                return Character.class;
            }
            if (byte.class.equals(cls)) {
                return Byte.class;
            }
            if (short.class.equals(cls)) {
                return Short.class;
            }
            if (int.class.equals(cls)) {
                return Integer.class;
            }
            if (long.class.equals(cls)) {
                return Long.class;
            }
            if (float.class.equals(cls)) {
                return Float.class;
            }
            if (double.class.equals(cls)) {
                return Double.class;
            }
            Log.warn("Invalid primitive type used with DefaultFieldInfo: " + cls.getName());
            return cls;
        }
        return cls;
    }

    //------------------------------------------
    // constructors (special ones)
    //------------------------------------------

    /**
     * Base constructor.
     */
    public PropertyField(Component component, 
                    String fieldName, 
                    Method getter, 
                    Method setter,
                    String label,
                    String controlKind, 
                    Map controlProperties, 
                    String pageName, 
                    String sectionName, 
                    String sortKey, 
                    boolean isXMLCompatible, 
                    OptionValuesSource javaCodeConverter) {
	// init fields assigned through constructor arguments
	this.component = component;
	this.getter = getter;
	this.setter = setter;

        this.javaCodeConverter = javaCodeConverter;

	// set up values fetched through reflection
        this.fieldName = fieldName;
	// The value type comes from the getter alone; the setter's parameter type is never consulted.
	this.returnType = getter.getReturnType();
	this.primitive = returnType.isPrimitive();
	// Wrapping matters because int.class has no String constructor to look up, while Integer.class
	// does.
	valueType = wrapperClass(returnType);

        this.controlKind = controlKind;
        this.controlProperties = controlProperties;

	try {
	    // getConstructor finds only public constructors, and a NoSuchMethodException leaves
	    // valueConstructor null.
	    valueConstructor = valueType.getConstructor(new Class [] { String.class });
	} catch (NoSuchMethodException e) {}

        this.label = label;
        this.pageName = pageName;
        this.sectionName = sectionName;
        this.sortKey = sortKey;

	// init optional values
        this.isXMLAttributeCompatible = isXMLCompatible;
        // Runs last because getValue invokes the getter on the component, so both must already be
        // set.
        defaultValue = getValue();
    }
}

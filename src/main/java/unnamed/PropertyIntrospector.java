package unnamed;

import com.evsario.layoutbuilder.pluginapi.FieldInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/** Uses reflection to introspect a Java Bean, i.e., to discover its properties and thereby
 * write FieldInfos describing them. This class is a collection of static methods.
 * <P>
 * Properties without a matching getter, properties listed as ignored and properties
 * without a known editor type are skipped.
 */

public class PropertyIntrospector
{
    /** Describes the editable properties of a Component.
     * @param component Component to be properties-ed.
     * @param primaryRealEditors Names of properties that are handled elsewhere and must be skipped.
     * @return The Component's properties, as FieldInfos.
     */
    public static FieldInfo[] getFieldInfos(Component component, String[] primaryRealEditors)
    {       
        // Results follow the order of getMethods(), which includes inherited public methods and
        // has no fixed order. primaryRealEditors must not be null; pass an empty array for none.
        ArrayList resultList = new ArrayList();
        Method[] allMethods = component.getClass().getMethods();
        
        for (int i = 0; i < allMethods.length; ++i)
        {
            String name = allMethods[i].getName();
            
            if (!name.startsWith("set"))
            {
                continue;
            }
            
            Class[] params = allMethods[i].getParameterTypes();
            
            if (params.length != 1)
            {
                continue;
            }
            
            // The property name is whatever follows "set": setToolTipText gives "ToolTipText".
            String pName = name.substring(3);
            // The getter is matched against the raw setter parameter type, before wrapperClass.
            // An overloaded setter yields one field for each overload whose type some getter
            // returns.
            Method getMethod = findGetter(allMethods, pName, params[0]);
            
            if (getMethod == null)
            {
                continue;
            }
            
            // Ignored names are checked only after a getter is found. The match is exact and
            // case-sensitive.
            if (isIgnored(pName, primaryRealEditors))
            {
                continue;
            }
            
            //if property is "Label", but the setText() method exists, we'll just use that
            if (pName.equals("Label"))
            {
                boolean hasText = false;
                try 
                {
                    
                    component.getClass().getMethod("setText", new Class[] {String.class});
                    // Reached only if getMethod found a public setText(String). Otherwise it
                    // throws NoSuchMethodException, hasText stays false and Label is kept.
                    hasText = true;
                } 
                catch (Exception ignore) 
                {
                }
                if (hasText)
                {
                    continue; //ignore this property
                }
            }   
            
            // From here on, the editor type, category, resource key and support flag are all
            // derived from the normalized type, not the raw one.
            Class paramType = PropertyField.wrapperClass(params[0]);
            String editorType = getEditorType(pName, paramType);
            
            // Properties with no known editor are dropped, so every later step gets a non-null
            // editorType.
            if (editorType == null)
            {
                continue;
            }
            
            String description = PropertyIntrospector.toSpacedTitle(pName);
            
            Map options = getOptions(pName, editorType, paramType); //these are for combo boxes
            OptionValuesSource enumValues = getEnumValues(pName, editorType, paramType);
            
            String category = getCategory(pName, editorType, paramType);
            // getNoValue returns null, so getResourceKey uses the category as its outer lookup
            // key.
            String noValue = getNoValue(pName, category, editorType);
            String resourceKey = getResourceKey(pName, category, noValue, editorType, paramType);
            
            boolean isSupported = isSupported(component, pName, paramType);
            
            PropertyField field = new PropertyField(component, pName, getMethod, allMethods[i], description, editorType, options, category, noValue, resourceKey, isSupported, enumValues);
            resultList.add(field);
            
        }
        
        FieldInfo[] fiVector = new FieldInfo[resultList.size()];
        // Because the array is already the right size, toArray fills and returns that same array.
        fiVector = (FieldInfo[]) resultList.toArray(fiVector);
        
        return fiVector;
    } //end getFieldInfos(Component, String[])
    
    private static Method findGetter(Method[] allMethods, String pName, Class paramType)
    {
        // The "is" form is accepted only for boolean or Boolean properties; for example,
        // setEnabled(boolean) pairs with isEnabled() returning boolean. The return type must equal
        // the setter type exactly and the getter must take no arguments, so a getter returning a
        // subclass does not match.
        for (int i = 0; i < allMethods.length; ++i)
        {
            String getName = allMethods[i].getName();
            
            boolean match = getName.equals("get" + pName);
            
            if (!match && (paramType.equals(Boolean.class) || paramType.equals(boolean.class)) ) 
            {
                match = getName.equals("is" + pName);
            }
            
            if (!match)
            {
                continue;
            }
            
            if (allMethods[i].getReturnType().equals(paramType) && allMethods[i].getParameterTypes().length == 0)
            {
                return allMethods[i];
            }
        }
        
        return null;
    } //end findGetter(Method[], String, Class)
    
    /** Names of properties never to use. */
    public static String[] ignoredProperties = new String[] 
            {
        "AlignmentX", 
        "AlignmentY",
        "DebugGraphicsOptions",
        "DoubleBuffered",
        "RequestFocusEnabled",
        "VerifyInputWhenFocusTarget",
        "RolloverEnabled", //whether a button icon rollover is active
        "ScrollOffset",
        "CaretPosition",
        "SelectionEnd",
        "SelectionStart",
        "VisibleRowCount",
        "ValueIsAdjusting",
        "SelectedIndex",
        "LightWeightPopupEnabled",
        "PopupVisible",
        "Visible",
        "ActionCommand",
        "EditingRow",
        "EditingColumn",
        "Mnemonic",
            };
    
    /** Checks whether a given property name is meant to be skipped for every component,
     * or is already handled by a primary editor specific to the component.
     * @param pName Name of property to check.
     * @param primaryRealEditors Names of properties handled by a primary editor.
     * @return <CODE>true</CODE> if this property is listed in <CODE>ignoredProperties</CODE> or <CODE>primaryRealEditors</CODE>.
     */
    private static boolean isIgnored(String pName, String[] primaryRealEditors)
    {
        int i;
        // Both lists are searched with exact String equality.
        for (i = 0; i < ignoredProperties.length; ++i)
        {
            if (ignoredProperties[i].equals(pName))
            {
                return true;
            }
        }
        
        // Now check primaryRealEditors
        for (i = 0; i < primaryRealEditors.length; ++i)
        {
            if (primaryRealEditors[i].equals(pName))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * The descriptors of values for enum-type JComponent properties, whose
     * appearance in the property editor may differ
     * from the value that is given to the JComponent when set.
     */
    public static EnumProperty[] enumProperties = new EnumProperty[] 
            {
        new EnumProperty(
                "horizEnum",
                new DefaultOptionValuesSource
                (
                        new String[] { "Right", "Left", "Center", "Leading", "Trailing" }, 
                        new Integer[] { new Integer(SwingConstants.RIGHT), new Integer(SwingConstants.LEFT),
                                new Integer(SwingConstants.CENTER), new Integer(SwingConstants.LEADING), new Integer(SwingConstants.TRAILING) }
                ),
                new DefaultOptionValuesSource
                (
                        new String[] { "SwingConstants.RIGHT", "SwingConstants.LEFT", "SwingConstants.CENTER", "SwingConstants.LEADING", "SwingConstants.TRAILING" }, 
                        new Integer[] { new Integer(SwingConstants.RIGHT), new Integer(SwingConstants.LEFT),
                                new Integer(SwingConstants.CENTER), new Integer(SwingConstants.LEADING), new Integer(SwingConstants.TRAILING) }	
                )
        ),
        new EnumProperty("vertEnum",
                new DefaultOptionValuesSource(new String[] { "Center", "Top", "Bottom" }, new Integer[] { new Integer(SwingConstants.CENTER), new Integer(SwingConstants.TOP),
                        new Integer(SwingConstants.BOTTOM) }),
                new DefaultOptionValuesSource(new String[] { "SwingConstants.CENTER", "SwingConstants.TOP", "SwingConstants.BOTTOM" }, new Integer[] { new Integer(SwingConstants.CENTER),
                        new Integer(SwingConstants.TOP), new Integer(SwingConstants.BOTTOM) })),
                        new EnumProperty("selectionMode",
                                new DefaultOptionValuesSource(new String[] { "Multiple Interval", "Single Interval", "Single" }, new Integer[] { new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION),
                                        new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION), new Integer(ListSelectionModel.SINGLE_SELECTION) }),
                                        new DefaultOptionValuesSource(new String[] { "ListSelectionModel.MULTIPLE_INTERVAL_SELECTION", "ListSelectionModel.SINGLE_INTERVAL_SELECTION",
                                                "ListSelectionModel.SINGLE_SELECTION" }, new Integer[] { new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION),
                                                        new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION), new Integer(ListSelectionModel.SINGLE_SELECTION) })) };
    
    /**
     * Mapping between a property name and an enum-type descriptor, used to look up appearance and values 
     * for an enum-type property based on its name, regardless of class.
     */
    public static Map enumKeyByProperty = new KeyValueMap(new String[] { 
            "HorizontalAlignment",		"horizEnum", 
            "HorizontalTextPosition",	"horizEnum", 
            "VerticalAlignment",		"vertEnum",
            "VerticalTextPosition",		"vertEnum",  
            "SelectionMode",			"selectionMode", 
    }); 
    
    /** Returns the EnumProperty for a given property name.
     * @param pName Property to check.
     * @return The EnumProperty for this property, if any.
     */
    private static EnumProperty findEnumForProperty(String pName) 
    {
        // Each value here must equal the name of an entry in enumProperties. A value with no match
        // makes findEnumInfo return null, and the property falls back to the type-based editor.
        String enumType = (String) enumKeyByProperty.get(pName);
        
        if (enumType != null)
        {
            return findEnumInfo(enumType);
        }
        
        return null;
    } //end findEnumForProperty(String)
    
    /**
     * Returns the EnumProperty with a given <CODE>name</CODE>.
     * @param name 
     * @return the EnumProperty with the appropriate <CODE>name</CODE> attribute, or null.
     */
    private static EnumProperty findEnumInfo(String name) 
    {
        for (int i = 0; i < enumProperties.length; ++i) 
        {
            // Linear search; the first entry with a given name wins, so a later duplicate is never
            // found.
            if (enumProperties[i].name.equals(name)) 
            {
                return enumProperties[i];
            }
        }
        
        return null;
    } //end findEnumInfo(String)
    
    /**
     * Determines the editor type for a property.
     * @param pName Name of the property.
     * @param paramType A Class descriptor for the property's value.
     * @return The String name of the appropriate editor type, or null if there is none.
     */
    private static String getEditorType(String pName, Class paramType)
    {
        // The enum check comes before the type check, so an int alignment property becomes a
        // dropdown rather than being judged by its type.
        if (findEnumForProperty(pName) != null) 
        {
            return "KCT_DROPDOWN"; //for now, all enums are handled with a dropdown
        }
        
        return getEditorTypeFor(paramType);
    } //end getEditorType(String, Class)
    
    private static Map getOptions(String pName, String editorType, Class paramType) {
        EnumProperty enumProp = findEnumForProperty(pName);
        
        if (enumProp != null) {
            // The map has a single entry, keyed by the options-generator name, holding the display
            // values such as "Right" and "Left". Non-enum properties get null.
            return new KeyValueMap(new Object[] { "com.evsario.genericgui.property.optionsGenerator",
                    enumProp.displayValues });
        }
        else {
            return null;
        }
    }
    
    private static OptionValuesSource getEnumValues(String pName, String editorType, Class paramType)
    {
        EnumProperty enumProp = findEnumForProperty(pName);
        
        // Returns the source constant names, such as "SwingConstants.RIGHT", which run parallel to
        // the display values. Non-enum properties get null.
        return enumProp != null ? enumProp.constantNames : null;
    }
    
    /** Maps a property name to the String name of the category it is listed under. */
    public static Map categoryByProperty = new KeyValueMap(new String[] {
            "Name",			"General",
            "Text",			"General",
            "Label",		"General",
            "Mnemonic",		"General",
            "SelectionMode",     	"General",
            "ToolTipText",		"General",
            "Enabled",		"General",
            "Selected",		"General",
            "Editable",		"General",
            "FocusAccelerator",	"General",
            "Font",			"Format",
            "HorizontalAlignment", "Format",
            "HorizontalTextPosition", "Format",
            "VerticalAlignment",	  "Format",
            "VerticalTextPosition",	  "Format",
            "Columns",			  "Format",
            "BorderPaintedFlat",	  "Format",
            "BorderPainted",		  "Format",
            "ContentAreaFilled",	  "Format",
            "FocusPainted",			  "Format" });
    
    /** Fixed resource keys, looked up by category (or noValue qualifier) and property name. */
    public static NestedTable resourceKeys = new NestedTable(true, new 
            String[] {
            "General",	"Name",	"ol10-01",
            "General",	"Label",	"ol10-10",
            "General",	"Text",		"ol10-20"
    });
    
    /** Returns the category of a property: a listed one, "Colors" for colors,
     * "Format" for integer widths and heights, otherwise "Component".
     * @param pName Name of the property.
     * @param editorType The String describing the kind of editor it has.
     * @param paramType Class of the property's value.
     * @return The category name.
     */
    private static String getCategory(String pName, String editorType, Class paramType)
    {
        // A listed name overrides any type-based category; for example, "Columns" is "Format"
        // whatever its type.
        String category = (String) categoryByProperty.get(pName);
        if (category != null)
        {
            return category;
        }
        
        if (paramType.equals(Color.class))
        {
            return "Colors";
        }
        
        // && binds tighter than ||, so the result is "Format" only when the name ends in Width or
        // Height and the type is Integer or int. An int RowHeight gives "Format"; an int
        // IconTextGap or a String RowHeight gives "Component".
        if (!pName.endsWith("Width") && !pName.endsWith("Height")
                || !paramType.equals(Integer.class) && !paramType.equals(int.class))
        {
            return "Component";
        }
        
        return "Format";
    }
    
    /** Derives a noValue qualifier for a property. Currently there is none for any property.
     * @param pName
     * @param category Its category, according to getCategory(String, String, Class)
     * @param editorType The String describing the kind of editor it has
     * @return Always <CODE>null</CODE>.
     */
    private static String getNoValue(String pName, String category, String editorType) {
        return null;
    }
    
    private static String getResourceKey(String pName, String category, String noValue, String editorType, Class paramType) 
    {
        // Since noValue is always null here, the category becomes the outer key; for example,
        // ("General", "Text") finds a fixed key.
        if (noValue == null) 
        {
            noValue = category;
        }
        
        String key = (String) resourceKeys.get(noValue, pName);
        if (key != null) 
        {
            return key;
        }
        
        // Without a fixed key, the key is a prefix chosen by editor type, followed by the property
        // name. A String text-field property ToolTipText gives "ol20-ToolTipText", and a
        // non-String one gets "ol30-". Editor types are compared as literal strings.
        if (editorType.equals("KCT_TEXT_FIELD")) 
        {
            if (paramType.equals(String.class)) 
            {
                return "ol20-" + pName;
            } 
            else 
            {
                return "ol30-" + pName;
            }
        } 
        else if (editorType.equals("KCT_DROPDOWN")) 
        {
            return "ol40-" + pName;
        } 
        else if (editorType.startsWith("KCT_COLOR")) 
        {
            return "ol50-" + pName;
        } 
        else if (editorType.equals("KCT_CHECK_BOX")) 
        {
            return "ol70-" + pName;
        } 
        else 
        {
            // Any editor type not matched above falls through to this prefix.
            return "ol60-" + pName;
        }
    }
    
    private static boolean isSupported(Component component, String pName, Class paramType) 
    {
        //for now, all supported except strings other than "Name"
        return paramType.equals(String.class) ? pName.equals("Name") : true; 
    } //end isSupported
    
    /** Returns the editor type String name for a given Class.
     * @param paramType Class of the editor being supported.
     * @return The FIELDTYPE string that will represent this class, or null.
     */
    public static String getEditorTypeFor(Class paramType) 
    {
        String resourceType = null;
        
        // Number is tested with isAssignableFrom, so any Number subclass, such as Integer or
        // Double, gets a text field. String, Color, Font and Boolean must match exactly. Primitive
        // classes such as int.class match none of these and yield null.
        if (Number.class.isAssignableFrom(paramType) || String.class.equals(paramType)) 
        {
            resourceType = EditorTypeNames.getEditorTypeName(EditorClasses.TEXT_FIELD);
        } 
        else if (Color.class.equals(paramType)) 
        {
            resourceType = EditorTypeNames.getEditorTypeName(EditorClasses.COLOR);
        } 
        else if (Font.class.equals(paramType)) 
        {
            resourceType = EditorTypeNames.getEditorTypeName(EditorClasses.FONT);
        } 
        else if (Boolean.class.equals(paramType)) 
        {
            resourceType = EditorTypeNames.getEditorTypeName(EditorClasses.CHECK_BOX);
        } 
        
        return resourceType;
    } //end getEditorTypeFor(Class)
    
    /** Converts an identifier in camelCase to a nicely spaced and initial-capped title. 
     * 
     * @param identifier The identifier to be converted, which has no spaces.
     * @return A nicely spaced version of identifier, with its first letter capped.
     */
    public static String toSpacedTitle(String identifier) {
        // Every uppercase letter after the first gets a space before it, even within a run:
        // "ToolTipText" gives "Tool Tip Text" and "URL" gives "U R L". Only a lowercase first
        // letter is capitalized, so "enabled" gives "Enabled". An empty identifier gives an empty
        // string.
        int inputLeng = identifier.length();
        StringBuffer spacedLabel = new StringBuffer(inputLeng);
        
        char currentChar;
        char prevChar = ' ';
        
        boolean first = true;
        
        for (int i = 0; i < inputLeng; ++i) {
            currentChar = identifier.charAt(i);
            
            if (Character.isUpperCase(currentChar) && first == false) {
                spacedLabel.append(' ');
                prevChar = ' ';
            } else if (Character.isLowerCase(currentChar) && first == true) {
                currentChar = Character.toUpperCase(currentChar);
            }
            
            spacedLabel.append(currentChar);
            first = false;
        }
        
        return(spacedLabel.toString());
    }
    
    /** Converts a given string to a valid Java identifier, i.e., invalid characters stripped,
     * letters following whitespace capitalized, a lowercase first letter, and a "v" before a leading digit.
     * @param rawIdentifier The String to be converted to a valid identifier, assuming it isn't one already.
     * @return The valid identifier version of rawIdentifier. 
     */
    public static String toIdentifier(String rawIdentifier) {
        // "first name" gives "firstName", "Total Count" gives "totalCount" and "2nd item" gives
        // "v2ndItem". Characters other than ASCII letters, digits, underscore and whitespace are
        // dropped without starting capitalization, so "a-b" gives "ab".
        int inputLeng = rawIdentifier.length();
        StringBuffer validChars = new StringBuffer(inputLeng);
        
        char newChar = 0;
        char currentChar;
        boolean capitalize = false;
        
        // Only the first 35 characters are considered
        for (int i = 0; i < inputLeng && i < 35; ++i) {
            // The limit of 35 counts raw characters, dropped ones included, so the result can be
            // shorter than 35 even for long input.
            currentChar = rawIdentifier.charAt(i);
            
            if (Character.isWhitespace(currentChar)) {
                capitalize = true;
            } else if (currentChar == '_' || (currentChar >= '0' && currentChar <= '9') 
                    || (currentChar >= 'a' && currentChar <= 'z')
                    || (currentChar >= 'A' && currentChar <= 'Z')) { //eliminate invalid chars
                
                // A digit that would come first in the result gets the "v", so "#1 pick" gives
                // "v1Pick"; the lowercasing below applies only at index 0 of the raw string.
                if (validChars.length() == 0 && currentChar >= '0' && currentChar <= '9') {
                    validChars.append('v'); //Add "v" to digit-starting variables
                }
                
                if (capitalize && Character.isLowerCase(currentChar)) {
                    newChar = Character.toUpperCase(currentChar);
                    capitalize = false;
                } else if (capitalize) {
                    newChar = currentChar;
                    capitalize = false;
                } else if (i == 0 && Character.isUpperCase(currentChar)) {
                    newChar = Character.toLowerCase(currentChar);
                } else {
                    newChar = currentChar;
                }
                
                validChars.append(newChar);
            }
        }
        
        return(validChars.toString());
    } //end toIdentifier(String)
} //end class PropertyIntrospector

package unnamed;

import com.evsario.jlib.Log;
import com.evsario.layoutbuilder.pluginapi.AbstractComponentMetaInfo;
import com.evsario.layoutbuilder.pluginapi.ComponentMetaInfo;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates a {@link ComponentMetaInfo} for a given {@link Component}.  If the component has an existing {@link ComponentMetaInfo}, that meta info
 * has its properties added to the {@link FieldInfo} array which is normally generated for a meta info wrapping around a component. 
 */
public class InspectableComponentMetaInfo extends AbstractComponentMetaInfo {

  /**
   * Shared by nameForMetaInfo and nameForComponent, and reset only by resetNames. Fallback names
   * therefore number upward across both kinds, for example component0, JButton1, component2.
   */
  public static int componentCounter = 0;
  /**
   * The weak keys let cached names disappear together with their component or meta info. While the
   * key lives, the same object always gets the same name back.
   */
  public static Map nameCache = new WeakHashMap();
  public static WeakValueCache nameRegistry = new WeakValueCache();
  
  public ComponentMetaInfo metaInfo = null;
  public Component component = null;
  public FieldInfo[] fields = null;
  
  private void loadFields(String[] doNotIncludeNames) {
    // A null exclusion list means "exclude nothing".
    if (doNotIncludeNames == null) {
      doNotIncludeNames = new String[0];
    }
    this.fields = PropertyIntrospector.getFieldInfos(this.component, doNotIncludeNames);
  }
  
  public FieldInfo[] getFields() {
    // Fields stay null when the wrapped meta info opted out of default inspector fields. In that
    // case its own fields are used unchanged.
    if ((this.fields == null) && (this.metaInfo != null)) { 
      return this.metaInfo.getFields();
    }
    return this.fields; 
  }
  
  @Override
  public String generateDeclaration(String objectName) {
    if (this.metaInfo != null) {
      return this.metaInfo.generateDeclaration(objectName);
    }
    return super.generateDeclaration(objectName);
  }
  
  @Override
  public String generateCode(String objectName, boolean includeDeclaration, boolean useFinal) {
    if (this.metaInfo != null) {
      return this.metaInfo.generateCode(objectName, includeDeclaration, useFinal);
    }
    return super.generateCode(objectName, includeDeclaration, useFinal);
  }
  
  @Override
  public boolean canInlineConstruction() {
    if (this.metaInfo != null) {
      return this.metaInfo.canInlineConstruction();
    }
    return super.canInlineConstruction();
  }
  
  @Override
  public Component getComponent() { return this.component; }
  
  public static ComponentMetaInfo wrapMetaInfo(Object source) {
    // A meta info that does not want default inspector fields is returned as is, not wrapped.
    if (source instanceof ComponentMetaInfo) {
      ComponentMetaInfo metaInfo = (ComponentMetaInfo) source;
      if (metaInfo.doIncludeDefaultInspectorFields()) {
        return new InspectableComponentMetaInfo(metaInfo);
      }
      return metaInfo;
    }
    
    if (source instanceof Component) {
      return new InspectableComponentMetaInfo((Component) source);
    }
    
    // source must not be null. A null reaches this line and fails on getClass().
    Log.warn("Unable to create MetaInfo for unknown object type: " + source.getClass());
    return null;
  }

  public static boolean setFieldValue(ComponentMetaInfo metaInfo, String fieldName, Object newValue) {
    FieldInfo[] fields = metaInfo.getFields();
    // Only the first field with a matching name is set. After the merge in the constructor,
    // introspected fields come before the meta info's own fields, so they win on duplicate names.
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getFieldName().equals(fieldName)) {
        fields[i].setValue(newValue);
        return true;
      }
    }
    return false;
  }
  
  public static boolean setFieldValueFromString(ComponentMetaInfo metaInfo, String fieldName, String newStringValue) {
    FieldInfo[] fields = metaInfo.getFields();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getFieldName().equals(fieldName)) {
        fields[i].setValueFromString(newStringValue);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Clears out any previously cached names for components.
   */
  public static void resetNames() {
    componentCounter = 0;
    nameCache.clear();
    nameRegistry.clear();
  }
  
  /**
   * If the component meta info has a non-empty 'Name' field, then that's used.  Otherwise its 'Text' field, converted to an identifier,
   * is used.  If a name found this way is already taken, a counter is appended.  Failing that, the name is {@code component} followed
   * by a counter.
   * 
   * @param meta The meta information of the component.
   * @return The name to give the object given {@code meta}.
   */
  public static String nameForMetaInfo(ComponentMetaInfo meta) {
    String result = (String) nameCache.get(meta);
    if (result != null) {
      return result;
    }
    
    String basename = null;
    
    FieldInfo nameInfo = AbstractComponentMetaInfo.getFieldInfo(meta, "Name");
    if (nameInfo != null) {
      String nameFieldValue = nameInfo.getStringifiedValue();
      if ((nameFieldValue != null) && !nameFieldValue.equals("")) {
        basename = nameFieldValue;
      }
    }
    
    if (basename == null) {
      FieldInfo textInfo = AbstractComponentMetaInfo.getFieldInfo(meta, "Text");
      if (textInfo != null) {
        String text = textInfo.getStringifiedValue();
        if ((text != null) && !text.equals("")) {
          String textFieldIdentifier = PropertyIntrospector.toIdentifier(text);
          if (!textFieldIdentifier.equals("")) {
            basename = textFieldIdentifier;
          }
        }
      }
    }
    
    if (basename != null) {
      String candidate = basename;
      // Counting starts at 2, so a second "ok" becomes "ok2" and a third becomes "ok3".
      int counter = 2;
      while (nameRegistry.get(candidate) != null) {
        candidate = basename + (counter++);
      }
      result = candidate;
    } else {
      // The counter is appended even when the plain name would be free, so a fallback name always
      // carries a number.
      result = "component" + (componentCounter++);
    }
    
    nameCache.put(meta, result);
    nameRegistry.put(result, meta);
    return result;
  }
  
  /**
   * In priority order, this method names components based on the following fields:
   * <ol>
   *    <li>If the component has a name as determined by reflection on the component's {@code getName()} method, then that is used,
   *        with a counter appended if the name is already taken.</li>
   *    <li>The unqualified class name (that of the superclass for classes in {@code com.evsario.jlib.builder}) is converted to an
   *        identifier name acceptable to the Java compiler.  An increasing counter value is appended to the name.</li>
   * </ol>
   */
  public static String nameForComponent(Component component) {
    if (component == null) {
      return null;
    }

    String result = (String) nameCache.get(component);
    if (result != null) {
      return result;
    }
    
    String basename = null;
    Object value = null;
    // Any reflection failure is swallowed, and the component falls back to a name based on its
    // class.
    try {
      Method nameGetter = component.getClass().getMethod("getName", null);
      if (nameGetter != null) {
        value = nameGetter.invoke(component, null);
        if ((value != null) && (value instanceof String)) {
          String text = (String) value;
          if (!text.equals("")) {
            basename = text;
          }
        }
      }
    } catch (NoSuchMethodException e) {
    } catch (SecurityException e) {
    } catch (IllegalAccessException e) {
    } catch (IllegalArgumentException e) {
    } catch (InvocationTargetException e) {
    }
    
    if (basename != null) {
      String candidate = basename;
      int counter = 2;
      while (nameRegistry.get(candidate) != null) {
        candidate = basename + (counter++);
      }
      result = candidate;
    } else {
      String className = null;
      String packageName = "com.evsario.jlib.builder";
      Package thisPackage = component.getClass().getPackage();
      // For classes in that builder package the superclass name is used instead of the class's own
      // name.
      if ((thisPackage != null) && thisPackage.equals(Package.getPackage(packageName))) {
        className = component.getClass().getSuperclass().getName();
      } else {
        className = component.getClass().getName();
      }
      
      // Strips the package. For example, "javax.swing.JButton" becomes "JButton" before
      // toIdentifier and the counter are applied.
      int dotPosition = className.lastIndexOf('.');
      if (dotPosition > -1) {
        className = className.substring(dotPosition + 1);
      }
      String identifierName = PropertyIntrospector.toIdentifier(className);
      result = identifierName + (componentCounter++);
    }

    nameCache.put(component, result);
    nameRegistry.put(result, component);
    return result;
  }

  public InspectableComponentMetaInfo(Component component) {
    this.component = component;
    loadFields(null);
  }
  
  public InspectableComponentMetaInfo(ComponentMetaInfo metaInfo) {
    this.metaInfo = metaInfo;
    this.component = metaInfo.getComponent();
    if (metaInfo.doIncludeDefaultInspectorFields()) {
      loadFields(metaInfo.defaultInspectorFieldsToExclude());
      // The merged array lists the introspected fields first, then the meta info's own fields.
      FieldInfo[] metaInfoFields = this.metaInfo.getFields();
      if (metaInfoFields != null) {
        ArrayList bothFields = new ArrayList(metaInfoFields.length + this.fields.length); 
        for (int i = 0; i < this.fields.length; i++) {
          bothFields.add(this.fields[i]);
        }
        for (int i = 0; i < metaInfoFields.length; i++) {
          bothFields.add(metaInfoFields[i]);
        }
        this.fields = (FieldInfo[]) bothFields.toArray(new FieldInfo[bothFields.size()]);
      }
    }
  }

}

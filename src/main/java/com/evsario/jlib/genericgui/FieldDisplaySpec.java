/*
 * Describes how one field is displayed: the editor to use (a control class or a
 * FieldEditorProvider), the value it binds to, and a map of display options. The binding is either
 * a BindableValue given directly, one built from a target object and property name, or absent with
 * only a property name stored so setDataObject can attach a target later. Binding copies the
 * value's data type, type class and name into fields that the getters read. Most getters read one
 * map key and fall back to a fixed default; getOptionValuesSource picks among several option
 * sources in a set order.
 */
package com.evsario.jlib.genericgui;

import com.evsario.jlib.Log;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;

import unnamed.AlignmentConstants;
import unnamed.ChoicesProvider;
import unnamed.DefaultOptionValuesSource;
import unnamed.Describable;
import unnamed.EditorClasses;
import unnamed.FieldEditorProvider;
import unnamed.ItemSpec;
import unnamed.ItemSpecBase;
import unnamed.BindableValue;
import unnamed.LabelsProvider;
import unnamed.OptionValuesSource;
import unnamed.PropertyBinding;
import unnamed.SwitchableOptionValues;
import unnamed.UnexpectedStateException;

public class FieldDisplaySpec extends ItemSpecBase
  implements EditorClasses, ItemSpec
{
  /**
   * At most one of controlThunk and controlClass is non-null, because every constructor passes
   * exactly one of them to init and the other as null.
   */
  public FieldEditorProvider controlThunk;
  public Class controlClass;
  public BindableValue dataField;
  /**
   * dataType, dataTypeClass and propertyName are copied only when setDataField gets a non-null
   * binding; otherwise they keep their earlier values (0 and null on a new instance).
   */
  public int dataType;
  public String propertyName;
  /**
   * Never null after construction, because init substitutes an empty map. A map the caller passes
   * in is stored by reference, so the caller's later changes show through the getters.
   */
  public Map properties;
  public Class dataTypeClass;
  /**
   * Holds the wrapper that getOptionValuesSource last built around a ChoicesProvider or
   * LabelsProvider generator; it is reused while its active generator is the same object.
   */
  public SwitchableOptionValues cachedOVS = null;

  private void init(Class controlClass, Map properties)
  {
    init(controlClass, null, properties);
  }

  private void init(FieldEditorProvider controlThunk, Map properties)
  {
    init(null, controlThunk, properties);
  }

  /**
   * Runs in every constructor, directly or through this(...), before the data binding is set.
   */
  private void init(Class controlClass, FieldEditorProvider controlThunk, Map properties) {
    this.controlThunk = controlThunk;
    this.controlClass = controlClass;
    if (properties != null)
      this.properties = properties;
    else
      this.properties = new HashMap(1);
  }

  /**
   * A null binding is stored, but the copied fields are left as they were; the constructors that
   * pass null then set propertyName themselves.
   */
  public void setDataField(BindableValue dataField) {
    this.dataField = dataField;

    if (this.dataField != null) {
      this.dataType = this.dataField.getDataType();
      this.dataTypeClass = this.dataField.getValueTypeClass();
      this.propertyName = this.dataField.getName();
    }
  }

  /**
   * The name is stored first, but setDataField(BindableValue) then replaces it with the binding's
   * own getName().
   */
  public void setDataField(Object dataObject, String propertyName) {
    this.propertyName = propertyName;
    // Each call builds a new PropertyBinding, which replaces any earlier binding.
    setDataField(new PropertyBinding(dataObject, propertyName));
  }

  public String getDataFieldPropertyName()
  {
    return this.propertyName;
  }

  /**
   * Compares the control class by identity against the three static controls; only these may have
   * no property name without setDataObject throwing.
   */
  public boolean isStaticDisplay() {
    return (this.controlClass == EditorClasses.STATIC_LABEL_CONTROL) || (this.controlClass == EditorClasses.STATIC_TEXT_CONTROL) || (this.controlClass == EditorClasses.STATIC_IMAGE_CONTROL);
  }

  /**
   * Points the binding at a new object. An existing PropertyBinding is retargeted in place; an
   * empty binding gets a new PropertyBinding built from the stored property name; any other kind
   * of binding is left alone, and a debug message is logged.
   */
  public void setDataObject(Object dataObject)
  {
    // Without a property name there is nothing to bind: static displays ignore the call, and any
    // other control throws.
    if (this.propertyName == null) {
      if (!(isStaticDisplay())) {
        throw new UnexpectedStateException(new StringBuffer().append("FieldDisplaySpec '").append(getName()).append("' wasn't initialized with a propertyName; consequently, cannot set the data object independent of the property name.").toString());
      }

      return;
    }

    BindableValue boundField = getDataField();

    // Retargeting in place keeps the same binding object, so the copied type fields are not read
    // again.
    if ((boundField != null) && (boundField instanceof PropertyBinding)) {
      ((PropertyBinding)boundField).setTarget(dataObject); } else {
      if (boundField == null) {
        setDataField(dataObject, this.propertyName);
      } else {
        Log.debug("Ignoring setDataObject for FieldDisplaySpec backed by non-FieldImpl Field instance; it's data object cannot be set");
      }
    }
  }

  /**
   * Null until a non-null binding is set.
   */
  public Class getDataTypeClass() {
    return this.dataTypeClass;
  }

  public int getDataType() {
    return this.dataType;
  }

  public BindableValue getDataField() {
    return this.dataField;
  }

  public Map getProperties() {
    return this.properties;
  }

  /**
   * Editable unless the key is present. A value stored under the key must be a non-null Boolean,
   * or the cast or unboxing throws.
   */
  public boolean getIsEditable() {
    if (this.properties.containsKey("com.evsario.genericgui.property.isEditable")) {
      return ((Boolean)this.properties.get("com.evsario.genericgui.property.isEditable")).booleanValue();
    }

    return true;
  }

  /**
   * As in the other String getters, a stored value must be a String, or the cast throws
   * ClassCastException.
   */
  public String getPostLabel()
  {
    Object value = this.properties.get("com.evsario.genericgui.property.postLabel");
    return (value == null) ? null : (String)value;
  }

  /**
   * The defaults span every finite double: -Double.MAX_VALUE here and Double.MAX_VALUE in
   * getHighBound. A stored value must be a Double, so an Integer under this key throws
   * ClassCastException.
   */
  public double getLowBound()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.lowBound")) {
      return ((Double)this.properties.get("com.evsario.genericgui.property.lowBound")).doubleValue();
    }

    return -Double.MAX_VALUE;
  }

  public double getHighBound() {
    if (this.properties.containsKey("com.evsario.genericgui.property.highBound")) {
      return ((Double)this.properties.get("com.evsario.genericgui.property.highBound")).doubleValue();
    }

    return Double.MAX_VALUE;
  }

  /**
   * The tooltip and help-topic keys use the fieldDisplayProperty prefix, while all the other keys
   * use property.
   */
  public String getToolTipString()
  {
    Object value = this.properties.get("com.evsario.genericgui.fieldDisplayProperty.toolTip");
    return (value == null) ? null : (String)value;
  }

  public String getHelpTopic()
  {
    Object value = this.properties.get("com.evsario.genericgui.fieldDisplayProperty.helpTopic");
    return (value == null) ? null : (String)value;
  }

  public BindableValue getActivationDependsOn()
  {
    Object value = this.properties.get("com.evsario.genericgui.property.activationDependsOnField");
    return (value == null) ? null : (BindableValue)value;
  }

  public boolean getActivateOnMasterEqualsFalse()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.activateOnMasterEqualsFalse")) {
      return ((Boolean)this.properties.get("com.evsario.genericgui.property.activateOnMasterEqualsFalse")).booleanValue();
    }

    return false;
  }

  public String getDeactiveValue()
  {
    Object value = this.properties.get("com.evsario.genericgui.property.deactiveValue");
    return (value == null) ? null : (String)value;
  }

  /**
   * The stored value must really be a String[]; an Object[] holding strings fails the cast.
   */
  public String[] getOptions()
  {
    Object value = this.properties.get("com.evsario.genericgui.property.options");
    return (value == null) ? null : (String[])value;
  }

  public Object[] getOptionValues()
  {
    Object value = this.properties.get("com.evsario.genericgui.property.optionValues");
    return (value == null) ? null : (Object[])value;
  }

  /**
   * This method and the next two read the same optionsGenerator key and differ only in the type
   * they accept, so a generator of neither kind gives null here.
   */
  public LabelsProvider getOptionsGenerator()
  {
    Object generator = this.properties.get("com.evsario.genericgui.property.optionsGenerator");

    if ((generator != null) && (generator instanceof LabelsProvider)) {
      return (LabelsProvider)generator;
    }

    return null;
  }

  public ChoicesProvider getNameValuePairOptionsGenerator()
  {
    Object generator = this.properties.get("com.evsario.genericgui.property.optionsGenerator");

    if ((generator != null) && (generator instanceof ChoicesProvider)) {
      return (ChoicesProvider)generator;
    }

    return null;
  }

  /**
   * Returns the first source available, in this order: a generator that already is an
   * OptionValuesSource; a ChoicesProvider or LabelsProvider generator wrapped in a cached
   * SwitchableOptionValues; labels paired with values; labels alone; values alone, formatted if a
   * Format is set; true/false icons; and finally Yes/No for Boolean fields. For example, options
   * {"Low","High"} with optionValues {1,2} and no generator produce a DefaultOptionValuesSource
   * built from both arrays.
   */
  public OptionValuesSource getOptionValuesSource()
  {
    Object generator = this.properties.get("com.evsario.genericgui.property.optionsGenerator");

    // A generator that already has the target type is returned as is, without wrapping or caching.
    if ((generator != null) && (generator instanceof OptionValuesSource)) {
      return (OptionValuesSource)generator;
    }

    // A generator of any other type falls through to the option arrays below.
    if (generator != null) {
      // ChoicesProvider is tested first, so a generator that implements both interfaces is wrapped
      // as a ChoicesProvider.
      if (generator instanceof ChoicesProvider)
      {
        // Reuse the wrapper while it still wraps the same generator
        if ((this.cachedOVS != null) && (this.cachedOVS.getActive() == generator)) {
          return this.cachedOVS;
        }

        // A different generator replaces the cached wrapper, so only the last one is kept.
        this.cachedOVS = new SwitchableOptionValues((ChoicesProvider)generator);
        return this.cachedOVS;
      }

      if (generator instanceof LabelsProvider)
      {
        if ((this.cachedOVS != null) && (this.cachedOVS.getActive() == generator)) {
          return this.cachedOVS;
        }

        // The flag is true only when the field's type is Integer; without a bound data field the
        // type is null and the flag false.
        this.cachedOVS = new SwitchableOptionValues((LabelsProvider)generator, Integer.class.equals(getDataTypeClass()));

        return this.cachedOVS;
      }

    }

    // From here down, every call builds a new DefaultOptionValuesSource; only the generator
    // wrappers above are cached.
    String[] options = getOptions();
    Object[] optionValues = getOptionValues();

    if ((options != null) && (optionValues != null))
    {
      return new DefaultOptionValuesSource(options, optionValues);
    }if (options != null) {
      // Same Integer check as above.
      return new DefaultOptionValuesSource(options, Integer.class.equals(getDataTypeClass()));
    }

    if (optionValues != null) {
      // With a Format set, the values are shown through it; otherwise the source is built from the
      // values alone.
      if (getFormat() != null) {
        return new DefaultOptionValuesSource(optionValues, getFormat());
      }

      return new DefaultOptionValuesSource(optionValues);
    }

    Icon trueIcon = getTrueIcon();
    Icon falseIcon = getFalseIcon();

    // One icon is enough. The missing one goes into its slot as null, and the first slot always
    // pairs with TRUE: a true icon with no false icon gives {icon, null} against {TRUE, FALSE}.
    if ((trueIcon != null) || (falseIcon != null))
    {
      return new DefaultOptionValuesSource(new Object[] { trueIcon, falseIcon }, new Object[] { Boolean.TRUE, Boolean.FALSE });
    }

    // Reached only when no other source exists. A null data type class is not Boolean, so null
    // is returned.
    if (Boolean.class.equals(getDataTypeClass()))
    {
      return new DefaultOptionValuesSource(new Object[] { "Yes", "No" }, new Object[] { Boolean.TRUE, Boolean.FALSE });
    }

    return null;
  }

  /**
   * Because of containsKey followed by get, a key mapped to null returns null just as an absent
   * key does; the same holds for the other icon, format, action and producer getters.
   */
  public Icon getTrueIcon()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.trueIcon")) {
      return (Icon)this.properties.get("com.evsario.genericgui.property.trueIcon");
    }

    return null;
  }

  public Icon getFalseIcon()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.falseIcon")) {
      return (Icon)this.properties.get("com.evsario.genericgui.property.falseIcon");
    }

    return null;
  }

  public Icon getLabelIcon()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.labelIcon")) {
      return (Icon)this.properties.get("com.evsario.genericgui.property.labelIcon");
    }

    return null;
  }

  public Format getFormat()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.format")) {
      return (Format)this.properties.get("com.evsario.genericgui.property.format");
    }

    return null;
  }

  /**
   * With no stored value, label text defaults to EAST here and the label to WEST in
   * getLabelPosition. Stored values must be Integer objects.
   */
  public int getLabelTextPosition()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.labelTextPosition")) {
      return ((Integer)this.properties.get("com.evsario.genericgui.property.labelTextPosition")).intValue();
    }

    return AlignmentConstants.EAST.intValue();
  }

  public int getLabelPosition()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.labelPosition")) {
      return ((Integer)this.properties.get("com.evsario.genericgui.property.labelPosition")).intValue();
    }

    return AlignmentConstants.WEST.intValue();
  }

  /**
   * Returns 0 when the key is absent.
   */
  public int getMaximumDisplayedLines()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.maximumDisplayedLines")) {
      return ((Integer)this.properties.get("com.evsario.genericgui.property.maximumDisplayedLines")).intValue();
    }

    return 0;
  }

  public Action getAction()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.action")) {
      return (Action)this.properties.get("com.evsario.genericgui.property.action");
    }

    return null;
  }

  public Describable getToolTipProducer()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.toolTipProducer")) {
      return (Describable)this.properties.get("com.evsario.genericgui.property.toolTipProducer");
    }

    return null;
  }

  /**
   * Null when the spec was built with a FieldEditorProvider; getComponentThunk then holds the
   * editor choice.
   */
  public Class getEditorClass() {
    return this.controlClass;
  }

  public FieldEditorProvider getComponentThunk() {
    return this.controlThunk;
  }

  /**
   * Returns the same field as getDataFieldPropertyName.
   */
  public String getPropertyName() {
    return this.propertyName;
  }

  /**
   * After the property prefix, this key starts with a capital I; lookups match the string exactly.
   */
  public boolean getIncludeUpperLowerDirections()
  {
    if (this.properties.containsKey("com.evsario.genericgui.property.IncludeUpperLowerDirections")) {
      return ((Boolean)this.properties.get("com.evsario.genericgui.property.IncludeUpperLowerDirections")).booleanValue();
    }

    return false;
  }

  /**
   * Each constructor form binds one of four ways: a BindableValue, a target object plus property
   * name, a property name only, or nothing. Label and description are optional, and a null
   * properties map becomes an empty one.
   */
  public FieldDisplaySpec(String name, String label, String description, Class controlClass, BindableValue dataField, Map properties)
  {
    super(name, label, description);

    init(controlClass, properties);
    setDataField(dataField);
  }

  public FieldDisplaySpec(String name, String label, String description, Class controlClass, BindableValue dataField)
  {
    this(name, label, description, controlClass, dataField, (Map)null);
  }

  public FieldDisplaySpec(String name, Class controlClass, BindableValue dataField, Map properties) {
    super(name);

    init(controlClass, properties);
    setDataField(dataField);
  }

  public FieldDisplaySpec(String name, Class controlClass, BindableValue dataField)
  {
    this(name, controlClass, dataField, (Map)null);
  }

  /**
   * The PropertyBinding is built right away, so propertyName ends up as the binding's own name.
   */
  public FieldDisplaySpec(String name, String label, String description, Class controlClass, Object dataObject, String propertyName, Map properties)
  {
    super(name, label, description);

    init(controlClass, properties);
    setDataField(dataObject, propertyName);
  }

  public FieldDisplaySpec(String name, String label, String description, Class controlClass, Object dataObject, String propertyName)
  {
    this(name, label, description, controlClass, dataObject, propertyName, null);
  }

  public FieldDisplaySpec(String name, Class controlClass, Object dataObject, String propertyName, Map properties) {
    super(name);

    init(controlClass, properties);
    setDataField(dataObject, propertyName);
  }

  public FieldDisplaySpec(String name, Class controlClass, Object dataObject, String propertyName)
  {
    this(name, controlClass, dataObject, propertyName, null);
  }

  /**
   * There is no binding yet: setDataField(null) changes nothing, and the name is stored so that
   * setDataObject can build the binding once a target is known.
   */
  public FieldDisplaySpec(String name, String label, String description, Class controlClass, String propertyName, Map properties)
  {
    super(name, label, description);

    init(controlClass, properties);
    setDataField(null);
    this.propertyName = propertyName;
  }

  public FieldDisplaySpec(String name, String label, String description, Class controlClass, String propertyName)
  {
    this(name, label, description, controlClass, propertyName, (Map)null);
  }

  public FieldDisplaySpec(String name, Class controlClass, String propertyName, Map properties) {
    super(name);

    init(controlClass, properties);
    setDataField(null);
    this.propertyName = propertyName;
  }

  public FieldDisplaySpec(String name, Class controlClass, String propertyName)
  {
    this(name, controlClass, propertyName, (Map)null);
  }

  /**
   * With neither a binding nor a property name, a later setDataObject call is accepted only for a
   * static control; any other control class makes it throw UnexpectedStateException.
   */
  public FieldDisplaySpec(String name, String label, String description, Class controlClass, Map properties)
  {
    super(name, label, description);

    init(controlClass, properties);
    setDataField(null);
    this.propertyName = null;
  }

  public FieldDisplaySpec(String name, String label, String description, Class controlClass)
  {
    this(name, label, description, controlClass, (Map)null);
  }

  public FieldDisplaySpec(String name, Class controlClass, Map properties) {
    super(name);

    init(controlClass, properties);
    setDataField(null);
    this.propertyName = null;
  }

  public FieldDisplaySpec(String name, Class controlClass)
  {
    this(name, controlClass, (Map)null);
  }

  /**
   * The provider forms below mirror the class forms above: they pass the provider to init in place
   * of a control class, which stays null.
   */
  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, BindableValue dataField, Map properties)
  {
    super(name, label, description);

    init(controlThunk, properties);
    setDataField(dataField);
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, BindableValue dataField)
  {
    this(name, label, description, controlThunk, dataField, (Map)null);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, BindableValue dataField, Map properties) {
    super(name);

    init(controlThunk, properties);
    setDataField(dataField);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, BindableValue dataField)
  {
    this(name, controlThunk, dataField, (Map)null);
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, Object dataObject, String propertyName, Map properties)
  {
    super(name, label, description);

    init(controlThunk, properties);
    setDataField(dataObject, propertyName);
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, Object dataObject, String propertyName)
  {
    this(name, label, description, controlThunk, dataObject, propertyName, null);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, Object dataObject, String propertyName, Map properties) {
    super(name);

    init(controlThunk, properties);
    setDataField(dataObject, propertyName);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, Object dataObject, String propertyName)
  {
    this(name, controlThunk, dataObject, propertyName, null);
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, String propertyName, Map properties)
  {
    super(name, label, description);

    init(controlThunk, properties);
    setDataField(null);
    this.propertyName = propertyName;
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, String propertyName)
  {
    this(name, label, description, controlThunk, propertyName, (Map)null);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, String propertyName, Map properties) {
    super(name);

    init(controlThunk, properties);
    setDataField(null);
    this.propertyName = propertyName;
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, String propertyName)
  {
    this(name, controlThunk, propertyName, (Map)null);
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk, Map properties)
  {
    super(name, label, description);

    init(controlThunk, properties);
    setDataField(null);
    this.propertyName = null;
  }

  public FieldDisplaySpec(String name, String label, String description, FieldEditorProvider controlThunk)
  {
    this(name, label, description, controlThunk, (Map)null);
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk, Map properties) {
    super(name);

    init(controlThunk, properties);
    setDataField(null);
    this.propertyName = null;
  }

  public FieldDisplaySpec(String name, FieldEditorProvider controlThunk)
  {
    this(name, controlThunk, (Map)null);
  }
}

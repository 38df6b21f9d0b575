package unnamed;

/**
 * Just a struct with enum info for a property.
 */
 
public class EnumProperty {
	public String name;
	
	public OptionValuesSource displayValues;
	
	public OptionValuesSource constantNames;
	
	/**
	 * name must equal the values in enumKeyByProperty for findEnumInfo to find the entry.
	 */
	public EnumProperty(String name, OptionValuesSource displayValues, OptionValuesSource constantNames) {
		this.name = name;
		this.displayValues = displayValues;
		this.constantNames = constantNames;
	}
}

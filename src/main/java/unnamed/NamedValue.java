/*
 * Holds a name and an arbitrary value in public fields. Subclasses such as FilterSpec cast the
 * value back to its real type.
 */
package unnamed;

public class NamedValue {
    public String name = null;
    public Object value = null;
    
    public String getName() {
        return name;
    }
    
    public Object getValue() {
        return value;
    }
    
    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}

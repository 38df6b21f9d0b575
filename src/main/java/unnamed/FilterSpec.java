/*
 * Pairs a filter name with its extension array, which is stored as NamedValue's value.
 */
package unnamed;

public class FilterSpec extends NamedValue {
    public String[] getExtensions() {
        return (String[])super.getValue();
    }
    
    public FilterSpec(String name, String[] extensions) {
        super(name, extensions);
    }
}

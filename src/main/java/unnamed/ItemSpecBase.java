/*
 * Holds a name, an id and a label for a list item, and orders items by id alone. The one-argument
 * constructor uses the name as the label and draws a fresh id from the shared static counter.
 */
package unnamed;

public class ItemSpecBase implements EditorClasses, Comparable {
    public static int idCounter = 0;

    public String id;
    public String name;
    public String label;

    public String getLabel() { return label; }

    // ItemSpecBase methods
    public String getName() { return name; }
    public String getId() { return id; }

    // Comparable methods
    public int compareTo(Object obj) {
        if (obj instanceof ItemSpecBase) {
            // Ids compare as strings, so COGUI_10 sorts before COGUI_9.
            return id.compareTo(((ItemSpecBase)obj).id);
        } else {
            return 0;
        }
    }

    // Constructors
    public ItemSpecBase(String name, String id, String label) {
        this.name = name;
        this.id = id;
        this.label = label;
    }

    public ItemSpecBase() {
        // Used by SpaceSpec: a generated id, no name or label.
        this(null);
    }

    public ItemSpecBase(String name) {
        // idCounter++ is read before it is incremented, so the first call yields COGUI_0 and
        // leaves the counter at 1.
        this(name, "COGUI_" + idCounter++, name);
    }

}

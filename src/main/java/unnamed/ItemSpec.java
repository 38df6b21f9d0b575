package unnamed;

/**
 * Describes a data object that can appear in a list.
 */
public interface ItemSpec extends Comparable {
    /**
     * Comparable allows items to be sorted; the ordering is up to each implementation.
     */
    public String getLabel();

    public String getName();

    public void setDataObject(Object o);
}

package unnamed;

/** Pairs a source type name with the drop actions allowed for it.
 */
public class SourceTypeActions{
    public boolean matchesSource(String sourceClass) {
        // "SourceAny" matches every source class.
        return
            sourceClassName.equals("com.evsario.dnd.source.SourceAny") ||
            sourceClassName.equals(sourceClass);
    }

    public boolean allowsAction(int action) {
        // True if any requested action bit is allowed.
        return ((action & allowedActions) != 0);
    }

    public SourceTypeActions(String className, int actions) {
        sourceClassName = className;
        allowedActions = actions;
    }

    public String sourceClassName;
    public int allowedActions;
}

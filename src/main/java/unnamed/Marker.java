package unnamed;

/**
 * A marker interface; it declares no methods.
 */

public interface Marker {}

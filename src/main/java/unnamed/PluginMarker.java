package unnamed;

/**
 * Marker interface implemented by component factories.
 */
public interface PluginMarker {

}

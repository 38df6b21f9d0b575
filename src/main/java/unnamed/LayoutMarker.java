package unnamed;

/** Marker interface. */
public interface LayoutMarker {
}

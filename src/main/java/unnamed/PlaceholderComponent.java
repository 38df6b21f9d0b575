/*
 * Subclasses the abstract AWT Component without adding members, so it can be instantiated
 * directly.
 */
package unnamed;

import java.awt.Component;

public class PlaceholderComponent extends Component {
}

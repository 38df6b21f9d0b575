package unnamed;

import javax.swing.JComponent;

/**
 * Where a drop lands: a container and the child index in it.
 */
public class DropLocation {
  public JComponent node;
  public int index;

  public DropLocation(JComponent node, int index) {
    this.node = node;
    this.index = index;
  }
}

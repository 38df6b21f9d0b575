package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingConstants;

/** The Strut component is used to provide horizontal or vertical spacing in
containers. */
public class Strut extends Component {
  /**
   * Left at 0 by the no-argument constructor; SwingConstants.HORIZONTAL is 0, so that strut is
   * horizontal.
   */
  public int orientation;
  public Dimension minimumSize;
  public Dimension preferredSize;
  public Dimension maximumSize;

  /** Creates a horizontal strut of length 10. */
  public Strut() {
    minimumSize   = new Dimension(10,0);
    preferredSize = new Dimension(10,0);
    // Fixed length along the strut, but a large maximum across so it can stretch in that
    // direction.
    maximumSize   = new Dimension(10,32767);
  }

  /** Creates a strut with the specified length and orientation. */
  public Strut(int length, int orientation) {
    this.orientation = orientation;
    minimumSize      = new Dimension();
    preferredSize    = new Dimension();
    maximumSize      = new Dimension();
    // An orientation other than HORIZONTAL or VERTICAL leaves all three sizes at 0x0.
    setLength(length);
  }

  /**
    Creates a horizontally oriented strut with the specified length.
  */
  public static Strut horizontalStrut(int length) {
    return new Strut(length, SwingConstants.HORIZONTAL);
  }

  /** Changes the length of the strut. */
  public void setLength(int length) {
    if(orientation == SwingConstants.HORIZONTAL)
    {
      minimumSize.setSize(length,0);
      preferredSize.setSize(length,0);
      maximumSize.setSize(length,32767);
    } else if (orientation == SwingConstants.VERTICAL) {
      minimumSize.setSize(0,length);
      preferredSize.setSize(0,length);
      maximumSize.setSize(32767,length);
    }
  }

  /**
   * The stored Dimension itself is returned, so changing it changes the strut.
   */
  public Dimension getMinimumSize() {
    return minimumSize;
  }

  public Dimension getPreferredSize() {
    return preferredSize;
  }

  public Dimension getMaximumSize() {
    return maximumSize;
  }
}

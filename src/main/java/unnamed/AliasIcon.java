/*
 * Produces an icon that draws the shared arrow icon over the bottom-left corner of a given image
 * icon. The constructor passes both icons to combineIcons, which paints them onto a canvas sized
 * to the larger of each dimension.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.image.Icons;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AliasIcon extends ImageIcon
{
  public static final ImageIcon arrowIcon = (ImageIcon)Icons.getIcon("Arrow");

  private static Image combineIcons(ImageIcon imageIcon1, ImageIcon imageIcon2) {
    int w = Math.max(imageIcon1.getIconWidth(), imageIcon2.getIconWidth());
    int h = Math.max(imageIcon1.getIconHeight(), imageIcon2.getIconHeight());
    // Only logs; the canvas still grows to fit the arrow.
    if ((imageIcon2.getIconHeight() > imageIcon1.getIconHeight()) || (imageIcon2.getIconWidth() > imageIcon1.getIconWidth()))
    {
      Log.debug("Arrow icon size greater than image icon size in AliasIcon.java");
    }

    // With an alpha channel, areas neither icon covers stay transparent.
    BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

    Image img1 = imageIcon1.getImage();
    Image img2 = imageIcon2.getImage();
    // Wait until both images report their dimensions
    while ((img1.getWidth(null) == -1) || (img1.getHeight(null) == -1) || (img2.getWidth(null) == -1) || (img2.getHeight(null) == -1));
    Graphics g = combined.createGraphics();
    g.drawImage(img1, 0, 0, null);
    // Bottom-aligns the arrow: with h 16 and arrow height 8, it is drawn at y 8.
    g.drawImage(img2, 0, h - imageIcon2.getIconHeight(), null);
    return combined;
  }

  public AliasIcon(ImageIcon imageIcon)
  {
    super(combineIcons(imageIcon, arrowIcon));
  }
}

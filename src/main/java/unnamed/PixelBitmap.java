/*
 * Builds an image from rows of characters. mapChar and mapColor give each character below 256 an
 * RGB value, loadRow and setRows turn each row string into pixel values, and getIcon wraps the
 * pixel array in an ImageIcon. The icon is cached and reset to null whenever size, pixels or
 * mapping change, so the next getIcon rebuilds it. A mapping is read when a row loads, so it
 * affects only rows loaded afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;

/** 
  *  A PixelBitmap builds an image of arbitrary size from rows of characters.
  * Mapping a pixel consists of associating a character with a drawing color.
  * The bitmap is then created by giving each row as a string with one
  * character per pixel.
 */

public class PixelBitmap
{
  public int[] pixels;
  public int height;
  public int width;
  public int nextRow;
  public int[] pixelMap;
  public ImageIcon icon = null;

  public PixelBitmap(int width, int height)
  {
    // Indexed directly by character, so unmapped characters give 0.
    pixelMap = new int[256];
    resize(width,height);
  }

  public PixelBitmap()
  {
    pixelMap = new int[256];
    pixelMap[' '] = 0;
  }

  public synchronized void clear() 
  {
    // When either dimension is zero, the existing array is kept.
    if (width !=0 && height != 0) pixels   = new int[width*height];
    icon        = null;
    nextRow     = 0;
  }

  public synchronized ImageIcon getIcon() 
  {
      // The no-argument constructor and a resize to 0 by 0 leave no pixel array, so there is no
      // image.
      if (pixels == null) 
      {
        icon = null;
        return null;
      }
    if (icon == null)
    {
      // Scan width equal to width means row r starts at index r*width.
      MemoryImageSource source = new MemoryImageSource(width,height,pixels,0,width);
      Image image = Toolkit.getDefaultToolkit().createImage(source);
      icon        = new ImageIcon(image);
    }
    return icon;
  }

  public synchronized void mapChar(char c, int rgb)
  {
    if (c < 256) 
    {
      pixelMap[c] = rgb;
      icon = null;
    }
  }

  public synchronized void mapColor(char c, Color color) {
    mapChar(c,color == null ? 0 : color.getRGB());
  }

  public synchronized void resize(int width, int height) {
    // An unchanged size keeps the current pixels and cached icon.
    if (width == this.width && height == this.height) return;

    this.width = width;
    this.height = height;
    // Only 0 by 0 drops the array; 5 by 0 allocates an empty one.
    if (width == 0 && height == 0)
    {
      pixels = null;
    } else {
      pixels = new int[width*height];
    }
    icon   = null;
  }

  public synchronized void setRows(String[] rowDesc) {
    clear();
    // Rows past height are ignored; clear resets nextRow to 0, so string i fills row i.
    for(int i = 0; i<rowDesc.length && i<height; ++i) {
      loadRow(nextRow++, rowDesc[i]);
    }
    icon = null;
  }

  public synchronized void loadRow(int row, String s) {
    icon = null;
    // A row whose length is not width is skipped and stays zero; with width 4, row 2 fills indexes
    // 8 to 11.
    if (s.length() != width) return;
    int index = row * width;
    for (int i=0; i<width; ++i)
    {
      pixels[i+index] = pixelMap[s.charAt(i)];
    }
  }
}

/*
 * A frame prints its content component as a Printable. It measures how much height scroll
 * viewports hide, temporarily resizes the component to include it, and scales it to the page
 * width. The result is sliced into pages below a reserved header band. A "Print..." action and
 * menu item open the print dialog and run the job with this frame. Subclasses can supply header
 * text and a different content component, and a non-null debugStream receives an indented trace of
 * the measurement.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JViewport;

public class PrintableFrame extends BaseFrame implements Printable {

    public AbstractAction printAction;
    public JMenuItem getPrintMenuItem() {
        return printMenuItem;
    }

    public String getHeaderText(int pageNumber, int pageCount) {
        return null;
    }

    public Component getContentComponent() {
        return getContentPane();
    }

    /**
     * Adds three spaces per nesting level and does nothing without debugStream.
     */
    private void printIndented(String s, int i) {
        if(debugStream == null)
            return;
        StringBuffer stringbuffer = new StringBuffer(s.length() + i * 3);
        for(int j = 0; j < i; j++)
            stringbuffer.append("   ");

        stringbuffer.append(s);
        debugStream.println(stringbuffer.toString());
    }

    private String describeComponent(Component component) {
        StringBuffer stringbuffer = new StringBuffer();
        String s = component.getClass().getName();
        // Produces the simple class name plus bounds, for example "JPanel:[0,0; 200x100]".
        stringbuffer.append(s.substring(s.lastIndexOf('.') + 1));
        stringbuffer.append((new StringBuffer()).append(":[").append(component.getX()).append(",").append(component.getY()).append("; ").append(component.getWidth()).append("x").append(component.getHeight()).append("]").toString());
        return stringbuffer.toString();
    }

    // Returns the extra height needed so that scrolled viewport contents can be printed in full.
    private int measureOverflow(Component component, int i) {
        if(debugStream != null)
            printIndented((new StringBuffer()).append("Visiting ").append(describeComponent(component)).toString(), i);
        // For a viewport, the hidden height is the view height minus the visible extent, clamped
        // at 0. For example, a 900-high view in a 300-high extent gives 600. The view inside is
        // not visited.
        if(component instanceof JViewport) {
            JViewport jviewport = (JViewport)component;
            Dimension extent = jviewport.getExtentSize();
            Component view = jviewport.getView();
            Dimension viewSize = jviewport.getViewSize();
            int overflow = viewSize.height - extent.height;
            if(overflow > 0 && debugStream != null)
                printIndented((new StringBuffer()).append("Adjusting size for viewport of ").append(describeComponent(view)).append(" by ").append(overflow).toString(), i);
            return overflow <= 0 ? 0 : overflow;
        }
        // Children with overflow that overlap the current horizontal span stack their overflow
        // onto total. A child whose grown bottom reaches the lowest bottom so far starts a new
        // group, and total resets to its own overflow. Trace: A at x 0..200, y 0, height 100,
        // overflow 50, then B at the same x, y 100, height 100, overflow 30 gives 80. If B sat at
        // x 200..300 instead, it would neither overlap nor reach bottom 150, and the result would
        // stay 50.
        if(component instanceof Container) {
            Container container = (Container)component;
            int total = 0;
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = 0;
            int count = container.getComponentCount();
            for(int j = 0; j < count; j++) {
                Component child = container.getComponent(j);
                int overflow = measureOverflow(child, i + 1);
                int childBottom = child.getY() + child.getHeight() + overflow;
                int x = child.getX();
                int childRight = x + child.getWidth();
                // Growing children that overlap horizontally stack their extra height
                if(overflow > 0 && childRight > left && x < right) {
                    if(x < left)
                        left = x;
                    if(childRight > right)
                        right = childRight;
                    if(childBottom > bottom) {
                        bottom = childBottom + total;
                        total += overflow;
                    } else {
                        bottom += overflow;
                        total += overflow;
                    }
                } else if(childBottom >= bottom) {
                    bottom = childBottom;
                    total = overflow;
                    if(x < left)
                        left = x;
                    if(childRight > right)
                        right = childRight;
                }
            }

            return total;
        } else {
            return 0;
        }
    }

    public int print(Graphics g, PageFormat pageformat, int pageIndex) {
        // 35 points are reserved at the top of every page for a header.
        double reservedHeight = 35D;
        Component component = getContentComponent();
        Dimension originalSize = component.getSize(null);
        Dimension printSize = component.getSize(null);
        // The overflow is recomputed on every call, once per page requested.
        int delta = measureOverflow(component, 0);
        if(pageIndex == 0)
            Log.debug((new StringBuffer()).append("Delta = ").append(delta).toString());
        printSize.height += delta;
        // Example: an imageable width of 468 and a component width of 600 give scale 0.78. A
        // height of 450 plus overflow 150 then scales to 468. Over a usable height of 648 - 35 =
        // 613, the ratio is 0.76, which means one page.
        double scale = (double)pageformat.getImageableWidth() / (double)printSize.width;
        double pageRatio = (scale * (double)printSize.height) / (pageformat.getImageableHeight() - reservedHeight);
        // A fractional part of up to 0.002 is dropped rather than adding a nearly empty page.
        int pageCount = (pageRatio - (double)(int)pageRatio > 0.002D) ? (int)pageRatio + 1 : (int)pageRatio;
        // The page height is in component units. In the example above, 613 / 0.78 gives about 785.
        int pageHeight = (int)((pageformat.getImageableHeight() - reservedHeight) / scale);
        if(pageIndex < pageCount) {
            Graphics2D graphics2d = (Graphics2D)g;
            graphics2d.translate(pageformat.getImageableX(), pageformat.getImageableY());
            double headerOffset = 0.0D;
            String header = getHeaderText(pageIndex + 1, pageCount);
			if(header != null)
			    headerOffset = drawHeader(g, pageformat, header);

			// The check runs only for the first page and warns when the drawn header needs more
			// than the reserved band.
			if(headerOffset > reservedHeight && pageIndex == 0)
			    Log.warn((new StringBuffer()).append("Printed page may be truncated due to preEstimatedOffset being too small.  Actual offset=").append(headerOffset).toString());

            // This is the default font for the component's own printing.
            g.setFont(new Font("Serif", Font.PLAIN, 12));
            graphics2d.scale(scale, scale);
            // Shifts the component up by whole page heights so that each page shows its own slice.
            graphics2d.translate(0, -1 * pageIndex * pageHeight);
            // The component is enlarged to its full height only while printing and restored
            // afterwards, so the on-screen layout is unchanged.
            component.setSize(printSize);
            component.validate();
            component.print(graphics2d);
            component.setSize(originalSize);
            component.validate();
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    public double drawHeader(Graphics g, PageFormat formatter, String text) {
        Font oldFont = g.getFont();
        Font font = new Font("Serif", Font.BOLD, 12);
        int size = font.getSize();
        g.setFont(font);
        // The header baseline sits at the font size, so the text fits in the first line.
        g.drawString(text, 0, size);
        // The band is 2.5 times the font size, which is 30 for 12 point text and stays under the
        // 35 reserved by print.
        double d = (5D * (double)size) / 2D;
        Graphics2D g2 = (Graphics2D)g;
        // Clipping and translating below the band keeps the following content from drawing over
        // the header; the previous font is restored for the caller.
        g2.clip(new Rectangle2D.Double(0.0D, d, Double.MAX_VALUE, Double.MAX_VALUE));
        g2.translate(0.0D, d);
        g.setFont(oldFont);
        return d;
    }

    public transient PrintStream debugStream = null;
    public JMenuItem printMenuItem;

    public PrintableFrame() {
        this("");
    }

    public PrintableFrame(String title) {
        super(title);
        printAction = new AbstractAction("Print...") {
            public void actionPerformed(ActionEvent actionevent) {
                PrinterJob printerjob = PrinterJob.getPrinterJob();
                // Printing goes through this frame's print method, with pages requested until
                // NO_SUCH_PAGE.
                printerjob.setPrintable(frame);
                if(printerjob.printDialog()) {
                    try {
                        printerjob.print();
                    }
                    catch(PrinterException printerexception) {
                        SwingUtils.showError((new StringBuffer()).append("Error while printing document: ").append(printerexception.getMessage()).toString());
                    }
                }
            }

            public final PrintableFrame frame;

			{
			    frame = PrintableFrame.this;
			    // The shortcut is also stored under a custom key, beside the accelerator that is
			    // set on the menu item.
			    putValue("com.evsario.action.accelerator", MenuShortcuts.printShortcut);
			}
        };
        printMenuItem = new JMenuItem(printAction);
        printMenuItem.setAccelerator(MenuShortcuts.printShortcut);
    }
}

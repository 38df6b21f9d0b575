/*
 * Holds a font specification as separate family, size, bold, italic and underline fields, builds a
 * Font from them, and notifies registered FontChangeListeners. The setters normalize their input
 * (an empty family becomes Serif, a size below one becomes one) but fire nothing. Subclasses call
 * cacheFont before they change a field, then build events from cachedFont and the new state. The
 * listener chain is replaced with new links on each add or remove rather than edited in place.
 */
package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.JComponent;

public abstract class FontChooserBase extends JComponent {
    /**
     * Head of the listener chain; null means there are no listeners.
     */
    public ListenerChain listeners = null;
    /**
     * Every constructor overwrites these initial values through applyFontValues.
     */
    public String familyName = "";
    public int fontSize = 10;
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;
    /**
     * Set only by cacheFont and null until its first call; together with cachedUnderline it
     * records the state before a change.
     */
    public Font cachedFont;
    public boolean cachedUnderline;
    /**
     * Null until loadFamilyNames runs.
     */
    public String[] familyNames;
    /**
     * Sizes are strings so a size combo can list them unchanged; they are parsed back to ints when
     * one is chosen.
     */
    public static String[] fontSizes = new String[] {"8",
                                                      "9",
                                                      "10",
                                                      "11",
                                                      "12",
                                                      "13",
                                                      "14",
                                                      "16",
                                                      "18",
                                                      "20",
                                                      "24",
                                                      "28",
                                                      "32",
                                                      "36",
                                                      "48",
                                                      "72"};

    /**
     * Creates a plain 12 point Serif font specification.
     */
    public FontChooserBase() {
        this("Serif", Font.PLAIN, 12, false);
    }

    /**
     * Creates a specification from the given <code>Font</code> instance.
     */
    public FontChooserBase(Font font) {
        // Underline is not one of a Font's style bits, so it is read from the font's attributes.
        this(font.getName(), font.getStyle(), font.getSize(), isUnderlined(font));
    }

    public FontChooserBase(String family, int style, int size, boolean underline) {
        // Uses applyFontValues and not replaceFont, so construction never caches or notifies, even
        // in a subclass that overrides replaceFont.
        applyFontValues(family, style, size, underline);
    }

    public void applyFontValues(String family, int style, int size, boolean underline) {
        setFamilyName(family);
        setFontSize(size);
        bold = (style & Font.BOLD) != 0;
        italic = (style & Font.ITALIC) != 0;
        setUnderline(underline);
    }
    
    public void applyFontObject(Font font, boolean underline) {
        applyFontValues(font.getName(), font.getStyle(), font.getSize(), underline);
    }
    
    public void replaceFont(String family, int style, int size, boolean underline) {
        applyFontValues(family, style, size, underline);
    }
    
    public Font buildFont() {
        // Rebuilds the style mask: bold adds 1 and italic adds 2, the values of Font.BOLD and
        // Font.ITALIC, so bold italic gives 3.
        int style = 0;
        
        if (bold || italic) {
            if (bold) {
                style++;
            }

            if (italic) {
                style += 2;
            }
        }
        
        // get a TextAttribute map to be able to add in underline if needed
        Map attributes = new Font(familyName, style, fontSize).getAttributes();
        
        if (underline) {
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        
        // A Font made from the attribute map carries the underline, which the family, style and
        // size constructor cannot express.
        return new Font(attributes);
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;

        // if the family is empty, reset the parameter
        if ((familyName == null) || (familyName.length() == 0)) {
            // Null and "" both end up as Serif, so getFamilyName never returns null or empty.
            this.familyName = new String("Serif");
        }
    }

    public String getFamilyName() {
        return familyName;
    }
    
    public void setFontSize(int size) {
        // Clamps to at least one: 0 or -5 become 1, while 14 stays 14.
        this.fontSize = ((size > 0) ? size : 1);
    }
    
    public int getFontSize() {
        return fontSize;
    }
    
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    
    public boolean isBold() {
        return bold;
    }
    
    public void setItalic(boolean italic) {
        this.italic = italic;
    }
    
    public boolean isItalic() {
        return italic;
    }
    
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
    
    public boolean isUnderline() {
        return underline;
    }
    
    public void loadFamilyNames() {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // style variants (.bold, .bolditalic, .italic) are left out of the list
        String[] envNameList = env.getAvailableFontFamilyNames();
        // Counting first lets the array be allocated at exactly the filtered size before the
        // second pass fills it.
        int nonMacFontCount = 0;
        for (int i = 0; i < envNameList.length; i++) {
            if (! envNameList[i].endsWith(".bold") && ! envNameList[i].endsWith(".bolditalic") && ! envNameList[i].endsWith(".italic")) {
                nonMacFontCount++;
            }
        }
        
        familyNames = new String[nonMacFontCount];
        int nextIndex = 0;
        // This test must match the counting loop exactly, or nextIndex would overrun the array or
        // leave null slots.
        for (int i = 0; i < envNameList.length; i++) {
            if (! envNameList[i].endsWith(".bold") && ! envNameList[i].endsWith(".bolditalic") && ! envNameList[i].endsWith(".italic")) {
                familyNames[nextIndex++] = envNameList[i];
            }
        }
    }

    /**
     * Returns the loaded array of font family names.
     */
    public String[] getFamilyNames() {
        // Returns null until loadFamilyNames has been called.
        return familyNames;
    }
    
    /**
     * Returns a list of common font sizes for use in selection or
     * display rendering.
     */
    public static String[] getFontSizes() {
        return fontSizes;
    }

    public synchronized void addFontListener(FontChangeListener fcl) {
        // The newest listener goes to the head, so it is notified first.
        listeners = ListenerChain.prepend(listeners, fcl);
    }

    public synchronized void removeFontListener(FontChangeListener fcl) {
        // ListenerChain.remove drops every link identical to fcl and rebuilds the rest in reverse,
        // so each removal flips the notification order of the remaining listeners.
        listeners = ListenerChain.remove(listeners, fcl);
    }
    
    public void fireFontChanging(FontChangeEvent fce) { // "before font changes" handling
        // Walks the chain as it was when the loop began; an add or remove during the loop builds
        // new links and leaves this chain unchanged.
        for (Enumeration e = ListenerChain.enumerate(listeners); e.hasMoreElements(); ) {
            ((FontChangeListener) e.nextElement()).fontChanging(fce);
        }
    }

    public void fireFontChanged(FontChangeEvent fce) { // "after font changes" handling
        for (Enumeration e = ListenerChain.enumerate(listeners); e.hasMoreElements(); ) {
            ((FontChangeListener) e.nextElement()).fontChanged(fce);
        }
    }
    
    public void cacheFont() {
        // cache font in case rollback needed
        cachedFont = buildFont();
        // The underline flag is kept beside the font because restoring uses this flag, not the
        // font's attributes.
        cachedUnderline = isUnderline();
    }
    
    public static boolean isUnderlined(Font f) {
        // get underline value from attributes
        Map tm = f.getAttributes();
        Object tmp = tm.get(TextAttribute.UNDERLINE);
        // Only UNDERLINE_ON counts; a missing attribute or any other underline value gives false.
        if (tmp != null && tmp.equals(TextAttribute.UNDERLINE_ON)) {
            return true;
        } else {
            return false;
        }
    }
}

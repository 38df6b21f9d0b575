package unnamed;

/**
 * A collection of methods for converting text to HTML appropriate for a JComponent label or tooltip.
 */
public class HtmlFormatter 
{
    /** Wraps each line of <CODE>text</CODE> in a font tag, joining the lines with &lt;br&gt;.
     * @param text Text to convert; lines are separated by "\n".
     * @param face Font face, or null for none.
     * @param size Font size, or 0 for none.
     * @param color Font color, or null for none.
     * @param isCentered If <code>true</code>, each line is padded with a non-breaking space on both sides.
     * @return The HTML text, or null if <CODE>text</CODE> is null.
     */
    public static final String toFontHtml(final String text, final String face, final int size, final String color, final boolean isCentered) 
    {
        // A null text gives null, but an empty text still gives the opening and closing tags with
        // nothing between them.
        if (text == null) 
        {
            return null;
        }
        
        final String LINE_BREAK = "<br>";
        // Each attribute is written only when given. Size is compared with 0, so a negative size
        // such as -1 is still written, as " size=-1".
        final String OPEN_TAG = "<html><font" + ((face != null) ? " face=\"" + face + "\"" : "") + (size != 0 ? " size=" + size : "") + ((color != null) ? " color=\"" + color + "\"" : "") + ">";
        final String CLOSE_TAG = "</font></html>";
        
        final String NEWLINE = "\n";
        final String NBSP = "&nbsp;";
        
        int newLinePos = -1;
        String paragraph = null;
        String intermediateText = text;
        boolean stillSearching = true;
        String prefix = "";
        
        StringBuffer buffer = new StringBuffer();
        
        // Lines are taken off one "\n" at a time. A trailing "\n" adds no empty line, but "a\n\nb"
        // keeps the empty middle one and gives "a<br><br>b".
        while (!"".equals(intermediateText)) 
        {
            newLinePos = intermediateText.indexOf(NEWLINE);
            
            if (newLinePos != -1) 
            {
                paragraph = intermediateText.substring(0, newLinePos);
            } 
            else 
            {
                paragraph = intermediateText;
                stillSearching = false;
            }
            
            buffer.append(prefix); //for first time through this should be empty
            
            if (isCentered) 
            {
                buffer.append(NBSP); //add prefix.
            }
            
            buffer.append(paragraph);
            
            if (isCentered) 
            {
                buffer.append(NBSP); //add postfix.
            }
            
            //prepare next line
            
            if (stillSearching) //more to search; get a line ready
            {
                intermediateText = intermediateText.substring(newLinePos + 1);
            } 
            else //nothing left to search for
            {
                intermediateText = "";
            }
            
            // From the second line on, each line is preceded by <br>. For example, "ab\ncd"
            // centered gives "&nbsp;ab&nbsp;<br>&nbsp;cd&nbsp;".
            prefix = LINE_BREAK;
        }
        
        // The tags are added last, around the whole buffer, so the one font tag covers every line.
        buffer.insert(0, OPEN_TAG);
        buffer.append(CLOSE_TAG);
        
        return buffer.toString();
    }
    
    /** Converts a text string to centered, wrapped HTML, appropriate for a tooltip or JLabel, as though it were put through
     * {@link TextUtils#wrapText(String, int, String)} 
     * (using {@link #centeredWrapWidth}, "\n") and {@link #toFontHtml(String, String, int, String, boolean)}
     * (using "SansSerif", -1, null, <code>true</code>).
     * 
     * @param origString String to be wrapped.
     * @return HTML-formatted text, broken into multiple lines if appropriate.
     */
    public static final String toCenteredHtml(String origString) {
        // Size -1 is not 0, so the result carries size=-1 rather than leaving the size attribute
        // out.
        return (toFontHtml(TextUtils.wrapText(origString, centeredWrapWidth, "\n"), "SansSerif", -1, null, true));
    }
    
    /** Converts a text string to non-centered, wrapped HTML, appropriate for a tooltip or JLabel, as though it were put through
     * {@link TextUtils#wrapText(String, int, String)} 
     * (using {@link #plainWrapWidth}, "\n") and {@link #toFontHtml(String, String, int, String, boolean)}
     * (using "SansSerif", -1, null, <code>false</code>).
     * 
     * @param origString String to be wrapped.
     * @return HTML-formatted text, broken into multiple lines if appropriate.
     */
    public static final String toHtml(String origString) {
        // As in toCenteredHtml, size -1 ends up in the tag as size=-1.
        return (toFontHtml(TextUtils.wrapText(origString, plainWrapWidth, "\n"), "SansSerif", -1, null, false));
    }
    
    /** Number of characters at which to wrap non-centered text. Default is 60. */
    public static int plainWrapWidth = 60;
    
    /** Number of characters at which to wrap centered text. Default is 50. */
    public static int centeredWrapWidth = 50;
}

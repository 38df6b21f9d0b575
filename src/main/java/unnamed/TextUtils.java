package unnamed;

import java.util.Vector;

/**
  * Utility functions for splitting and wrapping text in GUI environment.
  */

public class TextUtils {
  /**
  * Splits a string into multiple lines, with line breaks induced at newline characters.
  */

  public static String[] splitLines(String string) {
    // Null input returns null.
    if (string == null) return null;

    Vector lines = new Vector ();
    StringBuffer buffer = new StringBuffer ();
    int length = string.length ();
    char character;
    for (int i = 0; i < length; i++) {
      switch (character = string.charAt (i)) {
        case '\n':
          lines.addElement (buffer.toString ());
          buffer.setLength (0);
          break;

        // Carriage returns are dropped, so "a\r\nb" gives ["a", "b"].
        case '\r':
          break;

        default:
          buffer.append (character);
          break;
      }
    }

    // A trailing newline adds no empty line, so "a\n" gives ["a"]. Empty input still gives one
    // empty string.
    if ((buffer.length () > 0) || (lines.size () == 0))
      lines.addElement (buffer.toString ());

    String[] split = new String[lines.size ()];
    lines.copyInto (split);
    return split;
  }

  /**
  * Wraps text to fit in a specific column width, inserting separators where possible between words
  */

  public static String wrapText (String text, int columnWidth, String separator) {
    if (text == null) return null;
    if (separator == null) separator = "\n";

    int textLen = text.length ();
    StringBuffer buffer = new StringBuffer (textLen * 3 / 2);
    for (int i = 0, j = 0, breakWidth = 0; i < textLen; ) {
      for (; (i < textLen) && Character.isWhitespace (text.charAt (i)); ) {
        // Whitespace equal to the separator forces a break; only a one-character separator can
        // match.
        boolean newline = separator.equals (String.valueOf (text.charAt (i)));
        // Once a line reaches the width, the next whitespace becomes a break.
        if ((breakWidth >= columnWidth) || newline) {
          buffer.append (separator);
          breakWidth = 0;
          if (newline)
            i++;
        }
        else {
          // Space characters at the start of a line are dropped; tabs are kept because they are
          // not space characters.
          if ((breakWidth != 0) || !Character.isSpaceChar (text.charAt (i))) {
            buffer.append (text.charAt (i));
            breakWidth++;
          }
          i++;
        }
      }

      if (i < textLen) {
        for (j = i; (j < textLen) && !Character.isWhitespace (text.charAt (j)); j++);

        // A word that does not fit the remaining room moves to a new line. For example, with width
        // 10 and 6 used, a 5-letter word breaks. A word longer than the width is never split, and
        // stays on a line that is still empty.
        if (breakWidth > 0 && j - i > columnWidth - breakWidth) {
          buffer.append (separator);
          breakWidth = 0;
        }

        for (; i < j; i++, breakWidth++)
          buffer.append (text.charAt (i));
      }
    }

    return buffer.toString ();
  }
}

package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds source text in eight buffers, which are written to file in index order 0 to 7. Buffer 3
 * is current at the start, and 99 stands for whichever buffer is current.
 */
public class CodeWriter
{
    /** The character used for indentation. Four spaces by default. */
    public static String INDENT = "    ";
    
    /** The code buffers, written out in order. */
    public StringBuffer[] buffers = new StringBuffer[8];
    
    /** For each buffer, whether the indentation of the current line has already been written. */
    public boolean[] indentWritten = new boolean[8];
    
    /** Current level of indentation for each buffer. */
    public int[] indentLevels = new int[8];
    
    /** Stack of previously current buffers; most recently pushed buffer is first. */
    public ArrayList bufferStack = new ArrayList();
    
    /** Code buffer currently in use. */
    public int currentBuffer = 3;
    
    /** If 'b' is a specific buffer number, returns 'b'; for 99 returns the current buffer. 
     */
    public int resolveBuffer(int b) {
        // Other numbers are not checked; anything outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException when it is used.
        return(b == 99 ? currentBuffer : b);
    }
    
    /**      
     * @param targetBuffer Indentation level is applied to this code buffer.
     * @param sourceBuffer Indentation level is taken from this code buffer.     
     */
    public void copyIndent(int targetBuffer, int sourceBuffer) {
        int targetBufferResolved = resolveBuffer(targetBuffer);
        int sourceBufferResolved = resolveBuffer(sourceBuffer);
        
        indentLevels[targetBufferResolved] = indentLevels[sourceBufferResolved];
        
        // indentWritten true means the current line's indentation is already written. Clearing it
        // makes the next write indent to the copied level. A level of 0 leaves the flag as it was.
        if (indentLevels[targetBufferResolved] != 0) {
            indentWritten[targetBufferResolved] = false;
        }
    }
    
    /** Pastes a string into the given buffer, indenting as necessary to match the current indentation level.
     * @param targetBuffer Target <CODE>buffer</CODE> for the new <CODE>line</CODE>, OR 99 for the current one.
     * @param line String to be added, after applying indentation.
     */
    public void writeLine(int targetBuffer, String line) {
        writeIndentedLine(targetBuffer, line, 0);
    }
    
    /** Makes a given buffer the current one, such that methods that use the buffer argument will use it by default,
     * until the buffer is changed again using this method or {@link #popBuffer()}. */
    public void pushBuffer(int targetBuffer) {
        targetBuffer = resolveBuffer(targetBuffer);
        
        // Index 0 is the top of the stack. Pushing 99 still pushes an entry, so every push needs a
        // matching pop.
        bufferStack.add(0, new Integer(currentBuffer));
        currentBuffer = targetBuffer;
    }
    
    /** Removes the current buffer and replaces it with whichever buffer had been current before
     * pushBuffer() was called. */
    public void popBuffer() {
        // Popping more often than pushing throws IndexOutOfBoundsException. Indent levels belong
        // to each buffer and are not restored here.
        currentBuffer = ((Integer) bufferStack.remove(0)).intValue();
    }
    
    /** Appends a literal into a buffer multiple times.
     * @param targetBuffer Target buffer to which this string should be appended.
     * @param literal String to be appended.
     * @param count Number of times <CODE>literal</CODE> should be appended to the buffer.
     */
    public void appendRepeated(int targetBuffer, String literal, int count) {
        targetBuffer = resolveBuffer(targetBuffer);
        
        // A count of 0 or less appends nothing.
        for (int i = 0; i < count; ++i) {
            buffers[targetBuffer].append(literal);
        }
    }
    
    /** Appends a line ending to a buffer.
     * @param targetBuffer Target <CODE>buffer</CODE> for the end-of-line characters.
     */
    public void endLine(int targetBuffer) {
        targetBuffer = resolveBuffer(targetBuffer);
        
        // The line ending is always CRLF, whatever the platform. Clearing indentWritten makes the
        // next write add indentation.
        buffers[targetBuffer].append("\r\n");
        indentWritten[targetBuffer] = false;
    }
    
    /** Applies more or less indentation to new lines before the next text is appended.
     * @param targetBuffer Target buffer to apply the change to.
     * @param size The number of indent levels to add or remove; +- 1 is typical.
     */
    public void changeIndent(int targetBuffer, int size) {
        targetBuffer = resolveBuffer(targetBuffer);
        
        // Decreases take effect before the indent is written and increases after it. At level 2, a
        // change of -1 writes the line itself at level 1. A change of +1 keeps the line at level 2
        // and puts later lines at level 3, which is 12 spaces with the default INDENT.
        if (size < 0) {
            indentLevels[targetBuffer] += size;
            
            // The level is clamped at 0; dumping the buffer to stderr is only a diagnostic.
            if (indentLevels[targetBuffer] < 0) {
                indentLevels[targetBuffer] = 0;
                System.err.println("indentLevel subceded 0 in codeBuffer::indent() section: " + targetBuffer);
                System.err.println(buffers[targetBuffer].toString());
            }
        }
        
        if (!indentWritten[targetBuffer]) {
            appendRepeated(targetBuffer, INDENT, indentLevels[targetBuffer]);
            
            indentWritten[targetBuffer] = true;
        }
        
        if (size > 0) {
            indentLevels[targetBuffer] += size;
        }
    }
    
    // Output routines
    /** Writes all the code buffers to a file in the appropriate order.
     * @param codeFile File to which the code must be written.
     */
    public void saveTo(File codeFile) throws IOException {
        //the order in which the buffers appear is hard coded.
        
        FileWriter fW = new FileWriter(codeFile);
        
        // FileWriter replaces any existing file and encodes with the default charset.
        try {
            for (int i = 0; i < 8; ++i) {
                fW.write(buffers[i].toString());
            }
        } finally {
            fW.close();
        }
    } 
    
    
    /** Appends a String containing line breaks to <CODE>buffers</CODE>, multiple lines in lieu of one at a time.
     * @param targetBuffer Target <CODE>buffer</CODE>, or 99 for the current one.
     * @param lines Lines to be written, each getting its own line ending and indents.
     */
    public void writeLines(int targetBuffer, String lines) {
        // Each piece from splitLines is written with no indent change, so all of them share the
        // current level.
        String[] parts = TextUtils.splitLines(lines);
        
        for (int i = 0; i < parts.length; ++i) {
            writeLine(targetBuffer, parts[i]);
        }
    }
    
    /** Writes a line to the current buffer.
     * @param line Line to be inserted.
     * @param change Amount to indent before this line.
     */
    public void writeIndentedLine(String line, int change) {
        writeIndentedLine(currentBuffer, line, change);
    }
    
    /** Writes a line to the current buffer.
     * @param line Line to be inserted.
     */
    public void writeLine(String line) {
        writeLine(currentBuffer, line);
    }
    
    /** Ends the current line in the current buffer. */
    public void endCurrentLine() {
        endLine(currentBuffer);
    }
    
    /** Syntactic sugar for writing several lines at once to the current buffer.
     * @param lines LF-delimited lines.
     */
    public void writeLines(String lines) {
        writeLines(currentBuffer, lines);
    }
    
    /** Writes a line to the desired buffer.
     * @param targetBuffer The targetBuffer to append to.
     * @param line Line to be appended, NOT including any line endings.
     * @param change Amount to indent before this line.
     */
    public void writeIndentedLine(int targetBuffer, String line, int change) {
        targetBuffer = resolveBuffer(targetBuffer);
        
        changeIndent(targetBuffer, change);
        
        buffers[targetBuffer].append(line);
        
        endLine(targetBuffer);
    }
    
    /** Constructor for a CodeWriter. Creates empty buffers with no indentation. */
    public CodeWriter() {
        for (int i = 0; i < 8; ++i) {
            buffers[i] = new StringBuffer();
            // Starting true means the first line of each buffer gets no indentation, which matches
            // level 0.
            indentWritten[i] = true;
            indentLevels[i] = 0;
        }
    }
    
    
} //end class CodeWriter

package unnamed;

import com.evsario.jlib.Log;

import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParsePosition;

public class NullAwareFormat extends Format {
    public Object nullValue;
    public String nullText;
    public Format delegate;

    @Override
    public StringBuffer format(final Object content, final StringBuffer buffer, final FieldPosition position) {
	// Null, or a value equal to nullValue, prints nullText. With -1 and "Auto", -1 prints "Auto".
	if (content == null || content.equals(nullValue)) {
	    buffer.append(nullText);
	    return buffer;
	}
	// MessageFormat takes an argument array, so a lone value is wrapped: 42 fills {0}.
	if (delegate instanceof MessageFormat && !(content instanceof Object[])) {
	    return delegate.format(new Object[] { content }, buffer, position);
	}
	return delegate.format(content, buffer, position);
    }

    @Override
    public Object parseObject(final String content, final ParsePosition pos) {
	// Text counts as null when it is empty, or when nullText appears at pos (matched
	// case-sensitively).
	if (content != null && !content.equals("") && !content.regionMatches(pos.getIndex(), nullText, 0, nullText.length())) {
	    if (delegate instanceof MessageFormat) { // MessageFormat always returns Object[]  we need the result to be a singleton where appropriate.
		Log.debug("Using MessageFormat parse function");
		final Object[] results = (Object[])delegate.parseObject(content, pos);

		int n = 0;
		Object single = null;
		for (int i = 0; results != null && i < results.length; i++) {
		    if (results[i] != null) {
			n++;
			single = results[i];
		    }
		}

		// Exactly one non-null field comes back unwrapped instead of as an array.
		if (results != null && n == 1) {
		    Log.debug("Returning singleton from 1-lengthed resulting array");
		    return single;
		}
		Log.debug("Returning result array of length "+n);
		return results;
	    }
	    
	    Log.debug("Using non-MessageFormat parseObject function");
	    return delegate.parseObject(content, pos);
	}

	// Moving the index forward marks the parse as successful. Format.parseObject(String) reports
	// an error when the index stays put.
	if (content == null || content.equals("")) {
	    pos.setIndex(pos.getIndex() + 1);
	} else {
	    pos.setIndex(pos.getIndex() + nullText.length());
	}
	return nullValue;
    }

    /** Construct a NullAwareFormat, with the specified format as delegate. If this format is an instance of MessageFormat, the use mode will be changed to accomodate the
     * quirks of that class.
     * @param delegate Format to be wrapped
     * @param nullText Text representation of null values
     * @param nullValue Value used to indicate null */
    public NullAwareFormat(final Format delegate, final String nullText, final Object nullValue) {
	this.nullValue = nullValue;
	this.nullText = nullText;
	this.delegate = delegate;
    }
}

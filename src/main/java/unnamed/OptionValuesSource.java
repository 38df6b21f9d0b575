package unnamed;

import com.evsario.jlib.Propertied;

/**
 * A source of option labels and matching option values.
 * 
 * <ol>
 * <li>{@link #getLabels} and {@link #getValues} return arrays of the same length; the label at position i belongs to the value at position i.
 * 
 * <li>{@link #getValueFor(Object)} and {@link #getLabelFor(Object)} translate between the two, returning the first match.
 * </ol>
 * 
 * Listeners are told through the options property when the list of labels (and possibly values) has changed.
 */

public interface OptionValuesSource extends Propertied {

   /**
    * Returns the option labels.
    */
   public Object[] getLabels();

   /**
    * Gets the list of values associated with the possible labels.
    */
   public Object[] getValues();

   /**
    * Returns the value associated with a given label.
    */
   public Object getValueFor(Object label);

   /**
    * Returns the label associated with a given value.
    */
   public Object getLabelFor(Object value);
}

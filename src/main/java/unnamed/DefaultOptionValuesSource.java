package unnamed;

import com.evsario.jlib.Log;

import java.text.Format;
import java.text.MessageFormat;

public class DefaultOptionValuesSource extends AbstractOptionValuesSource {

   // 3: the values are the labels; 4: the values are the label indices; 5: separate labels and values
   public int optionType = 3;
   /**
    * Empty by default. With the default type 3, getValues returns these labels.
    */
   public Object[] labels = new Object[0];
   public Object[] values = null;

   // -------------------------------------------------------------------------
   // Convenience routines
   // -------------------------------------------------------------------------

   public DefaultOptionValuesSource() {}

   /**
    * Creates options whose values are the given objects and whose labels are their strings.
    */
   public DefaultOptionValuesSource(Object[] s) {
      // Type 2: the values are the array and the labels their toString(). A null element throws
      // NullPointerException.
      setOptionsOfType(s, 2);
   }

   public void setLabelsAndValues(Object[] label, Object[] value) {
      // Both arrays are copied, so later changes to the caller's arrays do not show here. The
      // elements themselves are shared.
      if (label.length != value.length) throw new IllegalArgumentException("DefaultOptionValuesSource.setOptions: must supply same number of labels and values");

      optionType = 5;
      labels = new Object[label.length];
      values = new Object[value.length];
      System.arraycopy(label, 0, labels, 0, label.length);
      System.arraycopy(value, 0, values, 0, value.length);
      Log.debug("Copied labels/values arrays directly");
      // Fired on the options property, which OptionsListModel listens to.
      notifyChanged("com.evsario.genericgui.Options");
   }

   /**
    * If index is true, the labels are the given objects and the values their indices; otherwise the same as {@link #setOptions}.
    */
   public void setIndexedOptions(Object[] s, boolean index) {
      if (index) {
         optionType = 4;
         labels = new Object[s.length];
         // The values are the boxed indices; for example, {"a", "b"} gives labels {"a", "b"} and
         // values {0, 1}.
         values = new Integer[s.length];
         System.arraycopy(s, 0, labels, 0, s.length);

         for (int i = 0; i < s.length; i++) {
            values[i] = new Integer(i);
         }
         notifyChanged("com.evsario.genericgui.Options");
      } else {
         setOptions(s);
      }
   }

   /**
    * Short-cut to {@link #setOptionsOfType} with type 2: the values are the given objects and the labels their strings.
    */
   public void setOptions(Object[] s) {
      setOptionsOfType(s, 2);
   }

   /**
    * Like {@link #setOptions}, but the labels are produced by the given format. A MessageFormat is given each option wrapped in a
    * one-element array.
    */
   public void setFormattedOptions(Object[] s, Format fmt) {
      applyOptions(s, 2, fmt);
   }

   /**
    * Sets a list of options according to the type given. With type 1 the array alternates labels and values, so it must have an even
    * number of elements. With type 2 the values are a copy of the array and the labels their strings.
    * 
    * Throws an IllegalArgumentException for an odd-length array with type 1 and for any other type.
    */

   public void setOptionsOfType(Object[] l, int t) {
      applyOptions(l, t, null);
   }

   private void applyOptions(Object[] l, int t, Format fmt) {
      int len = 0;

      if (t == 1) {
         if ((l.length % 2) != 0) throw new IllegalArgumentException("DefaultOptionValuesSource.setOptions: interspersed values => options.length has even number of values; however it has an odd number");
         // Pairs are split: for example, {"Red", r, "Blue", b} gives labels {"Red", "Blue"} and
         // values {r, b}.
         len = l.length / 2;
         optionType = 5;
         labels = new Object[len];
         values = new Object[len];

         for (int i = 0; i < l.length - 1; i += 2) {
            // Labels are stored as strings even when the given label object is not one.
            labels[i / 2] = l[i].toString();
            values[i / 2] = l[i + 1];
         }

         notifyChanged("com.evsario.genericgui.Options");
      } else if (t == 2) {
         // Type 2 is stored as type 5, since a formatted label can differ from its value.
         optionType = 5;
         values = new Object[l.length];
         labels = new Object[l.length];

         System.arraycopy(l, 0, values, 0, l.length);

         for (int i = 0; i < l.length; i++) {
            if (fmt != null) {
               // A MessageFormat formats an argument array, so each option becomes argument {0}.
               if (fmt instanceof MessageFormat)
                  labels[i] = ((MessageFormat) fmt).format(new Object[] { l[i] });
               else
                  labels[i] = fmt.format(l[i]);
            } else {
               labels[i] = l[i].toString();
               Log.debug("Setting labels[i] = options[i].toString() == " + labels[i], 5);
            }
         }

         notifyChanged("com.evsario.genericgui.Options");
      } else
         throw new IllegalArgumentException("DefaultOptionValuesSource.setOptions: Illegal value for optionType: " + t);
   }

    public Object[] getLabels() {
	return(labels);
    }

    public Object[] getValues() {
	switch(optionType) {
	case 3:
	    return(labels);
	case 4:
	case 5:
	    return(values);
	default:
	    // Reached only if optionType was assigned directly to something other than 3, 4 or 5.
	    throw new UnexpectedStateException("Illegal optionType value: " + optionType);
	}
    }

    /**
     * Convenience routine for values from an array of labels. Simply calls {@link #setIndexedOptions}.
     */
    public DefaultOptionValuesSource(Object[] s, boolean index) {
        setIndexedOptions(s, index);
    }

    public DefaultOptionValuesSource(OptionValuesSource lvSource) {
        // Copies the other source's current labels and values; later changes there are not
        // followed.
        this(lvSource.getLabels(), lvSource.getValues());
    }
    public DefaultOptionValuesSource(Object[] lv, Object[] vv) {
        setLabelsAndValues(lv, vv);
    }
    /**
     * Same as {@link #setFormattedOptions}.
     */
    public DefaultOptionValuesSource(Object[] s, Format fmt) {
        setFormattedOptions(s,fmt);
    }
}

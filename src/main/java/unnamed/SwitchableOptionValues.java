package unnamed;

/**
 * Wraps a LabelsProvider or a ChoicesProvider as an OptionValuesSource.
 */

public class SwitchableOptionValues extends AbstractOptionValuesSource {

   public LabelsProvider primary = null;
   public ChoicesProvider secondary = null;

   /**
    * With a LabelsProvider, makes the values the label indices instead of the labels themselves.
    */
   public boolean indexMode = false;

   /**
    * The LabelsProvider wins when both providers are set.
    */
   public Object getActive() {
      if (primary != null)
         return primary;
      else
         return secondary;
   }

   public Object[] getLabels() {
      if (primary != null)
         return primary.getLabels();
      else
         return Choice.extractLabels(secondary.getChoices());
   }

   public Object[] getValues() {
      if (primary != null) {
         if (indexMode) {
            // A new array is built on each call; for example, three labels give values {0, 1, 2}.
            Object[] values = new Object[primary.getLabels().length];
            for (int i = 0; i < values.length; i++) {
               values[i] = new Integer(i);
            }
            return (values);
         } else
            return primary.getLabels();
      } else
         return Choice.extractValues(secondary.getChoices());
   }

   /**
    * secondary stays null, so every lookup goes to this provider.
    */
   public SwitchableOptionValues(LabelsProvider provider, boolean indexMode) {
      this.indexMode = indexMode;
      this.primary = provider;
   }
   
   public SwitchableOptionValues(ChoicesProvider provider) {
      // primary stays null, so labels and values come from the provider's choices.
      this.secondary = provider;
   }

}

package unnamed;

/**
 * Wraps a LabelsProvider or a ChoicesProvider as an OptionValuesSource.
 */

public class SwitchableOptionValues extends AbstractOptionValuesSource {

   public LabelsProvider labelsProvider = null;
   public ChoicesProvider choicesProvider = null;

   /**
    * With a LabelsProvider, makes the values the label indices instead of the labels themselves.
    */
   public boolean indexMode = false;

   /**
    * The LabelsProvider wins when both providers are set.
    */
   public Object getActive() {
      if (labelsProvider != null)
         return labelsProvider;
      else
         return choicesProvider;
   }

   public Object[] getLabels() {
      if (labelsProvider != null)
         return labelsProvider.getLabels();
      else
         return Choice.extractLabels(choicesProvider.getChoices());
   }

   public Object[] getValues() {
      if (labelsProvider != null) {
         if (indexMode) {
            // A new array is built on each call; for example, three labels give values {0, 1, 2}.
            Object[] values = new Object[labelsProvider.getLabels().length];
            for (int i = 0; i < values.length; i++) {
               values[i] = new Integer(i);
            }
            return (values);
         } else
            return labelsProvider.getLabels();
      } else
         return Choice.extractValues(choicesProvider.getChoices());
   }

   /**
    * choicesProvider stays null, so every lookup goes to this provider.
    */
   public SwitchableOptionValues(LabelsProvider provider, boolean indexMode) {
      this.indexMode = indexMode;
      this.labelsProvider = provider;
   }
   
   public SwitchableOptionValues(ChoicesProvider provider) {
      // labelsProvider stays null, so labels and values come from the provider's choices.
      this.choicesProvider = provider;
   }

}

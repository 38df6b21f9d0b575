package unnamed;

import com.evsario.jlib.Log;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

/**
 * Decides which internal action a drop target takes for a dragged datum, using the policy's flavor
 * and source-type rules.
 */
public class DropActionHandler implements PluginMarker
{
   /***
    * Maps Java drop action codes to internal action codes
    */
   public static final int[] coActionCodes = 
   {
      1,
      4,
      2,
      2,
      16
   };   
   
   /**
    * The index is the Java drop action, so daction must be 0 to 4. Other values throw
    * ArrayIndexOutOfBoundsException. For example, Java 2 and 3 both map to 2.
    */
   public static int toCoAction(int daction)
   {
      return coActionCodes[daction];
   }
   
   //---------- instance -----------//
   /***
       bridges java and application dnd policies
   */
   public DropHandler m_policy; 
   public DataFlavor m_matchedFlavor = null;
   public String m_sourceType = "com.evsario.dnd.source.SourceUnknown";
   public String m_sourceName = null;
   
   public DropActionHandler(DropHandler policy)
   {
      m_policy = policy;
   }
   
   //decide what the drop target will do with a datum entering the drop target's area
   public int resolveAction(DropTargetEvent evnt, Object targetData, int localAction) {
      
      // Code 1 is what this method returns whenever no rule fits, so with no policy every drop
      // gets 1.
      if (m_policy == null) return 1;
      
      FlavorFlags[] flavorFlags = m_policy.getDataFlavorAllowedActions();
      SourceTypeActions[] sourceActions = m_policy.getSourceTypeAllowedActions();
      
      // Cleared first, so an unmatched call leaves no flavor from an earlier call.
      m_matchedFlavor = null; 
      
      int proposedDropAction = 1;
      
      //initialize source information
      String sourceType = "com.evsario.dnd.source.SourceUnknown";
      String sourceName = null;
      
      // The source type and name are known only for a DatumTransferable. Otherwise the source
      // stays unknown and the name stays null.
      Transferable trans = getTransferable(evnt);
      if ((trans != null) && (trans instanceof DatumTransferable))
      {
         DatumTransferable dtran = (DatumTransferable) trans;
         sourceType = dtran.getName();
         sourceName = dtran.getDescription();
      }
      m_sourceType = sourceType;
      m_sourceName = sourceName;
      
      int daction;
      if (evnt instanceof DropTargetDragEvent)
      {
         daction = ((DropTargetDragEvent)evnt).getDropAction();
      }
      else if (evnt instanceof DropTargetDropEvent)
      {
         daction = ((DropTargetDropEvent)evnt).getDropAction();
      }
      else
      {
         // Events that are neither drag nor drop use Java action 1, which maps to internal 4.
         daction = 1;
      }
      proposedDropAction = toCoAction(daction);
      Log.debug("Java action=" + daction + "; co action=" + proposedDropAction);
      
      //---------- Decide composite action code for this drop target and datum
      
      //foreach flavor
      //if dropped datum has this flavor
      
      flavorLoop:
      for (int iFlavor = 0; iFlavor < flavorFlags.length; iFlavor++) {
         if (isFlavorSupported(flavorFlags[iFlavor].getFlavor(), evnt, trans)) {
            Log.debug("inside isDataFlavorSupported for index " + iFlavor);
            //if the flavor allows this action
            if (flavorFlags[iFlavor].hasFlag(proposedDropAction)) {
               Log.debug("inside allowsAction");
            
               //foreach source type
               boolean bFoundApplicableRule = false;
               // A flavor passes only if at least one rule matches the source type and every
               // matching rule allows the action. A single disallowing match skips to the next
               // flavor.
               for (int iSource = 0; iSource < sourceActions.length; iSource++) {
                  //if the dragged datum's source type matches this rule's source type
                  if (sourceActions[iSource].matchesSource(sourceType)) {
                     Log.debug("inside appliesTo");
                     bFoundApplicableRule = true;
                     
                     //if the rule for this source type allows the proposed action
                     if (! sourceActions[iSource].allowsAction(proposedDropAction))
                     {
                        //this rule rejects the proposed action; continue with next flavor.
                        Log.debug("disallowed; continuing");
                        continue flavorLoop;  //try again in next flavor
                     }
                  }
               } //end foreach source type rule
               
               // A flavor with no matching source rule is skipped as well.
               if (bFoundApplicableRule)
               {

                  Log.debug("inside bFoundApplicableRule");
                  
                  //set the matched flavor
                  m_matchedFlavor = flavorFlags[iFlavor].getFlavor();
                  
                  try
                  {
                     // The policy has the final say. Returning 1 refuses the drop and ends the
                     // search; 0 refuses this flavor and tries the next; any other value becomes
                     // the action.
                     int dropAction = m_policy.getActionForProposedDrop( 
                                           proposedDropAction, 
                                           m_matchedFlavor,
                                           sourceType,
                                           sourceName,
                                           targetData,
                                           localAction,
                                           evnt,
                                           trans);
                           
                     //the application overrode the proposed value.
                     if ((dropAction == 1) || 
                         (dropAction == 0))
                     {
                        
                        Log.debug("Application rejected proposed action.");
                        
                        //forget the matched flavor
                        m_matchedFlavor = null;
                        
                        //action code 0 means: try the next flavor
                        if (dropAction == 0)
                        {
                           continue flavorLoop;
                        }
                     }
                     
                     Log.debug("Returning action " + dropAction);
               
                     return dropAction;
                  } 
                  catch (Exception x)
                  {
                     Log.warn(x);
                     // An exception from the policy is logged and the drop refused.
                     return 1;
                  }
      
               }
                  
            }
         
         } //end if flavor translate
      
      } //end foreach flavor
      
      //reset source information
      m_sourceType = "com.evsario.dnd.source.SourceUnknown";
      // The source information is reset only when no flavor produced an answer.
      m_sourceName = null; 
      
      Log.debug("Potential action didn't fit rule criteria.  Returning NONE_ACTION.");
      return 1;
   }
   /**
    * Asks the transferable when there is one, otherwise the drag or drop event. Any other event
    * supports nothing.
    */
   private static boolean isFlavorSupported(DataFlavor flavor, DropTargetEvent evnt, Transferable trans)
   {
      if (trans != null)
      {
         return trans.isDataFlavorSupported(flavor);
      }
      else if (evnt instanceof DropTargetDragEvent)
      {
         return ((DropTargetDragEvent)evnt).isDataFlavorSupported(flavor);
      }
      else if (evnt instanceof DropTargetDropEvent)
      {
         return ((DropTargetDropEvent)evnt).isDataFlavorSupported(flavor);
      }
      return false;
   }
   /**
    * Prefers the transferable DragSourceController reports as active. Only drop events fall back
    * to the event's own transferable. Drag events return null when none is active.
    */
   public Transferable getTransferable(DropTargetEvent evnt)
   {

      if (evnt instanceof DropTargetDropEvent)
      {
         Transferable trans;
         trans = DragSourceController.getActiveTransferable();
         if (trans == null)
         {
            trans = ((DropTargetDropEvent)evnt).getTransferable();
         }
         return trans;
      }
      else
      {
         Transferable trans;
         trans = DragSourceController.getActiveTransferable();
         if (trans == null)
         {
            Log.debug("Unable to get transferable for DropTargetEvent");
         }
         return trans;
      }
      
   }   
   
}

/*
 * Turns window events into calls on a DialogController. Both handlers queue their work with
 * invokeLater instead of acting inside the event.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/***
 * Translates window-oriented messages of various kinds into DialogController directives.
 */
public class WindowEventHandler extends WindowAdapter
{
   public final DialogController target;

   public void windowClosing(WindowEvent e)
   {
      final DialogController target = this.target;

      // Deferring die() lets the closing event finish dispatching first.
      SwingUtilities.invokeLater(
         new Runnable()
         {
            public void run()
            {
               target.die();
            }
         }
      );
   }   
   public void windowActivated(WindowEvent evnt)
   {
      // The task gets this handler, so it can reach target.
      SwingUtilities.invokeLater(new ActivationTask(this));
   }

   //---------- construction -----------//
   public WindowEventHandler(DialogController target)
   {
      super();
      this.target = target;
   }

}

package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintStream;

import javax.swing.JPanel;

/**
 * A panel laid out by a ComponentSizes layout that can itself be nested in other NestedPanels. It may carry an optional label component and
 * field component given at construction.
 */
public class NestedPanel extends JPanel implements ComponentPreferences, StateHolder {

   /**
    * Dumps the layout state to the given stream.
    */
   public void dumpLayout(PrintStream out) {
      layout.dumpLayout(out);
   }

   /**
    * Sets the layout mode for this NestedPanel.
    */
   public void setLayoutMode(int layoutMode) {
      layout.setLayoutMode(layoutMode);
   }

   public int getLayoutFlags() {
      return layout.getLayoutFlags();
   }

   /**
    * Returns the size reported by the layout.
    */
   public int getLayoutSize() {
      return layout.getLayoutSize();
   }

   /**
    * Passes the spacing on to the layout.
    */
   public void setLayoutSpacing(int spacing) {
      layout.setLayoutSpacing(spacing);
   }

   public int getLayoutIndex() {
      return layout.getLayoutIndex();
   }

   public int getXPreference() {
      return layout.getXPreference();
   }

   public int getYPreference() {
      return layout.getYPreference();
   }

   /**
    * Returns the label component given at construction, or null.
    */
   public Component getLabelComponent() {
      return labelComponent;
   }

   public Component getFieldComponent() {
      return fieldComponent;
   }

   /**
    * Returns 1 plus the nesting depth of the enclosing NestedPanel, if there is one.
    */
   public int getNestingDepth() {
      Container p = getParent();
      // Recursion stops at the first parent that is not a NestedPanel. For example, a panel inside
      // two nested panels reports 3.
      if ((p != null) && p instanceof NestedPanel) {
         return 1 + ((NestedPanel) p).getNestingDepth();
      } else {
         return 1;
      }
   }

   public ComponentSizes layout;
   public int orientation;
   /**
    * Created with this panel as its owner; the property methods below delegate to it.
    */
   public DynamicPropertyHelper helper = new DynamicPropertyHelper(this);
   public Component labelComponent;
   public Component fieldComponent;

   public void onPropertyChanged(String aspect) {
      helper.notifyPropertyChanged(aspect);
   }

   public StateHolder getParentView() {
      // The static helpers take this panel as their starting point.
      return DynamicPropertyHelper.findEnclosingComponent(this);
   }

   public int getDynamicChildCount() {
      return DynamicPropertyHelper.countDynamicComponents(this);
   }

   public StateHolder getDynamicChild(int index) {
      return DynamicPropertyHelper.getNthDynamicComponent(this, index);
   }

   public StateHolder getRootView() {
      return helper.getRootComponent();
   }

   public Object getProperty(String aspect) {
      return helper.aggregatePropertyValue(aspect);
   }

   public Object getInheritedProperty(String aspect) {
      return helper.getGlobalProperty(aspect);
   }

   public Object aggregateValues(String aspect, Object defaultVal, Object defaultWrite) {
      return helper.aggregateValues(aspect, defaultVal, defaultWrite);
   }

   public NestedPanel() {
      // Orientation 0, so the one-argument constructor then picks a justification of 3.
      this(0);
   }

   public NestedPanel(int orientation) {
      // Orientation 0 gets a justification of 3 and any other orientation gets 1. No label or
      // field component is set.
      this(orientation, orientation == 0 ? 3 : 1, null,
               null);
   }

   public NestedPanel(int orientation, int justification) {
      this(orientation, justification, null, null);
   }

   public NestedPanel(int orientation, int justification, Component labelComponent, Component fieldComponent) {
      layout = new ComponentSizes(this, orientation, justification);
      // Stores the orientation as the layout reports it, not the argument.
      this.orientation = layout.getLayoutSize();
      // Calls the JPanel setLayout directly, so it must come after the ComponentSizes layout is
      // built above.
      super.setLayout(layout);
      this.labelComponent = labelComponent;
      this.fieldComponent = fieldComponent;
   }
}

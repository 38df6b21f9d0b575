/*
 * Holds a placement preference, an x value, a y value and optional label and field components, and
 * picks default preferences for a component by testing its type in a fixed order. preferenceFor
 * returns the component itself when it implements ComponentPreferences. For a container whose
 * layout implements ComponentSizes, it has that layout compute preferences for the container and
 * returns the layout. Every other component gets a new LayoutPreference with type-specific
 * numbers, and unmatched types get the default of 1 and 0.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

/** The LayoutPreference class holds the preferences for how a component wants to be placed in a
container: a preferred X value and a preferred Y value, together with two related components.
preferenceFor() supplies default preferences for common Swing components.

@see ComponentPreferences
@see ComponentSizes
@see Strut
@see PlaceholderComponent
*/

public class LayoutPreference implements ComponentPreferences {
  /**
   * The -1 start values never survive construction, because every constructor assigns both
   * preferences.
   */
  public int xPreference = -1;
  public int yPreference = -1;
  public Component labelComponent;
  public Component fieldComponent;

  public void setXPreference(int xPreference) { this.xPreference = xPreference; }
  public int getXPreference()     { return xPreference; }
  public void setYPreference(int yPreference) { this.yPreference = yPreference; }
  public int getYPreference()     { return yPreference; }
  public Component getLabelComponent()      { return labelComponent; }
  public Component getFieldComponent()      { return fieldComponent; }

  public static ComponentPreferences preferenceFor(Component component)
  {
    // Tested first, so a component that supplies its own preferences wins over any type default
    // below, even when it is also one of those types.
    if (component instanceof ComponentPreferences)
    {
      return (ComponentPreferences) component;
    }
    // Order matters because the tests are instanceof checks and a component can match several of
    // them. Every Swing component here is also a Container, so the Container branch must stay last
    // or it would catch them all.
    if (component instanceof JTextArea)
    {
      return new LayoutPreference(5,5);
    }
    if (component instanceof JComboBox)
    {
      return new LayoutPreference(1,0);
    }
    if (component instanceof JTextField)
    {
      return new LayoutPreference(5,0);
    }
    if (component instanceof JEditorPane)
    {
      return new LayoutPreference(5,5);
    }
    if (component instanceof JList)
    {
      return new LayoutPreference(5,6);
    }
    if (component instanceof JScrollBar)
    {
      // A vertical bar gets the horizontal bar's numbers swapped, 0 and 4 instead of 4 and 0.
      if (((JScrollBar)component).getOrientation() == JScrollBar.VERTICAL) return new LayoutPreference(0,4);
      return new LayoutPreference(4,0);
    }
    if (component instanceof JTable || component instanceof JTree || component instanceof JSplitPane)
    {
      return new LayoutPreference(6,6);
    }
    if (component instanceof JLabel || component instanceof JRadioButton ||
               component instanceof JCheckBox || component instanceof Spacer)
    {
      return new LayoutPreference(0,0);
    }
    if (component instanceof JScrollPane)
    {
      return new LayoutPreference(5,6);
    }
    if (component instanceof JTabbedPane)
    {
      return new LayoutPreference(5,5);
    }
    if (component instanceof GridCell)
    {
      return new LayoutPreference(2,2);
    }
    if (component instanceof FlexSpaceSpec)
    {
      return new LayoutPreference(3,3);
    }
    if (component instanceof PlaceholderComponent)
    {
      return new LayoutPreference(4,4);
    } 
    if (component instanceof Container)
    {
      Container container      = (Container) component;
      LayoutManager layout = container.getLayout();
      if (layout instanceof ComponentSizes)
      {
        ComponentSizes layoutProps = (ComponentSizes) layout;
        // Runs on every lookup, and the layout object itself is returned as the preference, so
        // repeated calls for the same container return the same instance.
        layoutProps.computePreferences(container);
        return layoutProps;
      }
      // Containers with any other layout, or with none, get the default of 1 and 0.
      return new LayoutPreference();
    }

    return new LayoutPreference();
  }

  public LayoutPreference()
  {
    this(1,0);
  }

  public LayoutPreference(int xPreference, int yPreference)
  {
    this(xPreference,yPreference,null,null);
  }

  /**
   * The two shorter constructors pass null for both related components.
   */
  public LayoutPreference(int xPreference, int yPreference, Component labelComponent, Component fieldComponent)
  {
    this.xPreference = xPreference;
    this.yPreference = yPreference;
    this.labelComponent = labelComponent;
    this.fieldComponent = fieldComponent;
  }
}

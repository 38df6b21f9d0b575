package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.genericgui.FieldDisplaySpec;
import com.evsario.jlib.genericgui.editors.Editor;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** The LabeledEditor class does not implement a component; it implements a container composite that
combines a component or an editor with a label.
*/
public class LabeledEditor extends NestedPanel implements Editor, SwingConstants, EditorClasses
{
  public Editor editor = null;

  //
  // Label positions and compass directions are bit sets:
  // 1 north, 2 south, 4 east, 8 west, 16 above, 32 below.
  //
  public static int lookupDirection(int pos)
  {
    // Only the north (1) and south (2) bits give a vertical stack; every other position is
    // horizontal.
    return ((pos & (TOP | BOTTOM)) != 0 ? VERTICAL : HORIZONTAL);
  }

  public static int lookupPosition(int pos)
  {
    if (lookupDirection(pos) == VERTICAL)
    {
      // Example: position 5 (north east) is vertical with the east bit set, so it gives 2.
      return ( (pos & 4) != 0 ? 2 : ((pos & 8) != 0 ? 1 : 3));
    } else {
      // Example: position 20 (above right) is horizontal with the above bit set, so it gives 4.
      return ( (pos & 0x10) != 0 ? 4 : ( (pos & 0x20) != 0 ? 5 : 3));
    }
  }

  private void addSpacer(int height)
  {
    Component spacer;
    // Example: a height of 5 with layout index 1 gives 3; the result never goes below 0.
    int comfortableHeight = height - 2 * getLayoutIndex();
    if (comfortableHeight < 0) comfortableHeight = 0;
    // The spacer is 1 pixel across and takes its length along the layout direction.
    if (getLayoutSize() == VERTICAL)
      spacer = new Spacer(1,comfortableHeight);
    else
      spacer = new Spacer(comfortableHeight,1);
    add(spacer);
  }

  public void setEditorEnabled (boolean enabled)
  {
    if (editor != null) editor.setEditorEnabled(enabled);
  }

  public void setDesignMode(boolean enabled)
  {
    if (editor != null) editor.setDesignMode(enabled);
  }

  public static JLabel createLabel(FieldDisplaySpec colSpec)
  {
    return createLabelWithIcon(colSpec.getLabel(),colSpec.getLabelIcon(),colSpec.getLabelTextPosition());
  }

  public static JLabel createLabelWithIcon(String text,Icon labelIcon, int compassPosition)
  {
    JLabel result = null;
    if (labelIcon != null)
    {
      result = new JLabel(text,labelIcon,SwingConstants.CENTER);
      result.setVerticalTextPosition(toVerticalTextPosition(compassPosition));
      result.setHorizontalTextPosition(toHorizontalTextPosition(compassPosition));
    } else result = new JLabel(text);

    return result;
  }


  public static int toHorizontalTextPosition(int compassDirection)
  {
    // The case values are sums of the direction bits. Unknown values log a warning and fall back
    // to RIGHT here and CENTER in the vertical version.
    switch (compassDirection)
    {
    case 1:  // north
    case 2:  // south
      return SwingConstants.CENTER;
    case 4:  // east
    case 5:  // north east
    case 6:  // south east
    case 20: // above right
    case 36: // below right
      return SwingConstants.RIGHT;
    case 8:  // west
    case 9:  // north west
    case 10: // south west
    case 24: // above left
    case 40: // below left
      return SwingConstants.LEFT;
    default:
      Log.warn("Illegal compass direction " + compassDirection);
      return SwingConstants.RIGHT;
    }
  }

  public static int toVerticalTextPosition(int compassDirection)
  {
    switch (compassDirection)
    {
    case 1:  // north
    case 5:  // north east
    case 9:  // north west
    case 20: // above right
    case 24: // above left
      return SwingConstants.TOP;
    case 2:  // south
    case 6:  // south east
    case 10: // south west
    case 36: // below right
    case 40: // below left
      return SwingConstants.BOTTOM;
    case 4:  // east
    case 8:  // west
      return SwingConstants.CENTER;
    default:
      Log.warn("Illegal compass direction: " + compassDirection);
      return SwingConstants.CENTER;
    }
  }

  public LabeledEditor(Component component, FieldDisplaySpec fieldSpec,boolean showLabel)
  {
    // Direction and position both come from the label position, so the panel is oriented before
    // any child is added.
    super(lookupDirection(fieldSpec.getLabelPosition()),lookupPosition(fieldSpec.getLabelPosition()));
    if (component instanceof Editor) 
      editor = (Editor) component;
    
    Component thingToAdd = component;
    JLabel theLabel     = null;
    JLabel theSuffix    = null;
    // A label is made only when showLabel is set and there is non-empty text or an icon.
    if (
        ((fieldSpec.getLabel()  != null && !fieldSpec.getLabel().equals("")) 
          || fieldSpec.getLabelIcon() != null
        )
        && showLabel
       ) 
    {
      theLabel = createLabel(fieldSpec);
    }

    // a label to the north or west comes before the component
    if (theLabel != null && (fieldSpec.getLabelPosition() & 9) != 0)
    {
      add(theLabel);
      addSpacer(5);
    }   

    // Mask 9 is north (1) plus west (8). Children go in this order: leading label, component,
    // trailing label, suffix.
    if (fieldSpec.getPostLabel() != null && !fieldSpec.getPostLabel().equals(""))
    {
      // With a suffix, the component gets a LayoutPreference of (0,0).
      add(thingToAdd,new LayoutPreference(0,0));
      theSuffix = new JLabel(fieldSpec.getPostLabel());
    } else {
      add(thingToAdd);
    }

    // Every position without the north or west bit, including above and below, puts the label
    // after the component.
    if (theLabel != null && (fieldSpec.getLabelPosition() & 9) == 0)
    {
      addSpacer(5);
      add(theLabel);
    }   
    if (theSuffix != null) 
    {
      addSpacer(3);
      add(theSuffix);
    }
  }
}

package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.SwingConstants;

/** Lays out components in a single row or column.  Constraint information is kept outside the
components.  A component is elastic either through one of three constraints:

  1. Horizontally elastic
  2. Vertically Elastic
  3. Completely Elastic

or by implementing ElasticConstraint itself.  Components elastic along the layout direction share
out the extra space; components elastic across it fill the whole width or height.

@see Strut
@see NestedPanel
*/
public class ElasticLayout implements LayoutManager2, Serializable
{
  /**
   * The arguments are the horizontal and the vertical elasticity, so (1,0) stretches only
   * horizontally.
   */
  public static final ElasticConstraint horizontallyElastic = new ElasticConstraintImpl(1,0);
  public static final ElasticConstraint verticallyElastic   = new ElasticConstraintImpl(0,1);
  public static final ElasticConstraint completelyElastic   = new ElasticConstraintImpl(1,1);

  public int orientation;
  public int alignment;
  /**
   * Keyed by component. A component that implements ElasticConstraint is read directly, and its
   * entry here is never consulted.
   */
  public HashMap constraints = new HashMap();

  public static HashMap sharedMap = null;

  public ElasticLayout(int orientation) {
    // A vertical layout defaults to LEFT alignment; any other orientation defaults to TOP.
    this(orientation, orientation == SwingConstants.VERTICAL
                        ? SwingConstants.LEFT
                        : SwingConstants.TOP
    );
  }

  /**
   *  Creates a layout manager that lays things out in a given
   * orientation and which gives them a particular alignment
   * within the container
   * @param orientation may be either SwingConstants.HORIZONTAL or SwingConstants.VERTICAL.
   * @param alignment the alignment of non-filling boxes in the non-orientation direction.
   */
  public ElasticLayout(int orientation, int alignment)
  {
    this.orientation  = orientation;
    // Only these five constants are accepted; any other value throws before the layout is usable.
    if (alignment == SwingConstants.CENTER
      || alignment == SwingConstants.LEFT
      || alignment == SwingConstants.RIGHT
      || alignment == SwingConstants.TOP
      || alignment == SwingConstants.BOTTOM
    )
    {
      this.alignment = alignment;
    }
    else
    {
      throw new IllegalArgumentException(
        "Incorrect value; use one of: "
        + "SwingConstants.LEFT, "
        + "SwingConstants.CENTER, "
        + "SwingConstants.RIGHT"
      );
    }
  }

  public void addLayoutComponent(String name, Component c)
  {
    // Any other name adds no constraint, so the component is laid out as non-elastic.
    if (name.equals("HorizontallyElastic")) addLayoutComponent(c, horizontallyElastic);
    else if (name.equals("VerticallyElastic")) addLayoutComponent(c, verticallyElastic);
    else if (name.equals("CompletelyElastic")) addLayoutComponent(c, completelyElastic);
  }

  public void removeLayoutComponent(Component c)
  {
    if (constraints.containsKey(c)) constraints.remove(c);
  }

  public Dimension preferredLayoutSize(Container parent) {
    Dimension size = new Dimension();
    measure(parent, size);
    return size;
  }

  /**
   * Sums preferred sizes along the orientation and takes the largest across it, then adds insets.
   * The result goes into size when it is non-null. Returns the total elastic units along the
   * layout direction; for example, elasticities 1 and 2 give 3.
   */
  public int measure(Container parent, Dimension size) {
    int elasticCount = 0;
    int maxWidth = 0, maxHeight = 0;
    int count = parent.getComponentCount();
    if(orientation == SwingConstants.VERTICAL)
    {
      for(int i = 0; i < count; i++)
      {
        Component component = parent.getComponent(i);
        Dimension dim = component.getPreferredSize();
        maxWidth = Math.max(maxWidth, dim.width);
        maxHeight += dim.height;
        int elastic_here = getElasticity(component);
        if (elastic_here != 0) elasticCount += elastic_here;
      }
    } else {
      for(int i = 0; i < count; i++)
      {
        Component component = parent.getComponent(i);
        Dimension dim = component.getPreferredSize();
        maxHeight = Math.max(maxHeight, dim.height);
        maxWidth += dim.width;
        int elastic_here = getElasticity(component);
        if (elastic_here != 0) elasticCount += elastic_here;
      }
    }
    Insets insets = parent.getInsets();
    maxWidth += insets.right + insets.left;
    maxHeight += insets.top + insets.bottom;

    if (size != null)
    {
      size.width  = maxWidth;
      size.height = maxHeight;
    }
    return elasticCount;
  }

  /**
   * Insets are not included here, unlike preferredLayoutSize.
   */
  public Dimension minimumLayoutSize(Container parent) {
    int w = 0, h = 0;
    int count = parent.getComponentCount();
    if(orientation == SwingConstants.VERTICAL) {
      for(int i = 0; i < count; i++) {
        Component c = parent.getComponent(i);
        Dimension d = c.getMinimumSize();
        w = Math.max(w, d.width);
        h += d.height;
      }
    } else {
      for(int i = 0; i < count; i++) {
        Component c = parent.getComponent(i);
        Dimension d = c.getMinimumSize();
        h = Math.max(h, d.height);
        w += d.width;
      }
    }
    return new Dimension(w, h);
  }

  public void layoutContainer(Container parent) {
    Dimension size = new Dimension();
    int elastic_count = measure(parent, size);
    Dimension area = parent.getSize();
    Insets insets = parent.getInsets();
    // Area and measured size lose the same bottom and right insets, so their difference below is
    // still the parent size minus the full preferred size.
    area.height -= insets.bottom;
    area.width -= insets.right;
    size.height -= insets.bottom;
    size.width -= insets.right;
    int inset_travel;
    int inset_across;
    int inset_along;

    if (orientation == SwingConstants.VERTICAL) {
      // The spare space along the layout direction is negative when the parent is smaller than
      // preferred.
      inset_travel = area.height - size.height;
      inset_across = insets.left;
      inset_along = insets.top;
    } else {
      inset_travel = area.width - size.width;
      inset_across = insets.top;
      inset_along = insets.left;
    }

    //
    // To determine what each elastic component gets, first divide the excess along the length
    // of the panel by the number of elastic units.  This gives how much each unit of stretch gets.
    // We multiply this sliceSize by the elastic amount of the component to determine how much
    // the total extra space is
    //
    int sliceSize = 0;
    int fatter_slice_count = 0;
    if (elastic_count > 0)
    {
      // Example: 10 spare pixels over 3 units gives a slice of 3 with remainder 1. The first unit
      // gets 4 and the others 3, which totals 10.
      // A shortfall of 10 gives a slice of -4 with remainder 2: -3, -3 and -4, which totals -10.
      sliceSize          = Math.floorDiv(inset_travel, elastic_count);
      fatter_slice_count = Math.floorMod(inset_travel, elastic_count);
    }
    DebugLog.log("elastic","ElasticLayout.layout(" + (parent.getName() != null ? parent.getName() : parent.getClass().getName()) + ") to width = " + area.width + "; height = " + area.height);
    DebugLog.log("elastic","\telastic_count = " + elastic_count + "; slice = " + sliceSize + "; fatter_slice_count = " + fatter_slice_count);

    int count = parent.getComponentCount();
    int elastic_so_far = 0;
    for(int i = 0; i < count; i++)
    {
      Component c = parent.getComponent(i);
      int height_extra_here = 0;
      //
      // Dim1 is the direction defined by the orientation -- the direction along which the components
      // are added and laid out.
      // Dim2 is the direction perpendicular to Dim1, the direction along which the alignment takes place.
      //
      int dim2_max;
      int dim1_max;
      int dim1_preferred;
      int dim2_boundary;
      if (orientation == SwingConstants.VERTICAL)
      {
        // The far inset was already taken off area, so only the near inset is removed here.
        dim2_max       = area.width - inset_across;
        dim2_boundary  = area.height - inset_along;
        // This is the component's maximum across the layout direction (width in a vertical
        // layout). It falls back to the preferred width when negative.
        dim1_max       = c.getMaximumSize().width;
        if (dim1_max < 0)
        {
          dim1_max = c.getPreferredSize().width;
        }
        dim1_preferred = c.getPreferredSize().height;
      } else {
        dim2_max       = area.height - inset_across;
        dim2_boundary  = area.width - inset_along;
        dim1_max       = c.getMaximumSize().height;
        if (dim1_max < 0)
        {
          dim1_max = c.getPreferredSize().height;
        }
        dim1_preferred = c.getPreferredSize().width;
      }
      int dim1_length = dim1_preferred;
      // A component never gets more across-space than its maximum.
      int dim2_length = Math.min(dim2_max,dim1_max);
      int dim2_start = inset_across;
      // Fill and alignment apply only when the component's maximum is below the available
      // across-space. Otherwise it spans that space starting at inset_across.
      if (dim2_length != dim2_max)
      {
        if (isFilling(c))
        {
          //
          // It always fills the entire space.
          //
          dim2_start  = inset_across;
          dim2_length = dim2_max;
        }
        else
        {
          //
          // Ok, it's not filling the entire space, so it either gets everything it wants
          // or takes up the slack --- it's time for alignment
          //
          if (alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP)
          {
            //
            // LEFT or TOP: keep the length and start at the beginning.
            //
            dim2_start = inset_across;
          }
          else if (alignment == SwingConstants.CENTER)
          {
            // Example: 100 available and a length of 40 gives a start of 30 after the near inset.
            dim2_start = inset_across + (dim2_max - dim2_length) / 2;
          }
          else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.BOTTOM)
          {
            dim2_start  = inset_across + dim2_max - dim2_length;
          }
        }
      }
      int myElasticAmount;
      // Elasticity here is measured along the layout direction only.
      myElasticAmount = getElasticity(c);
      //
      // The component is elastic along the layout direction.
      //
      if (myElasticAmount > 0)
      {
        //
        // We calculate our stretch by taking the amount of
        // stretch we get per unit (sliceSize) and multiplying it by our elastic amount.
        //
        int extra      = extraFor(sliceSize,myElasticAmount,elastic_so_far,fatter_slice_count);
        int width_here = extra + dim1_length;
        if (orientation == SwingConstants.VERTICAL) {
          c.setBounds(dim2_start, inset_along, dim2_length, width_here);
          DebugLog.log("elastic","\tDim2 is Elastic " + (c.getName() != null ? c.getName() : c.getClass().getName()) + "; x = " + dim2_start + "; y = " + inset_along + "; w = " + dim2_length + "; h = " + width_here);
        } else {
          c.setBounds(inset_along, dim2_start, width_here, dim2_length);
          DebugLog.log("elastic","\tDim2 is Elastic " + (c.getName() != null ? c.getName() : c.getClass().getName()) + "; x = " + inset_along + "; y = " + dim2_start + "; w = " + width_here + "; h = " + dim2_length);
        }
        elastic_so_far += myElasticAmount;
        // Components are packed end to end, so each one starts where the previous one ended.
        inset_along    += width_here;
      } else {
        DebugLog.log("elastic","\tDim2 is Normal : " + (c.getName() != null ? c.getName() : c.getClass().getName()) + "; x = " + dim2_start + "; y = " + inset_along + "; w = " + dim2_length + "; h = " + dim1_length);
        if (orientation == SwingConstants.VERTICAL) {
          c.setBounds(dim2_start, inset_along, dim2_length, dim1_length);
        } else {
          c.setBounds(inset_along, dim2_start, dim1_length, dim2_length);
        }
        inset_along += dim1_length;
      }
    }
  }

  /**
   * Sums count consecutive units starting at firstSlice; each unit with index below fatter_slice
   * gets one extra pixel. Example: slice 3, fatter_slice 1, firstSlice 0 and count 2 give 4 + 3 =
   * 7.
   */
  public int extraFor(int sliceSize, int count, int firstSlice, int fatter_slice)
  {
    int result = 0;
    for (int i = firstSlice; i < firstSlice + count; i++)
    {
      result += (sliceSize + ((i < fatter_slice) ? 1 : 0));
    }
    return result;
  }

  /**
   * Filling means elastic across the layout direction: horizontally in a vertical layout,
   * vertically otherwise.
   */
  public boolean isFilling(Component c)
  {
    if (orientation == SwingConstants.VERTICAL)
    {
      return isHorizontallyElastic(c);
    }
    return isVerticallyElastic(c);
  }

  /**
   * Returns null when the component neither implements ElasticConstraint nor has one stored for
   * it.
   */
  public ElasticConstraint getConstraint(Component c)
  {
    ElasticConstraint result = null;
    if (c instanceof ElasticConstraint)
    {
      result = (ElasticConstraint) c;
    } else {
      Object temp = constraints.get(c);
      if (temp != null && temp instanceof ElasticConstraint) result = (ElasticConstraint) temp;
    }
    return result;
  }

  public boolean isVerticallyElastic(Component c)
  {
    ElasticConstraint cons = getConstraint(c);
    // Any nonzero value counts as elastic.
    if (cons != null && cons.getVerticalElasticity() != 0) return true;
    return false;
  }

  public boolean isHorizontallyElastic(Component c)
  {
    ElasticConstraint cons = getConstraint(c);
    if (cons != null && cons.getHorizontalElasticity() != 0) return true;
    return false;
  }

  /**
   * Orientations other than HORIZONTAL and VERTICAL always yield 0.
   */
  public int getElasticity(Component c)
  {
    int result = 0;
    ElasticConstraint cons = getConstraint(c);
    if (cons != null)
    {
      if (orientation == SwingConstants.HORIZONTAL)
        result = cons.getHorizontalElasticity();
      else if (orientation == SwingConstants.VERTICAL)
        result = cons.getVerticalElasticity();
    }
    return result;
  }

  public Dimension maximumLayoutSize(Container parent) {
    int w = 0, h = 0;
    int count = parent.getComponentCount();
    for(int i = 0; i < count; i++) {
      Component c = parent.getComponent(i);
      Dimension d = c.getMaximumSize();
      if(orientation == SwingConstants.VERTICAL) {
        w = Math.max(w, d.width);
        h += d.height;
      } else {
        h = Math.max(h, d.height);
        w += d.width;
      }
    }
    return new Dimension(w, h);
  }

  public void addLayoutComponent(Component c, Object constraints)
   {
    // A null constraint is stored as such and later treated as non-elastic. A name, as
    // Container.add passes it, goes to the name form.
    if (constraints instanceof String) { addLayoutComponent((String) constraints, c); return; }
    if (constraints != null && !(constraints instanceof ElasticConstraint))
      throw new IllegalArgumentException("constraint must be null or an instance of JCElastic");
    this.constraints.put(c, constraints);
   }

  public float getLayoutAlignmentX(Container target) {
    // Both alignments are always 0.
    return 0.f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.f;
  }

  /**
   * Nothing is cached between layouts, so there is nothing to discard.
   */
  public void invalidateLayout(Container target) {
  }

  /** Simple implementation of ElasticConstraint holding fixed horizontal and vertical elasticity values.
  @see unnamed.ElasticConstraint
  */
  static class ElasticConstraintImpl implements ElasticConstraint, Serializable
  {
    /**
     * Returned by getHorizontalElasticity() and getVerticalElasticity() respectively.
     */
    public int horizontal;
    public int vertical;

    public ElasticConstraintImpl(int hor, int vert)
    {
      horizontal = hor;
      vertical   = vert;
    }

    public int getHorizontalElasticity()
    {
      return horizontal;
    }

    public int getVerticalElasticity()
    {
      return vertical;
    }
  }
}

/*
 * Wraps a JSplitPane as a builder container whose two sides each start as a fresh root BuilderBox
 * wired to the owning BuilderPane. The inspector reads and writes properties through the boxed
 * getters and setters, keyed by the string constants. hasDefaultValueFor compares each property
 * with defaults captured from a plain JSplitPane at class load. getXML writes only the non-default
 * attributes, plus each child's XML tagged with its side, and initializeFromXML reads those
 * attributes back. The design-mode and selection flags together choose the border in updateBorder.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.Log;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import org.jdom.Element;

import unnamed.BoxDropTarget;
import unnamed.GuiSpec;
import unnamed.SplitPanePropertySheet;
import unnamed.SwingUtils;

public class  BuilderSplitPane
  extends JSplitPane implements BuilderContainer {
  // Constants for Builder Inspector
  public static final String ORIENTATION =
      "com.evsario.builder.buildersplitpane.OrientationString";
  public static final String BACKGROUND =
      "com.evsario.builder.buildersplitpane.Background";
  public static final String CONTINUOUS_LAYOUT =
      "com.evsario.builder.buildersplitpane.ContinuousLayoutBoolean";
  public static final String ONE_TOUCH_EXPANDABLE =
      "com.evsario.builder.buildersplitpane.OneTouchExpandableBoolean";
  public static final String DIVIDER_SIZE =
      "com.evsario.builder.buildersplitpane.DividerSizeInteger";
  public static final String RESIZE_WEIGHT =
      "com.evsario.builder.buildersplitpane.ResizeWeightDouble";

  // Constants XML
  public static final String TAG_BUILDERSPLITPANE = "BuilderSplitPane";
  public static final String ATTR_ORIENTATION = "orientation";
  public static final String ORIENTATION_Vertical = "vertical";
  public static final String ORIENTATION_Horizontal = "horizontal";
  /**
   * Put on each child element by getXML so that a reader can tell the left or top child from the
   * right or bottom one.
   */
  public static final String ATTR_POSITION = "position_in_split_pane";
  public static final String POSITION_LEFT = "left_or_top";
  public static final String POSITION_RIGHT = "right_or_bottom";
  public static final String ATTR_BACKGROUND = "background";
  public static final String ATTR_CONTINUOUS_LAYOUT = "continuous_layout";
  public static final String ATTR_ONE_TOUCH_EXPANDABLE = "one_touch_expandable";
  public static final String ATTR_DIVIDER_SIZE = "divider_size";
  public static final String ATTR_RESIZE_WEIGHT = "resize_weight";

  /**
   * Read from the look and feel when the class loads; it is compared with equalsNullSafe, so a
   * missing UIManager entry (null) does not throw.
   */
  public static Color defaultBackground =
      (Color) UIManager.get("SplitPane.background");
  public static Boolean defaultContinuousLayout = null;
  public static Boolean defaultOneTouchExpandable = null;
  public static Integer defaultDividerSize = null;
  public static Double defaultResizeWeight = null;
  static {
    JSplitPane p = new JSplitPane();
    defaultContinuousLayout = new Boolean(p.isContinuousLayout());
    defaultOneTouchExpandable = new Boolean(p.isOneTouchExpandable());
    defaultDividerSize = new Integer(p.getDividerSize());
    defaultResizeWeight = new Double(p.getResizeWeight());
  }

  /**
   * These two flags are the only inputs to updateBorder; they are changed only through the
   * setters, which refresh the border on change.
   */
  public boolean isInDesignMode = false;
  public boolean isSelectedInBuilder = false;

  /**
   * Must be assigned before initializeSplitPaneWithBoxes runs, because each new box registers it
   * as a drop target owner and a mouse listener.
   */
  public BuilderPane builderPane;

  // Puts a fresh root box into each side of the split pane
  private void initializeSplitPaneWithBoxes() {
    BuilderBox leftbox = new BuilderBox(BoxLayout.Y_AXIS, true, false);
    leftbox.setIsARoot(true);
    new BoxDropTarget(leftbox, this.builderPane);
    leftbox.addMouseListener(this.builderPane);
    // Copies this pane's current design mode into the box; during construction that is false, the
    // initial value of isInDesignMode.
    leftbox.setDesignMode(getDesignMode());
    this.setLeftComponent(leftbox);
    leftbox.revalidate();
    BuilderBox rightbox = new BuilderBox(BoxLayout.Y_AXIS, true, false);
    rightbox.setIsARoot(true);
    new BoxDropTarget(rightbox, this.builderPane);
    rightbox.addMouseListener(this.builderPane);
    rightbox.setDesignMode(getDesignMode());
    this.setRightComponent(rightbox);
    rightbox.revalidate();
    Log.debug("Done setting up split pane");
  }

  // Constructors
  public BuilderSplitPane(BuilderPane bp) {
    // With no orientation given, the pane splits top and bottom.
    this(bp, VERTICAL_SPLIT);
  }

  public BuilderSplitPane(BuilderPane bp, int orientation) {
    super(orientation);

    this.builderPane = bp;
    // Runs after builderPane is set; reversing these two lines would give the boxes a null
    // BuilderPane.
    initializeSplitPaneWithBoxes();
  }

  // *****************************************************************
  // Getters/setters for Builder Inspector to get/set properties
  // *****************************************************************

  // ORIENTATION
  public void setOrientationString(String orient) {
    // Only the two exact strings are accepted; anything else, null included, is logged and leaves
    // the orientation unchanged.
    if (ORIENTATION_Vertical.equals(orient)) {
      this.setOrientation(VERTICAL_SPLIT);
    }
    else if (ORIENTATION_Horizontal.equals(orient)) {
      this.setOrientation(HORIZONTAL_SPLIT);
    }
    else {
      Log.warn("Tried to set split pane orientation with: " + orient);
    }
  }

  public String getOrientationString() {
    if (this.getOrientation() == VERTICAL_SPLIT) {
      return ORIENTATION_Vertical;
    }
    else if (this.getOrientation() == HORIZONTAL_SPLIT) {
      return ORIENTATION_Horizontal;
    }
    // Unknown "orientation", report with log and return vertical default
    Log.warn("Unknown split orientation, returning 'vertical'!");
    return ORIENTATION_Vertical;
  }

  // CONTINUOUS LAYOUT
  public void setContinuousLayoutBoolean(Boolean cont) {
    // A null argument is ignored, so the current setting stays as it is; the other boxed setters
    // below follow the same rule.
    if (cont != null) {
      this.setContinuousLayout(cont.booleanValue());
    }
  }

  public Boolean getContinuousLayoutBoolean() {
    // Returns the shared Boolean constants instead of new objects, so the equality checks against
    // the defaults compare by value.
    return this.isContinuousLayout() ? Boolean.TRUE : Boolean.FALSE;
  }

  // ONE TOUCH EXPANDABLE
  public void setOneTouchExpandableBoolean(Boolean exp) {
    if (exp != null) {
      this.setOneTouchExpandable(exp.booleanValue());
    }
  }

  public Boolean getOneTouchExpandableBoolean() {
    return this.isOneTouchExpandable() ? Boolean.TRUE : Boolean.FALSE;
  }

  // DIVIDER SIZE
  public void setDividerSizeInteger(Integer size) {
    if (size != null) {
      this.setDividerSize(size.intValue());
    }
  }

  public Integer getDividerSizeInteger() {
    return new Integer(this.getDividerSize());
  }

  // RESIZE WEIGHT
  public void setResizeWeightDouble(Double weight) {
    if (weight != null) {
      this.setResizeWeight(weight.doubleValue());
    }
  }

  public Double getResizeWeightDouble() {
    return new Double(this.getResizeWeight());
  }

  // *****************************************************************
  // End JSplitPane property getter/setters for Builder Inspector
  // *****************************************************************

  public boolean hasDefaultValueFor(String property) {
    // Each known key compares the current value with its captured default; any other key,
    // orientation included, returns true, so getXML never writes an attribute for it through this
    // test.
    if (BACKGROUND.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultBackground, this.getBackground());
    }
    else if (CONTINUOUS_LAYOUT.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultContinuousLayout,
                                       this.getContinuousLayoutBoolean());
    }
    else if (ONE_TOUCH_EXPANDABLE.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultOneTouchExpandable,
                                       this.getOneTouchExpandableBoolean());
    }
    else if (DIVIDER_SIZE.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultDividerSize,
                                       this.getDividerSizeInteger());
    }
    else if (RESIZE_WEIGHT.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultResizeWeight,
                                       this.getResizeWeightDouble());
    }
    return true;
  }

  // *****************************************************************
  // Implement BuilderContainer methods
  // *****************************************************************

  public void setSelectedInBuilder(boolean isSel) {
    // The border is rebuilt only when the flag really changes.
    if (isSel != this.isSelectedInBuilder) {
      this.isSelectedInBuilder = isSel;
      updateBorder();
    }
  }

  /**
   * Implementation details:
   * If true, will display some visual aid to user, such as an etched border,
   * to show this component as an object that represents a single gui component
   * in the builder. If false, this component will not add any visual
   * customization (ie: etched border) to itself.
   */
  public void setDesignMode(boolean isInDesMode) {
    // The border and layout are refreshed only when the helper returns true.
    if (BuilderBox.setDesignModeHelper(this, isInDesMode)) {
      this.revalidate();
      this.repaint();
    }
  }

  public boolean getDesignMode() {
    return this.isInDesignMode;
  }

  /**
   * Changes only this pane's own flag and border, with no revalidate or repaint.
   */
  public void setDesignModeLocally(boolean isInDesMode) {
    if (this.isInDesignMode != isInDesMode) {
      this.isInDesignMode = isInDesMode;
      updateBorder();
    }
  }

  /**
   * Design mode off always removes the border; when it is on, selection picks the selected or the
   * plain container border.
   */
  public void updateBorder() {
    if (this.isInDesignMode) {
      if (this.isSelectedInBuilder) {
        setBorder(BuilderComponent.SELECTED_CONTAINER_DESIGN_BORDER);
      }
      else {
        setBorder(BuilderComponent.CONTAINER_DESIGN_BORDER);
      }
    }
    else {
      setBorder(null);
    }
  }

  public GuiSpec getInspectorGUI() {
    // Returns one shared static property sheet, so all split panes present the same inspector
    // layout.
    return SplitPanePropertySheet.splitPaneProperties;
  }

  // *****************************************************************
  // End BuilderContainer methods
  // *****************************************************************

  public Element getXML() {
    Element bsp = new Element(this.TAG_BUILDERSPLITPANE);

    // ORIENTATION
    bsp.setAttribute(ATTR_ORIENTATION, this.getOrientationString());

    // BACKGROUND
    if (!hasDefaultValueFor(BACKGROUND)) {
      // getRGB gives a signed ARGB int; opaque black is 0xFF000000, written as "-16777216", which
      // Color.decode in initializeFromXML reads back as rgb 0,0,0.
      bsp.setAttribute(ATTR_BACKGROUND, "" + this.getBackground().getRGB());
    }

    // CONTINUOUS LAYOUT
    if (!hasDefaultValueFor(CONTINUOUS_LAYOUT)) {
      // String concatenation with a Boolean yields "true" or "false", the form Boolean.valueOf
      // reads back.
      bsp.setAttribute(this.ATTR_CONTINUOUS_LAYOUT,
                       "" + this.getContinuousLayoutBoolean());
    }

    // ONE TOUCH EXPANDABLE
    if (!hasDefaultValueFor(ONE_TOUCH_EXPANDABLE)) {
      bsp.setAttribute(this.ATTR_ONE_TOUCH_EXPANDABLE,
                       "" + this.getOneTouchExpandableBoolean());
    }

    // DIVIDER SIZE
    if (!hasDefaultValueFor(DIVIDER_SIZE)) {
      bsp.setAttribute(this.ATTR_DIVIDER_SIZE, "" + this.getDividerSizeInteger());
    }

    // RESIZE WEIGHT
    if (!hasDefaultValueFor(RESIZE_WEIGHT)) {
      bsp.setAttribute(this.ATTR_RESIZE_WEIGHT,
                       "" + this.getResizeWeightDouble());
    }

    // left/top component
    Component leftbox = this.getLeftComponent();
    // A side is saved only if it is a BuilderComponent; a null side fails instanceof and is
    // skipped.
    if (leftbox instanceof BuilderComponent) {
      Element left = ( (BuilderComponent) leftbox).getXML();
      left.setAttribute(ATTR_POSITION, POSITION_LEFT);
      bsp.addContent(left);
    }
    // right/bottom component
    Component rightbox = this.getRightComponent();
    if (rightbox instanceof BuilderComponent) {
      Element right = ( (BuilderComponent) rightbox).getXML();
      right.setAttribute(ATTR_POSITION, POSITION_RIGHT);
      bsp.addContent(right);
    }
    return bsp;
  }

  //build the component by reading from the xml
  public void initializeFromXML(Element elt) {
    // ORIENTATION
    String orient = elt.getAttributeValue(ATTR_ORIENTATION);
    // A missing attribute keeps the value the pane already has, which is why getXML may leave
    // default attributes out.
    if (orient != null) {
      this.setOrientationString(orient);
    }

    // BACKGROUND
    String back = elt.getAttributeValue(ATTR_BACKGROUND);
    if (back != null) {
      // Color.decode yields an opaque color from the low 24 bits, and a malformed value throws
      // NumberFormatException, which this method does not catch.
      this.setBackground(Color.decode(back));
    }

    // CONTINUOUS LAYOUT
    String cont = elt.getAttributeValue(ATTR_CONTINUOUS_LAYOUT);
    if (cont != null) {
      // Boolean.valueOf gives true only for "true" in any case; any other text turns continuous
      // layout off.
      this.setContinuousLayoutBoolean(Boolean.valueOf(cont));
    }

    // ONE TOUCH EXPANDABLE
    String exp = elt.getAttributeValue(ATTR_ONE_TOUCH_EXPANDABLE);
    if (exp != null) {
      this.setOneTouchExpandableBoolean(Boolean.valueOf(exp));
    }

    // DIVIDER SIZE
    String size = elt.getAttributeValue(ATTR_DIVIDER_SIZE);
    if (size != null) {
      try {
        // A non-numeric size such as "abc" is logged and skipped, leaving the divider size
        // unchanged.
        this.setDividerSizeInteger(Integer.valueOf(size));
      }
      catch (NumberFormatException nfe) {
        Log.warn(nfe);
      }
    }

    // RESIZE WEIGHT
    String weight = elt.getAttributeValue(ATTR_RESIZE_WEIGHT);
    if (weight != null) {
      try {
        // A malformed weight is handled the same way: it is logged, and the current resize weight
        // is kept.
        this.setResizeWeightDouble(Double.valueOf(weight));
      }
      catch (NumberFormatException nfe) {
        Log.warn(nfe);
      }
    }
  }
}

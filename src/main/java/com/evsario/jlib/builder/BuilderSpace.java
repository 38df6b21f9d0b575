package com.evsario.jlib.builder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;

import org.jdom.Element;

import unnamed.GuiSpec;

/**
 * 
 * This is a JComponent that displays nothing to the user in the GUI.
 * It is used by the builder to customize layouts
 */
public class  BuilderSpace
  extends AbstractBuilderComponent {
  // XML
  public static final String TAG_BUILDERSPACE = "Space";

  // Constants
  public static final Color defaultBackground =
      (Color) UIManager.get("Panel.background");
  public static final Color defaultForeground =
      (Color) UIManager.get("Panel.foreground");

  // Override AbstractBuilderComponent method
  public GuiSpec getInspectorGUI() {
    GuiSpec g = GuiSpec.merge(this.getStretchingInspectorGUI(),
                              this.getMinMaxPreferredSizeInspectorGUI());
    g.setFlags(8192);
    return g;
  }

  // Override BuilderComponent method to return XML describing this component
  public Element getXML() {
    Element e = new Element(this.TAG_BUILDERSPACE);
    this.saveMinMaxPreferredSizeProperties(e);
    this.saveStretchingProperties(e);
    return e;
  }

  // Override JComponent method to draw the JComponent
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Insets insets = this.getInsets();
    // if in design mode then draw a crossed line
    if (this.getDesignMode()) {
      g.setColor(Color.gray);
      // Both diagonals are drawn one pixel inside the insets. The space shows as a grey X only in
      // design mode and paints nothing extra otherwise.
      g.drawLine(insets.left + 1, insets.top + 1,
                 this.getWidth() - insets.right - 1,
                 this.getHeight() - insets.bottom - 1);
      g.drawLine(insets.left + 1, this.getHeight() - insets.bottom - 1,
                 this.getWidth() - insets.right - 1, insets.top + 1);
    }
  }

  public static BuilderSpace createFromXML(Element elt) {
    return new BuilderSpace(elt);
  }

  public Color getBackground() {

    // Takes the parent's colour so the space blends into its container. With no parent, it falls
    // back to the look-and-feel panel colour.
    return (getParent() != null) ? getParent().getBackground() :
        defaultBackground;
  }

  public Color getForeground() {

    return (getParent() != null) ? getParent().getForeground() :
        defaultForeground;
  }

  //construct with default values
  public BuilderSpace() {
    super(0, true);
    // Defaults are a 10 by 10 preferred size with zero stretching on both axes.
    setCustomPreferredWidth(new Integer(10));
    setCustomPreferredHeight(new Integer(10));
    setCustomXStretching(new Integer(0));
    setCustomYStretching(new Integer(0));
  }

  private BuilderSpace(Element elt) {
    // Defaults are applied first so that values loaded from the element are set on top of them.
    this(); //call regular constructor to set defaults
    loadMinMaxPreferredSizeProperties(elt);
    loadStretchingProperties(elt);
  }

}

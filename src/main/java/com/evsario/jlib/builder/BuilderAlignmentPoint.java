/*
 * Grid cell used as an alignment marker in the builder. In design mode it claims 16x16 pixels and
 * paints a gray dot inside its border; outside design mode it has zero preferred size and no
 * border. It holds its own border field and derives insets and painting from it, while
 * updateBorder picks that border from design mode, selection and kind. Its XML is an empty element
 * carrying only the tag name.
 */
package com.evsario.jlib.builder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import org.jdom.Element;

import unnamed.DefaultGridCell;
import unnamed.GuiSpec;

public class BuilderAlignmentPoint extends DefaultGridCell implements BuilderComponent {
  public static final String TAG_BUILDER_ALIGNMENT_POINT = "AlignmentPoint";
  
  public boolean isInDesignMode=false;  
  public boolean isSelectedInBuilder=false;
  public boolean isComponent=true;
  
  public Border border;

  /**
   * Fires the change, then invalidates only when the insets differ, since equal insets leave
   * layout unchanged; any new border triggers a repaint.
   */
  public void setBorder(Border aborder) {
    Border old = border;
    border = aborder;
    firePropertyChange("border", old, aborder);
    if (aborder != old) {
      if (aborder == null || old == null || 
          !aborder.getBorderInsets(this).equals(old.getBorderInsets(this))) {
        invalidate();
      }
      repaint();
    }
  }
	
  public void paintBorder(Graphics g) {
    if (border != null) {
      border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
    }
  }
	
  public Insets getInsets() {
    if (border != null) {
      return border.getBorderInsets(this);
    }
    return new Insets(0, 0, 0, 0);
  }

  /**
   * Draws only the border and, in design mode, the dot. The oval fills the area inside the insets
   * less one pixel: at 16x16 with 1-pixel insets it starts at (2,2) and is 13x13.
   */
  public void paint(Graphics g) {
    paintBorder(g);
    Insets insets = getInsets();
    
    if ( isInDesignMode ) {
      g.setColor(Color.gray);
      g.fillOval(insets.left+1,insets.top+1,getWidth()-insets.right-insets.left-1,getHeight()-insets.bottom-insets.top-1);
    }
  }

  /**
   * Zero size outside design mode keeps the marker from taking space at run time.
   */
  public Dimension getPreferredSize() {
    if ( isInDesignMode )
      return new Dimension(16,16);
    else return new Dimension(0,0);
  }
  
  public void setSelectedInBuilder(boolean selected) {
    if ( selected != isSelectedInBuilder ) {
      isSelectedInBuilder = selected;
      updateBorder();
    }
  }
  
  public void setDesignMode(boolean designMode) {
    if ( isInDesignMode != designMode ) {
      isInDesignMode = designMode;
      updateBorder();
    }
  }

  public boolean getDesignMode() {
    return isInDesignMode;
  }

  public boolean getSelectedInBuilder() {
    return isSelectedInBuilder;
  }

  /**
   * No custom border is combined here, and leaving design mode removes the border entirely.
   */
  public void updateBorder() {
    if ( isInDesignMode ) {
      if ( isSelectedInBuilder ) {
	setBorder(isComponent ? SELECTED_COMPONENT_DESIGN_BORDER : SELECTED_CONTAINER_DESIGN_BORDER);
      }
      else {
	setBorder(isComponent ? COMPONENT_DESIGN_BORDER : CONTAINER_DESIGN_BORDER);
      }
    }
    else {
      setBorder(null);
    }
  }
    
  public GuiSpec getInspectorGUI() {
    return null;
  }

  public Element getXML() {
    return new Element(TAG_BUILDER_ALIGNMENT_POINT);
  }
}

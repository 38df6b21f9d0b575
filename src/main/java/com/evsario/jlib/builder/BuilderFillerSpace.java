/*
 * A builder spacer that takes 16 by 16 pixels in design mode and collapses to nothing otherwise.
 * It keeps its own border field, so setBorder, getInsets and paintBorder stand in for the usual
 * Swing border handling. updateBorder picks a shared design border from the mode and selection
 * flags. In design mode, paint draws a yellow line along the axis of a parent NestedPanel. The
 * spacer has no inspector properties and saves as an empty FillerSpace element.
 */
package com.evsario.jlib.builder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.border.Border;

import org.jdom.Element;

import unnamed.GuiSpec;
import unnamed.NestedPanel;
import unnamed.PlaceholderComponent;

public class BuilderFillerSpace extends PlaceholderComponent implements BuilderComponent {
	public static final String TAG_BUILDERFILLERSPACE = "FillerSpace";

	public boolean isInDesignMode = false;
	public boolean isSelectedInBuilder = false;
	public boolean isComponent = true;
    
	public Border border;
	public final int ARROW_SIZE = 4;
	public final int OFFSET = 2;
	public final int ARROW_WIDTH = 0;

	/**
	 * The "border" change always fires. When the border object differs, layout is invalidated only
	 * if the insets differ; switching between the selected and unselected component borders keeps
	 * 6-pixel insets and just repaints.
	 */
	public void setBorder(Border border) {
		Border oldVal = this.border;
		this.border = border;
		firePropertyChange("border",oldVal,border);
		if (border != oldVal) {
			if (border == null || oldVal == null || !border.getBorderInsets(this).equals(oldVal.getBorderInsets(this))) {
				invalidate();
			}
			repaint();
		}
	}

	public void paintBorder(Graphics g) {
		if (border != null)
			border.paintBorder(this,g,0,0,getWidth(),getHeight());
	}

	public Insets getInsets() {
		if (border != null)
			return border.getBorderInsets(this);
		else
			return new Insets(0, 0, 0, 0);
	}

	private void drawArrow(Graphics2D g) {
		g.rotate(-Math.PI/4);
		g.drawLine(ARROW_WIDTH,ARROW_SIZE,ARROW_WIDTH,ARROW_WIDTH);
		g.drawLine(ARROW_WIDTH,ARROW_WIDTH,ARROW_SIZE,ARROW_WIDTH);
		g.rotate(Math.PI/4);
	}

	public void paint(Graphics g) {
		paintBorder(g);
		
		Graphics2D g2 = (Graphics2D) g;
		if (isInDesignMode) {
			// Get our container
			Container p = getParent();
			Insets insets = getInsets();
			if (p instanceof NestedPanel) {
				int size = ((NestedPanel)p).getLayoutSize();

				int top = 0;
				int left = 0;
				// Figure out what orientation our parent is and draw accordingly
				g2.setColor(Color.yellow);
				g2.setPaintMode();
				// Under a vertical parent the line runs down the centre. With height 40 and insets
				// of 6, it starts 2 + 6 = 8 from the top and is 40 - 4 - 12 = 24 long.
				if (size == BoxLayout.Y_AXIS) {
					// Vertical Spring
					int depth = getHeight() - 2*OFFSET - insets.top - insets.bottom;
					top = OFFSET + insets.top;
					left = getWidth()/2;  // Center the line

					//Translate to top and draw the center line
					g2.translate(left,top);
					g2.drawLine(ARROW_WIDTH,ARROW_WIDTH,ARROW_WIDTH,depth);
				} else {
					// Horizontal spring
					int width = getWidth() - 2*OFFSET - insets.left - insets.right;
					top = getHeight() / 2; // Center the line vertically
					left = OFFSET + insets.left;
					//Translate to left and draw the center line
					g2.translate(left,top);
					g2.drawLine(ARROW_WIDTH,ARROW_WIDTH,width,ARROW_WIDTH);
				}
			}
		}
	}

	/**
	 * Zero size means the spacer adds no room to the layout outside design mode.
	 */
	public Dimension getPreferredSize() {
		if (isInDesignMode) {
			return new Dimension(16,16);
		} else
			return new Dimension(0,0);
	}

	public void setSelectedInBuilder(boolean selected) {
		if (selected != isSelectedInBuilder) {
			isSelectedInBuilder = selected;
			updateBorder();
		}
	}
    
	public void setDesignMode(boolean isDesignMode) {
		if (this.isInDesignMode != isDesignMode) {
			this.isInDesignMode = isDesignMode;
			updateBorder();
		}
	}

	public boolean getDesignMode() {
		return isInDesignMode;
	}

	public boolean getSelectedInBuilder() {
		return isSelectedInBuilder;
	}

	public void updateBorder() {
		if (isInDesignMode) {
			if (isSelectedInBuilder) {
				// isComponent starts true, which selects the component borders rather than the
				// container ones.
				setBorder((isComponent) ? SELECTED_COMPONENT_DESIGN_BORDER : SELECTED_CONTAINER_DESIGN_BORDER);
			} else {
				setBorder((isComponent) ? COMPONENT_DESIGN_BORDER : CONTAINER_DESIGN_BORDER);
			}
		} else {
			setBorder(null);
		}
	}

	public GuiSpec getInspectorGUI() {
		return null;
	}
    
	public Element getXML() {
		return (new Element(TAG_BUILDERFILLERSPACE));
	}
		
	public BuilderFillerSpace() {
		// Do nothing  Default Ctor
    }
}

/*
 * A Swing panel that the builder uses as a box container. It lays out children along one axis,
 * tracks design-mode and selection state, and saves or restores itself as a JDOM element.
 * Justifications are Integers 1 to 5, mapped to labels through justificationLabelValues. Each
 * setter fires a property change and then updates the layout, or a parent GridPanel's cell.
 * setDesignModeHelper walks a whole component tree, and BuilderGrid reuses it.
 */
package com.evsario.jlib.builder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.UIManager;

import org.jdom.Element;

import unnamed.BoxPropertySheet;
import unnamed.DefaultOptionValuesSource;
import unnamed.GridPanel;
import unnamed.GuiSpec;
import unnamed.NestedPanel;
import unnamed.OptionValuesSource;
import unnamed.SwingUtils;

public class BuilderBox extends NestedPanel implements BuilderContainer {
	public static final String CELL_HORIZONTAL_JUSTIFICATION = "com.evsario.builder.builderbox.GridCellXJustification";
	public static final String CELL_VERTICAL_JUSTIFICATION = "com.evsario.builder.builderbox.GridCellYJustification";
	public static final String BOX_JUSTIFICATION = "com.evsario.builder.builderbox.BoxJustification";
	public static final String BACKGROUND = "com.evsario.builder.builderbox.Background";
	public static final String FOREGROUND = "com.evsario.builder.builderbox.Foreground";

	public static final String TAG_BUILDERBOX = "BuilderBox";
	public static final String ATTR_ORIENTATION = "orientation";
	public static final String ATTRV_HORIZONTAL = "horizontal";
	public static final String ATTRV_VERTICAL = "vertical";
	public static final String ATTR_JUSTIFICATION = "justification";
	public static final String ATTR_GRID_X_JUSTIFICATION = "grid_x_justification";
	public static final String ATTR_GRID_Y_JUSTIFICATION = "grid_y_justification";
	public static final String ATTR_BACKGROUND = "background";
	public static final String ATTR_FOREGROUND = "foreground";

	/**
	 * These are the look-and-feel panel colours, read once at class load. A colour equal to them
	 * counts as default and is left out of the XML.
	 */
	public static Color defaultBackground = (Color) UIManager.get("Panel.background");
	public static Color defaultForeground = (Color) UIManager.get("Panel.foreground");
	
	/**
	 * Labels and values are paired by position: left is 1, right 2, center 3, top 4 and bottom 5.
	 */
	public static final OptionValuesSource justificationLabelValues
		= new DefaultOptionValuesSource (
			new String[] { "left", "right", "center", "top", "bottom" },
			new Integer[] { new Integer(1), new Integer(2), new Integer(3), new Integer(4), new Integer(5) }
			);

	public boolean isInDesignMode = false;
	public boolean isSelectedInBuilder = false;
	public boolean isInGrid = false;
	public boolean isARoot = false;
    
	/**
	 * Cell justification defaults to left (1) and center (3), and box justification to left (1).
	 * The fields start non-null and the setters refuse null, so oldVal.equals cannot throw.
	 */
	public Integer gridCellXJustification = new Integer(1);
	public Integer gridCellYJustification = new Integer(3);
	public Integer boxJustification       = new Integer(1);



	public void setIsARoot(boolean isARoot) {
		this.isARoot = isARoot;
	}
	public boolean getIsARoot() {
		return isARoot;
	}

	public Integer getGridCellXJustification() {
		return gridCellXJustification;
	}
	/**
	 * Null and unchanged values are ignored. Otherwise the value is stored and the change fired,
	 * and if the parent is a GridPanel, this box's cell is located there and given the alignment.
	 */
	public void setGridCellXJustification(Integer gridCellXJustification) {
		Integer oldVal = getGridCellXJustification();
		if (gridCellXJustification != null && !oldVal.equals(gridCellXJustification)) {
			this.gridCellXJustification = gridCellXJustification;
			firePropertyChange(CELL_HORIZONTAL_JUSTIFICATION,oldVal,gridCellXJustification);
		
			Container c = getParent();
			if (c != null && c instanceof GridPanel) {
				GridPanel g = (GridPanel)c;
				int[] cell = g.locate(this);
				g.setAlignmentX(cell[0],cell[1],gridCellXJustification.intValue());
			}
		}
	}
    
	public Integer getGridCellYJustification() {
		return gridCellYJustification;
	}
	/**
	 * Same steps as the horizontal setter, using the vertical property name and setAlignmentY.
	 */
	public void setGridCellYJustification(Integer gridCellYJustification) {
		Integer oldVal = getGridCellYJustification();
		if (gridCellYJustification != null && !oldVal.equals(gridCellYJustification)) {
			this.gridCellYJustification = gridCellYJustification;
			firePropertyChange(CELL_VERTICAL_JUSTIFICATION,oldVal,gridCellYJustification);
			Container c = getParent();
			if (c != null && c instanceof GridPanel) {
				GridPanel g = (GridPanel)c;
				int[] cell = g.locate(this);
				g.setAlignmentY(cell[0],cell[1],gridCellYJustification.intValue());
			}
		}
	}

	public Integer getBoxJustification() {
		return boxJustification;
	}
	/**
	 * The Integer goes straight to setLayoutMode, followed by revalidate and repaint so the
	 * children are laid out again.
	 */
	public void setBoxJustification(Integer boxJustification) {
		Integer oldVal = getBoxJustification();
		if (boxJustification != null && !oldVal.equals(boxJustification)) {
			this.boxJustification = boxJustification;
			firePropertyChange(BOX_JUSTIFICATION,oldVal,boxJustification);
			setLayoutMode(boxJustification.intValue());
			revalidate();
			repaint();
		}
	}

	public boolean getIsInGrid() {
		return isInGrid;
	}
    
	/**
	 * Only the two colour names are checked against the defaults; any other property name counts
	 * as default.
	 */
	public boolean hasDefaultValueFor(String propertyName) {
		if (BACKGROUND.equals(propertyName))
			return SwingUtils.equalsNullSafe(defaultBackground,getBackground());
		else if (FOREGROUND.equals(propertyName))
			return SwingUtils.equalsNullSafe(defaultForeground,getForeground());
		else 
			return true;
	}

	public void setSelectedInBuilder(boolean selected) {
		if (selected != isSelectedInBuilder) {
			isSelectedInBuilder = selected;
			updateBorder();
		}
	}

	/**
	 * The helper runs over this box and its whole subtree, and the top revalidates once only if
	 * some container actually changed state.
	 */
	public void setDesignMode(boolean designMode) {
		if (setDesignModeHelper(this,designMode)) {
			revalidate();
			repaint();
		}
	}

	public boolean getDesignMode() {
		return isInDesignMode;
	}
    
	/**
	 * Only this box changes, not its children. The guard keeps the plus and minus paired: entering
	 * design mode adds 6 to getLayoutIndex() for setLayoutSpacing and leaving subtracts 6, so
	 * repeated calls with the same flag don't stack.
	 */
	public void setDesignModeLocally(boolean isDesignMode) {
		if (this.isInDesignMode != isDesignMode) {
			this.isInDesignMode = isDesignMode;
			int newGap = getLayoutIndex() + ((isDesignMode) ? BuilderComponent.containerGap : -BuilderComponent.containerGap);
			setLayoutSpacing(newGap);
			updateBorder();
		}
	}

	/**
	 * Builder containers switch through setDesignModeLocally, so no nested revalidate runs, and
	 * they count as changed only when their flag flips. Other BuilderComponents get setDesignMode
	 * and never count. Every Container is then descended into, and true means some container
	 * anywhere changed.
	 */
	public static boolean setDesignModeHelper(Component c,boolean designMode) {
		boolean changed = false;
    		
		if (c instanceof BuilderBox) {
			BuilderBox bc = (BuilderBox) c;
			if (designMode && !bc.getDesignMode()) {
				bc.setDesignModeLocally(designMode);
				changed = true;
			} else if (!designMode && bc.getDesignMode()) {
				bc.setDesignModeLocally(designMode);
				changed = true;
			}
		} else if (c instanceof BuilderGrid) {
			BuilderGrid bg = (BuilderGrid) c;
			if (designMode && !bg.getDesignMode()) {
				bg.setDesignModeLocally(designMode);
				changed = true;
			} else if (!designMode && bg.getDesignMode()) {
				bg.setDesignModeLocally(designMode);
				changed = true;
			}
		} else if (c instanceof BuilderTabbedPane) {
			BuilderTabbedPane bt = (BuilderTabbedPane) c;
			if (designMode && !bt.getDesignMode()) {
				bt.setDesignModeLocally(designMode);
				changed = true;
			} else if (!designMode && bt.getDesignMode()) {
				bt.setDesignModeLocally(designMode);
				changed = true;
			}
		} else if (c instanceof BuilderSplitPane) {
			BuilderSplitPane bs = (BuilderSplitPane) c;
			if (designMode && !bs.getDesignMode()) {
				bs.setDesignModeLocally(designMode);
				changed = true;
			} else if (!designMode && bs.getDesignMode()) {
				bs.setDesignModeLocally(designMode);
				changed = true;
			}
		} else if (c instanceof BuilderComponent) {
			BuilderComponent bc = (BuilderComponent) c;
			bc.setDesignMode(designMode);
		} 
    	
		if (c instanceof Container) {
			Container f = (Container)c;
			int count = f.getComponentCount();
			for (int i = 0; i < count; i++)
				changed |= setDesignModeHelper(f.getComponent(i),designMode);

			return changed;
		}

		return changed;
	}


	public void updateBorder() {
		if (isInDesignMode) {
			if (isSelectedInBuilder)
				setBorder(SELECTED_CONTAINER_DESIGN_BORDER);
			else
				setBorder(CONTAINER_DESIGN_BORDER);
		} else 
			setBorder(null);
	}

	/**
	 * A horizontal (X_AXIS) box offers the top/bottom justification properties and a vertical one
	 * the left/right properties. A box inside a grid also gets the cell properties merged in.
	 */
	public GuiSpec getInspectorGUI() {
		GuiSpec props = null;
		if (getLayoutSize() == BoxLayout.X_AXIS)
			props = BoxPropertySheet.boxTopBottomProperties;
		else 
			props = BoxPropertySheet.boxLeftRightProperties;
        	
		if (getIsInGrid())
			props = GuiSpec.merge(props,BoxPropertySheet.gridCellProperties);
        	
		return props;
	}

	/**
	 * The element records orientation and the justification label (4 becomes "top"), plus cell
	 * justification when in a grid. It then holds one child element per BuilderComponent child, in
	 * component order; other children are skipped.
	 */
	public Element getXML() {
		Element boxTag = (new Element(TAG_BUILDERBOX)).setAttribute(ATTR_ORIENTATION,(getLayoutSize() == BoxLayout.X_AXIS)? ATTRV_HORIZONTAL:ATTRV_VERTICAL);
		boxTag.setAttribute(ATTR_JUSTIFICATION, (String) justificationLabelValues.getLabelFor(getBoxJustification()));

		// The colour is written as getRGB's decimal integer string, which Color.decode reads back
		// in initializeFromXML.
		if (!SwingUtils.equalsNullSafe(defaultBackground,getBackground()))
			boxTag.setAttribute(ATTR_BACKGROUND, "" + getBackground().getRGB());
		if (!SwingUtils.equalsNullSafe(defaultForeground,getForeground()))
			boxTag.setAttribute(ATTR_FOREGROUND, "" + getForeground().getRGB());

		if (getIsInGrid()) {
			boxTag.setAttribute(ATTR_GRID_X_JUSTIFICATION, (String) justificationLabelValues.getLabelFor(getGridCellXJustification()));
			boxTag.setAttribute(ATTR_GRID_Y_JUSTIFICATION, (String) justificationLabelValues.getLabelFor(getGridCellYJustification()));
		}
        	
		int count = getComponentCount();
		for (int i = 0; i < count; i++) {
			Component c = getComponent(i);
			if (c instanceof BuilderComponent) {
				BuilderComponent bc = (BuilderComponent)c;
				Element childElement = bc.getXML();
				boxTag.addContent(childElement);
			}
		}

		return boxTag;
	}

	/**
	 * Only attributes that are present are applied, and orientation and children are not read
	 * here. If getValueFor yields null, the setters' null check leaves the value unchanged.
	 */
	public void initializeFromXML(Element element) {
		String val = element.getAttributeValue(ATTR_JUSTIFICATION);
		if (val != null)
			setBoxJustification((Integer)justificationLabelValues.getValueFor(val));
		val = element.getAttributeValue(ATTR_GRID_X_JUSTIFICATION);
		if (val != null)
			setGridCellXJustification((Integer)justificationLabelValues.getValueFor(val));
		val = element.getAttributeValue(ATTR_GRID_Y_JUSTIFICATION);
		if (val != null)
			setGridCellYJustification((Integer)justificationLabelValues.getValueFor(val));
		val = element.getAttributeValue(ATTR_BACKGROUND);
		if (val != null)
			setBackground(Color.decode(val));
		val = element.getAttributeValue(ATTR_FOREGROUND);
		if (val != null)
			setForeground(Color.decode(val));
	}

	public BuilderBox(int orientation) {
		this(orientation, false);
	}

	public BuilderBox(int orientation, final boolean isRoot) {
		super(orientation,1);
		// horizontal boxes default to "top" justification
		if (orientation == BoxLayout.X_AXIS) {
			boxJustification = new Integer(4);
		}
	}

	/**
	 * BuilderGrid uses this constructor for its cell boxes; inGrid turns on the cell properties
	 * and the XML attributes.
	 */
	public BuilderBox(int orientation, final boolean isRoot, final boolean inGrid) {
		this(orientation,isRoot);
		this.isInGrid = inGrid;
	}
}

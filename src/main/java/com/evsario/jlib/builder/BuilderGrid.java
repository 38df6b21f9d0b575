/*
 * Builder grid container on GridPanel that keeps every cell filled. After construction and each
 * resize, each empty cell gets a horizontal BuilderBox wired to the owning BuilderPane. It shares
 * design-mode handling with BuilderBox through setDesignModeHelper and widens its gap by
 * containerGap in design mode. getXML tags each cell's element with its column and row. Colour
 * setters cascade to cells still using the grid's colour.
 */
package com.evsario.jlib.builder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.UIManager;

import org.jdom.Element;

import unnamed.BoxDropTarget;
import unnamed.GridPanel;
import unnamed.GridPropertySheet;
import unnamed.GuiSpec;
import unnamed.SwingUtils;

public class BuilderGrid extends GridPanel implements BuilderContainer {

	public static final String GRID_COLUMNS = "com.evsario.builder.buildergrid.GridColumns";
	public static final String GRID_ROWS = "com.evsario.builder.buildergrid.GridRows";
	public static final String BACKGROUND = "com.evsario.builder.buildergrid.Background";
	public static final String FOREGROUND = "com.evsario.builder.buildergrid.Foreground";

	public static final String TAG_BUILDERGRID = "BuilderGrid";
	public static final String ATTR_WIDTH = "width";
	public static final String ATTR_HEIGHT = "height";
	public static final String ATTR_ROW = "builderGridRow";
	public static final String ATTR_COL = "builderGridColumn";
	public static final String ATTR_BACKGROUND = BuilderBox.ATTR_BACKGROUND;
	public static final String ATTR_FOREGROUND = BuilderBox.ATTR_FOREGROUND;

	public static Color defaultBackground = (Color) UIManager.get("Panel.background");
	public static Color defaultForeground = (Color) UIManager.get("Panel.foreground");
	
	public boolean isInDesignMode = false;
	public boolean isSelectedInBuilder = false;
	public BuilderPane builderPane;
    
	/**
	 * Cells are addressed column first: getComponentAt(y, x) takes y as the column and x as the
	 * row. Each new box is a root and in-grid, and it takes the grid's current design mode so it
	 * matches the existing cells.
	 */
	private void initializeGridCellsWithBoxes() {
		int rows = getRows();
		int columns = getColumns();

		for (int x = 0; x < rows; x++)
			for (int y = 0; y < columns; y++) {
				if (getComponentAt(y,x) == null) {
					BuilderBox newBox = new BuilderBox(BoxLayout.X_AXIS,true,true);
					newBox.setIsARoot(true);
					// attach a drop target to the new box
					new BoxDropTarget(newBox, builderPane);
					newBox.addMouseListener(builderPane);
					newBox.setDesignMode(getDesignMode());
					
					placeAtCursor(newBox,y,x);
				}
			}
	}
	
	public void setGridSize(int rows, int columns) {
		super.setGridSize(rows,columns);
		
		initializeGridCellsWithBoxes();

		revalidate();
		repaint();
	}

	public Integer getGridColumns() {
		return new Integer(getColumns());
	}
	/**
	 * Nothing happens when the count is unchanged. The event fires only after the grid has been
	 * resized and refilled.
	 */
	public void setGridColumns(Integer gridColumns) {
		Integer oldVal = getGridColumns();
		if (!oldVal.equals(gridColumns)) {
			setGridSize(gridColumns.intValue(),getRows());

			firePropertyChange(GRID_COLUMNS,oldVal,gridColumns);
		}
	}
	
	public Integer getGridRows() {
		return new Integer(getRows());
	}
	public void setGridRows(Integer gridRows) {
		Integer oldVal = getGridRows();
		if (!oldVal.equals(gridRows)) {
			setGridSize(getColumns(),gridRows.intValue());
			
			firePropertyChange(GRID_ROWS,oldVal,gridRows);
		}
	}
    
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

	public void setDesignMode(boolean designMode) {
		if (BuilderBox.setDesignModeHelper(this,designMode)) {
			revalidate();
			repaint();
		}
	}

	public boolean getDesignMode() {
		return isInDesignMode;
	}
    
	/**
	 * The gap shifts by containerGap, so 2 becomes 8 in design mode and returns to 2; the guard
	 * stops repeated calls from stacking.
	 */
	public void setDesignModeLocally(boolean isDesignMode){
		if (this.isInDesignMode != isDesignMode) {
			this.isInDesignMode = isDesignMode;
			int newGap = getGap() + ((isDesignMode) ? BuilderComponent.containerGap : -BuilderComponent.containerGap);
			setGap(newGap);
			updateBorder();
		}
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

	public GuiSpec getInspectorGUI() {
		return GridPropertySheet.gridProperties;
	}

	/**
	 * Width is the column count and height the row count. Cells are visited row by row, so a 2 by
	 * 2 grid emits (column 0, row 0), (1,0), (0,1), (1,1). Each child element records its cell in
	 * builderGridColumn and builderGridRow.
	 */
	public Element getXML() {
		Element gridTag = (new Element(TAG_BUILDERGRID))
		.setAttribute(ATTR_WIDTH, "" + getColumns())
		.setAttribute(ATTR_HEIGHT, "" + getRows()); 

		if (!SwingUtils.equalsNullSafe(defaultBackground,getBackground()))
			gridTag.setAttribute(ATTR_BACKGROUND, "" + getBackground().getRGB());
		if (!SwingUtils.equalsNullSafe(defaultForeground,getForeground()))
			gridTag.setAttribute(ATTR_FOREGROUND, "" + getForeground().getRGB());
		
		for (int x = 0; x < getRows(); x++)
			for (int y = 0; y < getColumns(); y++) {
				Component c = this.getComponentAt(y,x);
				if (c instanceof BuilderComponent) {
					BuilderComponent bc = (BuilderComponent)c;
					Element tagElement = bc.getXML();
					tagElement.setAttribute(ATTR_COL,"" + y)
					.setAttribute(ATTR_ROW,"" + x);
					gridTag.addContent(tagElement);
				}
			}
				
		return gridTag;
	} 
	
	/**
	 * Only the colour attributes are read here.
	 */
	public void initializeFromXML(Element element) {
		String val = element.getAttributeValue(ATTR_BACKGROUND);
		if (val != null)
			setBackground(Color.decode(val));
		val = element.getAttributeValue(ATTR_FOREGROUND);
		if (val != null)
			setForeground(Color.decode(val));
	}
	
	/**
	 * A cell whose background still equals the grid's current one follows the new colour, while a
	 * cell with its own colour keeps it. The loop must run before super.setBackground; afterwards
	 * getBackground would return the new colour and no cell would match.
	 */
	public void setBackground(Color background) {
		for (int x = 0; x < getRows(); x++)
			for (int y = 0; y < getColumns(); y++) {
				Component c = getComponentAt(y,x);
				if (c != null)
					if (c.getBackground().equals(getBackground()))
						c.setBackground(background);
			}
		super.setBackground(background);
	}

	/**
	 * Same cascade as setBackground, for the foreground colour.
	 */
	public void setForeground(Color foreground) {
		for (int x = 0; x < getRows(); x++)
			for (int y = 0; y < getColumns(); y++) {
				Component c = getComponentAt(y,x);
				if (c != null)
					if (c.getForeground().equals(getForeground()))
						c.setForeground(foreground);
			}
		super.setForeground(foreground);
	}

	/**
	 * builderPane is assigned before the cells are filled because each new box attaches a drop
	 * target and mouse listener to it.
	 */
	public BuilderGrid(BuilderPane bp, int width, int height) {
		super(width,height);
		builderPane = bp;
		initializeGridCellsWithBoxes();
	}
}

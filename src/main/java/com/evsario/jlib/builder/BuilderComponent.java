/*
 * Contract for every component placed in the builder: it switches design mode, shows a selection
 * border and serialises itself to a JDOM element. The inherited interfaces supply its inspector
 * GUI and properties. Each shared border pairs a one-pixel line with inner padding, so a component
 * gains 1 + 5 = 6 pixels of inset per side and a container 1 + 6 = 7.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.Propertied;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdom.Element;

import unnamed.InspectorGuiProvider;

/* This interface marks an object as a component to be used in the
 * builder.
 *
 * A builder component that has no properties returns null for the
 * inspector gui.
 */

public interface BuilderComponent extends InspectorGuiProvider, Propertied  {
	public static final int borderLineThickness = 1;
	public static final int componentGap = 5;
	public static final int containerGap = 6;

	/**
	 * Gray marks components and blue marks containers; magenta marks either one when selected.
	 */
	public static final Border COMPONENT_DESIGN_BORDER = (new CompoundBorder(new LineBorder(Color.gray,borderLineThickness),new EmptyBorder(componentGap,componentGap,componentGap,componentGap)));
	public static final Border CONTAINER_DESIGN_BORDER = (new CompoundBorder(new LineBorder(Color.blue,borderLineThickness),new EmptyBorder(containerGap,containerGap,containerGap,containerGap)));
	public static final Border SELECTED_COMPONENT_DESIGN_BORDER = (new CompoundBorder(new LineBorder(Color.magenta,borderLineThickness),new EmptyBorder(componentGap,componentGap,componentGap,componentGap)));
	public static final Border SELECTED_CONTAINER_DESIGN_BORDER = (new CompoundBorder(new LineBorder(Color.magenta,borderLineThickness),new EmptyBorder(containerGap,containerGap,containerGap,containerGap)));

	public void setDesignMode(boolean designMode);
	public void setSelectedInBuilder(boolean selected);

	public Element getXML();
}

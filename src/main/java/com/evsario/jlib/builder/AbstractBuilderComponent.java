/*
 * Base panel for components placed in a GUI builder. It lets per-instance size and stretching
 * values override what the inherited layout computes, switches borders between design and run
 * modes, and reads and writes these settings as attributes on JDOM elements. A negative custom
 * field, -1 by default, leaves the inherited value in place. Setters compare with the current
 * value, fire a property change under the matching key constant, then revalidate and repaint. The
 * save methods write only values other than -1, and the load methods read them back through static
 * helpers that shorten each key with PropertyBinding.simpleName and fall back to a default when an
 * attribute is absent or unparseable.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.Log;
import com.evsario.jlib.Propertied;

import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import unnamed.GuiSpec;
import unnamed.LayoutPropertySheet;
import unnamed.NestedPanel;
import unnamed.PropertyBinding;
import unnamed.SwingUtils;

public abstract class AbstractBuilderComponent extends NestedPanel implements BuilderComponent, Propertied {
	/**
	 * Full property keys, used both as property-change names and, shortened by
	 * PropertyBinding.simpleName, as XML attribute names.
	 */
	public static final String CUSTOM_X_STRETCHING = "com.evsario.builder.buildercomponent.CustomXStretching";
	public static final String CUSTOM_Y_STRETCHING = "com.evsario.builder.buildercomponent.CustomYStretching";
	public static final String CUSTOM_MINIMUM_WIDTH = "com.evsario.builder.buildercomponent.CustomMinimumWidth";
	public static final String CUSTOM_MAXIMUM_WIDTH = "com.evsario.builder.buildercomponent.CustomMaximumWidth";
	public static final String CUSTOM_PREFERRED_WIDTH = "com.evsario.builder.buildercomponent.CustomPreferredWidth";
	public static final String CUSTOM_MINIMUM_HEIGHT = "com.evsario.builder.buildercomponent.CustomMinimumHeight";
	public static final String CUSTOM_MAXIMUM_HEIGHT = "com.evsario.builder.buildercomponent.CustomMaximumHeight";
	public static final String CUSTOM_PREFERRED_HEIGHT = "com.evsario.builder.buildercomponent.CustomPreferredHeight";
  /**
   * Design mode and builder selection decide which border getEffectiveBorder returns; isComponent
   * chooses between component and container borders and adds a 2-pixel inner gap for components.
   */
  public boolean isInDesignMode=false;  
  public boolean isSelectedInBuilder=false;
  public boolean isComponent=true;
  
	/**
	 * Any negative value leaves the inherited size or stretching in place; -1 is also the value
	 * the save methods skip.
	 */
	public int customXStretching=-1;
	public int customYStretching=-1;
	public int customMinimumWidth=-1;
	public int customMinimumHeight=-1;
  public int customPreferredWidth=-1;
  public int customPreferredHeight=-1;
  public int customMaximumWidth=-1;
  public int customMaximumHeight=-1;
  
  /**
   * The custom X stretching is used whenever it is zero or more, so zero is a real override, not
   * an unset value.
   */
  public int getXPreference() {
    if ( customXStretching >= 0 ) return customXStretching;
    else 
    return super.getXPreference();
  }  

  public int getYPreference() {
    if ( customYStretching >= 0 ) return customYStretching;
    else
    return super.getYPreference();
  }

  /**
   * With both custom minimums set, a new Dimension is returned without asking the superclass;
   * otherwise the inherited minimum is taken and each set axis overwritten, e.g. inherited 30x20
   * with customMinimumWidth 50 gives 50x20.
   */
  public Dimension getMinimumSize() {
    Dimension d;
    
    if ( customMinimumHeight >= 0
    &&   customMinimumWidth >= 0
    ) {
      return new Dimension(customMinimumWidth, customMinimumHeight);
    }
    
    d = super.getMinimumSize();
    
    if ( customMinimumWidth >= 0 )
      d.width = customMinimumWidth;
    
    if ( customMinimumHeight >= 0 )
      d.height = customMinimumHeight;
    
    return d;
  }
  
  /**
   * Same rule as getMinimumSize, applied to the custom maximum values.
   */
  public Dimension getMaximumSize() {
    Dimension d;
    
    if ( customMaximumHeight >= 0
    &&   customMaximumWidth >= 0
    ) {
      return new Dimension(customMaximumWidth, customMaximumHeight);
    }
    
    d = super.getMaximumSize();
    
    if ( customMaximumWidth >= 0 )
      d.width = customMaximumWidth;
    
    if ( customMaximumHeight >= 0 )
      d.height = customMaximumHeight;
    
    return d;
  }

  /**
   * Like getMinimumSize, but an axis without a custom preferred value is raised to its custom
   * minimum when the inherited preferred is smaller: inherited 40x20, customMinimumWidth 60 and no
   * custom preferred width give 60x20. The setCustomMaximum methods compare against this result.
   */
  public Dimension getPreferredSize() {
    Dimension d;
    
    if ( customPreferredHeight >= 0
    &&   customPreferredWidth >= 0
    ) {
      return new Dimension(customPreferredWidth, customPreferredHeight);
    }
    
    d = super.getPreferredSize();
    
    if ( customPreferredWidth >= 0 )
      d.width = customPreferredWidth;
    else if ( customMinimumWidth >= 0
              && d.width < customMinimumWidth ) {
      d.width = customMinimumWidth;
    }
    
    if ( customPreferredHeight >= 0 )
      d.height = customPreferredHeight;
    else if ( customMinimumHeight >= 0
              && d.height < customMinimumHeight ) {
      d.height = customMinimumHeight;
    }
    
    return d;
  }


  /**
   * Save properties specific to the group of properties related to stretching.
   */
	public void saveStretchingProperties(Element e) {
		// -1 marks an unset value; equalsNullSafe compares it with the boxed field so unset axes
		// write no attribute.
		Integer dummyInteger = new Integer(-1);

		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomXStretching()) )
				putPropertyAttribute(e, CUSTOM_X_STRETCHING, getCustomXStretching());

		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomYStretching()) )
				putPropertyAttribute(e, CUSTOM_Y_STRETCHING, getCustomYStretching());
	}
	

  /**
   * Reload properties specific to the group of properties related to stretching.
   */
  public void loadStretchingProperties(Element e) {
    // The current value is the fallback, so a missing or unparseable attribute leaves the field as
    // it is; a changed value goes through the setter and fires its event.
    setCustomXStretching(getIntegerClassPropertyAttribute(e, CUSTOM_X_STRETCHING, getCustomXStretching()));
    setCustomYStretching(getIntegerClassPropertyAttribute(e, CUSTOM_Y_STRETCHING, getCustomYStretching()));
  }
	

	/**
	 * Save properties specific to the group of properties related to min/max/preferred size.
	 */
	public void saveMinMaxPreferredSizeProperties(Element e) {
		// An attribute left out here means, on load, keep the current value, which is -1 on a
		// fresh instance.
		Integer dummyInteger = new Integer(-1);
		
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomMinimumWidth()) )
				putPropertyAttribute(e, CUSTOM_MINIMUM_WIDTH, getCustomMinimumWidth());
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomMaximumWidth()) )
				putPropertyAttribute(e, CUSTOM_MAXIMUM_WIDTH, getCustomMaximumWidth());
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomPreferredWidth()) )
				putPropertyAttribute(e, CUSTOM_PREFERRED_WIDTH, getCustomPreferredWidth());
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomMinimumHeight()) )
				putPropertyAttribute(e, CUSTOM_MINIMUM_HEIGHT, getCustomMinimumHeight());
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomMaximumHeight()) )
				putPropertyAttribute(e, CUSTOM_MAXIMUM_HEIGHT, getCustomMaximumHeight());
		if ( !SwingUtils.equalsNullSafe(dummyInteger, getCustomPreferredHeight()) )
				putPropertyAttribute(e, CUSTOM_PREFERRED_HEIGHT, getCustomPreferredHeight());
	}
	

	/**
	 * Minimum width is also set before preferred and maximum, because getPreferredSize raises an
	 * unset preferred width to the minimum, and that result feeds the maximum check; heights
	 * follow the same order.
	 */
	public void loadMinMaxPreferredSizeProperties(Element e) {
		// Each preferred size is read before its maximum, which is checked against it.
		setCustomMinimumWidth(getIntegerClassPropertyAttribute(e, CUSTOM_MINIMUM_WIDTH, getCustomMinimumWidth()));
		setCustomPreferredWidth(getIntegerClassPropertyAttribute(e, CUSTOM_PREFERRED_WIDTH, getCustomPreferredWidth()));
		setCustomMaximumWidth(getIntegerClassPropertyAttribute(e, CUSTOM_MAXIMUM_WIDTH, getCustomMaximumWidth()));
		setCustomMinimumHeight(getIntegerClassPropertyAttribute(e, CUSTOM_MINIMUM_HEIGHT, getCustomMinimumHeight()));
		setCustomPreferredHeight(getIntegerClassPropertyAttribute(e, CUSTOM_PREFERRED_HEIGHT, getCustomPreferredHeight()));
		setCustomMaximumHeight(getIntegerClassPropertyAttribute(e, CUSTOM_MAXIMUM_HEIGHT, getCustomMaximumHeight()));
	}
	
  /**
   * Picks one of four shared borders from BuilderComponent by selection state and
   * component-versus-container kind; design mode is checked by getEffectiveBorder, not here.
   */
  public Border getDesignBorder() {
    if ( isSelectedInBuilder == false ) {
      return isComponent ? BuilderComponent.COMPONENT_DESIGN_BORDER : BuilderComponent.CONTAINER_DESIGN_BORDER;
    }
    else 
      return isComponent ? BuilderComponent.SELECTED_COMPONENT_DESIGN_BORDER : BuilderComponent.SELECTED_CONTAINER_DESIGN_BORDER;
  }


  /**
   * Hook for subclasses; null means no custom border.
   */
  public Border getCustomBorder() {
    return null;
  }

  /**
   * Outside design mode only the custom border is used. When both exist, the design border wraps
   * the custom one, with a 2-pixel empty gap between them for components; with only one, that one
   * is returned, and with neither, null clears the border.
   */
  public Border getEffectiveBorder() {
    Border designBorder = isInDesignMode ? getDesignBorder() : null;
    Border customBorder = getCustomBorder();
    
    if ( customBorder != null
    &&   designBorder != null ) {
      if ( isComponent ) {
        return new CompoundBorder(designBorder, new CompoundBorder(new EmptyBorder(2, 2, 2, 2), customBorder));
      }
      else {
        return new CompoundBorder(designBorder, customBorder);
      }
    }
    else if ( customBorder != null ) return customBorder;
    else return designBorder;
  }

  /**
   * Only a real change rebuilds the border.
   */
  public void setSelectedInBuilder(boolean selected) {
    if ( selected != isSelectedInBuilder ) {
      isSelectedInBuilder = selected;
    
      updateBorder();
    }
  }
  
  public void setDesignMode(boolean designMode) {
    if ( isInDesignMode != designMode ) {
      isInDesignMode = designMode;
      // The border is rebuilt after the flag is stored, because getEffectiveBorder reads it.
      updateBorder();
			setCustomPreferredWidth(getCustomPreferredWidth());
			setCustomPreferredHeight(getCustomPreferredHeight());
			setCustomMaximumWidth(getCustomMaximumWidth());
			setCustomMinimumWidth(getCustomMinimumWidth());
			setCustomMaximumHeight(getCustomMaximumHeight());
			setCustomMinimumHeight(getCustomMinimumHeight());			
    }
  }

  public boolean getDesignMode() {
    return isInDesignMode;
  }

  public boolean getSelectedInBuilder() {
    return isSelectedInBuilder;
  }

  /**
   * Recomputes the border from design mode, selection and custom border; call it after anything
   * those depend on changes.
   */
  public void updateBorder() {
    setBorder(getEffectiveBorder());
  }

  /**
   * Default of no inspector spec; subclasses can override to supply one.
   */
  public GuiSpec getInspectorGUI() {
    return null;
  }

  /**
   * Shared specs from LayoutPropertySheet for the stretching and size property groups.
   */
  public GuiSpec getStretchingInspectorGUI() {
    return LayoutPropertySheet.stretchProperties;
  }

  public GuiSpec getMinMaxPreferredSizeInspectorGUI() {
    return LayoutPropertySheet.sizeProperties;
  }
  
  /**
   * Each getter boxes its int field into a new Integer, so callers compare with equals, as the
   * setters do.
   */
  public Integer getCustomXStretching() {
  	return new Integer(customXStretching);
  }
  
  /**
   * value must not be null, since it is unboxed first. An unchanged value returns quietly;
   * otherwise the field is stored, listeners get old and new Integers, and revalidate and repaint
   * make the layout pick up the new stretching.
   */
  public void setCustomXStretching(Integer value) {
    int newValueNative = value.intValue();
  	
    Integer oldValue = getCustomXStretching();
    if ( ! oldValue.equals(value) ) {
    	this.customXStretching = newValueNative;
    	
      firePropertyChange(CUSTOM_X_STRETCHING, oldValue, value);
      revalidate();
      repaint();
    }
  }

  public Integer getCustomYStretching() {
  	return new Integer(customYStretching);
  }
  
  /**
   * Same pattern as setCustomXStretching, for the Y axis.
   */
  public void setCustomYStretching(Integer value) {
    int newValueNative= value.intValue();
    
    Integer oldValue = getCustomYStretching();
    if ( ! oldValue.equals(value) ) {
    	this.customYStretching = newValueNative;
    	
      firePropertyChange(CUSTOM_Y_STRETCHING, oldValue, value);
      revalidate();
      repaint();
    }
  }

	public Integer getCustomMinimumWidth() {
		return new Integer(customMinimumWidth);
	}
	
	/**
	 * Same change, fire, revalidate pattern; the new minimum also affects getPreferredSize on an
	 * axis without a custom preferred width.
	 */
	public void setCustomMinimumWidth(Integer value) {
    int newCustomMinimumWidth = value.intValue();
		
		Integer oldValue = getCustomMinimumWidth();
		
		if ( !oldValue.equals(value) ) {
			this.customMinimumWidth = newCustomMinimumWidth;
			
      firePropertyChange(CUSTOM_MINIMUM_WIDTH, oldValue, value);
			revalidate();
			repaint();
		}
	}
	
	public Integer getCustomMaximumWidth() {
		return new Integer(customMaximumWidth);
	}
	
	/**
	 * A non-negative maximum at or below the current preferred width is raised to one above it:
	 * with preferred width 100, setting 80 stores 101. The event carries the value passed in, not
	 * the adjusted one. A negative value is stored as is and clears the custom maximum.
	 */
	public void setCustomMaximumWidth(Integer value) {
		Integer oldValue = getCustomMaximumWidth();
		
		if ( !oldValue.equals(value) ) {
			this.customMaximumWidth = value.intValue();
			
			// getPreferredSize already reflects custom preferred and minimum widths, so those
			// should be set before the maximum.
			Dimension d = getPreferredSize();
			if ( customMaximumWidth <= d.width && customMaximumWidth >= 0 ) {
				customMaximumWidth = d.width + 1;
			}
			
			
      firePropertyChange(CUSTOM_MAXIMUM_WIDTH, oldValue, value);
			revalidate();
			repaint();
		}
	}
	
	public Integer getCustomPreferredWidth() {
		return new Integer(customPreferredWidth);
	}
	
	/**
	 * A non-negative preferred width takes precedence over both the inherited size and the custom
	 * minimum in getPreferredSize.
	 */
	public void setCustomPreferredWidth(Integer value) {
		Integer oldValue = getCustomPreferredWidth();
		
		if ( !oldValue.equals(value) ) {
      this.customPreferredWidth = value.intValue();
			
      firePropertyChange(CUSTOM_PREFERRED_WIDTH, oldValue, value);
			revalidate();
			repaint();
		}
	}
	
  public Integer getCustomMinimumHeight() {
  	return new Integer(customMinimumHeight);
  }
  
  /**
   * Same pattern as setCustomMinimumWidth, for height; the parameter is unboxed, so null throws.
   */
  public void setCustomMinimumHeight(Integer minimumHeight) {
    Integer oldValue = getCustomMinimumHeight();
    
    if ( !oldValue.equals(minimumHeight) ) {
    	this.customMinimumHeight = minimumHeight.intValue();

      firePropertyChange(CUSTOM_MINIMUM_HEIGHT, oldValue, minimumHeight);
      revalidate();
      repaint();
    }
  }
	
  public Integer getCustomMaximumHeight() {
  	return new Integer(customMaximumHeight);
  }
  
  /**
   * Height counterpart of setCustomMaximumWidth: with preferred height 40, a requested 30 is
   * stored as 41, while the event reports 30.
   */
  public void setCustomMaximumHeight(Integer maximumHeight) {
    Integer oldValue = getCustomMaximumHeight();
    
    if ( !oldValue.equals(maximumHeight) ) {
      this.customMaximumHeight = maximumHeight.intValue();

    	Dimension d = getPreferredSize();
      if ( customMaximumHeight <= d.height && customMaximumHeight >= 0 ) {
      	customMaximumHeight = d.height + 1;
      }
      
      firePropertyChange(CUSTOM_MAXIMUM_HEIGHT, oldValue, maximumHeight);
      revalidate();
      repaint();
    }
  }
  
  public Integer getCustomPreferredHeight() {
    return new Integer(customPreferredHeight);
  }

  /**
   * Same pattern, for the preferred height.
   */
  public void setCustomPreferredHeight(Integer custom) {
    Integer oldValue = getCustomPreferredHeight();
    
    if ( !oldValue.equals(custom) ) {
      this.customPreferredHeight = custom.intValue();

      firePropertyChange(CUSTOM_PREFERRED_HEIGHT, oldValue, custom);
      revalidate();
      repaint();
    }
  }
	

	/**
	 * The Boolean overload unboxes, so a null value throws; the text written is "true" or "false".
	 */
	public static void putPropertyAttribute(Element object, String propertyName, Boolean value) {
		putPropertyAttribute(object, propertyName, value.booleanValue());
	}
		
	public static void putPropertyAttribute(Element object, String propertyName, boolean value) {
		// The attribute name is the short form of the full key; setAttribute replaces any existing
		// attribute of that name.
		String simpleName = PropertyBinding.simpleName(propertyName);
		object.setAttribute(simpleName, "" + value);
	}
	
	public static void putPropertyAttribute(Element object, String propertyName, Integer value) {
		putPropertyAttribute(object, propertyName, value.intValue());
	}
	
	/**
	 * Integers are written as decimal text, e.g. -1 becomes "-1".
	 */
	public static void putPropertyAttribute(Element object, String propertyName, int value) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		object.setAttribute(simpleName, "" + value);
	}

	public static void putPropertyAttribute(Element object, String propertyName, String value) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		object.setAttribute(simpleName, value);
	}

	/**
	 * Stores the value as the text of a new child element rather than as an attribute; repeated
	 * calls add further children.
	 */
	public static void putPropertyChild(Element object, String propertyName, String value) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		object.addContent(new Element(simpleName).addContent(value));
	}

	/**
	 * Appends an empty child named after the property and returns it so the caller can fill it.
	 */
	public static Element createSubElementForProperty(Element object, String propertyName) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		Element e = new Element(simpleName);
    object.addContent(e);
		return e;
	}

  /**
   * Returns the first child with the short name, or null if there is none.
   */
  public static Element getSubElementForProperty(Element object, String propertyName) {
    String simpleName = PropertyBinding.simpleName(propertyName);
    return object.getChild(simpleName);
  }

	
	/**
	 * A missing attribute and unparseable text both yield defaultValue; a parse failure is also
	 * logged as a warning, and every fallback is logged at debug level.
	 */
	public static boolean getBooleanPropertyAttribute(Element object, String propertyName, boolean defaultValue) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		Attribute a = object.getAttribute(simpleName);

    // Return the true value if possible.
		try {
			if ( a != null )
				return a.getBooleanValue();
		} 
		catch (DataConversionException ex) {
			Log.warn(ex);
    }

    // If we couldn't get it, return the default value
    Log.debug("Returning default value for "+propertyName+"; a==null: "+(a == null));
    return defaultValue;
	}

	public static Boolean getBooleanClassPropertyAttribute(Element object, String propertyName, Boolean defaultValue) {
    // Returns the shared Boolean constants; a null defaultValue throws on unboxing.
    return getBooleanPropertyAttribute(object, propertyName, defaultValue.booleanValue()) ? Boolean.TRUE : Boolean.FALSE;
	}	
	
	/**
	 * Same fallback rules as the boolean reader: absent or non-integer text such as "abc" gives
	 * defaultValue.
	 */
	public static int getIntPropertyAttribute(Element object, String propertyName, int defaultValue) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		Attribute a = object.getAttribute(simpleName);

		try {
      // If possible, return the true case.
			if ( a != null )
				return a.getIntValue();
		}
		catch (DataConversionException ex) {
			Log.warn(ex);
		}

    // Otherwise return the default value.
    Log.debug("Returning default value for "+propertyName+"; a==null: "+(a == null));
    return defaultValue;
	}
	
	public static Integer getIntegerClassPropertyAttribute(Element object, String propertyName, Integer defaultValue) {
		// Used by the load methods; the default is unboxed, so it must not be null.
		return new Integer(getIntPropertyAttribute(object, propertyName, defaultValue.intValue()));
	}

	/**
	 * A present attribute is returned as is, even when empty; only absence gives the default.
	 */
	public static String getStringPropertyAttribute(Element object, String propertyName, String defaultValue) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		Attribute a = object.getAttribute(simpleName);

		// If we've got it, return the true value.
		if ( a != null ) {
				return a.getValue();
		}

    // Ok, just return the default value.
    Log.debug("Returning default value for "+propertyName+"; a==null: "+(a == null));
    return defaultValue;
	}

	public static String getStringPropertyChild(Element object, String propertyName, String defaultValue) {
		String simpleName = PropertyBinding.simpleName(propertyName);
		// getChildText gives null when no such child exists, which selects the default; an empty
		// child yields the empty string.
		String c = object.getChildText(simpleName);

    // If we've got it, return the true value.
		if ( c != null ) {
      return c;
    }

		// Ok, just return the default value.
    Log.debug("Returning default value for "+propertyName);
    return defaultValue;
	}

  /**
   * Each concrete component builds its own element for saving.
   */
  public abstract Element getXML();

  /**
   * One row by default; setOpaque(false) leaves unpainted areas showing what lies behind the
   * panel.
   */
  public AbstractBuilderComponent(int columns, boolean iscomponent) {
    super(columns,1);
		isComponent=iscomponent;
    setOpaque(false);
  }

  public AbstractBuilderComponent(int columns, int rows, boolean iscomponent) {
    super(columns,rows);
		isComponent=iscomponent;
    setOpaque(false);
  }
}

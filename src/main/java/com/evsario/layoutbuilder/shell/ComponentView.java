/*
 * Wraps a plugin-supplied component, taken from its ComponentMetaInfo, in a builder panel that
 * owns its layout constraints, size overrides, inspector description and XML form. The constructor
 * decides whether the component is scrollable, lays it out through setupContents and then builds
 * the inspector GuiSpec once. Later property setters either edit the shared LayoutPreference
 * constraints or resize the wrapped component, and then revalidate. getXML and initializeFromXML
 * are mirror operations: view settings are attributes of the component element, and field values
 * sit in a nested element as attributes or children.
 */
package com.evsario.layoutbuilder.shell;

import com.evsario.jlib.Log;
import com.evsario.jlib.builder.AbstractBuilderComponent;
import com.evsario.jlib.genericgui.FieldDisplaySpec;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;
import com.evsario.layoutbuilder.pluginapi.ComponentMetaInfo;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Scrollable;

import org.jdom.Attribute;
import org.jdom.Element;

import unnamed.ComponentPreferences;
import unnamed.EditorClasses;
import unnamed.EditorTypeNames;
import unnamed.FieldInfoProperty;
import unnamed.GuiSpec;
import unnamed.InspectableComponentMetaInfo;
import unnamed.LayoutPreference;
import unnamed.PageSpec;
import unnamed.SectionSpec;

/**
 * The GUI component which actually delegates to the Component to be viewed. There are several
 * purely visual properties; the rest are delegated to the {@link ComponentMetaInfo} instance 
 * represented by this ComponentView.
 */
public class ComponentView extends AbstractBuilderComponent implements EditorClasses
{
    /**
     * Element name of the root built by getXML.
     */
    public static final String XML_COMPONENT_TAG = "component";
    /**
     * Attribute carrying kind.getKindName(); initializeFromXML does not read it back, so the kind
     * stays whatever was given to the constructor.
     */
    public static final String XML_KIND_PROPERTY = "kind";
    /**
     * Child element holding field values; the names of its attributes and child elements are field
     * names of info.
     */
    public static final String XML_FIELDS_TAG = "fieldvalues";

    /**
     * Kind this view was created for; here only its name is used, when writing XML.
     */
    public ComponentKind kind;
    /**
     * Source of the wrapped component and of the plugin fields shown in the inspector and saved to
     * XML.
     */
    public ComponentMetaInfo info;

    /**
     * Rebuilds the panel's single child. Constraints are fetched fresh from LayoutPreference,
     * custom stretching values of zero or more override them, and the component is added either
     * directly or inside a new JScrollPane. removeAll comes first so a repeated call does not
     * leave the earlier child or scroll pane behind.
     */
    private void setupContents() {
        removeAll();
        int xStretching;
        int yStretching;
        
        // A new preference object replaces constraints on every call, so stretching overrides
        // survive a rebuild only because they are re-applied from the getCustom values below.
        constraints = (LayoutPreference)LayoutPreference.preferenceFor(info.getComponent());
        
        xStretching = getCustomXStretching();
        yStretching = getCustomYStretching();
        // Negative stretching means unset: -1 keeps the component's default preference, while 0
        // replaces it with 0.
        if (xStretching >= 0) {
            constraints.setXPreference(xStretching);
        }
        if (yStretching >= 0) {
            constraints.setYPreference(yStretching);
        }
        
        // setupContents runs again on every scroll-pane toggle with the same component, so without
        // this guard listeners would pile up and each click would be forwarded several times.
        if (!isMouseListenerRegistered) {
            info.getComponent().addMouseListener(new BindedMouseListener(this));
            isMouseListenerRegistered = true;
        }
        boolean isDone = false;
        // Only components found scrollable at construction are wrapped; for those, pIsInScrollPane
        // must not be null because it is unboxed here.
        if (isScrollable && getIsInScrollPane()) {
            add(new JScrollPane(info.getComponent()), constraints);
            isDone = true;
        }
        if (!isDone) {
            add(info.getComponent(), constraints);
        }
    }
    
    public Boolean getIsInScrollPane() { return pIsInScrollPane; }
    /**
     * A null newValue throws from equals, and an equal value does nothing. Otherwise listeners are
     * notified, then the child is rebuilt with or without a JScrollPane, and the panel is laid out
     * again.
     */
    public void setIsInScrollPane(Boolean newValue) {
        Boolean oldValue = pIsInScrollPane;
        if (!newValue.equals(oldValue)) {
            pIsInScrollPane = newValue;
            firePropertyChange(IS_IN_SCROLLPANE, oldValue, newValue);
            setupContents();
            
            revalidate();
            repaint();
        }
    }
    
    /**
     * Records the value in the superclass, then writes it into the current constraints. A negative
     * value restores the default x preference by asking LayoutPreference for a fresh default
     * rather than remembering an earlier one.
     */
    public void setCustomXStretching(Integer newXS) {
        super.setCustomXStretching(newXS);
        if (newXS.intValue() >= 0) {
            constraints.setXPreference(newXS.intValue());
        }else{
            ComponentPreferences defaultPrefs =
                LayoutPreference.preferenceFor(info.getComponent());
            constraints.setXPreference(defaultPrefs.getXPreference());
        }
        
        revalidate();
        repaint();
    }

    /**
     * Same as setCustomXStretching, applied to the vertical preference.
     */
    public void setCustomYStretching(Integer newYS) {
        super.setCustomYStretching(newYS);
        if (newYS.intValue() >= 0) {
            constraints.setYPreference(newYS.intValue());
        }else{
            ComponentPreferences defaultPrefs =
                LayoutPreference.preferenceFor(info.getComponent());
            constraints.setYPreference(defaultPrefs.getYPreference());
        }
        
        revalidate();
        repaint();
    }
    
    /**
     * Scans the public methods, inherited ones included, for the first one named methodName that
     * takes one parameter assignable from arg's runtime class, and invokes it. Every exception is
     * swallowed, so any failure in lookup or invocation returns false. A null arg makes
     * arg.getClass() throw, which is caught, so the call returns false without invoking anything.
     */
    public static boolean invokeMethod(Object receiver, String methodName, Object arg) {
        try {
            Method[] methods = receiver.getClass().getMethods();
            for (int mc = 0; mc < methods.length; mc++) {
                if (methods[mc].getName().equals(methodName)) {
                    Class[] pTypes = methods[mc].getParameterTypes();
                    // Assignability lets a method declared with a supertype parameter match; for
                    // example, a parameter of type Object accepts any argument.
                    if (pTypes.length == 1 && pTypes[0].isAssignableFrom(arg.getClass())) {
                        methods[mc].invoke(receiver, new Object[] { arg });
                        return true;
                    }
                }
            }
        }catch (Exception ex){}
        return false;
    }
    
    /**
     * Swing components are sized directly; any other Component is sized through invokeMethod, and
     * its boolean result is ignored.
     */
    public static void setPreferredSize(Component component, Dimension s) {
        if (component instanceof JComponent) {
            ((JComponent)component).setPreferredSize(s);
        }else{
            invokeMethod(component, "setPreferredSize", s);
        }
    }
    /**
     * Same dispatch as setPreferredSize, for the maximum size.
     */
    public static void setMaximumSize(Component component, Dimension s) {
        if (component instanceof JComponent) {
            ((JComponent)component).setMaximumSize(s);
        }else{
            invokeMethod(component, "setMaximumSize", s);
        }
    }
    /**
     * Same dispatch as setPreferredSize, for the minimum size.
     */
    public static void setMinimumSize(Component component, Dimension s) {
        if (component instanceof JComponent) {
            ((JComponent)component).setMinimumSize(s);
        }else{
            invokeMethod(component, "setMinimumSize", s);
        }
    }
    
    /**
     * Changes only the width of the component's preferred size and keeps its current height. The
     * component is touched when the new width is zero or more, or when a Swing component already
     * has an explicit preferred size that a negative value should clear. In every case the
     * superclass records the value last.
     */
    public void setCustomPreferredWidth(Integer newWidth) {
        boolean widthIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            widthIsSet = ((JComponent)component).isPreferredSizeSet();
        }else{
            widthIsSet = false;
        }
        // Non-Swing components always report widthIsSet as false, so on them a negative width
        // changes nothing but the recorded value.
        if (newWidth.intValue() >= 0 || widthIsSet) {
            Dimension s = component.getPreferredSize();
            int height = s.height;
            
            // Read before super records the new width, so it holds the custom height currently in
            // effect.
            Integer oldHeight = getCustomPreferredHeight();
                    
            if (newWidth.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldHeight.intValue() < 0) {
                    // Clearing to null lets the component compute its own preferred size again.
                    setPreferredSize(component, null);
                }else{
                    // Cleared first so getPreferredSize returns the computed default. Its width is
                    // then paired with the height kept from before; for example, computed 120x30
                    // with a kept height of 50 gives 120x50.
                    setPreferredSize(component, null);
                    
                    Dimension defaultSize = component.getPreferredSize();
                    int defaultWidth = defaultSize.width;
                    
                    setPreferredSize(component, new Dimension(defaultWidth, height));
                }
            }else{
                // The custom width applies to this whole view, so the view's own left and right
                // insets are subtracted before sizing the component, and the result is clamped at
                // zero. For example, width 100 with insets 5 and 5 gives 90, and width 6 gives 0.
                Insets insets = getInsets();
                int pw = newWidth.intValue();
                pw -= insets.left+insets.right;
                if (pw < 0) { pw = 0; }
                
                setPreferredSize(component, new Dimension(pw, height));
            }
        }
        super.setCustomPreferredWidth(newWidth);
    }
    
    /**
     * Same steps as setCustomPreferredWidth, applied to the maximum size.
     */
    public void setCustomMaximumWidth(Integer newWidth) {
        boolean widthIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            widthIsSet = ((JComponent)component).isMaximumSizeSet();
        }else{
            widthIsSet = false;
        }
        if (newWidth.intValue() >= 0 || widthIsSet) {
            Dimension s = component.getMaximumSize();
            int height = s.height;
            
            Integer oldHeight = getCustomMaximumHeight();
                    
            if (newWidth.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldHeight.intValue() < 0) {
                    setMaximumSize(component, null);
                }else{
                    setMaximumSize(component, null);
                    
                    Dimension defaultSize = component.getMaximumSize();
                    int defaultWidth = defaultSize.width;
                    
                    setMaximumSize(component, new Dimension(defaultWidth, height));
                }
            }else{
                Insets insets = getInsets();
                int pw = newWidth.intValue();
                pw -= insets.left+insets.right;
                if (pw < 0) { pw = 0; }
                
                setMaximumSize(component, new Dimension(pw, height));
            }
        }
        super.setCustomMaximumWidth(newWidth);
    }
    
    /**
     * Same steps as setCustomPreferredWidth, applied to the minimum size.
     */
    public void setCustomMinimumWidth(Integer newWidth) {
        boolean widthIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            widthIsSet = ((JComponent)component).isMinimumSizeSet();
        }else{
            widthIsSet = false;
        }
        if (newWidth.intValue() >= 0 || widthIsSet) {
            Dimension s = component.getMinimumSize();
            int height = s.height;
            
            Integer oldHeight = getCustomMinimumHeight();
                    
            if (newWidth.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldHeight.intValue() < 0) {
                    setMinimumSize(component, null);
                }else{
                    setMinimumSize(component, null);
                    
                    Dimension defaultSize = component.getMinimumSize();
                    int defaultWidth = defaultSize.width;
                    
                    setMinimumSize(component, new Dimension(defaultWidth, height));
                }
            }else{
                Insets insets = getInsets();
                int pw = newWidth.intValue();
                pw -= insets.left+insets.right;
                if (pw < 0) { pw = 0; }
                
                setMinimumSize(component, new Dimension(pw, height));
            }
        }
        super.setCustomMinimumWidth(newWidth);
    }
    
    /**
     * Mirror of setCustomPreferredWidth for height, keeping the current width. A negative value
     * clears the whole preferred size when the custom width is also negative, and otherwise
     * restores only the computed default height. A value of zero or more has the top and bottom
     * insets subtracted.
     */
    public void setCustomPreferredHeight(Integer newHeight) {
        boolean heightIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            heightIsSet = ((JComponent)component).isPreferredSizeSet();
        }else{
            heightIsSet = false;
        }
        if (newHeight.intValue() >= 0 || heightIsSet) {
            Dimension s = component.getPreferredSize();
            int width = s.width;
            
            Integer oldWidth = getCustomPreferredWidth();
                    
            if (newHeight.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldWidth.intValue() < 0) {
                    setPreferredSize(component, null);
                }else{
                    setPreferredSize(component, null);
                    
                    Dimension defaultSize = component.getPreferredSize();
                    int defaultHeight = defaultSize.height;
                    
                    setPreferredSize(component, new Dimension(width, defaultHeight));
                }
            }else{
                // For example, height 40 with a top inset of 2 and a bottom inset of 3 gives 35.
                Insets insets = getInsets();
                int ph = newHeight.intValue();
                ph -= insets.top+insets.bottom;
                if (ph < 0) { ph = 0; }
                
                setPreferredSize(component, new Dimension(width, ph));
            }
        }
        super.setCustomPreferredHeight(newHeight);
    }
    
    /**
     * Same steps as setCustomPreferredHeight, applied to the maximum size.
     */
    public void setCustomMaximumHeight(Integer newHeight) {
        boolean heightIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            heightIsSet = ((JComponent)component).isMaximumSizeSet();
        }else{
            heightIsSet = false;
        }
        if (newHeight.intValue() >= 0 || heightIsSet) {
            Dimension s = component.getMaximumSize();
            int width = s.width;
            
            Integer oldWidth = getCustomMaximumWidth();
                    
            if (newHeight.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldWidth.intValue() < 0) {
                    setMaximumSize(component, null);
                }else{
                    setMaximumSize(component, null);
                    
                    Dimension defaultSize = component.getMaximumSize();
                    int defaultHeight = defaultSize.height;
                    
                    setMaximumSize(component, new Dimension(width, defaultHeight));
                }
            }else{
                Insets insets = getInsets();
                int ph = newHeight.intValue();
                ph -= insets.top+insets.bottom;
                if (ph < 0) { ph = 0; }
                
                setMaximumSize(component, new Dimension(width, ph));
            }
        }
        super.setCustomMaximumHeight(newHeight);
    }
    
    /**
     * Same steps as setCustomPreferredHeight, applied to the minimum size.
     */
    public void setCustomMinimumHeight(Integer newHeight) {
        boolean heightIsSet;
        Component component = info.getComponent();
        if (component instanceof JComponent) {
            heightIsSet = ((JComponent)component).isMinimumSizeSet();
        }else{
            heightIsSet = false;
        }
        if (newHeight.intValue() >= 0 || heightIsSet) {
            Dimension s = component.getMinimumSize();
            int width = s.width;
            
            Integer oldWidth = getCustomMinimumWidth();
                    
            if (newHeight.intValue() < 0) {
                // Negative values indicate that we should reset to default values
                if (oldWidth.intValue() < 0) {
                    setMinimumSize(component, null);
                }else{
                    setMinimumSize(component, null);
                    
                    Dimension defaultSize = component.getMinimumSize();
                    int defaultHeight = defaultSize.height;
                    
                    setMinimumSize(component, new Dimension(width, defaultHeight));
                }
            }else{
                Insets insets = getInsets();
                int ph = newHeight.intValue();
                ph -= insets.top+insets.bottom;
                if (ph < 0) { ph = 0; }
                
                setMinimumSize(component, new Dimension(width, ph));
            }
        }
        super.setCustomMinimumHeight(newHeight);
    }

    public ComponentMetaInfo getComponentMetaInfo() {
        return info;
    }
    /**
     * Built once by the constructor through createInspectorGUI; getInspectorGUI returns this
     * stored spec.
     */
    public GuiSpec inspectorGUI = null;
    /**
     * Constraints used when adding the component; each setupContents call replaces them, and the
     * stretching setters edit them in place.
     */
    public LayoutPreference constraints = null;
    /**
     * Groups info's fields into one inspector page per page name, each page with a single section
     * named after the page plus _main. The result is then merged with the stretching, sizing and
     * superclass inspector specs.
     */
    private void createInspectorGUI() {
        FieldInfo[] fieldInfo = info.getFields();
        GuiSpec fieldSpec = new GuiSpec();
        fieldSpec.setFlags(0x2000);
        
        for (int fic = 0; fic < fieldInfo.length; fic++) {
            String pageTitle = fieldInfo[fic].getPageName();
            String sectionId = pageTitle + "_main";
            // A page and its section are created the first time a page name is seen, so later
            // fields with the same page name go into the existing section.
            if (!fieldSpec.hasPage(pageTitle)) {
                String sortKey = pageTitle;
                // The General page gets sort key 001 in place of its title; every other page uses
                // its title as its sort key.
                if (pageTitle.equals("General")) { sortKey = "001"; }
                fieldSpec.addPage(new PageSpec(pageTitle, sortKey, pageTitle));
                fieldSpec.addContent(pageTitle,
                    new SectionSpec(sectionId, "ol01", "", 18874368));
            }

            Class editorClass = null;
            // After logging, an unknown control kind falls back to the default editor class, so
            // one bad field does not stop the inspector from being built.
            try {
                editorClass = EditorTypeNames.getEditorClass(fieldInfo[fic].getControlKind());
            }catch (ClassNotFoundException cnfe) {
                Log.warn(cnfe);
                editorClass = EditorClasses.defaultEditorClass;
            }

            fieldSpec.addContent(sectionId, new FieldDisplaySpec(
                fieldInfo[fic].getFieldName(), fieldInfo[fic].getSortKey(),
                fieldInfo[fic].getLabel(), editorClass,
                new FieldInfoProperty(fieldInfo[fic]), fieldInfo[fic].getControlProperties()));
        }
        // The scroll-pane toggle goes into the General_main section, which the loop above creates
        // only when some field's page name is General.
        if (isScrollable) {
            fieldSpec.addContent("General_main", new FieldDisplaySpec(
                "IsInScrollPane", "ol70-IsInScrollPane", "In ScrollPane", booleanEditorClass,
                IS_IN_SCROLLPANE));
        }
        
        GuiSpec stretchingSpec = getStretchingInspectorGUI();
        GuiSpec sizingSpec = getMinMaxPreferredSizeInspectorGUI();
        GuiSpec abstractSpec = super.getInspectorGUI();
        // Merged pairwise from the inside out: stretching with sizing, then the superclass spec,
        // and finally the plugin field spec.
        inspectorGUI = GuiSpec.merge(
            GuiSpec.merge(
                GuiSpec.merge(stretchingSpec, sizingSpec),
                abstractSpec),
            fieldSpec);
    }

    public GuiSpec getInspectorGUI() {
        return inspectorGUI;
    }

    /**
     * Writes the kind, the scroll-pane flag (scrollable components only) and the stretching and
     * size settings as attributes, then adds a fieldvalues child. A field is written only when it
     * differs from its default, except the field named Text, which is always written. Values that
     * fit in an attribute become attributes, and the rest become child elements.
     */
    public Element getXML() {
        Element component = new Element(XML_COMPONENT_TAG);
        putPropertyAttribute(component, XML_KIND_PROPERTY, kind.getKindName());
        if (isScrollable) {
            putPropertyAttribute(component, IS_IN_SCROLLPANE, getIsInScrollPane());
        }
        saveStretchingProperties(component);
        saveMinMaxPreferredSizeProperties(component);
        
        Element fieldvalues = new Element(XML_FIELDS_TAG);
        FieldInfo[] fields = info.getFields();
        for (int fic = 0; fic < fields.length; fic++) {
            if (!fields[fic].isDefaultValue() || fields[fic].getFieldName().equals("Text")) {
                if (fields[fic].getIsXMLAttributeCompatible()) {
                    putPropertyAttribute(fieldvalues, fields[fic].getFieldName(),
                        fields[fic].getStringifiedValue());
                }else{
                    putPropertyChild(fieldvalues, fields[fic].getFieldName(),
                        fields[fic].getStringifiedValue());
                }
            }
        }
        component.addContent(fieldvalues);
        return component;
    }
    
    /**
     * Restores what getXML wrote, except the kind. Stretching and size values load first. For
     * scrollable components a missing scroll-pane attribute reads as false. Field values are
     * applied by name from child elements and then from attributes, so a name present in both
     * forms ends with the attribute's value.
     */
    public void initializeFromXML(Element xml)
    {
        loadStretchingProperties(xml);
        loadMinMaxPreferredSizeProperties(xml);
        if (isScrollable) {
            Boolean oldValue = pIsInScrollPane;
            Boolean newValue = getBooleanClassPropertyAttribute(xml, IS_IN_SCROLLPANE, Boolean.FALSE);
            if (!oldValue.equals(newValue)) {
                setIsInScrollPane(newValue);
            }
        }
        
        Element fields = xml.getChild(XML_FIELDS_TAG);
        // A missing fieldvalues element leaves every field as it is.
        if (fields != null) {
            List propertyList = fields.getChildren();
            Iterator pic = propertyList.iterator();
            while (pic.hasNext()) {
                Element property = (Element)pic.next();
                String fieldName = property.getName();
                String fieldValue = property.getText();
                InspectableComponentMetaInfo.setFieldValueFromString(info, fieldName, fieldValue);
            }

            propertyList = fields.getAttributes();
            pic = propertyList.iterator();
            while (pic.hasNext()) {
                Attribute property = (Attribute)pic.next();
                String fieldName = property.getName();
                String fieldValue = property.getValue();
                InspectableComponentMetaInfo.setFieldValueFromString(info, fieldName, fieldValue);
            }
            
        }
    }
    
    /**
     * Set by the first setupContents call so the forwarding listener is added to the component
     * only once.
     */
    public boolean isMouseListenerRegistered = false;
    /**
     * Decided once in the constructor. It controls whether the scroll-pane option appears in the
     * inspector, is saved to XML, and takes effect in setupContents.
     */
    public boolean isScrollable = false;
    // Forwards clicks on the viewed component to this view as if they happened on it.
    private static class BindedMouseListener implements MouseListener {
        private ComponentView owner;
        BindedMouseListener(ComponentView owner) {
            this.owner = owner;
        }
        
        /**
         * Re-creates the event with this view as its source but the same coordinates, which stay
         * relative to the clicked component, and feeds it to the view's own mouse handling.
         */
        public void mouseClicked(MouseEvent e)  {
            MouseEvent delegateMouseEvent = new MouseEvent(owner,
                    e.getID(), e.getWhen(), e.getModifiers(),
                    e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
            owner.processMouseEvent(delegateMouseEvent);
        }
        /**
         * Only clicks are forwarded; presses, releases and hover events stay with the component.
         */
        public void mousePressed(MouseEvent e) {
        }
        public void mouseReleased(MouseEvent e) {
        }
        public void mouseEntered(MouseEvent e) {
        }
        public void mouseExited(MouseEvent e) {
        }
    }

    /**
     * The constructor overwrites this starting value to match isScrollable.
     */
    public Boolean pIsInScrollPane = Boolean.TRUE;
    /**
     * Key used both as the property-change name and as the XML attribute name.
     */
    public static final String IS_IN_SCROLLPANE =
        "com.evsario.layoutbuilder.component.IsInScrollPane";

    /**
     * Order matters here: isScrollable and pIsInScrollPane must be set before setupContents reads
     * them, and createInspectorGUI runs last so it sees isScrollable.
     */
    public ComponentView(ComponentKind kind, ComponentMetaInfo info) {
        super(1, true);
        this.kind = kind;
        this.info = info;
        
        Component component = info.getComponent();
        // Text fields are excluded even though they implement Scrollable, so they are never
        // wrapped in a scroll pane. For example, a JTextArea qualifies but a JTextField does not.
        this.isScrollable =
            (component instanceof Scrollable) && !(component instanceof JTextField);
        pIsInScrollPane = isScrollable ? Boolean.TRUE : Boolean.FALSE;
        
        
        setupContents();
        
        createInspectorGUI();
    }
}

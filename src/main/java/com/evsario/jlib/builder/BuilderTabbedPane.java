package com.evsario.jlib.builder;

import com.evsario.jlib.Log;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.jdom.Element;

import unnamed.BoxDropTarget;
import unnamed.GuiSpec;
import unnamed.SwingUtils;
import unnamed.TabbedPanePropertySheet;

/**
 * <p>Description: implements BuilderContainer by wrapping JTabbedPane</p>
 */
public class  BuilderTabbedPane
  extends JTabbedPane implements BuilderContainer {
  // Constants for Builder Inspector
  public static final String TABS =
      "com.evsario.builder.buildertabbedpane.Tabs";
  public static final String BACKGROUND =
      "com.evsario.builder.buildertabbedpane.Background";
  public static final String FOREGROUND =
      "com.evsario.builder.buildertabbedpane.Foreground";

  // Constants for XML
  public static final String TAG_BUILDERTABBEDPANE = "BuilderTabbedPane";
  public static final String ATTR_TABNAME = "TabName";
  public static final String ATTR_BACKGROUND = "background";
  public static final String ATTR_FOREGROUND = "foreground";

  public static Color defaultBackground =
      (Color) UIManager.get("TabbedPane.background");
  public static Color defaultForeground =
      (Color) UIManager.get("TabbedPane.foreground");

  // Rebuilds the tabs from tabsList, reusing the old tab components
  // where the tab names match
  private void initializeTabsWithBoxes() {
    Log.debug("Resyncing tabs");
    int compCount = this.getTabCount();
    // Titles and components are copied out before removeAll, because the copies are the only
    // references kept to the existing tab contents.
    Component[] oldtabcomps = new Component[compCount];
    String[] oldtabnames = new String[compCount];
    for (int i = 0; i < compCount; i++) {
      oldtabnames[i] = this.getTitleAt(i);
      oldtabcomps[i] = this.getComponentAt(i);
    }
    Log.debug("removing all tabs");
    this.removeAll();
    // New tabs mapped by String name from tabsList
    String[] newtabnames = this.getTabsAsStringArray();
    // With an equal count, if every new name already existed the tabs were reordered; otherwise
    // they were renamed.
    if (compCount == newtabnames.length) {
      // same number of tabs: they were either renamed or reordered
      boolean renaming = false;
      for (int i = 0; i < compCount; i++) {
        boolean foundIt = false;
        for (int j = 0; j < compCount; j++) {
          if (newtabnames[i].equals(oldtabnames[j])) {
            foundIt = true;
            break;
          }
        }
        if (!foundIt) {
          renaming = true;
          break;
        }
      }
      // Renaming keeps components by position. Old [A, B] and new [A, C] give C the component that
      // was under B.
      if (renaming) {
        Log.debug("adding renamed tabs");
        for (int i = 0; i < compCount; i++) {
          this.add(newtabnames[i], oldtabcomps[i]);
        }
      }
      else {
        // We must be re-ordering the tabs!
        Log.debug("adding reordered tabs");
        // Reordering looks each new name up among the old titles. Old [A, B] and new [B, A] move
        // both components along with their names.
        for (int i = 0; i < compCount; i++) {
          int oldix = 0;
          for (oldix = 0; oldix < compCount; oldix++) {
            if (newtabnames[i].equals(oldtabnames[oldix])) {
              break;
            }
          }
          this.add(newtabnames[i], oldtabcomps[oldix]);
        }
      }
    }
    else {
      Log.debug("adding back different number of tabs");
      // With a different count, old and new names are walked in step, reusing an old component
      // whenever the names line up.
      int oldix = 0;
      int newlen = newtabnames.length;
      for (int newix = 0; newix < newlen; newix++) {
        boolean addNew = false;
        if (oldix < compCount &&
            oldtabnames[oldix].equals(newtabnames[newix])) {
          Log.debug("Adding in old component");
          this.add(newtabnames[newix], oldtabcomps[oldix]);
          oldix++;
          Log.debug("done Adding in old component");
        }
        else if (oldix >= compCount) {
          addNew = true;
        }
        else if (newlen < compCount) {
          // then a pane was DELETED!
          // we are computing the set difference of old - new
          // by moving the oldix until the oldcomp is equal to newcomp
          addNew = true;
          // For a deletion, old tabs are skipped until one matches the current name. Old [A, B, C]
          // and new [A, C] drop B and keep C's component. If none matches, oldix reaches the end,
          // and this name and every later one get new boxes.
          oldix++;
          for (; oldix < compCount; oldix++) {
            if (oldtabnames[oldix].equals(newtabnames[newix])) {
              Log.debug("Adding in old component after skipping some");
              this.add(newtabnames[newix], oldtabcomps[oldix]);
              oldix++;
              addNew = false;
              Log.debug("done Adding in old component after skipping some");
              break;
            }
          }
        }
        else {
          // else we are adding a new pane!
          addNew = true;
        }
        // If we failed to find deleted then we add new pane
        if (addNew) {
          Log.debug("Adding new tab");
          // New tabs get an X-axis root box wired to builderPane like the existing ones.
          BuilderBox box = new BuilderBox(BoxLayout.X_AXIS, true, false);
          box.setIsARoot(true);
          new BoxDropTarget(box, this.builderPane);
          box.addMouseListener(this.builderPane);
          box.setDesignMode(getDesignMode());
          this.add(newtabnames[newix], box);
          box.revalidate();
          Log.debug("done Adding new tab");
        }
      }
    }
    Log.debug("Done resynching tabs");
  }

  /////////////////////////////////////////////////////////////////////////////
  // Getters/setters for Builder Inspector to get/set properties
  // ////////////

  // TABS
  // This method reads the tab names from the tabbed panes and does NOT
  // reset them in the tabbed panes
  public void initializeTabPropertyFromPanes() {
    int tabix = this.getTabCount();
    String[] nm = new String[tabix];
    for (int i = 0; i < tabix; i++) {
      nm[i] = this.getTitleAt(i);
    }
    List oldtabs = this.tabsList;
    // Updates the property from the visible titles without calling initializeTabsWithBoxes, so the
    // tabs themselves are not rebuilt.
    this.tabsList = Arrays.asList(nm);
    this.firePropertyChange(this.TABS, oldtabs, nm);
  }

  // Tabs are a List of tab names
  public List tabsList;

  public List getTabs() {
    return this.tabsList;
  }

  public void setTabs(List tabs) {
    // tabs must not be null, and an equal list does nothing. The given list itself is kept, not a
    // copy.
    if (!tabs.equals(this.tabsList)) {
      List oldtabs = this.tabsList;
      this.tabsList = tabs;
      this.firePropertyChange(this.TABS, oldtabs, tabs);
      this.initializeTabsWithBoxes();
      int tabsize = this.tabsList.size();
      // Selecting the last tab and then the first always ends with tab 0 selected.
      if (tabsize > 1) {
        this.setSelectedIndex(this.tabsList.size() - 1);
      }
      if (tabsize > 0) {
        this.setSelectedIndex(0);
      }
      this.revalidate();
      this.repaint();
    }
  }

  // UTILITY
  public String[] getTabsAsStringArray() {
    // Every entry in tabsList must be a String; otherwise toArray throws ArrayStoreException.
    return (String[]) this.tabsList.toArray(new String[this.tabsList.size()]);
  }

  // *****************************************************************
  // End properties setters for inspector only
  // *****************************************************************

  public boolean isInDesignMode = false;
  // BuilderTabbedPane needs the builder pane so that new tab boxes
  // can add it as a mouse listener
  public BuilderPane builderPane;

  public boolean isSelectedInBuilder = false;

  public void setSelectedInBuilder(boolean b) {
    if (b != this.isSelectedInBuilder) {
      this.isSelectedInBuilder = b;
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
    if (BuilderBox.setDesignModeHelper(this, isInDesMode)) {
      this.revalidate();
      this.repaint();
    }
  }

  public boolean getDesignMode() {
    return this.isInDesignMode;
  }

  public void setDesignModeLocally(boolean isInDesMode) {
    if (this.isInDesignMode != isInDesMode) {
      this.isInDesignMode = isInDesMode;
      updateBorder();
    }
  }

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
    return TabbedPanePropertySheet.inspectorGUI;
  }

  /**
   * Only background and foreground are compared; any other property reports as default.
   */
  public boolean hasDefaultValueFor(String property) {
    if (BACKGROUND.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultBackground, this.getBackground());
    }
    else if (FOREGROUND.equals(property)) {
      return SwingUtils.equalsNullSafe(defaultForeground, this.getForeground());
    }
    return true;
  }

  public Element getXML() {
    Element bsp = new Element(this.TAG_BUILDERTABBEDPANE);
    if (!hasDefaultValueFor(BACKGROUND)) {
      bsp.setAttribute(ATTR_BACKGROUND, "" + this.getBackground().getRGB());
    }
    if (!hasDefaultValueFor(FOREGROUND)) {
      bsp.setAttribute(ATTR_FOREGROUND, "" + this.getForeground().getRGB());
    }
    int compCount = this.getTabCount();
    for (int i = 0; i < compCount; i++) {
      Component comp = this.getComponentAt(i);
      if (comp instanceof BuilderComponent) {
        Element compXml = ( (BuilderComponent) comp).getXML();
        // The tab title goes onto each child's element, since the tabbed pane element itself lists
        // no tab names.
        compXml.setAttribute(ATTR_TABNAME, this.getTitleAt(i));
        bsp.addContent(compXml);
      }
    }
    return bsp;
  }

  //build the component by reading from the xml
  public void initializeFromXML(Element elt) {
    // BACKGROUND
    String back = elt.getAttributeValue(ATTR_BACKGROUND);
    // Only the colours are read here; tab names and contents are not restored by this method.
    if (back != null) {
      this.setBackground(Color.decode(back));
    }
    // FOREGROUND
    String fore = elt.getAttributeValue(ATTR_FOREGROUND);
    if (fore != null) {
      this.setForeground(Color.decode(fore));
    }
  }

  // Constructors
  public BuilderTabbedPane(BuilderPane bp) {
    super();
    // builderPane is set before the first tab is built, since the new box registers it. With no
    // existing tabs, the single "Tab" entry gets a fresh box.
    this.builderPane = bp;
    this.tabsList = new ArrayList(1);
    this.tabsList.add("Tab");
    this.initializeTabsWithBoxes();
  }
}

/*
 * Holds the editable layout tree of a builder pane. It loads and saves that tree as XML, and
 * exports it as a Java source file that rebuilds the layout with OculusLayoutHelper calls. Export
 * resets component naming, then runs five writers in a fixed order, each filling its own numbered
 * CodeWriter buffer. The writers see the tree only through traverseTree, a depth-first walk that
 * calls a LayoutTreeVisitor on entry to and exit from each nested container and on every leaf.
 * writeInitComponents walks the tree three times: for root settings, for the construction of
 * non-inline components and customised panes, and for the nesting and add calls; containerNames
 * carries pane variable names from the second walk into the third.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.builder.BuilderAlignmentPoint;
import com.evsario.jlib.builder.BuilderBox;
import com.evsario.jlib.builder.BuilderComponent;
import com.evsario.jlib.builder.BuilderContainer;
import com.evsario.jlib.builder.BuilderFillerSpace;
import com.evsario.jlib.builder.BuilderGlobalSelectionAdapter;
import com.evsario.jlib.builder.BuilderGrid;
import com.evsario.jlib.builder.BuilderPane;
import com.evsario.jlib.builder.BuilderSpace;
import com.evsario.jlib.builder.BuilderSplitPane;
import com.evsario.jlib.builder.BuilderTabbedPane;
import com.evsario.layoutbuilder.pluginapi.ComponentMetaInfo;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;
import com.evsario.layoutbuilder.shell.ComponentView;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JSplitPane;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The export code casts the GUI root to BuilderContainer and BuilderBox, so the root must be a box
 * for export to work.
 */
public class LayoutEditorPane extends BuilderPane implements PluginMarker {
  /**
   * A map for storing identifiers for container objects in the tree
   */
  public HashMap containerNames = new HashMap();
  
  /**
   * Global selection tracking for this pane, set up once in the constructor.
   */
  public BuilderGlobalSelectionAdapter selectionAdapter;
  
  
  /**
   * Maps the stretch preference integers 0 to 6 to the constant names written into generated code;
   * stretchSuffix looks up a component's X and Y preferences here, so 5 becomes
   * OculusLayout.CAN_BE_STRETCHED.
   */
  public static final OptionValuesSource STRETCH_OPTIONS = new DefaultOptionValuesSource(
      new String[] {
        "OculusLayout.NO_STRETCH",
        "OculusLayout.STRETCH_ONLY_TO_ALIGN",
        "OculusLayout.ALIGNED_COMPONENT_SPACING",
        "OculusLayout.LOW_PRIORITY_ALIGNMENT_SPACE_STRETCHING",
        "OculusLayout.ALIGNMENT_SPACE_STRETCHING",
        "OculusLayout.CAN_BE_STRETCHED",
        "OculusLayout.WANT_STRETCHED"
      },
      new Integer[] {
        new Integer(0),
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4),
        new Integer(5),
        new Integer(6)
      }
    );
  
  /**
   * Maps box and grid-cell justification values 1 to 5 to constant names for generated code, so 3
   * becomes OculusLayout.CENTER; the export code writes no justification for certain values
   * depending on orientation.
   */
  public static final OptionValuesSource JUSTIFICATION_OPTIONS = new DefaultOptionValuesSource(
      new String[] {
        "OculusLayout.LEFT_JUSTIFY",
        "OculusLayout.RIGHT_JUSTIFY",
        "OculusLayout.CENTER",
        "OculusLayout.TOP_JUSTIFY",
        "OculusLayout.BOTTOM_JUSTIFY"
      },
      new Integer[] {
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4),
        new Integer(5)
      }
    );
  
  public LayoutEditorPane() {
    super(ComponentViewFactory.getInstance());
    selectionAdapter = new BuilderGlobalSelectionAdapter(this, null);
  }
  
  public void saveXml(File f) throws IOException {
    // The whole document is built as one string before the file is opened, so a failure while
    // building it leaves the existing file untouched.
    String output = getXMLString();
    FileWriter writer = new FileWriter(f);
    try {
      // FileWriter uses the platform default charset; the writer is closed in finally even when
      // write throws.
      writer.write(output);
    } finally {
      writer.close();
    }
  }
  
  /**
   * A file that is not XML, or not a layout, raises an IOException with the reason, as do I/O
   * errors; the caller reports it.
   */
  public void loadXml(File f) throws IOException {
    // Parse failures arrive as JDOMException and are rewrapped below with the file name; the
    // reader is closed before the parsed tree is applied.
    SAXBuilder builder = new SAXBuilder();
    // external entities are not resolved
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document root = null;
    FileReader reader = null;
    try {
      reader = new FileReader(f);
      root = builder.build(reader);
    } catch (JDOMException e) {
      throw new IOException("Unable to parse file " + f.toString() + ": " + e.getMessage());
    } finally {
      if (reader != null)
        reader.close();
    }
    
    try {
      // root is non-null here, because a failed build throws out of the method above; an
      // IllegalArgumentException from setLayoutFromXML becomes an IOException keeping only its
      // message, so callers handle one exception type.
      setLayoutFromXML(root);
    } catch (IllegalArgumentException e) {
      throw new IOException(e.getMessage());
    }
  }
  
  public void exportJavaSource(File f) throws IOException {
    CodeWriter out = new CodeWriter();
    
    // The class name is the file name without its last extension: MyPanel.java gives MyPanel,
    // while .java or a name with no dot is kept whole because dot must be above zero.
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    if (dot > 0)
      name = name.substring(0, dot);
    
    // Reset once before all writers, because the field declarations, the construction code and the
    // add calls each ask InspectableComponentMetaInfo for the same component's name, and the
    // generated code only compiles if these agree.
    InspectableComponentMetaInfo.resetNames();
    
    // The writers fill buffers 0 to 7 in this call order; writeHeader runs first because later
    // writers call copyIndent from its buffer 0, and writeMainMethod closes the class brace that
    // writeHeader opens.
    writeHeader(name, out);
    writeFieldDeclarations(name, out);
    writeConstructor(name, out);
    writeInitComponents(name, out);
    writeMainMethod(name, out);
    
    out.saveTo(f);
  }
  
  /**
   * Walks the component tree below the GUI root depth-first, reporting each
   * nested container on entry and exit and each other component in between.
   * The root itself is not reported.
   * @param visitor
   */
  public void traverseTree(LayoutTreeVisitor visitor) {
    // Passing false keeps the root itself out of the enter and exit events, while its children are
    // still walked.
    BuilderContainer bc = (BuilderContainer)super.getGUIRoot();
    traverseContainer(bc, visitor, false);
  }
  
  /**
   * Recurses in child order, so the visitor sees a pre-order walk; children that are neither
   * BuilderContainer nor BuilderComponent are skipped, and a child that is both is treated as a
   * container.
   */
  private void traverseContainer(BuilderContainer builderContainer, LayoutTreeVisitor visitor, boolean shouldFireEntering) {
    if (shouldFireEntering)
      visitor.enterContainer(builderContainer);
    Container container = (Container)builderContainer;
    int count = container.getComponentCount();
    for (int i = 0; i < count; i++) {
      Component c = container.getComponent(i);
      if (c instanceof BuilderContainer) {
        traverseContainer((BuilderContainer)c, visitor, true);
      } else if (c instanceof BuilderComponent) {
        visitor.visitComponent((BuilderComponent)c);
      }
    }
    if (shouldFireEntering)
      visitor.exitContainer(builderContainer);
  }
  
  /**
   * Returns an empty suffix unless at least one custom stretching value is zero or more. Otherwise
   * both the X and Y preferences are written, even if only one was customised. Example: X
   * preference 5 and Y preference 0 give ,OculusLayout.CAN_BE_STRETCHED,OculusLayout.NO_STRETCH,
   * which is appended inside the layout.add call.
   */
  private String stretchSuffix(ComponentView component) {
    int customXStretchPref = component.getCustomXStretching();
    int customYStretchPref = component.getCustomYStretching();
    if (customXStretchPref < 0 && customYStretchPref < 0)
      return "";
    else {
      int xStretchPref = component.getXPreference();
      int yStretchPref = component.getYPreference();
      String xStretchLabel = (String)STRETCH_OPTIONS.getLabelFor(new Integer(xStretchPref));
      String yStretchLabel = (String)STRETCH_OPTIONS.getLabelFor(new Integer(yStretchPref));
      return "," + xStretchLabel + "," + yStretchLabel;
    }
  }
  
  /**
   * Declares a protected field for each component whose construction cannot be inlined, in tree
   * order; inline components get no field because their constructor expression goes straight into
   * the add call.
   */
  public void writeFieldDeclarations(String name, CodeWriter out) {
    out.copyIndent(1, 0);
    out.pushBuffer(1);
    
    traverseTree(new LayoutTreeVisitor() {
      public void visitComponent(BuilderComponent c) {
        // Fillers, spaces and alignment points are not ComponentViews and need no field.
        if (!(c instanceof ComponentView))
          return;
        ComponentView componentView = (ComponentView)c;
        ComponentMetaInfo cmi = componentView.getComponentMetaInfo();
        if (!cmi.canInlineConstruction()) {
          String varName = InspectableComponentMetaInfo.nameForMetaInfo(cmi);
          out.writeLine("protected " + cmi.generateDeclaration(varName));
        }
      }
      public void enterContainer(BuilderContainer c) {}
      public void exitContainer(BuilderContainer c) {}
    });
    
    out.endCurrentLine();
    
    out.popBuffer();
  }
  
  /**
   * Emits up to three setter lines, one each for minimum, preferred and maximum size, and only
   * when width or height has a custom value of zero or more. The unset side is read from the
   * component's current size so that it keeps its value. Example: a custom minimum of 50 by -1 on
   * btn gives btn.setMinimumSize(new Dimension(50,btn.getMinimumSize().height));.
   */
  private void writeSizeConstraints(CodeWriter out, String varName, ComponentView componentView) {
    int customMinX = componentView.getCustomMinimumWidth();
    int customMinY = componentView.getCustomMinimumHeight();
    if (customMinX >= 0 || customMinY >= 0) {
      out.writeLine(varName + ".setMinimumSize(new Dimension(" 
                                + (customMinX >= 0 ? "" + customMinX : varName + ".getMinimumSize().width") + ","
                                + (customMinY >= 0 ? "" + customMinY : varName + ".getMinimumSize().height") 
                            + "));");
    }
    int customPreferredX = componentView.getCustomPreferredWidth();
    int customPreferredY = componentView.getCustomPreferredHeight();
    if (customPreferredX >= 0 || customPreferredY >= 0) {
      out.writeLine(varName + ".setPreferredSize(new Dimension(" 
                                + (customPreferredX >= 0 ? "" + customPreferredX : varName + ".getPreferredSize().width") + ","
                                + (customPreferredY >= 0 ? "" + customPreferredY : varName + ".getPreferredSize().height") 
                            + "));");
    }
    int customMaximumX = componentView.getCustomMaximumWidth();
    int customMaximumY = componentView.getCustomMaximumHeight();
    if (customMaximumX >= 0 || customMaximumY >= 0) {
      out.writeLine(varName + ".setMaximumSize(new Dimension(" 
                                + (customMaximumX >= 0 ? "" + customMaximumX : varName + ".getMaximumSize().width") + ","
                                + (customMaximumY >= 0 ? "" + customMaximumY : varName + ".getMaximumSize().height") 
                            + "));");
    }
  }
  
  /**
   * Writes initComponents across buffers 3 to 6: root settings, construction of non-inline
   * components and panes, the nesting and add calls, and finally the closing brace.
   */
  public void writeInitComponents(String name, CodeWriter out) {
    out.copyIndent(3, 0);
    out.pushBuffer(3);
    out.writeIndentedLine("private void initComponents() {", 1);
      // Every later generated statement goes through this helper variable.
      out.writeLine("OculusLayoutHelper layout = new OculusLayoutHelper(this);");
      // Set root box modifiers
      BuilderBox rootBox = (BuilderBox)getGUIRoot();
      int orientation = rootBox.getLayoutSize();
      int justification = rootBox.getBoxJustification();
      // Justification is written only when it is not CENTER (3) for orientation 0, and not
      // LEFT_JUSTIFY (1) or TOP_JUSTIFY (4) for orientation 1. Example: orientation 0 with
      // justification 2 writes layout.setJustification(OculusLayout.RIGHT_JUSTIFY);.
      if ((orientation == 0 && justification != 3) ||
          (orientation == 1 && justification != 1 && justification != 4)) {
        out.writeLine("layout.setJustification(" + JUSTIFICATION_OPTIONS.getLabelFor(new Integer(justification)) + ");");
      }
      // A colour is written only when the property, looked up by its name string, differs from its
      // default.
      if (!rootBox.hasDefaultValueFor("com.evsario.builder.builderbox.Background")) {
        out.writeLine("setBackground(" + FieldInfo.getJavaCodeValueForColor(rootBox.getBackground()) + ");");
      }
      if (!rootBox.hasDefaultValueFor("com.evsario.builder.builderbox.Foreground")) {
        out.writeLine("setForeground(" + FieldInfo.getJavaCodeValueForColor(rootBox.getForeground()) + ");");
      }
      out.endCurrentLine();
    out.popBuffer();
    
    // reset the containerNames map
    containerNames.clear();
    // Create non-inline components
    out.copyIndent(4, 3);
    // Second walk: constructs each non-inline component and each tabbed or split pane with
    // non-default properties, before any nesting code refers to them.
    out.pushBuffer(4);
    
    traverseTree(new LayoutTreeVisitor() {
      public void enterContainer(BuilderContainer c) {
        // A pane is recorded in containerNames only when its setup code is non-null; the third
        // walk then nests it by that variable instead of creating a new pane.
        if (c instanceof BuilderTabbedPane) {
          BuilderTabbedPane p = (BuilderTabbedPane)c;
          String containerName = InspectableComponentMetaInfo.nameForComponent(p);
          String code = tabbedPaneSetup(p, containerName);
          if (code != null) {
            out.writeLines(code);
            out.endCurrentLine();
            containerNames.put(c, containerName);
          }
        } else if (c instanceof BuilderSplitPane) {
          BuilderSplitPane p = (BuilderSplitPane)c;
          String containerName = InspectableComponentMetaInfo.nameForComponent(p);
          String code = splitPaneSetup(p, containerName);
          if (code != null) {
            out.writeLines(code);
            out.endCurrentLine();
            containerNames.put(c, containerName);
          }
        }
      }
      public void exitContainer(BuilderContainer c) {}
      public void visitComponent(BuilderComponent c) {
        if (c instanceof ComponentView) {
          ComponentMetaInfo cmi = ((ComponentView)c).getComponentMetaInfo();
          // Inline components are built inside their add call in the third walk, so only
          // non-inline ones are constructed here, each followed by its size constraints.
          if (!cmi.canInlineConstruction()) {
            String varName = InspectableComponentMetaInfo.nameForMetaInfo(cmi);
            String code = cmi.generateCode(varName, false, false);
            out.writeLines(code);
            
            writeSizeConstraints(out, varName, (ComponentView)c);
            out.endCurrentLine();
          }
        }
      }
    });
  
    out.popBuffer();
    
    out.copyIndent(5, 4);
    // Third walk: opens a block for each container, adds each leaf and closes blocks on exit; it
    // relies on containerNames filled by the walk above.
    out.pushBuffer(5);
    
    traverseTree(new LayoutTreeVisitor() {
      // boxes for which no nesting code was written
      Set deferredContainers = new HashSet(); 
      public void enterContainer(BuilderContainer c) {
        if (c instanceof BuilderBox) {
          BuilderBox bb = (BuilderBox)c;
          // A box that writeBoxCode did not nest opened no block, so it is remembered and its exit
          // writes nothing; its children are added to the enclosing container instead.
          if (!writeBoxCode(bb, out))
            deferredContainers.add(c);
        } else if (c instanceof BuilderGrid) {
          BuilderGrid bg = (BuilderGrid)c;
          writeGridCode(bg, out);
        } else if (c instanceof BuilderTabbedPane) {
          // No name means the pane had only default properties and no variable was created, so the
          // helper's own nestTabbedPane call is used.
          Object containerName = containerNames.get(c);
          if (containerName != null && containerName instanceof String)
            out.writeLine("layout.nestContainer(" + containerName + ");");
          else
            out.writeLine("layout.nestTabbedPane();");
          out.writeIndentedLine("{", 1);
        } else if (c instanceof BuilderSplitPane) {
          Object containerName = containerNames.get(c);
          if (containerName != null && containerName instanceof String)
            out.writeLine("layout.nestContainer(" + containerName + ");");
          else
            out.writeLine("layout.nestSplitPane(" + splitOrientation((BuilderSplitPane)c) + ");");
          out.writeIndentedLine("{", 1);
        } else {
          Log.warn("Internal Error: Unknown container type in component tree: " + c.getClass().getName());
        }
      }
      public void exitContainer(BuilderContainer c) {
        // Deferred boxes are removed on exit, so the set only holds boxes that are still being
        // walked.
        if (deferredContainers.contains(c)) {
          deferredContainers.remove(c);
          return;
        }
        // Matches the nest call and opening brace written for this container on entry.
        out.writeLine("layout.parent();");
        out.writeIndentedLine("}", -1);
      }
      public void visitComponent(BuilderComponent c) {
        if (c instanceof ComponentView) {
          ComponentView componentView = (ComponentView)c;
          ComponentMetaInfo cmi = componentView.getComponentMetaInfo();
          // The suffix goes after the closing parenthesis of any JScrollPane wrapper, so it is
          // passed to layout.add and not to the scroll pane.
          String stretching = stretchSuffix(componentView);
          String prefix = "";
          String suffix = "";
          if (componentView.getIsInScrollPane()) {
            prefix = "new JScrollPane(";
            suffix = ")";
          }
          
          // Non-inline components are added by the field name declared earlier; inline ones have
          // their construction expression generated in place.
          if (!cmi.canInlineConstruction()) {
            out.writeLine("layout.add(" 
                + prefix+ InspectableComponentMetaInfo.nameForMetaInfo(cmi)+ suffix + stretching + ");");
          } else {
            out.writeLine("layout.add(" 
                + prefix+ cmi.generateCode(InspectableComponentMetaInfo.nameForMetaInfo(cmi), true, false)+ suffix + stretching + ");");
          }
        } else if (c instanceof BuilderFillerSpace) {
          out.writeLine("layout.addFiller();");
        } else if (c instanceof BuilderAlignmentPoint) {
          out.writeLine("layout.addAlignmentPoint();");
        } else if (c instanceof BuilderSpace) { 
          // A space uses the short addSpace form only inside a NestedPanel whose layout size is 1
          // and whose width is 10, or whose layout size is 0 and whose height is 10; the other
          // dimension then gives the size. Example: with layout size 1, a 10 by 25 space gives
          // layout.addSpace(25);, while 12 by 25 gives layout.add(new Space(12,25));.
          BuilderSpace builderSpace = (BuilderSpace)c;
          int width = builderSpace.getCustomPreferredWidth();
          int height = builderSpace.getCustomPreferredHeight();
          boolean writeSpaceCode = false;
          Container parent = builderSpace.getParent();
          if (parent instanceof NestedPanel) {
            int layoutSize = ((NestedPanel)parent).getLayoutSize();
            if (
                (layoutSize == 1 && width == 10) ||
                (layoutSize == 0 && height == 10)
               ){
              int sizeInLayout = layoutSize == 1 ? height :width ;
              out.writeLine("layout.addSpace(" + sizeInLayout + ");");
              writeSpaceCode = true;
            }
          }
          if (!writeSpaceCode) {
            out.writeLine("layout.add(" + 
               "new Space(" + width + "," + height + ")" + 
                ");");
          }
        } else {
          Log.warn("Internal Error: Unknown component type in component tree: " + c.getClass().getName());
        }
      }
    });
    
    out.popBuffer();
    
    out.copyIndent(6, 5);
    out.pushBuffer(6);
      // Closes initComponents, which was opened in buffer 3.
      out.writeIndentedLine("}", -1);
    out.popBuffer();
  }
  
  /**
   * Writes a public no-argument constructor named after the exported file that only calls
   * initComponents.
   */
  public void writeConstructor(String name, CodeWriter out) {
    out.copyIndent(2, 0);
    out.pushBuffer(2);
    out.writeIndentedLine("public " + name + "() {", 1);
      out.writeLine("initComponents();");
    out.writeIndentedLine("}", -1);

    out.endCurrentLine();
    out.popBuffer();
  }
  
  /**
   * Writes a package comment line, wildcard imports for AWT, Swing and the layout package, and
   * opens the class as a subclass of OculusBox; that class brace stays open until writeMainMethod.
   */
  public void writeHeader(String name, CodeWriter out) {
    out.pushBuffer(0);
    out.writeLine("// package declaration here");
    out.endCurrentLine();
    out.writeLine("import java.awt.*;");
    out.writeLine("import java.awt.event.*;");
    out.writeLine("import javax.swing.*;");
    out.writeLine("import javax.swing.event.*;");
    out.writeLine("import javax.swing.border.*;");
    out.writeLine("import com.evsario.layout.*;");
    out.endCurrentLine();
   
    out.writeIndentedLine("public class " + name + " extends OculusBox {", 1);
    out.popBuffer();
  }
  
  /**
   * Appends a main method that shows the panel in a JFrame; the second closing brace ends the
   * class opened by writeHeader.
   */
  public void writeMainMethod(String name, CodeWriter out) {
    out.copyIndent(7, 0);
    out.pushBuffer(7);
    out.endCurrentLine();
    out.writeIndentedLine("public static void main(String[] args) throws Exception {", 1);
      out.writeLine("// insert your license # below to avoid unlicensed warning popups");
      out.writeLine("OculusLayout.setLicenseNumber(\"EVAL\");");
      out.writeLine("JFrame frame = new JFrame();");
      out.writeLine("frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);");
      out.writeLine(name + " pane = new " + name + "();");
      out.writeLine("frame.setContentPane(pane);");
      out.writeLine("frame.pack();");
      out.writeLine("frame.show();");
    out.writeIndentedLine("}", -1);
    out.writeIndentedLine("}", -1);
    out.popBuffer();
  }
  
  /**
   * Counts only direct children of the GUI root, so a root holding one empty box does not count as
   * empty.
   */
  public boolean hasNoComponents() {
    return ((Container)getGUIRoot()).getComponentCount() == 0;
  }

  /**
   * Writes the code that nests this box and returns true, or returns false
   * if no box is nested.
   * 
   * If the box sits in a BuilderGrid, the cell justification is written when
   * it differs from the default; if the box also has the grid's colours, an
   * empty box becomes a one-pixel space and a box with one component is not
   * nested at all. A box variable is only declared when both colours are set.
   * 
   * @param builderBox
   * @param out
   * @return whether a box was nested
   */
  public boolean writeBoxCode(BuilderBox builderBox, CodeWriter out) {
    // Stays true unless the box sits in a grid, has the grid's colours and has fewer than two
    // components.
    boolean nested = true;
    
    String nestMethod = "layout.nestBox(";
    
    // The parent type picks the nest call: a tab uses nestBoxAsTab with the tab's title, a split
    // pane uses nestBoxInSplitPane with the side, and a grid or any other parent keeps nestBox.
    if (builderBox.getParent() instanceof BuilderGrid) {
      int componentCount = builderBox.getComponentCount();
      Integer xJustification = builderBox.getGridCellXJustification();
      Integer yJustification = builderBox.getGridCellYJustification();
      // Grid cell justification is written unless X is LEFT_JUSTIFY (1) and Y is CENTER (3).
      // Example: X 2 with Y 3 writes
      // layout.setGridCellJustification(OculusLayout.RIGHT_JUSTIFY,OculusLayout.CENTER);.
      if (xJustification.intValue() != 1 ||
          yJustification.intValue() != 3) {
        
        out.writeLine("layout.setGridCellJustification(" 
            + JUSTIFICATION_OPTIONS.getLabelFor(xJustification) + "," 
            + JUSTIFICATION_OPTIONS.getLabelFor(yJustification) + ");");
      }
      // Colours are compared with null-safe equality. With one child, the box emits nothing and
      // the traversal adds that child straight into the grid cell; two or more children still need
      // the box.
      if (
           SwingUtils.equalsNullSafe(builderBox.getParent().getBackground(), builderBox.getBackground()) &&
           SwingUtils.equalsNullSafe(builderBox.getParent().getForeground(), builderBox.getForeground())
         ) {
        if (componentCount == 0) {
          out.writeLine("layout.addSpace(1);");
          nested = false;
        } else if (componentCount == 1) {
          nested = false;
        }
      }
    } else if (builderBox.getParent() instanceof BuilderTabbedPane) {
      BuilderTabbedPane tabs = (BuilderTabbedPane)builderBox.getParent();
      int index = tabs.indexOfComponent(builderBox);
      String title = tabs.getTitleAt(index);
      nestMethod = "layout.nestBoxAsTab(" + FieldInfo.getJavaCodeValue(title) + ",";
    } else if (builderBox.getParent() instanceof BuilderSplitPane) {
      BuilderSplitPane splits = (BuilderSplitPane)builderBox.getParent();
      boolean horizontalSplit;
      // Any orientation other than VERTICAL_SPLIT counts as horizontal, the same rule
      // splitOrientation uses.
      if (splits.getOrientation() == JSplitPane.VERTICAL_SPLIT)
        horizontalSplit = false;
      else
        horizontalSplit = true;
      Component leftComponent = splits.getLeftComponent();
      String orientation;
      // The box is compared with equals against the split pane's left component; any box that does
      // not match goes on the right or bottom side.
      if (builderBox.equals(leftComponent)) {
        if (horizontalSplit)
          orientation = "JSplitPane.LEFT";
        else
          orientation = "JSplitPane.TOP";
      } else {
        if (horizontalSplit)
          orientation = "JSplitPane.RIGHT";
        else
          orientation = "JSplitPane.BOTTOM";
      }
      nestMethod = "layout.nestBoxInSplitPane(" + orientation + ",";
    }
    if (nested) {
      StringBuffer nestCode = new StringBuffer();
      String overrideVarName = "";
      
      // colorsSet picks the output form: with 0 the nest call ends in a semicolon, with 1 the
      // single setter is chained onto it, and with 2 a box variable is declared and both setters
      // follow inside the block.
      int colorsSet = 0;
      if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Background"))
        colorsSet++;
      if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Foreground"))
        colorsSet++;
      if (colorsSet <= 1) {
        nestCode.append(nestMethod);
      } else {
        overrideVarName = InspectableComponentMetaInfo.nameForComponent(builderBox);
        // Example: a horizontal box with both colours set yields OculusBox name =
        // layout.nestBox(OculusLayout.HORIZONTAL); followed by two setter lines inside the block.
        nestCode.append("OculusBox " + overrideVarName + " = " + nestMethod);
      }
      int orientation = builderBox.getLayoutSize();
      int justification = builderBox.getBoxJustification();
      nestCode.append(orientation == 0 ? "OculusLayout.HORIZONTAL" : "OculusLayout.VERTICAL");
      // Same rule as for the root box: no justification argument for CENTER when the orientation
      // is 0, or for LEFT_JUSTIFY or TOP_JUSTIFY when it is 1.
      if ((orientation == 0 && justification != 3) ||
          (orientation == 1 && justification != 1 && justification != 4)) {
        nestCode.append("," + JUSTIFICATION_OPTIONS.getLabelFor(new Integer(justification)));
      }
      nestCode.append(")");
      if (colorsSet == 1) {
        // The chained setter string carries its own semicolon, so none is appended separately in
        // this branch.
        if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Background"))
          nestCode.append(".setBackground(" + FieldInfo.getJavaCodeValueForColor(builderBox.getBackground()) + ");");
        else if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Foreground"))
          nestCode.append(".setForeground(" + FieldInfo.getJavaCodeValueForColor(builderBox.getForeground()) + ");");
      } else {
        nestCode.append(";");
      }
      out.writeLine(nestCode.toString());
      out.writeIndentedLine("{", 1);
      if (colorsSet > 1) {
        if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Background"))
          out.writeLine(overrideVarName + ".setBackground(" + FieldInfo.getJavaCodeValueForColor(builderBox.getBackground()) + ");");
        if (!builderBox.hasDefaultValueFor("com.evsario.builder.builderbox.Foreground"))
          out.writeLine(overrideVarName + ".setForeground(" + FieldInfo.getJavaCodeValueForColor(builderBox.getForeground()) + ");");
      }
    }
    return nested;
  }
  
  /**
   * Each branch opens a block, so the matching exit writes layout.parent(); and the closing brace.
   * Colours follow the same zero, one or two rule as boxes, and an OculusGrid variable is declared
   * only when both are set.
   */
  public void writeGridCode(BuilderGrid builderGrid, CodeWriter out) {
    StringBuffer nestCode = new StringBuffer();
    int columns = builderGrid.getColumns();
    int rows = builderGrid.getRows();
    
    int colorsSet = 0;
    if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Background"))
      colorsSet++;
    if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Foreground"))
      colorsSet++;
    if (colorsSet <= 1) {
      // Columns come before rows in the generated call.
      nestCode.append("layout.nestGrid(" + columns + "," + rows + ")");
      if (colorsSet == 1) {
        if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Background"))
          nestCode.append(".setBackground(" + FieldInfo.getJavaCodeValueForColor(builderGrid.getBackground()) + ");");
        else if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Foreground"))
          nestCode.append(".setForeground(" + FieldInfo.getJavaCodeValueForColor(builderGrid.getForeground()) + ");");
      } else {
        nestCode.append(";");
      }
      out.writeLine(nestCode.toString());
      out.writeIndentedLine("{", 1);
    } else {
      String gridVarName = InspectableComponentMetaInfo.nameForComponent(builderGrid);
      out.writeLine("OculusGrid " + gridVarName + " = " + "layout.nestGrid(" + columns + "," + rows + ");");
      out.writeIndentedLine("{", 1);
      if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Background"))
        out.writeLine(gridVarName + ".setBackground(" + FieldInfo.getJavaCodeValueForColor(builderGrid.getBackground()) + ");");
      if (!builderGrid.hasDefaultValueFor("com.evsario.builder.buildergrid.Foreground"))
        out.writeLine(gridVarName + ".setForeground(" + FieldInfo.getJavaCodeValueForColor(builderGrid.getForeground()) + ");");
    }
  }
  
  /**
   * Returns the construction and colour code for a tabbed pane, or null when both colours are
   * default; in that case no variable is made and the third walk uses nestTabbedPane. The
   * declaration line is built first but dropped when nothing else is set.
   */
  public String tabbedPaneSetup(BuilderTabbedPane bp, String containerName) {
    StringBuffer generatedCode = new StringBuffer();
    boolean doit = false;
    generatedCode.append("JTabbedPane " + containerName + " = new JTabbedPane();\n");
    if (!bp.hasDefaultValueFor("com.evsario.builder.buildertabbedpane.Background")) {
      generatedCode.append(containerName + ".setBackground(" + FieldInfo.getJavaCodeValueForColor(bp.getBackground()) + ");\n");
      doit = true;
    }
    if (!bp.hasDefaultValueFor("com.evsario.builder.buildertabbedpane.Foreground")) {
      generatedCode.append(containerName + ".setForeground(" + FieldInfo.getJavaCodeValueForColor(bp.getForeground()) + ");\n");
      doit = true;
    }
    if (doit)
      return generatedCode.toString();
    else 
      return null;
  }
  
  /**
   * Follows the same pattern for a split pane over five properties. A single non-default property
   * keeps the whole block, including the constructor with its orientation, and null sends the
   * third walk to nestSplitPane.
   */
  public String splitPaneSetup(BuilderSplitPane p, String containerName) {
    StringBuffer generatedCode = new StringBuffer();
    boolean doit = false;
    generatedCode.append("JSplitPane " + containerName + " = new JSplitPane(" + splitOrientation(p) + ");\n");
    if (!p.hasDefaultValueFor("com.evsario.builder.buildersplitpane.Background")) {
      generatedCode.append(containerName + ".setBackground(" + FieldInfo.getJavaCodeValueForColor(p.getBackground()) + ");\n");
      doit = true;
    }
    if (!p.hasDefaultValueFor("com.evsario.builder.buildersplitpane.ContinuousLayoutBoolean")) {
      generatedCode.append(containerName + ".setContinuousLayout(" + p.isContinuousLayout() + ");\n");
      doit = true;
    }
    if (!p.hasDefaultValueFor("com.evsario.builder.buildersplitpane.OneTouchExpandableBoolean")) {
      generatedCode.append(containerName + ".setOneTouchExpandable(" + p.isOneTouchExpandable() + ");\n");
      doit = true;
    }
    if (!p.hasDefaultValueFor("com.evsario.builder.buildersplitpane.DividerSizeInteger")) {
      generatedCode.append(containerName + ".setDividerSize(" + p.getDividerSize() + ");\n");
      doit = true;
    }
    if (!p.hasDefaultValueFor("com.evsario.builder.buildersplitpane.ResizeWeightDouble")) {
      generatedCode.append(containerName + ".setResizeWeight(" + p.getResizeWeight() + ");\n");
      doit = true;
    }
    if (doit)
      return generatedCode.toString();
    else 
      return null;
  }
  
  public String splitOrientation(BuilderSplitPane p) {
    return p.getOrientation() == JSplitPane.VERTICAL_SPLIT ? "JSplitPane.VERTICAL_SPLIT" : "JSplitPane.HORIZONTAL_SPLIT";
  }
  
}

/*
 * Hosts an editable tree of builder components rooted at a single box, which the user rearranges
 * by drag and drop while design mode is on, and which can be saved to or restored from XML.
 * Components join the tree through creation helpers that register a drag-source controller and
 * this pane as mouse listener for each one, so toggling design mode can switch drag recognition
 * for all recorded components at once through the shared controller map. Drops arrive in
 * doDropAction, which either moves a component already in this pane, creates a built-in component
 * named in the transfer, or asks the factory to build one, and then hands placement to
 * placeComponent. Selection and design-mode changes are announced through the shared
 * property-change support, with selection events delivered on the Swing event thread.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.Log;
import com.evsario.jlib.Propertied;
import com.evsario.jlib.dnd.datatypes.ObjectReferenceDatum;
import com.evsario.jlib.dnd.datatypes.ObjectReferenceDatumImpl;
import com.evsario.jlib.dnd.datatypes.StringDatum;
import com.evsario.jlib.dnd.datatypes.TransferableDatum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import unnamed.UnexpectedStateException;
import unnamed.PluginMarker;
import unnamed.DragTransferProvider;
import unnamed.DropHandler;
import unnamed.SelectionClearable;
import unnamed.BuilderComponentFactory;
import unnamed.SourceTypeActions;
import unnamed.FlavorFlags;
import unnamed.DragSourceController;
import unnamed.BoxDropTarget;
import unnamed.DropLocation;
import unnamed.DatumTransferable;

/**
 * BuilderPane is able to build a GUI from other Components.
 */
public class BuilderPane extends JPanel
  implements DragTransferProvider, DropHandler, SelectionClearable, PluginMarker, MouseListener, Propertied {

  /**
   * SELECTION is the event identifier for all selection change events.
   * The old value will be the old selected node or null if none.
   * The new value will be the selected node or null if none.
   */
  public static final String SELECTION =
    "com.evsario.builder.BuilderPane.Selection";

  /**
    * DND_SOURCE_GUI_BUILDER string to identify the source type for our DnD protocol
    */
  public static final String DND_SOURCE_GUI_BUILDER = "com.evsario.builder.BuilderPane";

  /**
   * IS_IN_DESIGN_MODE is the event identifier for all changes to the design mode status
   */
  public static final String IS_IN_DESIGN_MODE =
    DND_SOURCE_GUI_BUILDER + ".DesignMode";

  /**
   * Shared counter read once per instance to give each pane its own nonce; the first pane gets 0,
   * the next 1, and so on.
   */
  public static int nextNonce = 0;
  public int nonce = nextNonce++;

  /**
   * Names accepted by createBuiltinComponent; a transfer in the add-built-in flavor carries one of
   * these strings to choose the component type to create.
   */
  public final static String BIC_FILLER_SPACE = "com.evsario.jlib.builder.FillerSpace";
  public final static String BIC_SPACE = "com.evsario.jlib.builder.Space";
  public final static String BIC_ALIGNMENT_POINT = "com.evsario.jlib.builder.AlignmentPoint";
  public final static String BIC_GRID = "com.evsario.jlib.builder.Grid";
  public final static String BIC_TABBED_PANE = "com.evsario.jlib.builder.TabbedPane";
  public final static String BIC_SPLIT_PANE = "com.evsario.jlib.builder.SplitPane";


  /**
   * The property changer
   */
  public PropertyChangeSupport propertyChanger = new PropertyChangeSupport(this);

  /** The default factory to create BuilderComponents with. */
  public BuilderComponentFactory factory;

  /** The root component of this builder. */
  public BuilderComponent root;

  /**
   * ID string associated with this BuilderPane
   */
  public final String thisURI = "com.evsario.jlib.builder.BuilderPane:" + nonce;

  /**
   * Starts false, so a new pane's drag recognizers are created disabled and clicks do not select
   * anything until setDesignMode(true) is called.
   */
  public boolean isInDesignMode = false;

  /**
   * Holds at most one component, which is kept flagged as selected in the builder;
   * setSelectedComponent is the only method in this class that assigns it.
   */
  public BuilderComponent selectedComponent = null;

  /** Map to hold the DragSourceControllers we've set up on each component */
  public HashMap componentDragSources = new HashMap();

  /**
   * Counts boxes made through createBox over the life of the pane; nothing in this class resets
   * it, not even loading a layout from XML.
   */
  public int boxIndex = 0;

  public BuilderComponent getSelectedComponent() {
    return selectedComponent;
  }

  /**
   * setSelectedComponent sets which component, if any, is currently selected.
   * If set to null, no components are selected.
   */
  public void setSelectedComponent(BuilderComponent newSelectedComponent) {
    // Components outside this pane are ignored with no event, while null is always accepted and
    // clears the selection. Example: passing a component that sits in a different BuilderPane
    // leaves the current selection untouched.
    if ((newSelectedComponent == null) || this.isAncestorOf((Component) newSelectedComponent)) {
      BuilderComponent oldSelectedComponent = selectedComponent;
      // The old selection is unflagged before the new one is flagged, so passing the current
      // component again leaves it flagged rather than cleared.
      if (selectedComponent != null) {
        selectedComponent.setSelectedInBuilder(false);
      }
      selectedComponent = newSelectedComponent;
      if (selectedComponent != null) {
        selectedComponent.setSelectedInBuilder(true);
      }
      // PropertyChangeSupport drops events whose old and new values are equal and non-null, so
      // reselecting the current component reaches no listener.
      fireSelectionChange(oldSelectedComponent, selectedComponent);
    }
  }

  /**
   * Reached through the listener that hookupDNDOnComponent adds to each prepared component, so the
   * event source is the clicked builder component itself; outside design mode clicks are ignored.
   */
  public void mouseClicked(MouseEvent e) {
    if (this.getDesignMode()) {
      if (e.getComponent() instanceof BuilderComponent) {
        setSelectedComponent((BuilderComponent)e.getComponent());
      }
    }
  }
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}

  /**
   * @return The root node in the DnD GUI Builder.
   */
  public BuilderComponent getGUIRoot() {
    return root;
  }

  /**
   * Returns whether the GUI is currently designable-mode or not.
   * @return true if this BuilderPane is in design mode; otherwise false
   */
  public boolean getDesignMode() {
    return isInDesignMode;
  }

  /**
   * Sets whether or not this BuilderPane is in design mode.
   */
  public void setDesignMode(boolean newMode) {
    // Setting the mode it already has does nothing: no event fires and the recognizers are not
    // touched.
    if (isInDesignMode != newMode) {
      if (!newMode) {
        // Selection is cleared while the old mode is still recorded, so leaving design mode does
        // not leave a component flagged as selected.
        setSelectedComponent(null);
      }
      isInDesignMode = newMode;

      // Propagate the change to the root node
      root.setDesignMode(isInDesignMode);

      // Handle event subscription/unsubscription
      dragEnableAllComponents(isInDesignMode);

      // Fire a property change to update listeners
      propertyChanger.firePropertyChange(IS_IN_DESIGN_MODE, !newMode ? Boolean.TRUE : Boolean.FALSE, newMode ? Boolean.TRUE : Boolean.FALSE);
    }
  }

  /**
   * Private method to enable/disable event subscription on all child components
   */
  private void dragEnableAllComponents(boolean enable) {
    // Walks the controllers recorded by hookupDNDOnComponent; components prepared before the last
    // setLayoutFromXML are no longer in the map, because that method clears it.
    for (Iterator iter = componentDragSources.values().iterator(); iter.hasNext();) {
      DragSourceController dsc = (DragSourceController) iter.next();
      dsc.setRecognizerEnabled(enable);
    }
  }

  /**
   * Private procedure to set up the DnD sources and mouse listeners to "prepare" the specified
   * component to be included in the display of this BuilderComponent.
   *
   * Maintain references to the DragSourceControllers in a map so we can reference them later
   * to turn on/off the DnD operations.
   */
  private void prepareComponentForInclusionInPane(BuilderComponent comp) {

    // Drag support and the click listener are attached before the component's own design mode is
    // synced, so a component prepared during design mode can be dragged and selected at once.
    hookupDNDOnComponent((Component)comp);

    comp.setDesignMode(isInDesignMode);
  }

  private void hookupDNDOnComponent(Component comp) {

    // Keep the controller so drag recognition can be switched on and off later.
    DragSourceController dndsrc = new DragSourceController(comp, this);
    // Keyed by the component itself; preparing the same component twice replaces its earlier map
    // entry.
    componentDragSources.put(comp, dndsrc);
    // The recognizer mirrors the current mode, so a component added while not designing cannot
    // start a drag until design mode is turned on.
    dndsrc.setRecognizerEnabled(isInDesignMode);

    // keep up on the components for mouse clicks
    comp.addMouseListener(this);
  }

  /**
   * Builds a box on the given BoxLayout axis, prepares it, and constructs a BoxDropTarget for it
   * with this pane passed in; the returned target object is not kept here.
   */
  private BuilderBox createBox(int orientation, boolean isRoot) {

    BuilderBox box = new BuilderBox(orientation, isRoot);

    prepareComponentForInclusionInPane(box);

    new BoxDropTarget(box, this);

    boxIndex++;

    if (boxIndex > 2) {
    }
    return box;
  }

  private BuilderFillerSpace createFillerSpace() {
    BuilderFillerSpace filler = new BuilderFillerSpace();

    prepareComponentForInclusionInPane(filler);

    return filler;
  }

  private BuilderAlignmentPoint createAlignmentPoint() {
    BuilderAlignmentPoint bfs = new BuilderAlignmentPoint();

    prepareComponentForInclusionInPane(bfs);

    return bfs;
  }

  /**
   * Walks up the AWT parent chain starting from the node's parent, so the node itself is not
   * tested; returns null when no BuilderPane encloses it.
   */
  public static BuilderPane getBuilderPane(BuilderComponent node) {
    Component parent = ((Component)node).getParent();
    while ( (parent != null) && !(parent instanceof BuilderPane)) {
      parent = parent.getParent();
    }
    return (BuilderPane) parent;
  }

  /**
   * Does nothing when the container is not inside this pane; otherwise the filler is appended at
   * the end, then revalidate and repaint relay out and redraw the container.
   */
  public void addFillerSpace(BuilderContainer container) {
    if (this.isAncestorOf((Component) container)) {
      BuilderFillerSpace bfs = createFillerSpace();
      JComponent realcontainer = (JComponent)container;
      realcontainer.add(bfs);
      realcontainer.revalidate();
      realcontainer.repaint();
    }
  }

  /**
   * These helpers build the component without preparing it; addComponentToContainer prepares it
   * and appends it to the selected container or the root. The grid starts at 3 by 3.
   */
  public void addTabbedPane() {
    addComponentToSelectedContainer(new BuilderTabbedPane(this));
  }

  public void addSplitPane() {
    addComponentToSelectedContainer(new BuilderSplitPane(this));
  }

  public void addGrid() {
    addComponentToSelectedContainer(new BuilderGrid(this, 3, 3));
  }

  public void addSpace() {
    addComponentToSelectedContainer(new BuilderSpace());
  }

  public void addSpace(BuilderContainer container) {
    addComponentToContainer(new BuilderSpace(), container);
  }

  /**
   * Add the specified new component into the currently selected container in the builder panel.
   */
  public void addComponentToSelectedContainer(BuilderComponent component) {
    // If the user has selected a component that is a container, then add the new component to it.
    // Otherwise add it to the root container.

    BuilderComponent selectedComponent = getSelectedComponent();
    // A selected leaf and no selection both fall back to the root box, so the new component is
    // appended there.
    if ((selectedComponent == null) || !(selectedComponent instanceof BuilderContainer)) {
      selectedComponent = root;
    }
    addComponentToContainer(component, (BuilderContainer) selectedComponent);
  }

  /**
   * Add the new component to the specified container.
   */
  public void addComponentToContainer(BuilderComponent component, BuilderContainer container) {
    // Containers outside this pane are skipped silently; the component is prepared only after this
    // check, so a rejected component gets no drag controller.
    if (this.isAncestorOf((Component) container)) {
      JComponent realcontainer = (JComponent)container;
      Component realcomponent = (Component)component;

      prepareComponentForInclusionInPane(component);

      realcontainer.add(realcomponent);
      realcontainer.revalidate();
      realcontainer.repaint();
    }
  }

  // *****************************************************************************
  // Method implementations for the DragTransferProvider interface
  // *****************************************************************************

  public Transferable getTransferable(Object node, Point buttonClick, DragGestureEvent dge) {

    // return immediately if we aren't in DnD mode
    if (!isInDesignMode) {
      // Returning null declines the drag while not designing.
      return null;
    }

    // Wraps a reference to the dragged component itself and tags it with this pane's source type
    // and thisURI, which doDropAction compares to reject references coming from another pane.
    BuilderComponentReferenceDatum datum = new BuilderComponentReferenceDatum((BuilderComponent) node);
    return new DatumTransferable(datum, DND_SOURCE_GUI_BUILDER, thisURI, null);
  }

  /**
   * Inserts newComp relative to the child at indexInParent. Cases 1 and 2 wrap that child and
   * newComp in a new box on the other axis, case 3 inserts beside it, and any other value throws.
   * Example: in an X_AXIS box, case 2 at index 1 replaces child 1 with a Y_AXIS box holding the
   * old child at index 0 and newComp at index 1.
   */
  public void placeComponent(BuilderComponent newComp, BuilderBox parent, int indexInParent, int positionRelativeToTargetNode) {

    switch (positionRelativeToTargetNode) {
      case 1: {
        // New component gets inserted BEFORE targetnode in parentnode

        // create a new node of the opposite orientation from the target node parent
        BuilderBox newBox = createBox(parent.getLayoutSize() == BoxLayout.X_AXIS ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS, true);
        // The wrapper box takes the parent's background and foreground colours.
        newBox.setBackground(parent.getBackground());
        newBox.setForeground(parent.getForeground());

        // The occupant is read before removal because remove shifts later children down, after
        // which indexInParent would refer to a different component.
        Component oldCurrentOccupant = parent.getComponent(indexInParent);

        // replace the old component with the new box
        parent.remove(indexInParent);

        newBox.add((Component) newComp, 0);

        newBox.add(oldCurrentOccupant, 1);

        // Putting the wrapper back at the same index keeps the parent's sibling order. Example:
        // children A, B, C with target index 1 become A, new box, C.
        parent.add(newBox, indexInParent);
        break;
      }

      case 2: {
        // New component gets inserted AFTER targetnode in parentnode

        // create a new node of the opposite orientation from the target node parent
        BuilderBox newBox = createBox(parent.getLayoutSize() == BoxLayout.X_AXIS ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS, true);
        newBox.setBackground(parent.getBackground());
        newBox.setForeground(parent.getForeground());

        Component oldCurrentOccupant = parent.getComponent(indexInParent);

        // replace the old component with the new box
        parent.remove(indexInParent);

        newBox.add(oldCurrentOccupant, 0);

        newBox.add((Component) newComp, 1);

        parent.add(newBox, indexInParent);
        break;
      }

      case 3: {
        // New component gets inserted at same level as targetnode in parentnode
        parent.add((Component) newComp, indexInParent);
        break;
      }

      // Any value other than 1, 2 or 3 is rejected before this method changes the tree.
      default: {
        throw new UnexpectedStateException("Illegal positionRelativeToTargetNode value: " + positionRelativeToTargetNode);
      }
    }

    // Only the target parent is relaid out here; for a move, doDropAction handles the source
    // parent.
    parent.revalidate();
    parent.repaint();
  }

  /**
   * Delegates to the factory; a null result is passed back unprepared, and callers then place
   * nothing.
   */
  public BuilderComponent createComponent(DataFlavor flavor, Transferable transferable, String sourceClass, String sourceURI) {

    BuilderComponent node = factory.createComponentFromTransfer(flavor, transferable);

    if (node != null) {
      // Checked before preparing because prepareComponentForInclusionInPane casts the node to
      // Component.
      Log.assertMessage("ComponentFactory.createComponent must return Component instance", node instanceof Component);

      prepareComponentForInclusionInPane(node);
    }

    return node;
  }

  private BuilderGrid createGrid(int width, int height) {
    BuilderGrid node = new BuilderGrid(this, width, height);

    prepareComponentForInclusionInPane(node);

    return node;
  }

  private BuilderTabbedPane createTabbedPane() {
    BuilderTabbedPane node = new BuilderTabbedPane(this);

    prepareComponentForInclusionInPane(node);

    return node;
  }

  private BuilderSplitPane createSplitPane() {
    BuilderSplitPane node = new BuilderSplitPane(this);

    prepareComponentForInclusionInPane(node);

    return node;
  }

  /**
   * Compares the name with each BIC_ constant; BIC_SPACE is built inline and then prepared, grids
   * start at 3 by 3, and an unknown name logs a warning and returns null.
   */
  public BuilderComponent createBuiltinComponent(String componentClass) {
    BuilderComponent component = null;

    if (componentClass.equals(BIC_FILLER_SPACE)) {
      component = createFillerSpace();
    }
    else if (componentClass.equals(BIC_ALIGNMENT_POINT)) {
      component = createAlignmentPoint();
    }
    else if (componentClass.equals(BIC_SPACE)) {
      component = new BuilderSpace();

      prepareComponentForInclusionInPane(component);
    }
    else if (componentClass.equals(BIC_GRID)) {
      component = createGrid(3, 3);
    }
    else if (componentClass.equals(BIC_TABBED_PANE)) {
      component = createTabbedPane();
    }
    else if (componentClass.equals(BIC_SPLIT_PANE)) {
      component = createSplitPane();
    }
    else {
      Log.warn("Unrecognized built-in component type: " + componentClass);
    }

    return component;
  }

  /**
   * Compares children by identity rather than equals, and returns -1 when child is not a direct
   * child of parent.
   */
  public static int indexOfComponent(Container parent, Component child) {

    int pcnt = parent.getComponentCount();
    for (int i = 0; i < pcnt; i++) {
      if (parent.getComponent(i) == child) {
        return i;
      }
    }

    // If we get to this point, something is fishy!!
    return -1;
  }

  // *****************************************************************************
  // Method implementations for the DropHandler interface
  // *****************************************************************************

  public boolean doDropAction(int proposedAction, DataFlavor chosenFlavor, String sourceType, String sourceURI, Object dropLocation, int positionRelativeToTargetNode, Transferable transferable, DropTargetDropEvent dropEvent) {

    // return immediately if we aren't in DnD mode
    if (!isInDesignMode) {
      // Outside design mode every drop is refused.
      return false;
    }

    // The component reference flavor means a move within this pane; a reference stamped with
    // another pane's thisURI is refused.
    if (chosenFlavor.equals(BuilderComponentReferenceDatum.BUILDER_COMPONENT_REFERENCE_FLAVOR)) {
      if (!sourceURI.equals(thisURI)) {
        Log.warn("Drop received with illegal sourceURI " + sourceURI);
        return false;
      }

      BuilderComponent parentNode = null;
      DropLocation targetLocation = (DropLocation)dropLocation;

      BuilderComponentReferenceDatum objectRef;
      try {
        objectRef = (BuilderComponentReferenceDatum)transferable.getTransferData(BuilderComponentReferenceDatum.BUILDER_COMPONENT_REFERENCE_FLAVOR);
      }
      catch (Exception ex) {
        Log.warn(ex);
        return false;
      }
      // rmvNode is the live component being moved, resolved from the reference that the drag
      // carried.
      BuilderComponent rmvNode = (BuilderComponent) objectRef.getObject();

      //Trap error for moving container into itself
      if ((rmvNode instanceof Container) && ((Container) rmvNode).isAncestorOf((Component)targetLocation.node)
        || (rmvNode == targetLocation.node)) {

        // Refused when the target box is the dragged component itself or lies anywhere inside it.
        Log.warn("Cannot drag parent container into its own descendent");
        return false;
      }

      // need to get the index of the node to remove
      JComponent rmvNodeParent = (JComponent) ((Component) rmvNode).getParent();
      // The position is read before removal so the target index can be corrected below.
      int rmvNodeIndex = indexOfComponent(rmvNodeParent, (Component)rmvNode);

      // Removing a child from the target box shifts later children left, so a target index past it
      // must drop by one. Example: moving child 1 to index 3 of the same box makes the target
      // index 2 after removal. An equal index is a drop onto the component's own slot and is
      // refused.
      if ((rmvNodeParent == targetLocation.node) && (rmvNodeIndex < targetLocation.index)) {
        targetLocation.index--;
      }
      else if ((rmvNodeParent == targetLocation.node) && (rmvNodeIndex == targetLocation.index)) {
        Log.warn("Cannot place component next to itself");
        return false;
      }
      // From here until placeComponent reinserts it, the dragged component has no parent.
      rmvNodeParent.remove((Component)rmvNode);

      rmvNodeParent.revalidate();

      // Now add the node into the target location
      placeComponent(rmvNode, (BuilderBox) targetLocation.node, targetLocation.index, positionRelativeToTargetNode);

      targetLocation.node.revalidate();

      // What remains in the old parent decides whether that box is collapsed.
      int cnt = rmvNodeParent.getComponentCount();
      JComponent grandpa = (JComponent) rmvNodeParent.getParent();

      //Dn't remove the root box and dn't remove any root node.
      if ( !(
      ((cnt == 0 || cnt == 1) && rmvNodeParent != root) &&
      !(rmvNodeParent instanceof BuilderBox && ((BuilderBox) rmvNodeParent).getIsARoot())
      )
      ) {
        // Reached when the old parent keeps two or more children, is the root, or is a box flagged
        // as a root; it only needs a repaint.
        rmvNodeParent.repaint();
      }
      else {
        //Find the index of the component to remove in the grandpa.
        int grandpasKidIndex = indexOfComponent(grandpa, rmvNodeParent);
        // Otherwise the old parent, left with zero or one child, is removed from its own parent,
        // and a single remaining child takes its place at the same index. Example: if the old box
        // sat at index 2 and kept one child, that child becomes index 2 of the grandparent.
        Component trueChild = null;
        if (cnt == 1) { // Only 1 kid...
          trueChild = rmvNodeParent.getComponent(0);
        }
        grandpa.remove(rmvNodeParent);
        if (trueChild != null) {
          grandpa.add(trueChild, grandpasKidIndex);
        }
        grandpa.revalidate();
        grandpa.repaint();
      }

    }
    else if (chosenFlavor.equals(AddBuiltinComponentDatum.ADD_BUILTIN_COMPONENT_FLAVOR)) {
      // Built-in drop: the transfer carries the name of a BIC_ constant, and the created component
      // is placed without the move checks used above.
      DropLocation targetLocation = (DropLocation)dropLocation;

      StringDatum objectRef;
      try {
        objectRef = (AddBuiltinComponentDatum)transferable.getTransferData(AddBuiltinComponentDatum.ADD_BUILTIN_COMPONENT_FLAVOR);
      }
      catch (Exception ex) {
        Log.warn(ex);
        return false;
      }

      BuilderComponent newNode = createBuiltinComponent(objectRef.getString());
      if (newNode != null) {
        // Only grids take the target box's colours.
        if (newNode instanceof BuilderGrid) {
          ((BuilderGrid) newNode).setBackground(targetLocation.node.getBackground());
          ((BuilderGrid) newNode).setForeground(targetLocation.node.getForeground());
        }
        placeComponent(newNode, (BuilderBox) targetLocation.node, targetLocation.index, positionRelativeToTargetNode);
      }

    }

    else { // It was an external source component
      // Any other flavor goes to the factory through createComponent, and nothing is placed when
      // it returns null.
      DropLocation targetLocation = (DropLocation)dropLocation;

      BuilderComponent newNode = createComponent(chosenFlavor, transferable, sourceType, sourceURI);

      if (newNode != null) {
        placeComponent(newNode, (BuilderBox) targetLocation.node, targetLocation.index, positionRelativeToTargetNode);
      }
    }

    // Reached on each path that did not return false earlier, including when no component could be
    // created.
    return true;

  }

  /**
   * Called by the DropTarget to give us feedback on whether the source
   *  component can be dropped at the specified location and, if so, what
   *  operation is suggested.
   */
  public int getActionForProposedDrop(int proposedAction, DataFlavor chosenFlavor, String sourceType, String sourceURI, Object dropLocation, int positionRelativeToTargetNode, DropTargetEvent e, Transferable transferable) {

    // return immediately if we aren't in DnD mode
    if (!isInDesignMode) {
      // Outside design mode the answer is 1, the same value returned below for a disallowed move.
      return 1;
    }

    // Same-pane component references get the same containment test that doDropAction applies on
    // drop, so the refusal shows while dragging.
    if (
      chosenFlavor.equals(BuilderComponentReferenceDatum.BUILDER_COMPONENT_REFERENCE_FLAVOR) &&
      sourceURI.equals(thisURI)) {

      DropLocation proposedTargetLocation = (DropLocation) dropLocation;

      BuilderComponentReferenceDatum objectRef;
      try {
        objectRef = (BuilderComponentReferenceDatum)transferable.getTransferData(BuilderComponentReferenceDatum.BUILDER_COMPONENT_REFERENCE_FLAVOR);
      }
      catch (Exception ex) {
        Log.warn(ex);
        // A transfer that cannot be read is answered with 1, as for a disallowed move.
        return 1;
      }
      Component candidateTargetNode = (Component)(BuilderComponent)objectRef.getObject();

      // Check for illegal operation - trying to move a container into one of its own Children.
      if ( ((candidateTargetNode instanceof Container) && (((Container) candidateTargetNode).isAncestorOf((Component)proposedTargetLocation.node))) ||
          (candidateTargetNode == proposedTargetLocation.node)
          )
      {
        // This is not allowed
        return 1;
      }
      else {
        // Accept dropping the component here.
        return 8;
      }
    }
    else if (chosenFlavor.equals(AddBuiltinComponentDatum.ADD_BUILTIN_COMPONENT_FLAVOR)) {
      // Built-in component drops are answered with 2 whatever the drop location.
      return 2;
    }
    else { // This came from the DataSourcePanel or an external source
      // Any other flavor, including a component reference from a different pane, is left to the
      // factory to judge.
      return factory.getDropAction(proposedAction, chosenFlavor, sourceType, sourceURI, e, transferable);

    }
  }


  /**
   * This pane's own source-type entry, placed after the factory's entries by
   * getSourceTypeAllowedActions.
   */
  public SourceTypeActions[] theSourceTypeAllowedActions = {
    new SourceTypeActions(DND_SOURCE_GUI_BUILDER, 10)
  };
  /**
   * Combined array reused between calls; it is reallocated only when null or when its length no
   * longer equals the factory's count plus this pane's count.
   */
  public SourceTypeActions[] theCachedSourceTypeAllowedActions = null;
  /**
   * Flavors this pane handles itself; getDataFlavorAllowedActions places them after the factory's
   * flavors.
   */
  public FlavorFlags[] theDataFlavorAllowedActions = {
    new FlavorFlags(BuilderComponentReferenceDatum.BUILDER_COMPONENT_REFERENCE_FLAVOR, 10),
    new FlavorFlags(AddBuiltinComponentDatum.ADD_BUILTIN_COMPONENT_FLAVOR, 2)
  };

  public FlavorFlags[] theCachedDataFlavorAllowedActions = null;

  /**
   * Fetches the factory's entries on each call and writes them into the front of the cached array,
   * leaving this pane's entries at the tail. Example: with two factory entries the result has
   * length 3, factory entries at 0 and 1 and DND_SOURCE_GUI_BUILDER at 2. Callers get the cached
   * array itself, so the next call overwrites its front.
   */
  public SourceTypeActions[] getSourceTypeAllowedActions() {
    SourceTypeActions[] factoryFlags = factory.getSourceTypeActions();
    if (theCachedSourceTypeAllowedActions == null || factoryFlags.length + theSourceTypeAllowedActions.length != theCachedSourceTypeAllowedActions.length) {
      int tlen = factoryFlags.length + theSourceTypeAllowedActions.length;
      theCachedSourceTypeAllowedActions = new SourceTypeActions[tlen];
      for (int i = factoryFlags.length; i < tlen; i++) {
        theCachedSourceTypeAllowedActions[i] = theSourceTypeAllowedActions[i - factoryFlags.length];
      }
    }
    for (int i = 0; i < factoryFlags.length; i++) {
      theCachedSourceTypeAllowedActions[i] = factoryFlags[i];
    }

    return theCachedSourceTypeAllowedActions;
  }

  /**
   * Same scheme as getSourceTypeAllowedActions: factory flavors first, then the component
   * reference and built-in flavors. Example: with one factory flavor the array has length 3 and
   * the component reference flavor sits at index 1.
   */
  public FlavorFlags[] getDataFlavorAllowedActions() {
    FlavorFlags[] factoryFlags = factory.getDataFlavorActions();
    if (theCachedDataFlavorAllowedActions == null || factoryFlags.length + theDataFlavorAllowedActions.length != theCachedDataFlavorAllowedActions.length) {
      int tlen = factoryFlags.length + theDataFlavorAllowedActions.length;
      theCachedDataFlavorAllowedActions = new FlavorFlags[tlen];
      for (int i = factoryFlags.length; i < tlen; i++) {
        theCachedDataFlavorAllowedActions[i] = theDataFlavorAllowedActions[i - factoryFlags.length];
      }
    }
    for (int i = 0; i < factoryFlags.length; i++) {
      theCachedDataFlavorAllowedActions[i] = factoryFlags[i];
    }

    return theCachedDataFlavorAllowedActions;
  }


  /**
   * Unflags the current selection and fires a SELECTION event whose new value is null.
   */
  public void clearSelection() {
    setSelectedComponent(null);
  }

  // *****************************************************************************
  // XML Serialization methods
  // *****************************************************************************

  public String getRootXMLNodeName() {
    // Name the root element must carry; getRootContainerXMLNode throws for documents whose root
    // has any other name.
    return("OculusGUIBuilder");
  }

  /**
   * Puts the serialized root container as the only child of the root element, the shape
   * getRootContainerXMLNode reads back.
   */
  public Element createRootXMLNode(Element container) {
    Element root = new Element(getRootXMLNodeName());
    root.addContent(container);
    return(root);
  }

  public Element getRootContainerXMLNode(Document xml) {
    Element root = xml.getRootElement();
    if (!root.getName().equals(getRootXMLNodeName())) {
      throw new IllegalArgumentException("Invalid XML Document for " + getRootXMLNodeName() + ".  Root node of wrong type.");
    }

    // Only the first child is taken as the root container and later ones are ignored; an empty
    // root yields null, which setLayoutFromXML treats as an empty layout.
    List children = root.getChildren();

    if (children != null && children.size() > 0) {
      return((Element)children.get(0));
    }

    return(null);
  }

  public Document getXML() {
    Element container = this.root.getXML();
    return(new Document(createRootXMLNode(container)));
  }

  public String getXMLString() {
    return(new XMLOutputter().outputString(getXML()));
  }

  private static String getXMLString(Element element) {
    return(new XMLOutputter().outputString(element));
  }

  public void setLayoutFromXML(Document xml)
  {
    // A wrong root element name throws here before anything is removed, so a rejected document
    // leaves the current layout in place.
    Element container = getRootContainerXMLNode(xml);
    Log.debug("Setting layout from " + (container == null ? "empty" : "non-empty") + " xml", 50);

    if (container != null) {
      Log.debug("Setting layout from XML: " + getXMLString(container));
    }

    // Old components and their controller map entries are dropped before the new tree is built.
    this.removeAll();
    componentDragSources.clear();

    // If container is null, default to a horizontal box...
    if (container != null) {
      // Only the root node is built here; its children come from createComponentsFromXML after the
      // root has been added to the pane.
      this.root = createComponent(container);
    }
    else {
      // A missing container gives an empty horizontal box as root, the same shape the constructor
      // starts with.
      this.root = createBox(BoxLayout.X_AXIS, true);
    }

    // The root flag keeps doDropAction from collapsing this box when it empties.
    if (this.root instanceof BuilderBox) {
      ((BuilderBox) this.root).setIsARoot(true);
    }
    Log.assertMessage("Root element must be BuilderContainer", (this.root != null) && (this.root instanceof BuilderContainer));

    this.add((Component)this.root,BorderLayout.CENTER);

    if (container != null) {
      // This will populate root
      createComponentsFromXML((Container) this.root, container);
    }
    this.revalidate();
    this.repaint();
  }

  /**
   * Parse errors are only logged, and the current layout then stays as it was.
   */
  public void setLayoutFromXML(String xml) {
    SAXBuilder builder = new SAXBuilder();
    // Never resolve external entities or DTDs referenced by the layout
    builder.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        // Each external entity or DTD is answered with an empty stream instead of being fetched.
        return new InputSource(new StringReader(""));
      }
    });
    Document doc = null;
    try {
      doc = builder.build(new StringReader(xml));
    }
    catch (JDOMException e) {
      Log.warn(e);
    }
    catch (IOException e) {
      Log.warn(e);
    }
    if (doc != null) {
      setLayoutFromXML(doc);
    }
  }

  /**
   * Builds the children of xml into parent, placing each according to the kind of parent, and
   * recurses into each created container with its own element.
   */
  public void createComponentsFromXML(Container parent, Element xml)
  {
    List kids = xml.getChildren();
    for (Iterator iterator = kids.iterator(); iterator.hasNext(); ) {
      Element xmskid = (Element)iterator.next();

      BuilderComponent newNode = null;
      if (parent instanceof BuilderGrid) {
        // Need to get the location of the node in the grid
        try {
          // Grid children are not created: the grid's getComponentAt result for the column and row
          // is initialized as a box and used as newNode. A non-numeric row or column logs a
          // warning, leaves newNode null, and the element is then reported as unrecognized.
          String row = xmskid.getAttributeValue(BuilderGrid.ATTR_ROW);
          String col = xmskid.getAttributeValue(BuilderGrid.ATTR_COL);
          int rowInt = Integer.parseInt(row);
          int colInt = Integer.parseInt(col);
          newNode = (BuilderComponent) ((BuilderGrid) parent).getComponentAt(colInt, rowInt);
          ((BuilderBox) newNode).initializeFromXML(xmskid);
        }
        catch (NumberFormatException ex1) {
          Log.warn(ex1);
        }
      }
      else if (parent instanceof BuilderTabbedPane) {
        newNode = null;
        // Each tab child is flagged as a root when it is a box and is added under the name in its
        // tab attribute.
        String tabName = xmskid.getAttributeValue(BuilderTabbedPane.ATTR_TABNAME);

        newNode = createComponent(xmskid);

        if (newNode != null) {
          Log.debug("Adding tab " + tabName + ": " + xmskid.getName());
          if (newNode instanceof BuilderBox) {
            ((BuilderBox) newNode).setIsARoot(true);
          }
          ((BuilderTabbedPane) parent).add(tabName, (Component) newNode);
        }
      }
      else if (parent instanceof BuilderSplitPane) {
        newNode = null;
        // Only the left and right position values are placed; any other value is logged and the
        // component stays outside the split pane, though its children are still built.
        String position_in_split_pane = xmskid.getAttributeValue(BuilderSplitPane.ATTR_POSITION);

        newNode = createComponent(xmskid);

        if (newNode != null) {
          if (newNode instanceof BuilderBox) {
            ((BuilderBox) newNode).setIsARoot(true);
          }
          if (BuilderSplitPane.POSITION_LEFT.equals(position_in_split_pane)) {
            ((BuilderSplitPane) parent).setLeftComponent((Component) newNode);
          }
          else if (BuilderSplitPane.POSITION_RIGHT.equals(position_in_split_pane)) {
            ((BuilderSplitPane) parent).setRightComponent((Component) newNode);
          }
          else {
            Log.warn("Found component in unknown splitpane position: " + position_in_split_pane);
          }
        }
      }
      else {
        newNode = createComponent(xmskid);

        if (newNode != null) {
          Log.debug("Adding " + xmskid.getName());
          parent.add((Component) newNode);
        }
      }

      // Recursion descends only into containers, so leaf components are built from their own
      // element alone.
      if (newNode != null) {
        if (newNode instanceof BuilderContainer) {
          createComponentsFromXML((Container) newNode, xmskid);
        }
      }
      else {
        Log.warn("Ignoring unrecognized XML Element: " + xmskid.getName());
      }
    }

    // Runs after all tabs have been added, so it sees the full set of panes.
    if (parent instanceof BuilderTabbedPane) {
      ((BuilderTabbedPane)parent).initializeTabPropertyFromPanes();
    }
  }

  /**
   * Maps the element name to a built-in type, otherwise asks the factory; null means the element
   * is unknown or, for grids, a size was not numeric.
   */
  public BuilderComponent createComponent(Element xml) {
    String xmlnodename = xml.getName();

    BuilderComponent node = null;
    if (xmlnodename.equals(BuilderBox.TAG_BUILDERBOX)) {
      String orient = xml.getAttributeValue(BuilderBox.ATTR_ORIENTATION);
      // Any orientation value other than the horizontal one gives a vertical box.
      int orientation = !orient.equals(BuilderBox.ATTRV_HORIZONTAL) ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS;
      node = createBox(orientation, true);
      BuilderBox box = (BuilderBox) node;
      box.initializeFromXML(xml);
    }
    else if (xmlnodename.equals(BuilderFillerSpace.TAG_BUILDERFILLERSPACE)) {
      node = createFillerSpace();
    }
    else if (xmlnodename.equals(BuilderAlignmentPoint.TAG_BUILDER_ALIGNMENT_POINT)) {
      node = createAlignmentPoint();
    }
    else if (xmlnodename.equals(BuilderSpace.TAG_BUILDERSPACE)) {
      node = BuilderSpace.createFromXML(xml);

      prepareComponentForInclusionInPane(node);
    }
    else if (xmlnodename.equals(BuilderGrid.TAG_BUILDERGRID)) {
      try {
        String widStr = xml.getAttributeValue(BuilderGrid.ATTR_WIDTH);
        String hgtStr = xml.getAttributeValue(BuilderGrid.ATTR_HEIGHT);
        int wid = Integer.parseInt(widStr);
        int hgt = Integer.parseInt(hgtStr);
        BuilderGrid grid = createGrid(wid, hgt);
        grid.initializeFromXML(xml);

        node = grid;
      }
      catch (NumberFormatException ex1) {
        Log.warn(ex1);
      }
    }
    else if (xmlnodename.equals(BuilderTabbedPane.TAG_BUILDERTABBEDPANE)) {
      BuilderTabbedPane tab = createTabbedPane();
      // The new tabbed pane is emptied right after creation, before initializeFromXML runs; its
      // tabs are added later by createComponentsFromXML.
      tab.removeAll();
      tab.initializeFromXML(xml);
      node = tab;
    }
    else if (xmlnodename.equals(BuilderSplitPane.TAG_BUILDERSPLITPANE)) {
      BuilderSplitPane split = createSplitPane();
      split.initializeFromXML(xml);
      node = split;
    }
    else {
      // Elements matching no built-in tag go to the factory, and whatever it returns is prepared
      // like the built-in types.
      node = factory.createComponentFromXml(xml);

      if (node != null) {
        Log.assertMessage("ComponentFactory.createComponent(Element) must return JComponent instance", node instanceof JComponent);

        prepareComponentForInclusionInPane(node);
      }
    }

    return node;
  }

  // *****************************************************************************
  // Propertied interface Methods
  // *****************************************************************************

  /**
   * Register the specified PropertyChangeListener for change events on interesting properties
   * of the BuilderPane.
   */
  public void addSelectionChangeListener(PropertyChangeListener pcl) {
    // Registers for all properties, so listeners receive both SELECTION and IS_IN_DESIGN_MODE
    // events despite the method name.
    propertyChanger.addPropertyChangeListener(pcl);
  }

  /**
   * Remove the specified PropertyChangeListener from the list of registered listeners for
   * property change events on this BuilderPane.
   */
  public void removeSelectionChangeListener(PropertyChangeListener pcl) {
    propertyChanger.removePropertyChangeListener(pcl);
  }

  /**
   * This method fires all the events to the listeners.
   */
  private void doSelectionChange(Object oldValue, Object newValue) {
    Log.assertSwing();
    propertyChanger.firePropertyChange(SELECTION, oldValue, newValue);
  }
  /**
   * Fires directly when already on the Swing event thread and otherwise queues the firing there
   * with invokeLater, so listeners run on that thread in both cases; a queued event can arrive
   * after later selection changes.
   */
  public void fireSelectionChange(final Object oldValue, final Object newValue) {
    Log.debug("Firing selection change: old=" + oldValue + "; new=" + newValue);
    if (SwingUtilities.isEventDispatchThread()) {
      doSelectionChange(oldValue, newValue);
      Log.debug("Done firing selection change");
    }
    else {
      SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            doSelectionChange(oldValue, newValue);
            Log.debug("Done firing selection change");
          }
        }
        );
    }
  }


  /**
   * Drag payload pointing at a live builder component; it lists its own flavor first, then the
   * generic object reference and transferable flavors.
   */
  public static class BuilderComponentReferenceDatum extends ObjectReferenceDatumImpl {

    public BuilderComponentReferenceDatum(BuilderComponent object) {
      super(object);
    }

    public static final DataFlavor BUILDER_COMPONENT_REFERENCE_FLAVOR = new DataFlavor(BuilderPane.BuilderComponentReferenceDatum.class, "BuilderComponent");

    public DataFlavor[] getJavaDataFlavors() {
      return new DataFlavor[] {
        BUILDER_COMPONENT_REFERENCE_FLAVOR,
        ObjectReferenceDatum.OBJECT_REFERENCE_FLAVOR,
        TransferableDatum.TRANSFERABLE_FLAVOR
      };
    }

    /**
     * Removes the referenced component from its parent and relays out that parent when it is a
     * Swing component; boxes left empty are not collapsed as doDropAction does.
     */
    public void trashObject() {
      Component c = (Component) getObject();
      Container parent = c.getParent();
      parent.remove(c);
      if (parent instanceof JComponent) {
        ((JComponent)parent).revalidate();
        ((JComponent)parent).repaint();
      }
    }
  }

  /**
   * Starts outside design mode with a horizontal root box, created with isRoot false and then
   * flagged as a root through setIsARoot.
   */
  public BuilderPane(BuilderComponentFactory factory) {
    super();

    this.setLayout(new BorderLayout());
    this.factory = factory;
    root = createBox(BoxLayout.X_AXIS, false);
    ((BuilderBox) root).setIsARoot(true);
    this.add((JComponent)root,BorderLayout.CENTER);
  }
}

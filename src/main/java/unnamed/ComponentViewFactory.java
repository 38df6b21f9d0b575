/*
 * Builds ComponentView objects, either from a drag transfer carrying a CreateNewComponentDatum or
 * from an XML element naming a component kind. Both paths go through createComponentView, which
 * creates the component for its kind, wraps its meta info and sets the "Text" field to the kind's
 * readable name. One shared instance is reached through getInstance, since the constructor is
 * private. The flavor and source tables tell the drag-and-drop code which transfers this factory
 * accepts and which action bits each allows.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.builder.AbstractBuilderComponent;
import com.evsario.jlib.builder.BuilderComponent;
import com.evsario.jlib.dnd.datatypes.ObjectReferenceDatumImpl;
import com.evsario.layoutbuilder.LayoutBuilder;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;
import com.evsario.layoutbuilder.pluginapi.ComponentMetaInfo;
import com.evsario.layoutbuilder.shell.ComponentView;
import com.evsario.layoutbuilder.shell.dnddatatypes.CreateNewComponentDatum;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetEvent;

import org.jdom.Element;

/** Build a ComponentView from a drop operation.
 */
public class ComponentViewFactory implements BuilderComponentFactory, PluginMarker {
    // ======================================================================
    // Singleton  implementation
    // ----------------------------------------------------------------------

    public static ComponentViewFactory instance = new ComponentViewFactory();

    public static ComponentViewFactory getInstance() {
        return instance;
    }

    private ComponentViewFactory() {

    }

    // ======================================================================
    // BuilderComponentFactory interface
    // ----------------------------------------------------------------------

    public BuilderComponent createComponentFromTransfer(DataFlavor flavor, Transferable t) {
        if (flavor.equals(CreateNewComponentDatum.CREATE_NEW_COMPONENT_FLAVOR)
            && t != null) {

            ObjectReferenceDatumImpl datum = null;
            try {
                // Any failure here, including a datum of the wrong class, is logged and leaves
                // datum null, so the method returns null instead of throwing.
                datum = (CreateNewComponentDatum) t.getTransferData(CreateNewComponentDatum.CREATE_NEW_COMPONENT_FLAVOR);
            } catch (Exception e) {
                Log.warn(e);
            }
            if (datum != null) {
                return createComponentView((ComponentKind) datum.getObject());
            }
        }

        return null;
    }

    private ComponentView createComponentView(ComponentKind kind) {
        ComponentMetaInfo metaInfo;
        Object component = kind.createComponent();
        if (component != null) {
            // A null wrap means the component's type is not usable; the request is then logged and
            // dropped.
            metaInfo = InspectableComponentMetaInfo.wrapMetaInfo(component);

            if (metaInfo != null) {
                // Gives a freshly created component its kind's readable name as its initial text.
                InspectableComponentMetaInfo.setFieldValue(metaInfo, "Text", kind.getHumanReadableName());

                // Wrap in a view.
                return new ComponentView(kind, metaInfo);
            } else {
                Log.warn("Ignoring add request for invalid component type");
            }
        } else {
            Log.warn("Ignoring add request for null component");
        }

        return null;
    }

  public BuilderComponent createComponentFromXml(Element subElement) {
      String kindName = AbstractBuilderComponent.getStringPropertyAttribute(subElement, "kind", null);
      if (kindName != null) {
          ComponentKind kind = LayoutBuilder.findComponentKind(kindName);
          ComponentView cv = createComponentView(kind);
          if (cv != null) {
              // Runs after the default Text is set, so values read from the element are applied on
              // top of the fresh view.
              cv.initializeFromXML(subElement);
              return cv;
          }
      }
      return null;
  }

    public int getDropAction(int proposedAction, DataFlavor flavor, String cls, String name,
        DropTargetEvent dropEvent, Transferable t) {

        // Every proposed drop gets the same action value, whatever the flavor, source or event.
        return 2;
    }

    public FlavorFlags[] getDataFlavorActions() {
        return dataFlavorActions;
    }

    public static final FlavorFlags[] dataFlavorActions = {
        new FlavorFlags(CreateNewComponentDatum.CREATE_NEW_COMPONENT_FLAVOR, 30),
    };

    public SourceTypeActions[] getSourceTypeActions() {
      return sourceTypeActions;
    }

    /**
     * SourceTypeActions.matchesSource treats this source name as matching every source class.
     */
    public static final SourceTypeActions[] sourceTypeActions = {
        new SourceTypeActions(
                "com.evsario.dnd.source.SourceAny",
                18),
    };
}

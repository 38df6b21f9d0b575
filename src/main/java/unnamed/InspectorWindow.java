/*
 * Shows a frame whose content follows the shared selection. The constructor registers the window
 * as an observer and refreshes once, and every selectionChanged call refreshes again.
 * refreshContent maps the selection to a state: 1 for several items, 2 for none, 3 for not
 * inspectable, 4 for an inspector panel. It swaps the content pane only when the state or the
 * single selected object changes. The inspector panel is created once and later reused through
 * setSpecGroup.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 *  Manages the inspector window, which displays appropriate GUI based on user selection.
 */
public class InspectorWindow extends BaseFrame
	implements SelectionObserver 
{
	public static final BackgroundTextPane multipleMessage =
							new BackgroundTextPane("Multiple items selected");
	public static final BackgroundTextPane noSelectionMessage =
							new BackgroundTextPane("No selection");
	public static final BackgroundTextPane notInspectableMessage =
							new BackgroundTextPane("Selection not inspectable");

	// The last selected object
	public Object selectedObject = null;
	
	/**
	 * 0 matches none of the four codes, so the first refresh always installs a content pane.
	 */
	public int state = 0;
	public GenericGUIPanel inspectorPanel = null;
	public Dimension customSize = null;
	
	/**
	 * Uses 370 by 320 until setCustomSize gives a size. Passing null restores the default.
	 */
	public Dimension getPreferredSize() {
		if( customSize != null  ) {
			return customSize;
		}
		return new Dimension(370, 320);
	}
	
	public void setCustomSize( Dimension d ) {
		this.customSize = d;
	}

	private void refreshContent() {
		Object[] selectedObjs = SelectionManager.getInstance().getSelection();
		boolean layoutChanged = false;
		if (selectedObjs.length > 1) {
			if (state != 1) {
				this.setContentPane(multipleMessage);
				state = 1;
				selectedObject = null;
				layoutChanged = true;
			} 
		} else if ( selectedObjs.length == 0) {
			if( state != 2 ) {
				this.setContentPane(noSelectionMessage);
				state = 2;
				selectedObject = null;
				layoutChanged = true;
			}
		} else {
			// We have a single selected object
			if( selectedObjs[0] instanceof InspectorGuiProvider ) {
				// We have a provider
				if( (state != 4) || (selectedObject != selectedObjs[0]) ) {
					// The state has changed
					GuiSpec spec = ((InspectorGuiProvider) selectedObjs[0]).getInspectorGUI();
					// A provider whose getInspectorGUI returns null, or whose spec builds no
					// model, falls through to the not-inspectable message.
					SpecGroup model = null;
					if( spec != null ) {
						model = spec.buildModel();
					}
					if( model != null ) {
						// The selected object is applied to every page before the panel is built
						// or rebuilt from the model.
						model.apply(selectedObjs[0]);
						if( inspectorPanel != null ) {
							// Reusing the panel lets setSpecGroup reselect a tab whose title also
							// appears in the new layout.
							inspectorPanel.setSpecGroup(model);
						} else {
							inspectorPanel = new GenericGUIPanel(model);
						}
						this.setContentPane(inspectorPanel);
						state = 4;
						// Remembering the object lets later refreshes skip the rebuild while the
						// same instance stays selected. The objects are compared by identity, not
						// by equals.
						selectedObject = selectedObjs[0];
						layoutChanged = true;
					} else {
						// No model was built, so it is not inspectable
						if( state != 3 ) {
							this.setContentPane(notInspectableMessage);
							state = 3;
							selectedObject = null;
							layoutChanged = true;
						}
					}
				}
			} else {
				// This was not an inspectable object
				if( state != 3 ) {
					this.setContentPane(notInspectableMessage);
					state = 3;
					selectedObject = null;
					layoutChanged = true;
				}
			}
		}
		if( layoutChanged ) {
			Container p = this.getContentPane();
			// getContentPane returns a Container, so revalidate is called only when the pane is a
			// JComponent. Repaint is called either way.
			if( p instanceof JComponent ) {
				((JComponent) p).revalidate();
			}
			this.getContentPane().repaint();
		}
	}


	/* ========================================
	 * SelectionObserver Interface
	 * ========================================
	 */
	public void selectionChanged(SelectionEvent evt) {
		refreshContent();
	}


	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public InspectorWindow(String title) {
		super(title);
		// Add as a selection observer
		SelectionManager.getInstance().addObserver(this);
		// Fills the window before any selection event arrives.
		refreshContent();
	}
}

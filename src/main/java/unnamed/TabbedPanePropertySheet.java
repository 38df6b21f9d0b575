/*
 * Declares the single constant GuiSpec from which the inspector builds a tabbed pane's property
 * pages. As in the grid sheet, "Pages" names the pages and "Contents" ties each page to its
 * top-level section and that section to its fields, so the section names must match across both
 * maps.
 */
package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

/**
 * Property-sheet spec for tabbed panes, with a "Tabs" page for the tab names and a "Colors"
 * page of colour drop-downs.
 */
public class TabbedPanePropertySheet implements EditorClasses {
	/**
	 * The tab names use stringListEditorClass, the list editor that InspectorTest drives to rename
	 * a tab and to append one; keys and values alternate in every array.
	 */
	public static final GuiSpec inspectorGUI = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"TabsPage", new PageSpec("TabsPage", "co50", "Tabs"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"TabsPage", 
						new KeyValueMap(new Object[] {
								"TabsPageTopLevel", new SectionSpec("TabsPageTopLevel", "co50", "", 18874368),
						}),
						"TabsPageTopLevel",
						new KeyValueMap(new Object[] {
								"Tabs", new FieldDisplaySpec("Tabs", "co10", "Tab names", stringListEditorClass,
										"com.evsario.builder.buildertabbedpane.Tabs"),
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", COLOR,
										"com.evsario.builder.buildertabbedpane.Background"),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", COLOR,
										"com.evsario.builder.buildertabbedpane.Foreground"),
						}),
				}),
			}));
}

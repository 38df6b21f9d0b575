package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;

/**
 * Property-sheet spec for tabbed panes, with a "Tabs" page for the tab names and a "Colors"
 * page like the box specs.
 */
public class TabbedPanePropertySheet implements Duplicable {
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
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.buildertabbedpane.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", CHOICE_TYPE,
										"com.evsario.builder.buildertabbedpane.Foreground",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));
}

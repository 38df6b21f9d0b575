package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;

/**
 * Property-sheet spec for grids, with a "Grid" page for the row and column counts and a "Colors"
 * page like the box specs.
 */
public class GridPropertySheet implements Duplicable {
	public static final GuiSpec gridProperties = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"GridPage", new PageSpec("GridPage", "co50", "Grid"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"GridPage", 
						new KeyValueMap(new Object[] {
								"GridPageTopLevel", new SectionSpec("GridPageTopLevel", "co50", "", 18874368),
						}),
						"GridPageTopLevel",
						new KeyValueMap(new Object[] {
								"GridColumns", new FieldDisplaySpec("GridColumns", "co10", "Columns", NUMBER_TYPE,
										"com.evsario.builder.buildergrid.GridColumns"),
								"GridRows", new FieldDisplaySpec("GridRows", "co20", "Rows", NUMBER_TYPE,
										"com.evsario.builder.buildergrid.GridRows"),
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.buildergrid.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", CHOICE_TYPE,
										"com.evsario.builder.buildergrid.Foreground",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));
}

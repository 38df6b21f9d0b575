/*
 * Declares the single constant GuiSpec from which the inspector builds a grid's property pages.
 * Its "Pages" map names two pages, and its "Contents" map ties each page to one top-level section
 * and each section to its fields. A section's name must agree in three places: as the page's key,
 * inside its SectionSpec, and as the Contents key that lists its fields.
 */
package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

/**
 * Property-sheet spec for grids, with a "Grid" page for the row and column counts and a "Colors"
 * page of colour drop-downs.
 */
public class GridPropertySheet implements EditorClasses {
	/**
	 * Each Object array handed to KeyValueMap alternates key and value, so every key needs its
	 * value. The last argument of each FieldDisplaySpec is the name the field's editor binds to;
	 * InspectorTest finds these editors by the end of that name, as "GridRows" or
	 * "buildergrid.Background".
	 */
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
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", COLOR,
										"com.evsario.builder.buildergrid.Background"),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", COLOR,
										"com.evsario.builder.buildergrid.Foreground"),
						}),
				}),
			}));
}

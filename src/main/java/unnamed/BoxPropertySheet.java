/*
 * Declares three fixed property-sheet descriptions, each a GuiSpec built once at class load and
 * shared through a public static final field: one whose justification choices run
 * Top/Center/Bottom, one Left/Center/Right, and one for grid cells that has both. Each spec has a
 * 'Pages' map naming two pages, Box and Colors, and a 'Contents' map that holds, at one level,
 * each page's sections and each section's fields. The three differ only in their justification
 * fields; the Background and Foreground colour fields are the same in all of them.
 */
package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;

/**
 * CHOICE_TYPE is used unqualified with no static import, so it comes in through the EditorClasses
 * interface this class implements.
 */
public class BoxPropertySheet implements EditorClasses {
	/**
	 * Every KeyValueMap here is built from a flat array of alternating keys and values. Within
	 * 'Contents', the page key 'BoxPage' maps to a section named 'BoxPageTopLevel', and that same
	 * string is also a key of 'Contents' holding the section's fields, so renaming a section means
	 * changing both places. The options and optionValues arrays are parallel: the label at index i
	 * goes with the value at index i, so 'Top' stores 4, 'Center' 3 and 'Bottom' 5, and reordering
	 * one array without the other would mislabel every choice.
	 */
	public static final GuiSpec boxTopBottomProperties = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"BoxPage", new PageSpec("BoxPage", "co50", "Box"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"BoxPage", 
						new KeyValueMap(new Object[] {
								"BoxPageTopLevel", new SectionSpec("BoxPageTopLevel", "co50", "", 18874368),
						}),
						"BoxPageTopLevel",
						new KeyValueMap(new Object[] {
								"BoxJustification", new FieldDisplaySpec("BoxJustification", "co40", "Box auxillary dimension justification", CHOICE_TYPE,
										"com.evsario.builder.builderbox.BoxJustification",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Top", "Center", "Bottom" },
												"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(4), new Integer(3), new Integer(5) }
										}))
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Foreground",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));



	/**
	 * Built the same way as boxTopBottomProperties; only the BoxJustification choices differ,
	 * pairing 'Left' with 1, 'Center' with 3 and 'Right' with 2, so Center keeps the same value 3
	 * as in the top/bottom sheet. Both sheets bind the field to the same property string,
	 * com.evsario.builder.builderbox.BoxJustification.
	 */
	public static final GuiSpec boxLeftRightProperties = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"BoxPage", new PageSpec("BoxPage", "co50", "Box"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"BoxPage", 
						new KeyValueMap(new Object[] {
								"BoxPageTopLevel", new SectionSpec("BoxPageTopLevel", "co50", "", 18874368),
						}),
						"BoxPageTopLevel",
						new KeyValueMap(new Object[] {
								"BoxJustification", new FieldDisplaySpec("BoxJustification", "co40", "Box auxillary dimension justification", CHOICE_TYPE,
										"com.evsario.builder.builderbox.BoxJustification",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Left", "Center", "Right" },
												"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(1), new Integer(3), new Integer(2) }
										}))
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Foreground",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));


	/**
	 * The Box page here carries two justification fields instead of one: GridXJustification reuses
	 * the Left/Center/Right values 1, 3, 2 and GridYJustification the Top/Center/Bottom values 4,
	 * 3, 5, each bound to its own GridCellXJustification or GridCellYJustification property
	 * string. The Colors page matches the box sheets, listing 13 labels against 13 java.awt.Color
	 * constants in the same order, so 'Dark gray' stores Color.darkGray.
	 */
	public static final GuiSpec gridCellProperties = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"BoxPage", new PageSpec("BoxPage", "co50", "Box"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"BoxPage", 
						new KeyValueMap(new Object[] {
								"BoxPageTopLevel", new SectionSpec("BoxPageTopLevel", "co50", "", 18874368),
						}),
						"BoxPageTopLevel",
						new KeyValueMap(new Object[] {
								"GridXJustification", new FieldDisplaySpec("GridXJustification", "co10", "Grid cell horizontal justification", CHOICE_TYPE,
										"com.evsario.builder.builderbox.GridCellXJustification",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Left", "Center", "Right" },
												"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(1), new Integer(3), new Integer(2) }
										})),
								"GridYJustification", new FieldDisplaySpec("GridYJustification", "co20", "Grid cell vertical justification", CHOICE_TYPE,
										"com.evsario.builder.builderbox.GridCellYJustification",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Top", "Center", "Bottom" },
												"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(4), new Integer(3), new Integer(5) }
										}))
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
								"ForegroundColor", new FieldDisplaySpec("ForegroundColor", "co50", "Foreground", CHOICE_TYPE,
										"com.evsario.builder.builderbox.Foreground",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));
}

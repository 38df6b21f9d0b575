/*
 * Describes the split-pane property sheet as one shared GuiSpec with a 'Split pane' page and a
 * 'Colors' page. It is nested the same way as the box sheets, with page key to section key and
 * section key to fields, all inside 'Contents'.
 */
package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Color;

public class SplitPanePropertySheet implements EditorClasses {
	/**
	 * Unlike the choice fields in the other sheets, 'Split' stores the same strings it shows,
	 * 'vertical' or 'horizontal'. The two BOOLEAN_TYPE and two NUMBER_TYPE fields use the
	 * five-argument FieldDisplaySpec constructor, passing no options map or format. The 0-to-1
	 * bound on resize weight is stated only in the label text. The Colors page offers a Background
	 * choice only, with the same 13 label-to-Color pairs as the box sheets.
	 */
	public static final GuiSpec splitPaneProperties = new GuiSpec(8192, 
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
						"SPPage", new PageSpec("SPPage", "co50", "Split pane"),
						"ColorsPage", new PageSpec("ColorsPage", "co60", "Colors"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
						"SPPage", 
						new KeyValueMap(new Object[] {
								"SPPageTopLevel", new SectionSpec("SPPageTopLevel", "co50", "", 18874368),
						}),
						"SPPageTopLevel",
						new KeyValueMap(new Object[] {
								"SplitPaneProperties", new FieldDisplaySpec("SplitPaneProperties", "co10", "Split", CHOICE_TYPE,
										"com.evsario.builder.buildersplitpane.OrientationString",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "vertical", "horizontal" },
												"com.evsario.genericgui.property.optionValues", new Object[] { "vertical", "horizontal" }
										})),
								"ContinuousLayout", new FieldDisplaySpec("ContinuousLayout", "co20", "Continous layout", BOOLEAN_TYPE,
										"com.evsario.builder.buildersplitpane.ContinuousLayoutBoolean"),
								"OneTouchExpandable", new FieldDisplaySpec("OneTouchExpandable", "co30", "One-touch expandable", BOOLEAN_TYPE,
										"com.evsario.builder.buildersplitpane.OneTouchExpandableBoolean"),
								"DividerSize", new FieldDisplaySpec("DividerSize", "co40", "Divider size (pixels)", NUMBER_TYPE,
										"com.evsario.builder.buildersplitpane.DividerSizeInteger"),
								"ResizeWeight", new FieldDisplaySpec("ResizeWeight", "co60", "Resize weight (decimal between 0 and 1)", NUMBER_TYPE,
										"com.evsario.builder.buildersplitpane.ResizeWeightDouble"),
						}),
						"ColorsPage", 
						new KeyValueMap(new Object[] {
								"ColorsPageTopLevel", new SectionSpec("ColorsPageTopLevel", "co60", "", 18874368),
						}),
						"ColorsPageTopLevel",
						new KeyValueMap(new Object[] {
								"BackgroundColor", new FieldDisplaySpec("BackgroundColor", "co40", "Background", CHOICE_TYPE,
										"com.evsario.builder.buildersplitpane.Background",
										new KeyValueMap(new Object[] { 
												"com.evsario.genericgui.property.options", new String[] { "Black", "Blue", "Cyan", "Dark gray", "Gray", "Green", "Light gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" },
												"com.evsario.genericgui.property.optionValues", new Object[] { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow }
										})),
						}),
				}),
			}));

}

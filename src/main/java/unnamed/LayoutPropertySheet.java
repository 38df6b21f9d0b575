/*
 * Defines two single-page 'Layout' property sheets as shared static GuiSpecs: one for per-axis
 * stretching choices and one for six integer size limits. Both nest the same way as the other
 * sheets, with a 'Pages' map plus a 'Contents' map whose 'LayoutPage' entry names the
 * 'LayoutPageTopLevel' section, which in turn lists the fields.
 */
package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.text.MessageFormat;

public class LayoutPropertySheet implements EditorClasses {
	/**
	 * X and Y use the same six labels and values in matching order, so 'Default' stores -1, 'None'
	 * 0, 'Stretch only to align' 1, 'Filler-space stretching' 4, 'Can be stretched' 5 and 'Wants
	 * stretched' 6. The stored values skip 2 and 3, so none of them can be derived from a label's
	 * position in the list.
	 */
	public static final GuiSpec stretchProperties = new GuiSpec(0,		
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
					"LayoutPage", new PageSpec("LayoutPage", "co75", "Layout"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
					"LayoutPage",
					new KeyValueMap(new Object[] {
						"LayoutPageTopLevel", new SectionSpec("LayoutPageTopLevel", "co50", "", 18874368),
					}),
					"LayoutPageTopLevel",
					new KeyValueMap(new Object[] {
						"XStretching", new FieldDisplaySpec("XStretching", "co10", "X Stretching", CHOICE_TYPE, "com.evsario.builder.buildercomponent.CustomXStretching",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.options", new String[] { "Default", "None", "Stretch only to align", "Filler-space stretching", "Can be stretched", "Wants stretched" },
								"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(-1), new Integer(0), new Integer(1), new Integer(4), new Integer(5), new Integer(6) }
							})),
						"YStretching", new FieldDisplaySpec("YStretching", "co12", "Y Stretching", CHOICE_TYPE, "com.evsario.builder.buildercomponent.CustomYStretching",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.options", new String[] { "Default", "None", "Stretch only to align", "Filler-space stretching", "Can be stretched", "Wants stretched" },
								"com.evsario.genericgui.property.optionValues", new Object[] { new Integer(-1), new Integer(0), new Integer(1), new Integer(4), new Integer(5), new Integer(6) }
							})),
					}),
				}),
			}));

	/**
	 * Each of the six number fields gets its own NullAwareFormat around '{0,number,integer}', with
	 * -1 shown as 'Auto'. Formatting Integer -1 or null appends 'Auto'; formatting 120 wraps it in
	 * a one-element array for MessageFormat and yields '120'. Parsing 'Auto' or an empty string
	 * returns Integer -1. Parsing '120' returns the single number MessageFormat found rather than
	 * an Object[], so the field receives a plain number.
	 */
	public static final GuiSpec sizeProperties = new GuiSpec(0,		
			new KeyValueMap(new Object[] {
				"Pages",
				new KeyValueMap(new Object[] {
					"LayoutPage", new PageSpec("LayoutPage", "co75", "Layout"),
				}),
				"Contents",
				new KeyValueMap(new Object[] {
					"LayoutPage",
					new KeyValueMap(new Object[] {
						"LayoutPageTopLevel", new SectionSpec("LayoutPageTopLevel", "co50", "", 18874368),
					}),
					"LayoutPageTopLevel",
					new KeyValueMap(new Object[] {
						"MinimumWidth", new FieldDisplaySpec("MinimumWidth", "co30", "Minimum Width", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomMinimumWidth",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
						"MinimumHeight", new FieldDisplaySpec("MinimumHeight", "co35", "Minimum Height", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomMinimumHeight",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
						"MaximumWidth", new FieldDisplaySpec("MaximumWidth", "co40", "Maximum Width", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomMaximumWidth",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
						"MaximumHeight", new FieldDisplaySpec("MaximumHeight", "co45", "Maximum Height", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomMaximumHeight",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
						"PreferredWidth", new FieldDisplaySpec("PreferredWidth", "co50", "Preferred Width", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomPreferredWidth",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
						"PreferredHeight", new FieldDisplaySpec("PreferredHeight", "co55", "Preferred Height", NUMBER_TYPE, "com.evsario.builder.buildercomponent.CustomPreferredHeight",
							new KeyValueMap(new Object[] { 
								"com.evsario.genericgui.property.format", new NullAwareFormat(new MessageFormat("{0,number,integer}"), "Auto", new Integer(-1) )
							})),
					}),
				}),
			}));
}

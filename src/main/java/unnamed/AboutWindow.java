package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

public class AboutWindow extends BaseFrame
{
	public JLabel titleLabel;
	public BackgroundTextPane description;


	private void buildUI() {
		LayoutBuilder2 b = new LayoutBuilder2(0);
		titleLabel = new JLabel("Northwind Layout Builder v1.0.3 ");
		// Font.decode reads "name-STYLE-size", giving the Dialog font, bold italic, at 32 points.
		titleLabel.setFont(Font.decode("Dialog-BOLDITALIC-32"));
		description = new BackgroundTextPane("For details on updates, support, purchase options, etc., "
				+ "see:\n\n  http://www.product.example/ \n\n"
				+ "NorthwindLayout System and Builder designed and implemented by Pat Doe.\n\n"
				+ "Additional programming by Sam Roe and Lee Poe.\n\n"
				+ "Documentation by Sam Roe and Kim Moe.\n\n"
				+ "Release engineering by Dana Fox.\n\n"
				+ "Icons designed by Jo Park & Sam Roe.\n\n"
				+ "Web design by Kim Moe and Pat Doe.\n\n"
				+ "Product created with the generous feedback and support of all the other folks "
				+ "at Northwind,\n"
				+ "including Max Hill, Ray Lane, and Ann Gray.");
		
		// Each box row opens after a 5-unit space. All three widgets go into the inner row.
		b.addSpace(5);
		b.beginBoxRow(1);
		b.addSpace(5);
		b.beginBoxRow(1);

		b.addWidget(titleLabel);
		b.addWidget(new JLabel("(C) Copyright 2002 Northwind Labs Inc.  All rights Reserved."));
		b.addWidget(description);
		
		b.end();	// end inner box row
		b.end();	// end outer box row
		// getRoot is read only after both rows are ended.
		setContentPane(b.getRoot());
	}

	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public AboutWindow() {
		super("About Northwind Layout Builder");
		buildUI();
	}
}

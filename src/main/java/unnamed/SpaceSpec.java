package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Space object for generic GUI spec
 */
public class SpaceSpec extends ItemSpecBase implements ItemSpec
{
	public int options;
	public int width;
	public int height;
	
	public Component createComponent() {
		Component comp;
		// Only the top four bits pick the kind. An unrecognised value is logged and built as the
		// 0x40000000 case.
		switch( options & 0xf0000000 ) {
			default:
				Log.warn("Invalid options value for SpaceSpec ignored: " + options);
				// fall through
			case 0x40000000:
				// Height 0 means one line of label text.
				int h = height == 0 ? (new JLabel(" ")).getPreferredSize().height : height;
				comp = new Spacer(0, h);
				break;
			case 0x30000000:
				comp = new DefaultGridCell();
				break;
			case 0x20000000:
				comp = new PlaceholderComponent();
				break;
			case 0x10000000:
				comp = new Spacer(width, height);
				break;
		}
		return comp;
	}
	
	/**
	 * No-op, because a space shows no data.
	 */
	public void setDataObject( Object dataObject ) {
		// The spacer object takes no interest in any data so do nothing
	}
}

/*
 * A JTextField that carries its own cut, copy, paste and delete actions, a popup menu for them,
 * and a validity flag that paints the field yellow when isValidText rejects its text. The actions
 * are built by field initializers, which run after the JTextField constructor, and initialize()
 * then wires up the popup, the focus handling and the selection-action descriptor. While the field
 * has focus, that descriptor is published through putProperty under a selection-actions key.
 * Losing focus withdraws it, validates the text and fires a "Focus Lost" action. After
 * initialization, refreshAppearance recomputes the background and border whenever the valid,
 * enabled or editable state or the stored border or background changes.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
 * A drop-in replacement for JTextField with the
 * preferred widths set. This widget also has the
 * ability to indicate an invalid value via the
 * isValid() method
 */
public class ClipboardTextField extends JTextField implements StateHolder
{
	public static final Color textBackground = UIManager.getColor("TextField.background");
	public static final Color panelBackground = UIManager.getColor("Panel.background");
	/**
	 * refreshAppearance shows this whenever valid is false, whatever the enabled or editable
	 * state.
	 */
	public static final Color invalidBackground = Color.yellow;

	/**
	 * The border the field shows when editable; refreshAppearance swaps it for an empty border
	 * with the same insets when the field is read-only.
	 */
	public Border normalBorder = null;

	public static String cutLabel = "Cut";
	public static String copyLabel = "Copy";
	public static String pasteLabel = "Paste";
	public static String selectAllLabel = "Select All";
	public static String deleteLabel = "Delete";

	public DynamicPropertyHelper propertyStore = new DynamicPropertyHelper(this);

	public String originalText;

	public JPopupMenu popupMenu;

	public SelectionActions actionDescriptor;

	/**
	 * Changed through setValid, which also repaints; validateInput sets it from isValidText.
	 */
	public boolean valid = true;

	/**
	 * Background for the valid, editable and enabled state; once the field is initialized,
	 * setBackground stores into this instead of painting directly.
	 */
	public Color normalBackground = textBackground;
	public AbstractAction copyAction = new CopyAction();
	public BaseAction pasteAction = new PasteAction();
	public AbstractAction cutAction = new CutAction();
	public AbstractAction deleteAction = new DeleteAction();

	public DocumentListener documentListener = null;

	/*
	 * Concrete type for the copy action
	 */
	private class CopyAction extends BaseAction implements CaretListener
	{
		/**
		 * Runs during field initialization, after the JTextField constructor, so the caret already
		 * exists for addCaretListener.
		 */
		public CopyAction()
		{
			super(copyLabel);
			addCaretListener(this);
			refreshEnabled();
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				String selectedText = getSelectedText();
				if (selectedText != null)
				{
					ClipboardStringSelection concrete = new ClipboardStringSelection(selectedText);
					ClipboardStringSelection abstr = new ClipboardStringSelection("");
					ClipboardHelper.setClipboardContents(concrete, concrete);
					// The helper's XML selection is replaced with an empty string, so an earlier
					// XML copy does not remain beside the new plain text; each of the two calls
					// fires a ClipboardContents change.
					ClipboardHelper.setXmlClipboardContents(abstr, abstr);
				}
			}
			catch (Exception ex)
			{
				Log.warn("copying text onto system clipboard failed");
			}
		}

		public boolean isAllowed()
		{
			Caret caret = getCaret();
			// Copy needs only a non-empty selection, meaning dot differs from mark; unlike cut and
			// delete, it is allowed in a read-only field.
			return (caret.getDot() != caret.getMark());
		}

		/**
		 * Each caret move re-runs refreshEnabled, so the action keeps in step with the selection.
		 */
		public void caretUpdate(CaretEvent ce)
		{
			refreshEnabled();
		}
	}

	private class CutAction extends BaseAction implements CaretListener
	{
		public CutAction()
		{
			super(cutLabel);
			addCaretListener(this);
			refreshEnabled();
		}

		public void actionPerformed(ActionEvent ae)
		{
			if (isEditable() && isEnabled())
			{
				try
				{
					Caret caret = getCaret();
					// Dot and mark are ordered because a selection can be made backwards; for
					// example dot 2 and mark 7 give p0 2 and p1 7, a 5-character range.
					int p0 = Math.min(caret.getDot(), caret.getMark());
					int p1 = Math.max(caret.getDot(), caret.getMark());
					if (p0 != p1)
					{
						Document doc = getDocument();
						String selectedText = doc.getText(p0, p1 - p0);
						if (selectedText != null)
						{
							ClipboardStringSelection concrete = new ClipboardStringSelection(selectedText);
							ClipboardStringSelection abstr = new ClipboardStringSelection("");
							// The clipboard is written before the text is removed, so if the copy
							// throws, the removal is skipped and the text stays.
							ClipboardHelper.setClipboardContents(concrete, concrete);
							ClipboardHelper.setXmlClipboardContents(abstr, abstr);
						}
						doc.remove(p0, p1 - p0);
					}
				}
				catch (BadLocationException e)
				{
					// this shouldn't happen
				}
				catch (Exception e)
				{
					Log.warn(e);
				}
			}
			else
			{
				// Cutting in a read-only field, or while the action is disabled, only beeps.
				getToolkit().beep();
			}
		}

		public boolean isAllowed()
		{
			Caret caret = getCaret();
			int dot = caret.getDot();
			int mark = caret.getMark();
			return (isEditable() && dot != mark);
		}

        public void caretUpdate(CaretEvent caretEvent)
		{
			refreshEnabled();
        }
	}

	private class PasteAction extends BaseAction implements PropertyChangeListener
	{
		public PasteAction()
		{
			super(pasteLabel);
			// Subscribes to the helper's ClipboardContents property, which copy and cut fire
			// through ClipboardHelper; clipboard changes made outside the helper raise no such
			// event.
			WeakPropertyChangeListener.wrapEvent(ClipboardHelper.getInstance(), this, "ClipboardContents");
			// The first refresh is posted to the event queue instead of running inside the
			// constructor.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					refreshEnabled();
				}
			});
		}

		public void actionPerformed(ActionEvent ae)
		{
			paste();
		}

		public boolean isAllowed()
		{
			Clipboard clipboard = getToolkit().getSystemClipboard();
			Transferable contents = clipboard.getContents(this);
			// Allowed only when the field is editable and the system clipboard currently holds
			// something readable as a string.
			return isEditable() && contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		}

        public void propertyChange(PropertyChangeEvent event)
		{
			refreshEnabled();
		}
	}

	private class DeleteAction extends BaseAction implements CaretListener
	{
		public DeleteAction()
		{
			super(deleteLabel);
			addCaretListener(this);
			refreshEnabled();
		}

		public void actionPerformed(ActionEvent event)
		{
			if (isEditable() && isEnabled())
			{
				try
				{
					Caret caret = getCaret();
					int p0 = Math.min(caret.getDot(), caret.getMark());
					int p1 = Math.max(caret.getDot(), caret.getMark());
					if (p0 != p1)
					{
						Document doc = getDocument();
						// Removes the selection without touching the clipboard; a collapsed caret,
						// where p0 equals p1, leaves the text as it is.
						doc.remove(p0, p1 - p0);
					}
				}
				catch (BadLocationException e)
				{
					// this shouldn't happen
				}
				catch (Exception e)
				{
					Log.warn(e);
				}
			}
			else
			{
				getToolkit().beep();
			}
		}

		public boolean isAllowed()
		{
			Caret caret = getCaret();
			int dot = caret.getDot();
			int mark = caret.getMark();
			return (isEditable() && dot != mark);
		}

        public void caretUpdate(CaretEvent caretEvent)
		{
			refreshEnabled();
        }
	}

	/**
	 * False while the superclass constructor runs, so any overridden setter called then passes its
	 * value straight through and skips refreshAppearance.
	 */
	public boolean initialized = false;

    public boolean active = true;
    /**
     * While this is false, validateInput does nothing, and valid and the background keep their
     * current values.
     */
    public boolean updatesEnabled = true;

    public void setActive(boolean value)
    {
        this.active = value;
    }

	public boolean isActive()
	{
		return this.active;
	}

    public boolean isUpdatesEnabled()
    {
        return this.updatesEnabled;
    }

	public Dimension getMinimumSize()
	{
		Dimension retval;
		// An explicitly set minimum size is returned untouched; otherwise the computed width is
		// raised to at least 60, so 40 becomes 60 while 80 stays 80.
		if (isMinimumSizeSet())
		{
			retval = super.getMinimumSize();
		}
		else
		{
			retval = super.getMinimumSize();
			if (retval.width < 60)
			{
				retval.width = 60;
			}
		}
		return retval;
	}

	public Dimension getPreferredSize()
	{
		Dimension retval;
		if (isPreferredSizeSet())
		{
			retval = super.getPreferredSize();
		}
		else
		{
			retval = super.getPreferredSize();
			// The preferred width gets the same kind of floor, one pixel above the minimum: a
			// computed 45 becomes 61.
			if (retval.width < 61)
			{
				retval.width = 61;
			}
		}
		return retval;
	}

	private void initialize()
	{
		// Read back from the component because the field initializer reset normalBorder to null
		// after the superclass constructor had already set the border.
		normalBorder = getBorder();

		popupMenu = new ContextPopupMenu(this);
		JMenuItem item;

		item = new JMenuItem(cutAction);
		popupMenu.add(item);

		item = new JMenuItem(copyAction);
		popupMenu.add(item);

		item = new JMenuItem(pasteAction);
		popupMenu.add(item);

		popupMenu.addSeparator();

		item = new JMenuItem(deleteAction);
		popupMenu.add(item);

		// Both press and release are checked because platforms differ on which of the two is the
		// popup trigger.
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}

			public void showPopup(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		originalText = getText();

		// Pairs each action identifier with this field's own action; this is the descriptor
		// published while the field has focus.
		actionDescriptor = new SelectionActions(
			"CoTextField",
			new Object[] {
			ActionIdentifier.copyAction, copyAction,
			ActionIdentifier.pasteAction, pasteAction,
			ActionIdentifier.cutAction, cutAction,
			ActionIdentifier.deleteAction, deleteAction});

		addFocusListener(
			new FocusListener()
			{
				public void focusGained(FocusEvent event)
				{
					updateSelectionActions(true);
				}

				public void focusLost(FocusEvent event)
				{
					// Temporary losses, such as to another window, keep the actions published. So
					// does a loss to a menu that MenuedFrame.isMenuSelectedFor reports for this
					// field, which keeps the actions available while that menu is open.
					if (!event.isTemporary())
					{
						if (!MenuedFrame.isMenuSelectedFor(ClipboardTextField.this))
						{
							updateSelectionActions(false);

							validateInput();

							// The "Focus Lost" event is sent only while active is true; the
							// validation above runs even when the field is inactive.
							if(isActive())
							{
								fireAction("Focus Lost");
							}
						}
					}
				}
			});

		initialized = true;
	}

	/**
	 * Passing null withdraws this field's descriptor from the property store.
	 */
	private void updateSelectionActions(boolean enabled)
	{
		if (enabled)
		{
			putProperty("com.evsario.jlib.gui.MenuedFrame.DPSelectionActions", actionDescriptor);
		}
		else
		{
			putProperty("com.evsario.jlib.gui.MenuedFrame.DPSelectionActions", null);
		}
	}

	/**
	 * Replaces the text currently being edited with the given text.
	 *
	 * @param text the text to set in the text field
	 */
	public void replaceText(String text)
	{
		setText(text);
	}

	public void paste()
	{
		Toolkit t = getToolkit();
		Clipboard c = t.getSystemClipboard();
		Transferable tr = c.getContents(this);
		if (tr != null)
		{
			try
			{
				Object data = tr.getTransferData(DataFlavor.stringFlavor);
				String text = (String)data;
				Caret caret = getCaret();
				int p0 = Math.min(caret.getDot(), caret.getMark());
				int p1 = Math.max(caret.getDot(), caret.getMark());
				// A selection covering the whole text goes through replaceText as a full
				// replacement, for example "abc" selected from 0 to 3; any smaller range, or a
				// bare caret, goes through replaceSelection.
				if (p0 == 0 && p1 == getText().length())
				{
					replaceText(text);
				}
				else
				{
					replaceSelection(text);
				}
				// Pasted text is validated at once instead of waiting for focus loss or Enter.
				validateInput();
			}
			catch (Exception ex)
			{
				// If the clipboard has no string data, or reading it fails, the field only beeps.
				getToolkit().beep();
			}
		}
	}

	public void postActionEvent()
	{
		// Validation runs before the event so listeners see a current valid flag; the command is
		// set each time because fireAction changes the same action command.
		validateInput();
		setActionCommand("Text Entered");
		super.postActionEvent();
	}

	public boolean isFocusTraversable()
	{
		// Read-only or disabled fields are skipped during focus traversal.
		return isEditable() && isEnabled() && super.isFocusTraversable();
	}

	public boolean isValidText(String text)
	{
		// Accepts any text; validateInput asks this method, so overriding it decides which input
		// is marked invalid.
		return true;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean value)
	{
		valid = value;
		refreshAppearance();
	}

	public void validateInput()
	{
		if (isUpdatesEnabled())
			setValid(isValidText(getText()));
	}

	public void setEditable(boolean editable)
	{
		if (initialized)
		{
			super.setEditable(editable);
			refreshAppearance();
			// The paste action is re-checked on the event queue because its isAllowed depends on
			// whether the field is editable.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					pasteAction.setEnabled(pasteAction.isAllowed());
				}
			});
		}
		else
		{
			super.setEditable(editable);
		}
    }

    public void setEnabled(boolean value)
    {
        if (initialized)
        {
			super.setEnabled(value);
			refreshAppearance();
		}
		else
		{
			super.setEnabled(value);
		}
    }

	public void setBorder(Border border)
	{
		// After initialization the value is kept only as the editable-state border, and
		// refreshAppearance decides what is painted, so a read-only field still shows an empty
		// border with the same insets.
		this.normalBorder = border;

		if (initialized)
		{
			refreshAppearance();
		}
		else
		{
			super.setBorder(border);
		}
	}

	/**
	 * Sets the background color.
	 *
	 * @param background the desired normal background color
	 */
	public void setBackground(Color background)
	{
		// After initialization this is stored, not painted: a disabled or read-only field keeps
		// the panel background until it is editable and enabled again, and an invalid field stays
		// yellow.
		this.normalBackground = background;

		if (initialized)
		{
			refreshAppearance();
		}
		else
		{
			super.setBackground(background);
		}
	}

	/**
	 * Fires an action with the specified action command.  This method
	 * is used to send events to this component internally.
	 *
	 * @param description the action command description for the event
	 */
	public void fireAction(String description)
	{
		// The command stays set on the field, so later events carry it too unless something resets
		// it, as postActionEvent does.
		setActionCommand(description);
		super.fireActionPerformed();
	}

	/**
	 * Updates the background and the border to match the
	 * valid, enabled and editable state of this field.
	 */
	public void refreshAppearance()
	{
		Color background = null;

		boolean isValid = isValid();
		boolean isEnabled = isEnabled();
		boolean isEditable = isEditable();

		// Invalid takes priority, so an invalid, disabled field is still yellow; a valid field
		// gets normalBackground only when it is both editable and enabled, and the panel
		// background otherwise.
		if (!isValid)
		{
			background = invalidBackground;
		}
		else if (isEditable && isEnabled)
		{
			background = normalBackground;
		}
		else
		{
			background = panelBackground;
		}

		super.setBackground(background);

		if (normalBorder != null)
		{
			if (isEditable)
			{
				super.setBorder(normalBorder);
			}
			else
			{
				// An empty border with the same insets keeps the text in the same place when the
				// visible border is removed.
				Insets insets = normalBorder.getBorderInsets(this);
				super.setBorder(new EmptyBorder(insets));
			}
		}
		else
		{
			// With no normal border recorded, the field has no border in any state.
			super.setBorder(null);
		}
	}

	// The following methods delegate to the property store.

	public void onPropertyChanged(String propertyName)
	{
		propertyStore.notifyPropertyChanged(propertyName);
	}

	public StateHolder getParentView()
	{
		return DynamicPropertyHelper.findEnclosingComponent(this);
	}

	public int getDynamicChildCount()
	{
		return DynamicPropertyHelper.countDynamicComponents(this);
	}

	public StateHolder getDynamicChild(int index)
	{
		return DynamicPropertyHelper.getNthDynamicComponent(this, index);
	}

	public StateHolder getRootView()
	{
		return propertyStore.getRootComponent();
	}

	public void putProperty(String key, Object value)
	{
		propertyStore.setAccumulatedProperty(key, value);
	}

	public Object getProperty(String key)
	{
		return propertyStore.aggregatePropertyValue(key);
	}

	public Object getInheritedProperty(String key)
	{
		return propertyStore.getGlobalProperty(key);
	}

	public Object aggregateValues(String key, Object newValue, Object currentValue)
	{
		return propertyStore.aggregateValues(key, newValue, currentValue);
	}

	/**
	 * Default ctor
	 */
    public ClipboardTextField()
    {
		super();
		// The field initializers, including the four actions, have run by this point, so
		// initialize() can put the actions into the popup menu.
		initialize();
    }

	/**
	 * Creates a field of the specified
	 * width.
	 *
	 * @param width the initial column width
	 */
	public ClipboardTextField(int width)
	{
		super(width);
		initialize();
	}
}

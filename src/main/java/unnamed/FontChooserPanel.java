/*
 * A font toolbar built on FontChooserBase, with a family combo, an editable size combo and bold,
 * italic and underline toggles, laid out by CompactFlowLayout. Each user edit caches the current
 * font, changes one field and calls notifyFontChange. That method fires a fontChanging event whose
 * listeners may revert the change or supply a replacement, resyncs the controls, and fires
 * fontChanged with the resulting state unless the change was reverted. The syncing flag keeps
 * combo selections set by code from counting as user edits. buildControls runs after the base
 * constructor has set the fields, because it copies them into the controls.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JToggleButton;

public class FontChooserPanel extends FontChooserBase implements ActionListener, ItemListener {
    /**
     * Each glyph has 15 rows of 13 characters, the size passed to PixelBitmap, and 'X' is the
     * character mapped to black.
     */
    public static final String[] BOLD_GLYPH = new String[] {
        "             ",
        "             ",
        "             ",
        "  XXXXXXXX   ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXXXXXX   ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "  XXXXXXXX   ",
        "             ",
        "             ",
        "             "
    };
    
    public static final String[] ITALIC_GLYPH = new String[] {
        "             ",
        "             ",
        "             ",
        "       XXXXXX",
        "        XXX  ",
        "       XXX   ",
        "      XXX    ",
        "     XXX     ",
        "    XXX      ",
        "   XXX       ",
        "  XXX        ",
        "XXXXXX       ",
        "             ",
        "             ",
        "             ",
    };
    
    public static final String[] UNDERLINE_GLYPH = new String[] {
        "             ",
        "             ",
        "             ",
        "  XXXX XXXX  ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "    XXXXX    ",
        "             ",
        "  XXXXXXXXX  ",
        "             "
    };
    
    public JComboBox fontCombo, sizeCombo;
    public JToggleButton boldButton, italicButton, underlineButton;
    public int defaultSize = 7;
    public boolean toolTipsEnabled;
    /**
     * True only while syncControls sets the combo selections, so itemStateChanged ignores the
     * events those selections raise.
     */
    public boolean syncing = false;
    
    public FontChooserPanel() {
        // The implicit super() has already stored plain 12 point Serif, which buildControls then
        // shows.
        buildControls();
    }

    public FontChooserPanel(Font font) {
        super(font);
        buildControls();
    }

    public void buildControls() {
        PixelBitmap buttonIcon;
        Dimension comboSize;
        
        setLayout(new CompactFlowLayout());

        // build the font family combo
        fontCombo = new JComboBox();
        // Names must be loaded first, because populateFontNames reads getFamilyNames, which is
        // null before loading.
        loadFamilyNames();
        populateFontNames();
        // The listener is added after the combo is filled, so selecting the first added item is
        // not handled as a user change.
        fontCombo.addItemListener(this);
        add(fontCombo);

        // build the size combo
        sizeCombo = new JComboBox();

        for (int i = 0; i < getFontSizes().length; i++) {
            sizeCombo.addItem(getFontSizes()[i]);
        }

        // Editable so that a size missing from the list can be typed; itemStateChanged drops text
        // that is not a number.
        sizeCombo.setEditable(true);
        sizeCombo.addItemListener(this);
        add(sizeCombo);
        add(Strut.horizontalStrut(8));

        // build the bold, italic, and underline toggle buttons
        buttonIcon = new PixelBitmap(13, 15);
        buttonIcon.mapColor('X', Color.black);
        buttonIcon.setRows(BOLD_GLYPH);
        boldButton = new JToggleButton(buttonIcon.getIcon());
        boldButton.addActionListener(this);
        add(boldButton);
        buttonIcon.clear();
        
        buttonIcon.setRows(ITALIC_GLYPH);
        italicButton = new JToggleButton(buttonIcon.getIcon());
        italicButton.addActionListener(this);
        add(italicButton);
        buttonIcon.clear();

        buttonIcon.setRows(UNDERLINE_GLYPH);
        underlineButton = new JToggleButton(buttonIcon.getIcon());
        underlineButton.addActionListener(this);
        add(underlineButton);

        // apply the initial effective state to all the controls
        syncControls();

        setToolTipsEnabled(true);

        // get the preferred size of the wide combobox and resize the other's to match
        comboSize = fontCombo.getPreferredSize();
        // Sizes come from the family combo's preferred height h: the size combo becomes 2h+10 wide
        // and each toggle becomes h by h, so h = 24 gives a 58 by 24 combo and 24 by 24 buttons.
        sizeCombo.setPreferredSize(new Dimension(comboSize.height * 2 + 10, comboSize.height));
        boldButton.setPreferredSize(new Dimension(comboSize.height, comboSize.height));
        italicButton.setPreferredSize(new Dimension(comboSize.height, comboSize.height));
        underlineButton.setPreferredSize(new Dimension(comboSize.height, comboSize.height));
    }

    public void populateFontNames() {
        // add the family names to the font selector
        for (int i = 0; i < getFamilyNames().length; i++) {
            fontCombo.addItem(getFamilyNames()[i]);
        }
    }
    
    /**
     * Changing a combo selection fires an item event, which itemStateChanged ignores while syncing,
     * so the fields are not cached or notified again. Setting a toggle's selection fires no action
     * event.
     */
    public void syncControls() {
        syncing = true;
        // The family combo is not editable, so a family missing from the loaded names leaves its
        // previous selection in place.
        fontCombo.setSelectedItem(getFamilyName());
        // Sizes are matched as strings, so 12 selects the "12" item; because this combo is
        // editable, a size not in the list, such as 15, is still shown.
        sizeCombo.setSelectedItem(new Integer(getFontSize()).toString());
        syncing = false;
        boldButton.setSelected(isBold());
        italicButton.setSelected(isItalic());
        underlineButton.setSelected(isUnderline());
    }
    
    public void setToolTipsEnabled(boolean enabled) {
        this.toolTipsEnabled = enabled;
        if (enabled) {
            fontCombo.setToolTipText("Font");
            sizeCombo.setToolTipText("Font Size");
            boldButton.setToolTipText("Bold");
            italicButton.setToolTipText("Italic");
            underlineButton.setToolTipText("Underline");
        } else {
            fontCombo.setToolTipText(null);
            sizeCombo.setToolTipText(null);
            boldButton.setToolTipText(null);
            italicButton.setToolTipText(null);
            underlineButton.setToolTipText(null);
        }
    }
    
    // ActionListener methods - toggle button events
    public void actionPerformed(ActionEvent e) {
        // A toggle has already flipped when its action fires, so isSelected gives the new value,
        // and cacheFont runs first so the cache still holds the old state; bold, italic and
        // underline report ids 4, 5 and 6.
        if (e.getSource() == boldButton) {
            cacheFont();
            setBold(((JToggleButton) e.getSource()).isSelected());
            notifyFontChange(4);
        } else if (e.getSource() == italicButton) {
            cacheFont();
            setItalic(((JToggleButton) e.getSource()).isSelected());
            notifyFontChange(5);
        } else if (e.getSource() == underlineButton) {
            cacheFont();
            setUnderline(((JToggleButton) e.getSource()).isSelected());
            notifyFontChange(6);
        }
    }

    // ItemListener methods - combobox state change events
    public void itemStateChanged(ItemEvent e) {
        // A selection change also fires DESELECTED for the old item, which is skipped so each
        // choice notifies only once.
        if (e.getStateChange() == ItemEvent.SELECTED && !syncing) {
            if (e.getSource() == fontCombo) {
                cacheFont();
                setFamilyName(e.getItem().toString());
                notifyFontChange(2);
            } else if (e.getSource() == sizeCombo) {
                try {
                    cacheFont();
                    // Text such as "abc" makes parseInt throw before setFontSize, so the size
                    // stays as it was and no listener is called, though cacheFont has already run.
                    setFontSize(Integer.parseInt(e.getItem().toString()));
                    notifyFontChange(3);
                } catch (NumberFormatException nfe) {
                    // ignore bad inputs
                }
            }
        }
    }
    
    public void notifyFontChange(int changeId) {
        // The event carries the cached state as the old font and a freshly built font as the new
        // one.
        FontChangeEvent fce = new FontChangeEvent(this,
                                                    changeId,
                                                    super.cachedFont, 
                                                    super.cachedUnderline, 
                                                    buildFont(), 
                                                    isUnderline(), 
                                                    true);

        fireFontChanging(fce);

        // if changes were rejected or replaced, apply them to the display
        if (fce.isReverted()) {
            // Restoring from the cache depends on cacheFont having run before the fields changed.
            applyFontObject(super.cachedFont, super.cachedUnderline);
            syncControls();
        } else if (fce.isApplied()) {
            // The replacement font and underline taken from the event become the current state.
            applyFontObject(fce.getNewFont(), fce.isNewUnderline());
            syncControls();
        }
        
        // if changes were not reverted, notify the "after changes" listeners
        if (! fce.isReverted()) {
            // Built from the current fields, so fontChanged listeners see any replacement applied
            // above; the old side is still the cache.
            fce = new FontChangeEvent(this,
                                      changeId,
                                      super.cachedFont, 
                                      super.cachedUnderline, 
                                      buildFont(), 
                                      isUnderline(), 
                                      false);
        
            fireFontChanged(fce);
        }
    }
    
    public void replaceFont(String family, int style, int size, boolean underline) {
        // Caching before the fields change lets a listener revert to the previous font.
        cacheFont();

        super.replaceFont(family, style, size, underline);
        syncControls();
        
        // Id 1 marks a replacement made by code, and here the controls are synced before any
        // listener runs.
        notifyFontChange(1);
    }

    public void applyFont(Font font) {
        // Underline is read from the given font's attributes, not from this panel's current flag.
        replaceFont(font.getName(), font.getStyle(), font.getSize(), isUnderlined(font));
    }
}

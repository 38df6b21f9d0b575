/*
 * The main editor window hosts a LayoutEditorPane and builds File, Edit, View, Window and Help
 * menus wired to per-frame and shared actions. It routes save, load and code export to the editor
 * pane and reports IO failures as warnings. It also tracks the current file to set the title.
 * Every instance adds itself to the static openFrames list on construction and removes itself on
 * windowClosed; closing the last one asks before exiting. F1 toggles the menu bar, using the bar
 * kept in mainMenuBar.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.layoutbuilder.LayoutBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class LayoutBuilderFrame extends MenuedFrame {
    /**
     * This list is shared by every frame. Entries are added only in the constructor and removed
     * only in windowClosed, so its size tells windowClosing whether this is the last open frame.
     */
    public static ArrayList openFrames = new ArrayList();    
    public WindowMenu windowMenu = null;
    public LayoutEditorPane layoutEditor;
    public JMenuBar mainMenuBar;
    public File layoutFile = null;

    public void setTitle(String s) {
        // Example: "a.xml" becomes "a.xml - " followed by the fixed application suffix, while an
        // empty string yields the suffix alone, without the separator.
        super.setTitle(s + ("".equals(s) ? "" : " - ") + "OculusLayout Builder");
    }

    private void buildMenus() {
        JMenu filemenu = new JMenu("File");
        filemenu.add(createMenuItem(new NewFileAction(this)));
        filemenu.add(createMenuItem(new OpenFileAction(this)));
        filemenu.add(getCloseMenuItem());
        filemenu.addSeparator();
        filemenu.add(createMenuItem(new SaveFileAction(this)));
        filemenu.add(createMenuItem(new SaveAsFileAction(this)));
        filemenu.addSeparator();
        filemenu.add(createMenuItem(new GenerateCodeAction(this)));
        filemenu.addSeparator();
        filemenu.add(getPrintMenuItem());

        filemenu.addSeparator();
        filemenu.add(createMenuItem(new ExitAction(this)));

        JMenu editmenu = new JMenu("Edit");
        // The shared delete action gets its accelerator set again each time a frame builds its
        // menus.
        DeleteAction.getInstance().putValue(Action.ACCELERATOR_KEY, ToolbarShortcuts.deleteShortcut);
        editmenu.add(createMenuItem(DeleteAction.getInstance()));

        JMenu viewMenu = new JMenu("View");
        // Palette and inspector use the static singleton actions, so every frame's View menu
        // drives the same two windows.
        viewMenu.add(PaletteAction.getInstance().createMenuItem());
        viewMenu.add(InspectorAction.getInstance().createMenuItem());
        viewMenu.addSeparator();
        // This toggle mirrors the editor's design mode. On each action it pushes the new selected
        // state to the frame, but only when the two differ.
        ToggleAction toggleAction = new ToggleAction("Edit mode") {
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                if (isSelected() && !frame.isEditMode()) {
                    frame.setEditMode(true);
                } else if (!isSelected() && frame.isEditMode()) {
                    frame.setEditMode(false);
                }
            }

            public final LayoutBuilderFrame frame;

            {
                this.frame = LayoutBuilderFrame.this;
                // The frame is assigned first because setSelected reads the edit mode through it.
                // That mode needs layoutEditor, which the constructor creates before calling
                // buildMenus.
                setSelected(frame.isEditMode());
            }
        };
        viewMenu.add(toggleAction.createMenuItem());
        viewMenu.addSeparator();
        // This item only removes the bar. The F1 binding installed in the constructor is the way
        // to bring it back.
        viewMenu.add(new AbstractAction("Hide menus (F1 toggles)") {
            public void actionPerformed(ActionEvent e) {
                frame.setJMenuBar(null);
                // Revalidating and repainting lets the content reflow into the space the bar
                // occupied.
                frame.invalidate();
                frame.validate();
                frame.repaint();
            }

            public final LayoutBuilderFrame frame;

            {
                frame = LayoutBuilderFrame.this;
            }
        });

        JMenu windowsMenu = new JMenu("Window");

        // No items are added to the Window menu here; it is handed to WindowMenu.
        this.windowMenu = new WindowMenu(windowsMenu);

        JMenu helpmenu = new JMenu("Help");
        helpmenu.add(createMenuItem(AboutAction.getInstance()));

        // mainMenuBar keeps its own reference, because the F1 handler needs the bar back after
        // setJMenuBar(null) removes it from the frame.
        mainMenuBar = new JMenuBar();
        mainMenuBar.add(filemenu);
        mainMenuBar.add(editmenu);
        mainMenuBar.add(viewMenu);
        mainMenuBar.add(windowsMenu);
        mainMenuBar.add(helpmenu);
        
        setJMenuBar(mainMenuBar);
    }
    
    public void setEditMode(boolean flag) {
        layoutEditor.setDesignMode(flag);
    }

    public boolean isEditMode() {
        return layoutEditor.getDesignMode();
    }

    /**
     * The field is stored even when the file is missing or is not a regular file; only the title
     * depends on those checks. The title shows the file name for an existing regular file and is
     * empty (suffix only) otherwise.
     */
    private void setLayoutFile(File file) {
        layoutFile = file;
        if(layoutFile != null) {
            if(layoutFile.exists() && layoutFile.isFile()) {
                String s = layoutFile.getName();
                if(s != null)
                    setTitle(s);
                else {
                    Log.warn("layoutFile exists and is file, but name is null");
                    setTitle("");
                }
            } else {
                Log.warn("layoutFile non-null but does not exist or is not file");
                setTitle("");
            }
        } else {
            Log.debug("layoutFile set to null");
            setTitle("");
        }
    }

    /**
     * This stays true after a load whose path does not exist, as long as the read itself did not
     * throw.
     */
    public boolean hasLayoutFile() {
        return layoutFile != null;
    }

    public void save() {
        // With no current file, this logs a warning and writes nothing.
        saveLayoutAs(layoutFile);
    }

    public void saveLayoutAs(File file) {
        if(file != null) {
            try {
                layoutEditor.saveXml(file);
                // The file becomes current only after the write succeeds, so a failed save keeps
                // the previous file and title.
                setLayoutFile(file);
            }
            catch(IOException ioexception) {
                LayoutBuilder.showWarning("An error occured saving file " + file.toString() + ": " + ioexception.getMessage());
            }
        } else {
            Log.warn("Internal error: Unable to save file.  No file has been established in LayoutBuilderFrame.");
        }
    }

    public void loadLayout(File file) {
        // The file is recorded before reading so the title updates. If the read fails, a warning
        // is shown and the file is reset to null, which empties the title.
        setLayoutFile(file);
        try {
            layoutEditor.loadXml(layoutFile);
        }
        catch(IOException ioexception) {
            LayoutBuilder.showWarning("An error occured loading file " + layoutFile.toString() + ": " + ioexception.getMessage());
            setLayoutFile(null);
        }
    }

    /**
     * Returns whether the export succeeded; on failure the user has already been warned.
     */
    public boolean generateCode(File file) {
        try {
            layoutEditor.exportJavaSource(file);
            return true;
        }
        catch(IOException ioexception) {
            LayoutBuilder.showWarning("An error occured generating code in file " + file.toString() + ": " + ioexception.getMessage());
            return false;
        }
    }
    
    public boolean isModified() {
        // The frame counts as modified whenever the editor holds any component, regardless of
        // whether it was saved.
        return !layoutEditor.hasNoComponents();
    }

    public static ArrayList getOpenFrames() {
        return openFrames;
    }

    public LayoutBuilderFrame() {
        super(15);
        // Registration comes first so that windowClosing sees this frame in the count.
        openFrames.add(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowevent) {
                // If other frames are open, only this one is disposed; closing the last one asks
                // for confirmation and exits the VM only on Yes.
                if(LayoutBuilderFrame.getOpenFrames().size() > 1)
                    frame.dispose();
                else
                if(SwingUtils.showConfirm("Are you sure you want to quit?  Any unsaved changes will be lost.") == JOptionPane.YES_OPTION)
                    System.exit(0);
            }

            public void windowClosed(WindowEvent windowevent) {
                LayoutBuilderFrame.getOpenFrames().remove(frame);
            }

            public final LayoutBuilderFrame frame;

            {
                frame = LayoutBuilderFrame.this;
            }
        });
        // Closing is decided entirely by the listener above.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // The cast assumes the content pane is a JComponent, as Swing's default content pane is.
        getContentPane().setLayout(new BorderLayout());
        ((JComponent)getContentPane()).setBorder(new EmptyBorder(3, 2, 2, 2));
        layoutEditor = new LayoutEditorPane();
        getContentPane().add(layoutEditor, BorderLayout.CENTER);
        getRootPane().setPreferredSize(new Dimension(620, 450));
        // The frame starts in design mode, and the View menu's toggle picks this state up when
        // buildMenus runs.
        setEditMode(true);
        
        // Bound for the whole window, so F1 still works while the menu bar is hidden and a child
        // of the editor has focus.
        layoutEditor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"), "ShowMenus");
        ActionMap actionMap = layoutEditor.getActionMap();
        actionMap.put("ShowMenus", new AbstractAction("Show menus") {
            public void actionPerformed(ActionEvent actionevent) {
                if (frame.getJMenuBar() == null) {
                    // Restores the bar saved in buildMenus, since the frame itself no longer holds
                    // a reference to it after setJMenuBar(null).
                    frame.setJMenuBar(frame.mainMenuBar);
                } else {
                    frame.setJMenuBar(null);
                }
                frame.invalidate();
                frame.validate();
                frame.repaint();
            }

            public final LayoutBuilderFrame frame;

            {
                frame = LayoutBuilderFrame.this;
            }
        });
        
        // Menus are built last because the edit-mode toggle reads layoutEditor during its
        // construction.
        buildMenus();
        // An empty title gives the suffix-only form until a file is saved or loaded.
        setTitle("");
        SwingUtils.centerWindow(this);
    }
}

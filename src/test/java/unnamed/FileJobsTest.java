/*
 * Drives the builder's File menu end to end. Each test creates windows on the event thread through
 * ShellTest.call, starts a menu action with invokeLater so the test thread stays free, then polls
 * with waitFor until the chooser or dialog shows and answers it on the event thread. Results are
 * checked in the files written to a temporary folder, in window titles and in message texts.
 * closeFrames disposes every open builder window after each test, so the next test starts with
 * none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ShellTest.call;
import static unnamed.ShellTest.dialog;
import static unnamed.ShellTest.find;
import static unnamed.ShellTest.item;
import static unnamed.ShellTest.waitFor;

import com.evsario.jlib.builder.BuilderBox;
import com.evsario.jlib.builder.BuilderPane;
import com.evsario.layoutbuilder.LayoutBuilder;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;
import com.evsario.layoutbuilder.shell.ComponentView;
import com.evsario.layoutbuilder.shell.dnddatatypes.CreateNewComponentDatum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File menu's jobs on real builder windows, with the file chooser answered as a user would.
 * Runs under Xvfb.
 */
public class FileJobsTest {
    /**
     * Every saved, opened or generated file lives here and is removed after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void closeFrames() throws Exception {
        // Walks a copy of the open-frame list, so disposing frames during the loop does not depend
        // on how that list changes.
        call(() -> { for (Object f : new ArrayList(LayoutBuilderFrame.getOpenFrames())) ((Window) f).dispose(); return null; });
    }

    static LayoutBuilderFrame open() throws Exception {
        // Built, packed and shown on the event thread; call hands the frame back to the test
        // thread.
        return call(() -> { LayoutBuilderFrame f = new LayoutBuilderFrame(); f.pack(); f.show(); return f; });
    }

    /** Every kind of item, with a button whose text, font, colour and sizes are changed. */
    static void buildLayout(LayoutEditorPane pane) {
        // The editor's GUI root is a box, and every item below is added straight into it.
        BuilderBox root = (BuilderBox) pane.getGUIRoot();
        // One of each built-in kind, so the saved XML and generated code hold every tag and call
        // they produce.
        for (String kind : new String[] { BuilderPane.BIC_SPACE, BuilderPane.BIC_FILLER_SPACE, BuilderPane.BIC_GRID,
                BuilderPane.BIC_TABBED_PANE, BuilderPane.BIC_SPLIT_PANE, BuilderPane.BIC_ALIGNMENT_POINT })
            pane.addComponentToContainer(pane.createBuiltinComponent(kind), root);
        // String.contains keeps the palette items whose label appears in the list, here JButton,
        // JTextField and JTable.
        for (PaletteItem item : new ComponentPalette(LayoutBuilder.componentKinds).getItems())
            if (item instanceof ComponentKindPaletteItem && "JButton JTextField JTable".contains(item.getLabel())) {
                // The item's transferable is handed to the pane as a palette drop would be, giving
                // a ComponentView around a new Swing component.
                ComponentView view = (ComponentView) pane.createComponent(CreateNewComponentDatum.CREATE_NEW_COMPONENT_FLAVOR, item.getTransferable(null, null, null), null, null);
                pane.addComponentToContainer(view, root);
                // These widths reappear in the saved XML as CustomMaximumWidth="40".
                if (item.getLabel().equals("JButton")) { view.setCustomPreferredWidth(20); view.setCustomMaximumWidth(40); }
                // Fields are set by name through the meta info; the generated-code test expects
                // the font as Font.decode("Serif-BOLD-17"), the background as Color.red and the
                // text "#1 Pick" as the field v1Pick.
                for (FieldInfo field : view.getComponentMetaInfo().getFields())
                    if (item.getLabel().equals("JButton") && field.getFieldName().equals("Text")) field.setValueFromString("Press me");
                    else if (item.getLabel().equals("JButton") && field.getFieldName().equals("Font")) field.setValue(new Font("Serif", Font.BOLD, 17));
                    else if (item.getLabel().equals("JButton") && field.getFieldName().equals("Background")) field.setValue(Color.red);
                    else if (item.getLabel().equals("JTextField") && field.getFieldName().equals("Text")) field.setValueFromString("#1 Pick");
            }
    }

    /** Uses the menu item, then picks the file in the chooser it opens. */
    static void chooseWith(JMenuItem menuItem, File file) throws Exception {
        // Posted rather than run here, so this thread can go on to answer the chooser the item
        // opens.
        SwingUtilities.invokeLater(() -> menuItem.doClick(0));
        // The chooser is kept under the key "LayoutBuilder" and may not exist until the menu
        // action first asks for it, hence the null check.
        waitFor(() -> SwingUtils.choosers.get("LayoutBuilder") != null && ((FileChooser) SwingUtils.choosers.get("LayoutBuilder")).chooser.isShowing());
        call(() -> {
            JFileChooser chooser = ((FileChooser) SwingUtils.choosers.get("LayoutBuilder")).chooser;
            // Selecting the file and then approving acts like typing its name and pressing the
            // approve button.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** The text of the dialog with that title, which is then closed. */
    static String answer(String title) throws Exception {
        // Polls until the dialog is up, then reads its labels and presses OK, both on the event
        // thread.
        waitFor(() -> dialog(title) != null);
        return call(() -> {
            JDialog d = dialog(title);
            String text = labels(d);
            find(d, "OK").doClick(0);
            return text;
        });
    }

    /**
     * Joins the text of every JLabel, searching nested containers depth first; other components
     * add nothing.
     */
    static String labels(Container c) {
        String text = "";
        for (Component k : c.getComponents())
            text += k instanceof JLabel ? ((JLabel) k).getText() : k instanceof Container ? labels((Container) k) : "";
        return text;
    }

    /**
     * Saving from the second of two windows must title only that window; loading the file into a
     * third window and saving it again must give identical XML.
     */
    @Test public void saveOnTheSecondWindowThenOpenAndSaveAgainGivesTheSameFile() throws Exception {
        // buildLayout's palette reads these global component kinds.
        LayoutBuilder.componentKinds = new ComponentKindFactory().getComponentKinds();
        LayoutBuilderFrame first = open(), second = open();
        call(() -> { buildLayout(second.layoutEditor); return null; });
        File saved = new File(tmp.getRoot(), "layout.olb");
        chooseWith(item(second, "File", "Save"), saved);
        // The title starts with the file name once the save is done.
        waitFor(() -> second.getTitle().startsWith("layout.olb"));
        // The untouched first window still has no file.
        assertFalse(first.hasLayoutFile());
        String xml = new String(Files.readAllBytes(saved.toPath()));
        for (String part : new String[] { "<OculusGUIBuilder>", "<Space ", "<FillerSpace", "<BuilderGrid ", "<BuilderTabbedPane", "<BuilderSplitPane",
                "<AlignmentPoint", "kind=\"JButton\"", "CustomMaximumWidth=\"40\"", "<Text>Press me</Text>", "Font=\"Serif-BOLD-17\"", "kind=\"JTextField\"", "kind=\"JTable\"" })
            assertTrue(part, xml.contains(part));

        LayoutBuilderFrame third = open();
        // Loading and saving directly on the event thread skips the chooser.
        call(() -> { third.loadLayout(saved); return null; });
        File again = new File(tmp.getRoot(), "again.olb");
        call(() -> { third.saveLayoutAs(again); return null; });
        assertEquals(xml, new String(Files.readAllBytes(again.toPath())));
    }

    @Test public void openFillsAnEmptyWindowAndOpensBesideAModifiedOne() throws Exception {
        File saved = new File(tmp.getRoot(), "space.olb");
        // The file is written by a standalone pane, so no window is involved in making it.
        call(() -> { LayoutEditorPane p = new LayoutEditorPane(); p.addComponentToContainer(p.createBuiltinComponent(BuilderPane.BIC_SPACE), (BuilderBox) p.getGUIRoot()); p.saveXml(saved); return null; });
        LayoutBuilderFrame frame = open();
        assertFalse(call(frame::isModified));
        chooseWith(item(frame, "File", "Open..."), saved);
        waitFor(() -> frame.getTitle().startsWith("space.olb"));
        // After loading, the window counts as modified, so the next Open must go to another
        // window.
        assertTrue(call(frame::isModified));
        chooseWith(item(frame, "File", "Open..."), saved);
        waitFor(() -> {
            // The new window is the last entry of the open-frame list.
            LayoutBuilderFrame last = (LayoutBuilderFrame) LayoutBuilderFrame.getOpenFrames().get(LayoutBuilderFrame.getOpenFrames().size() - 1);
            return last != frame && last.getTitle().startsWith("space.olb");
        });
    }

    @Test public void savingWithTheChosenFilterAddsItsExtensionOnce() throws Exception {
        // Each case is filter pattern, typed name, expected name: ".*" leaves "notes.txt" alone,
        // while ".olb" and "olb" both turn "plain" into "plain.olb", so the dot is added only when
        // the pattern lacks it.
        for (String[] c : new String[][] { { ".*", "notes.txt", "notes.txt" }, { ".olb", "plain", "plain.olb" }, { "olb", "plain", "plain.olb" } }) {
            File[] chosen = new File[1];
            // The one-element array carries the chosen file out of the lambda.
            SwingUtilities.invokeLater(() -> chosen[0] = SwingUtils.chooseFileToSave("Filtered", "Files", c[0]));
            waitFor(() -> SwingUtils.choosers.get("Filtered") != null && ((FileChooser) SwingUtils.choosers.get("Filtered")).chooser.isShowing());
            call(() -> {
                JFileChooser chooser = ((FileChooser) SwingUtils.choosers.get("Filtered")).chooser;
                // Makes the extension filter the active one, so its extension rule applies on
                // approval.
                for (FileFilter f : chooser.getChoosableFileFilters()) if (f instanceof ExtensionFileFilter) chooser.setFileFilter(f);
                chooser.setSelectedFile(new File(tmp.getRoot(), c[1]));
                chooser.approveSelection();
                return null;
            });
            // The result arrives on the event thread after approval.
            waitFor(() -> chosen[0] != null);
            assertEquals(c[2], chosen[0].getName());
        }
    }

    /**
     * Both a non-XML file and XML with another root must show an "Error" dialog naming the file,
     * leave no layout file attached and keep the default title.
     */
    @Test public void aFileThatIsNotALayoutWarnsAndLeavesTheWindowUntitled() throws Exception {
        LayoutBuilderFrame frame = open();
        for (String content : new String[] { "not xml at all", "<other/>" }) {
            File bad = tmp.newFile();
            Files.write(bad.toPath(), content.getBytes());
            // Posted so this thread is free to answer the error dialog.
            SwingUtilities.invokeLater(() -> frame.loadLayout(bad));
            assertTrue(answer("Error").contains(bad.getName()));
            assertFalse(call(frame::hasLayoutFile));
            assertEquals("OculusLayout Builder", frame.getTitle());
        }
    }

    /**
     * Generating into "my-layout.java" must write "my_layout.java" holding a class of that name,
     * announced in an "Attention" dialog; a failed write must show only an error.
     */
    @Test public void generateCodeNamesTheClassAfterTheFileAndReportsOnlySuccess() throws Exception {
        LayoutBuilder.componentKinds = new ComponentKindFactory().getComponentKinds();
        LayoutBuilderFrame frame = open();
        call(() -> { buildLayout(frame.layoutEditor); return null; });
        chooseWith(item(frame, "File", "Generate code..."), new File(tmp.getRoot(), "my-layout.java"));
        String message = answer("Attention");
        assertTrue(message, message.contains("Class name changed") && message.contains("my_layout.java"));
        String code = new String(Files.readAllBytes(new File(tmp.getRoot(), "my_layout.java").toPath()));
        for (String part : new String[] { "public class my_layout ", "new JButton(\"Press me\")", "Font.decode(\"Serif-BOLD-17\")", "Color.red",
                "layout.addSpace(10);", "layout.addFiller();", "layout.nestGrid(3,3);", "layout.nestTabbedPane();", "layout.nestSplitPane(",
                "layout.addAlignmentPoint();", "new JScrollPane(", "protected JTextField v1Pick;" })
            assertTrue(part, code.contains(part));

        // The "missing" directory does not exist in the temporary folder, so the write fails.
        chooseWith(item(frame, "File", "Generate code..."), new File(tmp.getRoot(), "missing/Out.java"));
        assertTrue(answer("Error").contains("error occured generating code"));
        // Gives a wrongly shown success dialog time to appear before checking that there is none.
        Thread.sleep(300);
        assertEquals(null, call(() -> dialog("Attention")));
    }

    /**
     * setFocusAccelerator stores the key in upper case, so the value read back and written as a
     * char literal is 'K'.
     */
    @Test public void generateCodeWritesACharacterFieldAsACharLiteral() throws Exception {
        JTextField text = new JTextField();
        text.setFocusAccelerator('k');
        // The field reads and writes through the given getter and setter Methods.
        FieldInfo field = new PropertyField(text, "FocusAccelerator", JTextComponent.class.getMethod("getFocusAccelerator"),
                JTextComponent.class.getMethod("setFocusAccelerator", char.class), "Accelerator", FieldInfo.CK_TEXT_FIELD, null, null, null, null, true, null);
        assertEquals("'K'", field.getJavaCodeValue());
    }

    /**
     * The frame itself is the Printable; printing to a PostScript stream must give a first page
     * and no second.
     */
    @Test public void printGivesPagesOfTheWindow() throws Exception {
        LayoutBuilderFrame frame = open();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        call(() -> {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Picks the first stream service for printables to PostScript, writing into out; if
            // the platform offers none, indexing [0] throws and the test fails.
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
            job.setPrintable(frame);
            job.print();
            return null;
        });
        // ISO-8859-1 maps each byte to one char, so the PostScript comments can be searched as
        // text.
        String ps = out.toString("ISO-8859-1");
        // "%%Page: 1 1" marks the first page; a "%%Page: 2 " line would mean a second.
        assertTrue(ps.startsWith("%!PS") && ps.contains("%%Page: 1 1") && !ps.contains("%%Page: 2 "));
    }
}

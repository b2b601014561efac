/*
 * Checks AppFrame start-up by seeding the package's user preferences under cdfFile and variable,
 * building the frame on the event thread and reading its private widgets by reflection.
 * PlotterTest reuses these helpers. Every test reports error dialogs through closeWindows, which
 * tearDown also calls so that a failed test leaves no window behind for the next one.
 */
package org.ixvilia.cdfPlotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import edu.uiowa.physics.pw.das.graph.DasCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Starts the window as main does, with the preferences a previous run would have left.
 */
public class AppFrameTest {

    /**
     * Relative, so the tests must run from the project root; the frame shows and stores its
     * canonical form.
     */
    static final File SAMPLE = new File("src/test/resources/sample.cdf");

    /** Stores the file and variable, or none, then makes the frame on the event thread. */
    static AppFrame start(File file, String variable) throws Exception {
        Preferences prefs = Preferences.userNodeForPackage(AppFrame.class);
        // Clearing first makes a null file mean nothing is stored; this is the node AppFrame saves
        // to, so running the tests replaces any saved choice.
        prefs.clear();
        if (file != null) {
            prefs.put("cdfFile", file.getPath());
            prefs.put("variable", variable);
        }
        AppFrame[] frame = new AppFrame[1];
        // invokeAndWait returns only after the constructor has run on the event thread; the
        // one-element array lets the lambda hand the frame back.
        EventQueue.invokeAndWait(() -> frame[0] = new AppFrame());
        return frame[0];
    }

    static Object field(Object owner, String name) throws Exception {
        // Only the runtime class's own fields are found; an inherited one throws
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Closes every window; true when an error dialog was showing. */
    static boolean closeWindows() {
        boolean dialog = false;
        // Visibility is read in a full pass before anything is disposed, since disposing a frame
        // also disposes its owned dialogs, which would then read as hidden.
        for (Window window : Window.getWindows()) {
            dialog |= window instanceof JDialog && window.isVisible();
        }
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        return dialog;
    }

    @After
    public void tearDown() {
        closeWindows();
    }

    @Test
    public void startsWithoutFile() throws Exception {
        AppFrame frame = start(null, null);
        assertEquals("<html><em>Press choose to select cdf file</em></html>",
                ((JLabel) field(frame, "filenameLabel")).getText());
        assertSame(field(frame, "canvasPanel"), frame.plotter.getCanvas().getParent());
        assertFalse(closeWindows());
    }

    @Test
    public void restoresFileAndVariable() throws Exception {
        AppFrame frame = start(SAMPLE, "Density");
        JComboBox list = (JComboBox) field(frame, "variableListComboBox");
        String[] names = { "Epoch", "B_total", "Density", "E_spectra", "Frequency" };
        assertEquals(names.length, list.getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getItemAt(i));
        }
        // The stored relative path comes back as the canonical one, so the frame resolves it.
        assertEquals(SAMPLE.getCanonicalPath(), ((JLabel) field(frame, "filenameLabel")).getText());
        assertEquals("Density", frame.getVariableName());
        assertFalse(closeWindows());
    }

    @Test
    public void reportsFileThatIsNotCdf() throws Exception {
        AppFrame frame = start(new File("src/test/resources/bad.cdf"), "Density");
        JComboBox list = (JComboBox) field(frame, "variableListComboBox");
        // bad.cdf cannot be read as a CDF, so only the placeholder entry stays.
        assertEquals(1, list.getItemCount());
        assertEquals("select variable", list.getItemAt(0));
        assertTrue(closeWindows());
    }

    /** Fails to set up a canvas, as a missing native library does. */
    public static class FailingPanelUI extends BasicPanelUI {
        public static ComponentUI createUI(JComponent c) {
            return new FailingPanelUI();
        }

        public void installUI(JComponent c) {
            // Only a DasCanvas fails. UnsatisfiedLinkError is an Error, not an Exception, so the
            // test passes only if AppFrame's start-up catches errors too.
            if (c instanceof DasCanvas) throw new UnsatisfiedLinkError("no cdf in java.library.path");
            super.installUI(c);
        }
    }

    @Test
    public void startsWhenCanvasCannotBeMade() throws Exception {
        Object panelUI = UIManager.get("PanelUI");
        // Every JPanel, DasCanvas included, now gets its UI through FailingPanelUI.createUI; the
        // saved default is put back in finally so that later tests get ordinary panels.
        UIManager.put("PanelUI", FailingPanelUI.class.getName());
        try {
            assertNull(start(null, null).plotter.getCanvas());
            assertTrue(closeWindows());
        } finally {
            UIManager.put("PanelUI", panelUI);
        }
    }
}

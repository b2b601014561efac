/*
 * Drives plotting the way a user does, selecting a variable and pressing Plot on the event thread,
 * then inspects the Plotter's renderer, axes, colour bar and column and the preferences written
 * back. It reuses AppFrameTest's helpers, so each test begins from cleared preferences and ends
 * with every window disposed. roundOut is also tested directly, without a frame.
 */
package org.ixvilia.cdfPlotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.graph.DasAxis;
import edu.uiowa.physics.pw.das.graph.SpectrogramRenderer;
import edu.uiowa.physics.pw.das.graph.SymbolLineRenderer;

import java.awt.EventQueue;
import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

/**
 * Presses Plot in a window started on the sample file, as the user does.
 */
public class PlotterTest {

    /** Selects the variable, then presses Plot. */
    static void plot(AppFrame frame, String variable) throws Exception {
        JComboBox list = (JComboBox) AppFrameTest.field(frame, "variableListComboBox");
        JButton plot = (JButton) AppFrameTest.field(frame, "plotButton");
        // Selection and click run in one event-thread task, and doClick fires the listeners at
        // once, so the assertions after plot rely on Plot's work being finished when it returns.
        EventQueue.invokeAndWait(() -> {
            list.setSelectedItem(variable);
            plot.doClick();
        });
    }

    @After
    public void tearDown() {
        AppFrameTest.closeWindows();
    }

    @Test
    public void plotsTimeSeries() throws Exception {
        AppFrame frame = AppFrameTest.start(AppFrameTest.SAMPLE, "Density");
        // Start restores Density but B_total is plotted, so the plot follows the list, not the
        // stored variable.
        plot(frame, "B_total");
        Plotter plotter = frame.plotter;
        assertTrue(plotter.renderer instanceof SymbolLineRenderer);
        // 49 x tags over the asserted day, both ends included.
        assertEquals(49, plotter.renderer.getDataSet().xTags.length);
        DatumRange x = plotter.plot.getXAxis().getDatumRange();
        assertEquals("2001-01-01 00:00", x.min().toString());
        assertEquals("2001-01-02 00:00", x.max().toString());
        DatumRange y = plotter.plot.getYAxis().getDatumRange();
        assertEquals(0, y.min().doubleValue(Units.dimensionless), 0);
        assertEquals(10, y.max().doubleValue(Units.dimensionless), 0);
        assertFalse(plotter.plot.getYAxis().isLog());
        // Pressing Plot writes the canonical path and the plotted variable back to the
        // preferences.
        Preferences prefs = Preferences.userNodeForPackage(AppFrame.class);
        assertEquals(AppFrameTest.SAMPLE.getCanonicalPath(), prefs.get("cdfFile", ""));
        assertEquals("B_total", prefs.get("variable", ""));

        plot(frame, "Density");
        assertTrue(plotter.plot.getYAxis().isLog());
        assertFalse(AppFrameTest.closeWindows());
    }

    @Test
    public void plotsSpectrogramWithColorBarThenLineWithout() throws Exception {
        AppFrame frame = AppFrameTest.start(AppFrameTest.SAMPLE, "E_spectra");
        plot(frame, "E_spectra");
        Plotter plotter = frame.plotter;
        assertTrue(plotter.renderer instanceof SpectrogramRenderer);
        assertTrue(plotter.colorBar.isVisible());
        assertEquals(1e-4, plotter.colorBar.getDatumRange().min().doubleValue(Units.dimensionless), 1e-9);
        assertEquals(1, plotter.colorBar.getDatumRange().max().doubleValue(Units.dimensionless), 1e-9);
        assertTrue(plotter.colorBar.isLog());
        // The column's right end moves by em times the canvas font size: with a 12-point font the
        // plot stops 72 pixels short of its edge while the colour bar shows, and 36 pixels short
        // once the bar is hidden.
        assertEquals(-6, plotter.column.getEmMaximum(), 0);

        plot(frame, "B_total");
        assertFalse(plotter.colorBar.isVisible());
        assertEquals(-3, plotter.column.getEmMaximum(), 0);
        // Only the line renderer is left; the spectrogram renderer was removed, not merely hidden.
        assertEquals(1, ((List) AppFrameTest.field(plotter.plot, "renderers")).size());
    }

    @Test
    public void keepsXRangeOnlyForSameFile() throws Exception {
        AppFrame frame = AppFrameTest.start(AppFrameTest.SAMPLE, "B_total");
        plot(frame, "B_total");
        DasAxis xAxis = frame.plotter.plot.getXAxis();
        // A zoom to 30000..40000 t2000 seconds, outside the file's data; plotting the same file
        // again must keep this very object.
        DatumRange zoomed = new DatumRange(30000, 40000, Units.t2000);
        xAxis.resetRange(zoomed);
        plot(frame, "B_total");
        assertSame(zoomed, xAxis.getDatumRange());

        // Setting the field directly switches file, so the x range is rebuilt from sample2's own
        // times.
        frame.cdfFile = new File("src/test/resources/sample2.cdf");
        plot(frame, "B_total");
        assertEquals("2001-01-05 06:00", xAxis.getDatumRange().min().toString());
        assertEquals("2001-01-05 10:45", xAxis.getDatumRange().max().toString());
    }

    @Test
    public void reportsPlotWithoutFile() throws Exception {
        AppFrame frame = AppFrameTest.start(null, null);
        plot(frame, "select variable");
        assertTrue(AppFrameTest.closeWindows());
        // Plotting with no file reports an error and leaves plot unset.
        assertNull(frame.plotter.plot);
    }

    @Test
    public void roundsOutOnlyRangesOfAboutOneDay() {
        Plotter plotter = new Plotter(null);
        // 3600..90000 runs from 01:00 to 01:00 the next day, exactly 86400 s wide, and comes back
        // as 0..86400. Widths of 84600 and 88200 s, half an hour either side of a day, keep their
        // start, and a dimensionless range comes back as the same object.
        DatumRange day = plotter.roundOut(new DatumRange(3600, 90000, Units.t2000));
        assertEquals(0, day.min().doubleValue(Units.t2000), 0);
        assertEquals(86400, day.max().doubleValue(Units.t2000), 0);
        assertEquals(3600, plotter.roundOut(new DatumRange(3600, 88200, Units.t2000)).min().doubleValue(Units.t2000), 0);
        assertEquals(3600, plotter.roundOut(new DatumRange(3600, 91800, Units.t2000)).min().doubleValue(Units.t2000), 0);
        DatumRange values = new DatumRange(3600, 90000, Units.dimensionless);
        assertSame(values, plotter.roundOut(values));
    }
}

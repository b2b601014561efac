/*
 * Draws one CDF variable on a das canvas, using the file and variable currently chosen in an
 * AppFrame. update builds a data set descriptor for that selection and passes it to updatePlot.
 * updatePlot creates the plot and axes on the first call and reuses them afterwards, swapping in a
 * spectrogram or line renderer. It shows a color bar only for spectrograms. currentFile records
 * the last file plotted, so the x range is reset only when the file changes.
 */
package org.ixvilia.cdfPlotter;

import edu.uiowa.physics.pw.apps.cdf.CdfFileDataSetDescriptor;
import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.DataSetUtil;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.datum.UnitsConverter;
import edu.uiowa.physics.pw.das.graph.DasCanvas;
import edu.uiowa.physics.pw.das.graph.DasColorBar;
import edu.uiowa.physics.pw.das.graph.DasColumn;
import edu.uiowa.physics.pw.das.graph.DasPlot;
import edu.uiowa.physics.pw.das.graph.DasRow;
import edu.uiowa.physics.pw.das.graph.Renderer;
import edu.uiowa.physics.pw.das.graph.SpectrogramRenderer;
import edu.uiowa.physics.pw.das.graph.SymbolLineRenderer;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

import gsfc.nssdc.cdf.CDFException;

import java.io.File;
import java.util.Iterator;

import javax.swing.JDialog;

public class Plotter {

    /**
     * Null when canvas creation failed in the constructor; AppFrame checks for this before adding
     * it.
     */
    DasCanvas canvas;
    /**
     * Created lazily on the first updatePlot and reused for every later plot.
     */
    DasPlot plot;
    /**
     * Kept so its right edge can be moved to make room for the color bar.
     */
    DasColumn column;
    /**
     * Created only on the first spectrogram plot, then shown or hidden as renderers change.
     */
    DasColorBar colorBar;
    /**
     * The single renderer currently attached to the plot; it is removed before a new one is added.
     */
    Renderer renderer;
    AppFrame frame;
    File currentFile;

    private void loadBinaries() {
        String osName = System.getProperty("os.name");
        if (osName.equals("Windows XP")) {
            System.loadLibrary("dllcdf");
            System.loadLibrary("cdfNativeLibrary");
        } else if (osName.equals("Linux")) {
            System.loadLibrary("cdf");
            System.loadLibrary("cdfNativeLibrary");
        } else if (osName.equals("Mac OS")) {
            System.loadLibrary("cdf");
            System.loadLibrary("cdfNativeLibrary");
        } else {
            throw new RuntimeException("unsupported os!");
        }
    }

    /**
     * Prints all system properties and the library path for diagnosis, then creates the canvas
     * with a 20-point base font. Any Throwable while doing so is reported in a dialog rather than
     * propagated, leaving canvas null.
     */
    public Plotter(AppFrame frame) {

        {
            Iterator i = System.getProperties().entrySet().iterator();
            while (i.hasNext()) {
                System.out.println(i.next());
            }
        }

        System.err.println(System.getProperty("java.library.path"));
        try {
            canvas = new DasCanvas();
            canvas.setBaseFont(canvas.getFont().deriveFont(20f));
            canvas.setPrintingTag("");
            this.frame = frame;
        } catch (Throwable e) {
            StringBuffer msg = new StringBuffer("<html><h3>Unable to load cdf libraries.  java.library.path:</h3>");

            String[] path = System.getProperty("java.library.path").split(File.pathSeparator);

            for (int i = 0; i < path.length; i++) {
                msg.append(path[i] + "<br>\n");
            }
            // Splitting an empty library path yields one blank element, shown as "(empty)" so the
            // listing is not blank.
            if (path.length == 1 && path[0].trim().equals("")) {
                msg.append("(empty)<br>\n");
            }
            msg.append("<br>\n");
            msg.append("os.name=" + System.getProperty("os.name") + "<br>\n");
            msg.append("jvm=" + System.getProperty("java.vm.version") + "<br>\n");
            msg.append("msg=" + e.getMessage() + "<br>");
            msg.append("</html>");
            JDialog dia = new JDialog();
            dia.getContentPane().add(new javax.swing.JLabel(msg.toString()));
            dia.pack();
            dia.setVisible(true);
        }
    }

    /**
     * if the range is about 24 hours, then round out to the nearest day.
     */
    DatumRange roundOut(DatumRange dr) {

        // Ranges that are not times are returned unchanged.
        if (!dr.getUnits().isConvertableTo(Units.t2000)) {
            return dr;

        } else {
            double widthHours = dr.width().doubleValue(Units.hours);
            double min = dr.min().doubleValue(Units.t2000);
            double max = dr.max().doubleValue(Units.t2000);
            // Only ranges of about one day are rounded. For example, a width of 24 hours with min
            // at 3.02 days since 2000 rounds to exactly 3 days (259200 s).
            if (widthHours > 23.5 && widthHours < 24.5) {
                min = Math.round(min / 86400) * 86400;
                max = Math.round(max / 86400) * 86400;
            }
            // Converts the t2000 seconds back to the range's own time units, so the caller sees
            // the units it passed in.
            UnitsConverter uc = Units.t2000.getConverter(dr.getUnits());
            return new DatumRange(uc.convert(min), uc.convert(max), dr.getUnits());
        }
    }

    /**
     * The descriptor's yRange, xRange, yScaleType, renderer, zRange and zScaleType properties
     * drive the axes and renderer. resetXRange controls whether an existing plot's x axis is reset
     * to the new data.
     */
    void updatePlot(DataSetDescriptor dsd, boolean resetXRange) throws DasException {
        DatumRange yrange = (DatumRange) dsd.getProperty("yRange");

        DatumRange xrange = (DatumRange) dsd.getProperty("xRange");

        // The descriptor's xRange only bounds the data request; the axis range is taken from the
        // data returned.
        DataSet ds = dsd.getDataSet(xrange.min(), xrange.max(), null, DasProgressMonitor.NULL);

        xrange = roundOut(DataSetUtil.xRange(ds));

        boolean ytype = "log".equals(dsd.getProperty("yScaleType"));

        // On the first call, the plot is built with both ranges and placed on the canvas. Later
        // calls only reset the ranges on the existing axes.
        if (plot == null) {

            plot = DasPlot.createPlot(xrange,yrange);

            DasRow row = new DasRow(canvas, null, 0, 1, 1, -3, 0, 0);
            column = new DasColumn(canvas, null, 0, 1, 4, -2, 0, 0);

            canvas.add(plot, row, column);

            plot.setPreviewEnabled(true);

            plot.update();
            plot.getXAxis().update();
            plot.getYAxis().update();

        } else {
            plot.getYAxis().resetRange(yrange);
            plot.getYAxis().setLog(ytype);
            if (resetXRange) {
                plot.getXAxis().resetRange(xrange);
            }
            plot.getXAxis().update();
            plot.getYAxis().update();
        }

        // Set again after both branches, so a newly created plot also gets the log or linear y
        // scale.
        plot.getYAxis().setLog(ytype);

        if (renderer != null) {
            plot.removeRenderer(renderer);
        }

        String rend = (String) dsd.getProperty("renderer");
        if (rend != null) {
            // Only the value "spectrogram" selects the spectrogram renderer; any other value or no
            // value gives a line plot.
            if (rend.equals("spectrogram")) {

                DatumRange zrange = (DatumRange) dsd.getProperty("zRange");
                boolean ztype = "log".equals(dsd.getProperty("zScaleType"));

                // The color bar is placed in a column just right of the plot's column and shares
                // the plot's row.
                if (colorBar == null) {
                    colorBar = new DasColorBar(zrange.min(), zrange.max(), ztype);
                    DasColumn colorBarColumn = new DasColumn(null, plot.getColumn(), 1.0, 1.0, 1.0, 2.0, 0, 0);
                    canvas.add(colorBar, plot.getRow(), colorBarColumn);
                    canvas.revalidate();
                } else {
                    colorBar.resetRange(zrange);
                    colorBar.setLog(ztype);
                }

                renderer = new SpectrogramRenderer(null, colorBar);
                colorBar.setVisible(true);
            } else {
                renderer = new SymbolLineRenderer();
                if (colorBar != null) {
                    colorBar.setVisible(false);
                }
            }
        } else {
            renderer = new SymbolLineRenderer();
            if (colorBar != null) {
                colorBar.setVisible(false);
            }
        }

        // Pulls the plot column's right edge further in (-6 instead of -3) while the color bar is
        // visible, leaving room for it.
        if (colorBar != null && colorBar.isVisible()) {
            column.setEmMaximum(-6);
        } else {
            column.setEmMaximum(-3);
        }

        renderer.setDataSet(ds);
        plot.addRenderer(renderer);
    }

    /**
     * Reads the current file and variable from the frame and redraws. CDF or das errors propagate
     * to the caller.
     */
    public void update() throws CDFException, DasException {
        File cdfFile = frame.getFile();
        String varName = frame.getVariableName();
        CdfFileDataSetDescriptor dsd = new CdfFileDataSetDescriptor(cdfFile, varName);
        // The x axis is reset only when the file differs from the one last plotted; a new variable
        // from the same file keeps the current x range.
        updatePlot(dsd, !cdfFile.equals(currentFile));
        // Updated only after updatePlot succeeds, so a failed plot of a new file still resets the
        // x range next time.
        currentFile = cdfFile;
    }

    public DasCanvas getCanvas() {
        return this.canvas;
    }

    /**
     * Starts the same application as AppFrame.main.
     */
    public static void main(String[] args) {
        AppFrame.main(args);
    }
}

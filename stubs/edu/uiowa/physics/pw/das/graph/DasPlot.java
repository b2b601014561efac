// Stand-in for the das library's plot: a frame, each axis's range ends as text, and its renderers.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.DatumRange;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class DasPlot extends JComponent {

    private final DasAxis xAxis;
    private final DasAxis yAxis;
    private final List<Renderer> renderers = new ArrayList<Renderer>();
    private boolean previewEnabled;

    private DasPlot(DasAxis xAxis, DasAxis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public static DasPlot createPlot(DatumRange x, DatumRange y) {
        return new DasPlot(new DasAxis(x, false), new DasAxis(y, false));
    }

    public DasAxis getXAxis() {
        return xAxis;
    }

    public DasAxis getYAxis() {
        return yAxis;
    }

    /** The row given to DasCanvas.add. */
    public DasRow getRow() {
        return (DasRow) getClientProperty(DasRow.class);
    }

    /** The column given to DasCanvas.add. */
    public DasColumn getColumn() {
        return (DasColumn) getClientProperty(DasColumn.class);
    }

    /** Kept, not used. */
    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void update() {
        repaint();
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
        repaint();
    }

    public void removeRenderer(Renderer renderer) {
        renderers.remove(renderer);
        repaint();
    }

    /**
     * Draws the axes only as a frame and range-end text, where das's DasAxis is a canvas component
     * of its own that draws ticks and labels beside the plot.
     */
    protected void paintComponent(Graphics g) {
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        for (Renderer renderer : renderers) {
            renderer.render(g, xAxis, yAxis, w, h);
        }
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, w, h);
        FontMetrics fm = g.getFontMetrics();
        String xMax = xAxis.getDatumRange().max().toString();
        g.drawString(xAxis.getDatumRange().min().toString(), 2, h - 2);
        g.drawString(xMax, w - 2 - fm.stringWidth(xMax), h - 2);
        g.drawString(yAxis.getDatumRange().max().toString(), 2, fm.getAscent());
        g.drawString(yAxis.getDatumRange().min().toString(), 2, h - 2 - fm.getHeight());
    }
}

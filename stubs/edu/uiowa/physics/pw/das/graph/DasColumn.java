// Stand-in for the das library's column: a span of a canvas's width.
package edu.uiowa.physics.pw.das.graph;

public class DasColumn extends Span {

    public DasColumn(DasCanvas canvas, DasColumn parent, double nMin, double nMax, double emMin, double emMax,
            int ptMin, int ptMax) {
        super(canvas, parent, nMin, nMax, emMin, emMax, ptMin, ptMax);
    }

    int getCanvasLength() {
        return canvas.getWidth();
    }

    public double getEmMaximum() {
        return emMax;
    }

    /** Moves the right end and lays the canvas out again. */
    public void setEmMaximum(double emMax) {
        this.emMax = emMax;
        canvas.revalidate();
        canvas.repaint();
    }
}

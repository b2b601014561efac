// Stand-in for what the das library's rows and columns share: a span of a canvas in pixels.
package edu.uiowa.physics.pw.das.graph;

abstract class Span {

    final DasCanvas canvas;
    private final Span parent;
    private final double nMin;
    private final double nMax;
    private final double emMin;
    double emMax;
    private final int ptMin;
    private final int ptMax;

    /** A null canvas means the parent's. */
    Span(DasCanvas canvas, Span parent, double nMin, double nMax, double emMin, double emMax, int ptMin, int ptMax) {
        this.canvas = canvas == null ? parent.canvas : canvas;
        this.parent = parent;
        this.nMin = nMin;
        this.nMax = nMax;
        this.emMin = emMin;
        this.emMax = emMax;
        this.ptMin = ptMin;
        this.ptMax = ptMax;
    }

    /** The canvas's height for a row, its width for a column. */
    abstract int getCanvasLength();

    int getDMinimum() {
        return position(nMin, emMin, ptMin);
    }

    int getDMaximum() {
        return position(nMax, emMax, ptMax);
    }

    /** start + n * length + em * font size + pt, over the canvas or the parent's own span. */
    private int position(double n, double em, int pt) {
        int start = parent == null ? 0 : parent.getDMinimum();
        int length = parent == null ? getCanvasLength() : parent.getDMaximum() - start;
        return (int) Math.round(start + n * length + em * canvas.getFont().getSize2D() + pt);
    }
}

// Stand-in for the das library's row: a span of a canvas's height.
package edu.uiowa.physics.pw.das.graph;

public class DasRow extends Span {

    public DasRow(DasCanvas canvas, DasRow parent, double nMin, double nMax, double emMin, double emMax,
            int ptMin, int ptMax) {
        super(canvas, parent, nMin, nMax, emMin, emMax, ptMin, ptMax);
    }

    int getCanvasLength() {
        return canvas.getHeight();
    }
}

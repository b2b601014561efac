// Stand-in for the das library's axis: a range, linear or log, that maps values to pixels.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.DatumRange;

import javax.swing.JComponent;

public class DasAxis extends JComponent {

    private DatumRange range;
    private boolean log;

    DasAxis(DatumRange range, boolean log) {
        this.range = range;
        this.log = log;
    }

    public DatumRange getDatumRange() {
        return range;
    }

    public void resetRange(DatumRange range) {
        this.range = range;
        update();
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
        update();
    }

    public void update() {
        repaint();
    }

    /** The pixel of a value, where p0 is the pixel of the range's minimum and p1 of its maximum. */
    double transform(double value, int p0, int p1) {
        double min = range.min().doubleValue(range.getUnits());
        double max = range.max().doubleValue(range.getUnits());
        if (log) {
            value = Math.log10(value);
            min = Math.log10(min);
            max = Math.log10(max);
        }
        return p0 + (p1 - p0) * (value - min) / (max - min);
    }
}

// Stand-in for the das library's linear converter between two units of one kind.
package edu.uiowa.physics.pw.das.datum;

public class UnitsConverter {

    private final double scale;

    UnitsConverter(double scale) {
        this.scale = scale;
    }

    public double convert(double value) {
        return value * scale;
    }
}

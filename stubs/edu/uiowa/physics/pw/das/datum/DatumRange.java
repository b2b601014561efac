// Stand-in for the das library's range of values with units.
package edu.uiowa.physics.pw.das.datum;

public class DatumRange {

    private final double min;
    private final double max;
    private final Units units;

    /**
     * Accepts a min above max, where das's DatumRange throws IllegalArgumentException.
     */
    public DatumRange(double min, double max, Units units) {
        this.min = min;
        this.max = max;
        this.units = units;
    }

    public Datum min() {
        return new Datum(min, units);
    }

    public Datum max() {
        return new Datum(max, units);
    }

    public Datum width() {
        return new Datum(max - min, units.getOffsetUnits());
    }

    public Units getUnits() {
        return units;
    }
}

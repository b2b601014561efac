// Stand-in for the das library's units: time locations (t2000), time differences, dimensionless.
package edu.uiowa.physics.pw.das.datum;

public class Units {

    /** Seconds since 2000-01-01T00:00 UTC. */
    public static final Units t2000 = new Units(null, 1);
    public static final Units seconds = new Units(null, 1);
    public static final Units hours = new Units(seconds, 3600);
    public static final Units dimensionless = new Units(null, 1);

    /** The units of this kind that all of it converts through, and how many of them one of these is. */
    private final Units base;
    private final double scale;

    private Units(Units base, double scale) {
        this.base = base == null ? this : base;
        this.scale = scale;
    }

    public boolean isConvertableTo(Units units) {
        return base == units.base;
    }

    public UnitsConverter getConverter(Units to) {
        // Ignores both units' base, so t2000 converts to dimensionless here; the das library
        // throws for inconvertible units.
        return new UnitsConverter(scale / to.scale);
    }

    /** The units of a difference between two values in these units. */
    Units getOffsetUnits() {
        return this == t2000 ? seconds : this;
    }
}

// Stand-in for the das library's value with units.
package edu.uiowa.physics.pw.das.datum;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class Datum {

    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);
    /** Seconds from 1970-01-01 to 2000-01-01. */
    private static final long T2000_UNIX_SECONDS = 946684800;

    private final double value;
    private final Units units;

    Datum(double value, Units units) {
        this.value = value;
        this.units = units;
    }

    public double doubleValue(Units units) {
        return this.units.getConverter(units).convert(value);
    }

    /** A t2000 value as yyyy-MM-dd HH:mm (UTC), any other as a number. */
    public String toString() {
        if (units == Units.t2000) {
            return TIME_FORMAT.format(Instant.ofEpochMilli(Math.round((value + T2000_UNIX_SECONDS) * 1000)));
        }
        return String.valueOf((float) value);
    }
}

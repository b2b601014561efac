// Stand-in for the das library's colour bar: an axis that gives each value a colour along one ramp.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DasColorBar extends DasAxis {

    public DasColorBar(Datum min, Datum max, boolean log) {
        super(new DatumRange(min.doubleValue(Units.dimensionless), max.doubleValue(Units.dimensionless),
                Units.dimensionless), log);
    }

    /** Blue at the range's minimum to red at its maximum. */
    private static Color ramp(double t) {
        return Color.getHSBColor((float) (0.7 * (1 - Math.max(0, Math.min(1, t)))), 1, 1);
    }

    Color getColor(double value) {
        return ramp(transform(value, 0, 1));
    }

    /** The ramp, minimum at the bottom, with the range's ends written along it. */
    protected void paintComponent(Graphics g) {
        int h = getHeight();
        for (int y = 0; y < h; y++) {
            g.setColor(ramp(1 - (double) y / h));
            g.drawLine(0, y, getWidth(), y);
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.BLACK);
        g2.setFont(getFont().deriveFont(getWidth() * 0.7f));
        g2.rotate(-Math.PI / 2);
        String max = getDatumRange().max().toString();
        int baseline = getWidth() - g2.getFontMetrics().getDescent();
        g2.drawString(getDatumRange().min().toString(), 2 - h, baseline);
        g2.drawString(max, -2 - g2.getFontMetrics().stringWidth(max), baseline);
    }
}

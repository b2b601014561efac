// Stand-in for the das library's line renderer: joins the (x, value) points with a line.
package edu.uiowa.physics.pw.das.graph;

import java.awt.Color;
import java.awt.Graphics;

public class SymbolLineRenderer extends Renderer {

    void render(Graphics g, DasAxis xAxis, DasAxis yAxis, int width, int height) {
        int n = dataSet.xTags.length;
        int[] x = new int[n];
        int[] y = new int[n];
        for (int i = 0; i < n; i++) {
            x[i] = (int) xAxis.transform(dataSet.xTags[i], 0, width);
            y[i] = (int) yAxis.transform(dataSet.values[i][0], height, 0);
        }
        // Fixed blue, line only; the das renderer also draws symbols.
        g.setColor(Color.BLUE);
        g.drawPolyline(x, y, n);
    }
}

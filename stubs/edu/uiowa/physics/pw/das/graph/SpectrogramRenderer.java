// Stand-in for the das library's spectrogram renderer: one cell per (x tag, y tag) in the colour bar's colour.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;

import java.awt.Graphics;

public class SpectrogramRenderer extends Renderer {

    private final DasColorBar colorBar;

    /**
     * dsd is ignored here, so only what setDataSet gives is drawn; das renderers load their data
     * through the descriptor.
     */
    public SpectrogramRenderer(DataSetDescriptor dsd, DasColorBar colorBar) {
        this.colorBar = colorBar;
    }

    void render(Graphics g, DasAxis xAxis, DasAxis yAxis, int width, int height) {
        int[] x = edges(xAxis, dataSet.xTags, 0, width);
        int[] y = edges(yAxis, dataSet.yTags, height, 0);
        for (int i = 0; i < dataSet.xTags.length; i++) {
            for (int j = 0; j < dataSet.yTags.length; j++) {
                g.setColor(colorBar.getColor(dataSet.values[i][j]));
                g.fillRect(x[i], y[j + 1], x[i + 1] - x[i], y[j] - y[j + 1]);
            }
        }
    }

    /** The pixel edges of the cells, each starting at its tag, the last as wide as the one before. */
    private static int[] edges(DasAxis axis, double[] tags, int p0, int p1) {
        int n = tags.length;
        int[] edges = new int[n + 1];
        for (int i = 0; i < n; i++) {
            edges[i] = (int) axis.transform(tags[i], p0, p1);
        }
        edges[n] = n > 1 ? 2 * edges[n - 1] - edges[n - 2] : edges[0] + 1;
        return edges;
    }
}

// Stand-in for the das library's renderer: draws a data set on its plot.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSet;

import java.awt.Graphics;

public abstract class Renderer {

    DataSet dataSet;

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Draws the data set over a plot area width by height pixels. */
    abstract void render(Graphics g, DasAxis xAxis, DasAxis yAxis, int width, int height);
}

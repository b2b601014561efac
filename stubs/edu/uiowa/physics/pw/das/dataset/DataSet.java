// Stand-in for the das library's data set: what one read of a variable returns.
package edu.uiowa.physics.pw.das.dataset;

public class DataSet {

    /** The x tags, in t2000 seconds. */
    public final double[] xTags;
    /** The y tags of a spectrogram; null for a time series. */
    public final double[] yTags;
    /** For each x tag, one value per y tag, or one value for a time series. */
    public final double[][] values;

    public DataSet(double[] xTags, double[] yTags, double[][] values) {
        this.xTags = xTags;
        this.yTags = yTags;
        this.values = values;
    }
}

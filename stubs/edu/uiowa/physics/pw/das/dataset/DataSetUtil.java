// Stand-in for the das library's data set helpers.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;

import java.util.DoubleSummaryStatistics;
import java.util.stream.DoubleStream;

public class DataSetUtil {

    /** From the smallest to the largest x tag. */
    public static DatumRange xRange(DataSet ds) {
        DoubleSummaryStatistics x = DoubleStream.of(ds.xTags).summaryStatistics();
        return new DatumRange(x.getMin(), x.getMax(), Units.t2000);
    }
}

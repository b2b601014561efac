// Stand-in for the das CDF application's descriptor of one variable of a CDF file, read through jcdf.
package edu.uiowa.physics.pw.apps.cdf;

import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

import gsfc.nssdc.cdf.CDFException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;

import uk.ac.bristol.star.cdf.AttributeEntry;
import uk.ac.bristol.star.cdf.CdfContent;
import uk.ac.bristol.star.cdf.CdfReader;
import uk.ac.bristol.star.cdf.Variable;
import uk.ac.bristol.star.cdf.VariableAttribute;

public class CdfFileDataSetDescriptor extends DataSetDescriptor {

    /** CDF_EPOCH (milliseconds since 0000-01-01) at 2000-01-01T00:00. */
    private static final double T2000_EPOCH = 63113904000000.;

    private final double[] xTags;
    private final double[] yTags;
    private final double[][] values;

    /** The names of all the file's variables, in file order. */
    public static List<String> getCdfVariables(File file) throws CDFException {
        List<String> names = new ArrayList<String>();
        for (Variable var : open(file).getVariables()) {
            names.add(var.getName());
        }
        return names;
    }

    /**
     * Reads the variable and its DEPEND_0 times. The properties follow the file's ISTP attributes:
     * a spectrogram over DEPEND_1 when DISPLAY_TYPE says so, and ranges and scale types from
     * SCALEMIN, SCALEMAX and SCALETYP.
     */
    public CdfFileDataSetDescriptor(File file, String variable) throws CDFException {
        CdfContent cdf = open(file);
        Variable var = variable(cdf, variable);
        Object depend0 = attribute(cdf, var, "DEPEND_0");
        if (depend0 == null) {
            throw new CDFException(variable + " has no DEPEND_0", null);
        }
        double[][] times = read(variable(cdf, depend0));
        xTags = new double[times.length];
        for (int i = 0; i < times.length; i++) {
            xTags[i] = (times[i][0] - T2000_EPOCH) / 1000;
        }
        values = read(var);
        properties.put("xRange", new DatumRange(xTags[0], xTags[xTags.length - 1], Units.t2000));

        Object depend1 = attribute(cdf, var, "DEPEND_1");
        DoubleStream all = Arrays.stream(values).flatMapToDouble(DoubleStream::of);
        if ("spectrogram".equals(attribute(cdf, var, "DISPLAY_TYPE")) && depend1 != null) {
            Variable yVar = variable(cdf, depend1);
            yTags = read(yVar)[0];
            properties.put("renderer", "spectrogram");
            scale("y", cdf, yVar, DoubleStream.of(yTags));
            scale("z", cdf, var, all);
        } else {
            yTags = null;
            scale("y", cdf, var, all);
        }
    }

    /** The records whose time lies in [start, end]. */
    public DataSet getDataSet(Datum start, Datum end, Datum resolution, DasProgressMonitor monitor) {
        double from = start.doubleValue(Units.t2000);
        double to = end.doubleValue(Units.t2000);
        int[] in = IntStream.range(0, xTags.length).filter(i -> xTags[i] >= from && xTags[i] <= to).toArray();
        return new DataSet(IntStream.of(in).mapToDouble(i -> xTags[i]).toArray(), yTags,
                IntStream.of(in).mapToObj(i -> values[i]).toArray(double[][]::new));
    }

    /** Sets the axis's range, smallest to largest value where SCALEMIN or SCALEMAX is missing, and scale type. */
    private void scale(String axis, CdfContent cdf, Variable var, DoubleStream read) {
        Object min = attribute(cdf, var, "SCALEMIN");
        Object max = attribute(cdf, var, "SCALEMAX");
        DoubleSummaryStatistics stats = read.summaryStatistics();
        properties.put(axis + "Range", new DatumRange(min == null ? stats.getMin() : ((Number) min).doubleValue(),
                max == null ? stats.getMax() : ((Number) max).doubleValue(), Units.dimensionless));
        Object type = attribute(cdf, var, "SCALETYP");
        if (type != null) {
            properties.put(axis + "ScaleType", type);
        }
    }

    private static CdfContent open(File file) throws CDFException {
        try {
            return new CdfContent(new CdfReader(file));
        } catch (IOException | RuntimeException e) {
            throw new CDFException(e.getMessage(), e);
        }
    }

    private static Variable variable(CdfContent cdf, Object name) throws CDFException {
        for (Variable var : cdf.getVariables()) {
            if (var.getName().equals(name)) {
                return var;
            }
        }
        throw new CDFException("No variable " + name, null);
    }

    private static Object attribute(CdfContent cdf, Variable var, String name) {
        for (VariableAttribute att : cdf.getVariableAttributes()) {
            AttributeEntry entry = att.getEntry(var);
            if (att.getName().equals(name) && entry != null) {
                return entry.getShapedValue();
            }
        }
        return null;
    }

    /** Each record's values as doubles. */
    private static double[][] read(Variable var) throws CDFException {
        double[][] records = new double[var.getRecordCount()][];
        try {
            for (int i = 0; i < records.length; i++) {
                Object raw = var.createRawValueArray();
                var.readRawRecord(i, raw);
                records[i] = new double[Array.getLength(raw)];
                for (int j = 0; j < records[i].length; j++) {
                    records[i][j] = Array.getDouble(raw, j);
                }
            }
        } catch (IOException e) {
            throw new CDFException(e.getMessage(), e);
        }
        return records;
    }
}

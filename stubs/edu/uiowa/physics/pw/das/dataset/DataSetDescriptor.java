// Stand-in for the das library's description of a data source.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

import java.util.HashMap;
import java.util.Map;

public abstract class DataSetDescriptor {

    protected final Map<String, Object> properties = new HashMap<String, Object>();

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Abstract here, with no caching; das's getDataSet caches and calls getDataSetImpl.
     */
    public abstract DataSet getDataSet(Datum start, Datum end, Datum resolution, DasProgressMonitor monitor)
            throws DasException;
}

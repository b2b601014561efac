// Stand-in for the das library's progress monitor: only the monitor that does nothing.
package edu.uiowa.physics.pw.das.util;

public class DasProgressMonitor {

    public static final DasProgressMonitor NULL = new DasProgressMonitor();
}

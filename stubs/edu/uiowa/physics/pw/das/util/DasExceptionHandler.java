// Stand-in for the das library's exception handler.
package edu.uiowa.physics.pw.das.util;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DasExceptionHandler {

    /**
     * Prints the stack trace to standard error and shows the exception in an error dialog that
     * does not block the caller.
     */
    public static void handle(Throwable t) {
        t.printStackTrace();
        JDialog dialog = new JOptionPane(t.getClass().getName() + ": " + t.getMessage(),
                JOptionPane.ERROR_MESSAGE).createDialog("Error");
        dialog.setModal(false);
        dialog.setVisible(true);
    }
}

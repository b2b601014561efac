/*
 * Runs a Swing window that lets the user pick a CDF file, choose one of its variables from a combo
 * box, and plot it on a canvas owned by a Plotter. The constructor restores the last file and
 * variable from user Preferences, builds the widgets, places the plotter's canvas, then fills the
 * variable list from the file. The Plot button saves the current file and variable back to
 * Preferences before asking the plotter to redraw. The plotter reads the selection back through
 * getFile and getVariableName.
 */
package org.ixvilia.cdfPlotter;

import edu.uiowa.physics.pw.apps.cdf.CdfFileDataSetDescriptor;
import edu.uiowa.physics.pw.das.util.DasExceptionHandler;

import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class AppFrame extends javax.swing.JFrame {

    /**
     * Currently chosen file, or null when nothing has been chosen or the saved path could not be
     * resolved; read by the plotter through getFile.
     */
    File cdfFile;
    /**
     * Variable names read from the current file; the combo box model is rebuilt from this list.
     */
    List vars;
    /**
     * Created before the widgets so that its canvas exists when the canvas panel is filled.
     */
    Plotter plotter;

    /** Creates new form AppFrame */
    public AppFrame() {
        plotter = new Plotter(this);

        // An empty string is the default when no file was saved before, and it is treated the same
        // as "no file".
        String fname = Preferences.userNodeForPackage(getClass()).get("cdfFile", "");
        try {
            if (fname.equals("")) {
                cdfFile = null;
            } else {
                // Resolving to a canonical path can throw IOException, in which case the saved
                // path is dropped and the frame starts with no file.
                cdfFile = new File(fname).getCanonicalFile();
            }
        } catch (java.io.IOException e) {
            cdfFile = null;
        }
        
        // Must run before updateCdfFile, which writes to filenameLabel and variableListComboBox
        // created here.
        initComponents();

        // The canvas is null when the plotter failed to create it, so the panel is left empty
        // rather than given a null child.
        if ( plotter.getCanvas()!=null ) canvasPanel.add( plotter.getCanvas() );
        canvasPanel.revalidate();

        // Fills the variable list first so that the saved variable below can be matched against
        // real entries.
        updateCdfFile();
        if ( cdfFile!=null ) {
            String variable = Preferences.userNodeForPackage(getClass()).get("variable", "");
            // For a non-editable combo box, a saved name that is not in the new list leaves the
            // selection on the first entry.
            if ( !variable.equals("") ) variableListComboBox.setSelectedItem( variable );
        }
    }


    /**
     * Returns whatever entry is selected, which is the "select variable" placeholder until a file
     * has been loaded.
     */
    public String getVariableName() {
        return (String) variableListComboBox.getSelectedItem();
    }

    public File getFile() {
        return this.cdfFile;
    }

    /**
     * Shows the chosen path, or a prompt when there is none, and replaces the combo box entries
     * with the file's variable names. A CDF read error goes to DasExceptionHandler and leaves the
     * previous list in place.
     */
    private void updateCdfFile() {
        if (cdfFile == null) {
            filenameLabel.setText("<html><em>Press choose to select cdf file</em></html>");
        } else {
            filenameLabel.setText(cdfFile.toString());

            try {
                vars = CdfFileDataSetDescriptor.getCdfVariables(cdfFile);
                // Replacing the whole model discards the placeholder and any entries from a
                // previously loaded file.
                variableListComboBox.setModel( new DefaultComboBoxModel(vars.toArray()) );
            } catch (gsfc.nssdc.cdf.CDFException ex) {
                DasExceptionHandler.handle(ex);
            }
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Layout and widget setup for the form; the plotter canvas is added to canvasPanel later,
        // by the constructor.
        canvasPanel = new javax.swing.JPanel();
        variableListComboBox = new javax.swing.JComboBox();
        chooseFileButton = new javax.swing.JButton();
        filenameLabel = new javax.swing.JLabel();
        quitButton = new javax.swing.JButton();
        plotButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        canvasPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        canvasPanel.setLayout(new java.awt.BorderLayout());

        // Placeholder entry shown until a file's variables are loaded.
        variableListComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "select variable" }));

        chooseFileButton.setText("Choose file...");
        chooseFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseFileButtonActionPerformed(evt);
            }
        });

        filenameLabel.setText("<html><em>Choose a cdf file</em></html>");

        quitButton.setText("Quit");
        quitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitButtonActionPerformed(evt);
            }
        });

        plotButton.setText("Plot");
        plotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotButtonActionPerformed(evt);
            }
        });

        // Canvas panel spans the full width and takes the extra height; the buttons, label and
        // combo box sit in rows beneath it.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(chooseFileButton))
                            .add(plotButton))
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(filenameLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                            .add(variableListComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 407, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(537, Short.MAX_VALUE)
                        .add(quitButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .add(canvasPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(canvasPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chooseFileButton)
                    .add(filenameLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(plotButton)
                    .add(variableListComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(quitButton)
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Saves the file and variable before drawing, so they are remembered even when the plot itself
     * fails. Any exception, including one from a missing file or variable, goes to
     * DasExceptionHandler.
     */
    private void plotButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_plotButtonActionPerformed
        try {
            Preferences.userNodeForPackage(getClass()).put("cdfFile", cdfFile.toString() );
            Preferences.userNodeForPackage(getClass()).put("variable", (String) variableListComboBox.getSelectedItem() );
            // The plotter reads the file and variable back from this frame through getFile and
            // getVariableName.
            plotter.update();
        } catch (Exception e) {
            DasExceptionHandler.handle(e);
        }
    }//GEN-LAST:event_plotButtonActionPerformed

    /**
     * Opens a file chooser starting at the current file. Cancelling leaves the current file and
     * variable list unchanged.
     */
    private void chooseFileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseFileButtonActionPerformed
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(cdfFile);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File pathname) {
                // Directories are accepted so the user can navigate; files must end in ".cdf"
                // exactly, so ".CDF" is not listed.
                return pathname.isDirectory() || pathname.getName().endsWith(".cdf");
            }

            public String getDescription() {
                return "*.cdf";
            }
        });
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            cdfFile = chooser.getSelectedFile();
            updateCdfFile();
        }
    }//GEN-LAST:event_chooseFileButtonActionPerformed

    private void quitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quitButtonActionPerformed
        // Exits the whole JVM, matching the EXIT_ON_CLOSE set on the window.
        System.exit(0);
    }//GEN-LAST:event_quitButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built on the event dispatch thread, as Swing requires for creating
        // components.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new AppFrame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel canvasPanel;
    private javax.swing.JButton chooseFileButton;
    private javax.swing.JLabel filenameLabel;
    private javax.swing.JButton plotButton;
    private javax.swing.JButton quitButton;
    private javax.swing.JComboBox variableListComboBox;
    // End of variables declaration//GEN-END:variables
}

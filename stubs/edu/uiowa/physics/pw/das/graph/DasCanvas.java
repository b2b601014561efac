// Stand-in for the das library's canvas: places each component where its row and column say.
package edu.uiowa.physics.pw.das.graph;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DasCanvas extends JPanel {

    private String printingTag;

    public DasCanvas() {
        super(null);
    }

    /** The font's size is the em of the canvas's rows and columns. */
    public void setBaseFont(Font font) {
        setFont(font);
    }

    /** Kept, not drawn. */
    public void setPrintingTag(String printingTag) {
        this.printingTag = printingTag;
    }

    public void add(JComponent component, DasRow row, DasColumn column) {
        component.putClientProperty(DasRow.class, row);
        component.putClientProperty(DasColumn.class, column);
        add(component);
        revalidate();
    }

    /** Runs again whenever the canvas is resized or revalidated, as a row or column does when it changes. */
    public void doLayout() {
        for (Component c : getComponents()) {
            JComponent component = (JComponent) c;
            DasRow row = (DasRow) component.getClientProperty(DasRow.class);
            DasColumn column = (DasColumn) component.getClientProperty(DasColumn.class);
            component.setBounds(column.getDMinimum(), row.getDMinimum(),
                    column.getDMaximum() - column.getDMinimum(), row.getDMaximum() - row.getDMinimum());
        }
    }
}

package edu.bu.lite.spex;

import javax.swing.table.AbstractTableModel;

/**
 * The plotted points of one spectrum: x and intensity, one row per point.
 */
public class SpectrumTableModel extends AbstractTableModel {
    private SpectrumDataset spectrum = null;
    private double[][] data = null;

    /**
     * @param data data[0] the x values, data[1] the intensities, as SpectrumPlot.getData gives them
     */
    public SpectrumTableModel(SpectrumDataset spectrum, double[][] data) {
        this.spectrum = spectrum;
        this.data = data;
    }

    public int getRowCount() { return data[0].length; }

    public int getColumnCount() { return 2; }

    public String getColumnName(int column) {
        return (column == 0) ? "x" : spectrum.getLabel();
    }

    public Object getValueAt(int row, int column) {
        return Double.valueOf(data[column][row]);
    }
}

/*
 * Keeps four parallel Vectors that addSpectrum and removeSpectrum grow and shrink together, so one
 * index finds all of a spectrum's entries. Each lookup finds that index with indexOf, which
 * compares with equals, and gives -1 or null for a spectrum not added. getImax reports only what
 * the last computeImax found.
 */
package edu.bu.lite.spex;

import java.util.Vector;

/**
 * The plot's bookkeeping: for each spectrum, its plot index, color band and data cache, in the
 * order added.
 */
public class BigList {
    /**
     * The four vectors must stay the same length and order; changing one alone misaligns every
     * later lookup.
     */
    private Vector spectra = new Vector();
    private Vector colorBands = new Vector();
    private Vector plotIndices = new Vector();
    private Vector dataCaches = new Vector();
    /**
     * Largest maximum over all data caches as of the last computeImax; 0 when there are none.
     */
    private double imax = 0;

    public Vector getSpectra() { return spectra; }

    public Vector getColorBands() { return colorBands; }

    public void addSpectrum(int plotIndex, ColorBand colorBand, SpectrumDataset spectrum) {
        spectra.addElement(spectrum);
        colorBands.addElement(colorBand);
        plotIndices.addElement(Integer.valueOf(plotIndex));
        // Adding the same spectrum twice adds a second set of entries that lookups never reach,
        // since indexOf returns the first match.
        dataCaches.addElement(new DataCache(spectrum));
    }

    public int getPlotIndex(SpectrumDataset spectrum) {
        int idx = spectra.indexOf(spectrum);
        if (idx < 0)
            return -1;
        return ((Integer) plotIndices.elementAt(idx)).intValue();
    }

    public DataCache getDataCache(SpectrumDataset spectrum) {
        int idx = spectra.indexOf(spectrum);
        return (idx < 0) ? null : (DataCache) dataCaches.elementAt(idx);
    }

    public ColorBand getColorBand(SpectrumDataset spectrum) {
        int idx = spectra.indexOf(spectrum);
        return (idx < 0) ? null : (ColorBand) colorBands.elementAt(idx);
    }

    public void removeSpectrum(SpectrumDataset spectrum) {
        int idx = spectra.indexOf(spectrum);
        if (idx < 0)
            return;
        spectra.removeElementAt(idx);
        colorBands.removeElementAt(idx);
        plotIndices.removeElementAt(idx);
        dataCaches.removeElementAt(idx);
    }

    public void computeImax() {
        imax = 0;
        for (int i = 0; i < dataCaches.size(); i++) {
            imax = Math.max(imax, ((DataCache) dataCaches.elementAt(i)).getImax());
        }
    }

    public double getImax() { return imax; }
}

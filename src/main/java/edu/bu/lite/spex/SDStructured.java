/*
 * Evaluates a spectrum on a regular grid set by startX, dX and resolution. The y values come from
 * the PlotPoints of an attached DataCache. f maps a wavelength to a grid cell and returns that
 * cell's y value. It returns 0 when the cell is off the grid, or when the cache is missing or its
 * point count differs from resolution.
 */
package edu.bu.lite.spex;

import ptolemy.plot.PlotPoint;

public class SDStructured extends SpectrumDataset {

    int resolution = 0;
    public int getResolution() { return resolution; }
    public void setResolution(int resolution) { this.resolution = resolution; }

    /**
     * min wavelength or frequency
     */
    double startX = 0;
    public double getStartX() { return startX; }
    public void setStartX(double startX) { this.startX = startX; }

    /**
     * max wavelength or frequency
     */
    double stopX = 1;
    public double getStopX() { return stopX; }
    public void setStopX(double stopX) { this.stopX = stopX; }

    /**
     * delta wavelength or frequency
     */
    double dX = 1;
    public double getDX() { return dX; }
    // no mutator

    DataCache dataCache = null;
    public DataCache getDataCache() {
        return dataCache;
    }

    public void setDataCache(DataCache dataCache) {
        this.dataCache = dataCache;
    }


    /**
     * returns an intensity for this wavelength
     * @param wavelength the wavelength or frequency to evaluate at
     */
    public double f(double wavelength) {
        // With startX 400 and dX 1, wavelength 450.7 gives floor(50.7) = 50. Values above stopX +
        // dX are sent to index resolution, which yields 0.
        int idx = -1;
        if (wavelength < startX)
            idx = -1;
        else if (wavelength > stopX + dX)
            idx = resolution;
        else
            idx = (int)Math.floor((wavelength - startX)/dX);
        double rval = 0;
        // Any failed check yields 0 rather than throwing, so a missing or resized cache reads as
        // an empty spectrum.
        if (idx < 0)
            rval = 0;
        else if (idx >= resolution)
            rval = 0;
        else if (dataCache == null)
            rval = 0;
        else if (dataCache.getPlotPoints() == null)
            rval = 0;
        else if (dataCache.getPlotPoints().size() != resolution)
            rval = 0;
        else
            rval = ((PlotPoint)dataCache.getPlotPoints().elementAt(idx)).y;
        return rval;
    }

    /**
     * This pair reads and writes the same startX field as getStartX and setStartX.
     */
    public double getStartW() { return startX; }
    public void setStartW(double startW) { startX = startW; }
}

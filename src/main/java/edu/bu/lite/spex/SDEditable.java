/*
 * Evaluates a spectrum as a step function over a Vector of PlotPoints. f takes the spacing from
 * the first and last x and the point count, then returns the y of the point whose interval holds
 * the wavelength, or 0 off the grid.
 */
package edu.bu.lite.spex;

import java.util.Vector;

import ptolemy.plot.PlotPoint;

/**
 * SDEditable uses a Vector of PlotPoints, evenly spaced in x, to define a Spectrum Distribution.
 */
public class SDEditable extends SDStructured {

    private Vector pts = new Vector();

    public void setPlotPoints(Vector plotPoints) {
        pts = plotPoints;
    }

    public double f(double wavelength) {
        if (pts == null)
            return 0;
        if (pts.size() < 2)
            return 0;
        int count = pts.size();
        double startx = ((PlotPoint)pts.elementAt(0)).x;
        double stopx = ((PlotPoint)pts.elementAt(count-1)).x;
        // Assumes the points are sorted and evenly spaced. For x = 400, 410, 420, dx is 10, and
        // 415 gives floor(1.5) = 1, the second point's y.
        double dx = (stopx - startx)/(count-1);
        int idx = -1;
        if (wavelength < startx)
            idx = -1;
        else if (wavelength > stopx + dx)
            idx = count;
        else
            idx = (int)Math.floor((wavelength - startx)/dx);
        double rval = 0;
        if (idx < 0)
            rval = 0;
        else if (idx >= count)
            rval = 0;
        else
            rval = ((PlotPoint)pts.elementAt(idx)).y;
        return rval;
    }

}

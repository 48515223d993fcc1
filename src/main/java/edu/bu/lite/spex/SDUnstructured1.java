package edu.bu.lite.spex;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import ptolemy.plot.PlotPoint;

/**
 * SDUnstructured1 contains a list of discrete wavelengths and intensities
 * that together comprise a spectrum.
 */
public class SDUnstructured1 extends SpectrumDataset {

    /**
     * reference offset in wavelengths
     * add PlotPoint at (wavelength, 0) means intensity is 0 from wavelength-dw to wavelength+dw
     */
    private double dw = 1;

    public void setDw(double dw) { this.dw = dw; }


    /**
     * Add a new spectrum point at (wavelength, value)
     * @param wavelength wavelength
     * @param value intensity
     */
    public void addPoint(double wavelength, double value) {
        PlotPoint pt = new PlotPoint();
        pt.x = wavelength;
        pt.y = value;
        plotPointsW.addElement(pt);
        // Negative wavelengths go only into the wavelength list, so the two lists can differ in
        // length.
        if (wavelength >= 0) {
            pt = new PlotPoint();
            pt.x = Blackbody.wToF(wavelength);
            pt.y = value;
            plotPointsF.addElement(pt);
        }
    }

    /**
     * contains PlotPoints
     * x = wavelength
     * y = spectrum intensity
     * <p>
     * this is the primary data structure
     */
    private Vector plotPointsW = new Vector();
    public Vector getPlotPoints() { return plotPointsW; }
    /**
     * Only the wavelength list is replaced; the frequency list keeps its earlier points.
     */
    public void setPlotPoints(Vector plotPoints) { plotPointsW = plotPoints; }

    /**
     * contains PlotPoints
     * x = frequency
     * y = spectrum intensity
     */
    private Vector plotPointsF = new Vector();

    /**
     * Sort the data points in ascending order by x
     */
    public void sort() {
        // Both lists must be ascending for f, which stops at the first point beyond wavelength+dw.
        sort(plotPointsW);
        sort(plotPointsF);
    }

    private void sort(Vector plotPoints) {
        PlotPoint[] list = (PlotPoint[])plotPoints.toArray(new PlotPoint[0]);
        Arrays.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                PlotPoint p1 = (PlotPoint)o1;
                PlotPoint p2 = (PlotPoint)o2;
                // Arrays.sort on objects is stable, so points with equal x keep their insertion
                // order.
                return Double.compare(p1.x, p2.x);
            }
        });
        plotPoints.clear();
        // The same Vector is refilled, so references obtained from getPlotPoints see the sorted
        // order.
        plotPoints.addAll(Arrays.asList(list));
    }

    public double f(double wavelength) {
        // In FREQUENCY mode the argument is matched against the frequency list.
        if (spectrumType.equals(SpectrumType.FREQUENCY))
            return fnu(wavelength);
        return flambda(wavelength);
    }

    private double fnu(double wavelength) {
        return f(plotPointsF, wavelength);
    }

    private double flambda(double wavelength) {
        return f(plotPointsW, wavelength);
    }

    // sums the intensities of all points within dw of the wavelength
    private double f(Vector plotPoints, double wavelength) {
        double rval = 0;
        int count = plotPoints.size();
        for (int i = 0; i < count; i++) {
            PlotPoint pt = (PlotPoint)plotPoints.elementAt(i);
            if (pt.x + dw < wavelength) {
                continue;
            }
            else if (pt.x - dw > wavelength) {
                // The early exit assumes ascending x. Call sort() after adding points out of
                // order, or later points may be missed.
                break;
            }
            rval += pt.y;
        }
        return rval;
    }

}

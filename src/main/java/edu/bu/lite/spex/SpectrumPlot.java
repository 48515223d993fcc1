package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

import ptolemy.plot.EditablePlot;
import ptolemy.plot.PlotPoint;

/**
    This class manages the Multiple Spectrum Plot.  It uses the
    EditablePlot class to handle most of the details.
    It also maintains
    a list of color bands and if necessary, scales the spectral data to the
    range (0,1).
 */
public class SpectrumPlot extends EditablePlot {
    private BigList bigList = null;
    private ColorBandList colorBandList = null;

    private MouseListener zoomListener = null;

    public MouseListener getZoomListener() {
        if (zoomListener == null) {
            // Created once and cached, so setZoom(false) removes the same instance that
            // setZoom(true) added.
            zoomListener = new ZoomListener(this);
        }
        return zoomListener;
    }

    /** State variable to keep track of whether zooming is enabled. */
    boolean zoom = false;
    public void toggleZoom() {
        setZoom(!zoom);
    }
    public void setZoom(boolean enabled) {
        zoom = enabled;
        if (zoom) {
            this.addMouseListener(getZoomListener());
        } else {
            this.removeMouseListener(getZoomListener());
        }
    }

    public SpectrumPlot() {
        this(new BigList(), new ColorBandList());
    }

    public SpectrumPlot(ColorBandList colorBandList) {
        this(new BigList(), colorBandList);
    }

    public SpectrumPlot(BigList bigList, ColorBandList colorBandList) {
        this.setDoubleBuffered(true);
        this.bigList = bigList;
        this.colorBandList = colorBandList;
        this.setGrid(true);
        this.setTitle(" ");
        this.setXLabel("Wavelength");
        this.setYLabel("Normalized Intensity");
        this.setXUnits("nm");
        this.setConnected(true);
        this._leftPadding = 16;
    }

    public int getUlx() {
        return _ulx;
    }
    public int getUly() {
        return _uly;
    }
    public int getLrx() {
        return _lrx;
    }
    public int getLry() {
        return _lry;
    }
    public double getPadding() {
        return _padding;
    }
    public int getLeftPadding() {
        return _leftPadding;
    }
    public int getRightPadding() {
        return _rightPadding;
    }
    public int getBottomPadding() {
        return _bottomPadding;
    }
    public int getTopPadding() {
        return _topPadding;
    }
    public double getXmin() {
        return _xMin;
    }
    public double getXmax() {
        return _xMax;
    }
    public double getYmin() {
        return _yMin;
    }
    public double getYmax() {
        return _yMax;
    }
    public double getXscale() {
        return _xscale;
    }
    public double getYscale() {
        return _yscale;
    }
    public int getXExp() {
        return _xExp;
    }
    public int getYExp() {
        return _yExp;
    }

    public int getLabelWidth() {
        int width = 0;
        Vector colorBands = bigList.getColorBands();
        int K = colorBands.size();
        for (int i=0; i<K; i++) {
            ColorBand cb = (ColorBand) colorBands.elementAt(i);
            width = Math.max(width, cb.getLabelSize().width);
        }
        return width;
    }

    public Dimension getPreferredSize() {
        int labelWidth = getLabelWidth();
        Dimension d = super.getPreferredSize();
        // The widest color band label is subtracted from the parent's preferred width, and the
        // result is clamped so it never goes negative.
        d.width -= labelWidth;
        d.width = Math.max(0, d.width);
        return d;
    }
    public Dimension getMinimumSize() {
        return super.getMinimumSize();
    }
    public Dimension getMaximumSize() {
        return super.getMaximumSize();
    }

    public int getNumSpectra() {
        return bigList.getSpectra().size();
    }

    public int getXpos(double x) {
        // The sum is formed in long and then narrowed to int. Example: _ulx=50, _xMin=400,
        // _xscale=0.5, x=600 gives 50 + 100 = 150.
        int xpos = (int) ((long) _ulx + (long)  ( (x - _xMin) * _xscale ));
        return xpos;
    }

    public void setBigList(BigList bigList) {
        this.bigList = bigList;
    }

    public BigList getBigList() {
        return bigList;
    }

    // Note that the parent's xMin and xMax are in the coordinates of the Plot,
    // but the datasetXmin and datasetXmax are in the actual coordinates for the
    // dataset.
    // datasetXmin - lower range for graphing spectra
    private double datasetXmin = 0.0;

    // datasetXmax - upper range for graphing spectra
    private double datasetXmax = 1200.0;

    /** State variable to keep track of whether the plot is refilled
       automatically after the data changes. */
    private boolean autoFill = false;
    public void setAutoFill(boolean enabled) {
        autoFill = enabled;
        if (autoFill) {
            fillPlot();
        }
    }
    public boolean getAutoFill() {
        return autoFill;
    }

    /**
       scaleDatasets - whether to scale all data sets so the
       range is (0,1).  Default is true.
       When scaling is enabled, the maximum intensity plotted will
       always be 1.0, (i.e. the range will always be (0,1)) so
       the spectra will be easier to view at the expense of absolute
       values.  When it is not enabled, absolute values are preserved
       although the spectra may take up a small fraction of the plot.
     */
    private boolean scaleDatasets = true;
    public void setScaleDatasets(boolean enabled) {
        scaleDatasets = enabled;
        if (scaleDatasets) {
            // Scaled data always peaks at 1.0, so the y range is fixed here. Unscaled ranges are
            // set from bigList's Imax after each recompute.
            setYRange(0, 1);
            setYLabel("Normalized Intensity");
        } else {
            setYLabel("Intensity (erg / (cm^2 s nm))");
            setYLabel("Intensity");
        }
    }
    public boolean getScaleDatasets() {
        return scaleDatasets;
    }

    /**
       Set the range of the plot.  This calls the parent's (EditablePlot)
       setXRange with the given parameters.  This doesn't recompute
       any of the spectra so the view might be cropped.
       @see #setRangeAndRecompute
     */
    public void setRange(double startx, double stopx) {
        // Only the view and the stored dataset range change. The existing points are kept, so they
        // may not cover the new range.
        super.setXRange(startx, stopx);
        datasetXmin = startx;
        datasetXmax = stopx;
        repaint();
    }
    /**
       Set the range of the plot and then recompute all spectra over the
       new range so no cropping occurs.
       @see #setRange
     */
    public void setRangeAndRecompute(double startx, double stopx) {
        super.setXRange(startx, stopx);
        datasetXmin = startx;
        datasetXmax = stopx;
        recomputeAllSpectra();
    }

    public void recomputeAllSpectra() {
        Vector spectra = bigList.getSpectra();
        int K = spectra.size();
        for (int idx=0; idx < K; idx++) {
            SpectrumDataset spectrum = (SpectrumDataset) spectra.elementAt(idx);
            computeSpectrum(spectrum);
        }
        // Imax is taken only after every spectrum has been recomputed, so the unscaled y range
        // covers all of them.
        bigList.computeImax();
        if (! scaleDatasets) {
            setYRange(0, bigList.getImax());
        }
        if (autoFill) {
            fillPlot();
        } else {
            repaint();
        }
    }

    // resolution - number of intervals between computed points
    private int resolution = 20;
    public void setResolution(int r) {
        resolution = r;
    }
    public int getResolution() {
        return resolution;
    }

    private double imax = Double.NEGATIVE_INFINITY;
    private double imin = Double.POSITIVE_INFINITY;

    private double yscale = 1.0;

    /**
       Returns the factor that scales the given dataset so its maximum
       intensity becomes 1.0.
     */
    public double getScaleFactor(SpectrumDataset spectrum) {
        // A spectrum whose Imax is 0 gives an infinite factor. scaleDataset then ignores that
        // factor and leaves the points unscaled.
        return 1.0 / bigList.getDataCache(spectrum).getImax();
    }

    // scaleDataset - scale a spectrum by a factor scaleFactor.
    public synchronized void scaleDataset(SpectrumDataset spectrum,
                                          double scaleFactor) {
        int plotIndex = bigList.getPlotIndex(spectrum);
        if (plotIndex >= 0) {
            scaleDataset(plotIndex, scaleFactor);
        }
    }

    public synchronized void scaleDataset(int dataset, double scaleFactor) {
        if (! scaleDatasets) {
            return;
        }
        // NaN, infinite, zero and negative factors are ignored, so the points keep their current
        // values.
        if (Double.isNaN(scaleFactor) || Double.isInfinite(scaleFactor) ||
            (scaleFactor <= 0) ) {
            return;
        }
        // Next, step through and scale all the plot points
        Vector pts = getDataAsPlotPoints(dataset);
        int size = pts.size();
        for (int i = 0; i < size; i++) {
            PlotPoint pt = (PlotPoint) pts.elementAt(i);
            // Each point's y is multiplied in place. Nothing is repainted here, so callers repaint
            // or fill afterwards.
            pt.y *= scaleFactor;
        }
    }

    SpectrumType spectrumType = SpectrumType.WAVELENGTH;
    public SpectrumType getSpectrumType() {
        return spectrumType;
    }
    public void setSpectrumType(SpectrumType type) {
        this.spectrumType = type;
    }

    /** 
    Add a spectrum to the plot.  This is done by computing the data of the
    spectrum and adding the points to the data set.
     */
    public void addSpectrum(SpectrumDataset spectrum) {
        // The new dataset index is the current dataset count, at least 1, as dataset 0 holds the
        // crosshairs. getColor picks the palette entry from this index.
        int plotIndex = Math.max(getNumDataSets(), 1);
        ColorBand cb = new ColorBand(this, ColorBandList.getNewColorMapper(),
                                     spectrum);
        if (spectrum instanceof SDUnstructured1) {
            // New line spectra take the current enhance setting. setEnhanceLineSpectra updates the
            // ones already plotted.
            cb.getColorMapper().setEnhance(enhanceLineSpectra);
        }
        spectrum.setColorBand(cb);
        bigList.addSpectrum(plotIndex, cb, spectrum);

        DataCache dataCache = bigList.getDataCache(spectrum);
        computeSpectrum(plotIndex, spectrum, dataCache);

        bigList.computeImax();

        if (! scaleDatasets) {
            setYRange(0, bigList.getImax());
        }
        if (autoFill) {
            fillPlot();
        } else{
            repaint();
        }


        spectrum.setColor( getColor(spectrum) );
        colorBandList.add( cb.getLabel() );
        colorBandList.add(cb);
        colorBandList.invalidate();


    }

    /**
    f(x) - evaluates the given spectrum at x.  x is given in the units of
    this plot and is translated into the units used by the SpectrumDataset
    before calling its f() function.  Infinite and NaN results are clamped.
     */
    public double f(SpectrumDataset spectrum, double x) {
        // Translate x value into the units of the SpectrumDataset.
        // If the SpectrumDataset already is in the units of the SpectrumPlot,
        // then we don't need to do anything to x.
        if (spectrum.getSpectrumType().equals(SpectrumType.WAVELENGTH)) {
            if (! spectrumType.equals(SpectrumType.WAVELENGTH)) {
                if (spectrumType.equals(SpectrumType.FREQUENCY)) {
                    // The plot x is converted into the spectrum's units as C / x scaled by 1e7.
                    // The FREQUENCY branch below applies the inverse: scale by 1e-7 first, then divide
                    // C by it, which returns the original value.
                    x = Blackbody.C / x;
                    x *= 1.0e7;
                } else {
                    DebugOutput.
                        printError("SpectrumPlot.f(): Unknown SpectrumType!");
                }
            }
        } else if (spectrum.getSpectrumType().equals(SpectrumType.FREQUENCY)) {
            if (spectrumType.equals(SpectrumType.WAVELENGTH)) {
                x *= 1.0e-7;
                x = Blackbody.C / x;
            } else if (! spectrumType.equals(SpectrumType.FREQUENCY)) {
                DebugOutput.
                    printError("SpectrumPlot.f(): Unknown SpectrumType!");
            }
        } else {
            DebugOutput.
                printError("SpectrumPlot.f(): Unknown SpectrumType!");
        }

        double y = spectrum.f(x);
        if (Double.isInfinite(y)) {
            // Positive infinity becomes Double.MAX_VALUE, but negative infinity becomes 0, not
            // -MAX_VALUE.
            y = y > 0 ? Double.MAX_VALUE : 0.0;
        }
        if (Double.isNaN(y)) {
            y = 0.0;
        }
        return y;
    }

    /**
    Re-compute the dataset over the current plot range and add its
    data points to the plot.
     */

    public synchronized void updateSpectrum(SpectrumDataset spectrum) {
        updateSpectrum2(spectrum);
    }

    private synchronized void updateSpectrum2(SpectrumDataset spectrum) {
        computeSpectrum(spectrum);
        if (autoFill) {
            fillPlot();
        }
    }

    /**
     Re-computes the data set for the range given by the last call to
     setRange or setRangeAndRecompute.
     */
    private void computeSpectrum(SpectrumDataset spectrum) {
        int plotIndex = bigList.getPlotIndex(spectrum);
        DataCache dataCache = bigList.getDataCache(spectrum);
        computeSpectrum(plotIndex, spectrum, dataCache);
    }

    /**
        The spectrum is computed in the plot coordinates, so the x values
        are translated into the units of the spectrum by f().
    */
    private void computeSpectrum(int plotIndex, SpectrumDataset spectrum,
                                 DataCache dataCache) {
        // The old points of this dataset are removed before the new ones are added.
        clear(plotIndex);
        double x0 = datasetXmin;
        double xn = datasetXmax;
        // resolution intervals give resolution+1 points, including both ends. Example: range
        // 0..1200 with resolution 20 gives dx=60 and points at 0, 60, ..., 1200. With resolution 0
        // the loop still runs once, at x0 only.
        double dx = (xn - x0) / resolution;
        double x = x0;
        boolean first = true;
        double imin = Double.POSITIVE_INFINITY;
        double imax = Double.NEGATIVE_INFINITY;
        double wmax = x0;

        if (spectrum instanceof SDStructured) {
            // Use the plot points of just this dataset as the cache.
            dataCache.setPlotPoints(getDataAsPlotPoints(plotIndex));
            ((SDStructured) spectrum).setStartX(x0);
            ((SDStructured) spectrum).setStopX(xn);
            ((SDStructured) spectrum).setResolution(resolution);
            ((SDStructured) spectrum).setDataCache(dataCache);
            // The spectrum now has the plot's SpectrumType, so f() does no unit conversion for it.
            spectrum.setSpectrumType(getSpectrumType());
        }

        if (spectrum instanceof SDUnstructured1) {
            // Line spectra are drawn as unconnected impulses, spaced dx apart.
            setImpulses(true, plotIndex);
            setConnected(false, plotIndex);
            ((SDUnstructured1) spectrum).setDw(dx);
            spectrum.setSpectrumType(getSpectrumType());
        }

        for (int i=0; i<resolution+1; i++) {
            double y = f(spectrum, x);
            imin = Math.min(imin, y);
            // Because of >=, a tie moves wmax to the later x. wmax ends at the last x where the
            // maximum occurs.
            if (y >= imax) {
                imax = y;
                wmax = x;
            }
            // The first point of the dataset is not connected to any earlier point.
            boolean connected = !first;
            addPoint(plotIndex, x, y, connected);
            first = false;
            x+=dx;
        }

        // Set these values in the dataCache.
        dataCache.setImin(imin);
        // These are the unscaled values, stored before scaleDataset runs below.
        dataCache.setImax(imax);
        dataCache.setWmax(wmax);

        if (spectrum instanceof Blackbody) {
            ((Blackbody) spectrum).setXMax(wmax);
            if (spectrumType.equals(SpectrumType.WAVELENGTH)) {
                ((Blackbody) spectrum).setUnits("nm");
            } else {
                ((Blackbody) spectrum).setUnits("Hz");
            }
        }

        // Recompute the plot label, because if the dataset range changes,
        // then the total power could change also.  And the SpectrumType could
        // also change so we should set the label of the spectrum anyway.
        spectrum.getColorBand().getLabel().setText(spectrum.getLabel());
        // This must come after the label text is reset above, because computeTotalPower appends to
        // that text. Otherwise the suffix would pile up on every recompute.
        if (spectrum instanceof Blackbody) {
            computeTotalPower((Blackbody) spectrum);
        }

        if (scaleDatasets) {
            // The factor comes from the unscaled Imax just stored, so the dataset's peak becomes
            // 1.0.
            double scaleFactor = 1 / dataCache.getImax();
            scaleDataset(plotIndex, scaleFactor);
        }
        // A color patch is integrated only for wavelength spectra. All others get white.
        if (spectrum.getSpectrumType().equals(SpectrumType.WAVELENGTH)) {
            Color colorPatch = ColorMapper.integrateSpectrum(spectrum);
            spectrum.getColorBand().setColorPatch(colorPatch);
        } else {
            spectrum.getColorBand().setColorPatch(Color.white);
        }
    }

    /**
        Computes total power of the Blackbody spectrum and sets the results
        in the value props of the Blackbody, since this will be displayed
        in the spectrum JLabel.
        <br>
        If the Blackbody is in units of wavelength, then the integration
        also determines the x value of the maximum.
    */
    private void computeTotalPower(Blackbody spectrum) {
        double totalPower = 0;
        double uv=0;
        double visible=0;
        double ir=0;
        // The integration cutoff depends on the temperature of the blackbody.
        double xcutoff = 6400.0;
        // Colder bodies get a larger upper integration limit. Example: T=5000 gives 1e5, and
        // T=20000 gives 1e4.
        if (spectrum.getT() < 10) {
            xcutoff = 1.0e8;
        } else if (spectrum.getT() < 100) {
            xcutoff = 1.0e7;
        } else if (spectrum.getT() < 1000) {
            xcutoff = 1.0e6;
        } else if (spectrum.getT() < 10000) {
            xcutoff = 1.0e5;
        } else {
            xcutoff = 1.0e4;
        }

        if (spectrum.getSpectrumType().equals(SpectrumType.WAVELENGTH)) {
            double rval[] = DataCache.integrate_max(spectrum, 0.0, xcutoff,
                                                    64*200, 1.0e-07);
            // rval[0] is used as the x of the maximum and rval[2] as the integral. The total power
            // is pi times that integral.
            totalPower = Math.PI * rval[2];
            if (getSpectrumType().equals(SpectrumType.WAVELENGTH)) {
                spectrum.setXMax(rval[0]);
            } else {
                spectrum.setXMax(Blackbody.wToF(rval[0]));
            }

            uv = Math.PI * DataCache.integrate(spectrum, 0, 400, 200*4, 1.0e-07);
            visible = Math.PI * DataCache.integrate(spectrum, 400, 700, 200*3,
                                                    1.0e-07);
            // IR is whatever total remains after UV and visible are taken out, so integration
            // error ends up in this band.
            ir = totalPower - (uv + visible);
        } else {
            // The 700 and 400 wavelengths become frequency limits. The IR band lies below xir and
            // UV above xuv.
            double xir = Blackbody.wToF(700);
            double xuv = Blackbody.wToF(400);
            totalPower = DataCache.integrate(spectrum, 0, 1.0e16,
                                             200*64, 1);
            ir = DataCache.integrate(spectrum, 0, xir, 200*64, 1);
            visible = DataCache.integrate(spectrum, xir, xuv, 200*64, 1);
            uv = DataCache.integrate(spectrum, xuv, 1.0e16, 200*64, 1);
        }

        spectrum.getTheoreticalTotalPower();

        spectrum.setTotalPower(totalPower);
        // If totalPower is 0, the percentages come out NaN or infinite.
        spectrum.setPercentUv(100 * (uv / totalPower));
        spectrum.setPercentVisible(100 * (visible / totalPower));
        spectrum.setPercentIr(100 * (ir / totalPower));

        // Again update the label of the spectrum w/ the total power.
        JLabel label = spectrum.getColorBand().getLabel();
        label.setText(label.getText()+": " + spectrum.getLabel2());
    }

    /**
       Remove the given spectrum from the plot.
     */
    public void removeSpectrum(SpectrumDataset spectrum) {
        int plotIndex = bigList.getPlotIndex(spectrum);
        ColorBand cb = bigList.getColorBand(spectrum);
        colorBandList.remove(cb);
        colorBandList.remove(cb.getLabel());
        // The dataset is cleared while bigList still maps the spectrum to plotIndex. Removing it
        // from bigList first would lose that index.
        clear(plotIndex);
        bigList.removeSpectrum(spectrum);
        if (autoFill) {
            fillPlot();
        } else {
            repaint();
        }
    }

    /**
     * Return true if the specified spectrum is in this plot.
     *
     * @param    spectrum   Spectrum to be found.
     * @return   True    if the spectrum is in this plot, false otherwise.
     */

    public boolean containsSpectrum(SpectrumDataset spectrum) {
        // A null bigList reports that the spectrum is not contained, rather than throwing.
        return (bigList != null) && bigList.getSpectra().contains(spectrum);
    }

    public SpectrumDataset getSpectrumAt(int idx) {
        if ((idx < 0) || (bigList == null) ||
            (bigList.getSpectra() == null) ||
            (bigList.getSpectra().size() <= idx)) {
            // Negative or out-of-range indices, and a missing list, return null.
            return null;
        }
        return (SpectrumDataset) bigList.getSpectra().elementAt(idx);
    }

    public void setBlackAndWhite(boolean blackAndWhite) {
        ColorBandList.setBlackAndWhite(blackAndWhite);
        Vector colorBands = bigList.getColorBands();
        int K = colorBands.size();
        for (int i=0; i<K; i++) {
            ColorBand cb = (ColorBand) colorBands.elementAt(i);
            cb.getColorMapper().setBlackAndWhite(blackAndWhite);
        }
    }

    private boolean enhanceLineSpectra = false;
    public void setEnhanceLineSpectra(boolean enabled) {
        enhanceLineSpectra = enabled;
        Vector spectra = bigList.getSpectra();
        int K = spectra.size();
        for (int i=0; i<K; i++) {
            SpectrumDataset spectrum = (SpectrumDataset) spectra.elementAt(i);
            if (spectrum instanceof SDUnstructured1) {
                spectrum.getColorBand().getColorMapper().
                    setEnhance(enhanceLineSpectra);
            }
        }
    }

    /**
       Return a double[][] array whose arrays have the same length.
       <br>
       d[0][i] - the i'th x-value of the array.
       <br>
       d[1][i] - the i'th y-value of the array.
     */
    public double[][] getData(SpectrumDataset spectrum) {
        int plotIndex = bigList.getPlotIndex(spectrum);
        if (plotIndex >= 0) {
            return getData(plotIndex);
        }
        // A spectrum that is not plotted yields two empty arrays, never null.
        return new double[2][0];
    }

    public TableModel getTableModel(SpectrumDataset spectrum) {
        return new SpectrumTableModel(spectrum, getData(spectrum));
    }

    public Color getColor(SpectrumDataset spectrum) {
        Color color = Color.black;
        int plotIndex = bigList.getPlotIndex(spectrum);
        if (plotIndex >= 0) { 
            // Indices past the palette length wrap around and reuse colors. Unplotted spectra are
            // black.
            color = _colors[plotIndex % _colors.length];
        }
        return color;
    }

    public void setEditable(SpectrumDataset spectrum) {
        if (spectrum == null) {
            // A null spectrum passes -1 to setEditable.
            setEditable(-1);
        } else {
            int plotIndex = bigList.getPlotIndex(spectrum);
            setEditable(plotIndex);
        }
    }

    String xUnits = "";
    public String getXUnits() {
        return xUnits;
    }
    public void setXUnits(String units) {
        xUnits = units;
    }

    String yUnits = "erg cm^-2 s^-1 nm^-1";
    public String getYUnits() {
        return yUnits;
    }
    public void setYUnits(String units) {
        yUnits = units;
    }

    public String getXLabel() {
        String xlabel=super.getXLabel();
        // Appends the exponent and units. Example: "Wavelength(10^2 nm)".
        return xlabel + "(10^"+getXExp()+" "+getXUnits()+")";
    }
    public String getYLabel() {
        String ylabel=super.getYLabel();
        return ylabel + "(10^"+getYExp()+" "+getYUnits()+")";
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        colorBandList.repaint();
    }
}

package edu.bu.lite.spex;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The Planck spectrum of a blackbody at temperature T (kelvin).
 */
public class Blackbody extends SDContinuous {

    /** speed of light, cm/s */
    public static final double C = 2.99792458e10;
    /** Planck constant, erg s */
    private static final double H = 6.62607015e-27;
    /** Boltzmann constant, erg/K */
    private static final double K = 1.380649e-16;
    /** Stefan-Boltzmann constant, erg cm^-2 s^-1 K^-4 */
    private static final double SIGMA = 5.6704e-5;

    private static NumberFormat nf = new DecimalFormat("#.##");
    private static NumberFormat nfe = new DecimalFormat("0.###E0");

    /** frequency (Hz) of a wavelength (nm) */
    public static double wToF(double nm) {
        return C / (nm * 1.0e-7);
    }

    double T = 5800;
    public double getT() { return T; }
    public void setT(double t) { T = t; }

    double xMax = 0;
    public void setXMax(double x) { xMax = x; }

    String units = "nm";
    public void setUnits(String units) { this.units = units; }

    double totalPower = 0;
    public void setTotalPower(double p) { totalPower = p; }

    double percentUv = 0;
    public void setPercentUv(double p) { percentUv = p; }

    double percentVisible = 0;
    public void setPercentVisible(double p) { percentVisible = p; }

    double percentIr = 0;
    public void setPercentIr(double p) { percentIr = p; }

    /**
     * In WAVELENGTH type, the spectral radiance at x nm in erg s^-1 cm^-2 sr^-1 per cm of
     * wavelength; in FREQUENCY type, the spectral radiance at x Hz per Hz.
     */
    public double f(double x) {
        if ((x <= 0) || (T <= 0))
            return 0;
        if (spectrumType.equals(SpectrumType.FREQUENCY)) {
            return 2 * H * x * x * x / (C * C) / (Math.exp(H * x / (K * T)) - 1);
        }
        double lambda = x * 1.0e-7;
        return 2 * H * C * C / Math.pow(lambda, 5) / (Math.exp(H * C / (lambda * K * T)) - 1);
    }

    public double getTheoreticalTotalPower() {
        return SIGMA * Math.pow(T, 4);
    }

    public String getLabel() {
        return "Blackbody " + nf.format(T) + " K";
    }

    public String getLabel2() {
        return "total power " + nfe.format(totalPower) + " erg/(cm^2 s), UV "
            + nf.format(percentUv) + "%, visible " + nf.format(percentVisible) + "%, IR "
            + nf.format(percentIr) + "%, peak at " + nfe.format(xMax) + " " + units;
    }

    private BlackbodyCP controlPanel = null;

    public SpectrumControlPanel getControlPanel() {
        if (controlPanel == null)
            controlPanel = new BlackbodyCP(this);
        return controlPanel;
    }
}

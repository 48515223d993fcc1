package edu.bu.lite.spex;

import java.awt.Color;

/**
 * The CIE 1931 2-degree color matching functions, and the color of a sampled spectrum.
 */
public class CIE {

    private static final double START = 380;
    private static final double STEP = 10;

    // x-bar, y-bar, z-bar from 380 to 780 nm in 10 nm steps
    private static final double cmf[][] = {
        { 0.001368, 0.000039, 0.006450 }, { 0.004243, 0.000120, 0.020050 },
        { 0.014310, 0.000396, 0.067850 }, { 0.043510, 0.001210, 0.207400 },
        { 0.134380, 0.004000, 0.645600 }, { 0.283900, 0.011600, 1.385600 },
        { 0.348280, 0.023000, 1.747060 }, { 0.336200, 0.038000, 1.772110 },
        { 0.290800, 0.060000, 1.669200 }, { 0.195360, 0.090980, 1.287640 },
        { 0.095640, 0.139020, 0.812950 }, { 0.032010, 0.208020, 0.465180 },
        { 0.004900, 0.323000, 0.272000 }, { 0.009300, 0.503000, 0.158200 },
        { 0.063270, 0.710000, 0.078250 }, { 0.165500, 0.862000, 0.042160 },
        { 0.290400, 0.954000, 0.020300 }, { 0.433450, 0.994950, 0.008750 },
        { 0.594500, 0.995000, 0.003900 }, { 0.762100, 0.952000, 0.002100 },
        { 0.916300, 0.870000, 0.001650 }, { 1.026300, 0.757000, 0.001100 },
        { 1.062200, 0.631000, 0.000800 }, { 1.002600, 0.503000, 0.000340 },
        { 0.854450, 0.381000, 0.000190 }, { 0.642400, 0.265000, 0.000050 },
        { 0.447900, 0.175000, 0.000020 }, { 0.283500, 0.107000, 0.000000 },
        { 0.164900, 0.061000, 0.000000 }, { 0.087400, 0.032000, 0.000000 },
        { 0.046770, 0.017000, 0.000000 }, { 0.022700, 0.008210, 0.000000 },
        { 0.011359, 0.004102, 0.000000 }, { 0.005790, 0.002091, 0.000000 },
        { 0.002899, 0.001047, 0.000000 }, { 0.001440, 0.000520, 0.000000 },
        { 0.000690, 0.000249, 0.000000 }, { 0.000332, 0.000120, 0.000000 },
        { 0.000166, 0.000060, 0.000000 }, { 0.000083, 0.000030, 0.000000 },
        { 0.000042, 0.000015, 0.000000 } };

    // XYZ to linear sRGB
    private static final double toRGB[][] = {
        { 3.2406, -1.5372, -0.4986 },
        { -0.9689, 1.8758, 0.0415 },
        { 0.0557, -0.2040, 1.0570 } };

    /**
     * The color matching function k (0: x, 1: y, 2: z) at a wavelength in nm, interpolated
     * linearly; 0 outside the table.
     */
    private static double cmf(int k, double wavelength) {
        double pos = (wavelength - START) / STEP;
        if ((pos < 0) || (pos > cmf.length - 1))
            return 0;
        int i = Math.min((int) pos, cmf.length - 2);
        double t = pos - i;
        return (1 - t) * cmf[i][k] + t * cmf[i + 1][k];
    }

    /**
     * Integrates the samples against the color matching functions and returns the color scaled so
     * its brightest channel is full. An all-zero spectrum gives black.
     */
    public static Color spectrumToRGB(double[] wavelengths, double[] intensities) {
        double xyz[] = new double[3];
        for (int i = 0; i < wavelengths.length; i++) {
            for (int k = 0; k < 3; k++) {
                xyz[k] += intensities[i] * cmf(k, wavelengths[i]);
            }
        }
        double rgb[] = new double[3];
        double max = 0;
        for (int c = 0; c < 3; c++) {
            rgb[c] = toRGB[c][0] * xyz[0] + toRGB[c][1] * xyz[1] + toRGB[c][2] * xyz[2];
            rgb[c] = Math.max(0, rgb[c]);
            max = Math.max(max, rgb[c]);
        }
        if ((max <= 0) || Double.isNaN(max) || Double.isInfinite(max))
            return Color.black;
        return new Color((float) (rgb[0] / max), (float) (rgb[1] / max), (float) (rgb[2] / max));
    }
}

/*
 * Checks a Blackbody's derived figures against physics: total power from the Stefan–Boltzmann law,
 * the Wien peak and the visible share. It also drives the Thermometer's text field inside a
 * SpectrumExplorer to check unit parsing and rejection of bad input, tests the fixed-point
 * temperature conversions, and tests DataCache's midpoint integration. Both Blackbody tests start
 * at the 5800 K that a new Blackbody has.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BlackbodyTest {

    /**
     * Stefan–Boltzmann constant in CGS units. At 5800 K, sigma·T⁴ ≈ 6.42e10, which is why the
     * label starts "total power 6.4".
     */
    private static final double SIGMA = 5.6704e-5;

    @Test
    void plottedBlackbodyHasTheoreticalPowerWienPeakAndFullPercentages() {
        SpectrumPlot plot = new SpectrumPlot();
        Blackbody bb = new Blackbody();
        plot.addSpectrum(bb);
        // Tolerances are 1% of the power and 2% of the Wien peak, 2.898e6/5800 ≈ 499.7.
        assertEquals(SIGMA * Math.pow(5800, 4), bb.totalPower, 0.01 * SIGMA * Math.pow(5800, 4));
        assertEquals(2.898e6 / 5800, bb.xMax, 0.02 * 2.898e6 / 5800);
        assertTrue(bb.percentVisible > 30 && bb.percentVisible < 45);
        String label = bb.getColorBand().getLabel().getText();
        assertTrue(label.startsWith("Blackbody 5800 K: total power 6.4"), label);
    }

    @Test
    void typedTemperatureRecomputesAndBadInputChangesNothing() {
        SpectrumExplorer explorer = new SpectrumExplorer();
        Blackbody bb = new Blackbody();
        explorer.addSpectrum(bb);
        // The thermometer is expected as the first component of the blackbody's control panel.
        Thermometer thermometer = (Thermometer) bb.getControlPanel().getPanel().getComponent(0);
        thermometer.text.setText("100 C");
        // postActionEvent fires the field's action listeners just as Enter would.
        thermometer.text.postActionEvent();
        assertEquals(373.15, bb.getT(), 1e-9);
        assertTrue(bb.getColorBand().getLabel().getText().startsWith("Blackbody 373.15 K: "));
        // At 373.15 K all of the power counts as infrared, to within 1e-3 percent.
        assertEquals(100, bb.percentIr, 1e-3);

        thermometer.text.setText("32 F");
        thermometer.text.postActionEvent();
        assertEquals(273.15, bb.getT(), 1e-9);

        // Text that does not parse, and a negative value, both leave T at 273.15 and rewrite the
        // field as "273.15 K".
        for (String bad : new String[] { "abc", "-5" }) {
            thermometer.text.setText(bad);
            thermometer.text.postActionEvent();
            assertEquals(273.15, bb.getT(), 1e-9);
            assertEquals("273.15 K", thermometer.text.getText());
        }
    }

    @Test
    void temperatureConversions() {
        // Each conversion is checked at a fixed point: 273.15 gives 32, 0 gives −273.15, and 212
        // gives 100.
        assertEquals(32, Thermometer.Tf_Tk(273.15), 1e-9);
        assertEquals(-273.15, Thermometer.Tc_Tk(0), 1e-9);
        assertEquals(100, Thermometer.Tc_Tf(212), 1e-9);
    }

    @Test
    void midpointIntegration() {
        Fx square = new Fx() {
            public double f(double x) { return x * x; }
        };
        // Two midpoint steps on [0,1] sample x² at 0.25 and 0.75. That gives 0.0625 and 0.5625,
        // and their mean, 0.3125, is the expected integral.
        assertEquals((0.0625 + 0.5625) / 2, DataCache.integrate(square, 0, 1, 2, 1), 1e-12);
        Fx hill = new Fx() {
            public double f(double x) { return 1 - (x - 0.32) * (x - 0.32); }
        };
        // With 10 steps the midpoints are 0.05, 0.15, …; 0.35 lies nearest the hill top at 0.32.
        // It gives 1 − 0.03² = 1 − 0.0009. max[2] is the integral, 1 − (0.68³ + 0.32³)/3, checked
        // only to 1e-3 because the midpoint rule is approximate.
        double[] max = DataCache.integrate_max(hill, 0, 1, 10, 1);
        assertEquals(0.35, max[0], 1e-9);
        assertEquals(1 - 0.0009, max[1], 1e-9);
        assertEquals(1 - (0.314432 + 0.032768) / 3, max[2], 1e-3);
    }
}

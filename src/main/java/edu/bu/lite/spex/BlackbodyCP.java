/*
 * Builds, on the first getPanel call, a thermometer panel bound to one Blackbody. Moving it writes
 * the temperature into the blackbody and, when a lab is attached, asks the lab to recompute that
 * spectrum.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Control panel of a blackbody: a thermometer that sets its temperature.
 */
public class BlackbodyCP extends SpectrumControlPanel {
    private Blackbody blackbody = null;
    private JPanel panel = null;

    public BlackbodyCP(Blackbody bb) {
        blackbody = bb;
    }

    public JPanel getPanel() {
        // Built once and reused, so the listener is registered only once per control panel.
        if (panel == null) {
            Thermometer thermometer = new Thermometer();
            thermometer.setRange(0, 25600);
            thermometer.setTLabels(new double[] { 0, 3200, 6400, 9600, 12800, 16000, 19200,
                                                  22400, 25600 });
            // Starts at the blackbody's current temperature so panel and spectrum agree before any
            // change.
            thermometer.setT(blackbody.getT());
            thermometer.addTemperatureListener(new TemperatureListener() {
                public void temperatureChanged(TemperatureEvent evt) {
                    blackbody.setT(evt.getTemperature());
                    // The lab is null while the spectrum is not plotted; the temperature still
                    // changes but nothing is recomputed.
                    if (getLab() != null)
                        getLab().updateSpectrum(blackbody);
                }
            });
            panel = new JPanel(new BorderLayout());
            panel.setBorder(new TitledBorder("Temperature"));
            panel.add("Center", thermometer);
        }
        return panel;
    }
}

/*
 * Paints one strip per spectrum. For each pixel column between the plot's ulx and lrx it samples
 * the spectrum through SpectrumPlot, scales the value and lets its ColorMapper turn wavelength and
 * intensity into a color. It uses the same x mapping as the plot, so columns line up with the
 * curve above. The patch color comes from setColorPatch and is drawn just right of the band.
 */
package edu.bu.lite.spex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The colors of one spectrum under the plot, column by column, with the spectrum's integrated
 * color in a small patch beside the band.
 */
public class ColorBand extends JPanel {
    private SpectrumPlot spectrumPlot = null;
    private ColorMapper colorMapper = null;
    private SpectrumDataset spectrum = null;
    private JLabel label = null;
    private Color colorPatch = Color.white;

    public ColorBand(SpectrumPlot spectrumPlot, ColorMapper colorMapper,
                     SpectrumDataset spectrum) {
        this.spectrumPlot = spectrumPlot;
        this.colorMapper = colorMapper;
        this.spectrum = spectrum;
        label = new JLabel(spectrum.getLabel());
        setAlignmentX(LEFT_ALIGNMENT);
        setBackground(Color.white);
        setPreferredSize(new Dimension(100, 20));
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    }

    public SpectrumDataset getSpectrum() { return spectrum; }

    public ColorMapper getColorMapper() { return colorMapper; }

    public JLabel getLabel() { return label; }

    public Dimension getLabelSize() { return label.getPreferredSize(); }

    public void setColorPatch(Color color) {
        colorPatch = color;
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int ulx = spectrumPlot.getUlx();
        int lrx = spectrumPlot.getLrx();
        // No drawable width, e.g. before layout; returning here also avoids dividing by zero
        // below.
        if (lrx <= ulx)
            return;
        int h = getHeight();
        double xmin = spectrumPlot.getXmin();
        double xPerPixel = (spectrumPlot.getXmax() - xmin) / (lrx - ulx);
        // The plot's sampling interval; a range of 0 to 1200 nm at resolution 1200 gives 1 nm, so
        // a 2-unit-wide column is also sampled at x0 + 1.
        double step = (spectrumPlot.getXmax() - xmin) / spectrumPlot.getResolution();
        double scaleFactor = spectrumPlot.getScaleFactor(spectrum);
        // An unusable scale factor is treated as 1 so the band still draws, unscaled.
        if (Double.isNaN(scaleFactor) || Double.isInfinite(scaleFactor) || (scaleFactor <= 0))
            scaleFactor = 1;
        for (int px = ulx; px < lrx; px++) {
            double x0 = xmin + (px - ulx) * xPerPixel;
            // A column takes the largest value it covers, so narrow lines are not missed.
            double y = spectrumPlot.f(spectrum, x0);
            for (double x = x0 + step; x < x0 + xPerPixel; x += step)
                y = Math.max(y, spectrumPlot.f(spectrum, x));
            double wavelength = x0;
            if (spectrumPlot.getSpectrumType().equals(SpectrumType.FREQUENCY))
                wavelength = Blackbody.C / x0 * 1.0e7;
            g.setColor(colorMapper.mapColor(wavelength, y * scaleFactor));
            g.drawLine(px, 1, px, h - 2);
        }
        g.setColor(colorPatch);
        // The square patch is h - 2 on a side, 6 pixels right of the plot's edge; the outline is
        // one pixel smaller because drawRect covers width + 1 pixels.
        g.fillRect(lrx + 6, 1, h - 2, h - 2);
        g.setColor(Color.black);
        g.drawRect(lrx + 6, 1, h - 3, h - 3);
    }
}

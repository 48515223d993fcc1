/*
 * Tests SpectrumPlot together with its ColorBandList, with no window. JUnit makes a fresh plot and
 * band list for each test. It covers adding and removing spectra (bands, labels and datasets),
 * colour integration of narrow peaks, and zoom by mouse drag. paint gives the plot a size and an
 * off-screen paint, so its pixel mapping exists before getXpos, getLrx or getUlx are read.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class SpectrumPlotTest {

    private ColorBandList bands = new ColorBandList();
    private SpectrumPlot plot = new SpectrumPlot(bands);

    private void paint() {
        // The size must be set before painting, or the plot would lay out at zero size.
        plot.setSize(800, 450);
        plot.paint(new BufferedImage(800, 450, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    private static SpectrumDataset peak(final double center) {
        return new SpectrumDataset() {
            public double f(double w) {
                // A narrow peak of height 1 at center, falling to e^-1 ≈ 0.37 at center ± 10 nm.
                return Math.exp(-Math.pow((w - center) / 10, 2));
            }
        };
    }

    @Test
    void addingTwoSpectraGivesTwoBandsAndRemovingOneTakesItsBandLabelAndDataset() {
        Blackbody a = new Blackbody();
        Blackbody b = new Blackbody();
        b.setT(3000);
        plot.addSpectrum(a);
        plot.addSpectrum(b);
        // Each spectrum adds a label and a band, so two spectra give 4 components, with the labels
        // at 0 and 2.
        assertEquals(4, bands.getComponentCount());
        assertTrue(((JLabel) bands.getComponent(0)).getText().startsWith("Blackbody 5800 K"));
        assertTrue(((JLabel) bands.getComponent(2)).getText().startsWith("Blackbody 3000 K"));
        int ia = plot.getBigList().getPlotIndex(a);
        int ib = plot.getBigList().getPlotIndex(b);
        assertNotEquals(ia, ib);
        // The test expects every dataset to hold 21 points, before and after the other one is
        // removed.
        assertEquals(21, plot.getDataAsPlotPoints(ia).size());

        plot.removeSpectrum(a);
        assertEquals(2, bands.getComponentCount());
        // Removing a shifts b's label to the front.
        assertSame(b.getColorBand().getLabel(), bands.getComponent(0));
        assertFalse(plot.containsSpectrum(a));
        // The removed spectrum's dataset index now reads empty, while b keeps its points.
        assertEquals(0, plot.getDataAsPlotPoints(ia).size());
        assertEquals(21, plot.getDataAsPlotPoints(ib).size());
    }

    @Test
    void integratedColourFollowsTheSpectrum() {
        Color red = ColorMapper.integrateSpectrum(peak(650));
        // A peak at 650 nm must give a strong red (over 200) at least twice green and twice blue.
        // A peak at 450 nm must make blue the largest channel.
        assertTrue(red.getRed() > 200 && red.getRed() > 2 * red.getGreen()
                   && red.getRed() > 2 * red.getBlue(), red.toString());
        Color blue = ColorMapper.integrateSpectrum(peak(450));
        assertTrue(blue.getBlue() > 200 && blue.getBlue() > blue.getRed()
                   && blue.getBlue() > blue.getGreen(), blue.toString());
        // A plain SpectrumDataset integrates to black.
        assertEquals(Color.black, ColorMapper.integrateSpectrum(new SpectrumDataset()));
        assertEquals(red, ColorPatch.computeColor(peak(650)));
    }

    @Test
    void zoomDragSetsTheRangeAndAClickDoesNot() {
        plot.setResolution(100);
        plot.setRange(0, 1200);
        Blackbody bb = new Blackbody();
        plot.addSpectrum(bb);
        paint();
        // Zoom mode must be on for the drag to set the range.
        plot.toggleZoom();
        int x1 = plot.getXpos(700);
        int x0 = plot.getXpos(400);
        // The drag runs right to left, from 700 to 400 nm, yet the range still comes out as
        // 400–700.
        plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, 0, x1, 100, 1, false));
        plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_RELEASED, 0, 0, x0, 100, 1, false));
        double xmin = plot.getXmin(), xmax = plot.getXmax();
        // The tolerance is one pixel's width in nm. For example, with 600 pixels between ulx and
        // lrx, it is 2 nm.
        double pixel = 1200.0 / (plot.getLrx() - plot.getUlx());
        assertEquals(400, xmin, pixel);
        assertEquals(700, xmax, pixel);
        // After the zoom, data is resampled from the new xmin.
        assertEquals(xmin, plot.getData(bb)[0][0], 1e-9);

        // A press and release at the same pixel is a click, not a drag, and leaves the range
        // unchanged.
        plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 100, 1, false));
        plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 100, 1, false));
        assertArrayEquals(new double[] { xmin, xmax }, new double[] { plot.getXmin(), plot.getXmax() });
    }
}

/*
 * Converts the press and release pixels to plot x values with the plot's own linear mapping. On
 * release it zooms the plot to the span between them, whichever way the drag went.
 */
package edu.bu.lite.spex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A drag across the plot sets the plot's range to the x values between press and release.
 */
public class ZoomListener implements MouseListener {
    private SpectrumPlot spectrumPlot = null;
    private double startX;

    public ZoomListener(SpectrumPlot spectrumPlot) {
        this.spectrumPlot = spectrumPlot;
    }

    /**
     * With a range of 0 to 1200 over pixels 50 to 650 there are 2 units per pixel, so pixel 350
     * maps to 600.
     */
    private double screenToWorldX(int x) {
        return spectrumPlot.getXmin() + (x - spectrumPlot.getUlx()) *
            ((spectrumPlot.getXmax() - spectrumPlot.getXmin()) /
             (spectrumPlot.getLrx() - spectrumPlot.getUlx()));
    }

    public void mousePressed(MouseEvent e) {
        startX = screenToWorldX(e.getX());
    }

    public void mouseReleased(MouseEvent e) {
        double stopX = screenToWorldX(e.getX());
        // A click with no movement gives equal values and leaves the range alone, so no zero-width
        // range is set.
        if (stopX != startX) {
            spectrumPlot.setRangeAndRecompute(Math.min(startX, stopX), Math.max(startX, stopX));
        }
    }

    public void mouseClicked(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }
}

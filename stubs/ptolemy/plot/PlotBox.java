// Stand-in for the Ptolemy plot package, written for this program from its callers.
package ptolemy.plot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Axes, ticks, grid, title and labels of a plot. Subclasses draw the data after
 * calling paintComponent. Tick labels are divided by 10^_xExp and 10^_yExp.
 */
public class PlotBox extends JPanel {
    protected static Color[] _colors = {
        new Color(0x404040), new Color(0xcc0000), new Color(0x0033cc), new Color(0x008800),
        new Color(0xcc6600), new Color(0x880088), new Color(0x008888), new Color(0xaa0066),
        new Color(0x666600), new Color(0x6633cc)
    };

    protected int _ulx = 1, _uly = 1, _lrx = 100, _lry = 100;
    protected double _xMin = 0, _xMax = 1, _yMin = 0, _yMax = 1;
    protected double _xscale = 1, _yscale = 1;
    protected int _xExp = 0, _yExp = 0;
    /** Fraction of the data's y span that fillPlot adds below and above it. */
    protected double _padding = 0.05;
    protected int _leftPadding = 10, _rightPadding = 30, _topPadding = 10, _bottomPadding = 10;

    private boolean grid = true;
    private String title = "";
    private String xLabel = "";
    private String yLabel = "";

    public void setGrid(boolean visible) {
        grid = visible;
        repaint();
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public void setXLabel(String label) {
        xLabel = label;
        repaint();
    }

    public String getXLabel() {
        return xLabel;
    }

    public void setYLabel(String label) {
        yLabel = label;
        repaint();
    }

    public String getYLabel() {
        return yLabel;
    }

    public void setXRange(double min, double max) {
        double[] r = range(min, max);
        if (r != null) {
            _xMin = r[0];
            _xMax = r[1];
            _xExp = exponent(r);
            repaint();
        }
    }

    public void setYRange(double min, double max) {
        double[] r = range(min, max);
        if (r != null) {
            _yMin = r[0];
            _yMax = r[1];
            _yExp = exponent(r);
            repaint();
        }
    }

    public double[] getYRange() {
        return new double[] {_yMin, _yMax};
    }

    public Dimension getPreferredSize() {
        return new Dimension(800, 450);
    }

    /** Ordered min..max, widened when empty; null when the span is not finite. */
    private static double[] range(double min, double max) {
        if (!Double.isFinite(max - min)) {
            return null;
        }
        double lo = Math.min(min, max);
        double hi = Math.max(min, max);
        if (lo == hi) {
            double d = (lo == 0) ? 1 : Math.abs(lo) / 10;
            lo -= d;
            hi += d;
        }
        return new double[] {lo, hi};
    }

    /** floor(log10 of the largest |bound|), but 0 when that bound lies in [0.01, 1]. */
    private static int exponent(double[] r) {
        double m = Math.max(Math.abs(r[0]), Math.abs(r[1]));
        return (m > 1 || m < 0.01) ? (int) Math.floor(Math.log10(m)) : 0;
    }

    /** A step of 1, 2 or 5 times a power of ten giving about n ticks, in units of 10^exp. */
    private static double tickStep(double min, double max, int exp, int n) {
        double raw = (max - min) / Math.pow(10, exp) / Math.max(2, n);
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return 0;
        }
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / p;
        return p * (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10);
    }

    /** Tick values in units of 10^exp: the multiples of step within min..max. */
    private static double[] ticks(double min, double max, int exp, double step) {
        if (step <= 0) {
            return new double[0];
        }
        double scale = Math.pow(10, exp);
        long k0 = (long) Math.ceil(min / scale / step - 1e-9);
        long k1 = (long) Math.floor(max / scale / step + 1e-9);
        if (k1 < k0 || k1 - k0 > 100) {
            return new double[0];
        }
        double[] t = new double[(int) (k1 - k0 + 1)];
        for (int i = 0; i < t.length; i++) {
            t[i] = (k0 + i) * step;
        }
        return t;
    }

    private static String tickLabel(double v, double step) {
        int decimals = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
        return String.format("%." + decimals + "f", v);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = getWidth();
        int h = getHeight();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        FontMetrics fm = g.getFontMetrics();
        int lh = fm.getHeight();

        _uly = _topPadding + lh + 4;
        _lry = Math.max(_uly + 1, h - _bottomPadding - 2 * lh - 6);
        double ystep = tickStep(_yMin, _yMax, _yExp, (_lry - _uly) / 40);
        double[] yticks = ticks(_yMin, _yMax, _yExp, ystep);
        int labelWidth = 0;
        for (double v : yticks) {
            labelWidth = Math.max(labelWidth, fm.stringWidth(tickLabel(v, ystep)));
        }
        _ulx = _leftPadding + lh + labelWidth + 8;
        _lrx = Math.max(_ulx + 1, w - _rightPadding);
        _xscale = (_lrx - _ulx) / (_xMax - _xMin);
        _yscale = (_lry - _uly) / (_yMax - _yMin);
        double xstep = tickStep(_xMin, _xMax, _xExp, (_lrx - _ulx) / 80);
        double[] xticks = ticks(_xMin, _xMax, _xExp, xstep);

        // Tick labels here are the tick values divided by 10^_yExp (and 10^_xExp below), and this
        // stub never draws that power of ten anywhere on the plot, unlike Ptolemy's PlotBox, which
        // prints an "x10" exponent beside an axis whose labels are scaled. For example, a y range
        // up to 25000 gives _yExp 4, so a tick at 20000 is labelled "2" with nothing to show it
        // means 2 x 10^4.
        for (double v : yticks) {
            int py = _lry - (int) ((v * Math.pow(10, _yExp) - _yMin) * _yscale);
            if (grid) {
                g.setColor(Color.lightGray);
                g.drawLine(_ulx, py, _lrx, py);
            }
            g.setColor(Color.black);
            g.drawLine(_ulx, py, _ulx + 5, py);
            g.drawLine(_lrx - 5, py, _lrx, py);
            String s = tickLabel(v, ystep);
            g.drawString(s, _ulx - 4 - fm.stringWidth(s), py + fm.getAscent() / 2);
        }
        for (double v : xticks) {
            int px = _ulx + (int) ((v * Math.pow(10, _xExp) - _xMin) * _xscale);
            if (grid) {
                g.setColor(Color.lightGray);
                g.drawLine(px, _uly, px, _lry);
            }
            g.setColor(Color.black);
            g.drawLine(px, _lry - 5, px, _lry);
            g.drawLine(px, _uly, px, _uly + 5);
            String s = tickLabel(v, xstep);
            g.drawString(s, px - fm.stringWidth(s) / 2, _lry + 4 + fm.getAscent());
        }
        g.setColor(Color.black);
        g.drawRect(_ulx, _uly, _lrx - _ulx, _lry - _uly);

        g.drawString(title, (w - fm.stringWidth(title)) / 2, _topPadding + fm.getAscent());
        String xl = getXLabel();
        g.drawString(xl, (_ulx + _lrx - fm.stringWidth(xl)) / 2, _lry + 6 + lh + fm.getAscent());
        String yl = getYLabel();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(_leftPadding + fm.getAscent(), (_uly + _lry + fm.stringWidth(yl)) / 2);
        g2.rotate(-Math.PI / 2);
        g2.drawString(yl, 0, 0);
        g2.dispose();
    }
}

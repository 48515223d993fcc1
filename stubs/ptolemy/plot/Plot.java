// Stand-in for the Ptolemy plot package, written for this program from its callers.
package ptolemy.plot;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A PlotBox with datasets of PlotPoints, each drawn in _colors[dataset % _colors.length]
 * as connected lines or as impulses from y = 0.
 */
public class Plot extends PlotBox {
    Vector<Vector<PlotPoint>> _points = new Vector<>();
    private Vector<Boolean> _connected = new Vector<>();
    private Vector<Boolean> _impulses = new Vector<>();
    private boolean _defaultConnected = true;

    /** Creates datasets up to the given index; false for a negative index. */
    private boolean grow(int dataset) {
        while (_points.size() <= dataset) {
            _connected.addElement(_defaultConnected);
            _impulses.addElement(false);
            _points.addElement(new Vector<PlotPoint>());
        }
        return dataset >= 0;
    }

    public void addPoint(int dataset, double x, double y, boolean connected) {
        if (grow(dataset)) {
            PlotPoint pt = new PlotPoint();
            pt.x = x;
            pt.y = y;
            pt.connected = connected;
            _points.elementAt(dataset).addElement(pt);
            repaint();
        }
    }

    /** The dataset starts a new Vector; a Vector handed out earlier keeps its points. */
    public void clear(int dataset) {
        if (grow(dataset)) {
            _points.setElementAt(new Vector<PlotPoint>(), dataset);
            repaint();
        }
    }

    public int getNumDataSets() {
        return _points.size();
    }

    /** The default for datasets created from now on. */
    public void setConnected(boolean connected) {
        _defaultConnected = connected;
    }

    public void setConnected(boolean connected, int dataset) {
        if (grow(dataset)) {
            _connected.setElementAt(connected, dataset);
            repaint();
        }
    }

    public void setImpulses(boolean impulses, int dataset) {
        if (grow(dataset)) {
            _impulses.setElementAt(impulses, dataset);
            repaint();
        }
    }

    /** Fits the x range to the data and the y range to the data plus _padding. */
    public void fillPlot() {
        double x0 = Double.POSITIVE_INFINITY, x1 = Double.NEGATIVE_INFINITY;
        double y0 = Double.POSITIVE_INFINITY, y1 = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < _points.size(); i++) {
            Vector<PlotPoint> pts = _points.elementAt(i);
            for (int j = 0; j < pts.size(); j++) {
                PlotPoint pt = pts.elementAt(j);
                if (Double.isFinite(pt.x) && Double.isFinite(pt.y)) {
                    x0 = Math.min(x0, pt.x);
                    x1 = Math.max(x1, pt.x);
                    y0 = Math.min(y0, pt.y);
                    y1 = Math.max(y1, pt.y);
                }
            }
        }
        if (x0 <= x1) {
            double pad = _padding * (y1 - y0);
            setXRange(x0, x1);
            setYRange(y0 - pad, y1 + pad);
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.clipRect(_ulx, _uly, _lrx - _ulx + 1, _lry - _uly + 1);
        int zero = _lry - (int) ((0 - _yMin) * _yscale);
        for (int i = 0; i < _points.size(); i++) {
            g2.setColor(_colors[i % _colors.length]);
            Vector<PlotPoint> pts = _points.elementAt(i);
            boolean impulses = _impulses.elementAt(i);
            boolean connected = _connected.elementAt(i);
            int px0 = 0, py0 = 0;
            for (int j = 0; j < pts.size(); j++) {
                PlotPoint pt = pts.elementAt(j);
                int px = _ulx + (int) ((pt.x - _xMin) * _xscale);
                int py = _lry - (int) ((pt.y - _yMin) * _yscale);
                if (impulses) {
                    g2.drawLine(px, zero, px, py);
                }
                if (connected && pt.connected && j > 0) {
                    g2.drawLine(px0, py0, px, py);
                }
                px0 = px;
                py0 = py;
            }
        }
        g2.dispose();
    }
}

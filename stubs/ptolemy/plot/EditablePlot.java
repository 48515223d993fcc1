// Stand-in for the Ptolemy plot package, written for this program from its callers.
package ptolemy.plot;

import java.util.Vector;

/**
 * A Plot whose editable dataset can be redrawn with strokes given in pixel coordinates:
 * editStart, then editPoint for each move, then edit. Points whose x lies between the
 * previous and the current pointer x take the pointer's y.
 */
public class EditablePlot extends Plot {
    private int editable = -1;
    private boolean editing = false;
    private int lastX;
    private Vector<EditListener> listeners = new Vector<>();

    public void addEditListener(EditListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /** -1 makes no dataset editable. */
    public void setEditable(int dataset) {
        editable = dataset;
    }

    /** The dataset's live Vector of PlotPoints (empty for an unknown dataset). */
    public Vector<PlotPoint> getDataAsPlotPoints(int dataset) {
        if (dataset < 0 || dataset >= _points.size()) {
            return new Vector<PlotPoint>();
        }
        return _points.elementAt(dataset);
    }

    /** Row 0 holds the x values, row 1 the y values. */
    public double[][] getData(int dataset) {
        Vector<PlotPoint> pts = getDataAsPlotPoints(dataset);
        int n = pts.size();
        double[][] d = new double[2][n];
        for (int i = 0; i < n; i++) {
            d[0][i] = pts.elementAt(i).x;
            d[1][i] = pts.elementAt(i).y;
        }
        return d;
    }

    public void editStart(int x, int y) {
        if (isEditable()) {
            editing = true;
            lastX = x;
            apply(x, y);
        }
    }

    public void editPoint(int x, int y) {
        if (editing && isEditable()) {
            apply(x, y);
        }
    }

    public void edit(int x, int y) {
        if (editing && isEditable()) {
            apply(x, y);
            editing = false;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i).editDataModified(this, editable);
            }
        }
    }

    private boolean isEditable() {
        return editable >= 0 && editable < _points.size();
    }

    /** Sets the points from the previous to this pointer x (half a pixel either side) to y. */
    private void apply(int x, int y) {
        double lo = _xMin + (Math.min(lastX, x) - 0.5 - _ulx) / _xscale;
        double hi = _xMin + (Math.max(lastX, x) + 0.5 - _ulx) / _xscale;
        double value = _yMin + (_lry - y) / _yscale;
        Vector<PlotPoint> pts = _points.elementAt(editable);
        for (int i = 0; i < pts.size(); i++) {
            PlotPoint pt = pts.elementAt(i);
            if (pt.x >= lo && pt.x <= hi) {
                pt.y = value;
            }
        }
        lastX = x;
        repaint();
    }
}

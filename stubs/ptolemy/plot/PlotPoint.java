// Stand-in for the Ptolemy plot package, written for this program from its callers.
package ptolemy.plot;

/** One point of a dataset; connected means a line is drawn to it from the previous point. */
public class PlotPoint {
    public double x;
    public double y;
    public boolean connected;
}

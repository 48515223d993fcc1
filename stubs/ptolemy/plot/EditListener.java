// Stand-in for the Ptolemy plot package, written for this program from its callers.
package ptolemy.plot;

/** Told when a stroke on an EditablePlot has changed a dataset. */
public interface EditListener {
    void editDataModified(EditablePlot source, int dataset);
}

/*
 * Passes mouse presses, drags and releases on a spectrum plot to the plot's start, per-point and
 * final edit calls, in that order. When the plot reports that a dataset was edited, copies that
 * dataset's points into the current spectrum and recomputes the spectrum's color patch by
 * integrating it across the visible band.
 */
package edu.bu.lite.spex;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import ptolemy.plot.EditListener;
import ptolemy.plot.EditablePlot;

/**
 * Drawing tool
 */
public class DrawingTool implements EditListener, MouseListener, MouseMotionListener {

	private SpectrumPlot spectrumPlot = null;
	private SpectrumDataset spectrum = null;
	
	public DrawingTool(SpectrumPlot spectrumPlot, SpectrumDataset spectrum) { 
		this.spectrumPlot = spectrumPlot;
		this.spectrum = spectrum;
	}
	
	public void setSpectrum(SpectrumDataset spectrum) {
		this.spectrum = spectrum;
	}
	
	//
	// Implement EditListener methods
	//

	public void editDataModified(EditablePlot source, int dataset) {
		// Update the edited spectrum's points and its color patch
		Vector pts = spectrumPlot.getDataAsPlotPoints(dataset);
		// Nothing is updated until a spectrum has been set. The plot's points replace the
		// spectrum's own points before integrating, so the patch reflects the edit just made.
		if ((pts != null) && (spectrum != null)) {
				((SDEditable)spectrum).setPlotPoints(pts);
			Color colorPatch = ColorMapper.integrateSpectrum(spectrum);
			spectrum.getColorBand().setColorPatch(colorPatch);
		}
	}

	public void mouseClicked(MouseEvent event) {}

	public void mouseEntered(MouseEvent event) {}

	public void mouseExited(MouseEvent event) {}

	public void mousePressed(MouseEvent event) {
		spectrumPlot.editStart(event.getX(), event.getY());
	}
	
	public void mouseReleased(MouseEvent event) {
		spectrumPlot.edit(event.getX(), event.getY());
	}
	
	public void mouseDragged(MouseEvent event) {
		spectrumPlot.editPoint(event.getX(), event.getY());
	}
	
	public void mouseMoved(MouseEvent event) { }

}

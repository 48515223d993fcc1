/*
 * Lets the user rescale a non-editable spectrum vertically by dragging on the plot. A press
 * records the world y; on release, the release y is divided by that value and the ratio is passed
 * to the plot's scaleDataset, and then the plot is refilled. The tool acts only while it is on and
 * a spectrum that is not SDEditable is set. setOn and setSpectrum keep the plot cursor consistent
 * with that condition.
 */
package edu.bu.lite.spex;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class NormalizationTool implements MouseListener, MouseMotionListener {

	private boolean on = false;
	
	public void toggleOn() { setOn(!on); }
	
	public void setOn(boolean value) 
	{ on = value;
	// If on, set the resize cursor else the default cursor
		if (spectrumPlot != null) {
			if (on && (spectrum != null) && !(spectrum instanceof SDEditable)) {
				spectrumPlot.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
			} else {
				spectrumPlot.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	private SpectrumPlot spectrumPlot = null;
	private SpectrumDataset spectrum = null;
	
	public void setSpectrum(SpectrumDataset newSpectrum) {
		spectrum = newSpectrum;
		// Re-applies the current on state so the cursor suits the new spectrum; for example, it
		// reverts to the default cursor when an editable spectrum is chosen.
		setOn(on);
	}
	
	private double screenToWorldX(int x) {
		return spectrumPlot.getXmin() + 
		(x-spectrumPlot.getUlx())*
		((spectrumPlot.getXmax() - spectrumPlot.getXmin()) /
		(spectrumPlot.getLrx() - spectrumPlot.getUlx()));
	}

	private double screenToWorldY(int y) {
		return spectrumPlot.getYmin() +
		((y-spectrumPlot.getLry())*
		((spectrumPlot.getYmax() - spectrumPlot.getYmin()) /
		(spectrumPlot.getUly() - spectrumPlot.getLry())));
	}
	

	public NormalizationTool(SpectrumPlot plot) { 
		spectrumPlot = plot;
	}
	
	private double mouseStartX;
	private double mouseStartY;
	
	// MouseListener
	
  public void mouseClicked(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mouseExited(MouseEvent e) { }

  public void mousePressed(MouseEvent e) {
  	if (on && (spectrum != null) && !(spectrum instanceof SDEditable)) {
  		// The move cursor is shown between press and release, and the release restores the resize
  		// cursor.
  		spectrumPlot.setCursor(new Cursor(Cursor.MOVE_CURSOR));
  		mouseStartX = screenToWorldX(e.getX());
  		mouseStartY = screenToWorldY(e.getY());
  	}
  }
 
  public void mouseReleased(MouseEvent e) {
  	if (on && (spectrum != null) && !(spectrum instanceof SDEditable)) {
  		spectrumPlot.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
  		final double mouseStopY = screenToWorldY(e.getY());
  		// The scale factor is the ratio of world y values: a press at 0.4 and a release at 0.8
  		// doubles the dataset, and releasing at 0.2 halves it.
  		final double scaleFactor = mouseStopY/mouseStartY;
  		spectrumPlot.scaleDataset(spectrum, scaleFactor);
  		spectrumPlot.fillPlot();
  		final double ymax = spectrumPlot.getYRange()[1];
  		// After refilling, a y axis that tops out below 1 is widened to 0 to 1 and repainted.
  		if (ymax < 1) {
  			spectrumPlot.setYRange(0, 1);
  			spectrumPlot.repaint();
  		}
  	}
  }

	// MouseMotionListener
	
  public void mouseDragged(MouseEvent e) {
  	if (on && (spectrum != null) && !(spectrum instanceof SDEditable)) {
  		
  	}
  }
 
  public void mouseMoved(MouseEvent e) { }
	
}

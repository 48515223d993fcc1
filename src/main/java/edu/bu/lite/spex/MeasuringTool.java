/*
 * Readout panel that follows the mouse over a spectrum plot or a color band. It shows the
 * intensity and the wavelength or frequency under the cursor, and can draw crosshairs into dataset
 * 0 of the plot. Entering the plot picks up the explorer's selected spectrum, while entering a
 * color band picks up that band's spectrum. Each move calls measure, which converts pixels to
 * world coordinates from the plot's corner pixels and axis ranges. The modes are off, cursor
 * (shows the cursor's own y, no crosshairs) and selected spectrum (shows the spectrum's value at
 * the cursor x, with crosshairs).
 */
package edu.bu.lite.spex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/* MeasuringTool is a component that displays the values of the points that the cursor
 * passes over, within the plot that the cursor is in the bounds of.
 */
public class MeasuringTool extends JPanel implements MouseListener, MouseMotionListener {
				
	private SpectrumExplorer spectrumExplorer = null;
	private SpectrumPlot spectrumPlot = null;
	private SpectrumDataset spectrum = null;
	
	private void setSpectrum(SpectrumDataset spectrum) {
		this.spectrum = spectrum;
	}
	
	private static NumberFormat dfy = new DecimalFormat("#.##E0");
	private static NumberFormat dfx = new DecimalFormat("#.###E0");
	
	private JLabel label2 = new JLabel(" ", JLabel.LEFT);
	
	public MeasuringTool(SpectrumExplorer explorer, SpectrumPlot spectrumPlot) {
		spectrumExplorer = explorer;
		this.spectrumPlot = spectrumPlot;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(label2);
		// on starts true, so this call clears the label and dataset 0 before switching the tool
		// off.
		setModeOff();
	}
	
	private boolean showCrosshairs = true;
	
	public void toggleShowCrosshairs() { showCrosshairs = !showCrosshairs; }
	

	
	/**
	 * While this is false, measure only clears the readout.
	 */
	private boolean on = true;
	
	public void setModeOff() {
	 	if (on) clear(); 
		on = false; 
	}
	
	private boolean cursorMode = false;
	
	public void setModeCursor() { 
		spectrumMode = false;
		cursorMode = true;
		showCrosshairs = false;
		clear(); 
		if (!on) on = true; 
	}
	
	private boolean spectrumMode = false;
	
	public void setModeSelectedSpectrum() { 
		spectrumMode = true;
		showCrosshairs = true;
		cursorMode = false;
		clear(); 
		if (!on) on = true; 
	}
	
	public void setStyleCrosshairs() { }
	
	public void setStyleText() { }
	
	 
	private void clear() {
		label2.setText(" ");
		spectrumPlot.clear(0);
	}
	
	private void measure(Object source, int x, int y) {
		if (!on) { clear(); return; }
		double xval = 0;
		double yval = 0;
		String xLabel = "";
		String yLabel = "";
		double xcoord = screenToWorldX(x);
		double ycoord = screenToWorldY(y);
		// World coordinates below zero on either axis are clamped to 0 before display.
		xcoord = Math.max(0, xcoord);
		ycoord = Math.max(0, ycoord);
		yval = ycoord;
		if (spectrumPlot != null) {
			// Outside the plot's horizontal pixel bounds the readout is cleared. The vertical
			// bounds check applies only to events from the plot itself, so moves over a color band
			// are tested on x alone.
			if ((x < spectrumPlot.getUlx()) || (x > spectrumPlot.getLrx())) {
				clear();
				return;
			}
			if ((source instanceof SpectrumPlot) && 
					((y < spectrumPlot.getUly()) || (y > spectrumPlot.getLry()))) {
				clear();
				return;
			}
		}
		if ((source instanceof SpectrumPlot) && (spectrumPlot != null) && cursorMode) {
			// cursor mode: the cursor's own y value is shown
		} else if (spectrumPlot != null) {
			if (spectrum != null) {
				// The reading is the plot's evaluation of the spectrum at the cursor x. It is
				// multiplied by the plot's per-dataset factor when dataset scaling is on, and
				// structured datasets are left unscaled.
				yval = spectrumPlot.f(spectrum, xcoord);
				if ((spectrumPlot.getScaleDatasets()) && !(spectrum instanceof SDStructured)) {
					yval *= spectrumPlot.getScaleFactor(spectrum);
				}
			}
		}
		String xlabel = "";
		if (spectrumPlot.getSpectrumType().equals(SpectrumType.FREQUENCY)) {
			xlabel = "Frequency";
		} else {
			xlabel = "Wavelength";
		}
		label2.setText("Intensity: "+dfy.format(yval)+" "+xlabel+": "+dfx.format(xcoord));
		if (showCrosshairs) {
			spectrumPlot.clear(0);
			spectrumPlot.addPoint(0, xcoord, 0, false);
			// Crosshairs are two segments: a vertical one at the cursor x from 0 up to the plot
			// top, and a horizontal one across the plot's full width at the shown intensity. A
			// false flag starts each segment and a true flag connects its second point.
			spectrumPlot.addPoint(0, xcoord, screenToWorldY(spectrumPlot.getUly()), true);
			spectrumPlot.addPoint(0, screenToWorldX(spectrumPlot.getUlx()), yval, false);
			spectrumPlot.addPoint(0, screenToWorldX(spectrumPlot.getLrx()), yval, true);
		}
	}
	
	/**
	 * Linear pixel-to-world mapping. For example, with ulx 50, lrx 450 and an x range of 400 to
	 * 700, x=250 maps to 400 + 200*(300/400) = 550.
	 */
	private double screenToWorldX(int x) {
		return spectrumPlot.getXmin() + 
		(x-spectrumPlot.getUlx())*
		((spectrumPlot.getXmax() - spectrumPlot.getXmin()) /
		(spectrumPlot.getLrx() - spectrumPlot.getUlx()));
	}

	/**
	 * Screen y grows downward, so the mapping runs from the bottom pixel lry (ymin) to the top
	 * pixel uly (ymax). For example, with lry 300, uly 100 and a y range of 0 to 1, y=200 gives
	 * (-100)*(1/-200) = 0.5.
	 */
	private double screenToWorldY(int y) {
		return spectrumPlot.getYmin() +
		((y-spectrumPlot.getLry())*
		((spectrumPlot.getYmax() - spectrumPlot.getYmin()) /
		(spectrumPlot.getUly() - spectrumPlot.getLry())));
	}
	
  public void mouseClicked(MouseEvent e) { 
	}

  /**
   * The spectrum is chosen on entry rather than on each move. If the explorer has no selection,
   * the previously set spectrum is kept.
   */
  public void mouseEntered(MouseEvent e) {
    if (e.getSource() instanceof SpectrumPlot) {
    	if ((spectrumExplorer != null) && (spectrumExplorer.getSelectedSpectrum() != null)) {
    		setSpectrum(spectrumExplorer.getSelectedSpectrum());
    	} 
    } else if (e.getSource() instanceof ColorBand) {
    	setSpectrum(((ColorBand)e.getSource()).getSpectrum());
    }
	}

  public void mouseExited(MouseEvent e) {
		clear();
	}

  public void mousePressed(MouseEvent e) {
	}

  public void mouseReleased(MouseEvent e) {
	}

  public void mouseDragged(MouseEvent e) {
	}

  public void mouseMoved(MouseEvent e) {
		measure(e.getSource(), e.getX(), e.getY());
	}
	
}

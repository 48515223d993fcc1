/*
 * Draws a thermometer from three images, with a red column up to the current temperature and
 * tick-marked labels beside the stem, and lets the user set the temperature with the mouse.
 * Temperatures map linearly to pixel rows, tmin at vmin (the stem bottom) and tmax at vmax (the
 * top). transformY and transformT convert each way, and paintComponent refreshes vmin and vmax
 * from the current size before drawing. Mouse events set T clamped to the range and post a
 * TemperatureEvent to registered listeners, while setT alone only repaints. The images are static
 * and shared by every instance.
 */
package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

class ThermometerPanel extends JPanel implements MouseListener, MouseMotionListener {
	protected double T = 0.0;

	/**
	 * vmin lies below vmax on screen; each paint recomputes both from the size, insets and image
	 * heights, so these defaults hold only before the first paint.
	 */
	protected int vmin = 370; // bottom of thermometer stem

	protected int vmax = 50; // top of thermometer stem

	protected double tmin = 0.0;

	protected double tmax = 25600.0;

	/**
	 * Values drawn as tick labels; empty by default, so no labels are drawn.
	 */
	protected double[] tlabels = new double[0];

	protected static Image thermo1_top = null;

	protected static Image thermo1_mid = null;

	protected static Image thermo1_bottom = null;

	/**
	 * Set before loading is tried, so the images are requested at most once per class, even if
	 * loading fails.
	 */
	protected static boolean imagesLoaded = false;

	static final Color line1 = new Color(162, 17, 17);

	static final Color line2 = new Color(254, 12, 12);

	static final Color line3 = new Color(204, 14, 14);

	static final Color line4 = new Color(75, 7, 7);

	protected Dimension minimumSize = new Dimension(0, 0);

	protected Dimension preferredSize = new Dimension(50, 400);

	protected Font labelFont = new Font("SansSerif", Font.PLAIN, 10);

	protected FontMetrics labelFontMetrics = null;

	protected static void loadImages() {
		if (imagesLoaded) {
			return;
		}
		imagesLoaded = true;
		try {
			URL url = BlackbodyCP.class.getResource("/spex/images/thermo1_top.gif");
			thermo1_top = Toolkit.getDefaultToolkit().getImage(url);
			url = BlackbodyCP.class.getResource("/spex/images/thermo1_mid.gif");
			thermo1_mid = Toolkit.getDefaultToolkit().getImage(url);
			url = BlackbodyCP.class.getResource("/spex/images/thermo1_bottom.gif");
			thermo1_bottom = Toolkit.getDefaultToolkit().getImage(url);
          }
          catch (Exception e) {
               DebugOutput.printError("Unable to load thermometer images for blackbody control panel.",e);    
          }
	}

	public ThermometerPanel() {
		loadImages();
		// Waiting for all images makes their sizes known before measureFonts and painting read
		// them; an interrupt just ends the wait.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(thermo1_top, 1);
		tracker.addImage(thermo1_mid, 2);
		tracker.addImage(thermo1_bottom, 3);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		measureFonts();
		setFont(labelFont);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Minimum width is the insets, the top image, the widest label and 6 for ticks; minimum height
	 * is the insets, the top and bottom images and 50. Insets are read at call time, so a border
	 * set after construction counts only once this runs again.
	 */
	protected void measureFonts() {
		if (labelFont == null) {
			labelFont = new Font("SansSerif", Font.PLAIN, 10);
		}
		labelFontMetrics = getFontMetrics(labelFont);
		minimumSize = new Dimension(0, 0);

		// Add a margin to the panel
		minimumSize.width += getInsets().left + getInsets().right;

		// Image for the top of the thermometer
		minimumSize.width += thermo1_top.getWidth(this);

		// Room for the labels
		int labelWidth = 0;
		for (int i = 0; i < tlabels.length; i++) {
			String tlabel = "" + tlabels[i];
			labelWidth = Math.max(labelWidth, labelFontMetrics.stringWidth(tlabel));
		}
		minimumSize.width += labelWidth;

		// Tic marks and space to the text
		minimumSize.width += 6;

		minimumSize.height += getInsets().top + getInsets().bottom;
		minimumSize.height += thermo1_top.getHeight(this);
		minimumSize.height += thermo1_bottom.getHeight(this);
		
		// Add some arbitrary extra space
		// - the stem length depends on the number of items in the vertical panel
		// - this ensures that is more ore less like the suggested size
		minimumSize.height += 50;

		// Preferred size is the minimum with 50 more pixels of height.
		preferredSize = new Dimension(minimumSize);
		preferredSize.height += 50;
	}

	public double getT() {
		return T;
	}

	public void setT(final double t) {
		T = t;
		repaint();
	}

	public double getTmin() {
		return tmin;
	}

	public void setTmin(final double d) {
		tmin = d;
	}

	public double getTmax() {
		return tmax;
	}

	public void setTmax(final double d) {
		tmax = d;
	}

	public double transformT(final int v) {
		// Kelvin per pixel, negative because rows grow downward: with the defaults Sv = 25600 /
		// (50 - 370) = -80, so row 210 gives round(-80 * -160) = 12800. The value is
		// whole-numbered before tmin is added.
		double Sv = (tmax - tmin) / ((double) (vmax - (double) vmin));
		int s1 = (int) Math.round(Sv * (v - vmin));
		return s1 + tmin;
	}

	public int transformY(final double t) {
		// Inverse of transformT: with the defaults St = -0.0125, so 12800 gives round(-160) + 370
		// = row 210.
		double St = (vmax - vmin) / (tmax - tmin);
		int s1 = (int) Math.round(St * (t - tmin));
		return s1 + vmin;
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public Dimension getMinimumSize() {
		return minimumSize;
	}

	public Dimension getMaximumSize() {
		return super.getMaximumSize();
	}

	public void paintComponent(final Graphics graphics) {
		super.paintComponent(graphics);

		Dimension d = getSize();
		Insets insets = getInsets();
		vmax = insets.top + thermo1_top.getHeight(this);
		vmin = d.height - insets.bottom - thermo1_bottom.getHeight(this);

		int startx = insets.left;
		if (thermo1_top != null) {
			graphics.drawImage(thermo1_top, startx, insets.top, this);
		}
		if (thermo1_mid != null) {
			// Stretches the 50 by 43 middle image over the whole stem between vmax and vmin.
			graphics.drawImage(thermo1_mid, startx, vmax, startx + 50, vmin,
					0, 0, 50, 43, this);
		}
		if (thermo1_bottom != null) {
			graphics.drawImage(thermo1_bottom, startx, vmin, this);
		}

		// Draw the column from the current temperature down to the bulb,
		// clamped to the stem between vmax and vmin
		int starty = transformY(T);
		// Clamping keeps the column inside the stem when T lies outside the range; dy is then the
		// column's height down to vmin.
		starty = Math.min(starty, vmin);
		starty = Math.max(starty, vmax);
		int dy = vmin - starty;
		graphics.setColor(line1);
		graphics.drawLine(startx + 23, starty, startx + 23, starty + dy);
		graphics.setColor(line2);
		graphics.drawLine(startx + 24, starty, startx + 24, starty + dy);
		graphics.setColor(line3);
		graphics.drawLine(startx + 25, starty, startx + 25, starty + dy);
		graphics.setColor(line4);
		graphics.drawLine(startx + 26, starty, startx + 26, starty + dy);

		// Draw the labels as text with tic marks
		graphics.setColor(Color.black);
		graphics.setFont(getFont());
		if (thermo1_top != null) {
			startx += thermo1_top.getWidth(this);
		}

      FontMetrics fm = graphics.getFontMetrics(getFont());

		// Shifts the baseline so each label sits centered on its tick row.
		int text_offset = fm.getAscent() - (fm.getHeight() + fm.getLeading())
				/ 2;
		starty = vmin;
		for (int i = 0; i < tlabels.length; i++) {
			int y = transformY(tlabels[i]);
			// Each tick reaches 10 pixels back over the image and 4 past its edge; the label
			// starts 6 pixels past the edge.
			graphics.drawLine(startx - 10, y, startx + 4, y);
			graphics.drawString("" + tlabels[i], startx + 6, y + text_offset);
		}
	}

	// Mouse listener interface
	public void mouseClicked(final MouseEvent e) {
		// Press, release, click and drag all map the row to a temperature, clamp it, show it and
		// post it, so one click posts up to three times.
		double t = transformT(e.getY());
		t = Math.min(t, tmax);
		t = Math.max(t, tmin);
		setT(t);
		postTemperature();
	}

	public void mouseEntered(final MouseEvent e) {
	}

	public void mouseExited(final MouseEvent e) {
	}

	public void mousePressed(final MouseEvent e) {
		double t = transformT(e.getY());
		t = Math.min(t, tmax);
		t = Math.max(t, tmin);
		setT(t);
		postTemperature();
	}

	public void mouseReleased(final MouseEvent e) {
		double t = transformT(e.getY());
		t = Math.min(t, tmax);
		t = Math.max(t, tmin);
		setT(t);
		postTemperature();
	}

	// Mouse motion listener interface
	public void mouseDragged(final MouseEvent e) {
		double t = transformT(e.getY());
		t = Math.min(t, tmax);
		t = Math.max(t, tmin);
		setT(t);
		postTemperature();
	}

	public void mouseMoved(final MouseEvent e) {
	}

	private Vector<TemperatureListener> eventListeners = new Vector<TemperatureListener>();

	synchronized public void addTemperatureListener(final TemperatureListener l) {
		// Duplicates are ignored, so a listener registered twice is called once per post.
		if (!eventListeners.contains(l)) {
			eventListeners.addElement(l);
		}
	}

	synchronized public void removeTemperatureListener(final TemperatureListener l) {
		if (eventListeners.contains(l)) {
			eventListeners.removeElement(l);
		}
	}

	protected void postTemperature() {
		TemperatureEvent evt = new TemperatureEvent(this, T);
		Vector v;
		synchronized (this) {
			// The copy is made under the lock and dispatched outside it, so listeners may change
			// the list while being called.
			v = (Vector) eventListeners.clone();
		}
		int cnt = v.size();
		for (int i = 0; i < cnt; i++) {
			TemperatureListener client = (TemperatureListener) v.elementAt(i);
			client.temperatureChanged(evt);
		}
	}
}

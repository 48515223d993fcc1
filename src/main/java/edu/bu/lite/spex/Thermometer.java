/*
 * Wraps a ThermometerPanel with a text field below it, so a temperature can be set with the mouse
 * on the drawing or typed with an optional K, C or F unit. Values the panel posts are shown in the
 * field and re-posted to this component's own listeners. Typed values go through setT and are
 * posted the same way, and the field always shows kelvin. The static helpers are named
 * target-from-source, e.g. Tk_Tc turns Celsius into kelvin.
 */
package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Thermometer extends JPanel {

	static final int UNITS_K = 0;

	static final int UNITS_C = 1;

	static final int UNITS_F = 2;

	static final String[] units_str = { "K", "C", "F" };

	// Conversion functions between Kelvin, Centigrade, and Farhenheit
	public static final double Tf_Tc(final double Tc) {
		return Tc * 1.8 + 32.0;
	}

	public static final double Tc_Tf(final double Tf) {
		return (Tf - 32.0) * 5.0 / 9.0;
	}

	public static final double Tc_Tk(final double Tk) {
		return Tk - 273.15;
	}

	public static final double Tk_Tc(final double Tc) {
		return Tc + 273.15;
	}

	/**
	 * Goes through Celsius, e.g. 212 F gives 100 C and then 373.15 K.
	 */
	public static final double Tk_Tf(final double Tf) {
		return Tk_Tc(Tc_Tf(Tf));
	}

	/**
	 * Goes through Celsius, e.g. 0 K gives -273.15 C and then -459.67 F.
	 */
	public static final double Tf_Tk(final double Tk) {
		return Tf_Tc(Tc_Tk(Tk));
	}

	protected int units = UNITS_K;

	protected ThermometerPanel thermo;

	protected JTextField text;

	protected NumberFormat nf;

	public Thermometer() {
		super();
		setBackground(Color.gray);
		thermo = new ThermometerPanel();

		thermo.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		setitallup();

	}

	private void setitallup() {
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		text = new JTextField();
		text.setText("" + nf.format(thermo.getT()) + " K");
		// Each value posted by the panel is shown in the field and re-posted with this component
		// as the source.
		thermo.addTemperatureListener(new TemperatureListener() {
			@Override
			public void temperatureChanged(final TemperatureEvent evt) {
				text.setText("" + nf.format(evt.getTemperature()) + " K");
				postTemperature();

			}
		});
		text.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				double t = thermo.getT();

				String str = "";
				try {
					str = text.getText();

					// The unit letters are delimiters returned as tokens, so "100 C" splits into
					// "100 " and "C"; text with no letter is read as kelvin.
					StringTokenizer tokenizer = new StringTokenizer(str,
							"kKcCfF", true);
					String token = "";
					if (tokenizer.hasMoreElements()) {
						token = tokenizer.nextToken();
						// NumberFormat parses the leading number and ignores trailing text such as
						// the space.
						t = nf.parse(token).doubleValue();
					}
					if (tokenizer.hasMoreElements()) {
						token = tokenizer.nextToken();
						if (token.trim().length() == 0) {
							if (tokenizer.hasMoreElements()) {
								token = tokenizer.nextToken();
							}
						}
						if (token.equals("C") || token.equals("c")) {
							// Celsius to kelvin, e.g. 100 C becomes 373.15.
							t = Tk_Tc(t);
						} else if (token.equals("K") || token.equals("k")) {
							// already in Kelvin
						} else if (token.equals("F") || token.equals("f")) {
							t = Tk_Tf(t);
						}
					}
					if (t <= 0.0) {
						throw new Exception("Blackbody temperature must be >= 0!");
					}
					setT(t);
					postTemperature();
				} catch (Exception e) {
					// A parse failure or a zero or negative kelvin value is reported, and the
					// field is reset to the unchanged current temperature.
					DebugOutput.handleUserError("Invalid input in Blackbody Control Panel: " + str);
					text.setText("" + nf.format(getT()) + " K");
				}
			}
		});

		setLayout(new BorderLayout());
		add("Center", thermo);
		add("South", text);
	}

	public double getT() {
		return thermo.getT();
	}

	public void setT(final double t) {
		thermo.setT(t);
		text.setText("" + nf.format(t) + " K");
	}

	/**
	 * Writes the bounds straight into the panel and repaints; the current temperature is not
	 * clamped to the new range.
	 */
	public void setRange(final double _tmin, final double _tmax) {
		thermo.tmin = _tmin;
		thermo.tmax = _tmax;
		thermo.repaint();
	}

	/**
	 * The panel re-measures its sizes so the widest label fits.
	 */
	public void setTLabels(final double[] t) {
		thermo.tlabels = t;
		thermo.measureFonts();
	}

	private Vector<TemperatureListener> eventListeners = new Vector<TemperatureListener>();

	// --- Temperature listener interface
	synchronized public void addTemperatureListener(final TemperatureListener l) {
		if (!eventListeners.contains(l)) {
			eventListeners.addElement(l);
		}
	}

	synchronized public void removeTemperatureListener(final TemperatureListener l) {
		if (eventListeners.contains(l)) {
			eventListeners.removeElement(l);
		}
	}

	/**
	 * Listeners are copied under the lock and called outside it, so a listener can add or remove
	 * listeners during dispatch without changing this round.
	 */
	protected void postTemperature() {
		TemperatureEvent evt = new TemperatureEvent(this, thermo.getT());
		Vector v;
		synchronized (this) {
			v = (Vector) eventListeners.clone();
		}
		int cnt = v.size();
		for (int i = 0; i < cnt; i++) {
			TemperatureListener client = (TemperatureListener) v.elementAt(i);
			if (client != this) {
				client.temperatureChanged(evt);
			}
		}
	}
}

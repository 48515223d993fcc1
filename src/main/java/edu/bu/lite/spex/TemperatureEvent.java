/*
 * Carries one temperature value to listeners, along with the object that posted it.
 */
package edu.bu.lite.spex;

import java.util.EventObject;

public class TemperatureEvent extends EventObject {
	protected double temperature;

	public TemperatureEvent(final Object source, final double t) {
		super(source);
		temperature = t;
	}

	public double getTemperature() {
		return temperature;
	}
}

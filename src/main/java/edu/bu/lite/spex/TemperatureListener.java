/*
 * Callback that thermometer components call with each posted temperature.
 */
package edu.bu.lite.spex;

import java.util.EventListener;

public interface TemperatureListener extends EventListener {
	public void temperatureChanged(TemperatureEvent evt);
}

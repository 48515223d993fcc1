/*
 * Models flux as 3.4e-15 times (lambda/600) to the power -1.6, and zero below 300 or above 800.
 */
package edu.bu.lite.spex;

public class SynchrotronEmission extends SDContinuous {
	private double minw = 300.0;

	private double maxw = 800.0;

	public double f(final double x) {
		return flambda(x);
	}

	public double flambda(final double lambda) {
		if (lambda < minw) {
			return 0.0;
		}
		if (lambda > maxw) {
			return 0.0;
		}
		return 3.4e-15 * Math.pow(lambda / 600.0, -1.6);
	}
}

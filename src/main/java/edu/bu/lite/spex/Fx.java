package edu.bu.lite.spex;

// Function evaluation
public interface Fx {
	/**
	 * Value at x; used both as an integrand and as a spectrum intensity.
	 */
	double f(double x);
}

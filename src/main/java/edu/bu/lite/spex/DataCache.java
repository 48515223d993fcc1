package edu.bu.lite.spex;

import java.util.Vector;

public class DataCache {
	
	private Vector plotPoints = new Vector();
	private Fx function;
	

	public void setPlotPoints (Vector points) {
		plotPoints = points;
	}
	
	public Vector getPlotPoints () {
		return plotPoints;
	}
	
	public Fx getFunction () {
		return function;
	}
	
	public void setFunction (Fx fx) {
		function = fx;
	}
	
	
	/**
	 * Default constructor 
	 */
	public DataCache () {}
	
	/**
	 * Class constructor
	 * @param f is the function reference.
	 */
	public DataCache (Fx f) {
		setFunction(f);
	}
	
	/**
	 * @param f function
	 * @param startw starting wavelength
	 * @param stopw stopping wavelength
	 * @param n is the number of points
	 */
	public DataCache (Fx f, double startw, double stopw, int n) {
		setFunction(f);
	}
	
	private double imin = 0;
	
	public void setImin(double value) {
		imin = value;
	}
	
	public double getImin() { return imin; }
	
	private double imax = 0;
	
	public void setImax(double value) {
		imax = value;
	}
	
	public double getImax() { return imax; }
	
	private double wmax = 0; 
	
	public double getWmax() { return wmax; }
	
	public void setWmax(double value) {
		wmax = value;
	}
	
	/**
	 * Normalize array from 0 to 1
	 * @param values the values, normalized in place
	 * @param min - the minimum value
	 * @param max - the maximum value
	 */
	public static void normalize(double values[], double min, double max) {
		// Maps min to 0 and max to 1; for example, with min 2 and max 6, the value 4 becomes 0.5.
		// Equal min and max make N infinite.
		double N = 1./(max-min);
		final int K = values.length;
		for (int i=0; i<K; ++i) {
			values[i] = N*(values[i]-min);
		}
	}
	
  /**
   * Function integration: 
   * Integrate the function from minimum to maximum
   * f the function
   * x0, xn the lower and upper boundary
   * N the number of sample points - such as 100
   * scaleDx Multiplier applied to the integration increment
   * @return the integral of the intensity between those two values.
   */
  public static double integrate(Fx f, double x0, double xn, int N,
  		double scaleDx) {
    double rval = 0;
    // Midpoint rule: x advances before each evaluation, so samples fall at x0+(i+0.5)*dx.
    double dx = (xn-x0)/N; 
    double x = x0-dx/2;
  	for (int i=0; i<N; ++i) {	
  		x += dx;
  		double y = f.f(x);
  		rval += y*(scaleDx*dx);
    }
    return rval;
  }

  /**
   * Return maximum y value of the integrated function
   * x0, xn the lower and upper boundary
   * @return x,y of maximum and integrated intensity
   */
  public static double[] integrate_max(Fx f, double x0, double xn, int N,
  		double scaleDx) { 
  	// wmax, imax, integrated intensity
  	double rval[] = { x0, Double.NEGATIVE_INFINITY, 0 };
  	// Returns {x of the largest sample, largest sample, integral}. On ties the first x is kept,
  	// and if no sample beats negative infinity, x stays x0.
  	double dx = (xn-x0)/N; 
    double x = x0-dx/2;
  	for (int i=0; i<N; ++i) {	
  		x += dx;
  		double y = f.f(x);
  		rval[2] += y*(scaleDx*dx);
  		if (y > rval[1]) { 
  			rval[0] = x; // wavelength
  			rval[1] = y; // intensity
  		 }
  	}
  	return rval;
  }

}

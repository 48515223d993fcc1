package edu.bu.lite.spex;

// PowerLaw: Represents the power law spectrum
public class PowerLaw extends SDContinuous {
		
  public PowerLaw() { }

	public PowerLaw(double k, double klambda, double index) { 
		this.k = k; 
		this.klambda = klambda;
		this.index = index;
	}
	private double k = 1;
	private double index = 1;
	private double klambda = 1;
	private double minw = 300;
	private double maxw = 800;

  public double f(double x) 
  {
  	return (spectrumType.equals(SpectrumType.FREQUENCY)) ?
  			fnu(x) : flambda(x);
  }
  
   
  public double flambda(double lambda) { 
  	if (lambda < minw) return 0;
  	if (lambda > maxw) return 0;
  	// Nonzero only from minw to maxw; for example, with k=1, klambda=0.01 and index=2, the value
  	// at 500 is 25.
  	return k*Math.pow(klambda*lambda, index);
  }
  
  public double fnu(double nu) {
  	// The frequency bounds are derived from the wavelength bounds as C/w, so maxw sets
  	// the lower bound.
  	double minnu = Blackbody.C/maxw;
  	double maxnu = Blackbody.C/minw; 
  	if (nu < minnu) return 0;
  	if (nu > maxnu) return 0;
  	return (Math.pow(1.97e-25*(nu/5E14), .2));
  }

 }

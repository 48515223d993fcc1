package edu.bu.lite.spex;

import java.awt.Color;

// Maps a spectrum, or a spectrum intensity at a wavelength, to a color
public class ColorMapper {
	
	protected boolean blackAndWhite = false;
	
	public void setBlackAndWhite(boolean value) { blackAndWhite = value; }
	
	public boolean getBlackAndWhite() { return blackAndWhite; }
	
	/**
	 * Zero or a negative value means the intensity is not divided.
	 */
	private float intensityScale = 0;
	
	public void setIntensityScale(float value) { intensityScale = value; }
	
	public float getIntensityScale() { return intensityScale; }
	
	private boolean enhance = false;
	
	public void setEnhance(boolean value) { enhance = value; }
	
  public ColorMapper() { super(); }
  
  // map a spectrum intensity at a wavelength to Color
  public Color mapColor(double wavelength, double intensity) { 
  	// The factor by which individual colors intensities are scaled should not be too high.
  	// otherwise the mapped color exceeds the brightness range of it's hue
  	// Apply the intensity scaling factor.  
		if (intensityScale > 0) intensity /= intensityScale;
		// apply enhancement  
		if (enhance) {
			// positive intensities below .5 are raised to .5
			if ((intensity > 0)  && (intensity < .5)) intensity = .5;    
		}

  	// In black-and-white mode the hue is ignored and the intensity is clamped to 0..1, the range
  	// the float Color constructor accepts.
  	if (blackAndWhite) { 
  		intensity = (float)Math.min(1f, intensity);
  		intensity = (float)Math.max(0f, intensity);
  		return new Color((float)intensity, (float)intensity, (float)intensity);
  	}
  	Color c = wavelengthColor(wavelength);
  	// Each channel of the wavelength color is scaled by the intensity and then clamped to 0..255.
  	// For example, intensity 0.5 on (255,128,0) gives (128,64,0).
  	int R=(int)Math.round(intensity*c.getRed());
  	int G=(int)Math.round(intensity*c.getGreen());
  	int B=(int)Math.round(intensity*c.getBlue());

  	R = Math.min(R, 255);
  	R = Math.max(R, 0); 

  	G = Math.min(G, 255);
  	G = Math.max(G, 0);

  	B = Math.min(B, 255);
  	B = Math.max(B, 0);
  	c=Color.black;
  	// The channels are already clamped; if the constructor still throws, black is returned.
  	try { c = new Color(R, G, B); } catch (Exception e) { e.printStackTrace(); }
  	return c; }
	
  /**
   * ws holds 601 wavelengths from 400 to 700 in steps of 0.5. is is shared static storage that
   * every integrateSpectrum call overwrites.
   */
  private static final double ws[] = new double[601];
  private static final double is[] = new double[601];
  static {
  	double w = 400;
  	for (int i=0; i<601; i++) {
  		ws[i] = w;
  		w += .5;
  	}
  }

  /**
   * Samples the spectrum at each wavelength in ws. For spectra that are not wavelength-typed, each
   * wavelength is first converted with Blackbody.wToF.
   */
  public static Color integrateSpectrum(SpectrumDataset spectrum) {
  	for (int i=0; i<601; i++) {
  		if (spectrum.getSpectrumType().equals(SpectrumType.WAVELENGTH)) {
	  		is[i] = spectrum.f(ws[i]);
  		} else {
	  		is[i] = spectrum.f(Blackbody.wToF(ws[i]));
  		}
  	}
  	return CIE.spectrumToRGB(ws, is);
  }
  
	/**
	 * Whether color values are scaled (gamma correction)
	 * @param value
	 */
	public static void setAdjustGamma(boolean value) { adjustGamma  = value; }
	
	private static final int spectrum_start = 400;
	private static final int spectrum_stop = 700;
	/**
	 * 301 entries, one per whole wavelength from 400 to 700 inclusive.
	 */
	private static final int spectrum_cnt = (spectrum_stop-spectrum_start)+1;
	private static final Color spectrum_clut[] = new Color[spectrum_cnt];
	/**
	 * Wavelengths outside the table map to white.
	 */
	private static final Color ultraviolet_color = Color.white;
	private static final Color infrared_color = Color.white;
	static {
		// Construct spectrum color lookup table. for 400-700nm
		int dw = 1;
	        int n = 0;
	        for(int w = spectrum_start; w <= spectrum_stop; w+=dw) {
		   spectrum_clut[n++] = brutonWavelengthColor(w);
	   }
	}
	
  /**
   * Generate a color equivalent to a visible wavelength based on 
   * Bruton's method
   */
  private static boolean adjustGamma = false;

	// XYZ to RGB conversion matrix rows
	private static final float Rxyz[] = { 3.063f, -1.393f, -0.476f };
	private static final float Gxyz[] = { -.969f, 1.876f, 0.042f };
	private static final float Bxyz[] = { .068f, -.229f, 1.069f };
	static {
		// Rebuild the lookup table
		int dw = 1;
	        int n = 0;
	        for(int w = spectrum_start; w <= spectrum_stop; w+=dw) {
		   // adjustGamma is read only while the table is built at class load, so calling
		   // setAdjustGamma later changes no table entry.
		   spectrum_clut[n++] = brutonWavelengthColor(w);
	   }
	}

  /**
   * Piecewise linear ramps; for example, 465 gives r=0, g=0.5, b=1. Outside 380..780 every channel
   * stays 1, which is white.
   */
  private static Color brutonWavelengthColor(float wl) {
  	float r=1, g=1, b=1;
  	if ((wl>=380)&&(wl<=440)) { r=-1f*(wl-440)/60f; g=0f; b=1f; }
  	if ((wl>=440)&&(wl<=490)) { r=0f; g=(wl-440)/50f; b=1f; }
  	if ((wl>=490)&&(wl<=510)) { r=0f; g=1f; b=-1f*(wl-510)/20f; }
  	if ((wl>=510)&&(wl<=580)) { r=(wl-510)/70f; g=1f; b=0f; }
  	if ((wl>=580)&&(wl<=645)) { r=1f; g=-1f*(wl-645)/65f; b=0f; }
  	if ((wl>=645)&&(wl<=780)) { r=1f; g=0f; b=0f; }

  	// Applies a falloff near the band ends; for example, 400 gives a factor of 0.3+0.7*20/40=0.65.
  	if (adjustGamma) {
  		float sss=1f;
  		// Let the intensity fall off near the vision limits
  		if ((wl>700)&&(wl<=780)) sss=.3f+.7f*(780-wl)/80f;
  		else if ((wl>=380)&&(wl<420)) sss=.3f+.7f*(wl-380)/40f;
  		else sss=1f;
  		r*=sss; g*=sss; b*=sss; 
  	}
  	return new Color(r, g, b);
  }
  
  private static Color wavelengthColor(double wavelength) {
  	if (wavelength < spectrum_start) return ultraviolet_color;
  	if (wavelength > spectrum_stop) return infrared_color;
  	// Truncates to whole units, so 550.7 reads entry 150 and 700 reads the last entry, 300.
  	return spectrum_clut[(int)Math.floor(wavelength-spectrum_start)];
  }

	// X Y Z values should be normalized
  private static void xyzTrgb(double rgb[], double X, double Y, double Z ) {
	boolean notacolor=false;
	// Each channel is truncated to an int and then clamped to 0..255.
	rgb[0] = (int)((Rxyz[0]*X+Rxyz[1]*Y+Rxyz[2]*Z)*255);
	rgb[1] = (int)((Gxyz[0]*X+Gxyz[1]*Y+Gxyz[2]*Z)*255);
	rgb[2] = (int)((Bxyz[0]*X+Bxyz[1]*Y+Bxyz[2]*Z)*255);

	// if any one of the resulting color values was out of range, RGB values
	// are not reliable
	if (rgb[0]<0) { rgb[0]=0; notacolor=true; }
	if (rgb[0]>255) { rgb[0]=255; notacolor=true; }
	if (rgb[1]<0) { rgb[1]=0; notacolor=true; }
	if (rgb[1]>255) { rgb[1]=255; notacolor=true; }
	if (rgb[2]<0) { rgb[2]=0; notacolor=true; }
	if (rgb[2]>255) { rgb[2]=255; notacolor=true; }
	return;
  }
}

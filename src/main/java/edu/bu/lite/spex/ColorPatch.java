package edu.bu.lite.spex;

import java.awt.Color;

// Compute the color of a spectrum
public class ColorPatch {

	/**
	 * Always returns white; the spectrum argument is never read.
	 */
	public final static Color computeColor(SpectrumDataset spectrum) {
	  return Color.white; 
	}

}

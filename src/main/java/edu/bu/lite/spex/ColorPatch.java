package edu.bu.lite.spex;

import java.awt.Color;

// Compute the color of a spectrum
public class ColorPatch {

	public final static Color computeColor(SpectrumDataset spectrum) {
	  return ColorMapper.integrateSpectrum(spectrum);
	}

}

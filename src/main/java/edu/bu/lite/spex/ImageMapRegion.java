/*
 * A clickable image-map area: its screen rectangle, label, description and associated spectrum.
 */
package edu.bu.lite.spex;

import java.awt.Rectangle;

interface ImageMapRegion {
	
	public Rectangle getScreenCoordinates();
	
	public String getLabel();
	
	public String getDescription();
	
	public SpectrumDataset getSpectrum();
	
}

package edu.bu.lite.spex;

import java.awt.Color;
import java.awt.MenuItem;

public class SpectrumDataset implements Fx {

    /**
     * The base dataset is zero at every wavelength.
     */
    public double f(double wavelength) {
        return 0;
    }


    /**
     * whether the units of the data set are wavelength or frequency
     * @see edu.bu.lite.spex.SpectrumType
     */
    protected SpectrumType spectrumType = SpectrumType.WAVELENGTH;

    public SpectrumType getSpectrumType() {
        return spectrumType;
    }

    public void setSpectrumType(SpectrumType spectrumType) {
        this.spectrumType = spectrumType;
    }


    static final double convertX(SpectrumType toType, SpectrumType fromType,
                                 double value) {
        // When both types match, the value is returned unchanged, even if it is zero or negative.
        if (fromType.equals(toType))
            return value;
        // Non-positive values map to 0 rather than dividing by zero or by a negative value.
        if (value <= 0)
            return 0;
        if (fromType.equals(SpectrumType.WAVELENGTH)) {
            // in wavelength, convert to frequency
            double nu = Blackbody.C / value;
            nu *= 1.e7;
            return nu;
        } else {
            double lambda = Blackbody.C / value;
            lambda *= 1.e7;
            return lambda;
        }
    }

    /**
     * units label for the y values, e.g.
     * "" OR "x 10^n"
     */
    protected String yUnits = "";
    public String getYUnits() { return yUnits; }
    public void setYUnits(String yUnits) { this.yUnits = yUnits; }

    /**
     * Used as the name in dataset Lists
     */
    String label = "";
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    private Color color = Color.black;

    /**
     * get the color used to display this data Spectrum
     */
    public Color getColor() { return color; }

    /**
     * set the color used to display this data Spectrum
     * @param color to be used to display the spectrum data
     */
    public void setColor(Color color) { this.color = color; }


    /**
     * control panel for this dataset; none by default
     */
    public SpectrumControlPanel getControlPanel() { return null; }

    MenuItem menuItem = null;

    /**
     * The menu item is created once, on the first call, and cached. Its label is taken at that
     * moment, so later setLabel calls do not change it.
     */
    public MenuItem getMenuItem() {
        if (menuItem == null) {
            menuItem = new MenuItem();
            menuItem.setName(getLabel());
            menuItem.setLabel(getLabel());
        }
        return menuItem;
    }

    private ColorBand colorBand = null;

    /**
     * ColorBand is the (wavelength, color)-association for this spectrum
     */
    public ColorBand getColorBand() {
        return colorBand;
    }

    public void setColorBand(ColorBand colorBand) {
        this.colorBand = colorBand;
    }

}

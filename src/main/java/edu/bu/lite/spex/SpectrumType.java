package edu.bu.lite.spex;

/**
    The type of the Spectrum.  It is either {@link #WAVELENGTH} or
    {@link #FREQUENCY}.
*/
public class SpectrumType {

    /**
        The wavelength units (lambda, nm).
    */
    public static final SpectrumType WAVELENGTH = new SpectrumType();
    /**
        The frequency units (nu, Hz).
    */
    public static final SpectrumType FREQUENCY = new SpectrumType();

    /**
        This constructor is private so that the defined SpectrumType
        values are the only ones possible.
    */
    private SpectrumType() {
    }

    public String toString() {
        // Only the two constants exist, so equality is identity here. Anything other than
        // WAVELENGTH prints as "nu".
        if (this.equals(WAVELENGTH)) {
            return "lambda";
        }
        return "nu";
    }
}

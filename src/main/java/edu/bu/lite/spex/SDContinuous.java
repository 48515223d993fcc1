/*
 * Abstract base for continuous spectra such as PowerLaw, whose subclasses supply f.
 */
package edu.bu.lite.spex;

public abstract class SDContinuous extends  SpectrumDataset {

  public SDContinuous() { super(); }

}

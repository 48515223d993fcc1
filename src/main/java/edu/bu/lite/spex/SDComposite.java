/*
 * Concrete spectrum dataset type adding nothing to its SpectrumDataset base.
 */
package edu.bu.lite.spex;

public class SDComposite extends SpectrumDataset {

}

package edu.bu.lite.spex;

/**
 * Class SDUnstructured is an Spectrum Distribution whose data is array of
 * tuple pairs:
 * <br>
 * (wavelength, intensity) ==> (d[i][0], d[i][1])
 */
public class SDUnstructured extends SpectrumDataset {

    /**
     * units used for data: "nm" or Angstrom "A" or ...
     */
    String units = "nm";

    int numW = 0;

    double startW = 0;

    double stopW = 1;

    double dW = 1;

    double[][] data = new double[0][2];

    /**
     * @param  d  2 dimension array containing tuples:
     * <br/>
     * each d[i] contains at least two fields:
     * 1) wavelength
     * 2) value
     */
    public void setData(double d[][]) {
        // The caller's array is kept, not copied. Rows must be sorted ascending by wavelength. An
        // empty array throws here, and a single row makes dW 0/0, i.e. NaN.
        data = d;
        numW = d.length;
        startW = d[0][0];
        stopW = d[d.length - 1][0];
        dW = (stopW - startW) / (numW - 1);
    }

    public double[][] getData() {
        return data;
    }

    /**
     * This is a linear scan for the row where data[idx][0] <= wavelength < data[idx+1][0]. If none
     * matches, it returns stopIdx-1, the last row, so each value holds until the next sample.
     */
    private int findIndex(int startIdx, int stopIdx, double wavelength) {
        int idx = 0;
        for (idx = startIdx; idx < stopIdx - 1; idx++) {
            if (data[idx][0] <= wavelength && wavelength < data[idx + 1][0])
                break;
        }
        return idx;
    }

    /**
     * @param wavelength
     * @return double the spectrum sensitivity at this wavelength
     */
    public double f(double wavelength) {
        // Both ends are inclusive: startW and stopW return the first and last values.
        int idx = -1;
        if (wavelength < startW)
            idx = -1;
        else if (wavelength > stopW)
            idx = numW;
        else
            idx = findIndex(0, data.length, wavelength);
        double rval = 0;
        if (idx < 0)
            rval = 0;
        else if (idx >= numW)
            rval = 0;
        else
            rval = data[idx][1];
        return rval;
    }

    public double getStartW() {
        return startW;
    }

    public double getStopW() {
        return stopW;
    }
}

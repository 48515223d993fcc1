package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Reads columnar data as a spectrum suitable for SPEX.
 */
public class UnstructuredFileReader {
	/**
	 * Read an unstructured text file and return it as a SpectrumDataset.
	 * 
	 * The file should be in the jar, so we use the class's getResource method
	 * to look in the jar file for the data. (Normally in the spex/data
	 * directory.)
	 * 
	 * Lines starting with # are skipped.
	 * 
	 * These files have no header, so we don't know the wavelength regime.
	 * 
	 * @param path
	 *            The path to the data file, e.g. "/spex/data/spectrum.dat"
	 * @return SpectrumDataset containing the spectrum data
	 */
	public static SpectrumDataset readSpectrum(final String path) {

		SDUnstructured1 ds = null;
		InputStream is = null;

		try {
			// A missing resource gives a null URL. The resulting exception is logged and null is
			// returned.
			URL url = UnstructuredFileReader.class.getResource(path);
			is = url.openStream();
			Reader reader = new InputStreamReader(is);
			LineNumberReader lineReader = new LineNumberReader(reader);
			String line = "";
			ds = new SDUnstructured1();
			// With no header naming the regime, the data is taken as wavelength.
			ds.setSpectrumType(SpectrumType.WAVELENGTH);
			boolean first = true;
			while ((line = lineReader.readLine()) != null) {
				line = line.trim();

				// Ignore blank and comment lines
				if (line.equals("") || line.startsWith("#")) {
					continue;
				}

				// Each line should contain a wavelength and a flux
				StringTokenizer st = new StringTokenizer(line);
				// Lines with other than two tokens are logged and skipped.
				if (st.countTokens() != 2) {
					DebugOutput.printError("UnstructuredFileReader: unable to parse line: " + line);
					continue;
				}
				// A non-numeric token stops the reading. The points read so far are still
				// returned, sorted.
				double x = Double.parseDouble(st.nextToken());
				double y = Double.parseDouble(st.nextToken());
				ds.addPoint(x, y);
			}
		} catch (Exception e) {
			DebugOutput.printError(e);
		} finally {
			try { if (is != null) is.close(); } catch (Exception e) { DebugOutput.printError(e); }
		}

		// lines can be given in arbitrary order, so sort them.
		if (ds != null) {
			ds.sort();
		}
		return ds;

	}
}

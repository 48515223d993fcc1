package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.Component;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SDFileReader {

    boolean initDatafiles = false;

    private String[] datafiles = new String[0];

    public SDFileReader() throws Exception {
        initDatafiles();
    }

    /**
     * SDFileReader ctor
     * @param path resource path of the index that lists the datafiles
     */
    public SDFileReader(String path) throws Exception {
        initDatafiles(path);
    }

    /**
     * initialize the datafiles array
     * by reading a URL for the file index
     * this is the list of datafiles that the user can select from
     */
    private void initDatafiles() throws Exception {
        initDatafiles("/spex/data/index.dat");
    }

    private void initDatafiles(String path) throws Exception {
        // The flag is set before reading, so if reading the index throws, openHttpFileDialog will
        // not attempt it again.
        initDatafiles = true;
        // If the resource is missing, getResource returns null and the next line throws.
        URL url = SDFileReader.class.getResource(path);
        InputStream is = url.openStream();
        Reader reader = new InputStreamReader(is);
        BufferedReader in = new BufferedReader(reader);
        LineNumberReader ln = new LineNumberReader(in);
        String str = null;
        Vector lines = new Vector();
        while((str = ln.readLine()) != null) {
            // Only lines starting with "#" are skipped. Blank lines become selectable entries.
            if (!str.startsWith("#"))
                lines.addElement(str);
        }
        ln.close();
        int count = lines.size();
        datafiles = new String[count];
        for(int i=0; i<count; i++) {
            datafiles[i] = (String)lines.elementAt(i);
        }
    }

    /**
     * Write the spectrum data to a Writer
     * writer.write formats the data:
     * <p>
     * data[i][0] + "\t" + data[i][1]
     *
     * @param spectrum the spectrum data
     * @param writer the writer that will contain the spectrum data
     */
    public void write(SDUnstructured spectrum, Writer writer) throws Exception {
        double d[][] = spectrum.getData();
        // Null or empty data writes nothing. Only the first two columns of each row are written.
        if (d == null || d.length == 0)
          return;
        int count = d.length;
        for(int i=0; i<count; i++) {
            writer.write(d[i][0] + "\t" + d[i][1]);
            writer.write("\n");
        }
    }


    /**
     * Read spectrum data from a file reachable through a URL
     * This opens a selection dialog.
     * If the user has selected a datafile, then a Reader is opened on the datafile
     * and a Spectrum is constructed.
     */
    public SpectrumDataset readFromUrl(String directory, String file) throws Exception {
        URL url = openHttpFileDialog(new Panel(), directory, file);
        if (url != null)
            return read(url);
        // Returns null when no URL was obtained.
        return null;
    }


    /**
     * Dialog interface to select a data file
     * from the list of datafiles read from the index.
     */
    public URL openHttpFileDialog(Component parent, String directory, String file) {
        URL rval = null;
        try {
            if (!initDatafiles)
                initDatafiles();
            // The file argument is replaced by the user's choice. If the dialog is cancelled, the
            // result is null, and "directory/null" is the path looked up.
            file = (String)JOptionPane.showInputDialog(parent, "Select a spectrum data file", "Select Spectrum",
                                                JOptionPane.QUESTION_MESSAGE, null, datafiles, null);
			rval = SDFileReader.class.getResource(directory + "/" + file);
		} catch (Exception e) {
			DebugOutput.printError(e);
		}
        return rval;
    }

    public static SpectrumDataset read(URL url) throws Exception {
        InputStream is = url.openStream();
        Reader reader = new InputStreamReader(is);
        // The data is read in two passes: this one counts tokens to size the array, then the
        // stream is opened again for the values. Rows are tokenCount/2, so an odd trailing token
        // is dropped; for example, 7 tokens give 3 rows.
        int tokenCount = countTokens(reader);
        is.close();
        double d[][] = new double[tokenCount/2][2];
        is = url.openStream();
        reader = new InputStreamReader(is);
        double scaleFactor = 1;
        if (url.getFile().indexOf("cie") == -1)
            scaleFactor = 1;
        else
            scaleFactor = .1;
        readData(scaleFactor, d, reader);
        reader.close();
        SDUnstructured spectrum = new SDUnstructured();
        spectrum.setData(d);
        spectrum.setSpectrumType(SpectrumType.WAVELENGTH);
        String label = url.toString();
        String sep = "/";
        // The label is the last path segment, e.g. ".../data/sun.dat" becomes "sun.dat".
        int idx = label.lastIndexOf(sep);
        if (idx == -1)
            spectrum.setLabel(label);
        else
            spectrum.setLabel(label.substring(idx+1));
        return spectrum;
    }


    public SpectrumDataset read(String filename) throws Exception {
        File f = new File(filename);
        return read(f);
    }

    public SpectrumDataset read(File file) throws Exception {
        // Both checks run up front so the error names the file.
        if (!file.exists())
            throw new Exception("File does not exist: " + file.getName());
        if (!file.isFile())
            throw new Exception("File is not an ordinary file: " + file.getName());
        FileReader fileReader = new FileReader(file);
        // countTokens closes this reader through its BufferedReader, so a new FileReader is needed
        // for the second pass.
        int tokenCount = countTokens(fileReader);
        double d[][] = new double[tokenCount/2][2];
        fileReader = new FileReader(file);
        double scaleFactor = 1;
        if (file.getName().indexOf("cie") == -1)
            scaleFactor = 1;
        else
            scaleFactor = .1;
        readData(scaleFactor, d, fileReader);
        fileReader.close();
        SDUnstructured dataset = new SDUnstructured();
        // Unlike read(URL), no label or spectrum type is set here, so the dataset defaults remain.
        dataset.setData(d);
        return dataset;
    }

    /**
     * After resetSyntax every character is ordinary until listed below. Numbers are read as words,
     * so sval keeps the raw text for Double parsing. Other characters come back as single ordinary
     * tokens and are not counted.
     */
    private static StreamTokenizer getStreamTokenizer(Reader in) {
	    StreamTokenizer st = new StreamTokenizer(in);
		// setup tokenizer;
		st.resetSyntax();
		// "#" starts a comment anywhere on a line and runs to the end of that line.
		st.commentChar('#');
		// Line ends are plain whitespace, so values pair up by order, not by line. A pair split
		// across two lines still reads as one row.
		st.eolIsSignificant(false);
		st.whitespaceChars(' ', ' ');
		// comma is also a field delimiter
		st.whitespaceChars(',', ',');
		st.whitespaceChars('\t', '\t');
		st.whitespaceChars('\n', '\n');
		st.whitespaceChars('\r', '\r');
		st.wordChars('0', '9');
		// scientific format
		st.wordChars('e', 'e');
		st.wordChars('E', 'E');
		st.wordChars('.', '.');
		st.wordChars('-', '-');
		st.wordChars('+', '+');
		return st;
    }

    /**
     * Count the number of tokens so that we can allocate a double[][] array.
     * @return int number of tokens
     */
    private static int countTokens(Reader reader) throws Exception {
        BufferedReader in = new BufferedReader(reader);
	    StreamTokenizer st = getStreamTokenizer(in);
        int tokenCount = 0;
		while(true) {
            int ttype = st.nextToken();
            if (ttype == StreamTokenizer.TT_EOF) {
				System.out.println("There are " + tokenCount + " tokens.");
                in.close();
                return tokenCount;
			}
			switch (ttype) {
				case StreamTokenizer.TT_WORD:
                    tokenCount++;
					break;
				default:
					break;
			}
		}
    }

    /**
     * Reads file-format:
     * <p> two columns, whitespace or comma delimited:
     * column 1 -> wavelength
     * <br>
     * column 2 -> intensity, multiplied by 1.e20 when read
     * <p>
     * lines starting with # are ignored
     */
    private static void readData(double scaleFactor, double d[][], Reader reader) throws Exception {
        BufferedReader in = new BufferedReader(reader);
	    StreamTokenizer st = getStreamTokenizer(in);
		double wavelength = 0.0;
		double intensity = 0.0;
		int nCount = 0;
        int lineCount = 0;
        boolean isRegularGrid = true;
        double prevW = 0;
        double prevDw = 0;
        double dW = 0;
        double initDw = 0;
        double initW = 0;
        boolean first = true;
        boolean second = false;
		// Word tokens alternate between wavelength and intensity, tracked by nCount.
		while(st.nextToken() != StreamTokenizer.TT_EOF) {
            // A token that fails to parse is logged and skipped. For a wavelength, nCount has
            // already advanced, so the next token is taken as its intensity. Rows that are never
            // filled stay at (0, 0).
            try {
		    	switch (st.ttype) {
		    		case StreamTokenizer.TT_WORD:
                        if (nCount == 0) {
                            nCount++;
			    			wavelength = Double.parseDouble(st.sval);
                            if (first) {
                                first = false;
                                second = true;
                                initW = wavelength;
                            }
                            else if (second) {
                                second = false;
                                initDw = wavelength - initW;
                                prevW = wavelength;
                            }
                            else {
                                dW = wavelength - prevW;
                                prevW = wavelength;
                                if (initDw != dW)
                                    isRegularGrid = false;
                            }
                        }
                        else if (nCount == 1) {
                            nCount = 0;
			    			intensity = Double.parseDouble(st.sval);
			    			// Intensities are scaled on read; "2.5e-20" becomes 2.5.
			    			intensity *= 1.e20;
                            // lineCount stays below d.length, because each row consumes two word
                            // tokens and countTokens counts words the same way.
                            d[lineCount][0] = wavelength;
                            d[lineCount][1] = intensity;
                            lineCount++;
                        }
			    		break;
			    	case StreamTokenizer.TT_EOL:
                        nCount = 0;
				    default:
				    	break;
		    	}
            } catch (Exception e) {
                DebugOutput.printError("error reading file at line " + lineCount + ": " + st.sval, e);
            }
		}
    }

}

/*
 * Checks spectrum file reading three ways. Every non-comment entry of the bundled index is read
 * through SDFileReader. A spectrum written with SDFileReader.write is read back, along with the
 * failures for a missing file and a directory. The bundled hydrogen line list is read through
 * UnstructuredFileReader, and a missing resource gives null.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ptolemy.plot.PlotPoint;

class ReaderTest {

    @Test
    void everyIndexEntryReads() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(
            SDFileReader.class.getResourceAsStream("/spex/data/index.dat")));
        int entries = 0;
        // Lines starting with '#' are comments; each other line names a data file under
        // /spex/data/.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("#"))
                continue;
            SDUnstructured s = (SDUnstructured) SDFileReader.read(
                SDFileReader.class.getResource("/spex/data/" + line));
            assertEquals(line, s.getLabel());
            // Each indexed spectrum must span at least 400–700 nm and be positive at 550.
            assertTrue(s.getStartW() <= 400 && s.getStopW() >= 700, line);
            assertTrue(s.f(550) > 0, line);
            entries++;
        }
        assertTrue(entries >= 2);
    }

    @Test
    void writtenSpectrumReadsBackScaled(@TempDir File dir) throws Exception {
        SDUnstructured s = new SDUnstructured();
        // The y values are tiny on purpose; the read-back values below are 1e20 times larger.
        s.setData(new double[][] { { 400, 1e-20 }, { 500, 2.5e-20 }, { 600, 3e-20 } });
        File file = new File(dir, "s.dat");
        FileWriter writer = new FileWriter(file);
        new SDFileReader().write(s, writer);
        writer.close();
        SDUnstructured read = (SDUnstructured) new SDFileReader().read(file);
        assertEquals(3, read.getData().length);
        // The middle point comes back as {500, 2.5}, not {500, 2.5e-20}.
        assertArrayEquals(new double[] { 500, 2.5 }, read.getData()[1], 1e-9);
        // f(550) equals the 500 nm value, 2.5, not the interpolated 2.75, and past the last point
        // f is 0.
        assertEquals(2.5, read.f(550), 1e-9);
        assertEquals(0, read.f(650));
        assertThrows(Exception.class, () -> new SDFileReader().read(new File(dir, "none.dat")));
        // Reading a directory must throw, as reading a missing file does.
        assertThrows(Exception.class, () -> new SDFileReader().read(dir));
    }

    @Test
    void lineListsReadSortedAndMissingOnesGiveNull() {
        SDUnstructured1 h = (SDUnstructured1) UnstructuredFileReader.readSpectrum(
            "/spex/data/elements/H.dat");
        Vector points = h.getPlotPoints();
        double last = 0;
        boolean alpha = false, beta = false;
        // The line list's points must come back in ascending wavelength order and include the
        // 656.3 and 486.1 lines.
        for (int i = 0; i < points.size(); i++) {
            PlotPoint pt = (PlotPoint) points.elementAt(i);
            assertTrue(pt.x >= last);
            last = pt.x;
            alpha |= pt.x == 656.3;
            beta |= pt.x == 486.1;
        }
        assertTrue(alpha && beta);
        // f is positive exactly on a listed line and 0 between lines, as at 600.
        assertTrue(h.f(656.3) > 0);
        assertEquals(0, h.f(600));
        assertNull(UnstructuredFileReader.readSpectrum("/spex/data/none.dat"));
    }
}

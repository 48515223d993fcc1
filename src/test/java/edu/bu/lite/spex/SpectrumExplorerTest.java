package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpectrumExplorerTest {

    static JFrame frame;
    static SpectrumExplorer explorer;

    @BeforeAll
    static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> SpectrumExplorer.main(new String[0]));
        for (Frame f : Frame.getFrames()) {
            if (f.getTitle().equals("Spectrum Explorer") && f.isShowing()) {
                frame = (JFrame) f;
            }
        }
        explorer = (SpectrumExplorer) frame.getContentPane().getComponent(0);
    }

    static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if ((child instanceof JButton) && ((JButton) child).getText().equals(text))
                return (JButton) child;
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    static int menuCount(SpectrumDataset spectrum) {
        Menu spectra = frame.getMenuBar().getMenu(1);
        int count = 0;
        for (int i = 0; i < spectra.getItemCount(); i++) {
            if (spectra.getItem(i) == spectrum.getMenuItem())
                count++;
        }
        return count;
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static void choose(String menuLabel, String itemLabel, boolean state) throws Exception {
        MenuBar bar = frame.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            Menu menu = bar.getMenu(m);
            for (int i = 0; menu.getLabel().equals(menuLabel) && i < menu.getItemCount(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.getLabel().equals(itemLabel))
                    continue;
                SwingUtilities.invokeAndWait(() -> {
                    if (item instanceof CheckboxMenuItem) {
                        ((CheckboxMenuItem) item).setState(state);
                        item.dispatchEvent(new ItemEvent((CheckboxMenuItem) item,
                            ItemEvent.ITEM_STATE_CHANGED, itemLabel,
                            state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
                    } else {
                        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
                                                           item.getActionCommand()));
                    }
                });
                return;
            }
        }
        fail(itemLabel);
    }

    /** Paints the plot so its pixel corners are set, and returns it. */
    static SpectrumPlot plot() {
        SpectrumPlot plot = find(explorer, SpectrumPlot.class);
        plot.paint(new BufferedImage(plot.getWidth(), plot.getHeight(),
                                     BufferedImage.TYPE_INT_RGB).getGraphics());
        return plot;
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
            new MouseEvent(c, id, 0, 0, x, y, 1, false)));
    }

    static int ypos(SpectrumPlot plot, double y) {
        return plot.getLry() - (int) ((y - plot.getYmin()) * plot.getYscale());
    }

    static Blackbody addBlackbody() throws Exception {
        SwingUtilities.invokeAndWait(() -> button(explorer, "Blackbody").doClick());
        return (Blackbody) explorer.getSelectedSpectrum();
    }

    @Test
    void windowShowsPlotBandsControlsAndMenus() {
        assertTrue(frame.isShowing());
        assertTrue(find(explorer, SpectrumPlot.class).isShowing());
        assertTrue(find(explorer, ColorBandList.class).isShowing());
        assertTrue(find(explorer, MeasuringTool.class).isShowing());
        for (String b : new String[] { "Blackbody", "Data file", "Drawing", "Element", "Remove" })
            assertTrue(button(explorer, b).isShowing(), b);
        assertEquals(4, frame.getMenuBar().getMenuCount());
        assertArrayEquals(new double[] { 0, 1200 }, find(explorer, SpectrumPlot.class).getXRange());
    }

    static void moveAndClick(ImageMap map, Point p, int cursor) {
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
        assertEquals(cursor, map.getCursor().getType());
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false));
    }

    @Test
    void buttonsAddSelectedSpectraToTheSpectraMenu() throws Exception {
        SwingUtilities.invokeAndWait(() -> button(explorer, "Blackbody").doClick());
        SpectrumDataset bb = explorer.getSelectedSpectrum();
        assertTrue(bb instanceof Blackbody);
        assertEquals(1, menuCount(bb));
        assertTrue(bb.getControlPanel().getPanel().isShowing());

        SwingUtilities.invokeAndWait(() -> button(explorer, "Drawing").doClick());
        SpectrumDataset drawing = explorer.getSelectedSpectrum();
        assertTrue(drawing instanceof SDEditable);
        assertEquals(1, menuCount(drawing));
        assertFalse(bb.getControlPanel().getPanel().isShowing());

        SwingUtilities.invokeAndWait(() -> explorer.addSpectrum(bb));
        assertEquals(1, menuCount(bb));
        assertSame(bb, explorer.getSelectedSpectrum());
        assertTrue(bb.getControlPanel().getPanel().isShowing());

        MenuItem item = drawing.getMenuItem();
        SwingUtilities.invokeAndWait(() -> item.dispatchEvent(
            new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
        assertSame(drawing, explorer.getSelectedSpectrum());
    }

    @Test
    void draggingOnThePlotDrawsTheEditableSpectrum() throws Exception {
        SwingUtilities.invokeAndWait(() -> button(explorer, "Drawing").doClick());
        SDEditable drawing = (SDEditable) explorer.getSelectedSpectrum();
        SpectrumPlot plot = plot();
        int y = ypos(plot, 0.5);
        mouse(plot, MouseEvent.MOUSE_PRESSED, plot.getXpos(400), y);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, plot.getXpos(500), y);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, plot.getXpos(600), y);
        mouse(plot, MouseEvent.MOUSE_RELEASED, plot.getXpos(600), y);
        assertEquals(0.5, drawing.f(500), 0.02);
        assertEquals(0, drawing.f(800));

        addBlackbody();
        mouse(plot, MouseEvent.MOUSE_PRESSED, plot.getXpos(700), y);
        mouse(plot, MouseEvent.MOUSE_RELEASED, plot.getXpos(800), y);
        assertEquals(0, drawing.f(750));
    }

    @Test
    void measuringReadsTheCursorOrTheSelectedSpectrum() throws Exception {
        Blackbody bb = addBlackbody();
        SpectrumPlot plot = plot();
        JLabel readout = find(find(explorer, MeasuringTool.class), JLabel.class);
        choose("Tools", "Measure cursor", false);
        mouse(plot, MouseEvent.MOUSE_ENTERED, plot.getXpos(500), ypos(plot, 0.25));
        mouse(plot, MouseEvent.MOUSE_MOVED, plot.getXpos(500), ypos(plot, 0.25));
        String[] read = readout.getText().split(" ");
        assertEquals(0.25, Double.parseDouble(read[1]), 0.01);
        assertEquals(500, Double.parseDouble(read[3]), 2);

        choose("Tools", "Measure selected spectrum", false);
        mouse(plot, MouseEvent.MOUSE_MOVED, plot.getXpos(500), ypos(plot, 0.25));
        assertEquals(plot.f(bb, 500) * plot.getScaleFactor(bb),
                     Double.parseDouble(readout.getText().split(" ")[1]), 0.01);
        assertEquals(4, plot.getDataAsPlotPoints(0).size());

        choose("Tools", "Measure off", false);
        mouse(plot, MouseEvent.MOUSE_MOVED, plot.getXpos(500), ypos(plot, 0.25));
        assertEquals(" ", readout.getText());
        assertEquals(0, plot.getDataAsPlotPoints(0).size());
    }

    @Test
    void normalizingDragRescalesTheSelectedSpectrum() throws Exception {
        Blackbody bb = addBlackbody();
        SpectrumPlot plot = plot();
        int x = plot.getXpos(300);
        choose("Tools", "Normalize", true);
        mouse(plot, MouseEvent.MOUSE_PRESSED, x, ypos(plot, 0.5));
        mouse(plot, MouseEvent.MOUSE_RELEASED, x, ypos(plot, 1.0));
        choose("Tools", "Normalize", false);
        double max = 0;
        for (double y : plot.getData(bb)[1])
            max = Math.max(max, y);
        assertEquals(2, max, 0.05);
        assertTrue(plot.getYRange()[1] >= max);
    }

    @Test
    void viewMenuSwitchesAxisScalingAndColours() throws Exception {
        Blackbody bb = addBlackbody();
        SpectrumPlot plot = find(explorer, SpectrumPlot.class);
        choose("View", "Frequency", false);
        assertArrayEquals(new double[] { 0, 1.5e15 }, plot.getXRange());
        assertTrue(plot.getXLabel().startsWith("Frequency(10^15 Hz)"), plot.getXLabel());
        assertEquals(1.5e15, plot.getData(bb)[0][1200], 1);
        choose("View", "Wavelength", false);
        assertArrayEquals(new double[] { 0, 1200 }, plot.getXRange());
        assertEquals(1200, plot.getData(bb)[0][1200], 1e-6);

        choose("View", "Scale to 1", false);
        assertTrue(plot.getYRange()[1] > 1e13);
        choose("View", "Scale to 1", true);
        assertArrayEquals(new double[] { 0, 1 }, plot.getYRange());

        choose("View", "Black and white", true);
        assertTrue(bb.getColorBand().getColorMapper().getBlackAndWhite());
        assertTrue(ColorBandList.getNewColorMapper().getBlackAndWhite());
        choose("View", "Black and white", false);
        assertFalse(bb.getColorBand().getColorMapper().getBlackAndWhite());

        SpectrumDataset lines = UnstructuredFileReader.readSpectrum("/spex/data/elements/H.dat");
        SwingUtilities.invokeAndWait(() -> explorer.addSpectrum(lines));
        choose("View", "Enhance line spectra", true);
        Color enhanced = lines.getColorBand().getColorMapper().mapColor(500, 0.1);
        choose("View", "Enhance line spectra", false);
        assertTrue(enhanced.getGreen() > lines.getColorBand().getColorMapper().mapColor(500, 0.1).getGreen());
    }

    @Test
    void dataTableAndOpenUrlWindowsShowTheirData() throws Exception {
        Blackbody bb = addBlackbody();
        choose("Spectra", "Data table", false);
        choose("File", "Open URL", false);
        JTable table = null;
        JEditorPane page = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals("Data table: " + bb.getLabel()))
                table = find(f, JTable.class);
            if (f.isShowing() && f.getTitle().equals("HTTP File Dialog"))
                page = find(f, JEditorPane.class);
        }
        assertEquals(1201, table.getRowCount());
        assertEquals(600.0, table.getValueAt(600, 0));
        assertTrue(page.getText().contains("orion.dat"), page.getText());
    }

    @Test
    void removeTakesTheSelectedSpectrumAndWithNoneDoesNothing() throws Exception {
        SwingUtilities.invokeAndWait(() -> button(explorer, "Blackbody").doClick());
        SpectrumDataset bb = explorer.getSelectedSpectrum();
        SwingUtilities.invokeAndWait(() -> button(explorer, "Remove").doClick());
        assertEquals(0, menuCount(bb));
        assertNotSame(bb, explorer.getSelectedSpectrum());
        assertNull(bb.getControlPanel().getLab());

        while (explorer.getSelectedSpectrum() != null)
            SwingUtilities.invokeAndWait(() -> button(explorer, "Remove").doClick());
        int items = frame.getMenuBar().getMenu(1).getItemCount();
        SwingUtilities.invokeAndWait(() -> button(explorer, "Remove").doClick());
        assertNull(explorer.getSelectedSpectrum());
        assertEquals(items, frame.getMenuBar().getMenu(1).getItemCount());
    }

    @Test
    void everyImageMapRegionAddsAVisibleSpectrum() throws Exception {
        Point[] crab = { new Point(235, 207), new Point(231, 200), new Point(260, 190),
                         new Point(150, 340), new Point(400, 140) };
        Point[] zoom = { new Point(228, 186), new Point(218, 173), new Point(260, 147) };
        Point[] fork = { new Point(34, 95), new Point(93, 96), new Point(150, 97),
                         new Point(213, 98), new Point(290, 39), new Point(358, 41),
                         new Point(422, 41), new Point(362, 129), new Point(424, 130) };
        ImageMap[] maps = { ImageMap.getCrabImageMap(explorer), ImageMap.getZoomRegion(explorer),
                            ImageMap.getTuningFork(explorer) };
        Point[][] points = { crab, zoom, fork };
        for (int m = 0; m < maps.length; m++) {
            for (Point p : points[m]) {
                ImageMap map = maps[m];
                SpectrumDataset before = explorer.getSelectedSpectrum();
                SwingUtilities.invokeAndWait(() -> moveAndClick(map, new Point(2, 2), Cursor.DEFAULT_CURSOR));
                assertSame(before, explorer.getSelectedSpectrum());
                SwingUtilities.invokeAndWait(() -> moveAndClick(map, p, Cursor.HAND_CURSOR));
                SpectrumDataset s = explorer.getSelectedSpectrum();
                assertNotSame(before, s, "region at " + p);
                assertEquals(1, menuCount(s));
                double max = 0;
                for (double w = 400; w <= 700; w += 0.5)
                    max = Math.max(max, s.f(w));
                assertTrue(max > 0, s.getLabel());
            }
        }
    }
}

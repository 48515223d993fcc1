/*
 * Runs the real Spectrum Explorer window and drives it as a user would: buttons, AWT menu items,
 * modal dialogs, mouse drags on the plot and thermometer, and clicks on image maps. The frame and
 * explorer are static and built once in start, so state carries across tests; removeAllSpectra
 * clears the spectra after each one. Helpers find components depth-first, fire events on the event
 * thread with invokeAndWait, and paint components off-screen so pixel-to-data mappings exist
 * before any mouse coordinates are computed. The helpers expect menu index 1 to be the menu
 * holding one item per spectrum.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpectrumExplorerTest {

    /**
     * Shared by every test, set once in start.
     */
    static JFrame frame;
    static SpectrumExplorer explorer;

    @BeforeAll
    static void start() throws Exception {
        // main runs on the event thread and returns only after it finishes, so the window can be
        // looked up by title at once.
        SwingUtilities.invokeAndWait(() -> SpectrumExplorer.main(new String[0]));
        frame = (JFrame) window("Spectrum Explorer");
        // The explorer is expected as the content pane's first component.
        explorer = (SpectrumExplorer) frame.getContentPane().getComponent(0);
    }

    @AfterEach
    void removeAllSpectra() throws Exception {
        // Each Remove takes the selected spectrum, so the loop ends once none is selected, and
        // every test begins with an empty plot.
        while (explorer.getSelectedSpectrum() != null)
            click("Remove");
    }

    /** The showing frame or dialog with this title, or null. */
    static Window window(String title) {
        // getWindows also returns hidden windows, hence the isShowing check. Only Frames and
        // Dialogs have titles, and the first match wins.
        for (Window w : Window.getWindows()) {
            String t = (w instanceof Frame) ? ((Frame) w).getTitle()
                       : (w instanceof Dialog) ? ((Dialog) w).getTitle() : null;
            if (w.isShowing() && title.equals(t))
                return w;
        }
        return null;
    }

    static void click(String text) throws Exception {
        // doClick runs on the event thread, and the call returns only after the button's listeners
        // have finished.
        SwingUtilities.invokeAndWait(() -> button(explorer, text).doClick());
    }

    /**
     * Depth-first, in component order; returns the first JButton with exactly this text, or null.
     */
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
        // Counts items that are the very same object as the spectrum's item, so a duplicate entry
        // would give 2.
        Menu spectra = frame.getMenuBar().getMenu(1);
        int count = 0;
        for (int i = 0; i < spectra.getItemCount(); i++) {
            if (spectra.getItem(i) == spectrum.getMenuItem())
                count++;
        }
        return count;
    }

    /**
     * A matching container is returned before its own children are searched.
     */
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
            // The label test sits in the loop condition, so other menus run zero iterations.
            for (int i = 0; menu.getLabel().equals(menuLabel) && i < menu.getItemCount(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.getLabel().equals(itemLabel))
                    continue;
                SwingUtilities.invokeAndWait(() -> {
                    // setState on a CheckboxMenuItem notifies no listeners, so the ItemEvent is
                    // dispatched by hand. Plain items get an ActionEvent instead, and state is
                    // ignored for them.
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
        // Reached only when no menu with menuLabel holds itemLabel.
        fail(itemLabel);
    }

    /** Lays out the window and paints c on the event thread, so its pixel positions are set. */
    static <T extends JComponent> T paint(T c) throws Exception {
        // validate lays the frame out first, so the component has a nonzero size for the image.
        // Painting then sets the plot's pixel mapping used by getXpos and ypos.
        SwingUtilities.invokeAndWait(() -> {
            frame.validate();
            c.paint(new BufferedImage(c.getWidth(), c.getHeight(),
                                      BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        return c;
    }

    static SpectrumPlot plot() throws Exception {
        return paint(find(explorer, SpectrumPlot.class));
    }

    /**
     * Clicks the button, whose modal dialog is then answered from this thread: the combo box
     * entry at index is picked and the answer button pressed.
     */
    static void answerDialog(String buttonText, String title, int index, String answer)
        throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater is used because the modal dialog blocks doClick until it closes; waiting
        // here would deadlock the test thread.
        SwingUtilities.invokeLater(() -> {
            button(explorer, buttonText).doClick();
            done.countDown();
        });
        Window[] dialog = new Window[1];
        // Polls every 50 ms, up to 200 times (about 10 s), for the dialog to show. The lookup runs
        // on the event thread. If the dialog never appears, dialog[0] stays null and the next step
        // throws.
        for (int i = 0; (dialog[0] == null) && (i < 200); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog[0] = window(title));
        }
        // The modal dialog keeps pumping events, so this runs while the first doClick is still
        // blocked.
        SwingUtilities.invokeAndWait(() -> {
            find(dialog[0], JComboBox.class).setSelectedIndex(index);
            button(dialog[0], answer).doClick();
        });
        // The latch shows that the button's handler returned once the dialog closed.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Answers the button's dialog with OK on entry index, then with Cancel, which adds nothing. */
    static SpectrumDataset chooseThenCancel(String buttonText, String title, int index)
        throws Exception {
        answerDialog(buttonText, title, index, "OK");
        SpectrumDataset s = explorer.getSelectedSpectrum();
        // OK must add a spectrum, select it, and list it exactly once.
        assertEquals(1, menuCount(s));
        int items = frame.getMenuBar().getMenu(1).getItemCount();
        // Cancel must leave the selection and the spectra menu's item count unchanged.
        answerDialog(buttonText, title, 0, "Cancel");
        assertSame(s, explorer.getSelectedSpectrum());
        assertEquals(items, frame.getMenuBar().getMenu(1).getItemCount());
        return s;
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        // A mouse event at time 0 with no modifiers, click count 1, and not a popup trigger.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
            new MouseEvent(c, id, 0, 0, x, y, 1, false)));
    }

    static int ypos(SpectrumPlot plot, double y) {
        // Inverse of the plot's y mapping. For example, with lry 400, ymin 0 and yscale 300, y =
        // 0.5 gives pixel 250.
        return plot.getLry() - (int) ((y - plot.getYmin()) * plot.getYscale());
    }

    static Blackbody addBlackbody() throws Exception {
        // Pressing Blackbody adds a new one and selects it.
        click("Blackbody");
        return (Blackbody) explorer.getSelectedSpectrum();
    }

    @Test
    void windowShowsPlotBandsControlsAndMenus() {
        assertTrue(frame.isShowing());
        SpectrumPlot plot = find(explorer, SpectrumPlot.class);
        assertTrue(plot.isShowing());
        assertTrue(find(explorer, ColorBandList.class).isShowing());
        assertTrue(find(explorer, MeasuringTool.class).isShowing());
        for (String b : new String[] { "Blackbody", "Data file", "Drawing", "Element", "Remove" })
            assertTrue(button(explorer, b).isShowing(), b);
        assertEquals(4, frame.getMenuBar().getMenuCount());
        // The default x range is 0–1200.
        assertArrayEquals(new double[] { 0, 1200 }, new double[] { plot.getXmin(), plot.getXmax() });
    }

    static void moveAndClick(ImageMap map, Point p, int cursor) {
        // Move first, so the map sets its cursor: a hand over a region, the default elsewhere.
        // Called from inside invokeAndWait, so it already runs on the event thread.
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
        assertEquals(cursor, map.getCursor().getType());
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false));
    }

    @Test
    void buttonsAddSelectedSpectraToTheSpectraMenu() throws Exception {
        SpectrumDataset bb = addBlackbody();
        assertEquals(1, menuCount(bb));
        assertTrue(bb.getControlPanel().getPanel().isShowing());

        click("Drawing");
        SpectrumDataset drawing = explorer.getSelectedSpectrum();
        assertTrue(drawing instanceof SDEditable);
        assertEquals(1, menuCount(drawing));
        // Selecting another spectrum hides the blackbody's control panel.
        assertFalse(bb.getControlPanel().getPanel().isShowing());

        // Adding a spectrum already present reselects it without a second menu item.
        SwingUtilities.invokeAndWait(() -> explorer.addSpectrum(bb));
        assertEquals(1, menuCount(bb));
        assertSame(bb, explorer.getSelectedSpectrum());
        assertTrue(bb.getControlPanel().getPanel().isShowing());

        MenuItem item = drawing.getMenuItem();
        // Firing the drawing's menu item selects it again.
        SwingUtilities.invokeAndWait(() -> item.dispatchEvent(
            new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
        assertSame(drawing, explorer.getSelectedSpectrum());
    }

    @Test
    void dataFileDialogPlotsTheChosenEntryAndCancelAddsNothing() throws Exception {
        SpectrumDataset s = chooseThenCancel("Data file", "Select Spectrum", 1);
        assertEquals("G2V.dat", s.getLabel());
        // Plot samples run one per nm over 0–1200, so index 550 is 550 nm.
        assertTrue(find(explorer, SpectrumPlot.class).getData(s)[1][550] > 0);
    }

    @Test
    void elementDialogPlotsTheChosenElementsLinesAndCancelAddsNothing() throws Exception {
        // Combo entry 2 of the element dialog is expected to give Neon, which has a line at 585.2
        // nm and nothing at 600.
        SpectrumDataset neon = chooseThenCancel("Element", "Element", 2);
        assertEquals("Neon", neon.getLabel());
        assertTrue(neon.f(585.2) > 0);
        assertEquals(0, neon.f(600));
    }

    @Test
    void draggingTheThermometerSetsTheTemperatureAndLabel() throws Exception {
        Blackbody bb = addBlackbody();
        ThermometerPanel thermo = paint(find(explorer, ThermometerPanel.class));
        // transformY maps a temperature to the thermometer's pixel row. The press starts at 3200 K
        // and the drag ends at 12800 K. Pixel rounding allows 200 K of error.
        mouse(thermo, MouseEvent.MOUSE_PRESSED, 20, thermo.transformY(3200));
        mouse(thermo, MouseEvent.MOUSE_DRAGGED, 20, thermo.transformY(12800));
        assertEquals(12800, bb.getT(), 200);
        assertTrue(bb.getColorBand().getLabel().getText().startsWith(bb.getLabel() + ": total power"));
    }

    @Test
    void draggingOnThePlotDrawsTheEditableSpectrum() throws Exception {
        click("Drawing");
        SDEditable drawing = (SDEditable) explorer.getSelectedSpectrum();
        SpectrumPlot plot = plot();
        // Draws a flat line at y = 0.5 from 400 to 600 nm. 500 nm reads about 0.5, and 800 nm,
        // outside the stroke, stays 0.
        int y = ypos(plot, 0.5);
        mouse(plot, MouseEvent.MOUSE_PRESSED, plot.getXpos(400), y);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, plot.getXpos(500), y);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, plot.getXpos(600), y);
        mouse(plot, MouseEvent.MOUSE_RELEASED, plot.getXpos(600), y);
        assertEquals(0.5, drawing.f(500), 0.02);
        assertEquals(0, drawing.f(800));

        // Once a blackbody is selected, drags on the plot no longer edit the drawing, so 750 nm
        // stays 0.
        addBlackbody();
        plot = plot();
        y = ypos(plot, 0.5);
        mouse(plot, MouseEvent.MOUSE_PRESSED, plot.getXpos(700), y);
        mouse(plot, MouseEvent.MOUSE_RELEASED, plot.getXpos(800), y);
        assertEquals(0, drawing.f(750));
    }

    @Test
    void measuringReadsTheCursorOrTheSelectedSpectrum() throws Exception {
        Blackbody bb = addBlackbody();
        SpectrumPlot plot = plot();
        JLabel readout = find(find(explorer, MeasuringTool.class), JLabel.class);
        // The state argument is ignored for plain menu items.
        choose("Tools", "Measure cursor", false);
        mouse(plot, MouseEvent.MOUSE_ENTERED, plot.getXpos(500), ypos(plot, 0.25));
        mouse(plot, MouseEvent.MOUSE_MOVED, plot.getXpos(500), ypos(plot, 0.25));
        // The readout splits on spaces, with y in token 1 and x in token 3, as the assertions read
        // it.
        String[] read = readout.getText().split(" ");
        assertEquals(0.25, Double.parseDouble(read[1]), 0.01);
        assertEquals(500, Double.parseDouble(read[3]), 2);

        choose("Tools", "Measure selected spectrum", false);
        mouse(plot, MouseEvent.MOUSE_MOVED, plot.getXpos(500), ypos(plot, 0.25));
        // In this mode the readout gives the blackbody's own value at 500 nm, whatever the
        // pointer's height. Dataset 0 holds 4 points while measuring and none once measuring is
        // off.
        assertEquals(plot.getData(bb)[1][500], Double.parseDouble(readout.getText().split(" ")[1]), 0.01);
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
        // Press at y 0.5 and release at y 1.0, both at 300 nm. The test expects the spectrum's
        // peak to end near 2, and the y range to grow to hold it.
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
        // The frequency view spans 0–1.5e15 Hz. The last sample, index 1200, sits at 1.5e15.
        assertArrayEquals(new double[] { 0, 1.5e15 }, new double[] { plot.getXmin(), plot.getXmax() });
        assertTrue(plot.getXLabel().startsWith("Frequency(10^15 Hz)"), plot.getXLabel());
        assertEquals(1.5e15, plot.getData(bb)[0][1200], 1);
        // 500 nm converts to c/λ = 2.99792458e8 / 500e-9 ≈ 5.99584916e14 Hz.
        assertEquals(5.99584916e14, SpectrumDataset.convertX(SpectrumType.FREQUENCY, SpectrumType.WAVELENGTH, 500), 1e6);
        choose("View", "Wavelength", false);
        assertArrayEquals(new double[] { 0, 1200 }, new double[] { plot.getXmin(), plot.getXmax() });
        assertEquals(1200, plot.getData(bb)[0][1200], 1e-6);

        choose("View", "Scale to 1", false);
        // With scaling off, the raw power values push the y range above 1e13; with it on, the
        // range is exactly 0–1.
        assertTrue(plot.getYRange()[1] > 1e13);
        choose("View", "Scale to 1", true);
        assertArrayEquals(new double[] { 0, 1 }, plot.getYRange());

        choose("View", "Black and white", true);
        // In black and white every mapped colour is grey (red = green = blue), and mappers created
        // afterwards start in that mode too.
        Color grey = bb.getColorBand().getColorMapper().mapColor(500, 0.5);
        assertEquals(grey.getRed(), grey.getGreen());
        assertEquals(grey.getRed(), grey.getBlue());
        assertTrue(ColorBandList.getNewColorMapper().getBlackAndWhite());
        choose("View", "Black and white", false);
        assertFalse(bb.getColorBand().getColorMapper().getBlackAndWhite());

        SpectrumDataset lines = UnstructuredFileReader.readSpectrum("/spex/data/elements/H.dat");
        SwingUtilities.invokeAndWait(() -> explorer.addSpectrum(lines));
        // The enhanced mapping must give more green at 500 nm for weight 0.1 than the normal one.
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
        JTable table = find(window("Data table: " + bb.getLabel()), JTable.class);
        JEditorPane page = find(window("HTTP File Dialog"), JEditorPane.class);
        // The data table has one row per nm from 0 to 1200, 1201 in all. Row 600 pairs 600.0 with
        // the plot's value.
        assertEquals(1201, table.getRowCount());
        assertEquals(600.0, table.getValueAt(600, 0));
        assertEquals(find(explorer, SpectrumPlot.class).getData(bb)[1][600], table.getValueAt(600, 1));
        // The Open URL dialog's page is expected to list orion.dat.
        assertTrue(page.getText().contains("orion.dat"), page.getText());
    }

    @Test
    void removeTakesTheSelectedSpectrumAndWithNoneDoesNothing() throws Exception {
        click("Drawing");
        SpectrumDataset drawing = explorer.getSelectedSpectrum();
        Blackbody bb = addBlackbody();
        SpectrumPlot plot = find(explorer, SpectrumPlot.class);
        click("Remove");
        assertEquals(0, menuCount(bb));
        assertFalse(plot.containsSpectrum(bb));
        // Each spectrum puts two components in the band list, so after removal only the drawing's
        // two remain.
        assertEquals(2, find(explorer, ColorBandList.class).getComponentCount());
        assertNull(bb.getControlPanel().getLab());
        // Removing the selected spectrum selects the one added before it.
        assertSame(drawing, explorer.getSelectedSpectrum());

        click("Remove");
        int items = frame.getMenuBar().getMenu(1).getItemCount();
        // With nothing selected, Remove changes neither the selection nor the menu.
        click("Remove");
        assertNull(explorer.getSelectedSpectrum());
        assertEquals(items, frame.getMenuBar().getMenu(1).getItemCount());
    }

    @Test
    void everyImageMapRegionAddsAVisibleSpectrum() throws Exception {
        // Points inside the map regions of the Crab image, its zoomed view and the Hubble fork
        // image.
        Point[] crab = { new Point(235, 207), new Point(231, 200), new Point(260, 190),
                         new Point(150, 340), new Point(400, 140) };
        Point[] zoom = { new Point(228, 186), new Point(218, 173), new Point(260, 147) };
        Point[] fork = { new Point(34, 95), new Point(93, 96), new Point(150, 97),
                         new Point(213, 98), new Point(290, 39), new Point(358, 41),
                         new Point(422, 41), new Point(362, 129), new Point(424, 130) };
        JComboBox<?> astronomy = find(explorer, JComboBox.class);
        // Choosing entries 1 and then 2 in the astronomy box opens the Crab Nebula and Hubble
        // Tuning Fork windows.
        SwingUtilities.invokeAndWait(() -> astronomy.setSelectedIndex(1));
        SwingUtilities.invokeAndWait(() -> astronomy.setSelectedIndex(2));
        Window crabFrame = window("Crab Nebula");
        // The zoomed map is the one inside the Crab component, not the Crab window's first map.
        ImageMap[] maps = { find(crabFrame, ImageMap.class), find(find(crabFrame, Crab.class), ImageMap.class),
                            find(window("Hubble Tuning Fork"), ImageMap.class) };
        Point[][] points = { crab, zoom, fork };
        for (int m = 0; m < maps.length; m++) {
            ImageMap map = maps[m];
            SpectrumDataset missed = explorer.getSelectedSpectrum();
            // (2, 2) lies outside every region: the default cursor shows and the selection stays
            // the same.
            SwingUtilities.invokeAndWait(() -> moveAndClick(map, new Point(2, 2), Cursor.DEFAULT_CURSOR));
            assertSame(missed, explorer.getSelectedSpectrum());
            for (Point p : points[m]) {
                SpectrumDataset before = explorer.getSelectedSpectrum();
                SwingUtilities.invokeAndWait(() -> moveAndClick(map, p, Cursor.HAND_CURSOR));
                SpectrumDataset s = explorer.getSelectedSpectrum();
                assertNotSame(before, s, "region at " + p);
                assertEquals(1, menuCount(s));
                double max = 0;
                // Each region's spectrum is sampled every 0.5 nm over 400–700 and must be positive
                // somewhere.
                for (double w = 400; w <= 700; w += 0.5)
                    max = Math.max(max, s.f(w));
                assertTrue(max > 0, s.getLabel());
            }
        }
    }
}

/*
 * Builds the explorer's content and wires its tools and menus to one SpectrumPlot that the other
 * components share. Spectra come in through addSpectrum, which registers the spectrum with the
 * plot, adds its menu item, links its control panel to this lab and attaches the measuring tool to
 * its color band. removeSpectrum undoes each of those steps. selectSpectrum swaps the side control
 * panel and points the normalization and drawing tools at the current spectrum. AWT menu events
 * come back to actionPerformed for plain items and itemStateChanged for checkbox items, which
 * dispatch on the item's label.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The main panel: the spectrum plot above its color bands, the selected spectrum's control panel
 * beside them, and the measuring readout and the add and remove controls below.
 */
public class SpectrumExplorer extends JPanel implements ActionListener, ItemListener {
    /**
     * Declared first because the next initializers use it, and fields initialize in textual order.
     */
    private ColorBandList colorBandList = new ColorBandList();
    private SpectrumPlot spectrumPlot = new SpectrumPlot(colorBandList);
    private MeasuringTool measuringTool = new MeasuringTool(this, spectrumPlot);
    private NormalizationTool normalizationTool = new NormalizationTool(spectrumPlot);
    /**
     * Starts with no spectrum; selectSpectrum sets one and attaches the tool to the plot only for
     * editable spectra.
     */
    private DrawingTool drawingTool = new DrawingTool(spectrumPlot, null);
    private JPanel controlPanel = new JPanel(new BorderLayout());
    /**
     * An AWT MenuBar, so main installs it with JFrame.setMenuBar; any other host frame must do the
     * same to show the menus.
     */
    private MenuBar menuBar = new MenuBar();
    /**
     * Holds "Data table", a separator, then one item for each spectrum that addSpectrum plots.
     */
    private Menu spectraMenu = new Menu("Spectra");
    /**
     * Null when nothing is selected.
     */
    private SpectrumDataset selectedSpectrum = null;
    /**
     * Both frames are created on first show and reused afterwards.
     */
    private JFrame crabFrame = null;
    private JFrame tuningForkFrame = null;

    public SpectrumExplorer() {
        setLayout(new BorderLayout());
        JPanel plotPanel = new JPanel(new BorderLayout());
        plotPanel.add("Center", spectrumPlot);
        plotPanel.add("South", colorBandList);
        add("Center", plotPanel);
        add("East", controlPanel);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add("North", measuringTool);
        southPanel.add("South", new SpexControlPanel(this));
        add("South", southPanel);

        // These defaults match the menus: "Scale to 1" starts checked, and 0 to 1200 is the range
        // the Wavelength item restores.
        spectrumPlot.setResolution(1200);
        spectrumPlot.setScaleDatasets(true);
        spectrumPlot.setRange(0, 1200);
        // Measuring and normalization stay attached for the plot's lifetime; only the drawing tool
        // is added and removed per selection.
        spectrumPlot.addMouseListener(measuringTool);
        spectrumPlot.addMouseMotionListener(measuringTool);
        spectrumPlot.addMouseListener(normalizationTool);
        spectrumPlot.addMouseMotionListener(normalizationTool);
        spectrumPlot.addEditListener(drawingTool);

        Menu file = new Menu("File");
        addItem(file, new MenuItem("Open URL"));
        addItem(file, new MenuItem("Exit"));
        menuBar.add(file);
        addItem(spectraMenu, new MenuItem("Data table"));
        spectraMenu.addSeparator();
        menuBar.add(spectraMenu);
        Menu view = new Menu("View");
        addItem(view, new MenuItem("Wavelength"));
        addItem(view, new MenuItem("Frequency"));
        addItem(view, new CheckboxMenuItem("Scale to 1", true));
        addItem(view, new CheckboxMenuItem("Black and white"));
        addItem(view, new CheckboxMenuItem("Enhance line spectra"));
        menuBar.add(view);
        Menu tools = new Menu("Tools");
        addItem(tools, new CheckboxMenuItem("Zoom"));
        addItem(tools, new CheckboxMenuItem("Normalize"));
        addItem(tools, new MenuItem("Measure off"));
        addItem(tools, new MenuItem("Measure cursor"));
        addItem(tools, new MenuItem("Measure selected spectrum"));
        menuBar.add(tools);
    }

    private void addItem(Menu menu, MenuItem item) {
        // A CheckboxMenuItem fires ItemEvents rather than ActionEvents, so it goes to
        // itemStateChanged; plain items go to actionPerformed.
        if (item instanceof CheckboxMenuItem)
            ((CheckboxMenuItem) item).addItemListener(this);
        else
            item.addActionListener(this);
        menu.add(item);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Spectrum Explorer");
        SpectrumExplorer explorer = new SpectrumExplorer();
        frame.setMenuBar(explorer.menuBar);
        frame.getContentPane().add(explorer);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    public SpectrumDataset getSelectedSpectrum() {
        return selectedSpectrum;
    }

    /**
     * A spectrum already plotted is only selected again.
     */
    public void addSpectrum(SpectrumDataset spectrum) {
        // The guard keeps a second add from registering listeners and menu items twice.
        if (!spectrumPlot.containsSpectrum(spectrum)) {
            spectrumPlot.addSpectrum(spectrum);
            if (spectrum.getControlPanel() != null)
                spectrum.getControlPanel().setLab(this);
            // actionPerformed matches the event source against each plotted spectrum's item before
            // reading any command.
            spectrum.getMenuItem().addActionListener(this);
            spectraMenu.add(spectrum.getMenuItem());
            spectrum.getColorBand().addMouseListener(measuringTool);
            spectrum.getColorBand().addMouseMotionListener(measuringTool);
        }
        selectSpectrum(spectrum);
    }

    public void addSpectrum(SpectrumDataset spectrum, boolean showCrab, boolean showHubble) {
        addSpectrum(spectrum);
        if (showCrab)
            showCrab();
        if (showHubble)
            showTuningFork();
    }

    public void removeSpectrum(SpectrumDataset spectrum) {
        // A spectrum not plotted is ignored, so nothing is removed that was never registered.
        if (!spectrumPlot.containsSpectrum(spectrum))
            return;
        spectrumPlot.removeSpectrum(spectrum);
        // Clearing the lab stops the control panel from asking to recompute a spectrum the plot no
        // longer holds.
        if (spectrum.getControlPanel() != null)
            spectrum.getControlPanel().setLab(null);
        spectrum.getMenuItem().removeActionListener(this);
        spectraMenu.remove(spectrum.getMenuItem());
        spectrum.getColorBand().removeMouseListener(measuringTool);
        spectrum.getColorBand().removeMouseMotionListener(measuringTool);
        if (spectrum == selectedSpectrum)
            selectSpectrum(spectrumPlot.getSpectrumAt(spectrumPlot.getNumSpectra() - 1));
        // Layout must be redone because the plot's bands and possibly the side panel changed.
        revalidate();
        repaint();
    }

    /**
     * Recomputes a plotted spectrum whose parameters changed.
     */
    public void updateSpectrum(SpectrumDataset spectrum) {
        spectrumPlot.updateSpectrum(spectrum);
    }

    private void selectSpectrum(SpectrumDataset spectrum) {
        selectedSpectrum = spectrum;
        controlPanel.removeAll();
        // Either the control panel or its JPanel may be null; then the side area stays empty.
        if ((spectrum != null) && (spectrum.getControlPanel() != null)
            && (spectrum.getControlPanel().getPanel() != null))
            controlPanel.add("Center", spectrum.getControlPanel().getPanel());
        normalizationTool.setSpectrum(spectrum);
        drawingTool.setSpectrum(spectrum);
        // Removing first on every selection keeps repeated selections from stacking duplicate
        // registrations; the tool is added back only for SDEditable spectra.
        spectrumPlot.removeMouseListener(drawingTool);
        spectrumPlot.removeMouseMotionListener(drawingTool);
        if (spectrum instanceof SDEditable) {
            spectrumPlot.setEditable(spectrum);
            spectrumPlot.addMouseListener(drawingTool);
            spectrumPlot.addMouseMotionListener(drawingTool);
        } else {
            spectrumPlot.setEditable(null);
        }
        revalidate();
        repaint();
    }

    public void showCrab() {
        if (crabFrame == null) {
            crabFrame = new JFrame("Crab Nebula");
            crabFrame.getContentPane().setLayout(new FlowLayout());
            crabFrame.getContentPane().add(ImageMap.getCrabImageMap(this));
            crabFrame.getContentPane().add(new Crab(this));
            crabFrame.pack();
        }
        crabFrame.setVisible(true);
    }

    public void showTuningFork() {
        if (tuningForkFrame == null) {
            tuningForkFrame = new JFrame("Hubble Tuning Fork");
            tuningForkFrame.getContentPane().add(ImageMap.getTuningFork(this));
            tuningForkFrame.pack();
        }
        tuningForkFrame.setVisible(true);
    }

    private void setView(SpectrumType type, String label, String units, double xmax) {
        spectrumPlot.setSpectrumType(type);
        spectrumPlot.setXLabel(label);
        spectrumPlot.setXUnits(units);
        spectrumPlot.setRangeAndRecompute(0, xmax);
    }

    public void actionPerformed(ActionEvent e) {
        // Items are matched by identity before the command string, so a spectrum's item is never
        // taken as a command, whatever its label.
        for (int i = 0; i < spectrumPlot.getNumSpectra(); i++) {
            if (spectrumPlot.getSpectrumAt(i).getMenuItem() == e.getSource()) {
                selectSpectrum(spectrumPlot.getSpectrumAt(i));
                return;
            }
        }
        String command = e.getActionCommand();
        if (command.equals("Open URL")) {
            // Opens the URL dialog on the bundled data index; the dialog object is not kept here.
            new HttpFileDialog(SpectrumExplorer.class.getResource("/spex/data/index.dat"));
        } else if (command.equals("Exit")) {
            System.exit(0);
        } else if (command.equals("Data table") && (selectedSpectrum != null)) {
            JFrame frame = new JFrame("Data table: " + selectedSpectrum.getLabel());
            frame.getContentPane().add(
                new JScrollPane(new JTable(spectrumPlot.getTableModel(selectedSpectrum))));
            frame.pack();
            frame.setVisible(true);
        } else if (command.equals("Wavelength")) {
            setView(SpectrumType.WAVELENGTH, "Wavelength", "nm", 1200);
        } else if (command.equals("Frequency")) {
            // 1.5e15 Hz is c/ν = 2.0e-5 cm, so the frequency view reaches wavelengths down to 200
            // nm.
            setView(SpectrumType.FREQUENCY, "Frequency", "Hz", 1.5e15);
        } else if (command.equals("Measure off")) {
            measuringTool.setModeOff();
        } else if (command.equals("Measure cursor")) {
            measuringTool.setModeCursor();
        } else if (command.equals("Measure selected spectrum")) {
            measuringTool.setModeSelectedSpectrum();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        CheckboxMenuItem item = (CheckboxMenuItem) e.getSource();
        String label = item.getLabel();
        if (label.equals("Scale to 1")) {
            spectrumPlot.setScaleDatasets(item.getState());
            // Scaling changes the computed data, so every spectrum is recomputed; the other
            // checkboxes rely on the repaint below.
            spectrumPlot.recomputeAllSpectra();
        } else if (label.equals("Black and white")) {
            spectrumPlot.setBlackAndWhite(item.getState());
        } else if (label.equals("Enhance line spectra")) {
            spectrumPlot.setEnhanceLineSpectra(item.getState());
        } else if (label.equals("Zoom")) {
            spectrumPlot.toggleZoom();
        } else if (label.equals("Normalize")) {
            normalizationTool.toggleOn();
        }
        // The bands are repainted after every checkbox change so the new setting shows at once.
        colorBandList.repaint();
    }
}

package edu.bu.lite.spex;

import java.awt.Menu;

import javax.swing.JPanel;

/**
 * non-control class
 * collects display window and menu components
 */
public class SpectrumControlPanel {

    /**
     * Both getters return null here, so callers must handle a missing menu and panel.
     */
    public Menu getMenu() { return null; }

    public JPanel getPanel() { return null; }

    SpectrumExplorer lab = null;
    public SpectrumExplorer getLab() { return lab; }
    public void setLab(SpectrumExplorer lab) { this.lab = lab; }

}

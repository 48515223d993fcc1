/*
 * Swing panel bordered with the title "Crab Nebula", whose center is filled by the zoom-region
 * image map obtained for the given explorer.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class Crab extends JPanel {
	ImageMap imageMap = null;
	JLabel topLabel = null;
	JTextArea topText = null;
	
	public Crab(SpectrumExplorer explorer) {
		setLayout(new BorderLayout());
		imageMap = ImageMap.getZoomRegion(explorer);
		setBorder(new TitledBorder("Crab Nebula"));
		add("Center", imageMap);
	}
}

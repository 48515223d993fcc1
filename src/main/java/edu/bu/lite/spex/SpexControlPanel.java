/*
 * Builds the row of controls under the spectrum explorer and turns each button or menu choice into
 * a call on the SpectrumExplorer given to the constructor. The Add buttons create a blackbody, a
 * spectrum from a bundled data file, a hand-drawn editable spectrum or an element spectrum, and
 * hand it to addSpectrum. The astronomy menu opens the explorer's preset views, and Remove deletes
 * whichever spectrum the explorer reports as selected. A loader that fails leaves its result null,
 * and nothing is added then.
 */
package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Basic graphical user interface for the SPEX.
 * 
 * This class describes the buttons and pulldown menus for editing the contents
 * of the spectrum explorer panel.
 * 
 * 
 */
public class SpexControlPanel extends JPanel {
	/**
	 * Explorer that every action reads from and adds to; set once in the constructor.
	 */
	private SpectrumExplorer lab = null;

	private JComboBox bbList = null;

	private JComboBox astronomyList = null;

	JPanel buttonPanel = null;

	public SpexControlPanel(final SpectrumExplorer l) {

		lab = l;
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		// Buttons that call each of the methods
		buttonPanel.add(new JLabel("Add: "));

		JButton blackbody = new JButton("Blackbody");
		blackbody.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Blackbody bb = new Blackbody();
				bb.setSpectrumType(SpectrumType.WAVELENGTH);
				lab.addSpectrum(bb);
			}
		});
		buttonPanel.add(blackbody);

		JButton fromFile = new JButton("Data file");
		fromFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addFromFile();
			}
		});

		buttonPanel.add(fromFile);

		JButton arbitrary = new JButton("Drawing");
		arbitrary.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addEditableSpectrum();
			}
		});
		buttonPanel.add(arbitrary);

		JButton element = new JButton("Element");
		element.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addElement();
			}
		});
		buttonPanel.add(element);

		// Index 0 is a prompt entry with no action, so the real choices start at 1.
		String[] items = { "Astronomy ...", "Crab Nebula", "Hubble Tuning Fork" };

		astronomyList = new JComboBox<String>(items);
		astronomyList.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int idx = astronomyList.getSelectedIndex();
				switch (idx) {
				case 1:
					lab.showCrab();
					// Resetting to the prompt lets the same view be chosen again; the event this
					// reset fires has index 0 and matches no case.
					astronomyList.setSelectedIndex(0);
					break;
				case 2:
					lab.showTuningFork();
					astronomyList.setSelectedIndex(0);
					break;
				}
			}
		});
		buttonPanel.add(astronomyList);

		buttonPanel.add(new JLabel(" | "));

		JButton deleteButton = new JButton("Remove");
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeSelectedSpectrum();
			}
		});
		buttonPanel.add(deleteButton);

		setLayout(new BorderLayout());
		add("South", buttonPanel);

		// The matte border draws a one-pixel black line only along the panel's top edge, above the
		// button row placed at the bottom.
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));

	}

	public void addSpectrum() {
	}

	/**
	 * Does the same as the Blackbody button: a blackbody with wavelength as its spectrum type.
	 */
	public void addBlackbody() {
		Blackbody bb = new Blackbody();
		bb.setSpectrumType(SpectrumType.WAVELENGTH);
		lab.addSpectrum(bb);
	}

	public void addFromFile() {
		SpectrumDataset ds1 = null;
		try {
			// Each push is matched by pop on success and by pop(e) on failure, so the debug
			// nesting stays balanced either way.
			DebugOutput.push("addFromFile");
			SDFileReader fr = new SDFileReader();
			// In-Jar file:
			ds1 = fr.readFromUrl("/spex/data", "orion.dat");
			DebugOutput.pop();
		} catch (Exception e) {
			DebugOutput.pop(e);
			e.printStackTrace();
		}
		if (ds1 != null) {
			lab.addSpectrum(ds1);
		}
	}

	public void addElement() {
		SpectrumDataset ds1 = null;
		try {
			ElementFileReader er = new ElementFileReader();
			// The reader is given the explorer itself; any exception is reported and leaves ds1
			// null, so nothing is added.
			ds1 = er.readElement(lab);
		} catch (Exception e) {
			DebugOutput.printError(e);
		}
		if (ds1 != null) {
			lab.addSpectrum(ds1);
		}
	}

	public void addEditableSpectrum() {
		SDEditable spectrum = new SDEditable();
		spectrum.setLabel("Editable");
		lab.addSpectrum(spectrum);
	}

	public void selectSpectrum() {
	}

	/**
	 * Remove the selected spectrum from the SpectrumExplorer.
	 */
	public void removeSelectedSpectrum() {
		// Null when nothing is selected, in which case nothing is removed.
		SpectrumDataset s = lab.getSelectedSpectrum();
		if (s != null) {
			lab.removeSpectrum(s);
		}
	}

	public void saveSpectrum() {

	}

}

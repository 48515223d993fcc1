package edu.bu.lite.spex;

import edu.bu.lite.periodictable.Element;
import edu.bu.lite.periodictable.ElementDataView;
import edu.bu.lite.spex.test.DebugOutput;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Lets the user choose an element that has line data and reads its emission lines as a spectrum.
 */
public class ElementFileReader {

	/**
	 * Shows the elements listed (by atomic number) in /spex/data/elements/index.dat with the data
	 * of the chosen one.
	 * 
	 * @return the lines of the chosen element, labelled with its name, or null on Cancel
	 */
	public SpectrumDataset readElement(SpectrumExplorer lab) {
		Vector<Element> elements = new Vector<Element>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					ElementFileReader.class.getResourceAsStream("/spex/data/elements/index.dat")));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (!line.equals("") && !line.startsWith("#"))
					elements.addElement(new Element(Integer.parseInt(line)));
			}
			in.close();
		} catch (Exception e) {
			DebugOutput.printError(e);
		}
		if (elements.isEmpty())
			return null;

		final JComboBox<Element> combo = new JComboBox<Element>(elements);
		final ElementDataView view = new ElementDataView(elements.firstElement());
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(combo, BorderLayout.NORTH);
		panel.add(view, BorderLayout.CENTER);
		combo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				view.setElement((Element) combo.getSelectedItem());
				SwingUtilities.getWindowAncestor(panel).pack();
			}
		});

		if (JOptionPane.showConfirmDialog(lab, panel, "Element", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		Element element = (Element) combo.getSelectedItem();
		SpectrumDataset ds = UnstructuredFileReader.readSpectrum("/spex/data/elements/" + element.getSymbol() + ".dat");
		if (ds != null)
			ds.setLabel(element.getName());
		return ds;
	}
}

/*
 * Shows one chemical element's properties in an AWT panel: a top strip with the atomic number,
 * symbol and name, and below it a two-column grid. In the grid, each property gets a thin
 * separator row and then a data row that pairs the text PeriodicTable returns for index 0 with the
 * element's own value. setitallup builds all of this from the element field. setElement swaps the
 * element, clears the panel and calls setitallup again, so components are never updated in place.
 * A null element is accepted and gives the same grid with blank value cells.
 */
package edu.bu.lite.periodictable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

public class ElementDataView extends Panel {

	/**
	 * Read when the components are built; setElement rebuilds them for a new element.
	 */
	Element element;

	/**
	 * Builds the whole display before returning, so the panel is ready to add to a container; e
	 * may be null, which leaves the top strip uncoloured and every value cell blank.
	 */
	public ElementDataView(Element e) {
		element = e;
		// Must run after element is assigned, because setitallup reads the field for every cell it
		// creates.
		setitallup();
	}

	/**
	 * Rebuilds the panel to show the new element.
	 */
	public void setElement(Element e) {
		element = e;
		// setitallup only adds children, so without removeAll the previous strip and grid would
		// stay in the container next to the new ones.
		removeAll();
		setitallup();
		// The panel may already be on screen, so the freshly added children need a new layout pass
		// before they get a size and position.
		validate();
		repaint();
	}
	
	/**
	 * Creates every child component and both layouts; the panel must already be empty, as it is in
	 * the constructor and after setElement's removeAll. All grid cells share one
	 * GridBagConstraints whose gridx, gridy and gridwidth are changed before each setConstraints
	 * call. GridBagLayout stores its own copy per component, so reusing gbc does not move cells
	 * already placed.
	 */
	protected void setitallup() {
		Panel topPanel = new Panel();
		topPanel.setForeground(Color.black);
		// The table colour is applied only when there is an element; with null, topPanel keeps its
		// default background.
		if (element != null) topPanel.setBackground((element.getTableColor()));
		topPanel.setLayout(new FlowLayout());
		// The three parts are separated by five spaces, so atomic number 8, symbol O and name
		// Oxygen would read "8     O     Oxygen". The leading empty string makes the + chain build
		// a string whatever type getAtomicNumber returns.
		TextField tf = new TextField(element != null ? ""+element.getAtomicNumber()+"     "+element.getSymbol()+"     "+element.getName() : " ");
		tf.setEditable(false);
		topPanel.add(tf);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc= new GridBagConstraints();
		gbc.gridwidth= 1;
		gbc.gridheight= 1;
		// WEST anchoring and BOTH filling hold for every cell in the grid, so text fields fill
		// their cells and separators stretch to the full row width.
		gbc.anchor= GridBagConstraints.WEST;
		gbc.fill= GridBagConstraints.BOTH;

		Panel listPanel = new Panel();
		listPanel.setLayout(gbl);
		// rownum counts grid rows, and each property uses two: one for its separator and one for
		// its data. After the 15 properties, rownum ends at 30. colnum alternates between 0 and 1,
		// so the PeriodicTable text lands in column 0 and the element's value in column 1.
		int  rownum = 0;
		int colnum = 0;
		Component comp = null;

		// atomic mass
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		// The separator added just before spans both columns with gridwidth 2, and gridwidth is
		// set back to 1 before this cell; left at 2, this cell would cover both columns. Its text
		// comes from PeriodicTable.getAtomicMass(0) and does not depend on the element. After
		// placing it, colnum moves from 0 to 1.
		comp = new TextField(PeriodicTable.getAtomicMass(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		// When element is null, a single-space field takes the value's place, so the row keeps its
		// height and the grid keeps its two-column shape.
		if (element != null) {
			comp = new TextField(element.getAtomicMass()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		// Resetting colnum to 0 here makes the next property's data row start in column 0 again;
		// the separator sets gridx 0 on its own, but the data cells rely on colnum.
		if (colnum==0) colnum = 1; else colnum = 0;


		// melting point
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		// Every later property repeats the same five steps: separator, gridwidth reset, column-0
		// text from PeriodicTable, column-1 value or blank, then the row and column bookkeeping.
		comp = new TextField(PeriodicTable.getMeltingPoint(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getMeltingPoint()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;

		// boiling point
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getBoilingPoint(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getBoilingPoint()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// density
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getDensity(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getDensity()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// element color
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		// The colour entry shows getColorString as text, while the top strip's background comes
		// from getTableColor.
		comp = new TextField(PeriodicTable.getColorString(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getColorString()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// groundstate configuration
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getGroundStateConfiguration(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getGroundStateConfiguration()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		// Here the field is added before its background and constraints are set; the order has no
		// visible effect, because GridBagLayout reads the stored constraints only when the panel
		// is laid out later.
		listPanel.add(comp); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); };  gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// ionization energy
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getIonizationEnergy(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getIonizationEnergy()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// electron affinity
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getElectronAffinity(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getElectronAffinity()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// electronegativity
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getElectronegativity(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getElectronegativity()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// ionic radius
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getIonicRadius(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getIonicRadius()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		// As in the ground-state row, add comes first here; the cell still ends up at row rownum,
		// column colnum once layout runs.
		listPanel.add(comp); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); };  gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// atomic radius
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getAtomicRadius(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getAtomicRadius()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// enthalpy of fusion
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getEnthalpyOfFusion(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getEnthalpyOfFusion()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// enthalpy of vaporization
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getEnthalpyOfVaporization(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getEnthalpyOfVaporization()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// bond enthalpy
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		comp = new TextField(PeriodicTable.getBondEnthalpy(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getBondEnthalpy()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// standard reduction potential
		comp = new sep(); comp.setBackground(ColorUtil.slategrey); gbc.gridwidth=2; gbc.gridx = 0; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); listPanel.add(comp); gbc.gridwidth=1; rownum++;
		// Last property: after its data row, rownum is 30 and colnum is back at 0, so neither
		// counter is used again.
		comp = new TextField(PeriodicTable.getStandardReductionPotential(0)); ((TextField)comp).setEditable(false); { if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); if (colnum==0) colnum = 1; else colnum = 0;
		if (element != null) {
			comp = new TextField(element.getStandardReductionPotential()); ((TextField)comp).setEditable(false); }
		else {
			comp = new TextField(" "); ((TextField)comp).setEditable(false); }
		{ if ((rownum%2) == 0) comp.setBackground(ColorUtil.background); else comp.setBackground(ColorUtil.background); }; listPanel.add(comp); gbc.gridx = colnum; gbc.gridy=rownum; gbl.setConstraints(comp, gbc); rownum++;
		if (colnum==0) colnum = 1; else colnum = 0;


		// The layout is set on every build. The strip goes North and the grid South, and Center
		// holds nothing, so any extra height the container gives appears as a gap between the two.
		setLayout(new BorderLayout());
		add("North", topPanel);
		add("South", listPanel);
	}

/**
 * A thin panel drawn as a horizontal line across its middle, placed between property rows; fill
 * BOTH in the grid stretches it across both columns.
 */
static class sep extends Panel {
	/**
	 * The line's y is half the current height by integer division: 0 for the 1-pixel preferred
	 * height, or 5 if the layout gives 11 pixels. setitallup never sets this panel's foreground,
	 * so the colour comes from what getForeground returns for it within its container.
	 */
	public void paint(Graphics gc) {
		int y =getSize().height/2;
		gc.setColor(getForeground());
		gc.drawLine(0, y, getSize().width, y);
	}

	/**
	 * A preferred height of 1 keeps each separator row one pixel tall unless the grid hands out
	 * extra space; the width of 10 is only a minimum, since fill BOTH widens the panel to the row.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(10,1);
	}

}

	}

/*
 * Checks element lookups (name, symbol, mass, table colour, metal test), CPK colours, the distinct
 * positive and negative colour pairs in ColorUtil, and ElementDataView. The view is checked only
 * through the text of its TextFields, which texts collects by walking the component tree. The view
 * test runs in three steps: oxygen first, then setElement(gold) on the same view, then a view
 * built with null.
 */
package edu.bu.lite.periodictable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PeriodicTableTest {

    /**
     * Collects TextField texts depth-first, in component order, into out and returns the same
     * Vector, so a caller can pass a fresh one and use the result directly. A TextField's own
     * children are not searched.
     */
    static Vector<String> texts(Container c, Vector<String> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof TextField)
                out.addElement(((TextField) child).getText());
            else if (child instanceof Container)
                texts((Container) child, out);
        }
        return out;
    }

    @Test
    void elementLookUps() {
        Element oxygen = new Element(8);
        assertEquals("Oxygen", oxygen.getName());
        assertEquals("O", oxygen.getSymbol());
        // The mass is a String, so only its leading digits are compared.
        assertTrue(oxygen.getAtomicMass().startsWith("15.99"));
        assertEquals(ColorUtil.mainColor, oxygen.getTableColor());
        assertEquals(ColorUtil.alkaliColor, new Element(11).getTableColor());
        assertTrue(PeriodicTable.isMetal(82));
        assertFalse(PeriodicTable.isMetal(14));
    }

    @Test
    void cpkColours() {
        assertEquals(Color.red, Element.getCPKColor(8));
        assertEquals(Color.darkGray, Element.getCPKColor(79));
        assertEquals(Color.pink, Element.getCPKColor(54));
    }

    @Test
    void positiveAndNegativeColoursDiffer() {
        assertNotEquals(ColorUtil.posPhase, ColorUtil.negPhase);
        assertNotEquals(ColorUtil.posGlue, ColorUtil.negGlue);
        assertNotEquals(ColorUtil.posOverlap, ColorUtil.negOverlap);
    }

    @Test
    void dataViewShowsFusionAndVaporizationAndFollowsSetElement() {
        Element oxygen = new Element(8);
        Element gold = new Element(79);
        ElementDataView view = new ElementDataView(oxygen);
        Vector<String> shown = texts(view, new Vector<String>());
        // Besides oxygen's values, the view must show entry 0 of the fusion and vaporization
        // tables.
        assertTrue(shown.contains(PeriodicTable.getEnthalpyOfFusion(0)));
        assertTrue(shown.contains(PeriodicTable.getEnthalpyOfVaporization(0)));
        assertTrue(shown.contains(oxygen.getEnthalpyOfFusion()));
        assertTrue(shown.contains(oxygen.getEnthalpyOfVaporization()));

        // The same view is reused, so this checks that setElement replaces the shown values rather
        // than adding a second set.
        view.setElement(gold);
        shown = texts(view, new Vector<String>());
        assertTrue(shown.contains("79     Au     Gold"));
        assertTrue(shown.contains(gold.getEnthalpyOfFusion()));
        assertTrue(shown.contains(gold.getEnthalpyOfVaporization()));
        // Oxygen's fusion text must be gone after the switch.
        assertFalse(shown.contains(oxygen.getEnthalpyOfFusion()));

        // Even with a null element, the view still shows entry 0 of the atomic mass table.
        shown = texts(new ElementDataView(null), new Vector<String>());
        assertTrue(shown.contains(PeriodicTable.getAtomicMass(0)));
    }
}

/*
 * Represents a chemical element by its atomic number alone; every property getter passes that
 * number to a static lookup in PeriodicTable, so no element data is stored here. A static method
 * assigns per-element display colors with a metal or non-metal fallback, and serialization carries
 * only the number.
 */
package edu.bu.lite.periodictable;

import java.awt.Color;
import java.io.Serializable;

public class Element implements Serializable
{
  /**
   * Public and unchecked, so it may hold any int, and the lookups receive whatever value it holds.
   */
  public int atomicNumber;

  public int getAtomicNumber(){return atomicNumber;}
  public String getName(){return PeriodicTable.getAtomicName(atomicNumber);}
  public String getSymbol(){return PeriodicTable.getAtomicSymbol(atomicNumber);}
  public String getAtomicMass(){return PeriodicTable.getAtomicMass(atomicNumber);}
  public String getMeltingPoint(){return PeriodicTable.getMeltingPoint(atomicNumber);}
  public String getBoilingPoint(){return PeriodicTable.getBoilingPoint(atomicNumber);}
  public String getDensity(){return PeriodicTable.getDensity(atomicNumber);}
  public String getColorString(){return PeriodicTable.getColorString(atomicNumber);}
  public String getGroundStateConfiguration(){return PeriodicTable.getGroundStateConfiguration(atomicNumber);}
  public String getIonizationEnergy(){return PeriodicTable.getIonizationEnergy(atomicNumber);}
  public String getElectronAffinity(){return PeriodicTable.getElectronAffinity(atomicNumber);}
  public String getElectronegativity(){return PeriodicTable.getElectronegativity(atomicNumber);}
  public String getIonicRadius(){return PeriodicTable.getIonicRadius(atomicNumber);}
  public String getAtomicRadius(){return PeriodicTable.getAtomicRadius(atomicNumber);}
  public String getEnthalpyOfFusion(){return PeriodicTable.getEnthalpyOfFusion(atomicNumber);}
  public String getEnthalpyOfVaporization(){return PeriodicTable.getEnthalpyOfVaporization(atomicNumber);}	
  public String getBondEnthalpy(){return PeriodicTable.getBondEnthalpy(atomicNumber);}
  public String getStandardReductionPotential(){return PeriodicTable.getStandardReductionPotential(atomicNumber);}
  public Color getTableColor(){return PeriodicTable.getTableColor(getAtomicNumber());}
  
  /**
   * Takes a number rather than an instance, so callers can color atoms without creating an
   * Element; twelve numbers map to fixed colors, for example 8 gives red.
   */
  public static Color getCPKColor(int atomicNum)
  {
    switch(atomicNum)
    {
      case 1: return Color.white;
      case 6: return Color.lightGray;
      case 7: return new Color(130,130,210);
      case 8: return Color.red;
      case 11: return Color.blue;
      // Same RGB as case 35 below, so these two elements share one color.
      case 12: return new Color(102,51,0);
      case 15: return Color.orange;
      case 16: return Color.yellow;
      case 17: return Color.green;
      case 20: return Color.darkGray;
      case 26: return new Color(51,0,102);
      case 35: return new Color(102,51,0);
      default: 
      {
        // Any other number defers to PeriodicTable.isMetal: dark gray for a metal, pink otherwise.
        if(PeriodicTable.isMetal(atomicNum))
            return Color.darkGray;
        else
          return Color.pink;
      }
    }
  }
  
  /**
   * Leaves atomicNumber at 0, and the lookups receive 0 until the field is set.
   */
  public Element(){}

  public Element(int anInt)
  {
    atomicNumber=anInt;
  }


  /**
   * Equivalent to the int constructor, with no validation or caching.
   */
  public static Element createInstance(int anInt)
  {
    return new Element(anInt);
  }

  /**
   * String conversion yields the name looked up for the current number.
   */
  public String toString()
  {
    return getName();
  }
  
}

/*
 * Serves element properties as strings from a tab-separated resource that the first call of get
 * loads. Every getter, group() and through it the color and metal tests, go through get. The
 * parsed rows sit in one static Vector shared by all callers, and the synchronized get keeps the
 * load to a single thread. group() looks up the element's group name in the groups array, and that
 * index picks the table color and decides isMetal.
 */
package edu.bu.lite.periodictable;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Element properties as text, read once from /periodictable/elements.dat: row n holds the element
 * with atomic number n, row 0 the labels with their units.
 */
public class PeriodicTable
{
  /**
   * The groups named in the data file; the first six are the metals.
   */
  static final ColorKey[] groups = {
    new ColorKey("alkali", ColorUtil.alkaliColor),
    new ColorKey("alkaline", ColorUtil.alkalineColor),
    new ColorKey("transition", ColorUtil.transitionColor),
    new ColorKey("lanthanide", ColorUtil.lanthanideColor),
    new ColorKey("actinide", ColorUtil.actinideColor),
    new ColorKey("post-transition", ColorUtil.mainColor),
    new ColorKey("halogen", ColorUtil.halogenColor),
    new ColorKey("noble", ColorUtil.nobleColor),
    new ColorKey("metalloid", ColorUtil.metalloidColor),
    new ColorKey("main", ColorUtil.mainColor)};

  /**
   * Each non-"#" line of the file becomes one String array split on tabs; null until the first
   * get.
   */
  static Vector rows;

  static synchronized String get(int n, int column)
  {
    // The file is read only on the first call; after a failed read rows is an empty non-null
    // Vector, so it is not read again and every lookup returns "-".
    if(rows==null)
    {
      rows=new Vector();
      try
      {
        // Decoding as UTF-8 rather than the platform default keeps non-ASCII characters in the
        // file the same on every system.
        BufferedReader in=new BufferedReader(new InputStreamReader(
          PeriodicTable.class.getResourceAsStream("/periodictable/elements.dat"),"UTF-8"));
        String line;
        // Only lines starting with "#" are skipped and take no index; every other line, blank ones
        // too, takes the next index.
        while((line=in.readLine())!=null)
          if(!line.startsWith("#"))
            rows.addElement(line.split("\t"));
        in.close();
      }
      catch(Exception e)
      {
        // Errors while reading, including a missing resource where getResourceAsStream gives null,
        // are only reported; rows added before the failure stay.
        DebugOutput.printError(e);
      }
    }
    // An atomic number outside the loaded rows, e.g. -1, gives "-" rather than an exception.
    if(n<0 || n>=rows.size())
      return "-";
    return ((String[])rows.elementAt(n))[column];
  }

  public static String getAtomicName(int n){return get(n,1);}
  public static String getAtomicSymbol(int n){return get(n,2);}
  public static String getAtomicMass(int n){return get(n,3);}
  public static String getMeltingPoint(int n){return get(n,5);}
  public static String getBoilingPoint(int n){return get(n,6);}
  public static String getDensity(int n){return get(n,7);}
  public static String getColorString(int n){return get(n,8);}
  public static String getGroundStateConfiguration(int n){return get(n,9);}
  public static String getIonizationEnergy(int n){return get(n,10);}
  public static String getElectronAffinity(int n){return get(n,11);}
  public static String getElectronegativity(int n){return get(n,12);}
  public static String getIonicRadius(int n){return get(n,13);}
  public static String getAtomicRadius(int n){return get(n,14);}
  public static String getEnthalpyOfFusion(int n){return get(n,15);}
  public static String getEnthalpyOfVaporization(int n){return get(n,16);}
  public static String getBondEnthalpy(int n){return get(n,17);}
  public static String getStandardReductionPotential(int n){return get(n,18);}

  /**
   * Index into groups of the element's group, or -1 (e.g. for index 0).
   */
  static int group(int n)
  {
    // Column 4 holds the group name; equals is exact and case-sensitive, so the file's spelling
    // must match the ColorKey names.
    String name=get(n,4);
    for(int i=0;i<groups.length;i++)
      if(groups[i].getName().equals(name))
        return i;
    return -1;
  }

  public static Color getTableColor(int n)
  {
    int g=group(n);
    // Elements with no known group are drawn in the background color.
    return g<0 ? ColorUtil.background : groups[g].getColor();
  }

  public static boolean isMetal(int n)
  {
    int g=group(n);
    // Indices 0 to 5 are metals, so "transition" (2) and "post-transition" (5) count as metals
    // while "halogen" (6) does not.
    return g>=0 && g<6;
  }
}

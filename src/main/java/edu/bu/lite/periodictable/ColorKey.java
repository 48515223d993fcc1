/*
 * Pairs a display name with an AWT color, set by the constructor and read through getters.
 */
package edu.bu.lite.periodictable;

import java.awt.Color;

public class ColorKey
{
    String name;
    Color color;

    public ColorKey(String theName, Color theColor)
    {
        color=theColor;
        name=theName;
    }

    public Color getColor(){return color;}
    public String getName(){return name;}

}

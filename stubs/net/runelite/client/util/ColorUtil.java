// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.util;

import java.awt.Color;

public class ColorUtil
{
	// Six lowercase hex digits, as "ffd700".
	public static String colorToHexCode(Color color)
	{
		return String.format("%06x", color.getRGB() & 0xFFFFFF);
	}
}

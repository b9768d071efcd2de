// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.ui;

import java.awt.Font;

// Java's own fonts in place of RuneScape's.
public class FontManager
{
	public static Font getRunescapeSmallFont()
	{
		return new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	}

	public static Font getRunescapeBoldFont()
	{
		return new Font(Font.SANS_SERIF, Font.BOLD, 14);
	}
}

package com.example.essentialsplus.helpers;

import java.awt.Color;

// The blast furnace display is not in this repository: only the default colours that the Helpers card offers.
public class BlastFurnaceOverlay
{
	public static final Color DEFAULT_MARK_COLOR = Color.CYAN;
	/**
	 * Opaque: the one-int Color constructor takes RGB and sets alpha to 255.
	 */
	public static final Color DEFAULT_READY_COLOR = new Color(0x66FF66);
}

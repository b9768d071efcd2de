// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.ui.components.colorpicker;

import java.awt.Color;
import java.awt.Window;

import javax.inject.Singleton;

@Singleton
public class ColorPickerManager
{
	/**
	 * alphaHidden is ignored; RuneLite's picker hides its alpha slider when it is true.
	 */
	public RuneliteColorPicker create(Window owner, Color color, String title, boolean alphaHidden)
	{
		return new RuneliteColorPicker(owner, color, title);
	}
}

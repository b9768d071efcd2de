// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.ui.components.colorpicker;

import java.awt.Color;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

// A dialog with Swing's colour chooser; each chosen colour goes to the onColorChange consumer.
public class RuneliteColorPicker extends JDialog
{
	private Consumer<Color> onColorChange = c ->
	{
	};

	RuneliteColorPicker(Window owner, Color color, String title)
	{
		super(owner, title);
		JColorChooser chooser = new JColorChooser(color);
		chooser.getSelectionModel().addChangeListener(e -> onColorChange.accept(chooser.getColor()));
		add(chooser);
		pack();
	}

	public void setOnColorChange(Consumer<Color> onColorChange)
	{
		this.onColorChange = onColorChange;
	}
}

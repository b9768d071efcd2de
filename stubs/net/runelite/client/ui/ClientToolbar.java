// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class ClientToolbar
{
	private final List<NavigationButton> buttons = new CopyOnWriteArrayList<>();

	public void addNavigation(NavigationButton button)
	{
		buttons.add(button);
	}

	public void removeNavigation(NavigationButton button)
	{
		buttons.remove(button);
	}

	public List<NavigationButton> getButtons()
	{
		return buttons;
	}
}

// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public class MenuEntryAdded
{
	private final MenuEntry menuEntry;

	public MenuEntryAdded(MenuEntry menuEntry)
	{
		this.menuEntry = menuEntry;
	}

	public int getType()
	{
		return menuEntry.getType().getId();
	}

	public int getActionParam1()
	{
		return menuEntry.getParam1();
	}

	public String getOption()
	{
		return menuEntry.getOption();
	}

	public String getTarget()
	{
		return menuEntry.getTarget();
	}
}

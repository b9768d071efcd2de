// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api;

import java.util.function.Consumer;

import net.runelite.api.widgets.Widget;

public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

	int getParam1();

	Widget getWidget();

	Consumer<MenuEntry> onClick();

	MenuEntry onClick(Consumer<MenuEntry> callback);
}

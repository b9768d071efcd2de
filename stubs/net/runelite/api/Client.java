// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api;

import java.util.Map;

import net.runelite.api.widgets.Widget;

public interface Client
{
	Map<Integer, ChatLineBuffer> getChatLineMap();

	IterableHashTable<MessageNode> getMessages();

	void refreshChat();

	void runScript(Object... args);

	int[] getIntStack();

	int getIntStackSize();

	Object[] getObjectStack();

	int getObjectStackSize();

	Player getLocalPlayer();

	Widget getWidget(int id);

	Widget getWidget(int interfaceId, int childId);

	Menu getMenu();

	MenuEntry createMenuEntry(int index);

	Point getMouseCanvasPosition();
}

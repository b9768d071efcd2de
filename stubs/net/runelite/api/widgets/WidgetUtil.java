// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api.widgets;

// A component id is interface << 16 | component.
public class WidgetUtil
{
	public static int componentToInterface(int id)
	{
		return id >>> 16;
	}

	public static int componentToId(int id)
	{
		return id & 0xFFFF;
	}
}

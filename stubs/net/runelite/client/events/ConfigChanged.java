// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.events;

public class ConfigChanged
{
	private final String group;

	public ConfigChanged(String group)
	{
		this.group = group;
	}

	public String getGroup()
	{
		return group;
	}
}

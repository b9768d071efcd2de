// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.util;

public class Text
{
	// Drops every <...> tag.
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}

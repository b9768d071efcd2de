// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api;

public interface MessageNode
{
	int getId();

	ChatMessageType getType();

	String getName();

	String getValue();

	int getTimestamp();
}

// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage
{
	private final MessageNode messageNode;
	private final ChatMessageType type;
	private final String name;
	private final String message;

	/**
	 * Drops sender and timestamp; RuneLite keeps them.
	 */
	public ChatMessage(MessageNode messageNode, ChatMessageType type, String name, String message, String sender, int timestamp)
	{
		this.messageNode = messageNode;
		this.type = type;
		this.name = name;
		this.message = message;
	}

	public MessageNode getMessageNode()
	{
		return messageNode;
	}

	public ChatMessageType getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public String getMessage()
	{
		return message;
	}
}

// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE, ENGINE, ITEM_EXAMINE, NPC_EXAMINE, OBJECT_EXAMINE, SPAM, BROADCAST, CONSOLE, WELCOME,
	PLAYERRELATED, TENSECTIMEOUT, SNAPSHOTFEEDBACK, FRIENDNOTIFICATION, IGNORENOTIFICATION,
	PUBLICCHAT, MODCHAT, AUTOTYPER, MODAUTOTYPER, TRADEREQ, TRADE, TRADE_SENT, CHALREQ_TRADE,
	PRIVATECHAT, PRIVATECHATOUT, MODPRIVATECHAT,
	CLAN_CHAT, CLAN_GUEST_CHAT, FRIENDSCHAT, CLAN_MESSAGE, CLAN_GUEST_MESSAGE, FRIENDSCHATNOTIFICATION,
	CLAN_GIM_CHAT, CLAN_GIM_MESSAGE;

	/**
	 * Ordinal here, not RuneLite's fixed type ids.
	 */
	public int getType()
	{
		return ordinal();
	}

	public static ChatMessageType of(int type)
	{
		return type >= 0 && type < values().length ? values()[type] : null;
	}
}

/*
 * Manages the game chatbox. A once-per-second tick check deletes old lines, and a chat filter
 * script callback hides noise, spam and repeated lines. The same callback adds an "(xN)" count to
 * the last line of a repeat run and highlights the local player's name. The menu handlers add
 * "Copy message" and "Clear chat" entries. onChatMessage records runs of identical messages in
 * duplicateChatCache and lastConsecutiveKey, and onScriptCallbackEvent reads that state, so a line
 * collapses only if onChatMessage tracked it first. reset() clears this state on login screen,
 * world hop and Clear chat.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.time.Instant;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.MessageNode;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOpened;
import net.runelite.api.events.ScriptCallbackEvent;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.util.ColorUtil;
import net.runelite.client.util.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ChatHelper
{
	private static final Logger log = LoggerFactory.getLogger(ChatHelper.class);

	// -------------------------------------------------------------------
	// Filter patterns
	// -------------------------------------------------------------------
	private static final Set<String> NOISE_MESSAGES = Set.of(
		"Nothing interesting happens.",
		"You can't reach that.",
		"You cannot reach that.",
		"I can't reach that!",
		"You can't do that here.",
		"You cannot do that here.",
		"You can't do that while moving.",
		"You cannot do that while moving.",
		"You can't do that right now.",
		"You cannot do that right now.",
		"You can't log out right now.",
		"You don't have enough inventory space.",
		"You do not have enough inventory space.",
		"There is no player by that name.",
		"That player is currently offline.",
		"You are not currently in a clan.",
		"You are not currently in a friends chat."
	);

	/**
	 * Matches the whole tag-stripped message when it starts with one of these phrases, in any
	 * case. It is checked only for GAMEMESSAGE, ENGINE and SPAM lines, next to the exact-text
	 * NOISE_MESSAGES set.
	 */
	private static final Pattern NOISE_PREFIX_PATTERN = Pattern.compile(
		"^(Your inventory is too full to hold any more|You need a higher level to|You need to be in a member's world to).*",
		Pattern.CASE_INSENSITIVE
	);

	/**
	 * The leading and trailing .* let matches() find a phrase anywhere in the text. For example,
	 * "Huge GIVEAWAY at bank" matches, and "quitting.*search" needs both words in that order. It
	 * is checked only for public, mod and autotyper lines.
	 */
	private static final Pattern PUBLIC_SPAM_PATTERN = Pattern.compile(
		"(?i).*(giveaway|free gp|quitting.*search|search on yt|search yt|sub to my yt|2b for|swap cc|dicing cc|roll 55|autoclicker|osrsgold|buy gp).*"
	);

	// -------------------------------------------------------------------
	// Duplicate tracking
	// -------------------------------------------------------------------
	private static class Duplicate
	{
		/**
		 * Id of the newest line in the run, which is the only line left visible. It stays -1 when
		 * the event had no message node, and then the callback leaves the run's lines alone.
		 */
		int messageId = -1;
		/**
		 * Number of consecutive arrivals, shown as the "(xN)" suffix once it is above 1.
		 */
		int count = 1;
		// The run's first message, and the run of the same key before this one
		int firstId = -1;
		/**
		 * Walked backward by onScriptCallbackEvent, so a line from an older run of the same text
		 * still resolves to its own run.
		 */
		Duplicate previous;
	}

	/**
	 * Access-ordered map capped at 100 keys, so it acts as an LRU cache. Lookups in the callback
	 * also count as use. A line whose key was evicted gets no entry and renders unchanged.
	 */
	private final LinkedHashMap<String, Duplicate> duplicateChatCache = new LinkedHashMap<String, Duplicate>(100, 0.75f, true)
	{
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Duplicate> eldest)
		{
			return size() > 100;
		}
	};

	/**
	 * Key of the latest collapsible message. A message with a different key ends the current run.
	 */
	private String lastConsecutiveKey = null;

	// -------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------
	private final Client client;
	private final EssentialsPlusConfig config;
	private final ClientThread clientThread;

	/**
	 * Epoch second of the last expiry scan. A value of 0 makes the first tick after reset always
	 * scan.
	 */
	private int lastCheckEpoch = 0;

	@Inject
	public ChatHelper(Client client, EssentialsPlusConfig config, ClientThread clientThread)
	{
		this.client = client;
		this.config = config;
		this.clientThread = clientThread;
	}

	/**
	 * Called on login screen, world hop and at the end of clearAllChat, so message ids from before
	 * are never matched against new lines.
	 */
	public void reset()
	{
		duplicateChatCache.clear();
		lastConsecutiveKey = null;
		lastCheckEpoch = 0;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		if (event.getGameState() == GameState.LOGIN_SCREEN
			|| event.getGameState() == GameState.HOPPING)
		{
			reset();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Needs both the master toggle and the auto-clear option.
		if (!config.chatHelper() || !config.chatAutoClear())
		{
			return;
		}

		int timeoutSeconds = config.chatAutoClearTime();
		if (timeoutSeconds <= 0)
		{
			return;
		}

		// The code subtracts node timestamps directly from this value, so both are handled as
		// epoch seconds.
		int now = (int) Instant.now().getEpochSecond();
		// Run check at most once per second (GameTick is ~600ms)
		if (now - lastCheckEpoch < 1)
		{
			return;
		}
		lastCheckEpoch = now;

		Map<Integer, ChatLineBuffer> chatLineMap = client.getChatLineMap();
		if (chatLineMap == null || chatLineMap.isEmpty())
		{
			return;
		}

		boolean removedAny = false;

		for (ChatLineBuffer buffer : chatLineMap.values())
		{
			if (buffer == null)
			{
				continue;
			}

			MessageNode[] lines = buffer.getLines();
			if (lines == null || lines.length == 0)
			{
				continue;
			}

			// Copy array to avoid concurrent modification if underlying lines change
			MessageNode[] copy = lines.clone();
			// Iterates the copy because removeMessageNode changes the buffer while the loop runs.
			for (MessageNode node : copy)
			{
				if (node == null)
				{
					continue;
				}

				int ts = node.getTimestamp();
				// Nodes without a positive timestamp never expire.
				if (ts <= 0)
				{
					continue;
				}

				// Example: with timeout 60 and ts = now - 75, the age is 75, so the node is
				// removed if its type's clear option is on.
				int age = now - ts;
				if (age >= timeoutSeconds && shouldClearType(node.getType()))
				{
					buffer.removeMessageNode(node);
					removedAny = true;
				}
			}
		}

		// Redraws only when something was removed, not on every scan.
		if (removedAny)
		{
			refreshChat();
		}
	}

	/**
	 * Used by both the timed expiry and clearAllChat. It refreshes the chat and then runs client
	 * script 83.
	 */
	private void refreshChat()
	{
		client.refreshChat();
		client.runScript(83);
	}

	/**
	 * Sorts message types into four config groups. Null and unlisted types are never auto-cleared.
	 */
	private boolean shouldClearType(ChatMessageType type)
	{
		if (type == null)
		{
			return false;
		}

		switch (type)
		{
			case GAMEMESSAGE:
			case ENGINE:
			case ITEM_EXAMINE:
			case NPC_EXAMINE:
			case OBJECT_EXAMINE:
			case SPAM:
			case BROADCAST:
			case CONSOLE:
			case WELCOME:
			case PLAYERRELATED:
			case TENSECTIMEOUT:
			case SNAPSHOTFEEDBACK:
			case FRIENDNOTIFICATION:
			case IGNORENOTIFICATION:
				return config.chatClearGame();
			case PUBLICCHAT:
			case MODCHAT:
			case AUTOTYPER:
			case MODAUTOTYPER:
			case TRADEREQ:
			case TRADE:
			case TRADE_SENT:
			case CHALREQ_TRADE:
				return config.chatClearPublic();
			case PRIVATECHAT:
			case PRIVATECHATOUT:
			case MODPRIVATECHAT:
				return config.chatClearPrivate();
			case CLAN_CHAT:
			case CLAN_GUEST_CHAT:
			case FRIENDSCHAT:
			case CLAN_MESSAGE:
			case CLAN_GUEST_MESSAGE:
			case FRIENDSCHATNOTIFICATION:
			case CLAN_GIM_CHAT:
			case CLAN_GIM_MESSAGE:
				return config.chatClearClan();
			default:
				return false;
		}
	}

	// -------------------------------------------------------------------
	// Collapse duplicates (Tracking)
	// -------------------------------------------------------------------

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// Tracking is only needed while collapsing is enabled.
		if (!config.chatHelper() || !config.chatCollapseDuplicates())
		{
			return;
		}

		ChatMessageType type = event.getType();
		if (!isCollapsible(type))
		{
			return;
		}

		// The key is name, type ordinal and raw text, with a null name as "". For example
		// "Bob:<ordinal>:hi". onScriptCallbackEvent builds the same key.
		String name = event.getName() != null ? event.getName() : "";
		String message = event.getMessage();
		String key = name + ":" + type.ordinal() + ":" + message;

		// A different message breaks the run, so counting starts over for this key
		Duplicate previous = null;
		// Trace A, A, B, A: the first A creates an entry with count 1. The second A raises it to
		// count 2. B starts its own entry. The third A differs from B, so the old A entry is
		// removed and linked as previous of a new A entry.
		if (!key.equals(lastConsecutiveKey))
		{
			lastConsecutiveKey = key;
			previous = duplicateChatCache.remove(key);
		}

		Duplicate dup = duplicateChatCache.get(key);
		if (dup == null)
		{
			dup = new Duplicate();
			dup.count = 1;
			dup.messageId = event.getMessageNode() != null ? event.getMessageNode().getId() : -1;
			dup.firstId = dup.messageId;
			dup.previous = previous;
			duplicateChatCache.put(key, dup);
		}
		else
		{
			// The newest id takes the count, and the callback hides every earlier line of the run.
			dup.count++;
			dup.messageId = event.getMessageNode() != null ? event.getMessageNode().getId() : -1;
		}
	}

	// -------------------------------------------------------------------
	// Script callback - filter, highlight, collapse (Engine)
	// -------------------------------------------------------------------

	@Subscribe
	public void onScriptCallbackEvent(ScriptCallbackEvent event)
	{
		// Only the chatFilterCheck callback carries a chat line to filter.
		if (!"chatFilterCheck".equals(event.getEventName()))
		{
			return;
		}

		if (!config.chatHelper())
		{
			return;
		}

		int[] intStack = client.getIntStack();
		int intStackSize = client.getIntStackSize();
		Object[] objectStack = client.getObjectStack();
		int objectStackSize = client.getObjectStackSize();

		// The method reads the type at size-2, the message id at size-1 and the text at the object
		// top. Writing 0 to size-3 is how it drops a line.
		if (intStackSize < 3 || objectStackSize < 1)
		{
			return;
		}

		int messageTypeVal = intStack[intStackSize - 2];
		int messageId = intStack[intStackSize - 1];
		String message = (String) objectStack[objectStackSize - 1];

		if (message == null)
		{
			return;
		}

		// Filter spam/noise
		if (config.chatFilterSpam() && isSpamOrNoise(messageTypeVal, message))
		{
			intStack[intStackSize - 3] = 0;
			return;
		}

		// Collapse duplicates
		if (config.chatCollapseDuplicates())
		{
			ChatMessageType type = ChatMessageType.of(messageTypeVal);
			if (isCollapsible(type))
			{
				MessageNode node = null;
				if (client.getMessages() != null)
				{
					node = client.getMessages().get(messageId);
				}
				String name = node != null && node.getName() != null ? node.getName() : "";
				// Built like the key in onChatMessage so lookups match. The name comes from the
				// message node with this id.
				String key = name + ":" + (type != null ? type.ordinal() : messageTypeVal) + ":" + message;

				Duplicate dup = duplicateChatCache.get(key);
				// A line from before this run belongs to an earlier run of the same message
				while (dup != null && messageId < dup.firstId)
				{
					dup = dup.previous;
				}
				if (dup != null && dup.messageId != -1)
				{
					if (dup.messageId != messageId)
					{
						intStack[intStackSize - 3] = 0;
						return;
					}
					else if (dup.count > 1)
					{
						// The suffixed text is what the highlight step below receives.
						message = message + " <col=888888>(x" + dup.count + ")</col>";
						objectStack[objectStackSize - 1] = message;
					}
				}
			}
		}

		// Highlight player name
		if (config.chatHighlightName())
		{
			// Only player speech types get name highlighting.
			if (isPlayerSpeechType(messageTypeVal))
			{
				String highlighted = highlightPlayerName(message);
				if (highlighted != null)
				{
					objectStack[objectStackSize - 1] = highlighted;
				}
			}
		}
	}

	/**
	 * Shared by tracking and the callback, so both agree on which types can collapse.
	 */
	private boolean isCollapsible(ChatMessageType type)
	{
		if (type == null)
		{
			return false;
		}

		switch (type)
		{
			case GAMEMESSAGE:
			case ENGINE:
			case ITEM_EXAMINE:
			case NPC_EXAMINE:
			case OBJECT_EXAMINE:
			case SPAM:
			case PUBLICCHAT:
			case MODCHAT:
			case AUTOTYPER:
			case CLAN_CHAT:
			case FRIENDSCHAT:
				return true;
			default:
				return false;
		}
	}

	private boolean isPlayerSpeechType(int messageTypeVal)
	{
		ChatMessageType type = ChatMessageType.of(messageTypeVal);
		if (type == null)
		{
			return false;
		}

		switch (type)
		{
			case PUBLICCHAT:
			case MODCHAT:
			case CLAN_CHAT:
			case CLAN_GUEST_CHAT:
			case FRIENDSCHAT:
			case CLAN_GIM_CHAT:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Matching uses tag-stripped, trimmed text, so colour tags or trailing spaces don't stop an
	 * exact match.
	 */
	private boolean isSpamOrNoise(int messageTypeVal, String message)
	{
		ChatMessageType type = ChatMessageType.of(messageTypeVal);
		if (type == null || message == null)
		{
			return false;
		}

		String clean = Text.removeTags(message).trim();

		// 1. Remove annoying system messages (usually in GAMEMESSAGE/ENGINE)
		if (type == ChatMessageType.GAMEMESSAGE || type == ChatMessageType.ENGINE || type == ChatMessageType.SPAM)
		{
			if (NOISE_MESSAGES.contains(clean) || NOISE_PREFIX_PATTERN.matcher(clean).matches())
			{
				return true;
			}
		}

		// 2. Public Spam in Public Chat
		if (type == ChatMessageType.PUBLICCHAT || type == ChatMessageType.MODCHAT || type == ChatMessageType.AUTOTYPER)
		{
			if (PUBLIC_SPAM_PATTERN.matcher(clean).matches())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns null, leaving the text as it is, if there is no local player or name or the name
	 * isn't in the message. Otherwise every whole-word, case-insensitive match is replaced by the
	 * name in its own casing, bold and coloured, with gold as the fallback. Example: name "Zed"
	 * turns "zed" bold but not "zedd".
	 */
	private String highlightPlayerName(String message)
	{
		Player local = client.getLocalPlayer();
		if (local == null)
		{
			return null;
		}

		String name = local.getName();
		if (name == null || name.isEmpty())
		{
			return null;
		}

		String lower = message.toLowerCase();
		String lowerName = name.toLowerCase();

		// A cheap substring test before a regex is compiled.
		if (!lower.contains(lowerName))
		{
			return null;
		}

		Color highlightColor = config.chatHighlightColor();
		String hex = ColorUtil.colorToHexCode(highlightColor != null ? highlightColor : new Color(0xFFD700));

		// Case-insensitive whole-word match of the local player's name
		Pattern pattern = Pattern.compile("(?i)(?<![a-zA-Z0-9_])" + Pattern.quote(name) + "(?![a-zA-Z0-9_])");
		return pattern.matcher(message).replaceAll(
			"<col=" + hex + "><b>" + name + "</b></col>"
		);
	}

	// -------------------------------------------------------------------
	// Right-click chat: Copy to clipboard
	// -------------------------------------------------------------------

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (!config.chatHelper())
		{
			return;
		}

		int type = event.getType();
		if (type != MenuAction.CC_OP.getId() && type != MenuAction.CC_OP_LOW_PRIORITY.getId())
		{
			return;
		}

		// param1 holds a packed component id, split here into interface and child.
		int param1 = event.getActionParam1();
		int interfaceId = WidgetUtil.componentToInterface(param1);
		int childId = WidgetUtil.componentToId(param1);
		// 162 is the chatbox interface
		if (interfaceId != 162)
		{
			return;
		}

		// For a Report entry on a line whose parent is widget 10616890, the text widget sits at
		// child (childId - componentToId(10616891)) * 4 + 1. Example: two components past the base
		// gives index 9. Components before the base give an index below 1 and are skipped.
		if (config.chatCopyToClipboard() && "Report".equals(event.getOption()))
		{
			Widget lineWidget = client.getWidget(interfaceId, childId);
			if (lineWidget != null && lineWidget.getParent() != null
				&& lineWidget.getParent().getId() == 10616890)
			{
				int lineIndex = (childId - WidgetUtil.componentToId(10616891)) * 4 + 1;
				if (lineIndex < 1)
				{
					return;
				}
				Widget textWidget = lineWidget.getParent().getChild(lineIndex);
				if (textWidget != null && textWidget.getText() != null)
				{
					addCopyEntry(textWidget.getText(), event.getTarget());
				}
			}
		}

		String option = event.getOption();
		// Tab and filter buttons get an extra "Clear chat" entry that runs clearAllChat.
		if (option != null && (option.startsWith("Switch tab") || option.startsWith("Filter")))
		{
			client.createMenuEntry(-2)
				.setOption("Clear chat")
				.setType(MenuAction.RUNELITE_HIGH_PRIORITY)
				.onClick(e -> clearAllChat());
		}
	}

	/**
	 * Priority -1 is below the default, so this handler sees the menu after default-priority
	 * subscribers have edited it.
	 */
	@Subscribe(priority = -1)
	public void onMenuOpened(MenuOpened event)
	{
		if (!config.chatHelper() || !config.chatCopyToClipboard())
		{
			return;
		}

		MenuEntry[] entries = client.getMenu().getMenuEntries();

		// The Report path in onMenuEntryAdded already added a copy entry.
		if (Arrays.stream(entries).anyMatch(e -> "Copy message".equals(e.getOption())))
		{
			return;
		}

		// An entry bound to a widget of another interface means this menu is not for the chatbox.
		if (Arrays.stream(entries).anyMatch(e -> e.getWidget() != null
			&& WidgetUtil.componentToInterface(e.getWidget().getId()) != 162))
		{
			return;
		}

		Widget scroll = client.getWidget(10616890);
		Point mouse = client.getMouseCanvasPosition();
		if (scroll == null || scroll.isHidden() || mouse == null
			|| !scroll.getBounds().contains(mouse.getX(), mouse.getY()))
		{
			return;
		}

		// Dynamic children are used first, with static children as the fallback.
		Widget[] children = scroll.getDynamicChildren();
		if (children == null || children.length == 0)
		{
			children = scroll.getChildren();
		}

		if (children == null)
		{
			return;
		}

		// Every fourth child from index 1 is treated as line text, the same layout as the
		// lineIndex formula in onMenuEntryAdded.
		for (int i = 1; i < children.length; i += 4)
		{
			Widget message = children[i];
			if (message != null && !message.isHidden()
				&& message.getText() != null
				&& !Text.removeTags(message.getText()).trim().isEmpty()
				&& message.getBounds().contains(mouse.getX(), mouse.getY()))
			{
				// If no entry targets the chatbox, the menu is cut down to its Cancel entries
				// before Copy is added.
				boolean hasChatAction = Arrays.stream(entries)
					.anyMatch(e -> WidgetUtil.componentToInterface(e.getParam1()) == 162);

				if (!hasChatAction)
				{
					client.getMenu().setMenuEntries(
						Arrays.stream(entries)
							.filter(e -> e.getType() == MenuAction.CANCEL)
							.toArray(MenuEntry[]::new)
					);
				}

				addCopyEntry(message.getText(), "");
				break;
			}
		}
	}

	private void addCopyEntry(String text, String target)
	{
		// Inserts at index 1 when the menu has entries and at 0 when it is empty.
		client.createMenuEntry(Math.min(1, client.getMenu().getMenuEntries().length))
			.setOption("Copy message")
			.setTarget(target)
			.setType(MenuAction.RUNELITE)
			.onClick(e -> copyToClipboard(text));
	}

	/**
	 * Tags are stripped before copying. Failures, such as a headless toolkit, are logged instead
	 * of thrown.
	 */
	void copyToClipboard(String text)
	{
		try
		{
			String cleanText = Text.removeTags(text);
			StringSelection selection = new StringSelection(cleanText);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
		}
		catch (Exception e)
		{
			log.warn("Failed to copy chat text to clipboard", e);
		}
	}

	/**
	 * Clear all chat buffer lines.
	 */
	public void clearAllChat()
	{
		// Runs later on the client thread and removes every node from every buffer. It then calls
		// reset so old ids can't hide new lines, and redraws.
		clientThread.invokeLater(() ->
		{
			Map<Integer, ChatLineBuffer> chatLineMap = client.getChatLineMap();
			if (chatLineMap == null)
			{
				return;
			}

			for (ChatLineBuffer buffer : chatLineMap.values())
			{
				if (buffer == null)
				{
					continue;
				}

				MessageNode[] lines = buffer.getLines();
				if (lines == null || lines.length == 0)
				{
					continue;
				}

				// Copied for the same reason as in the expiry scan, because removal changes the
				// buffer.
				MessageNode[] copy = lines.clone();
				for (MessageNode node : copy)
				{
					if (node != null)
					{
						buffer.removeMessageNode(node);
					}
				}
			}

			reset();
			refreshChat();
		});
	}
}

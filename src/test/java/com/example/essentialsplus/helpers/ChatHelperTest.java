/*
 * Tests the chat helper by driving its event handlers (game ticks, chat messages, script
 * callbacks, menu events) against java.lang.reflect.Proxy implementations of the RuneLite client,
 * config, widgets, menu entries and message nodes. Each proxy reads and writes plain fields of
 * this class, so chatLineMap, messagesMap, menuEntries, widgets, the two script stacks and
 * scriptsRun act as the client's state that assertions inspect afterwards. setup resets all of
 * that before every test, fills configValues with defaults, and makes the client thread run tasks
 * at once so each handler has finished before its assertions run. Clipboard copies are observed
 * through an overridden copyToClipboard that stores the text in copiedText.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.Color;
import java.awt.Rectangle;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.MessageNode;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOpened;
import net.runelite.api.events.ScriptCallbackEvent;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ChatHelperTest {

	private Client client;
	private EssentialsPlusConfig config;
	private ClientThread clientThread;
	private ChatHelper chatHelper;

	/**
	 * Returned by client.getChatLineMap; tests key each buffer by an int and read it back by the
	 * same key.
	 */
	private final Map<Integer, ChatLineBuffer> chatLineMap = new HashMap<>();
	/**
	 * Each entry is the whole argument array given to runScript, so element 0 is the script id.
	 */
	private final List<Object[]> scriptsRun = new ArrayList<>();
	/**
	 * Config calls are answered by method name; a missing key yields null, which throws
	 * NullPointerException for any config method with a primitive return type, so every primitive
	 * setting the helper reads needs an entry.
	 */
	private final Map<String, Object> configValues = new HashMap<>();
	/**
	 * Served by client.getMessages().get; keys are Long, as the duplicate test puts 101L and 102L
	 * to match its node ids.
	 */
	private final Map<Long, MessageNode> messagesMap = new HashMap<>();

	/**
	 * The script-callback tests lay the int stack out as {keep flag, message type, message id} and
	 * expect the helper to write 0 into the flag to drop a message.
	 */
	private int[] intStack;
	private Object[] objStack;
	private Player localPlayer;
	private final List<MenuEntry> menuEntries = new ArrayList<>();
	private final Map<Integer, Widget> widgets = new HashMap<>();
	/**
	 * The default y of 420 falls inside the chat scroll (400 to 500) and the smelt line (410 to
	 * 430) but not the first line (440 to 455).
	 */
	private Point mouse = new Point(50, 420);
	private String copiedText;

	/**
	 * Builds a MenuEntry backed by a property map: getX and setX read and write key X, setters
	 * return the proxy so chained calls work, onClick with no argument returns the stored consumer
	 * and with one argument stores it, and getWidget resolves Param1 through the widgets map.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
    private MenuEntry entry(String option, MenuAction type, int param1)
	{
		Map<String, Object> values = new HashMap<>();
		values.put("Option", option);
		values.put("Type", type);
		values.put("Param1", param1);
		return mockInterface(MenuEntry.class, (Object proxy, Method method, Object[] args) ->
		{
			String name = method.getName();
			if (name.startsWith("set"))
			{
				values.put(name.substring(3), args[0]);
				return proxy;
			}

			if (name.equals("onClick"))
			{
				if (args == null || args.length == 0)
				{
					return values.get("OnClick");
				}

				values.put("OnClick", args[0]);
				return proxy;
			}

			if (name.equals("getWidget"))
			{
				return widgets.get(values.get("Param1"));
			}
			// Non-getter methods with no case here return null.
			return name.startsWith("get") ? values.get(name.substring(3)) : null;
		});
	}

	/**
	 * Builds a fixed-value Widget and registers it by id, so both client.getWidget and a menu
	 * entry's getWidget find it; a later widget with the same id replaces the earlier one.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
    private Widget widget(int id, String text, Rectangle bounds, boolean hidden, Widget parent, Widget[] children)
	{
		Widget widget = mockInterface(Widget.class, (Object proxy, Method method, Object[] args) ->
		{
			switch (method.getName())
			{
				case "getId":
					return id;
				case "getText":
					return text;
				case "getBounds":
					return bounds;
				case "isHidden":
					return hidden;
				case "getParent":
					return parent;
				case "getChildren":
					return children;
				case "getChild":
					int index = (int) args[0];
					// Out-of-range indexes return null rather than throwing.
					return index >= 0 && index < children.length ? children[index] : null;
				default:
					return null;
			}
		});
		widgets.put(id, widget);
		return widget;
	}

	/**
	 * Builds a chat scroll with eight child slots of which only 1 and 5 hold lines, plus a widget
	 * 10616892 parented to the scroll but absent from its children; the array is returned so a
	 * test can clear a slot.
	 */
	private Widget[] chatWidgets(boolean hidden)
	{
		Widget[] children = new Widget[8];
		Widget scroll = widget(10616890, "", new Rectangle(0, 400, 500, 100), hidden, null, children);
		// Covers y 440 to 455, so the default mouse at y 420 misses it.
		children[1] = widget(-1, "First message", new Rectangle(20, 440, 300, 15), false, scroll, null);
		// Covers y 410 to 430, so the default mouse at y 420 hits this line.
		children[5] = widget(-2, "<col=ffffff>You smelt a bar.</col>", new Rectangle(20, 410, 300, 20), false, scroll, null);
		// Reachable only by id, as the Param1 of a Report entry.
		widget(10616892, "Player", new Rectangle(), false, scroll, null);
		return children;
	}

	@SuppressWarnings("unchecked")
    private static <T> T mockInterface(Class<T> iface, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler);
	}

	/**
	 * Value and timestamp live in one-element arrays because the lambda can only capture
	 * effectively final locals yet setValue and setTimestamp must change them.
	 */
	private MessageNode createMessageNode(int id, ChatMessageType type, String name, String value, int timestamp) {
		final String[] valRef = { value };
		final int[] tsRef = { timestamp };

		return mockInterface(MessageNode.class, (proxy, method, args) -> {
			switch (method.getName()) {
				case "getId":
					return id;
				case "getType":
					return type;
				case "getName":
					return name;
				case "getValue":
					return valRef[0];
				case "setValue":
					valRef[0] = (String) args[0];
					return null;
				case "getTimestamp":
					return tsRef[0];
				case "setTimestamp":
					tsRef[0] = (int) args[0];
					return null;
				// Identity equality and hash let a buffer's list.remove(node) remove exactly this
				// node.
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return null;
			}
		});
	}

	/**
	 * Copies the input so immutable lists from List.of still support removeMessageNode; getLines
	 * returns a fresh snapshot array each call.
	 */
	private ChatLineBuffer createChatLineBuffer(List<MessageNode> initialLines) {
		final List<MessageNode> list = new ArrayList<>(initialLines);

		return mockInterface(ChatLineBuffer.class, (proxy, method, args) -> {
			switch (method.getName()) {
				case "getLines":
					return list.toArray(new MessageNode[0]);
				case "getLength":
					return list.size();
				case "removeMessageNode":
					list.remove(args[0]);
					return null;
				default:
					return null;
			}
		});
	}

	/**
	 * Counts client.refreshChat calls.
	 */
	private int chatRefreshes;

	@Before
	public void setup() {
		chatLineMap.clear();
		scriptsRun.clear();
		configValues.clear();
		messagesMap.clear();
		menuEntries.clear();
		widgets.clear();
		chatRefreshes = 0;
		copiedText = null;

		// Defaults clear game and public messages older than 60 seconds while private and clan
		// messages stay protected.
		configValues.put("chatHelper", true);
		configValues.put("chatAutoClear", true);
		configValues.put("chatAutoClearTime", 60);
		configValues.put("chatClearGame", true);
		configValues.put("chatClearPublic", true);
		configValues.put("chatClearPrivate", false);
		configValues.put("chatClearClan", false);
		configValues.put("chatCollapseDuplicates", true);
		configValues.put("chatFilterSpam", true);
		configValues.put("chatHighlightName", true);
		configValues.put("chatHighlightColor", new Color(0xFFD700));
		configValues.put("chatCopyToClipboard", true);

		config = mockInterface(EssentialsPlusConfig.class, (proxy, method, args) -> {
			if (configValues.containsKey(method.getName())) {
				return configValues.get(method.getName());
			}
			return null;
		});

		localPlayer = mockInterface(Player.class, (proxy, method, args) -> {
			if ("getName".equals(method.getName())) {
				return "Tolvaro";
			}
			return null;
		});

		// Both invoke variants run the task on the calling thread, so queued work is done before
		// the handler returns.
		clientThread = new ClientThread() {
			@Override
			public void invoke(Runnable r) {
				r.run();
			}

			@Override
			public void invokeLater(Runnable r) {
				r.run();
			}
		};

		client = mockInterface(Client.class, (proxy, method, args) -> {
			switch (method.getName()) {
				case "refreshChat":
					chatRefreshes++;
					return null;
				case "getMouseCanvasPosition":
					return mouse;
				case "getWidget":
					// The two-argument form packs group and child as group << 16 | child, for
					// example group 1 and child 2 give 65538.
					return widgets.get(args.length == 1 ? (int) args[0] : ((int) args[0]) << 16 | (int) args[1]);
				case "getMenu":
					// Each call returns a new Menu view over the shared menuEntries;
					// setMenuEntries replaces that list's contents.
					return mockInterface(Menu.class, (p, m, a) -> {
						if (m.getName().equals("getMenuEntries")) {
							return menuEntries.toArray(new MenuEntry[0]);
						}
						if (m.getName().equals("setMenuEntries")) {
							menuEntries.clear();
							Collections.addAll(menuEntries, (MenuEntry[]) a[0]);
						}
						return null;
					});
				case "createMenuEntry":
					MenuEntry entry = entry("", MenuAction.RUNELITE, 0);
					int index = (int) args[0];
					// A negative index counts from the end: with two entries, -1 inserts at 2
					// (append) and -2 at 1.
					menuEntries.add(index < 0 ? menuEntries.size() + index + 1 : index, entry);
					return entry;
				case "getChatLineMap":
					return chatLineMap;
				case "runScript":
					scriptsRun.add((Object[]) args[0]);
					return null;
				case "getLocalPlayer":
					return localPlayer;
				case "getIntStack":
					return intStack;
				case "getIntStackSize":
					return intStack != null ? intStack.length : 0;
				case "getObjectStack":
					return objStack;
				case "getObjectStackSize":
					return objStack != null ? objStack.length : 0;
				case "getMessages":
					return mockInterface(IterableHashTable.class, (p, m, a) -> {
						if ("get".equals(m.getName())) {
							return messagesMap.get(a[0]);
						}
						return null;
					});
				default:
					return null;
			}
		});

		// Overriding the package-private copyToClipboard captures the text instead of touching the
		// system clipboard.
		chatHelper = new ChatHelper(client, config, clientThread) {
			@Override
			void copyToClipboard(String text) {
				copiedText = text;
			}
		};
	}

	@Test
	public void testAutoClearOldMessages() {
		int now = (int) Instant.now().getEpochSecond();

		// 65 seconds exceeds the 60-second limit, so only this node should go; the 10-second-old
		// node stays.
		MessageNode oldNode = createMessageNode(1, ChatMessageType.GAMEMESSAGE, "", "You cut a willow log.", now - 65);
		MessageNode recentNode = createMessageNode(2, ChatMessageType.GAMEMESSAGE, "", "You cut an oak log.", now - 10);

		List<MessageNode> bufferList = new ArrayList<>();
		bufferList.add(oldNode);
		bufferList.add(recentNode);

		chatLineMap.put(0, createChatLineBuffer(bufferList));

		chatHelper.onGameTick(new GameTick());

		ChatLineBuffer buf = chatLineMap.get(0);
		Assert.assertEquals(1, buf.getLines().length);
		Assert.assertEquals("You cut an oak log.", buf.getLines()[0].getValue());

		Assert.assertFalse(scriptsRun.isEmpty());
		Assert.assertEquals(1, chatRefreshes);
		Assert.assertEquals(83, scriptsRun.get(0)[0]);
	}

	@Test
	public void clearsWelcomeAndSystemMessagesButProtectsClanMessages()
	{
		// Each type gets its own buffer keyed by its type value; at 120 seconds old, welcome and
		// player-related lines go while the clan and friends-chat lines stay because chatClearClan
		// is false.
		int old = (int) Instant.now().getEpochSecond() - 120;
		for (ChatMessageType type : new ChatMessageType[]{
				ChatMessageType.WELCOME,
				ChatMessageType.PLAYERRELATED,
				ChatMessageType.CLAN_GUEST_MESSAGE,
				ChatMessageType.FRIENDSCHATNOTIFICATION})
		{
			chatLineMap.put(type.getType(), createChatLineBuffer(List.of(
					createMessageNode(type.getType(), type, "", "message", old))));
		}

		chatHelper.onGameTick(new GameTick());

		Assert.assertEquals(0, chatLineMap.get(ChatMessageType.WELCOME.getType()).getLength());
		Assert.assertEquals(0, chatLineMap.get(ChatMessageType.PLAYERRELATED.getType()).getLength());
		Assert.assertEquals(1, chatLineMap.get(ChatMessageType.CLAN_GUEST_MESSAGE.getType()).getLength());
		Assert.assertEquals(1, chatLineMap.get(ChatMessageType.FRIENDSCHATNOTIFICATION.getType()).getLength());
	}

	@Test
	public void autoClearRespectsDisabledSettings()
	{
		int old = (int) Instant.now().getEpochSecond() - 120;
		chatLineMap.put(0, createChatLineBuffer(List.of(createMessageNode(1, ChatMessageType.GAMEMESSAGE, "", "old", old))));

		// Three passes each turn off one switch (zero age, auto-clear off, helper off) and restore
		// the previous one, so every pass isolates a single setting.
		configValues.put("chatAutoClearTime", 0);
		chatHelper.onGameTick(new GameTick());

		configValues.put("chatAutoClearTime", 60);
		configValues.put("chatAutoClear", false);
		chatHelper.onGameTick(new GameTick());

		configValues.put("chatAutoClear", true);
		configValues.put("chatHelper", false);
		chatHelper.onGameTick(new GameTick());

		Assert.assertEquals(1, chatLineMap.get(0).getLength());
		Assert.assertEquals(0, chatRefreshes);
	}

	@Test
	public void copyUsesMessageLineOffsetAndCapturesText()
	{
		Widget[] children = chatWidgets(false);
		MenuEntry report = entry("Report", MenuAction.CC_OP, 10616892);
		menuEntries.add(report);

		chatHelper.onMenuEntryAdded(new MenuEntryAdded(report));

		Assert.assertEquals(2, menuEntries.size());
		MenuEntry copy = menuEntries.get(1);
		Assert.assertEquals("Copy message", copy.getOption());

		// Clearing slot 5 before the click shows the text is captured when the entry is added, not
		// looked up on click.
		children[5] = null;
		copy.onClick().accept(copy);
		Assert.assertEquals("<col=ffffff>You smelt a bar.</col>", copiedText);
	}

	@Test
	public void copyWorksOnClickThroughGameMessageWithoutReport()
	{
		chatWidgets(false);
		menuEntries.add(entry("Cancel", MenuAction.CANCEL, 0));
		menuEntries.add(entry("Walk here", MenuAction.WALK, 0));

		chatHelper.onMenuOpened(new MenuOpened());

		Assert.assertEquals(2, menuEntries.size());
		MenuEntry copy = menuEntries.get(1);
		Assert.assertEquals("Copy message", copy.getOption());

		copy.onClick().accept(copy);
		Assert.assertEquals("<col=ffffff>You smelt a bar.</col>", copiedText);

		// A second opening must leave the count at two, so no extra copy entry is added.
		chatHelper.onMenuOpened(new MenuOpened());
		Assert.assertEquals(2, menuEntries.size());
	}

	@Test
	public void copyIgnoresHiddenClippedAndUnrelatedWidgets()
	{
		menuEntries.add(entry("Walk here", MenuAction.WALK, 0));
		// Hidden scroll: no entry expected.
		chatWidgets(true);
		chatHelper.onMenuOpened(new MenuOpened());
		Assert.assertEquals(1, menuEntries.size());

		chatWidgets(false);
		// y 390 is above the scroll's top edge of 400.
		mouse = new Point(50, 390);
		chatHelper.onMenuOpened(new MenuOpened());
		Assert.assertEquals(1, menuEntries.size());

		mouse = new Point(50, 420);
		// A parentless widget outside the chat makes the Withdraw entry unrelated, so only the two
		// test entries remain.
		widget(786432, "Bank", new Rectangle(), false, null, null);
		menuEntries.add(entry("Withdraw", MenuAction.CC_OP, 786432));
		chatHelper.onMenuOpened(new MenuOpened());
		Assert.assertEquals(2, menuEntries.size());
	}

	@Test
	public void copyRespectsDisabledSetting()
	{
		chatWidgets(false);
		// Both the menu-opened and entry-added paths must add nothing while copying is off.
		configValues.put("chatCopyToClipboard", false);
		chatHelper.onMenuOpened(new MenuOpened());
		chatHelper.onMenuEntryAdded(new MenuEntryAdded(entry("Report", MenuAction.CC_OP, 10616892)));
		Assert.assertTrue(menuEntries.isEmpty());
	}

	@Test
	public void testPrivateMessageProtection() {
		int now = (int) Instant.now().getEpochSecond();

		// 120 seconds old, yet kept because chatClearPrivate is false.
		MessageNode pmNode = createMessageNode(1, ChatMessageType.PRIVATECHAT, "Friend", "Meet me at GE", now - 120);

		List<MessageNode> bufferList = new ArrayList<>();
		bufferList.add(pmNode);

		chatLineMap.put(1, createChatLineBuffer(bufferList));

		chatHelper.onGameTick(new GameTick());

		ChatLineBuffer buf = chatLineMap.get(1);
		Assert.assertEquals(1, buf.getLines().length);
		Assert.assertEquals("Meet me at GE", buf.getLines()[0].getValue());
	}

	@Test
	public void testSpamFilter() {
		// Flag 1 on entry; the known spam line should come back with flag 0.
		intStack = new int[]{1, ChatMessageType.GAMEMESSAGE.getType(), 10};
		objStack = new Object[]{"Nothing interesting happens."};

		ScriptCallbackEvent event = new ScriptCallbackEvent();
		event.setEventName("chatFilterCheck");

		chatHelper.onScriptCallbackEvent(event);

		Assert.assertEquals(0, intStack[0]);
	}

	@Test
	public void testNameHighlight() {
		intStack = new int[]{1, ChatMessageType.PUBLICCHAT.getType(), 20};
		// Expects the local player's name wrapped in bold and the configured colour written as
		// lowercase hex.
		objStack = new Object[]{"Hey Tolvaro where are you going?"};

		ScriptCallbackEvent event = new ScriptCallbackEvent();
		event.setEventName("chatFilterCheck");

		chatHelper.onScriptCallbackEvent(event);

		String result = (String) objStack[0];
		Assert.assertTrue(result.contains("<col=ffd700><b>Tolvaro</b></col>"));
	}

	@Test
	public void testClearAllChat() {
		int now = (int) Instant.now().getEpochSecond();
		// Timestamps are current, so emptying the buffer shows clearAllChat ignores message age.
		MessageNode node1 = createMessageNode(1, ChatMessageType.GAMEMESSAGE, "", "msg1", now);
		MessageNode node2 = createMessageNode(2, ChatMessageType.PUBLICCHAT, "p1", "msg2", now);

		List<MessageNode> list = new ArrayList<>();
		list.add(node1);
		list.add(node2);

		chatLineMap.put(0, createChatLineBuffer(list));

		chatHelper.clearAllChat();

		Assert.assertEquals(0, chatLineMap.get(0).getLines().length);
		Assert.assertFalse(scriptsRun.isEmpty());
	}

	@Test
	public void testDuplicateCollapsing() {
		// Identical game messages one second apart, both registered in messagesMap and fed through
		// onChatMessage before filtering.
		MessageNode node1 = createMessageNode(101, ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", 1000);
		MessageNode node2 = createMessageNode(102, ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", 1001);

		messagesMap.put(101L, node1);
		messagesMap.put(102L, node2);

		ChatMessage chatEvent1 = new ChatMessage(node1, ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", "", 1000);
		ChatMessage chatEvent2 = new ChatMessage(node2, ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", "", 1001);

		chatHelper.onChatMessage(chatEvent1);
		chatHelper.onChatMessage(chatEvent2);

		intStack = new int[]{1, ChatMessageType.GAMEMESSAGE.getType(), 101};
		objStack = new Object[]{"You catch a trout."};

		ScriptCallbackEvent sc1 = new ScriptCallbackEvent();
		sc1.setEventName("chatFilterCheck");
		chatHelper.onScriptCallbackEvent(sc1);

		// The earlier copy (id 101) is dropped.
		Assert.assertEquals(0, intStack[0]);

		intStack = new int[]{1, ChatMessageType.GAMEMESSAGE.getType(), 102};
		objStack = new Object[]{"You catch a trout."};

		ScriptCallbackEvent sc2 = new ScriptCallbackEvent();
		sc2.setEventName("chatFilterCheck");
		chatHelper.onScriptCallbackEvent(sc2);

		// The later copy (id 102) is kept and its text gains a count of two.
		Assert.assertEquals(1, intStack[0]);
		Assert.assertTrue(((String) objStack[0]).contains("(x2)"));
	}
}

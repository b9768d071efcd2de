// Stand-in for the RuneLite game client (the host program, which can't be had here): the chat and its chatbox,
// the script stacks, the right-click menu and game ticks, painted as a plain Swing component.
package net.runelite.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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
import net.runelite.client.eventbus.EventBus;

public class StandInClient extends JComponent implements Client
{
	// The chatbox's scroll area: interface 162, component 58. Line k's options are widget CHATBOX + 1 + k.
	private static final int CHATBOX = 10616890;
	// The Game tab, another component of interface 162.
	private static final int GAME_TAB_ID = 162 << 16 | 7;
	private static final int LINES = 8;
	private static final int LINE_HEIGHT = 16;
	private static final Rectangle SCROLL = new Rectangle(0, 0, 500, LINES * LINE_HEIGHT + 8);
	private static final Rectangle GAME_TAB = new Rectangle(4, SCROLL.height + 4, 60, 20);

	private final EventBus eventBus;
	private final Player localPlayer;
	private final Map<Integer, ChatLineBuffer> chatLineMap = new HashMap<>();
	private final TreeMap<Integer, MessageNode> messages = new TreeMap<>();
	private final Map<Integer, Widget> widgets = new HashMap<>();
	private final List<String> lineSenders = new ArrayList<>();
	private final List<MenuEntry> menuEntries = new ArrayList<>();
	private final JLabel painter = new JLabel();
	private int[] intStack = new int[0];
	private Object[] objectStack = new Object[0];
	private Point mouse;
	private int lastId;

	public StandInClient(EventBus eventBus, String playerName)
	{
		this.eventBus = eventBus;
		localPlayer = () -> playerName;
		painter.setForeground(Color.WHITE);
		setPreferredSize(new Dimension(SCROLL.width, GAME_TAB.y + GAME_TAB.height + 4));
		refreshChat();
		new Timer(600, e -> eventBus.post(new GameTick())).start();
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (SwingUtilities.isRightMouseButton(e))
				{
					MenuEntry[] entries = rightClick(e.getX(), e.getY());
					JPopupMenu popup = new JPopupMenu();
					for (int i = entries.length - 1; i >= 0; i--)
					{
						MenuEntry entry = entries[i];
						popup.add(entry.getOption() + " " + entry.getTarget())
							.addActionListener(a -> entry.onClick().accept(entry));
					}
					popup.show(StandInClient.this, e.getX(), e.getY());
				}
			}
		});
	}

	// Stores a new message, posts it as a ChatMessage, then rebuilds the chatbox.
	public void addChatMessage(ChatMessageType type, String name, String message, String sender)
	{
		Node node = new Node(++lastId, type, name, message);
		messages.put(node.id, node);
		((Buffer) chatLineMap.computeIfAbsent(type.getType(), t -> new Buffer())).lines.add(node);
		eventBus.post(new ChatMessage(node, type, name, message, sender, node.timestamp));
		refreshChat();
	}

	// Opens the menu at (x, y) as the game does, and answers its entries.
	public MenuEntry[] rightClick(int x, int y)
	{
		mouse = new Point(x, y);
		menuEntries.clear();
		addEntry("Cancel", "", MenuAction.CANCEL, 0);
		if (GAME_TAB.contains(x, y))
		{
			addEntry("Switch tab", "", MenuAction.CC_OP, GAME_TAB_ID);
		}
		else
		{
			addEntry("Walk here", "", MenuAction.WALK, 0);
			for (int k = 0; k < lineSenders.size(); k++)
			{
				if (!lineSenders.get(k).isEmpty() && widgets.get(CHATBOX + 1 + k).getBounds().contains(x, y))
				{
					addEntry("Report", lineSenders.get(k), MenuAction.CC_OP, CHATBOX + 1 + k);
				}
			}
		}
		eventBus.post(new MenuOpened());
		return getMenu().getMenuEntries();
	}

	private void addEntry(String option, String target, MenuAction type, int param1)
	{
		Entry entry = (Entry) createMenuEntry(-1).setOption(option).setTarget(target).setType(type);
		entry.param1 = param1;
		eventBus.post(new MenuEntryAdded(entry));
	}

	// Rebuilds the chatbox as the game's chat script does: each message passes "chatFilterCheck",
	// which may hide it (intStack[0] = 0) or change its text; the last eight shown lines are the chatbox.
	@Override
	public void refreshChat()
	{
		List<MessageNode> shown = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		for (MessageNode node : messages.values())
		{
			intStack = new int[] {1, node.getType().getType(), node.getId()};
			objectStack = new Object[] {node.getValue()};
			ScriptCallbackEvent event = new ScriptCallbackEvent();
			event.setEventName("chatFilterCheck");
			eventBus.post(event);
			if (intStack[0] != 0)
			{
				shown.add(node);
				texts.add(node.getName().isEmpty() ? (String) objectStack[0] : node.getName() + ": " + objectStack[0]);
			}
		}

		int first = Math.max(0, shown.size() - LINES);
		Widget[] children = new Widget[(shown.size() - first) * 4];
		ChatWidget scroll = new ChatWidget(CHATBOX, null, "", SCROLL, children);
		widgets.clear();
		widgets.put(CHATBOX, scroll);
		lineSenders.clear();
		for (int k = 0; k < children.length / 4; k++)
		{
			Rectangle bounds = new Rectangle(4, 4 + k * LINE_HEIGHT, SCROLL.width - 8, LINE_HEIGHT);
			children[k * 4 + 1] = new ChatWidget(CHATBOX, scroll, texts.get(first + k), bounds, null);
			widgets.put(CHATBOX + 1 + k, new ChatWidget(CHATBOX + 1 + k, scroll, "", bounds, null));
			lineSenders.add(shown.get(first + k).getName());
		}
		repaint();
	}

	@Override
	public void runScript(Object... args)
	{
		// Every script call here only rebuilds the chat: the script id and arguments are ignored,
		// whereas the real client runs the script that they name.
		refreshChat();
	}

	// The chatbox's lines, with <col=rrggbb> and <b> shown.
	@Override
	protected void paintComponent(Graphics g)
	{
		g.setColor(new Color(0x3E3529));
		g.fillRect(SCROLL.x, SCROLL.y, SCROLL.width, SCROLL.height);
		g.fillRect(GAME_TAB.x, GAME_TAB.y, GAME_TAB.width, GAME_TAB.height);
		g.setColor(Color.WHITE);
		g.drawString("Game", GAME_TAB.x + 14, GAME_TAB.y + 15);
		for (Widget line : widgets.get(CHATBOX).getDynamicChildren())
		{
			if (line != null)
			{
				painter.setText("<html>" + line.getText().replaceAll("<col=(\\w+)>", "<font color=#$1>").replace("</col>", "</font>"));
				SwingUtilities.paintComponent(g, painter, this, line.getBounds());
			}
		}
	}

	@Override
	public Map<Integer, ChatLineBuffer> getChatLineMap()
	{
		return chatLineMap;
	}

	@Override
	public IterableHashTable<MessageNode> getMessages()
	{
		return id -> messages.get((int) id);
	}

	@Override
	public int[] getIntStack()
	{
		return intStack;
	}

	@Override
	public int getIntStackSize()
	{
		return intStack.length;
	}

	@Override
	public Object[] getObjectStack()
	{
		return objectStack;
	}

	@Override
	public int getObjectStackSize()
	{
		return objectStack.length;
	}

	@Override
	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	@Override
	public Widget getWidget(int id)
	{
		// Only the chatbox scroll area and its line-option widgets exist here, so any other id,
		// the Game tab included, gives null, unlike the game, where loaded interfaces' widgets can
		// be fetched.
		return widgets.get(id);
	}

	@Override
	public Widget getWidget(int interfaceId, int childId)
	{
		return widgets.get(interfaceId << 16 | childId);
	}

	@Override
	public Menu getMenu()
	{
		return new Menu()
		{
			@Override
			public MenuEntry[] getMenuEntries()
			{
				return menuEntries.toArray(new MenuEntry[0]);
			}

			@Override
			public void setMenuEntries(MenuEntry[] entries)
			{
				menuEntries.clear();
				Collections.addAll(menuEntries, entries);
			}
		};
	}

	// Inserts a new entry at index; a negative index counts from the end, -1 appending.
	@Override
	public MenuEntry createMenuEntry(int index)
	{
		Entry entry = new Entry();
		menuEntries.add(index < 0 ? menuEntries.size() + index + 1 : index, entry);
		return entry;
	}

	@Override
	public Point getMouseCanvasPosition()
	{
		// Null until the first rightClick, and moved only by right-clicks, whereas the real client
		// follows the pointer.
		return mouse;
	}

	private static class Node implements MessageNode
	{
		private final int id;
		private final ChatMessageType type;
		private final String name;
		private final String value;
		private final int timestamp = (int) Instant.now().getEpochSecond();

		Node(int id, ChatMessageType type, String name, String value)
		{
			this.id = id;
			this.type = type;
			this.name = name;
			this.value = value;
		}

		@Override
		public int getId()
		{
			return id;
		}

		@Override
		public ChatMessageType getType()
		{
			return type;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public String getValue()
		{
			return value;
		}

		@Override
		public int getTimestamp()
		{
			return timestamp;
		}
	}

	private class Buffer implements ChatLineBuffer
	{
		private final List<MessageNode> lines = new ArrayList<>();

		@Override
		public MessageNode[] getLines()
		{
			return lines.toArray(new MessageNode[0]);
		}

		@Override
		public int getLength()
		{
			return lines.size();
		}

		@Override
		public void removeMessageNode(MessageNode node)
		{
			lines.remove(node);
			messages.remove(node.getId());
		}
	}

	private class Entry implements MenuEntry
	{
		private String option = "";
		private String target = "";
		private MenuAction type = MenuAction.RUNELITE;
		private int param1;
		private Consumer<MenuEntry> onClick = e ->
		{
		};

		@Override
		public String getOption()
		{
			return option;
		}

		@Override
		public MenuEntry setOption(String option)
		{
			this.option = option;
			return this;
		}

		@Override
		public String getTarget()
		{
			return target;
		}

		@Override
		public MenuEntry setTarget(String target)
		{
			this.target = target;
			return this;
		}

		@Override
		public MenuAction getType()
		{
			return type;
		}

		@Override
		public MenuEntry setType(MenuAction type)
		{
			this.type = type;
			return this;
		}

		@Override
		public int getParam1()
		{
			return param1;
		}

		@Override
		public Widget getWidget()
		{
			return widgets.get(param1);
		}

		@Override
		public Consumer<MenuEntry> onClick()
		{
			return onClick;
		}

		@Override
		public MenuEntry onClick(Consumer<MenuEntry> onClick)
		{
			this.onClick = onClick;
			return this;
		}
	}

	private static class ChatWidget implements Widget
	{
		private final int id;
		private final Widget parent;
		private final String text;
		private final Rectangle bounds;
		private final Widget[] children;

		ChatWidget(int id, Widget parent, String text, Rectangle bounds, Widget[] children)
		{
			this.id = id;
			this.parent = parent;
			this.text = text;
			this.bounds = bounds;
			this.children = children;
		}

		@Override
		public int getId()
		{
			return id;
		}

		@Override
		public Widget getParent()
		{
			return parent;
		}

		@Override
		public Widget getChild(int index)
		{
			return index >= 0 && index < children.length ? children[index] : null;
		}

		// The chatbox's lines are dynamic children; no widget here has static ones.
		@Override
		public Widget[] getChildren()
		{
			return null;
		}

		@Override
		public Widget[] getDynamicChildren()
		{
			return children;
		}

		@Override
		public String getText()
		{
			return text;
		}

		@Override
		public boolean isHidden()
		{
			return false;
		}

		@Override
		public Rectangle getBounds()
		{
			return bounds;
		}
	}
}

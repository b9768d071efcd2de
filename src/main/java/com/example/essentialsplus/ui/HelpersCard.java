/*
 * Builds the "Helpers" settings card: a titled column of checkboxes, one per helper feature, each
 * of which writes its on/off state to the plugin under a fixed key when clicked. Right-clicking a
 * checkbox builds a fresh popup menu for that feature, whose items read current values from the
 * plugin with getHelperValue and write changes back with setHelperOption. The plugin is the only
 * store of state; refresh copies its values back into the checkboxes. The "Reset" items in each
 * menu write null for every key that menu manages, and the colour items open a colour picker that
 * writes each picked colour straight to its key.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.helpers.BlastFurnaceOverlay;
import com.example.essentialsplus.helpers.TimerTextSize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.components.colorpicker.RuneliteColorPicker;
import net.runelite.client.ui.overlay.OverlayPosition;

public class HelpersCard extends JPanel
{
	/**
	 * Source and sink for every setting on this card; the card keeps no copies of option values
	 * beyond what is captured while a menu is being built.
	 */
	private final EssentialsPlusPlugin plugin;

	/**
	 * The checkboxes are built by box() during field initialisation, so they exist before the
	 * constructor body adds listeners and lays them out.
	 */
	private final JCheckBox attackTimer = box("Attack timer",
			"Ticks until your next attack, above your head. Right-click for options");
	private final JCheckBox enemyAttackStyle = box("Enemy attack style",
			"Melee, range or mage icon above NPCs attacking you. Right-click for options");
	private final JCheckBox itemPrices = box("Item prices",
			"GE and high alch price when hovering inventory items. Right-click for options");
	private final JCheckBox enemyAttackTimer = box("Enemy attack timer",
			"Ticks until attacking NPCs hit next, above their heads. Right-click for options");
	private final JCheckBox treeCooldowns = box("Tree cooldowns",
			"Respawn countdown on felled trees and remaining chopping time. Right-click for options");
	private final JCheckBox itemCharges = box("Item charges",
			"Charge count on item icons (blowpipe, trident, tome, etc.) plus looting bag value and coal bag fill. Right-click for options");
	private final JCheckBox blastFurnace = box("Blast Furnace",
			"Highlights conveyor belt, bar dispenser & bank chest, shows coal in furnace, coffer time, and bars craftable from bank ores. Right-click for options");
	private final JCheckBox chatHelper = box("Chat helper",
			"Auto-clear after one minute, duplicate collapsing, spam filtering, name highlighting, and copying. Right-click for options");

	/**
	 * Wiring order per checkbox is: action listener that writes the selection, right-click
	 * listener that opens its menu, then add to the column. The constructor ends by loading the
	 * stored values through refresh().
	 */
	public HelpersCard(EssentialsPlusPlugin plugin)
	{
		this.plugin = plugin;
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(6, 10, 8, 10));

		JLabel title = new JLabel("Helpers");
		title.setFont(FontManager.getRunescapeBoldFont());
		title.setForeground(Ui.ACCENT);
		title.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
		add(title);

		// The two timers share one menu layout, built by optionsMenu with a key prefix. The other
		// helpers each install their own right-click listener below.
		attackTimer.addActionListener(e ->
			plugin.setHelperOption("attackTimer", attackTimer.isSelected()));
		enemyAttackTimer.addActionListener(e ->
			plugin.setHelperOption("enemyAttackTimer", enemyAttackTimer.isSelected()));
		optionsMenu(attackTimer, "attackTimer", "Attack timer", Color.WHITE);
		optionsMenu(enemyAttackTimer, "enemyAttackTimer", "Enemy attack timer", new Color(0xFF7043));
		add(attackTimer);
		add(enemyAttackTimer);

		enemyAttackStyle.addActionListener(e ->
			plugin.setHelperOption("enemyAttackStyle", enemyAttackStyle.isSelected()));
		enemyAttackStyle.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Checking both the popup trigger and the right button makes the menu open on
				// mouse press whether or not the platform reports press as the popup trigger.
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					styleMenu().show(enemyAttackStyle, e.getX(), e.getY());
				}
			}
		});
		add(enemyAttackStyle);

		itemPrices.addActionListener(e ->
			plugin.setHelperOption("itemPrices", itemPrices.isSelected()));
		itemPrices.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					priceMenu().show(itemPrices, e.getX(), e.getY());
				}
			}
		});
		add(itemPrices);

		treeCooldowns.addActionListener(e ->
			plugin.setHelperOption("treeCooldowns", treeCooldowns.isSelected()));
		treeCooldowns.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					treeMenu().show(treeCooldowns, e.getX(), e.getY());
				}
			}
		});
		add(treeCooldowns);

		itemCharges.addActionListener(e ->
			plugin.setHelperOption("itemCharges", itemCharges.isSelected()));
		itemCharges.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					chargesMenu().show(itemCharges, e.getX(), e.getY());
				}
			}
		});
		add(itemCharges);

		blastFurnace.addActionListener(e ->
			plugin.setHelperOption("blastFurnace", blastFurnace.isSelected()));
		blastFurnace.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					blastFurnaceMenu().show(blastFurnace, e.getX(), e.getY());
				}
			}
		});
		add(blastFurnace);

		chatHelper.addActionListener(e ->
			plugin.setHelperOption("chatHelper", chatHelper.isSelected()));
		chatHelper.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					chatMenu().show(chatHelper, e.getX(), e.getY());
				}
			}
		});
		add(chatHelper);

		// Safe after the listeners are attached: setSelected does not fire ActionEvents, so
		// loading values does not echo them back to the plugin.
		refresh();
	}

	/**
	 * Pulls each checkbox state from the plugin, so the card can be resynchronised after settings
	 * change elsewhere. Each key here must match the key its action listener writes.
	 */
	public void refresh()
	{
		attackTimer.setSelected(plugin.isHelperOption("attackTimer"));
		enemyAttackTimer.setSelected(plugin.isHelperOption("enemyAttackTimer"));
		enemyAttackStyle.setSelected(plugin.isHelperOption("enemyAttackStyle"));
		itemPrices.setSelected(plugin.isHelperOption("itemPrices"));
		treeCooldowns.setSelected(plugin.isHelperOption("treeCooldowns"));
		itemCharges.setSelected(plugin.isHelperOption("itemCharges"));
		blastFurnace.setSelected(plugin.isHelperOption("blastFurnace"));
		chatHelper.setSelected(plugin.isHelperOption("chatHelper"));
	}

	/**
	 * Default colour for the "at 0" / ready colour items in the timer and tree menus.
	 */
	private static final Color READY = new Color(0x66FF66);
	/**
	 * Parallel arrays: HEIGHTS[i] is the offset written when HEIGHT_LABELS[i] is picked, so both
	 * must have the same length. A stored offset not in the array leaves no radio item selected.
	 */
	private static final int[] HEIGHTS = {10, 30, 60, 100};
	private static final String[] HEIGHT_LABELS = {"Low", "Normal", "High", "Very high"};
	/**
	 * Same pairing as HEIGHTS, with one extra level of 150 for the attack-style icon.
	 */
	private static final int[] STYLE_HEIGHTS = {10, 30, 60, 100, 150};
	private static final String[] STYLE_HEIGHT_LABELS = {"Low", "Normal", "High", "Very high", "Highest"};

	/**
	 * Attaches a right-click listener to a timer checkbox that opens the shared timer menu for the
	 * given key prefix, display name and default colour.
	 */
	private void optionsMenu(JCheckBox box, String prefix, String name, Color defColor)
	{
		box.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					// The menu is rebuilt on every press, so each item shows the values stored at
					// that moment rather than those from an earlier opening.
					buildMenu(prefix, name, defColor).show(box, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Builds the timer menu for one key prefix; every key is prefix plus a suffix, e.g. prefix
	 * "attackTimer" gives "attackTimerBar", "attackTimerSize", "attackTimerOffset",
	 * "attackTimerColor" and "attackTimerReadyColor".
	 */
	private JPopupMenu buildMenu(String prefix, String name, Color defColor)
	{
		JPopupMenu menu = new JPopupMenu();

		boolean bar = plugin.getHelperValue(prefix + "Bar", Boolean.class, false);
		JCheckBoxMenuItem barItem = new JCheckBoxMenuItem("Show tick bar", bar);
		// Writes the negation of the value read when the menu was built; this stays correct
		// because the menu is rebuilt on each right-click.
		barItem.addActionListener(e -> plugin.setHelperOption(prefix + "Bar", !bar));
		menu.add(barItem);

		JMenu size = new JMenu("Text size");
		TimerTextSize currentSize = plugin.getHelperValue(prefix + "Size", TimerTextSize.class, TimerTextSize.NORMAL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(s.toString(), s == currentSize);
			item.addActionListener(e -> plugin.setHelperOption(prefix + "Size", s));
			size.add(item);
		}
		menu.add(size);

		JMenu height = new JMenu("Height");
		// Default of 30 matches the "Normal" entry of HEIGHTS, so that item is checked when
		// nothing is stored.
		int currentHeight = plugin.getHelperValue(prefix + "Offset", Integer.class, 30);
		for (int i = 0; i < HEIGHTS.length; i++)
		{
			int value = HEIGHTS[i];
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(HEIGHT_LABELS[i], value == currentHeight);
			item.addActionListener(e -> plugin.setHelperOption(prefix + "Offset", value));
			height.add(item);
		}
		menu.add(height);

		menu.addSeparator();
		menu.add(colorItem("Color...", prefix + "Color", name + " color", defColor));
		menu.add(colorItem("Color at 0...", prefix + "ReadyColor", name + " color at 0", READY));

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset look");
		reset.addActionListener(e ->
		{
			// These suffixes must match every key written above. Writing null is how this card
			// resets a key to its default.
			for (String key : new String[] {"Bar", "Size", "Offset", "Color", "ReadyColor"})
			{
				plugin.setHelperOption(prefix + key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * GE and HA price toggles both default to on.
	 */
	private JPopupMenu priceMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (String[] opt : new String[][] {{"itemPricesGe", "Show GE price"}, {"itemPricesHa", "Show HA price"}})
		{
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, true);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			// Turning an item off stores false; turning it back on stores null, the same value the
			// reset items use, rather than true.
			item.addActionListener(e -> plugin.setHelperOption(opt[0], on ? false : null));
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Builds the attack-style menu: a choice between icon and text display, then size, height and
	 * reset.
	 */
	private JPopupMenu styleMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		boolean text = plugin.getHelperValue("enemyAttackStyleText", Boolean.class, false);
		// Choosing the icon writes null instead of false, so the icon mode is whatever the default
		// (false) gives.
		menu.add(radio("Prayer icon", !text, () -> plugin.setHelperOption("enemyAttackStyleText", null)));
		menu.add(radio("Text (Melee / Range / Mage)", text, () -> plugin.setHelperOption("enemyAttackStyleText", true)));
		menu.addSeparator();
		JMenu size = new JMenu("Size");
		TimerTextSize current = plugin.getHelperValue("enemyAttackStyleSize", TimerTextSize.class, TimerTextSize.NORMAL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == current, () -> plugin.setHelperOption("enemyAttackStyleSize", s)));
		}
		menu.add(size);
		JMenu height = new JMenu("Height");
		// Default 60 corresponds to the "High" label in STYLE_HEIGHTS.
		int currentHeight = plugin.getHelperValue("enemyAttackStyleOffset", Integer.class, 60);
		for (int i = 0; i < STYLE_HEIGHTS.length; i++)
		{
			int value = STYLE_HEIGHTS[i];
			height.add(radio(STYLE_HEIGHT_LABELS[i], value == currentHeight,
				() -> plugin.setHelperOption("enemyAttackStyleOffset", value)));
		}
		menu.add(height);
		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset look");
		reset.addActionListener(e ->
		{
			for (String key : new String[] {"enemyAttackStyleText", "enemyAttackStyleSize", "enemyAttackStyleOffset"})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Tree offsets run higher than the timer ones; the default of 50 used in treeMenu is the
	 * "Normal" entry.
	 */
	private static final int[] TREE_HEIGHTS = {20, 50, 80, 120};
	private static final String[] TREE_HEIGHT_LABELS = {"Low", "Normal", "High", "Very high"};

	private JPopupMenu treeMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (String[] opt : new String[][] {
			{"treeCooldownRespawn", "Show respawn countdown"},
			{"treeCooldownChop", "Show remaining chopping time"},
			{"treeCooldownBar", "Show progress bar"}})
		{
			// Respawn and chop toggles default to on; only the progress bar defaults to off.
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, !opt[0].equals("treeCooldownBar"));
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			// Each lambda captures its own iteration's on and opt, so every item flips only its
			// own key.
			item.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			menu.add(item);
		}
		menu.addSeparator();
		JMenu size = new JMenu("Text size");
		TimerTextSize currentSize = plugin.getHelperValue("treeCooldownSize", TimerTextSize.class, TimerTextSize.NORMAL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize, () -> plugin.setHelperOption("treeCooldownSize", s)));
		}
		menu.add(size);
		JMenu height = new JMenu("Height");
		int currentHeight = plugin.getHelperValue("treeCooldownOffset", Integer.class, 50);
		for (int i = 0; i < TREE_HEIGHTS.length; i++)
		{
			int value = TREE_HEIGHTS[i];
			height.add(radio(TREE_HEIGHT_LABELS[i], value == currentHeight,
				() -> plugin.setHelperOption("treeCooldownOffset", value)));
		}
		menu.add(height);
		menu.addSeparator();
		menu.add(colorItem("Color...", "treeCooldownColor", "Tree Cooldown color", new Color(0x8FBF3F)));
		menu.add(colorItem("Ready color...", "treeCooldownReadyColor", "Tree Cooldown ready color", READY));
		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset look");
		reset.addActionListener(e ->
		{
			// Reset clears the three show toggles as well as the look, so it also restores which
			// parts are shown.
			for (String key : new String[] {"treeCooldownRespawn", "treeCooldownChop", "treeCooldownBar",
				"treeCooldownSize", "treeCooldownOffset", "treeCooldownColor", "treeCooldownReadyColor"})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Thresholds for the low-charge warning, paired by index with CHARGES_LOW_LABELS. Value 0 is
	 * the default read in chargesMenu.
	 */
	private static final int[] CHARGES_LOW_VALUES = {0, 10, 50, 100, 500, 1000};
	private static final String[] CHARGES_LOW_LABELS = {"Aus (0)", "≤ 10", "≤ 50", "≤ 100", "≤ 500", "≤ 1000"};

	/**
	 * Builds the item-charges menu: three show toggles, text size, low-charge threshold, three
	 * colours, two tracking resets and a look reset.
	 */
	private JPopupMenu chargesMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (String[] opt : new String[][] {
			{"itemChargesWeapons", "Show weapons and armor"},
			{"itemChargesBags", "Show looting and coal bags"},
			{"itemChargesBank", "Show charges in bank"}})
		{
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, true);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			item.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			menu.add(item);
		}
		menu.addSeparator();
		JMenu size = new JMenu("Text size");
		// Item charges default to SMALL text, unlike the timers' NORMAL.
		TimerTextSize currentSize = plugin.getHelperValue("itemChargesSize", TimerTextSize.class, TimerTextSize.SMALL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize, () -> plugin.setHelperOption("itemChargesSize", s)));
		}
		menu.add(size);
		JMenu lowThreshold = new JMenu("Low charge warning");
		int currentLowAt = plugin.getHelperValue("itemChargesLowAt", Integer.class, 0);
		for (int i = 0; i < CHARGES_LOW_VALUES.length; i++)
		{
			int value = CHARGES_LOW_VALUES[i];
			lowThreshold.add(radio(CHARGES_LOW_LABELS[i], value == currentLowAt,
				() -> plugin.setHelperOption("itemChargesLowAt", value)));
		}
		menu.add(lowThreshold);
		menu.addSeparator();
		menu.add(colorItem("Color...", "itemChargesColor", "Item Charges primary color", Color.WHITE));
		menu.add(colorItem("Secondary color...", "itemChargesSecondaryColor", "Item Charges secondary color", new Color(0xC0C0C0)));
		menu.add(colorItem("Warning color...", "itemChargesLowColor", "Item Charges warning color", new Color(0xFF3333)));
		menu.addSeparator();
		JMenuItem forgetCharges = new JMenuItem("Reset saved charges");
		// Clears tracked charge data through the plugin's item-charges helper. The null check
		// skips the action when the plugin returns no helper.
		forgetCharges.addActionListener(e ->
		{
			if (plugin.getItemCharges() != null)
			{
				plugin.getItemCharges().resetAllTracked();
			}
		});
		menu.add(forgetCharges);
		JMenuItem forgetCoal = new JMenuItem("Forget coal bag");
		forgetCoal.addActionListener(e ->
		{
			if (plugin.getItemCharges() != null)
			{
				plugin.getItemCharges().resetCoalBag();
			}
		});
		menu.add(forgetCoal);
		JMenuItem reset = new JMenuItem("Reset look");
		// Resets only the display keys; tracked charges and coal bag contents are left alone and
		// have their own items above.
		reset.addActionListener(e ->
		{
			for (String key : new String[] {"itemChargesWeapons", "itemChargesBags", "itemChargesBank", "itemChargesSize",
				"itemChargesLowAt", "itemChargesColor", "itemChargesSecondaryColor", "itemChargesLowColor"})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Shared builder for radio entries that run an action when chosen. Entries are not placed in a
	 * ButtonGroup, so the single checked mark comes from rebuilding the menu on each opening.
	 */
	private static JRadioButtonMenuItem radio(String label, boolean selected, Runnable action)
	{
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(label, selected);
		item.addActionListener(e -> action.run());
		return item;
	}

	/**
	 * Choices for the number of bank rows, with 3 used as the default in blastFurnaceMenu.
	 */
	private static final int[] BF_BANK_LINES = {1, 2, 3, 5};
	/**
	 * Parallel to BF_POSITION_LABELS; the stored value is the OverlayPosition itself, compared by
	 * identity when the menu is built.
	 */
	private static final OverlayPosition[] BF_POSITIONS = {OverlayPosition.TOP_LEFT, OverlayPosition.TOP_RIGHT,
		OverlayPosition.BOTTOM_LEFT, OverlayPosition.BOTTOM_RIGHT};
	private static final String[] BF_POSITION_LABELS = {"Top left", "Top right", "Bottom left", "Bottom right"};

	/**
	 * Builds the Blast Furnace menu: highlight toggles, info panel toggle with its row and
	 * bank-row choices, panel corner, label size and two colours.
	 */
	private JPopupMenu blastFurnaceMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (String[] opt : new String[][] {
			{"blastFurnaceMarkBelt", "Highlight conveyor belt"},
			{"blastFurnaceMarkDispenser", "Highlight bar dispenser"},
			{"blastFurnaceMarkBank", "Highlight bank chest"},
			{"blastFurnaceMarkBankItems", "Highlight ores in bank"},
			{"blastFurnaceMarkItems", "Highlight ores & bars in inventory"},
			{"blastFurnaceStamina", "Drink stamina potion at <= 30 energy"},
			{"blastFurnaceLabels", "Object labels"}})
		{
			// toggle() defaults each of these keys to on.
			menu.add(toggle(opt[0], opt[1]));
		}
		menu.addSeparator();
		menu.add(toggle("blastFurnacePanel", "Show info panel"));
		JMenu lines = new JMenu("Info panel: Rows");
		for (String[] opt : new String[][] {
			{"blastFurnaceShowCoal", "Coal in furnace"},
			{"blastFurnaceShowFurnaceBars", "Bars in furnace"},
			{"blastFurnaceShowCoffer", "Coffer"},
			{"blastFurnaceShowCofferTime", "Coffer time"},
			{"blastFurnaceShowBankBars", "Bars from bank ores"}})
		{
			lines.add(toggle(opt[0], opt[1]));
		}
		JMenu bankLines = new JMenu("Bank rows");
		int currentLines = plugin.getHelperValue("blastFurnaceBankLines", Integer.class, 3);
		for (int value : BF_BANK_LINES)
		{
			bankLines.add(radio(String.valueOf(value), value == currentLines,
				() -> plugin.setHelperOption("blastFurnaceBankLines", value)));
		}
		lines.add(bankLines);
		menu.add(lines);
		JMenu position = new JMenu("Info panel: Position");
		// TOP_LEFT is the default, so that corner is checked when nothing is stored.
		OverlayPosition currentPosition = plugin.getHelperValue("blastFurnacePosition", OverlayPosition.class, OverlayPosition.TOP_LEFT);
		for (int i = 0; i < BF_POSITIONS.length; i++)
		{
			OverlayPosition value = BF_POSITIONS[i];
			position.add(radio(BF_POSITION_LABELS[i], value == currentPosition,
				() -> plugin.setHelperOption("blastFurnacePosition", value)));
		}
		menu.add(position);
		menu.addSeparator();
		JMenu size = new JMenu("Label text size");
		TimerTextSize currentSize = plugin.getHelperValue("blastFurnaceTextSize", TimerTextSize.class, TimerTextSize.SMALL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize, () -> plugin.setHelperOption("blastFurnaceTextSize", s)));
		}
		menu.add(size);
		menu.add(colorItem("Color...", "blastFurnaceColor", "Blast Furnace highlight color",
			BlastFurnaceOverlay.DEFAULT_MARK_COLOR));
		menu.add(colorItem("Ready color...", "blastFurnaceReadyColor", "Blast Furnace ready color",
			BlastFurnaceOverlay.DEFAULT_READY_COLOR));
		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset appearance");
		// Unlike the other look resets, this clears every key the menu writes, including all
		// highlight and panel row toggles.
		reset.addActionListener(e ->
		{
			for (String key : new String[] {"blastFurnaceMarkBelt", "blastFurnaceMarkDispenser", "blastFurnaceMarkBank",
				"blastFurnaceMarkBankItems", "blastFurnaceMarkItems", "blastFurnaceStamina", "blastFurnaceLabels",
				"blastFurnacePanel",
				"blastFurnaceShowCoal", "blastFurnaceShowFurnaceBars", "blastFurnaceShowCoffer", "blastFurnaceShowCofferTime",
				"blastFurnaceShowBankBars", "blastFurnaceBankLines", "blastFurnacePosition", "blastFurnaceTextSize",
				"blastFurnaceColor", "blastFurnaceReadyColor"})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Delays in seconds, paired by index with the labels. 60 is the default read in chatMenu and
	 * matches the label marked default.
	 */
	private static final int[] CHAT_CLEAR_TIMES = {0, 30, 60, 120, 300};
	private static final String[] CHAT_CLEAR_TIME_LABELS = {"Off (0s)", "30 seconds", "1 minute (default)", "2 minutes", "5 minutes"};

	private JPopupMenu chatMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		// Auto-clear toggle
		boolean autoClear = plugin.getHelperValue("chatAutoClear", Boolean.class, true);
		JCheckBoxMenuItem autoClearItem = new JCheckBoxMenuItem("Auto-clear messages", autoClear);
		autoClearItem.addActionListener(e -> plugin.setHelperOption("chatAutoClear", !autoClear));
		menu.add(autoClearItem);

		// Auto-clear time
		JMenu clearTimeMenu = new JMenu("Auto-clear delay");
		int currentTime = plugin.getHelperValue("chatAutoClearTime", Integer.class, 60);
		for (int i = 0; i < CHAT_CLEAR_TIMES.length; i++)
		{
			int time = CHAT_CLEAR_TIMES[i];
			clearTimeMenu.add(radio(CHAT_CLEAR_TIME_LABELS[i], time == currentTime,
				() -> plugin.setHelperOption("chatAutoClearTime", time)));
		}
		menu.add(clearTimeMenu);

		// Which message types to clear
		JMenu typesMenu = new JMenu("Message types to clear");
		for (String[] opt : new String[][] {
			{"chatClearGame", "Game and system messages", "true"},
			{"chatClearPublic", "Public chat", "true"},
			{"chatClearPrivate", "Private messages (PMs)", "false"},
			{"chatClearClan", "Clan and friends chat", "false"}})
		{
			// The third column carries each type's default as text, so game and public messages
			// start on while private and clan messages start off.
			boolean def = Boolean.parseBoolean(opt[2]);
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, def);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			item.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			typesMenu.add(item);
		}
		menu.add(typesMenu);

		menu.addSeparator();

		// Other features
		for (String[] opt : new String[][] {
			{"chatCollapseDuplicates", "Collapse duplicates (x2, x3...)"},
			{"chatFilterSpam", "Filter spam and game noise"},
			{"chatHighlightName", "Highlight your name"},
			{"chatCopyToClipboard", "Enable right-click copying"}})
		{
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, true);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			item.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			menu.add(item);
		}

		menu.add(colorItem("Highlight color...", "chatHighlightColor", "Chat highlight color", new Color(0xFFD700)));

		menu.addSeparator();

		// Clear now button
		JMenuItem clearNow = new JMenuItem("Clear chat now");
		// Runs a one-off clear through the plugin's chat helper, skipped when the plugin returns
		// none.
		clearNow.addActionListener(e ->
		{
			if (plugin.getChatHelper() != null)
			{
				plugin.getChatHelper().clearAllChat();
			}
		});
		menu.add(clearNow);

		// Reset
		JMenuItem reset = new JMenuItem("Reset settings");
		// Covers every chat key written in this menu, the highlight colour included.
		reset.addActionListener(e ->
		{
			for (String key : new String[] {"chatAutoClear", "chatAutoClearTime", "chatClearGame",
				"chatClearPublic", "chatClearPrivate", "chatClearClan", "chatCollapseDuplicates",
				"chatFilterSpam", "chatHighlightName", "chatHighlightColor", "chatCopyToClipboard"})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);

		return menu;
	}

	/**
	 * Checkbox item for a boolean key that defaults to on; clicking writes the negation of the
	 * value read when the menu was built.
	 */
	private JCheckBoxMenuItem toggle(String key, String label)
	{
		boolean on = plugin.getHelperValue(key, Boolean.class, true);
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, on);
		item.addActionListener(e -> plugin.setHelperOption(key, !on));
		return item;
	}

	/**
	 * Menu item that opens a colour picker for one key. The picker is built when the item is
	 * clicked, not when the menu is built.
	 */
	private JMenuItem colorItem(String label, String key, String title, Color def)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e ->
		{
			// Reads the colour at click time, falling back to def when nothing is stored, so the
			// picker opens on the colour currently in effect.
			Color current = plugin.getHelperValue(key, Color.class, def);
			// this refers to the card, not the menu item, so the picker is parented to and centred
			// on the card's window.
			RuneliteColorPicker picker = plugin.getColorPickerManager().create(
				SwingUtilities.getWindowAncestor(this), current, title, true);
			picker.setLocationRelativeTo(this);
			// Every colour change is written immediately, so the overlay updates while the picker
			// is still open and there is no separate confirm step.
			picker.setOnColorChange(c -> plugin.setHelperOption(key, c));
			picker.setVisible(true);
		});
		return item;
	}

	/**
	 * Shared styling for the helper checkboxes: small game font, transparent background, no focus
	 * ring, and the given tooltip.
	 */
	private static JCheckBox box(String text, String tooltip)
	{
		JCheckBox b = new JCheckBox(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setForeground(Ui.TEXT);
		b.setOpaque(false);
		b.setFocusPainted(false);
		b.setToolTipText(tooltip);
		return b;
	}

	/**
	 * Pins the width to 209 pixels while keeping the height the BoxLayout computes for the rows.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(209, super.getPreferredSize().height);
	}

	/**
	 * Because the panel is set non-opaque, the rounded card background with arc 8 is painted here,
	 * followed by the outline that Ui.paintDragOutline draws.
	 */
	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		Ui.paintDragOutline(g, this);
		g.dispose();
	}
}

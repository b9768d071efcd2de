/*
 * Declares the plugin's user settings as a RuneLite config interface: each default method names a
 * stored key and the label, tooltip, panel order and bounds shown in the settings panel, and
 * returns the value used until the user changes it. RuneLite's config manager supplies the
 * implementation, so callers get an instance from it and read a setting by calling its method;
 * nothing here holds state. The settings cover snapshot history retention, Grand Exchange options,
 * an XP HUD, combat and tree timers, item prices and charges, a Blast Furnace helper and chat
 * cleanup. Several features have one on/off switch followed by options whose names share its
 * prefix. Panel order comes from position, not from declaration order.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.TimerTextSize;

import java.awt.Color;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Range;
import net.runelite.client.config.Units;

/**
 * Every key below is saved under this group name. Renaming GROUP or any keyName leaves earlier
 * saved values unread, so users fall back to the defaults.
 */
@ConfigGroup(EssentialsPlusConfig.GROUP)
public interface EssentialsPlusConfig extends Config
{
	/**
	 * Interface fields are implicitly public static final, so other code can refer to this group
	 * without repeating the string.
	 */
	String GROUP = "essentialsplus";

	/**
	 * Range limits panel input to between ten seconds and one hour (3600). Units.SECONDS only adds
	 * a label, so the stored value is a plain count of seconds: the default 60 is 60000 ms to a
	 * caller that needs milliseconds.
	 */
	@ConfigItem(
		keyName = "snapshotSeconds",
		name = "Minimum snapshot interval",
		description = "Minimum time between stored snapshots. Unchanged values are never stored twice.",
		position = 1
	)
	@Units(Units.SECONDS)
	@Range(min = 10, max = 3600)
	default int snapshotSeconds()
	{
		return 60;
	}

	/**
	 * With hourlyDays this sets the retention tiers the description lists. At the defaults,
	 * individual snapshots last 7 days, hourly values last 90 days, and older data stays as daily
	 * values. The two ranges are independent of each other. The leading space in " d" belongs to
	 * the suffix, so the panel shows "7 d".
	 */
	@ConfigItem(
		keyName = "rawDays",
		name = "Keep every change (days)",
		description = "How long to retain individual snapshots before aggregating them hourly (open, close, minimum, maximum, average).",
		position = 2
	)
	@Units(" d")
	@Range(min = 1, max = 90)
	default int rawDays()
	{
		return 7;
	}

	/**
	 * The upper bound of 3650 days keeps about ten years of hourly values.
	 */
	@ConfigItem(
		keyName = "hourlyDays",
		name = "Keep hourly values (days)",
		description = "How long to retain hourly values before aggregating them daily (open, close, minimum, maximum, average).",
		position = 3
	)
	@Units(" d")
	@Range(min = 1, max = 3650)
	default int hourlyDays()
	{
		return 90;
	}

	/**
	 * The default is true, so users who never open the panel have GE offer contents counted.
	 */
	@ConfigItem(
		keyName = "includeGe",
		name = "Include GE offers",
		description = "Include coins and items in active Grand Exchange offers.",
		position = 4
	)
	default boolean includeGe()
	{
		return true;
	}

	/**
	 * Per its description, this applies to characters that are not logged in. Their stored values
	 * are recomputed from current GE prices rather than from new snapshots.
	 */
	@ConfigItem(
		keyName = "revalueOffline",
		name = "Revalue offline characters",
		description = "Revalue offline characters hourly using current GE prices to track market changes.",
		position = 5
	)
	default boolean revalueOffline()
	{
		return true;
	}

	@ConfigItem(
		keyName = "showGeBuyLimits",
		name = "GE buy limits (4h)",
		description = "Show the four-hour buy limit, amount purchased, and remaining allowance in the Grand Exchange.",
		position = 7
	)
	default boolean showGeBuyLimits()
	{
		return true;
	}

	/**
	 * The on/off switch for the XP HUD. The items at positions 9 to 15 whose names start with "XP
	 * HUD:" choose what it shows, and the panel lists them directly below this one.
	 */
	@ConfigItem(
		keyName = "showSkillsHud",
		name = "In-game XP HUD",
		description = "Show XP gained per skill during the selected period (1H, 1D, etc.).",
		position = 8
	)
	default boolean showSkillsHud()
	{
		return false;
	}

	/**
	 * Range caps the number of rows at 1 to 24. The description orders skills by XP gained, so
	 * with the default of 8 only the top eight gainers appear.
	 */
	@ConfigItem(
		keyName = "skillsHudMax",
		name = "XP HUD: Maximum skills",
		description = "Maximum number of skills in the XP HUD, ordered by XP gained.",
		position = 9
	)
	@Range(min = 1, max = 24)
	default int skillsHudMax()
	{
		return 8;
	}

	@ConfigItem(
		keyName = "skillsHudLevel",
		name = "XP HUD: Level",
		description = "Show the current level of each skill in the XP HUD.",
		position = 10
	)
	default boolean skillsHudLevel()
	{
		return true;
	}

	@ConfigItem(
		keyName = "skillsHudPercent",
		name = "XP HUD: Progress %",
		description = "Show progress through the current level as a percentage.",
		position = 11
	)
	default boolean skillsHudPercent()
	{
		return true;
	}

	@ConfigItem(
		keyName = "skillsHudXpLeft",
		name = "XP HUD: XP to level",
		description = "Show the XP remaining until the next level.",
		position = 12
	)
	default boolean skillsHudXpLeft()
	{
		return false;
	}

	/**
	 * The estimate works from the period's XP/h. For example, 12,000 XP left at 24,000 XP/h gives
	 * half an hour. A period with no XP gained has a rate of zero, so no finite estimate exists.
	 */
	@ConfigItem(
		keyName = "skillsHudTimeToLevel",
		name = "XP HUD: Time to level",
		description = "Estimate time to the next level using XP per hour in the selected period.",
		position = 13
	)
	default boolean skillsHudTimeToLevel()
	{
		return false;
	}

	@ConfigItem(
		keyName = "skillsHudXpHour",
		name = "XP HUD: XP/h",
		description = "Show XP per hour of active training in the selected period.",
		position = 14
	)
	default boolean skillsHudXpHour()
	{
		return false;
	}

	@ConfigItem(
		keyName = "skillsHudProgressBar",
		name = "XP HUD: Progress bar",
		description = "Show a progress bar toward the next level.",
		position = 15
	)
	default boolean skillsHudProgressBar()
	{
		return false;
	}

	@ConfigItem(
		keyName = "wikiMenuOption",
		name = "Right-click Wiki option",
		description = "Add a Wiki option to NPC, object, and item menus to open the page in game.",
		position = 20
	)
	default boolean wikiMenuOption()
	{
		return true;
	}

	/**
	 * The countdown reaches 0 on the tick the attack is ready. At that value attackTimerReadyColor
	 * applies instead of attackTimerColor. The options for this timer sit at positions 40 to 44.
	 */
	@ConfigItem(
		keyName = "attackTimer",
		name = "Attack Timer",
		description = "Show ticks until your next attack above your head (0 = attack).",
		position = 30
	)
	default boolean attackTimer()
	{
		return false;
	}

	/**
	 * The options for this timer sit at positions 50 to 54. Per the description, 4 ticks is the
	 * assumed speed until an NPC's attacks have been observed.
	 */
	@ConfigItem(
		keyName = "enemyAttackTimer",
		name = "Enemy Attack Timer",
		description = "Show ticks until the next attack above attacking NPCs. Attack speed is learned from their attacks (default: 4 ticks).",
		position = 31
	)
	default boolean enemyAttackTimer()
	{
		return false;
	}

	/**
	 * The options for this display are declared just below but positioned at 60 to 62.
	 */
	@ConfigItem(
		keyName = "enemyAttackStyle",
		name = "Enemy Attack Style",
		description = "Show the last attack style used by attacking NPCs (melee, ranged, or magic).",
		position = 32
	)
	default boolean enemyAttackStyle()
	{
		return false;
	}

	/**
	 * Positions 34 and 35 hold the GE and HA switches that choose which prices the tooltip shows.
	 */
	@ConfigItem(
		keyName = "itemPrices",
		name = "Item prices",
		description = "Show GE and/or high alchemy prices when hovering over inventory items.",
		position = 33
	)
	default boolean itemPrices()
	{
		return false;
	}

	@ConfigItem(
		keyName = "itemPricesGe",
		name = "Item prices: GE",
		description = "Show the GE price in the hover tooltip.",
		position = 34
	)
	default boolean itemPricesGe()
	{
		return true;
	}

	@ConfigItem(
		keyName = "itemPricesHa",
		name = "Item prices: HA",
		description = "Show the high alchemy value in the hover tooltip.",
		position = 35
	)
	default boolean itemPricesHa()
	{
		return true;
	}

	/**
	 * The options for this feature sit at positions 70 to 76.
	 */
	@ConfigItem(
		keyName = "treeCooldowns",
		name = "Tree Cooldowns",
		description = "Show respawn countdowns on felled trees and remaining chopping time on longer-lasting trees.",
		position = 36
	)
	default boolean treeCooldowns()
	{
		return false;
	}

	/**
	 * The options for this feature sit at positions 80 to 87.
	 */
	@ConfigItem(
		keyName = "itemCharges",
		name = "Item charges",
		description = "Show charges and fill levels on item icons (blowpipe, trident, tome, quiver, looting bag, coal bag).",
		position = 37
	)
	default boolean itemCharges()
	{
		return false;
	}

	@ConfigItem(
		keyName = "blastFurnace",
		name = "Blast Furnace helper",
		description = "Highlights conveyor belt, bar dispenser, and bank chest, and shows coal in furnace, coffer time, and craftable bars from bank ores. Right-click the toggle for options.",
		position = 38
	)
	default boolean blastFurnace()
	{
		return false;
	}

	/**
	 * This item is declared before the attack timer options but positioned at 60. The panel
	 * therefore shows it after the enemy attack timer options at 50 to 54.
	 */
	@ConfigItem(
		keyName = "enemyAttackStyleText",
		name = "Enemy Attack Style: Text instead of icon",
		description = "Show Melee, Range, or Mage instead of the prayer icon.",
		position = 60
	)
	default boolean enemyAttackStyleText()
	{
		return false;
	}

	/**
	 * An enum setting, shown as a dropdown. Each size setting in this interface reuses the same
	 * TimerTextSize type.
	 */
	@ConfigItem(
		keyName = "enemyAttackStyleSize",
		name = "Enemy Attack Style: Size",
		description = "Size of the icon or text.",
		position = 61
	)
	default TimerTextSize enemyAttackStyleSize()
	{
		return TimerTextSize.NORMAL;
	}

	/**
	 * This range reaches 300, wider than the timers' 200. At the defaults it sits 30 units above
	 * the enemy timer's 30. Negative values place it below the head.
	 */
	@ConfigItem(
		keyName = "enemyAttackStyleOffset",
		name = "Enemy Attack Style: Height",
		description = "Height above the head, independent of the enemy attack timer.",
		position = 62
	)
	@Range(min = -100, max = 300)
	default int enemyAttackStyleOffset()
	{
		return 60;
	}

	@ConfigItem(
		keyName = "attackTimerBar",
		name = "Attack Timer: Tick bar",
		description = "Show a bar below the number with one box per tick.",
		position = 40
	)
	default boolean attackTimerBar()
	{
		return false;
	}

	@ConfigItem(
		keyName = "attackTimerSize",
		name = "Attack Timer: Text size",
		description = "Size of the number.",
		position = 41
	)
	default TimerTextSize attackTimerSize()
	{
		return TimerTextSize.NORMAL;
	}

	@ConfigItem(
		keyName = "attackTimerColor",
		name = "Attack Timer: Color",
		description = "Color of the number and bar.",
		position = 42
	)
	default Color attackTimerColor()
	{
		return Color.WHITE;
	}

	/**
	 * new Color(int) ignores the top byte and gives an opaque color, so every hex default here has
	 * full alpha.
	 */
	@ConfigItem(
		keyName = "attackTimerReadyColor",
		name = "Attack Timer: Color at 0",
		description = "Color when the attack is ready (0).",
		position = 43
	)
	default Color attackTimerReadyColor()
	{
		return new Color(0x66FF66);
	}

	@ConfigItem(
		keyName = "attackTimerOffset",
		name = "Attack Timer: Height",
		description = "Height above the head.",
		position = 44
	)
	@Range(min = -100, max = 200)
	default int attackTimerOffset()
	{
		return 30;
	}

	@ConfigItem(
		keyName = "enemyAttackTimerBar",
		name = "Enemy Attack Timer: Tick bar",
		description = "Show a bar below the number with one box per tick.",
		position = 50
	)
	default boolean enemyAttackTimerBar()
	{
		return false;
	}

	@ConfigItem(
		keyName = "enemyAttackTimerSize",
		name = "Enemy Attack Timer: Text size",
		description = "Size of the number.",
		position = 51
	)
	default TimerTextSize enemyAttackTimerSize()
	{
		return TimerTextSize.NORMAL;
	}

	/**
	 * This default differs from the player timer's white. Both timers share the same ready color.
	 */
	@ConfigItem(
		keyName = "enemyAttackTimerColor",
		name = "Enemy Attack Timer: Color",
		description = "Color of the number and bar.",
		position = 52
	)
	default Color enemyAttackTimerColor()
	{
		return new Color(0xFF7043);
	}

	@ConfigItem(
		keyName = "enemyAttackTimerReadyColor",
		name = "Enemy Attack Timer: Color at 0",
		description = "Color when the attack is ready (0).",
		position = 53
	)
	default Color enemyAttackTimerReadyColor()
	{
		return new Color(0x66FF66);
	}

	@ConfigItem(
		keyName = "enemyAttackTimerOffset",
		name = "Enemy Attack Timer: Height",
		description = "Height above the head.",
		position = 54
	)
	@Range(min = -100, max = 200)
	default int enemyAttackTimerOffset()
	{
		return 30;
	}

	/**
	 * Respawn and chop are separate switches under treeCooldowns. Per their descriptions, one
	 * labels stumps and the other labels standing trees being cut.
	 */
	@ConfigItem(
		keyName = "treeCooldownRespawn",
		name = "Tree Cooldowns: Respawn",
		description = "Show respawn countdowns above tree stumps.",
		position = 70
	)
	default boolean treeCooldownRespawn()
	{
		return true;
	}

	@ConfigItem(
		keyName = "treeCooldownChop",
		name = "Tree Cooldowns: Chopping time",
		description = "Show remaining chopping time above trees while chopping.",
		position = 71
	)
	default boolean treeCooldownChop()
	{
		return true;
	}

	@ConfigItem(
		keyName = "treeCooldownBar",
		name = "Tree Cooldowns: Progress bar",
		description = "Show a small progress bar below the seconds remaining.",
		position = 72
	)
	default boolean treeCooldownBar()
	{
		return false;
	}

	@ConfigItem(
		keyName = "treeCooldownSize",
		name = "Tree Cooldowns: Text size",
		description = "Size of the number.",
		position = 73
	)
	default TimerTextSize treeCooldownSize()
	{
		return TimerTextSize.NORMAL;
	}

	@ConfigItem(
		keyName = "treeCooldownColor",
		name = "Tree Cooldowns: Color",
		description = "Color of the number.",
		position = 74
	)
	default Color treeCooldownColor()
	{
		return new Color(0x8FBF3F);
	}

	/**
	 * Unlike the attack timers, where the ready color applies only at 0, this color also applies
	 * shortly before respawn.
	 */
	@ConfigItem(
		keyName = "treeCooldownReadyColor",
		name = "Tree Cooldowns: Ready color",
		description = "Color shortly before or at respawn.",
		position = 75
	)
	default Color treeCooldownReadyColor()
	{
		return new Color(0x66FF66);
	}

	@ConfigItem(
		keyName = "treeCooldownOffset",
		name = "Tree Cooldowns: Height",
		description = "Height above the stump or base of the tree.",
		position = 76
	)
	@Range(min = -100, max = 200)
	default int treeCooldownOffset()
	{
		return 50;
	}

	@ConfigItem(
		keyName = "itemChargesWeapons",
		name = "Item Charges: Weapons & armor",
		description = "Show charges on weapons and armor.",
		position = 80
	)
	default boolean itemChargesWeapons()
	{
		return true;
	}

	@ConfigItem(
		keyName = "itemChargesBags",
		name = "Item Charges: Bags",
		description = "Show the value of the looting bag and the coal bag fill level.",
		position = 81
	)
	default boolean itemChargesBags()
	{
		return true;
	}

	/**
	 * Per the description, charge values are shared across the character, so bank copies can show
	 * the same counts as carried items.
	 */
	@ConfigItem(
		keyName = "itemChargesBank",
		name = "Item Charges: Bank",
		description = "Also show charges on bank items. Charge variables are shared across the character.",
		position = 82
	)
	default boolean itemChargesBank()
	{
		return true;
	}

	/**
	 * SMALL is the default here, while every other size setting defaults to NORMAL.
	 */
	@ConfigItem(
		keyName = "itemChargesSize",
		name = "Item Charges: Text size",
		description = "Font size of the charge display.",
		position = 83
	)
	default TimerTextSize itemChargesSize()
	{
		return TimerTextSize.SMALL;
	}

	@ConfigItem(
		keyName = "itemChargesColor",
		name = "Item Charges: Color",
		description = "Color of the primary charge count.",
		position = 84
	)
	default Color itemChargesColor()
	{
		return Color.WHITE;
	}

	@ConfigItem(
		keyName = "itemChargesSecondaryColor",
		name = "Item Charges: Secondary color",
		description = "Color of secondary values, such as quiver blessing and dart markers.",
		position = 85
	)
	default Color itemChargesSecondaryColor()
	{
		return new Color(0xC0C0C0);
	}

	@ConfigItem(
		keyName = "itemChargesLowColor",
		name = "Item Charges: Warning color",
		description = "Color when charges are low.",
		position = 86
	)
	default Color itemChargesLowColor()
	{
		return new Color(0xFF3333);
	}

	/**
	 * The range starts at 0 so the warning can be turned off. Any positive value is the threshold
	 * at which itemChargesLowColor replaces the normal color.
	 */
	@ConfigItem(
		keyName = "itemChargesLowAt",
		name = "Item Charges: Low charge threshold",
		description = "Threshold for low charges (0 = disabled).",
		position = 87
	)
	@Range(min = 0, max = 10000)
	default int itemChargesLowAt()
	{
		return 0;
	}

	/**
	 * The on/off switch for the chat features. Its options sit at positions 91 to 101.
	 */
	@ConfigItem(
		keyName = "chatHelper",
		name = "Chat helper",
		description = "Clear old messages after one minute, collapse duplicates, filter spam, highlight your name, and copy messages.",
		position = 90
	)
	default boolean chatHelper()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chatAutoClear",
		name = "Chat: Auto-clear",
		description = "Automatically remove old messages after the selected time.",
		position = 91
	)
	default boolean chatAutoClear()
	{
		return true;
	}

	/**
	 * Auto-clear can be turned off in two ways: switch chatAutoClear off, or set this value to 0.
	 * The upper bound of 600 seconds is ten minutes.
	 */
	@ConfigItem(
		keyName = "chatAutoClearTime",
		name = "Chat: Auto-clear delay",
		description = "Time in seconds before messages disappear automatically (0 = disabled).",
		position = 92
	)
	@Range(min = 0, max = 600)
	@Units(Units.SECONDS)
	default int chatAutoClearTime()
	{
		return 60;
	}

	@ConfigItem(
		keyName = "chatClearGame",
		name = "Chat: Clear game messages",
		description = "Automatically clear game, system, and examine messages.",
		position = 93
	)
	default boolean chatClearGame()
	{
		return true;
	}

	@ConfigItem(
		keyName = "chatClearPublic",
		name = "Chat: Clear public chat",
		description = "Automatically clear public player messages.",
		position = 94
	)
	default boolean chatClearPublic()
	{
		return true;
	}

	/**
	 * Private messages default to false, unlike game and public chat, so they are kept unless the
	 * user opts in.
	 */
	@ConfigItem(
		keyName = "chatClearPrivate",
		name = "Chat: Clear private messages",
		description = "Also clear private messages (off by default to preserve conversations).",
		position = 95
	)
	default boolean chatClearPrivate()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chatClearClan",
		name = "Chat: Clear clan & friends chat",
		description = "Also clear clan and friends chat messages (off by default).",
		position = 96
	)
	default boolean chatClearClan()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chatCollapseDuplicates",
		name = "Chat: Collapse duplicates",
		description = "Combine consecutive identical messages into a count (x2, x3, etc.).",
		position = 97
	)
	default boolean chatCollapseDuplicates()
	{
		return true;
	}

	@ConfigItem(
		keyName = "chatFilterSpam",
		name = "Chat: Filter spam & game noise",
		description = "Filter repetitive system messages such as 'Nothing interesting happens' and public spam.",
		position = 98
	)
	default boolean chatFilterSpam()
	{
		return true;
	}

	@ConfigItem(
		keyName = "chatHighlightName",
		name = "Chat: Highlight your name",
		description = "Highlight your player name in player messages.",
		position = 99
	)
	default boolean chatHighlightName()
	{
		return true;
	}

	/**
	 * This color only matters while chatHighlightName is on.
	 */
	@ConfigItem(
		keyName = "chatHighlightColor",
		name = "Chat: Highlight color",
		description = "Color used to highlight your name.",
		position = 100
	)
	default Color chatHighlightColor()
	{
		return new Color(0xFFD700);
	}

	@ConfigItem(
		keyName = "chatCopyToClipboard",
		name = "Chat: Right-click copy",
		description = "Add Copy message when right-clicking chat messages, including game messages in transparent chat.",
		position = 101
	)
	default boolean chatCopyToClipboard()
	{
		return true;
	}
}

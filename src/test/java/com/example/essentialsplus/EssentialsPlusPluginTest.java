/*
 * Runs the plugin through RuneLite.start, which builds a fresh injector before each test, then
 * drives it through its public methods, the Helpers card's checkbox and the chat. The first test
 * round-trips options through ConfigManager and checks that the card follows an unset. The second
 * feeds chat messages and reads back the chatbox lines. main opens the same setup in a window for
 * trying it by hand.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.TimerTextSize;
import com.example.essentialsplus.ui.HelpersCard;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.RuneLite;
import net.runelite.client.StandInClient;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.util.Text;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EssentialsPlusPluginTest
{
	private EssentialsPlusPlugin plugin;
	private EssentialsPlusConfig config;

	public static void main(String[] args) throws Exception
	{
		// The plugin must be registered as built-in before RuneLite starts, or it is never
		// started.
		ExternalPluginManager.loadBuiltin(EssentialsPlusPlugin.class);
		RuneLite.main(args);
	}

	@BeforeClass
	public static void load()
	{
		ExternalPluginManager.loadBuiltin(EssentialsPlusPlugin.class);
	}

	@Before
	public void start() throws Exception
	{
		// Expects this plugin to be the first started one, since it is the class that load
		// registered.
		plugin = (EssentialsPlusPlugin) RuneLite.start(new String[0]).get(0);
		config = RuneLite.getInjector().getInstance(ConfigManager.class).getConfig(EssentialsPlusConfig.class);
	}

	@Test
	public void helpersCardStoresAndShowsOptions() throws Exception
	{
		// startUp adds the card as the only component of the first navigation button's panel.
		HelpersCard card = (HelpersCard) RuneLite.getInjector().getInstance(ClientToolbar.class)
			.getButtons().get(0).getPanel().getComponent(0);
		JCheckBox chatBox = null;
		for (Component component : card.getComponents())
		{
			// The box is found by its label, so if the label changes, chatBox stays null and the
			// click below throws.
			if (component instanceof JCheckBox && "Chat helper".equals(((JCheckBox) component).getText()))
			{
				chatBox = (JCheckBox) component;
			}
		}

		chatBox.doClick(0);
		Assert.assertTrue(config.chatHelper());
		// Passing null unsets the key, so the option falls back to false.
		plugin.setHelperOption("chatHelper", null);
		Assert.assertFalse(config.chatHelper());

		plugin.setHelperOption("attackTimerSize", TimerTextSize.LARGE);
		plugin.setHelperOption("chatHighlightColor", Color.RED);
		// The enum and the Color go through ConfigManager's stored form and must come back equal.
		Assert.assertEquals(TimerTextSize.LARGE, plugin.getHelperValue("attackTimerSize", TimerTextSize.class, TimerTextSize.NORMAL));
		Assert.assertEquals(Color.RED, plugin.getHelperValue("chatHighlightColor", Color.class, Color.WHITE));

		// The unset above was a change in ConfigManager: the card shows it once refreshed.
		SwingUtilities.invokeAndWait(() ->
		{
		});
		// The empty task above ran last, so the refresh that onConfigChanged queued before it has
		// already run.
		Assert.assertFalse(chatBox.isSelected());
	}

	@Test
	public void chatHelperCollapsesRepeatsAndFiltersNoise() throws Exception
	{
		plugin.setHelperOption("chatHelper", true);
		StandInClient client = (StandInClient) RuneLite.getInjector().getInstance(Client.class);
		// The messages are added on the Swing event thread, which ClientThread uses as the client
		// thread.
		SwingUtilities.invokeAndWait(() ->
		{
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", "");
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", "");
			// This line is expected to be filtered out, and "You feel tired." to pass unchanged.
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", "Nothing interesting happens.", "");
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", "You feel tired.", "");
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", "You catch a trout.", "");
		});

		List<String> lines = new ArrayList<>();
		// The same id that StandInClient uses for the chatbox scroll area, whose dynamic children
		// hold the lines.
		for (Widget line : client.getWidget(10616890).getDynamicChildren())
		{
			// Only every fourth slot holds a line widget; the other slots are null.
			if (line != null)
			{
				// Tags are stripped so that the texts compare without any colour markup the helper
				// adds.
				lines.add(Text.removeTags(line.getText()));
			}
		}
		// A repeat after another message starts a new count, and the earlier run stays shown.
		Assert.assertEquals(List.of("You catch a trout. (x2)", "You feel tired.", "You catch a trout."), lines);
	}
}

/*
 * Runs the plugin inside the client: startUp subscribes the shared ChatHelper to the event bus and
 * adds a toolbar button whose side panel holds a HelpersCard, and shutDown removes both. The card
 * reads and stores settings through the helper-option methods, which all work in the
 * EssentialsPlusConfig.GROUP group. Any change in that group redraws the card on the Swing thread.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.ChatHelper;
import com.example.essentialsplus.helpers.ItemCharges;
import com.example.essentialsplus.ui.HelpersCard;
import com.google.inject.Provides;

import java.awt.image.BufferedImage;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.ui.components.colorpicker.ColorPickerManager;

@PluginDescriptor(name = "Essentials Plus")
public class EssentialsPlusPlugin extends Plugin
{
	@Inject
	private ConfigManager configManager;

	@Inject
	private EventBus eventBus;

	@Inject
	private ClientToolbar clientToolbar;

	@Inject
	private ColorPickerManager colorPickerManager;

	@Inject
	private ChatHelper chatHelper;

	@Inject
	private ItemCharges itemCharges;

	private HelpersCard card;
	private NavigationButton navigationButton;

	@Provides
	EssentialsPlusConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(EssentialsPlusConfig.class);
	}

	@Override
	protected void startUp()
	{
		// ChatHelper is registered by hand, so its handlers receive events only between startUp
		// and shutDown.
		eventBus.register(chatHelper);

		// The card gets this plugin so that it can read and store options through the methods
		// below.
		card = new HelpersCard(this);
		PluginPanel panel = new PluginPanel();
		panel.add(card);
		navigationButton = NavigationButton.builder()
			.tooltip("Essentials Plus")
			.icon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
			.panel(panel)
			.build();
		clientToolbar.addNavigation(navigationButton);
	}

	@Override
	protected void shutDown()
	{
		clientToolbar.removeNavigation(navigationButton);
		eventBus.unregister(chatHelper);
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		// card is null until startUp builds it, and changes in other groups are ignored.
		if (EssentialsPlusConfig.GROUP.equals(event.getGroup()) && card != null)
		{
			// invokeLater runs the refresh on the Swing event thread, whichever thread posted the
			// change.
			SwingUtilities.invokeLater(card::refresh);
		}
	}

	// Stores value under key in this plugin's settings; null unsets it, back to the setting's default.
	public void setHelperOption(String key, Object value)
	{
		if (value == null)
		{
			configManager.unsetConfiguration(EssentialsPlusConfig.GROUP, key);
		}
		else
		{
			configManager.setConfiguration(EssentialsPlusConfig.GROUP, key, value);
		}
	}

	public <T> T getHelperValue(String key, Class<T> type, T def)
	{
		T value = configManager.getConfiguration(EssentialsPlusConfig.GROUP, key, type);
		// A null from ConfigManager, as for a key with nothing stored, yields def; for example,
		// ("attackTimerSize", TimerTextSize.class, NORMAL) gives NORMAL until a size is set.
		return value != null ? value : def;
	}

	public boolean isHelperOption(String key)
	{
		// A key with nothing stored reads as false.
		return getHelperValue(key, Boolean.class, false);
	}

	public ItemCharges getItemCharges()
	{
		return itemCharges;
	}

	public ChatHelper getChatHelper()
	{
		return chatHelper;
	}

	public ColorPickerManager getColorPickerManager()
	{
		return colorPickerManager;
	}
}

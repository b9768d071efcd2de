// Stand-in for RuneLite's launcher (the host program, which can't be had here): starts the built-in plugins,
// then opens a window with the stand-in game client and the plugins' side panels.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

public class RuneLite
{
	private static Injector injector;

	public static Injector getInjector()
	{
		return injector;
	}

	// The first argument names the local player.
	public static void main(String[] args) throws Exception
	{
		start(args);
		SwingUtilities.invokeLater(RuneLite::openWindow);
	}

	// Starts the built-in plugins without a window, so that a headless test starts them the same way.
	public static List<Plugin> start(String[] args) throws Exception
	{
		EventBus eventBus = new EventBus();
		// The local player's name comes from the first argument, or "Player"; the real client
		// learns it from the game after login.
		StandInClient client = new StandInClient(eventBus, args.length > 0 ? args[0] : "Player");
		injector = Guice.createInjector(binder ->
		{
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(Client.class).toInstance(client);
		});
		return injector.getInstance(PluginManager.class).startPlugins(ExternalPluginManager.getBuiltin());
	}

	private static void openWindow()
	{
		StandInClient client = (StandInClient) injector.getInstance(Client.class);
		EventBus eventBus = injector.getInstance(EventBus.class);

		JComboBox<ChatMessageType> type = new JComboBox<>(ChatMessageType.values());
		JTextField name = new JTextField(8);
		JTextField text = new JTextField(20);
		text.addActionListener(e ->
			client.addChatMessage((ChatMessageType) type.getSelectedItem(), name.getText(), text.getText(), ""));
		JButton hop = new JButton("Hop");
		hop.addActionListener(e ->
		{
			eventBus.post(new GameStateChanged(GameState.HOPPING));
			eventBus.post(new GameStateChanged(GameState.LOGGED_IN));
		});
		JPanel input = new JPanel();
		input.add(type);
		input.add(new JLabel("Name"));
		input.add(name);
		input.add(new JLabel("Text"));
		input.add(text);
		input.add(hop);

		JTabbedPane sidebar = new JTabbedPane(JTabbedPane.RIGHT);
		for (NavigationButton button : injector.getInstance(ClientToolbar.class).getButtons())
		{
			sidebar.addTab(null, new ImageIcon(button.getIcon()), button.getPanel(), button.getTooltip());
		}

		JFrame frame = new JFrame("RuneLite");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(client, BorderLayout.CENTER);
		frame.add(input, BorderLayout.SOUTH);
		frame.add(sidebar, BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
	}
}

// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.plugins;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	// Each plugin gets a child injector with itself installed, is registered on the EventBus and started.
	public List<Plugin> startPlugins(List<Class<? extends Plugin>> types) throws Exception
	{
		List<Plugin> plugins = new ArrayList<>();
		for (Class<? extends Plugin> type : types)
		{
			Plugin plugin = type.getDeclaredConstructor().newInstance();
			injector.createChildInjector(plugin).injectMembers(plugin);
			eventBus.register(plugin);
			plugin.startUp();
			plugins.add(plugin);
		}
		return plugins;
	}
}

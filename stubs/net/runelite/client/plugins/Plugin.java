// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

// A plugin is a Guice module, so that its @Provides methods bind in its own injector.
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}

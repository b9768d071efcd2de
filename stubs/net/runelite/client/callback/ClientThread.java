// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.callback;

import javax.inject.Singleton;
import javax.swing.SwingUtilities;

// The Swing event thread is the stand-in's client thread.
@Singleton
public class ClientThread
{
	public void invoke(Runnable task)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			task.run();
		}
		else
		{
			invokeLater(task);
		}
	}

	public void invokeLater(Runnable task)
	{
		SwingUtilities.invokeLater(task);
	}
}

// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api;

public enum MenuAction
{
	CANCEL, WALK, CC_OP, CC_OP_LOW_PRIORITY, RUNELITE, RUNELITE_HIGH_PRIORITY;

	/**
	 * Ordinal here, not RuneLite's fixed action ids.
	 */
	public int getId()
	{
		return ordinal();
	}
}

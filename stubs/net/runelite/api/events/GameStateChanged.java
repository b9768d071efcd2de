// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api.events;

import net.runelite.api.GameState;

public class GameStateChanged
{
	private final GameState gameState;

	public GameStateChanged(GameState gameState)
	{
		this.gameState = gameState;
	}

	public GameState getGameState()
	{
		return gameState;
	}
}

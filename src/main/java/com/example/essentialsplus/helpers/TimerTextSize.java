package com.example.essentialsplus.helpers;

/**
 * The test saves LARGE under attackTimerSize and reads it back as this enum.
 */
public enum TimerTextSize
{
	SMALL,
	NORMAL,
	LARGE;

	// The label that the menus show: "Small", "Normal", "Large".
	@Override
	public String toString()
	{
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}

package com.example.essentialsplus.helpers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

// The charges tracked per item and the coal bag's count. The tracking and the icon display that fill them are not in this repository.
@Singleton
public class ItemCharges
{
	private final Map<Integer, Integer> trackedCharges = new HashMap<>();
	/**
	 * -1 is both the starting value and what resetCoalBag restores.
	 */
	private int coalBag = -1;

	public void resetAllTracked()
	{
		trackedCharges.clear();
	}

	public void resetCoalBag()
	{
		coalBag = -1;
	}
}

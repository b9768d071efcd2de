// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;

public class NavigationButton
{
	private String tooltip;
	private BufferedImage icon;
	private PluginPanel panel;

	public static Builder builder()
	{
		return new Builder();
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public BufferedImage getIcon()
	{
		return icon;
	}

	public PluginPanel getPanel()
	{
		return panel;
	}

	public static class Builder
	{
		private final NavigationButton button = new NavigationButton();

		public Builder tooltip(String tooltip)
		{
			button.tooltip = tooltip;
			return this;
		}

		public Builder icon(BufferedImage icon)
		{
			button.icon = icon;
			return this;
		}

		public Builder panel(PluginPanel panel)
		{
			button.panel = panel;
			return this;
		}

		public NavigationButton build()
		{
			return button;
		}
	}
}

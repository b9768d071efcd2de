// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.api.widgets;

import java.awt.Rectangle;

public interface Widget
{
	int getId();

	Widget getParent();

	Widget getChild(int index);

	Widget[] getChildren();

	Widget[] getDynamicChildren();

	String getText();

	boolean isHidden();

	Rectangle getBounds();
}

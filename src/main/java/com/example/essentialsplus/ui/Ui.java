package com.example.essentialsplus.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

final class Ui
{
	static final Color ACCENT = new Color(0xFF981F);
	static final Color TEXT = new Color(0xC6C6C6);
	static final Color CARD = new Color(0x282828);

	// An antialiased copy, which the caller disposes.
	static Graphics2D prepare(Graphics g)
	{
		// A copy, so the hint set here stays off the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		return g2;
	}

	// The card's rounded outline, one shade lighter than its fill.
	static void paintDragOutline(Graphics2D g, JComponent card)
	{
		g.setColor(CARD.brighter());
		// Minus one keeps the right and bottom edges inside; corner arcs are 8 pixels.
		g.drawRoundRect(0, 0, card.getWidth() - 1, card.getHeight() - 1, 8, 8);
	}
}

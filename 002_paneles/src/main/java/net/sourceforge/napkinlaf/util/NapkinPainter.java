package net.sourceforge.napkinlaf.util;

import java.awt.Graphics;

import javax.swing.JComponent;

import net.sourceforge.napkinlaf.NapkinTheme;

/**
 * Lets a component's painting fall back to the superclass painting, given the graphics, the
 * component and the active theme.
 */
public interface NapkinPainter {
	public void superPaint(Graphics g, JComponent c, NapkinTheme theme);
}

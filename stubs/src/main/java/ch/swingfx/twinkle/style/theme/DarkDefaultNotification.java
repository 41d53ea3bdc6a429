// Sustituto (stand-in) de ch.swingfx.twinkle.style.theme.DarkDefaultNotification de la biblioteca
// Twinkle, que no se puede conseguir: el estilo oscuro (fondo casi negro, texto blanco).
package ch.swingfx.twinkle.style.theme;

import java.awt.Color;

import ch.swingfx.twinkle.style.AbstractNotificationStyle;

public class DarkDefaultNotification extends AbstractNotificationStyle {

	public DarkDefaultNotification() {
		super(new Color(30, 30, 30), Color.WHITE);
	}
}

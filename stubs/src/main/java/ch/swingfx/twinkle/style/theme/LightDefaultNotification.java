// Sustituto (stand-in) de ch.swingfx.twinkle.style.theme.LightDefaultNotification de la biblioteca
// Twinkle, que no se puede conseguir: el estilo claro (fondo blanco, texto negro).
package ch.swingfx.twinkle.style.theme;

import java.awt.Color;

import ch.swingfx.twinkle.style.AbstractNotificationStyle;

public class LightDefaultNotification extends AbstractNotificationStyle {

	public LightDefaultNotification() {
		super(new Color(245, 245, 245), Color.BLACK);
	}
}

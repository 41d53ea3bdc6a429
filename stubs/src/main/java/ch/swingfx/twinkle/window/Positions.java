// Sustituto (stand-in) de ch.swingfx.twinkle.window.Positions de la biblioteca Twinkle, que no se puede
// conseguir: solo las posiciones que nombra el programa. Cada una guarda en qué fracción del ancho y
// del alto libres de la pantalla se coloca la notificación (0 izquierda/arriba, 1 derecha/abajo).
package ch.swingfx.twinkle.window;

public enum Positions {
	NORTH(0.5f, 0f), NORTH_EAST(1f, 0f), NORTH_WEST(0f, 0f),
	EAST(1f, 0.5f), CENTER(0.5f, 0.5f), WEST(0f, 0.5f),
	SOUTH(0.5f, 1f), SOUTH_EAST(1f, 1f), SOUTH_WEST(0f, 1f);

	final float x;
	final float y;

	Positions(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Esquina superior izquierda de una ventana de ancho x alto en esta posición, dentro de la zona
	 * útil de la pantalla (sin barras del sistema) y a 10 píxeles del borde.
	 */
	public java.awt.Point situar(int ancho, int alto) {
		java.awt.Rectangle zona = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		return new java.awt.Point(zona.x + 10 + Math.round((zona.width - ancho - 20) * x),
				zona.y + 10 + Math.round((zona.height - alto - 20) * y));
	}
}

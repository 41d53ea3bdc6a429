// Sustituto (stand-in) de ch.swingfx.twinkle.NotificationBuilder de la biblioteca Twinkle, que no se
// puede conseguir: solo los miembros que llama el programa. Muestra de verdad una notificación
// emergente (ventana sin marco, siempre encima) en la posición elegida durante el tiempo indicado,
// con fundido de entrada y de salida cuando se pide, y después se cierra sola.
package ch.swingfx.twinkle;

import java.awt.GraphicsDevice;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ch.swingfx.twinkle.style.AbstractNotificationStyle;
import ch.swingfx.twinkle.style.theme.DarkDefaultNotification;
import ch.swingfx.twinkle.window.Positions;

public class NotificationBuilder {

	private AbstractNotificationStyle estilo = new DarkDefaultNotification();
	private Positions posicion = Positions.SOUTH_EAST;
	private int tiempo = 3000;
	private boolean fundidoEntrada;
	private boolean fundidoSalida;
	private String titulo = "";
	private String mensaje = "";
	private Icon icono;

	public NotificationBuilder withStyle(AbstractNotificationStyle estilo) {
		this.estilo = estilo;
		return this;
	}

	/**
	 * @param tiempo milisegundos que la notificación queda a la vista
	 */
	public NotificationBuilder withDisplayTime(int tiempo) {
		this.tiempo = tiempo;
		return this;
	}

	public NotificationBuilder withPosition(Positions posicion) {
		this.posicion = posicion;
		return this;
	}

	public NotificationBuilder withFadeInAnimation(boolean fundido) {
		this.fundidoEntrada = fundido;
		return this;
	}

	public NotificationBuilder withFadeOutAnimation(boolean fundido) {
		this.fundidoSalida = fundido;
		return this;
	}

	public NotificationBuilder withTitle(String titulo) {
		this.titulo = titulo;
		return this;
	}

	public NotificationBuilder withMessage(String mensaje) {
		this.mensaje = mensaje;
		return this;
	}

	public NotificationBuilder withIcon(Icon icono) {
		this.icono = icono;
		return this;
	}

	/**
	 * Muestra la notificación; se puede llamar desde cualquier hilo.
	 */
	public void showNotification() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JWindow ventana = estilo.crearVentana(titulo, mensaje, icono);
				Point punto = posicion.situar(ventana.getWidth(), ventana.getHeight());
				ventana.setLocation(punto);
				// La opacidad que dejó el estilo es la meta del fundido, que solo se hace donde el
				// sistema gráfico admite ventanas translúcidas.
				final float alfa = ventana.getOpacity();
				boolean translucida = ventana.getGraphicsConfiguration().getDevice()
						.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
				final boolean salida = fundidoSalida && translucida;
				final Timer cierre = new Timer(tiempo, null);
				cierre.setRepeats(false);
				cierre.addActionListener(e -> {
					if (salida)
						fundir(ventana, alfa, 0f, () -> ventana.dispose());
					else
						ventana.dispose();
				});
				if (fundidoEntrada && translucida) {
					ventana.setOpacity(0f);
					ventana.setVisible(true);
					fundir(ventana, 0f, alfa, () -> cierre.start());
				} else {
					ventana.setVisible(true);
					cierre.start();
				}
			}
		});
	}

	/**
	 * Lleva la opacidad de la ventana de desde a hasta en diez pasos de 40 ms y luego ejecuta alFinal.
	 */
	private static void fundir(final JWindow ventana, final float desde, final float hasta, final Runnable alFinal) {
		final int[] paso = {0};
		final Timer t = new Timer(40, null);
		t.addActionListener(e -> {
			paso[0]++;
			ventana.setOpacity(desde + (hasta - desde) * paso[0] / 10f);
			if (paso[0] == 10) {
				t.stop();
				alFinal.run();
			}
		});
		t.start();
	}
}

package pruebas;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ayuda de los tests: busca componentes en las ventanas y contesta los diálogos que abre el programa.
 */
public final class Dialogos {

	private Dialogos() {
	}

	/** El primer componente de la clase dada dentro de c (c incluido), o null. */
	public static <T> T buscar(Component c, Class<T> clase) {
		if (clase.isInstance(c)) {
			return clase.cast(c);
		}
		if (c instanceof Container) {
			for (Component hijo : ((Container) c).getComponents()) {
				T t = buscar(hijo, clase);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Contesta con opcion el primer diálogo de JOptionPane que se muestre (espera hasta 10 s). */
	public static void responder(final Object opcion) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				final JOptionPane op = w.isShowing() ? buscar(w, JOptionPane.class) : null;
				if (op != null && op.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
					// Un diálogo modal abierto fuera del EDT no se cierra si se contesta antes de que termine de abrirse
					Thread.sleep(300);
					SwingUtilities.invokeAndWait(() -> op.setValue(opcion));
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("No se ha mostrado el diálogo esperado");
	}

	/** El último diálogo de JOptionPane abierto y sin contestar (espera hasta 10 s), para mirar su mensaje. */
	public static JOptionPane dialogo() throws Exception {
		for (int i = 0; i < 200; i++) {
			JOptionPane ultimo = null;
			for (Window w : Window.getWindows()) {
				JOptionPane op = w.isShowing() ? buscar(w, JOptionPane.class) : null;
				if (op != null && op.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
					ultimo = op;
				}
			}
			if (ultimo != null) {
				return ultimo;
			}
			Thread.sleep(50);
		}
		fail("No se ha mostrado el diálogo esperado");
		return null;
	}

	/** Contesta con opcion el diálogo op, una vez que ha terminado de abrirse. */
	public static void contestar(final JOptionPane op, final Object opcion) throws Exception {
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> op.setValue(opcion));
	}
}

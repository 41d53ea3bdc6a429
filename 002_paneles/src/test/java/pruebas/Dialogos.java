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
		// c itself is checked first; the search is depth-first in child order.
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
		// 200 × 50 ms = 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				final JOptionPane op = w.isShowing() ? buscar(w, JOptionPane.class) : null;
				// Panes already answered but still on screen are skipped.
				if (op != null && op.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
					esperarApertura();
					// The value is set on the event thread.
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
					// Keeps overwriting, so the last match in getWindows order is returned.
					ultimo = op;
				}
			}
			if (ultimo != null) {
				return ultimo;
			}
			Thread.sleep(50);
		}
		fail("No se ha mostrado el diálogo esperado");
		// Never reached, since fail throws.
		return null;
	}

	/** Contesta con opcion el diálogo op, una vez que ha terminado de abrirse. */
	public static void contestar(final JOptionPane op, final Object opcion) throws Exception {
		esperarApertura();
		SwingUtilities.invokeAndWait(() -> op.setValue(opcion));
	}

	/**
	 * Espera a que los diálogos que se están abriendo hayan terminado: a que cada hilo que muestra
	 * uno esté ya en su espera modal. Contestado antes, JOptionPane borra la respuesta al acabar de
	 * mostrarse (devuelve CLOSED_OPTION) o el hilo que lo abrió se queda esperando.
	 */
	public static void esperarApertura() throws Exception {
		// Gives up silently after 10 s.
		for (int i = 0; i < 200 && abriendo(); i++) {
			Thread.sleep(50);
		}
	}

	/** Algún hilo está en Dialog.show sin haber llegado aún a la espera modal de ese diálogo. */
	private static boolean abriendo() {
		for (StackTraceElement[] pila : Thread.getAllStackTraces().values()) {
			for (StackTraceElement llamada : pila) {
				// Frames run from the top of the stack down, so reaching enter before show means
				// this thread is already in its modal wait.
				if (llamada.getClassName().equals("java.awt.WaitDispatchSupport") && llamada.getMethodName().equals("enter")) {
					break;
				}
				if (llamada.getClassName().equals("java.awt.Dialog") && llamada.getMethodName().equals("show")) {
					return true;
				}
			}
		}
		return false;
	}
}

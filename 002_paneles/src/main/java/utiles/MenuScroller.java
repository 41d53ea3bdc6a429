package utiles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Hace que un menú muestre solo unos cuantos elementos a la vez, con una flecha arriba y otra
 * abajo que lo desplazan mientras el ratón está encima. Los primeros y los últimos elementos
 * pueden quedar siempre fijos.
 */
public class MenuScroller {

	private final JPopupMenu menu;
	private final int scrollCount;
	private final int topFixedCount;
	private final int bottomFixedCount;
	private final Timer timer;
	private final FlechaScroll arriba = new FlechaScroll(-1);
	private final FlechaScroll abajo = new FlechaScroll(1);
	// Elementos del menú mientras se muestra (null si está cerrado), primer elemento
	// desplazable visible y sentido del desplazamiento en curso.
	private Component[] elementos;
	private int primero;
	private int sentido;

	/**
	 * @param menu menú al que se le pone el desplazamiento
	 * @param scrollCount elementos desplazables que se ven a la vez
	 * @param interval milisegundos entre cada paso del desplazamiento
	 * @param topFixedCount elementos fijos al principio
	 * @param bottomFixedCount elementos fijos al final
	 */
	public static MenuScroller setScrollerFor(JMenu menu, int scrollCount, int interval, int topFixedCount, int bottomFixedCount) {
		return new MenuScroller(menu.getPopupMenu(), scrollCount, interval, topFixedCount, bottomFixedCount);
	}

	private MenuScroller(JPopupMenu menu, int scrollCount, int interval, int topFixedCount, int bottomFixedCount) {
		this.menu = menu;
		this.scrollCount = scrollCount;
		this.topFixedCount = topFixedCount;
		this.bottomFixedCount = bottomFixedCount;
		timer = new Timer(interval, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				desplazar(sentido);
			}
		});
		// Los elementos se añaden al menú después de crear el scroller, por eso se miran al abrirlo.
		menu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				abrir();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				cerrar();
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
				cerrar();
			}
		});
	}

	// Pone las flechas y oculta los elementos desplazables que no caben.
	private void abrir() {
		Component[] todos = menu.getComponents();
		// If every scrollable item fits, no arrows are added and elementos stays null, so cerrar
		// does nothing.
		if (todos.length - topFixedCount - bottomFixedCount <= scrollCount) {
			return;
		}
		elementos = todos;
		primero = topFixedCount;
		// Las flechas son tan anchas como el elemento más ancho, para que el menú no cambie de ancho.
		arriba.setPreferredSize(null);
		int ancho = arriba.getPreferredSize().width;
		for (Component c : elementos) {
			ancho = Math.max(ancho, c.getPreferredSize().width);
		}
		arriba.setPreferredSize(new Dimension(ancho, arriba.getPreferredSize().height));
		abajo.setPreferredSize(arriba.getPreferredSize());
		menu.insert(arriba, topFixedCount);
		// The +1 is needed because inserting arriba shifted the later items. With 20 items and 2
		// fixed at the end, abajo goes to index 19, just before them.
		menu.insert(abajo, elementos.length - bottomFixedCount + 1);
		// Step 0 shows the first window without moving.
		desplazar(0);
	}

	// Quita las flechas y vuelve a dejar visibles todos los elementos.
	private void cerrar() {
		// Stops any scroll in progress before the arrows are removed.
		timer.stop();
		if (elementos != null) {
			menu.remove(arriba);
			menu.remove(abajo);
			for (Component c : elementos) {
				c.setVisible(true);
			}
			elementos = null;
		}
	}

	private void desplazar(int paso) {
		// This is the highest allowed first index. With 20 items, 3 fixed at the top, 2 at the
		// bottom and 10 visible, it is 8, so primero stays within 3..8.
		int ultimo = elementos.length - bottomFixedCount - scrollCount;
		primero = Math.max(topFixedCount, Math.min(ultimo, primero + paso));
		for (int i = topFixedCount; i < elementos.length - bottomFixedCount; i++) {
			elementos[i].setVisible(i >= primero && i < primero + scrollCount);
		}
		arriba.setEnabled(primero > topFixedCount);
		abajo.setEnabled(primero < ultimo);
		// Stops the timer at either end; a step of 0 never does.
		if (paso != 0 && (primero == topFixedCount || primero == ultimo)) {
			timer.stop();
		}
		menu.revalidate();
		menu.repaint();
	}

	/**
	 * Flecha del menú: desplaza mientras el ratón está encima y no cierra el menú al pulsarla.
	 */
	private class FlechaScroll extends JMenuItem {

		private static final long serialVersionUID = 1L;

		FlechaScroll(final int paso) {
			setHorizontalAlignment(CENTER);
			// Triángulo hacia arriba o hacia abajo, gris si la flecha está desactivada.
			Icon flecha = new Icon() {
				public void paintIcon(Component c, Graphics g, int x, int y) {
					g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
					int[] xs = {x, x + 10, x + 5};
					int[] ys = paso < 0 ? new int[] {y + 5, y + 5, y} : new int[] {y, y, y + 5};
					g.fillPolygon(xs, ys, 3);
				}

				public int getIconWidth() {
					return 11;
				}

				public int getIconHeight() {
					return 6;
				}
			};
			setIcon(flecha);
			// Uses the same icon when disabled, since paintIcon already draws it grey.
			setDisabledIcon(flecha);
			getModel().addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Armed means the pointer is over the enabled arrow.
					if (getModel().isArmed() && isEnabled()) {
						sentido = paso;
						if (!timer.isRunning()) {
							timer.start();
						}
					} else if (sentido == paso) {
						timer.stop();
					}
				}
			});
		}

		@Override
		protected void processMouseEvent(MouseEvent e) {
			// Swallows the release, so a click neither fires the item nor closes the menu.
			if (e.getID() != MouseEvent.MOUSE_RELEASED) {
				super.processMouseEvent(e);
			}
		}
	}
}

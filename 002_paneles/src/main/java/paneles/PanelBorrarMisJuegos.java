package paneles;

import Hilos.HiloCargarTabla;

import conexionBD.ConexionDB;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * Ventana que muestra los juegos que ha añadido el usuario en el listado actual y borra del
 * servidor los que elija. Hermana de {@link PanelModificarMisJuegos}.
 */
public class PanelBorrarMisJuegos extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelBorrarMisJuegos.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Para saber si hay datos o no. Controlador lo lee de la clase tras construir el panel.
	 */
	public static boolean hayDatos;

	private static PanelBorrarMisJuegos panelBorrar;

	/**
	 * Modelo de la tabla: las columnas de la consulta y la casilla "Elegido" al final.
	 */
	private DefaultTableModel modelo;

	/**
	 * Tabla de juegos del listado y condicion que identifica un juego en ella, con Nombre,
	 * NombreRegion y la tercera columna (Soporte o DiscoID).
	 */
	private String tablaJuegos, claves;

	public JButton jbBorrarJuegos;

	/**
	 * @param select Consulta de los juegos del usuario ({@link MetodosGlobales#construirSelect()}).
	 */
	public PanelBorrarMisJuegos(String select) {
		super();

		// Como en PanelModificarMisJuegos, el listado de la consulta no puede cambiar mientras
		// esta abierto.
		PanelPrincipal.jTabbedPaneListados.setEnabled(false);
		PanelPrincipal.jTabbedPaneListadosOPL.setEnabled(false);

		panelBorrar = this;
		// hayDatos is static, so it is reset before each query. It stays false if the query fails.
		hayDatos = false;

		final ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		this.setIconImage(new ImageIcon(PanelPrincipal.class.getClassLoader().getResource("imagenes/Icono.png")).getImage());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setSize(800, 600);
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 800x600 window. On a 1920x1080 screen it goes to (560, 240).
		this.setLocation((pantalla.width - 800) / 2, (pantalla.height - 600) / 2);

		JTable tabla = new JTable();
		// Cells of JLabel class (columns 1 and 3 of ModeloBorrar) fall back to this JComponent
		// renderer, which shows the label itself.
		tabla.setDefaultRenderer(JComponent.class, (t, valor, seleccionada, foco, fila, columna) -> (JComponent) valor);
		tabla.setRowHeight(35);
		add(new JScrollPane(tabla), java.awt.BorderLayout.CENTER);

		jbBorrarJuegos = new JButton(recursos.getString("titulobtBorrarMisJuegos"));
		jbBorrarJuegos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				borrarJuegos(recursos);
			}
		});
		add(jbBorrarJuegos, java.awt.BorderLayout.SOUTH);

		String tituloListado = "";
		// These default keys are used by the HDLoader and USBExtreme listings; the ESR, OPL and
		// PCSX2 branches replace them.
		claves = "Nombre=? AND NombreRegion=? AND Soporte=?";
		Connection con = ConexionDB.conexion();
		try {
			ResultSet rs = con.createStatement().executeQuery(select);
			ResultSetMetaData metadatos = rs.getMetaData();
			int numeroColumnas = metadatos.getColumnCount();
			Vector<String> etiquetas = new Vector<String>();
			for (int i = 1; i <= numeroColumnas; i++) {
				etiquetas.add(MetodosGlobales.cambiarIdiomaEtiquetas(metadatos.getColumnName(i), recursos));
			}
			etiquetas.add(MetodosGlobales.cambiarIdiomaEtiquetas("Elegido", recursos));
			modelo = new ModeloBorrar(etiquetas);

			while (rs.next()) {
				Vector<Object> fila = new Vector<Object>();
				for (int i = 1; i <= numeroColumnas; i++) {
					fila.add(rs.getString(i));
				}
				// The state id is looked up in the HDLoader table or the generic one, depending on
				// the listing.
				String estado = rs.getString(4);
				// Columns 1 and 3 now hold JLabels, which borrarJuegos casts back to get the
				// region id.
				fila.set(1, HiloCargarTabla.getLabelRegion(rs.getString("Region")));
				fila.set(3, HiloCargarTabla.getLabelEstado(estado, select.contains("HDLoader")
						? MetodosGlobales.getIDHDLoader(estado) : MetodosGlobales.getIDEstado(estado), recursos));
				// Adds the trailing Elegido check box, unticked on every row.
				fila.add(Boolean.FALSE);
				modelo.addRow(fila);
			}
			rs.close();
			hayDatos = modelo.getRowCount() > 0;
			tabla.setModel(modelo);

			// Claves de cada listado, como en los UPDATE de PanelEdicionMiJuego*.
			if (select.contains("HDLoader")) {
				tituloListado = " HDLoader/HDAdvance";
				tablaJuegos = "juegos";
				MetodosGlobales.setAnchoColumnas(tabla, (this.getSize().width - 100));
			} else if (select.contains("juegosusbextreme")) {
				tituloListado = " USBExtreme/USBAdvance";
				tablaJuegos = "juegosusbextreme";
				MetodosGlobales.setAnchoColumnasUSBExtreme(tabla, this.getSize().width);
			} else if (select.contains("juegosesr")) {
				tituloListado = " ESR";
				tablaJuegos = "juegosesr";
				claves = "Nombre=? AND NombreRegion=?";
				MetodosGlobales.setAnchoColumnasESR(tabla, this.getSize().width);
			} else if (select.contains("juegosopl")) {
				// Takes "juegosopl" plus the next three characters as the table name. From
				// "juegosoplabc" the title ends in " Open PS2 Loader ABC".
				tablaJuegos = select.substring(select.indexOf("juegosopl"), select.indexOf("juegosopl") + 12);
				tituloListado = " Open PS2 Loader " + tablaJuegos.substring(9).toUpperCase();
				claves = "Nombre=? AND NombreRegion=? AND DiscoID=?";
				MetodosGlobales.setAnchoColumnasOPL(tabla, this.getSize().width);
			} else if (select.contains("juegospcsx2")) {
				tituloListado = " PCSX2";
				tablaJuegos = "juegospcsx2";
				// PCSX2 games are identified by DiscoID alone, which borrarJuegos reads from
				// column 2.
				claves = "DiscoID=?";
				MetodosGlobales.setAnchoColumnasPCSX2(tabla, this.getSize().width);
			}
		} catch (SQLException e) {
			LOGGER.info("PanelBorrarMisJuegos.PanelBorrarMisJuegos(): No existen juegos para borrar.", e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
		setTitle(recursos.getString("tituloPanelBorrarMisJuegos") + tituloListado);
	}

	/**
	 * Borra del servidor, tras confirmarlo, los juegos elegidos del usuario, y cierra la ventana
	 * para que el listado se vuelva a cargar.
	 */
	private void borrarJuegos(ResourceBundle recursos) {
		Vector<Integer> elegidos = new Vector<Integer>();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			// The last column is the Elegido Boolean.
			if ((Boolean) modelo.getValueAt(i, modelo.getColumnCount() - 1)) {
				elegidos.add(i);
			}
		}
		// With nothing ticked it returns without asking. Any answer but Yes also leaves everything
		// untouched.
		if (elegidos.isEmpty() || JOptionPane.showConfirmDialog(this,
				String.format(recursos.getString("MensajeConfirmarBorrarMisJuegos"), elegidos.size()),
				recursos.getString("tituloMisJuegosBorrado"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		// The pieces follow the placeholder order of claves, so condition j fills parameter j + 1.
		String[] condiciones = claves.split(" AND ");
		Connection con = ConexionDB.conexion();
		try {
			// Solo se borran juegos que haya añadido el propio usuario.
			PreparedStatement pstm = con.prepareStatement(
					"DELETE FROM " + tablaJuegos + " WHERE " + claves + " AND `AñadidoPor`=? LIMIT 1");
			for (int fila : elegidos) {
				for (int j = 0; j < condiciones.length; j++) {
					if (condiciones[j].startsWith("Nombre=")) {
						// The name comes from column 0.
						pstm.setString(j + 1, (String) modelo.getValueAt(fila, 0));
					} else if (condiciones[j].startsWith("NombreRegion=")) {
						// The region cell holds a label; its name is turned back into the region
						// id.
						pstm.setString(j + 1, MetodosGlobales.getIDRegion(((JLabel) modelo.getValueAt(fila, 1)).getName()));
					} else {
						// Soporte or DiscoID, whichever the listing uses, comes from column 2.
						pstm.setString(j + 1, (String) modelo.getValueAt(fila, 2));
					}
				}
				// The user parameter always comes right after the key conditions.
				pstm.setString(condiciones.length + 1, PantallaBienvenida.usuario.getUser());
				// LIMIT 1 removes at most one row for each ticked game.
				pstm.executeUpdate();
			}
			pstm.close();
		} catch (SQLException e) {
			LOGGER.error("PanelBorrarMisJuegos.borrarJuegos(): Error al borrar los juegos del usuario.", e);
			JOptionPane.showMessageDialog(this, recursos.getString("MensajeErrorBorrarMisJuegos"),
					recursos.getString("tituloMisJuegosBorrado"), JOptionPane.ERROR_MESSAGE);
			// On failure the window stays open and the listing is not marked for reload. Rows
			// deleted before the error stay deleted.
			return;
		} finally {
			ConexionDB.liberaConexion(con);
		}

		// Al volver a la ventana principal se carga de nuevo el listado.
		MetodosGlobales.setCargarTabla(true);
		dispose();
		new JOptionPaneAutoClose(recursos.getString("tituloMisJuegosBorrado"),
				recursos.getString("MensajeMisJuegosBorrados"), JOptionPane.INFORMATION_MESSAGE, 3);
	}

	/**
	 * Modelo de la tabla: solo se edita la casilla "Elegido", que admite varias filas.
	 */
	class ModeloBorrar extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		ModeloBorrar(Vector<String> etiquetas) {
			super(etiquetas, 0);
		}

		@Override
		public Class<?> getColumnClass(int c) {
			// Columns 1 and 3 hold the region and state labels.
			if (c == 1 || c == 3) {
				return JLabel.class;
			} else if (c == getColumnCount() - 1) {
				return Boolean.class;
			}
			return String.class;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return col == getColumnCount() - 1;
		}
	}

	/**
	 * Reports false when no frame has been created yet.
	 */
	public static boolean estaMostrandose() {
		return panelBorrar != null && panelBorrar.isShowing();
	}
}

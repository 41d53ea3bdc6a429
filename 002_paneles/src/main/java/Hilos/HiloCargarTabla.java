package Hilos;

import conexionBD.ConexionDB;

import constantes.Constantes;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;
import paneles.PantallaCargando;

import utiles.AdministrarBDSinConexion;
import utiles.MetodosGlobales;

/**
 * Parte comun de los hilos que cargan un listado en su tabla del panel principal, desde la base de
 * datos del servidor o, con el modo sin conexion activo, desde la copia local del listado. Cada
 * listado solo indica sus nombres, sus columnas y los campos del panel que rellena.
 */
public abstract class HiloCargarTabla extends Thread {

	private static final Logger LOGGER = Logger.getLogger(HiloCargarTabla.class);

	PanelPrincipal p;

	/**
	 * Nombre del listado sin conexion (carpeta listados/<nombre>), p.e. "ListadoHDLoader".
	 */
	private String listadoSinConexion;

	/**
	 * Tabla del servidor, p.e. "juegos".
	 */
	private String tablaServidor;

	/**
	 * Columnas que se muestran, en el orden de la copia sin conexion (HiloGuardarBaseDeDatos).
	 */
	private String columnas;

	/**
	 * Columna del modelo con NombreRegion, con y sin conexion (Constantes.COLUMNA_FILTRO_REGION_*).
	 * Sin conexion es la ultima; con conexion la preceden AñadidoPor y ModificadoPor, que solo
	 * tiene el servidor. El numero sin conexion es tambien el de columnas visibles.
	 */
	private int columnaRegion, columnaRegionMSC;

	public HiloCargarTabla(PanelPrincipal padre, String listadoSinConexion, String tablaServidor, String columnas,
			int columnaRegion, int columnaRegionMSC) {
		p = padre;
		this.listadoSinConexion = listadoSinConexion;
		this.tablaServidor = tablaServidor;
		this.columnas = columnas;
		this.columnaRegion = columnaRegion;
		this.columnaRegionMSC = columnaRegionMSC;
	}

	/**
	 * @return La tabla del panel principal de este listado.
	 */
	abstract JTable getTabla();

	/**
	 * Guarda en el panel principal el modelo y la informacion del listado recien cargado y lo marca
	 * como cargado.
	 */
	abstract void cargado(DefaultTableModel modelo, Vector<String> informacion);

	/**
	 * Pone el ancho de las columnas con el MetodosGlobales.setAnchoColumnas* de este listado.
	 */
	abstract void anchoColumnas(JTable tabla, int ancho);

	/**
	 * This runs off the event thread, and each run opens and closes its own connection. In offline
	 * mode with no local copy, nothing is loaded and nothing is reported here.
	 */
	public void run() {
		ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		boolean sinConexion = PanelPrincipal.jcheckBoxModoSinConexion.isSelected();
		Connection con = null;
		AdministrarBDSinConexion sc = null;
		try {
			if (sinConexion) {
				sc = new AdministrarBDSinConexion(listadoSinConexion);
				con = sc.getConnection();
				// Sin conexion si el usuario no quiso descargar el listado o no se pudo abrir (ya
				// avisado por AdministrarBDSinConexion).
				if (con != null) {
					// The offline copy has no AñadidoPor or ModificadoPor, so NombreRegion comes
					// right after the shown columns.
					cargar(con.createStatement().executeQuery(
							"SELECT " + columnas + ",NombreRegion FROM juegos ORDER BY nombre"), null, recursos);
				}
			} else {
				con = ConexionDB.conexion();
				if (con == null) {
					throw new SQLException("No responde ninguna base de datos.");
				}
				// Both result sets use the same open connection, which is closed only in finally,
				// after cargar has read them.
				ResultSet ultimo = con.createStatement().executeQuery(
						"SELECT nombre,`AñadidoPor`,Fecha FROM " + tablaServidor + " ORDER BY Fecha DESC LIMIT 1");
				cargar(con.createStatement().executeQuery("SELECT " + columnas + ",`AñadidoPor`,ModificadoPor,NombreRegion FROM "
						+ tablaServidor + " ORDER BY nombre"), ultimo, recursos);
			}
		} catch (SQLException e) {
			// El aviso no debe quedar detras de la pantalla de carga.
			PantallaCargando.ocultarCargando();
			LOGGER.error("HiloCargarTabla.run(): No se ha podido cargar el listado " + listadoSinConexion + ".", e);
			if (sinConexion) {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeBaseDatosLocal") + "\n" + MetodosGlobales.ConvertirRuta(),
						recursos.getString("tituloMensajeBaseDatosLocal"), JOptionPane.ERROR_MESSAGE);
			} else if (!ConexionDB.hayConexion()) {
				// This branch is reached only from the server path. hayConexion opens a new
				// connection, which separates a server outage from any other SQL error.
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeBaseDatosOFF"),
						recursos.getString("tituloMensajeBaseDatosOFF"), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorCargarListado"),
						recursos.getString("tituloErrorCargarListado"), JOptionPane.ERROR_MESSAGE);
			}
		} finally {
			// sc owns the offline connection. Otherwise con came from ConexionDB, and
			// liberaConexion accepts null.
			if (sc != null) {
				sc.desconectar();
			} else {
				ConexionDB.liberaConexion(con);
			}
			// The loading screen is also hidden on success and when nothing was loaded.
			PantallaCargando.ocultarCargando();
		}
	}

	/**
	 * Rellena la tabla con los juegos de rs y la barra de estado. ultimo es el ultimo juego añadido
	 * (null sin conexion).
	 */
	private void cargar(ResultSet rs, ResultSet ultimo, ResourceBundle recursos) throws SQLException {
		// Only the server path passes ultimo, so a null ultimo marks offline mode.
		boolean sinConexion = ultimo == null;
		// In "juegos" the fourth column is the HDLoader version, so it is looked up with
		// getIDHDLoader instead of getIDEstado.
		boolean hdloader = tablaServidor.equals("juegos");
		String usuario = PantallaBienvenida.usuario.getUser();
		ResultSetMetaData metadatos = rs.getMetaData();
		int numeroColumnas = metadatos.getColumnCount();

		Vector<String> etiquetas = new Vector<String>();
		for (int i = 1; i <= numeroColumnas; i++) {
			etiquetas.add(MetodosGlobales.cambiarIdiomaEtiquetas(metadatos.getColumnName(i), recursos));
		}
		DefaultTableModel modelo = new ModeloListado(etiquetas);

		int anadidos = 0, modificados = 0;
		while (rs.next()) {
			Vector<Object> fila = new Vector<Object>();
			for (int i = 1; i <= numeroColumnas; i++) {
				fila.add(rs.getString(i));
			}
			// Every list puts region second and estado fourth (JDBC 2 and 4, model 1 and 3).
			// ModeloListado.getColumnClass relies on these positions.
			String estado = rs.getString(4);
			fila.set(1, getLabelRegion(rs.getString(2)));
			fila.set(3, getLabelEstado(estado, hdloader ? MetodosGlobales.getIDHDLoader(estado) : MetodosGlobales.getIDEstado(estado), recursos));
			modelo.addRow(fila);
			if (!sinConexion) {
				// columnaRegionMSC equals the number of shown columns, so +1 and +2 are the JDBC
				// indexes of AñadidoPor and ModificadoPor. For example, with 7 shown columns they
				// are 8 and 9.
				if (usuario.equals(rs.getString(columnaRegionMSC + 1))) {
					anadidos++;
				}
				if (usuario.equals(rs.getString(columnaRegionMSC + 2))) {
					modificados++;
				}
			}
		}
		rs.close();

		JTable tabla = getTabla();
		// El primer modelo propio indica que el listener aun no esta; asi solo se añade una vez.
		if (!(tabla.getModel() instanceof ModeloListado)) {
			tabla.addMouseListener(p.new PanelMouseListener());
			tabla.setDefaultRenderer(JComponent.class, p.new JComponentCellRenderer());
			// PanelMouseListener calcula la fila con una altura fija de 35 pixeles.
			tabla.setRowHeight(35);
		}
		// El sorter anterior es del modelo anterior.
		tabla.setRowSorter(null);
		tabla.setModel(modelo);
		anchoColumnas(tabla, p.getWidth());
		// NombreRegion (y con conexion AñadidoPor y ModificadoPor) siguen en el modelo para el
		// filtro por region, pero no se ven.
		while (tabla.getColumnCount() > columnaRegionMSC) {
			// Columns are removed from the view only, so the model indexes used by the filter stay
			// the same. Removing at the same index drops every trailing column.
			tabla.removeColumn(tabla.getColumnModel().getColumn(columnaRegionMSC));
		}

		// Sorter y filtro por region (y por el texto buscado), como PanelPrincipal.cambiarSorterDeTabla.
		p.sorter = new TableRowSorter<TableModel>(modelo);
		// The filter column is a model index: offline NombreRegion is last, and online it follows
		// AñadidoPor and ModificadoPor.
		RowFilter<TableModel, Object> rf = RowFilter.regexFilter(p.crearExpresionFiltroRegion(),
				sinConexion ? columnaRegionMSC : columnaRegion);
		if (p.filterText != null) {
			List<RowFilter<TableModel, Object>> rfs = new ArrayList<RowFilter<TableModel, Object>>(2);
			// The text filter applies to model column 0, the name, and a row must pass both
			// filters.
			rfs.add(RowFilter.regexFilter(p.filterText.getText(), 0));
			rfs.add(rf);
			rf = RowFilter.andFilter(rfs);
		}
		p.sorter.setRowFilter(rf);
		tabla.setRowSorter(p.sorter);

		// Informacion del listado: 0 usuario, 1 total de juegos, 2 fecha del listado.
		Vector<String> informacion = new Vector<String>();
		if (sinConexion) {
			informacion.add("    " + recursos.getString("MensajeBarraInfoMSC"));
		} else if (usuario.equals("USUARIO NO ENCONTRADO")) {
			// "USUARIO NO ENCONTRADO" is the user value until a session starts.
			informacion.add("    " + recursos.getString("MensajeInfoNoUsuario"));
		} else {
			informacion.add("    " + recursos.getString("MensajeInfoUsuario1") + " " + usuario + ";   "
					+ recursos.getString("MensajeInfoUsuario2") + anadidos + "; "
					+ recursos.getString("MensajeInfoUsuario3") + modificados + ";");
		}
		informacion.add("    " + recursos.getString("MensajeTotalJuegosTabla") + modelo.getRowCount());
		if (sinConexion) {
			informacion.add("    " + recursos.getString("MensajeBarraInfoMSC"));
		} else {
			String fecha = recursos.getString("MensajeDatosNoDisponibles"), juego = fecha, autor = fecha;
			// If the server table is empty, game, author and date all keep the "not available"
			// text.
			if (ultimo.next()) {
				juego = ultimo.getString(1);
				autor = ultimo.getString(2);
				fecha = DateFormat.getDateInstance(DateFormat.LONG).format(ultimo.getDate(3));
			}
			ultimo.close();
			informacion.add("    " + recursos.getString("MensajeFechaListado") + fecha + "    ||    "
					+ recursos.getString("MensajeUltimoAporte") + " \u00ab--{" + juego + "}--\u00bb   "
					+ recursos.getString("MensajePor") + autor);
		}
		cargado(modelo, informacion);

		p.jLabelInfoUser.setText(informacion.get(0));
		p.jLabelTotalJuegos.setText(informacion.get(1));
		p.jLabelFechaListado.setText(informacion.get(2));
		// Con el listado cargado se actualiza en vez de cargar, y se puede buscar.
		p.jMenuItemCargarDatos.setEnabled(false);
		p.botonActualizar.setEnabled(true);
		p.jMenuItemBuscarEnTabla.setEnabled(true);
	}

	/**
	 * Etiqueta con la bandera de la region (imagen guardada en la base de datos); "????" sin region.
	 * El nombre de la etiqueta guarda el valor de la base de datos.
	 */
	public static JLabel getLabelRegion(String region) {
		JLabel l;
		if (region != null) {
			l = new JLabel(new ImageIcon(PanelPrincipal.class.getClassLoader().getResource("imagenes/" + region)));
			l.setName(region);
		} else {
			l = new JLabel("????");
		}
		l.setHorizontalAlignment(JLabel.CENTER);
		return l;
	}

	/**
	 * Etiqueta del estado (o version de HDLoader) guardado en la base de datos: su imagen, un texto
	 * de color para los estados de PCSX2 o "no va" en rojo si es null. Su nombre es id, el nombre
	 * del estado (MetodosGlobales.getIDEstado / getIDHDLoader).
	 */
	public static JLabel getLabelEstado(String estado, String id, ResourceBundle recursos) {
		JLabel l;
		if (estado == null) {
			l = new JLabel(recursos.getString("titulojchHDNova"));
			l.setForeground(Color.RED);
		} else if (estado.equals("enjuego")) {
			l = new JLabel(recursos.getString("jchDentroDelJuego"));
			l.setForeground(Constantes.ROYAL_BLUE);
		} else if (estado.equals("menus")) {
			l = new JLabel(recursos.getString("jchMenus"));
			l.setForeground(Color.yellow);
		} else if (estado.equals("intro")) {
			l = new JLabel(recursos.getString("jchIntro"));
			l.setForeground(Constantes.DARK_ORANGE);
		} else {
			l = new JLabel(new ImageIcon(PanelPrincipal.class.getClassLoader().getResource("imagenes/" + estado)));
		}
		// Only the four text labels have no icon, so only they are made bold.
		if (l.getIcon() == null) {
			l.setFont(l.getFont().deriveFont(Font.BOLD));
		}
		l.setName(id);
		l.setHorizontalAlignment(JLabel.CENTER);
		return l;
	}

	/**
	 * Modelo de las tablas de los listados: las etiquetas de region y estado se dibujan como
	 * componentes y ninguna celda se edita.
	 */
	static class ModeloListado extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		ModeloListado(Vector<String> etiquetas) {
			super(etiquetas, 0);
		}

		@Override
		public Class<?> getColumnClass(int c) {
			// The JLabels placed at 1 and 3 by cargar are drawn by the renderer registered for
			// JComponent.class, because JTable looks up renderers through superclasses.
			if (c == 1 || c == 3) {
				return JLabel.class;
			}
			return String.class;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}

package paneles;

import beans.JuegoESR;
import beans.JuegoHDLoader;
import beans.JuegoOPL;
import beans.JuegoPCSX2;
import beans.JuegoUSBExtreme;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

import utiles.JComponentCellEditor;
import utiles.MetodosGlobales;

/**
 * Clase que contiene las acciones para realizar una modificacion a unos dato
 * introducidos.
 */
public class PanelModificarMisJuegos extends JFrame {

	/**
	 * @see Logger
	 */
	private static final Logger LOGGER = Logger.getLogger(PanelModificarMisJuegos.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Principal tabla que contendra todos los datos de los juegos.
	 */
	private static JTable tabla;

	/**
	 * Atributo que contiene boton que realizara la modificacion de los datos de
	 * los juegos, segun cuales sean los seleccionado.
	 */
	public JButton jbModificarJuegos;

	/**
	 * Modelo de la {@link JTable}
	 */
	private static MyTableModel modelo;

	private Controlador control;

	/**
	 * Bean {@link JuegoHDLoader} que define a un juego HDLoader.
	 */
	public static JuegoHDLoader juegoHDL;

	/**
	 * Bean {@link JuegoUSBExtreme} que define a un juego USBExtreme.
	 */
	public static JuegoUSBExtreme juegoUSB;

	/**
	 * Bean {@link JuegoESR} que define a un juego ESR
	 */
	public static JuegoESR juegoESR;

	/**
	 * Bean {@link JuegoOPL} que define a un juego OPL.
	 */
	public static JuegoOPL juegoOPL;

	/**
	 * Bean {@link JuegoPCSX2} que define a un juego PCSX2.
	 */
	public static JuegoPCSX2 juegoPCSX2;

	/**
	 * Nombre de la tabla de tabla segun el origen de datos.
	 */
	public static String tablaopl;

	/**
	 * Para saber si hay datos o no.
	 */
	public boolean hayDatos;

	/**
	 * Atributo con el numero de columnas a mostrar.
	 */
	private int numColJchek;

	/**
	 * Atributo que contiene la consulta select
	 * 
	 * @see MetodosGlobales#construirSelect()
	 */
	private String select;

	private static PanelModificarMisJuegos panelModificar;

	/**
	 * Constructor de la clase, cargara todos los dator y creara los objetos que se
	 * necesiten.
	 */
	public PanelModificarMisJuegos() {
		super();

		// Disables the listing tabs while this frame is open, so the selected data source that
		// construirSelect reads cannot change underneath it.
		PanelPrincipal.jTabbedPaneListados.setEnabled(false);

		PanelPrincipal.jTabbedPaneListadosOPL.setEnabled(false);

		panelModificar = this;

		ResourceBundle recursos;

		// Obtengo los juegos. Donde he pulsado ...
		// Origenes de datos para listados.
		select = MetodosGlobales.construirSelect();

		// Idiomas
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		this.setIconImage(new ImageIcon(url).getImage());

		// Creo la etiqueta del tipo de juegos a modificar

		String tituloListado = "";
		if (select.contains("HDLoader")) {
			tituloListado = " HDLoader/HDAdvance";
		} else if (select.contains("juegosusbextreme")) {
			tituloListado = " USBExtreme/USBAdvance";
		} else if (select.contains("juegosesr")) {
			tituloListado = " ESR";
		} else if (select.contains("juegosopl")) {
			if (select.contains("juegosoplhdd")) {
				tituloListado = " Open PS2 Loader HDD";
			} else if (select.contains("juegosoplusb")) {
				tituloListado = " Open PS2 Loader USB";
			} else if (select.contains("juegosoplred")) {
				tituloListado = " Open PS2 Loader RED (SMB)";
			}
		} else if (select.contains("juegospcsx2")) {
			tituloListado = " PCSX2";
		}
		setTitle(recursos.getString("tituloPanelModificarMisJuegos") + tituloListado);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(800, 600);
		Dimension cuadro = this.getSize();
		this.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
		// pack() resizes the frame to its preferred size, so the fixed 800x600 size is set again
		// afterwards.
		pack();
		setSize(800, 600);
		hayDatos = false;

		modelo = new MyTableModel();
		tabla = new JTable();
		tabla.setPreferredScrollableViewportSize(new Dimension(500, 70));
		tabla.setFillsViewportHeight(true);
		tabla.setDefaultRenderer(JComponent.class, new JComponentCellRenderer());
		tabla.setDefaultEditor(JComponent.class, new JComponentCellEditor());
		tabla.setRowHeight(35);
		JScrollPane scrollPane = new JScrollPane(tabla);

		// Creo el boton para realizar la modificacion.
		jbModificarJuegos = new JButton(recursos.getString("titulobtModificarMisJuegos"));
		jbModificarJuegos.setActionCommand("RealizarModificacionMisJuegos");
		// control is still null at this point, so no listener is added here; the Controlador built
		// at the end of the constructor wires the button through controlador().
		jbModificarJuegos.addActionListener(this.control);

		add(scrollPane, java.awt.BorderLayout.CENTER);
		add(jbModificarJuegos, java.awt.BorderLayout.SOUTH);

		Connection con = ConexionDB.conexion();
		Statement sentencia;
		try {
			sentencia = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = sentencia.executeQuery(select);
			// Obtenemos los metadatos.
			ResultSetMetaData metadatos = rs.getMetaData();

			// Counts the rows first so the data array can be sized exactly; with no rows the array
			// has zero rows and hayDatos stays false.
			int tam = 0;
			while (rs.next()) {
				tam++;
			}

			// Obtenemos el número de columnas.
			int numeroColumnas = metadatos.getColumnCount();
			numColJchek = numeroColumnas;

			// One extra column beyond the query's columns holds the selection checkbox, so
			// numColJchek is also the index of that checkbox column.
			String[] etiquetas = new String[numeroColumnas + 1];
			// Obtenemos el nombre de cada columna.
			for (int i = 0; i < numeroColumnas; i++) {
				// Obtenemos el nombre
				etiquetas[i] = MetodosGlobales.cambiarIdiomaEtiquetas(metadatos.getColumnName(i + 1), recursos);
			}
			etiquetas[numeroColumnas] = MetodosGlobales.cambiarIdiomaEtiquetas("Elegido", recursos);
			Object[][] datos = new Object[tam][numeroColumnas + 1];

			int i = 0;
			// The rows were consumed once to count them, so the cursor goes back before the first
			// row to fill the array; the statement is made scrollable for this.
			rs.beforeFirst();
			while (rs.next()) {
				// Indicamos que si hay datos.
				hayDatos = true;
				// Cargamos
				for (int j = 0; j < numeroColumnas; j++) {
					datos[i][j] = rs.getString(j + 1);
				}

				String img = rs.getString("Region");
				if (img != null) {
					JLabel jlReg = new JLabel();
					Icon icon = new ImageIcon(classLoader.getResource("imagenes/" + img));
					jlReg.setIcon(icon);
					jlReg.setName(img);
					jlReg.setHorizontalAlignment(JLabel.CENTER);
					// Column 1 is replaced by a JLabel whose name keeps the raw region value;
					// setValueAt later reads that name back, so the "????" label for a null region
					// has no name.
					datos[i][1] = jlReg;
				} else {
					JLabel l = new JLabel("????");
					l.setHorizontalAlignment(JLabel.CENTER);
					datos[i][1] = l;
				}

				// Column 4 of the result set is index 3 of the row, which is overwritten here with
				// a label; its name keeps the raw value, except the red "no" label, which has no
				// name.
				img = rs.getString(4);

				if (img != null) {
					if ((img.compareTo("enjuego")) == 0) {
						JLabel l = new JLabel("Ingame");
						l.setName(img);
						l.setForeground(Color.blue);
						if (!l.getFont().getName().equals("Felt Tip Roman")) {
							l.setFont(
									new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
						}
						l.setHorizontalAlignment(JLabel.CENTER);
						datos[i][3] = l;
					} else if ((img.compareTo("menus")) == 0) {
						JLabel l = new JLabel("Menús");

						l.setName(img);
						l.setForeground(Color.yellow);
						if (!l.getFont().getName().equals("Felt Tip Roman")) {
							l.setFont(
									new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
						}
						l.setHorizontalAlignment(JLabel.CENTER);
						datos[i][3] = l;
					} else if ((img.compareTo("intro")) == 0) {
						JLabel l = new JLabel("Intro");
						l.setName(img);
						l.setForeground(Color.orange);
						if (!l.getFont().getName().equals("Felt Tip Roman")) {
							l.setFont(
									new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
						}
						l.setHorizontalAlignment(JLabel.CENTER);
						datos[i][3] = l;
					} else {
						JLabel jlHDL = new JLabel();
						Icon icon = new ImageIcon(classLoader.getResource("imagenes/" + img));
						jlHDL.setIcon(icon);
						jlHDL.setName(img);
						jlHDL.setHorizontalAlignment(JLabel.CENTER);
						datos[i][3] = jlHDL;
					}
				} else {
					JLabel l = new JLabel(recursos.getString("titulojchHDNova"));
					l.setForeground(Color.RED);
					if (!l.getFont().getName().equals("Felt Tip Roman")) {
						l.setFont(new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
					}
					l.setHorizontalAlignment(JLabel.CENTER);
					datos[i][3] = l;
				}

				// Empty strings stand in for null in columns 5 to 7 so the String renderer shows
				// blanks; OPL keeps a null in column 5 so setValueAt can swap in "Sin Modos", and
				// USBExtreme keeps column 7 as it is.
				if (!select.contains("juegosopl")) {
					if (datos[i][5] == null) {
						datos[i][5] = "";
					}
				}

				if (datos[i][6] == null) {
					datos[i][6] = "";
				}

				if (!select.contains("juegosusbextreme")) {
					if (datos[i][7] == null) {
						datos[i][7] = "";
					}
				}

				datos[i][numeroColumnas] = new Boolean(false);

				i++;
			}
			// Como ya no vuelvo a consultar la BD porque ya tengo los datos en datos
			// cierro el ResultSet
			rs.close();

			// Meto los datos en la clase.
			modelo.data = datos;
			modelo.columnNames = etiquetas;
			tabla.setModel(modelo);

			// Makes column 4 centred by reusing the table's default renderer for its class; this
			// changes the shared renderer, so every column of that class becomes centred.
			DefaultTableCellRenderer tcr = (DefaultTableCellRenderer) tabla
					.getDefaultRenderer(tabla.getColumnClass(4));
			tcr.setHorizontalAlignment(SwingConstants.CENTER);
			tabla.getColumnModel().getColumn(4).setCellRenderer(tcr);

			if (select.contains("HDLoader")) {
				// Pongo el ancho de las columnas de forma predeterminada.
				MetodosGlobales.setAnchoColumnas(tabla, (this.getSize().width - 100));
			} else if (select.contains("juegosusbextreme")) {
				// Pongo el ancho de las columnas de forma predeterminada.
				MetodosGlobales.setAnchoColumnasUSBExtreme(tabla, this.getSize().width);
			} else if (select.contains("juegosesr")) {
				// Pongo el ancho de las columnas de forma predeterminada.
				MetodosGlobales.setAnchoColumnasESR(tabla, this.getSize().width);
			} else if (select.contains("juegosopl")) {
				// Pongo el ancho de las columnas de forma predeterminada.
				MetodosGlobales.setAnchoColumnasOPL(tabla, this.getSize().width);
				// Takes the 12 characters starting at "juegosopl", for example "juegosoplhdd",
				// "juegosoplusb" or "juegosoplred", so the table name must be exactly that long.
				tablaopl = select.substring(select.indexOf("juegosopl"), select.indexOf("juegosopl") + 12);
			} else if (select.contains("juegospcsx2")) {
				// Pongo el ancho de las columnas de forma predeterminada.
				MetodosGlobales.setAnchoColumnasPCSX2(tabla, this.getSize().width);
			}

		} catch (SQLException e) {
			// On an SQL error the table keeps an empty model and the loading screen is hidden,
			// because the constructor does not reach the normal end of loading.
			LOGGER.info("PanelModificarMisJuegos.PanelModificarMisJuegos(): No existen juegos para modificar.", e);
			PantallaCargando.ocultarCargando();
		} finally {
			ConexionDB.liberaConexion(con);
		}

		// Inicializo el Controlador.
		new Controlador(this);

	}

	/**
	 * Metodo que asocia el controlador con el boton
	 * 
	 * @param ctr Controlador que tiene asociados los eventos.
	 * @see Controlador
	 */
	public void controlador(Controlador ctr) {
		control = ctr;
		jbModificarJuegos.addActionListener(control);
	}

	/**
	 * TableModel para la cargar los datos.
	 * 
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Nombre de las columnas.
		 */
		private String[] columnNames;

		/**
		 * Todos los datos.
		 */
		private Object[][] data;

		/**
		 * Obtengo el numero de columnas de la tabla.
		 * 
		 * @return Integer con el numero de columnas.
		 */
		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		/**
		 * Obtengo el numero de filas.
		 * 
		 * @return Integer con el numero de filas.
		 */
		@Override
		public int getRowCount() {
			return data.length;
		}

		/**
		 * Obtengo el nombre de la columna.
		 * 
		 * @param col Integer colum donde mirar
		 * @return String con el nombre de la columna.
		 */
		@Override
		public String getColumnName(int col) {

			return columnNames[col];
		}

		/**
		 * Obtengo el contenido de una celda.
		 * 
		 * @param row Integer fila donde mirar.
		 * @param col Integer columna donde mirar.
		 * @return Objeto con su valor.
		 */
		@Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/**
		 * Metodo que retorna su Clase.
		 * 
		 * @param c Integer con la columna donde mirar.
		 * @return La clase del valor, para mirar si es una clase JLabel.
		 */
		@Override
		public Class<?> getColumnClass(int c) {
			if (c == 1 || c == 3) {
				return JLabel.class;
			} else {
				// The checkbox column takes its class from row 0, so it becomes Boolean; with an
				// empty table this call would fail.
				if (c == numColJchek) {
					return getValueAt(0, c).getClass();
				} else {
					return String.class;
				}
			}
		}

		/**
		 * Metodo que indica si se puede editar o no.
		 * 
		 * @return boolean con si se puede editar o no.
		 */
		@Override
		public boolean isCellEditable(int row, int col) {

			// Only the checkbox column, the last one, can be edited.
			if (col < numColJchek) {
				return false;
			} else {
				return true;
			}
		}

		@Override
		public void setValueAt(Object value, int row, int col) {

			// Limpio todo
			juegoHDL = null;
			juegoUSB = null;
			juegoESR = null;
			juegoOPL = null;
			juegoPCSX2 = null;

			if (value instanceof Boolean) {
				boolean sw = false;

				// Unticking a ticked row just clears it; ticking a new row first unticks the first
				// other ticked row found, so at most one row is chosen at a time.
				if ((Boolean) data[row][col]) {
					data[row][col] = false;
					juegoHDL = null;
					juegoUSB = null;
					juegoESR = null;
					juegoOPL = null;
					juegoPCSX2 = null;
				} else {
					for (int i = 0; i < data.length && !sw; i++) {
						if ((Boolean) (data[i][numColJchek])) {
							data[i][numColJchek] = false;
							fireTableCellUpdated(i, numColJchek);
							sw = true;
						}
					}
				}

				data[row][col] = value;
				fireTableCellUpdated(row, col);

				if ((Boolean) value) {
					// Builds the bean for the ticked row from the displayed values; for the label
					// columns 1 and 3 the raw value is read from the label name, not from its
					// text.
					String nombre = (String) modelo.getValueAt(row, 0);
					String region = ((JLabel) modelo.getValueAt(row, 1)).getName();
					String columna2 = (String) modelo.getValueAt(row, 2);
					String columna3 = ((JLabel) modelo.getValueAt(row, 3)).getName();
					String columna4 = (String) modelo.getValueAt(row, 4);
					String columna5 = (String) modelo.getValueAt(row, 5);
					String nombreRegion = MetodosGlobales.getIDRegion(((JLabel) modelo.getValueAt(row, 1)).getName());

					if (select.contains("HDLoader")) {

						String columna6 = (String) modelo.getValueAt(row, 6);
						String columna7 = (String) modelo.getValueAt(row, 7);

						// HDLoader uses "Sin Modos" when column 4 is null; OPL does the same for
						// column 5, which is left null on load.
						if (columna4 == null) {
							columna4 = "Sin Modos";
						}

						juegoHDL = new JuegoHDLoader(nombre, region, columna2, columna3, columna4, columna5, columna6,
								columna7, nombreRegion);
					} else if (select.contains("juegosusbextreme")) {

						juegoUSB = new JuegoUSBExtreme(nombre, region, columna2, columna3, columna4, columna5,
								nombreRegion);
					} else if (select.contains("juegosesr")) {
						String columna6 = (String) modelo.getValueAt(row, 6);
						juegoESR = new JuegoESR(nombre, region, columna2, columna3, columna4, columna5, columna6,
								nombreRegion);
					} else if (select.contains("juegosopl")) {

						if (columna5 == null) {
							columna5 = "Sin Modos";
						}

						String columna6 = (String) modelo.getValueAt(row, 6);
						String columna7 = (String) modelo.getValueAt(row, 7);
						juegoOPL = new JuegoOPL(nombre, region, columna2, columna3, columna4, columna5, columna6,
								columna7, nombreRegion);
					} else if (select.contains("juegospcsx2")) {
						String columna6 = (String) modelo.getValueAt(row, 6);
						juegoPCSX2 = new JuegoPCSX2(nombre, region, columna2, columna3, columna4, columna5, columna6,
								nombreRegion);
					}

				}
			} else {
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}
		}

	}

	/**
	 * Creo las opciones de rederizado.
	 *
	 */
	public class JComponentCellRenderer implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable tabla, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Cells of type JComponent already hold a ready label, so the label itself is drawn.
			return (JComponent) value;
		}
	}

	/**
	 * Metodo que recarga la tabla actual.
	 */
	public static void recargarTabla() {
		// Rebuilds the frame only while it is visible; this needs a frame to exist already,
		// because a null panelModificar throws here.
		if (panelModificar.isShowing()) {
			panelModificar.dispose();
			panelModificar.removeAll();
			panelModificar = null;

			panelModificar = new PanelModificarMisJuegos();
			panelModificar.setVisible(true);
		}
	}

	/**
	 * Reports false when no frame has been created yet.
	 */
	public static boolean estaMostrandose() {
		boolean rdo = false;

		if (panelModificar == null) {
			rdo = false;
		} else {
			rdo = panelModificar.isShowing();
		}

		return rdo;
	}
}

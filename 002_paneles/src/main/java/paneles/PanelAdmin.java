package paneles;

import conexionBD.ConexionDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

import utiles.MetodosGlobales;

/**
 * Pestañas de administracion que sustituyen a los listados (PanelPrincipal.cambiarJTabedPanel):
 * los usuarios, a los que se banea o se hace administradores, y los mensajes que envian desde la
 * aplicacion (tabla correo).
 */
public class PanelAdmin {

	private static final Logger LOGGER = Logger.getLogger(PanelAdmin.class);

	private JTabbedPane jTabbedPane1;

	private ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());

	public PanelAdmin() {
		jTabbedPane1 = new JTabbedPane();

		// Usuarios: marcar o desmarcar Baneado o Admin lo guarda al momento en el servidor.
		DefaultTableModel modeloUsuarios = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int c) {
				// Columns 1 and 2 are Baneado and Admin; declaring them Boolean makes the table
				// show and edit them as check boxes.
				return (c == 1 || c == 2) ? Boolean.class : String.class;
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				// Only the two flags can be edited; user name, date and email stay read-only.
				return col == 1 || col == 2;
			}

			@Override
			public void setValueAt(Object valor, int fila, int col) {
				// Admin se guarda como 'SI' / 'NO'.
				if (guardar(col == 1 ? "Baneado" : "Admin", col == 1 ? valor : ((Boolean) valor ? "SI" : "NO"),
						(String) getValueAt(fila, 0))) {
					// The cell changes only after the server has accepted the value, so a failed
					// save leaves the check box as it was.
					super.setValueAt(valor, fila, col);
				}
			}
		};
		DefaultTableModel modeloCorreo = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		Connection con = ConexionDB.conexion();
		try {
			ResultSet rs = con.createStatement().executeQuery(
					"SELECT User,Baneado,Admin,FechaRegistro,email FROM usuarios ORDER BY User");
			// Headers must go in before the rows. DefaultTableModel trims each added row to the
			// current column count, so rows added first would lose their values.
			ponerEtiquetas(modeloUsuarios, rs.getMetaData());
			while (rs.next()) {
				// Admin is true only for exactly "SI"; null or any other text shows unchecked.
				modeloUsuarios.addRow(new Object[] { rs.getString(1), rs.getBoolean(2), "SI".equals(rs.getString(3)),
						rs.getString(4), rs.getString(5) });
			}
			rs.close();

			// Las columnas de correo solo se conocen por su orden: usuario, mensaje, fecha, email
			// y sistema operativo. Los mas recientes primero.
			rs = con.createStatement().executeQuery("SELECT * FROM correo ORDER BY 3 DESC");
			ponerEtiquetas(modeloCorreo, rs.getMetaData());
			while (rs.next()) {
				Vector<Object> fila = new Vector<Object>();
				// Only the first five columns are copied. The text at index 1 is what the
				// selection listener shows below the table.
				for (int i = 1; i <= 5; i++) {
					fila.add(rs.getString(i));
				}
				modeloCorreo.addRow(fila);
			}
			rs.close();
		} catch (SQLException e) {
			LOGGER.error("PanelAdmin.PanelAdmin(): Error al leer los usuarios o los mensajes.", e);
			// The tabs are still built, with whatever rows were read before the failure.
			avisarError();
		} finally {
			ConexionDB.liberaConexion(con);
		}

		jTabbedPane1.addTab(recursos.getString("tituloTabAdminUsuarios"), new JScrollPane(new JTable(modeloUsuarios)));

		// Mensajes: el elegido se lee completo debajo de la tabla.
		final JTable tablaCorreo = new JTable(modeloCorreo);
		final JTextArea mensaje = new JTextArea();
		mensaje.setEditable(false);
		mensaje.setLineWrap(true);
		tablaCorreo.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The selected row is -1 when the selection is cleared; the previous text then
				// stays.
				if (tablaCorreo.getSelectedRow() != -1) {
					mensaje.setText((String) tablaCorreo.getValueAt(tablaCorreo.getSelectedRow(), 1));
					// Each new message is shown from its start.
					mensaje.setCaretPosition(0);
				}
			}
		});
		JSplitPane correo = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tablaCorreo), new JScrollPane(mensaje));
		// Extra height is split evenly between the table and the text.
		correo.setResizeWeight(0.5);
		jTabbedPane1.addTab(recursos.getString("tituloTabAdminCorreo"), correo);
	}

	/**
	 * Pone como cabeceras del modelo las columnas de la consulta.
	 */
	private void ponerEtiquetas(DefaultTableModel modelo, ResultSetMetaData metadatos) throws SQLException {
		// JDBC columns are numbered from 1.
		for (int i = 1; i <= metadatos.getColumnCount(); i++) {
			modelo.addColumn(MetodosGlobales.cambiarIdiomaEtiquetas(metadatos.getColumnName(i), recursos));
		}
	}

	/**
	 * Guarda en el servidor el valor de una columna de un usuario.
	 * 
	 * @return true si se ha guardado.
	 */
	private boolean guardar(String columna, Object valor, String usuario) {
		Connection con = ConexionDB.conexion();
		try {
			PreparedStatement pstm = con.prepareStatement("UPDATE usuarios SET " + columna + "=? WHERE User=?");
			pstm.setObject(1, valor);
			pstm.setString(2, usuario);
			pstm.executeUpdate();
			pstm.close();
			return true;
		} catch (SQLException e) {
			LOGGER.error("PanelAdmin.guardar(): Error al cambiar " + columna + " del usuario " + usuario + ".", e);
			avisarError();
			// Returning false keeps the table cell unchanged.
			return false;
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	private void avisarError() {
		// With no database connection, the offline message is shown instead of the generic admin
		// error.
		if (!ConexionDB.hayConexion()) {
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeBaseDatosOFF"),
					recursos.getString("tituloMensajeBaseDatosOFF"), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorAdministrar"),
					recursos.getString("tituloErrorAdministrar"), JOptionPane.ERROR_MESSAGE);
		}
	}

	public JTabbedPane getJTabbedPane1() {
		return jTabbedPane1;
	}
}

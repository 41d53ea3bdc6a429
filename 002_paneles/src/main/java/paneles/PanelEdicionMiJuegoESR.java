package paneles;

import beans.JuegoESR;

import conexionBD.ConexionDB;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelEdicionMiJuegoESR extends PanelAnadirJuegoESR {

	private static final Logger LOGGER = Logger
			.getLogger(PanelEdicionMiJuegoESR.class);

	private static final long serialVersionUID = 1L;

	private JuegoESR juegoModificado;
	private JuegoESR juegoOriginal;

	public PanelEdicionMiJuegoESR(JuegoESR ju) {
		super();

		juegoOriginal = ju;

		// The fields are filled before the panel becomes visible, so the user first sees the
		// original data.
		rellenarPanelEditar(juegoOriginal);

		btAnadir.setText(recursos.getString("titulobtEditar"));
		this.setTitle(recursos.getString("tituloPanelEdicionMiJuego")
				+ " ESR...");

		this.setVisible(true);
	}

	/**
	 * Rellenar el panel de edicion con las propiedades del juego seleccionado
	 * en la tabla del listado ESR.
	 * 
	 * @param juegoOr
	 *            Juego seleccionado en el panel de mis juegos.
	 */
	private void rellenarPanelEditar(JuegoESR juegoOr) {
		// Rellenar nombre
		JtextNombre.setText(juegoOr.getNombre());
		// Rellenar el resto de campos
		String region = juegoOr.getRegion();
		// The stored region is converted to the button-name id before comparing, since the buttons
		// are matched by getName, ignoring case.
		region = MetodosGlobales.getIDRegion(region);

		// cambiar el check de region al indicado
		Enumeration<AbstractButton> grupo = grupoRegion.getElements();
		AbstractButton bt;
		while (grupo.hasMoreElements()) {
			bt = grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(region) == 0) {
				bt.setSelected(true);
				// SALIR WHILE porque ya hemos seleccionado la region
				break;
			}
		}
		// cambiar el radio de estos datos a lo indicados
		String estado = juegoOr.getEstado();
		estado = MetodosGlobales.getIDEstado(estado);
		// With state "NO VA" the version combo is disabled and left unselected. Any other state
		// selects the stored version.
		if (estado.compareToIgnoreCase("NO VA") == 0) {
			// Si no va, se deshabilita el combo de version ESR
			comboVersionESR.setEnabled(false);
		} else {
			comboVersionESR.setSelectedItem(juegoOr.getVersionESR());
		}

		grupo = grupoEstado.getElements();
		while (grupo.hasMoreElements()) {
			bt = grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(estado) == 0) {
				bt.setSelected(true);
				// SALIR WHILE porque ya hemos seleccionado el estado
				break;
			}
		}

		// Añadir observaciones al campo
		JtextAreaObser.setText(juegoOr.getObservaciones());
		// añadir carátulas al campo
		JtextCaratula.setText(juegoOr.getCaratula());
	}

	@Override
	public void AñadirJuego() {
		// Hacer PreparedStatement de actualizar mis juegos y asignarLE el
		// original y modificado
		Connection con = ConexionDB.conexion();

		// Validaciones builds juegoModificado as it runs, so the update cannot run before it.
		if (Validaciones(con)) {
			try {
				// The WHERE uses the original name and region, which identify the row being
				// edited. LIMIT 1 caps the change at one row if several match.
				PreparedStatement pstm = con.prepareStatement(
						"UPDATE juegosesr SET Nombre"
								+ "= ?, Region= ?, VersionESR= ?,"
								+ " estado= ?, Observaciones= ?,"
								+ " Caratula= ?, Nuevo= ?, ModificadoPor= ?,"
								+ " NombreRegion= ? "
								+ "WHERE Nombre"
								+ "= ?"
								+ " AND NombreRegion= ?"
								+ " LIMIT 1");
				// The name is upper-cased here as well, matching how the duplicate check in
				// Validaciones reads it.
				pstm.setString(1, juegoModificado.getNombre().toUpperCase());
				pstm.setString(2, juegoModificado.getRegion());
				pstm.setString(3, juegoModificado.getVersionESR());
				// Both branches write the same value, so a null state is stored as SQL NULL.
				if (juegoModificado.getEstado() == null)
					pstm.setString(4, null);
				else
					pstm.setString(4, juegoModificado.getEstado());
				pstm.setString(5, juegoModificado.getObservaciones());
				pstm.setString(6, juegoModificado.getCaratula());
				// Nuevo is set to "S" on every edit.
				pstm.setString(7, "S");
				pstm.setString(8, PantallaBienvenida.usuario.getUser());
				pstm.setString(9, juegoModificado.getNombreRegion());
				pstm.setString(10, juegoOriginal.getNombre());
				pstm.setString(11, juegoOriginal.getNombreRegion());

				pstm.executeUpdate();

				// cerrar el panel de edicion
				CerrarAñadirJuego();

				// Cerrar el statement
				pstm.close();

				// dialogo auto cerrar y mostrar juego modificado
				ClassLoader classLoader = PanelPrincipal.class
						.getClassLoader();
				URL url = classLoader.getResource("imagenes/checker.gif");

				new JOptionPaneAutoClose(recursos
						.getString("tituloJuegoModificado"),
						recursos.getString("MensajeNuevoRegistroJuego")
								+ juegoOriginal.getNombre()
								+ recursos
										.getString("MensajeJuegoModificado"),
						JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url),
						3);
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(2);
				MetodosGlobales.setCargarTabla(true);
				// Una vez modificado el juego, dejarlo vacio.
				juegoModificado = null;
				juegoOriginal = null;
				// ACTUALIZAR MIS JUEGOS
				PanelModificarMisJuegos.recargarTabla();
			} catch (SQLException e) {
				LOGGER.error(
						"PanelEdicionMiJuegoESR.AñadirJuego(): Error al editar mi juego del listado ESR",
						e);
				JOptionPane.showMessageDialog(null, recursos
						.getString("MensajeErrorEditarMisJuegos"),
						recursos.getString(
								"tituloErrorEditarMisJuegos"),
						JOptionPane.ERROR_MESSAGE);

			} finally {
				// The connection is handed back both on success and on SQL failure.
				ConexionDB.liberaConexion(con);
			}
		}
		else
			ConexionDB.liberaConexion(con);
	}

	@Override
	public boolean Validaciones(Connection con) {
		String nombreRegion = "", region = "", estado = "";
		String versionESR = comboVersionESR.getSelectedItem().toString();
		// Validaciones
		boolean validaciones = true;

		// comprobar que esté seleccionado al menos un checker de region
		Enumeration<AbstractButton> enu = grupoRegion.getElements();
		AbstractButton bt;
		while (enu.hasMoreElements()) {
			bt = enu.nextElement();
			if (bt.isSelected()) {
				nombreRegion = bt.getName();
			}

		}

		// comprobar la region que tengo guardar
		if (nombreRegion.compareTo("EUR") == 0)
			region = "euroce1.jpg";
		else if (nombreRegion.compareTo("USA") == 0)
			region = "ntscns8.jpg";
		else if (nombreRegion.compareTo("JAP") == 0)
			region = "japoce8.jpg";
		// PARA LOS SIN REGIÓN
		else if (nombreRegion.compareTo("SINREG") == 0)
			region = null;

		// ------------------------------------ //
		// comprobar que esté seleccionado al menos un radio button de estado
		enu = grupoEstado.getElements();
		// If more than one button is selected, the last one wins. If none is, estado stays ""
		// before the name lookup.
		for (; enu.hasMoreElements();) {
			bt = enu.nextElement();
			if (bt.isSelected())
				estado = bt.getName();
		}
		// comprobar el nombre completo del estado escogido realizando una
		// relacion
		estado = MetodosGlobales.getNombreEstado(estado);

		// comprobar version ESR
		// Si no va entonces no tendra ninguna versionESR
		if (estado == null) {
			// DISABLED EL COMBO DE VERSIONESR DEL PANEL
			comboVersionESR.setEnabled(false);
			versionESR = "";
		}

		juegoModificado = new JuegoESR(JtextNombre.getText().toUpperCase(),
				region, versionESR, estado, PantallaBienvenida.usuario.getUser(),
				JtextAreaObser.getText(), JtextCaratula.getText(), nombreRegion);
		// The inherited field is pointed at the same object, so checks on juego and on
		// juegoModificado see the same data.
		juego = juegoModificado;

		// VALIDACIONES DE LOS DATOS ESCRITOS
		// Campo nombre vacio
		if (juegoModificado.getNombre().compareTo("") == 0) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeNombreVacio"),
					recursos.getString("tituloNombreVacio"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		// campo nombre mas de 2 caracteres
		else if (juegoModificado.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeNombreMasCarac"),
					recursos.getString("tituloNombreMasCarac"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else // nombre juego sin simbolos
		if (MetodosGlobales.comprobarSimbolos(juegoModificado.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
								.getString("MensajeErrorSimbolos"),
						recursos.getString("tituloErrorSimbolos"),
						JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juegoModificado.getNombre().charAt(0) == ' ') {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeErrorEspacios"),
					recursos.getString("tituloErrorEspacios"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		// The region is null for "SINREG" and stays "" when no radio matches a known code, so only
		// the second case is reported as missing.
		if (juego.getRegion() != null && juego.getRegion().equals("")) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeRegionNoSelec"),
					recursos.getString("tituloRegionNoSelec"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		// Validar Estado no vacio
		if (juego.getEstado() != null && juego.getEstado().equals("")) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeEstadoNoSelec"),
					recursos.getString("tituloEstadoNoSelec"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		// validar que las observaciones no tengan simbolos basura
		if (MetodosGlobales.comprobarSimbolos(juegoModificado
				.getObservaciones())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeErrorSimbolos"),
					recursos.getString("tituloErrorSimbolos"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		// VALIDAR QUE LA CARATULA COMIENCE POR HTTP:// CASE
		// INSENSITIVE de los 7 caracteres
		if (juegoModificado.getCaratula().compareTo("") != 0
				&& ((juegoModificado.getCaratula().length() < 7) || (juegoModificado
						.getCaratula().toLowerCase().substring(0, 7).compareTo(
						"http://") != 0))) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeErrorCaratula"),
					recursos.getString("tituloErrorCaratula"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		// Los [ y ] de la caratula se codifican
		if (juegoModificado.getCaratula().compareTo("") != 0)
			if (juegoModificado.getCaratula().contains("[")
					|| juegoModificado.getCaratula().contains("]")) {
				juegoModificado.setCaratula(juegoModificado.getCaratula()
						.replace("[", "%5B").replace("]", "%5D"));
			}
		// validar COMPROBAR ORIGINAL Y MODIFICADO()
		if (juegoOriginal.equals(juegoModificado)) {
			JOptionPane.showMessageDialog(getComponent(0), recursos
					.getString("MensajeComprobarOriginalyModificado"),
					recursos.getString("titluloComprobarOriginalyModificado"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		// Database checks run only when every field check passed, so the user never sees a
		// duplicate error on top of a field error.
		if (validaciones) {
			// VALIDACIONES de BD
			// Comprobar si el usuario está seleccionado sino no se podrá
			// actualizar el juego.
			if (PantallaBienvenida.usuario.getUser()
					.compareToIgnoreCase("USUARIO NO ENCONTRADO") == 0) {
				Object mensajes[] = {
						recursos.getString("MensajeUsuarioNoEncontrado"),
						recursos.getString("MensajeUsuarioNoEncontrado1"),
						MetodosGlobales.getlabelPerfil("",
								"ElOtroLado.net") };
				JOptionPane.showMessageDialog(getComponent(0), mensajes,
						recursos.getString("tituloUsuarioNoEncontrado"),
						JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
			// Comprobar si al editarlo, ya ha sido puesto con otros datos que
			// el original.
			else
				try {
					String nombre = juegoModificado.getNombre().toUpperCase();

					// comprobar si el juego ya ha sido puesto con esos mismos
					// datos editando despues.
					PreparedStatement st = con
							.prepareStatement("SELECT nombre"
									+ ",region,versionESR,"
									+ "estado,probadopor,observaciones,caratula,nombreregion FROM "
									+ "juegosesr  WHERE "
									+ "nombre= ? "
									+ " AND NombreRegion= ?");
					st.setString(1, nombre);
					st.setString(2, juegoModificado.getNombreRegion());
					ResultSet rs = st.executeQuery();

					// Si no se encuentra ninguna fila distinta del original,
					// se valida todo. Si se encuentra, se muestra el mensaje
					// de error de juego duplicado.
					JuegoESR juegoRS;
					while (rs.next()) {
						// Pero puede haber emulado con mismo nombre y estado
						// que el original
						juegoRS = new JuegoESR(rs.getString(1),
								rs.getString(2), rs.getString(3),
								rs.getString(4), rs.getString(5),
								rs.getString(6), rs.getString(7),
								rs.getString(8));
						// Any row with the new name and region that differs from the original
						// counts as a duplicate, so saving with a changed name or region is
						// blocked if another row already uses that pair. A row equal to the
						// original (the record being edited) is allowed through.
						if (!juegoOriginal.equals(juegoRS)) {
							validaciones = false;
							JOptionPane
									.showMessageDialog(
											getComponent(0),
											recursos.getString("mensajeModificarMisJuegosExistenteEstado"),
											recursos.getString("tituloErrorDuplicado"),
											JOptionPane.ERROR_MESSAGE);
							// CON UN SOLO EXISTENTE SALIMOS
							break;
						}
					}

					// Cerrar resulset
					rs.close();

				} catch (SQLException e) {
					LOGGER.error(
							"PanelEdicionMiJuegoESR.Validaciones(): Error al comprobar duplicado Excepto con el Original",
							e);
					validaciones = false;
				}
		}
		return validaciones;
	}

}

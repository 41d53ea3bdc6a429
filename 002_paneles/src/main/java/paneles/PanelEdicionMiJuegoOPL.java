/*
 * Edit form for an existing Open PS2 Loader game record, built on the add-game panel and reusing
 * its widgets and resource strings. The constructor fills the form from the original game. When
 * the inherited add button triggers AñadirJuego, Validaciones is called first: it reads the form
 * into juegoModificado, checks it, and queries the current OPL table for conflicts. Only if every
 * check passes does an UPDATE run, keyed on the original name, region name and DiscoID, after
 * which the listing tabs are switched and the table reloaded. Both game fields are shared state
 * that connect these steps.
 */
package paneles;

import beans.JuegoOPL;

import conexionBD.ConexionDB;

import java.awt.Color;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * Subclass that turns the add panel into an editor by overriding the add and validation hooks; the
 * SQL table is always the one MetodosGlobales.getTablaOPLActual() returns at call time.
 */
public class PanelEdicionMiJuegoOPL extends PanelAnadirJuegoOPL{
	private static final Logger LOGGER = Logger.getLogger(PanelEdicionMiJuegoOPL.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Built fresh on every Validaciones call and read by AñadirJuego, so AñadirJuego must not use
	 * it before validation has run.
	 */
	private JuegoOPL juegoModificado;
	/**
	 * Snapshot of the record being edited; its Nombre, NombreRegion and DiscoID identify the row
	 * to update and are compared against the edited values.
	 */
	private JuegoOPL juegoOriginal;

	
	public PanelEdicionMiJuegoOPL(final JuegoOPL juegoOPL) {
		super();
		
		// Desactivar el botón Rellenar desde imagen
		jbRellenarDesdeImagen.setEnabled(false);

		juegoOriginal = juegoOPL;
		rellenarPanelEditar(juegoOriginal);
		btAnadir.setText(recursos.getString("titulobtEditar"));
		
		// Title suffix comes from the table name, compared ignoring case; a name matching none of
		// the three leaves the suffix empty.
		String tablaOplActual = MetodosGlobales.getTablaOPLActual();
		String tipoDeTabla = "";
		if (tablaOplActual.compareToIgnoreCase("juegosoplhdd") == 0) {
			tipoDeTabla = "HDD...";
		}
		if (tablaOplActual.compareToIgnoreCase("juegosoplusb") == 0) {
			tipoDeTabla = "USB...";
		}
		if (tablaOplActual.compareToIgnoreCase("juegosoplred") == 0) {
			tipoDeTabla = "RED (SMB)...";	
		}		
		setTitle(recursos.getString("tituloPanelEdicionMiJuego") + "Open PS2 Loader " + tipoDeTabla);
		setVisible(true);
	}
	
	/**
	 * Copies the original game into the form, selecting radio buttons whose component name matches
	 * the region or status identifier.
	 */
	private void rellenarPanelEditar(final JuegoOPL juegoOr) {
		JtextNombre.setText(juegoOr.getNombre());
		
		String region = juegoOr.getRegion();
		// Region text is turned into the identifier used as button names; if no button matches, no
		// region button is selected by this loop.
		region = MetodosGlobales.getIDRegion(region);
		Enumeration<AbstractButton> grupo = grupoRegion.getElements();
		while (grupo.hasMoreElements()) {
			AbstractButton bt = grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(region) == 0) {
				bt.setSelected(true);
				break;
			}
		}
		
		String estado = juegoOr.getEstado();
		estado = MetodosGlobales.getIDEstado(estado);
		// For the "NO VA" and "Sin Informacion" status identifiers the mode and version combos are
		// disabled instead of filled, because those states carry no working mode or OPL version.
		if (estado.compareToIgnoreCase("NO VA") != 0 && estado.compareToIgnoreCase("Sin Informacion") != 0) {
			ComboVersionOPL.setSelectedItem(juegoOr.getVersionOPL());
		} else {
			comboModo.setEnabled(false);
			ComboVersionOPL.setEnabled(false);
		}
		grupo = grupoEstado.getElements();
		while (grupo.hasMoreElements()) {
			AbstractButton bt = grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(estado) == 0) {
				bt.setSelected(true);
				break;
			}
		}

		// Mode and text fields are set after status so the combo keeps the stored mode even when
		// it has just been disabled.
		comboModo.setSelectedItem(juegoOr.getModo());
		JtextDiscoID.setText(juegoOr.getDiscoID());
		JtextAreaObser.setText(juegoOr.getObservaciones());
		JtextCaratula.setText(juegoOr.getCaratula());
	}

	/**
	 * Saves the edit: validates with an open connection, updates the original row, then refreshes
	 * the listing UI. The connection is released on every path, by the finally block or by the
	 * else branch when validation fails.
	 */
	@Override
	public void AñadirJuego() {
		Connection con = ConexionDB.conexion();
		
		if (Validaciones(con)) {
			try {
				// WHERE uses the original key values so the row is found even when the user
				// changed name, region or DiscoID; LIMIT 1 restricts the update to one matching
				// row.
				PreparedStatement pstm = con.prepareStatement(
						"UPDATE " + MetodosGlobales.getTablaOPLActual() + " SET Nombre=?,Region=?,DiscoID=?,Estado=?,Modo=?," +
						"Observaciones=?,Caratula=?,Nuevo=?,ModificadoPor=?," +
						"NombreRegion=?,VersionOPL=?" +
						" WHERE Nombre=?" +
						" AND NombreRegion=?" +
						" AND DiscoID=? LIMIT 1");

				pstm.setString(1, JtextNombre.getText().toUpperCase());
				pstm.setString(2, juegoModificado.getRegion());
				pstm.setString(3, juegoModificado.getDiscoID());
				if (juegoModificado.getEstado() == null) {
					pstm.setString(4, null);
				} else {
					pstm.setString(4, juegoModificado.getEstado());
				}
				
				// "Sin Modos" is a form placeholder and is stored as SQL NULL; Validaciones forces
				// it when the status has no modes.
				if (juegoModificado.getModo().equals("Sin Modos")) {
					pstm.setString(5, null);
				} else {
					pstm.setString(5, juegoModificado.getModo());
				}
				pstm.setString(6, juegoModificado.getObservaciones());
				pstm.setString(7, juegoModificado.getCaratula());
				// Nuevo is set to "S" and ModificadoPor to the logged-in user on each edit.
				pstm.setString(8, "S");
				pstm.setString(9, PantallaBienvenida.usuario.getUser());
				pstm.setString(10, juegoModificado.getNombreRegion());
				pstm.setString(11, juegoModificado.getVersionOPL());
				pstm.setString(12, juegoOriginal.getNombre());
				pstm.setString(13, juegoOriginal.getNombreRegion());
				pstm.setString(14, juegoOriginal.getDiscoID());
				
				pstm.executeUpdate();

				CerrarAñadirJuego();
				pstm.close();
				
				ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
				URL url = classLoader.getResource("imagenes/checker.gif");
				new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"),
						recursos.getString("MensajeNuevoRegistroJuego") + juegoOriginal.getNombre() + recursos.getString("MensajeJuegoModificado"),
						JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon(url),
						3);
				
				// Index 3 of the main tabs and the HDD/USB/RED sub-tab (0, 1, 2) are chosen from
				// the table name, so the user lands on the list that was just edited.
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
				
				if (MetodosGlobales.getTablaOPLActual().contains("hdd")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(0);
				} else if (MetodosGlobales.getTablaOPLActual().contains("usb")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(1);
				} else if (MetodosGlobales.getTablaOPLActual().contains("red")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(2);
				}
				// Clears both games after success so a later call cannot reuse stale values, then
				// reloads the edit table.
				MetodosGlobales.setCargarTabla(true);
				juegoOriginal = null;
				juegoModificado = null;
				PanelModificarMisJuegos.recargarTabla();
			} catch (SQLException e) {
				// On a failed update the fill-from-image button, disabled in the constructor, is
				// enabled again.
				jbRellenarDesdeImagen.setEnabled(true);
				
				LOGGER.error("PanalEdicionMiJuegoOPL.AñadirJuego(): Error al editar mi juego del listado OPL", e);
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);
			
			} finally {
				ConexionDB.liberaConexion(con);
			}
		}
		else
			ConexionDB.liberaConexion(con);
	}

	/**
	 * Reads the form into juegoModificado and runs every check, accumulating failures in
	 * validaciones rather than stopping at the first one, so several dialogs can appear in one
	 * call; the final duplicate lookup runs only if all earlier checks passed.
	 */
	@Override
	public boolean Validaciones(Connection con) {
		String nombreRegion = "";
		String region = "";
		String estadoJuego = "";
		String versionOPL = "";

		// With a button group only one selection is expected; if none is selected nombreRegion
		// stays empty, region stays empty and the region check fails.
		Enumeration<AbstractButton> enu = grupoRegion.getElements();
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected()) {
				nombreRegion = bt.getName();
			}
		}

		if (nombreRegion.compareTo("EUR") == 0) {
			region = "euroce1.jpg";
		} else if (nombreRegion.compareTo("USA") == 0) {
			region = "ntscns8.jpg";
		} else if (nombreRegion.compareTo("JAP") == 0) {
			region = "japoce8.jpg";
		}

		enu = grupoEstado.getElements();
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected()) {
				estadoJuego = bt.getName();
			}
		}

		// Status button name is mapped back to the stored status value; a null result or the
		// "informationyg0.jpg" value means no mode and an empty OPL version.
		estadoJuego = MetodosGlobales.getNombreEstado(estadoJuego);
		
		if (estadoJuego == null || estadoJuego.compareToIgnoreCase("informationyg0.jpg") == 0) {
			comboModo.setSelectedItem("Sin Modos");
		} else {
			versionOPL = ComboVersionOPL.getSelectedItem().toString();
		}

		// Name and DiscoID are upper-cased here, so later comparisons and the UPDATE see
		// upper-case values.
		juegoModificado = new JuegoOPL(JtextNombre.getText().toUpperCase(), region, JtextDiscoID.getText().toUpperCase(), estadoJuego, versionOPL, comboModo.getSelectedItem().toString(),
				JtextAreaObser.getText(), JtextCaratula.getText(), nombreRegion);

		boolean validaciones = true;
		
		
		
		// Validar el nombre
		if (juegoModificado.getNombre().compareTo("") == 0) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreVacio"), recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juegoModificado.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreMasCarac"), recursos.getString("tituloNombreMasCarac"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (MetodosGlobales.comprobarSimbolos(juegoModificado.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"), recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juegoModificado.getNombre().charAt(0) == ' ') {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"), recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		
		
		// Validar la región
		if (juegoModificado.getRegion() != null) {
			if (juegoModificado.getRegion().equals("")) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeRegionNoSelec"), recursos.getString("tituloRegionNoSelec"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
		}

		if (juegoModificado.getDiscoID() != null) {
			// Validar el formato del discoID.
			if (juegoModificado.getDiscoID().length() != 11) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeFormatoErroneoDiscoID"),
						recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
				
			} else if (!juegoModificado.getDiscoID().contains("SCES") &&
					!juegoModificado.getDiscoID().contains("SLES") &&
					!juegoModificado.getDiscoID().contains("SCED") &&
					!juegoModificado.getDiscoID().contains("SLED") &&

					!juegoModificado.getDiscoID().contains("SCUS") &&
					!juegoModificado.getDiscoID().contains("SLUS") &&
					!juegoModificado.getDiscoID().contains("SCUD") &&
					!juegoModificado.getDiscoID().contains("SLUD") &&

					!juegoModificado.getDiscoID().contains("SCPS") &&
					!juegoModificado.getDiscoID().contains("SLPS") &&
					!juegoModificado.getDiscoID().contains("SCPD") &&
					!juegoModificado.getDiscoID().contains("SLPD") &&
					
					!juegoModificado.getDiscoID().contains("SLPM")) {
				
				JLabel l = new JLabel(recursos.getString("MensajeErrorDiscoIDInvalido2"));
				l.setForeground(Color.ORANGE);
				l.setHorizontalAlignment(SwingConstants.CENTER);
				
				Object[] mensajes = {
						recursos.getString("MensajeErrorDiscoIDInvalido0"),
						recursos.getString("MensajeErrorDiscoIDInvalido1"),
						l};
				
				JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
				
				validaciones = false;

			} else {
				// Region consistency: EUR rejects US and Japanese codes, USA rejects European and
				// Japanese codes, JAP rejects US and European codes; SLPM appears in none of these
				// lists, so it passes for any region. Example: EUR with "SLUS_123.45" sets
				// mostrarMensaje and fails.
				boolean mostrarMensaje = false;
				
				// Comprobación de regiones seleccionadas con el DiscoID (1/4):
				if (
						juegoModificado.getNombreRegion().compareToIgnoreCase("EUR") == 0 &&	(
						juegoModificado.getDiscoID().contains("SCUS") ||
						juegoModificado.getDiscoID().contains("SLUS") ||
						juegoModificado.getDiscoID().contains("SCUD") ||
						juegoModificado.getDiscoID().contains("SLUD") ||

						juegoModificado.getDiscoID().contains("SCPS") ||
						juegoModificado.getDiscoID().contains("SLPS") ||
						
						juegoModificado.getDiscoID().contains("SCPD") ||
						juegoModificado.getDiscoID().contains("SLPD")
								)) {
					mostrarMensaje = true;
					validaciones = false;
					
				} else 
					// Comprobación de regiones seleccionadas con el DiscoID (2/4):
					if (
						juegoModificado.getNombreRegion().compareToIgnoreCase("USA") == 0 &&	(
						juegoModificado.getDiscoID().contains("SCES") ||
						juegoModificado.getDiscoID().contains("SLES") ||
						juegoModificado.getDiscoID().contains("SCED") ||
						juegoModificado.getDiscoID().contains("SLED") ||
						
						juegoModificado.getDiscoID().contains("SCPS") ||
						juegoModificado.getDiscoID().contains("SLPS") ||

						juegoModificado.getDiscoID().contains("SCPD") ||
						juegoModificado.getDiscoID().contains("SLPD"))) {
					mostrarMensaje = true;
					validaciones = false;
						
				} else
					// Comprobación de regiones seleccionadas con el DiscoID (3/4):
					if (
						juegoModificado.getNombreRegion().compareToIgnoreCase("JAP") == 0 &&	(
						juegoModificado.getDiscoID().contains("SCUS") ||
						juegoModificado.getDiscoID().contains("SLUS") ||
						juegoModificado.getDiscoID().contains("SCUD") ||
						juegoModificado.getDiscoID().contains("SLUD") ||
						
						juegoModificado.getDiscoID().contains("SCES") ||
						juegoModificado.getDiscoID().contains("SLES") ||
						juegoModificado.getDiscoID().contains("SCED") ||
						juegoModificado.getDiscoID().contains("SLED") )) {
					validaciones = false;
					mostrarMensaje = true;
				}
				
				// Comprobación de regiones seleccionadas con el DiscoID (4/4):
				if (mostrarMensaje) {
					JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDyRegionNoCoinciden"), 
							recursos.getString("tituloDiscoIDyRegionNoCoinciden"), JOptionPane.INFORMATION_MESSAGE);
				
				} else if (juegoOriginal.getNombre().compareToIgnoreCase(juegoModificado.getNombre()) != 0 && juegoModificado.getDiscoID().compareToIgnoreCase(juegoOriginal.getDiscoID()) == 0) {
					// Se le avisa al usuario por si ha sido error suyo que el NOMBRE y el DISCOID coincidan con otro juego
					int respuesta = JOptionPane.showConfirmDialog(getComponent(0), recursos.getString("MensajeAvisoDiscoIDyNombre"), recursos.getString("tituloAvisoDiscoIDyNombre"), JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					if (respuesta != JOptionPane.YES_OPTION) {
						validaciones = false;
					}

				} else {
					// Otherwise any stored row with the same DiscoID but another name is a
					// conflict; an SQL error here is only logged and does not fail validation.
					try {
						PreparedStatement pstm = con.prepareStatement("SELECT Nombre FROM " + MetodosGlobales.getTablaOPLActual() + " WHERE DiscoID=?");
						pstm.setString(1, juegoModificado.getDiscoID());
						ResultSet rs = pstm.executeQuery();
	
						while (rs.next()) {
							if (rs.getString("Nombre").compareToIgnoreCase(juegoModificado.getNombre()) != 0) {
								JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDExistente"), recursos.getString("tituloDiscoIDExistente"), JOptionPane.INFORMATION_MESSAGE);
								validaciones = false;
							}
						}
	
						rs.close();
	
					} catch (SQLException e) {
						LOGGER.error("PanelEdicionMiJuegoHDloader.Validaciones(): Error al obtener juego del listado OPL", e);
	
					}
				}
			}
		}

		
		
		if (juegoModificado.getEstado() != null) {
			if (juegoModificado.getEstado().equals("")) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeEstadoNoSelec"), recursos.getString("tituloEstadoNoSelec"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
		}

		// Validar las observaciones
		if (juegoModificado.getObservaciones().contains("http")) {
			if (juegoModificado.getObservaciones().contains("[") || juegoModificado.getObservaciones().contains("]")) {
				juegoModificado.setObservaciones(juegoModificado.getObservaciones().replace("[", "%5B").replace("]", "%5D"));
			}
		}

		// Validar la url de la caratula
		if (juegoModificado.getCaratula().compareTo("") != 0) {
			if (juegoModificado.getCaratula().length() >= 7 && juegoModificado.getCaratula().toLowerCase().substring(0, 7).compareTo("http://") == 0) {
				// Todo correcto
			} else {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorCaratula"), recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}

			if (juegoModificado.getCaratula().contains("[") || juegoModificado.getCaratula().contains("]")) {
				juegoModificado.setCaratula(juegoModificado.getCaratula().replace("[", "%5B").replace("]", "%5D"));
			}
		}

		// Rejects an edit identical to the original as judged by JuegoOPL.equals.
		if (juegoOriginal.equals(juegoModificado)) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeComprobarOriginalyModificado"), recursos.getString("titluloComprobarOriginalyModificado"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		if (validaciones) {
			
			// A user value of "USUARIO NO ENCONTRADO" blocks saving and shows a profile label
			// instead.
			if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO") == 0) {
				Object[] mensajes = new Object[] { recursos.getString("MensajeUsuarioNoEncontrado"), recursos.getString("MensajeUsuarioNoEncontrado1"), MetodosGlobales.getlabelPerfil("", "ElOtroLado.net") };
				JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloUsuarioNoEncontrado"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
				
			} else {
				try {
					
					String nombre = juegoModificado.getNombre().toUpperCase();
					
					// Looks for rows already holding the new name, region name and DiscoID; the
					// original row itself is allowed, any other is a duplicate.
					PreparedStatement pstm = con.prepareStatement("SELECT nombre,region,discoid,estado,modo,observaciones,caratula,nombreregion,versionopl FROM " + MetodosGlobales.getTablaOPLActual() + " WHERE nombre=? " +
							" AND NombreRegion=? " +
							" AND DiscoID=?");
					pstm.setString(1, nombre);
					pstm.setString(2, juegoModificado.getNombreRegion());
					pstm.setString(3, juegoModificado.getDiscoID());
					ResultSet rs = pstm.executeQuery();

					while (rs.next()) {
						// Columns are passed in the constructor's order, so versionopl (column 9)
						// takes the slot after status and before mode, matching how
						// juegoModificado is built.
						JuegoOPL juegoRS = new JuegoOPL(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(9), rs.getString(5), rs.getString(6), rs.getString(7),
								rs.getString(8));
						
						// A NULL mode is mapped to "Sin Modos" so the stored row can compare equal
						// to the original game.
						if (juegoRS.getModo() == null) {
							juegoRS.setModo("Sin Modos");
						}

						if (!juegoOriginal.equals(juegoRS)) {
							validaciones = false;
							JOptionPane.showMessageDialog(getComponent(0), recursos.getString("mensajeModificarMisJuegosExistenteEstado"), recursos.getString("tituloErrorDuplicado"),
									JOptionPane.ERROR_MESSAGE);
							break;
						}
					}

					rs.close();
				} catch (SQLException e) {
					LOGGER.error("PanalEdicionMiJuegoOPL.Validaciones(): Error al comprobar duplicado.", e);
					validaciones = false;
				}

			}
		}

		// False if any check failed, the user declined the warning, or the duplicate lookup threw
		// an SQL error.
		return validaciones;
	}
}

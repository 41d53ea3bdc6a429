/*
 * Edits one stored USBExtreme game record in a dialog. The constructor takes the saved game,
 * copies its fields into the inherited form controls, relabels the action button and shows the
 * window. When the action runs, AñadirJuego opens a connection and passes it to Validaciones.
 * Validaciones rebuilds the game from the form into juegoModificado, checks the fields and looks
 * for a conflicting row. Only if that passes does AñadirJuego update the row matched by the
 * original name, support and region name, close the dialog and trigger a table reload.
 * Validaciones must run before the UPDATE, because the UPDATE reads the bean it builds.
 */
package paneles;

import beans.JuegoUSBExtreme;

import conexionBD.ConexionDB;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * Reuses the add-game form and its AñadirJuego/Validaciones hooks, but turns the action into an
 * edit of an existing row instead of an insert.
 */
public class PanelEdicionMiJuegoUSBExtreme extends PanelAnadirJuegoUSBExtreme {
    
    private static final Logger LOGGER = Logger.getLogger(PanelEdicionMiJuegoUSBExtreme.class);
    private static final long serialVersionUID = 1L;
    /**
     * Built anew by every Validaciones call from the current form values, read by the UPDATE, and
     * set back to null after a successful save.
     */
    private JuegoUSBExtreme juegoModificado;
    /**
     * The record as it was loaded. Its name, support and region name locate the row to update, and
     * it is compared with the edited bean and with any rows found in the duplicate search.
     */
    private JuegoUSBExtreme juegoOriginal;   

    /**
     * juegoOriginal is assigned before rellenarPanelEditar runs, so the form is filled from the
     * same object that later identifies the row in the WHERE clause.
     */
    public PanelEdicionMiJuegoUSBExtreme(JuegoUSBExtreme juegoUSB){              
        juegoOriginal = juegoUSB;
        
        rellenarPanelEditar(juegoOriginal);
        
        btAnadir.setText(recursos.getString("titulobtEditar"));
        this.setTitle(recursos.getString("tituloPanelEdicionMiJuego")+" USBExtreme/USBAdvance...");
        this.setVisible(true);
    }
    
    /**
     * Stored region and state values are turned into button IDs through MetodosGlobales and
     * matched case-insensitively against each radio button's name. The first match is selected and
     * the loop stops. If no name matches, this loop selects nothing.
     */
    private void rellenarPanelEditar(JuegoUSBExtreme juegoOr){
        
        JtextNombre.setText(juegoOr.getNombre());
        
        String region = juegoOr.getRegion();
        region = MetodosGlobales.getIDRegion(region);
        
        //Recorremos el grupo de radiobutons
        Enumeration<AbstractButton> grupo =grupoRegion.getElements();
        while (grupo.hasMoreElements())
        {
            final AbstractButton bt = grupo.nextElement();
            if (bt.getName().compareToIgnoreCase(region)==0)
            {
               bt.setSelected(true);
               break;
            }
        }
                
        // The support is selected by value in the combo, so it must equal one of the combo's items
        // to show up as selected.
        comboSoporte.setSelectedItem(juegoOr.getSoporte());
        
        String estado = juegoOr.getEstado();
        estado = MetodosGlobales.getIDEstado(estado);
        
        grupo =grupoEstado.getElements();
        while (grupo.hasMoreElements())
        {
            final AbstractButton bt = grupo.nextElement();
            if (bt.getName().compareToIgnoreCase(estado)==0)
            {
               bt.setSelected(true);
               break;
            }
        }
        
        JtextAreaObser.setText(juegoOr.getObservaciones());
        
        JtextCaratula.setText(juegoOr.getCaratula());
    }
    
    
    @Override
    public void AñadirJuego() {
        // The connection is passed into Validaciones for the duplicate check and is released in
        // the finally block when validation passes, or in the else when it fails.
        Connection con = ConexionDB.conexion();
        
        //Validar los campos del formulario
        if (Validaciones(con))
        {
            try
            {                
                // The SET values come from the edited bean and the WHERE values from the original.
                // This means changing the name, support or region still finds the old row. LIMIT 1
                // caps the update at a single row even if several rows share those three values.
                PreparedStatement pstm = con.prepareStatement("UPDATE juegosusbextreme SET Nombre= ?, Region= ?, Soporte= ?, Estado= ?, Observaciones= ?, Caratula= ?, Nuevo= ?, ModificadoPor= ?, NombreRegion= ? WHERE Nombre= ? AND Soporte= ? AND NombreRegion= ? LIMIT 1");
                pstm.setString(1, juegoModificado.getNombre().toUpperCase());
                if (juegoModificado.getRegion()==null) pstm.setString(2, null);
                else pstm.setString(2, juegoModificado.getRegion());                
                pstm.setString(3, juegoModificado.getSoporte());                
                if (juegoModificado.getEstado()==null) pstm.setString(4,null);
                else pstm.setString(4,juegoModificado.getEstado());
                pstm.setString(5, juegoModificado.getObservaciones());                
                pstm.setString(6, juegoModificado.getCaratula());
                // Every successful edit stores "S" in the Nuevo column, and ModificadoPor records
                // the current user's name.
                pstm.setString(7, "S"); 
                pstm.setString(8, PantallaBienvenida.usuario.getUser()); 
                pstm.setString(9, juegoModificado.getNombreRegion());
                // Parameters 10 to 12 must be the original values, not the edited ones, or an edit
                // that changes a key field would match no row.
                pstm.setString(10, juegoOriginal.getNombre());
                pstm.setString(11, juegoOriginal.getSoporte());
                pstm.setString(12, juegoOriginal.getNombreRegion());
                
                
                pstm.executeUpdate();

                //cerramos el panel
                CerrarAñadirJuego();
                
                pstm.close();

                // The icon is looked up through the class loader as a classpath resource. The
                // confirmation text is built around the original name, not the edited one.
                ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
                URL url = classLoader.getResource("imagenes/checker.gif");
                new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"), recursos.getString("MensajeNuevoRegistroJuego")+juegoOriginal.getNombre()+recursos.getString("MensajeJuegoModificado"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url), 3);
                 //Seleccionamos la segunda pestaña del panel de listados
                PanelPrincipal.jTabbedPaneListados.setSelectedIndex(1);
                //Indicamos que hay que cargar la tabla de nuevo.
                MetodosGlobales.setCargarTabla(true);
                // Both beans are cleared only on success. After an SQL error they stay set, and
                // the dialog stays open unless the failure came after CerrarAñadirJuego.
                juegoModificado=null;
                juegoOriginal=null;
                PanelModificarMisJuegos.recargarTabla();
                
            }
            catch(SQLException e)
            {
                // A database failure is logged with its stack trace and reported in an error
                // dialog. The finally block still releases the connection.
                LOGGER.error("PanelEdicionMiJuegoUSBExtreme.AñadirJuego(): Error al editar mi juego del listado USBExtreme",e);
                JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);
            }
            finally
            {
                ConexionDB.liberaConexion(con);
            }
        }
        else
            ConexionDB.liberaConexion(con);
    }
    
    /**
	 * Realizamos las validaciones de los campos
	 * 
	 * @param con conexión usada para comprobar duplicados
	 * @return true si los campos son válidos
	 */
    @Override
	public boolean Validaciones(Connection con) {
		// Start as empty strings, so if no radio button is selected, the region and state fields
		// of the bean end up empty and fail the selection checks below.
		String nombreRegion="";
                String region="";
		String estadoJuego = "";
		//Recorremos el grupo de radiobutons
		Enumeration<AbstractButton> enu =grupoRegion.getElements();
		while (enu.hasMoreElements())
		{
			final AbstractButton bt = enu.nextElement();
			if (bt.isSelected())
			{
			   nombreRegion = bt.getName();			   
			}			
		}
		// The region button name is mapped to an image file name, for example "EUR" becomes
		// "euroce1.jpg". "SINREG" maps to null, which skips the region check. Any other name
		// leaves "" and triggers the region-not-selected message.
		if (nombreRegion.compareTo("EUR")==0) region="euroce1.jpg";
                else if (nombreRegion.compareTo("USA")==0) region="ntscns8.jpg";
                else if (nombreRegion.compareTo("JAP")==0) region="japoce8.jpg";
                else if (nombreRegion.compareTo("SINREG")==0) region=null;
		
		enu =grupoEstado.getElements();
		while (enu.hasMoreElements())
		{
			final AbstractButton bt = enu.nextElement();
			if (bt.isSelected())
			{
			   estadoJuego = bt.getName();			   
			}			
		}
		// The selected state button name is converted through MetodosGlobales before it goes into
		// the bean.
		estadoJuego = MetodosGlobales.getNombreEstado(estadoJuego);
		//Creamos el bean con los campos rellenados
                juegoModificado = new JuegoUSBExtreme(JtextNombre.getText().toUpperCase(), region, comboSoporte.getSelectedItem().toString(), estadoJuego, JtextAreaObser.getText(), JtextCaratula.getText(), nombreRegion);
		/*** VALIDACIONES ***/
		boolean validaciones = true;
		//- Que el usuario introduzca nombre
		//- Que tenga mas de 2 caracteres
		//- Que no contenga símbolos no permitidos
		//- No puede empezar en espacios
                
		if (juegoModificado.getNombre().compareTo("") == 0) {
			// The name rules are chained with else-if, so only the first failing rule shows a
			// message. For example, "AB" is non-empty but has length 2, so it fails the
			// more-than-two-characters rule. The name is uppercased but not trimmed, so a leading
			// space reaches the last check.
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeNombreVacio"),
					recursos.getString("tituloNombreVacio"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juegoModificado.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeNombreMasCarac"),
					recursos.getString("tituloNombreMasCarac"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (MetodosGlobales.comprobarSimbolos(juegoModificado.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeErrorSimbolos"),
					recursos.getString("tituloErrorSimbolos"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juegoModificado.getNombre().charAt(0) == ' ') {
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeErrorEspacios"),
					recursos.getString("tituloErrorEspacios"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		//- Que el usuario seleccione region
                if (juegoModificado.getRegion()!=null)
                    if (juegoModificado.getRegion().equals("")) {
			// Only an empty-string region fails here. A null region, meaning "SINREG", is
			// accepted.
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeRegionNoSelec"),
					recursos.getString("tituloRegionNoSelec"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
                    }

		//- Que el usuario seleccione estado
                if (juegoModificado.getEstado()!=null)
                    if (juegoModificado.getEstado().equals("")) {
			// As with the region, only an empty-string state is rejected and a null state is let
			// through.
			JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeEstadoNoSelec"),
					recursos.getString("tituloEstadoNoSelec"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
                    }

                if (juegoModificado.getObservaciones().contains("http"))
                        if (juegoModificado.getObservaciones().contains("[") || juegoModificado.getObservaciones().contains("]"))
                        {
                            // When the observations contain "http", square brackets are
                            // percent-encoded as %5B and %5D. This changes the bean before the
                            // other checks finish, whether or not the save later goes ahead.
                            juegoModificado.setObservaciones(juegoModificado.getObservaciones().replace("[", "%5B").replace("]", "%5D"));
                        }
                
		//- Controlar URI Carátula:
                if (juegoModificado.getCaratula().compareTo("") != 0) {
			if (juegoModificado.getCaratula().length()<7 || juegoModificado.getCaratula().toLowerCase().substring(0, 7).compareTo("http://") != 0) {
				JOptionPane
						.showMessageDialog(
								getComponent(0),
								recursos
										.getString("MensajeErrorCaratula"),
								recursos.getString("tituloErrorCaratula"),
								JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
                        // Brackets in the cover URI are encoded even when the prefix check above
                        // has already failed.
                        if (juegoModificado.getCaratula().contains("[") || juegoModificado.getCaratula().contains("]"))
                        {
                            juegoModificado.setCaratula(juegoModificado.getCaratula().replace("[", "%5B").replace("]", "%5D"));
                        }
                }
			
                // Comparing the original with the rebuilt bean rejects a save that would change
                // nothing.
                if (juegoOriginal.equals(juegoModificado))
                {
                    JOptionPane.showMessageDialog(getComponent(0),
					recursos.getString("MensajeComprobarOriginalyModificado"),
					recursos.getString("titluloComprobarOriginalyModificado"),
					JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
                }
		
		
		
		// The user check and the database lookup run only when every form check has passed, so no
		// query is made for invalid input.
		if (validaciones) {
                        // A user name equal to "USUARIO NO ENCONTRADO", ignoring case, blocks the
                        // save. The message then includes a profile label built by
                        // MetodosGlobales.
                        if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0)
                        {
                            Object[] mensajes = {recursos.getString("MensajeUsuarioNoEncontrado"),recursos.getString("MensajeUsuarioNoEncontrado1"), MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
                            JOptionPane.showMessageDialog(getComponent(0),
					mensajes,
					recursos.getString("tituloUsuarioNoEncontrado"),
					JOptionPane.INFORMATION_MESSAGE);
			    validaciones = false;
                        }
                        else
                        {
                            try{
                                // Looks up rows that share the new name, support and region name.
                                // Finding the original row itself is allowed, so edits that keep
                                // those three values still pass. Any other matching row counts as
                                // a duplicate.
                                PreparedStatement pstmDup = con.prepareStatement(
                                                                "SELECT nombre,region,soporte,estado,observaciones,caratula,nombreregion FROM juegosusbextreme  WHERE nombre= ? "
                                                               +" AND Soporte= ? "
                                                               +" AND NombreRegion= ?");
                                pstmDup.setString(1, juegoModificado.getNombre().toUpperCase());
                                pstmDup.setString(2, juegoModificado.getSoporte());
                                pstmDup.setString(3, juegoModificado.getNombreRegion());
                                ResultSet rs = pstmDup.executeQuery();
                                    while (rs.next()) {
                                        JuegoUSBExtreme juegoRS = new JuegoUSBExtreme(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7));
                                        if (!juegoOriginal.equals(juegoRS))
                                        {
                                            validaciones = false;
                                            JOptionPane.showMessageDialog(getComponent(0),
                                                            recursos.getString("mensajeModificarMisJuegosExistenteEstado"),
                                                            recursos.getString("tituloErrorDuplicado"),
                                                            JOptionPane.ERROR_MESSAGE);
                                            // One conflicting row is enough to reject the save, so
                                            // the scan stops at the first one.
                                            break;
                                        }
                                    }
                                    // The result set and statement are closed here only on the
                                    // normal path. On an SQLException, the catch sets validaciones
                                    // to false and the caller releases the connection.
                                    rs.close();
                                    pstmDup.close();

                            }catch(SQLException e){ LOGGER.error("PanelEdicionMiJuegoUSBExtreme.Validaciones(): Error al comprobar duplicado Excepto con el Original",e); validaciones=false; }
                        }

		}
		// A false result makes AñadirJuego release the connection without running the UPDATE,
		// leaving the dialog open for correction.
		return validaciones;
	}

}

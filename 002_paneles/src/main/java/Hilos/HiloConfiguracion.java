/*
 * Identifies the current user against the usuarios table in a background thread and adapts the
 * main panel to the result. It reads config.properties for saved credentials, queries either by
 * user and password or by the machine's MAC, and then shows a ban warning or enables the menus and
 * the admin button. The row's data is copied into the static PantallaBienvenida.usuario object and
 * the info label is updated. Without a database connection or internet, it waits five seconds and
 * writes a message to the status labels instead.
 */
package Hilos;

import conexionBD.ConexionDB;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;

import utiles.AbreFichero;
import utiles.Base64Coder;
import utiles.MetodosGlobales;

public class HiloConfiguracion extends Thread {
  private static final Logger LOGGER = Logger.getLogger(HiloConfiguracion.class);
  PanelPrincipal p;
  /**
   * Config file reader, reassigned at the start of each run; it stays null if the file is missing.
   */
  AbreFichero f; 

  public HiloConfiguracion(PanelPrincipal padre) {
    p=padre;
  }

  public void run(){
	  
	ResourceBundle recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());	  
    String archivo = PantallaBienvenida.rutaDelPrograma+"config/config.properties";
    Connection con = null;
    ResultSet rs = null;
    Statement stmt=null;
    f = null;
    try {
      f = new AbreFichero(new FileInputStream(archivo));
    } catch (FileNotFoundException e1) {
      LOGGER.error("HiloConfiguracion.run(): No se encuentra el archivo config.properties",e1);
    }
	
    // Both the database connection and internet access are required before any query runs.
    if(ConexionDB.hayConexion()&&PantallaBienvenida.hayInternet) {
        try {
        	con = ConexionDB.conexion();
        	// Records which query ran (1 = MAC, 2 = credentials). The two select different
        	// columns: only 2 returns MAC and only 1 returns sistemaOperativo, so later reads of
        	// those columns are guarded by this value.
        	int sentencia=1;
        	rs = null;
        	// Con credenciales guardadas se busca por usuario y contraseña; si no, por la MAC del equipo
        	if(f!=null&&f.getElemProp("LoginUsuario")!=null&&f.getElemProp("LoginContrasenia")!=null&&
				f.getElemProp("LoginUsuario").compareToIgnoreCase("")!=0&&f.getElemProp("LoginContrasenia").compareToIgnoreCase("")!=0){
        		sentencia=2;
        		PreparedStatement pstm = con.prepareStatement(
						"SELECT User,Pass,Baneado,Admin,MAC,FechaRegistro,email FROM usuarios " +
						"WHERE User=? "+
						"AND Pass=?");
        		// The user name is stored Base64-encoded in the config and decoded here, while the
        		// password is passed exactly as stored.
        		pstm.setString(1, Base64Coder.decodeString(f.getElemProp("LoginUsuario")));
        		pstm.setString(2, f.getElemProp("LoginContrasenia"));
        		// Kept in stmt so the same statement is closed after the results are read.
        		stmt = pstm;
				 rs = pstm.executeQuery();	
			}
			if(sentencia==1){ 
				PreparedStatement pstm = con.prepareStatement("SELECT User,Pass,Baneado,Admin,FechaRegistro,email,sistemaOperativo "+
  					 	"FROM usuarios WHERE MAC=?");
				pstm.setString(1, PantallaBienvenida.usuario.getMac());
				stmt = pstm;
  			 rs = pstm.executeQuery();
			}
			
			// Only the first matching row is used. With no row, the column reads below throw
			// SQLException and control goes to the catch block.
			rs.next();
			if(rs.getBoolean("Baneado")){
				Object[] mensajes={MetodosGlobales.getlabelPerfil(recursos.getString("MensajeBaneado"),"ElOtroLado.net"),recursos.getString("MensajeBaneado1")};
				JOptionPane.showMessageDialog(null,mensajes,recursos.getString("tituloMensajebaneado"),JOptionPane.WARNING_MESSAGE);
				MetodosGlobales.desactivarJMenuItems(p, true);
			}else{
				// Admin is a text column, compared with "SI" ignoring case.
				if(rs.getString("Admin").compareToIgnoreCase("SI")==0){
					p.botonAdministrar.setVisible(true);
				}else{
					p.botonAdministrar.setVisible(false);
				}
				MetodosGlobales.activarJMenuItems(p);
				// After a credentials login, the account's stored MAC replaces the local one. If
				// they differed, the account-assignment menu item is enabled.
				if(sentencia==2){
					String macActual = PantallaBienvenida.usuario.getMac();
					PantallaBienvenida.usuario.setMac(rs.getString("MAC"));
					if(!macActual.equalsIgnoreCase(PantallaBienvenida.usuario.getMac())){
					p.jMenuItemAsignarCuenta.setEnabled(true);
					}
				}

			}
			p.jMenuItemIniciarSesion.setText(recursos.getString("titulojMenuItem16Dos"));
			p.frLogin.setTitle(recursos.getString("titulofrLoginOtraCuenta"));
			p.sinRegistro.setVisible(false);
			// These updates run for banned users as well.
			PantallaBienvenida.usuario.setUser(rs.getString("User"));
			PantallaBienvenida.usuario.setPass(rs.getString("Pass"));
			if(sentencia==1){
				String sistemaOperativo=rs.getString("sistemaOperativo");
				// An empty OS column triggers saving the current OS. This happens only on the MAC
				// path, because the credentials query does not select that column.
				if(sistemaOperativo.isEmpty()){
					MetodosGlobales.guardarSistemaOperativo();
				}
			}
			PantallaBienvenida.usuario.setAdmin(rs.getString("Admin"));
			PantallaBienvenida.usuario.setBaneado(rs.getBoolean("Baneado"));
			PantallaBienvenida.usuario.setFechaRegistro(rs.getDate("FechaRegistro"));
			PantallaBienvenida.usuario.setEmail(rs.getString("email"));

			p.jLabelInfoUser.setText("    "+p.recursos.getString("MensajeInfoUsuario1")+" "+
					PantallaBienvenida.usuario.getUser()+";   "+
					p.recursos.getString("MensajeInfoUsuario2")+p.recursos.getString("MensajeDatosNoDisponibles")+"; "+
					p.recursos.getString("MensajeInfoUsuario3")+p.recursos.getString("MensajeDatosNoDisponibles")+";"
			);
			
			rs.close();
			stmt.close();
      } catch (SQLException ex) {
    	  // Covers both a missing user and database failures. hayConexion separates them: with the
    	  // database down, menus are disabled with true and an error dialog shows; otherwise they
    	  // are disabled with false and the no-user text is shown.
    	  LOGGER.error("HiloConfiguracion.Login(): No está registrado en la aplicación o el usuario y/o contraseña no son correctos.",ex);
    	  if(!ConexionDB.hayConexion()){
				JOptionPane.showMessageDialog(null,recursos.getString("MensajeBaseDatosOFF"),
					recursos.getString("tituloMensajeBaseDatosOFF"),JOptionPane.ERROR_MESSAGE);	
				MetodosGlobales.desactivarJMenuItems(p, true);
			}else{
				MetodosGlobales.desactivarJMenuItems(p, false);
				p.jLabelInfoUser.setText("    "+p.recursos.getString("MensajeInfoNoUsuario")); 
				}
    		} finally{
    			ConexionDB.liberaConexion(con);
    		}
		}else{
			try {
				// Waits five seconds before writing the no-connection message to both status
				// labels.
				sleep(5000);
			} catch (InterruptedException e) {
				LOGGER.warn("HiloConfiguracion.esperar: No se ha podido esperar 5 segundos en el Hilo",e);
			}
			p.jLabelInfoUser.setText("    "+recursos.getString("MensajeBarraInfoMSC")); 
			p.jLabelFechaListado.setText("    "+recursos.getString("MensajeBarraInfoMSC"));
		}
	}
}

/*
 * Copies game listings from the server database into the local offline-mode databases on a
 * background thread, then ends the application. run shows a wait cursor, checks connectivity and
 * server bandwidth, and passes the semicolon-separated listing names from the config file to
 * guardarDatos. If saving fails, the user may choose to have the local listados folder deleted
 * through borrarListados and all seven listings saved again. Every branch of run ends in
 * System.exit(0). The panel lives in a static field shared by all instances.
 */
package Hilos;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;
import paneles.PantallaCargando;

import utiles.AbreFichero;
import utiles.AdministrarBDSinConexion;
import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class HiloGuardarBaseDeDatos extends Thread{
	
	private static final Logger LOGGER = Logger.getLogger(HiloGuardarBaseDeDatos.class);
	/**
	 * Static, so constructing another instance replaces the panel used by a thread that is already
	 * running.
	 */
	private static PanelPrincipal p;
	
	public static ResourceBundle recursos = ResourceBundle.getBundle("Idioma",
			Locale.getDefault());

	public HiloGuardarBaseDeDatos(PanelPrincipal panel) {
		p = panel;
	}
	
	public void run()
	{
		boolean rdo = false;
		
		p.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		String archivo = MetodosGlobales.ConvertirRuta() + "config/config.properties";
		AbreFichero file = null;

		try {
			file = new AbreFichero(new FileInputStream(archivo));

			// The flag is set to Desactivado only while the connectivity check runs and the
			// database state is set to true, then set back to Activado.
			if (file.getElemProp("ModoSinConexion").compareTo("Activado") == 0) {
				//Lo deshabilitamos temporalmente para conectarse a la BD del servidor.
				file.setElemProp("ModoSinConexion", "Desactivado");
				PantallaBienvenida.hayInternet = MetodosGlobales.comprobarConexion();
				ConexionDB.setEstadoBD(true);
				file.setElemProp("ModoSinConexion", "Activado");
			}

			// Without internet, or without enough server bandwidth, an error is shown and the
			// application exits at once, so guardarDatos is never called.
			if (PantallaBienvenida.hayInternet) {
				if (MetodosGlobales.comprobarAnchoBandaServidor()){
					rdo = guardarDatos(file.getElemProp("ListadosSeleccionados"));
				}
				else{
					JOptionPane.showMessageDialog(null,
							recursos.getString("MensajeSinAnchoBandaGuardarBD"),
							recursos.getString("tituloMensajeSinAnchoBandaGuardarBD"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
			} else {
				JOptionPane.showMessageDialog(null,
						recursos.getString("MensajeSinInternet"),
						recursos.getString("tituloMensajeSinInternet"),
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

		} catch (FileNotFoundException e1) {
			// A missing config file leaves rdo false, so control falls through to the failure
			// dialog below.
			LOGGER.error("HiloGuardarBaseDeDatos.run(): No existe el archivo config.properties", e1);
		}
		
		// The cursor and the loading screen are reset before any result dialog appears.
		p.setCursor(null);
		PantallaCargando.ocultarCargando();
		
		if (rdo)
			new JOptionPaneAutoClose(recursos.getString("tituloMensajeListadosGuardados"),
					recursos.getString("MensajeListadosGuardados"), JOptionPane.INFORMATION_MESSAGE, 
					3);
		else{
			// The failure dialog body is an array of two texts and a label built by
			// getLabelConEnlaceWeb, which JOptionPane shows one under another.
			Object[] mensaje = new Object[3];
			mensaje[0]=recursos.getString("MensajeListadosNOGuardados");
			mensaje[1]=recursos.getString("MensajeAntiguosListadosModoSinConexion");			
			mensaje[2]=MetodosGlobales.getLabelConEnlaceWeb("", recursos.getString("descargarNuevosListados"), "https://jlojch.example/releases/download/Listados/listadosJlojchOFFLINE.rar");

			Object[] opciones = { recursos.getString("botonSiJLojchLosDescarga"),
					recursos.getString("botonNoDescargaManual") };
			
			int opcion = JOptionPane.showOptionDialog(null, mensaje,
					recursos.getString("tituloMensajeListadosNOGuardados"), JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE, null, opciones, null);
			
			// Only the first button deletes the listados folder and saves the fixed set of seven
			// listings; the second button, or closing the dialog, goes straight to exit.
			if (opcion == JOptionPane.YES_OPTION){
				//Borrar carpeta listados
				if (borrarListados()){
					rdo = guardarDatos("ListadoHDLoader;ListadoUSBExtreme;ListadoESR;ListadoOPLHDD;ListadoOPLUSB;ListadoOPLRED;ListadoPCSX2");
					if (rdo)
						new JOptionPaneAutoClose(recursos.getString("tituloMensajeListadosGuardados"),
								recursos.getString("MensajeListadosGuardados"), JOptionPane.INFORMATION_MESSAGE, 
								3);
					else
						JOptionPane.showMessageDialog(null, recursos.getString("MensajeListadosNOGuardados"), recursos.getString("tituloMensajeListadosNOGuardados"), JOptionPane.ERROR_MESSAGE);
				}
				else
					JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEliminarDirectorio"), recursos.getString("tituloErrorEliminarDirectorio"), JOptionPane.ERROR_MESSAGE);
			}
			
		}
		
		// Reached after both success and failure, so the application always terminates once the
		// save attempt is over.
		System.exit(0);
	}

	/**
	 * For each semicolon-separated listing name, opens that listing's local database, rebuilds its
	 * juegos table with the same column names and copies the rows from the matching server table.
	 * Returns true only if no SQLException occurs; a failure part-way leaves the listings already
	 * processed rewritten. Both connections are closed in finally.
	 */
	private boolean guardarDatos(String listados) {

		Connection con = null;
		AdministrarBDSinConexion sc = null;
		try {
			String elem = "";
			StringTokenizer str = new StringTokenizer(listados, ";");
			ResultSet rs = null;
			PreparedStatement pstm = null;
			Statement stmt = null;

			// total and i fill the "i of total" notification; i advances for every name, including
			// those whose local database gives no answer.
			int total = str.countTokens();
			int i = 1;

			con = ConexionDB.conexion();
			
			// Borramos el contenido de las tablas de la base de datos sin conexión
			// y la creamos de nuevo
			
			while (str.hasMoreTokens()) {
				PantallaBienvenida
						.getNotificacion(new ImageIcon(
								Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionGuardandoDatos"))
						.withMessage(
								String.format(
										recursos.getString("mensajeNotificacionGuardandoDatos"),
										Integer.toString(i), Integer.toString(total)))
						.showNotification();

				elem = str.nextToken();

				sc = new AdministrarBDSinConexion(elem);

				// Listings whose local database reports no answer are skipped without an error.
				if (sc.isRespuesta()) {
					
					//Obtener sentencia de creación de tabla
					stmt = sc.conn.createStatement();
					// Reading one row is enough to get the column metadata for rebuilding the
					// table. Every column becomes text: Configuracion gets VARCHAR(10000), all
					// others VARCHAR(500).
					stmt.execute("SELECT * FROM juegos LIMIT 1");
					ResultSetMetaData rsm = stmt.getResultSet().getMetaData();
					int numCol = rsm.getColumnCount();
					String sentencia = "CREATE TABLE juegos (";
					for (int j = 1; j <= numCol; j++)
						if (rsm.getColumnName(j).compareToIgnoreCase("Configuracion") == 0)
							sentencia += rsm.getColumnName(j) + " VARCHAR(10000),";
						else
							sentencia += rsm.getColumnName(j) + " VARCHAR(500),";
					// Drops the trailing comma: columns nombre and region give "CREATE TABLE
					// juegos (nombre VARCHAR(500),region VARCHAR(500))".
					sentencia=sentencia.substring(0,sentencia.lastIndexOf(","))+")";
					
					//Borramos la tabla
					stmt.execute("DROP TABLE juegos");
					
					//La recreamos
					stmt.executeUpdate(sentencia);
					

					// The server table is chosen by listing name. For OPL and PCSX2 it is derived
					// from the name: ListadoOPLUSB becomes juegosoplusb.
					if (elem.compareTo("ListadoHDLoader") == 0) {
						rs = con.createStatement().executeQuery(
								"SELECT nombre,region,soporte,hdloader,modo,parche,observaciones,caratula,NombreRegion FROM juegos ORDER BY nombre");
					} else if (elem.compareTo("ListadoUSBExtreme") == 0) {
						rs = con.createStatement().executeQuery(
								"SELECT nombre,region,soporte,estado,observaciones,caratula,NombreRegion FROM juegosusbextreme ORDER BY nombre");
					} else if (elem.compareTo("ListadoESR") == 0) {
						rs = con.createStatement().executeQuery(
								"SELECT nombre,region,versionesr,estado,probadopor,observaciones,caratula,NombreRegion FROM juegosesr ORDER BY nombre");
					} else if (elem.contains("OPL")) {
						rs = con.createStatement().executeQuery(
								"SELECT nombre,region,discoid,estado,versionopl,modo,observaciones,caratula,NombreRegion FROM "
										+ elem.toLowerCase().replace("listado", "juegos")
										+ " ORDER BY nombre");

					} else if (elem.compareTo("ListadoPCSX2") == 0) {
						rs = con.createStatement().executeQuery(
								"SELECT nombre,region,discoid,estado,versionpcsx2,configuracion,caratula,NombreRegion FROM "
										+ elem.toLowerCase().replace("listado", "juegos")
										+ " ORDER BY nombre");
					}

					stmt.close();

					// The column count is 7 for USBExtreme, 8 for ESR and PCSX2, and 9 for
					// HDLoader and OPL. A fresh INSERT with that many placeholders is prepared for
					// each row, and values go in by position, so the server's SELECT order must
					// match the local table's column order.
					while (rs.next()) {
						ResultSetMetaData mtd = rs.getMetaData();
						int num = mtd.getColumnCount();
						if (num == 7) {
							pstm = sc.getConnection().prepareStatement("INSERT INTO juegos VALUES(?,?,?,?,?,?,?)");
							pstm.setString(7, rs.getObject(7).toString());
						} else if (num == 8) {
							pstm = sc.getConnection().prepareStatement("INSERT INTO juegos VALUES(?,?,?,?,?,?,?,?)");
							pstm.setString(7, rs.getObject(7).toString());
							pstm.setString(8, rs.getObject(8).toString());
						} else if (num == 9) {
							pstm = sc.getConnection().prepareStatement("INSERT INTO juegos VALUES(?,?,?,?,?,?,?,?,?)");
							pstm.setString(7, rs.getObject(7).toString());
							pstm.setString(8, rs.getObject(8).toString());
							pstm.setString(9, rs.getObject(9).toString());
						}

						// Columns 2, 4, 5 and 6 pass null through. Columns 1 and 3, and 7 onwards,
						// call toString directly, so they are expected to be non-null.
						pstm.setString(1, rs.getObject(1).toString());						
						if (rs.getObject(2)!=null)
							pstm.setString(2, rs.getObject(2).toString());
						else
							pstm.setString(2, null);
						pstm.setString(3, rs.getObject(3).toString());

						if (rs.getObject(4)!=null)
							pstm.setString(4, rs.getObject(4).toString());
						else
							pstm.setString(4, null);
						
						if (rs.getObject(5)!=null)
							pstm.setString(5, rs.getObject(5).toString());
						else
							pstm.setString(5, null);
						if (rs.getObject(6)!=null)
							pstm.setString(6, rs.getObject(6).toString());
						else
							pstm.setString(6, null);

						pstm.executeUpdate();
						pstm.close();
					}

					rs.close();
				}
				i++;
			}
		}

		catch (java.sql.SQLException e) {
			LOGGER.error("HiloGuardarBaseDeDatos.run(): Error al guardar los juegos en la base de datos del modo sin conexion.", e);
			return false;
		} finally {
			// Runs on both success and SQLException. sc refers only to the last listing opened, so
			// only that local connection is disconnected here.
			ConexionDB.liberaConexion(con);
			if (sc != null)
				sc.desconectar();
		}
		return true;

	}
	
	/**
	 * Depth-first: each subdirectory is emptied before it is deleted. Individual delete results
	 * are ignored, and the directory passed in is not itself removed.
	 */
	public void borrarDirectorio(File directorio) {
        File[] ficheros = directorio.listFiles();
        // listFiles devuelve null si el directorio no existe
        if (ficheros == null) {
            return;
        }

        for (int x = 0; x < ficheros.length; x++) {
            if (ficheros[x].isDirectory()) {
            	borrarDirectorio(ficheros[x]);
            }
            ficheros[x].delete();
        }
    }
	
	/**
	 * The result reflects only the deletion of the listados folder itself. It is false if the
	 * folder did not exist or if anything inside it could not be removed.
	 */
	public boolean borrarListados() {
		String sDirectorio = MetodosGlobales.ConvertirRuta() + File.separator + "listados";
		File f = new File(sDirectorio);
		borrarDirectorio(f);
		return f.delete();
	}
	

}

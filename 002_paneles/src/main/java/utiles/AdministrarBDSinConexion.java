/*
 * Opens a JDBC connection to a local SmallSQL database kept in the folder listados/<nombreArchivo>
 * under the path from MetodosGlobales.ConvertirRuta(). When that folder or one of its two database
 * files is missing, the constructor asks the user whether to download it, then fetches a zip,
 * unpacks it and deletes the zip before connecting. If the user says no, respuesta becomes false
 * and conn stays null, so callers should check isRespuesta() or a null getConnection() before
 * using it. The static guardarBaseDeDatos hands saving a panel's data to a background thread
 * behind the loading screen, and desconectar closes whatever connection was opened.
 */
package utiles;

import Hilos.HiloGuardarBaseDeDatos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;
import paneles.PantallaCargando;

/**
 * Clase que se encarga de conectar con la base de datos SmallSQL.
 *
 */
public class AdministrarBDSinConexion
{
    private static final Logger LOGGER = Logger.getLogger(AdministrarBDSinConexion.class);	
	/**
	 * Objeto con la conexión a la base de datos local
	 */
	public Connection conn;
	/**
	 * Static, so it is shared by every instance and the static method; each entry point reloads it
	 * for the default locale before reading any message.
	 */
	private static ResourceBundle recursos;
	
	/**
	 * Controla si el usuario ha querido descargar o no la base de datos 
	 */
	boolean respuesta;
	
	/**
	 * Establece el valor del atributo respuesta
	 * @param respuesta El valor a cambiar
	 */
	private void setRespuesta(boolean respuesta)
	{
		this.respuesta = respuesta;
	}
	
	/**
	 * 
	 * @return el atributo respuesta
	 */
	public boolean isRespuesta()
	{
		return respuesta;
	}
	
	/**
	 * Crea una conexión a la base de datos SmallSQL
	 * @param nombreArchivo: Nombre del listado sin conexión
	 */
	@SuppressWarnings("static-access")
	public AdministrarBDSinConexion(String nombreArchivo)
	{
		recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());
		// Starts as true so that a listado whose files already exist is connected without asking
		// the user anything.
		setRespuesta(true);
	     try
		{
			Class.forName("smallsql.database.SSDriver");
			File arch = new File(MetodosGlobales.ConvertirRuta()+"/listados");
			// mkdir creates only this last directory level, so the base path returned by
			// ConvertirRuta must already exist.
			if(!arch.exists())
				arch.mkdir();
			arch = new File(MetodosGlobales.ConvertirRuta()+"/listados/"+nombreArchivo);
			File archivoJuegos = new File(MetodosGlobales.ConvertirRuta()+"/listados/"+nombreArchivo+"/juegos.sdb");
			File archivoMaster = new File(MetodosGlobales.ConvertirRuta()+"/listados/"+nombreArchivo+"/smallsql.master");
			// A missing folder, a missing juegos.sdb or a missing smallsql.master each count as an
			// incomplete listado and trigger the same download offer.
			if(!arch.exists() || !archivoJuegos.exists() || !archivoMaster.exists())
			{
				int confirm = JOptionPane.showConfirmDialog(null, String.format(recursos.getString("MensajeFaltanArchivosLocales"), nombreArchivo),
						recursos.getString("tituloFaltanArchivosLocales"), JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
				if(confirm==JOptionPane.YES_OPTION)
				{
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
					.withTitle(recursos.getString("tituloNotificacionDescargandoBDLocal")).withMessage(recursos.getString("mensajeNotificacionDescargandoBDLocal")+nombreArchivo).showNotification();
					// The zip is saved beside the listado folder as listados/<nombreArchivo>.zip,
					// the name DescomprimirZip is then given.
					String rutaGuardado = MetodosGlobales.ConvertirRuta()+"listados/"+nombreArchivo+".zip";
					try 
					{
						URL url = new URL(MetodosGlobales.direccionDescarga("https://listados.example/releases/download/Listados/"+nombreArchivo+".zip"));
						URLConnection urlCon = url.openConnection();
						InputStream is = urlCon.getInputStream(); 
						FileOutputStream fos = new FileOutputStream(rutaGuardado);
						// Copies in blocks of up to 1000 bytes; read returns -1 at end of stream,
						// which ends the loop because only positive counts are written.
						byte[] array = new byte[1000];
						int leido = is.read(array);
						while (leido > 0)
						{
						  fos.write(array,0,leido);
						  leido = is.read(array);
						}
						// Both streams are closed before unzipping so that the zip file is
						// complete on disk when it is read back.
						is.close();
						fos.close(); 
						MetodosGlobales.DescomprimirZip(nombreArchivo);
						// arch is reused here to point at the downloaded zip, which is removed
						// once its contents have been extracted.
						arch = new File(rutaGuardado);
						arch.delete();
					} 
					catch (MalformedURLException e)
					{
						// The dialog shows a clickable link so the user can fetch the zip by hand,
						// and System.exit then ends the whole program, so the constructor does not
						// return.
						LOGGER.warn("AdministrarBDSinConexion.AdministrarBDSinConexion(): La URL de descarga de listados sin conexión no está formada correctmente.", e);
						JLabel label = MetodosGlobales.getLabelConEnlaceWeb(String.format(recursos.getString("MensajeErrorDescarga"), nombreArchivo),
								nombreArchivo+".zip", "https://listados.example/releases/download/Listados/"+nombreArchivo+".zip");
						Object [] mensajes = {label, recursos.getString("MensajeErrorDescarga1")};
						JOptionPane.showMessageDialog(null, mensajes, recursos.getString("tituloMensajeErrorDescarga"), JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
					catch (IOException e)
					{
						// This handler covers failures of the connection, the download, the file
						// write and the unzip step alike, and ends the program the same way.
						LOGGER.error("AdministrarBDSinConexion.AdministrarBDSinConexion(): Error al descomprimir el archivo de listado sin conexión descargado.", e);
						JLabel label = MetodosGlobales.getLabelConEnlaceWeb(String.format(recursos.getString("MensajeErrorDescarga"), nombreArchivo),
								nombreArchivo+".zip", "https://listados.example/releases/download/Listados/"+nombreArchivo+".zip");
						Object [] mensajes = {label, recursos.getString("MensajeErrorDescarga1")};
						JOptionPane.showMessageDialog(null, mensajes, recursos.getString("tituloMensajeErrorDescarga"), JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
				}
				else
				{
					// With respuesta false no connection is attempted below, so conn keeps its
					// default null.
					setRespuesta(false);
				}
			}
			// The SmallSQL connection URL names the listado folder itself, not a single file
			// inside it.
			if(isRespuesta())
				this.conn = DriverManager.getConnection("jdbc:smallsql:"+MetodosGlobales.ConvertirRuta()+"listados/"+nombreArchivo);
		}
	    catch (SQLException e)
	    {
	        // On this path respuesta stays true but conn remains null, so a true isRespuesta does
	        // not by itself promise a usable connection.
	        LOGGER.error("AdministrarBDSinConexion.AdministrarBDSinConexion(): Error al crear una conexión con la base de datos sin conexión.", e);
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeBaseDatosLocal")+"\n"+ MetodosGlobales.ConvertirRuta(), recursos.getString("tituloMensajeBaseDatosLocal"), JOptionPane.ERROR_MESSAGE);
	    }
	    catch (ClassNotFoundException e)
	    {
	    	 // A missing driver class is only logged; the user sees no dialog and conn stays null.
	    	 LOGGER.error("AdministrarBDSinConexion.AdministrarBDSinConexion(): Error al acceder al archivo del listado sin conexion.", e);
	    }
	}
	

	
	/**
	 * Avisa al usuario y guarda la base de datos del panel indicado (Reserva, Venta o Compra);
	 * @param p: Panel del cual se guardarán los datos.
	 */
	public static void guardarBaseDeDatos(PanelPrincipal p)
	{
		recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());	
		PantallaCargando.setMensaje(recursos.getString("MensajeGuardandoDatos"));
		PantallaCargando.setMensajeInferior(recursos.getString("MensajeInferior"));
		// Turns off always-on-top on the shared loading frame, so other windows can be placed in
		// front of it.
		PantallaCargando.fr.setAlwaysOnTop(false);
		HiloGuardarBaseDeDatos hilo = new HiloGuardarBaseDeDatos(p);
		hilo.setPriority(Thread.MAX_PRIORITY);
		// The panel is hidden and the loading screen shown before the thread starts, so the
		// messages set above are already in place when the thread runs.
		p.setVisible(false);
		PantallaCargando.mostrarCargando();
		hilo.start();

	}
	
	/**
	 * @return Conexión abierta con la base de datos.
	 */
	public Connection getConnection()
	{
		return conn;
	}

	/**
	 * Cierra la conexión con la base de datos.
	 */
	public void desconectar()
	{
		try
		{
			// conn is null when the user declined the download or the connection failed; it is not
			// reset after closing, so getConnection still returns the closed object.
			if (conn != null)
				conn.close();
		}
	    catch (SQLException ex)
	    {
	        LOGGER.error("AdministrarBDSinConexion.desconectar(): Fallo al cerrar la conexión de la base de datos sin conexión.", ex);
	    }
	}

}

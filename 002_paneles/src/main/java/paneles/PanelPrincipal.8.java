package paneles;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.MetodosGlobales;

@SuppressWarnings("serial")
public class PanelPrincipal extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);


	//Ruta donde se encuentra la aplicacion .jar
	private static String rutaDelPrograma;

	//Configuracion menu principal
	public JButton botonActualizar;
	public JMenuItem jMenuItemCargarDatos;
	public JMenuItem jMenuItemAnadirJuego;
	public JMenuItem jMenuItemBuscarEnTabla;
	public JMenuItem jMenuItemModificarMisJuegos;
	public JMenuItem jMenuItemBorrarMisJuegos;
	/**
	 * It is static and read by cambiarAtributosPanel, so it must exist before any tab with an
	 * empty table is shown.
	 */
	public static JCheckBoxMenuItem jcheckBoxModoSinConexion;

	//Configuracion para el filtrado de las tablas (JTextField filterText)
	public TableRowSorter<TableModel> sorter;
	public JTextField filterText;

	// Configuración para la pestaña 'HDLoader'
	public JTable tableHDLoader;
	public DefaultTableModel modeloHDLoader;
	// Configuración para la pestaña 'USBExtreme'
	public JTable tableUSBExtreme;
	public DefaultTableModel modeloUSBExtreme;
	// Configuración para la pestaña 'ESR'
	public JTable tableESR;
	public DefaultTableModel modeloESR;
	// Configuración para la pestaña 'OPL'
	public JTable tableOPLHdd;
	public DefaultTableModel modeloOPLHdd;
	public JTable tableOPLUsb;
	public DefaultTableModel modeloOPLUsb;
	public JTable tableOPLRed;
	public DefaultTableModel modeloOPLRed;
	// Configuración para la pestaña 'PCSX2'
	public JTable tablePCSX2;
	public DefaultTableModel modeloPCSX2;

	//Variable di idioma
	public ResourceBundle recursos;

	//Para la información de usuario y último aporte a la BSO
	public JLabel jLabelInfoUser;
	public JLabel jLabelTotalJuegos;
	public JLabel jLabelFechaListado;

	/**
	 * For each tab, index 0 holds the user info, 1 the game total and 2 the listing date, matching
	 * the parameter order of cambiarAtributosPanel.
	 */
	public Vector<String> informacionListadoHDLoader;
	public Vector<String> informacionListadoUSBExtreme;
	public Vector<String> informacionListadoESR;
	public Vector<String> informacionListadoOPLHdd;
	public Vector<String> informacionListadoOPLUsb;
	public Vector<String> informacionListadoOPLRed;
	public Vector<String> informacionListadoPCSX2;

	//*********************************************************************************************
	//*********************************************************************************************
	//**********					MÉTODOS DE CLASES INTERNAS				***************************
	//*********************************************************************************************
	//*********************************************************************************************

	//=============================================================================================
	//=============================================================================================
	//Clase para escuchar los tabbedPaneListener que monitorizaran los cambios a las pestañas del
	//tabbedPane
	//=============================================================================================
	//=============================================================================================
	public class ListenerTabbedPane implements  AncestorListener {

		/**
		 * ancestorAdded fires when this panel becomes visible, so this runs each time its tab is
		 * selected.
		 */
		public void ancestorAdded(AncestorEvent event) {
			comprobarEstadoUsuario();

			// The listener must only be attached to JPanels that have a name set, because the cast
			// and the name comparisons below throw on any other source or on a null name.
			JPanel jp = (JPanel) event.getSource();
			AbreFichero f = null; //Creamos esto aqui para evitar que me de posible error con el catch.
			// The file name is appended without a separator, so rutaDelPrograma must already end
			// in one.
			String archivo = rutaDelPrograma + "config/config.properties";

			// Only a missing file is caught. It is logged, and the panel-specific updates below
			// still run.
			try {
				//Objeto para abrir el fichero de propiedades para leer la configuración. Es el directorio relativo!!!!!
				f = new AbreFichero(new FileInputStream(archivo));
				/************************************************************************************
				 * NOTA: Se cambian a las pestaña de trabajo si así se ha profundo en el config.properties. *
				 ************************************************************************************/

				if (f.getElemProp("ConservarUltimoTap").compareToIgnoreCase("SI") == 0 &&
						jp.getName().compareToIgnoreCase("manual") != 0){
					//Si la opción es si y no es el manual de usuario.
					MetodosGlobales.cambiarTabDeArchivo(f);
				}
			} catch (FileNotFoundException e) {
				LOGGER.error("PanelPrincipal.ListenerTabbedPane(): No existe el fichero config.properties.", e);
			}

			if (jp.getName().compareToIgnoreCase("HDLoader") == 0){

				// Whenever a table has rows, its informacionListado vector must hold at least
				// three entries. Indices 0, 1 and 2 feed the user, total and date labels, and a
				// shorter vector makes Vector.get throw ArrayIndexOutOfBoundsException.
				if (tableHDLoader.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoHDLoader.get(0),
							informacionListadoHDLoader.get(1),
							informacionListadoHDLoader.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableUSBExtreme.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableHDLoader, modeloHDLoader);

			}else if (jp.getName().compareToIgnoreCase("USBExtreme") == 0){

				if (tableUSBExtreme.getRowCount() != 0 ){
					cambiarAtributosPanel(true,
							informacionListadoUSBExtreme.get(0),
							informacionListadoUSBExtreme.get(1),
							informacionListadoUSBExtreme.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableUSBExtreme, modeloUSBExtreme);

			}else if(jp.getName().compareToIgnoreCase("ESR") == 0){

				if (tableESR.getRowCount() != 0 ){

					cambiarAtributosPanel(true,
							informacionListadoESR.get(0),
							informacionListadoESR.get(1),
							informacionListadoESR.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableESR, modeloESR);

			}else if (jp.getName().compareToIgnoreCase("OPLHdd") == 0){

				if (tableOPLHdd.getRowCount() != 0){

					cambiarAtributosPanel(true,
							informacionListadoOPLHdd.get(0),
							informacionListadoOPLHdd.get(1),
							informacionListadoOPLHdd.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLHdd, modeloOPLHdd);

			}else if(jp.getName().compareToIgnoreCase("OPLUsb") == 0){

				if(tableOPLUsb.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoOPLUsb.get(0),
							informacionListadoOPLUsb.get(1),
							informacionListadoOPLUsb.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}
				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLUsb, modeloOPLUsb);

			}else if (jp.getName().compareToIgnoreCase("OPLRed") == 0){

				if (tableOPLRed.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoOPLRed.get(0),
							informacionListadoOPLRed.get(1),
							informacionListadoOPLRed.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLRed, modeloOPLRed);

			}else if (jp.getName().compareToIgnoreCase("PCSX2") == 0){

				if (tablePCSX2.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoPCSX2.get(0),
							informacionListadoPCSX2.get(1),
							informacionListadoPCSX2.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tablePCSX2, modeloPCSX2);

			}else if(jp.getName().compareToIgnoreCase("manual") == 0){
				//si es el panel del manual de usuario, desabilitmaos el menu cargarListado
				jMenuItemCargarDatos.setEnabled(false);
				jMenuItemBuscarEnTabla.setEnabled(false);
				botonActualizar.setEnabled(false);
				jMenuItemAnadirJuego.setEnabled(false);
				jMenuItemModificarMisJuegos.setEnabled(false);
				jMenuItemBorrarMisJuegos.setEnabled(false);
			}
		}

		public void ancestorMoved(AncestorEvent event) {
			//No se hace nada
		}

		public void ancestorRemoved(AncestorEvent event) {
			//No se hace nada			
		}

	}//FIN DE LA CLASE "ListenerTabbedPane"

	//*********************************************************************************************
	//*********************************************************************************************
	//**********			FIN DE MÉTODOS DE CLASES INTERNAS					*******************
	//*********************************************************************************************
	//*********************************************************************************************

	private void cambiarAtributosPanel(boolean cambiar, String infoUsuario, String totalJuegos, String fechaListado) {

		if(cambiar){
			//El usuario ha descargado el listado y se mostrarán los datos al usuario

			jMenuItemCargarDatos.setEnabled(false);
			botonActualizar.setEnabled(true);
			jMenuItemBuscarEnTabla.setEnabled(true);
			jLabelInfoUser.setText(infoUsuario);
			jLabelTotalJuegos.setText(totalJuegos);
			jLabelFechaListado.setText(fechaListado);

		}else{
			//El usuario no ha descargado el litado y se le mostrará información por defecto

			jMenuItemCargarDatos.setEnabled(true);
			botonActualizar.setEnabled(false);
			jMenuItemBuscarEnTabla.setEnabled(false);
			//Si está activo el modo sin conexion
			if (jcheckBoxModoSinConexion.isSelected()){
				//El usuario ha activado el modo sin conexion
				jLabelInfoUser.setText("    "+recursos.getString("MensajeBarraInfoMSC"));
				jLabelTotalJuegos.setText("    "+recursos.getString("MensajeTotalJuegosTabla")+""+recursos.getString("MensajeDatosNoDisponibles"));
				jLabelFechaListado.setText("    "+recursos.getString("MensajeBarraInfoMSC"));
			}else{
				/******************************************************************************************************+
				 * CASOS POSIBLES POSIBLES EN EL QUE SE LE PEDIRÁ AL USUSARIO LISTADO DE JUEGOS 
				 * Mensaje por defecto para que el usuario se descargue el listado... O el listado está vacío.
				 * Para no escribir el texto_defecto una y otra vez se dejan así los labels
				 */
				if(PantallaBienvenida.usuario.getUser().equals("USUARIO NO ENCONTRADO")){
					// A label that already shows the loading-user message is left unchanged rather
					// than replaced by the no-user text.
					if(!jLabelInfoUser.getText().contains(recursos.getString("MensajeCargandoUsuario"))){
						jLabelInfoUser.setText("    "+recursos.getString("MensajeInfoNoUsuario"));}
				}else{
					jLabelInfoUser.setText("    "+recursos.getString("MensajeInfoUsuario1")+" "+
							PantallaBienvenida.usuario.getUser()+";   "+
							recursos.getString("MensajeInfoUsuario2")+
							recursos.getString("MensajeDatosNoDisponibles")+"; "+
							recursos.getString("MensajeInfoUsuario3")+
							recursos.getString("MensajeDatosNoDisponibles")+";");
				}


				jLabelTotalJuegos.setText("    "+recursos.getString("MensajeTotalJuegosTabla")+""+recursos.getString("MensajeDatosNoDisponibles"));
				jLabelFechaListado.setText("    "+recursos.getString("MensajeFechaListado")+""+
						recursos.getString("MensajeDatosNoDisponibles")+"    ||    "+
						recursos.getString("MensajeUltimoAporte")+" \u00ab--{"+
						recursos.getString("MensajeDatosNoDisponibles")+"}--\u00bb   "+
						recursos.getString("MensajePor")+""+
						recursos.getString("MensajeDatosNoDisponibles"));
				
			}
		}
	}

	//==================================================================================================
	//Método que nos servirá para cambiar el sorter de una tabla dada
	//==================================================================================================
	private void cambiarSorterDeTabla(JTable tabla, DefaultTableModel mod){
		RowFilter<TableModel, Object> rf = null;

		// A new sorter is built on every call and stored in the shared field, so sorter always
		// belongs to the table of the most recently shown tab.
		sorter = new TableRowSorter<TableModel>(mod);

		// While filterText is null no search text exists, and only the region filter applies.
		if (filterText != null){

			List<RowFilter<Object, Object>> rfs = null;

			//Si el usuario ha hecho búsqueda, se cambia el sorter con el texto que se haya indicado. 
			rfs = new ArrayList<RowFilter<Object, Object>>(2);

			//creamos el filtro de búsqueda indicado por el usuario. Número de columna '0'
			rfs.add(RowFilter.regexFilter(filterText.getText(), 0));

			//creamos el filtro para la columna de la región. 
			rfs.add(RowFilter.regexFilter( crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion() ));

			// A row stays visible only if it passes both the search filter and the region filter.
			rf = RowFilter.andFilter(rfs);
		}
		else{
			//El usuario no ha ejecutado uina búsqueda

			rf = RowFilter.regexFilter( crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion() );
		}

		sorter.setRowFilter(rf);
		tabla.setRowSorter(sorter);
	}


}

package paneles;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;

/**
 * Main window that holds one table model, one loaded flag and one info vector per listing.
 */
public class PanelPrincipal extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorEUR;
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorUSA;
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorJAP;
	public static JCheckBoxMenuItem jcheckBoxModoSinConexion;
	public TableRowSorter<TableModel> sorter;
	public JTextField filterText;
	public DefaultTableModel modeloHDLoader;
	public DefaultTableModel modeloUSBExtreme;
	public DefaultTableModel modeloESR;
	public DefaultTableModel modeloOPLHdd;
	public DefaultTableModel modeloOPLUsb;
	public DefaultTableModel modeloOPLRed;
	public DefaultTableModel modeloPCSX2;
	public boolean tablacargadaHDLoader;
	public boolean tablacargadaUSBExtreme;
	public boolean tablacargadaESR;
	public boolean tablacargadaOPLHdd;
	public boolean tablacargadaOPLUsb;
	public boolean tablacargadaOPLRed;
	public boolean tablacargadaPCSX2;
	public ResourceBundle recursos; //Recurso de idioma.
	public JLabel jLabelInfoUser;
	public Vector<String> informacionListadoHDLoader;
	public Vector<String> informacionListadoUSBExtreme;
	public Vector<String> informacionListadoESR;
	public Vector<String> informacionListadoOPLHdd;
	public Vector<String> informacionListadoOPLUsb;
	public Vector<String> informacionListadoOPLRed;
	public Vector<String> informacionListadoPCSX2;
	public static JTabbedPane jTabbedPaneListados;
	public static JTabbedPane jTabbedPaneListadosOPL;
	/**
	 * Concatenated directly with "config/config.properties", so it must end with a path separator.
	 */
	private static String rutaDelPrograma; //Variable para obtener la ruta donde se ejecuta el programa.
	
		
	
	/**
	 * Replaces element 0 of every existing listing vector with the "data unavailable" text. Each
	 * vector must already hold at least one element, or set(0) throws.
	 */
	private void restaurarPanelInfo() {
		
		jLabelInfoUser.setText(new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
		append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
		append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());

		if(informacionListadoHDLoader!=null) informacionListadoHDLoader.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());

		if(informacionListadoUSBExtreme!=null) informacionListadoUSBExtreme.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());

		if(informacionListadoESR!=null) informacionListadoESR.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());
		
		if(informacionListadoOPLHdd!=null) informacionListadoOPLHdd.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());
		
		if(informacionListadoOPLUsb!=null) informacionListadoOPLUsb.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());
		
		if(informacionListadoOPLRed!=null) informacionListadoOPLRed.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());
		
		if(informacionListadoPCSX2!=null) informacionListadoPCSX2.set(0, new StringBuilder("    ").append(recursos.getString("MensajeInfoUsuario1")).append(" ").append(PantallaBienvenida.usuario.getUser()).
				append(";   ").append(recursos.getString("MensajeInfoUsuario2")).append(recursos.getString("MensajeDatosNoDisponibles")).append("; ").
				append(recursos.getString("MensajeInfoUsuario3")).append(recursos.getString("MensajeDatosNoDisponibles")).append(";").toString());
		
	}
	
	
	
	
	
	/**
	 * Toggles one region, saves the list to config.properties and reapplies the filter to the
	 * current sorter.
	 */
	private class listenerFiltrarPorRegion implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The item's name is both the value stored in FiltrosRegion and the text matched in
			// the region column. The visible text is only used in notifications.
			String nombreFiltro = ((JCheckBoxMenuItem) e.getSource()).getName();
			String nombreVisual = ((JCheckBoxMenuItem) e.getSource()).getText();
			String archivo = rutaDelPrograma + "config/config.properties";
			try {
				AbreFichero fichero = new AbreFichero(new FileInputStream(archivo));
				// The saved value always ends in ";", and split drops trailing empty strings, so
				// "A;B;" reads back as two entries. remove() below drops only the first matching
				// entry.
				List<String> filtros = new LinkedList<String>(Arrays.asList(fichero.getElemProp("FiltrosRegion").split(";")));
				if (((JCheckBoxMenuItem) e.getSource()).isSelected()) {
					filtros.add(nombreFiltro); //Añadimos el filtro visto que está activado.
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).withTitle(
							recursos.getString("tituloNotificacionAjustes")).withMessage(MessageFormat.format(recursos.getString("mensajeNotificacionAplicadoFiltroRegionOn"), nombreVisual)).showNotification();
				}else {
					filtros.remove(nombreFiltro); //Quitamos el filtro visto que está desactivado.
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).withTitle(
							recursos.getString("tituloNotificacionAjustes")).withMessage(MessageFormat.format(recursos.getString("mensajeNotificacionAplicadoFiltroRegionOff"), nombreVisual)).showNotification();
				}
				String guardarFiltros="";
				// This runs after the click has already changed the box. If the last region was
				// just turned off, it is ticked again and re-added, so the saved list never ends
				// up without a region.
				if (!jCheckBoxMenuItemFiltrarPorEUR.isSelected() && !jCheckBoxMenuItemFiltrarPorUSA.isSelected() && !jCheckBoxMenuItemFiltrarPorJAP.isSelected()) {
					JOptionPane.showMessageDialog(null, recursos.getString("MensajeFiltrosNecesarios"), recursos.getString("tituloFiltrosNecesarios"), JOptionPane.WARNING_MESSAGE);
					((JCheckBoxMenuItem) e.getSource()).setSelected(true); //Es necesario al menos un filtro.
					filtros.add(nombreFiltro); //Añadimos el filtro visto que está activado, ya que es necesaria al menos una región.
				}
				for(int i=0; i<filtros.size(); i++) {
					String filtro = filtros.get(i);	
					// Each entry is followed by ";". For example, entries A and B are saved as
					// "A;B;".
					guardarFiltros += filtro + ";";			
				}
				fichero.setElemProp("FiltrosRegion", guardarFiltros); //Guardamos el filtro.
				RowFilter<TableModel, Object> rf = null;
				if(filterText != null) {
					List<RowFilter<Object,Object>> rfs = null;
					rfs = new ArrayList<RowFilter<Object,Object>>(2);
					// The typed text is treated as a regular expression on column 0. Both filters
					// must match for a row to show.
					rfs.add(RowFilter.regexFilter(filterText.getText(), 0));
					rfs.add(RowFilter.regexFilter(crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion()));
					rf = RowFilter.andFilter(rfs);
				}else {
					rf = RowFilter.regexFilter(crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion());
				}
				sorter.setRowFilter(rf);
			} catch (FileNotFoundException e1) {
				LOGGER.error("PanelPrincipal.listenerFiltrarPorRegion(): No existe el fichero config.properties.", e1);//Se escribe en el fichero Log del programa.
			}			
		}
	}
	
	
	/**
	 * Returns the region column of the visible listing. Offline mode puts it two columns earlier
	 * in every tab, for example 8 instead of 10. If no known tab or OPL subtab is selected, it
	 * returns 0, so the region filter then tests column 0.
	 */
	public int obtenerNumeroColumnaFiltroRegion() {
		int numeroColumnaFiltro=0;
		if(jTabbedPaneListados.getSelectedIndex()==0) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=8;			
			}else {
				numeroColumnaFiltro=10;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==1) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=6;			
			}else {
				numeroColumnaFiltro=8;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==2) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=7;			
			}else {
				numeroColumnaFiltro=9;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==3) {
			// All three OPL subtabs share the same column layout.
			if(jTabbedPaneListadosOPL.getSelectedIndex()==0) {
				//OPL HDD
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=8;			
				}else {
					numeroColumnaFiltro=10;
				}
			}else if(jTabbedPaneListadosOPL.getSelectedIndex()==1) {
				//OPL USB
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=8;			
				}else {
					numeroColumnaFiltro=10;
				}
			}else if(jTabbedPaneListadosOPL.getSelectedIndex()==2) {
				//OPL Red
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=8;			
				}else {
					numeroColumnaFiltro=10;
				}
				
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==4) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=7;			
			}else {
				numeroColumnaFiltro=9;
			}
		}
		return numeroColumnaFiltro;
	}
	
	public String crearExpresionFiltroRegion() {
		String regExp = "";
		if(jCheckBoxMenuItemFiltrarPorEUR.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorEUR.getName()+"|";
		}
		if(jCheckBoxMenuItemFiltrarPorUSA.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorUSA.getName()+"|";
		}
		if(jCheckBoxMenuItemFiltrarPorJAP.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorJAP.getName()+"|";
		}
		// SINREG is always appended, so rows marked SINREG pass every region filter and the
		// expression is never empty. For example, with the first and third boxes ticked it reads
		// "nameEUR|nameJAP|SINREG", using each box's name as given.
		regExp += "SINREG";
		return regExp;
	}
	

	public void resetearTablaCargada() {
		tablacargadaHDLoader=false;
		tablacargadaUSBExtreme=false;
		tablacargadaESR=false;
		tablacargadaOPLHdd=false;
		tablacargadaOPLUsb=false;
		tablacargadaOPLRed=false;
		tablacargadaPCSX2=false;
	}	
	
	
	public void resetearContenidoTablas() {
		// A null model is skipped, since its table has not been created yet.
		if(modeloHDLoader!=null) {
			// Clearing the data vector directly sends no event, so fireTableDataChanged is needed
			// to refresh the views.
			modeloHDLoader.getDataVector().removeAllElements();
			modeloHDLoader.fireTableDataChanged();
		}
		if(modeloUSBExtreme!=null) {
			modeloUSBExtreme.getDataVector().removeAllElements();
			modeloUSBExtreme.fireTableDataChanged();
		}	
		if(modeloESR!=null) {
			modeloESR.getDataVector().removeAllElements();
			modeloESR.fireTableDataChanged();
		}	
		if(modeloOPLHdd!=null) {
			modeloOPLHdd.getDataVector().removeAllElements();
			modeloOPLHdd.fireTableDataChanged();
		}
		if(modeloOPLUsb!=null) {
			modeloOPLUsb.getDataVector().removeAllElements();
			modeloOPLUsb.fireTableDataChanged();
		}
		if(modeloOPLRed!=null) {
			modeloOPLRed.getDataVector().removeAllElements();
			modeloOPLRed.fireTableDataChanged();
		}
		if(modeloPCSX2!=null) {
			modeloPCSX2.getDataVector().removeAllElements();
			modeloPCSX2.fireTableDataChanged();
		}
	}
		
}

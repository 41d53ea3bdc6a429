package paneles;

import controlador.Controlador;
import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * The main window keeps its widgets as fields, mostly public, so the controller can read and
 * change them directly. Until assigned, every reference field is null and every boolean is false.
 */
public class PanelPrincipal extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);

	/**
	 * Static, so all windows share one program path.
	 */
	private static String rutaDelPrograma;
	
	/**
	 * JFrame is Serializable, so changing this value makes instances serialized with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	//Todos los paneles que contienen la informacion son publicos.
	public	 JPanel 			jPanelHDL, jPanelUSB,jPanelESR, jPanelOPL,jPanelOPLHdd,jPanelOPLUsb,jPanelOPLRed,jPanelPCSX2;
	/**
	 * Static, so the hide-program setting applies to the whole process rather than to a single
	 * window.
	 */
	private static boolean 			swOcultarPrograma;
	/**
	 * Static so the tray icon stays reachable without a window reference; there is one per
	 * process.
	 */
	public static TrayIcon 			trayIcon;
	public SystemTray 				tray;
	public MenuItem 				aboutItem;
	private JButton 				btIniSesion, btCerrarLogin;
	public JCheckBox 				jCheckRecordarCredenciales;
	public JTextField 				campoUsuario;
	public JPasswordField 			campoContrasenia;
	public JFrame 					frLogin;
	public 	JButton 				botonActualizar;
	/**
	 * Package-private, so only classes in this package reach the controller through the window.
	 */
	Controlador 					control;
	public JMenuBar 				jMenuBar;
	public JMenu					jMenuArchivo, jMenuEdicion, jMenuAcciones, jMenuAyuda, jMenuEstiloVisual, jMenuConfiguracion, jMenuIdioma, jMenuModoSinConexion, jMenuMiCuenta;
	private JMenu					jMenuFiltrarResultados;
	public JLabel					jlabelMenuBarModoSinConexion;									
	ButtonGroup						grupocheckIdioma;
	public JCheckBoxMenuItem		chkIngles, chkEspanol, chkFrances, chkAleman, jchLeyenda, jchconservarUltimoTab;
	public JLabel					jLabelMargenIzquierdo, jLabelMargenDerecho;
	public JPanel					jPanelIzquierdo, jPanelDerecho;
	public JMenuItem				jMenuItemCargarDatos;
	public JMenuItem				jMenuItemSalir;
	public JMenuItem 				jMenuItemConfigurar;
	public JMenuItem 				jMenuItemAcercaDe;
	public JMenuItem				jMenuItemAnadirJuego;
	public JMenuItem				jMenuItemBuscarEnTabla;
	public JMenuItem				jMenuItemEliminarCredenciales;
	public JMenuItem				jMenuItemRegistrarse;
	public JMenuItem				jMenuItemIniciarSesion;
	public JMenuItem				jMenuItemComprobarActualizaciones;
	public JMenuItem				jMenuItemReportarError;
	public JMenuItem				jMenuItemModificarMisJuegos;
	public JMenuItem				jMenuItemBorrarMisJuegos;
	public JMenuItem				jMenuItemInfoCuenta;
	public JMenuItem				jMenuItemAsignarCuenta;
	public JMenuItem				jMenuItemManualDeAplicacion;
	private JMenuItem				jMenuItemHistorialCambios, jMenuItemRestablecerConfiguracion, jMenuItemPersonalizarNotificaciones;
	public JCheckBoxMenuItem		jCheckBoxMenuItemFiltrarPorEUR, jCheckBoxMenuItemFiltrarPorUSA, jCheckBoxMenuItemFiltrarPorJAP;
	/**
	 * Static like the tabbed panes, so the offline-mode checkbox is one per process, not one per
	 * window.
	 */
	public static JCheckBoxMenuItem	jcheckBoxModoSinConexion;
									// Grupo y JCheckBoxMenuItem para los estilos visuales
	ButtonGroup 					grupoCheckEstilo;
	public JCheckBoxMenuItem 		jcheckBoxEstiloTinylaft, jcheckBoxEstiloMetal, jcheckBoxEstiloInfoNode, jcheckBoxEstiloNapkin, jcheckBoxEstiloNimROD, jcheckBoxEstiloSistemaOperativo,jcheckBoxEstiloSeaGlass, jcheckBoxEstiloSkin;
	public JPanel					jPanelCabecera;
	public JLabel					jLabelCabecera;     						// Label que muestra los filtros
	/**
	 * Typed on TableModel rather than on one concrete model, so the same sorter field can hold a
	 * sorter for any of the seven tables.
	 */
	public TableRowSorter<TableModel> sorter;
	public JTextField				filterText;
	public JTable 					tableHDLoader;
	public DefaultTableModel 		modeloHDLoader;
	public  JScrollPane 			scrollHDLoader;
	public JTable 					tableUSBExtreme;
	public DefaultTableModel 		modeloUSBExtreme;
	public  JScrollPane 			scrollUSBExtreme;
	public JTable 					tableESR;
	public DefaultTableModel 		modeloESR;
	public  JScrollPane 			scrollESR;
	public JTable 					tableOPLHdd;
	public DefaultTableModel 		modeloOPLHdd;
	public  JScrollPane 			scrollOPLHdd;
	public JTable 					tableOPLUsb;
	public DefaultTableModel 		modeloOPLUsb;
	public  JScrollPane 			scrollOPLUsb;
	public JTable 					tableOPLRed;
	public DefaultTableModel 		modeloOPLRed;
	public  JScrollPane 			scrollOPLRed;
	public JTable					tablePCSX2;
	public DefaultTableModel 		modeloPCSX2;
	public  JScrollPane 			scrollPCSX2;
	public JFrame					frbusca;
	public JButton 					btcerrarBusqueda;
	/**
	 * Each flag starts false; one per listing, matching the seven tables below.
	 */
	public boolean 					tablacargadaHDLoader, tablacargadaUSBExtreme, tablacargadaESR, tablacargadaOPLHdd, tablacargadaOPLUsb, tablacargadaOPLRed, tablacargadaPCSX2;
	public JFrame 					frameRegistro;
	public JButton 					jbregistrarse;
	public JButton					jbregistroCancel;
	public JButton 					validarUsuario;
	private JLabel 					etiquetaEmail;
	private JTextField 				campoEmail;
	public JCheckBox				chkAceptaCondiciones;
	public JTextPane				textoCondiciones;
	public JTextField 				userRegistro;
	public JPasswordField 			passRegistro;
	public ResourceBundle 			recursos;
	public 	JFrame 					frSinConexion;
	public JButton					jbGuardarConfiguracion, jbCancelarConfiguracion;
	public ButtonGroup				grupoOpciones;
	private JRadioButton			jRadioButtonNinguno, jRadioButtonCompleto, jRadioButtonParcial;
	public JTabbedPane				jTabbedPaneModoSinConexion;
	private JPanel 					jPanelConfigModoSinConexion;
	private JLabel 					jLabelAyudaToggleON, jLabelAyudaToggleOFF;
	private JTextArea 				jTextAreaDescripcionElementosSelec;
	public JToggleButton			jToggleHDLoader, jToggleUSBExtreme, jToggleESR, jToggleOPLHdd, jToggleOPLUsb, jToggleOPLRed, jTogglePCSX2;
	private JPanel					jPanelElementosSelec;
	public JLabel					jLabelInfoUser;								// Etiqueta que muestra al usuario su nombre y fecha de registro
	public JSplitPane				jSplitPaneLogo;
	public JSplitPane				jSplitPaneInfoUsuarioyListado;
	public JLabel 					jLabelTotalJuegos;;							// Muestra el total de juegos en la tabla seleccionada.
	public JLabel 					jLabelFechaListado;					// Muestra la fecha del listado añadido.
	/**
	 * Holds one String per line of listing information; each listing has its own Vector below.
	 */
	public Vector<String> 			informacionListadoHDLoader;					// Un vector donde cargamos la info del listado para permitir su consulta
	public Vector<String> 			informacionListadoUSBExtreme;
	public Vector<String> 			informacionListadoESR;
	public Vector<String> 			informacionListadoOPLHdd;
	public Vector<String> 			informacionListadoOPLUsb;
	public Vector<String> 			informacionListadoOPLRed;
	public Vector<String> 			informacionListadoPCSX2;
	public JSplitPane				jSplitPaneBarraDeEstado;
	/**
	 * Static, so every PanelPrincipal shares one tabbed pane of listings; building a second window
	 * replaces the tabs the first one points to.
	 */
	public static JTabbedPane 		jTabbedPaneListados;
	public static	JTabbedPane 	jTabbedPaneListadosOPL;
	public JLabel					sinRegistro;
	private PanelAdmin				panelAdmin;
	public JToggleButton			botonAdministrar;
	public JFrame					frameInformacionCuenta;
	public JFrame					frameAsignarCuenta;
	public JFrame					frameNotasyConfiguracion;
	JEditorPane						editorNotasyConfiguracion;
	
}

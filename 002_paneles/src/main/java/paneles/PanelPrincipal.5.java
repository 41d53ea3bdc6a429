package paneles;

import Hilos.HiloCargarTablaESR;
import Hilos.HiloCargarTablaHDLoader;
import Hilos.HiloCargarTablaOPLHdd;
import Hilos.HiloCargarTablaOPLRed;
import Hilos.HiloCargarTablaOPLUsb;
import Hilos.HiloCargarTablaPCSX2;
import Hilos.HiloCargarTablaUSBExtreme;

import conexionBD.ConexionDB;

import controlador.Controlador;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;
import utiles.MetodosGlobales;

/**
 * Main application window. The menu items, buttons and tab panes are public so that Controlador,
 * the loading threads and other screens can reach them, and every action source is wired to the
 * same Controlador in controlador().
 */
@SuppressWarnings("serial")
public class PanelPrincipal extends JFrame {


    private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);

    public static JCheckBoxMenuItem jcheckBoxModoSinConexion;

    private JButton btIniSesion;
    private JButton btCerrarLogin;

    public JButton botonActualizar;

    Controlador control;

    public JCheckBoxMenuItem chkIngles, chkEspanol, chkFrances, chkAleman;

    public JCheckBoxMenuItem jchLeyenda;

    public JCheckBoxMenuItem jchconservarUltimoTab;

    public JMenuItem jMenuItemCargarDatos;

    public JMenuItem jMenuItemSalir, jMenuItemConfigurar;

    public JMenuItem jMenuItemAcercaDe;

    public JMenuItem jMenuItemAnadirJuego, jMenuItemBuscarEnTabla, jMenuItemEliminarCredenciales;

    public JMenuItem jMenuItemRegistrarse, jMenuItemIniciarSesion, jMenuItemComprobarActualizaciones,
            jMenuItemReportarError;

    public JMenuItem jMenuItemModificarMisJuegos, jMenuItemBorrarMisJuegos;

    public JMenuItem jMenuItemInfoCuenta;

    public JMenuItem jMenuItemAsignarCuenta;

    public JMenuItem jMenuItemManualDeAplicacion;
    private JMenuItem jMenuItemHistorialCambios;

    private JMenuItem jMenuItemRestablecerConfiguracion;

    private JMenuItem jMenuItemPersonalizarNotificaciones;

    public JCheckBoxMenuItem jcheckBoxEstiloTinylaft, jcheckBoxEstiloMetal, jcheckBoxEstiloInfoNode, jcheckBoxEstiloNapkin,
            jcheckBoxEstiloNimROD, jcheckBoxEstiloSistemaOperativo, jcheckBoxEstiloSeaGlass, jcheckBoxEstiloSkin;

    public JTextField filterText;

    public JFrame frbusca;

    public JButton btcerrarBusqueda;

    public JButton jbregistrarse, jbregistroCancel, validarUsuario;

    public JCheckBox chkAceptaCondiciones;

    public ResourceBundle recursos;

    public JButton jbGuardarConfiguracion, jbCancelarConfiguracion;

    /**
     * Static, so every instance and the loading threads share these two tab panes. Their tab order
     * decides which loader cargarTabla() starts.
     */
    public static JTabbedPane jTabbedPaneListados;
    public static JTabbedPane jTabbedPaneListadosOPL;

    public JFrame frameAsignarCuenta;

    /**
     * Builds the search window and shows it at once through RealizarBusqueda(). btcerrarBusqueda
     * and recursos must already be set, because they are used here without a null check.
     */
    public void ConstruirFrameBuscar() {

        ClassLoader cl = PanelPrincipal.class.getClassLoader();
        URL url = cl.getResource("imagenes/Icono.png");
        JLabel lbbusq = new JLabel(recursos.getString("titulojLabelBuscar"));
        lbbusq.setBounds(10, 5, 295, 20);
        frbusca = new JFrame();
        frbusca.setName("FrameBusqueda");
        frbusca.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
        frbusca.setIconImage((new ImageIcon(url)).getImage());
        // With a null layout, each child needs the explicit setBounds given above and below, or it
        // is not drawn.
        frbusca.getContentPane().setLayout(null);
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        frbusca.setSize(300, 100);
        Dimension cuadro = frbusca.getSize();
        // Centres the window on the screen: on a 1920x1080 screen a 300x100 frame goes to (810,
        // 490).
        frbusca.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
        frbusca.setTitle(recursos.getString("tituloFrameBuscar"));
        frbusca.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        frbusca.setResizable(false);

        filterText = new JTextField();
        filterText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // Letters are upper-cased as they are typed, so the filter text only ever holds
                // upper-case letters. Pasted text does not go through keyTyped.
                Character c = evt.getKeyChar();
                if (Character.isLetter(c)) {
                    evt.setKeyChar(Character.toUpperCase(c));
                }
            }
        });
        filterText.setBounds(10, 25, 250, 20);

        // Every insert, removal or attribute change recomputes the filter, so the table follows
        // each keystroke.
        filterText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

                newFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {

                newFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {

                newFilter();
            }
        });

        frbusca.add(lbbusq);
        frbusca.add(btcerrarBusqueda);
        frbusca.add(filterText);
        frbusca.setAlwaysOnTop(true);
        frbusca.setVisible(false);

        RealizarBusqueda();
    }

    /**
     * The menu item stays disabled while the search window is visible and is enabled again only by
     * CerrarBusqueda().
     */
    public void RealizarBusqueda() {
        jMenuItemBuscarEnTabla.setEnabled(false);
        frbusca.setVisible(true);
    }

    public void CerrarBusqueda() {
        // Clearing the text fires removeUpdate when it was not empty, so the filter is recomputed
        // from empty text before the window hides.
        filterText.setText("");
        jMenuItemBuscarEnTabla.setEnabled(true);
        frbusca.setVisible(false);
    }

    /**
     * Each call builds a new frame and replaces frameAsignarCuenta. CerrarFrameAsignarCuenta()
     * then hides only the most recent one.
     */
    public void MostrarFrameAsignarCuenta() {
        frameAsignarCuenta = new JFrame(recursos.getString("tituloFrameAsignarCuenta"));
        ClassLoader cl = this.getClass().getClassLoader();
        URL url = cl.getResource("imagenes/Icono.png");
        frameAsignarCuenta.setIconImage((new ImageIcon(url)).getImage());

        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        frameAsignarCuenta.setSize(450, 300);
        Dimension cuadro = frameAsignarCuenta.getSize();
        frameAsignarCuenta.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
        frameAsignarCuenta.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frameAsignarCuenta.setResizable(false);

        JScrollPane scroll = new JScrollPane();

        final JTextArea textoInformacion = new JTextArea();

        scroll.setViewportView(textoInformacion);
        frameAsignarCuenta.getContentPane().add(scroll, BorderLayout.NORTH);
        // The text area is north and the button is south, both with the same width of 369.
        scroll.setPreferredSize(new Dimension(369, 205));

        textoInformacion.setText(MessageFormat.format(recursos.getString("textoInformativoAsignarCuenta"),
                PantallaBienvenida.usuario.getUser()));
        textoInformacion.setLineWrap(true);
        textoInformacion.setWrapStyleWord(true);
        textoInformacion.setCaretPosition(0);

        final JButton realizarCambio = new JButton();
        realizarCambio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // The error dialog is shown only when comprobarMac accepts the current MAC and
                // that MAC is not the "MAC FALLIDA" marker. In every other case the user row is
                // updated.
                if (MetodosGlobales.comprobarMac(MetodosGlobales.getMAC())
                        && !MetodosGlobales.getMAC().equalsIgnoreCase("MAC FALLIDA")) {
                    JOptionPane.showMessageDialog(null, recursos.getString("MensajeOrdenadorAsignado"),
                            recursos.getString("tituloOrdenadorAsignado"), JOptionPane.ERROR_MESSAGE);

                } else {
                    Connection conexion = ConexionDB.conexion();
                    StringBuilder query = new StringBuilder();
                    query.append("UPDATE usuarios set MAC = ?");
                    query.append(", sistemaOperativo = ?");
                    query.append(" WHERE user = ?");
                    PreparedStatement pstmt;
                    try {
                        pstmt = conexion.prepareStatement(query.toString());
                        // String.valueOf turns a null return into the text "null" instead of
                        // throwing in setString.
                        pstmt.setString(1, String.valueOf(MetodosGlobales.getMAC()));
                        pstmt.setString(2, String.valueOf(MetodosGlobales.getNombreYDistribucionSO()));
                        pstmt.setString(3, String.valueOf(PantallaBienvenida.usuario.getUser()));
                        pstmt.executeUpdate();
                        pstmt.close();
                        JOptionPane.showMessageDialog(null,
                                MessageFormat.format(recursos.getString("MensajeCambioOrdenadorRealizado"),
                                        PantallaBienvenida.usuario.getUser()),
                                recursos.getString("tituloCambioOrdenadorRealizado"), JOptionPane.QUESTION_MESSAGE);

                        // doClick fires the item's listeners synchronously on this thread, so the
                        // Controlador's credential action runs before the frame is hidden.
                        if (jMenuItemEliminarCredenciales.isEnabled()) {
                            jMenuItemEliminarCredenciales.doClick();
                        }

                        CerrarFrameAsignarCuenta();

                    } catch (SQLException e) {
                        LOGGER.error("PanelPrincipal.MostrarFrameAsignarCuenta(): Error al cambiar la asignación de cuenta.", e);
                    } finally {
                        // Runs on success and on SQLException, so the connection always goes back
                        // to ConexionDB.
                        ConexionDB.liberaConexion(conexion);
                    }
                }
            }
        });

        frameAsignarCuenta.getContentPane().add(realizarCambio, BorderLayout.SOUTH);
        realizarCambio.setText(recursos.getString("botonRealizarCambio"));
        realizarCambio.setPreferredSize(new Dimension(369, 47));

        // Pressing Enter in this frame triggers realizarCambio.
        frameAsignarCuenta.getRootPane().setDefaultButton(realizarCambio);
        frameAsignarCuenta.setVisible(true);
    }

    private void CerrarFrameAsignarCuenta() {
        frameAsignarCuenta.setVisible(false);
    }

    /**
     * Must run after every listed component exists, because a null field throws
     * NullPointerException. Swing keeps duplicate listeners, so a second call would make each
     * event reach the Controlador twice.
     */
    public void controlador(Controlador ctr) {
        this.control = ctr;
        this.jMenuItemCargarDatos.addActionListener(control);

        this.jMenuItemSalir.addActionListener(control);

        this.jMenuItemConfigurar.addActionListener(control);

        this.jMenuItemAcercaDe.addActionListener(control);

        this.jMenuItemAnadirJuego.addActionListener(control);

        this.jMenuItemBuscarEnTabla.addActionListener(control);

        this.jMenuItemEliminarCredenciales.addActionListener(control);

        this.jcheckBoxModoSinConexion.addActionListener(control);

        this.jMenuItemPersonalizarNotificaciones.addActionListener(control);

        this.jcheckBoxEstiloMetal.addActionListener(control);
        this.jcheckBoxEstiloInfoNode.addActionListener(control);
        this.jcheckBoxEstiloNapkin.addActionListener(control);
        this.jcheckBoxEstiloNimROD.addActionListener(control);
        this.jcheckBoxEstiloSistemaOperativo.addActionListener(control);
        this.jcheckBoxEstiloSeaGlass.addActionListener(control);
        this.jcheckBoxEstiloSkin.addActionListener(control);
        this.jcheckBoxEstiloTinylaft.addActionListener(control);

        this.jMenuItemRegistrarse.addActionListener(control);
        this.jMenuItemIniciarSesion.addActionListener(control);
        this.jMenuItemComprobarActualizaciones.addActionListener(control);
        this.jMenuItemReportarError.addActionListener(control);
        this.jMenuItemModificarMisJuegos.addActionListener(control);
        this.jMenuItemBorrarMisJuegos.addActionListener(control);
        this.jMenuItemInfoCuenta.addActionListener(control);
        this.jMenuItemAsignarCuenta.addActionListener(control);
        this.jMenuItemManualDeAplicacion.addActionListener(control);
        this.jMenuItemHistorialCambios.addActionListener(control);

        this.btcerrarBusqueda.addActionListener(control);
        this.botonActualizar.addActionListener(control);

        this.btIniSesion.addActionListener(control);
        this.btCerrarLogin.addActionListener(control);

        this.jchLeyenda.addActionListener(control);
        this.jchconservarUltimoTab.addActionListener(control);

        this.jMenuItemRestablecerConfiguracion.addActionListener(control);

        this.chkAceptaCondiciones.addActionListener(control);

        this.jbregistrarse.addActionListener(control);

        this.jbregistroCancel.addActionListener(control);

        this.validarUsuario.addActionListener(control);

        this.chkEspanol.addActionListener(control);
        this.chkIngles.addActionListener(control);
        this.chkFrances.addActionListener(control);
        this.chkAleman.addActionListener(control);

        this.jbGuardarConfiguracion.addActionListener(control);

        this.jbCancelarConfiguracion.addActionListener(control);

    }

    // Lanza el hilo de carga que corresponde a la pestaña seleccionada
    public void cargarTabla() {
        // The enabled state of jMenuItemCargarDatos picks the wording: enabled means a first load,
        // disabled means a refresh.
        if (jMenuItemCargarDatos.isEnabled()) {
            PantallaCargando.setMensaje(recursos.getString("MensajeCargandoDatos"));
        } else {
            PantallaCargando.setMensaje(recursos.getString("MensajeActualizandoDatos"));
        }
        // The loading screen is shown before the index checks. An unmatched index, such as -1 when
        // nothing is selected, starts no thread.
        PantallaCargando.mostrarCargando();
        // Index map: 0 HDLoader, 1 USBExtreme, 2 ESR, 3 OPL (sub-tab 0 Hdd, 1 Usb, 2 Red), 4
        // PCSX2. Reordering the tabs changes which loader runs.
        if (jTabbedPaneListados.getSelectedIndex() == 0) {
            HiloCargarTablaHDLoader hilo = new HiloCargarTablaHDLoader(this);
            // Each loader gets this window and runs at maximum priority, off the event dispatch
            // thread.
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 1) {
            HiloCargarTablaUSBExtreme hilo = new HiloCargarTablaUSBExtreme(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 2) {
            HiloCargarTablaESR hilo = new HiloCargarTablaESR(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
            if (jTabbedPaneListadosOPL.getSelectedIndex() == 0) {
                HiloCargarTablaOPLHdd hilo = new HiloCargarTablaOPLHdd(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            } else if (jTabbedPaneListadosOPL.getSelectedIndex() == 1) {
                HiloCargarTablaOPLUsb hilo = new HiloCargarTablaOPLUsb(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            } else if (jTabbedPaneListadosOPL.getSelectedIndex() == 2) {
                HiloCargarTablaOPLRed hilo = new HiloCargarTablaOPLRed(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            }
        } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
            HiloCargarTablaPCSX2 hilo = new HiloCargarTablaPCSX2(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        }
    }

}

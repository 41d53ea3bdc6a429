package paneles;

import conexionBD.ConexionDB;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;
import utiles.MetodosGlobales;

/**
 * Panel que se ejecutara una vez el usuario ha entrado en su sesion. Aqui podra
 * realizar diferentes operaciones.
 */

public class PanelPrincipal extends JFrame {

    private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);

    public JTable tableHDLoader;
    public JTable tableUSBExtreme;
    public JTable tableESR;
    public JTable tableOPLHdd;
    public JTable tablePCSX2;

    public ResourceBundle recursos;

    /**
     * The listener reads the tab order by index: 0 HDLoader, 1 USBExtreme, 2 ESR, 3 HddOSD, 4
     * PCSX2. Adding or reordering tabs breaks every index check in mouseClicked.
     */
    public static JTabbedPane jTabbedPaneListados;
    /**
     * The name of the selected sub-tab's component chooses the current OPL table.
     */
    public static JTabbedPane jTabbedPaneListadosOPL;

    /**
     * The notes window is created lazily on the first click on PCSX2 notes and kept for later
     * clicks.
     */
    public JFrame frameNotasyConfiguracion;
    JEditorPane editorNotasyConfiguracion;

    /**
     * Clase que detecta que evento se ha producido en las tablas del panel
     */
    public class PanelMouseListener extends MouseAdapter implements MouseMotionListener {

        /**
         * Método que se encarga de capturar los eventos de clicar en la tabla.
         * Obtiene el objeto que ha sido utilizado, la ubicacion exacta del
         * cursor, la columna y fila en la que se encuentra el cursor y
         * realizara una accion determinada dependiendo de en que parte se
         * encuentre.
         * 
         * @param e
         *            { Evento producido en el panel }
         */
        public void mouseClicked(MouseEvent e) {
            // comprobaremos si el usuario ha hecho doble click en las tablas
            // HDLoader, HddOSD o PCSX2
            int x, y, fila;

            // Only a double click on tab 0, 3 or 4 opens the edit panel. Any other click,
            // including a double click on tabs 1 or 2, goes to the link handling below.
            if (e.getClickCount() == 2
                    && (jTabbedPaneListados.getSelectedIndex() == 0
                            || jTabbedPaneListados.getSelectedIndex() == 3 || jTabbedPaneListados
                            .getSelectedIndex() == 4)) {
                // el usuario decide modificar el juego o bien el estado de este
                // comprobaremos primero si el usuario no al iniciar sesion
                // encontro informacion alguna
                if (PantallaBienvenida.usuario.getUser().equals("USUARIO NO ENCONTRADO")
                        || PantallaBienvenida.usuario.isBaneado() || !ConexionDB.getEstadoBD()) {
                    return;
                }
                // solo si el estado del juego es
                // unknow, notOK,InGame,Menu or Intro
                // Se lanzara un mensaje que indique sobre que juego se va a modificar
                String hdloaderOestadoClicado = ((JLabel) ((JTable) e.getSource())
                        .getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                                ((JTable) e.getSource()).columnAtPoint(e.getPoint())))
                                .getName();
                // The comparison ignores case. Double clicks on any cell whose name is not one of
                // these five states do nothing.
                if (hdloaderOestadoClicado.compareToIgnoreCase("Sin Informacion") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("NO VA") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("DentroDelJuego") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("Menus") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("Intro") != 0) {
                    return;
                }
                String nombreJuegoAModificar = (String) ((JTable) e.getSource())
                        .getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 0);
                // The row is loaded only on YES. Choosing NO or closing the dialog changes
                // nothing.
                if (JOptionPane.showConfirmDialog(null, String.format(
                        recursos.getString("mensajeModJuegoClicado"), nombreJuegoAModificar),
                        recursos.getString("tituloModJuegoClicado"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    // se recolectan los datos de la fila clicada
                    String nombreJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 0);
                    String SoporteoDiscoIDJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 2);

                    String ModooVersionOPLJuego = (String) ((JTable) e.getSource())
                            .getValueAt(
                                    ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 4);

                    // parcheo HDL
                    String ParcheoModoJuego = "";
                    // Column 5 may hold either a JLabel with HTML text or a plain String.
                    if (((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5) instanceof JLabel) {
                        ParcheoModoJuego = ((JLabel) ((JTable) e.getSource()).getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5))
                                .getText();
                        // Column 5 text is expected to be wrapped as <html>...</html>. Cutting 6
                        // characters from the start and 7 from the end removes both tags. For
                        // example, "<html>a<br>b</html>" has length 19, so substring(6, 12) leaves
                        // "a<br>b". The <br> tags then become newlines for the patch field.
                        ParcheoModoJuego = ParcheoModoJuego.substring(6,
                                ParcheoModoJuego.length() - 7);
                        ParcheoModoJuego = ParcheoModoJuego.replace("<br>", "\n");
                    } else {
                        ParcheoModoJuego = (String) ((JTable) e.getSource()).getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5);
                    }

                    String obsJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 6);
                    String caratulaJuego = "";

                    // The PCSX2 table has no column 7, so its cover stays empty here and is taken
                    // from column 6 instead.
                    if (jTabbedPaneListados.getSelectedIndex() != 4) {
                        caratulaJuego = (String) ((JTable) e.getSource())
                                .getValueAt(((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                                        7);
                    }

                    // region
                    ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
                    ImageIcon iconEUR = new ImageIcon(classLoader.getResource(
                            "imagenes/euroce1.jpg"));
                    ImageIcon iconUSA = new ImageIcon(classLoader.getResource(
                            "imagenes/ntscns8.jpg"));
                    ImageIcon iconJAP = new ImageIcon(classLoader.getResource(
                            "imagenes/japoce8.jpg"));

                    String regionJuego = "";
                    String nombreRegion = "";
                    if (((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                            1) instanceof JLabel) {
                        ImageIcon iconoRegionJuego = (ImageIcon) ((JLabel) ((JTable) e
                                .getSource()).getValueAt(((JTable) e.getSource()).rowAtPoint(e
                                .getPoint()), 1)).getIcon();

                        // A region is recognised only when the cell icon's Image equals one loaded
                        // here. The table icons must come from these same resource files. When no
                        // image matches, regionJuego and nombreRegion both stay empty.
                        if (iconEUR.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "euroce1.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        } else if (iconUSA.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "ntscns8.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        } else if (iconJAP.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "japoce8.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        }
                    } else {
                        // A region cell that is not a JLabel passes a null file name to
                        // getIDRegion.
                        regionJuego = null;
                        nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                    }

                    if (jTabbedPaneListados.getSelectedIndex() == 0) {
                        // HDLoader
                        PanelAnadirJuegoHDLoader panelAddHDL = new PanelAnadirJuegoHDLoader();
                        panelAddHDL.JtextNombre.setText(nombreJuego);
                        // Name, region and support identify the game, so they are shown but
                        // locked. Only the remaining fields can be edited.
                        panelAddHDL.JtextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddHDL.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            // Every region button is disabled, whether or not it was selected.
                            bt.setEnabled(false);
                        }
                        panelAddHDL.comboSoporte.setSelectedItem(SoporteoDiscoIDJuego);
                        panelAddHDL.comboSoporte.setEnabled(false);

                        // A null mode falls back to the first option in the combo.
                        if (ModooVersionOPLJuego == null) {
                            panelAddHDL.comboModo.setSelectedIndex(0);
                        } else {
                            panelAddHDL.comboModo.setSelectedItem(ModooVersionOPLJuego);
                        }
                        panelAddHDL.JtextParche.setText(ParcheoModoJuego);
                        panelAddHDL.JtextAreaObser.setText(obsJuego);
                        panelAddHDL.JtextCaratula.setText(caratulaJuego);

                        panelAddHDL.setVisible(true);
                        return;

                    } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
                        // HDDOSD
                        MetodosGlobales.setTablaOPLActual(MetodosGlobales
                                .getNombreTablaOPL(jTabbedPaneListadosOPL.getSelectedComponent()
                                        .getName()));

                        // The OPL sub-tab currently in view is recorded as the current table
                        // before this panel is created.
                        PanelAnadirJuegoOPL panelAddOPL = new PanelAnadirJuegoOPL();
                        panelAddOPL.JtextNombre.setText(nombreJuego);
                        panelAddOPL.JtextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddOPL.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            bt.setEnabled(false);
                        }
                        panelAddOPL.JtextDiscoID.setText(SoporteoDiscoIDJuego);
                        panelAddOPL.JtextDiscoID.setEnabled(false);
                        if (ParcheoModoJuego == null) {
                            panelAddOPL.comboModo.setSelectedIndex(0);
                        } else {
                            panelAddOPL.comboModo.setSelectedItem(ParcheoModoJuego);
                        }
                        panelAddOPL.JtextAreaObser.setText(obsJuego);
                        panelAddOPL.JtextCaratula.setText(caratulaJuego);
                        // Filling from an image is disabled while an existing game is being
                        // edited.
                        panelAddOPL.jbRellenarDesdeImagen.setEnabled(false);
                        panelAddOPL.setVisible(true);

                        return;

                    } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
                        // PCSX2

                        PanelAnadirJuegoPCSX2 panelAddPCSX2 = new PanelAnadirJuegoPCSX2();
                        panelAddPCSX2.jTextNombre.setText(nombreJuego);
                        panelAddPCSX2.jTextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddPCSX2.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            bt.setEnabled(false);
                        }
                        panelAddPCSX2.jTextDiscoID.setText(SoporteoDiscoIDJuego);
                        panelAddPCSX2.jTextDiscoID.setEnabled(false);

                        // In the PCSX2 table, column 5 holds notes and column 6 holds cover art.
                        // So the values read above as patch and observations fill the notes and
                        // cover fields.
                        panelAddPCSX2.jTextAreaNotas.setText(ParcheoModoJuego);
                        panelAddPCSX2.jTextCaratula.setText(obsJuego);

                        panelAddPCSX2.jbRellenarDesdeImagen.setEnabled(false);
                        panelAddPCSX2.setVisible(true);

                        return;
                    }
                }
            } else {
                // click simple o en otra tabla. Se podra seleccionar en las
                // celdas con enlace el texto para abrir su URL.
                String uri = "";

                // leemos la posicion en la que se encuentra el elemento
                x = e.getPoint().x;
                y = e.getPoint().y;
                // The row comes from a fixed row height of 35 pixels, not from rowAtPoint. For
                // example, y = 80 gives row 2. If the tables' row height changes, clicks will map
                // to the wrong row.
                fila = y / 35;

                if (jTabbedPaneListados.getSelectedIndex() == 0) {
                    // HDLoader: se usan las columnas 5 (parche) y 7 (caratula)
                    Rectangle medidasColumnaParche = tableHDLoader.getCellRect(fila, 5, false), medidasColumnaCaratula = tableHDLoader
                            .getCellRect(fila, 7, false);
                    int inicioColParche, finColparche, inicioColCaratula, finColcaratula;

                    // obtenemos la posicion de las columnas de Parche y
                    // Caratula
                    inicioColParche = medidasColumnaParche.x;
                    finColparche = medidasColumnaParche.x + medidasColumnaParche.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColcaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= inicioColParche && x <= finColparche) {
                        // ha hecho click en parche
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                    } else if (x >= inicioColCaratula && x <= finColcaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 7);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 1) {
                    // USBExtreme: se usan las columnas 4 (observaciones) y 5
                    // (caratula)
                    Rectangle medidasColumnaObservaciones = tableUSBExtreme.getCellRect(fila, 4,
                            false), medidasColumnaCaratula = tableUSBExtreme.getCellRect(fila, 5,
                            false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Observaciones y
                    // Caratula
                    iniciColObservaciones = medidasColumnaObservaciones.x;
                    finColObservaciones = medidasColumnaObservaciones.x
                            + medidasColumnaObservaciones.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // ha hecho click en observaciones
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 4);
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 2) {
                    // ESR: se usa la columna 6 (caratula)
                    Rectangle medidasColumnaCaratula = tableESR.getCellRect(fila, 6, false);
                    int inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de la columnas Caratula
                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
                    // HddOSD: se usan las columnas 6 (observaciones) y 7
                    // (caratula)
                    Rectangle medidasColumnaObservaciones = tableOPLHdd.getCellRect(fila, 6,
                            false), medidasColumnaCaratula = tableOPLHdd.getCellRect(fila, 7, false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Observaciones y
                    // Caratula
                    iniciColObservaciones = medidasColumnaObservaciones.x;
                    finColObservaciones = medidasColumnaObservaciones.x
                            + medidasColumnaObservaciones.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // ha hecho click en observaciones
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 7);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
                    // PCSX2: la columna 5 (notas) se muestra en una ventana y
                    // la 6 (caratula) puede contener una URL
                    Rectangle medidasColumnaNotas = tablePCSX2.getCellRect(e.getPoint().y / 35, 5,
                            false), medidasColumnaCaratula = tablePCSX2.getCellRect(
                            e.getPoint().y / 35, 6, false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Notas y
                    // Caratula
                    iniciColObservaciones = medidasColumnaNotas.x;
                    finColObservaciones = medidasColumnaNotas.x + medidasColumnaNotas.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobamos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // Clicking the notes column opens the notes window instead of a link. A
                        // null uri skips the browser step below.
                        uri = null;

                        String texto = "";

                        if (((JTable) e.getSource()).getValueAt(fila, 5) instanceof JLabel) {
                            texto = ((JLabel) ((JTable) e.getSource()).getValueAt(fila, 5))
                                    .getText();
                        } else {
                            texto = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                        }
                        // Empty notes open no window.
                        if (!texto.isEmpty()) {
                            // The notes window is created once and then reused. Closing it
                            // disposes the window but keeps this reference, so later clicks refill
                            // the same frame and show it again.
                            if (frameNotasyConfiguracion != null) {
                                // se cambia el texto
                                editorNotasyConfiguracion.setText(texto);
                                // Resetting the caret shows the new notes from the top instead of
                                // keeping the old scroll position.
                                editorNotasyConfiguracion.setCaretPosition(0);
                            } else {
                                // hay que crearlo
                                JScrollPane scroll = new JScrollPane();
                                frameNotasyConfiguracion = new JFrame(
                                        recursos.getString("etiquetaTablaConfiguracionPCSX2"));
                                frameNotasyConfiguracion.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                                frameNotasyConfiguracion.setResizable(true);
                                frameNotasyConfiguracion.setAlwaysOnTop(true);

                                ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
                                URL url = classLoader.getResource("imagenes/Icono.png");

                                frameNotasyConfiguracion.setIconImage(new ImageIcon(url).getImage());

                                frameNotasyConfiguracion.setSize(500, 300);
                                Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize(), cuadro = frameNotasyConfiguracion
                                        .getSize();
                                // The window opens in the top right corner. On a screen 1920
                                // pixels wide it sits at x = 1920 - 500 = 1420, y = 0.
                                frameNotasyConfiguracion.setLocation(pantalla.width - cuadro.width,
                                        0);
                                editorNotasyConfiguracion = new JEditorPane();
                                editorNotasyConfiguracion.setEditable(false);
                                // HTML content type so that markup in the notes is rendered.
                                editorNotasyConfiguracion.setContentType("text/html");

                                editorNotasyConfiguracion.setText(texto);
                                editorNotasyConfiguracion.setCaretPosition(0);
                                scroll.setViewportView(editorNotasyConfiguracion);
                                frameNotasyConfiguracion.add(scroll);
                            }

                            if (!frameNotasyConfiguracion.isVisible()) {
                                frameNotasyConfiguracion.setVisible(true);
                            }
                        }
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    }
                }

                // An empty or null uri means the click was not on a link column.
                if (uri != null && uri.compareTo("") != 0) {
                    try {
                        // Only text containing "http" is opened. Any other non-empty text is
                        // ignored without a message.
                        if (uri.contains("http")) {
                            // se toma la URL desde "http" hasta el primer espacio
                            uri = uri.substring(uri.indexOf("http"));
                            String aux = uri;
                            uri = "";
                            // Characters are copied until the first space. If there is no space,
                            // the whole remainder is used.
                            for (int i = 0; i < aux.length(); i++) {
                                if (aux.charAt(i) == ' ') {
                                    break;
                                }
                                uri += aux.charAt(i);
                            }
                            // A malformed link or a missing browser is only logged. The user sees
                            // no dialog.
                            Desktop.getDesktop().browse(new URI(uri));
                        }
                    } catch (IOException e1) {
                        LOGGER.error(
                                "PanelPrincipal.PanelMouseListener(): No se puede abrir el navegador predeterminado.",
                                e1);
                    } catch (URISyntaxException e1) {
                        LOGGER.error(
                                "PanelPrincipal.PanelMouseListener(): La URL de las observaciones/caratula est\u00e1 mal formada.",
                                e1);
                    }
                }
            }
        }

    }

    /**
     * Clase interna que implementa {@link TableCellRenderer} para mostrar un
     * componente en una celda.
     */
    public class JComponentCellRenderer implements TableCellRenderer {
        /**
         * Devuelve el componente que se dibuja en la celda.
         * 
         * @param table
         *            { Tabla en donde se encuentra la celda }
         * @param value
         *            { Valor previamente insertado en esa celda }
         * @param isSelected
         *            { Parametro booleano que indica si la celda esta
         *            selecionada o no }
         * @param hasFocus
         *            { Parametro booleano que indica si la celda tiene el
         *            foco }
         * @param row
         *            { Fila de la tabla donde se encuentra la celda }
         * @param column
         *            { Columna de la tabla donde se encuentra la celda }
         * @return Devuelve el elemento obtenido de la tabla de tipo de datos
         *         {@link JComponent}
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The stored component is returned as it is, so every cell value in these tables must
            // be a JComponent. Selection and focus are ignored, so selected cells look the same as
            // the others.
            return (JComponent) value;
        }
    }

    public void Actualizar() {
        cargarTabla();
    }

}

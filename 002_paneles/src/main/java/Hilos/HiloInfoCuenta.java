/*
 * Builds and shows an account-information window for the logged-in user, run on its own thread.
 * run first queries MetodosGlobales for three counts per game table: rows tied to the user as
 * adder, rows tied to the user as modifier, and all rows. It also fetches the last added game's
 * name and date. It reads the user record held in PantallaBienvenida.usuario. From these it builds
 * a JSCAccordion with one personal-data tab and seven statistics tabs, puts it in a new JFrame
 * stored on the PanelPrincipal it was given, and finally hides the loading screen through
 * PantallaCargando.
 */
package Hilos;

import com.javaswingcomponents.accordion.JSCAccordion;
import com.javaswingcomponents.accordion.TabOrientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import info.clearthought.layout.TableLayout;

import menu.PantallaBienvenida;

import paneles.PanelPrincipal;
import paneles.PantallaCargando;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * A Thread whose run method does all the work, so starting it once builds and shows one new
 * account window; the class keeps no state beyond the owner panel and the loaded bundle.
 */
public class HiloInfoCuenta extends Thread {

    /**
     * Owner panel passed to the constructor; run writes the new window into its
     * frameInformacionCuenta field so code holding the panel can reach it.
     */
    PanelPrincipal principal;
    /**
     * Localized text bundle, loaded at the start of run and read later by the email button's
     * listener through HiloInfoCuenta.this, so it must be set before any listener fires.
     */
    private ResourceBundle recursos;

    /**
     * Only stores the panel; nothing is queried or built until the thread is started.
     */
    public HiloInfoCuenta(PanelPrincipal p) {
        principal = p;
    }

    /**
     * All data is fetched before any component is built, so the window appears fully filled and
     * the loading screen is hidden only at the very end.
     */
    @Override
    public void run() {
        //Mostramos el frame donde se mostrará la información de la cuenta del usuario
        recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
        // For each table the same method is called three times: with "AñadidoPor", with
        // "ModificadoPor", and with null; the null call gives the count shown as the table total
        // and used as the divisor of both percentages.
        int totalHDLUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegos", "AñadidoPor");
        int totalHDLUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegos", "ModificadoPor");
        int totalHDL = MetodosGlobales.obtenerTotalDeJuegos("juegos", null);
        int totalUSBEUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegosusbextreme", "AñadidoPor");
        int totalUSBEUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegosusbextreme", "ModificadoPor");
        int totalUSBE = MetodosGlobales.obtenerTotalDeJuegos("juegosusbextreme", null);
        int totalESRUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegosesr", "AñadidoPor");
        int totalESRUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegosesr", "ModificadoPor");
        int totalESR = MetodosGlobales.obtenerTotalDeJuegos("juegosesr", null);
        int totalOPLHDDUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegosoplhdd", "AñadidoPor");
        int totalOPLHDDUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegosoplhdd", "ModificadoPor");
        int totalOPLHDD = MetodosGlobales.obtenerTotalDeJuegos("juegosoplhdd", null);
        int totalOPLUSBUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", "AñadidoPor");
        int totalOPLUSBUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", "ModificadoPor");
        int totalOPLUSB = MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", null);
        int totalOPLREDUserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegosoplred", "AñadidoPor");
        int totalOPLREDUserMod = MetodosGlobales.obtenerTotalDeJuegos("juegosoplred", "ModificadoPor");
        int totalOPLRED = MetodosGlobales.obtenerTotalDeJuegos("juegosoplred", null);
        int totalPCSX2UserAdd = MetodosGlobales.obtenerTotalDeJuegos("juegospcsx2", "AñadidoPor");
        int totalPCSX2UserMod = MetodosGlobales.obtenerTotalDeJuegos("juegospcsx2", "ModificadoPor");
        int totalPCSX2 = MetodosGlobales.obtenerTotalDeJuegos("juegospcsx2", null);
        // When the list is not empty, index 0 holds the game name and index 1 its date.
        List<String> nombreyfecha = MetodosGlobales.obtenerNombreyFechaUltimoJuegoAnadido();
        String nombreUltimo, fechaUltima;
        // Both values start as the same localized "no games added" text, so an empty result shows
        // that text in both the name row and the date row.
        nombreUltimo = fechaUltima = this.recursos.getString("LabelJuegosNoAnadidos");
        // Only emptiness is checked, so a non-empty list is expected to hold at least two entries.
        if (!nombreyfecha.isEmpty()) {
            nombreUltimo = nombreyfecha.get(0);
            fechaUltima = nombreyfecha.get(1);
        }

        JLabel etiquetaNombreUser = new JLabel(this.recursos.getString("LabelNombreUsuario"));
        JLabel valorNombreUser = new JLabel(PantallaBienvenida.usuario.getUser());
        valorNombreUser.setForeground(Color.BLUE);
        JLabel etiquetaFechaRegistro = new JLabel(this.recursos.getString("LabelFechaRegistro"));
        // The registration date is formatted in the LONG style of the default locale, the same
        // locale used for the bundle.
        JLabel valorFechaRegistro = new JLabel(DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(
                        PantallaBienvenida.usuario.getFechaRegistro()));
        valorFechaRegistro.setForeground(Color.BLUE);
        JLabel etiquetaEstadoCuenta = new JLabel(this.recursos.getString("LabelEstadoCuenta"));
        // The text and the colour are chosen from the same isBaneado flag: red with the banned
        // text, green with the normal-status text.
        JLabel valorEstadoCuenta = new JLabel((!PantallaBienvenida.usuario.isBaneado() ? this.recursos
                .getString("estadoCuentaCorrecto") : this.recursos.getString("estadoCuentaBaneado")));
        if (PantallaBienvenida.usuario.isBaneado()) {
            valorEstadoCuenta.setForeground(Color.red);
        } else {
            valorEstadoCuenta.setForeground(Color.green);
        }
        JLabel etiquetaUltimoJuego = new JLabel(this.recursos.getString("LabelUltimoJuegoAniadido"));
        JLabel valorUltimoJuego = new JLabel(nombreUltimo);
        // The tooltip repeats the name so a long title cut off by the cell width can still be read
        // in full.
        valorUltimoJuego.setToolTipText(nombreUltimo);
        valorUltimoJuego.setForeground(Color.BLUE);
        JLabel etiquetaFechaUltimoJuego = new JLabel(this.recursos.getString("LabelFechaUltimoAnadido"));
        JLabel valorFechaUltimoJuego = new JLabel(fechaUltima);
        valorFechaUltimoJuego.setForeground(Color.BLUE);
        JLabel etiquetaEmail = new JLabel("E-Mail:");
        // An empty email string is replaced by the localized "not registered" text; the same
        // emptiness test below decides whether the add-email button appears.
        JLabel valorEmail = new JLabel((PantallaBienvenida.usuario.getEmail().isEmpty() ? this.recursos
                .getString("emailNoRegistrado") : PantallaBienvenida.usuario.getEmail()));
        valorEmail.setForeground(Color.BLUE);
        // Vertical tabs with auto-advance; each addTab call below adds one section in the order
        // written.
        JSCAccordion accordion = new JSCAccordion();
        accordion.setTabOrientation(TabOrientation.VERTICAL);

        accordion.setAutoAdvance(true);
        accordion.setAutoscrolls(true);
        accordion.setDrawShadow(true);
        accordion.setSize(250, 250);
        // Two equal columns and seven equal rows; rows 0 to 5 hold label/value pairs and row 6 is
        // left for the optional add-email button, so it stays empty when an email exists.
        double[][] size_jPanel3 =
                { { TableLayout.FILL, TableLayout.FILL }, {
                        TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
                        TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
                        TableLayout.FILL } };
        TableLayout jPanel1Layout = new TableLayout(size_jPanel3);
        JPanel p = new JPanel(jPanel1Layout);
        // TableLayout constraints are "column,row", so column 0 takes the captions and column 1
        // the values.
        p.add(etiquetaNombreUser, "0,0");
        p.add(valorNombreUser, "1,0");
        p.add(etiquetaFechaRegistro, "0,1");
        p.add(valorFechaRegistro, "1,1");
        p.add(etiquetaEstadoCuenta, "0,2");
        p.add(valorEstadoCuenta, "1,2");
        p.add(etiquetaUltimoJuego, "0,3");
        p.add(valorUltimoJuego, "1,3");
        p.add(etiquetaFechaUltimoJuego, "0,4");
        p.add(valorFechaUltimoJuego, "1,4");
        p.add(etiquetaEmail, "0,5");
        p.add(valorEmail, "1,5");
        // The button is added only for users without an email, so a user who already has one never
        // sees it.
        if (PantallaBienvenida.usuario.getEmail().isEmpty()) {
            JButton botonAnadirEmail = new JButton(this.recursos.getString("aniadirEmail"));
            botonAnadirEmail.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // A thanks message appears first, before the entry dialog opens.
                    new JOptionPaneAutoClose(HiloInfoCuenta.this.recursos.getString("tituloGraciasFacilitarEmail"), 
                            HiloInfoCuenta.this.recursos.getString("MensajeGraciasFacilitarEmail"), 
                            JOptionPane.INFORMATION_MESSAGE, 
                            null);
                    // Order matters: index 0 (confirm) is returned as YES_OPTION and index 1
                    // (cancel) as NO_OPTION by showOptionDialog.
                    Object[] opciones = { 
                            HiloInfoCuenta.this.recursos.getString("botonConfirmarEmail"),
                            HiloInfoCuenta.this.recursos.getString("titulobotoncancelar") 
                    };
                    // The prompt goes on top and the text field below; this panel is passed as the
                    // dialog message, so it is shown inside the dialog.
                    JPanel panelEmail = new JPanel(new BorderLayout());
                    panelEmail.add(new JLabel(HiloInfoCuenta.this.recursos.getString("LabelEscribeEmail")), BorderLayout.NORTH);
                    JTextField fieldEmail = new JTextField();
                    fieldEmail.setSize(20,100);
                    panelEmail.add(fieldEmail, BorderLayout.SOUTH);
                    // A plain message shows no icon. The first
                    // option (confirm) maps to YES_OPTION. Cancel or closing the dialog does
                    // nothing.
                    int opcion = JOptionPane.showOptionDialog(null,panelEmail,
                                    HiloInfoCuenta.this.recursos.getString("tituloAnadirEmail"),
                                    JOptionPane.YES_NO_OPTION, 
                                    JOptionPane.PLAIN_MESSAGE, 
                                    null,
                                    opciones,
                                    null);
                    // Any other result, cancel or closing the window, leaves everything unchanged.
                    if (opcion == JOptionPane.YES_OPTION) {
                        // Text that fails comprobarEmail is not saved and leads to the error
                        // dialog; the user must press the button again to retry.
                        if (MetodosGlobales.comprobarEmail(fieldEmail.getText())) {
                            MetodosGlobales.guardarEmail(fieldEmail.getText());
                            // The user record is read again after the save; the button and label
                            // change only if it now holds a non-empty email, otherwise the window
                            // keeps showing the old state.
                            if (!PantallaBienvenida.usuario.getEmail().isEmpty()) {
                                ((JButton) evt.getSource()).setVisible(false);
                                // valorEmail is effectively final, so the anonymous listener can
                                // update the value row in place.
                                valorEmail.setText(PantallaBienvenida.usuario.getEmail());
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null,
                                    HiloInfoCuenta.this.recursos.getString("MensajeEmailIncorrecto"),
                                    HiloInfoCuenta.this.recursos.getString("tituloEmailIncorrecto"),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            });
            // Placed in column 1 of row 6, the row kept free for it in the layout above.
            p.add(botonAnadirEmail, "1,6");
        }
        // First tab: the personal data panel built above.
        accordion.addTab(this.recursos.getString("tabAcordeonInformacionPersonal"), p);

        // Layout for the statistics tabs: two columns, five rows (added %, modified %, total,
        // added count, modified count).
        double[][] size_jPanel1 = { { TableLayout.FILL, TableLayout.FILL },
                        { TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
                                TableLayout.FILL, TableLayout.FILL } };
        TableLayout jPanel2Layout = new TableLayout(size_jPanel1);
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        // Range 0 to 100 so the value set below can be a whole-number percentage.
        JProgressBar progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        // Integer percentage of the table's rows added by the user; a zero count gives 0 directly.
        // Example: 3 of 8 gives 300 / 8 = 37.
        progreso.setValue((totalHDLUserAdd == 0 ? totalHDLUserAdd : ((totalHDLUserAdd * 100) / totalHDL)));
        // "#.##" keeps up to two decimals and drops trailing zeros, so 37.5 shows as "37.5" and 0
        // as "0".
        DecimalFormat df = new DecimalFormat("#.##");
        // The painted text uses double division, so it can differ from the bar's whole value: 3 of
        // 8 gives 37.5 and shows "37.5%" while the bar sits at 37; 1 of 3 shows "33.33%".
        progreso.setString(df.format((totalHDLUserAdd == 0 ? totalHDLUserAdd : ((totalHDLUserAdd * 100.0) / totalHDL)))
                        + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        // Same scheme for the user's modified rows against the same table total.
        progreso
                .setValue((totalHDLUserMod == 0 ? totalHDLUserMod : ((totalHDLUserMod * 100) / totalHDL)));
        progreso.setString(df.format((totalHDLUserMod == 0 ? totalHDLUserMod
                : ((totalHDLUserMod * 100.0) / totalHDL)))
                        + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        // Raw counts follow the two percentages so the ratio can be checked: total, then added,
        // then modified.
        p.add(new JLabel(String.valueOf(totalHDL)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalHDLUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalHDLUserMod)), "1,4");
        // Tab for the "juegos" table counts.
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasHDLoader"), p);

        // The same five-row panel is repeated for "juegosusbextreme"; only the three counts and
        // the tab title change.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalUSBEUserAdd == 0 ? totalUSBEUserAdd
                : ((totalUSBEUserAdd * 100) / totalUSBE)));
        progreso.setString(df.format((totalUSBEUserAdd == 0 ? totalUSBEUserAdd
                : ((totalUSBEUserAdd * 100.0) / totalUSBE)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalUSBEUserMod == 0 ? totalUSBEUserMod
                : ((totalUSBEUserMod * 100) / totalUSBE)));
        progreso.setString(df.format((totalUSBEUserMod == 0 ? totalUSBEUserMod
                : ((totalUSBEUserMod * 100.0) / totalUSBE)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalUSBE)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalUSBEUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalUSBEUserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasUSBExtreme"), p);

        // Same panel for the "juegosesr" counts.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalESRUserAdd == 0 ? totalESRUserAdd
                : ((totalESRUserAdd * 100) / totalESR)));
        progreso.setString(df.format((totalESRUserAdd == 0 ? totalESRUserAdd
                : ((totalESRUserAdd * 100.0) / totalESR)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalESRUserMod == 0 ? totalESRUserMod
                : ((totalESRUserMod * 100) / totalESR)));
        progreso.setString(df.format((totalESRUserMod == 0 ? totalESRUserMod
                : ((totalESRUserMod * 100.0) / totalESR)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalESR)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalESRUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalESRUserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasESR"), p);

        // Same panel for the "juegosoplhdd" counts.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLHDDUserAdd == 0 ? totalOPLHDDUserAdd
                : ((totalOPLHDDUserAdd * 100) / totalOPLHDD)));
        progreso.setString(df.format((totalOPLHDDUserAdd == 0 ? totalOPLHDDUserAdd
                : ((totalOPLHDDUserAdd * 100.0) / totalOPLHDD)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLHDDUserMod == 0 ? totalOPLHDDUserMod
                : ((totalOPLHDDUserMod * 100) / totalOPLHDD)));
        progreso.setString(df.format((totalOPLHDDUserMod == 0 ? totalOPLHDDUserMod
                : ((totalOPLHDDUserMod * 100.0) / totalOPLHDD)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalOPLHDD)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalOPLHDDUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalOPLHDDUserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasOPLHDD"), p);

        // Same panel for the "juegosoplusb" counts.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLUSBUserAdd == 0 ? totalOPLUSBUserAdd
                : ((totalOPLUSBUserAdd * 100) / totalOPLUSB)));
        progreso.setString(df.format((totalOPLUSBUserAdd == 0 ? totalOPLUSBUserAdd
                : ((totalOPLUSBUserAdd * 100.0) / totalOPLUSB)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLUSBUserMod == 0 ? totalOPLUSBUserMod
                : ((totalOPLUSBUserMod * 100) / totalOPLUSB)));
        progreso.setString(df.format((totalOPLUSBUserMod == 0 ? totalOPLUSBUserMod
                : ((totalOPLUSBUserMod * 100.0) / totalOPLUSB)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalOPLUSB)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalOPLUSBUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalOPLUSBUserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasOPLUSB"), p);

        // Same panel for the "juegosoplred" counts.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLREDUserAdd == 0 ? totalOPLREDUserAdd
                : ((totalOPLREDUserAdd * 100) / totalOPLRED)));
        progreso.setString(df.format((totalOPLREDUserAdd == 0 ? totalOPLREDUserAdd
                : ((totalOPLREDUserAdd * 100.0) / totalOPLRED)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalOPLREDUserMod == 0 ? totalOPLREDUserMod
                : ((totalOPLREDUserMod * 100) / totalOPLRED)));
        progreso.setString(df.format((totalOPLREDUserMod == 0 ? totalOPLREDUserMod
                : ((totalOPLREDUserMod * 100.0) / totalOPLRED)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalOPLRED)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalOPLREDUserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalOPLREDUserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasOPLRED"), p);

        // Same panel for the "juegospcsx2" counts, the last tab added.
        p = new JPanel(jPanel2Layout);
        p.add(new JLabel(this.recursos.getString("LabelJuegosAnadidos")), "0,0");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalPCSX2UserAdd == 0 ? totalPCSX2UserAdd
                : ((totalPCSX2UserAdd * 100) / totalPCSX2)));
        progreso.setString(df.format((totalPCSX2UserAdd == 0 ? totalPCSX2UserAdd
                : ((totalPCSX2UserAdd * 100.0) / totalPCSX2)))
                + "%");
        p.add(progreso, "1,0");
        p.add(new JLabel(this.recursos.getString("LabelJuegosModificados")), "0,1");
        progreso = new JProgressBar(0, 100);
        progreso.setBorderPainted(true);
        progreso.setStringPainted(true);
        progreso.setOrientation(SwingConstants.HORIZONTAL);
        progreso.setValue((totalPCSX2UserMod == 0 ? totalPCSX2UserMod
                : ((totalPCSX2UserMod * 100) / totalPCSX2)));
        progreso.setString(df.format((totalPCSX2UserMod == 0 ? totalPCSX2UserMod
                : ((totalPCSX2UserMod * 100.0) / totalPCSX2)))
                + "%");
        p.add(progreso, "1,1");
        p.add(new JLabel(this.recursos.getString("LabelTotalJuegos")), "0,2");
        p.add(new JLabel(String.valueOf(totalPCSX2)), "1,2");
        p.add(new JLabel(this.recursos.getString("LabelTotalAniadidos")), "0,3");
        p.add(new JLabel(String.valueOf(totalPCSX2UserAdd)), "1,3");
        p.add(new JLabel(this.recursos.getString("LabelTotalModificados")), "0,4");
        p.add(new JLabel(String.valueOf(totalPCSX2UserMod)), "1,4");
        accordion.addTab(this.recursos.getString("tabAcordeonEstadisticasPCSX2"), p);
        // A new frame replaces whatever the owner panel held in frameInformacionCuenta, so the
        // field always refers to the window opened last.
        principal.frameInformacionCuenta = new JFrame(
                this.recursos.getString("tituloJFrameInformacionCuenta"));
        principal.frameInformacionCuenta.setResizable(false);
        // The icon is loaded as a classpath resource through PanelPrincipal's class loader, so
        // "imagenes/Icono.png" must be packaged with the application.
        ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
        URL url = classLoader.getResource("imagenes/Icono.png");
        principal.frameInformacionCuenta.setIconImage(new ImageIcon(url).getImage());
        // The size is fixed and the frame cannot be resized, so the centering below uses exactly
        // 400 by 500.
        principal.frameInformacionCuenta.setSize(400, 500);
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension cuadro = principal.frameInformacionCuenta.getSize();
        // Centers the window: on a 1920 by 1080 screen, x = (1920 - 400) / 2 = 760 and y = (1080 -
        // 500) / 2 = 290.
        principal.frameInformacionCuenta.setLocation((pantalla.width - cuadro.width) / 2,
                (pantalla.height - cuadro.height) / 2);
        principal.frameInformacionCuenta.add(accordion);
        // The window is made visible before the loading screen is hidden, so one of the two is on
        // screen the whole time.
        principal.frameInformacionCuenta.setVisible(true);
        PantallaCargando.ocultarCargando();
    }

}

/*
 * Builds a fixed-size window where the user tunes desktop notifications shown through the Twinkle
 * library: theme, screen position, icon, fade animation, display time, width, transparency and
 * corner radius. The constructor reads each setting from config/config.properties under the
 * program's path, lays the controls out on a GridBagLayout and wires their listeners. The test
 * button turns the current control values into a live notification without saving them. The
 * restore button resets the controls to defaults, and the save button reports the action command
 * GuardarNotificacion to a Controlador. cerrarConfiguracionNotificaciones reloads the file to put
 * the controls back to the stored values.
 */
package paneles;

import ch.swingfx.twinkle.NotificationBuilder;
import ch.swingfx.twinkle.style.AbstractNotificationStyle;
import ch.swingfx.twinkle.style.theme.DarkDefaultNotification;
import ch.swingfx.twinkle.style.theme.LightDefaultNotification;
import ch.swingfx.twinkle.window.Positions;

import constantes.Constantes;

import controlador.Controlador;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.Item;
import utiles.MetodosGlobales;

/**
 * Extends JFrame directly, so the panel is its own top-level window rather than a component placed
 * inside another frame.
 */
public class PanelNotificaciones extends JFrame {
	private static final long serialVersionUID = 3656501043755092924L;
	/**
	 * Readout labels placed to the right of each slider; each slider's change listener rewrites
	 * its text with the value and unit.
	 */
	private JLabel labelSliderTiempoVisualizacion;
	private JLabel labelSliderAncho;
	private JLabel labelSliderTransparencia;
	private JLabel labelSliderRadioEsquinas;
	/**
	 * The choice controls are public so code outside this class can read them; until the values
	 * are saved, these widgets hold the only copy of the user's edits.
	 */
	public JComboBox comboBoxTema;
	public JCheckBox chkMostrarIcono;
	public JComboBox comboBoxPosicion;
	public JCheckBox chkFundidoES;
	public JSlider sliderTiempoVisualizacion;
	public JSlider sliderAncho;
	public JSlider sliderTransparencia;
	public JSlider sliderRadioEsquinas;
	private JButton btnGuardar;
	/**
	 * All visible text comes from the Idioma bundle for the JVM default locale; a missing key
	 * makes getString throw MissingResourceException while the window is being built.
	 */
	public ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
	/**
	 * Assigned in controlador(Controlador).
	 */
	Controlador control;
	private static final Logger LOGGER = Logger.getLogger(PanelNotificaciones.class);
	
	public PanelNotificaciones() {
		// The path is plain string concatenation, so rutaDelPrograma must already be set and end
		// with a path separator for this to name the right file.
		String archivo = PantallaBienvenida.rutaDelPrograma + "config/" + "config.properties";
		AbreFichero file = null;
		try {
			// AbreFichero wraps the open stream and serves the settings through getElemProp; every
			// control below takes its initial state from it.
			file = new AbreFichero(new FileInputStream(archivo));
		} catch (FileNotFoundException e) {
			LOGGER.error("PanelNotificaciones.PanelNotificaciones(): No se encuentra el archivo config.properties.", e);
		}
		
		// ClassLoader.getResource resolves from the classpath root, which is why this path has no
		// leading slash, unlike the Class.getResource calls further down.
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());
		setName("FrameNotificaciones");
		// Closing disposes only this frame, leaving the rest of the application running; the added
		// listener also receives the window events.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		setResizable(false);
		
		setTitle(recursos.getString("titleFramePersonalizarNotificaciones"));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Seven sized columns followed by a trailing zero entry: columns 0 and 6 act as margins,
		// labels go in column 1, controls in columns 2 and 4, and slider readouts in column 5. All
		// weights are zero, so the grid keeps these widths.
		gridBagLayout.columnWidths = new int[]{21, 102, 95, 19, 142, 63, 5, 0};
		// Rows 0, 1 and 4 hold no component and act as spacing; theme and icon sit on row 2,
		// position and fade on row 3, the four sliders on rows 5 to 8, the restore and test
		// buttons on row 9 and the save button on row 10.
		gridBagLayout.rowHeights = new int[]{16, 0, 0, 0, 0, 0, 15, 0, 0, 10, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		JLabel labelTema = new JLabel(recursos.getString("labelTema"));
		GridBagConstraints gbc_labelTema = new GridBagConstraints();
		gbc_labelTema.anchor = GridBagConstraints.WEST;
		gbc_labelTema.insets = new Insets(0, 0, 5, 5);
		gbc_labelTema.gridx = 1;
		gbc_labelTema.gridy = 2;
		getContentPane().add(labelTema, gbc_labelTema);
		
		// Each Item pairs an id, the value stored in the file, with a translated label shown to
		// the user; index 0 is Dark, which the test button relies on.
		Item[] modelTema = {new Item("Dark", recursos.getString("temaOscuro")), 
				new Item("Light", recursos.getString("temaClaro"))};
		comboBoxTema = new JComboBox(modelTema);
		// Only the id is filled in: JComboBox selects the model entry equal to this Item, so the
		// match depends on Item's equality, and if nothing matches the selection stays on the
		// first entry.
		Item item = new Item(file.getElemProp("TemaNotificaciones"), "");
		comboBoxTema.setSelectedItem(item);
		
		GridBagConstraints gbc_comboBoxTema = new GridBagConstraints();
		gbc_comboBoxTema.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxTema.insets = new Insets(0, 0, 5, 5);
		gbc_comboBoxTema.gridx = 2;
		gbc_comboBoxTema.gridy = 2;
		getContentPane().add(comboBoxTema, gbc_comboBoxTema);
		
		chkMostrarIcono = new JCheckBox(recursos.getString("checkMostrarIcono"));
		chkMostrarIcono.setToolTipText(recursos.getString("tooltipCheckMostrarIcono"));
		
		// The file stores flags as the text SI; any other value, including a different letter
		// case, leaves the box unchecked.
		if (file.getElemProp("IconoNotificaciones").equals("SI")) {
			chkMostrarIcono.setSelected(true);
		} else {
			chkMostrarIcono.setSelected(false);
		}
		
		GridBagConstraints gbc_chkMostrarIcono = new GridBagConstraints();
		gbc_chkMostrarIcono.anchor = GridBagConstraints.WEST;
		gbc_chkMostrarIcono.insets = new Insets(0, 0, 5, 5);
		gbc_chkMostrarIcono.gridx = 4;
		gbc_chkMostrarIcono.gridy = 2;
		getContentPane().add(chkMostrarIcono, gbc_chkMostrarIcono);
		
		JLabel labelPosicion = new JLabel(recursos.getString("labelPosicion"));
		labelPosicion.setToolTipText(recursos.getString("toolTipLabelPosicion"));
		GridBagConstraints gbc_labelPosicion = new GridBagConstraints();
		gbc_labelPosicion.anchor = GridBagConstraints.WEST;
		gbc_labelPosicion.insets = new Insets(0, 0, 5, 5);
		gbc_labelPosicion.gridx = 1;
		gbc_labelPosicion.gridy = 3;
		getContentPane().add(labelPosicion, gbc_labelPosicion);
		
		// Ids are Positions constant names, so the test button can turn the selected id back into
		// a constant with Positions.valueOf.
		Item[] modelPosicion = {new Item(Positions.NORTH.name(), recursos.getString("posicionNorte")),
				new Item(Positions.NORTH_EAST.name(), recursos.getString("posicionNordeste")), 
				new Item(Positions.NORTH_WEST.name(), recursos.getString("posicionNoroeste")), 
				new Item(Positions.EAST.name(), recursos.getString("posicionEste")), 
				new Item(Positions.CENTER.name(), recursos.getString("posicionCentro")), 
				new Item(Positions.WEST.name(), recursos.getString("posicionOeste")), 
				new Item(Positions.SOUTH.name(), recursos.getString("posicionSur")), 
				new Item(Positions.SOUTH_EAST.name(), recursos.getString("posicionSudeste")), 
				new Item(Positions.SOUTH_WEST.name(), recursos.getString("posicionSuroeste"))};
		
		comboBoxPosicion = new JComboBox(modelPosicion);
		// Matched the same way as the theme, so the stored text has to equal one of the Positions
		// names used above.
		item = new Item(file.getElemProp("PosicionNotificaciones"), "");
		comboBoxPosicion.setSelectedItem(item);
		GridBagConstraints gbc_comboBoxPosicion = new GridBagConstraints();
		gbc_comboBoxPosicion.insets = new Insets(0, 0, 5, 5);
		gbc_comboBoxPosicion.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxPosicion.gridx = 2;
		gbc_comboBoxPosicion.gridy = 3;
		getContentPane().add(comboBoxPosicion, gbc_comboBoxPosicion);
		
		chkFundidoES = new JCheckBox(recursos.getString("labelFundidoEyS"));
		chkFundidoES.setToolTipText(recursos.getString("tooltipLabelFundidoEyS"));
		
		if (file.getElemProp("FundidoNotificaciones").equals("SI")) {
			chkFundidoES.setSelected(true);
		} else {
			chkFundidoES.setSelected(false);
		}
		
		GridBagConstraints gbc_chkFundidoES = new GridBagConstraints();
		gbc_chkFundidoES.fill = GridBagConstraints.HORIZONTAL;
		gbc_chkFundidoES.insets = new Insets(0, 0, 5, 5);
		gbc_chkFundidoES.gridx = 4;
		gbc_chkFundidoES.gridy = 3;
		getContentPane().add(chkFundidoES, gbc_chkFundidoES);
		
		JLabel labelTiempoVisualizacion = new JLabel(recursos.getString("labelTiempoVisualizacion"));
		labelTiempoVisualizacion.setToolTipText(recursos.getString("tooltipLabelTiempoVisualizacion"));
		
		GridBagConstraints gbc_labelTiempoVisualizacion = new GridBagConstraints();
		gbc_labelTiempoVisualizacion.anchor = GridBagConstraints.WEST;
		gbc_labelTiempoVisualizacion.insets = new Insets(0, 0, 5, 5);
		gbc_labelTiempoVisualizacion.gridx = 1;
		gbc_labelTiempoVisualizacion.gridy = 5;
		getContentPane().add(labelTiempoVisualizacion, gbc_labelTiempoVisualizacion);
		
		// Placeholder text until a change event from the slider rewrites it.
		labelSliderTiempoVisualizacion = new JLabel("0 ms");
		
		sliderTiempoVisualizacion = new JSlider();
		// Registered before the range and value are set, so setValue below updates the readout
		// whenever it changes the slider's value.
		sliderTiempoVisualizacion.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				JSlider source = (JSlider) event.getSource();
				labelSliderTiempoVisualizacion.setText(source.getValue() + " ms");
			}
		});
		// A new JSlider spans 0 to 100, so the maximum is raised to 10000 ms before setValue;
		// otherwise a stored 3000 would be clamped to 100.
		sliderTiempoVisualizacion.setMaximum(10000);
		sliderTiempoVisualizacion.setMinimum(0);
		// A missing or non-numeric entry makes parseInt throw NumberFormatException here, stopping
		// construction of the window.
		sliderTiempoVisualizacion.setValue(Integer.parseInt(file.getElemProp("TiempoVisualizacionNotificaciones")));
		sliderTiempoVisualizacion.setPaintTicks(true);
		sliderTiempoVisualizacion.setMajorTickSpacing(1000);
		sliderTiempoVisualizacion.setMinorTickSpacing(500);
		// Snapping happens when the user drags the slider, moving it to the nearest 500 ms minor
		// tick; a value loaded with setValue is not snapped.
		sliderTiempoVisualizacion.setSnapToTicks(true);
		
		GridBagConstraints gbc_sliderTiempoVisualizacion = new GridBagConstraints();
		gbc_sliderTiempoVisualizacion.fill = GridBagConstraints.HORIZONTAL;
		// Spans columns 2 to 4 so the slider runs under both the combo boxes and the check boxes.
		gbc_sliderTiempoVisualizacion.gridwidth = 3;
		gbc_sliderTiempoVisualizacion.insets = new Insets(0, 0, 5, 5);
		gbc_sliderTiempoVisualizacion.gridx = 2;
		gbc_sliderTiempoVisualizacion.gridy = 5;
		getContentPane().add(sliderTiempoVisualizacion, gbc_sliderTiempoVisualizacion);
		GridBagConstraints gbc_labelSliderTiempoVisualizacion = new GridBagConstraints();
		gbc_labelSliderTiempoVisualizacion.anchor = GridBagConstraints.WEST;
		gbc_labelSliderTiempoVisualizacion.insets = new Insets(0, 0, 5, 5);
		gbc_labelSliderTiempoVisualizacion.gridx = 5;
		gbc_labelSliderTiempoVisualizacion.gridy = 5;
		getContentPane().add(labelSliderTiempoVisualizacion, gbc_labelSliderTiempoVisualizacion);
		
		JLabel labelAncho = new JLabel(recursos.getString("labelAncho"));
		labelAncho.setToolTipText(recursos.getString("tooltipLabelAncho"));
		GridBagConstraints gbc_labelAncho = new GridBagConstraints();
		gbc_labelAncho.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
		gbc_labelAncho.insets = new Insets(0, 0, 5, 5);
		gbc_labelAncho.gridx = 1;
		gbc_labelAncho.gridy = 6;
		getContentPane().add(labelAncho, gbc_labelAncho);
		
		labelSliderAncho = new JLabel("0 px");
		
		sliderAncho = new JSlider();
		sliderAncho.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				JSlider source = (JSlider) event.getSource();
				labelSliderAncho.setText(source.getValue() + " px");
			}
		});
		// Width runs 0 to 600 px, again set before the value so a stored width above 100 is not
		// clamped; the value goes unscaled to withWidth in the test notification.
		sliderAncho.setMaximum(600);
		sliderAncho.setMinimum(0);
		sliderAncho.setValue(Integer.parseInt(file.getElemProp("AnchoNotificaciones")));
		sliderAncho.setPaintTicks(true);
		sliderAncho.setMajorTickSpacing(100);
		sliderAncho.setMinorTickSpacing(50);
		
		GridBagConstraints gbc_sliderAncho = new GridBagConstraints();
		gbc_sliderAncho.fill = GridBagConstraints.HORIZONTAL;
		gbc_sliderAncho.gridwidth = 3;
		gbc_sliderAncho.insets = new Insets(0, 0, 5, 5);
		gbc_sliderAncho.gridx = 2;
		gbc_sliderAncho.gridy = 6;
		getContentPane().add(sliderAncho, gbc_sliderAncho);
		
		GridBagConstraints gbc_labelSliderAncho = new GridBagConstraints();
		gbc_labelSliderAncho.anchor = GridBagConstraints.WEST;
		gbc_labelSliderAncho.insets = new Insets(0, 0, 5, 5);
		gbc_labelSliderAncho.gridx = 5;
		gbc_labelSliderAncho.gridy = 6;
		getContentPane().add(labelSliderAncho, gbc_labelSliderAncho);
		
		JLabel labelTransparencia = new JLabel(recursos.getString("labelTransparencia"));
		labelTransparencia.setToolTipText(recursos.getString("tooltipLabelTransparencia"));
		GridBagConstraints gbc_labelTransparencia = new GridBagConstraints();
		gbc_labelTransparencia.anchor = GridBagConstraints.WEST;
		gbc_labelTransparencia.insets = new Insets(0, 0, 5, 5);
		gbc_labelTransparencia.gridx = 1;
		gbc_labelTransparencia.gridy = 7;
		getContentPane().add(labelTransparencia, gbc_labelTransparencia);
		
		labelSliderTransparencia = new JLabel("0 %");
		
		sliderTransparencia = new JSlider();
		sliderTransparencia.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				JSlider source = (JSlider) event.getSource();
				// The slider value is opacity in percent, while the readout shows its complement
				// as transparency: a value of 85 displays 15 %.
				labelSliderTransparencia.setText((100 - source.getValue()) + " %");
			}
		});
		sliderTransparencia.setMaximum(100);
		sliderTransparencia.setMinimum(0);
		// The file stores opacity as a fraction; multiplying by 100 and casting drops any fraction
		// of a percent, so 0.85 gives 85.
		sliderTransparencia.setValue((int) (100 * Float.parseFloat(file.getElemProp("TransparenciaNotificaciones"))));
		// Inverted so the maximum sits at the left end: dragging right lowers opacity, which the
		// label shows as rising transparency.
		sliderTransparencia.setInverted(true);
		sliderTransparencia.setPaintTicks(true);
		sliderTransparencia.setMajorTickSpacing(5);
		sliderTransparencia.setMinorTickSpacing(0);
		
		GridBagConstraints gbc_sliderTransparencia = new GridBagConstraints();
		gbc_sliderTransparencia.fill = GridBagConstraints.HORIZONTAL;
		gbc_sliderTransparencia.gridwidth = 3;
		gbc_sliderTransparencia.insets = new Insets(0, 0, 5, 5);
		gbc_sliderTransparencia.gridx = 2;
		gbc_sliderTransparencia.gridy = 7;
		getContentPane().add(sliderTransparencia, gbc_sliderTransparencia);
		
		GridBagConstraints gbc_labelSliderTransparencia = new GridBagConstraints();
		gbc_labelSliderTransparencia.anchor = GridBagConstraints.WEST;
		gbc_labelSliderTransparencia.insets = new Insets(0, 0, 5, 5);
		gbc_labelSliderTransparencia.gridx = 5;
		gbc_labelSliderTransparencia.gridy = 7;
		getContentPane().add(labelSliderTransparencia, gbc_labelSliderTransparencia);
		
		JLabel labelRadioEsquinas = new JLabel(recursos.getString("labelRadioEsquinas"));
		labelRadioEsquinas.setToolTipText(recursos.getString("tooltipLabelRadioEsquinas"));
		GridBagConstraints gbc_labelRadioEsquinas = new GridBagConstraints();
		gbc_labelRadioEsquinas.anchor = GridBagConstraints.WEST;
		gbc_labelRadioEsquinas.insets = new Insets(0, 0, 5, 5);
		gbc_labelRadioEsquinas.gridx = 1;
		gbc_labelRadioEsquinas.gridy = 8;
		getContentPane().add(labelRadioEsquinas, gbc_labelRadioEsquinas);
		
		labelSliderRadioEsquinas = new JLabel("0 px");
		
		sliderRadioEsquinas = new JSlider();
		sliderRadioEsquinas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				JSlider source = (JSlider) event.getSource();
				labelSliderRadioEsquinas.setText(source.getValue() + " px");
			}
		});
		// Radius runs 0 to 100 px and, like width, goes unscaled into the test style through
		// withWindowCornerRadius.
		sliderRadioEsquinas.setMaximum(100);
		sliderRadioEsquinas.setMinimum(0);
		sliderRadioEsquinas.setValue(Integer.parseInt(file.getElemProp("RadioEsquinasNotificaciones")));
		sliderRadioEsquinas.setPaintTicks(true);
		sliderRadioEsquinas.setMajorTickSpacing(10);
		sliderRadioEsquinas.setMinorTickSpacing(0);
		
		GridBagConstraints gbc_sliderRadioEsquinas = new GridBagConstraints();
		gbc_sliderRadioEsquinas.fill = GridBagConstraints.HORIZONTAL;
		gbc_sliderRadioEsquinas.gridwidth = 3;
		gbc_sliderRadioEsquinas.insets = new Insets(0, 0, 5, 5);
		gbc_sliderRadioEsquinas.gridx = 2;
		gbc_sliderRadioEsquinas.gridy = 8;
		getContentPane().add(sliderRadioEsquinas, gbc_sliderRadioEsquinas);
		GridBagConstraints gbc_labelSliderRadioEsquinas = new GridBagConstraints();
		gbc_labelSliderRadioEsquinas.anchor = GridBagConstraints.WEST;
		gbc_labelSliderRadioEsquinas.insets = new Insets(0, 0, 5, 5);
		gbc_labelSliderRadioEsquinas.gridx = 5;
		gbc_labelSliderRadioEsquinas.gridy = 8;
		getContentPane().add(labelSliderRadioEsquinas, gbc_labelSliderRadioEsquinas);
		
		// Resets only the controls to the built-in defaults; nothing is written to the file here.
		JButton btnRestaurarValores = new JButton(recursos.getString("btnRestaurarValores"));
		btnRestaurarValores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selection goes through Item equality, as in the constructor.
				Item item = new Item("Dark", recursos.getString("temaOscuro"));
				comboBoxTema.setSelectedItem(item);
				item = new Item(Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA, recursos.getString("posicionSudeste"));
				comboBoxPosicion.setSelectedItem(item);
				chkFundidoES.setSelected(true);
				chkMostrarIcono.setSelected(true);
				sliderAncho.setValue(Constantes.TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO);
				// Default display time of 3000 ms.
				sliderTiempoVisualizacion.setValue(Integer.parseInt("3000"));
				// The transparency default is an opacity fraction and gets the same times-100
				// conversion as the value read from the file.
				sliderTransparencia.setValue((int) (100 * Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA));
				sliderRadioEsquinas.setValue(Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS);
			}
		});
		GridBagConstraints gbc_btnRestaurarValores = new GridBagConstraints();
		gbc_btnRestaurarValores.anchor = GridBagConstraints.WEST;
		gbc_btnRestaurarValores.fill = GridBagConstraints.VERTICAL;
		gbc_btnRestaurarValores.insets = new Insets(0, 0, 5, 5);
		gbc_btnRestaurarValores.gridx = 1;
		gbc_btnRestaurarValores.gridy = 9;
		
		getContentPane().add(btnRestaurarValores, gbc_btnRestaurarValores);
		
		JButton btnProbarNotificacion = new JButton(recursos.getString("btnProbarNotificacion"));
		btnProbarNotificacion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a notification from the current, possibly unsaved, control values so the
				// user can preview them; the configuration file is not touched.
				AbstractNotificationStyle style = null;
				// Index 0 is the Dark entry of modelTema; any other index, including -1 for no
				// selection, falls through to the light theme.
				if (comboBoxTema.getSelectedIndex() == 0) {
					// Alpha is the slider percent divided by 100, so a slider at 85 gives an
					// opacity of 0.85, the inverse of the conversion used when loading.
					style = new DarkDefaultNotification().withWidth(sliderAncho.getValue())
							.withAlpha(new Float(sliderTransparencia.getValue()) / 100)
							.withWindowCornerRadius(sliderRadioEsquinas.getValue());
				} else {
					style = new LightDefaultNotification().withWidth(sliderAncho.getValue())
							.withAlpha(new Float(sliderTransparencia.getValue()) / 100)
							.withWindowCornerRadius(sliderRadioEsquinas.getValue());
				}
				// One check box drives both fade-in and fade-out, and valueOf turns the selected
				// Item id back into its Positions constant. The builder is kept in a variable so
				// the optional icon can be added afterwards.
				NotificationBuilder notificacion = new NotificationBuilder().withStyle(style)
						.withDisplayTime(sliderTiempoVisualizacion.getValue())
						.withPosition(Positions.valueOf(((Item) comboBoxPosicion.getSelectedItem()).getId()))
						.withFadeInAnimation(chkFundidoES.isSelected())
						.withFadeOutAnimation(chkFundidoES.isSelected())
						.withTitle(recursos.getString("tituloPruebaNotificacion"))
						.withMessage(recursos.getString("mensajePruebaNotificacion"));
						
				if (chkMostrarIcono.isSelected()) {
					// Class.getResource with a leading slash resolves from the classpath root; the
					// icon is added only when the check box is ticked.
					notificacion = notificacion.withIcon(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")));
				}
				
				notificacion.showNotification();
			}
		});
		GridBagConstraints gbc_btnProbarNotificacion = new GridBagConstraints();
		gbc_btnProbarNotificacion.anchor = GridBagConstraints.EAST;
		gbc_btnProbarNotificacion.gridwidth = 2;
		gbc_btnProbarNotificacion.fill = GridBagConstraints.VERTICAL;
		gbc_btnProbarNotificacion.insets = new Insets(0, 0, 5, 5);
		gbc_btnProbarNotificacion.gridx = 4;
		gbc_btnProbarNotificacion.gridy = 9;
		getContentPane().add(btnProbarNotificacion, gbc_btnProbarNotificacion);
		
		btnGuardar = new JButton(recursos.getString("btnGuardarCambios"));
		btnGuardar.addActionListener(control);
		// The listener receives GuardarNotificacion as the command string that identifies this
		// button.
		btnGuardar.setActionCommand("GuardarNotificacion");
		// The floppy icon is loaded from the Metal look-and-feel images packaged with Swing.
		btnGuardar.setIcon(new ImageIcon(PanelNotificaciones.class.getResource("/javax/swing/plaf/metal/icons/ocean/floppy.gif")));
		GridBagConstraints gbc_btnGuardar = new GridBagConstraints();
		// Spans columns 1 to 5, the full width between the margin columns.
		gbc_btnGuardar.gridwidth = 5;
		gbc_btnGuardar.fill = GridBagConstraints.BOTH;
		gbc_btnGuardar.insets = new Insets(0, 0, 5, 5);
		gbc_btnGuardar.gridx = 1;
		gbc_btnGuardar.gridy = 10;
		getContentPane().add(btnGuardar, gbc_btnGuardar);
		
		// Receives the frame once every control exists; the new Controlador is not stored by this
		// constructor.
		new Controlador(this);
	}
	
	/*
	 * Hace funcionar los botones del panel de la clase.
	 */
	public void controlador(Controlador ctr) {
		// Keeps the handler and adds it to the save button; calling this twice adds the listener
		// twice, so each click would reach it twice.
		control = ctr;
		btnGuardar.addActionListener(ctr);
	}
	
	/**
	 * Reverts every control to the values in config.properties, dropping unsaved edits. It repeats
	 * the constructor's loading steps, so a new setting has to be read in both places.
	 */
	public void cerrarConfiguracionNotificaciones() {
		String archivo = PantallaBienvenida.rutaDelPrograma + "config/" + "config.properties";
		AbreFichero file = null;
		try {
			file = new AbreFichero(new FileInputStream(archivo));
		} catch (FileNotFoundException e) {
			LOGGER.error("PanelNotificaciones.PanelNotificaciones(): No se encuentra el archivo config.properties.", e);
		}
		
		// Same id-only Items as in the constructor; here a stored id that matches no entry leaves
		// the current selection unchanged.
		Item item = new Item(file.getElemProp("TemaNotificaciones"), "");
		comboBoxTema.setSelectedItem(item);
		item = new Item(file.getElemProp("PosicionNotificaciones"), "");
		comboBoxPosicion.setSelectedItem(item);
		
		if (file.getElemProp("IconoNotificaciones").equals("SI")) {
			chkMostrarIcono.setSelected(true);
		} else {
			chkMostrarIcono.setSelected(false);
		}
		
		if (file.getElemProp("FundidoNotificaciones").equals("SI")) {
			chkFundidoES.setSelected(true);
		} else {
			chkFundidoES.setSelected(false);
		}
		
		// Setting values fires the sliders' change listeners, so the readouts follow whenever a
		// value changes; the ranges set in the constructor still clamp out-of-range stored
		// numbers.
		sliderTiempoVisualizacion.setValue(Integer.parseInt(file.getElemProp("TiempoVisualizacionNotificaciones")));
		sliderAncho.setValue(Integer.parseInt(file.getElemProp("AnchoNotificaciones")));
		sliderTransparencia.setValue((int) (100 * Float.parseFloat(file.getElemProp("TransparenciaNotificaciones"))));
		sliderRadioEsquinas.setValue(Integer.parseInt(file.getElemProp("RadioEsquinasNotificaciones")));
	}
}

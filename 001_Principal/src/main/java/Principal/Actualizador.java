/*
 * Downloads the files named in remote text lists into the application folder, shows the progress
 * in a small window, then starts JLojch.jar or an installer and exits. HiloDescarga reads a size
 * list and stores each file's content length in tamanoDescarga and their sum in
 * tamanoDescargaTotal. The constructor opens the window and starts Task, whose doInBackground
 * fetches the file list, turns those lengths into bytes-per-percent thresholds and downloads each
 * entry. Static fields (url, is, array, leido and the list File handles) are shared by the list
 * download and Task's loop. The static flags instalador and version choose which lists are fetched
 * and how file names are rewritten.
 */
package Principal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

public class Actualizador extends JPanel implements ActionListener,
		PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Used by done() to choose a cmd.exe command string on Windows or an argument array on other
	 * systems.
	 */
	private static final String OS = System.getProperty("os.name");
	/**
	 * Set to false by doInBackground on any IOException or RuntimeException; done() reads it to
	 * choose between starting the program and offering a retry.
	 */
	boolean DescargaCorrecta = true;
	/**
	 * Destination folder for the next download; it starts as rutaLocal and is switched by the
	 * IMAGENES, CONFIG and BORRAR marker lines.
	 */
	static String rutaGuardado = "";
	/**
	 * Computed at class load; WORKING_DIRECTORY has no initializer, so the value cached during
	 * this call is kept.
	 */
	static String rutaLocal = ConvertirRuta();
	/**
	 * Set by obtenerListaArchivos and by the download loop; obtenerNombreArchivo reads whichever
	 * URL was set last.
	 */
	static URL url;
	static URLConnection urlCon;
	static StringTokenizer tokenizador;
	FileInputStream in;
	static InputStream is;
	private JScrollPane jScrollPane_IL;
	static FileOutputStream out;
	static byte[] array;
	static int leido;

	private JProgressBar progressBar;
	private JTextArea taskOutput;

	private Task task;

	public static Vector<String> listaArchivos;

	private File f;

	/**
	 * Points at the most recently saved list file, because each obtenerListaArchivos call replaces
	 * it; done() deletes it.
	 */
	static File archivoActualizador;
	static File archivoTam;
	static File archivoInstalador;

	/**
	 * HiloDescarga fills this with one content length per size-list entry, in list order;
	 * CalcularPorcentaje then overwrites each length with its bytes-per-percent threshold.
	 */
	protected static Vector<Integer> tamanoDescarga;

	protected static Integer tamanoDescargaTotal = 0;

	private static File WORKING_DIRECTORY;

	/**
	 * Once a BORRAR line is seen this stays true, so no later entry is downloaded.
	 */
	private boolean noDescargar = false;

	/**
	 * When non-empty, names the version folder used to rewrite JLojch.jar and installer URLs, and
	 * the installer's local file name.
	 */
	public static String version;

	/**
	 * Selects the installer lists instead of the application lists; Task, done and HiloDescarga
	 * all read it, so it must be set before they run.
	 */
	public static boolean instalador;
	
	/**
	 * Returns the last '/'-separated segment of the current url's path, e.g.
	 * "/releases/download/2.1/JLojch.jar" gives "JLojch.jar"; an empty path gives "". url must
	 * already be set.
	 */
	public static String obtenerNombreArchivo() {
		tokenizador = new StringTokenizer(url.getFile(), "/");
		String nombrefichero = "";
		while (tokenizador.hasMoreTokens() && tokenizador.countTokens() > 0) {
			nombrefichero = tokenizador.nextToken();
		}
		return nombrefichero;
	}

	/**
	 * Runs the download off the event thread; its progress property drives the bar through
	 * propertyChange, and done() runs afterwards on the event thread.
	 */
	class Task extends SwingWorker<Void, Void> {

		@Override
		public Void doInBackground() throws IOException {

			// Informacion Idioma de la aplicacion
			ResourceBundle recursos = ResourceBundle.getBundle("Idioma",
					Locale.getDefault());

			// j indexes tamanoDescarga and advances only after a real download, so the size list
			// must name the downloadable entries in the same order as the file list, with marker
			// lines left out.
			int j = 0;

			setProgress(0);

			try {
				if (instalador) {
					listaArchivos = obtenerListaArchivos(
							"https://actualizaciones.example/ActualizadorJLOJCH/releases/download/ListaArchivos/ListaInstalador.txt",
							"ListaInstalador.txt");
				} else {
					listaArchivos = obtenerListaArchivos(
							"https://actualizaciones.example/ActualizadorJLOJCH/releases/download/ListaArchivos/ListaArchivos.txt",
							"ListaArchivos.txt");
				}

				// Needs tamanoDescarga and tamanoDescargaTotal already filled by HiloDescarga;
				// with an empty total and a non-empty size list the division fails, and the catch
				// below marks the download as failed.
				rutaGuardado = new String(rutaLocal);

				/*
				 * Llamada a funcion que calcula la relacion entre los archivos
				 * a descargar en %
				 */
				CalcularPorcentaje();

				// A marker line moves i to the following line in the same iteration, so that line
				// is downloaded into the folder the marker chose.
				for (int i = 0; i < listaArchivos.size(); i++) {
					// PRINCIPAL only creates the base folder if it is missing; rutaGuardado keeps
					// its current value.
					if (listaArchivos.get(i).compareToIgnoreCase("PRINCIPAL") == 0) {
						i++;
						Actualizador.this.f = new File(rutaLocal);
						if (!Actualizador.this.f.exists()) {
							Actualizador.this.f.mkdir();
						}
					} else if (listaArchivos.get(i).compareToIgnoreCase(
							"IMAGENES") == 0) {
						i++;
						rutaGuardado = rutaLocal + "imagenes/";
						File f = new File(rutaGuardado);
						if (!f.exists()) {
							f.mkdir();
						}
					} else if (listaArchivos.get(i).compareToIgnoreCase(
							"CONFIG") == 0) {
						i++;
						rutaGuardado = rutaLocal + "config/";
						File f = new File(rutaGuardado);
						if (!f.exists()) {
							f.mkdir();
						}
					} else if (listaArchivos.get(i).compareToIgnoreCase(
							"BORRAR") == 0) {
						// BORRAR turns off all further downloads and deletes, from imagenes, the
						// files named on the lines after it.
						noDescargar = true;
						rutaGuardado = rutaLocal + "imagenes/";
						File f = new File(rutaGuardado);
						if (f.exists()) {
							// The folder is removed only if it is already empty, and this happens
							// before the listed files are deleted.
							if (f.list() != null && f.list().length == 0) {
								f.delete();
							}
							i++;
							// Deletes each named file from the line after BORRAR up to, but not
							// including, the last line; i is left on the last index visited so the
							// outer loop moves past them.
							for (int k = i; k < listaArchivos.size() - 1; k++) {
								f = new File(rutaGuardado
										+ listaArchivos.get(k));
								if (f.exists()) {
									f.delete();
								}
								i = k;
							}
						}
					}
					if (!noDescargar) {
						// Entries are used as URLs exactly as written; direccionServidor is
						// applied only to the list URLs.
						url = new URL(listaArchivos.get(i));
						urlCon = url.openConnection();
						is = urlCon.getInputStream();

						// Saves under the current folder using the URL's last path segment,
						// replacing any existing file of that name.
						FileOutputStream fos = new FileOutputStream(rutaGuardado
								+ obtenerNombreArchivo());

						array = new byte[1000];
						leido = is.read(array);

						taskOutput.append(recursos
								.getString("MensajeDescargando")
								+ url.getFile()
								+ "\n");
						// acumulado counts bytes since the last tick; with a threshold of 10,000
						// and full 1000-byte reads, the bar gains one point every ten reads.
						int acumulado = leido;
						while (leido > 0) {
							fos.write(array, 0, leido);
							// A threshold of zero belongs to a file under one percent of the
							// total; this check stops it from ticking on every chunk.
							if (acumulado >= tamanoDescarga.get(j)
									&& tamanoDescarga.get(j) != 0) {
								acumulado = 0;
								setProgress(getProgress() + 1);
							}
							leido = is.read(array);
							acumulado += leido;
						}
						j++;
						is.close();
						fos.close();

						taskOutput.append(recursos
								.getString("MensajeDescargadoOK")
								+ obtenerNombreArchivo() + "\n");
					}
				}

				// Rounding in the thresholds and files with a zero threshold can leave the bar
				// short, so it is forced to 100 at the end.
				if (getProgress() < 100) {
					setProgress(100);
				}
			}

			catch (IOException | RuntimeException e) {
				e.printStackTrace();
				// Any failure ends the loop, so later entries are not fetched.
				DescargaCorrecta = false;
			}
			return null;
		}

		/*
		 * Al terminar la descarga ejecuta el programa JLojch (o el
		 * instalador); si la descarga fallo permite reintentar la
		 * actualizacion
		 */

		public void done() {
			// Informacion Idioma de la aplicacion
			ResourceBundle recursos = ResourceBundle.getBundle("Idioma",
					Locale.getDefault());

			Toolkit.getDefaultToolkit().beep();
			// A null cursor makes the panel inherit its parent's cursor, which undoes the wait
			// cursor set in actionPerformed.
			setCursor(null);

			String archivoJlojch = rutaLocal + "JLojch.jar";

			if (DescargaCorrecta) {

				setProgress(100);

				taskOutput.append(recursos.getString("MensajejtexDescargaFinalizada")
						+ "\n");

				// Loads the sound through PantallaInicio's class loader; if playback fails, only a
				// message is printed and the launch goes on.
				ClassLoader classloader = PantallaInicio.class
						.getClassLoader();
				URL url = classloader.getResource("sonidos/digitales.wav");
				try {
					Clip sonido = AudioSystem.getClip();
					sonido.open(AudioSystem.getAudioInputStream(url));
					sonido.start();
				} catch (Exception e) {
					System.out.println("" + e);
				}

				if (instalador) {
					JOptionPane
							.showMessageDialog(
									null,
									recursos.getString("MensajeActualizacionInstaladorTerminada"),
									recursos.getString("tituloActualizacionInstaladorTerminada"),
									JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null,
							recursos.getString("MensajeActualizacionTerminada"),
							recursos.getString("tituloActualizacionTerminada"),
							JOptionPane.INFORMATION_MESSAGE);
				}

				try {

					// On Windows, cmd.exe /K keeps the console window open after the command.
					// Elsewhere the argument array passes a path with spaces without quoting.
					if (OS.toLowerCase().indexOf("windows") > -1) {
						if (instalador) {
							String rutaInstalador = "";
							// This name matches the one obtenerListaArchivos rewrote the URL to,
							// e.g. version "2.1" gives JLojchSetup_v2.1.exe.
							if (version != null && !version.isEmpty()) {
								rutaInstalador = rutaLocal
										+ "JLojchSetup_v" + version + ".exe";
							} else {
								rutaInstalador = rutaLocal
										+ "JLojchSetup.exe";
							}
							Runtime.getRuntime().exec(
									"cmd.exe /K " + "\"" + rutaInstalador
											+ "\"");
						} else {
							Runtime.getRuntime().exec(
									"cmd.exe /K java -jar" + " \"" + archivoJlojch
											+ "\"");
						}
					} else {
						String[] comandos = { "java", "-jar" , archivoJlojch};
						Runtime.getRuntime().exec(comandos);
					}

					/*
					 * Borra los archivos de listas descargados durante la
					 * actualizacion
					 */

					archivoActualizador.delete();
					// archivoInstalador is set only when the installer size list was fetched;
					// otherwise the application size list is deleted.
					if (archivoInstalador == null) {
						archivoTam.delete();
					} else {
						archivoInstalador.delete();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

				// The updater exits whether or not the launch worked; the started process keeps
				// running on its own.
				System.exit(0);
			} else {
				taskOutput.append(recursos
						.getString("MensajejtexFalloDescarga") + "\n");

				int i = JOptionPane.showConfirmDialog(null,
						recursos.getString("MensajeActualizacionFallida"),
						recursos.getString("tituloActualizacionFallida"),
						JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);

				try {
					// Yes starts the updater jar from rutaLocal again; on Windows the installer
					// mode passes the "instalador" argument.
					if (i == JOptionPane.YES_OPTION) {
						if (OS.toLowerCase().indexOf("windows") > -1) {
							if (instalador) {
								Runtime.getRuntime()
										.exec("cmd.exe /K java -jar" + " \""
												+ rutaLocal
												+ "ActualizadorJLOJCH.jar\""
												+ " instalador");
							} else {
								Runtime.getRuntime()
										.exec("cmd.exe /K java -jar" + " \""
												+ rutaLocal
												+ "ActualizadorJLOJCH.jar\"");
							}
						} else {
							String[] comandos = {
									"java",
									"-jar",
									rutaLocal
											+ "ActualizadorJLOJCH.jar" };
							Runtime.getRuntime().exec(comandos);
						}
					} else {
						// No starts the existing JLojch.jar without retrying.
						if (OS.toLowerCase().indexOf("windows") > -1) {
							Runtime.getRuntime().exec(
									"cmd.exe /K java -jar" + " \"" + archivoJlojch
											+ "\"");
						} else {
							String[] comandos = { "java", "-jar" , archivoJlojch};
							Runtime.getRuntime().exec(comandos);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				System.exit(0);
			}
		}
	}

	/**
	 * Builds and shows the window, then starts Task at once, so instalador, version and the size
	 * data must be ready before construction.
	 */
	public Actualizador() {
		super();

		// Informacion Idioma de la aplicacion
		ResourceBundle recursos = ResourceBundle.getBundle("Idioma",
				Locale.getDefault());

		/* Saber tamano de la pantalla */
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();

		String tituloJframe = recursos.getString("tituloJframe");
		final JFrame frame = new JFrame(tituloJframe);

		ClassLoader classLoader = Actualizador.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/IconoUpdate.PNG");
		frame.setIconImage(new ImageIcon(url).getImage());
		frame.setFont(new java.awt.Font("Monotype Corsiva", java.awt.Font.PLAIN, 16));
		// Closing the window does nothing, so the download cannot be stopped from the title bar.
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.setSize(600, 250);

		// ***********************Centramos Jframe**************************//
		Dimension cuadro = frame.getSize();

		int x, y;

		// Centres using the size set above, e.g. a 1920x1080 screen and a 600x250 frame give (660,
		// 415).
		x = (pantalla.width - cuadro.width) / 2;
		y = (pantalla.height - cuadro.height) / 2;

		frame.setLocation(x, y);

		JComponent newContentPane = this;
		newContentPane.setOpaque(true);

		/*
		 * Area de texto donde se vuelca la salida de los archivos descargados
		 */
		// create the text area for output
		taskOutput = new JTextArea(5, 20);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		taskOutput.setEditable(false);
		taskOutput.setPreferredSize(new Dimension(504, 91));
		taskOutput.setAutoscrolls(true);
		taskOutput.setForeground(Color.BLUE);
		taskOutput.setLineWrap(true);

		/* Crear y poner Layout Manager */
		JPanel panel = new JPanel();
		BorderLayout thisLayout = new BorderLayout();
		this.setLayout(thisLayout);
		this.add(panel, BorderLayout.WEST);
		this.add(getJScrollPane_IL(), BorderLayout.SOUTH);

		JLabel lbEspera = new JLabel(recursos.getString("tituloJLabel"));
		this.add(lbEspera, BorderLayout.NORTH);
		lbEspera.setBounds(0, 0, 50, 100);

		/*
		 * Barra de progreso que informa del porcentaje de progreso de descarga
		 * de los archivos
		 */
		progressBar = new JProgressBar(0, 100);
		this.add(progressBar, BorderLayout.CENTER);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setPreferredSize(new java.awt.Dimension(234, 19));
		progressBar.setBackground(Color.white);
		progressBar.setForeground(Color.ORANGE);

		this.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		frame.setContentPane(newContentPane);

		frame.pack();
		frame.setVisible(true);

		// Task is started only after the frame is visible, so the first progress events find the
		// bar on screen.
		task = new Task();
		task.addPropertyChangeListener(this);
		task.execute();
	}

	/*
	 * Pone el cursor de espera
	 */
	public void actionPerformed(ActionEvent evt) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/* Invoked when task's progress property changes */
	public void propertyChange(PropertyChangeEvent evt) {
		// Progress values from 0 to 100 map directly onto the bar's range of 0 to 100.
		if ("progress" == evt.getPropertyName()) {
			int progress = (Integer) evt.getNewValue();
			progressBar.setValue(progress);
		}
	}

	private JScrollPane getJScrollPane_IL() {
		// Created on first use and reused after that.
		if (jScrollPane_IL == null) {
			jScrollPane_IL = new JScrollPane(taskOutput);
			jScrollPane_IL.setPreferredSize(new Dimension(173, 83));
		}
		return jScrollPane_IL;
	}

	/*
	 * Descarga el listado de archivos de la uri indicada, lo guarda en la ruta
	 * local y devuelve sus lineas
	 */
	public static Vector<String> obtenerListaArchivos(String uri,
			String fichero) {
		Vector<String> contenidoArchivo = new Vector<String>();

		// Informacion Idioma de la aplicacion
		ResourceBundle recursos = ResourceBundle.getBundle("Idioma",
				Locale.getDefault());

		// Ruta local donde se guarda el listado descargado
		String archivo = rutaLocal;

		archivo += fichero;

		// Keeps handles to the size lists so that done() can delete the matching one.
		if (fichero.compareToIgnoreCase("TamanioDescargas.txt") == 0) {
			archivoTam = new File(archivo);
		} else if (fichero.compareToIgnoreCase("TamanioInstalador.txt") == 0) {
			archivoInstalador = new File(archivo);
		}

		try {
			// Only this list URL goes through direccionServidor.
			url = new URL(direccionServidor(uri));

			urlCon = url.openConnection();

			is = urlCon.getInputStream();
			out = new FileOutputStream(archivo);

			array = new byte[1000];
			leido = is.read(array);
			while (leido > 0) {
				out.write(array, 0, leido);
				leido = is.read(array);
			}
			is.close();
			out.close();

			archivoActualizador = null;
			// Points at the file just written; createNewFile matters only if it has gone missing.
			archivoActualizador = new File(archivo);
			if (!archivoActualizador.exists()) {
				archivoActualizador.createNewFile();
			}

			FileReader arch = new FileReader(archivoActualizador);

			BufferedReader bf = new BufferedReader(arch);

			String frase = bf.readLine();

			while (frase != null) {
				// With version "2.1", ".../download/JLojch.jar" becomes
				// ".../download/2.1/JLojch.jar"; with no version it becomes
				// ".../download/ultimaVersion/JLojch.jar". replace changes every occurrence in the
				// line.
				if (frase.endsWith("JLojch.jar") && version != null && !version.isEmpty()) {
					contenidoArchivo.add(frase.replace("JLojch.jar", version + "/JLojch.jar"));
				} else if (frase.endsWith("JLojchSetup.exe") && version != null && !version.isEmpty()) {
					contenidoArchivo.add(frase.replace("JLojchSetup.exe", version + "/JLojchSetup_v" + version + ".exe"));
				} else if (frase.endsWith("JLojch.jar") && (version == null || version.isEmpty())) {
					contenidoArchivo.add(frase.replace("JLojch.jar", "ultimaVersion/JLojch.jar"));
				} else if (frase.endsWith("JLojchSetup.exe") && (version == null || version.isEmpty())) {
					contenidoArchivo.add(frase.replace("JLojchSetup.exe", "ultimaVersion/JLojchSetup.exe"));
				} else {
					contenidoArchivo.add(frase);
				}
				frase = bf.readLine();
			}
			bf.close();

			return contenidoArchivo;
		} catch (MalformedURLException e) {
			// A malformed list URL fails before anything is read, so the empty vector is returned.
			e.printStackTrace();
		} catch (IOException e) {
			// Any other I/O failure shows a message and ends the program, so a caller gets a list
			// back only after a successful download or a malformed URL.
			JOptionPane.showMessageDialog(
					null,
					recursos.getString("MensajeErrorDescargaListaArchivos"),
					recursos.getString("tituloErrorDescargaListaArchivos"),
					JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
			e.printStackTrace();
		}
		return contenidoArchivo;

	}

	/*
	 * La variable de entorno JLOJCH_SERVIDOR_DESCARGAS (p. ej. http://127.0.0.1:8089), si existe,
	 * sustituye a la direccion fija https://<servidor>.example
	 */
	static String direccionServidor(String uri) {
		String servidor = System.getenv("JLOJCH_SERVIDOR_DESCARGAS");
		return servidor == null ? uri : uri.replaceFirst("https://[^/]*\\.example", servidor);
	}

	// Convierte la ruta de la aplicacion a separadores '/' terminada en '/'
	public static String ConvertirRuta() {
		// "C:\Apps\JLojch" gives "C:/Apps/JLojch/"; a path with no backslash, such as "/opt/app",
		// gives "/opt/app/". Empty tokens are skipped.
		String ruta = "";

		StringTokenizer tokenizador = new StringTokenizer(
				getRutaAplicacion().toString(), "\\");

		while (tokenizador.hasMoreTokens() && tokenizador.countTokens() > 0) {
			ruta += tokenizador.nextToken() + "/";
		}
		return ruta;
	}

	public static File getRutaAplicacion() {
		// Resolved once, then cached for every later call.
		if (WORKING_DIRECTORY == null) {
			try {
				URL url = Actualizador.class.getResource("/Idioma.properties");
				if (url.getProtocol().equals("file")) {
					File f = new File(url.toURI());
					// From a class folder such as "/w/proj/target/classes/Idioma.properties",
					// going up three levels gives "/w/proj".
					f = f.getParentFile().getParentFile().getParentFile();
					WORKING_DIRECTORY = f;
				} else if (url.getProtocol().equals("jar")) {
					String expected = "!/Idioma.properties";
					String s = url.toString();

					// "jar:file:/opt/app/A.jar!/Idioma.properties" becomes "file:/opt/app/A.jar",
					// and its parent folder "/opt/app" is used.
					s = s.substring(4);
					s = s.substring(0, s.length() - expected.length());

					File f = new File(new URL(s).toURI());
					f = f.getParentFile();
					WORKING_DIRECTORY = f;
				}
			} catch (Exception e) {
				// Any failure, including a missing resource, falls back to the current directory.
				WORKING_DIRECTORY = new File(".");
			}
		}
		return WORKING_DIRECTORY;
	}

	// Calcula la relacion entre los archivos a descargar en %
	public void CalcularPorcentaje() {
		int porcent = 0;
		int tam = 0;

		for (int i = 0; i < tamanoDescarga.size(); i++) {
			// Each entry becomes about one percent of the total in bytes, e.g. 250,000 of
			// 1,000,000 gives 25% and a threshold of 10,000; 100L keeps the product in long range
			// for large files.
			porcent = (int) ((tamanoDescarga.get(i) * 100L) / tamanoDescargaTotal);
			if (porcent != 0) {
				tam = tamanoDescarga.get(i) / porcent;
			} else {
				tam = 0;
			}
			tamanoDescarga.set(i, tam);
		}
	}

	/**
	 * Fetches the size list and asks the server for each entry's length; its results must be
	 * complete before Task calls CalcularPorcentaje.
	 */
	static public class HiloDescarga extends Thread {

		public void run() {
			tamanoDescarga = new Vector<Integer>();

			Vector<String> listaArchivosTamanio = new Vector<String>();

			if (instalador) {
				listaArchivosTamanio = obtenerListaArchivos(
						"https://actualizaciones.example/ActualizadorJLOJCH/releases/download/ListaArchivos/TamanioInstalador.txt",
						"TamanioInstalador.txt");
			} else {
				listaArchivosTamanio = obtenerListaArchivos(
						"https://actualizaciones.example/ActualizadorJLOJCH/releases/download/ListaArchivos/TamanioDescargas.txt",
						"TamanioDescargas.txt");
			}

			// Reads every line except the last.
			for (int i = 0; i < listaArchivosTamanio.size() - 1; i++) {
				URL url;
				URLConnection urlCon;
				try {
					url = new URL(listaArchivosTamanio.get(i));
					urlCon = url.openConnection();
					// getContentLength returns -1 when the server sends no length.
					tamanoDescarga.add(urlCon.getContentLength());
					tamanoDescargaTotal += urlCon.getContentLength();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

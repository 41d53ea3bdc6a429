// Sustituto (stand-in) de los servidores de descargas https://actualizaciones.example y
// https://downloads.example, que no se pueden conseguir: un servidor HTTP en 127.0.0.1 que sirve los
// archivos de una carpeta y hace en cada petición las listas que lee Principal.Actualizador.
// Uso: java -cp stubs-1.0.jar servidor.ServidorDescargas <puerto> <carpeta>
package servidor;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

public class ServidorDescargas {

	static final String DESCARGAS = "/ActualizadorJLOJCH/releases/download/";

	public static void main(String[] args) throws IOException {
		iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ServidorDescargas: http://127.0.0.1:" + args[0] + " sirve " + args[1]);
	}

	public static HttpServer iniciar(int puerto, File carpeta) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		String base = "http://127.0.0.1:" + puerto + DESCARGAS;
		servidor.createContext(DESCARGAS, e -> {
			String ruta = e.getRequestURI().getPath().substring(DESCARGAS.length());
			String[] partes = ruta.split("/");
			byte[] datos = null;
			if (partes[0].equals("ListaArchivos") && partes.length == 2) {
				String lista = lista(carpeta, base, partes[1]);
				datos = lista == null ? null : lista.getBytes();
			} else if (!ruta.contains("..")) {
				File f = new File(carpeta, ruta);
				// <version>/JLojch.jar, ultimaVersion/JLojch.jar, <version>/JLojchSetup_v<version>.exe...:
				// sin esa version en la carpeta se sirve el archivo de la carpeta
				if (!f.isFile() && partes.length == 2) {
					f = new File(carpeta, partes[1].replace("_v" + partes[0], ""));
				}
				datos = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
			}
			if (datos == null) {
				e.sendResponseHeaders(404, -1);
			} else {
				// -1: Content-Length 0 para un archivo vacio
				e.sendResponseHeaders(200, datos.length == 0 ? -1 : datos.length);
				e.getResponseBody().write(datos);
			}
			e.close();
		});
		servidor.setExecutor(Executors.newCachedThreadPool());
		servidor.start();
		return servidor;
	}

	/*
	 * Listas de Actualizador: secciones PRINCIPAL (archivos de la carpeta), IMAGENES (imagenes/) y
	 * CONFIG (config/), sin secciones vacias, luego BORRAR y una linea final que el actualizador no
	 * lee. Las de tamanos llevan solo las direcciones, en el mismo orden. La del instalador lleva
	 * solo JLojchSetup.exe; la normal todo menos el instalador y ActualizadorJLOJCH.jar.
	 */
	static String lista(File carpeta, String base, String nombre) {
		if (!nombre.matches("(ListaArchivos|TamanioDescargas|ListaInstalador|TamanioInstalador)\\.txt")) {
			return null;
		}
		boolean instalador = nombre.endsWith("Instalador.txt");
		boolean tamanios = nombre.startsWith("Tamanio");
		String texto = "";
		String[][] secciones = { { "PRINCIPAL", "" }, { "IMAGENES", "imagenes/" }, { "CONFIG", "config/" } };
		for (String[] seccion : secciones) {
			File[] archivos = new File(carpeta, seccion[1]).listFiles(File::isFile);
			if (archivos == null) {
				continue;
			}
			Arrays.sort(archivos);
			String lineas = "";
			for (File f : archivos) {
				String archivo = f.getName();
				boolean propio = seccion[1].isEmpty()
						&& (archivo.equals("JLojchSetup.exe") || archivo.equals("ActualizadorJLOJCH.jar"));
				if (instalador ? propio && archivo.endsWith(".exe") : !propio) {
					lineas += base + seccion[1] + archivo + "\n";
				}
			}
			if (!lineas.isEmpty()) {
				texto += (tamanios ? "" : seccion[0] + "\n") + lineas;
			}
		}
		return texto + (tamanios ? "" : "BORRAR\n") + "FIN\n";
	}
}

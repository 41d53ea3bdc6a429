package pruebas;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Ayuda de los tests: lo que el proceso tiene abierto (Linux, /proc/self/fd).
 */
public final class Ficheros {

	private Ficheros() {
	}

	/** Cuántas veces tiene abierto este proceso el fichero f. */
	public static long abiertos(File f) throws IOException {
		// toRealPath resolves links to match the /proc targets, and throws if f does not exist.
		Path ruta = f.toPath().toRealPath();
		try (Stream<Path> descriptores = Files.list(Paths.get("/proc/self/fd"))) {
			return descriptores.filter(d -> {
				try {
					return Files.readSymbolicLink(d).equals(ruta);
				} catch (IOException e) {
					// A descriptor closed since the listing is skipped.
					return false;
				}
			}).count();
		}
	}
}

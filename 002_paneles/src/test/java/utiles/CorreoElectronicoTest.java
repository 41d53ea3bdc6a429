package utiles;

import java.io.FileNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Un correo que debe llevar el log no se envía si el log no existe.
 */
public class CorreoElectronicoTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private String tmpdir;

	// El log se busca en <java.io.tmpdir>/LOG: el test usa una carpeta propia.
	@Before
	public void cambiarTmpdir() {
		tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", carpeta.getRoot().getPath());
	}

	@After
	public void restaurarTmpdir() {
		// Restored so later tests see the JVM's own temporary folder.
		System.setProperty("java.io.tmpdir", tmpdir);
	}

	@Test(expected = FileNotFoundException.class)
	public void sinLogNoSeEnvia() throws Exception {
		// The new folder has no LOG, so sending must fail before any mail goes out.
		new CorreoElectronico().postMail(new String[] {"nadie@correo.example"}, "a", "b", "usuario@correo.example", true);
	}
}

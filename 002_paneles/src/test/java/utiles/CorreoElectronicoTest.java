package utiles;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Correos enviados por CorreoElectronico al servidor de los parámetros del programa
 * (GreenMail en 127.0.0.1, .ci/greenmail.sh) y leídos de vuelta por IMAP (puerto 3143).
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
		System.setProperty("java.io.tmpdir", tmpdir);
	}

	private Message leerUnico(String direccion) throws Exception {
		Store store = Session.getInstance(new Properties()).getStore("imap");
		store.connect("127.0.0.1", 3143, direccion, "x");
		Folder inbox = store.getFolder("INBOX");
		inbox.open(Folder.READ_ONLY);
		Message[] mensajes = inbox.getMessages();
		assertEquals(1, mensajes.length);
		return mensajes[0];
	}

	@Test
	public void correoSinAdjuntoLlegaConRemitenteDelProgramaYRespuestaAlUsuario() throws Exception {
		String destino = "sin" + System.nanoTime() + "@correo.example";
		new CorreoElectronico().postMail(new String[] {destino}, "JLOJCH: Contraseña Administracion", "clave1", "usuario@correo.example", false);

		Message m = leerUnico(destino);
		List<String> parametros = MetodosGlobales.obtenerParametros();
		assertEquals("JLOJCH: Contraseña Administracion", m.getSubject());
		assertEquals("clave1", m.getContent().toString().trim());
		assertEquals(parametros.get(7), ((InternetAddress) m.getFrom()[0]).getAddress());
		assertEquals("usuario@correo.example", ((InternetAddress) m.getReplyTo()[0]).getAddress());
	}

	@Test
	public void correoConLogLlevaElLogAdjunto() throws Exception {
		File log = new File(carpeta.newFolder("LOG"), "JLojch-logfile.log");
		Files.write(log.toPath(), "linea del log".getBytes());
		String destino = "con" + System.nanoTime() + "@correo.example";
		new CorreoElectronico().postMail(new String[] {destino}, "JLOJCH: Sugerencia o Error", "texto", "usuario@correo.example", true);

		Multipart partes = (Multipart) leerUnico(destino).getContent();
		assertEquals("texto", partes.getBodyPart(0).getContent().toString().trim());
		Part adjunto = partes.getBodyPart(1);
		assertEquals("JLojch-logfile.log", adjunto.getFileName());
		assertEquals("linea del log", new String(adjunto.getInputStream().readAllBytes()));
	}

	@Test(expected = FileNotFoundException.class)
	public void sinLogNoSeEnvia() throws Exception {
		new CorreoElectronico().postMail(new String[] {"nadie@correo.example"}, "a", "b", "usuario@correo.example", true);
	}
}

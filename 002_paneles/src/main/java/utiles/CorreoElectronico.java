package utiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Envío de correos por el servidor SMTP de los parámetros del programa
 * (MetodosGlobales.obtenerParametros()).
 */
public class CorreoElectronico {

	/**
	 * Envía un correo de texto a los destinatarios.
	 * El remitente del correo es siempre la cuenta del programa (parámetros 7 y 8), que es la que
	 * el servidor SMTP deja enviar; la dirección remitente que se recibe va en "Responder a",
	 * para poder contestar al usuario que manda una sugerencia.
	 * @param destinatarios direcciones a las que se envía
	 * @param asunto asunto del correo
	 * @param mensaje texto del correo
	 * @param remitente dirección a la que se responde
	 * @param adjuntarLog si se adjunta el log del programa (<tmpdir>/LOG/JLojch-logfile.log)
	 * @throws MessagingException si el correo no se puede enviar
	 * @throws FileNotFoundException si hay que adjuntar el log y no existe; no se envía nada
	 */
	public void postMail(String[] destinatarios, String asunto, String mensaje, String remitente, boolean adjuntarLog)
			throws MessagingException, FileNotFoundException {

		File log = new File(System.getProperty("java.io.tmpdir") + "/LOG/JLojch-logfile.log");
		// This is checked before the parameters are read, so a missing log aborts without building
		// or sending anything.
		if (adjuntarLog && !log.exists()) {
			throw new FileNotFoundException(log.getPath());
		}

		// 0 servidor, 1 puerto, 2 usuario (vacío = sin usuario), 3 contraseña, 4 autenticación,
		// 5 STARTTLS, 6 SSL, 7 dirección y 8 nombre de la cuenta del programa.
		List<String> parametros = MetodosGlobales.obtenerParametros();
		Properties props = new Properties();
		// Every value goes in as the string read from the parameters.
		props.put("mail.smtp.host", parametros.get(0));
		props.put("mail.smtp.port", parametros.get(1));
		props.put("mail.smtp.auth", parametros.get(4));
		props.put("mail.smtp.starttls.enable", parametros.get(5));
		props.put("mail.smtp.ssl.enable", parametros.get(6));
		Session sesion = Session.getInstance(props);

		MimeMessage correo = new MimeMessage(sesion);
		try {
			// The account name is encoded as UTF-8. That charset always exists, so the catch only
			// turns the checked exception into a MessagingException.
			correo.setFrom(new InternetAddress(parametros.get(7), parametros.get(8), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new MessagingException(e.getMessage(), e);
		}
		// Replies go to the sender's address. parse also accepts several comma-separated
		// addresses.
		correo.setReplyTo(InternetAddress.parse(remitente));
		for (String destinatario : destinatarios) {
			correo.addRecipient(Message.RecipientType.TO, new InternetAddress(destinatario));
		}
		correo.setSubject(asunto, "UTF-8");

		// With a log attached, the text and the file travel as two parts of a multipart body.
		if (adjuntarLog) {
			MimeBodyPart texto = new MimeBodyPart();
			texto.setText(mensaje, "UTF-8");
			MimeBodyPart adjunto = new MimeBodyPart();
			adjunto.setDataHandler(new DataHandler(new FileDataSource(log)));
			adjunto.setFileName(log.getName());
			Multipart partes = new MimeMultipart();
			partes.addBodyPart(texto);
			partes.addBodyPart(adjunto);
			correo.setContent(partes);
		} else {
			correo.setText(mensaje, "UTF-8");
		}

		// An empty user name is passed to Transport.send as null.
		String usuario = parametros.get(2).isEmpty() ? null : parametros.get(2);
		Transport.send(correo, usuario, parametros.get(3));
	}
}

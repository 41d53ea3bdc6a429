package utiles;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Codifica y decodifica texto en Base64 (UTF-8), para el usuario recordado en config.properties.
 */
public class Base64Coder {

	public static String encodeString(String texto) {
		return Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeString(String texto) {
		// Inverse of encodeString. Text that is not valid Base64 throws IllegalArgumentException.
		return new String(Base64.getDecoder().decode(texto), StandardCharsets.UTF_8);
	}
}

package pruebas;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SecurityManager de los tests: rechaza System.exit y el arranque de otros programas, y anota lo
 * rechazado en rechazados ("exit 0", "exec java").
 */
public class SinSalida extends SecurityManager {

	public final List<String> rechazados = new CopyOnWriteArrayList<String>();

	/**
	 * Everything else is allowed, so only exit and exec change.
	 */
	@Override
	public void checkPermission(Permission p) {
	}

	@Override
	public void checkExit(int estado) {
		rechazados.add("exit " + estado);
		// Recorded before throwing, so tests can see it.
		throw new SecurityException("System.exit");
	}

	@Override
	public void checkExec(String orden) {
		rechazados.add("exec " + orden);
		throw new SecurityException("exec");
	}
}

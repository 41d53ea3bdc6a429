/*
 * Mouse listener for a clickable JLabel: releasing the mouse hides MetodosGlobales.frAndroid and
 * asks the desktop to open the URI stored as the label's name, and entering or leaving the label
 * switches the cursor between hand and default.
 */
package utiles;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;

class MetodosGlobalesListenerBotonAndroidClosure3 implements MouseListener
{
	MetodosGlobalesListenerBotonAndroidClosure3(MetodosGlobales.ListenerBotonAndroid listenerBotonAndroid)
	{
		this.listenerBotonAndroid = listenerBotonAndroid;
	}

	/**
	 * Reference to the creating ListenerBotonAndroid; it is stored but not read by these handlers.
	 */
	final MetodosGlobales.ListenerBotonAndroid listenerBotonAndroid;

	@Override
	public void mouseReleased(MouseEvent e)
	{
		try
		{
			MetodosGlobales.frAndroid.setVisible(false);
			// Hiding the frame happens before browse, so an IOException from the desktop or a
			// malformed name leaves the frame hidden with only a log entry.
			Desktop.getDesktop().browse(new URI(((JLabel) e.getSource()).getName()));
		}
		catch (IOException e1)
		{
			MetodosGlobales.LOGGER.error("MetodosGlobales.ListenerBotonAndroid(): Error al abrir url en navegador predeterminado.",e1);
		}
		catch (URISyntaxException e1)
		{
			MetodosGlobales.LOGGER.error("MetodosGlobales.ListenerBotonAndroid(): URI descarga JLojch Opera Mobile Store incorrecta.", e1);
		}
	}
	@Override
	public void mousePressed(MouseEvent e){}
	/**
	 * Both cursor handlers cast the source to JLabel and throw ClassCastException for any other
	 * component.
	 */
	@Override
	public void mouseExited(MouseEvent e)
	{
		((JLabel) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	@Override
	public void mouseEntered(MouseEvent e)
	{
		((JLabel) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	@Override
	public void mouseClicked(MouseEvent e){}
}

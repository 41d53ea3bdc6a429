package utiles;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Clase que implementa una ventana de mensaje con cierre automático
 */
public class JOptionPaneAutoClose implements ActionListener, PropertyChangeListener
{

	/**
	 * Tiempo fijo de espera
	 */
    private static final int TIME_OUT = 5;

    /**
     * Cuenta atrás
     */
    private int count = TIME_OUT;

    /**
     * Ticks once per second; each tick is one unit of count, so timeOut is in seconds.
     */
    private final Timer timer = new Timer (1000, this);
    private JDialog dialog = new JDialog ();
    private final JOptionPane optPane = new JOptionPane ();
    private final JLabel jlabel = new JLabel ();

    /**
     * Crea una ventana modal de mensaje que se cierra al acabar la cuenta atrás.
     * @param title: titulo de la ventana
     * @param message: mensaje
     * @param messageType: tipo de mensaje: JOptionPane.INFORMATION_MESSAGE,JOptionPane.PLAIN_MESSAGE,JOptionPane.WARNING_MESSAGE,JOptionPane.ERROR_MESSAGE,JOptionPane.QUESTION_MESSAGE
     * @param timeOut: tiempo de espera
     */
    public JOptionPaneAutoClose(String title, Object message, int messageType,Integer timeOut)
    {
        // A null timeOut keeps the default of 5; a value of 0 or below never equals zero after
        // decrementing, so the dialog then only closes by user choice.
        if (timeOut != null) count = timeOut;
        
        dialog.setTitle (title);
        // Modal, so the constructor blocks at setVisible until the dialog closes; everything must
        // be set up before that call.
        dialog.setModal (true);
        dialog.setResizable(false);
        // Without coalescing, queued ticks are all delivered, so a delayed event thread still
        // counts every second.
        timer.setCoalesce (false);

        optPane.setMessage (message);
        optPane.setMessageType (messageType);
        // Any answer the user gives sets the VALUE property and closes the dialog at once.
        optPane.addPropertyChangeListener (this);
        
        final JButton boton = new JButton();
        boton.setToolTipText("Parar cuenta atrás");
        boton.setIcon(new ImageIcon(JOptionPaneAutoClose.class.getClassLoader().getResource("imagenes/pararTiempo.png")));
        boton.addActionListener(new ActionListener()
        {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				jlabel.setText (" Cuenta atrás detenida");
				boton.setEnabled(false);
				// Stopping the timer leaves the dialog open until the user chooses an option or
				// closes it.
				timer.stop();
			}
		});

        jlabel.setText (message ());
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(optPane,BorderLayout.CENTER);
        JPanel panelInferior = new JPanel(new BorderLayout());
        panelInferior.add(boton,BorderLayout.WEST);
        panelInferior.add(jlabel,BorderLayout.CENTER);
        panel.add(panelInferior,BorderLayout.SOUTH);
        dialog.add(panel);
        dialog.pack ();
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension cuadro = dialog.getSize();
        // Centres the dialog, e.g. screen 1920x1080 and dialog 400x200 gives position 760,440.
        dialog.setLocation((pantalla.width - cuadro.width) / 2,(pantalla.height - cuadro.height) / 2);
        // The timer must start before setVisible, because the modal call does not return until the
        // dialog closes.
        timer.start ();
        dialog.setVisible (true);
    }

    /**
     * Crea una ventana modal de mensaje con icono que se cierra al acabar la cuenta atrás.
     * @param title: titulo de la ventana
     * @param message: mensaje
     * @param messageType: tipo de mensaje: JOptionPane.INFORMATION_MESSAGE,JOptionPane.PLAIN_MESSAGE,JOptionPane.WARNING_MESSAGE,JOptionPane.ERROR_MESSAGE,JOptionPane.QUESTION_MESSAGE
     * @param imageIcon: icono del mensaje
     * @param timeOut: tiempo de espera
     */
    public JOptionPaneAutoClose(String title, Object message, int messageType,ImageIcon imageIcon,Integer timeOut)
    {
        if (timeOut != null) count = timeOut;
        
        dialog.setTitle (title);
        dialog.setModal (true);
        dialog.setResizable(false);
        optPane.setIcon(imageIcon);
        timer.setCoalesce (false);

        optPane.setMessage (message);
        optPane.setMessageType (messageType);
        optPane.addPropertyChangeListener (this);
        
        final JButton boton = new JButton();
        boton.setToolTipText("Parar cuenta atrás");
        boton.setIcon(new ImageIcon(JOptionPaneAutoClose.class.getClassLoader().getResource("imagenes/pararTiempo.png")));
        boton.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jlabel.setText (" Cuenta atrás detenida");
				boton.setEnabled(false);
				timer.stop();
			}
		});
        jlabel.setText (message ());
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(optPane,BorderLayout.CENTER);
        JPanel panelInferior = new JPanel(new BorderLayout());
        panelInferior.add(boton,BorderLayout.WEST);
        panelInferior.add(jlabel,BorderLayout.CENTER);
        panel.add(panelInferior,BorderLayout.SOUTH);
        dialog.add(panel);
        dialog.pack ();
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension cuadro = dialog.getSize();
        dialog.setLocation((pantalla.width - cuadro.width) / 2,(pantalla.height - cuadro.height) / 2);
        timer.start ();
        dialog.setVisible (true);
    }

    
    /**
     * Crea una ventana de mensaje con opciones que se cierra al acabar la cuenta atrás.
     * @param title: titulo de la ventana
     * @param message: mensaje
     * @param messageType: tipo de mensaje: JOptionPane.INFORMATION_MESSAGE,JOptionPane.PLAIN_MESSAGE,JOptionPane.WARNING_MESSAGE,JOptionPane.ERROR_MESSAGE,JOptionPane.QUESTION_MESSAGE
     * @param optionType:  tipo de opciones que aparecen:JOptionPane.DEFAULT_OPTION,JOptionPane.OK_CANCEL_OPTION,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.YES_NO_OPTION 
     * @param icon: icono del mensaje
     * @param options: opciones que aparecen
     * @param timeOut: tiempo de espera
     */
    public JOptionPaneAutoClose(String title, Object message, int messageType, int optionType, Icon icon,
            final Object [] options, Integer timeOut)
    {
        // This variant is not set modal, so the constructor returns as soon as the dialog is
        // shown.
        if (timeOut != null) count = timeOut;
        
        dialog.setTitle (title);	
        dialog.setResizable(false);
        timer.setCoalesce (false);

        optPane.setMessage (message);
        optPane.setMessageType (messageType);
        optPane.setOptionType(optionType);
        optPane.setOptions(options);
        optPane.setIcon(icon);
        
        optPane.addPropertyChangeListener (this);
        
        final JButton boton = new JButton();
        boton.setBorderPainted(false);
        boton.setOpaque(false);
        boton.setContentAreaFilled(false);
        boton.setToolTipText("Parar cuenta atrás");
        boton.setIcon(new ImageIcon(JOptionPaneAutoClose.class.getResource ("/javax/swing/plaf/metal/icons/ocean/close.gif")));
        boton.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jlabel.setText (" Cuenta atrás parada");
				boton.setEnabled(false);
				timer.stop();
			}
		});
        jlabel.setText (message ());
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(optPane,BorderLayout.CENTER);
        JPanel panelInferior = new JPanel();
        panelInferior.add(boton);
        panelInferior.add(jlabel);
        panel.add(panelInferior,BorderLayout.SOUTH);
        dialog.add(panel);
        dialog.pack ();
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension cuadro = dialog.getSize();
        dialog.setLocation((pantalla.width - cuadro.width) / 2,(pantalla.height - cuadro.height) / 2);
        timer.start ();
        dialog.setVisible (true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        String prop = e.getPropertyName ();
        // Only VALUE_PROPERTY closes the dialog; other option pane changes are ignored.
        if (JOptionPane.VALUE_PROPERTY.equals (prop))
            thatsAllFolks ();
    }

    @Override
	public void actionPerformed(ActionEvent e)
    {
        // The label is updated before the check, so the last text shown is "Cerrando en 0
        // segundos".
        count--;
        jlabel.setText (message ());
        if (count == 0)
            thatsAllFolks ();
        else
            timer.restart ();
    }

    private String message()
    {
        return " Cerrando en " + count + " segundos.";
    }

    private void thatsAllFolks()
    {
        // The countdown ends with the dialog, which is then released.
        timer.stop ();
        dialog.setVisible (false);
        // Sends WINDOW_CLOSING so the dialog's default close handling runs after hiding it.
        dialog.dispatchEvent (new WindowEvent (dialog, WindowEvent.WINDOW_CLOSING));
        dialog.dispose ();
    }

}

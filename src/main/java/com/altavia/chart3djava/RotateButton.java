package com.altavia.chart3djava;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class RotateButton extends JButton {

	static final long serialVersionUID = -6390833421228119143L;

	public RotateButton()
    {
        //Get the resource for the default Rotate icon, if present, 
        //and use it as the button icon.
        URL aImageURL = getClass().getResource( "RotateIcon.jpg");
        
        if (aImageURL != null)
		{
            ImageIcon aImageIcon = new ImageIcon(aImageURL);
            setIcon(aImageIcon);
		}
    }
 	
}

package com.altavia.chart3djava;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p/>
 * Wrapper control to have a Rotate button to click and get an transform angle
 * from the user .
 * 
 */

public class RotateButtonUserControl extends JPanel implements ActionListener {

	/**
	 * Fixed so serialized instances stay compatible.
	 */
	static final long serialVersionUID = -6391833421228119643L;
	
	private RotateButton button1;
	
	/**
	 * Every transform here is rotated together by one dialog; nulls are never stored.
	 */
	protected Vector transformArrayList = new Vector();

	public RotateButtonUserControl(PhysicalCoordinates transform) {
		initializeComponent();
		setVisible( true );
		
		if(transform != null)
			transformArrayList.add(transform);
	}
	
	public RotateButtonUserControl(PhysicalCoordinates[] transforms) {
		initializeComponent();
		setVisible( true );
		
		if(transforms == null)
			return;
		
		for(int i = 0; i < transforms.length; i++) {
			if(transforms[i] != null)
				transformArrayList.add(transforms[i]);	
		}

	}
	
	public void addTransform(PhysicalCoordinates transform) {	
		if(transform != null)
			transformArrayList.add(transform);
	}

	private void initializeComponent() {

		button1 = new RotateButton();
		
		button1.setName("Rotate Button");

		// With no layout manager the explicit size below is what makes the button visible.
		setLayout(null); // removes previous layout
		
		button1.setSize(30, 30);
		button1.addActionListener(this);
		this.add(button1);
		 

	}

	public void actionPerformed(ActionEvent event) {
		Object eventobject = event.getSource();

		if (eventobject == button1)
			button1_Click(event);
	}

	private void button1_Click(ActionEvent event) {
		int dialogResult = 0;
		PhysicalCoordinates physscale;
		
		// Without a transform there are no starting angles, so the click does nothing.
		if(transformArrayList.size() == 0)
			return;
		
		//get the rotate values from the first transform that points to this button
		physscale = (PhysicalCoordinates)transformArrayList.get(0);
		
		int lightLevel = (int)physscale.theTransform3D.lightIntensity;
		// Cloned so the dialog edits a copy; the stored angles stay usable for restoring.
		ChartPoint3D rotatevalues = (ChartPoint3D)physscale.rotate3DTranformValues.clone();
		
		ScrollBarRotate3DControl control1 = new ScrollBarRotate3DControl(new JFrame(), (ChartView)getParent(), transformArrayList, 
				rotatevalues, lightLevel);  // this rotates all transforms that are in the transformarraylist
		
		control1.setVisible(true);
		// Busy-waits until the dialog reports a result other than 0.
		do {
			dialogResult = control1.getDialogResult();
		} while (dialogResult == 0);

		// Any result other than 1 puts the saved angles and light level back on all transforms and
		// redraws with them.
		if (dialogResult != 1) {
			for(int i=0; i < transformArrayList.size(); i++ ) {
				physscale = (PhysicalCoordinates)transformArrayList.get(i);
				physscale.rotate3DTranformValues.setLocation(rotatevalues);
				physscale.theTransform3D.lightIntensity = lightLevel;
			}
			control1.scrollBarEnable(false);
			control1.setScrollBarValues(rotatevalues);
			control1.rotateTransform3D( false); // transform all the objects that use this transform
		}
	} 

} // end class RotateButtonUserControl

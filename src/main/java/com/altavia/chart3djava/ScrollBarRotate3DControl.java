/*
 * Provides a modal rotation dialog for a 3D chart. Three scroll bars set X, Y and Z rotation
 * values, and a fourth sets light intensity; these are applied to each non-null
 * PhysicalCoordinates transform in a list. Each scroll bar change updates its value label and,
 * while updates are enabled, starts timer1. timer1 and then timer2 each call rotateTransform3D,
 * which resets each transform, reapplies the bar angles and light level, and asks the ChartView to
 * redraw. OK, Cancel and the close button record a result code that getDialogResult reads after
 * the dialog closes.
 */
package com.altavia.chart3djava;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * Acts as its own listener for scroll bar, button and window events, so the handlers below tell
 * sources apart by comparing object identity.
 */
public class ScrollBarRotate3DControl extends JDialog implements
		AdjustmentListener, ActionListener, WindowListener {

	static final long serialVersionUID = -6390833421228119643L;

	public void windowClosed(WindowEvent arg0) {
	}

	public void windowOpened(WindowEvent arg0) {
	}

	public void windowIconified(WindowEvent arg0) {
	}

	public void windowDeiconified(WindowEvent arg0) {
	}

	public void windowActivated(WindowEvent arg0) {
	}

	public void windowDeactivated(WindowEvent arg0) {
	}

	/**
	 * Closing from the title bar counts as Cancel (2); JDialog's default close handling hides the
	 * window, without going through closeDialog.
	 */
	public void windowClosing(WindowEvent arg0) {
		dialogResult = 2;
	}

	private JPanel jPanel1;

	private JScrollBar yScrollBar;

	private JScrollBar zScrollBar;

	private JScrollBar xScrollBar;

	private JLabel label1;

	private JLabel label2;

	private JLabel label3;

	private JLabel label4;

	private JLabel label5;

	private JLabel label6;

	private JLabel label7;

	private JButton button1;

	private JButton button2;

	private JButton button3;

	/**
	 * Transforms rotated together, held as a raw Vector of PhysicalCoordinates; it may hold nulls
	 * or repeats, since the loops skip nulls and addTransform does not check for duplicates.
	 */
	private Vector transformArrayList = new Vector();

	/**
	 * Chart view redrawn after each rotation pass; when null the transforms still change but
	 * nothing is redrawn.
	 */
	private ChartView chartObjComponent = null;

	/**
	 * When false, scroll bar events still update the value labels but do not start timer1;
	 * resetTransform3D clears it so its own setValue calls schedule no extra redraws.
	 */
	private boolean scrollBarUpdateEnable = true;

	/**
	 * Read only by initializeComponent; with JScrollBar's default visible amount of 10 the largest
	 * reachable rotation value is maximumRotate minus 10, e.g. 90 with the defaults.
	 */
	private int minimumRotate = -100;

	private int maximumRotate = 100;

	private int smallChange = 1;

	/**
	 * Events from any source other than the four bar fields are ignored.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		Object eventobject = e.getSource();

		if (eventobject == yScrollBar)
			vScrollBar1_ValueChanged(e);
		else if (eventobject == zScrollBar)
			vScrollBar2_ValueChanged(e);
		else if (eventobject == xScrollBar)
			hScrollBar1_ValueChanged(e);
		else if (eventobject == lightLevelScrollBar)
			lightLevel_ValueChanged(e);

	}

	public void actionPerformed(ActionEvent event) {

		Object eventobject = event.getSource();
		if (eventobject == button1)
			button1_Click(event);
		else if (eventobject == button2)
			button2_Click(event);
		else if (eventobject == button3)
			button3_Click(event);
	}

	private void initializeComponent() {

		// No layout manager is used for the dialog or the panel, so every location and size below
		// is in pixels and must be kept consistent by hand.
		setLayout(null);
		jPanel1 = new JPanel();
		jPanel1.setLayout(null);
		yScrollBar = new JScrollBar();
		zScrollBar = new JScrollBar();
		xScrollBar = new JScrollBar();
		lightLevelScrollBar = new JScrollBar();
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		label6 = new JLabel();
		label7 = new JLabel();
		button1 = new JButton();
		button2 = new JButton();
		button3 = new JButton();
		label8 = new JLabel();
		label9 = new JLabel();
		yScrollBar.setLocation(8, 56);
		yScrollBar.setMinimum(minimumRotate);
		yScrollBar.setMaximum(maximumRotate);
		yScrollBar.setSize(16, 72);
		yScrollBar.setName("yScrollBar");
		yScrollBar.setOrientation(javax.swing.JScrollBar.VERTICAL);
		zScrollBar.setLocation(88, 56);
		zScrollBar.setMinimum(minimumRotate);
		zScrollBar.setMaximum(maximumRotate);
		zScrollBar.setName("zScrollBar");
		zScrollBar.setSize(16, 72);
		zScrollBar.setOrientation(javax.swing.JScrollBar.VERTICAL);
		xScrollBar.setLocation(24, 160);
		xScrollBar.setMinimum(minimumRotate);
		xScrollBar.setMaximum(maximumRotate);
		xScrollBar.setName("xScrollBar");
		xScrollBar.setSize(88, 16);
		xScrollBar.setOrientation(javax.swing.JScrollBar.HORIZONTAL);
		lightLevelScrollBar.setLocation(24, 200);
		// The light bar keeps the default minimum of 0, so with the default visible amount of 10
		// its values run from 0 to 390.
		lightLevelScrollBar.setMaximum(400);
		lightLevelScrollBar.setName("lightLevelScrollBar");
		lightLevelScrollBar.setSize(88, 16);
		lightLevelScrollBar.setOrientation(javax.swing.JScrollBar.HORIZONTAL);
		label1.setLocation(48, 144);
		label1.setName("label1");
		label1.setSize(48, 16);
		label1.setText("X-Axis");
		label2.setLocation(10, 40);
		label2.setName("label2");
		label2.setSize(40, 16);
		label2.setText("Y-Axis");
		label3.setLocation(90, 40);
		label3.setName("label3");
		label3.setSize(48, 16);
		label3.setText("Z-Axis");
		label4.setLocation(40, 56);
		label4.setName("label4");
		label4.setSize(32, 16);
		label4.setText("0");
		label5.setLocation(112, 56);
		label5.setName("label5");
		label5.setSize(32, 16);
		label5.setText("0");
		label6.setLocation(120, 160);
		label6.setName("label6");
		label6.setSize(32, 16);
		label6.setText("0");
		label7.setLocation(16, 8);
		label7.setName("label7");
		label7.setSize(160, 16);
		label7.setText("Chart Rotation Control");
		button1.setLocation(5, 232);
		button1.setName("button1");
		button1.setSize(70, 24);
		button1.setText("Reset");
		button2.setLocation(80, 232);
		button2.setName("button2");
		button2.setSize(60, 24);
		button2.setText("OK");
		button3.setLocation(145, 232);
		button3.setName("button3");
		button3.setSize(80, 24);
		button3.setText("Cancel");
		label8.setLocation(122, 200);
		label8.setName("label8");
		label8.setSize(32, 16);
		label8.setText("0");
		label9.setLocation(48, 184);
		label9.setName("label9");
		label9.setSize(64, 16);
		label9.setText("Light Level");
		setSize(235, 310);
		jPanel1.setSize(225, 300);
		jPanel1.add(xScrollBar);
		jPanel1.add(yScrollBar);
		jPanel1.add(zScrollBar);
		jPanel1.add(lightLevelScrollBar);
		jPanel1.add(label1);
		jPanel1.add(label2);
		jPanel1.add(label3);
		jPanel1.add(label4);
		jPanel1.add(label5);
		jPanel1.add(label6);
		jPanel1.add(label7);
		jPanel1.add(label8);
		jPanel1.add(label9);
		jPanel1.add(button1);
		jPanel1.add(button2);
		jPanel1.add(button3);
		yScrollBar.addAdjustmentListener(this);
		xScrollBar.addAdjustmentListener(this);
		zScrollBar.addAdjustmentListener(this);
		lightLevelScrollBar.addAdjustmentListener(this);
		button1.addActionListener(this);
		button2.addActionListener(this);
		button3.addActionListener(this);
		this.addWindowListener(this);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	private int largeChange = 10;

	private void CancelButtonReleased(ActionEvent event) {
		dialogResult = 2;
		closeDialog(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
	}

	/**
	 * Hiding a modal dialog returns control to the code that showed it, which can then read
	 * getDialogResult; the event passed to closeDialog is not used.
	 */
	private void OKButtonReleased(ActionEvent event) {
		dialogResult = 1;
		closeDialog(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
	}

	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	private JLabel label8;

	private JLabel label9;

	private JScrollBar lightLevelScrollBar;

	/**
	 * Builds no components and is not modal; one of the initScrollBarRotate3DControl overloads
	 * must run before any other method, since they all use the bars.
	 */
	public ScrollBarRotate3DControl() {

	}

	/**
	 * Each constructor opens a modal dialog titled Rotate owned by frame, then delegates to the
	 * init overload for a single transform, an array or a Vector.
	 */
	public ScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			PhysicalCoordinates transform, ChartPoint3D initialvalues, int lightlevel) {
		super(frame, "Rotate", true);
		initScrollBarRotate3DControl(frame, chartvu, transform, initialvalues,lightlevel);
	}

	public ScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			PhysicalCoordinates transforms[], ChartPoint3D initialvalues, int lightlevel) {
		super(frame, "Rotate", true);
		initScrollBarRotate3DControl(frame, chartvu, transforms, initialvalues,lightlevel);
	}

	public ScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			Vector transforms, ChartPoint3D initialvalues, int lightlevel) {
		super(frame, "Rotate", true);
		initScrollBarRotate3DControl(frame, chartvu, transforms, initialvalues,lightlevel);
	}

	public void initScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			Vector transforms, ChartPoint3D initialvalues, int lightlevel) {
		initializeComponent();
		// Elements are copied into this dialog's own list, so later changes to the caller's Vector
		// have no effect; a null Vector leaves the list empty.
		if (transforms != null)
			for (int i = 0; i < transforms.size(); i++)
				this.transformArrayList.add(transforms.get(i));

		this.chartObjComponent = chartvu;
		// Updates are enabled before the initial values are set, so any value that differs from a
		// bar's current position fires an event and schedules a rotation; initial values (0, 0, 0)
		// with light level 0 schedule nothing.
		scrollBarEnable(true);
		lightLevelScrollBar.setValue(lightlevel);
		setScrollBarValues(initialvalues);
		// Centers the dialog over the chart view, or on the screen when chartvu is null.
		this.setLocationRelativeTo(chartvu);
	}

	public void initScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			PhysicalCoordinates transforms[], ChartPoint3D initialvalues, int lightlevel) {
		initializeComponent();
		if (transforms != null)
			for (int i = 0; i < transforms.length; i++)
				this.transformArrayList.add(transforms[i]);

		this.chartObjComponent = chartvu;
		scrollBarEnable(true);
		lightLevelScrollBar.setValue(lightlevel);
		setScrollBarValues(initialvalues);
		this.setLocationRelativeTo(chartvu);
	}

	public void initScrollBarRotate3DControl(JFrame frame, ChartView chartvu,
			PhysicalCoordinates transform, ChartPoint3D initialvalues, int lightlevel) {
		initializeComponent();
		// Adds the transform even when null; null entries are skipped by the rotation and
		// wireframe loops.
		this.transformArrayList.add(transform);
		this.chartObjComponent = chartvu;
		scrollBarEnable(true);
		lightLevelScrollBar.setValue(lightlevel);
		setScrollBarValues(initialvalues);
		this.setLocationRelativeTo(chartvu);

	}

	// 0 = none, 1 = OK, 2 = Cancel
	private int dialogResult = 0;

	/**
	 * Swing timers fire on the event dispatch thread, so the rotation and redraw run there.
	 */
	private void startTimer() {
		timer1.start();
	}

	/**
	 * Y is shown in label4; the Z handler uses label5 and the X handler label6.
	 */
	private void vScrollBar1_ValueChanged(AdjustmentEvent e) {
		label4.setText(Integer.toString(yScrollBar.getValue()));
		if (scrollBarUpdateEnable)
			startTimer();
	}

	private void vScrollBar2_ValueChanged(AdjustmentEvent e) {
		label5.setText(Integer.toString(zScrollBar.getValue()));
		if (scrollBarUpdateEnable)
			startTimer();
	}

	private void hScrollBar1_ValueChanged(AdjustmentEvent e) {
		label6.setText(Integer.toString(xScrollBar.getValue()));
		if (scrollBarUpdateEnable)
			startTimer();
	}

	/**
	 * scrollBarEnable never disables the light bar, but this flag check still keeps it from
	 * starting timer1 during a reset.
	 */
	private void lightLevel_ValueChanged(AdjustmentEvent e) {
		label8.setText(Integer.toString(lightLevelScrollBar.getValue()));
		if (scrollBarUpdateEnable)
			startTimer();
	}

	private void button1_Click(ActionEvent event) {
		resetTransform3D(false);
	}

	private void button2_Click(ActionEvent event) {
		OKButtonReleased(event);
	}

	private void button3_Click(ActionEvent event) {
		CancelButtonReleased(event);
	}

	/**
	 * Vector.add always returns true; the transform is used from the next rotation pass on.
	 */
	public boolean addTransform(PhysicalCoordinates transform) {
		return transformArrayList.add(transform);
	}

	void setWireFrameMode(boolean wireframe) {
		for (int i = 0; i < transformArrayList.size(); i++) {
			PhysicalCoordinates transform = (PhysicalCoordinates) transformArrayList
					.get(i);
			if (transform != null) {
				transform.setWireFrame(wireframe);
			}
		}
	}

	/**
	 * Each transform is rebuilt from the bar positions: its translation is saved, the transform is
	 * reset, and absRotateCoordinateSystem gets that translation and the bar angles. For example,
	 * bars at X 30, Y -20, Z 0 give pvalues (30, -20, 0) for every transform.
	 */
	public void rotateTransform3D(boolean wireframe) {
		ChartPoint3D pvalues = new ChartPoint3D();

		for (int i = 0; i < transformArrayList.size(); i++) {
			PhysicalCoordinates transform = (PhysicalCoordinates) transformArrayList
					.get(i);
			if (transform != null) {
				// Copied before reset3DTransform so the translation in effect before the reset is
				// the one passed to the rotation.
				ChartPoint3D currenttranslation = new ChartPoint3D(
						transform.translate3DTranformValues);
				transform.reset3DTransform();
				pvalues.setLocation(xScrollBar.getValue(), yScrollBar.getValue(),
						zScrollBar.getValue());
				transform.absRotateCoordinateSystem(currenttranslation, pvalues);

		    	transform.theTransform3D.setLightIntensity(lightLevelScrollBar.getValue());

			}
		}
		// Redraws once after all transforms are updated, not once per transform.
		if (chartObjComponent != null)
			chartObjComponent.updateDraw();

	}

	/**
	 * Only the three rotation bars are enabled or disabled; the light bar stays usable, while the
	 * flag governs whether any bar's change starts timer1.
	 */
	public void scrollBarEnable(boolean enable) {
		xScrollBar.setEnabled(enable);
		yScrollBar.setEnabled(enable);
		zScrollBar.setEnabled(enable);
		this.scrollBarUpdateEnable = enable;
	}

	/**
	 * Order matters: updates are disabled before the bars move to 0 and the light to 100, so those
	 * changes only refresh labels; the reset values are then applied at once, and updates are
	 * re-enabled last.
	 */
	public void resetTransform3D(boolean wireframe) {
		scrollBarEnable(false);
		xScrollBar.setValue(0);
		yScrollBar.setValue(0);
		zScrollBar.setValue(0);
    	lightLevelScrollBar.setValue(100);
		rotateTransform3D(false);
		scrollBarEnable(true);
	}

	// timer1 redraws after a scroll bar change and then restarts timer2 for a second redraw
	private Timer timer1 = new Timer(300, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			timer1_Tick(evt);
		}
	});

	/**
	 * Like timer1 it repeats by default, so its tick handler stops it to make it fire once per
	 * start.
	 */
	private Timer timer2 = new Timer(300, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			timer2_Tick(evt);
		}
	});

	/**
	 * Stops itself so it acts once per start, and stops timer2 before starting it so its 300 ms
	 * delay counts from this tick; one change thus gives a redraw after about 300 ms and another
	 * about 300 ms later.
	 */
	private void timer1_Tick(ActionEvent e) {
		rotateTransform3D(true);
		timer1.stop();
		timer2.stop();
		timer2.start();
	}

	private void timer2_Tick(ActionEvent e) {
		rotateTransform3D(false);
		timer2.stop();
	}

	/**
	 * Builds a new point on each call from the current X, Y and Z bar values.
	 */
	public ChartPoint3D getScrollBarValues() {
		return new ChartPoint3D(xScrollBar.getValue(), yScrollBar.getValue(),
				zScrollBar.getValue());
	}

	/**
	 * The casts truncate toward zero (12.7 gives 12, -3.9 gives -3) and the bar model clamps to
	 * its range, so 150 becomes 90 with the defaults; a changed value fires an event that starts
	 * timer1 while updates are enabled.
	 */
	public void setScrollBarValues(ChartPoint3D value) {
		xScrollBar.setValue((int) value.x);
		yScrollBar.setValue((int) value.y);
		zScrollBar.setValue((int) value.z);
	}

	public int getMinimumRotate() {
		return minimumRotate;
	}

	/**
	 * Only initializeComponent reads this and maximumRotate, so they reach the bars only if set
	 * before an init overload runs, as after the no-argument constructor.
	 */
	public void setMinimumRotate(int value) {
		minimumRotate = value;
	}

	public int getMaximumRotate() {
		return maximumRotate;
	}

	public void setMaximumRotate(int value) {
		maximumRotate = value;
	}

	public int getSmallChange() {
		return smallChange;
	}

	public void setSmallChange(int value) {
		smallChange = value;
	}

	public int getLargeChange() {
		return largeChange;
	}

	public void setLargeChange(int value) {
		largeChange = value;
	}

	public JScrollBar getXScrollBar() {
		return xScrollBar;
	}

	public JScrollBar getYScrollBar() {
		return yScrollBar;
	}

	public JScrollBar getZScrollBar() {
		return zScrollBar;
	}

	/**
	 * 0 until OK sets 1 or Cancel or the close button sets 2; Reset leaves it unchanged.
	 */
	public int getDialogResult() {
		return dialogResult;
	}

}

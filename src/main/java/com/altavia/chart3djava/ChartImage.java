package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * The ChartImage object represents an image that is to be displayed on a chart.
 *
 */
public class ChartImage extends GraphObj {

    protected Image imageObject = null;
    /**
     * Two-argument constructor, so the image size has depth 0.
     */
    protected ChartDimension3D imageSize = new ChartDimension3D(50,50); // width and height of image on chart
    protected ChartDimension3D imageScaleFactor = new ChartDimension3D(1.0,1.0); // width and height scale factor used when scaling the image
    protected int sizeMode = 0;
    protected double imagerotation = 0.0; // rotation in degrees


    /**
     * Default constructor. Client must supply image to display on chart.
     */

    public ChartImage() {
        initDefaults();
    }

    /**
     * Standard object error check method. This method checks properties
     * for common errors that would cause a user specified bad value to
     * halt the program. These errors are reported by returning an error
     * code that describes the problem.
     * @param nerror   Error value passed from derived object and updated by
     * this error check code.
     * @return  Error value result is nonzero when an anomaly, indicative of a
     * user error, is detected.
     */

    public int errorCheck(int nerror)
    {
        int result = 0;
        if (imageObject == null)
            nerror = 300;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Sets the type code, clipping and moveable settings, then places the image at the origin with
     * no image, position type 1 and no rotation. A constructor may then call initChartImage again
     * with its own arguments.
     */
    private void initDefaults() {
        chartObjType = 501;
        this.chartObjClipping = 1;
        this.moveableType = 1;
        initChartImage(this.chartObjScale,null,0.0,0.0,1,0.0);
    }

    /**
     * Copy all property settings for an image.
     *
     * @param source Source of copied attribute values.
     * @see ChartObj
     */

    public void copy(ChartImage source) {
        if (source != null) {
            super.copy(source);
            // The Image reference is shared between the copies, not duplicated; the size and scale
            // objects are cloned.
            this.imageObject = source.imageObject;
            if (source.imageSize != null)
                this.imageSize = (ChartDimension3D) source.imageSize.clone();
            if (source.imageScaleFactor != null)
                this.imageScaleFactor = (ChartDimension3D) source.imageScaleFactor.clone();
            this.sizeMode = source.sizeMode;
            this.imagerotation = source.imagerotation;
        }
    }

    /**
     * Clone object and return deep copy of this object.
     *
     * @return Copy of this image.
     * @see ChartObj
     */

    public Object clone() {
        ChartImage result = new ChartImage();
        result.copy(this);
        return result;
    }

    /**
     * Contructor method.
     *
     * @param transform (PhysicalCoordinates) Reference to the coordinate transformation object. The reference is needed to transform from the physical coordinates used when placing the object on the chart and the device coordinates and pixels need for rendering.
     * @param aimage  (Image) An image file.
     * @param x   (double) X coordinate of the location of the image.
     * @param y   (double) Y coordinate of the location of the image.
     * @param npostype (int) Position type used to place the image.
     * @param rotation  (int) Rotation of image in degrees.
     */
    public ChartImage(PhysicalCoordinates transform, Image aimage, double x, double y, int npostype, int rotation) {
        initDefaults();
        initChartImage(transform,aimage,x,y, npostype, rotation);
    }

    public ChartImage(Image aimage, double x, double y, int npostype, int rotation) {
        initDefaults();
        initChartImage(null,aimage,x,y, npostype, rotation);
    }

    public ChartImage(PhysicalCoordinates transform, Image aimage, double x, double y, double z, int npostype, int rotation) {
        initDefaults();
        initChartImage(transform,aimage,x,y,z, npostype, rotation);
    }

    public ChartImage(Image aimage, double x, double y, double z, int npostype, int rotation) {
        initDefaults();
        initChartImage(null,aimage,x,y,z, npostype, rotation);
    }

    /**
     * Contructor method.
     *
     * @param transform This is a reference to the coordinate transformation object. The reference is needed to transform from the physical coordinates used when placing the object on the chart and the device coordinates and pixels need for rendering.
     */
    public ChartImage(PhysicalCoordinates transform) {
        initDefaults();
        initChartImage(transform,null,0.0,0.0,1, 0.0);
    }

    /**
     * Initialization method for a chart image.
     *
     * @param transform This is a reference to the coordinate transformation object. The reference is needed to transform from the physical coordinates used when placing the object on the chart and the device coordinates and pixels need for rendering.
     * @param aimage  (Image) The image to display.
     * @param x   (double) X coordinate of the location of the image.
     * @param y   (double) Y coordinate of the location of the image.
     * @param npostype (int) Position type used to place the image.
     * @param rotation  (double) Rotation of image in degrees.
     */
    public void initChartImage(PhysicalCoordinates transform, Image aimage, double x, double y, int npostype, double rotation) {
        // With a null transform, a new CartesianCoordinates is used, so the image always has a
        // scale object to convert through.
        if (transform == null)
            transform = new CartesianCoordinates();
        this.setChartObjScale(transform);
        this.setLocation(x,y);
        this.imageObject = aimage;
        this.imagerotation = rotation;
        this.positionType = npostype;
    }

    public void initChartImage(PhysicalCoordinates transform, Image aimage, double x, double y, double z, int npostype, double rotation) {
        if (transform == null)
            transform = new CartesianCoordinates();
        this.setChartObjScale(transform);
        this.setLocation(x,y,z);
        this.imageObject = aimage;
        this.imagerotation = rotation;
        this.positionType = npostype;
    }


    /**
     * Method that renders the image. The render or repaint methodology verifies
     * the errorCheck method, calls the prePlot method to apply object properties
     * to the graphics environment, and finally executes this method.
     * @param g2 (Graphics2D) Graphics2D object that is associated with chart on view.
     */
    void drawImage(Graphics2D g2) {
        ChartDimension3D iscale = new ChartDimension3D(1.0,1.0);
        AffineTransform rotateTransform = new AffineTransform();
        ChartPoint3D p = getLocation(0);
        // Converts imageSize to device units first; only sizeMode 2 uses the result.
        ChartDimension3D pSize = chartObjScale.convertDimension(0, imageSize,positionType);
        p = chartObjScale.convert3DPoint(p);
        double scalex, scaley;
        if (sizeMode == 2) {
            scalex = pSize.getWidth() / imageObject.getWidth(null);
            scaley = pSize.getHeight() / imageObject.getHeight(null);
            // With position type 1, the vertical scale is flipped and the anchor moved down by the
            // image height. The image then spans the same device box with the opposite Y
            // direction.
            if ((this.positionType == 1)) {
                    scaley = -scaley;
                    p.y += (pSize.getHeight());
                }
        } else
        if (sizeMode == 0) {
            scalex = 1.0;
            scaley = 1.0;
        } else {
            scalex = imageScaleFactor.getWidth();
            scaley = imageScaleFactor.getHeight();
        }
        iscale.setSize(scalex,scaley);
        // The translation is cut to whole pixels. The order translate, scale, rotate means the
        // rotation turns about the image's top-left corner in unscaled image space.
        rotateTransform.translate((int)p.getX(),(int)p.getY());
        rotateTransform.scale(iscale.getWidth(),iscale.getHeight());
        rotateTransform.rotate(Math.toRadians(imagerotation));
        Rectangle2D imagebox = new Rectangle2D.Double(0.0,0.0,imageObject.getWidth(null),imageObject.getHeight(null));
        Shape transformedbox = rotateTransform.createTransformedShape(imagebox);
        // The bounding box is rebuilt from the drawn, transformed outline, so hit testing matches
        // what was last drawn.
        this.boundingBox.reset();
        this.boundingBox.append(transformedbox,false);
        g2.drawImage(imageObject,rotateTransform, null);
    }

    /**
     * This is the check intersection method for the image object. The boundingBox
     * is checked to see if the test point is contained.
     * @param testpoint (ChartPoint3D) Location coordinates of the point used when doing the intersection test.
     * @param np (NearestPointData) Intersection results.
     * @return Returns true if the object intersects with the specified point.
     * @see NearestPointData
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        return this.defaultCheckIntersection(testpoint,np);
    }

    /**
     * Method that renders image.
     * <p>
     * @param g2 (Graphics2D) Graphics2D object that is associated with chart on view.
     *
     */

    public void draw(Graphics2D g2) {
        // A null imageObject sets error 300 in errorCheck, so drawImage never runs without an
        // image.
        if (errorCheck(0) != 0)
            return;

        prePlot(g2); 	// apply object settings to graphics environment

        this.drawImage(g2);

        if ((this.imageObject == null))
                return;
    }

    public void setImageSize(ChartDimension3D wh) {
        this.imageSize.setSize(wh);
    }

    public ChartDimension3D getImageSize() {
        return this.imageSize;
    }

    /**
     * imagerect's depth and Z are not used; only X, Y, width and height are taken.
     */
    public void setImageRectangle(ChartRectangle3D imagerect, int postype) {
        this.imageSize.setSize(imagerect.getWidth(),imagerect.getHeight());
        this.setLocation(imagerect.getX(),imagerect.getY(),postype);
        this.positionType = postype;
    }

    public ChartRectangle3D getImageRectangle() {
        ChartRectangle3D result = new ChartRectangle3D(this.getLocation().getX(),this.getLocation().getY(),imageSize.getWidth(),imageSize.getHeight());
        return result;
    }

    /**
     * Set sizeMode of image on chart.
     * <ul>
     *     <li>2: Size of image is fixed in device coordinates to size specified in imageSize property.</li>
     *     <li>0: Image will be displayed at its natural size. No imageSize or scale factor is applied.</li>
     *     <li>Any other value: Apply the imageScaleFactor to the size of the image. The imageSize property is not used. </li>
     *</ul>
     *
     * @param nsizemode Size mode of the image.
     */
    public void setSizeMode(int nsizemode) {
        this.sizeMode = nsizemode;
    }

    public int getSizeMode() {
        return this.sizeMode;
    }

    public void setImageScaleFactor(ChartDimension3D psize) {
        this.imageScaleFactor.setSize(psize);
    }

    public ChartDimension3D getImageScaleFactor() {
        return this.imageScaleFactor;
    }

    public void setRotation(double rotation) {
        this.imagerotation = rotation;
    }

    public double getRotation() {
        return this.imagerotation;
    }

    public void setImageObject(Image image) {
        this.imageObject = image;
    }

    public Image getImageObject() {
        return this.imageObject;
    }
}

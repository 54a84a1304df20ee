package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 A Contour Plot displays a Contour Dataset on a Polysurface. The Dataset stores a Polysurface object, which contains an array of polygons corresponding to the Delaunay triangulation, and the plot draws contour lines and/or filled contour bands across those polygons.
 @see Polysurface
 @see ContourDataset
 @see ChartPlot
 *
 */

public class ContourPlot extends ChartPlot
{
    protected ContourDataset contourDataset = new ContourDataset();
    protected double[] contourLevels;
    protected boolean[] contourLineFlags, contourLabelFlags;
    protected boolean polygonGridOn; //draw polygon grid when true
    
    protected int contourType; // 0 - line only, 1 - filled only, 2 - both
    protected int contourLineAlgorithm; // 0 poly walk, 1 poly at a time
    protected int numContourLevels;
    
    private void initDefaults()
    {
        // Defaults are fill only (contourType 1) and the one-polygon-at-a-time line algorithm.
        polygonGridOn = false;
        contourType = 1;
        contourLineAlgorithm = 1;
        
        chartObjType = 70;
        chartObjClipping = 2;
        moveableType = 0;
    }
    
    /**
    Sanity checks the data    
    @param nerror error identification number
    @return error identification number
    */
    
    public int errorCheck(int nerror)
    {
        // The dataset is checked only when no earlier error was passed in. The code is always
        // passed on to the base class check.
        int result = 0;
        if(nerror == 0)
        {
            if(contourDataset == null)
                nerror = 520;
            else
                nerror = contourDataset.errorCheck(nerror);
        }
        
        result = super.errorCheck(nerror);
        return(result);
    }
    
    /**
    Copies the ContourPlot data from the source ContourPlot
    @param source ContourPlot
    */
    
    public void copy(ContourPlot source)
    {
        // A null source leaves this plot unchanged. The source arrays must each hold at least
        // numContourLevels entries.
        if (source != null)
        {
            super.copy(source);
            // The dataset is cloned, so the copy does not share it with the source.
            contourDataset = (ContourDataset) source.contourDataset.clone();
            numContourLevels = source.numContourLevels;
            contourLevels = new double[numContourLevels];
            contourLineFlags = new boolean[numContourLevels];
            contourLabelFlags = new boolean[numContourLevels];
            for(int i=0; i < numContourLevels; i++)
            {
                contourLevels[i] = source.contourLevels[i];
                contourLineFlags[i] = source.contourLineFlags[i];
                contourLabelFlags[i] = source.contourLabelFlags[i];
            }
            
            polygonGridOn = source.polygonGridOn;
            contourType = source.contourType;
            contourLineAlgorithm = source.contourLineAlgorithm;
        }
        
    }
    
    /**
    Creates a copy of the object.  The <I>clone()</I> method is declared in the base object and overridden in each object.
    @return Object reference that must be cast to the object type.
    */
    
    public Object clone()
    {
        ContourPlot result = new ContourPlot();
        result.copy(this);
        return(result);
    }
    
    /**
     Constructor with no arguments.
     */

    public ContourPlot()
    {
        initDefaults();
    }
    /**
    Constructor with a PhysicalCoordinates Object.
    @param transform Contains the transformation from real coordinates to viewport coordinates.
    @see PhysicalCoordinates
    */
    
    public ContourPlot(PhysicalCoordinates transform)
    {
        initDefaults();
        setChartObjScale(transform);
    }
    
    
    /**
    Constructor with a PhysicalCoordinates Object, contour dataset, Contour values, attribute table, number of contours and contour type.
    @param transform Contains the transformation from real coordinates to viewport coordinates
     @param dataset Contour Dataset with Delaunay triangulation
     @param contourlevels array of contour values
     @param attribs array of chart attributes for line drawing
     @param numcontourlevels number of contour values
     @param contourtype contour type: line, filled, and line-filled.
     @see ContourDataset
     @see ChartStatics
    */
    
    public ContourPlot(PhysicalCoordinates transform, ContourDataset dataset, double[] contourlevels, ChartAttribute[] attribs, int numcontourlevels, int contourtype)
    {
        initDefaults();
        setChartObjScale(transform);
        initContourPlot(dataset, contourlevels, attribs, numcontourlevels, contourtype);
    }
    /**
    Constructor with a PhysicalCoordinates Object, contour dataset, Contour values, attribute table, number of contours and contour type.
    @param transform Contains the transformation from real coordinates to viewport coordinates
    @param dataset Contour Dataset with Delaunay triangulation
    @param contourlevels array of contour values
    @param attribs array of chart attributes for line drawing
    @param blineflags array of boolean that specify contour line drawing (true) or not (false) for each contour level.
    @param blabelflags array of boolean that specify if contour line is labeled (true) or not (false) for each contour level.
    @param numcontourlevels number of contour values
    @param contourtype contour type: line, filled, and line-filled.
     @see ContourDataset
     @see ChartStatics
    */
    
    public ContourPlot(PhysicalCoordinates transform, ContourDataset dataset, double[] contourlevels, ChartAttribute[] attribs, boolean[] blineflags, boolean[] blabelflags, int numcontourlevels, int contourtype)
    {
        initDefaults();
        setChartObjScale(transform);
        initContourPlot(dataset, contourlevels, attribs, blineflags, blabelflags, numcontourlevels, contourtype);
    }
    
    
    /**
    Initializes related ContourPlot class object attributes: contour dataset, Contour values, attribute table, number of contours and contour type.
    @param dataset Contour Dataset with Delaunay triangulation
    @param contourlevels array of contour values
    @param attribs array of chart attributes for line drawing
    @param numcontourlevels number of contour values
    @param contourtype contour type: line, filled, and line-filled.
    */
    
    public void initContourPlot(ContourDataset dataset, double[] contourlevels, ChartAttribute[] attribs, int numcontourlevels, int contourtype)
    {
        // The dataset is stored by reference. Only the first numcontourlevels values of
        // contourlevels are copied, so the array must be at least that long.
        contourDataset = dataset;
        
        numContourLevels = numcontourlevels;
        contourLevels = new double[numContourLevels];
        for(int i = 0; i < numContourLevels; i++)
            contourLevels[i] = contourlevels[i];
        // level + 1 default attributes
        initSegmentAttributes(attribs, numContourLevels + 1);
        
        // Line and label flags default to true for every level.
        contourLineFlags = new boolean[numContourLevels];
        
        for(int i = 0; i < numContourLevels; i++)
            contourLineFlags[i] = true;
        
        contourLabelFlags = new boolean[numContourLevels];
        
        for(int i = 0; i < numContourLevels; i++)
            contourLabelFlags[i] = true;
        
        numContourLevels = numcontourlevels;
        contourType = contourtype;
    }
    
    /**
    Initializes related ContourPlot class object attributes: contour dataset, Contour values, attribute table, number of contours and contour type.
    @param dataset Contour Dataset with Delaunay triangulation
    @param contourlevels array of contour values
    @param attribs array of chart attributes for line drawing
    @param blineflags array of boolean that specify contour line drawing (true) or not (false) for each contour level.
    @param blabelflags array of boolean that specify if contour line is labeled (true) or not (false) for each contour level.
    @param numcontourlevels number of contour values
    @param contourtype contour type: line, filled, and line-filled.
    */
    
    public void initContourPlot(ContourDataset dataset, double[] contourlevels, ChartAttribute[] attribs, boolean[] blineflags, boolean[] blabelflags, int numcontourlevels, int contourtype)
    {
        // Fills everything with defaults first, then overwrites the flags. blineflags and
        // blabelflags each need at least numcontourlevels entries.
        initContourPlot(dataset, contourlevels, attribs, numcontourlevels, contourtype);
        
        contourLineFlags = new boolean[numContourLevels];
        
        for(int i = 0; i < numContourLevels; i++)
            contourLineFlags[i] = blineflags[i];
        
        contourLabelFlags = new boolean[numContourLevels];
        
        for(int i = 0; i < numContourLevels; i++)
            contourLabelFlags[i] = blabelflags[i];
    }
    
    /**
    Separate method to set the related ContourPlot class object attributes: contour dataset, Contour values, attribute table, number of contours and contour type.
    @param contourlevels array of contour values
    @param attribs array of chart attributes for line drawing
    @param blineflags array of boolean that specify contour line drawing (true) or not (false) for each contour level.
    @param blabelflags array of boolean that specify if contour line is labeled (true) or not (false) for each contour level.
    @param numcontourlevels number of contour values
    @param contourtype contour type: line, filled, and line-filled.
    */
    
    public void setContourPlotAttributes(double[] contourlevels, ChartAttribute[] attribs, boolean[] blineflags, boolean[] blabelflags, int numcontourlevels, int contourtype)
    {
        // Keeps the current dataset and replaces levels, attributes, flags and type.
        initContourPlot(contourDataset, contourlevels, attribs, blineflags, blabelflags, numcontourlevels, contourtype);
    }
    /**
    Separate method to set the related ContourPlot class object attributes: contour dataset, array of contour values, array of attributes, number of contours and contour type.
    @param contourlevels array of contour values
    @param attribs array of chart attributes for line drawing
    @param numcontourlevels number of contour values
    @param contourtype contour type: line, filled, and line-filled.
    */
    
    public void setContourPlotAttributes(double[] contourlevels, ChartAttribute[] attribs, int numcontourlevels, int contourtype)
    {
        // Keeps the current dataset. Line and label flags are reset to true.
        initContourPlot(contourDataset, contourlevels, attribs, numcontourlevels, contourtype);
    }
    
    /**
    Subroutine to interpolate the contour lines between the various points
    @param known1 control point 1 for linear interpolation
    @param known2 control point 2 for linear interpolation
    @param partknown point holding the known coordinate; the other two coordinates are filled in
    @param plane selects which coordinate of partknown is known: 0 or 3 for z, 1 or 4 for y, 2 or 5 for x.
    */
    
    void interpolatepoint3D(ChartPoint3D known1, ChartPoint3D known2, ChartPoint3D partknown, int plane)
    {
        // Linear interpolation along the segment known1 to known2 at the one coordinate already
        // set in partknown. For example, known1 (0,0,0), known2 (10,20,5) and partknown z = 2 give
        // a fraction of 0.4, so x = 4 and y = 8. The divisor is that coordinate's difference, so
        // callers must keep it non-zero. Plane values outside 0 to 5 leave partknown unchanged.
        double x=0.0f, y=0.0f, z=0.0f;
        double dx, dy, dz;
        dx = (known2.getX() - known1.getX());
        dy = (known2.getY() - known1.getY());
        dz = (known2.getZ() - known1.getZ());
        
        switch(plane)
        {
            case 0:
            case 3:
            {
                x =  known1.getX() + (dx *  (partknown.getZ() - known1.getZ()))/dz;
                y =  known1.getY() + (dy *  (partknown.getZ() - known1.getZ()))/dz;
                partknown.setLocation(x,y, partknown.getZ());
                break;
            }
            case 1:
            case 4:
            {
                x =  known1.getX() + (dx *  (partknown.getY() - known1.getY()))/dy;
                z =  known1.getZ() + (dz *  (partknown.getY() - known1.getY()))/dy;
                partknown.setLocation(x, partknown.getY(), z);
                break;
            }
            case 2:
            case 5:
            {
                y =  known1.getY() + (dy *  (partknown.getX() - known1.getX()))/dx;
                z =  known1.getZ() + (dz *  (partknown.getX() - known1.getX()))/dx;
                partknown.setLocation(partknown.getX(), y, z);
                break;
            }
            default:
            {
                break;
            }
        }
    }
    //*********************************************************************
    
    
    /**
    draws center axis label at an angle.
    */
    void outContourLabel2D(Graphics2D g2, ChartPoint3D pnt1, ChartPoint3D pnt2, NumericLabel textobj)
    {
        double dx, dy, dz, angle=0;
        
        // order points so to avoid upside down labeling.
        ChartPoint3D p1 = new ChartPoint3D();
        p1.setLocation(pnt1);
        ChartPoint3D p2 = new ChartPoint3D();
        p2.setLocation(pnt2);
        
        // Swaps the points so p1 is the left end and dx is non-negative, so atan2 gives an angle
        // from -90 to 90 degrees. For example, dx = dy gives 45.
        dx = p2.getX() - p1.getX();
        if(dx < 0)
        {
            dx = ((dx ) * (-1));
            ChartPoint3D temp = new ChartPoint3D();
            temp.setLocation(p1);
            p1.setLocation(p2);
            p2.setLocation(temp);
        }
        
        dy = p2.getY() - p1.getY();
        dz = p2.getZ() - p1.getZ();
        // radians to degrees
        angle = 57.29577951308232 * (Math.atan2(dy,dx));
        if(angle > 90.0 && angle < 270.0)
            angle += 180.0;
        else if(angle < -90.0 && angle > -270.0)
            angle += 180.0;
            
        // x and y are the midpoint of the segment.
        textobj.setLocation(p1.x + dx/2, p1.y + dy/2, p1.z + dz, 1);
        textobj.setTextRotation(angle);
        textobj.draw(g2);
        
    }
    //*******************************************************************
    
    boolean interpolatePolyContour3D(ChartPoint3D[] pv,int n, double contour, ChartPoint3D startp,ChartPoint3D stopp,int[] order)
    {
        double z;
        int first = 0, second = 0, i, j;
        boolean found = true;
        ChartPoint3D  a, b, c;
        j = 0;
        
        a = new ChartPoint3D();
        b = new ChartPoint3D();
        c = new ChartPoint3D();
        
        // Edge i runs from pv[i] to pv[(i + 1) % n], so in a triangle edge 2 closes back to pv[0].
        // Strict comparisons skip edges that only touch the level. The scan stops after the second
        // crossed edge, and order holds the two edge indices.
        for (i = 0; i < n; i++)
        {
            a.setLocation(pv[i]);
            b.setLocation(pv[(i + 1)%n]);
            
            z = contour;
            c.setLocation(0.0, 0.0, z);
            
            if (((a.getZ() < contour) && (b.getZ() > contour)) || ((a.getZ() > contour) && (b.getZ() < contour)))
            {
                // Guards the division by dz in interpolatepoint3D. When the endpoints' z are
                // nearly equal, the edge ends are returned instead and the result is false.
                if (Math.abs(a.getZ() -b.getZ()) > 1e-20)
                {
                    interpolatepoint3D(a,b,c, 0);
                    found = true;
                    if(++j == 1)
                    {
                        startp.setLocation(c);
                        first = i;
                    }
                    else
                    {
                        stopp.setLocation(c);
                        second = i;
                        break;
                    }
                }
                else  // suggests repeated points
                {
                    found = false;
                    startp.setLocation(a);
                    stopp.setLocation(b);
                }
                
            }
            
        }
        order[0] = first;
        order[1] = second;
        return found;
        
    }
    
    
    /*********************************************************************************************
     
    Procedure to plot a single iso line  in a triangular polysurface
     *
     
    @param g2 The graphics context of the component.
    
    @param psf Array of triangles describing the surface.
    
    @param ctrilist List of polygon indices the contour passes through.
    
    @param numtri The number of triangles in the selected triangle list.
    
    @param contour The contour value to be represented.
    
    @param attrib The attributes used for drawing.
    
    @param bdrawline boolean to draw or not to draw the contour line.
    
    @param binsertlabel boolean to insert the label or not
    
    @param textobj numeric label used in contour plot
    
     * <BR>
     
     *********************************************************************************************/
    void plotContourSegment2D(Graphics2D g2, Polysurface psf, int[] ctrilist, int numtri, double contour, ChartAttribute attrib, boolean bdrawline, boolean binsertlabel, NumericLabel textobj)
    {
        int i, n, centerp = -1;
        double constvalue;
        int[] order = new int[2];
        ChartPoint3D[] pv;
        pv = new ChartPoint3D[6];
        ChartPoint3D a, b, c, d;
        
        a = new ChartPoint3D();
        b = new ChartPoint3D();
        c = new ChartPoint3D();
        d = new ChartPoint3D();
        for(i = 0; i < 6; i++)
            pv[i] = new ChartPoint3D();
        constvalue = 0.0;
        boolean cfound;
        // The label goes on the segment of polygon centerp in the chain. For example, 6 polygons
        // give centerp 3, and 3 or 4 polygons give 1.
        if(binsertlabel == true)
        {
            textobj.setNumericValue(contour);
            if(numtri > 8)
                centerp = (numtri - 2) - (numtri - 4);
            else if (numtri > 4)
                centerp = 2 + (numtri - 4)/2;
            else if (numtri > 2)
                centerp = 1;
        }
        c.setLocation(0.0, 0.0, constvalue);
        d.setLocation(0.0, 0.0, constvalue);
        
        // All segments of the chain are added to one path and drawn once with attrib.
        thePath.reset();
        chartObjScale.setCurrentAttributes(attrib);
        for (i = 0; i < numtri; i++)
        {
            n = psf.gPSPolygon(ctrilist[i], pv);
            // The edge count passed is n.
            cfound = interpolatePolyContour3D(pv,n,contour,a,b,order);
            if((cfound == true))
            {
                if(bdrawline == true){
                    chartObjScale.wLineAbs(thePath, a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ());
                }
                if(binsertlabel == true)
                {
                    if(i == centerp)
                    {
                        c.setLocation(a);
                        d.setLocation(b);
                    }
                    
                }
                
            }
            
        }
        g2.draw(thePath);
        if(binsertlabel == true)
        {
            outContourLabel2D(g2,c,d,textobj);
        }
        a = null;
        b = null;
        c = null;
        d = null;
        
    }
    
    
    //*********************************************************************
    boolean checkForPolyContour3D(ChartPoint3D[] pv,int n,double contour,ChartPoint3D startp, ChartPoint3D stopp, int[] order)
    {
        double z;
        int first = 0, second = 0, i, j;
        boolean  found = false;
        ChartPoint3D a,  b, c;
        j= 0;
        a = new ChartPoint3D();
        b = new ChartPoint3D();
        c = new ChartPoint3D();
        
        // Inclusive comparisons, so an edge that only touches the level at a vertex still counts.
        // Only the edge indices in order and the return value carry information. startp and stopp
        // receive just the contour z.
        for (i = 0; i < n; i++)
        {
            a.setLocation(pv[i]);
            b.setLocation(pv[(i + 1)%n]);
            
            z = contour;
            c.setLocation(c.getX(), c.getY(), z);
            if (((a.getZ() <= contour) && (b.getZ() >= contour)) || ((a.getZ() >= contour) && (b.getZ() <= contour)))
            {
                found = true;
                if(++j == 1)
                {
                    startp.setLocation(c);
                    first = i;
                }
                else
                {
                    stopp.setLocation(c);
                    second = i;
                    break;
                }
            }
        }
        order[0] = first;
        order[1] = second;
        a = null;
        b = null;
        c = null;
        return found;
        
    }
    
    //***************************************************************
    
    void drawPolysurfacePolygon(Graphics2D g2, ChartAttribute attrib, ChartPoint3D[] pv, int n)
    {
        int i;
        ChartPoint3D[] points = new ChartPoint3D[6];
        ChartPoint3D pt;
        
        java.awt.geom.GeneralPath polygon = new java.awt.geom.GeneralPath();
        pt = new ChartPoint3D();
        
        chartObjScale.setCurrentAttributes(attrib);
        // points has 6 slots, so n must be at most 6. Each vertex is converted through
        // chartObjScale before it goes into the device-space path.
        for(i = 0; i < n ; i++)
        {
            points[i] = new ChartPoint3D();
            pt.setLocation( pv[i] );
            chartObjScale.convertCoord(pt,  5, pt, 1);
            points[i].setLocation( pt );
            
            if(i == 0)
                polygon.moveTo((float)pt.getX(), (float)pt.getY());
            else
                polygon.lineTo((float)pt.getX(), (float)pt.getY());
            
        }
        polygon.closePath();
        chartObjScale.drawFillPath(g2, polygon);
    }
    
    void drawPolysurfaceArea(Graphics2D g2, ChartAttribute attrib, Area areaobj)
    {
        
        GeneralPath polygon = new GeneralPath();
        chartObjScale.setCurrentAttributes(attrib);
        // The Area's outline is copied into a path so drawFillPath can render it.
        polygon.append(areaobj, true);
        chartObjScale.drawFillPath(g2, polygon);
    }
    
    Area definePolysurfaceArea(Graphics2D g2, ChartPoint3D[] pv, int n)
    {
        int i;
        ChartPoint3D[] points = new ChartPoint3D[6];
        ChartPoint3D pt;
        GeneralPath polygon = new GeneralPath();
        
        pt = new ChartPoint3D();
        // Same limit of 6 points. The closed path becomes an Area so fillMultiContourTriangle can
        // XOR successive regions.
        for(i = 0; i < n ; i++)
        {
            points[i] = new ChartPoint3D();
            pt.setLocation( pv[i] );
            chartObjScale.convertCoord(pt,  5, pt, 1);
            points[i].setLocation( pt);
            if(i == 0)
                polygon.moveTo((float)pt.x, (float)pt.y);
            else
                polygon.lineTo((float)pt.x, (float)pt.y);
        }
        polygon.closePath();
        Area result = new Area(polygon);
        
        return(result);
    }
    
    int getContourPolyList(Polysurface psf, double contourvalue, int[] startstoppoly, int[] ctrilist, boolean[] pchecked )
    {
        // Walks one contour line through adjacent polygons. It starts at the first unchecked
        // polygon at or after startstoppoly[0] that the level touches. It returns the chain length
        // in ctrilist (0 if none) and leaves the start polygon index in startstoppoly[1], or np if
        // none was found. pchecked is shared across calls for one level, so a polygon joins at
        // most one chain.
        int ctricntr = 0, i, k, n, np, firstside,secondside,startpoly,bordercnt,starttri,curtri,fs,ss;
        boolean cfound;
        
        ChartPoint3D[] pv = new ChartPoint3D[6];
        ChartPoint3D a, b;
        int[] order = new int[2];
        cfound = false;
        ctricntr = 0;
        
        Color outsidecolor = Color.black, bordercolor = Color.black;
        int[] adjpolylist = new int[3];
        
        a= new ChartPoint3D();
        b= new ChartPoint3D();
        
        for(i = 0; i < 6; i++)
            pv[i] = new ChartPoint3D();
        
        startpoly = startstoppoly[0];
        np = psf.getPSNumPolygons();
        
        k = 0;
        for(i = startpoly; i < np; i++)
        {
            
            if(pchecked[i] == false)
            {
                n = psf.getPolysurfacePolygon(i,pv, outsidecolor, bordercolor);
                cfound = checkForPolyContour3D(pv,n,contourvalue, a,b, order);
                firstside = order[0];
                secondside = order[1];
                fs = firstside;
                ss= secondside;
                if( cfound == true )
                {
                    starttri = i;
                    pchecked[i] = true;
                    curtri = starttri;
                    bordercnt = 0;
                    ctricntr = 0;
                    // this loop collects the chain of polygons the contour passes through
                    while(true)
                    {
                        ctrilist[ctricntr] = curtri;
                        ctricntr++;
                        
                        // adjpolylist is indexed by side, so the crossed side numbers from
                        // checkForPolyContour3D select the neighbour across that side. -1 marks a
                        // border side.
                        psf.getAdjacentPolyList(curtri, adjpolylist);
                        
                        //grab the polygon which is on the other side of the side
                        curtri = adjpolylist[secondside];
                        
                        // for the first polygon, use the other crossed side if this one is a border
                        if(ctricntr == 1 && curtri == -1)
                            curtri = adjpolylist[firstside];
                        
                        if(curtri != -1)
                        {
                            // Neighbour indices at or past np end the chain.
                            if(curtri >= np)
                                break;
                            if(pchecked[curtri] == true)
                                curtri = adjpolylist[firstside];
                            if(curtri >= np)
                                break;
                        }
                        
                        // At the first border the chain is reversed and the walk restarts from the
                        // start polygon in the other direction. ctricntr-- drops the start polygon
                        // from the end of the reversed list, because the loop top adds it again. A
                        // second border ends the chain. For example, a chain 7, 8, 9 that hits a
                        // border becomes 9, 8, 7 and is then extended past 7.
                        if(curtri == -1)
                        {
                            bordercnt++;
                            if(bordercnt == 2)
                                break;
                            
                            curtri = starttri;
                            // reverse the order of the triangle array
                            for(int q = 0; q < ctricntr/2; q++)
                            {
                                int temp = ctrilist[q];
                                ctrilist[q] = ctrilist[ctricntr - q -1];
                                ctrilist[ctricntr - q -1] = temp;
                            }
                            secondside = ss;
                            firstside = fs;
                            ctricntr--;
                        }
                        else if(pchecked[curtri] == false)
                        {
                            // A closed loop ends here once both sides lead to already checked
                            // polygons. A neighbour the level does not touch also ends it.
                            n = psf.getPolysurfacePolygon(curtri,pv,outsidecolor, bordercolor);
                            cfound = checkForPolyContour3D(pv,n,contourvalue, a,b, order);
                            firstside = order[0];
                            secondside = order[1];
                            if( cfound == true )
                                pchecked[curtri] = true;
                            else
                                break;
                        }
                        else
                            break;
                        
                    }
                    
                    k++;
                    break;
                    
                }
            }
        }
        
        // i is the start polygon because of the break above. The caller resumes the scan at i + 1.
        startstoppoly[1] =  i;
        a = null;
        b = null;
        
        return(ctricntr);
    }
    // routine to draw only lines
    void drawLineContourChart(Graphics2D g2)
    {
        // pick which algorithm to use: 0 polygon walk, 1 polygon at a time
        if(contourLineAlgorithm == 0)
            drawLineWalkContourChart(g2);
        else if(contourLineAlgorithm == 1)
            drawLinePolygonContourChart(g2);
        
    }
    
    // routine to draw contours as lines across each triangle
    void drawLinePolygonContourChart(Graphics2D g2)
    {
        
        int i, n, numtri;
        ChartPoint3D[] pv;
        Polysurface chartpolysurface = contourDataset.getPolysurface();
        numtri = chartpolysurface.getPSNumPolygons();
        pv = new ChartPoint3D[6];
        ChartAttribute attrib = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
        for(i = 0; i < 6; i++)
            pv[i] = new ChartPoint3D();
        
        // Each triangle is handled on its own, with its highest vertex moved first.
        for(i = 0; i < numtri; i++)
        {
            n = chartpolysurface.gPSPolygon(i,pv);
            orderPolygon(pv);
            drawMultiContourTriangle(g2, pv, n);
        }
        
        // The grid is drawn after the contours, unfilled, in the general chart attributes.
        if(polygonGridOn)
        {
            for(i = 0; i < numtri; i++)
            {
                n = chartpolysurface.gPSPolygon(i,pv);
                attrib = getChartObjAttributes();		  // use general chart attributes
                attrib.setFillFlag(false);
                drawPolysurfacePolygon(g2, attrib ,pv, n);
            }
        }
    }
    // routine to draw lines by marching along a contour
    void drawLineWalkContourChart(Graphics2D g2)
    {
        int startpoly, stoppoly,np,j,l,ctricntr = 0;
        boolean[] pchecked;
        double contourvalue;
        ChartAttribute attrib = new ChartAttribute(chartObjAttributes);
        int[] startstoppoly = new int[2];
        int[] ctrilist;
        Polysurface chartpolysurface = null;
        NumericLabel contourlabel = getPlotLabelTemplate();
        contourlabel.setChartObjClipping(3);
        contourlabel.setXJust(1);
        contourlabel.setYJust(1);
        chartObjScale.setCurrentAttributes(attrib);
        chartpolysurface = contourDataset.getPolysurface();
        
        if(chartpolysurface == null)
            return;
        np = chartpolysurface.getPSNumPolygons();
        
        pchecked = new boolean[np];
        ctrilist = new int[np];
        for(j = 0; j < numContourLevels; j++)
        {
            contourvalue = contourLevels[j];
            // Keeps the level from equalling a vertex z exactly. The strict tests in
            // interpolatePolyContour3D would otherwise miss edges that end on the level.
            contourvalue += 1.0e-10;
            //segmentattributes are used for the drawing
            attrib = (ChartAttribute)getSegmentAttributes(j).clone();
            // pchecked is cleared per level, so each level can walk through every polygon again.
            for(l = 0; l < np; l++)
            {
                pchecked[l] = false;
            }
            startpoly = stoppoly = 0;
            
            // Collects and plots one chain at a time until no further polygon touches this level
            // or the scan passes the last polygon.
            while(true)
            {
                startstoppoly[0] = startpoly;
                ctricntr = getContourPolyList(chartpolysurface, contourvalue, startstoppoly, ctrilist, pchecked);
                stoppoly = startstoppoly[1];
                if (ctricntr != 0)
                {
                    plotContourSegment2D(g2, chartpolysurface, ctrilist, ctricntr, contourvalue, attrib, contourLineFlags[j], contourLabelFlags[j], contourlabel );
                    startpoly = stoppoly + 1;
                    if(startpoly >= np )
                        break;
                }
                else
                    break;
            }
        }
        pchecked = null;
        ctrilist = null;
    }
    //*********************************************************************
    
    int findContourIndex(double contourvalue)
    {
        // Needs at least one level, because contourLevels[0] is read first. Levels are taken as
        // ascending. Returns -1 below the first level, i when the value is in [level i, level
        // i+1), and the last index at or above the last level. For example, levels {0,10,20} map 5
        // to 0, 15 to 1, 20 or 25 to 2, and -3 to -1.
        int i = 0;
        int result = 0;
        if(contourvalue < contourLevels[0])
            result = -1;
        else
        {
            for(i = 0; i < numContourLevels - 1; i++)
                if((contourvalue >=  contourLevels[i]) && (contourvalue < contourLevels[i + 1]))
                {
                    result = i;
                    break;
                }
            // Only reached without a break, i.e. at or above the last level. With a single level
            // the loop never runs and i = 0.
            if(i == numContourLevels - 1)
                result = i;
        }
        return(result);
    }
    
    
    void drawMultiContourTriangle(Graphics2D g2,ChartPoint3D[] pv, int numpoints)
    {
        
        ChartPoint3D startp, stopp;
        int[] order = new int[2];
        
        startp = new ChartPoint3D();
        stopp = new ChartPoint3D();
        
        ChartPoint3D[] polygon = new ChartPoint3D[6];
        int contourindex = 0;
        int numcontours = 0;
        int i,j;
        
        int[] minmax = new int[2];
        
        //determine how many contour bands the triangle spans
        numcontours = checkTriNumContours(pv, numpoints, minmax);
        
        for(j = 0; j < 6; j++)
            polygon[j] = new ChartPoint3D();
        
        // only one contour band means no line crosses the triangle
        
        if(numcontours > 1)
        {
            // Bands minmax[0] to minmax[1] are split by levels minmax[0] + 1 to minmax[1]; the lowest
            // band's own level does not cross the triangle.
            for(i = minmax[0] + 1; i <= minmax[1]; i++)
            {
                contourindex = ChartSupport.clampInt(i, 0, numContourLevels);
                // Just under the level, so a vertex on it counts as above, as findContourIndex has it.
                interpolatePolyContour3D(pv,numpoints, contourLevels[contourindex] - 1.0e-10, startp, stopp, order);
                ChartAttribute attrib = (ChartAttribute)getSegmentAttributes(contourindex).clone();
                
                thePath.reset();
                chartObjScale.setCurrentAttributes(attrib);
                chartObjScale.wLineAbs(thePath, startp.getX(), startp.getY(), startp.getZ(), stopp.getX(), stopp.getY(), stopp.getZ());
                g2.draw(thePath);
                thePath.reset();
            }
        }
        
    }
    
    //*********************************************************************
    void fillMultiContourTriangle(Graphics2D g2, ChartPoint3D[] pv, int numpoints, int[] minmax)
    {
        
        ChartPoint3D startp, stopp;
        int[] order = new int[2];
        
        startp = new ChartPoint3D();
        stopp = new ChartPoint3D();
        
        ChartPoint3D[] polygon = new ChartPoint3D[6];
        int numpolypoints = 4;
        int count = 0;
        int contourindex = 0;
        int i,j;
        Area lastArea = new Area();
        Area currentArea = new Area();
        Area exclusiveArea = new Area();
        
        
        for(j = 0; j < 6; j++)
            polygon[j] = new ChartPoint3D();
        
        
        // Relies on orderPolygon having put the highest vertex in pv[0]. Each pass builds the part
        // of the triangle on pv[0]'s side of one contour line. XOR with the previous pass leaves
        // the strip between two consecutive levels.
        for(i = minmax[0]; i <= minmax[1]; i++)
        {
            contourindex = ChartSupport.clampInt(i, 0, numContourLevels);
            
            // Just under the level, as in drawMultiContourTriangle.
            interpolatePolyContour3D(pv,numpoints, contourLevels[contourindex] - 1.0e-10, startp, stopp, order);
            // Edges 0 and 1 are crossed, so only pv[1] is cut off. The kept region is pv0, start,
            // stop, pv2, and pv[0] is repeated to close it, giving 5 points.
            if((order[0] == 0 && order[1] == 1) || (order[1] == 0 && order[0] == 1))
            {
                numpolypoints = 5;
                polygon[0].setLocation(pv[0]);
                polygon[1].setLocation(startp);
                polygon[2].setLocation(stopp);
                polygon[3].setLocation(pv[2]);
                polygon[4].setLocation(pv[0]);
            }
            else if((order[0] == 0 && order[1] == 2) || (order[1] == 0 && order[0] == 2))
            {
                numpolypoints = 4;
                polygon[0].setLocation(pv[0]);
                polygon[1].setLocation(startp);
                polygon[2].setLocation(stopp);
                polygon[3].setLocation(pv[0]);
            }
            else if((order[0] == 1 && order[1] == 2) || (order[1] == 1 && order[0] == 2))
            {
                numpolypoints = 5;
                polygon[0].setLocation(pv[0]);
                polygon[1].setLocation(pv[1]);
                polygon[2].setLocation(startp);
                polygon[3].setLocation(stopp);
                polygon[4].setLocation(pv[0]);
            }
            else
            {
                numpolypoints = 4;
                polygon[0].setLocation(pv[0]);
                polygon[1].setLocation(pv[1]);
                polygon[2].setLocation(pv[2]);
                polygon[3].setLocation(pv[0]);
            }
            // define a closed area for a boundary + line
            // exclusiveOr previous area with current area.
            // fill the new area with the new contour value
            count += 1;
            lastArea = (Area)currentArea.clone();
            currentArea = definePolysurfaceArea(g2, polygon, numpolypoints);
            exclusiveArea = (Area)currentArea.clone();
            exclusiveArea.exclusiveOr(lastArea);
            // The first pass has no earlier area to subtract. From the second pass on, the XOR
            // strip lies between the previous level and this one, so it takes the previous level's
            // attributes.
            if(count > 1)
            {
                ChartAttribute attrib = (ChartAttribute)getSegmentAttributes(contourindex-1).clone();
                attrib.setFillFlag(true);
                attrib.setLineFlag(false);
                drawPolysurfaceArea(g2, attrib, exclusiveArea);
            }
            // After the last level the remaining current area is filled with the top level's
            // attributes.
            if(i == minmax[1])
            {
                ChartAttribute attrib = (ChartAttribute)getSegmentAttributes(contourindex).clone();
                attrib.setFillFlag(true);
                attrib.setLineFlag(false);
                drawPolysurfaceArea(g2, attrib, currentArea);
            }
        }
    }
    
    //*********************************************************************
    
    void fillOneContourTriangle(Graphics2D g2, ChartPoint3D[] pv, int numpoints, int[] minmax)
    {
        // A triangle inside one band is filled whole with that band's attributes. Triangles below
        // the first level (index -1) are left unfilled. Those above the last level use the last
        // level's attributes.
        int contourindex = minmax[0];
        if(contourindex < 0)
            return;
        else if(contourindex > numContourLevels - 1)
            contourindex = numContourLevels - 1;
        
        ChartAttribute attrib = (ChartAttribute)getSegmentAttributes(contourindex).clone();
        // fill the triangle with the color defined in the table
        attrib.setFillFlag(true);
        drawPolysurfacePolygon(g2, attrib, pv, numpoints);
        
    }
    //*********************************************************************
    
    void processTriContours(Graphics2D g2, ChartPoint3D[] pv, int numpoints)
    {
        int numcontours = 0;
        // hold the minimum and maximum contour indices, holds all the triangle contours
        int[] minmax = new int[2];
        numcontours = checkTriNumContours(pv, numpoints, minmax);
        // One band fills the triangle whole. Anything else is split level by level.
        switch(numcontours)
        {
            case 1:
            {
                fillOneContourTriangle(g2, pv, numpoints, minmax);
                break;
            }
            default:
            {
                fillMultiContourTriangle(g2, pv, numpoints, minmax);
                break;
            }
        }
    }
    //*********************************************************************
    
    int checkTriNumContours(ChartPoint3D[] pv, int numpoints, int[] minmax)
    {
        int i;
        int mincontour = 0;
        int maxcontour = 0;
        // Band index per vertex, from findContourIndex. The band count is max - min + 1. For
        // example, vertex bands 0, 2 and 1 give minmax {0, 2} and a result of 3. A result of 1
        // means all vertices lie in one band.
        int result;
        int[] contours = new int[numpoints];
        for(i = 0; i < numpoints; i++)
            contours[i] = findContourIndex(pv[i].getZ());
        mincontour = maxcontour = contours[0];
        for(i = 1; i < numpoints; i++)
        {
            if(contours[i] < mincontour)
                mincontour = contours[i];
            if(contours[i] > maxcontour)
                maxcontour = contours[i];
        }
        result = maxcontour - mincontour + 1;
        minmax[0] = mincontour;
        minmax[1] = maxcontour;
        return(result);
    }
    // move the polygon point with the largest z to the first position
    void orderPolygon(ChartPoint3D[] source)
    {
        ChartPoint3D temp = new ChartPoint3D();
        
        // Two compare-and-swaps leave the highest z of the first three points in source[0]. The
        // other two are not sorted. Only three points are examined, so this assumes triangles.
        if(source[0].getZ() < source[1].getZ())
        {
            // swap points
            temp.setLocation(source[1]);
            source[1].setLocation(source[0]);
            source[0].setLocation(temp);
        }
        if(source[0].getZ() < source[2].getZ())
        {
            // swap points
            temp.setLocation(source[2]);
            source[2].setLocation(source[0]);
            source[0].setLocation(temp);
        }
    }
    //*********************************************************************
    
    // separate routine to process only filled contours
    void drawFilledContourChart(Graphics2D g2)
    {
        int i, n, numtri;
        ChartPoint3D[] pv;
        Polysurface chartpolysurface = contourDataset.getPolysurface();
        numtri = chartpolysurface.getPSNumPolygons();
        pv = new ChartPoint3D[6];
        ChartAttribute attrib = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
        for(i = 0; i < 6; i++)
            pv[i] = new ChartPoint3D();
        for(i = 0; i < numtri; i++)
        {
            n = chartpolysurface.gPSPolygon(i,pv);
            // put the point with the largest z first
            orderPolygon(pv);
            processTriContours(g2, pv, n);
        }
        // The grid goes over the fills so the triangulation stays visible.
        if(polygonGridOn)
        {
            for(i = 0; i < numtri; i++)
            {
                n = chartpolysurface.gPSPolygon(i,pv);
                attrib = getChartObjAttributes();		  // use general chart attributes
                attrib.setFillFlag(false);
                drawPolysurfacePolygon(g2, attrib ,pv, n);
            }
        }
    }
    
    public void draw(Graphics2D g2)
    {
        if (getChartObjEnable() != 1)
            return;                                  // plot not enabled
            
        // A non-zero code from errorCheck, for example 520 for a missing dataset, skips drawing.
        if(errorCheck(0) != 0)                         // skip drawing if the plot data is invalid
            return;
            
        prePlot(g2);
        
        // Filled bands are drawn before lines so the lines stay on top. contourType values other
        // than 0, 1 or 2 draw nothing.
        if(contourType == 2 || contourType == 1)
            drawFilledContourChart(g2);

        if(contourType == 2 || contourType == 0)
            drawLineContourChart( g2);

    }
    
    
    /**
    Sets the reference to the dataset for the plot.
    @param dataset a reference to the Contour Dataset.
    */
    public void setDataset(ContourDataset dataset)
    {
        contourDataset = dataset;
    }
    
    public ChartDataset getDataset()
    {
        return(contourDataset);
    }
    /**
     Calculates the nearest Data Point in the Dataset to the specified point, relative to the mode.
     @param testpoint The specified point.
     @param nmode The nearest point mode.
     @param nearestpoint Returns information: distance in pixels; index of nearest point; pointer to dataset
     @return A true or false flag, specifying if the point was found inbounds.
     */
    
    public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)
    {
        return(ChartSupport.calcNearestPoint(chartObjScale, contourDataset, coordinateSwap, testpoint, nmode, nearestpoint));
    }

    /**
     Returns Contour values previously defined.
     @param index the contour index.
     @return the contour value at the index, or 0 if the index is out of range
     */
    public double getContourLevel(int index)
    {
        double result = 0;
        // Only indices below numContourLevels are read. Larger ones return 0.
        if(index < numContourLevels)
            result = contourLevels[index];
        return(result);
    }
    /**
     Sets contour levels
     @param index the contour index.
     @param value the contour value at the index
     */
    public void setContourLevel(int index, double value)
    {
        // Indices at or past numContourLevels are ignored.
        if(index < numContourLevels)
            contourLevels[index] = value;
    }
    
    /**
     Returns the contour line flag for the specified contour index.
     @param index the contour index.
     @return the contour line flag
     */
    public boolean getContourLineFlag(int index)
    {
        boolean result = false;
        if(index < numContourLevels)
            result = contourLineFlags[index];
        return(result);
    }
    /**
     Sets the contour line flag
     @param index the contour index.
     @param bvalue the contour line boolean
     */
    public void setContourLineFlag(int index, boolean bvalue)
    {
        if(index < numContourLevels)
            contourLineFlags[index] = bvalue;
    }
    /**
     Returns the contour label flag for the specified index.
     @param index the contour index.
     @return the contour label flag
     */
    public boolean getContourLabelFlag(int index)
    {
        boolean result = false;
        if(index < numContourLevels)
            result = contourLabelFlags[index];
        return(result);
    }
    /**
     Sets the contour label flag
     @param index the contour index.
     @param bvalue the contour label boolean
     */
    public void setContourLabelFlag(int index, boolean bvalue)
    {
        if(index < numContourLevels)
            contourLabelFlags[index] = bvalue;
    }
    
    public int getNumContourLevels()
    {return(numContourLevels);}
    
    /**
     Turns on or off the polygon grid that was used in the Delaunay Triangulation.
     @param bvalue for polygon grid on or off.
     */
    public void setPolygonGridOn(boolean bvalue)
    {polygonGridOn = bvalue;}
    
    /**
     Returns a boolean for the value of the triangulation polygon grid flag.
     @return true if the triangulation polygon grid is turned on, otherwise false.
     */
    public boolean getPolygonGridOn()
    {return(polygonGridOn);}
    
    /**
     Returns fill and or line, fill only, or line only
     @return fill and or line, fill only, or line only
     */
    public int getContourType()
    {return(contourType);}
    
    /**
     Determines if the contour plot will be drawn as a filled chart and/or as a line chart, fill and line only, filled only, or line only
     respectively
     @param contourtype 0, 1, 2 for line only, filled only, or fill and line
     */
    public void setContourType(int contourtype)
    {contourType = contourtype;}

    /**
     Returns which contour line algorithm is currently being used
     @return contour line algorithm
     */
    public int getContourLineAlgorithm()
    {return(contourLineAlgorithm);}
    
    /**
     Determines which algorithm will be used for drawing contour lines
     @param contourlinealgorithm 0 for walking along polygons, 1 for one polygon at a time
      */
    public void setContourLineAlgorithm(int contourlinealgorithm)
    {contourLineAlgorithm = contourlinealgorithm;}
    

    
}

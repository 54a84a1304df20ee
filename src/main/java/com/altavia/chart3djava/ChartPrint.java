/*
 * Prints one chart view, or several views placed on a single page, through a java.awt.print
 * PrinterJob that every constructor creates and registers this object with as its Printable.
 * startPrint shows the print and page dialogs unless a print dialog was already accepted, then
 * calls PrinterJob.print, which calls back print(). For a single view, print scales and translates
 * it into the page's imageable area according to printSizeMode. In multi-view mode it hands off to
 * printViewArray, which does the same for each view in turn, using printRectArray for placement.
 * printChartView, printRect and doubleBuffer are shared state that the multi-view pass overwrites
 * for each view it paints.
 */
package com.altavia.chart3djava;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * <p><b>Purpose:</b>  Support for printing ChartView objects, either a single
 * view or several views placed on one page.
 * Swing double buffering is disabled while a view is painted to the printer
 * and enabled again afterwards.
**/
public class ChartPrint extends ChartObj implements Printable {

/** Array of chart views to print */
protected ChartView chartViewArray[] = null;

/** Array of chart view positions */
protected ChartRectangle3D printRectArray[] = null;

/**
 * View painted by print in single-view mode; in multi-view mode it is reassigned to each non-null
 * array entry as that entry is painted.
 */
protected ChartView printChartView = null;

protected PrinterJob printJob = null;

/** Size mode: 0 normal size, 1 and 2 proportional fit to page, 3 placed in printRect. */
protected int printSizeMode = 2;

/** Position and size on the page, as fractions of the imageable area. */
protected ChartRectangle3D printRect = 	new ChartRectangle3D(0.30,0.30,0.40,0.40);

/**
 * Page layout given to the job in startPrint; set by printDialog (default page), pageDialog, or
 * the dialogs inside startPrint.
 */
protected PageFormat pageFormat = null;

/**
 * True after the print dialog was accepted; when true, startPrint shows no dialogs and prints with
 * the current pageFormat.
 */
protected boolean printDialogFlag = false;

/**
 * True when pageDialog returned a different PageFormat object than the default it was given;
 * startPrint does not read it.
 */
protected boolean pageDialogFlag = false;

/**
 * Cached copy of the view's isDoubleBuffered state, re-read whenever the view is queried.
 */
protected boolean doubleBuffer = true;

protected boolean printBackgroundEnable = true;

protected boolean printComponentsEnable = true;

protected boolean printBorderEnable = true;

/**
 * Count of non-null views painted since startPrint last reset it to zero.
 */
protected int chartcounter = 0;

/**
 * Set only by the array constructor; routes print() to printViewArray.
 */
protected boolean multiChartPrint = false;

/**
 * A missing printChartView replaces any incoming code with 50 before the superclass check runs.
 */
public int errorCheck(int nerror)
{
int result =  0;

    if(printChartView == null)
       nerror = 50;
    
      
       result =  super.errorCheck(nerror);

   return result;
 }
 
/**
 * printRect is assigned by reference, so both objects share one rectangle; the view arrays,
 * multiChartPrint, pageDialogFlag and chartcounter are not copied.
 */
public void  copy(ChartPrint source)
  {
    if(source == null) return;

    super.copy((ChartObj) source);
    this.printChartView = source.printChartView;
    this.printJob = source.printJob;
    this.printSizeMode = source.printSizeMode;
    this.printRect = source.printRect;
    this.pageFormat = source.pageFormat;
    this.printDialogFlag = source.printDialogFlag;
    this.doubleBuffer = source.doubleBuffer;
    this.printBackgroundEnable = source.printBackgroundEnable;
    this.printComponentsEnable = source.printComponentsEnable;
    this.printBorderEnable = source.printBorderEnable;
  }
 /**
  * printChartView stays null here, so setPrintChartView must be called before printing, since
  * print reads the view without a null check.
  */
 public ChartPrint()
  {
        printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
  }    

  public ChartPrint(ChartView component)
  {
        printChartView = component;
        printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        
        // component must be non-null, or this line throws.
        doubleBuffer = printChartView.isDoubleBuffered();         
  }
  
  public ChartPrint(ChartView component, int nsizemode)
  {
        printChartView = component;
        // Modes 0 to 3 select a scaling case in print; any other value prints at scale 1.0 at the
        // imageable origin.
        printSizeMode = nsizemode;
        printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        
        doubleBuffer = printChartView.isDoubleBuffered();         
  }
  
  /**
   * posrects must be at least as long as components, because printViewArray reads printRectArray
   * at each view's index. The clones are new arrays holding the same view and rectangle objects.
   */
  public ChartPrint(ChartView[] components, ChartRectangle3D[] posrects)
  {
    try
     {
            chartViewArray = (ChartView[]) components.clone();
            printRectArray = (ChartRectangle3D[]) posrects.clone();
            printSizeMode = 3;
            printJob = PrinterJob.getPrinterJob();
        
            printJob.setPrintable(this);
        
            multiChartPrint = true;
     }            
     catch  (final Throwable localThrowable)
     {
        // rethrow itself throws, so this throw is never reached; it only lets the compiler see
        // that the block ends here.
        throw rethrow(localThrowable);
     }
  }
  
  public boolean printDialog()
  {
     // On acceptance, pageFormat is reset to the default page, so a layout chosen earlier in
     // pageDialog is lost; call pageDialog after this to keep one.
     printDialogFlag = printJob.printDialog();  
     if(printDialogFlag)
         pageFormat = printJob.defaultPage();
    
    return printDialogFlag;
  }
  
  public boolean pageDialog()
  {
     PageFormat defaultPage = printJob.defaultPage();
     pageFormat = printJob.pageDialog(defaultPage);
     // Compares object identity; a cancelled dialog returns the object it was given, which gives
     // false.
     pageDialogFlag = (pageFormat != defaultPage);
    return pageDialogFlag;
  }
    
  public void setPrintRect(ChartRectangle2D rect)
  {
    // A null argument leaves the current rectangle unchanged; otherwise a new copy is stored, so
    // later changes to rect have no effect here.
    if(rect != null)
        printRect = new ChartRectangle2D(rect);
   } 
  
  public ChartRectangle2D  getPrintRect()
  {
    ChartRectangle2D result = null;
    // In multi-view mode this copies the last placement rectangle that printViewArray used.
    if(printRect != null)
    {
           result = new ChartRectangle2D();
           result.setFrame(printRect);
    }
    
    return result;       
  }  
  
  public void startPrint()
  {
    // Without an accepted dialog, both dialogs are shown; the print step below runs only when
    // the print dialog was accepted.
    if(!printDialogFlag)
    {
        printDialogFlag = printJob.printDialog();  
        // The page dialog is shown even if the print dialog was cancelled, but its result is then
        // not used for printing.
        pageFormat = printJob.pageDialog(printJob.defaultPage());
    }
    
    if(printDialogFlag)
    {
        // Reset so chartcounter counts only the views painted in this run.
        chartcounter = 0;    
        printJob.setPrintable(this,pageFormat);
        try {
            // PrinterJob.print calls back this object's print method for each page index until
            // NO_SUCH_PAGE.
            printJob.print();
            } 
        catch (PrinterException e) {
            // A printer failure is only written to standard output; startPrint still returns
            // normally.
            System.out.println(e);
            }       
     }
   // In multi-view mode printChartView, when set, is the last non-null view from the array.
   if(printChartView != null)
      printChartView.repaint();
  }

/**
 * Paints every view on page 0 only. Each view is translated and scaled from the transform saved
 * before the loop, which is restored after each view so placements don't pile up. Mode 3 example:
 * imageable origin (72,72), size 468x648, rect (0.5,0,0.5,0.5), view 400x300: translate to
 * (306,72); heightratio=0.5*648/300=1.08, widthratio=0.5*468/400=0.585, so propscale=0.585 and the
 * view fills 234x175.5.
 */
private int printViewArray(Graphics g, PageFormat pf, int pageIndex)
  {
  Rectangle vp;
  double propscale = 1.0;
  double heightratio = 1.0, widthratio = 1.0;

    if (pageIndex != 0) {
      return Printable.NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;

    double printerx = pf.getImageableX();
    double printery = pf.getImageableY();
    double printerheight = pf.getImageableHeight();
    double printerwidth = pf.getImageableWidth();
    AffineTransform oldTransform = (AffineTransform) g2.getTransform().clone();

    for(int i = 0; i < chartViewArray.length;i++)
     {
       printChartView = chartViewArray[i];
       // Null entries are skipped and not counted.
       if(printChartView == null) continue;
       
	   doubleBuffer = printChartView.isDoubleBuffered();            
        
       chartcounter++;
       
       // printRect is replaced by reference with this view's placement, so it still holds the last
       // one after printing.
       printRect = printRectArray[i];
       
       vp = printChartView.getViewport();
       if(vp == null)
          vp = new Rectangle(0,0,printChartView.getWidth(),printChartView.getHeight());
       
       double componentwidth = vp.getWidth();
       double componentheight = vp.getHeight();
       
       double translatex = printerx;
       double translatey = printery;
       
       switch (printSizeMode)
           {
            case 0:
                // print at normal resolution
                propscale = 1.0;
                break;
            // Modes 1 and 2 do the same arithmetic: the smaller ratio is used, so the view keeps
            // its aspect ratio and fits both page dimensions.
            case 1:
                 heightratio = printerheight/componentheight;
                 widthratio = printerwidth/componentwidth;
                 if(heightratio > widthratio)
                    propscale = widthratio;
                 else
                    propscale = heightratio;                 
                    break;
            case 2: 
                 heightratio = printerheight/componentheight;
                 widthratio = printerwidth/componentwidth;
                 if(heightratio > widthratio)
                    propscale = widthratio;
                 else
                    propscale = heightratio;                 
                 break;
                 
            case 3: 
                 translatex += printRect.getX()*printerwidth;
                 translatey += printRect.getY()*printerheight;
                 heightratio = printRect.getHeight()*printerheight/componentheight;
                 widthratio = printRect.getWidth()*printerwidth/componentwidth;
                 if(heightratio > widthratio)
                    propscale = widthratio;
                 else
                    propscale = heightratio;                 
                 break;
            default: 
                 break;
            }
       
       
    AffineTransform translateTransform = 
          AffineTransform.getTranslateInstance(translatex,translatey); 
    // Translation is applied before scaling so the page offset stays in page units and only the
    // view's own drawing is scaled.
    g2.transform(translateTransform);

    AffineTransform scaleTransform = 
          AffineTransform.getScaleInstance(propscale,propscale); 
    g2.transform(scaleTransform);
      
     // Toggles double buffering on the RepaintManager for the component, which is not limited to
     // this view; enableDoubleBuffering later sets it back to true whatever it was before.
     disableDoubleBuffering(printChartView);
             // The view's own background setting is saved so it can be restored after
             // printBackgroundEnable has been applied for this paint.
             boolean chartviewbackgroundmode = printChartView.getBackgroundDrawEnable();
             printChartView.setBackgroundDrawEnable(printBackgroundEnable);
	 /////////////////////////////////////////////////////////////

	 printChartView.setViewport(0,0,componentwidth,componentheight);      
	 // g is the same object as g2, so the translate and scale apply to this paint.
	 printChartView.paintComponent(g);

	 // restore original background mode
             printChartView.setBackgroundDrawEnable(chartviewbackgroundmode);
         
         if(printComponentsEnable == true)
             printChartView.paintComponents(g);

         if(printBorderEnable == true)
             printChartView.paintBorder(g);

     	 /////////////////////////////////////////////////////////////

      enableDoubleBuffering(printChartView);

      // restore original settings
      g2.setTransform(oldTransform);
      }       
    // Reports PAGE_EXISTS even when every array entry was null.
    return Printable.PAGE_EXISTS;
}

/**
 * Printable callback: the job asks for page indexes from 0 upward, and only 0 exists. Mode 1
 * example: imageable area 468x648, view 600x400: heightratio=1.62, widthratio=0.78, so
 * propscale=0.78 and the view prints as 468x312 at the imageable origin.
 */
public int print(Graphics g, PageFormat pf, int pageIndex)
  {
  Rectangle vp;
  double propscale = 1.0;
  double heightratio = 1.0, widthratio = 1.0;

    if(multiChartPrint == true)
       return printViewArray( g,  pf,  pageIndex);
      
    if (pageIndex != 0) {
      return Printable.NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;

    double printerx = pf.getImageableX();
    double printery = pf.getImageableY();
    double printerheight = pf.getImageableHeight();
    double printerwidth = pf.getImageableWidth();
    
    // Throws if printChartView is null in single-view mode.
    vp = printChartView.getViewport();
    if(vp == null)
       vp = new Rectangle(0,0,printChartView.getWidth(),printChartView.getHeight());
    double componentwidth = vp.getWidth();
    double componentheight = vp.getHeight();
    
    double translatex = printerx;
    double translatey = printery;
    
    switch (printSizeMode)
        {
         case 0:
             // print at normal resolution
             propscale = 1.0;
             break;
         case 1:
              heightratio = printerheight/componentheight;
              widthratio = printerwidth/componentwidth;
              if(heightratio > widthratio)
                 propscale = widthratio;
              else
                 propscale = heightratio;                 
                 break;
         case 2: 
              heightratio = printerheight/componentheight;
              widthratio = printerwidth/componentwidth;
              if(heightratio > widthratio)
                 propscale = widthratio;
              else
                 propscale = heightratio;                 
              break;
              
         case 3: 
              translatex += printRect.getX()*printerwidth;
              translatey += printRect.getY()*printerheight;
              heightratio = printRect.getHeight()*printerheight/componentheight;
              widthratio = printRect.getWidth()*printerwidth/componentwidth;
              if(heightratio > widthratio)
                 propscale = widthratio;
              else
                 propscale = heightratio;                 
              break;
         default: 
              break;
         }
    
    AffineTransform translateTransform = 
          AffineTransform.getTranslateInstance(translatex,translatey); 
    g2.transform(translateTransform);

    AffineTransform scaleTransform = 
          AffineTransform.getScaleInstance(propscale,propscale); 
    g2.transform(scaleTransform);
    

   // double buffer copy must be turned off when printing
     disableDoubleBuffering(printChartView);
             // Restored after paintComponent, before child components and the border are painted.
             boolean chartviewbackgroundmode = printChartView.getBackgroundDrawEnable();
             printChartView.setBackgroundDrawEnable(printBackgroundEnable);
	 /////////////////////////////////////////////////////////////

	 printChartView.setViewport(0,0,componentwidth,componentheight);      
	 printChartView.paintComponent(g);

	 // restore original background mode
             printChartView.setBackgroundDrawEnable(chartviewbackgroundmode);

         if(printComponentsEnable == true)
             printChartView.paintComponents(g);

         if(printBorderEnable == true)
             printChartView.paintBorder(g);

	 // turn double buffering back on
         enableDoubleBuffering(printChartView);

     	 /////////////////////////////////////////////////////////////

    return Printable.PAGE_EXISTS;
}

/**
 * Applies to the RepaintManager that RepaintManager.currentManager returns for c.
 */
protected static void  disableDoubleBuffering(Component c)
  {
    RepaintManager  currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(false);
  }
  
  protected static void  enableDoubleBuffering(Component c)
  {
    RepaintManager  currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(true);
  }
  
/**
 * Turns off the view's own double buffering if it is on, then returns the re-read state, which is
 * false once the change has taken effect.
 */
boolean disabledDoubleBuffer()
{

    doubleBuffer = printChartView.isDoubleBuffered();
    if(doubleBuffer == true)
       printChartView.setDoubleBuffered(false);
    doubleBuffer = printChartView.isDoubleBuffered();
    return doubleBuffer;

}

/**
 * doubleBuffer is re-read from the view, not copied from the argument.
 */
public void setDoubleBuffer(boolean bufferstate)
{
        printChartView.setDoubleBuffered(bufferstate);
        doubleBuffer = printChartView.isDoubleBuffered();    
}

public boolean getDoubleBuffer()
{
        doubleBuffer = printChartView.isDoubleBuffered(); 
        return doubleBuffer;
}

/**
 * Does not change multiChartPrint, so in multi-view mode this view is overwritten when printing
 * starts.
 */
public void setPrintChartView(ChartView component)
{
   printChartView = component;
}

public ChartView getPrintChartView()
{
   return printChartView;
}

/**
 * Mode 3 places the view using printRect; modes 1 and 2 fit it to the whole imageable area.
 */
public void setPrintSizeMode(int nsizemode)
{
   printSizeMode = nsizemode;
}

public int getPrintSizeMode()
{
   return printSizeMode;
}

public void setPrintBackgroundEnable(boolean printbackground)
{
   printBackgroundEnable =  printbackground;
}

public boolean getPrintBackgroundEnable()
{
   return printBackgroundEnable;
}

public void setPrintComponentsEnable(boolean printcomponents)
{
   printComponentsEnable =  printcomponents;
}

public boolean getPrintComponentsEnable()
{
   return printComponentsEnable;
}

public void setPrintBorderEnable(boolean printborder)
{
   printBorderEnable =  printborder;
}

public boolean getPrintBorderEnable()
{
   return printBorderEnable;
}

/**
 * Setting true makes startPrint skip both dialogs and print with whatever pageFormat holds.
 */
public void setPrintDialogFlag(boolean printdialogflag)
{
   printDialogFlag =  printdialogflag;
}

public boolean getPrintDialogFlag()
{
   return printDialogFlag;
}

public void setPageDialogFlag(boolean pagedialogflag)
{
   pageDialogFlag =  pagedialogflag;
}

public boolean getPageDialogFlag()
{
   return pageDialogFlag;
}

// rethrows any throwable unchanged, without wrapping checked exceptions
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
{
   // The cast to T is erased at run time, so any Throwable, checked or not, propagates as is; the
   // RuntimeException return type lets callers write "throw rethrow(...)".
   throw (T) thrown;
}
}

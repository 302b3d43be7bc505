/*
 * Parses comma-separated "xmin,ymin,xmax,ymax" text into an envelope in the given spatial
 * reference.
 */
package midetor.hymn.Methods;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

public class GeometryMethodsClass {

    public static Envelope CreatEnvelopeFromStrFunction(String Extent, SpatialReference mainSpatialReference){


        String[] ValueArray = Extent.split(",");
        Envelope mainEnvelope = null;
        // "1,2,3,4" gives corners (1,2) and (3,4). Parts past the fourth are ignored, and fewer
        // than four parts or a non-number yields null.
        try
        {
            double XMin = Double.parseDouble(ValueArray[0]);
            double YMin = Double.parseDouble(ValueArray[1]);
            double XMax = Double.parseDouble(ValueArray[2]);
            double YMax = Double.parseDouble(ValueArray[3]);
            mainEnvelope = new Envelope(XMin, YMin, XMax, YMax, mainSpatialReference);
        }
        catch (Exception e){

        }
        return mainEnvelope;
    }
}

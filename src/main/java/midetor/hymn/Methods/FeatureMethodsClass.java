/*
 * Looks up one attribute of a feature by exact field name and returns it. Calendar values are
 * returned as day-month-year text formatted with the Chinese locale, so month abbreviations follow
 * that locale.
 */
package midetor.hymn.Methods;

import com.esri.arcgisruntime.data.Feature;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class FeatureMethodsClass {
    public static Object GetFeatureAttributeByFieldName(String SearchName,Feature mainFeature){

        Object mainObject=null;

        try {

            Map<String, Object> mainMap = mainFeature.getAttributes();

            // Keys are compared case-sensitively. No match, or any exception such as a null
            // feature, yields null.
            for (String key : mainMap.keySet()) {

                if (key.equals(SearchName)){

                    Object value = mainMap.get(key);

                    if (value instanceof GregorianCalendar) {
                        Calendar calendar = (GregorianCalendar) value;
                        SimpleDateFormat formater = new SimpleDateFormat("dd-MMM-yyyy", Locale.CHINA);
                        value = formater.format(calendar.getTime());
                    }
                    mainObject = value;
                }
            }

        }catch (Exception e){
        }

        return mainObject;

    }
}
